/*
 * Wraps one queued combo task, either linked or mixed, with a type tag telling which of its two
 * references is filled. Both tasks are held through SoftReference, so a getter can return null
 * once the collector has cleared an otherwise unreachable task. The unused reference starts as an
 * empty SoftReference, so its getter returns null rather than throwing.
 */
package com.heytap.smarthome.net.basic.bo;

import com.heytap.smarthome.net.basic.abstraction.combo.linked.RequestLinkedTask;
import com.heytap.smarthome.net.basic.abstraction.combo.mixed.RequestMixedTask;

import java.lang.ref.SoftReference;

public class RequestManagerBo {

    /**
     * Neither constructor leaves the type at DEFAULT; only setType can set it back.
     */
    public final static int REQUEST_TYPE_DEFAULT = 0;
    public final static int REQUEST_TYPE_LINKED = 1;
    public final static int REQUEST_TYPE_MIXED = 2;

    private int type = REQUEST_TYPE_DEFAULT;
    private SoftReference<RequestLinkedTask> weakLinkedTask = new SoftReference<>(null);
    private SoftReference<RequestMixedTask> weakMixedTask = new SoftReference<>(null);


    public RequestManagerBo(RequestLinkedTask linkedPresenter) {
        this.weakLinkedTask = new SoftReference<>(linkedPresenter);
        this.type = REQUEST_TYPE_LINKED;
    }

    public RequestManagerBo(RequestMixedTask mixedPresenter) {
        this.weakMixedTask = new SoftReference<>(mixedPresenter);
        this.type = REQUEST_TYPE_MIXED;
    }

    public RequestLinkedTask getLinkedPresenter() {
        return weakLinkedTask.get();
    }

    public RequestMixedTask getMixedPresenter() {
        return weakMixedTask.get();
    }

    public int getType() {
        return type;
    }

    /**
     * Setters replace the reference but leave type unchanged, so the caller must keep type and
     * filled reference consistent.
     */
    public void setLinkedPresenter(RequestLinkedTask linkedPresenter) {
        this.weakLinkedTask = new SoftReference<>(linkedPresenter);
    }

    public void setMixedPresenter(RequestMixedTask mixedPresenter) {
        this.weakMixedTask = new SoftReference<>(mixedPresenter);
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "RequestManagerBo{" +
                "type=" + type +
                ", linkedPresenter=" + weakLinkedTask.get() +
                ", mixedPresenter=" + weakMixedTask.get() +
                '}';
    }
}

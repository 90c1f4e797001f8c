/*
 * Broadcasts an integer id and optional payload to every registered object by reflection, calling
 * each method that object declares with the Event annotation. Targets are held weakly in a list
 * filled by regist and emptied by unRegist. post walks the live targets and, depending on the
 * annotation's thread value, either invokes a handler at once on the calling thread or posts it to
 * a main-looper Handler.
 */
package com.heytap.smarthome.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * EventBus 事件 核心类
 */
public class EventBus {

    private Handler mHandler;
    /**
     * Weak references let targets be collected without unRegist; post skips cleared entries, but
     * they stay in the list.
     */
    private List<WeakReference<Object>> mWRTargetList;

    private static EventBus mInstance = null;

    public static EventBus getDefault() {
        if (mInstance == null) {
            synchronized (EventBus.class) {
                if (mInstance == null) {
                    mInstance = new EventBus();
                }
            }
        }
        return mInstance;
    }

    private EventBus() {
        mWRTargetList = new LinkedList<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void post(int id) {
        post(id, null);
    }

    public void post(final int id, final Object msg) {
        try {
            boolean isMatched = false;
            for (WeakReference<Object> wrt : mWRTargetList) {
                if (wrt != null && wrt.get() != null) {
                    final Object target = wrt.get();
                    //search in this target
                    for (final Method method : target.getClass().getDeclaredMethods()) {
                        if (method.isAnnotationPresent(Event.class)) {
                            // Set for any annotated method on any live target, whatever the id.
                            isMatched = true;
                            Event event = method.getAnnotation(Event.class);
                            String thread = event.thread();
                            switch (thread) {
                                case EventScheduler.MAIN_THREAD: {
                                    // Deferred to the main looper; an exception thrown there is
                                    // printed inside the runnable and never reaches the caller of
                                    // post.
                                    Runnable handlerRunable = new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                // Handlers must take (int, Object), since invoke
                                                // passes id and msg in that order.
                                                method.invoke(target, id, msg);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    };
                                    mHandler.post(handlerRunable);
                                }
                                break;
                                case EventScheduler.DEFAULT_THREAD: {
                                    // Runs synchronously on the caller's thread; an exception here
                                    // jumps to the outer catch and skips all remaining handlers
                                    // and targets.
                                    method.invoke(target, id, msg);
                                }
                                break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
            // When no annotated method is found, the exception is thrown and immediately caught
            // and printed, so the caller sees only a stack trace.
            if (!isMatched)
                throw new RuntimeException("please define target event!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rejects null with NullPointerException and a target already registered by identity with
     * RuntimeException; otherwise appends it and returns true.
     */
    public boolean regist(Object target) {
        if (target == null)
            throw new NullPointerException("target is not null");

        for (WeakReference<Object> objTmp : mWRTargetList) {
            if (objTmp != null && objTmp.get() == target)
                throw new RuntimeException("is already registed");
        }

        WeakReference<Object> wrRegister = new WeakReference<>(target);
        mWRTargetList.add(wrRegister);
        return true;
    }

    public void unRegist(Object target) {
        Iterator<WeakReference<Object>> iterator = mWRTargetList.iterator();
        while (iterator.hasNext()) {
            WeakReference weakWf = iterator.next();
            // Removes entries for the target by identity; passing null removes cleared references
            // instead.
            if (weakWf == null || weakWf.get() == target) {
                iterator.remove();
            }
        }
    }
}

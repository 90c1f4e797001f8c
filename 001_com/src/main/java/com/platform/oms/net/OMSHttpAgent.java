package com.platform.oms.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Desc : the http agent call interface -- external use
 */
public abstract class OMSHttpAgent {

    protected final OMSResponseDelivery mDelivery;

    public OMSHttpAgent() {
        this(new Handler(Looper.getMainLooper()));
    }

    public OMSHttpAgent(Handler handler) {

        if (handler.getLooper() != Looper.getMainLooper()){
            throw new IllegalAccessError("Http Engine need main handler only!");
        }

        mDelivery = new OMSResponseDelivery(handler);
    }

    /**
     * execute a request with this agent's http implementation
     *
     * @param omsHttpRequest
     * @param <T>            the parsed response type
     */
    public abstract <T> void excute(OMSHttpRequest<T> omsHttpRequest);


    /**
     * cancel a request by request tag
     *
     * @param tag
     */
    public abstract boolean cancleTag(Object tag);


    /**
     * cancel all of requests
     */
    public abstract void cancleAll();

}

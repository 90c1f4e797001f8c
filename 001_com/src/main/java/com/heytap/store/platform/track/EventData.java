package com.heytap.store.platform.track;

/** The data of one statistics event, as a channel reports it. */
public class EventData<T> {

    /**
     * Null until setData is called; channels must allow a missing payload.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}

package com.heytap.store.share.bean;

/** A share's outcome, posted on RxBus as "share": the platform and its result (0 done, -1 failed, -2 cancelled). */
public class ShareResultBean {
    /**
     * Both values are fixed at construction, and type carries the share's platform.
     */
    private final int type;
    private final int result;

    public ShareResultBean(int type, int result) {
        this.type = type;
        this.result = result;
    }

    public int getType() { return type; }
    public int getResult() { return result; }
}

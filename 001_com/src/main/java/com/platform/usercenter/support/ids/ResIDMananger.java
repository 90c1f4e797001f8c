/*
 * Singleton that forwards getArrayRes to the IResID given to setResID, which must be called before
 * getArrayRes.
 */
package com.platform.usercenter.support.ids;

/**
 * 资源Id管理器
 */

public class ResIDMananger implements IResID {

    private IResID resID;

    /**
     * The holder class creates the instance only when getInstance first touches it, and class
     * initialization keeps that creation thread-safe.
     */
    private static class SingletonHolder {
        private static ResIDMananger INSTANCE = new ResIDMananger();
    }

    public static ResIDMananger getInstance() {
        return ResIDMananger.SingletonHolder.INSTANCE;
    }

    public void existResID() {
        if (resID == null) {
            return;
        }
        return;
    }

    public void setResID(IResID resID) {
        this.resID = resID;
    }

    private ResIDMananger() {

    }

    @Override
    public String[] getArrayRes() {
        existResID();
        return resID.getArrayRes();
    }
}

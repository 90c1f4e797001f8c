/*
 * Holds two independent registration-flow flags in one eagerly created shared instance; each
 * setter changes only its own flag, and both read false until set.
 */
package com.platform.usercenter.account.data.cache;

public class RegisterOperateManager {
    private static final RegisterOperateManager INSTANCE = new RegisterOperateManager();

    private boolean isNeedForResult;
    private boolean isNeedShowLoginRecord;

    public static RegisterOperateManager getInstance() {
        return INSTANCE;
    }

    public boolean isNeedForResult() {
        return isNeedForResult;
    }

    public boolean isNeedShowLoginRecord() {
        return isNeedShowLoginRecord;
    }

    public void setNeedForResult(boolean needForResult) {
        isNeedForResult = needForResult;
    }

    public void setNeedShowLoginRecord(boolean needShowLoginRecord) {
        isNeedShowLoginRecord = needShowLoginRecord;
    }
}

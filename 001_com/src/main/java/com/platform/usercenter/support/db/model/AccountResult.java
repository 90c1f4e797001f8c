package com.platform.usercenter.support.db.model;

/**
 * 当前账号的绑定信息 (是否需要绑定手机、显示名、原用户名、是否改过名)
 */
public class AccountResult {
    /**
     * A plain holder whose fields stay false or null until set.
     */
    private boolean needBind;
    private String accountName;
    private String oldUserName;
    private boolean nameModified;

    public boolean isNeedBind() {
        return needBind;
    }

    public void setNeedBind(boolean needBind) {
        this.needBind = needBind;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getOldUserName() {
        return oldUserName;
    }

    public void setOldUserName(String oldUserName) {
        this.oldUserName = oldUserName;
    }

    public boolean isNameModified() {
        return nameModified;
    }

    public void setNameModified(boolean nameModified) {
        this.nameModified = nameModified;
    }
}

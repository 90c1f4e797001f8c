/*
 * Immutable request carrying a Context and a login-display flag, built either directly or through
 * the nested Builder.
 */
package com.heytap.msp.account.bean;

import android.content.Context;

import java.io.Serializable;

public class AccountRequest implements Serializable {

    /**
     * The field is transient, so Java serialization skips it and a deserialized request has a null
     * activity.
     */
    private final transient Context activity;
    private final boolean showOPLogin;

    public AccountRequest(Context context, boolean isShowOPLogin) {
        this.activity = context;
        this.showOPLogin = isShowOPLogin;
    }

    public Context getActivity() {
        return activity;
    }

    public boolean isShowOPLogin() {
        return showOPLogin;
    }

    public AccountRequest(Builder args) {
        this.activity = args._activity;
        this.showOPLogin = args._showOPLogin;
    }

    /**
     * Fields left unset stay at null and false. For example, new Builder().build() yields a
     * request with no context and showOPLogin false.
     */
    public static class Builder {
        private Context _activity;
        private boolean _showOPLogin;

        public AccountRequest build() {
            return new AccountRequest(this);
        }

        public Builder context(Context activity) {
            this._activity = activity;
            return this;
        }

        public Builder showOPLogin(boolean isShowOPLogin) {
            this._showOPLogin = isShowOPLogin;
            return this;
        }
    }
}

package com.platform.usercenter.mock;

import com.platform.usercenter.data.repository.Repository;
import com.platform.usercenter.domain.repository.DataSource;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;

/**
 * 数据仓库的装配: 本地账号数据来自账号库 (NewDBHandlerHelper)
 */
public class Injection {

    /**
     * One object serves as both sources of the repository, and every call reads the account
     * database again.
     */
    private static final DataSource LOCAL = new DataSource() {
        @Override
        public boolean checkHasAccount() {
            return NewDBHandlerHelper.checkHasAccount();
        }

        @Override
        public DBAccountEntity getAccountEntity() {
            return NewDBHandlerHelper.getDefaultAccount();
        }

        @Override
        public String getToken() {
            DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
            // The token is looked up by the default account's name. With no default account the
            // result is null.
            return account == null ? null : NewDBHandlerHelper.getTokenByName(account.accountName);
        }
    };

    public static Repository provideRepository() {
        return Repository.getInstance(LOCAL, LOCAL);
    }
}

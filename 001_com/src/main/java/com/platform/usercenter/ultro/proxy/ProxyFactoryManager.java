package com.platform.usercenter.ultro.proxy;

import android.content.Context;

import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;

import java.util.List;

/**
 * 通用代理工厂: 注销清理 (默认删本地账号记录并发注销广播)
 */
public class ProxyFactoryManager extends AbsProxyManager<ILogoutAndClearProxy> {
    private static final ProxyFactoryManager INSTANCE = new ProxyFactoryManager();

    private final ILogoutAndClearProxy mDefault = new ILogoutAndClearProxy() {
        @Override
        public void logoutAndClear(Context context) {
            // The one-argument call always clears the database.
            logoutAndClear(context, true);
        }

        @Override
        public void logoutAndClear(Context context, boolean clearDb) {
            if (clearDb) {
                // Deletes every stored account by name; a null list skips deletion but the
                // broadcast still goes out.
                List<DBAccountEntity> accounts = NewDBHandlerHelper.queryAllAccount();
                if (accounts != null) {
                    for (DBAccountEntity account : accounts) {
                        NewDBHandlerHelper.delAccountByName(account.accountName);
                    }
                }
            }
            // Sent even when clearDb is false, carrying the flag.
            BroadcastHelper.sendLogoutBroadcast(context, clearDb);
        }
    };

    public static ProxyFactoryManager getInstance() {
        return INSTANCE;
    }

    public ILogoutAndClearProxy provideLogoutAndClearProxy() {
        // A proxy set by the host replaces the default entirely, including the broadcast.
        return emptyProxy() ? mDefault : proxy;
    }
}

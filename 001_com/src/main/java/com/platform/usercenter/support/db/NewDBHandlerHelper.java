/*
 * A static facade keeps the user center's account, login-record, account-status and province/city
 * data through one IDatabaseDispatcher. init must run before any other method, since each of them
 * calls mDispatcher directly and would throw a NullPointerException while it is unset. Account
 * rows are looked up by account name, and login rows tie an account name to a login package and an
 * app code. Deleting an account can cascade to its login rows, and several readers return null for
 * an empty account name instead of querying.
 */
package com.platform.usercenter.support.db;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.Lists;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.support.db.model.AccountResult;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBAccountStatusEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.db.model.DBProvider;
import com.platform.usercenter.support.db.model.DBProvinceCityEntity;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;
import com.platform.usercenter.support.webview.PackageNameProvider;
import com.platform.usercenter.ultro.PublicContext;

import java.util.LinkedList;
import java.util.List;

public class NewDBHandlerHelper {
    private static final String TAG = "NewDBHandlerHelper";

    /**
     * Shared by all static methods and set only by init, which rejects null; each later init call
     * replaces it.
     */
    private static IDatabaseDispatcher mDispatcher;

    public static void init(IDatabaseDispatcher dispatcher) {
        // Failing here keeps a null dispatcher from being stored and then surfacing as a
        // NullPointerException in some unrelated call.
        if (dispatcher == null) {
            throw new IllegalArgumentException("database dispatcher is null");
        }
        mDispatcher = dispatcher;
    }

    public static void clearTable(String tableName) {
        mDispatcher.clearTable(tableName);
    }

    /**
     * Deletes the account and its login records.
     *
     * @param accountName account name
     */
    public static void delAccountByName(String accountName) {
        delAccountByName(accountName, true);
    }

    /**
     * Deletes all login records of the given account.
     *
     * @param loginAccount account name
     */
    public static void delLoginInfoByName(String loginAccount) {
        // Reuses the name lookup, which yields null for an empty name, so nothing is deleted in
        // that case.
        List<DBLoginEntity> list = getAllAppCodeByName(loginAccount);
        if (Utilities.isNullOrEmpty(list)) {
            return;
        }
        for (DBLoginEntity entity : list) {
            if (entity == null) {
                continue;
            }
            // Each login row is deleted by passing its package name as the unique value, not the
            // account name.
            mDispatcher.delete(DBLoginEntity.class, entity.loginPackageName);
        }
    }

    /**
     * Updates the token of the account.
     *
     * @param loginAccount account name
     * @param token new token
     */
    public static void updateAccount(String loginAccount, String token) {
        mDispatcher.updateToken(token, loginAccount);
    }

    public static void updateAccountStatus(boolean accountStatus) {
        DBAccountStatusEntity statusEntity = new DBAccountStatusEntity();
        // The flag is saved in the form Utilities.value gives for the boolean, under a fixed
        // primary key, so every call targets the same status key through insertOrReplace.
        statusEntity.accountStatus = Utilities.value(accountStatus);
        statusEntity.primaryKey = PublicContext.USERCENTRT_PKG_NAGE;
        mDispatcher.insertOrReplace(statusEntity);
        // After the write, observers registered on the account-status content URI are told of the
        // change; without this they would keep the old status.
        BaseApp.mContext.getContentResolver()
                .notifyChange(DBProvider.AccountStatusTable.CONTENT_URI, null);
    }

    /**
     * Renames the account and its login records.
     *
     * @param oldName old name
     * @param newName new name
     */
    public static List<DBLoginEntity> updateUserName(String oldName, String newName, String showName) {
        // The dispatcher renames first. The login rows are then found under oldName and moved to
        // newName, and the returned list holds the changed rows, or is null or empty when none
        // matched.
        mDispatcher.updateName(oldName, newName, showName);
        return updateLoginInfoName(oldName, newName);
    }

    private static List<DBLoginEntity> updateLoginInfoName(String oldName, String newName) {
        // This is null for an empty oldName and is returned as is.
        List<DBLoginEntity> list = queryLoginInfoByName(oldName);
        if (Utilities.isNullOrEmpty(list)) {
            return list;
        }
        for (DBLoginEntity loginEntity : list) {
            if (list != null) {
                loginEntity.accountName = newName;
                UCLogUtil.e(TAG, "update appcode = " + loginEntity.loginAppCode + ",accountName = " + newName);
                // Each row is written back through update after its accountName is replaced, with
                // one error-level log line per row.
                mDispatcher.update(DBLoginEntity.class, loginEntity);
            }
        }
        return list;
    }

    /**
     * Updates the real name of the account.
     *
     * @param fullName real name
     * @param loginAccount account name
     */
    public static void updateFullName(String fullName, String loginAccount) {
        mDispatcher.updateRealName(fullName, loginAccount);
    }

    /**
     * Stores the account as the only one.
     *
     * @param loginAccount account
     */
    public static void addAccount(DBAccountEntity loginAccount) {
        mDispatcher.keepOnlyOne(loginAccount);
    }

    public static void addAccountWithAppCode(DBAccountEntity loginAccount, DBLoginEntity loginEntity) {
        insertOrUpdate(loginAccount, loginEntity);
    }

    /**
     * @param accountName account name
     * @return whether the account is stored
     */
    public static boolean isUserLogin(String accountName) {
        return findByName(accountName) != null;
    }

    /**
     * Stores the province/city list with the given type.
     */
    public static void insertProvinceCityList(List<DBProvinceCityEntity> datas, int type) {
        // Null or empty input returns before any write.
        if (Utilities.isNullOrEmpty(datas)) {
            return;
        }
        for (DBProvinceCityEntity entity : datas) {
            if (entity != null) {
                // Tagging every entity with the type lets queryAllCity(type) select this batch
                // later; for example, type 2 is matched through the query argument "2".
                entity.dbtype = type;
            }
        }
        mDispatcher.insertOrReplace(datas);
    }

    /**
     * Deletes the account, and its login records too if asked.
     *
     * @param loginAccount account name
     * @param deleteOther whether to delete the login records
     */
    public static void delAccountByName(String loginAccount, boolean deleteOther) {
        // Both branches delete the account row. Only deleteOther also removes the login rows,
        // which are looked up by account name after the account row is gone.
        if (deleteOther) {
            mDispatcher.delete(DBAccountEntity.class, loginAccount);
            delLoginInfoByName(loginAccount);
        } else {
            mDispatcher.delete(DBAccountEntity.class, loginAccount);
        }
    }

    /**
     * Stores the account as the only one, then records its login. loginAccount.accountName is read
     * whenever entity is non-null, so a login entity must come with an account.
     */
    public static void insertOrUpdate(DBAccountEntity loginAccount, DBLoginEntity entity) {
        if (loginAccount != null) {
            mDispatcher.keepOnlyOne(loginAccount);
        }
        if (entity != null) {
            updateLoginStatus(loginAccount.accountName, entity.loginPackageName, entity.loginAppCode);
        }
    }

    /**
     * @return true if the default account has a token
     */
    public static boolean checkHasAccount() {
        DBAccountEntity curAccount = getDefaultAccount();
        // The token check is needed because getDefaultAccount can fall back to an account that has
        // no token.
        return curAccount != null && !TextUtils.isEmpty(curAccount.authToken);
    }

    public static int getAccountSize() {
        List<DBAccountEntity> accounts = queryAllAccount();
        // A null result and an empty result both count as 0.
        return Utilities.isNullOrEmpty(accounts) ? 0 : accounts.size();
    }

    /**
     * Scans for the first account with a name, a token and isDefault equal to 0. If none matches,
     * it falls back to the first element, which may lack a name or token or be null. It returns
     * null only when the list itself is null or empty.
     */
    public static DBAccountEntity getDefaultAccount() {
        List<DBAccountEntity> accountList = queryAllAccount();
        if (Utilities.isNullOrEmpty(accountList)) {
            return null;
        }
        for (DBAccountEntity entity : accountList) {
            if (entity == null) {
                continue;
            }
            if (!TextUtils.isEmpty(entity.accountName) && !TextUtils.isEmpty(entity.authToken)) {
                if (entity.isDefault == 0) {
                    UCLogUtil.d(TAG, "has default account");
                    return entity;
                }
            }
        }
        UCLogUtil.d(TAG, "has none default account");
        return accountList.get(0);
    }

    public static String getTokenByName(String loginAccount) {
        DBAccountEntity accountEntity = queryAccountByName(loginAccount);
        return accountEntity == null ? null : accountEntity.authToken;
    }

    public static LinkedList<String> getAllAppCodeByName(Context context, String loginAccount) {
        List<DBLoginEntity> list = getAllAppCodeByName(loginAccount);
        LinkedList<String> loginAppCodes = new LinkedList<>();
        if (Utilities.isNullOrEmpty(list)) {
            return loginAppCodes;
        }
        // Codes are added in the order the query returned the rows.
        for (DBLoginEntity entity : list) {
            loginAppCodes.add(entity.loginAppCode);
        }
        return loginAppCodes;
    }

    public static String getSSOIDByName(String loginAccount) {
        DBAccountEntity accountEntity = queryAccountByName(loginAccount);
        return accountEntity == null ? null : accountEntity.ssoid;
    }

    public static AccountResult getBindInfo() {
        AccountResult accountResult = new AccountResult();
        DBAccountEntity defaultAccount = getDefaultAccount();
        // Without a default account that has a name, the result is returned as newly constructed.
        // Flags stored as 1 map to true and any other value to false, and the display name goes to
        // accountName while the stored account name goes to oldUserName.
        if (defaultAccount != null && !TextUtils.isEmpty(defaultAccount.accountName)) {
            accountResult.setNeedBind(defaultAccount.isNeed2Bind == 1);
            accountResult.setAccountName(defaultAccount.showUserName);
            accountResult.setOldUserName(defaultAccount.accountName);
            accountResult.setNameModified(defaultAccount.isNameModified == 1);
        }
        return accountResult;
    }

    public static List<? extends NearmeEntity> queryAccount() {
        return mDispatcher.query(DBAccountEntity.class);
    }

    public static List<DBLoginEntity> queryAllLoginApp() {
        // The cast relies on the dispatcher returning DBLoginEntity instances for that class.
        return (List<DBLoginEntity>) mDispatcher.queryDistinct(DBLoginEntity.class, true);
    }

    public static List<DBAccountEntity> queryAllAccount() {
        // Defaults to a distinct query.
        return queryAllAccount(true);
    }

    private static DBAccountEntity queryAccountByName(String loginAccount) {
        // Unlike findByName, an empty name returns null without reaching the dispatcher.
        if (TextUtils.isEmpty(loginAccount)) {
            return null;
        }
        return (DBAccountEntity) mDispatcher.findByUnique(DBAccountEntity.class, loginAccount);
    }

    public static List<DBAccountEntity> queryAllAccount(boolean distinct) {
        return (List<DBAccountEntity>) mDispatcher.queryDistinct(DBAccountEntity.class, distinct);
    }

    /**
     * @param type province/city type
     * @return list
     */
    public static List<DBProvinceCityEntity> queryAllCity(int type) {
        // Selects the rows that insertProvinceCityList tagged with the same type.
        return (List<DBProvinceCityEntity>) mDispatcher.queryByWhereArgs(DBProvinceCityEntity.class, "dbtype = ?",
                new String[] {
            String.valueOf(type)
        });
    }

    public static DBAccountEntity findByName(String accountName) {
        // There is no empty-name check here, so the name reaches the dispatcher as is.
        return (DBAccountEntity) mDispatcher.findByUnique(DBAccountEntity.class, accountName);
    }

    /**
     * @param account account name
     * @return login records of the account
     */
    public static List<DBLoginEntity> getAllAppCodeByName(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        List<DBLoginEntity> listInfo = queryLoginInfoByName(account);
        return listInfo;
    }

    /**
     * @param loginAccountName account name
     * @return login records of the account
     */
    public static List<DBLoginEntity> queryLoginInfoByName(String loginAccountName) {
        if (TextUtils.isEmpty(loginAccountName)) {
            return null;
        }
        // Matches rows whose accountName equals the argument through a bound parameter.
        List<DBLoginEntity> listLogin = (List<DBLoginEntity>) mDispatcher.queryByWhereArgs(DBLoginEntity.class,
                "accountName = ?", new String[] {
            loginAccountName
        });
        return listLogin;
    }

    /**
     * Stores the login record; a login from one of the cloud packages is stored for all of them.
     *
     * @param account account name
     * @param loginPackageName package name
     * @param loginAppCode app code
     */
    public static void updateLoginStatus(String account, String loginPackageName, String loginAppCode) {
        if (TextUtils.isEmpty(account)) {
            return;
        }
        boolean change = false;
        // A package counts as cloud when it equals an entry of CLOUT_PKG_NAMES, ignoring case. A
        // null loginPackageName matches no entry and takes the single-record path.
        for (String s : PackageNameProvider.CLOUT_PKG_NAMES) {
            if (s != null && s.equalsIgnoreCase(loginPackageName)) {
                change = true;
                break;
            }
        }
        if (change) {
            // Builds one row per entry of CLOUT_PKG_NAMES, each with the account and the same
            // fixed app code, and the caller's loginAppCode is not used. All rows go in one
            // insertOrReplace batch, so with three entries three rows are written even though only
            // one package logged in.
            List<DBLoginEntity> pendings = Lists.newArrayList();
            for (String packageName : PackageNameProvider.CLOUT_PKG_NAMES) {
                DBLoginEntity loginEntity = new DBLoginEntity();
                loginEntity.accountName = account;
                loginEntity.loginAppCode = "2011";
                loginEntity.loginPackageName = packageName;
                pendings.add(loginEntity);
            }
            mDispatcher.insertOrReplace(pendings);
        } else {
            // Any other package gets a single row with the caller's app code, written through
            // updateOrinsert with its package name as the key value.
            DBLoginEntity loginEntity = new DBLoginEntity();
            loginEntity.accountName = account;
            loginEntity.loginAppCode = loginAppCode;
            loginEntity.loginPackageName = loginPackageName;
            mDispatcher.updateOrinsert(loginEntity, loginPackageName);
        }
    }

    public static void updateUserBasicInfo(String accountName, String name, String ssoid, String authToken) {
        // The arguments are passed through unchanged to the dispatcher.
        mDispatcher.updateUserBasicInfo(accountName, name, ssoid, authToken);
    }
}

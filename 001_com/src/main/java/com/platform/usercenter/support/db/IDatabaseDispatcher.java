/*
 * Declares the storage operations that NewDBHandlerHelper forwards its database work to, over
 * account, login, account-status and province/city entities. An implementation is handed to
 * NewDBHandlerHelper.init. After that, the helper's static methods reach storage only through it,
 * and how rows are keyed and written is left to the implementation.
 */
package com.platform.usercenter.support.db;

import android.database.Cursor;

import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

import java.util.List;

public interface IDatabaseDispatcher {
    void init();

    /**
     * The helper passes a DBAccountEntity here when it stores an account as the only one.
     */
    void keepOnlyOne(NearmeEntity entity);

    void updateName(String oldName, String newName, String realName);

    void insert(NearmeEntity entity, NearmeEntity entity2);

    void insertOrReplace(NearmeEntity entity);

    void insertOrReplace(List<? extends NearmeEntity> list);

    void insert(NearmeEntity entity);

    void insert(List<? extends NearmeEntity> list);

    void update(Class<? extends NearmeEntity> cls, NearmeEntity nearmeEntity);

    NearmeEntity findByUnique(Class<? extends NearmeEntity> cls, String value);

    /**
     * The helper passes an account name as the unique value for DBAccountEntity and a login
     * package name for DBLoginEntity.
     */
    void delete(Class<? extends NearmeEntity> cls, String... uniqueValue);

    /**
     * The helper passes the record's login package name as the single value.
     */
    void updateOrinsert(DBLoginEntity entity, String... values);

    void updateRealName(String realName, String... values);

    List<? extends NearmeEntity> queryDistinct(Class<? extends NearmeEntity> cls, boolean distinct);

    List<? extends NearmeEntity> query(Class<? extends NearmeEntity> cls);

    List<? extends NearmeEntity> queryByWhereArgs(Class<? extends NearmeEntity> cls, String where, String[] args);

    List<? extends NearmeEntity> query(Class<? extends NearmeEntity> cls, boolean distinct, String selection,
            String[] selectionArgs, String groupBy, String having, String orderBy, String limit);

    List<? extends NearmeEntity> query(Class<? extends NearmeEntity> cls, boolean distinct,
            String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit);

    Cursor query(boolean distinct, String tableName, String[] projection, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder, String limit);

    void clearTable(String tableName);

    /**
     * The helper calls this with the account name as the single value, so the token is written to
     * that account.
     */
    void updateToken(String authToken, String... values);

    void updateAppLoginState(String accountName, String loginPackageName, String loginAppCode);

    void updateUserBasicInfo(String accountName, String showName, String ssoid, String authToken);
}

/*
 * Implements the database dispatcher contract with AccountSPHelper preference storage in place of
 * a database, passing the application context from BaseApp.mContext to every helper call. Six
 * methods delegate: saving one account, listing accounts, finding by unique key, updating a token,
 * deleting and clearing. Every other method is empty or returns null, so callers reading through
 * those get nothing back. No state is held in this class; it all lives in AccountSPHelper.
 */
package com.platform.usercenter.account.data.impl;

import android.database.Cursor;

import com.platform.usercenter.account.data.cache.AccountSPHelper;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.support.db.IDatabaseDispatcher;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;
import com.platform.usercenter.support.dbwrapper.core.NearmeEntity;

import java.util.List;

@Keep
public class SPAccountDispatcher implements IDatabaseDispatcher {

    /**
     * Does nothing; the helper calls below need no setup from this class.
     */
    @Override
    public void init() {

    }

    @Override
    public void insert(NearmeEntity entity) {

    }

    @Override
    public void keepOnlyOne(NearmeEntity entity) {
        // Saves through the helper as an account; the entity must be a DBAccountEntity, or the
        // cast throws ClassCastException.
        AccountSPHelper.saveAccount(BaseApp.mContext, (DBAccountEntity) entity);
    }

    @Override
    public void insert(NearmeEntity entity, NearmeEntity entity2) {

    }

    @Override
    public void insert(List<? extends NearmeEntity> nearmeEntityList) {

    }

    @Override
    public void updateOrinsert(DBLoginEntity entry, String... mCurrentRegion) {

    }

    @Override
    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> classname) {
        return null;
    }

    @Override
    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> classname, boolean p, String q, String[] w, String e, String r, String t, String y) {
        return null;
    }

    @Override
    public List<? extends NearmeEntity> queryDistinct(Class<? extends NearmeEntity> classname, boolean uniqueSpecial) {
        // Both arguments are ignored; every account the helper holds in preferences is returned.
        return AccountSPHelper.getAccount(BaseApp.mContext);
    }

    @Override
    public NearmeEntity findByUnique(Class<? extends NearmeEntity> classname, String uniqueKey) {
        // The class is ignored; the lookup goes by the unique key alone.
        return AccountSPHelper.findByUnique(BaseApp.mContext, uniqueKey);
    }

    @Override
    public List<? extends NearmeEntity> query(Class<? extends NearmeEntity> classname, boolean uniqueSpecial, String selectKey, String[] selectKeyArgs, String filterKey, String[] filterkeyArgs, String groupKey, String sortKey, String pageStartKey, String pageEndKey) {
        return null;
    }

    @Override
    public List<? extends NearmeEntity> queryByWhereArgs(Class<? extends NearmeEntity> classname, String whereArgs, String[] whereCondtion) {
        return null;
    }

    @Override
    public void insertOrReplace(NearmeEntity entity) {

    }

    @Override
    public void insertOrReplace(List<? extends NearmeEntity> nearmeEntityList) {

    }

    @Override
    public void update(Class<? extends NearmeEntity> classname, NearmeEntity entity) {

    }

    @Override
    public void updateToken(String tokenNew, String... userName) {
        // Only the first user name is used, so callers must pass at least one or the array access
        // throws.
        AccountSPHelper.updateToken(userName[0], tokenNew);
    }

    @Override
    public void updateUserBasicInfo(String mTokenNew, String nickname, String profileUrl, String userName) {

    }

    @Override
    public void updateName(String userName, String oldName, String newName) {

    }

    @Override
    public void updateRealName(String realNameTag, String... userId) {

    }

    @Override
    public void updateAppLoginState(String appKey, String appUserId, String state) {

    }

    @Override
    public Cursor query(boolean distinct, String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return null;
    }

    @Override
    public void delete(Class<? extends NearmeEntity> classname, String... uniqueArgs) {
        // The class is ignored and all unique arguments go to the helper together.
        AccountSPHelper.deleteByUnique(BaseApp.mContext, uniqueArgs);
    }

    @Override
    public void clearTable(String table) {
        // The table name is ignored: the helper's account data is cleared whatever table is asked
        // for.
        AccountSPHelper.clearData(BaseApp.mContext);
    }
}

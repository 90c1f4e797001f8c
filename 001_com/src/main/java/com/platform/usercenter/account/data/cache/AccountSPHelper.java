/*
 * Keeps saved login records as one JSON array of DBAccountEntity under a single preference key,
 * with accountName acting as the unique key. getAccount reads and parses the array. The delete,
 * find, save and update methods each reload the full list, change it in memory and write the whole
 * array back, so no list is held between calls. saveAccount and updateToken go through
 * deleteAccount first, which moves a saved or updated record to the end of the list.
 */
package com.platform.usercenter.account.data.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.usercenter.accountsdk.helper.AccountPrefUtils;
import com.nearme.aidl.UserEntity;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AccountSPHelper extends UCSPHelper {

    private final static String KEY_UC_LOGIN_RECORD = "UC_LOGIN_RECORD";//存的是账号记录的json集合

    /**
     * 清空登录记录
     */
    public static void clearData(Context v) {
        setString(v, KEY_UC_LOGIN_RECORD, "");
    }

    public static void deleteAccount(Context v, DBAccountEntity entity) {
        List<DBAccountEntity> entities = getAccount(v);

        if (entities == null || entities.size() == 0) {
            return;
        }
        UCLogUtil.e("delete=111==" + entities.size());
        Iterator it = entities.iterator();
        while (it.hasNext()) {
            DBAccountEntity value = (DBAccountEntity) it.next();
            // Every entry with the same accountName is removed, so duplicates are all dropped;
            // names are compared with equals, which is case-sensitive.
            if (entity.accountName.equals(value.accountName))
                it.remove();
        }

        UCLogUtil.e("delete=2222==" + entities.size());
        // The remaining list is written back even when nothing matched.
        setString(v, KEY_UC_LOGIN_RECORD, JsonUtils.arrayToString(entities));
    }

    public static void deleteByUnique(Context v, String[] uniqueNames) {
        List<DBAccountEntity> entities = getAccount(v);

        if (entities == null || entities.size() == 0) {
            return;
        }
        // Each name is matched against the list left by the previous names, so entries matching
        // any of them go; e.g. names [a, c] on [a, b, c] leave [b].
        for (int i = 0; i < uniqueNames.length; i++) {
            String uniqueName = uniqueNames[i];
            Iterator<DBAccountEntity> it = entities.iterator();
            while (it.hasNext()) {
                DBAccountEntity value = it.next();
                if (uniqueName.equals(value.accountName))
                    it.remove();
            }
        }
        setString(v, KEY_UC_LOGIN_RECORD, JsonUtils.arrayToString(entities));
    }

    public static DBAccountEntity findByUnique(Context v, String uniqueName) {
        List<DBAccountEntity> entities = getAccount(v);

        if (entities == null || entities.size() == 0) {
            return null;
        }
        int index = -1;
        // Linear scan that keeps the first entry whose accountName matches; null when the list is
        // empty or nothing matches.
        for (int i = 0; i < entities.size(); i++) {
            if (entities.get(i).accountName.equals(uniqueName)) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return null;
        }
        return entities.get(index);

    }

    public static List<DBAccountEntity> getAccount(Context v) {
            try {

                String account = getString(v, KEY_UC_LOGIN_RECORD, "");
                if (TextUtils.isEmpty(account)) {
                    return new ArrayList<>();
                }
                return JsonUtils.stringToArray(account, DBAccountEntity[].class);
            } catch (ClassCastException e) {
                List<DBAccountEntity> list = new ArrayList<>();
                UserEntity userEntity = AccountPrefUtils.getUserEntity(v, null);
                if (null != userEntity) {

                    DBAccountEntity account = new DBAccountEntity();
                    account.authToken = userEntity.getAuthToken();
                    account.accountName = userEntity.getUsername();
                    list.add(account);
                }
                return list;
            }
    }

    public static void saveAccount(Context v, DBAccountEntity entity) {
        if (entity == null) {
            return;
        }
        List<DBAccountEntity> entities = getAccount(v);
        // Removing any existing record with the same name first keeps names unique; the list is
        // read again afterwards to pick up that removal, so saving b into [a, b, c] yields [a, c,
        // b].
        if (entities != null && entities.size() != 0) {
            AccountSPHelper.deleteAccount(v, entity);
        }


        List<DBAccountEntity> saveList = AccountSPHelper.getAccount(v);
        saveList.add(entity);
        // The whole list is serialized with Gson and replaces the stored value.
        AccountSPHelper.setString(v, KEY_UC_LOGIN_RECORD, new Gson().toJson(saveList));


    }

    /**
     * 重新存储token
     *
     * @param uniqueName 账号名
     * @param authToken  新的token
     */
    public static void updateToken(String uniqueName, String authToken) {
        //存SP
        DBAccountEntity dbAccountEntity = AccountSPHelper.findByUnique(BaseApp.mContext, uniqueName);
        // Unknown names are ignored; a match is saved again with the new token, which also moves
        // it to the end of the list.
        if (dbAccountEntity != null) {
            dbAccountEntity.authToken = authToken;
            saveAccount(BaseApp.mContext, dbAccountEntity);
        }
    }
}

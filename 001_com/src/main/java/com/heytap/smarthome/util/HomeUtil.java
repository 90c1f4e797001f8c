/*
 * Stores the current home in preferences and formats home names so that homes with the same name
 * are told apart by owner. Each instance keeps a count per home name, filled by
 * setHomeSimpleEntityTempListData and adjusted by updateHomeName. getHomeName reads these counts
 * to decide whether to add the owner.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;

import java.util.HashMap;
import java.util.List;

public class HomeUtil {
    public static final String IS_FAMILY_INVITE = "IS_FAMILY_INVITE";
    private Context mContext;
    /**
     * Static, so one value is shared by all callers in the process.
     */
    private static boolean isAcceptFamilyInvite = false;

    public HomeUtil(Context context) {
        mContext = context;
    }

    /**
     * The id and owner flag are always written, and the plugin tools get the same id. Owner ssoid
     * and home name are written only when non-empty; otherwise the earlier stored values remain.
     */
    public static void setHomeCurrentIdToSP(Context context, String homeId, boolean isCurrentHomeOwner, String homeName, String homeOwnerSsoid) {
        PrefUtil.setHomeCurrentId(context, homeId);
        PrefUtil.setIsCurrentHomeOwner(isCurrentHomeOwner);
        if (!TextUtils.isEmpty(homeOwnerSsoid)) {
            PrefUtil.setHomeOwnerSsoid(context, homeOwnerSsoid);
        }
        if (!TextUtils.isEmpty(homeName)) {
            PrefUtil.setLastHomeName(context, homeName);
        }
        IotPluginTools.getInstance().setHomeId(homeId);
    }

    public static boolean isIsAcceptFamilyInvite() {
        return isAcceptFamilyInvite;
    }

    public static void setIsAcceptFamilyInvite(boolean isAcceptFamilyInvite) {
        HomeUtil.isAcceptFamilyInvite = isAcceptFamilyInvite;
    }

    private HashMap<String, Integer> mHomeNameMap;

    /**
     * 获取格式化group名称的方法
     */
    public String getHomeName(String homeName, String homeOwner, boolean forceToOriginHomeName) {
        // Returns the formatted name only when more than one home has this name, an owner is given
        // and forceToOriginHomeName is false. With counts {Home=2} and an owner set, the result is
        // the formatted string; with {Home=1} it is "Home".
        String resultString = homeName;
        if (mHomeNameMap == null) {
            mHomeNameMap = new HashMap<>();
        }
        //如果获取不到那么至少返回home原名
        if (mHomeNameMap.containsKey(homeName)) {
            //如果出现home重名情况，进行特殊格式化
            if (mHomeNameMap.get(homeName) > 1 && !TextUtils.isEmpty(homeOwner) && !forceToOriginHomeName) {
                resultString = getHomeName(mContext, homeName, homeOwner);
            }
        }
        return resultString;
    }

    public HashMap<String, Integer> getHomeNameMap() {
        return mHomeNameMap;
    }

    /**
     * Rebuilds the counts from scratch, and homeSimpleEntities must not be null. Homes A, A, B
     * give A=2 and B=1.
     */
    public void setHomeSimpleEntityTempListData(List<HomeSimpleEntity> homeSimpleEntities) {
        if (mHomeNameMap == null) {
            mHomeNameMap = new HashMap<>();
        }
        mHomeNameMap.clear();
        for (HomeSimpleEntity item : homeSimpleEntities) {
            String name = item.getHomeName();
            if (mHomeNameMap.containsKey(name)) {
                int count = mHomeNameMap.get(name);
                mHomeNameMap.put(name, count + 1);
            } else {
                mHomeNameMap.put(name, 1);
            }
        }
    }


    /**
     * Expects mHomeNameMap to already exist. The old name's count is decremented and may reach 0
     * while staying in the map; e.g. A=2 with one home renamed to C gives A=1 and C=1.
     */
    public void updateHomeName(String oldNmae, String newName) {

        //更新老的group名
        if (mHomeNameMap.containsKey(oldNmae)) {
            int count = mHomeNameMap.get(oldNmae);
            count--;
            mHomeNameMap.put(oldNmae, count);
        }

        //更新新的group名
        if (mHomeNameMap.containsKey(newName)) {
            int newNameCount = mHomeNameMap.get(newName);
            newNameCount++;
            mHomeNameMap.put(newName, newNameCount);
        } else {
            mHomeNameMap.put(newName, 1);
        }
    }

    /**
     * Fills home_group_manage_house_title with the home name and the owner name as its two
     * arguments.
     */
    public static String getHomeName(Context context, String homeName, String ownerName) {
        return context.getString(R.string.home_group_manage_house_title, homeName, ownerName);
    }
}

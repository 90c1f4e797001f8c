package com.heytap.smarthome.me.router;

import android.app.Activity;
import android.content.Context;

import com.heytap.smarthome.jump.PageJumpCodeConst;
import com.heytap.smarthome.jump.infos.PageJumpData;
import com.heytap.smarthome.me.accountauthorize.AccountAuthH5Util;
import com.heytap.smarthome.me.accountauthorize.AccountAuthManageActivity;
import com.heytap.smarthome.me.jump.MeJumpUtil;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.router.facade.annotation.RouteNode;
import com.heytap.smarthome.routerbase.MineRouterInterface;

import java.util.HashMap;
import java.util.Map;

/**
 * Component interface of the mine (Me) module: the pages and jumps other modules reach through
 * SmartRouter at "/smartmine/interface".
 */
@RouteNode(path = "/smartmine/interface", desc = "mine interface")
public class MineRouterInterfaceImpl implements MineRouterInterface {

    /**
     * Nothing to set up; the interface requires the method.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void jumpFeedback(Activity from) {
        MeJumpUtil.jumpFeedback(from);
    }

    @Override
    public void jumpAccountAuthPage(Activity from, BrandBindInfo brandBindInfo) {
        new AccountAuthH5Util(from).jumpAccountAuthPage(brandBindInfo);
    }

    @Override
    public Map<Integer, PageJumpData> getPageMapMine() {
        // A new map on each call, so the caller may change it. Only the account-authorisation page
        // is mapped.
        Map<Integer, PageJumpData> mineMap = new HashMap<>();
        mineMap.put(PageJumpCodeConst.P_ACTIVITY_CODE_ACCOUNT_AUTH, new PageJumpData(AccountAuthManageActivity.class, "1075", true));
        return mineMap;
    }
}

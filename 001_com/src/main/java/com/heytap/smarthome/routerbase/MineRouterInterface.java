package com.heytap.smarthome.routerbase;

import android.app.Activity;

import com.heytap.smarthome.jump.infos.PageJumpData;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.router.core.IRouterInterface;

import java.util.Map;

/**
 * Component interface of the mine (Me) module, path "/smartmine/interface".
 */
public interface MineRouterInterface extends IRouterInterface {
    void jumpFeedback(Activity from);

    void jumpAccountAuthPage(Activity from, BrandBindInfo brandBindInfo);

    Map<Integer, PageJumpData> getPageMapMine();
}

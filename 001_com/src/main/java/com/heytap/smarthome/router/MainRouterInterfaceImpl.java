/*
 * Registers the main module's router implementation under the /smartmain/interface path, so other
 * modules can open its screens without depending on it directly. Three jumps build intents here
 * and apply a slide transition when the caller is an Activity. The rest delegate to MainJumpUtil,
 * and init only stores the context.
 */
package com.heytap.smarthome.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.router.facade.annotation.RouteNode;
import com.heytap.smarthome.routerbase.MainRouterInterface;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceActivity;
import com.heytap.smarthome.ui.adddevice.manu.ManuAddDeviceFragment;
import com.heytap.smarthome.ui.group.homegroupmanage.HomeGroupManageActivity;
import com.heytap.smarthome.ui.quickconfig.entity.VendorIEWebData;

@RouteNode(path = "/smartmain/interface", desc = "main interface")
public class MainRouterInterfaceImpl implements MainRouterInterface {
    private static String TAG = MainRouterInterfaceImpl.class.getSimpleName();

    @Override
    public void init(Context context) {
        mContext = context;
    }

    /**
     * Always returns false; no jump action is handled here.
     */
    @Override
    public boolean dispatchJumpActionMain(Activity context, String jumpType, String jumpUrl) {
        return false;
    }


    @Override
    public void jumpManuAddDevice(Context context, boolean isConfigNetwork) {
        // The flag travels under the fragment's KEY_CONFIGNETWROK key, so the manual-add screen
        // reads it by that name.
        Intent intent = new Intent(context, ManuAddDeviceActivity.class);
        intent.putExtra(ManuAddDeviceFragment.KEY_CONFIGNETWROK, isConfigNetwork);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so the slide animation is skipped for
        // other contexts.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    @Override
    public void jumpMainAddScanDevice(Context context, boolean isOnlySupportRouter) {
        final Intent intent = new Intent(context, AddMainActivity.class);
        // NEW_TASK lets this launch work from a non-Activity context such as the application
        // context. The other intent-based jumps here do not set it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The router-only flag is passed under a literal key that AddMainActivity must read by the
        // same string.
        intent.putExtra("AddMainActivityRouterFlag", isOnlySupportRouter);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_open_slide_enter, R.anim.nx_open_slide_exit);
        }
    }

    @Override
    public void jumpHomeGroupManageActivity(Context from) {
        Intent intent = new Intent(from, HomeGroupManageActivity.class);
        from.startActivity(intent);
        // Uses the same slide resources as the other jumps, named through the fully qualified R
        // class.
        if (from instanceof Activity) {
            ((Activity) from).overridePendingTransition(com.heytap.smarthome.mainrouter.R.anim.nx_open_slide_enter, com.heytap.smarthome.mainrouter.R.anim.nx_open_slide_exit);
        }
    }

    @Override
    public void jumpPolicyWebViewActivity(Context activity, String url, boolean isNightMode, String fullClientId) {
        // This overload logs and then delegates; the five-argument overload adds isJustShow and
        // does not log.
        LogUtil.v(TAG,"jumpPolicyWebViewActivity");
        MainJumpUtil.jumpPolicyWebViewActivity(activity, url, isNightMode,fullClientId);
    }

    @Override
    public void jumpDeviceConfigNet(Context context, int port, String mac, int deviceNetType, String deviceSn,
                                    VendorIEWebData vendorIEWebData) {
        // Forwards all device networking arguments unchanged.
        MainJumpUtil.jumpDeviceConfigNet(context, port, mac, deviceNetType, deviceSn, vendorIEWebData);
    }

    @Override
    public void jumpWebViewActivity(Context from, String url, boolean fromSite, String backButtonLink, String fullClientId) {
        MainJumpUtil.jumpWebViewActivity(from, url, fromSite, backButtonLink, fullClientId);
    }

    @Override
    public void jumpUserExperiencePlanActivity(Context activity, boolean backSetting) {
        MainJumpUtil.jumpUserExperiencePlanActivity(activity, backSetting);
    }

    @Override
    public void jumpPolicyWebViewActivity(Context activity, String url, boolean isNightMode, String fullClientId, boolean isJustShow) {
        MainJumpUtil.jumpPolicyWebViewActivity(activity, url, isNightMode, fullClientId, isJustShow);
    }

    private Context mContext;
}

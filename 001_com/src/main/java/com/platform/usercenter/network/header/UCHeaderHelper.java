package com.platform.usercenter.network.header;

import android.content.Context;

import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;

/**
 * 用户中心请求的扩展头 Ext-System / Ext-App / Ext-USER / Ext-Mobile ("/" 分隔的设备与应用信息)
 */
public class UCHeaderHelper {

    /** 机型/系统版本/品牌/应用版本 */
    public static String createExtSystem(Context context, boolean encode) {
        // Export builds leave the brand empty but keep its slot. Example: model "X", release "13",
        // version 100 gives "X/13//100/".
        return UCDeviceInfoUtil.getModel() + "/" + UCDeviceInfoUtil.getOsVersionRelease() + "/"
                + (UCRuntimeEnvironment.sIsExp ? "" : UCDeviceInfoUtil.getBrand()) + "/"
                + ApkInfoHelper.getVersionCode(context) + "/";
    }

    /** 应用版本/包名 */
    public static String createExtApp(Context context) {
        return ApkInfoHelper.getVersionCode(context) + "/" + context.getPackageName();
    }

    public static String createExtUser(Context context, boolean encode) {
        return UCDeviceInfoUtil.getOSIMEI(context);
    }

    /** 序列号/Mac/设备标识/是否国内/地区 */
    public static String createExtMobile(Context context, boolean getSN) {
        // Fields keep fixed positions. Without getSN the first two are empty, for example
        // "//id/1/CN".
        return (getSN ? UCDeviceInfoUtil.getSerialNumber() : "") + "/"
                + (getSN ? UCDeviceInfoUtil.getMacAddress(context) : "") + "/"
                + UCDeviceInfoUtil.getDeviceId(context) + "/"
                + (UCRuntimeEnvironment.sIsExp ? "0" : "1") + "/" + UCDeviceInfoUtil.getCurRegion();
    }
}

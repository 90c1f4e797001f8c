package com.platform.usercenter.UserCenter_uws;

import com.heytap.webview.extension.jsapi.JsApiRegister;

/**
 * Made by the web-extension JsApi processor for the uws module (written here by hand in its form): registers the
 * module's @JsApi executors under "product.method".
 */
public final class GeneratedRegister {
    /**
     * Must run before a page calls any of these names. A page calls the quoted name and the class
     * bound to it runs.
     */
    public static void init() {
        // The quoted string is what pages call; renaming it breaks every page that uses the old
        // name.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.isPackageInstalled", com.platform.usercenter.uws.executor.android_basic.AppInstalledExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.copyCode", com.platform.usercenter.uws.executor.android_basic.CopyCodeExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.getNetworkInfo", com.platform.usercenter.uws.executor.android_basic.GetNetworkInfoExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.makeToast", com.platform.usercenter.uws.executor.android_basic.MakeToastExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.managePermission", com.platform.usercenter.uws.executor.android_basic.ManagePermissionExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateClipboard", com.platform.usercenter.uws.executor.android_basic.OperateClipboardExecutor.class);
        // The page-side name onStartSmsCode is bound to ReadSmsExecutor.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.onStartSmsCode", com.platform.usercenter.uws.executor.android_basic.ReadSmsExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.operateSp", com.platform.usercenter.uws.executor.android_basic.UwsOperateSpExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.goBack", com.platform.usercenter.uws.executor.jump.GoBackExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.launchActivity", com.platform.usercenter.uws.executor.jump.LaunchActivityExecutor.class);
        // vip.startActivity and vip.launchActivity are separate names with separate executors.
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.startActivity", com.platform.usercenter.uws.executor.jump.OpenActivityExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openApp", com.platform.usercenter.uws.executor.jump.OpenAppExecutor.class);
        JsApiRegister.INSTANCE.registerJsApiExecutor("vip.openOapsUrl", com.platform.usercenter.uws.executor.jump.OpenOapsUrlExecutor.class);
    }
}

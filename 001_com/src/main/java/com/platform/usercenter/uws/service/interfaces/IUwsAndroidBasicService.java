package com.platform.usercenter.uws.service.interfaces;

import android.app.Activity;

import androidx.lifecycle.LiveData;

import com.platform.usercenter.uws.core.IUwsFragmentInterface;
import com.platform.usercenter.uws.core.UwsCommonResponse;

import org.json.JSONObject;

/**
 * uws 安卓原生功能服务 (剪贴板、应用安装信息、权限、提示、网络信息)
 */
public interface IUwsAndroidBasicService {

    void setClipboardText(Activity activity, String text);

    JSONObject getAppInstallInfo(String packageName);

    boolean isPermissionGranted(Activity activity, String[] permissions);

    /**
     * The result comes later through the LiveData, not on return.
     */
    LiveData<UwsCommonResponse<JSONObject>> requestPermission(IUwsFragmentInterface fragment, String[] permissions,
                                                              JSONObject params);

    void makeToast(String content);

    JSONObject getNetworkInfo();
}

// Stand-in for the account base SDK's com.accountbase.SystemConfigCallback: keeps the system configuration the account
// server answers (its data) where UCSystemConfigManager reads it.
package com.accountbase;

import com.heytap.accountsdk.net.security.callback.Callback;
import com.heytap.usercenter.accountsdk.http.config.UCSystemConfigManager;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.sp.SPreferenceCommonHelper;

import okhttp3.Response;

import org.json.JSONObject;

public class SystemConfigCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, String tag) throws Exception {
        JSONObject json = new JSONObject(response.body().string());
        JSONObject data = json.optJSONObject("data");
        if (json.optBoolean("success") && data != null) {
            SPreferenceCommonHelper.setString(BaseApp.mContext, UCSystemConfigManager.KEY_SYSTEM_CONFIG, data.toString());
            return data.toString();
        }
        return null;
    }
}

package com.platform.usercenter.sdk.captcha;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 服务端下发的图形验证页: 页面 html 和弹窗尺寸({"html":"..","width":..,"height":..})
 */
public class CaptchaPageResponse {
    public String html;
    public DialogSize dialogSize;

    /**
     * 验证弹窗尺寸
     */
    public static class DialogSize {
        public int dialogWidth;
        public int dialogHeight;
    }

    public static CaptchaPageResponse parserJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        CaptchaPageResponse response = new CaptchaPageResponse();
        try {
            JSONObject obj = new JSONObject(json);
            response.html = obj.optString("html", obj.optString("captchaHtml", ""));
            DialogSize size = new DialogSize();
            size.dialogWidth = obj.optInt("width", 0);
            size.dialogHeight = obj.optInt("height", 0);
            response.dialogSize = size;
        } catch (Exception e) {
            // not JSON: the whole text is the page
            response.html = json;
            response.dialogSize = new DialogSize();
        }
        return response;
    }
}

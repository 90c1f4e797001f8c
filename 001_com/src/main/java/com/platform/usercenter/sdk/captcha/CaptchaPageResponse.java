package com.platform.usercenter.sdk.captcha;

import android.os.Parcel;
import android.os.Parcelable;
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
    public static class DialogSize implements Parcelable {
        public int dialogWidth;
        public int dialogHeight;

        public DialogSize() {
        }

        protected DialogSize(Parcel in) {
            // Reads in the same order writeToParcel writes: width, then height.
            dialogWidth = in.readInt();
            dialogHeight = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(dialogWidth);
            dest.writeInt(dialogHeight);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DialogSize> CREATOR = new Creator<DialogSize>() {
            @Override
            public DialogSize createFromParcel(Parcel in) {
                return new DialogSize(in);
            }

            @Override
            public DialogSize[] newArray(int size) {
                return new DialogSize[size];
            }
        };
    }

    /** 有可显示的验证页 */
    public boolean pageHtmlAvail() {
        return !TextUtils.isEmpty(html);
    }

    public static CaptchaPageResponse parserJson(String json) {
        // Null or empty input gives null, not an empty response.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        CaptchaPageResponse response = new CaptchaPageResponse();
        try {
            JSONObject jsonObject = new JSONObject(json);
            // "captchaHtml" is used only when the "html" key is missing.
            response.html = jsonObject.optString("html", jsonObject.optString("captchaHtml", ""));
            DialogSize size = new DialogSize();
            // Missing sizes stay 0.
            size.dialogWidth = jsonObject.optInt("width", 0);
            size.dialogHeight = jsonObject.optInt("height", 0);
            response.dialogSize = size;
        } catch (Exception e) {
            // not JSON: the whole text is the page
            response.html = json;
            response.dialogSize = new DialogSize();
        }
        return response;
    }
}

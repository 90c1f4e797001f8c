/*
 * Common result holder with a numeric code and a message. Static helpers build error instances of
 * any subclass by reflection, and verify a signed server reply before decoding it.
 */
package com.platform.usercenter.support.network.proto;

import android.util.Base64;

import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.security.RsaCoder;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestResult {
    public int result;
    public String resultMsg;

    /**
     * Needs cls to be a BaseRequestResult subtype with an accessible no-argument constructor. If
     * instantiation fails, the stack trace is printed and null is returned. The cast to T is
     * unchecked.
     */
    public static <T extends BaseRequestResult> T createErrorObject(int result, String msg,
            Class<?> cls) {
        BaseRequestResult errorResult = null;
        try {
            // Exceptions thrown by the constructor itself, or a ClassCastException for an
            // unrelated cls, are not caught here.
            errorResult = (BaseRequestResult) cls.newInstance();
            errorResult.result = result;
            errorResult.resultMsg = msg;
            return (T) errorResult;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static <T extends BaseRequestResult> T createErrorObject(int result, Class<?> cls) {
        BaseRequestResult errorResult = null;
        try {
            errorResult = (BaseRequestResult) cls.newInstance();
            errorResult.result = result;
            // Passes an empty message, so ErrorStringProvider always picks error_tips_from_server,
            // formatted with the code.
            errorResult.resultMsg = ErrorStringProvider.getErrorMsg(BaseApp.mContext, result, "");
            return (T) errorResult;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return null;
    }

    public int getResult() {
        return result;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /**
     * Reads the "response" and "sign" fields and checks the signature with RsaCoder.doCheck
     * against a fixed key string. Only then does it Base64-decode the response as UTF-8. Returns
     * null for a null object, a missing field or a failed check.
     */
    public static String parserServerJson(JSONObject object) {
        if (object == null) {
            return null;
        }
        try {

            String str = object.getString("response");

            String sign = object.getString("sign");
            if (RsaCoder.doCheck(str, sign,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDpgSW5VkZ6/xvh+wMXezrOokNdiupuvuMj4RVJy44byWDupl4H37z907A26RVdFzMeyLUQB4rsDIaXdxCODlljWW+/K96uF5MsDtOFUBw7VlOclIjcYTv/YDQEul8JoXoOuy1Yf3b5sbTpTuVTcl97tAuLJ8PoGe2K7N3B1eUQqQIDAQAB")) {
                // base64解码
                return new String(Base64.decode(str, Base64.DEFAULT), "UTF-8");
            }

        } catch (JSONException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        } catch (UnsupportedEncodingException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
        }

        return null;
    }
}

/*
 * Turns raw JSON response text into register and unregister result objects by reading the
 * top-level "code" and "message" fields and, for registration, a nested "data" object. Null or
 * empty input returns null. A JSON error is logged, and the caller gets whatever object was built
 * before the failure.
 */
package com.heytap.ups.model.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 解析结果数据
 */
public class HeyTapUPSResultDataUtils {


    /**
     * 解析注册接口的数据
     */
    public static HeyTapUPSRegisterResult parseStringToRegisterResult(String rawResponseResult) {

        // Callers must handle null both here and when the outer JSON fails to parse, because
        // upsRegisterResult is still null at that point.
        if (TextUtils.isEmpty(rawResponseResult)) {
            return null;
        }

        HeyTapUPSRegisterResult upsRegisterResult = null;
        try {
            JSONObject jsonObject = new JSONObject(rawResponseResult);
            upsRegisterResult = new HeyTapUPSRegisterResult();
            upsRegisterResult.setCode(jsonObject.optInt("code"));
            upsRegisterResult.setMessage(jsonObject.optString("message"));

            // optString gives the JSON text of a nested object, which is parsed again below. A
            // missing "data" key gives an empty string, so the registration ID stays unset.
            String dataStr = jsonObject.optString("data");
            if (!TextUtils.isEmpty(dataStr)) {

                // If this inner text is not valid JSON, the catch still returns the result with
                // code and message set but with no registration ID.
                JSONObject dataJsonObj = new JSONObject(dataStr);
                upsRegisterResult.setUpsRegisterID(dataJsonObj.optString("ups_registrationId"));

            }

        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return upsRegisterResult;

    }


    /**
     * 解析注册取消数据
     */
    public static HeyTapUPSUnRegisterResult parseStringToUnRegisterResult(String rawResponseResult) {

        if (TextUtils.isEmpty(rawResponseResult)) {
            return null;
        }
        HeyTapUPSUnRegisterResult unRegisterResult = null;
        try {
            JSONObject jsonObject = new JSONObject(rawResponseResult);

            unRegisterResult = new HeyTapUPSUnRegisterResult();
            unRegisterResult.setCode(jsonObject.optInt("code"));
            String messageStr = jsonObject.optString("message");
            // Success depends only on the message text, compared ignoring case. For example,
            // "SUCCESS" counts as success whatever the stored code is.
            unRegisterResult.setSuccess("success".equalsIgnoreCase(messageStr));

        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        return unRegisterResult;

    }


}

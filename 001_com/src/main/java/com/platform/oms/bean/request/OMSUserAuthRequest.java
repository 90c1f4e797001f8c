/*
 * Carries the parameters for the user authorization call. The token and the scope are each stored
 * twice, in camelCase and in snake_case fields. When AuthRemoteDataSource.auth or authFromH5
 * serializes the object with Gson, the map therefore carries both key spellings. fromJson goes the
 * other way, reading the snake_case JSON keys into the camelCase fields.
 */
package com.platform.oms.bean.request;

import android.text.TextUtils;

import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class OMSUserAuthRequest {


    private static final String TAG = "OMSUserAuthRequest";
    /**
     * oauth process token by ask auth
     */
    public String processToken;

    /**
     * oauth scope from getuserauth info
     */
    public String approvedScope;

    /**
     * code
     */
    public String responseType;

    public String process_session_id;

    public String approved_scope;

    /**
     * requestTag
     */
    public String requestTag;


    /**
     * Needed by fromJson when the JsonUtil mapping yields null and a blank instance has to be
     * filled by hand.
     */
    public OMSUserAuthRequest() {
    }

    /**
     * 创建构造函数
     */
    public OMSUserAuthRequest(@NotNull String processToken, @NotNull String approvedScope, @NotNull String responseType) {
        this.processToken = processToken;
        this.approvedScope = approvedScope;
        // Copying the same values into the snake_case fields makes the serialized map carry both
        // spellings with equal values.
        this.process_session_id = processToken;
        this.approved_scope = approvedScope;
        this.responseType = responseType;
    }

    /**
     * 创建对象
     */
    public static OMSUserAuthRequest fromJson(String json) {
        // Null or empty input returns null without any parsing.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        OMSUserAuthRequest req = JsonUtil.stringToClass(json, OMSUserAuthRequest.class);
        try {
            JSONObject jsonObject = new JSONObject(json);
            // Falls back to an empty instance so the explicit key reads below still fill it.
            if (req == null) {
                req = new OMSUserAuthRequest();
            }
            // The snake_case keys override the camelCase fields. For example,
            // {"process_session_id":"p1","approved_scope":"s"} gives processToken "p1" and
            // approvedScope "s".
            req.processToken = JsonUtil.getjsonString(jsonObject, "process_session_id");
            req.approvedScope = JsonUtil.getjsonString(jsonObject, "approved_scope");
            req.responseType = JsonUtil.getjsonString(jsonObject, "responseType");
        } catch (JSONException e) {
            UCLogUtil.e(TAG, e);
        }
        return req;
    }

    public static final String getRequestTag(OMSUserAuthRequest request) {
        // Never returns null: a null request or an empty tag both give "".
        return request != null && !TextUtils.isEmpty(request.requestTag) ? request.requestTag : "";
    }

    @NotNull
    @Override
    public String toString() {
        return "OMSUserAuthRequest{" +
                "processToken='" + processToken + '\'' +
                ", approvedScope='" + approvedScope + '\'' +
                ", responseType='" + responseType + '\'' +
                ", requestTag='" + requestTag + '\'' +
                '}';
    }
}

/*
 * Turns server JSON strings into plain values or reply models using org.json. Each parser logs a
 * parse failure and returns a default instead of passing the error on. The upload parser falls
 * back to an empty string, the boolean parser to a FALSE payload, and the count parser to a failed
 * model with zero data and the exception message.
 */
package com.customer.feedback.sdk.parser;

import android.text.TextUtils;

import com.customer.feedback.sdk.model.QuestionNumberModel;
import com.customer.feedback.sdk.model.UnreadCountModel;
import com.customer.feedback.sdk.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析器
 */
public class JsonParser {

    private static final String TAG = "JsonParser";

    /**
     * 获取文件上传后的id
     */
    public static String getFileUploadFid(String json) {

        // Null or empty input skips parsing, and a missing "fid" key makes getString throw, which
        // is caught; both cases return an empty string.
        if (!TextUtils.isEmpty(json)) {
            String fid;
            try {
                JSONObject jsonObj = new JSONObject(json);
                fid = jsonObj.getString("fid");
                return fid;
            } catch (Exception e) {
                LogUtil.e(TAG, "exceptionInfo：" + e);
            }
        }

        return "";
    }

    /**
     * 获取是否有问题
     *
     * @param json String json 数据
     * @return class QuestionNumberModel
     */
    public static QuestionNumberModel getQuestionNumModel(String json) {
        QuestionNumberModel model = new QuestionNumberModel();
        // Null input and any parse failure end with data FALSE, including an empty string or a
        // missing or non-boolean "data"; for example, {"data":true} gives TRUE.
        if (json == null) {
            return whenError(model);
        }
        try {

            JSONObject jsonObject = new JSONObject(json);
            model.data = jsonObject.getBoolean("data");

            return model;
        } catch (JSONException ex) {
            LogUtil.e(TAG, "exceptionInfo：" + ex);
            return whenError(model);
        }
    }

    private static QuestionNumberModel whenError(QuestionNumberModel model) {
        model.data = Boolean.FALSE;
        return model;
    }

    /**
     * 将未读消息数的json转化为Model
     */
    public static UnreadCountModel getUnreadMessageCountModel(String json) {
        UnreadCountModel model = new UnreadCountModel();
        // Null input returns the model as constructed, with success false and data still null,
        // unlike the error path below, which sets 0.
        if (json == null) {
            return model;
        }
        try {
            JSONObject object = new JSONObject(json);
            // The assignment stores the parsed flag and picks the branch; for example,
            // {"success":false,"subMsg":"busy"} gives data 0 and msg busy.
            if (model.success = object.getBoolean("success")) {
                model.data = object.getInt("data");
            } else {
                model.data = 0;
                model.msg = object.getString("subMsg");
            }
            return model;
        } catch (JSONException e) {
            LogUtil.e(TAG, "exceptionInfo：", e);
            model.msg = e.getMessage();
            // Reset because success may already be true when getInt or getString threw after the
            // flag was parsed.
            model.success = false;
            model.data = 0;
            return model;
        }
    }
}

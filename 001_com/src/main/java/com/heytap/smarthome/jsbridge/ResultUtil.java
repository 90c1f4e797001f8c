/*
 * Builds the results that bridge methods return to the H5 page: AsynResultBean objects, which the
 * plugins pass to a CompletionHandler, and JSON strings made with Gson for synchronous calls. The
 * codes used are 1 for success, -1 for failure, 101 for progress and -100 for the string timeout
 * variant. isComplete is false only on the two progress builders and the string timeout builder.
 * The single instance comes from a lazily loaded holder class and caches the plain sync success
 * string when it is built.
 */
package com.heytap.smarthome.jsbridge;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.heytap.smarthome.jsbridge.bean.SynResultBean;

/**
 * H5事件结果处理
 */
public class ResultUtil {


    /**
     * The JVM initializes this holder on the first getInstance call, so the instance is created
     * lazily and only once, even across threads.
     */
    private static class InnerResultUtil {
        public static ResultUtil instance = new ResultUtil();
    }

    public static ResultUtil getInstance() {
        return InnerResultUtil.instance;
    }

    public AsynResultBean getAsynCallCompleteResult() {
        AsynResultBean asynResultBean = new AsynResultBean();
        asynResultBean.setCode(1);

        asynResultBean.setComplete(true);
        return asynResultBean;
    }

    public AsynResultBean getAsynFailedResult(Object data) {
        AsynResultBean asynResultBean = new AsynResultBean();
        // setErrorCode also forces code to -1, so the result has code -1 and error code -1 and
        // carries data unchanged.
        asynResultBean.setErrorCode(-1);//写死的默认为-1
        asynResultBean.setData(data);
        return asynResultBean;
    }

    public AsynResultBean getAsynFailedResultByErrorMsg(String dataStr) {
        AsynResultBean asynResultBean = new AsynResultBean();
        // No error code is set here, so getErrorCode on the result returns 0 while getErrorMsg
        // returns dataStr.
        asynResultBean.setCode(-1);

        asynResultBean.setErrorMsg(dataStr);
        return asynResultBean;
    }

    public AsynResultBean getAsynMatterSuccessResult(String data) {
        AsynResultBean asynResultBean = new AsynResultBean();
        asynResultBean.setComplete(true);
        asynResultBean.setCode(1);
        JsonParser jsonParser = new JsonParser();
        // A string holding a JSON object, such as {"a":1}, is stored as a JsonObject. Malformed
        // text, or a JSON array or primitive, makes parse or getAsJsonObject throw, and the raw
        // string is stored instead.
        try {
            JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();
            asynResultBean.setData(jsonObject);
        } catch (Exception e) {
            LogUtil.d("getAsynProgressResult", e.getMessage());
            asynResultBean.setData(data);
        }
        return asynResultBean;
    }

    public AsynResultBean getAsynProgressResult(Object data) {
        AsynResultBean asynResultBean = new AsynResultBean();
        asynResultBean.setComplete(false);
        asynResultBean.setCode(101);//写死的
        asynResultBean.setData(data);
        return asynResultBean;
    }

    public AsynResultBean getAsynSuccessResult(Object data) {
        AsynResultBean asynResultBean = new AsynResultBean();
        asynResultBean.setCode(1);
        asynResultBean.setData(data);
        return asynResultBean;
    }

    public AsynResultBean getAsynTimeOutResult() {
        AsynResultBean asynResultBean = new AsynResultBean();
        asynResultBean.setComplete(true);
        asynResultBean.setCode(1);
        // A timeout is reported as a finished success whose data is the boolean false, not as a
        // failure.
        asynResultBean.setData(false);//写死的
        return asynResultBean;
    }

    private String synResultString;

    /**
     * Runs once through the holder; the success string with no data never changes, so it is
     * serialized here and reused.
     */
    private ResultUtil() {
        SynResultBean synResultBean = new SynResultBean();
        synResultBean.setCode(1);
        synResultString = new Gson().toJson(synResultBean);
    }

    public String getSyncSuccessResult() {
        return synResultString;
    }

    public String getSyncSuccessResult(Object data) {
        SynResultBean synResultBean = new SynResultBean();
        synResultBean.setCode(1);
        synResultBean.setData(data);
        return new Gson().toJson(synResultBean);
    }

    public String getSyncFailedResult(String msg) {
        SynResultBean synResultBean = new SynResultBean();
        synResultBean.setCode(-1);
        synResultBean.setMsg(msg);
        return new Gson().toJson(synResultBean);
    }

    /**
     * setErrorCode also sets code to -1, so any errorCode passed in, including 0, still produces a
     * failure bean with code -1.
     */
    public AsynResultBean getAsynFailedResult(int errorCode, String errorMsg) {
        AsynResultBean asynResultBean = new AsynResultBean();
        asynResultBean.setErrorCode(errorCode);
        asynResultBean.setErrorMsg(errorMsg);
        return asynResultBean;
    }

    /**
     * Parses like getAsynMatterSuccessResult: a JSON-object string becomes a JsonObject and
     * anything else stays the raw string, but the result is marked incomplete with code 101.
     */
    public AsynResultBean getAsynProgressResult(String data) {
        AsynResultBean asynResultBean = new AsynResultBean();
        asynResultBean.setComplete(false);
        asynResultBean.setCode(101);//写死的
        JsonParser jsonParser = new JsonParser();
        try {
            JsonObject jsonObject = jsonParser.parse(data).getAsJsonObject();
            asynResultBean.setData(jsonObject);
        } catch (Exception e) {
            LogUtil.d("getAsynProgressResult", e.getMessage());
            asynResultBean.setData(data);
        }
        return asynResultBean;
    }

    public AsynResultBean getAsynTimeOutResult(String data) {
        AsynResultBean asynResultBean = new AsynResultBean();
        asynResultBean.setComplete(false);
        // Unlike the no-argument getAsynTimeOutResult, this one reports code -100, leaves
        // isComplete false and carries data.
        asynResultBean.setCode(-100);//写死的
        asynResultBean.setData(data);
        return asynResultBean;
    }
}

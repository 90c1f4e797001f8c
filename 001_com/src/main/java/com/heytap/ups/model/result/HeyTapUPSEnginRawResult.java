/*
 * Holds the HTTP status code and the raw response text of one network request as plain settable
 * data, with no checks in its setters.
 */
package com.heytap.ups.model.result;

/**
 * @description 网络请求的结果
 */
public class HeyTapUPSEnginRawResult {


    private int statusCode;
    private String rawResponseResult;


    public String getRawResponseResult() {
        return rawResponseResult;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setRawResponseResult(String rawResponseResult) {
        this.rawResponseResult = rawResponseResult;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}

/*
 * Builds feedback page URLs and REST endpoint URLs by appending fixed paths to two base addresses
 * held in static fields. Page getters use the server base and endpoint getters use the REST base.
 * Both bases are null until setServerUrl runs, which FbEventReceiver does from broadcast extras.
 * Before that, Java string concatenation yields paths prefixed with the text null.
 */
package com.customer.feedback.sdk.provider;

import android.text.TextUtils;

/**
 * 提供反馈页面及接口的URL
 */
public class UrlProvider {

    private static String SERVER_URL;
    private static String REST_URL;
    /**
     * 问题列表浮层
     */
    public static String FEEDBACK_URL        = "/feedback?homeNull=true";
    // 问题列表地址
    private static String QUESTION_LIST_URL  = "/myFeedback?isFromNotification=true";
    /**
     * ID_NUMBER is a placeholder that getDetailUrl replaces with the question id.
     */
    private static String QUESTION_DETAIL_URL= "/detail?detailId=ID_NUMBER&from=2&isFromNotification=true";

    // 是否有问题获得
    private static String QUESTION_NUMBER_URL     = "/feedback-app/faqcateType/checkFaqCateAndHotFaq";
    // 未读数获取
    private static String UNREAD_COUNT            = "/feedback-app/feedback/queryNoReadCountNew";
    // 申请通知
    private static String REQUEST_NOTIFICATION_URL= "/feedback-app/feedback/querynoreadreplycount";
    // 上传日志,获取cdn地址
    private static String LOG_INFO_URL            = "/feedback-app/ocs/putobjectapp";

    // 【首页】-------------------------------------------------------------------------------------------------

    /**
     * 获取 Index 页面地址
     */
    public static String getIndexUrl() {
        // Returns the server base unchanged, which is null if setServerUrl has not run.
        return SERVER_URL;
    }

    /**
     * 获取 Feedback 页面地址
     */
    public static String getFeedbackUrl() {
        return SERVER_URL + FEEDBACK_URL;
    }

    // 【列表页】-----------------------------------------------------------------------------------------------

    /**
     * 获取追踪问题列表Url
     */
    public static String getQuestionListUrl() {
        return SERVER_URL + QUESTION_LIST_URL;
    }

    /**
     * 获取详情页面Url
     *
     * @param questionId 问题id
     */
    public static String getDetailUrl(String questionId) {
        // Replaces every ID_NUMBER occurrence; for id 42 the result is the server base plus
        // /detail?detailId=42&from=2&isFromNotification=true, and a null id makes String.replace
        // throw NullPointerException.
        return SERVER_URL + QUESTION_DETAIL_URL.replace("ID_NUMBER", questionId);
    }

    // 【app】------------------------------------------------------------------------------------------------

    /**
     * 是否浮层有问题获得
     */
    public static String getQuestionNumberUrl() {
        return REST_URL + QUESTION_NUMBER_URL;
    }

    /**
     * 获取消息数目
     */
    public static String getUnreadCountUrl() {
        return REST_URL + UNREAD_COUNT;
    }

    /**
     * 申请通知
     */
    public static String getRequestNotificationUrl() {
        return REST_URL + REQUEST_NOTIFICATION_URL;
    }

    /**
     * 获取上传日志的cdn地址
     */
    public static String getLogInfoUrl() {
        return REST_URL + LOG_INFO_URL;
    }


    // 【目标页面】------------------------------------------------------------------------------------------------
    public static String getTargetPageUrl(String targetPage) {
        // Null or empty targets fall back to the feedback overlay path; any other value is
        // appended as-is, with no separator added.
        if (TextUtils.isEmpty(targetPage)) {
            targetPage = FEEDBACK_URL;
        }
        return SERVER_URL + targetPage;
    }

    // get方法------------------------------------------------------------------------------------------------

    public static String getRestUrl() {
        return REST_URL;
    }

    /**
     * 设置服务地址
     *
     * @param serverUrl server url
     * @param restUrl   rest url
     */
    public static void setServerUrl(String serverUrl, String restUrl) {
        // Both bases are replaced together, so passing null for either one clears it.
        SERVER_URL = serverUrl;
        REST_URL = restUrl;
    }
}

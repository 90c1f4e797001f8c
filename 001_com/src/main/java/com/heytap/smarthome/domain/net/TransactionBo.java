/*
 * Holds the settings for one HTTP transaction: path, GET parameters, body, method, login and token
 * needs, and the cache and priority flags. Instances are created through the nested Builder and
 * can be changed later through setters. getUrl joins the path, via UrlConfig, with the version
 * handling chosen by isCustomUrlVersion and appends the GET map when one is set. The map and body
 * are stored as references handed in, never copied.
 */
package com.heytap.smarthome.domain.net;

import com.heytap.iot.smarthome.server.service.bo.BaseNetRequest;
import com.heytap.smarthome.network.application.util.UrlConfig;

import java.util.Map;

public class TransactionBo {

    /**
     * The method is stored as the boolean isPostRequestType; these constants give it as an int, 0
     * for GET and 1 for POST.
     */
    public static final int HTTP_REQUEST_TYPE_GET = 0;
    public static final int HTTP_REQUEST_TYPE_POST = 1;


    private boolean isFirstCache;//首先缓存数据
    private boolean isFirstNet;//是否先走网络
    private boolean priorityHigh;//是否提权
    private boolean isCustomUrlVersion;//版本号是否自定义
    private boolean isNeedCache;//缓存
    private Map<String, String> getMap = null;//get请求参数，可为空
    private String httpUrl;//请求地址
    private BaseNetRequest requestBody;//请求体
    private boolean isPostRequestType;//请求方式，true -post,false-get
    private boolean isNeedLogin;//是否需要登录
    private boolean isNeedToken;//是否需要token


    public Map<String, String> getGetMap() {
        return getMap;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    /** The full url: the path on the API host, with the get parameters (as BaseHttpTransaction builds it). */
    public String getUrl() {
        // isCustomUrlVersion is passed on to UrlConfig.getHttpUrl. When getMap is null, the URL is
        // returned without query parameters.
        String url = UrlConfig.getHttpUrl(httpUrl, isCustomUrlVersion);
        return getMap != null ? UrlConfig.generateUrl(url, getMap) : url;
    }

    public BaseNetRequest getRequestBody() {
        return requestBody;
    }

    public boolean isCustomUrlVersion() {
        return isCustomUrlVersion;
    }

    public boolean isFirstCache() {
        return isFirstCache;
    }

    public boolean isFirstNet() {
        return isFirstNet;
    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public boolean isNeedToken() {
        return isNeedToken;
    }

    public boolean isPostRequestType() {
        return isPostRequestType;
    }

    public boolean isPriorityHigh() {
        return priorityHigh;
    }


    public void setCustomUrlVersion(boolean customUrlVersion) {
        isCustomUrlVersion = customUrlVersion;
    }

    public void setFirstCache(boolean firstCache) {
        isFirstCache = firstCache;
    }

    public void setFirstNet(boolean firstNet) {
        isFirstNet = firstNet;
    }

    public void setGetMap(Map<String, String> getMap) {
        this.getMap = getMap;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setNeedCache(boolean needCache) {
        isNeedCache = needCache;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public void setNeedToken(boolean needToken) {
        isNeedToken = needToken;
    }

    public void setPostRequestType(boolean postRequestType) {
        isPostRequestType = postRequestType;
    }

    public void setPriorityHigh(boolean priorityHigh) {
        this.priorityHigh = priorityHigh;
    }

    public void setRequestBody(BaseNetRequest requestBody) {
        this.requestBody = requestBody;
    }

    /**
     * Leaves out the cache, first-cache, first-net and priority flags.
     */
    @Override
    public String toString() {
        return "TransactionBo{" +
                "requestBody=" + requestBody +
                ", getMap=" + getMap +
                ", httpUrl='" + httpUrl + '\'' +
                ", isPostRequestType=" + isPostRequestType +
                ", isNeedLogin=" + isNeedLogin +
                ", isNeedToken=" + isNeedToken +
                ", isCustomUrlVersion=" + isCustomUrlVersion +
                '}';
    }


    /**
     * Reachable only through Builder.build. It copies all eleven builder fields, sharing the map
     * and body references with the builder.
     */
    private TransactionBo(Builder builder) {
        getMap = builder.getMap;
        httpUrl = builder.httpUrl;
        isPostRequestType = builder.isPostRequestType;
        isNeedLogin = builder.isNeedLogin;
        isNeedToken = builder.isNeedToken;
        requestBody = builder.requestBody;
        isCustomUrlVersion = builder.isCustomUrlVersion;
        isNeedCache = builder.isNeedCache;
        isFirstCache = builder.isFirstCache;
        isFirstNet = builder.isFirstNet;
        priorityHigh = builder.priorityHigh;
    }

    /**
     * Every flag defaults to false, and the map, URL and body default to null. A builder given
     * only url(...) therefore yields a GET with no cache, login or token.
     */
    public static class Builder {
        private Map<String, String> getMap = null;
        private boolean isNeedCache;//缓存
        private boolean priorityHigh;//是否提权
        private boolean isFirstCache;//首先缓存数据
        private boolean isCustomUrlVersion;//版本号是否自定义
        private String httpUrl;
        private boolean isPostRequestType;//请求方式，true -post,false-get
        private boolean isNeedLogin;
        private boolean isNeedToken;//是否需要token
        private BaseNetRequest requestBody;//请求体
        private boolean isFirstNet;//是否先走网路


        /**
         * Each call creates a new TransactionBo from the builder's current values. Objects built
         * from one builder share its map and body references.
         */
        public TransactionBo build() {
            return new TransactionBo(this);
        }

        /**
         * A null map, which is the default, makes getUrl skip adding query parameters.
         */
        public Builder getMap(Map<String, String> getMap) {
            this.getMap = getMap;
            return this;
        }

        /**
         * Controls how UrlConfig.getHttpUrl treats the version part of the URL when getUrl is
         * called.
         */
        public Builder isCustomUrlVersion(boolean customUrlVersion) {
            isCustomUrlVersion = customUrlVersion;
            return this;
        }

        public Builder isFirstCache(boolean firstCache) {
            isFirstCache = firstCache;
            return this;
        }

        public Builder isFirstNet(boolean firstNet) {
            isFirstNet = firstNet;
            return this;
        }


        public Builder isNeedCache(boolean needCache) {
            this.isNeedCache = needCache;
            return this;
        }


        public Builder isNeedLogin(boolean needLogin) {
            isNeedLogin = needLogin;
            return this;
        }

        public Builder isNeedToken(boolean needToken) {
            isNeedToken = needToken;
            return this;
        }

        /**
         * True sends the request as POST with requestBody, false as GET with getMap.
         */
        public Builder isPostRequestType(boolean postRequestType) {
            isPostRequestType = postRequestType;
            return this;
        }

        /**
         * Sets priorityHigh, which isPriorityHigh later reads.
         */
        public Builder isProrityHigh(boolean high) {
            this.priorityHigh = high;
            return this;
        }

        public Builder requestBody(BaseNetRequest val) {
            requestBody = val;
            return this;
        }

        /**
         * Sets httpUrl, the value getUrl later passes to UrlConfig.getHttpUrl.
         */
        public Builder url(String val) {
            httpUrl = val;
            return this;
        }


    }
}

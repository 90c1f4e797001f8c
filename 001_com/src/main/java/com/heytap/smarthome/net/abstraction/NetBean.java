/*
 * Describes one HTTP request: URL, query map, POST body, flags for login, token, network and cache
 * needs, extra data, and the class that the response should become. Instances are made through the
 * nested Builder, which fills the private constructor. The setters let a built bean be changed
 * afterwards, for example by code that rewrites the URL or the parameters before sending. The bean
 * holds no logic and does no checks, so a missing URL or class token is not caught here.
 */
package com.heytap.smarthome.net.abstraction;

import java.util.HashMap;
import java.util.Map;

public class NetBean<T> {

    /**
     * 请求参数bean，POST请求参数
     */
    private Object requestBody;
    /**
     * Key-value string pairs, null unless the builder or setter supplies a map.
     */
    private Map<String, String> getMap = null;
    private String httpUrl;
    /**
     * False unless set, so a bean built without isPostRequestType(true) is treated as not being a
     * POST request.
     */
    private boolean isPostRequestType;
    private boolean isNeedLogin;
    private boolean isNeedToken;
    private boolean isNeedNet;
    private boolean isNeedCache;
    /**
     * Extra data carried beside the request, as a JSON string and as a map; this class never reads
     * them.
     */
    private String expandJson;
    private HashMap<Object, Object> expandMap;
    /**
     * A runtime class token for T, needed because the generic type is erased and cannot be
     * recovered from the bean itself.
     */
    private Class<T> tClass;

    /**
     * Copies each builder field one by one; the maps and the body are shared by reference, so
     * changing them later through the builder's objects also shows in this bean.
     */
    private NetBean(Builder<T> builder) {
        getMap = builder.getMap;
        httpUrl = builder.httpUrl;
        isPostRequestType = builder.isPostRequestType;
        isNeedLogin = builder.isNeedLogin;
        isNeedToken = builder.isNeedToken;
        requestBody = builder.requestBody;
        isNeedCache = builder.isNeedCache;
        isNeedNet = builder.isNeedNet;
        expandJson = builder.expandJson;
        expandMap = builder.expandMap;
        tClass = builder.tClass;
    }

    public String getExpandJson() {
        return expandJson;
    }

    public HashMap<Object, Object> getExpandMap() {
        return expandMap;
    }

    public Map<String, String> getGetMap() {
        return getMap;
    }

    public String getHttpUrl() {
        return httpUrl;
    }

    public Object getRequestBody() {
        return requestBody;
    }

    public Class<T> getTClass() {
        return tClass;
    }

    public boolean isNeedCache() {
        return isNeedCache;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public boolean isNeedNet() {
        return isNeedNet;
    }

    public boolean isNeedToken() {
        return isNeedToken;
    }

    public boolean isPostRequestType() {
        return isPostRequestType;
    }

    public void setExpandJson(String expandJson) {
        this.expandJson = expandJson;
    }

    public void setExpandMap(HashMap<Object, Object> expandMap) {
        this.expandMap = expandMap;
    }

    public void setGetMap(Map<String, String> getMap) {
        this.getMap = getMap;
    }

    public void setHttpUrl(String httpUrl) {
        this.httpUrl = httpUrl;
    }

    public void setNeedCache(boolean isNeed) {
        isNeedCache = isNeed;
    }

    public void setNeedLogin(boolean isNeed) {
        isNeedLogin = isNeed;
    }

    public void setNeedNet(boolean isNeedNet) {
        this.isNeedNet = isNeedNet;
    }

    public void setNeedToken(boolean isNeed) {
        isNeedToken = isNeed;
    }

    public void setPostRequestType(boolean isPostRequestType) {
        this.isPostRequestType = isPostRequestType;
    }

    public void setRequestBody(Object requestBody) {
        this.requestBody = requestBody;
    }

    public void setTClass(Class<T> tClass) {
        this.tClass = tClass;
    }

    /**
     * Lists every field, using the body's and the maps' own toString, which may be long for large
     * bodies.
     */
    @Override
    public String toString() {
        return "NetBean{" +
                "requestBody=" + requestBody +
                ", getMap=" + getMap +
                ", httpUrl='" + httpUrl + '\'' +
                ", isPostRequestType=" + isPostRequestType +
                ", isNeedLogin=" + isNeedLogin +
                ", isNeedToken=" + isNeedToken +
                ", isNeedCache=" + isNeedCache +
                ", isNeedNet=" + isNeedNet +
                ", expandJson=" + expandJson +
                ", expandMap=" + expandMap +
                ", tClass=" + tClass +
                '}';
    }

    /**
     * Fluent builder: each setter returns the same builder, so calls can be chained and ended with
     * build.
     */
    public static class Builder<T> {
        private Object requestBody;
        private Map<String, String> getMap = null;
        private String httpUrl;
        private boolean isPostRequestType;
        private boolean isNeedLogin;
        private boolean isNeedToken;
        /**
         * The only flag with a true default, so a request needs the network unless
         * isNeedNet(false) is called; the other flags default to false.
         */
        private boolean isNeedNet = true;
        private boolean isNeedCache;
        private String expandJson;
        private HashMap<Object, Object> expandMap;
        private Class<T> tClass;

        /**
         * Each call makes a new bean from the builder's current values, so one builder can make
         * several beans that share the same map and body objects.
         */
        public NetBean<T> build() {
            return new NetBean<T>(this);
        }

        public Builder<T> expandJson(String expandJson) {
            this.expandJson = expandJson;
            return this;
        }

        public Builder<T> expandMap(HashMap<Object, Object> expandMap) {
            this.expandMap = expandMap;
            return this;
        }

        public Builder<T> getMap(Map<String, String> getMap) {
            this.getMap = getMap;
            return this;
        }

        public Builder<T> isNeedCache(boolean isNeed) {
            isNeedCache = isNeed;
            return this;
        }

        public Builder<T> isNeedLogin(boolean isNeed) {
            isNeedLogin = isNeed;
            return this;
        }

        public Builder<T> isNeedNet(boolean isNeed) {
            isNeedNet = isNeed;
            return this;
        }

        public Builder<T> isNeedToken(boolean isNeed) {
            isNeedToken = isNeed;
            return this;
        }

        public Builder<T> isPostRequestType(boolean isPostRequestType) {
            this.isPostRequestType = isPostRequestType;
            return this;
        }

        public Builder<T> requestBody(Object requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        /**
         * Fixing the type parameter here ties the builder's T to the response class, for example
         * Builder<Foo> takes only Foo.class.
         */
        public Builder<T> tClass(Class<T> tClass) {
            this.tClass = tClass;
            return this;
        }

        /**
         * Stored as httpUrl; this is the only way the builder sets the URL.
         */
        public Builder<T> url(String httpUrl) {
            this.httpUrl = httpUrl;
            return this;
        }
    }

}

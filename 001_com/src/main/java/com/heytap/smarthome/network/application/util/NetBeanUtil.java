/*
 * Builds NetBean request descriptions and stores or reads extra values in their expand JSON string
 * and expand map. The GET helpers pass a query map and the POST helpers pass a body. Both fix
 * whether login, a token and caching are needed, and the shorter overloads fall through to the
 * longer ones with preset flags. The getters return an empty string for any missing bean, key,
 * container or value instead of null.
 */
package com.heytap.smarthome.network.application.util;

import androidx.annotation.NonNull;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.net.abstraction.NetBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class NetBeanUtil {
    public static final String TAG = "NetBeanUtil";

    /**
     * Key under which a custom URL host can be stored in a bean's expand data.
     */
    public static String NET_BEAN_EXPAND_KEY_CUSTOM_URL_HOST = "expand_key_custom_url_host";

    public static String NET_BEAN_EXPAND_KEY_CUSTOM_URL_VERSION = "expand_key_custom_url_version";

    /**
     * Key and value pair that marks a bean as sent without a duid.
     */
    public static String NET_BEAN_EXPAND_KEY_NO_DUID = "expand_key_no_duid";
    public static String NET_BEAN_EXPAND_VALUE_NO_DUID = "expand_value_no_duid_true";

    /**
     * Parses the bean's expand JSON, adds or overwrites the key, then writes it back. For example,
     * {"a":"1"} with key "b" and value "2" becomes {"a":"1","b":"2"}. A null bean is replaced by
     * an empty one, and an empty key leaves the bean unchanged.
     */
    public static <T> NetBean<T> addExpandJson(NetBean<T> netBean, String key, String value) {
        if (null == netBean) {
            netBean = new NetBean.Builder<T>().build();
        }

        if (StringUtil.isNullOrEmpty(key)) {
            return netBean;
        }

        try {
            JSONObject jsonObject;
            if (StringUtil.isNullOrEmpty(netBean.getExpandJson())) {
                jsonObject = new JSONObject();
            } else {
                jsonObject = new JSONObject(netBean.getExpandJson());
            }
            // With org.json, putting a null value removes the key instead of storing it.
            jsonObject.put(key, value);
            netBean.setExpandJson(jsonObject.toString());
        } catch (Throwable e) {
            LogUtil.e(TAG, "addExpandJson Throwable:" + e.getMessage());
        }

        return netBean;
    }

    /**
     * A null key or value leaves the map untouched; the HashMap is created lazily on first insert.
     */
    public static <T> NetBean<T> addValueToExpandMap(NetBean<T> netBean, Object key, Object value) {
        if (null == netBean) {
            netBean = new NetBean.Builder<T>().build();
        }

        if (null == key || null == value) {
            return netBean;
        }

        if (null == netBean.getExpandMap()) {
            netBean.setExpandMap(new HashMap<Object, Object>());
        }
        netBean.getExpandMap().put(key, value);

        return netBean;
    }

    /**
     * Body beans are POST requests that never use the cache. This overload needs neither login nor
     * a token.
     */
    public static <T> NetBean<T> getBodyNetBean(String url, Object body, @NonNull Class<T> tClass) {
        return getBodyNetBean(url, false, body, tClass);
    }

    public static <T> NetBean<T> getBodyNetBean(String url, boolean isNeedLogin, Object body, @NonNull Class<T> tClass) {
        return getBodyNetBean(url, isNeedLogin, false, body, tClass);
    }

    /**
     * Needs both login and a token.
     */
    public static <T> NetBean<T> getBodyNetBeanLogin(String url, Object body, @NonNull Class<T> tClass) {
        return getBodyNetBean(url, true, true, body, tClass);
    }

    /**
     * @param isNeedLogin true-登录态才能调用；false-未登录也能调用
     */
    public static <T> NetBean<T> getBodyNetBean(String url, boolean isNeedLogin, boolean isNeedToken, Object body, @NonNull Class<T> tClass) {
        return new NetBean.Builder<T>().url(url).isNeedLogin(isNeedLogin).isNeedToken(isNeedToken).isNeedCache(false).isPostRequestType(true).requestBody(body).tClass(tClass).build();
    }

    /**
     * Map beans are GET requests with the map as query parameters. This overload needs neither
     * login nor a token.
     */
    public static <T> NetBean<T> getMapNetBean(String url, Map<String, String> map, @NonNull Class<T> tClass) {
        return getMapNetBean(url, false, map, tClass);
    }

    public static <T> NetBean<T> getMapNetBean(String url, boolean isNeedLogin, Map<String, String> map, @NonNull Class<T> tClass) {
        return getMapNetBean(url, isNeedLogin, false, map, tClass);
    }

    /**
     * Needs login and a token, without caching.
     */
    public static <T> NetBean<T> getMapNetBeanLogin(String url, Map<String, String> map, @NonNull Class<T> tClass) {
        return getMapNetBean(url, true, true, map, tClass);
    }

    /**
     * The six-argument overload takes isNeedToken, then isNeedLogin, then isNeedCache, so all
     * three are true here.
     */
    public static <T> NetBean<T> getMapNetBeanLoginWithCache(String url, Map<String, String> map, @NonNull Class<T> tClass) {
        return getMapNetBean(url, true, true, true, map, tClass);
    }

    /**
     * With the six-argument order, the flags give token true, login false and cache false.
     */
    public static <T> NetBean<T> getMapNetBeanNoLoginCustomUrl(String url, Map<String, String> map, @NonNull Class<T> tClass) {
        // isNeedLogin:false isNeedToken:true
        return getMapNetBean(url, true, false, false, map, tClass);
    }

    /**
     * @param isNeedLogin true-登录态才能调用；false-未登录也能调用
     */
    public static <T> NetBean<T> getMapNetBean(String url, boolean isNeedLogin, boolean isNeedToken, Map<String, String> map, @NonNull Class<T> tClass) {
        return new NetBean.Builder<T>().url(url).isNeedLogin(isNeedLogin).isNeedToken(isNeedToken).isNeedCache(false).isPostRequestType(false).getMap(map).tClass(tClass).build();
    }

    /**
     * @param isNeedLogin true-登录态才能调用；false-未登录也能调用
     */
    public static <T> NetBean<T> getMapNetBean(String url, boolean isNeedToken, boolean isNeedLogin, boolean isNeedCache, Map<String, String> map, @NonNull Class<T> tClass) {
        // Unlike the five-argument form, this takes the token flag first and the login flag
        // second.
        return new NetBean.Builder<T>().url(url).isNeedLogin(isNeedLogin).isNeedToken(isNeedToken).isNeedCache(isNeedCache).isPostRequestType(false).getMap(map).tClass(tClass).build();
    }

    /**
     * The value returned may be any object type, and an empty string stands for every miss, so a
     * stored "" cannot be told apart from a missing key.
     */
    public static Object getValueFromExpandMap(NetBean netBean, Object key) {
        if (null == netBean) {
            LogUtil.e(TAG, "getValueFromExpandMap netBean is null ERROR !!!");
            return "";
        }

        if (null == key) {
            LogUtil.e(TAG, "getValueFromExpandMap key is null ERROR !!!");
            return "";
        }

        if (null == netBean.getExpandMap()) {
            LogUtil.w(TAG, "getValueFromExpandMap netBean.getExpandMap is null WARNING !!!");
            return "";
        }

        // containsKey lets a key stored with a null value be returned as null rather than "".
        if (netBean.getExpandMap().containsKey(key)) {
            return netBean.getExpandMap().get(key);
        } else {
            LogUtil.w(TAG, "getValueFromExpandMap getExpandMap don't has key !!!");
            return "";
        }
    }

    /**
     * Returns the value in string form because getString coerces non-string JSON values. A missing
     * bean, key, JSON text or entry, or unparseable JSON, yields "".
     */
    public static String getExpandJsonValue(NetBean netBean, String key) {
        if (null == netBean) {
            LogUtil.e(TAG, "getExpandJsonValue netBean is null ERROR !!!");

            return "";
        }

        if (StringUtil.isNullOrEmpty(key)) {
            LogUtil.e(TAG, "getExpandJsonValue key is null ERROR !!!");
            return "";
        }

        if (StringUtil.isNullOrEmpty(netBean.getExpandJson())) {
            LogUtil.e(TAG, "getExpandJsonValue netBean.expandJson is null ERROR !!!");
            return "";
        }

        try {
            JSONObject jsonObject = new JSONObject(netBean.getExpandJson());
            if (jsonObject.has(key)) {
                return jsonObject.getString(key);
            } else {
                LogUtil.e(TAG, "getExpandJsonValue netBean.expandJson don't has key" + key + " ERROR !!!");
                return "";
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getExpandJsonValue Throwable:" + e.getMessage());
            LogUtil.e(TAG, "getExpandJsonValue unknown ERROR !!!");
            return "";
        }
    }
}

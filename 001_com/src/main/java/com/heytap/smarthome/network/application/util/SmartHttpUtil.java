/*
 * Helpers around the shared OkHttp client from HttpsManager and its response cache. UrlConfig
 * turns a NetBean into its final URL, and the cache is checked for a GET request to that URL. A
 * found entry can then be evicted. A nested RxJava Function maps a raw ResponseBody to an object
 * of a given class by parsing the body as JSON with Gson.
 */
package com.heytap.smarthome.network.application.util;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.net.abstraction.NetBean;
import com.heytap.smarthome.network.application.util.HttpsManager;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

public class SmartHttpUtil {

    private static final String TAG = "SmartHttpUtil.";

    public static boolean isHasOkHttpCache(NetBean netBean) {
        String url = UrlConfig.getFinalUrlByNetBean(netBean);
        return isHasOkHttpCache(url);
    }
    public static void removeOkHttpCache(NetBean netBean) {
        String url = UrlConfig.getFinalUrlByNetBean(netBean);
        removeOkHttpCache(url);
    }
    /**
     * Request.Builder.url throws IllegalArgumentException for a string that is not an http or
     * https URL, so an empty URL from getFinalUrlByNetBean fails here.
     */
    public static boolean isHasOkHttpCache(String url) {
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        // Cache.get 方法不可直接访问，通过反射调用
        Cache cache = HttpsManager.getInstance().getClient().cache();
        Response getCache = (Response) ReflectHelp.invoke(cache, "get",
                new Class[]{Request.class}, new Object[]{request});
        if(getCache != null){
            LogUtil.v(TAG, "hasOkhttpCache-true,url="+url);
            // A found entry holds an open cache snapshot, and closing it frees that snapshot
            // before the yes/no answer is returned.
            Util.closeQuietly(getCache);
            return true;
        }
        LogUtil.v(TAG, "hasOkhttpCache-false,url="+url);
        return false;
    }
    public static void removeOkHttpCache(String url) {
        if(!isHasOkHttpCache(url)) return;
        LogUtil.v(TAG, "removeOkhttpCache-true,url="+url);
        Request.Builder builder = new Request.Builder();
        Request request = builder.url(url).build();
        Cache cache = HttpsManager.getInstance().getClient().cache();
        try {
            // stock okhttp keeps Cache.remove(Request) package-private: drop the entry through the url iterator
            for (java.util.Iterator<String> urls = cache.urls(); urls.hasNext(); ) {
                // The request's url is OkHttp's normalized form, so the match is made against that
                // and not the raw string passed in. Removing through this iterator evicts the
                // entry from the cache.
                if (urls.next().equals(request.url().toString())) {
                    urls.remove();
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static class MapResponseFromJsonFunction<T> implements Function<ResponseBody, T> {

        private Class<T> tClass;

        public MapResponseFromJsonFunction(Class<T> tClass) {
            this.tClass = tClass;
        }

        @Override
        public T apply(@NonNull ResponseBody responseBody) throws Exception {
            // string() reads the whole body and closes it, so the body cannot be read a second
            // time after this function.
            String responseBodyString = responseBody.string();
            LogUtil.d(TAG, "HomeSimpleResponse responseBodyString:"+responseBodyString);
            Gson gson = new Gson();
            T t = gson.fromJson(responseBodyString, tClass);
            LogUtil.d(TAG, "HomeSimpleResponse T:"+t);
            return t;
        }

    }

}

/*
 * Parses a URL string once into a Uri, which answers host, path and port, and a UrlQuerySanitizer,
 * which answers query parameters. A null or empty string leaves both unset, so each getter then
 * returns a neutral value: an empty string, -1, false or an empty list.
 */
package com.platform.usercenter.uws.data.custom;

import android.net.Uri;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UwsUrlWrapper {

    private UrlQuerySanitizer mQuerySanitizer;

    private Uri mUri;

    private UwsUrlWrapper(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mQuerySanitizer = new UrlQuerySanitizer(url);
        mUri = Uri.parse(url);
    }

    public static UwsUrlWrapper parse(String urlString) {
        return new UwsUrlWrapper(urlString);
    }

    public String getHost() {
        if (mUri != null) {
            return mUri.getHost();
        }
        return "";
    }

    public String getPath() {
        if (mUri != null) {
            return mUri.getPath();
        }
        return "";
    }

    /**
     * Uri.getPort also returns -1 when the URL names no port, so -1 covers both that case and a
     * missing URL.
     */
    public int getPort(){
        if (mUri != null) {
            return mUri.getPort();
        }
        return -1;
    }

    public String getQueryParameter(String key) {
        if (mQuerySanitizer != null) {
            return mQuerySanitizer.getValue(key);
        }
        return "";
    }

    public boolean hasParameter(String key) {
        if (mQuerySanitizer != null) {
            return mQuerySanitizer.hasParameter(key);
        }
        return false;
    }

    /**
     * Copies each non-null pair the sanitizer reports into a UrlParam object, keeping the list's
     * order.
     */
    public List<UrlParam> getQueryParameters() {
        if (mQuerySanitizer != null) {
            List<UrlQuerySanitizer.ParameterValuePair> paramList = mQuerySanitizer.getParameterList();
            if (paramList != null) {
                List<UrlParam> list = new ArrayList<>(paramList.size());
                for (int i = 0; i < paramList.size(); ++i) {
                    UrlQuerySanitizer.ParameterValuePair param = paramList.get(i);
                    if (param != null) {
                        list.add(new UrlParam(param.mParameter, param.mValue));
                    }
                }
                return list;
            }
        }
        return new ArrayList<>(0);
    }

    /**
     * Plain holder for one query key and its value, with public mutable fields.
     */
    public static class UrlParam {
        public String key;
        public String value;

        public UrlParam(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}

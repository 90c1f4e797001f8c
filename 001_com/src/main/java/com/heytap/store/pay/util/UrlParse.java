/*
 * Pulls query parameters out of URL strings and android Uri objects, returning an empty map, an
 * empty string or 0 in place of most failures. The String-based methods go through toUrl, which
 * swaps the scheme before :// for http so java.net.URL accepts custom schemes. The Uri-based
 * methods call Uri.getQueryParameter directly.
 */
package com.heytap.store.pay.util;

import android.net.Uri;

import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlParse {

    public static Map<String, String> parseQuery(String url) {

        Map<String, String> ret = new LinkedHashMap<String, String>();
        URL u = toUrl(url);
        if (u == null) {
            return ret;
        }

        try {
            String query = u.getQuery();

            if (query == null) {
                return ret;
            }

            final String split = "&";

            if (query.contains("url=")) {
                int pos = query.indexOf("url=");
                // everything after "url=" is taken as the url value
                ret.put("url", URLDecoder.decode(query.substring(pos + 4), "UTF-8"));
                query = query.substring(0, pos);
            }

            if (query.length() > 0) {
                String[] pairs = query.split(split);
                for (String pair : pairs) {
                    int pos = pair.indexOf("=");
                    // Pairs with an empty key or an empty value are dropped, so =v, k= and a bare
                    // k add nothing.
                    if (pos > 0 && (pos < pair.length() - 1)) {
                        String key = URLDecoder.decode(pair.substring(0, pos), "UTF-8");
                        String val = URLDecoder.decode(pair.substring(pos + 1), "UTF-8");
                        // A repeated key overwrites the earlier value but keeps the earlier
                        // position in the LinkedHashMap.
                        ret.put(key, val);
                    }
                }
            }
        } catch (Exception e) {
        }

        return ret;
    }

    public static String getQuery(String url) {
        URL u = toUrl(url);
        try {
            // URL.getQuery gives null when there is no query, so this method can return null as
            // well as "".
            return u == null ? "" : u.getQuery();
        } catch (Exception e) {
            return "";
        }
    }

    public static String stripQuery(String url) {
        return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
    }

    private static URL toUrl(String url) {
        if (url == null || url.length() == 0 || !url.contains("://")) {
            return null;
        }

        URL u = null;
        try {
            url = url.substring(url.indexOf("://"));
            u = new URL("http" + url);
        } catch (Exception e) {
            return null;
        }
        return u;
    }

    public static int getIntParam(Uri url, String paramName) {
        if (url == null || paramName == null || paramName.length() == 0) {
            return 0;
        }
        try {
            String sv = url.getQueryParameter(paramName);
            if (sv == null || sv.length() == 0) {
                return 0;
            } else {
                // A non-number, or a value beyond int range such as 2147483648, throws and ends in
                // the 0 below, so 0 also means missing or unreadable.
                return Integer.parseInt(sv);
            }
        } catch (Exception e) {
        }
        return 0;
    }

    public static String getStringParam(Uri url, String paramName) {
        if (url == null || paramName == null || paramName.length() == 0) {
            return "";
        }
        String sv = url.getQueryParameter(paramName);
        return (sv == null) ? "" : sv;
    }
}

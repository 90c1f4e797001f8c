package com.heytap.smarthome.jsbridge.util;

import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.domain.net.NetHelper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs the network requests a page asks for through the bridge (CommPlugin): GET and POST to the app's
 * cloud with the user's token, and POST to other systems without it; the answer text goes to the listener.
 */
public class TransactionUtils {

    /**
     * The holder class defers creating the instance until the first getInstance call, and class
     * initialisation makes that creation thread-safe.
     */
    private static class Holder {
        private static final TransactionUtils INSTANCE = new TransactionUtils();
    }

    public static TransactionUtils getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * GET to the app's cloud with the query map, the extra headers and the user's token. The
     * answer text goes to the listener.
     */
    public void get(Map getMap, Map extrHeaderMap, String domain, String urlVersion, String urlSuff, String token,
                    TransactionListener<String> listener) {
        NetworkGetTransaction transaction = new NetworkGetTransaction(getMap, extrHeaderMap, domain, urlVersion, urlSuff, token);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    /** POST of a JSON body (as text) to domain + urlVersion + urlSuff with the token. */
    public void post(String postBody, Map extrHeaderMap, String domain, String urlVersion, String urlSuff, String token,
                     TransactionListener<String> listener) {
        // The body is sent as a map of its top-level keys, with no query parameters. A null
        // urlVersion counts as "", so the base becomes domain alone, otherwise domain +
        // urlVersion.
        NetworkDeviceTransaction transaction = new NetworkDeviceTransaction(token, extrHeaderMap, null, toMap(postBody),
                domain + (urlVersion == null ? "" : urlVersion), urlSuff, "post");
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    /** A device request of a page: method "get" or "post" to baseUrl + url with the token, headers, query and body. */
    public void requestDevice(String token, Map header, Map params, Map body, String baseUrl, String url, String method,
                              TransactionListener<String> listener) {
        NetworkDeviceTransaction transaction = new NetworkDeviceTransaction(token, header, params, body, baseUrl, url, method);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    public void postForOtherSystem(String postBody, Map headerMap, String domain, String urlVersion, String urlSuff,
                                   TransactionListener<String> listener) {
        // Unlike post, no token is sent. Only the given headers go out.
        NetworkPostForOtherSystemTransaction transaction = new NetworkPostForOtherSystemTransaction(postBody, headerMap, domain, urlVersion, urlSuff);
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    /**
     * Empty or unparsable JSON gives an empty map, so the request goes out with no body fields
     * instead of failing. Nested objects and arrays stay org.json values, not maps.
     */
    private static Map<String, Object> toMap(String json) {
        Map<String, Object> map = new HashMap<>();
        if (json == null || json.isEmpty()) {
            return map;
        }
        try {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.get(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }
}

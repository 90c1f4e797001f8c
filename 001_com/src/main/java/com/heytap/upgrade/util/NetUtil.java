package com.heytap.upgrade.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.heytap.upgrade.util.http.UpgradeResponse;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** The upgrade SDK's HTTP: the check request (form POST) and the network state. */
public class NetUtil {
    private static final int TIMEOUT_MS = 15000;

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service or no active network both count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Posts the check parameters; the answer's body is in content, its HTTP status in statusCode. */
    public static UpgradeResponse checkUpgrade(String url, String params, Map<String, String> extraParam, String openId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // The open id goes as a header, and only when it is non-null.
            if (openId != null) {
                connection.setRequestProperty("openId", openId);
            }
            // Extra params are sent as headers, not in the body. setRequestProperty replaces
            // earlier values, so a key like "openId" overrides the one above.
            if (extraParam != null) {
                for (Map.Entry<String, String> e : extraParam.entrySet()) {
                    connection.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            // params must already be form-encoded; they are written as UTF-8. The stream is closed
            // before the response is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(params.getBytes(StandardCharsets.UTF_8));
            }
            UpgradeResponse response = new UpgradeResponse();
            // This call sends the request and reads the status line.
            response.statusCode = connection.getResponseCode();
            // The body is read only on 200. Otherwise content stays null and callers must look at
            // statusCode.
            if (response.statusCode == UpgradeResponse.HTTP_STATUSCODE_OK) {
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                    // The body is decoded once at the end so a UTF-8 character split across
                    // buffers stays whole.
                    response.content = bytes.toString("UTF-8");
                }
            }
            return response;
        } finally {
            // The connection is disconnected on every path, including exceptions.
            connection.disconnect();
        }
    }
}

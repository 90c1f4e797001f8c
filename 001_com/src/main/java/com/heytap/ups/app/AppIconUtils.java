package com.heytap.ups.app;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** A push's large icon, fetched from its url; null when it can't be had. */
public class AppIconUtils {
    /**
     * Any failure (bad url, no answer within 5 s to connect or to read, or data that isn't an
     * image) yields null. The connection is always disconnected, on success too.
     */
    public static Bitmap getAppLargeBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                // BitmapFactory returns null for bytes it can't decode, so null can also come back
                // here without an exception.
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

package com.platform.usercenter.tools.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 本机的客户端标识: 首次取用时生成并保存, 之后不变
 */
public class ClientIdUtils {
    private static final String SP_NAME = "uc_client_id";
    private static final String KEY_CLIENT_ID = "client_id";

    /**
     * Synchronized so two first calls cannot each generate and save a different id. A null context
     * returns "" and stores nothing.
     */
    public static synchronized String getClientId(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            // 32 hex characters: the UUID with its dashes removed.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}

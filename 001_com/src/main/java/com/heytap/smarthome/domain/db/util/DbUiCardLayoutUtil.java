package com.heytap.smarthome.domain.db.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.IotDbProvider;
import com.heytap.smarthome.domain.db.IotTables;
import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The device cards' layouts by card id, kept as JSON (table_uicardlayout).
 */
public class DbUiCardLayoutUtil {

    private static final String TAG = "DbUiCardLayoutUtil";

    /**
     * Maps card id to the layout parsed from JSON. A row whose id is null, or whose layout parses
     * to null, is skipped. A layout that fails to parse ends the read, and the cards parsed before
     * it are kept. Never returns null.
     */
    public static Map<String, CardInfo> getCardInfoList(Context context) {
        Map<String, CardInfo> cards = new HashMap<>();
        Cursor cursor = null;
        Gson gson = new Gson();
        try {
            cursor = IotDbProvider.getInstance(context).query(IotTables.UiCardLayoutColumns.CONTENT_URI, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndexOrThrow(IotTables.UiCardLayoutColumns.CARD_ID));
                String layout = cursor.getString(cursor.getColumnIndexOrThrow(IotTables.UiCardLayoutColumns.LAYOUT));
                CardInfo info = gson.fromJson(layout, CardInfo.class);
                if (id != null && info != null) {
                    cards.put(id, info);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "getCardInfoList: " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return cards;
    }

    /**
     * Upsert keyed on card id. A null card is written as Gson's JSON "null" with version 0. An
     * exception ends the loop, leaving earlier cards written and later ones not. A null map does
     * nothing.
     */
    public static void updateCardInfoList(Context context, Map<String, CardInfo> cards) {
        if (cards == null) {
            return;
        }
        Gson gson = new Gson();
        try {
            IotDbProvider provider = IotDbProvider.getInstance(context);
            for (Map.Entry<String, CardInfo> e : cards.entrySet()) {
                ContentValues values = new ContentValues();
                values.put(IotTables.UiCardLayoutColumns.CARD_ID, e.getKey());
                values.put(IotTables.UiCardLayoutColumns.LAYOUT, gson.toJson(e.getValue()));
                values.put(IotTables.UiCardLayoutColumns.VERSION, e.getValue() == null ? 0 : e.getValue().getVersion());
                int n = provider.update(IotTables.UiCardLayoutColumns.CONTENT_URI, values,
                        IotTables.UiCardLayoutColumns.CARD_ID + "=?", new String[]{e.getKey()});
                if (n <= 0) {
                    provider.insert(IotTables.UiCardLayoutColumns.CONTENT_URI, values);
                }
            }
        } catch (Throwable e) {
            LogUtil.e(TAG, "updateCardInfoList: " + e.getMessage());
        }
    }
}

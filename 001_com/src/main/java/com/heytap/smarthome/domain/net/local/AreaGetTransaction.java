/*
 * Loads the bundled data.json asset on a background IO transaction and parses it into a
 * JSONObject, which is handed to the listener through notifySuccess with code 200.
 */
package com.heytap.smarthome.domain.net.local;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.net.NetHelper;

import java.io.InputStream;

import org.json.JSONObject;

public class AreaGetTransaction extends BaseTransaction {

    public static final String TAG = NetHelper.TAG + "-AreaGetTransaction";

    public static void getArea(TransactionListener listener) {
        BaseTransaction transaction = new AreaGetTransaction();
        transaction.setListener(listener);
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected JSONObject onTask() {
        JSONObject object = null;
        try {
            StringBuffer sb = new StringBuffer();
            InputStream inputStream = AppUtil.getAppContext().getAssets().open("data.json");
            // The buffer is sized from available(), and each chunk read is decoded as UTF-8 and
            // appended until read returns -1.
            byte[] buffer = new byte[inputStream.available()];
            int len = -1;
            while ((len = inputStream.read(buffer)) != -1) {
                sb.append(new String(buffer, 0, len, "UTF-8"));
            }
            inputStream.close();
            object = new JSONObject(sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
            object = null;
        }
        notifySuccess(object,200);
        return object;
    }
}

/*
 * Renders the app's launcher icon as a PNG and returns its bytes as a string produced by
 * AESEncoder.toHex, on a background transaction. getAppIcon builds the transaction, attaches the
 * listener if one is given and queues it on NetHelper's IO runner. onTask then draws the drawable
 * into a bitmap, compresses it and encodes the bytes. The listener receives the string with code
 * 200, or notifyFailed with code 0 and the exception message.
 */
package com.heytap.smarthome.ipc.transaction;

import android.content.Context;
import android.graphics.Bitmap;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.opensdk.upgrade.util.NotificationUtil;
import com.heytap.smarthome.platform.R;

import java.io.ByteArrayOutputStream;

/**
 * Describe:获取本app的图标
 */

public class GetAppIconTransaction extends BaseTransaction<String> {
    private Context mContext;

    public GetAppIconTransaction(Context context) {
        this.mContext = context;
    }

    public static void getAppIcon(Context context, TransactionListener listener) {
        BaseTransaction transaction = new GetAppIconTransaction(context);
        if (listener != null) {
            transaction.setListener(listener);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected String onTask() {
        String picStr = null;
        try {
            // The icon is loaded through AppUtil's application context, not through mContext.
            Bitmap bitmap = NotificationUtil.drawableToBitmap(AppUtil.getAppContext().getResources().getDrawable(R.drawable.ic_launcher_mid));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so Bitmap.compress ignores the quality argument for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 参数100表示不压缩
            byte b[] = baos.toByteArray();
            picStr = AESEncoder.toHex(b);
            notifySuccess(picStr, 200);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyFailed(0, e.getMessage());
        }
        // Returns null if any step threw, after the failure has already been reported.
        return picStr;
    }
}

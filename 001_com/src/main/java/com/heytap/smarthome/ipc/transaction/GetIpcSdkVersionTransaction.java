/*
 * Looks up, off the calling thread, the SDK version that a given package supports and reports it
 * as a string. getIpcSdkVersion queues the transaction on NetHelper's IO runner with the optional
 * listener. onTask asks SdkUtil which version is in use for the package, then asks for the SDK
 * version for that package and version.
 */
package com.heytap.smarthome.ipc.transaction;

import android.content.Context;

import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.cpsdk.util.SdkUtil;
import com.heytap.smarthome.domain.net.NetHelper;

public class GetIpcSdkVersionTransaction extends BaseTransaction<String> {
    private Context mContext;
    private String mPkgName;


    public GetIpcSdkVersionTransaction(Context context1, String pkgName) {
        this.mContext = context1;
        this.mPkgName = pkgName;
    }

    public static void getIpcSdkVersion(Context context1, String pkgName, TransactionListener listener) {
        BaseTransaction transaction = new GetIpcSdkVersionTransaction(context1, pkgName);
        if (listener != null) {
            transaction.setListener(listener);
        }
        NetHelper.getInstance().startIOTransaction(transaction);
    }

    @Override
    protected String onTask() {
        // The result is appended to an empty string. A lookup that throws still reports success
        // with "", and a null return becomes the text "null".
        String version = "";
        try {
            String using = SdkUtil.getSupportUsingVersion(mPkgName);
            version += SdkUtil.getSdkVersion(mPkgName, using);
        } catch (Exception e) {
            e.printStackTrace();
        }
        notifySuccess(version, 200);
        return version;
    }
}

/*
 * Requests quick-app package data through NetHelper and, on success, stores the package name in
 * preferences. requestQuickAppPackage ignores an empty name; otherwise it remembers the name, sets
 * the loading flag and starts the request. Its callbacks clear the flag unless cancel ran first.
 */
package com.heytap.smarthome.ui.main.presenter;

import android.text.TextUtils;

import com.heytap.iot.smarthome.server.service.bo.client2server.AppPackageResponse;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.pref.PrefUtil;

public class InitQuickAppPackagePresenter {

    private boolean loading = false;

    private boolean cancelled = false;

    /**
     * Holds the name from the latest non-empty request; the success callback saves this value, not
     * anything read from the response.
     */
    private String packageName;

    private TransactionUIListener<AppPackageResponse> transactionListener = new TransactionUIListener<AppPackageResponse>() {
        @Override
        protected void onTransactionSuccessUI(int errorResult, int tag, int agreement, AppPackageResponse object) {
            if (!cancelled) {
                super.onTransactionSuccessUI(errorResult, tag, agreement, object);
                setLoading(false);
                // Guards the field's initial null; after a request is sent the name is non-empty,
                // since requestQuickAppPackage only sends with a non-empty name.
                if (!TextUtils.isEmpty(packageName)) {
                    PrefUtil.setQuickAppPackage(AppUtil.getAppContext(), packageName);
                }
            }
        }

        @Override
        protected void onTransactionFailedUI(int errorResult, int tag, int agreement, Object object) {
            if (!cancelled) {
                super.onTransactionFailedUI(errorResult, tag, agreement, object);
                setLoading(false);
            }
        }
    };

    public void requestQuickAppPackage(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            this.packageName = packageName;
            setLoading(true);
            NetHelper.getInstance().requestQuickAppPackage(transactionListener);
        }
    }

    /**
     * cancel data request
     */
    public void cancel() {
        // Results are ignored from now on, so a pending success no longer saves the name and
        // loading stays set.
        cancelled = true;
    }

    public boolean isLoading() {
        return loading;
    }

    protected final void setLoading(boolean loading) {
        this.loading = loading;
    }
}

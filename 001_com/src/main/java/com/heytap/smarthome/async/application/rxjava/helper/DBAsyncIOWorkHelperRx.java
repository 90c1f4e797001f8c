/*
 * Builds IO-bound works that touch the push-info database off the main thread.
 */
package com.heytap.smarthome.async.application.rxjava.helper;

import com.heytap.smarthome.async.application.rxjava.bo.work.AsyncIOWorkRx;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.db.util.DbPushInfoUtil;

public class DBAsyncIOWorkHelperRx {

    private static final String TAG = "DBAsyncIOWorkHelperRx";

    /**
     * The returned work does nothing until its runWork is called. runWork hands both values to
     * DbPushInfoUtil with the application context, logs the register id that comes back, and
     * returns it as the work's result.
     */
    public static AsyncIOWorkRx<String> getDBAsyncWorkForPushInfo(final String registerId, final String newToken) {
        return new AsyncIOWorkRx<String>() {
            @Override
            public String runWork() {
                String lastRegisterId = DbPushInfoUtil.getOrUpdatePushInfo(AppUtil.getAppContext(), registerId, newToken);
                LogUtil.d(TAG, "onTask lastRegisterId:" + lastRegisterId);
                return lastRegisterId;
            }
        };
    }
}

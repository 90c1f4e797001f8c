/*
 * Decides whether a failed upgrade check is retried: returning true asks for a retry, while
 * throwing passes the failure on to the caller. The retry count lives on the instance and is never
 * reset, so one instance allows at most three retries in its lifetime.
 */
package com.heytap.upgrade.inner;

import com.heytap.upgrade.exception.NoNetworkExeption;
import com.heytap.upgrade.exception.PackageInfoNotFoundException;
import com.heytap.upgrade.exception.ResponseCodeException;
import com.heytap.upgrade.exception.UpgradeException;
import com.heytap.upgrade.log.LogHelper;
import com.heytap.upgrade.util.NetUtil;
import com.heytap.upgrade.util.Util;

/**
 * 检查异常后需要所作的操作，重试主要用来处理网络因素的异常
 * @see com.heytap.upgrade.exception.PackageInfoNotFoundException
 * @see UpgradeException
 * @see IExceptionHandler
 */
public class CheckRetryHandler implements IExceptionHandler{

    /**
     * 最大重试次数
     */
    private static final int MAX_RETRY_COUNT = 3;

    /**
     * 重试次数
     */
    private int retryCount = 0;


    private static final String LOG_TAG = "upgrade_check_retry";

    /**
     *
     * @param exception
     * @return 仅在以下情况重试
     * 1. 重试次数不超过最大重试次数
     * 2. 异常不是PackageInfoNotFoundException
     * 3. 网络可用
     */
    @Override
    public boolean handle(UpgradeException exception) throws UpgradeException{
        // Incremented before the limit test, so calls 1 to 3 may return true, while the fourth
        // sees 4 > 3 and rethrows.
        retryCount++;
        LogHelper.debug(LOG_TAG,"handle : " + exception + " retry count : " + retryCount);
        if(retryCount > MAX_RETRY_COUNT) {
            LogHelper.info(LOG_TAG,"retry reach max count !");
            throw exception;
        }
        // A missing package info is rethrown whether or not retries remain and whatever the
        // network state.
        if(exception instanceof PackageInfoNotFoundException) {
            throw exception;
        } else if(exception instanceof ResponseCodeException) {
        }

        // If the network is down, the original exception is wrapped in NoNetworkExeption and
        // thrown instead of being retried.
        boolean netActive = NetUtil.isNetworkAvailable(Util.getContext());
        if(netActive) {
        } else {
            throw new NoNetworkExeption(exception);
        }

        return true;
    }
}

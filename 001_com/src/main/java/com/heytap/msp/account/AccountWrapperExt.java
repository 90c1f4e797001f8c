/*
 * Turns the asynchronous AccountSdk account queries into blocking calls that return a plain value.
 * Each method registers a NoMainThreadCallback and then parks the calling thread on a single-count
 * CountDownLatch for at most 2000 ms. The callback stores the response in a one-element array only
 * when its code is 0, then releases the latch. Calls share no state, because each one builds its
 * own latch and holder. On a non-zero code, a timeout or an interrupt, the method returns its
 * default of null, false or an empty string, so the caller sees failure and an empty answer alike.
 */
package com.heytap.msp.account;

import android.text.TextUtils;

import com.heytap.msp.account.bean.AccountCountry;
import com.heytap.msp.account.bean.AuthToken;
import com.heytap.msp.account.bean.UserName;
import com.heytap.msp.bean.BizResponse;
import com.heytap.msp.sdk.AccountSdk;
import com.heytap.msp.sdk.base.callback.NoMainThreadCallback;
import com.heytap.msp.sdk.base.common.log.MspLog;
import com.heytap.msp.sdk.base.common.util.JsonUtil;
import com.heytap.usercenter.accountsdk.AccountResult;
import com.heytap.usercenter.accountsdk.model.AccountEntity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Holds only static methods. Each runs a full wait of up to two seconds on the calling thread, so
 * two calls in a row can block for up to four seconds.
 */
public class AccountWrapperExt {

    /**
     * desc  同步阻塞等待回调方法
     *
     * @return com.heytap.usercenter.accountsdk.model.AccountEntity
     **/
    public static AccountEntity getAccountEntity2() {
        // 返回数据类型
        final AccountEntity[] result = {null};
        // The latch drops from one to zero when the callback runs. The result sits in a
        // one-element array because the anonymous callback may only capture effectively final
        // locals, yet it still has to hand a value back.
        final CountDownLatch countDown = new CountDownLatch(1);
        AccountSdk.getAccountEntity(new NoMainThreadCallback<BizResponse<AccountEntity>>() {
            @Override
            public void callback(BizResponse object) {
                // Only code 0 stores the response. Any other code leaves result at null, which is
                // the same value the caller gets on a timeout.
                if (object.getCode() == 0) {
                    result[0] = (AccountEntity) object.getResponse();
                }
                MspLog.d("AccountWrapperExt", "getAccountEntity(),countDown.countDown---" + JsonUtil.beanToJson(result[0]));
                // Counting down after the store makes the write visible to the waiting thread,
                // since whatever precedes countDown happens-before a successful return from await.
                countDown.countDown();
            }
        });
        MspLog.d("AccountWrapperExt", "getAccountEntity(),countDown.await");
        try {
            // Waits at most 2000 ms, and false means the callback has not arrived yet. The method
            // then goes on with whatever result holds; for example, a callback arriving 2500 ms
            // after the call is too late, and null is returned.
            if(countDown.await(2000L, TimeUnit.MILLISECONDS)){
                MspLog.d("AccountWrapperExt", "getAccountEntity(),countDown.await to 0");
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag so callers further up can still see it, then falls
            // through to return whatever result holds, normally null.
            Thread.currentThread().interrupt();
        }
        MspLog.d("AccountWrapperExt", "getAccountEntity return result:" + JsonUtil.beanToJson(result[0]));
        return result[0];
    }


    /**
     * desc  同步阻塞等待回调方法
     *
     * @return com.heytap.usercenter.accountsdk.AccountResult
     **/
    public static AccountResult getAccountResult2() {
        // 返回数据类型
        final AccountResult[] result = {null};
        // Same latch-and-holder pattern as getAccountEntity2, returning null on a non-zero code, a
        // timeout or an interrupt.
        final CountDownLatch countDown = new CountDownLatch(1);
        AccountSdk.getAccountResult(new NoMainThreadCallback<BizResponse<AccountResult>>() {
            @Override
            public void callback(BizResponse object) {
                if (object.getCode() == 0) {
                    result[0] = (AccountResult) object.getResponse();
                }
                MspLog.d("AccountWrapperExt", "getAccountResult(),countDown.countDown---" + JsonUtil.beanToJson(result[0]));
                countDown.countDown();
            }
        });
        MspLog.d("AccountWrapperExt", "getAccountResult,countDown.await");
        try {
            if(countDown.await(2000L, TimeUnit.MILLISECONDS)){
                MspLog.d("AccountWrapperExt", "getAccountResult(),countDown.await to 0");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MspLog.d("AccountWrapperExt", "getAccountResult return result:" + JsonUtil.beanToJson(result[0]));
        return result[0];
    }

    /**
     * desc  同步阻塞等待回调方法
     *
     * @return java.lang.String
     **/
    public static String getToken2() {
        // 返回数据类型
        final AuthToken[] result = {null};
        final CountDownLatch countDown = new CountDownLatch(1);
        MspLog.d("AccountWrapperExt", "AccountSdk.getToken");
        AccountSdk.getToken(new NoMainThreadCallback<BizResponse<AuthToken>>() {
            @Override
            public void callback(BizResponse object) {
                // Logs the raw response code so a failure can be told apart from a timeout, in
                // which case this line never appears.
                MspLog.d("AccountWrapperExt", "getToken(),response code:" + object.getCode());
                if (object.getCode() == 0) {
                    result[0] = (AuthToken) object.getResponse();
                }
                // Logs only whether a token arrived, never its value.
                MspLog.d("AccountWrapperExt", "getToken(),countDown.countDown---" + (result[0] != null));
                countDown.countDown();
            }
        });
        MspLog.d("AccountWrapperExt", "getToken(),countDown.await");
        try {
            if(countDown.await(2000L, TimeUnit.MILLISECONDS)){
                MspLog.d("AccountWrapperExt", "getToken(),countDown.await to 0");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // Unwraps the token string. A null holder, from a non-zero code, a timeout or an
        // interrupt, becomes "" in place of null.
        if (result[0] != null) {
            MspLog.d("AccountWrapperExt", "getToken return result:not null");
            return result[0].getToken();
        }
        MspLog.d("AccountWrapperExt", "getToken return result:null");
        return "";
    }

    /**
     * desc  同步阻塞等待回调方法
     *
     * @return java.lang.String
     **/
    public static String getUserName2() {
        // 返回数据类型
        final UserName[] result = {null};
        final CountDownLatch countDown = new CountDownLatch(1);
        AccountSdk.getUserName(new NoMainThreadCallback<BizResponse<UserName>>() {
            @Override
            public void callback(BizResponse object) {
                if (object.getCode() == 0) {
                    result[0] = (UserName) object.getResponse();
                }
                MspLog.d("AccountWrapperExt", "getUserName(),countDown.countDown---" + JsonUtil.beanToJson(result[0]));
                countDown.countDown();
            }
        });
        MspLog.d("AccountWrapperExt", "getUserName(),countDown.await");
        try {
            if(countDown.await(2000L, TimeUnit.MILLISECONDS)){
                MspLog.d("AccountWrapperExt", "getUserName(),countDown.await to 0");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MspLog.d("AccountWrapperExt", "getUserName return result:" + JsonUtil.beanToJson(result[0]));
        // A missing result and an empty user name both map to "". For example, code 0 with an
        // empty userName returns "", just as a timeout does.
        if (result[0] != null && !TextUtils.isEmpty(result[0].getUserName())) {
            MspLog.d("AccountWrapperExt", "getUserName return result:" + result[0].getUserName());
            return result[0].getUserName();
        }
        return "";
    }

    /**
     * desc  同步阻塞等待回调方法
     *
     * @return boolean
     **/
    public static boolean isLogin2() {
        // 返回数据类型
        final boolean[] result = {false};
        // Starts at false, so false means either logged out or no answer within 2000 ms.
        final CountDownLatch countDown = new CountDownLatch(1);
        MspLog.d("AccountWrapperExt", "AccountSdk.isLogin");
        AccountSdk.isLogin(new NoMainThreadCallback<BizResponse<Boolean>>() {
            @Override
            public void callback(BizResponse object) {
                if (object.getCode() == 0) {
                    // The response is cast to Boolean and unboxed into the primitive slot.
                    result[0] = (Boolean) object.getResponse();
                }
                MspLog.d("AccountWrapperExt", "isLogin(),countDown.countDown---" + result[0]);
                countDown.countDown();
            }
        });
        MspLog.d("AccountWrapperExt", "isLogin(),countDown.await");
        try {
            if(countDown.await(2000L, TimeUnit.MILLISECONDS)){
                MspLog.d("AccountWrapperExt", "isLogin(),countDown.await to 0");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MspLog.d("AccountWrapperExt", "isLogin return result:" + result[0]);
        return result[0];
    }

    /**
     * desc  同步阻塞等待回调方法
     *
     * @return boolean
     **/
    public static boolean isSupportAccountCountry2() {
        // 返回数据类型
        final boolean[] result = {false};
        final CountDownLatch countDown = new CountDownLatch(1);
        MspLog.d("AccountWrapperExt", "AccountSdk.isSupportAccountCountry");
        // Same pattern as isLogin2: false covers both "not supported" and a non-zero code or
        // timeout.
        AccountSdk.isSupportAccountCountry(new NoMainThreadCallback<BizResponse<Boolean>>() {
            @Override
            public void callback(BizResponse object) {
                if (object.getCode() == 0) {
                    result[0] = (Boolean) object.getResponse();
                }
                MspLog.d("AccountWrapperExt", "isSupportAccountCountry(),countDown.countDown---" + result[0]);
                countDown.countDown();
            }
        });
        MspLog.d("AccountWrapperExt", "isSupportAccountCountry(),countDown.await");
        try {
            if(countDown.await(2000L, TimeUnit.MILLISECONDS)){
                MspLog.d("AccountWrapperExt", "isSupportAccountCountry(),countDown.await to 0");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MspLog.d("AccountWrapperExt", "isSupportAccountCountry return result:" + result[0]);
        return result[0];
    }

    /**
     * desc  同步阻塞等待回调方法
     *
     * @return java.lang.String
     **/
    public static String getAccountCountry() {
        // 返回数据类型
        final AccountCountry[] result = {null};
        final CountDownLatch countDown = new CountDownLatch(1);
        // Uses reqAccountCountry, and the AccountCountry it yields is reduced to its country
        // string further down.
        AccountSdk.reqAccountCountry(new NoMainThreadCallback<BizResponse<AccountCountry>>() {
            @Override
            public void callback(BizResponse object) {
                if (object.getCode() == 0) {
                    result[0] = (AccountCountry) object.getResponse();
                }
                MspLog.d("AccountWrapperExt", "reqAccountCountry(),countDown.countDown---" + JsonUtil.beanToJson(result[0]));
                countDown.countDown();
            }
        });
        MspLog.d("AccountWrapperExt", "reqAccountCountry(),countDown.await");
        try {
            if(countDown.await(2000L, TimeUnit.MILLISECONDS)){
                MspLog.d("AccountWrapperExt", "reqAccountCountry(),countDown.await to 0");
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        MspLog.d("AccountWrapperExt", "reqAccountCountry return result:" + JsonUtil.beanToJson(result[0]));
        // Returns the country only when it is non-empty. A null holder or an empty country both
        // return "".
        if (result[0] != null && !TextUtils.isEmpty(result[0].getAccountCountry())) {
            MspLog.d("AccountWrapperExt", "reqAccountCountry return result:" + result[0].getAccountCountry());
            return result[0].getAccountCountry();
        }
        MspLog.d("AccountWrapperExt", "reqAccountCountry return result:");
        return "";
    }


}

/*
 * Requests the user's info on a background thread and, on the main thread, tags analytics and the
 * cookie for a web page with the user's oid. It also resolves a login request from a web page
 * through UserCenterProxy. The login result goes back through IJavaCallJsInterface together with
 * the JavaCallJs object that came with the request.
 */
package com.heytap.store.web.presenter;

import android.text.TextUtils;

import com.heytap.http.HttpResultSubscriber;
import com.heytap.http.RetrofitManager;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.http.api.AdApiService;
import com.heytap.store.mvp.presenter.BaseMvpPresenter;
import com.heytap.store.protobuf.UserInfo;
import com.heytap.store.usercenter.UserCenterProxy;
import com.heytap.store.usercenter.login.ILoginCallback;
import com.heytap.store.util.HttpUtils;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.web.jsbridge.javacalljs.JavaCallJs;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WebRequestPresenter extends BaseMvpPresenter {
    private static final String TAG = "WebRequestPresenter";

    public void bindSensorsId(final String url) {
        // The request runs on the io scheduler and the result is delivered on the main thread, so
        // StatisticsUtil and the cookie update run on the UI thread.
        RetrofitManager.getInstance().getApiService(AdApiService.class).getOpenAvatar().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<UserInfo>() {
                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // A null or empty oid means there is nothing to bind, so neither analytics
                        // nor the cookie is touched.
                        if (TextUtils.isEmpty(userInfo.oid))
                            return;
                        StatisticsUtil.login(userInfo.oid);
                        // The cookie for the given url gets the same oid that was just passed to
                        // StatisticsUtil.login, so the page carries the same distinct id.
                        HttpUtils.updateCookieDistinctId(ContextGetter.getContext(), url, userInfo.oid);
                    }
                });
    }

    public void doLogin(final JavaCallJs jsCallback, final IJavaCallJsInterface callJsInterface) {
        LogUtil.d(TAG, "subscribe: doLogin");

        // Both outcomes are reported only through this callback, and a null callJsInterface turns
        // both into no-ops.
        UserCenterProxy.getInstance().isLogin(true, new ILoginCallback<String>() {
            @Override
            public void onLoginFailed() {
                if (callJsInterface != null) {
                    callJsInterface.onResponse(false, jsCallback);
                }
            }

            @Override
            public void onLoginSuccessed(String token) {
                if (callJsInterface != null) {
                    // On success the state is queried again with a null callback, and that
                    // returned boolean, not a fixed true, is what the page receives.
                    callJsInterface.onResponse(UserCenterProxy.getInstance().isLogin(true, null), jsCallback);
                }
            }
        });
    }

    /**
     * Takes the login result together with the bridge object, so the implementer can answer the
     * script call that asked.
     */
    public interface IJavaCallJsInterface {
        void onResponse(boolean isLogin, JavaCallJs jsCallback);
    }
}

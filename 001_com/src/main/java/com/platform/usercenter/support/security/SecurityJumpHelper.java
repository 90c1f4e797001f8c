package com.platform.usercenter.support.security;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.protocol.GetBusinessUrlProtocol;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;

/** Opens an account-security web page (find password, verify, ...): asks the server for its url, then shows it. */
public class SecurityJumpHelper {

    public interface SecurityJumpCallback {
        void onStartReq();

        void onFinishReq();

        void onNetFail(int netCode);

        void onDealOthers(String errorCode, String errorMsg);
    }

    /**
     * Short form: no result is asked for, and request code 0 is passed.
     */
    public static void requestSecurityUrl(Context context, SecurityJumpCallback callback, String token, String businessType) {
        requestSecurityUrl(context, false, callback, token, businessType, false, 0, false);
    }

    public static void requestSecurityUrl(final Context context, final boolean needResult, final SecurityJumpCallback callback,
                                          String token, String businessType, boolean fullScreen, final int requestCode,
                                          boolean finishSelf) {
        // onStartReq always comes first. On both outcomes onFinishReq runs before onNetFail or
        // onDealOthers, so a caller can hide its progress before handling the error.
        if (callback != null) {
            callback.onStartReq();
        }
        GetBusinessUrlProtocol.GetUrlParam param = new GetBusinessUrlProtocol.GetUrlParam(token, businessType, needResult);
        new GetBusinessUrlProtocol().sendRequestByJson(businessType == null ? 0 : businessType.hashCode(), param,
                new INetResult<CommonResponse<GetBusinessUrlProtocol.GetUrlResult>>() {
                    @Override
                    public void onFail(int errorCode) {
                        if (callback != null) {
                            callback.onFinishReq();
                            callback.onNetFail(errorCode);
                        }
                    }

                    @Override
                    public void onSuccess(CommonResponse<GetBusinessUrlProtocol.GetUrlResult> response) {
                        if (callback != null) {
                            callback.onFinishReq();
                        }
                        // A success that carries no url is handled like a server error and goes to
                        // onDealOthers.
                        if (response != null && response.isSuccess() && response.data != null
                                && response.data.requestUrl != null) {
                            Intent intent = new Intent(context, UcLoadingWebActivity.class);
                            intent.putExtra(UcLoadingWebActivity.EXTRA_URL, response.data.requestUrl);
                            // startActivityForResult needs an Activity. With another context the
                            // page is started plainly and no result comes back.
                            if (needResult && context instanceof Activity) {
                                ((Activity) context).startActivityForResult(intent, requestCode);
                            } else {
                                // Starting an activity from a non-Activity context needs
                                // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                                if (!(context instanceof Activity)) {
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                context.startActivity(intent);
                            }
                        } else if (callback != null) {
                            // Code and message are both null when the response or its error is
                            // absent.
                            callback.onDealOthers(response == null || response.error == null ? null : response.error.code,
                                    response == null || response.error == null ? null : response.error.message);
                        }
                    }
                });
    }
}

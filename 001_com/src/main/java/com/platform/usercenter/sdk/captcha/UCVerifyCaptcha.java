/*
 * Builds and wires up a WebView that shows captcha HTML and turns the page's JavaScript prompt
 * into a pass or fail callback, and starts the full-screen or dialog captcha activities that
 * report back through a Handler. getCaptchaView creates the view and calls initWebView, which
 * applies view settings, installs the clients and then loads the HTML, so the prompt hook is in
 * place before the page runs. Results travel as UCCaptchaVerifyResult objects in messages whose
 * what is MSG_WHAT_UC_CAPTCHA_CALLBACK. A single shared instance is kept in a static field until
 * onDestory clears it.
 */
package com.platform.usercenter.sdk.captcha;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.platform.usercenter.tools.UCUtils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码验证具体的业务代码
 */
public class UCVerifyCaptcha {
    public static final int MSG_WHAT_UC_CAPTCHA_CALLBACK = 111; // 验证结果回调到宿主
    private static final String TAG = "UCVerifyCaptcha";
    /**
     * Created lazily by getVerifyCaptcha and cleared by onDestory, so the next getVerifyCaptcha
     * call after onDestory builds a fresh instance.
     */
    private static UCVerifyCaptcha sUCVerifyCaptcha;

    private UCVerifyCaptcha() {
    }

    public static UCVerifyCaptcha getVerifyCaptcha() {
        Log.i(TAG, "captcha sdk version = 1.0_20220119");
        if (null == sUCVerifyCaptcha) {
            sUCVerifyCaptcha = new UCVerifyCaptcha();
        }
        return sUCVerifyCaptcha;
    }


    /**
     * Success needs all three of these: a non-empty message, JSON that parses, and a true
     * "success" field. For example, {"success":true,"result":"x"} calls onVerifySuccess with that
     * whole JSON string, not just "x". Malformed JSON makes fromJSON return null, which leads to
     * onVerifyFail.
     */
    private void handleJsMsg(String msg, UCCaptchaVerifyLisenter lisenter) {
        if (!TextUtils.isEmpty(msg)) {
            UCCaptchaVerifyResult result = UCCaptchaVerifyResult.fromJSON(msg);
            if (result != null && result.success) {
                if (lisenter != null) {
                    lisenter.onVerifySuccess(msg);
                }
            } else {
                if (lisenter != null) {
                    lisenter.onVerifyFail();
                }
            }
        } else {
            if (lisenter != null) {
                lisenter.onVerifyFail();
            }
        }
    }


    /**
     * Only drops the static reference; WebViews already handed out keep their clients and
     * listeners.
     */
    public static void onDestory() {
        // 清除改单例对象
        sUCVerifyCaptcha = null;
    }


    /**
     * lisenter is accepted here but not used in the body.
     */
    private void webViewConfig(final WebView webView, final UCCaptchaVerifyLisenter lisenter) {
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setFadingEdgeLength(0);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setAllowFileAccess(false);
        // Returning true consumes every long press, so the WebView never starts its own long-press
        // handling.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    private void webViewSetClient(WebView webView, final UCCaptchaVerifyLisenter lisenter) {
        // mWebClient is one per instance, so all WebViews set up by the same UCVerifyCaptcha share
        // one client.
        webView.setWebViewClient(mWebClient);
        // step 2：拦截js的提示框 webView看情况设置 不设置就找不到页面和加载不出来
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                if (UCCaptchaConstants.isDebug) {
                    Log.e("UCVerifyCaptcha", "onJsPrompt message : " + message);
                }
                handleJsMsg(message, lisenter);
                result.cancel();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });
    }

    private void webViewSettingConfig(WebSettings webSettings, WebView mWebView, String html) {
        if (Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
        try {
            // The method is looked up by reflection and any failure is only logged, so a missing
            // method or a failed invoke never stops the rest of the setup.
            Method method = mWebView.getClass().getMethod("removeJavascriptInterface", String.class);
            if (method != null) {
                method.invoke(mWebView, "searchBoxJavaBridge_");
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
        // Pinning text zoom at 100 keeps the captcha layout from following the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setDefaultTextEncodingName("UTF-8");  //设置字符编码
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);  // 设置不使用缓存
        webSettings.setJavaScriptEnabled(true); // 打开网页的js联动
        webSettings.setLoadsImagesAutomatically(true);   //支持自动加载图片
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        // FORCE_DARK_AUTO only exists from API 29 (Q), hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            webSettings.setForceDark(WebSettings.FORCE_DARK_AUTO);
        }
        // step 4: 加载验证码html
        mWebView.loadDataWithBaseURL("", html, "text/html", "utf-8", null);
        // A colour value of 0 is fully transparent, so the host background shows through the page.
        mWebView.setBackgroundColor(0); // 设置背景色
    }

    /**
     * 获取验证码view并初始化数据
     *
     * @param activity activity上下文
     * @param html     验证码html
     * @param height   高度
     * @param lisenter 回调
     * @return WebView view
     */
    public View getCaptchaView(Activity activity, String html, int height, UCCaptchaVerifyLisenter lisenter) {
        // A null activity returns null without building a view, so callers must check the result.
        if (null == activity) {
            Log.e(TAG, "activity context is null");
            return null;
        }
        WebView webView = new WebView(activity) {
            @Override
            public void setOverScrollMode(int overscrollmode) {
                // Any exception from the base setOverScrollMode is swallowed, so overscroll setup
                // can never abort creating this view.
                try {
                    super.setOverScrollMode(overscrollmode);
                } catch (Exception e) {
                }
            }
        };
        // Width fills the parent, and height is the caller's raw value with no unit conversion.
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        initWebView(webView, html, lisenter);
        return webView;
    }

    /**
     * initWebViewHtml
     *
     * @param webView  webview
     * @param html     验证码html
     * @param lisenter 回调
     */
    public void initWebView(final WebView webView, String html, final UCCaptchaVerifyLisenter lisenter) {
        // With empty HTML the method returns before any configuration, so the WebView stays blank
        // and the listener is never called.
        if (TextUtils.isEmpty(html)) {
            Log.e(TAG, "html content is null");
            return;
        }

        // step 1：设置webview的相关配置
        webViewConfig(webView, lisenter);
        // step 2：设置webview的相关client
        webViewSetClient(webView, lisenter);
        // step 3：设置加载html后webview的相关settings配置
        final WebSettings webSettings = webView.getSettings();

        webSettings.setAllowContentAccess(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);

        // This must run last because it starts the load, and the load should begin only after the
        // clients and file-access settings are in place.
        webViewSettingConfig(webSettings, webView, html);
    }

    /**
     * 是否测试阶段
     *
     * @param isDebug true/false
     */
    public void isDebug(boolean isDebug) {
        // Sets a static flag that gates the prompt-message logging in onJsPrompt for all
        // instances.
        UCCaptchaConstants.isDebug = isDebug;
    }

    private final WebViewClient mWebClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // The base WebViewClient cancels the request on an SSL error, so such pages do not load.
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }
    };

    /**
     * 失败回调
     *
     * @param callbackHandler UCCaptchaVerifyActivity
     * @param failReason      failReason
     */
    public void sendFailCallback(Handler callbackHandler, String failReason) {
        // Message.obtain takes a message from the shared pool. callbackHandler must not be null
        // here, because sendMessage is called on it directly.
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_UC_CAPTCHA_CALLBACK;
        UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
        result.failReson = failReason;
        result.success = false;
        msg.obj = result;
        callbackHandler.sendMessage(msg);
    }

    /**
     * 成功回调
     *
     * @param callbackHandler UCCaptchaVerifyActivity
     * @param captchaResult   captchaResult
     */
    public void sendSuccessCallback(Handler callbackHandler, String captchaResult) {
        // Builds the same kind of message as sendFailCallback, but with success set and the
        // captcha result carried in result instead of a fail reason.
        Message msg = Message.obtain();
        msg.what = MSG_WHAT_UC_CAPTCHA_CALLBACK;
        UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
        result.success = true;
        result.result = captchaResult;
        msg.obj = result;
        callbackHandler.sendMessage(msg);
    }

    /***********************************************************************************************
     *
     *   业务跳转代码
     *
     **********************************************************************************************/

    /**
     * 跳转验证码
     *
     * @param context         context
     * @param callbackHandler callbackHandler
     * @param html            html
     */
    public void startCaptchaActivity(Context context, Handler callbackHandler, String html, boolean homeKey) {
        // When either argument is null the method returns silently, and no callback of any kind is
        // sent.
        if (null == callbackHandler || null == context) {
            return;
        }
        Intent intent = new Intent(context, UCCaptchaVerifyActivity.class);
        // Wrapping the Handler in a Messenger lets the started activity post its result back to
        // the caller's Handler across the Intent boundary.
        intent.putExtra("EXTRA_CALLBACK_MESSENGER", new Messenger(callbackHandler));
        intent.putExtra("EXTRA_CAPTCHA_HTML", html);
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", homeKey);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If the activity cannot be resolved, the caller still gets exactly one fail message
            // instead of waiting for a result that never comes.
            sendFailCallback(callbackHandler, "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR");
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * 跳转验证码
     *
     * @param context         context
     * @param callbackHandler callbackHandler
     * @param html            html
     */
    @Deprecated
    public void startCaptchaDialogActivity(Context context, Handler callbackHandler,
                                           CaptchaPageResponse.DialogSize dialogSize, String html, boolean isShowHomePage) {
        // Delegates with dialogType 0.
        startCaptchaDialogActivity(context, callbackHandler, dialogSize, html, isShowHomePage, 0);
    }

    /**
     * 跳转验证码
     *
     * @param context         context
     * @param callbackHandler callbackHandler
     * @param html            html
     */
    public void startCaptchaDialogActivity(Context context, Handler callbackHandler,
                                           CaptchaPageResponse.DialogSize dialogSize, String html, boolean isShowHomePage, int dialogType) {
        if (null == callbackHandler || null == context) {
            return;
        }
        // Uses the same extras keys as startCaptchaActivity, plus the dialog size and the
        // "dialog_type" key for the dialog activity.
        Intent intent = new Intent(context, UCCaptchaDialogActivity3.class);
        intent.putExtra("EXTRA_CALLBACK_MESSENGER", new Messenger(callbackHandler));
        intent.putExtra("EXTRA_CAPTCHA_HTML", html);
        intent.putExtra("EXTRA_CAPTCHA_DIALOG_SIZE", dialogSize);
        intent.putExtra("EXTRA_CAPTCHA_HOMEKEY_2_FINISH", isShowHomePage);
        intent.putExtra("dialog_type", dialogType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Like startCaptchaActivity, a failed launch is reported as a fail message through the
            // same Handler.
            sendFailCallback(callbackHandler, "CAPTCHA_VERIFY_FAIL_REASON_CHECK_ERROR");
            e.printStackTrace();
        }
    }

    // 验证结果回调实体
    public static final class UCCaptchaVerifyResult implements Parcelable {
        public boolean success;
        public String failReson;
        public String result;

        public UCCaptchaVerifyResult() {
        }

        /**
         * Only success and result are read from the JSON, so failReson is always null on objects
         * built here. Empty input or a JSONException gives null.
         */
        public static UCCaptchaVerifyResult fromJSON(String data) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            try {
                JSONObject jsonObject = new JSONObject(data);
                UCCaptchaVerifyResult result = new UCCaptchaVerifyResult();
                result.success = UCUtils.getjsonBoolean(jsonObject, "success");
                result.result = UCUtils.getjsonString(jsonObject, "result");
                return result;
            } catch (JSONException e) {
                Log.e(TAG, e.getMessage());
            }
            return null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public String toString() {
            return "UCCaptchaVerifyResult{" +
                    "success=" + success +
                    ", failReson='" + failReson + '\'' +
                    ", result='" + result + '\'' +
                    '}';
        }

        /**
         * Parcelable requires this static CREATOR, which rebuilds instances through the Parcel
         * constructor.
         */
        public static final Creator<UCCaptchaVerifyResult> CREATOR = new Creator<UCCaptchaVerifyResult>() {
            @Override
            public UCCaptchaVerifyResult createFromParcel(Parcel in) {
                return new UCCaptchaVerifyResult(in);
            }

            @Override
            public UCCaptchaVerifyResult[] newArray(int size) {
                return new UCCaptchaVerifyResult[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is success as a byte (1 or 0), then failReson, then result. The
            // Parcel constructor must read the fields back in exactly this order.
            dest.writeByte((byte) (this.success ? 1 : 0));
            dest.writeString(failReson);
            dest.writeString(result);
        }

        protected UCCaptchaVerifyResult(Parcel in) {
            this.success = in.readByte() != 0;
            failReson = in.readString();
            result = in.readString();
        }
    }

    /**
     * 验证码回调interface
     */
    public interface UCCaptchaVerifyLisenter {
        /**
         * msg is the raw JSON prompt text from the page.
         */
        void onVerifySuccess(String msg);

        void onVerifyFail();
    }
}

/*
 * Exposes native helpers to web pages under the plugin name "comm". Each @JavascriptInterface
 * method parses a JSON string argument and acts on the bound activity or on app services. It
 * either returns a value directly or reports through a CompletionHandler. getInstance keeps one
 * shared instance bound to the most recent activity that asked, and onDestroy releases it. Work on
 * windows, views and dialogs is posted to the UI thread, because WebView invokes bridge methods on
 * a background thread. The QR flow spans scanQR, then startQRActResult, then
 * notifyPluginScanQRData; queryGet and queryPost assemble a URL, check it when a token is needed,
 * fetch the account token and send through TransactionUtils.
 */
package com.heytap.smarthome.jsbridge.plugin;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Keep;
import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LifecycleOwner;

import com.customer.feedback.sdk.FeedbackHelper;
import com.google.gson.JsonObject;
import com.heytap.smarthome.api.transaction.TransactionListener;
import com.heytap.smarthome.basic.util.AESDecoder;
import com.heytap.smarthome.basic.util.AESEncoder;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.ECIESManager;
import com.heytap.smarthome.basic.util.HMacUtil;
import com.heytap.smarthome.basic.util.JsonUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.basic.util.WindowUtil;
import com.heytap.smarthome.basic.util.logUp.LogUpManager;
import com.heytap.smarthome.core.api.CmdResultBack;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.ipc.halfcreen.HalfScreenDeviceFindActivity;
import com.heytap.smarthome.jsbridge.CompletionHandler;
import com.heytap.smarthome.jsbridge.ResultUtil;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.heytap.smarthome.jsbridge.util.TransactionUtils;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.heytap.smarthome.privacy.ui.dialog.PrivacyDialogFactory;
import com.heytap.smarthome.privacy.ui.dialog.functionAddition.FunctionAdditionContentCallbackWrapper;
import com.heytap.smarthome.router.MainRouterJumpUtil;
import com.heytap.smarthome.util.AlbumUtil;
import com.heytap.smarthome.util.CommonVerifyUtil;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.webview.BaseWebViewActivity;
import com.smarthome.player.PlayerLifeConstants;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * mActivity comes from BasePlugin and almost every method dereferences it. onDestroy sets it to
 * null, so the bridge methods assume they run while the activity is alive; only the UI-thread
 * runnables re-check it for null.
 */
public class CommPlugin extends BasePlugin {
    /**
     * jumpType value that makes jumpToFullWebview open the IoT H5 control page instead of the
     * plain web view activity.
     */
    private static final int JUMP_TO_CLOUT_WEBVIEW = 1;
    static final String TAG = "CommPlugin";
    /**
     * The one shared instance, bound to a single activity at a time. getInstance replaces it and
     * onDestroy clears it.
     */
    private static CommPlugin sInstance = null;
    /**
     * Saved by scanQR and completed later, either by startQRActResult on failure or by
     * notifyPluginScanQRData with the scan result. Nothing here resets it to null after
     * completion.
     */
    private CompletionHandler mCompletionScanQRHandler;
    /**
     * mTitle and mType are written by scanQR and read by startQRActResult as intent extras. If
     * scanQR's JSON lacks "title", neither field is updated, because getString throws before mType
     * is read.
     */
    private String mTitle;
    private int mType;
    /**
     * Kept in a field so that the dialog's own callbacks can dismiss the dialog that
     * showPrivacyContentDialog returned.
     */
    private Dialog mAdditionDialog;
    private final int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

    protected CommPlugin(Activity activity) {
        super(activity);
    }

    /**
     * Returns the cached instance only when it is bound to the same activity object; any other
     * activity gets a new instance that replaces the old one. For example, A then B then A creates
     * three instances. The second check under the class lock keeps two threads from both building
     * one for the same activity.
     */
    public static BasePlugin getInstance(Activity activity) {
        if (sInstance == null || sInstance.mActivity != activity) {
            synchronized (CommPlugin.class) {
                if (sInstance == null || sInstance.mActivity != activity) {
                    sInstance = new CommPlugin(activity);
                }
            }
        }
        return sInstance;
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons. setStatusBarTextColor adds
     * this bit for dark text and masks it out for white text.
     */
    private int getStatusBarTintOpFlag() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    @Override
    public String PluginName() {
        return "comm";
    }


    /**
     * exec always returns null; this plugin's work is done by the annotated bridge methods below.
     */
    @Override
    public Object exec(final Context context, String url, String param, final CmdResultBack resultBack) {
        return null;
    }

    @JavascriptInterface
    @Keep
    public String getLocalEncryptResult(String data) {
        // Serves only as the empty-string fallback that is returned after a caught exception.
        String mapString = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            String plaintext = jsonObject.getString("plaintext");
            return AESEncoder.encrypt(HMacUtil.getSecretKey(), plaintext);
        } catch (Exception e) {
            LogUtil.d(TAG, "error Exception  " + e.getMessage());
        }
        return mapString;
    }

    /**
     * Mirror of getLocalEncryptResult. It decrypts the "ciphertext" field with AESDecoder under
     * the same HMacUtil key, so values produced by getLocalEncryptResult can come back through
     * here, and it returns an empty string on any exception.
     */
    @JavascriptInterface
    @Keep
    public String getLocalDecryptResult(String data) {
        String mapString = "";
        try {
            JSONObject jsonObject = new JSONObject(data);
            String ciphertext = jsonObject.getString("ciphertext");
            return AESDecoder.decrypt(HMacUtil.getSecretKey(), ciphertext);
        } catch (Exception e) {
            LogUtil.d(TAG, "error Exception  " + e.getMessage());
        }
        return mapString;
    }
    /**
     * Asynchronous encryption: CommonVerifyUtil.entry receives the plaintext and calls back with
     * either a result or a failure, and each outcome completes the handler once. Malformed JSON or
     * a missing "plaintext" is only logged, and the handler is then never completed.
     */
    @JavascriptInterface
    @Keep
    public void getAppEncryptResult(String data, final CompletionHandler handler) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String plaintext = jsonObject.getString("plaintext");
            // The activity must also implement LifecycleOwner. The cast sits outside the
            // JSONException catch, so a ClassCastException would reach the caller.
            CommonVerifyUtil.getInstance().entry(mActivity, (LifecycleOwner) mActivity, plaintext,
                    new CommonVerifyUtil.VerifyCallbackResult() {
                        @Override
                        public void encryptFailed() {
                            handler.complete(ResultUtil.getInstance().getAsynFailedResult("encryptFailed"));
                        }
                        @Override
                        public void encryptSucceed(String result) {
                            handler.complete(ResultUtil.getInstance().getAsynSuccessResult(result));
                        }
                    });
        } catch (JSONException e) {
            LogUtil.d(TAG, "error JSONException getPackageVersion  " + e.getMessage());
        }
    }
    /**
     * Decrypts a single "ciphertext" field with the "private_key" entry of the map that
     * ECIESManager.generateECIESRandomKey returns. It returns null when the JSON is malformed or
     * the field is missing.
     */
    @JavascriptInterface
    @Keep
    public String getAppDecryptResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The same key map supplies "public_key" to getAppDecryptPublicKey, which is how a
            // page obtains the key for encrypting what it sends here.
            Map<String, String> secretKey = ECIESManager.getInstance().generateECIESRandomKey();
            String privateKey = secretKey.get("private_key");
            String ciphertext = jsonObject.getString("ciphertext");
            return  ECIESManager.getInstance().decrypt(ciphertext, privateKey);
        } catch (JSONException e) {
            LogUtil.d(TAG, "error JSONException getPackageVersion  " + e.getMessage());
            return null;
        }
    }

    /**
     * Array form of getAppDecryptResult. It decrypts each element of the "ciphertext" array in
     * order and returns the results as a JSON array string, so ["c1","c2"] yields a two-element
     * array of plaintexts. It returns null on a JSON error.
     */
    @JavascriptInterface
    @Keep
    public String getAppDecryptArrayResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            Map<String, String> secretKey = ECIESManager.getInstance().generateECIESRandomKey();
            String privateKey = secretKey.get("private_key");
            String[] ciphertext;
            JSONArray jsonArray = jsonObject.getJSONArray("ciphertext");
            int lenth = jsonArray.length();
            ciphertext = new String[lenth];
            JSONArray resultJSONArray = new JSONArray();
            for (int i = 0; i < lenth; i++) {
                // optString turns a null element into an empty string and other values into their
                // string form, so the loop never throws on odd element types.
                ciphertext[i] = jsonArray.optString(i);
                String result= ECIESManager.getInstance().decrypt(ciphertext[i], privateKey);
                resultJSONArray.put(result);
            }
            return  resultJSONArray.toString();
        } catch (JSONException e) {
            LogUtil.d(TAG, "error JSONException getPackageVersion  " + e.getMessage());
            return null;
        }
    }

    /**
     * Returns the "public_key" entry of the map from generateECIESRandomKey, for pages that
     * encrypt data before sending it to getAppDecryptResult or getAppDecryptArrayResult.
     */
    @JavascriptInterface
    @Keep
    public String getAppDecryptPublicKey() {
            Map<String, String> secretKey = ECIESManager.getInstance().generateECIESRandomKey();
            return secretKey.get("public_key");

    }

    /**
     * Reports the stored preference for whether additional functions are permitted, read directly
     * from PrefUtil.
     */
    @JavascriptInterface
    @Keep
    public boolean isAdditionalFuncPermitted() {
        return PrefUtil.isAdditionalFuncPermitted();
    }

    /**
     * Shows the privacy content dialog on the UI thread. Both the negative and the positive
     * callback only dismiss it, and nothing is reported back to the page.
     */
    @JavascriptInterface
    @Keep
    public void showAdditionalFuncDialog() {
        // With no bound activity, for example after onDestroy, the call does nothing.
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The result is stored before any callback can fire, because the callbacks
                    // only run on later user input on this same UI thread.
                    mAdditionDialog = PrivacyDialogFactory.INSTANCE.showPrivacyContentDialog(mActivity, 5, new FunctionAdditionContentCallbackWrapper() {
                        @Override
                        public void onAdditionWrapperNegative() {
                            if (mAdditionDialog != null) {
                                mAdditionDialog.dismiss();
                            }
                        }

                        @Override
                        public void onAdditionWrapperPosition() {
                            if (mAdditionDialog != null) {
                                mAdditionDialog.dismiss();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens a local image in an external viewer. "imagePath" is read on the bridge thread; the
     * intent is built and started on the UI thread, and failures are only logged.
     */
    @JavascriptInterface
    @Keep
    public void browseImage(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String imagePath = jsonObject.getString("imagePath");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        File file = new File(imagePath);
                        // The authority is the package name followed by ".fileprovider".
                        // getUriForFile throws IllegalArgumentException for a file outside the
                        // provider's configured paths, and the inner catch logs it.
                        Uri contentUri  = FileProvider.getUriForFile(mActivity.getApplicationContext(), mActivity.getPackageName()+".fileprovider", file);
                        // Lets the receiving viewer read the content URI without holding storage
                        // permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                        intent.setDataAndType(contentUri, "image/*");
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        LogUtil.d("error",e.toString());
                    }

                }
            });
        } catch (Exception e) {
            LogUtil.d("browseImage exception: ", e.toString());
        }
    }

    /**
     * Deletes an image only if it lies under the player root directory, then completes with
     * success or with code -1. An exception, such as a missing "imagePath", is only logged and the
     * handler is not completed.
     */
    @JavascriptInterface
    @Keep
    public void deleteImage(String data, CompletionHandler handler) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String imagePath = jsonObject.getString("imagePath");

            File file = new File(imagePath);
            // Canonical paths resolve ".." and symlinks, and the trailing separator blocks sibling
            // names. With root /r, the file /r/a.jpg passes, while /r2/a.jpg and /r/../x.jpg both
            // fail.
            boolean delete_ok = file.getCanonicalPath()
                    .startsWith(new File(PlayerLifeConstants.getRootDir(mActivity)).getCanonicalPath() + File.separator);
            // A path inside the root that does not exist keeps delete_ok true, so it is reported
            // as a successful delete.
            if (delete_ok && file.exists()) {
                delete_ok = file.delete();
            }
            if (delete_ok) {
                JsonObject itemObject = new JsonObject();
                itemObject.addProperty("result", "delete image ok");
                handler.complete(ResultUtil.getInstance().getAsynSuccessResult(itemObject.toString()));
            } else {
               Log.i("CommPlugin", "delete failed: " + imagePath);
                handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "delete image failed"));
            }

        } catch (Exception e) {
            LogUtil.d("delete image exception: ", e.toString());
        }
    }

    /**
     * Copies an image into the album through AlbumUtil. Result 0 counts as success; any other
     * value is passed through as the failure code. Exceptions are only logged.
     */
    @JavascriptInterface
    @Keep
    public void saveImageToAlbum(String data, CompletionHandler handler) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String imagePath = jsonObject.getString("imagePath");
            int save_result = AlbumUtil.saveImageToAlbum(mActivity.getApplicationContext(), imagePath);
            if (save_result == 0) {
                JsonObject itemObject = new JsonObject();
                itemObject.addProperty("result", "save image ok");
                handler.complete(ResultUtil.getInstance().getAsynSuccessResult(itemObject.toString()));
            } else {
                handler.complete(ResultUtil.getInstance().getAsynFailedResult(save_result, "save image failed"));
            }

        } catch (Exception e) {
            LogUtil.d("save image exception: ", e.toString());
        }
    }

    /**
     * Turns the forced screen-on state on or off via WindowUtil, on the UI thread, since window
     * flags belong to that thread. A missing or non-boolean "isForceBright" throws before posting,
     * so nothing changes.
     */
    @JavascriptInterface
    @Keep
    public void forceBrightScreen(String data) {
        final boolean isForceBright;

        try {
            JSONObject jsonObject = new JSONObject(data);
            isForceBright = jsonObject.getBoolean("isForceBright");

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WindowUtil.INSTANCE.updateScreenWakeLock(isForceBright, mActivity);
                }
            });
        } catch (Exception e) {
            LogUtil.d("CommPlugin", "error Exception  " + e.getMessage());
        }
    }

    /**
     * Vibrates for "time" milliseconds.
     */
    @JavascriptInterface
    @Keep
    public void vibrate(String data) {
        // If the JSON is malformed or has no integer "time", this 100 ms default is used.
        int vibrate_time = 100;//默认震动0.1S
        try {
            JSONObject jsonObject = new JSONObject(data);
            vibrate_time = jsonObject.getInt("time");
        } catch (JSONException e) {
            LogUtil.d("CommPlugin", "error vibrate " + e.getMessage());
        }

        // The vibration runs even after a parse failure, because only the parsing sits inside the
        // try.
        Vibrator vibrator = (Vibrator) mActivity.getApplicationContext().getSystemService(Activity.VIBRATOR_SERVICE);
        vibrator.vibrate(vibrate_time);
    }

    @JavascriptInterface
    @Keep
    public void clearCache() {
    }

    /**
     * Returns the current process name as resolved by AppUtil.myProcessName.
     */
    @JavascriptInterface
    @Keep
    public String getProcessName() {
        String processName = AppUtil.myProcessName(mActivity.getApplicationContext());
        LogUtil.d(TAG, "getProcessName return process:" + processName);
        return processName;
    }

    /**
     * Returns versionCode of the named installed package. It returns 0 when the JSON lacks
     * "packageName" or the package is not installed (NameNotFoundException is caught as
     * Throwable).
     */
    @JavascriptInterface
    @Keep
    public int getPackageVersionCode(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String packageName = jsonObject.getString("packageName");
            PackageManager packageManager = mActivity.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (JSONException e) {
            LogUtil.d(TAG, "error JSONException getPackageVersion  " + e.getMessage());
        } catch (Throwable e) {
            LogUtil.d(TAG, "error Throwable getPackageVersion " + e.getMessage());
        }

        return 0;
    }

    /**
     * Returns the language code of the JVM default locale, such as "en"; getLocaleCountry returns
     * the country code, such as "US", or "" when none is set.
     */
    @JavascriptInterface
    @Keep
    public String getLocaleLanguage() {
        Locale defLocale = Locale.getDefault();
        return defLocale.getLanguage();
    }

    @JavascriptInterface
    @Keep
    public String getLocaleCountry() {
        Locale defLocale = Locale.getDefault();
        return defLocale.getCountry();
    }

    /**
     * Fetches the account token first, then builds a JSON object with the app version name,
     * package name, device id header and token. A null token entity, or any exception while
     * building the object, completes the handler with code -1.
     */
    @JavascriptInterface
    @Keep
    public void getApiBasicInfo(final CompletionHandler handler) {
        LogUtil.d("getApiBasicInfo", "into getApiBasicInfo");
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity tokenEntity) {
                if (tokenEntity == null) {
                    LogUtil.d("getApiBasicInfo", "getUserTokenFailed");
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "query failed"));
                    return;
                }
                LogUtil.d("getApiBasicInfo", "onGetToken");
                PackageManager packageManager = mActivity.getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
                    // build a request only to read the imei header filled in by NetHeaderUtil
                    Request.Builder requestBuilder = HttpsManager.getInstance().getRequestBuilder(true);
                    NetHeaderUtil.getHeaderMap(requestBuilder, null, null);
                    // OkHttp's Request.Builder.build throws IllegalStateException without a URL,
                    // so a URL is set only so that build succeeds and the header can be read back.
                    requestBuilder.url(UrlConfig.URL_RELEASE);
                    String imei = requestBuilder.build().header("imei");
                    JsonObject resultObject = new JsonObject();
                    resultObject.addProperty("version", packageInfo.versionName);
                    resultObject.addProperty("packageName", mActivity.getPackageName());
                    resultObject.addProperty("imei", imei);
                    resultObject.addProperty("token", tokenEntity.getToken());
                    handler.complete(ResultUtil.getInstance().getAsynSuccessResult(resultObject.toString()));
                } catch (Exception e) {
                    LogUtil.d("getApiBasicInfo", "exception" + e.toString());
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "query failed: " + e.toString()));
                }
            }
        });
    }


    /**
     * Makes sure the feedback SDK has an id before opening the feedback page. When the current id
     * is null, empty or equal to the literal below, it is replaced with DeviceUtil.getIMEI.
     */
    @JavascriptInterface
    @Keep
    public void jumpToFeedback() {
        LogUtil.d(TAG, "jumpToFeedback");
        if (StringUtil.isNullOrEmpty(FeedbackHelper.getId()) || "000000000000000".equals(FeedbackHelper.getId())) {
            FeedbackHelper.setId(DeviceUtil.getIMEI(AppUtil.getAppContext()));
        }
        MainRouterJumpUtil.jumpFeedback(mActivity);
    }

    /**
     * Sets the status bar to the "color" string on the UI thread. The string goes to
     * Color.parseColor, which accepts "#RRGGBB", "#AARRGGBB" and a few color names.
     */
    @JavascriptInterface
    @Keep
    public void setStatusBarColor(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            final String color = jsonObject.getString("color");
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mActivity == null) {
                        return;
                    }
                    Window window = mActivity.getWindow();
                    if (null != window) {
                        // setStatusBarColor takes effect only while the window draws the system
                        // bar backgrounds, so the flag is added first.
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        window.setStatusBarColor(Color.parseColor(color));
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.d(TAG, "error setStatusBarColor " + e.getMessage());
        }
    }

    /**
     * Chooses white or dark status bar text while keeping the layout fullscreen and stable.
     */
    @JavascriptInterface
    @Keep
    public void setStatusBarTextColor(String data) {
        // Stays false (dark text) when the JSON is malformed or lacks "isWhite".
        boolean isWhite = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            isWhite = jsonObject.getBoolean("isWhite");
        } catch (JSONException e) {
            LogUtil.d(TAG, "error setStatusBarTextColor " + e.getMessage());

        }
        final boolean color = isWhite;
        // Posting to the main Looper has the same effect as runOnUiThread here: the decor view may
        // only be changed on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null) {
                    return;
                }
                // setSystemUiVisibility replaces the whole flag set. For white text the result is
                // LAYOUT_FULLSCREEN | LAYOUT_STABLE with the light bit absent, because ANDing with
                // the complement keeps only bits from the layout pair. For dark text the light bit
                // is added to that pair.
                if (color) {
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(~getStatusBarTintOpFlag() & (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
                } else {
                    mActivity.getWindow().getDecorView().setSystemUiVisibility(getStatusBarTintOpFlag() | (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
                }
                // Requests a layout pass so the new visibility flags, including the fullscreen
                // layout bits, are applied.
                mActivity.getWindow().getDecorView().requestLayout();
            }
        });

    }

    /**
     * Shows or hides the status bar by toggling the window's fullscreen flag. When "visible" is
     * absent or the JSON is malformed, the default true shows the bar.
     */
    @JavascriptInterface
    @Keep
    public void setStatusBarVisibility(String data) {
        boolean visibility = true;
        try {
            JSONObject jsonObject = new JSONObject(data);
            visibility = jsonObject.getBoolean("visible");
        } catch (JSONException e) {
            LogUtil.d(TAG, "error setStatusBarVisibility " + e.getMessage());

        }
        // visible=true maps to 0, which clears the bit; false maps to FLAG_FULLSCREEN, which sets
        // it.
        final int flag = visibility ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mActivity == null) {
                    return;
                }
                // The second argument is the mask: only the FLAG_FULLSCREEN bit is changed, and
                // the window's other flags are kept.
                mActivity.getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        });

    }

    /**
     * Reports the device id from DeviceUtil.getIMEI as {"deviceId": ...}, completing the handler
     * synchronously within the call.
     */
    @JavascriptInterface
    @Keep
    public void getDeviceId(final CompletionHandler handler) {
        final String deviceId = DeviceUtil.getIMEI(AppUtil.getAppContext());
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        handler.complete(ResultUtil.getInstance().getAsynSuccessResult(JsonUtil.map2Json(map)));
    }

    /**
     * Returns Build.BRAND for this device.
     */
    @JavascriptInterface
    @Keep
    public String getBrand() {
        return android.os.Build.BRAND;
    }

    //appVersionName
    @JavascriptInterface
    @Keep
    public Object getBuildVersion() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", AppUtil.getAppVersionName(AppUtil.getAppContext()));
        return JsonUtil.map2Json(map);
    }

    // appVersionCode
    @JavascriptInterface
    @Keep
    public Object getBuildVersionCode() {
        Map<String, Object> map = new HashMap<>();
        map.put("version", AppUtil.getAppVersionCode(AppUtil.getAppContext()));
        return JsonUtil.map2Json(map);
    }


    /**
     * Reads the version name of this app's own package through PackageManager and returns it as
     * {"version": name}.
     */
    @JavascriptInterface
    @Keep
    public Object getAppVersion() {
        PackageManager pm = mActivity.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(mActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.d(TAG, "error getAppVersion " + e.getMessage());
        }

        Map<String, Object> map = new HashMap<>();
        map.put("version", pi.versionName);
        return JsonUtil.map2Json(map);
    }

    /**
     * Writes a page-supplied log line through PrintAndFeedBackLogUtil. The optional keys are
     * level, tag, logString and isPrintLog, with defaults "d", a fixed tag, the whole raw input
     * and true.
     */
    @JavascriptInterface
    @Keep
    public void feedbackLogUp(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String level = "d";
            if (jsonObject.has("level")) {
                level = jsonObject.getString("level");
            }
            String tag = "JS.ComPlugin.Feed";
            if (jsonObject.has("tag")) {
                tag = jsonObject.getString("tag");
            }
            // Without "logString", the whole JSON input is logged as the message.
            String logString = data;
            if (jsonObject.has("logString")) {
                logString = jsonObject.getString("logString");
            }
            boolean mIsPrint = true;
            if (jsonObject.has("isPrintLog")) {
                mIsPrint = jsonObject.getBoolean("isPrintLog");
            }
            // Only the five levels d, i, w, e and v are logged. Any other value, such as "debug",
            // is silently dropped.
            switch (level) {
                case "d":
                    PrintAndFeedBackLogUtil.d(tag, logString, mIsPrint);
                    break;
                case "i":
                    PrintAndFeedBackLogUtil.i(tag, logString, mIsPrint);
                    break;
                case "w":
                    PrintAndFeedBackLogUtil.w(tag, logString, mIsPrint);
                    break;
                case "e":
                    PrintAndFeedBackLogUtil.e(tag, logString, mIsPrint);
                    break;
                case "v":
                    PrintAndFeedBackLogUtil.v(tag, logString, mIsPrint);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            LogUtil.d(TAG, "error Exception  " + e.getMessage());
        }
    }

    /**
     * Reports NetworkUtil's network type as {"netWorkType": ...}, completing the handler within
     * the call.
     */
    @JavascriptInterface
    @Keep
    public void getNetworkType(final CompletionHandler handler) {
        Map<String, Object> map = new HashMap<>();
        map.put("netWorkType", NetworkUtil.getNetWorkType(mActivity));
        handler.complete(ResultUtil.getInstance().getAsynSuccessResult(JsonUtil.map2Json(map)));
    }

    /**
     * Returns the system status bar height in pixels and in dp as a Gson JsonObject. The height is
     * looked up from the platform dimen resource "status_bar_height".
     */
    @JavascriptInterface
    @Keep
    public Object getStatusBarHeight() {
        // Stays -1 when the resource is not found or cannot be read. The dp value is then
        // converted from -1 as well.
        int statusBarHeight = -1;
        int resourceId = mActivity.getApplicationContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值,单位是Px
        if (resourceId > 0) {
            try {
                statusBarHeight = mActivity.getApplicationContext().getResources().getDimensionPixelSize(resourceId);
            } catch (Exception e) {
                LogUtil.d(TAG, e.getMessage());
            }
        }

        int heightDp = UIUtil.px2dip(mActivity, statusBarHeight);
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty("heightPx", statusBarHeight);
        resultObject.addProperty("heightDp", heightDp);
        return resultObject;
    }

    /**
     * Opens the add-device main activity through MainJumpUtil.
     */
    @JavascriptInterface
    @Keep
    public void jumpDeviceFind(){
        LogUtil.d(TAG, "jumpDeviceFind");
        MainJumpUtil.jumpAddMainActivity(mActivity);
    }

    /**
     * First step of the scan flow. It stores the handler, title and type, then asks for the camera
     * permission under request code 3. The permission result goes to the activity; the flow
     * continues only when the page calls startQRActResult.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @JavascriptInterface
    @Keep
    public void scanQR(String data, CompletionHandler handler) {
        mCompletionScanQRHandler = handler;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // A missing "title" or "type" is only logged, and the permission is still requested.
            mTitle = jsonObject.getString("title");
            mType = jsonObject.getInt("type");
        } catch (JSONException e) {
            LogUtil.d(TAG, "error scanQR " + e.getMessage());
        }
        String[] permission = new String[]{Manifest.permission.CAMERA};
        mActivity.requestPermissions(permission, 3);
    }

    /**
     * Second step of the scan flow. With true it starts the capture activity for result; with
     * false it fails the stored handler with code -1. Without a stored handler from scanQR it does
     * nothing.
     */
    @JavascriptInterface
    @Keep
    public void startQRActResult(boolean startCaptureActivity) {
        if (mCompletionScanQRHandler == null) {
            return;
        }
        if (startCaptureActivity) {
            try {
                ClassLoader classLoader = mActivity.getClassLoader();
                // The capture activity is loaded by class name through the activity's class
                // loader. If that fails, the stored handler is completed with the exception
                // message.
                Class<?> rawClass = classLoader.loadClass("com.heytap.smarthome.ui.zxing.CaptureActivity");
                Intent intent = new Intent(mActivity, rawClass);
                intent.putExtra("title", mTitle);
                intent.putExtra("type", mType);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The scan result comes back through request code 101; notifyPluginScanQRData
                // passes it on to the page.
                mActivity.startActivityForResult(intent, 101);
            } catch (Exception e) {
                mCompletionScanQRHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, e.getMessage()));
            }
        } else {
            if (mCompletionScanQRHandler != null) {
                mCompletionScanQRHandler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "startQRActResult failed"));
            }
        }
    }


    /**
     * Sets whether leaving the page needs confirmation. needConfirm defaults to false when absent
     * or unparseable, and only HalfScreenDeviceFindActivity applies it; other activities ignore
     * the call.
     */
    @JavascriptInterface
    @Keep
    public void setPageFinishConfirm(final String data) {
        Log.d(TAG,"setPageFinishConfirm----->" +data);
        boolean needFinishConfirm = false;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("needConfirm")){
                needFinishConfirm = jsonObject.getBoolean("needConfirm");
            }
        } catch (JSONException e) {
            LogUtil.d(TAG, "error setPageFinishConfirm " + e.getMessage());
        }
        if(mActivity instanceof HalfScreenDeviceFindActivity){
            ((HalfScreenDeviceFindActivity) mActivity).setNeedFinishConfirm(needFinishConfirm);
        }
    }
    //同步执行
    @JavascriptInterface
    @Keep
    public String setOrientation(final String data) {
        // Synchronous: it returns a result string at once and applies the orientation later on the
        // UI thread. A missing "orientation" defaults to 1.
        LogUtil.d(TAG, "setOrientation" +data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            final int orientation =jsonObject.optInt("orientation",1);
            // Values below -1 or above 14 are refused with a sync failure, so 15 fails while -1
            // and 14 pass.
            if(orientation <-1 || orientation>14){
                return ResultUtil.getInstance().getSyncFailedResult("setOrientation error params");
            }
            mActivity.runOnUiThread(new Runnable() {
                @SuppressLint("SourceLockedOrientationActivity")
                @Override
                public void run() {
                    if (mActivity == null) {
                        return;
                    }
                    // Only 0 selects landscape. Every other accepted value, -1 or 14 included,
                    // selects portrait.
                    if(orientation == 0){
                        LogUtil.d(TAG, "横屏");
                        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        return;
                    }
                    LogUtil.d(TAG, "竖屏");
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            });
        } catch (JSONException e) {
            return ResultUtil.getInstance().getSyncFailedResult("setOrientation failed");
        }
        // Success is returned as soon as the change is posted; the page is not told when it takes
        // effect.
        return ResultUtil.getInstance().getSyncSuccessResult();
    }

    /**
     * Sets the height of the hosting WebView and of its parent to the given "height". It works
     * only when the activity is a BaseWebViewActivity with a WebView.
     */
    @JavascriptInterface
    @Keep
    public void setWebViewHeight(final String data) {
        Log.d(TAG,"setWebViewHeight----->" +data);
        // -1001 marks "no height given". It stays when the key is absent, the JSON is malformed or
        // "height" is not an integer, and the method then returns without change.
        int height = -1001;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if(jsonObject.has("height")){
                height = jsonObject.getInt("height");
            }

        } catch (JSONException e) {
            LogUtil.d(TAG, "error setWebViewHeight " + e.getMessage());
        }
        final int heightDp;
        if(-1001 == height){
            return;
        }
        // An explicit -1 is also ignored, so the current layout stays as it is.
        if(-1 == height){
            return;
        }
        // The page's value goes through DensityUtil.dip2px, and the result is what is applied to
        // both layout params.
        heightDp = DensityUtil.dip2px(mActivity,height);
        if(mActivity instanceof BaseWebViewActivity){
            WebView webView = ((BaseWebViewActivity) mActivity).getWebView();
            if(webView!=null){
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG,"setWebViewHeight----->" +" set ");
                        if (mActivity == null) {
                            return;
                        }
                        // The new height is written into the existing params object and then set
                        // back, so setLayoutParams triggers a relayout.
                        ViewGroup.LayoutParams layoutParams = webView.getLayoutParams();
                        layoutParams.height=heightDp;
                        webView.setLayoutParams(layoutParams);

                        // The parent is resized to the same height so the container does not clip
                        // or pad the WebView.
                        ViewGroup viewGroup = (ViewGroup) webView.getParent();
                        ViewGroup.LayoutParams parentLayoutParams = viewGroup.getLayoutParams();
                        parentLayoutParams.height=heightDp;
                        viewGroup.setLayoutParams(parentLayoutParams);
                    }
                });
            }
            return;
        }
        Log.d(TAG,"setWebViewHeight " +"Activity not instanceof BaseWebViewActivity");
    }

    /**
     * Hands the "domain" string to BaseWebViewActivity.setCookieWithUrl, which owns completing the
     * handler. Parse errors complete it here with a failure message; for any other activity type
     * the handler is left untouched.
     */
    @JavascriptInterface
    @Keep
    public void setDomainCookies(String data, CompletionHandler handler) {
        LogUtil.d(TAG, "setDomainCookies params:" + data);
        try {
            JSONObject jsonObject = new JSONObject(data);
            String domain = jsonObject.getString("domain");
            if (mActivity instanceof BaseWebViewActivity) {
                ((BaseWebViewActivity) mActivity).setCookieWithUrl(domain, handler);
            }
        } catch (Exception e) {
            handler.complete(ResultUtil.getInstance().getAsynFailedResult("setDomainCookies error from native " + e.getMessage()));
        }
    }

    /**
     * Opens the system Wi-Fi settings screen in a new activity started from the bound one.
     */
    @JavascriptInterface
    @Keep
    public void toSetting() {
        Intent intent = new Intent(android.provider.Settings.ACTION_WIFI_SETTINGS);
        mActivity.startActivity(intent);
    }

    /**
     * Reads the system SCREEN_BRIGHTNESS setting, an integer usually in 0..255, and returns it as
     * {"brightness": n}. It returns 0 when the setting cannot be read.
     */
    @JavascriptInterface
    @Keep
    public Object getBrightness() {
        ContentResolver contentResolver = mActivity.getContentResolver();
        int brightness = 0;

        try {
            brightness = android.provider.Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);//获取屏幕的亮度
        } catch (Exception e) {
            LogUtil.d("getBrightness exception: ", e.toString());
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("brightness", brightness);
        return jsonObject;

    }

    /**
     * Sets this window's brightness only, not the system setting, from the integer "brightness" on
     * the UI thread. A missing or non-integer value throws before posting and is only logged.
     */
    @JavascriptInterface
    @Keep
    public void setBrightness(String data) {

        try {
            JSONObject jsonObject = new JSONObject(data);

            final int brightness = jsonObject.getInt("brightness");

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();

                    float percent_test = Float.valueOf(brightness);
                    // scale 0..255 to 0..1
                    float percent = percent_test * 0.003921569F;
                    // For example, brightness 128 gives about 0.502, and 255 gives about 1.0.
                    // Values above 255 exceed 1.0 and go to the window unchanged.
                    lp.screenBrightness = percent;
                    mActivity.getWindow().setAttributes(lp);
                }
            });

        } catch (Exception e) {
            LogUtil.d("setBrightness exception: ", e.toString());
        }
    }

    /**
     * Hides the soft keyboard for the view that currently has focus in the activity.
     */
    @JavascriptInterface
    @Keep
    public void closeInputKeyboard() {
        InputMethodManager imm = (InputMethodManager) mActivity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = mActivity.getCurrentFocus();
        // hideSoftInputFromWindow needs a window token. Without a focused view there is nothing to
        // hide, so the call does nothing.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @JavascriptInterface
    @Keep
    public void clipboard(String data) {
    }

    /**
     * Passes the "reason" string to LogUpManager.reportUpload with a null second argument. Parse
     * errors are only logged.
     */
    @JavascriptInterface
    @Keep
    public void hLogUpLoad(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String reportInfo = jsonObject.getString("reason");
            LogUpManager.Companion.getInstance().reportUpload(reportInfo, null);
        } catch (Exception e) {
            LogUtil.d(TAG, "error Exception  " + e.getMessage());
        }

    }

    /**
     * Opens a URL in another web page and may finish the current activity. Each JSON key is
     * optional, but one with a wrong type stops parsing there, so keys read after it keep their
     * defaults.
     */
    @JavascriptInterface
    @Keep
    public void jumpToFullWebview(String data) {
        LogUtil.d(TAG, "jumpToFullWebview" + " data = " + data);
        String url = "";
        String title = "";
        String source = "";
        String data_from = "";
        boolean closeWindow = false;
        boolean hasStatusBar = false;
        int jumpType = 0;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("url")) {
                url = jsonObject.getString("url");
            }
            if (jsonObject.has("hasStatusBar")) {
                hasStatusBar = jsonObject.getBoolean("hasStatusBar");
            }
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("source")) {
                source = jsonObject.getString("source");
            }
            if (jsonObject.has("pageId")) {
                data_from = jsonObject.getString("pageId");
            }
            if (jsonObject.has("closeActivity")) {
                closeWindow = jsonObject.getBoolean("closeActivity");
            }
            if (jsonObject.has("jumpType")) {
                jumpType = jsonObject.getInt("jumpType");
            }
        } catch (JSONException e) {

            LogUtil.d(TAG, "error" + "=" + e.getMessage());
        }

        // An empty URL skips navigation, but closeActivity is still honored below.
        if (StringUtil.isNotNullOrEmpty(url)) {

            LogUtil.d(TAG, "jumpToFullWebview url2 = " + url + "  mActivity=" + mActivity + "  title=" + title + " jumpType=" + jumpType);
            // jumpType 1 goes to the IoT H5 control page; any other value opens the plain web view
            // with title, status bar flag, source and page id.
            if (jumpType == JUMP_TO_CLOUT_WEBVIEW) {
                // With source "1", the marker and jumpType=1 are appended first. The next block
                // always appends jumpType=4, so "u?a=1" becomes
                // "u?a=1&p_source=1&jumpType=1&jumpType=4".
                if (!TextUtils.isEmpty(source) && source.equals("1")) {
                    url = url + "&p_source=1" + "&jumpType=" + jumpType;
                }

                if (jumpType == JUMP_TO_CLOUT_WEBVIEW) {
                    url = url + "&jumpType=" + 4;
                }
                // From the half-screen device finder, the IPC flag is set to false and the plugin
                // package name is appended to the URL before jumping.
                if (mActivity instanceof HalfScreenDeviceFindActivity) {
                    HalfScreenDeviceFindActivity haltScreenDeviceFindActivity = (HalfScreenDeviceFindActivity) this.mActivity;
                    haltScreenDeviceFindActivity.mAppControllerManagerPresenter.mIsReleaseIpc = false;
                    url = url + "&plugin_package_name=" + haltScreenDeviceFindActivity.getIotConfigManager().mPluginName;
                }
                MainJumpUtil.jump2IotH5Control(mActivity, url);
            } else {
                MainJumpUtil.jumpWebViewActivityWithOutPlugin(mActivity, url, hasStatusBar, title, source, data_from);
            }
        }

        // Finishes the current activity after any jump has been started, or on its own when the
        // URL is empty.
        if (closeWindow) {
            mActivity.finish();
        }
    }

    /**
     * Final step of the scan flow: it hands the scan result bean to the handler stored by scanQR.
     * When scanQR never ran it does nothing.
     */
    public void notifyPluginScanQRData(AsynResultBean asynResultBean) {
        if (mCompletionScanQRHandler == null) {
            return;
        }
        LogUtil.d(TAG, "mCompletionScanQRHandler =   " + asynResultBean);
        mCompletionScanQRHandler.complete(asynResultBean);
    }

    /**
     * Clears the shared instance only if it still points here, since getInstance may already have
     * replaced it for a newer activity. It then drops the activity reference.
     */
    @Override
    public void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        mActivity = null;
    }

    /**
     * POST through TransactionUtils. Malformed JSON or a missing "urlSuffix" fails at once with
     * code -1. postBody defaults to "", the header map to null, and domain and version to the
     * UrlConfig values.
     */
    @JavascriptInterface
    @Keep
    public void queryPost(String data, CompletionHandler handler) {
        String postBody = "";
        Map extrHeaderMap = null;
        String domain = UrlConfig.URL_BASE;
        String urlVersion = UrlConfig.URL_VERSION;
        String urlSuff = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, e.getMessage()));
            return;
        }

        // A missing "postBody" is only logged, and an empty body is sent.
        try {
            postBody = jsonObject.getString("postBody");
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }
        try {
            extrHeaderMap = JsonUtil.parseJson2Map(jsonObject.getString("extrHeaderMap"));
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }

        // Any non-empty domain gets a scheme prefixed: http in the debug environment, https
        // otherwise. Here it is added even if the value already starts with "http", unlike
        // queryGet.
        try {
            if (jsonObject.has("domain")) {
                if (!TextUtils.isEmpty(jsonObject.getString("domain"))) {
                    domain = jsonObject.getString("domain");
                    if (AppUtil.isDebugEnv()) {
                        domain = "http://" + domain;
                    } else {
                        domain = "https://" + domain;
                    }
                }
            }

        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }

        try {
            if (jsonObject.has("urlVersion")) {
                if (!TextUtils.isEmpty(jsonObject.getString("urlVersion"))) {
                    urlVersion = jsonObject.getString("urlVersion");
                }
            }
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }

        try {
            urlSuff = jsonObject.getString("urlSuffix");
        } catch (JSONException e) {
            handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "urlSuff = " + e.getMessage()));
            return;
        }

        // isNeedToken defaults to true, so a missing or non-boolean value takes the token path.
        boolean isNeedToken = true;
        try {
            isNeedToken = jsonObject.getBoolean("isNeedToken");
        } catch (JSONException e) {
        }
        if (isNeedToken) {
            // The joined string is domain + version + suffix, with nothing inserted between them.
            // Only when isTokenUrl accepts it is the token requested; otherwise the call fails
            // naming the domain.
            if (!isTokenUrl(domain + urlVersion + urlSuff)) {
                handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "domain is not trusted: " + domain));
                return;
            }
            // The parsed values are copied into a holder that the token callback reads; the getMap
            // slot is null for POST.
            final JsGetTransactionBo jsGetTransactionBo = new JsGetTransactionBo(null, extrHeaderMap, domain, urlVersion, urlSuff, postBody);
            AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
                @Override
                public void onTokenStatus(AccountTokenEntity tokenEntity) {
                    if (tokenEntity == null) {
                        handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "query tokenEntity is null"));
                        return;
                    }

                    // The request is sent only after a non-null token entity arrives, and the
                    // response string or failure code is passed straight to the page.
                    TransactionUtils.getInstance().post(
                            jsGetTransactionBo.getPostBody(),
                            jsGetTransactionBo.getExtrHeaderMap(),
                            jsGetTransactionBo.getDomain(),
                            jsGetTransactionBo.getUrlVersion(),
                            jsGetTransactionBo.getUrlSuff(),
                            tokenEntity.getToken(),
                            new TransactionListener<String>() {
                                @Override
                                public void onTransactionFailed(int type, int id, int code, Object failedReason) {
                                    // The failure reason may be null, so the string "null" is sent
                                    // in its place.
                                    String errorMsg = failedReason == null ? "null" : failedReason.toString();
                                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(code, errorMsg));
                                }

                                @Override
                                public void onTransactionSucess(int type, int id, int code, String result) {
                                    handler.complete(ResultUtil.getInstance().getAsynSuccessResult(result));
                                }
                            });
                }

            });

        } else {
            // Without a token, the URL check is skipped and the request is sent at once with a
            // null token.
            TransactionUtils.getInstance().post(postBody, extrHeaderMap, domain, urlVersion, urlSuff, null, new TransactionListener<String>() {
                @Override
                public void onTransactionFailed(int type, int id, int code, Object failedReason) {
                    String errorMsg = failedReason == null ? "null" : failedReason.toString();
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(code, errorMsg));

                }

                @Override
                public void onTransactionSucess(int type, int id, int code, String result) {
                    handler.complete(ResultUtil.getInstance().getAsynSuccessResult(result));
                }
            });

        }

    }

    /**
     * GET counterpart of queryPost. It reads query parameters from "getMap" instead of a body;
     * parsing, defaults, the URL check and the token flow are the same.
     */
    @JavascriptInterface
    @Keep
    public void queryGet(String data, CompletionHandler handler) {
        Map getMap = null;
        Map extrHeaderMap = null;
        String domain = UrlConfig.URL_BASE;
        String urlVersion = UrlConfig.URL_VERSION;
        String urlSuff = "";
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, e.getMessage()));
            return;
        }

        try {
            getMap = JsonUtil.parseJson2Map(jsonObject.getString("getMap"));
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }
        try {
            extrHeaderMap = JsonUtil.parseJson2Map(jsonObject.getString("extrHeaderMap"));
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }
        try {
            if (jsonObject.has("domain")) {
                if (!TextUtils.isEmpty(jsonObject.getString("domain"))) {
                    domain = jsonObject.getString("domain");
                    if (StringUtil.isNotNullOrEmpty(domain) && !domain.startsWith("http")) {
                        if (AppUtil.isDebugEnv()) {
                            domain = "http://" + domain;
                        } else {
                            domain = "https://" + domain;
                        }
                    }
                }
            }

        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }

        try {
            if (jsonObject.has("urlVersion")) {
                if (!TextUtils.isEmpty(jsonObject.getString("urlVersion"))) {
                    urlVersion = jsonObject.getString("urlVersion");
                }
            }
        } catch (JSONException e) {
            LogUtil.d(TAG, e.getMessage());
        }

        try {
            urlSuff = jsonObject.getString("urlSuffix");
        } catch (JSONException e) {
            handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "urlSuff = " + e.getMessage()));
            return;
        }

        // isNeedToken defaults to true. A missing key or a wrong type is ignored, and the token
        // path is taken.
        boolean isNeedToken = true;
        try {
            isNeedToken = jsonObject.getBoolean("isNeedToken");
        } catch (JSONException ignored) {
        }

        if (isNeedToken) {
            if (!isTokenUrl(domain + urlVersion + urlSuff)) {
                handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "domain is not trusted: " + domain));
                return;
            }
            // The post body slot is null for GET; the query map travels in getMap.
            final JsGetTransactionBo jsGetTransactionBo = new JsGetTransactionBo(getMap, extrHeaderMap, domain, urlVersion, urlSuff, null);
            AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
                @Override
                public void onTokenStatus(AccountTokenEntity tokenEntity) {
                    if (tokenEntity == null) {
                        handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "query tokenEntity is null"));
                        return;
                    }
                    TransactionUtils.getInstance().get(
                            jsGetTransactionBo.getGetMap(),
                            jsGetTransactionBo.getExtrHeaderMap(),
                            jsGetTransactionBo.getDomain(),
                            jsGetTransactionBo.getUrlVersion(),
                            jsGetTransactionBo.getUrlSuff(),
                            tokenEntity.getToken(),
                            new TransactionListener<String>() {
                                @Override
                                public void onTransactionFailed(int type, int id, int code, Object failedReason) {
                                    String errorMsg = failedReason == null ? "null" : failedReason.toString();
                                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(code, errorMsg));

                                }

                                @Override
                                public void onTransactionSucess(int type, int id, int code, String result) {
                                    handler.complete(ResultUtil.getInstance().getAsynSuccessResult(result));
                                }
                            });

                }

            });

        } else {
            TransactionUtils.getInstance().get(getMap, extrHeaderMap, domain, urlVersion, urlSuff, null, new TransactionListener<String>() {
                @Override
                public void onTransactionFailed(int type, int id, int code, Object failedReason) {
                    String errorMsg = failedReason == null ? "null" : failedReason.toString();
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(code, errorMsg));

                }

                @Override
                public void onTransactionSucess(int type, int id, int code, String result) {
                    handler.complete(ResultUtil.getInstance().getAsynSuccessResult(result));
                }
            });

        }
    }

    /**
     * Holder for one parsed request. The token callbacks in queryGet and queryPost read from it
     * after the token arrives; GET uses getMap and POST uses postBody.
     */
    class JsGetTransactionBo {
        private Map getMap;
        private Map extrHeaderMap;
        private String domain;
        private String urlVersion;
        private String urlSuff;
        private String postBody;

        public JsGetTransactionBo(Map getMap, Map extrHeaderMap, String domain, String urlVersion,
                                  String urlSuff, String postBody) {
            this.getMap = getMap;
            this.extrHeaderMap = extrHeaderMap;
            this.domain = domain;
            this.urlVersion = urlVersion;
            this.urlSuff = urlSuff;
            this.postBody = postBody;
        }

        public String getDomain() {
            return domain;
        }

        public Map getExtrHeaderMap() {
            return extrHeaderMap;
        }

        public Map getGetMap() {
            return getMap;
        }

        public String getPostBody() {
            return postBody;
        }

        public String getUrlSuff() {
            return urlSuff;
        }

        public String getUrlVersion() {
            return urlVersion;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setExtrHeaderMap(Map extrHeaderMap) {
            this.extrHeaderMap = extrHeaderMap;
        }

        public void setGetMap(Map getMap) {
            this.getMap = getMap;
        }

        public void setUrlSuff(String urlSuff) {
            this.urlSuff = urlSuff;
        }

        public void setUrlVersion(String urlVersion) {
            this.urlVersion = urlVersion;
        }

        @Override
        public String toString() {
            // Renders every field for logging. Absent maps print as empty brackets, not as "null".
            return "JsGetTransactionBo{" +
                    "getMap=【" + (getMap != null ? getMap.toString() : "") + " 】" +
                    ", extrHeaderMap=【" + (extrHeaderMap != null ? extrHeaderMap.toString() : "") + " 】" +
                    ", domain='" + domain + '\'' +
                    ", urlVersion='" + urlVersion + '\'' +
                    ", urlSuff='" + urlSuff + '\'' +
                    ", postBody='" + postBody + '\'' +
                    '}';
        }
    }

    /**
     * Posts to another backend through TransactionUtils.postForOtherSystem. Parsing starts only
     * after a non-null account token entity arrives; until then nothing is read from data.
     */
    @JavascriptInterface
    @Keep
    public void queryPostForOtherSystem(String data, final CompletionHandler handler) {
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity tokenEntity) {
                if (tokenEntity == null) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "query failed"));
                    return;
                }
                String domain = UrlConfig.URL_BASE;
                String urlVersion = UrlConfig.URL_VERSION;
                Map headerMap = null;
                String postBody = "";
                String urlSuff = "";

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(data);
                } catch (JSONException e) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, e.getMessage()));
                    return;
                }

                try {
                    postBody = jsonObject.getString("postBody");
                } catch (JSONException e) {
                    LogUtil.d(TAG, e.getMessage());
                }

                // The header map here comes from "headerMap", not from "extrHeaderMap" as in
                // queryGet and queryPost.
                try {
                    headerMap = JsonUtil.parseJson2Map(jsonObject.getString("headerMap"));
                } catch (JSONException e) {
                    LogUtil.d(TAG, e.getMessage());
                }

                try {
                    if (jsonObject.has("domain")) {
                        if (!TextUtils.isEmpty(jsonObject.getString("domain"))) {
                            domain = jsonObject.getString("domain");
                            // The scheme follows UrlConfig.getEnv: 0 selects https, and any other
                            // value selects http. It is always prefixed to a non-empty domain.
                            if (UrlConfig.getEnv() == 0) {
                                domain = "https://" + domain;
                            } else {
                                domain = "http://" + domain;
                            }
                        }
                    }

                } catch (JSONException e) {
                    LogUtil.d(TAG, e.getMessage());
                }

                try {
                    if (jsonObject.has("urlVersion")) {
                        if (!TextUtils.isEmpty(jsonObject.getString("urlVersion"))) {
                            urlVersion = jsonObject.getString("urlVersion");
                        }
                    }
                } catch (JSONException e) {
                    LogUtil.d(TAG, e.getMessage());
                }

                // "urlSuffix" is required. A missing value fails the call with code -1, and no
                // request is sent.
                try {
                    urlSuff = jsonObject.getString("urlSuffix");
                } catch (JSONException e) {
                    handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "urlSuff = " + e.getMessage()));
                    return;
                }

                TransactionUtils.getInstance().postForOtherSystem(postBody, headerMap, domain, urlVersion, urlSuff, new TransactionListener<String>() {
                    @Override
                    public void onTransactionFailed(int type, int id, int code, Object failedReason) {
                        // The failure's code and reason are not forwarded; the page always
                        // receives -1 with "query failed".
                        handler.complete(ResultUtil.getInstance().getAsynFailedResult(-1, "query failed"));

                    }

                    @Override
                    public void onTransactionSucess(int type, int id, int code, String result) {
                        handler.complete(ResultUtil.getInstance().getAsynSuccessResult(result));
                    }
                });
            }

        });
    }
}

/*
 * Static helpers for the credit feature. They build and cache the Retrofit client for CreditApi,
 * launch the credit market screen, set WebView dark mode and status-bar icon colors, read device
 * and ROM details, and relay Retrofit results to a ResultCallback. startCreditMarket first tries
 * an implicit intent whose action depends on whether the package from
 * UCCommonXor8Provider.getUCPackageName is installed and on runtime flags. If that fails, it falls
 * back to startMarketActivityDirect, which opens UserCreditsMarketActivity. The response callbacks
 * share dealResponse and dealFailure, so each outcome reaches the ResultCallback as either the
 * body or null.
 */
package com.privevik;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.UrlQuerySanitizer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.heytap.uccreditlib.helper.CreditConstants;
import com.heytap.uccreditlib.helper.CreditsHelper;
import com.heytap.uccreditlib.internal.UserCreditsMarketActivity;
import com.heytap.uccreditlib.utils.HeyTapActionProvider;
import com.heytap.usercenter.accountsdk.AccountSDKConfig;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.basic.provider.UCSystemInfoXor8Provider;
import com.platform.usercenter.network.NetworkModule;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.SystemPropertyUtils;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import retrofit2.Response;
import retrofit2.Retrofit;

public class CreditUtils {

    /**
     * Holds the CreditApi that getCreditApi builds lazily; getCreditApi does not rebuild it if
     * sEnv changes later.
     */
    public static CreditApi api;


    /**
     * Reads isHTSystemDarkMode from the URL query and applies it to the WebView. For example,
     * ...?isHTSystemDarkMode=TRUE returns true, since the match ignores case. An empty URL leaves
     * the WebView untouched and returns false. A missing parameter still calls setWebViewForceDark
     * with false, and any exception also returns false.
     */
    public static boolean applyDarkModeFromUrl(WebView webView, String url) {
        boolean isHTSystemDarkMode = false;
        try {
            if (!TextUtils.isEmpty(url)) {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                isHTSystemDarkMode = "true".equalsIgnoreCase(sanitizer.getValue("isHTSystemDarkMode"));
                setWebViewForceDark(webView, isHTSystemDarkMode);
            }
        } catch (Exception e) {
            isHTSystemDarkMode = false;
        }
        return isHTSystemDarkMode;
    }


    public static boolean isUcApkInstalled(Context context) {
        // Checks only by package name through ApkInfoHelper; the result decides which set of
        // actions startCreditMarket uses.
        return ApkInfoHelper.hasAPK(context, UCCommonXor8Provider.getUCPackageName());
    }


    public static String getRomVersion() {
        // When isRed is set, the fixed property ro.rom.version is read through
        // SystemPropertyUtils; otherwise android.os.SystemProperties.get is called by reflection
        // with a property name from UCSystemInfoXor8Provider.
        if (UCRuntimeEnvironment.isRed) {
            return SystemPropertyUtils.get("ro.rom.version", "unknown");
        }
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            // get is a static method, so the receiver argument is ignored; "unknown" is returned
            // when the property is unset.
            return (String) method.invoke(clazz, UCSystemInfoXor8Provider.romVersionPropertySystemName(),
                    "unknown");
        } catch (ClassNotFoundException e) {
            UCLogUtil.e(e);
        } catch (IllegalAccessException e) {
            UCLogUtil.e(e);
        } catch (IllegalArgumentException e) {
            UCLogUtil.e(e);
        } catch (InvocationTargetException e) {
            UCLogUtil.e(e);
        } catch (NoSuchMethodException e) {
            UCLogUtil.e(e);
        }
        // Any reflection failure is logged and returns "0", which differs from the "unknown"
        // default returned for a merely missing property.
        return "0";
    }

    /**
     * Returns whether an activity was started; openType 1 marks the launch as coming from push.
     */
    public static boolean startCreditMarket(Context context, String appCode, String marketUrl, int openType) {
        String action;
        // With the package installed, the action comes from the action provider, chosen by sIsExp
        // and then isOrange; without it, a literal action is chosen by sIsExp and then isOrange,
        // isRed or neither.
        if (isUcApkInstalled(context)) {
            if (UCRuntimeEnvironment.sIsExp) {
                action = HeyTapActionProvider.getActionExpCreditsMarketXor8();
            } else if (UCRuntimeEnvironment.isOrange) {
                action = HeyTapActionProvider.getActionRlmeCreditsMarketXor8();
            } else {
                action = HeyTapActionProvider.getActionCreditsMarketXor8();
            }
        } else {
            if (UCRuntimeEnvironment.sIsExp) {
                if (UCRuntimeEnvironment.isOrange) {
                    action = "com.usercenter.action.activity.credits.market.orange.exp";
                } else if (UCRuntimeEnvironment.isRed) {
                    action = "com.usercenter.action.activity.credits.market.red.exp";
                } else {
                    action = "com.usercenter.action.activity.credits.market.green.exp";
                }
            } else {
                if (UCRuntimeEnvironment.isOrange) {
                    action = "com.usercenter.action.activity.credits.market.orange";
                } else if (UCRuntimeEnvironment.isRed) {
                    action = "com.usercenter.action.activity.credits.market.red";
                } else {
                    action = "com.usercenter.action.activity.credits.market.green";
                }
            }
        }
        // The chosen action is used only if it resolves to an activity; otherwise, or if starting
        // it throws, startMarketActivityDirect opens the screen directly.
        boolean isStartSuccess = CreditsHelper.isIntentExisting(context, action);
        if (isStartSuccess) {
            try {
                String pushIntentExtra = HeyTapActionProvider.getActionUsercenerFromPushXor8();
                Intent i = new Intent();
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                if (!(context instanceof Activity)) {
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                i.putExtra("url", marketUrl);
                i.setAction(action);
                i.putExtra("APP_CODE", appCode);
                i.putExtra("KEY_FROM_PKG", context.getApplicationContext().getPackageName());
                i.putExtra("KEY_BUZ_REGION", CreditConstants.buzRegion);
                // The same push flag is stored under the provider-supplied key and under a fixed
                // key, so a receiver reading either key sees it.
                i.putExtra(pushIntentExtra, openType == 1);
                i.putExtra("com.usercenter.action.activity.FROM_PUSH", openType == 1);
                i.putExtra("extra_key_is_market_first_load", true);
                context.startActivity(i);
            } catch (Exception e) {
                UCLogUtil.e("startCreditMarketActivity error: " + e.getMessage());
                isStartSuccess = startMarketActivityDirect(context, appCode, marketUrl, openType);
            }
        } else {
            isStartSuccess = startMarketActivityDirect(context, appCode, marketUrl, openType);
        }
        return isStartSuccess;
    }

    /**
     * Builds the CreditApi on the first call inside a lock with a second null check, then returns
     * the cached instance; the base URL is fixed by sEnv at that first call.
     */
    public static CreditApi getCreditApi() {
        if (api == null) {
            synchronized (RequestServiceHolder.class) {
                if (api == null) {
                    String url;
                    switch (AccountSDKConfig.sEnv) {
                        case ENV_TEST_1:
                            url = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn%kdamf|%|m{|&\u007fifqgd&kge'");
                            break;
                        case ENV_TEST_3:
                            url = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn;%kdamf|%|m{|&\u007fifqgd&kge'");
                            break;
                        case ENV_DEV:
                            url = UCCommonXor8Provider.getNormalStrByDecryptXOR8("`||x{2''bn;%kdamf|%|m{|&\u007fifqgd&kge'");
                            break;
                        default:
                            // the cloud stand-in's credits server when "smarthome.cloud.host" names one (runs, tests)
                            String host = System.getProperty("smarthome.cloud.host");
                            // An empty or unset smarthome.cloud.host keeps the literal default.
                            // Otherwise trailing slashes are stripped before /credits/ is
                            // appended, so a host ending in // still gets exactly one slash, and
                            // relative paths like route/sdk/sign land under credits/.
                            url = TextUtils.isEmpty(host) ? "https://points-api.example/"
                                    : host.replaceAll("/+$", "") + "/credits/";
                            break;
                    }
                    // Builds the client with debug off; the Retrofit instance then creates the
                    // CreditApi implementation.
                    Retrofit normalRetrofit = new NetworkModule.Builder(url).setIsDebug(false).build().provideNormalRetrofit();
                    api = normalRetrofit.create(CreditApi.class);
                }
            }
        }
        return api;
    }


    public static void setWebViewForceDark(WebView webView, boolean isHTSystemDarkMode) {
        // Acts only on Q and later with a non-null WebView: the background becomes transparent,
        // and force dark is set to AUTO when dark mode was requested or OFF otherwise.
        if (Version.hasQ() && webView != null) {
            webView.setBackgroundColor(ContextCompat.getColor(webView.getContext(), android.R.color.transparent));
            webView.setForceDarkAllowed(isHTSystemDarkMode);
            webView.getSettings().setForceDark(isHTSystemDarkMode ?
                    WebSettings.FORCE_DARK_AUTO : WebSettings.FORCE_DARK_OFF);
        }
    }

    public static boolean isDayMode(Context context) {
        // Only an explicit UI_MODE_NIGHT_NO counts as day mode, so an undefined night mode returns
        // false.
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO;
    }

    public static void setLightStatusBar(Window window, boolean lightMode) {
        // Does nothing unless Version.hasL_MR1 holds; the other flags are read first and edited
        // bit by bit so unrelated visibility bits are kept.
        if (Version.hasL_MR1()) {
            int flags = window.getDecorView().getSystemUiVisibility();

            if (Version.hasL()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            }

            if (Version.hasM()) {
                if (lightMode) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            } else {
                if (Version.hasKitKat()) {
                    if (lightMode) {
                        flags |= 0x10;
                    } else {
                        flags &= ~0x10;
                    }
                }
            }

            // The edited visibility bits are written back once, after all flag changes.
            window.getDecorView().setSystemUiVisibility(flags);
        }
    }

    public static String getDeviceModel() {
        try {
            String model = android.os.Build.MODEL;
            // A null, empty or literal "null" model is reported as "0", and the catch below also
            // returns "0".
            if (model == null || "null".equals(model) || "".equals(model)) {
                model = "0";
            }
            return model;
        } catch (Exception e) {
            UCLogUtil.e(e);
        }
        return "0";
    }


    public static void enableLightStatusBar(@NonNull Window window) {
        // Does nothing below M; otherwise it ORs the light-status-bar bit into the current
        // visibility, so dark icons are drawn and the other flags stay.
        if (!Version.hasM()) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }


    public static void disableLightStatusBar(@NonNull Window window) {
        // Mirrors enableLightStatusBar: it returns early below M and otherwise clears only the
        // light-status-bar bit.
        if (!Version.hasM()) {
            return;
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Version.hasM()) {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility() & ~0x10);
        }
    }


    public static void dealResponse(Response response, ResultCallback callback) {
        // With a callback present, the callback always receives a value: the response body, which
        // Retrofit leaves null for unsuccessful statuses, or null when the response itself is
        // null.
        if (callback == null) {
            UCLogUtil.e("CreditRepository dealResponse callback is null");
        } else if (response == null) {
            UCLogUtil.e("CreditRepository dealResponse response is null");
            callback.onResult(null);
        } else {
            callback.onResult(response.body());
        }
    }

    public static void dealFailure(Throwable t, ResultCallback callback) {
        // Logs the failure message, then logs the current thread's own stack frames whose text
        // contains usercenter or credit, and finally reports null; t must be non-null whenever a
        // callback is given, because its message is read.
        if (callback == null) {
            UCLogUtil.e("CreditRepository dealFailure callback is null");
        } else {
            UCLogUtil.e("CreditRepository dealFailure:" + t.getMessage());

            UCLogUtil.d("credit logStackTrace " + t.getMessage());
            StackTraceElement[] stackTraceElement = Thread.currentThread().getStackTrace();
            if (stackTraceElement != null) {
                for (StackTraceElement stackTraceElement1 : stackTraceElement) {
                    if (stackTraceElement1 != null && stackTraceElement1.toString() != null &&  (stackTraceElement1.toString().contains("usercenter") || stackTraceElement1.toString().contains("credit"))) {
                        UCLogUtil.d("credit logStackTrace:" + stackTraceElement1.toString());
                    }
                }
            }

            callback.onResult(null);
        }
    }

    public static boolean startMarketActivityDirect(Context context, String appCode, String marketUrl, int openType) {
        // Uses an explicit intent to UserCreditsMarketActivity with its own extra keys, so no
        // intent resolution is needed; it returns false only when startActivity throws.
        try {
            Intent i = new Intent();
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            i.putExtra("url", marketUrl);
            i.putExtra("EXTRA_KEY_IS_MARKET_FIRST_LOAD", true);
            i.setClass(context, UserCreditsMarketActivity.class);
            i.putExtra("ACTIVITY_EXTRA_APP_CODE", appCode);
            i.putExtra("CREDIT_MARKET_ACTIVITY_START_FROM", openType);
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}

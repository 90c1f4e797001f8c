/*
 * Gives web page code a single JavaScript-callable entry point into native functionality.
 * callNativePlugin answers a fixed set of built-in commands directly. Any other "module.method"
 * name is routed to a plugin held by a PluginToolsManager, after checking that the current URL may
 * use that plugin, and the matching method is invoked by reflection. Asynchronous plugin methods
 * receive a CompletionHandler that serialises results with Gson and evaluates a JavaScript
 * callback through IEvaluateJavascript. UI work is funnelled onto the main thread, and lifecycle,
 * permission and activity-result events from the host are passed on to the "components" plugin.
 */
package com.heytap.smarthome.jsbridge;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.core.CoreBusCenterActivity;
import com.heytap.smarthome.core.api.PluginToolsManager;
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil;
import com.heytap.smarthome.jsbridge.bean.AsynResultBean;
import com.heytap.smarthome.jsbridge.bean.ConfigBean;
import com.heytap.smarthome.jsbridge.plugin.BasePlugin;
import com.heytap.smarthome.jsbridge.plugin.CommPlugin;
import com.heytap.smarthome.jsbridge.plugin.NativeComponentsPlugin;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.common.StatisticsCommonUtil;
import com.heytap.smarthome.util.WebSecurityUtil;
import com.heytap.smarthome.webview.WebViewActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 js注入类
 */
public class JsBridgeInterface {

  private static final String TAG = "JsBridgeInterface";
  private Activity mActivity;
  private JsListener jsListener;
  private IEvaluateJavascript mIEvaluateJavascript;
  /**
   * Bound to the main looper; runOnMainThread posts here when a call arrives on another thread,
   * such as the WebView's JavaScript bridge thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set only by interceptBack from page data; the host reads it through isInterceptBack.
   */
  private boolean mIsInterceptBack = false;
  /**
   * Callback names from calls that did not set isCloseLog to true; completion results are logged
   * only for these callbacks.
   */
  private HashSet<String> mOpenLogCallbackSet = new HashSet<>();
  /**
   * Set by openH5Capacity and returned to the page as "true" or "false"; webViewHideLoading also
   * requires it before hiding the indicator.
   */
  private boolean mLoadPluginSuccess = false;
  public PluginToolsManager mPluginToolsManager;
  /**
   * URL that verifyPlugin checks against each plugin name; it stays null until setCurrentUrl is
   * called.
   */
  private String mCurrentUrl;

  public JsBridgeInterface(Activity activity, JsListener jsListener, IEvaluateJavascript IEvaluateJavascript) {
    mPluginToolsManager = null;
    mIEvaluateJavascript = IEvaluateJavascript;
    mActivity = activity;
    this.jsListener = jsListener;
    mPluginToolsManager = new PluginToolsManager();
  }

  /**
   * Closes the page on the main thread: a listener, when present, decides how; otherwise the
   * activity finishes with the close-slide transition.
   */
  private void finishActivity() {
    runOnMainThread(() -> {
      if (jsListener == null) {
        if (mActivity != null) {
          mActivity.finish();
          mActivity.overridePendingTransition(R.anim.nx_close_slide_enter, R.anim.nx_close_slide_exit);
        }
      } else {
        jsListener.closePage();
      }
    });
  }

  /**
   * Splits at the last '.' (char 46): "a.b.c" gives ["a.b", "c"], and a name with no dot gives
   * ["", name].
   */
  private String[] parseNamespace(String methodName) {
    int lastDotIndex = methodName.lastIndexOf(46);
    String packageName = "";
    if (lastDotIndex != -1) {
      packageName = methodName.substring(0, lastDotIndex);
      methodName = methodName.substring(lastDotIndex + 1);
    }
    return new String[]{packageName, methodName};
  }

  /**
   * Receives every call from the page and always returns a JSON string. Failures return
   * {"code":-1}, and a synchronous call returns {"code":1,"data":...}. An asynchronous call also
   * gets {"code":-1} back at once, because its real result reaches the page later through the
   * JavaScript callback.
   */
  @Nullable
  @Keep
  @JavascriptInterface
  public String callNativePlugin(String methodName, String argStr) {
    LogUtil.v("JsBridgeInterface", "**********************************************************************************************");
    LogUtil.v("JsBridgeInterface", "methodName = " + methodName);
    try {
      // Arguments are parsed here only to choose a log line; a parse failure is logged and
      // dispatch still continues.
      JSONObject args = new JSONObject(argStr);
      if (args.has("isCloseLog") && args.getBoolean("isCloseLog")) {
        LogUtil.v("JsBridgeInterface", "argStr=");
      } else {
        LogUtil.v("JsBridgeInterface", "argStr=");
      }
    } catch (Exception  e) {
      LogUtil.v("error", e.getMessage());
    }
    // These built-in commands skip the plugin lookup and the URL permission check below.
    switch (methodName) {
      case "config":
        return config(argStr);
      case "openH5Capacity":
        return "" + mLoadPluginSuccess;
      case "showLoading":
        return showLoading();
      case "hideLoading":
        return hideLoading();
      case "statisticsComm":
        return statisticsComm(argStr);
      case "goBack":
        return goBack();
      case "jumpMainPage":
        return jumpMainPage();
      case "closePage":
        return closePage(argStr);
      case "interceptBack":
        return interceptBack(argStr);
      case "requestPermissions":
        return requestPermissions(argStr);
      default:
        break;

    }
    // The part before the last dot selects the registered plugin, and the part after it names the
    // method on that plugin.
    String[] names = parseNamespace(methodName.trim());
    String pluginName = names[0];
    String methodName2 = names[1];
    BasePlugin plugin = mPluginToolsManager.getPlugin(pluginName);
    Method method = null;
    boolean isAsyn = false;
    // Starts as {"code":-1} and serves as the reply on every failure path; the synchronous success
    // path overwrites code and adds data.
    JSONObject JError = new JSONObject();
    try {
      JError.put("code", -1);
    } catch (JSONException e) {
      LogUtil.v(TAG, "error = " + e.getMessage());
    }
    // Only a non-null plugin that the current URL is permitted to use gets past this point.
    if (!verifyPlugin(plugin, JError)) {
      return JError.toString();
    }
    String strCallback = null;
    String logic = null;
    try {
      JSONObject object = new JSONObject(argStr);
      // _dscbstub names the page function that receives asynchronous results. data must be a
      // string, or the cast fails and the error JSON is returned.
      if (object.has("_dscbstub")) {
        strCallback = object.getString("_dscbstub");
      }
      if (object.has("data")) {
        logic = (String) object.get("data");
      }
      if (!object.has("isCloseLog") || !object.getBoolean("isCloseLog")) {
        if (StringUtil.isNotNullOrEmpty(strCallback)) {
          mOpenLogCallbackSet.add(strCallback);
        }
      }
    } catch (Exception e) {
      LogUtil.v(TAG, "error " + e.getMessage());
      return JError.toString();
    }

    // 依次查找 (String, CompletionHandler)、(CompletionHandler)、(String)、() 签名的方法
    Class cls = plugin.getClass();
    // The first signature found wins, and one taking a CompletionHandler makes the call
    // asynchronous, so a plugin overloading a name both ways is always called asynchronously.
    try {
      method = cls.getMethod(methodName2, new Class[]{String.class, CompletionHandler.class});
      isAsyn = true;
    } catch (Exception e) {
      try {
        method = cls.getMethod(methodName2, new Class[]{CompletionHandler.class});
        isAsyn = true;
      } catch (Exception e2) {
        try {
          method = cls.getMethod(methodName2, new Class[]{String.class});
        } catch (Exception e3) {
          try {
            method = cls.getMethod(methodName2, new Class[0]);
          } catch (NoSuchMethodException e4) {
            // Last resort, used only when the class name equals "iotDevice" and one of the two
            // finally names was requested: the synchronous variant is tried before the
            // asynchronous one.
            if ("iotDevice".equals(cls.getName()) && (
                    "iotDeviceFinallySync".equals(methodName2) || "iotDeviceFinallyAsync".equals(methodName2))) {
              try {
                method = cls.getMethod("iotDeviceFinallySync", new Class[]{String.class});
              } catch (Exception e5) {
                try {
                  method = cls.getMethod("iotDeviceFinallyAsync", new Class[]{String.class, CompletionHandler.class});
                  isAsyn = true;
                } catch (NoSuchMethodException e6) {
                  e6.printStackTrace();
                }
              }
            } else {
              e4.printStackTrace();
            }
          }
        }
      }
    }
    if (method == null) {
      return JError.toString();
    }
    // Reflection can reach any public method, so only methods marked @JavascriptInterface may be
    // invoked from the page.
    if (method.getAnnotation(JavascriptInterface.class) == null) {
      return JError.toString();
    }
    method.setAccessible(true);
    try {
      if (!isAsyn) {
        Object res = null;
        // Without data, only a no-argument method succeeds; a String method then throws and the
        // outer catch returns the error JSON. With data, the call falls back to no arguments if
        // passing data is rejected.
        if (TextUtils.isEmpty(logic)) {
          res = method.invoke(plugin);
        } else {
          try {
            res = method.invoke(plugin, logic);
          } catch (IllegalArgumentException ex) {
            res = method.invoke(plugin);
          }
        }
        JError.put("code", 1);
        // A null result drops the data key, since org.json's put with null removes the entry,
        // giving {"code":1}.
        JError.put("data", res);
        return JError.toString();
      }
      // A separate final copy is needed because strCallback is reassigned above and cannot be
      // captured by the anonymous class.
      String h5Callback = strCallback;
      CompletionHandler cbHandler = new CompletionHandler() {
        // Builds "name(json);" and runs it in the page; for example, callback "cb1" yields
        // cb1({...});. Without a callback name or an evaluator, the result is dropped.
        private void completeHandler(AsynResultBean resultBean) {
          String jsonResultBean = new Gson().toJson(resultBean);
          if (mOpenLogCallbackSet.contains(h5Callback)) {
            LogUtil.v("JsBridgeInterface", "complete: resultBean " + resultBean.toString());
          }
          try {
            if (h5Callback != null) {
              String jsCbJson = String.format("%s(%s);", h5Callback, jsonResultBean);
              if (mIEvaluateJavascript != null) {
                if (mOpenLogCallbackSet.contains(h5Callback)) {
                  LogUtil.v("JsBridgeInterface", "call jscript = " + jsCbJson);
                }
                mIEvaluateJavascript.evaluateJavascript(jsCbJson);
              }
            }
          } catch (Exception e) {
            LogUtil.v("error", e.getMessage());
          }
        }

        @Override
        public void complete(AsynResultBean result) {
          completeHandler(result);
        }

        // Progress goes through the same path, so one call may invoke the page callback several
        // times.
        @Override
        public void setProgressData(AsynResultBean value) {
          completeHandler(value);
        }

        @Override
        public void complete() {
          // The no-argument form sends ResultUtil's standard completion result.
          completeHandler(ResultUtil.getInstance().getAsynCallCompleteResult());
        }
      };
      // Whatever happens, the immediate reply is the same JSON; the outcome reaches the page only
      // through the callback.
      if (TextUtils.isEmpty(logic)) {
        method.invoke(plugin, cbHandler);
        return JError.toString();
      }
      try {
        method.invoke(plugin, logic, cbHandler);
        return JError.toString();
      } catch (IllegalArgumentException ex2) {
        method.invoke(plugin, cbHandler);
        return JError.toString();
      }
    } catch (Exception e7) {
      LogUtil.v("error", e7.getMessage());
      return JError.toString();
    }
  }

  /**
   * Does nothing unless the host allows closing, but always returns the sync success result.
   * isExitProcess is read from the nested data JSON and stays true if it is absent or unparsable;
   * for example, jumpMainPage's empty argStr gives true. It is handed to a CoreBusCenterActivity
   * before the exit statistics are recorded and the page is closed on the main thread.
   */
  public String closePage(String argStr) {
    if (isCanClosePage()) {
      boolean isExitProcess = true;
      try {
        JSONObject interceptBackObject = new JSONObject(argStr);
        String data = interceptBackObject.getString("data");
        JSONObject dataObject = new JSONObject(data);
        isExitProcess = dataObject.getBoolean("isExitProcess");
      } catch (JSONException e) {
        LogUtil.v("JsBridgeInterface", "closePage argStr:" + argStr + "  JSONException:" + e.getMessage());
      }
      if (mActivity instanceof CoreBusCenterActivity) {
        LogUtil.v("JsBridgeInterface", "closePage: CoreBusCenterActivity");
        ((CoreBusCenterActivity) mActivity).setNeedKillProcess(isExitProcess);
      }
      recordExitStatistics();
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          if (jsListener == null) {
            if (mActivity != null) {
              LogUtil.v("JsBridgeInterface", "mActivity.finish(): ");
              mActivity.finish();
            }
          } else {
            LogUtil.v("JsBridgeInterface", "jsListener.closePage(): ");
            jsListener.closePage();
          }
        }
      });
    }
    return ResultUtil.getInstance().getSyncSuccessResult();
  }

  /**
   * Ends statistics for the current page by passing its id to onPause.
   */
  public static void recordExitStatistics() {
    StatisticsPageUtil.getInstance().onPause(StatisticsPageUtil.getInstance().getCurrentPageId());
  }

  /**
   * data must be a JSON string matching ConfigBean; each apimodules entry is turned into a plugin
   * by the manager and registered. Any exception, including a null module list, returns the
   * failure result, but modules handled before it stay registered.
   */
  public String config(String argStr) {
    LogUtil.v(TAG, "get config args:");
    try {
      JSONObject jsonObject = new JSONObject(argStr);
      String data = jsonObject.getString("data");
      Gson gson = new Gson();
      ConfigBean configBean = gson.fromJson(data, ConfigBean.class);
      List<String> apimodules = configBean.getApimodules();
      List<String> apilist = configBean.getApilist();
      for (String module : apimodules) {
        BasePlugin pluginObj = mPluginToolsManager.getPlugin(module, apilist,mActivity);
        registerPlugin(pluginObj);
      }
    } catch (Exception e) {
      return ResultUtil.getInstance().getSyncFailedResult("config error from native " + e.getMessage());
    }
    return ResultUtil.getInstance().getSyncSuccessResult();
  }

  /**
   * Delegated to the listener on the main thread; with no listener nothing happens, yet success is
   * still returned.
   */
  public String goBack() {
    runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (jsListener != null) {
          jsListener.goBack();
        }
      }
    });
    return ResultUtil.getInstance().getSyncSuccessResult();
  }

  /**
   * Records the page's hide request; the indicator actually hides only once plugins have also
   * loaded, so whichever of this call and openH5Capacity(true) comes second triggers it.
   */
  public String hideLoading() {
    PrintAndFeedBackLogUtil.v("JsBridgeInterface", "h5 调用 hideLoading");
    mCacheH5Loading = true;
    webViewHideLoading();
    return ResultUtil.getInstance().getSyncSuccessResult();
  }

  /**
   * data must be a JSON string containing a boolean interceptBack; on any parse error the previous
   * flag is kept.
   */
  public String interceptBack(String argStr) {
    boolean intercept = false;
    LogUtil.v("JsBridgeInterface", "interceptBack = " + argStr);
    try {
      JSONObject interceptBackObject = new JSONObject(argStr);
      String data = interceptBackObject.getString("data");
      JSONObject dataObject = new JSONObject(data);
      if (dataObject.getBoolean("interceptBack")) {
        intercept = true;
      }
      mIsInterceptBack = intercept;
    } catch (JSONException e) {
      LogUtil.v("JsBridgeInterface", "interceptBack" + e.getMessage());
    }
    return ResultUtil.getInstance().getSyncSuccessResult();
  }

  /**
   * With no activity, for example after onDestroy, closing is allowed. Otherwise the activity is
   * cast, so it must be a WebViewActivity.
   */
  public boolean isCanClosePage() {
    return mActivity != null ? ((WebViewActivity) mActivity).isAgreeH5ClosePage() : true;
  }

  public boolean isInterceptBack() {
    return mIsInterceptBack;
  }

  /**
   * When the H5 page flag is set, it calls h5PageClose2Main and closes through closePage("").
   * Otherwise it starts MainActivity in this package with CLEAR_TOP and NEW_TASK, then finishes
   * this page whether or not the start succeeded.
   */
  public String jumpMainPage() {
    LogUtil.v("JsBridgeInterface", "jumpMainPage");
    recordExitStatistics();
    if (H5ControlPageFlags.checkH5PageFlag()) {
      H5ControlPageFlags.h5PageClose2Main();
      return closePage("");
    }

    String rt = null;
    ComponentName comp = new ComponentName(mActivity.getPackageName(),
            "com.heytap.smarthome.MainActivity");
    try {
      Intent intent = new Intent();
      intent.setComponent(comp);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      mActivity.startActivity(intent);
      rt = ResultUtil.getInstance().getSyncSuccessResult();
    } catch (Exception e) {
      rt = ResultUtil.getInstance().getSyncFailedResult("error");
    }
    finishActivity();
    return rt;
  }

  /**
   * The cast assumes whatever is registered under "comm" is a CommPlugin.
   */
  public void notifyQRdata(AsynResultBean resultBean) {
    CommPlugin plugin = (CommPlugin) mPluginToolsManager.getPlugin("comm");
    if (plugin != null) {
      plugin.notifyPluginScanQRData(resultBean);
    }
  }

  /**
   * Forwarded only to a registered NativeComponentsPlugin; otherwise the event is dropped.
   * onRequestPermissionsResult and onResume below follow the same rule.
   */
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    BasePlugin plugin = mPluginToolsManager.getPlugin("components");
    if (plugin != null && plugin instanceof NativeComponentsPlugin) {
      ((NativeComponentsPlugin) plugin).onActivityResult(requestCode, resultCode, data);
    }
  }

  /**
   * Lets the manager release its plugins, then drops all references. After this, runOnMainThread
   * cannot post from a background thread, so this call must come last.
   */
  public void onDestroy() {
    LogUtil.v("JsBridgeInterface", "onDestroy");
    mPluginToolsManager.onRecPlugin();
    this.jsListener = null;
    this.mActivity = null;
    this.mIEvaluateJavascript = null;
    this.mainHandler = null;
  }

  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    BasePlugin plugin = mPluginToolsManager.getPlugin("components");
    if (plugin != null && plugin instanceof NativeComponentsPlugin) {
      ((NativeComponentsPlugin) plugin).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  public void onResume() {
    BasePlugin plugin = mPluginToolsManager.getPlugin("components");
    if (plugin != null && plugin instanceof NativeComponentsPlugin) {
      ((NativeComponentsPlugin) plugin).onResume();
    }
  }


  /**
   * Stores the injection outcome reported by the openH5Capacity command; on success it also hides
   * the indicator if the page already asked for that.
   */
  public void openH5Capacity(boolean success) {
    PrintAndFeedBackLogUtil.v("JsBridgeInterface", "setLoadPluginSuccess: " + success);
    mLoadPluginSuccess = success;
    if (mLoadPluginSuccess) {//插件注入成功对H5加载标示进行处理
      webViewHideLoading();
    }
  }

  public void registerPlugin(BasePlugin plugin) {
    if (plugin != null) {
      mPluginToolsManager.registerPlugin(plugin);
    }
  }

  /**
   * On the main thread the task runs inline, before this returns; from any other thread it is
   * posted and runs later.
   */
  private void runOnMainThread(Runnable r) {
    if (Looper.getMainLooper() == Looper.myLooper()) {
      r.run();
    } else {
      mainHandler.post(r);
    }
  }


  /**
   * If "components" is not registered yet, the plugin is obtained through the three-argument
   * getPlugin. A failure there is printed, and the request is then silently dropped.
   */
  public void requestPermission(String per, CompletionHandler handler) {
    BasePlugin plugin = mPluginToolsManager.getPlugin("components");
    if (plugin == null) {
      try {
        plugin = mPluginToolsManager.getPlugin("components", null,mActivity);
      } catch (Throwable throwable) {
        throwable.printStackTrace();
      }
    }
    if (plugin != null && plugin instanceof NativeComponentsPlugin) {
      ((NativeComponentsPlugin) plugin).requestPermission(per, handler);
    }
  }

  /**
   * Unlike other commands, requestCode and androidPermissArray sit at the top level, not inside
   * data. Results arrive through the activity's onRequestPermissionsResult, and a missing activity
   * or key yields the failure result.
   */
  public String requestPermissions(String argStr) {
    String rt = null;
    try {
      JSONObject json = new JSONObject(argStr);
      int requestCode = json.getInt("requestCode");
      JSONArray jsonArray = json.getJSONArray("androidPermissArray");
      String[] array = new String[jsonArray.length()];
      for (int i = 0; i < jsonArray.length(); i++) {
        array[i] = jsonArray.getString(i);
      }
      mActivity.requestPermissions(array, requestCode);
      rt = ResultUtil.getInstance().getSyncSuccessResult();
    } catch (Exception e) {
      rt = ResultUtil.getInstance().getSyncFailedResult("requestPermissions error" + e.getMessage());
    }
    return rt;
  }

  /**
   * Pending hide request from the page; reset clears it, and so does the hide task once it runs.
   */
  public boolean mCacheH5Loading = false;

  public void reset() {
    mCacheH5Loading = false;
  }


  /**
   * Must be called before plugin calls arrive, since verifyPlugin checks each plugin against this
   * URL.
   */
  public void setCurrentUrl(String url) {
    this.mCurrentUrl = url;
  }

  public String showLoading() {
    runOnMainThread(new Runnable() {
      @Override
      public void run() {
        if (jsListener != null) {
          jsListener.showLoading();
        }
      }
    });
    return ResultUtil.getInstance().getSyncSuccessResult();
  }

  /**
   * data is a JSON string with logTag, eventID and extrMap, and every extrMap value is read as a
   * string. logTag "20_0008" goes to the page exposure handler without link attributes. Other tags
   * get link attributes, and when extrMap has "ver" its value is also passed to commonReport as a
   * separate argument.
   */
  public static String statisticsComm(String argStr) {
    String data = null;
    try {
      JSONObject tmp = new JSONObject(argStr);
      data = tmp.getString("data");
      JSONObject mapObj = new JSONObject(data);
      String logTag = mapObj.getString("logTag");
      String eventId = mapObj.getString("eventID");
      HashMap<String, String> map = new HashMap<>();
      JSONObject extrMap = mapObj.getJSONObject("extrMap");
      Iterator<String> keys = extrMap.keys();
      while (keys.hasNext()) {
        String it = keys.next();
        map.put(it, extrMap.getString(it));
      }
      if ("20_0008".equals(logTag)) {
        StatisticsCommonUtil.handlePageExpoAndExitStatistics(logTag, eventId, map);
      } else if (map.containsKey("ver")) {
        StatisticsCommonUtil.extraMapAddLinkAttribute(map);
        StatisticsCommonUtil.commonReport(logTag, eventId, map.get("ver"), map);
      } else {
        StatisticsCommonUtil.extraMapAddLinkAttribute(map);
        StatisticsCommonUtil.commonReport(logTag, eventId, map);
      }
      return ResultUtil.getInstance().getSyncSuccessResult();
    } catch (Exception e) {
      return ResultUtil.getInstance().getSyncFailedResult("statisticsComm" + e.getMessage());
    }
  }

  /**
   * Only a refused permission is logged; a null plugin fails silently.
   */
  private boolean verifyPlugin(BasePlugin plugin, JSONObject JError) {
    if (plugin == null) {
      return false;
    }
    if (WebSecurityUtil.getInstance().isSecurityPermission(mCurrentUrl, plugin.PluginName())) {
      return true;
    }
    LogUtil.w(TAG, "isSecurityPermission error  url:" + mCurrentUrl + "  plugin:" + plugin.PluginName());
    return false;
  }

  public void startQRActResult(boolean success) {
    CommPlugin plugin = (CommPlugin) mPluginToolsManager.getPlugin("comm");
    if (plugin != null) {
      plugin.startQRActResult(success);
    }
  }


  public void unRegisterPlugin(BasePlugin plugin) {
    if (plugin != null) {
      mPluginToolsManager.unRegisterPlugin(plugin);
    }
  }

  /**
   * Hides only when both flags are set. The pending flag is cleared inside the posted task and
   * only when a listener exists, so with no listener the request stays pending.
   */
  public void webViewHideLoading() {
    if (mCacheH5Loading && mLoadPluginSuccess) {
      runOnMainThread(new Runnable() {
        @Override
        public void run() {
          if (jsListener != null) {
            PrintAndFeedBackLogUtil.v("JsBridgeInterface", "h5 消费 hideLoading");
            mCacheH5Loading = false;
            jsListener.hideLoading();
          }
        }
      });
    } else {
      PrintAndFeedBackLogUtil.v("JsBridgeInterface", "h5 调用 hideLoading 被缓存未执行");
    }
  }


  /**
   * Host callbacks; this class invokes each of them on the main thread.
   */
  public interface JsListener {
    public void goBack();

    public void closePage();

    public void showLoading();

    public void hideLoading();
  }
}

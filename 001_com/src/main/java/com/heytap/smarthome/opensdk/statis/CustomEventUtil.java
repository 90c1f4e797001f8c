/*
 * Wraps the statistics SDK for the app: init configures and starts it, performEvent sends events,
 * and the remaining helpers forward single settings. Several forwarding calls first check
 * AppUtil.isStatisticsAllowed and do nothing when it is false. On the account side, the SDK's
 * stored SSO ID is kept in step with the current account token. initListener registers callbacks
 * that fetch or receive a token and pass it to CheckSSoId. CheckSSoId compares the token with the
 * stored value and writes, replaces or removes it only when the two differ.
 */
package com.heytap.smarthome.opensdk.statis;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountListener;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.statistics.NearMeStatistics;
import com.heytap.statistics.config.SDKConfig;
import com.heytap.statistics.reflect.ReflectionCache;
import com.heytap.statistics.storage.PreferenceHandler;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CustomEventUtil {


   /**
    * App code sent to the SDK by init and setAppCode; the second performEvent overload lets a
    * caller pass a different code per event.
    */
   private static int APP_CODE = 20165;
   private static String TAG = "statconst";


   /**
    * The argument ssoId is the incoming token, and the local ssoID is the stored value; the names
    * differ only in case. An empty input clears the stored value unless it is already empty or
    * "0". A non-empty input is written when the stored value is empty, "0" or different. For
    * example, stored "0" and input "abc" writes "abc", while stored "abc" and input "abc" writes
    * nothing.
    */
   public static void CheckSSoId(String ssoId) {
      String ssoID= getSsoID(AppUtil.getAppContext().getApplicationContext());
      if (TextUtils.isEmpty(ssoId)) {
         // 置空
         if (!(TextUtils.isEmpty(ssoID))&&!"0".equals(ssoID)) {
            // Passing null makes setSsoID remove the stored ID rather than store an empty value.
            setSsoID(AppUtil.getAppContext().getApplicationContext(), null);
         }
      }else{
         //更改
         if(TextUtils.isEmpty(ssoID)
                 ||"0".equals(ssoID)
                 ||!ssoID.equals(ssoId)){
            setSsoID(AppUtil.getAppContext().getApplicationContext(), ssoId);
         }
      }
   }

   public static String getSsoID(Context context) {
      return PreferenceHandler.getSsoID(context);
   }

   public static void init(Application application) {
      SDKConfig.Builder builder = new SDKConfig.Builder();
      // The CTA check starts as false in the config; setCtaCheckPass can change it later.
      builder.setCtaCheckPass(false);
      if (DeviceUtil.isStatSwitchOn(AppUtil.getAppContext())) {
         builder.setSwitchOn(true);
      } else {
         builder.setSwitchOn(false);
      }
      if (LogUtil.isDebug()) {
         builder.setDebug(true);
         NearMeStatistics.onDebug(true);
      }
      builder.setTraceError(true);
      SDKConfig statConfig = builder.build();

      // From Android Q on, identifiers come from the device-identifier SDK callback. When that
      // callback supplies no IdSupplier, the device ID from DeviceUtil fills both open-ID slots.
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
         MdidSdkHelper.InitSdk(AppUtil.getAppContext(), true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean issupport, IdSupplier idSupplier) {
               if (idSupplier == null) {
                  String deviceUserId = DeviceUtil.getDeviceId(AppUtil.getAppContext());
                  NearMeStatistics.setOpenId(AppUtil.getAppContext(), "", deviceUserId, deviceUserId);
               } else {
                  LogUtil.info(TAG, " vaid = " + idSupplier.getVAID() + "   oaid = " + idSupplier.getOAID());
                  NearMeStatistics.setOpenId(AppUtil.getAppContext(), "", idSupplier.getVAID(), idSupplier.getOAID());
               }
            }
         });
      }

      NearMeStatistics.initStatistics(AppUtil.getAppContext(), statConfig);
      NearMeStatistics.setAppCode(AppUtil.getAppContext(), APP_CODE);

      NearMeStatistics.setChannel(AppUtil.getAppContext(), AppUtil.getChannel());
   }

   public static void initListener() {
      IAccountManager accountManager = AccountManager.getInstance();
      // UC 接口,获取token变化
      accountManager.getUCToken(new IAccountTokenListener() {
         @Override
         public void onTokenStatus(final AccountTokenEntity tokenEntity) {
            // The token from the account service is used as the SSO ID; an empty token clears the
            // stored one through CheckSSoId.
            String token = tokenEntity.getToken();
            CheckSSoId(token);
         }
      });
      // 登录登出监听,设置ssoid
      accountManager.registerLoginListener(new IAccountListener() {

         // Login, logout and name changes all refetch the token through updateSetSsoid, while a
         // token change passes its new token straight on.
         @Override
         public void onLogout() {
            LogUtil.info(TAG, "onLogout->");
            updateSetSsoid();
         }

         @Override
         public void onLogin() {
            LogUtil.info(TAG, "onLogin->");
            updateSetSsoid();
         }

         @Override
         public void onUcNameChange(String uc) {
            LogUtil.info(TAG, "onUcNameChange->");
            updateSetSsoid();
         }

         @Override
         public void onTokenChange(String token) {
            LogUtil.info(TAG, "onTokenChange->");
            // Resolves to the private synchronized one-argument setSsoID, not the public (Context,
            // String) overload.
            setSsoID(token);
         }
      });
   }

   public static boolean isSwitchOn(Context context) {
      return NearMeStatistics.isSwitchOn(context);
   }

   public static void onDebug(boolean isOpen) {
      if (AppUtil.isStatisticsAllowed()) {
         NearMeStatistics.onDebug(isOpen);
      }
   }

   public static void onError(Context context) {
      if (AppUtil.isStatisticsAllowed()) {
         NearMeStatistics.onError(context);
      }
   }

   public static void performEvent(Context context, String name, String from, Map<String, String> map) {
      // Logged at error level on every call, even when statistics are not allowed.
      LogUtil.e(TAG, "performEvent  =   category =" + name + "  name=" + from);
      try {
         if (AppUtil.isStatisticsAllowed()) {
            // A null map is replaced so the channel entry can always be added. A map supplied by
            // the caller is modified in place, and any existing "channel" key is overwritten.
            if (map == null) {
               map = new HashMap<String, String>();
            }
            map.put("channel", AppUtil.getChannel());
            NearMeStatistics.onCommon(context, name, from, map);
         }
      } catch (Throwable e) {
         // Any Throwable from the SDK is printed and swallowed, so event reporting does not throw
         // to the caller.
         e.printStackTrace();
      }
   }

   public static void performEvent(Context context, int appCode, String name, String from, Map<String, String> map) {
      LogUtil.e(TAG, "performEvent  =   category =" + name + "  name=" + from);
      try {
         if (AppUtil.isStatisticsAllowed()) {
            if (map == null) {
               map = new HashMap<String, String>();
            }
            map.put("channel", AppUtil.getChannel());
            NearMeStatistics.onCommon(context, appCode, name, from, map);
         }
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   /**
    * Builds one line of the form [name:from],key:value,... in the map's iteration order and logs
    * it; with a null map only the bracketed part is logged. For name "a", from "b" and {k=v}, the
    * line is [a:b],k:v.
    */
   public static void printEventLog(String name, String from, Map<String, String> map) {
      StringBuilder builder = new StringBuilder();
      builder.append("[");
      builder.append(name);
      builder.append(":");
      builder.append(from);
      builder.append("]");
      if (map == null) {
         LogUtil.e(TAG, builder.toString());
         return;
      }
      Set<Map.Entry<String, String>> set = map.entrySet();
      Iterator<Map.Entry<String, String>> it = set.iterator();
      Map.Entry<String, String> entry = null;
      while (it.hasNext()) {
         entry = it.next();
         String key = entry.getKey();
         String value = entry.getValue();
         builder.append(",");
         builder.append(key);
         builder.append(":");
         builder.append(value);
      }
      LogUtil.e(TAG, builder.toString());
   }

   public static void setAppCode() {
      NearMeStatistics.setAppCode(AppUtil.getAppContext(), APP_CODE);
   }

   public static void setCtaCheckPass(boolean isCtaCheckPass) {
      if (!AppUtil.isStatisticsAllowed()) {
         return;
      }
      NearMeStatistics.setCtaCheckPass(AppUtil.getAppContext(), isCtaCheckPass);
   }

   public static void setSsoID(Context context, String ssoID) {
      if (!AppUtil.isStatisticsAllowed()) {
         return;
      }
      // null means remove; any other value, an empty string included, is stored as given.
      if (ssoID == null) {
         NearMeStatistics.removeSsoID(context);
      } else {
         NearMeStatistics.setSsoID(context, ssoID);
      }
   }

   public static void setSwitchOn(Context context, boolean isSwitchOn) {
      NearMeStatistics.setSwitchOn(context, isSwitchOn);
   }

   public static void startUpload(Context context) {
      try {
         if (AppUtil.isStatisticsAllowed()) {
            NearMeStatistics.startUpload(context);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public static void statDebugOpen(boolean enable) {
      try {
         // Reaches the SDK's own static LogUtil.isDebug field through the SDK's reflection cache
         // and sets it to true.
         Field clazzField = ReflectionCache.build().getDeclaredField(com.heytap.statistics.util.LogUtil.class, "isDebug");
         clazzField.setAccessible(true);
         clazzField.set(null, true);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Fetches the current token through a listener and forwards it to setSsoID(String) when the
    * listener fires.
    */
   private static void updateSetSsoid() {
      IAccountManager accountManager = AccountManager.getInstance();
      accountManager.getUCToken(new IAccountTokenListener() {
         @Override
         public void onTokenStatus(final AccountTokenEntity tokenEntity) {
            String token = tokenEntity.getToken();
            setSsoID(token);
         }
      });
   }

   /**
    * Synchronized on the class, so token updates arriving from different account callbacks run
    * CheckSSoId one at a time.
    */
   private synchronized static void setSsoID(String token) {
      CheckSSoId(token);
   }

}

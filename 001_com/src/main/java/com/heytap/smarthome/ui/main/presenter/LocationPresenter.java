/*
 * Finds the device's position once and hands it, cut to three decimal places, to an
 * IotLocationListener. startLocation starts a one-shot Baidu LocationClient. If its result code is
 * not in the accepted set, the code falls back to the system LocationManager on the network
 * provider, or the passive provider. If that gives no fix within TIMEOUT_MS, a message on
 * timeoutHandler switches to GPS. Every fix that is reported goes through notifyLocation, which
 * stops the Baidu client, drops the listener and removes system updates.
 */
package com.heytap.smarthome.ui.main.presenter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.handler.IHandleMessage;
import com.heytap.smarthome.handler.WeakReferenceHandler;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.util.RuntimePermissionUtil;

import java.util.List;

public class LocationPresenter implements IHandleMessage {

   private static String TAG = "SmartHomeLocationPresenter";
   private final int timeoutWhat = 0;
   private boolean forceRefresh;
   private IotLocationListener iotListener;
   private static final long TIMEOUT_MS = 5000L;
   private LocationClient baiduClient;
   private Context context;
   private LocationManager locationManager;
   private String provider;
   /**
    * Set only by stop(). Once true, Baidu successes and system-listener fixes are no longer
    * reported.
    */
   private boolean stopped = false;
   /**
    * Messages posted here come back to this presenter's handleMessage, where the timeout message
    * starts the GPS fallback.
    */
   private Handler timeoutHandler =
      new WeakReferenceHandler(this).getHandler();
   /**
    * 系统定位回调
    */
   private LocationListener systemListener;

   public LocationPresenter(Context context) {
      systemListener = new LocationListener() {
         @Override
         public void onLocationChanged(Location location) {
            if (stopped) {
               return;
            }
            // A fix that arrives in time removes the pending timeout, so the GPS fallback does not
            // also start.
            if (timeoutHandler.hasMessages(timeoutWhat)) {
               timeoutHandler.removeMessages(timeoutWhat);
            }
            if (location != null) {
               LogUtil.error(TAG, "from locatonManager loc showLocation");
               notifyLocation(location.getLatitude(), location.getLongitude());
            }
         }

         @Override
         public void onStatusChanged(String provider, int status, Bundle extras) {

         }

         @Override
         public void onProviderEnabled(String provider) {

         }

         @Override
         public void onProviderDisabled(String provider) {

         }
      };
      // If the LocationClient constructor throws, baiduClient stays null and startLocation only
      // stores its arguments without asking for a fix.
      try {
         this.context = context;
         baiduClient = new LocationClient(AppUtil.getAppContext());
         baiduClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
               // The client is set up for a single fix, so it is stopped as soon as any result
               // comes in, good or bad.
               if (baiduClient.isStarted()) {
                  baiduClient.stop();
               }
               // Only the listed result codes count as a usable fix. Every other code falls back
               // to the system LocationManager.
               switch (bdLocation.getLocType()) {
                  case 61:
                  case 65:
                  case 66:
                  case 68:
                  case 161:
                     // 获取纬度
                     double latitude = bdLocation.getLatitude();
                     // 获取经度
                     double longitude = bdLocation.getLongitude();
                     if (!stopped) {
                        LogUtil.error(TAG, "from baidu loc showLocation");
                        notifyLocation(latitude, longitude);
                     }
                     break;
                  default:
                     // 定位失败
                     requestNetworkLocation();
               }

            }
         });
         configureBaiduOption();
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public interface IotLocationListener {
      /**
       * @param forceRefresh 是否强制刷新
       * @param mLat         纬度
       * @param mLon         经度
       */
      void onLocation(boolean forceRefresh, double mLat, double mLon);
   }

   private void configureBaiduOption() {
      LocationClientOption option = new LocationClientOption();

      option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

       option.setCoorType("BD09ll");

      // A scan span of 0 together with setOnceLocation asks the client for one fix instead of
      // periodic updates.
      option.setScanSpan(0);

      option.setOnceLocation(true);

      option.setIgnoreKillProcess(false);

      option.SetIgnoreCacheException(true);

      baiduClient.setLocOption(option);
   }

   /**
    * 网络定位方式
    */
   @SuppressLint("MissingPermission")
   private void requestNetworkLocation() {
      locationManager = (LocationManager) AppUtil.getAppContext().getSystemService(Context.LOCATION_SERVICE);
      //判断是否可用
      List<String> providers = locationManager.getProviders(true);
      // Uses the network provider when it is enabled. Otherwise it uses the passive provider,
      // which only receives fixes that other requests produce.
      if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
         //如果是Network
         LogUtil.debug(TAG, "initLocationNet NETWORK_PROVIDER");
         provider = LocationManager.NETWORK_PROVIDER;
      } else {
         LogUtil.debug(TAG, "initLocationNet PASSIVE_PROVIDER");
         provider = LocationManager.PASSIVE_PROVIDER;
      }
      // When this check returns true, the no-permission toast is shown and no request is made. The
      // GPS path and startLocation use the same guard.
      if (RuntimePermissionUtil.checkLocationPermissions(context)) {
         ToastUtil.getInstance().showToast(R.string.no_permission);
         return;
      }
      try {
         //获取Location
         Location location = locationManager.getLastKnownLocation(provider);
         if (location != null) {
            //不为空,显示地理位置经纬度
            notifyLocation(location.getLatitude(), location.getLongitude());
         } else {
            // With no cached fix, any earlier timeout is replaced before updates are requested
            // every 3000 ms or 1 m. This keeps only one TIMEOUT_MS window running at a time.
            if (timeoutHandler.hasMessages(timeoutWhat)) {
               timeoutHandler.removeMessages(timeoutWhat);
            }
            timeoutHandler.sendEmptyMessageDelayed(timeoutWhat, TIMEOUT_MS);
            locationManager.requestLocationUpdates(provider, 3000, 1, systemListener);
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * 网络定位超时后改用GPS定位
    */
   @Override
   public void handleMessage(Message msg) {
      if (msg.what == timeoutWhat) {
         if (timeoutHandler.hasMessages(timeoutWhat)) {
            timeoutHandler.removeMessages(timeoutWhat);
         }
         requestGpsLocation();
      }
   }

   /**
    * GPS定位方式
    */
   @SuppressLint("MissingPermission")
   private void requestGpsLocation() {
      LogUtil.debug(TAG, "initLocationGps come");
      //判断是否可用
      locationManager = (LocationManager) AppUtil.getAppContext().getSystemService(Context.LOCATION_SERVICE);
      List<String> providers = locationManager.getProviders(true);
      // Without an enabled GPS provider, the chain ends here with only a log entry and the
      // listener is not called.
      if (providers.contains(LocationManager.GPS_PROVIDER)) {
         //如果是GPS
         provider = LocationManager.GPS_PROVIDER;
         if (RuntimePermissionUtil.checkLocationPermissions(context)) {
            ToastUtil.getInstance().showToast(R.string.no_permission);
            return;
         }
         try {
            //获取Location
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
               //不为空,显示地理位置经纬度
               notifyLocation(location.getLatitude(), location.getLongitude());
            } else {
               // GPS is the last fallback, so no timeout is posted here. Updates continue until a
               // fix reaches notifyLocation or stop() removes them.
               locationManager.requestLocationUpdates(provider, 3000, 1, systemListener);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      } else {
         LogUtil.error(TAG, "initLocationGps no gps provider");
      }
   }

   /**
    * Each call replaces forceRefresh and the listener. A Baidu client that is already running is
    * restarted, so a fresh one-shot fix is requested.
    */
   public void startLocation(boolean forceRefresh, IotLocationListener iotLocationLis) {
      if (RuntimePermissionUtil.checkLocationPermissions(context)) {
         ToastUtil.getInstance().showToast(R.string.no_permission);
         return;
      }
      this.forceRefresh = forceRefresh;
      this.iotListener = iotLocationLis;
      if (baiduClient != null) {
         if (baiduClient.isStarted()) {
            baiduClient.restart();
         } else {
            baiduClient.start();
         }
      }
   }

   /**
    * As well as setting the flag, this removes system updates and any pending timeout, so neither
    * the network wait nor the GPS fallback goes on.
    */
   public void stop() {
      stopped = true;
      if (locationManager != null) {
         locationManager.removeUpdates(systemListener);
      }
      if (timeoutHandler.hasMessages(timeoutWhat)) {
         timeoutHandler.removeMessages(timeoutWhat);
      }
   }

   private void notifyLocation(double latT, double lonT) {
      // Multiplying by 1000, casting to int and dividing back truncates toward zero at three
      // decimals. For example, 39.98765 gives 39987 and then 39.987, and -116.4567 gives -116.456.
      double mLat = (((int) (latT * 1000)) * 1.0) / 1000;
      double mLon = (((int) (lonT * 1000)) * 1.0) / 1000;

      LogUtil.info(TAG, "showLocation=lat：" + mLat + ",lon：" + mLon);
      if (iotListener != null) {
         if (baiduClient.isStarted()) {
            baiduClient.stop();
         }
         iotListener.onLocation(forceRefresh, mLat, mLon);
      }
      // With the listener cleared, later fixes from any source are logged but not reported until
      // startLocation sets a new one.
      iotListener = null;
      if (locationManager != null) {
         locationManager.removeUpdates(systemListener);
      }
      locationManager = null;
   }

}

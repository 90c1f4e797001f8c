/*
 * Answers whether an event is the first of the current calendar day. It compares today's
 * yyyy-MM-dd string in the default time zone with a day string kept through AppPrefUtil, and
 * stores today whenever the two differ.
 */
package com.heytap.smarthome.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.smarthome.basic.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AppStartUtil  {

    private static final String TAG = "AppStartUtil";


   /**
    * The first call on a new day stores that day and returns true, and a second call the same day
    * finds equal strings and returns false. An empty stored value returns false without storing.
    * Any exception, such as from a null nowDate, returns true without storing.
    */
   public static boolean isTodayFirstStartApp(Context context, Date nowDate){
      try {
          String svaeTime = AppPrefUtil.getAppNearStartTimeData(context);
          SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
          String todayTime = formatter.format(nowDate);
          LogUtil.v(TAG, "svaeTime="+svaeTime + " todayTime"+todayTime);
          if (!TextUtils.isEmpty(todayTime)) {
              if(!TextUtils.isEmpty(svaeTime)){
                  if(!svaeTime.equals(todayTime)){
                      Log.d(TAG, "当日首次启动APP");
                      AppPrefUtil.setAppNearStartTimeData(context, todayTime);
                      return true;
                  }

              }
          }
      } catch (Exception e){
          Log.d(TAG, "今日首次启动APP,获取异常："+e.toString() );
          return true;
      }
        return false;
   }

   /**
    * Same rule using the current clock and the track-switch report key, so it returns true at most
    * once per day unless an exception occurs.
    */
   public static boolean isTodayReportTrackSwitchState(Context context){
       try {
           String lastTime = AppPrefUtil.getLastReportTrackStateTime(context);
           SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
           String nwoTime = formatter.format(new Date());
           LogUtil.v(TAG, "isTodayReportTrackSwitchState lastTime = " + lastTime + ", nwoTime = " + nwoTime);
           if (!TextUtils.isEmpty(nwoTime)) {
               if(!TextUtils.isEmpty(lastTime)){
                   if(!nwoTime.equals(lastTime)){
                       LogUtil.v(TAG, "updateTodayTrackSwitchStatusReportTime lastTime " + nwoTime);
                       AppPrefUtil.updateTodayTrackSwitchStatusReportTime(context, nwoTime);
                       return true;
                   }

               }
           }
       } catch (Exception e){
           return true;
       }
       return false;
   }
}

package com.heytap.statistics.upload;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.heytap.statistics.util.ConstantsUtil;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.SystemInfoUtil;

class ORRegionJudge extends AbsRegionJudge {

  private static final String TAG = "ORRegionJudge";

  ORRegionJudge(Context context) {
    try {
      PackageManager pm = context.getPackageManager();
      mIsEurope = pm.hasSystemFeature(ConstantsUtil.IS_EUROPE_PROPERTIES);
      mIsWxVersion = pm.hasSystemFeature(ConstantsUtil.IS_WX_PROPERTIES) || !"CN".equals(SystemInfoUtil.getRegion(context));
      if (mIsWxVersion) {
        String region = SystemInfoUtil.getRegion(context);
        Log.i(TAG, String.format("region = %s", region));
        mIsInVersion = "IN".equalsIgnoreCase(region);
      }

      Log.i(TAG, String.format("init mIsEurope = %s, mIsWxVersion = %s, mIsInVersion = %s", mIsEurope, mIsWxVersion, mIsInVersion));
    } catch (Exception e) {
      LogUtil.d(TAG, "ORRegionJudge Exception:" + e.getMessage());
    }
  }
}

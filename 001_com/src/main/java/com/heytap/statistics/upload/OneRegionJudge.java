package com.heytap.statistics.upload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.statistics.reflect.util.SystemPropertiesReflect;
import com.heytap.statistics.util.Base64Util;
import com.heytap.statistics.util.ConstantsUtil;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.OPUtils;

class OneRegionJudge extends AbsRegionJudge {

  private static final String TAG = "OneRegionJudge";

  OneRegionJudge(Context context) {
    try {
      mIsEurope = SystemPropertiesReflect
          .getBoolean("ro.build.eu", false);
      mIsWxVersion = "OverSeas".equalsIgnoreCase(
          SystemPropertiesReflect.get("persist.sys.oem.region",
              "CN"));
      String oppoRomVision = SystemPropertiesReflect
          .get(Base64Util.base64Decode("cm8uYnVpbGQudmVyc2lvbi5vcHBvcm9t"));
      String oem = SystemPropertiesReflect
          .get(Base64Util.base64Decode("cGVyc2lzdC5zeXMub3BsdXMucmVnaW9u"),
              "CN");

      if (TextUtils.isEmpty(oppoRomVision) && TextUtils.equals("CN", oem)
          || mIsWxVersion) {
        //国内版本，或已判定为海外版本
      } else {
        mIsWxVersion = context.getPackageManager().hasSystemFeature(ConstantsUtil.IS_WX_PROPERTIES)
            || !"CN".equals(oem);
      }
      if (mIsWxVersion) {
        mIsInVersion = OPUtils.isIndiaVersion(context);
        if (!mIsInVersion) {
          mIsInVersion = "IN".equalsIgnoreCase(oem);
        }
      }

      Log.i(TAG, String.format("init mIsEurope = %s, mIsWxVersion = %s, mIsInVersion = %s", mIsEurope, mIsWxVersion, mIsInVersion));
    } catch (Exception e) {
      LogUtil.d(TAG, "OneRegionJudge Exception:" + e.getMessage());
    }

  }

}

package com.heytap.statistics.upload;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.util.LogUtil;
import com.heytap.statistics.util.MD5Util;
import com.heytap.statistics.util.SystemInfoUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OidModel {

  private static final long EXPIRED_REG_DURATION = 1 * 60 * 60 * 1000L;
  private static final long EXPIRED_REMOTE_DURATION = 7 * 24 * 60 * 60 * 1000L;
  private static final long EXPIRED_LOCAL_DURATION = 24 * 60 * 60 * 1000L;
  private static final String TAG = "OidModel";
  private Context mContext;

  private String mOid = "";
  private String mTs = "";
  private boolean mIsOidValid = true;

  private static final String SALT1 = "af25d8770f03c820";
  private static final String SALT2 = "3a8f0554b2d4ea1e";

  OidModel(Context context) {
    mContext = context;
    mOid = PreferenceHandler.getString(mContext, "oid_key", "");
    mTs = PreferenceHandler.getString(mContext, "ts_key", "");
  }

  private void updateOid(String oid, String ts) {
    LogUtil.d(TAG, "updateOid start");
    mOid = oid;
    PreferenceHandler.setString(mContext, "oid_key", oid);
    mTs = ts;
    PreferenceHandler.setString(mContext, "ts_key", ts);
    String deviceInfo =
        SystemInfoUtil.getImei(mContext) + SystemInfoUtil.getModel() + SystemInfoUtil.getBoard() + SALT1;
    PreferenceHandler.setString(mContext, "digest_key_1", MD5Util.getMD5String(deviceInfo));
    PreferenceHandler.setString(mContext, "digest_key_2", MD5Util.getMD5String(oid + SALT2));
    updateLastCheckTime(false);
  }

  public boolean excuteOidResponseData(int event, JSONObject jsonObject)
      throws JSONException {
    LogUtil.d(TAG, "excuteOidResponseData: type = %s", event);
    int code = jsonObject.getInt("code");
    // 15: oid registration response
    if (event == 15) {
      if (code == 200) {
        JSONObject data = jsonObject.getJSONObject("data");
        LogUtil.d(TAG, "excuteOidResponseData: data = %s", data.toString());
        String oid = data.getString("id");
        String ts = data.getString("ts");
        if (!TextUtils.isEmpty(oid)) {
          updateOid(oid, ts);
          setIsOidValid(true);
          return true;
        }
      }

    // 16: oid check response
    } else if (event == 16) {
      if (code == 200) {
        setIsOidValid(true);
        updateLastCheckTime(false);
        return true;
      } else if (code == 430) {
        setIsOidValid(false);
        updateLastCheckTime(false);
        return true;
      }
    }
    return false;
  }

  public long getLastCheckTime(boolean isLocal) {
    if (isLocal) {
      return PreferenceHandler.getLong(mContext, "last_check_time_local_key", 0);
    }
    return PreferenceHandler.getLong(mContext, "last_check_time_key", 0);
  }

  public String getOid() {
    return mOid;
  }

  public String getTs() {
    return mTs;
  }

  public boolean hasOid() {
    return !TextUtils.isEmpty(mOid);
  }

  public boolean isCheckExpired(boolean isLocal) {
    long currentTime = System.currentTimeMillis();
    LogUtil.d(TAG, "isCheckExpired: currentTime = %s, isLocal = %s", currentTime, isLocal);
    long duration;
    if (isLocal) {
      long lastCheckTime =
          PreferenceHandler.getLong(mContext, "last_check_time_local_key", 0);
      LogUtil.d(TAG, "isCheckExpired: lastCheckTime = %s", lastCheckTime);
      duration = currentTime - lastCheckTime;
      updateLastCheckTime(true);
      return duration < 0 || duration > EXPIRED_LOCAL_DURATION;

    } else {
      long lastCheckTime = PreferenceHandler.getLong(mContext, "last_check_time_key", 0);
      LogUtil.d(TAG, "isCheckExpired: lastCheckTime = %s", lastCheckTime);
      duration = currentTime - lastCheckTime;
      return duration < 0 || duration > EXPIRED_REMOTE_DURATION;
    }
  }

  public boolean isCurOidValid() {
    return mIsOidValid;
  }

  public boolean isRegisterExpired() {
    long currentTime = System.currentTimeMillis();
    long lastRegisterTime =
        PreferenceHandler.getLong(mContext, "last_reg_time_key", 0L);
    long duration = currentTime - lastRegisterTime;
    boolean result = duration < 0 || duration > EXPIRED_REG_DURATION;
    LogUtil.d(TAG, "isRegisterExpired: result = %s", result);
    return result;
  }

  public void setIsOidValid(boolean b) {
    mIsOidValid = b;
  }

  public void updateLastCheckTime(boolean isLocal) {
    long currentTime = System.currentTimeMillis();
    if (isLocal) {
      PreferenceHandler.setLong(mContext, "last_check_time_local_key", currentTime);
    } else {
      PreferenceHandler.setLong(mContext, "last_check_time_key", currentTime);
    }
  }

  public void updateLastRegTime() {
    long currentTime = System.currentTimeMillis();
    PreferenceHandler.setLong(mContext, "last_reg_time_key", currentTime);
  }

  private static final int VERIFY_FAIL_DEVICE_INFO_CHANGED = 1;
  private static final int VERIFY_FAIL_OID_CHANGED = 2;
  public static final int VERIFY_FAIL_NOT_EXIST = 0;
  public static final int VERIFY_OK = 100;
  public static final int VERIFY_FAIL_SERVER_CHECK = 3;

  public int verifyOid() {
    String imei = SystemInfoUtil.getImei(mContext);
    String model = SystemInfoUtil.getModel();
    String board = SystemInfoUtil.getBoard();
    int result = VERIFY_OK;
    String currentDiggest1 = MD5Util.getMD5String(imei + model + board + SALT1);
    String digest1 = PreferenceHandler.getString(mContext, "digest_key_1", "");
    if (!TextUtils.equals(digest1, currentDiggest1)) {
      result = VERIFY_FAIL_DEVICE_INFO_CHANGED;
    }

    String digest2 = PreferenceHandler.getString(mContext, "digest_key_2", "");
    String curOidDigest = MD5Util.getMD5String(mOid + SALT2);
    if (!TextUtils.equals(digest2, curOidDigest)) {
      result = VERIFY_FAIL_OID_CHANGED;
    }
    LogUtil.d(TAG, "verifyOid: result = %s", result);
    return result;
  }
}

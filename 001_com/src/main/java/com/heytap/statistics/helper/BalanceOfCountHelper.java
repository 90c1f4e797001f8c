/*
 * Keeps per-time-window upload statistics. Each upload's postTime is read from the "head" of the
 * uploaded JSON and mapped to a window of mBanlanceSpace milliseconds, aligned to getZeroTime. The
 * row for that window and the upload's channel then gets its post, success and failure counts
 * raised. The window length is loaded from preferences when the instance is built, and
 * setBanSpaceIfNeed can replace it, throttled by a stored check time. One shared instance holds
 * the application context, and all balance rows are read and written through StatisticsDBHandler.
 */
package com.heytap.statistics.helper;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.heytap.statistics.data.BalanceCountBean;
import com.heytap.statistics.storage.PreferenceHandler;
import com.heytap.statistics.storage.StatisticsDBHandler;
import com.heytap.statistics.util.LogUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceOfCountHelper {
    private static final String TAG = "BalanceOfCountHelper";
    @SuppressLint("StaticFieldLeak")
    private static volatile BalanceOfCountHelper sInstance = null;
    /**
     * Window length in milliseconds, one hour until init overwrites it from preferences.
     */
    private long mBanlanceSpace = 60 * 60 * 1000L;
    private Context mApplicationContext;
    /**
     * Guards the read-then-insert-or-update in saveBalanceCount, so two callers in this class
     * cannot both miss the same row and both insert it.
     */
    private static final Object LOCK_BALANCE = new Object();

    private BalanceOfCountHelper(Context context) {
        init(context);
    }

    private long getBanSpace() {
        return mBanlanceSpace;
    }

    public static BalanceOfCountHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (BalanceOfCountHelper.class) {
                if (sInstance == null) {
                    sInstance = new BalanceOfCountHelper(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Expects a JSON object whose "head" object has a numeric "postTime"; malformed content or a
     * missing key is logged and gives 0.
     */
    private long getPostTimeFromContent(String content) {
        JSONObject jsonObject;
        long postTime = 0;
        try {
            jsonObject = new JSONObject(content);
            final JSONObject jSONObject = jsonObject.getJSONObject("head");
            postTime = jSONObject.getLong("postTime");
        } catch (JSONException e) {
            LogUtil.e(TAG, "saveBalanceCount() JSONException error: %s",
                    Log.getStackTraceString(e));
        }
        return postTime;
    }

    /**
     * Returns the start and end of the window holding postTime, counted in whole windows from
     * getZeroTime, which is the current UTC day boundary minus the zone's raw offset. Example:
     * with 3,600,000 ms windows and postTime 5,400,000 ms after zero time, 5,400,000 / 3,600,000 =
     * 1, so the range is zero time + 3,600,000 to zero time + 7,200,000. Integer division
     * truncates toward zero, so a postTime less than one window before zero time gets quotient 0
     * and the window starting at zero time.
     */
    private long[] getPostTimeRange(long postTime) {
        long[] postTimeRange = new long[2];
        // first, get the start time which is start from zero time.
        long startTime = getZeroTime();

        long banSpace = getBanSpace();
        // then, get the all ranges. which is start from zero time to now time.
        startTime = startTime + ((postTime - startTime) / banSpace) * banSpace;
        // then, get the current time's range.
        postTimeRange[0] = startTime;
        postTimeRange[1] = startTime + banSpace;
        return postTimeRange;
    }

    /**
     * 获取当天0点的时间
     *
     * @return 0点的时间戳
     */
    private long getZeroTime() {
        // first, get time zone.
        TimeZone timeZone = TimeZone.getDefault();

        // then, get now time.
        long nowTime = System.currentTimeMillis();
        // first, get the start time which is start from zero time.
        return (nowTime / (24 * 60 * 60 * 1000)) * (24 * 60 * 60 * 1000) - timeZone.getRawOffset();
    }

    /**
     * An Application is kept as is, and any other context is swapped for its application context
     * so the singleton does not hold an Activity. A missing preference gives one hour.
     */
    private void init(Context context) {
        if (context instanceof Application) {
            mApplicationContext = context;
        } else {
            mApplicationContext = context.getApplicationContext();
        }
        mBanlanceSpace = PreferenceHandler.getLong(mApplicationContext, "banlance_space", 60 * 60 * 1000);
    }

    /**
     * last_check_ban_time is both a flag and a timestamp. A value of 0 (never set), or a time not
     * after today's zero time, allows the change and is reset to -1. A value of -1 means a change
     * was just applied: the next differing value only records the current time and is refused. A
     * refused value is accepted on a later call once getZeroTime reaches that recorded time.
     * Non-positive or unchanged values never touch the stored time.
     */
    private boolean isNeedUpdateBS(long newBanSpace) {
        if (newBanSpace <= 0 || newBanSpace == mBanlanceSpace) {
            return false;
        }

        long checkTime = PreferenceHandler.getLong(mApplicationContext, "last_check_ban_time", 0);
        // 上次已更新过，重新记录当前时间作为check时间
        if (checkTime < 0) {
            PreferenceHandler.setLong(mApplicationContext, "last_check_ban_time", System.currentTimeMillis());
            return false;
        }
        // 当天0点不早于check时间时更新
        long now = getZeroTime();
        long time = now - checkTime;
        if (time >= 0) {
            LogUtil.d(TAG, "isNeedUpdateBS: after a day");
            PreferenceHandler.setLong(mApplicationContext, "last_check_ban_time", -1);
            return true;
        }
        return false;
    }

    /**
     * Queries balance rows relative to the current time; a null or empty result means there is
     * nothing to upload.
     */
    public boolean isNeedUploadBalanceData(Context c) {
        List<BalanceCountBean> list = StatisticsDBHandler.getBalanceCountList(c, System.currentTimeMillis()
        );
        return list != null && list.size() > 0;
    }

    /**
     * 按上传数据中的postTime所在时间段累计上传计数
     *
     * @param uploadData 上传的数据
     * @param size       上传的事件数
     * @param upLoadId   上传类型
     */
    public void saveBalanceCount(String uploadData, int size, int upLoadId) {
        if (null == uploadData) {
            return;
        }
        // Passes size as the count, so a size of 0 or less is recorded as a failed upload.
        saveBalanceCount(getPostTimeFromContent(uploadData), size, upLoadId);
    }

    /**
     * 设置上传平衡时间间隔
     *
     * @param banlanceTime 平衡时间间隔
     */
    public void setBanSpaceIfNeed(long banlanceTime) {
        boolean needUpdateBanSpace = isNeedUpdateBS(banlanceTime);
        LogUtil.d(TAG, "setBanSpaceIfNeed: isNeedUpdateBS=%s", needUpdateBanSpace);
        // The field and the preference are set together, so the new length survives a restart when
        // init reads it back.
        if (needUpdateBanSpace) {
            mBanlanceSpace = banlanceTime;
            PreferenceHandler.setLong(mApplicationContext, "banlance_space", banlanceTime);
        }
    }

    public void saveBalanceCount(String uploadData, LinkedList sendEvents, int upLoadId, boolean sendSuccess) {
        if (null == uploadData) {
            return;
        }
        // A failed send, a null list and an empty list all give 0, which the long overload records
        // as one failure.
        final int sendCount = sendSuccess && sendEvents != null ? sendEvents.size() : 0;
        saveBalanceCount(getPostTimeFromContent(uploadData), sendCount, upLoadId);
    }

    /**
     * 在postTime所在时间段内累计上传计数、成功次数和失败次数
     *
     * @param postTime 上传时间
     * @param count    上传的事件数，不大于0时记为失败
     * @param upLoadId 上传类型
     */
    public void saveBalanceCount(long postTime, int count, int upLoadId) {
        if (mApplicationContext == null) {
            return;
        }
        LogUtil.d(TAG, "saveBalanceCount start");
        if (null == mApplicationContext) {
            return;
        }
        // The range is worked out before taking the lock, since it only reads the window length
        // and the clock.
        long[] postTimeRange = getPostTimeRange(postTime);
        synchronized (LOCK_BALANCE) {
            boolean update = true;
            BalanceCountBean balanceCountBean = StatisticsDBHandler.getBalanceCount(mApplicationContext,
                    postTimeRange[0], postTimeRange[1], getChannelByUploadId(upLoadId)
            );
            // No row exists yet for this window and channel, so a new bean is built and later
            // inserted instead of updated.
            if (null == balanceCountBean) {
                update = false;
                balanceCountBean = new BalanceCountBean(postTimeRange[0], postTimeRange[1], getChannelByUploadId(upLoadId));
            }
            // postCount sums event counts, while success and failure count uploads, with each call
            // adding 1 to exactly one of them. Example: counts 5 then 0 in the same window and
            // channel give postCount 5, successCount 1 and failCount 1.
            balanceCountBean.setPostCount(balanceCountBean.getPostCount() + count);
            balanceCountBean.setSuccessCount(balanceCountBean.getSuccessCount() + (count > 0 ? 1 : 0));
            balanceCountBean.setFailCount(balanceCountBean.getFailCount() + (count > 0 ? 0 : 1));
            if (update) {
                StatisticsDBHandler.updateBalanceCount(mApplicationContext, balanceCountBean);
            } else {
                StatisticsDBHandler.addBalanceCount(mApplicationContext, balanceCountBean);
            }
        }
    }

    /**
     * Ids 1 and 7 share a channel. Ids without a case, such as 2, fall into "other", so their rows
     * are merged.
     */
    private String getChannelByUploadId(int id) {
        switch (id) {
            case 1:
            case 7:
                return "client_start";
            case 9:
                return "sdk_log";
            case 10:
                return "os_uni_channel";
            case 4:
                return "kv_event";
            default:
                return "other";
        }
    }
}

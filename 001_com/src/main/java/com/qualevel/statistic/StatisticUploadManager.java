/*
 * Collects statistics events and hands them to background upload work through one shared config
 * and two concurrent queues. init fills the config with the app id, context and uploader. It then
 * builds a check task over checkQueue and uploadMessageQueue and an upload task over
 * uploadMessageQueue, and starts both plus a daily database-size check on a ten-thread pool.
 * addEvent submits one task per event together with checkQueue, and upLoadAll pushes a message
 * onto checkQueue. init must run first, because addEvent and upLoadAll log and drop their input
 * while the pool is null.
 */
package com.qualevel.statistic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qualevel.statistic.bean.EventCheckMessage;
import com.qualevel.statistic.bean.StatisticsEventBean;
import com.qualevel.statistic.bean.UploadMessage;
import com.qualevel.statistic.db.StatisticSQLiteDB;
import com.qualevel.statistic.uploader.IStatisticUpLoader;
import com.qualevel.statistic.util.LogDateUtil;
import com.qualevel.statistic.util.SpUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class StatisticUploadManager implements StatisticOperation {
    private static final String TAG = "StatisticUploadManager";
    /**
     * One config object, passed to both tasks built in init and read by addEvent; the setters
     * below all write into this same instance.
     */
    private StatisticConfig mStatisticConfig = new StatisticConfig();
    /**
     * The same instance is given to the check task and the upload task in init, so the two share
     * it.
     */
    private ConcurrentLinkedQueue<UploadMessage> uploadMessageQueue;
    private StatisticUpLoadTask mUpLoadTask;
    private StatisticUploadCheckTask mUploadCheckTask;
    private ExecutorService executorService;
    /**
     * Receives the messages queued by upLoadAll and is passed to the check task and to every
     * add-event task.
     */
    private ConcurrentLinkedQueue<EventCheckMessage> checkQueue;
    private static StatisticUploadManager instance;

    /**
     * Lazy singleton with a double check under the class lock; the constructor is public, so other
     * instances can still be created directly.
     */
    public static StatisticUploadManager getInstance() {
        if (instance == null) {
            synchronized (StatisticUploadManager.class) {
                if (instance == null) {
                    instance = new StatisticUploadManager();
                }
            }
        }

        return instance;
    }

    /**
     * The queues exist from construction, so they are ready before init; the tasks and executor
     * stay null until init runs.
     */
    public StatisticUploadManager() {
        this.checkQueue = new ConcurrentLinkedQueue<>();
        this.uploadMessageQueue = new ConcurrentLinkedQueue<>();
    }

    @Override
    public void addEvent(StatisticsEventBean event) {
        // A null appId means init has not set one; the event is dropped, and the same message is
        // logged when only the event is null.
        if (mStatisticConfig.getAppId() == null || event == null) {
            Log.e(TAG, "appId == null");
            return;
        }
        if (executorService == null) {
            Log.e(TAG, "please init firstly");
            return;
        }
        // Each event gets its own task on the pool, so events are stored off the caller's thread.
        executorService.execute(new StatisticAddEventTask(mStatisticConfig.getContext(), event, checkQueue));
    }

    public void addUploadUrl(String label, String url) {
        if (!TextUtils.isEmpty(label) && !TextUtils.isEmpty(url)) {
            mStatisticConfig.addUploadUrl(label, url);
        }
    }

    public String getAppId() {
        return mStatisticConfig.getAppId();
    }

    public void init(final Context context, String appId, IStatisticUpLoader upLoader) {
        mStatisticConfig.setAppId(appId);
        mStatisticConfig.setContext(context);
        mStatisticConfig.setStatisticUpLoad(upLoader);
        mUploadCheckTask = new StatisticUploadCheckTask(mStatisticConfig, checkQueue, uploadMessageQueue);
        mUpLoadTask = new StatisticUpLoadTask(mStatisticConfig, uploadMessageQueue);
        // Ten threads are shared by the two long-lived tasks, the size check and every add-event
        // task.
        executorService = Executors.newFixedThreadPool(10);
        executorService.execute(mUploadCheckTask);
        executorService.execute(mUpLoadTask);
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // The size check runs on the pool so that preference reads and file access stay
                // off the caller's thread.
                checkDbSize(context);
            }
        });
    }

    @Override
    public void setMaxNum(int maxNum) {
        mStatisticConfig.setMaxNum(maxNum);
    }

    public void setOaid(String oaid) {
        mStatisticConfig.setOaid(oaid);
    }

    @Override
    public void setTimeSpan(int timeSpan) {
        mStatisticConfig.setTimeSpan(timeSpan);
    }

    @Override
    public void setUpdateType(int updateType) {
        mStatisticConfig.setUpdateType(updateType);
    }

    public void setUploadImei(String uploadImei) {
        mStatisticConfig.setUploadImei(uploadImei);
    }

    @Override
    public void setUploadSize(int uploadSize) {
        mStatisticConfig.setUploadSize(uploadSize);
    }

    public void showLog(boolean show) {
        StatisticLog.DEBUG_VERSION = show;
    }

    public void upLoadAll(String label) {
        if (executorService == null) {
            Log.e(TAG, "please init firstly");
            return;
        }
        // Only enqueues an EventCheckMessage carrying 4 and the label; the check task consumes it,
        // and nothing is uploaded on this thread.
        this.checkQueue.add(new EventCheckMessage(4, label));
    }

    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private static final Long DB_FILE_SIZE = 100L * 1024L * 1024L;

    /**
     * 判断上次执行时间是否为当天，如果是当天的话就直接return；如果不是当天的话，就重新写 sp，且在 db 文件超过大小时删掉所有数据
     */
    private void checkDbSize(Context context) {
        //判断上次执行时间是否为当天，如果是当天的话就直接return
        long executeTime = SpUtil.getExecuteClearDbFileTaskTime(
                context.getApplicationContext());
        boolean isToday = LogDateUtil.isToday(executeTime);
        if (isToday) {
            Log.i(TAG, " pay today is execute so return");
            return;
        }
        Log.i(TAG, "pay today is not execute so execute and write sp ");
        // The timestamp is written before the size test, so the test runs at most once per day
        // even when it returns early afterwards.
        SpUtil.setExecuteClearDbFileTaskTime(context.getApplicationContext(),
                System.currentTimeMillis());
        // Uses the same class lock as getInstance.
        synchronized (StatisticUploadManager.class) {
            File file = context.getApplicationContext().getDatabasePath(StatisticSQLiteDB.DB_NAME);
            // No database file exists yet, so there is nothing to clear.
            if (file == null || !file.exists()) {
                Log.i(TAG, " pay db size  < 200 ");
                return;
            }
            long length = file.length();
            // The comparison is strict, so a file of exactly 104,857,600 bytes is kept;
            // clearAllEvents deletes the event rows of every label.
            if (length > DB_FILE_SIZE) {
                StatisticSQLiteDB.getInstance(context.getApplicationContext()).clearAllEvents();
            }
        }
        return;
    }

    /**
     * Builds the bean from the arguments. municType fills both region and country code, and appId
     * becomes the label that the database queries filter on. The app version name fills both cver
     * and appver, and the location fields and ssoid are empty.
     */
    public void addEvent(Context context, String sysid, String ctype, String chan, String schan, String eventId, String municType, String appId, Map<String, String> detail) {
        StatisticsEventBean event = new StatisticsEventBean();
        event.setEventid(eventId);
        event.setSysid(sysid);
        // bssid is stored as the 64-digit SHA-256 hex of whatever getBSSID returns, never the raw
        // value.
        event.setBssid(StatisticUtils.getSHA256Str(StatisticUtils.getBSSID(context)));
        event.setRegion(municType);
        event.setCountryCode(municType);
        event.setLabel(appId);
        event.setCver(StatisticUtils.getAppVersionName(context));
        event.setCtype(ctype);
        event.setChan(chan);
        event.setSchan(schan);
        event.setAppver(StatisticUtils.getAppVersionName(context));
        event.setLng("");
        event.setLbs("");
        event.setLat("");
        event.setSsoid("");
        event.setClttime(System.currentTimeMillis());
        // mapToJson returns an empty object for a null map, so a null detail map still yields
        // "{}".
        JSONObject jsonObject = StatisticUtils.mapToJson(detail);
        String detailJsonString = "";
        if (jsonObject != null) {
            detailJsonString = jsonObject.toString();
        }
        if (!TextUtils.isEmpty(detailJsonString)) {
            // 把 JSON 中转义后的换行、回车、制表符替换成空格
            try {
                // These patterns match the two-character escapes that JSONObject.toString writes
                // for control characters; a value "a\nb" serializes as a\\nb and becomes "a b".
                detailJsonString = detailJsonString.replace("\\n", " ");
                detailJsonString = detailJsonString.replace("\\r", " ");
                detailJsonString = detailJsonString.replace("\\t", " ");
            } catch (Exception e) {
            }
        }

        StatisticLog.Log("detail:" + detailJsonString);
        event.setDetail(detailJsonString);
        // Delegates to addEvent(bean), so the appId and init checks apply here too.
        addEvent(event);
    }
}

/*
 * Drains a shared queue of UploadMessage objects in an endless loop and hands each one to the
 * uploader held in StatisticConfig. The queue object also serves as the monitor: this thread waits
 * on it while it is empty, and StatisticUploadCheckTask adds messages and calls notifyAll on it.
 * One listener is built in the constructor and reused for every upload. On success it deletes the
 * uploaded events from StatisticSQLiteDB by label and id.
 */
package com.qualevel.statistic;

import com.qualevel.statistic.bean.EventCheckMessage;
import com.qualevel.statistic.bean.StatisticsEventBean;
import com.qualevel.statistic.bean.UploadMessage;
import com.qualevel.statistic.db.StatisticSQLiteDB;
import com.qualevel.statistic.uploader.IStatisticUpLoader;
import com.qualevel.statistic.uploader.StatisticUpLoadListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>
 * 统计上传日志Task，需要调用上报上传
 */

public class StatisticUpLoadTask implements Runnable {
    private ConcurrentLinkedQueue<UploadMessage> uploadMessageQueue;
    private StatisticConfig mStatisticConfig;
    private StatisticUpLoadListener uploadCallback;

    public StatisticUpLoadTask(StatisticConfig statisticConfig, ConcurrentLinkedQueue<UploadMessage> uploadMessageQueue) {
        this.mStatisticConfig = statisticConfig;
        this.uploadMessageQueue = uploadMessageQueue;

        // A failed upload leaves the rows in the database untouched.
        uploadCallback = new StatisticUpLoadListener() {
            @Override
            public void upLoadFail(int code, String msg) {
                //上传失败，不处理
            }

            @Override
            public void upLoadSuccess(EventCheckMessage evenCheck) {

                try {
                    if (null == evenCheck) return;
                    String label = evenCheck.getLabel();
                    Object info = evenCheck.getInfo();
                    // The EventCheckMessage passed to upLoad carries the batch's event list as its
                    // info. Any other info, or a missing label, means there is nothing to delete.
                    if (label == null || !(info instanceof List)) {
                        return;
                    }

                    // A list whose elements are not StatisticsEventBean throws ClassCastException
                    // in the loop, which the Throwable catch absorbs.
                    List<StatisticsEventBean> eventList = (ArrayList<StatisticsEventBean>) info;
                    ArrayList<Long> idList = new ArrayList<>();
                    for (StatisticsEventBean bean : eventList) {
                        long tmpId = bean.getId();
                        idList.add(tmpId);
                    }
                    //上传成功后清除db
                    if (!idList.isEmpty()) {
                        StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).clearEventsByIds(label, idList);
                    }
                } catch (Throwable e) {
                }
            }
        };
    }

    @Override
    public void run() {
        while (true) {
            synchronized (uploadMessageQueue) {
                if (!uploadMessageQueue.isEmpty()) {
                    UploadMessage uploadMessage = uploadMessageQueue.poll();
                    if (uploadMessage != null) {
                        IStatisticUpLoader uploader = mStatisticConfig.getStatisticUpLoad();
                        // Without an uploader, the message has already been polled, so it is
                        // dropped and its events stay in the database.
                        if (uploader != null) {
                            StatisticLog.Log(uploadMessage.getUploadInfo());
                            // upLoad runs while this thread holds the queue's monitor, so the
                            // check task's synchronized notify on this queue waits until upLoad
                            // returns.
                            uploader.upLoad(uploadMessage.getMessageSize(), uploadMessage.getUrl(), uploadMessage.getUploadInfo(), uploadCallback, uploadMessage.getEventCheckMessage());
                        }
                    }
                    uploadMessageQueue.notifyAll();
                } else {
                    try {
                        // Releases the monitor until notified; an interrupt is printed and the
                        // loop checks the queue again.
                        uploadMessageQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

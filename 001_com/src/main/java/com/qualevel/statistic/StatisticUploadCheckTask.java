/*
 * Runs the checking stage of the statistics upload as an endless loop over eventCheckQueue, whose
 * object is also the monitor it waits on. A type 2 message asks the policy chosen from
 * StatisticConfig how many events of a label to send and in what batch size; type 4 does the same
 * with the immediate policy. addUploadMsg reads each batch from StatisticSQLiteDB and queues it
 * back as a type 3 message. Type 3 turns the events into JSON strings and places an UploadMessage
 * on uploadQueue, waking StatisticUpLoadTask.
 */
package com.qualevel.statistic;

import android.os.Build;

import com.qualevel.statistic.bean.EventCheckMessage;
import com.qualevel.statistic.bean.StatisticsEventBean;
import com.qualevel.statistic.bean.StatisticsUploadBean;
import com.qualevel.statistic.bean.StatisticsUploadEntity;
import com.qualevel.statistic.bean.UploadCount;
import com.qualevel.statistic.bean.UploadMessage;
import com.qualevel.statistic.db.StatisticSQLiteDB;
import com.qualevel.statistic.policy.AbstractUpLoadPolicy;
import com.qualevel.statistic.policy.UploadPolicyByNum;
import com.qualevel.statistic.policy.UploadPolicyByRightNow;
import com.qualevel.statistic.policy.UploadPolicyByTimeSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * <p>
 * 检查上传信息，填充uploadMessageQueue
 */

public class StatisticUploadCheckTask implements Runnable {
    private ConcurrentLinkedQueue<EventCheckMessage> eventCheckQueue;
    private StatisticConfig mStatisticConfig;
    private ConcurrentLinkedQueue<UploadMessage> uploadQueue;
    /**
     * Set and cleared around each type 2 or type 4 check. While it is true, such a message is only
     * logged and is not retried.
     */
    private boolean isChecking = false;

    public StatisticUploadCheckTask(StatisticConfig statisticConfig, ConcurrentLinkedQueue<EventCheckMessage> sourceQueue, ConcurrentLinkedQueue<UploadMessage> uploadQueue) {
        this.eventCheckQueue = sourceQueue;
        this.mStatisticConfig = statisticConfig;
        this.uploadQueue = uploadQueue;
    }

    /**
     * Splits amount into batches of uploadSize, read with a rising offset. Amount 25 with size 10
     * gives reads of 10 at offset 0, 10 at offset 10 and 5 at offset 20, three type 3 messages in
     * all. Those messages join the same queue and are handled later by this loop.
     */
    private void addUploadMsg(String label, UploadCount uploadCount) {
        int amount = uploadCount.getUploadAmount();
        int uploadSize = uploadCount.getUploadSize();
        StatisticLog.Log("uploadAmount:" + amount + "\t uploadSize：" + uploadSize);
        if (amount > 0 && uploadSize > 0) {
            StatisticLog.Log("发送上报信息：label:" + label + "---amount:" + uploadCount.getUploadAmount() + "---size:" + uploadCount.getUploadSize());
            int offset = 0;
            while (amount > 0) {
                int curCount = 0;
                // amount / uploadSize is positive only while at least one full batch remains;
                // otherwise the remainder is taken.
                if (amount / uploadSize > 0) {
                    curCount = uploadSize;
                } else {
                    curCount = amount;
                }
                amount -= curCount;
                List<StatisticsEventBean> eventList = StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).getEvents(label, curCount + "", offset + "");
                offset += curCount;
                // 3: 待上传的事件列表
                EventCheckMessage message = new EventCheckMessage(3, label, eventList);
                eventCheckQueue.add(message);
            }
        } else if (amount > 0) {
            StatisticLog.Log("addEventCheckQueue 异常---uploadAmount：" + amount + "---uploadSize:" + uploadSize);
        }
    }

    /**
     * 按消息类型分发处理
     *
     * @param eventCheckMessage
     */
    private void disPatchMessage(EventCheckMessage eventCheckMessage) {
        if (null == eventCheckMessage) return;
        // This runs inside run's synchronized block on eventCheckQueue, which is what makes the
        // notifyAll calls on it below legal.
        switch (eventCheckMessage.getType()) {
            /**
             * 检查上传队列，见若需要上传，塞到上传队列去
             */
            case 2: {
                if (!isChecking) {
                    isChecking = true;
                    String label = eventCheckMessage.getLabel();
                    AbstractUpLoadPolicy uploadPolicy = getUploadPolicy();
                    // UploadCount comes from the policy; an amount of 0 queues nothing.
                    UploadCount uploadCount = uploadPolicy.getUploadCount(label);
                    addUploadMsg(label, uploadCount);
                    eventCheckQueue.notifyAll();
                    isChecking = false;
                } else {
                    StatisticLog.Log("正在检查，稍后再试");
                }
                break;
            }
            /**
             * 需要填充待上传队列
             */
            case 3:
                Object info = eventCheckMessage.getInfo();
                if (info instanceof List) {
                    List<StatisticsEventBean> eventList = (ArrayList<StatisticsEventBean>) info;
                    if (eventList != null) {
                        StatisticLog.Log("上传队列添加：" + eventList.size());

                        List<String> bodyList = getRequestBody(eventList);
                        // The URL is looked up per label and is null when none was registered. The
                        // original message travels with the upload so that the success callback
                        // can delete these events by id.
                        UploadMessage uploadMessage = new UploadMessage(eventList.size(), mStatisticConfig.getUploadUrl(eventCheckMessage.getLabel()), bodyList, eventCheckMessage);
                        uploadQueue.add(uploadMessage);
                        eventCheckQueue.notifyAll();
                        // notifyAll on uploadQueue needs that queue's monitor, so this block is
                        // entered while still holding eventCheckQueue's monitor. It waits if
                        // StatisticUpLoadTask is inside its own synchronized block.
                        synchronized (uploadQueue) {
                            uploadQueue.notifyAll();
                        }
                    }
                }
                break;
            /**
             * 直接上传
             */
            case 4: {
                if (!isChecking) {
                    isChecking = true;
                    String label = eventCheckMessage.getLabel();

                    // Type 4 always uses the immediate policy, whatever mode is configured.
                    AbstractUpLoadPolicy uploadPolicy = new UploadPolicyByRightNow(mStatisticConfig);
                    UploadCount uploadCount = uploadPolicy.getUploadCount(label);
                    addUploadMsg(label, uploadCount);

                    isChecking = false;
                } else {
                    StatisticLog.Log("");
                }
                break;
            }
            default:
                StatisticLog.Log("" + eventCheckMessage.getType());

        }
    }

    /**
     * One StatisticsUploadBean and one StatisticsUploadEntity are reused for the whole batch. Each
     * event overwrites their per-event fields before toJson is called, so each string is taken
     * after that event's values are set. The event's sysid goes into the entity's event field,
     * while the bean's sysid is replaced by the app id from StatisticUploadManager.
     */
    private List<String> getRequestBody(List<StatisticsEventBean> eventList) {
        StatisticsUploadBean statisticsUploadBean = getStatisticUploadBean();
        StatisticsUploadEntity uploadEntity = new StatisticsUploadEntity();
        List<String> bodyList = new ArrayList<>();
        for (int i = 0; i < eventList.size(); i++) {
            StatisticsEventBean bean = eventList.get(i);
            statisticsUploadBean.setEventBean(bean);
            statisticsUploadBean.setRegion(bean.getRegion());
            statisticsUploadBean.setSsid("");
            uploadEntity.setEvent(bean.getSysid());
            statisticsUploadBean.setSysid(StatisticUploadManager.getInstance().getAppId());
            uploadEntity.setTags(statisticsUploadBean.toMap());
            uploadEntity.setTimestamp(bean.getClttime());
            String eventId = uploadEntity.toJson();
            StatisticLog.Log("" + bean.getLabel() + "---eventId:" + eventId);
            bodyList.add(eventId);
        }
        return bodyList;
    }

    /**
     * Device and identity fields are gathered once per batch. The IMEI stays null when none is
     * configured; otherwise it is replaced by StatisticUtils.getSHA256Str of it.
     */
    private StatisticsUploadBean getStatisticUploadBean() {
        StatisticsUploadBean statisticsUploadBean = new StatisticsUploadBean();
        statisticsUploadBean.setModel(Build.MODEL);
        statisticsUploadBean.setRomver(StatisticUtils.getRomVersionCode() + "");
        statisticsUploadBean.setOsver(StatisticUtils.getPhoneOs(mStatisticConfig.getContext()) + "");
        statisticsUploadBean.setAndroidver(StatisticUtils.getAndroidVersion());
        statisticsUploadBean.setIp("");
        statisticsUploadBean.setUuid("");
        statisticsUploadBean.setOaid(mStatisticConfig.getOaid());
        statisticsUploadBean.setVaid("");
        statisticsUploadBean.setAaid("");
        statisticsUploadBean.setApid("");
        statisticsUploadBean.setSsid("");
        statisticsUploadBean.setNet(StatisticUtils.getApnType(mStatisticConfig.getContext()) + "");
        statisticsUploadBean.setPkg(mStatisticConfig.getContext().getPackageName());
        statisticsUploadBean.setImei(mStatisticConfig.getUploadImei());
        if (null != mStatisticConfig.getUploadImei()) {
            statisticsUploadBean.setImei(StatisticUtils.getSHA256Str(mStatisticConfig.getUploadImei()));
        }
        return statisticsUploadBean;
    }

    /**
     * Unknown modes fall through to the count policy, the same as UPLOAD_TYPE_NUM.
     */
    public AbstractUpLoadPolicy getUploadPolicy() {
        // 获取上传策略
        AbstractUpLoadPolicy uploadPolicy;

        int updateType = mStatisticConfig.getUpdateType();
        switch (updateType) {
            case StatisticConfig.UPLOAD_TYPE_RIGHT_NOW:
                uploadPolicy = new UploadPolicyByRightNow(mStatisticConfig);
                break;
            case StatisticConfig.UPLOAD_TYPE_TIMESPAN:
                uploadPolicy = new UploadPolicyByTimeSpan(mStatisticConfig);
                break;
            case StatisticConfig.UPLOAD_TYPE_NUM:
                uploadPolicy = new UploadPolicyByNum(mStatisticConfig);
                break;
            default:
                uploadPolicy = new UploadPolicyByNum(mStatisticConfig);
                break;
        }
        return uploadPolicy;
    }


    @Override
    public void run() {
        while (true) {
            synchronized (eventCheckQueue) {
                try {
                    // Waiting releases the monitor so other threads can enter and notify; the loop
                    // then checks the queue again.
                    if (eventCheckQueue.isEmpty()) {
                        eventCheckQueue.wait();
                    } else {
                        EventCheckMessage checkMessage = eventCheckQueue.poll();
                        if (checkMessage != null) {
                            disPatchMessage(checkMessage);
                        }
                        // Wakes one waiter on the queue after each handled message; an interrupt
                        // during wait is printed and the loop continues.
                        eventCheckQueue.notify();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

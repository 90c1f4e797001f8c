/*
 * Runs an endless loop as the consumer of the check queue, turning stored events into upload
 * batches. A type-2 message (event stored) asks the configured policy how many events of that
 * label to send, and type 4 does the same with the right-now policy. addUploadMsg moves those
 * events out of the database in batches and pushes each batch back onto the check queue as a
 * type-3 message. This same loop later turns each type-3 message into a request body on the upload
 * queue, and each queue's wait and notify calls rely on its own monitor.
 */
package com.nearme.finshellstatistic;

import com.nearme.finshellstatistic.bean.EventCheckMessage;
import com.nearme.finshellstatistic.bean.StatisticsEventBean;
import com.nearme.finshellstatistic.bean.UploadCount;
import com.nearme.finshellstatistic.bean.UploadMessage;
import com.nearme.finshellstatistic.db.StatisticSQLiteDB;
import com.nearme.finshellstatistic.policy.AbstractUpLoadPolicy;
import com.nearme.finshellstatistic.policy.UploadPolicyByNum;
import com.nearme.finshellstatistic.policy.UploadPolicyByRightNow;
import com.nearme.finshellstatistic.policy.UploadPolicyByTimeSpan;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class StatisticUploadCheckTask implements Runnable {

    private ConcurrentLinkedQueue<EventCheckMessage> eventCheckQueue;

    private ConcurrentLinkedQueue<UploadMessage> uploadQueue;

    private boolean isChecking = false;

    private StatisticConfig mStatisticConfig;

    public StatisticUploadCheckTask(StatisticConfig mStatisticConfig, ConcurrentLinkedQueue<EventCheckMessage> checkQueue, ConcurrentLinkedQueue<UploadMessage> uploadMessageQueue){
        this.eventCheckQueue = checkQueue;
        this.mStatisticConfig = mStatisticConfig;
        this.uploadQueue = uploadMessageQueue;
    }

    /**
     * Splits the policy's amount into batches of at most uploadSize. For example, amount 25 with
     * size 10 gives 10, 10 and 5, because 5/10 is 0 and the last batch takes the remainder.
     */
    private void addUploadMsg(String label , UploadCount uploadCount){
        //将信息放到队列中
        int uploadAmount = uploadCount.getUploadAmount();
        int uploadSize = uploadCount.getUploadSize();
        if( uploadAmount > 0 && uploadSize > 0) {

            StatisticLog.Log("发送上报信息：label:" + label + "---amount:" + uploadCount.getUploadAmount() + "---size:" + uploadCount.getUploadSize());
            while (uploadAmount > 0) {
                int currentSize;
                if ((uploadAmount / uploadSize) > 0) {
                    currentSize = uploadSize;
                } else {
                    currentSize = uploadAmount;
                }
                uploadAmount = uploadAmount - currentSize;
                // Each batch is read and then cleared using the number of rows actually returned.
                // The events are not sent here, only queued as a type-3 message on the same check
                // queue.
                List<StatisticsEventBean> eventBeanList = StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).getEvents(label, currentSize + "");
                StatisticSQLiteDB.getInstance(mStatisticConfig.getContext()).clearEvents( label , eventBeanList.size());
                eventCheckQueue.add(new EventCheckMessage(3, label, eventBeanList));
            }
        } else if ( uploadAmount > 0){
            // A positive amount with a zero or negative batch size is only logged, and the events
            // stay stored.
            StatisticLog.Log("addEventCheckQueue 异常---" + "uploadAmount：" + uploadAmount + "---" + "uploadSize:" + uploadSize );
        }
    }

    /**
     * Only run calls this, and run already holds the check queue monitor, which makes the
     * notifyAll calls on that queue legal here.
     */
    private void disPatchMessage( EventCheckMessage mEventCheckMessage){
        if( mEventCheckMessage == null ){
            return;
        }
        switch (mEventCheckMessage.getType()){
            case 2://添加到数据库中

                if( !isChecking ){
                    isChecking = true;
                    String label = mEventCheckMessage.getLabel();
                    AbstractUpLoadPolicy uploadPolicy = getUploadPolicy();
                    UploadCount uploadCount = uploadPolicy.getUploadCount(label);
                    addUploadMsg(label , uploadCount);
                    eventCheckQueue.notifyAll();
                    isChecking = false;
                }else{
                    StatisticLog.Log("正在检查，稍后再试");
                }

                break;
            case 3://添加到上传队列中
                // The batch list comes from the type-3 message built in addUploadMsg. Its label
                // also picks the upload URL by area, which is null when none was registered.
                if( mEventCheckMessage.getInfo() instanceof List ){
                    List<StatisticsEventBean> statisticsEventBeanList = (ArrayList<StatisticsEventBean>)mEventCheckMessage.getInfo();

                    if( statisticsEventBeanList != null ) {
                        StatisticLog.Log("上传队列添加：" + statisticsEventBeanList.size());
                        String requestBody = getRequestBody(statisticsEventBeanList);
                        uploadQueue.add(new UploadMessage(mStatisticConfig.getUploadUrl(mEventCheckMessage.getLabel()), requestBody));
                        //让其他线程执行
                        eventCheckQueue.notifyAll();

                        // notifyAll needs the upload queue's own monitor, taken briefly here to
                        // wake the upload thread blocked in wait.
                        synchronized (uploadQueue) {
                            uploadQueue.notifyAll();
                        }
                    }
                }
                break;
            case 4://立刻上传
                if( !isChecking ) {
                    isChecking = true;
                    String label = mEventCheckMessage.getLabel();
                    // Always uses the right-now policy, whatever update type is configured.
                    AbstractUpLoadPolicy uploadPolicy = new UploadPolicyByRightNow(mStatisticConfig);
                    UploadCount uploadCount = uploadPolicy.getUploadCount(label);
                    addUploadMsg(label, uploadCount);
                    isChecking = false;
                } else {
                    StatisticLog.Log("正在检查");
                }
                break;
            default:
                StatisticLog.Log("检查:" + mEventCheckMessage.getType());
                break;
        }
    }

    /**
     * Gathers device and network values through StatisticUtils, plus oaid and imei from the
     * config, and combines them with the batch into one request body string.
     */
    private String getRequestBody( List<StatisticsEventBean> statisticsEventBeanList ){
        String features = StatisticUtils.getMacAddress(mStatisticConfig.getContext());
        String networkOperatorName = StatisticUtils.getNetworkOperatorName(mStatisticConfig.getContext());
        String osid = StatisticUtils.getPhoneOs(mStatisticConfig.getContext()) + "";
        String oaid = mStatisticConfig.getOaid() ;
        String nettype = StatisticUtils.getApnType(mStatisticConfig.getContext()) + "";
        String pkg = mStatisticConfig.getContext().getPackageName();
        String imei = mStatisticConfig.getUploadImei();

        return StatisticUtils.getRequestBody(features , networkOperatorName ,osid , oaid, nettype, pkg , imei , statisticsEventBeanList);
    }

    /**
     * Maps the configured update type to a new policy object. Any unknown value falls back to the
     * count policy, which is also the default type 3.
     */
    public AbstractUpLoadPolicy getUploadPolicy(){
        AbstractUpLoadPolicy uploadPolicy = null;
        switch ( mStatisticConfig.getUpdateType() ){
            case StatisticConfig.UPLOAD_TYPE_NUM:
                uploadPolicy = new UploadPolicyByNum(mStatisticConfig);
                break;
            case StatisticConfig.UPLOAD_TYPE_TIMESPAN:
                uploadPolicy = new  UploadPolicyByTimeSpan(mStatisticConfig);
                break;
            case StatisticConfig.UPLOAD_TYPE_RIGHT_NOW:
                uploadPolicy = new UploadPolicyByRightNow(mStatisticConfig);
                break;

            default:
                uploadPolicy = new UploadPolicyByNum(mStatisticConfig);
                break;
        }
        return uploadPolicy;
    }

    @Override
    public void run() {
        while (true){
            synchronized (eventCheckQueue){
                try {
                    // wait releases the monitor until a producer notifies, and each pass handles
                    // at most one message.
                    if( eventCheckQueue.isEmpty() ) {
                        eventCheckQueue.wait();
                    } else {
                        EventCheckMessage eventCheckMessage = eventCheckQueue.poll();
                        if( eventCheckMessage != null ) {
                            disPatchMessage(eventCheckMessage);
                        }
                        eventCheckQueue.notify();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}

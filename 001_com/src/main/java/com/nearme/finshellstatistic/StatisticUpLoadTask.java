/*
 * Runs forever as the consumer of the upload message queue. It takes one message at a time and
 * hands its URL and body to the configured uploader. When the queue is empty it waits on the
 * queue's monitor until the check task notifies it.
 */
package com.nearme.finshellstatistic;

import com.nearme.finshellstatistic.bean.UploadMessage;
import com.nearme.finshellstatistic.uploader.IStatisticUpLoader;
import com.nearme.finshellstatistic.uploader.StatisticUpLoadListener;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 上传队列中的信息
 */
public class StatisticUpLoadTask implements Runnable {

    private ConcurrentLinkedQueue<UploadMessage> uploadMessageQueue;

    private StatisticConfig mStatisticConfig;

    private StatisticUpLoadListener uploadCallback;


    public StatisticUpLoadTask(StatisticConfig config , ConcurrentLinkedQueue<UploadMessage> uploadMessageQueue){
        this.mStatisticConfig = config;
        this.uploadMessageQueue = uploadMessageQueue;
        //不做处理
        uploadCallback = new StatisticUpLoadListener() {
            // Both outcomes are ignored, so a message leaves the queue whatever the upload result.
            @Override
            public void upLoadFail(int code, String msg) {
            }

            @Override
            public void upLoadSuccess() {
            }
        };
    }

    @Override
    public void run() {
        while (true){
            synchronized (uploadMessageQueue){
                if( !uploadMessageQueue.isEmpty() ){
                    UploadMessage mUploadMessage = uploadMessageQueue.poll();
                    if( mUploadMessage != null ) {
                        IStatisticUpLoader upLoader = mStatisticConfig.getStatisticUpLoad();
                        // With no uploader configured, the polled message is simply discarded.
                        if( upLoader != null && mUploadMessage != null) {
                            StatisticLog.Log(mUploadMessage.getUploadInfo()) ;
                            // The upload runs while the queue lock is held, so the check task's
                            // synchronized notifyAll waits until it returns.
                            upLoader.upLoad( mUploadMessage.getUrl(), mUploadMessage.getUploadInfo(), uploadCallback);
                        }
                    }
                    uploadMessageQueue.notifyAll();
                } else {
                    try {
                        uploadMessageQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


}

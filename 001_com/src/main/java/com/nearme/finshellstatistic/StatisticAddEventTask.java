/*
 * Stores one statistics event from a pool thread and then tells the check thread about it. The
 * task writes the bean to the SQLite store, queues a type-2 check message carrying the event's
 * label, and wakes a thread waiting on the shared check queue.
 */
package com.nearme.finshellstatistic;

import android.content.Context;

import com.nearme.finshellstatistic.bean.EventCheckMessage;
import com.nearme.finshellstatistic.bean.StatisticsEventBean;
import com.nearme.finshellstatistic.db.StatisticSQLiteDB;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 添加到sqlite
 */
public class StatisticAddEventTask implements Runnable {

    private Context mContext;
    private StatisticsEventBean mStatisticsEventBean;
    private ConcurrentLinkedQueue<EventCheckMessage> checkQueue;

    public StatisticAddEventTask(Context mContext , StatisticsEventBean mStatisticsEventBean , ConcurrentLinkedQueue<EventCheckMessage> checkQueue){
        this.checkQueue = checkQueue;
        this.mContext = mContext;
        this.mStatisticsEventBean = mStatisticsEventBean;
    }

    @Override
    public void run() {
        // notify is only legal while holding the queue's monitor, which is why the whole step runs
        // inside this block.
        synchronized (checkQueue){
            try{
                StatisticSQLiteDB.getInstance(mContext).addEvent(mStatisticsEventBean);
                checkQueue.add(new EventCheckMessage(2 , mStatisticsEventBean.getLabel()));
                //保证checkQueue的线程可以执行
                checkQueue.notify();
            }catch (Exception e){
                // If the insert throws, no check message is queued for this event.
                e.printStackTrace();
            }
        }
    }
}

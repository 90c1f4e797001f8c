/*
 * Queues pop-up tasks by ascending priority number and shows at most one at a time. addPopTask
 * inserts a task and hooks its dismiss callback, showPopView takes the list head when nothing is
 * current, and onDismiss drops the current task and moves on to the next. Showing waits until
 * resetAfterUpgrade has been called and the listener reports the app in the foreground. Tasks with
 * priority 200 or more are limited to two shows, after which a ten-second timer resets the count
 * and retries. Priorities 5 to 7 dismiss a current task that has a larger number.
 */
package com.heytap.smarthome.basic.util.pop;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.heytap.smarthome.basic.util.LogUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 管理多设备创建的弹框列表，优先级数值小的先显示
 */
public class PopManager {

    public static final String TAG = "PopManager";

    /**
     * Priorities below TASK_PRIORITY_NO_FORCE_MIN, such as 9 to 14, are never held back by the
     * two-show limit.
     */
    public static final int TASK_PRIORITY_12 = 12;

    public static final int TASK_PRIORITY_14 = 14;

    public static final int TASK_PRIORITY_10 = 10;

    public static final int TASK_PRIORITY_13 = 13;

    public static final int TASK_PRIORITY_11  = 11;
    public static final int TASK_PRIORITY_9 = 9;

    /**
     * 抢占式弹窗优先级
     */
    public static final int TASK_PRIORITY_SEIZE_5 = 5;
    /**
     * Adding a task with priority 5, 6 or 7 dismisses a current task whose number is larger.
     */
    public static final int TASK_PRIORITY_SEIZE_6 = 6;
    public static final int TASK_PRIORITY_SEIZE_7 = 7;

    public static final int TASK_PRIORITY_202 = 202;

    public static final int TASK_PRIORITY_201 = 201;

    public static final int TASK_PRIORITY_203 = 203;

    /**
     * 非强制弹框的最小优先级，此类弹框受显示数量限制
     */
    public static final int TASK_PRIORITY_NO_FORCE_MIN = 200;

    private OnPopManagerListener mOnPopManagerListener;

    /**
     * Sorted by ascending priority, with equal priorities kept in insertion order. The current
     * task stays here until onDismiss removes it.
     */
    private volatile List<PopTask> mPopTaskList;

    private PopTask mCurrentTask;

    private static final int INTERNAL_TIME = 10000;

    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Starts false, so nothing is shown until resetAfterUpgrade sets it.
     */
    private AtomicBoolean mIsAfterUpgrade = new AtomicBoolean(false);

    private static final int CAN_SHOW_MAX_AMOUNT = 2;
    private int mShownDialogAmount = 0;

    private Runnable mInternalRun = new Runnable() {
        @Override
        public void run() {
            resetShownAmount();
            showPopView();
        }
    };

    public PopManager(OnPopManagerListener onPopManagerListener) {
        mOnPopManagerListener = onPopManagerListener;
        mPopTaskList = new CopyOnWriteArrayList<>();
        mShownDialogAmount = 0;
    }

    public void addPopTask(PopTask popTask) {
        if (popTask == null || popTask.getPopView() == null) {
            return;
        }
        LogUtil.d(PopManager.TAG, "addPopTask pop:" + popTask.toString());
        popTask.getPopView().setPopOnDismissListener(new PopView.PopOnDismissListener() {
            @Override
            public void onDismiss() {
                PopManager.this.onDismiss();
            }
        });

        // Inserts before the first task with a larger number. When none exists, the loop ends with
        // i equal to the size and the task is appended. Example: [5, 12, 12] plus 12 appends at
        // the end, while plus 11 goes to index 1.
        int i = 0;
        for (; i < mPopTaskList.size(); i++) {
            if (popTask.getPriority() < mPopTaskList.get(i).getPriority()) {
                mPopTaskList.add(i, popTask);
                break;
            }
        }
        if (i >= mPopTaskList.size()) {
            mPopTaskList.add(popTask);
        }
        // 抢占式弹窗
        // 如果当前弹窗优先级比较低，则取消
        if (popTask.getPriority() == TASK_PRIORITY_SEIZE_5 || popTask.getPriority() == TASK_PRIORITY_SEIZE_6 || popTask.getPriority() == TASK_PRIORITY_SEIZE_7 ) {
            // Dismissing the current view fires the callback set above. Its onDismiss removes that
            // task and shows the new head, so showPopView is not called here.
            if (mCurrentTask != null && mCurrentTask.getPriority() > popTask.getPriority()) {
                removePopTask(mCurrentTask.getTaskId());
                return;
            }
        }
        showPopView();

    }

    public void addPopView(PopView popView, int priority) {
        LogUtil.d(PopManager.TAG, "addPopView pop:" + popView + "  priority:" + priority);
        // The task id is the current time in milliseconds, so two views added in the same
        // millisecond share an id.
        addPopTask(new PopTask(priority,System.currentTimeMillis(),popView));
    }

    public boolean contains(PopTask popTask){
        if(popTask != null){
            for(PopTask task : mPopTaskList){
                if(task.getTaskId() == popTask.getTaskId()){
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isShowing() {
        if (mCurrentTask != null) {
            return mCurrentTask.getPopView().isShowingPop();
        }
        return false;
    }

    public boolean isSysPop(){
        return mCurrentTask != null && (mCurrentTask.getPriority() == TASK_PRIORITY_9 || mCurrentTask.getPriority() == TASK_PRIORITY_10);
    }

    public void onDismiss(){

        LogUtil.d(TAG, "onDismiss size:" + mPopTaskList.size() + "  mCurrentTask:" + mCurrentTask);
        // The shown task is removed by id. showPopView runs even when no task was current.
        if (mCurrentTask != null) {
            for (int i = 0; i < mPopTaskList.size(); i++) {
                if (mPopTaskList.get(i).getTaskId() == mCurrentTask.getTaskId()) {
                    mPopTaskList.remove(i);
                    break;
                }

            }
            mCurrentTask = null;
        }

        showPopView();

    }

    public void removePopTask(long taskId) {
        LogUtil.d(TAG, "removePopTask mCurrentTask:" + mCurrentTask + "  taskId:" + taskId);

        // A queued task is simply removed. The current one is only dismissed, and its removal
        // happens in onDismiss through the dismiss callback.
        if (mCurrentTask == null || mCurrentTask.getTaskId() != taskId) {
            for (int i = 0; i < mPopTaskList.size(); i++) {
                if (mPopTaskList.get(i).getTaskId() == taskId) {
                    mPopTaskList.remove(i);
                    break;
                }

            }
        } else {
            mCurrentTask.getPopView().dismissPop();
        }

    }

    /**
     * 升级结束后弹出队列中的弹框
     * @param isShownDialog 为true，表示调用接口时已经有升级弹框存在
     */
    public void resetAfterUpgrade(boolean isShownDialog)
    {
        LogUtil.d(TAG, "resetAfterUpgrade isShownDialog:" + isShownDialog);
        mIsAfterUpgrade.set(true);
        // When an upgrade dialog was already shown, onDismiss clears the current task and shows
        // the next. Otherwise showing waits for the next add, dismissal or timer.
        if(isShownDialog)
        {
            onDismiss();
        }
    }

    public void resetShownAmount(){
        mShownDialogAmount = 0;
    }

    public void showPopView() {

        LogUtil.d(TAG, "showPopView mIsAfterUpgrade:" + mIsAfterUpgrade.get() + "  isForeGround:" + mOnPopManagerListener.isForeGround());

        // 升级未结束或界面处于后台时不显示弹窗
        if (!mIsAfterUpgrade.get() || !mOnPopManagerListener.isForeGround()) {
            return;
        }

        LogUtil.d(TAG, "showPopView size:" + mPopTaskList.size() + "  mCurrentTask:" + mCurrentTask);

        if (mPopTaskList.size() <= 0 || mCurrentTask != null) {
            return;
        }

        final PopTask currentWillShowTask = mPopTaskList.get(0);

        // Example: after two shows the count is 2. A head with priority 201 then waits ten seconds
        // for mInternalRun, while one with priority 12 still shows.
        if(mShownDialogAmount >= CAN_SHOW_MAX_AMOUNT && currentWillShowTask.getPriority() >= TASK_PRIORITY_NO_FORCE_MIN){
            mHandler.postDelayed(mInternalRun,INTERNAL_TIME);
            return;
        }

        // Set before posting, so further calls see a current task and return. removeCallbacks
        // cancels any pending retry.
        mCurrentTask = currentWillShowTask;
        mHandler.removeCallbacks(mInternalRun);

        mOnPopManagerListener.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mOnPopManagerListener.isForeGround()){
                    currentWillShowTask.getPopView().showPop();
                } else if (mCurrentTask == currentWillShowTask) {
                    mCurrentTask = null;
                    mShownDialogAmount--;
                }
            }
        });

        // Counted at once, before the posted runnable runs. The runnable undoes this if it does
        // not show.
        mShownDialogAmount ++;

    }

    /**
     * 暂停展示其他弹框，直到调用 resetAfterUpgrade
     */
    public void waitUpgrade(){
        // Only blocks future shows; a pop already on screen stays.
        mIsAfterUpgrade.set(false);
    }

    /**
     * getActivity must return an Activity for runOnUiThread. isForeGround is checked both before
     * queueing and again on the UI thread.
     */
    public interface OnPopManagerListener {
        Activity getActivity();

        boolean isForeGround();
    }
}

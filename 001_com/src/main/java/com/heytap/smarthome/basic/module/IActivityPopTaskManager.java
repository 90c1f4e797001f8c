package com.heytap.smarthome.basic.module;

import com.heytap.smarthome.basic.util.pop.PopTask;

/**
 * Queues pop-up tasks on the foreground activity that manages pop-ups.
 */
public interface IActivityPopTaskManager {
    /**
     * Adds the task to the queue of the foreground pop-up activity.
     */
    void addPopTask(PopTask popTask);

    void showPopViewAfterUpgrade(boolean isUpdate);
}

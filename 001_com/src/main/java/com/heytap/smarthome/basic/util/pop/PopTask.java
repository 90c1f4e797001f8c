/*
 * Pairs a PopView with the priority that orders it in PopManager and the id used to find and
 * remove it.
 */
package com.heytap.smarthome.basic.util.pop;

import androidx.annotation.NonNull;

public class PopTask {
    /**
     * 数值小的弹框优先级高
     */
    private int priority;
    private long taskId;
    private PopView popView;

    public PopTask(int priority,long taskId,PopView popView) {
        this.priority = priority;
        this.taskId = taskId;
        this.popView = popView;
    }

    /**
     * Leaves priority and taskId at 0, so the task sorts ahead of every positive priority.
     */
    public PopTask(PopView popView){
        this.popView = popView;
    }

    public PopView getPopView(){
        return popView;
    }

    public int getPriority() {
        return priority;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setPopView(PopView popView) {
        this.popView = popView;
    }

    /**
     * Changing the priority of a queued task does not re-sort PopManager's list.
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    @NonNull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("priority:").append(priority).append("  taskId:").append(taskId).append("  PopView:").append(popView == null ? "null" : popView.toString());
        return builder.toString();
    }


}

/*
 * Mutable record of one stub slot: the plugin package and target class holding it, whether it is
 * free or occupied, when it was last assigned, and the stub class name formatted for it.
 */
package com.heytap.smarthome.heyplugin.stup;

public class StupInfo {
    /**
     * 坑位空闲
     */
    public static final int STATE_NONE = 0;

    /**
     * 坑位已被占用
     */
    public static final int STATE_OCCPY = 1;

    /**
     * 坑位所属Plugin
     */
    private String plugin;

    /**
     * 坑位所属目标Activity
     */
    private String targetClassName;

    /**
     * 坑位状态
     */
    private int state = STATE_NONE;

    /**
     * 坑位时间戳
     */
    private String timeStamp;

    /**
     * 真实替身路径
     */
    private String detailStupPath;

    /**
     * Stays null until allocContainer assigns this slot to a target through its free-slot or
     * eviction path.
     */
    public String getDetailStupPath() {
        return detailStupPath;
    }

    public String getPlugin() {
        return plugin;
    }

    public int getState() {
        return state;
    }

    public String getTargetClassName() {
        return targetClassName;
    }

    /**
     * Milliseconds kept as a string. allocContainer parses it with Long.parseLong, so it must hold
     * a plain decimal number.
     */
    public String getTimeStamp() {
        return timeStamp;
    }

    public void setDetailStupPath(String detailStupPath) {
        this.detailStupPath = detailStupPath;
    }

    public void setPlugin(String plugin) {
        this.plugin = plugin;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTargetClassName(String targetClassNamee) {
        this.targetClassName = targetClassNamee;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}

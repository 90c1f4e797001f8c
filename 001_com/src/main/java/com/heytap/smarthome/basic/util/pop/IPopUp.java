package com.heytap.smarthome.basic.util.pop;

/**
 * 跨 Activity/Fragment 弹框管理，
 * 如果同时需要弹多个弹框时，保证弹框按照优先级有序堆叠
 */
public interface IPopUp {

    /**
     * 添加弹框task
     */
    void addPopTask(PopTask popTask);

    /**
     * 添加弹框task
     * @param popView 需要弹的框对象
     * @param priority 优先级，数小则优先显示。
     */
    void addPopView(PopView popView, int priority);

    /**
     * 是否存在全局扫描弹窗
     */
    boolean isShowScanningDialog();

    /**
     * 刷新队列中的弹窗
     */
    void refreshPopView();

    /**
     * 移除task
     */
    void removePopTask(long taskId);

    /**
     * 升级结束后弹出队列中的弹框
     * @param isShownDialog 为true，表示调用接口时已经有升级弹框存在
     */
    void showPopViewAfterUpgrade(boolean isShownDialog);
}

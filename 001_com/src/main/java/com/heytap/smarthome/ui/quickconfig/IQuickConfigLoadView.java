/*
 * Callbacks that a view implements to show loading, error codes, status codes and the final result
 * of a configuration run.
 */
package com.heytap.smarthome.ui.quickconfig;

public interface IQuickConfigLoadView {
    void showConfigError(int errorCode);
    void showConfigLoading();
    void hideConfigLoading();
    void showConfigStatus(int errorCode);
    void showConfigResult();
}

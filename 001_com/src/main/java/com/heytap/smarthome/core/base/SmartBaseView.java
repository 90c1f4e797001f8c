/*
 * View contract that the presenter drives: loading indicator, page close and back navigation,
 * JavaScript evaluation, plugin download progress and outcome, a CTA dialog and a retry hook.
 */
package com.heytap.smarthome.core.base;

import com.heytap.smarthome.util.DialogUtil;

public interface SmartBaseView {

    void showLoading();

    void hideLoading();

    void closePage();

    void goBack();

    void evaluateJavascript(String jsString);

    void pluginDownloadProgress(int progress);

    void pluginDownloadSuccess(String result);

    void pluginDownloadFailed();

    void showMatterCtaDialog(DialogUtil.CTADialogListener listener);

    void setRetryQuest(RetryQuest retryQuest);

}

/*
 * Reports client failure codes and shows or hides a loading dialog.
 */
package com.platform.usercenter.support.webview;

public interface IProcessStatus {

    void clientFailStatus(int code);

    void showLoadingDialog(boolean clear, int id);

    void hideLoadingDialog();
}

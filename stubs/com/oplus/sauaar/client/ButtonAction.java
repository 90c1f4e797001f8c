// Stand-in for the SAU self-update client's ButtonAction (com.oplus.sauaar.client, the system app-update library the
// source lacks): the callbacks of the check and of the buttons of the update dialog; the defaults do nothing.
package com.oplus.sauaar.client;

public class ButtonAction {

    /** The check is done: checkResult 1 = a newer version exists; popResult = the update dialog was shown. */
    public void onCheckResultBack(int checkResult, int newVersion, boolean popResult) {
    }

    public void onClickDownloadAndInstallNegativeButton() {
    }

    public void onClickDownloadAndInstallPositiveButton() {
    }

    public void onClickOnlyInstallNegativeButton() {
    }
}

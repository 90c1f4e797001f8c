package com.heytap.smarthome.ipc;

/**
 * The half-screen device-found sheet (HalfScreenDeviceFindActivity) as its bottom dialog sees it: the dialog
 * reports being dragged up or down and being left, so the page can record how the sheet was quit.
 */
public class CustomNearBottomDialog {

    /**
     * Implemented by the page; the dialog calls these on drag and when left.
     */
    public interface CustomBottomDialogConstract {
        void DialogMoveDown();

        void DialogMoveUP();

        void StatisticsSystemScanDevicesDialogQuit();
    }
}

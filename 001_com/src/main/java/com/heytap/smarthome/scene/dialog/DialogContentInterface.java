/*
 * Contract for a dialog body: it accepts data and exposes its root view.
 */
package com.heytap.smarthome.scene.dialog;

import android.view.View;

public interface DialogContentInterface {

    void setData(Object data);

    View getWholeView();
}

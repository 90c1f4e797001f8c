/*
 * Dialog body contract: bindData fills the content, and getView returns the view to show.
 */
package com.heytap.smarthome.ui.scene.dialog;

import android.view.View;

public interface DialogContentInterface {
    public void bindData(Object data);

    public View getView();
}

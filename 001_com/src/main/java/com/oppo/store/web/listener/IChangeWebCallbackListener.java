package com.oppo.store.web.listener;

import android.view.View;

/** A host that shows a store page in a dialog of its own: the page's close command closes that dialog. */
public interface IChangeWebCallbackListener {

    /**
     * The host closes the dialog that holds the store page.
     */
    void closecustomWebviewDialog(View view);
}

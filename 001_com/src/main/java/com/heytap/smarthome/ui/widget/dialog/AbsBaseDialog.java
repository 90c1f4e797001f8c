/*
 * Base dialog that, once created, gives its window a transparent background and makes itself
 * cancelable, leaving only the subclass's content views visible.
 */
package com.heytap.smarthome.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

public abstract class AbsBaseDialog extends Dialog {

    protected AbsBaseDialog(Context context) {
        super(context);
    }

    protected AbsBaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    protected AbsBaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colour value 0 is fully transparent and replaces the window's default themed background.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(true);
    }

}

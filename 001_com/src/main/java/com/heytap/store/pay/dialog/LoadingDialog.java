/*
 * Shows a translucent, square loading dialog with a message. The constructors only store the text
 * and the cancel flag. Layout, size and cancel behaviour are applied later, when onCreate runs
 * initView. The one flag drives both setCancelable and the back-key handling.
 */
package com.heytap.store.pay.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.heytap.store.sdk.R;

public class LoadingDialog extends Dialog {

    private String mMessage;
    private boolean mCancelable;

    private static final String TAG = "LoadingDialog";

    /**
     * Defaults to the LoadingDialog style and to a dialog that cannot be cancelled.
     */
    public LoadingDialog(@NonNull Context context, String msg) {
        this(context, R.style.LoadingDialog, msg, false);
    }

    public LoadingDialog(@NonNull Context context, int themeResId, String msg, boolean isCancellable) {
        super(context, themeResId);
        mMessage = msg;
        mCancelable = isCancellable;
    }

    private void initView(){
        setContentView(R.layout.pay_dialog_loading);

        Display defaultDisplay = getWindow().getWindowManager().getDefaultDisplay();
        int width = defaultDisplay.getWidth();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = 0.8f;
        // Both sides are a third of the display width, which makes the window square; for example,
        // a 1080-pixel-wide display gives a 360 by 360 window.
        attributes.width = width / 3;
        attributes.height = width / 3;
        getWindow().setAttributes(attributes);
        setCancelable(mCancelable);

        TextView tvMsg = findViewById(R.id.tv_loading);
        tvMsg.setText(mMessage);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key never reaches the superclass; the return value is simply the cancel
            // flag.
            return mCancelable;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Chrome client that answers JavaScript prompt() calls with a native dialog holding a text field,
 * and re-enables network image loading once page progress reaches 100. The typed text or a cancel
 * goes back through the JsPromptResult, so the page's prompt call resumes only after the user
 * picks a button.
 */
package com.heytap.smarthome.webview;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.basic.util.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.ref.WeakReference;

public class CommonWebChromeClient extends WebChromeClient {

    private static final String TAG = "CommonWebChromeClient";
    private static final int PROGRESS_BAR_MAX_VALUE = 100;
    private WeakReference<ProgressBar> mProgressBarRef;
    private Context ctx;

    private volatile boolean isLoadingHided = false;

    public CommonWebChromeClient(Context ctx) {
        this.ctx = ctx;
    }

    public CommonWebChromeClient(Context ctx, ProgressBar progressBar) {
        this.ctx = ctx;
        mProgressBarRef = new WeakReference<ProgressBar>(progressBar);
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue,
                              final JsPromptResult result) {
        LogUtil.d(TAG, "onJsPrompt");
        // The dialog is built on ctx, which must be a context able to show windows, such as an
        // activity.
        AlertDialog.Builder builder = new NearAlertDialog.Builder(ctx);
        builder.setMessage(message);
        final EditText input = new EditText(ctx);
        builder.setView(input);
        // Not cancelable so the result is always settled by one of the two buttons; a back-press
        // dismissal would leave the prompt with neither confirm nor cancel.
        builder.setCancelable(false);

        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                String value = input.getText().toString();
                // confirm hands the typed string, possibly empty, to the page as prompt()'s return
                // value.
                result.confirm(value);
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // cancel makes prompt() return null in the page.
                result.cancel();
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.create();
        builder.show();
        // Returning true tells the WebView the prompt is handled here, so it shows no dialog of
        // its own.
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.v(TAG, "onProgressChanged,newProgress=" + newProgress);
        super.onProgressChanged(view, newProgress);
        //这个set的意思是无论是网络上还是本地的图片，恢复正常加载
        if(newProgress == 100){
            view.getSettings().setBlockNetworkImage(false);
        }
    }

}

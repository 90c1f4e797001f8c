/*
 * A text span that runs a given click listener, reports each click to the SensorsData auto-track
 * helper, and draws the linked text in the app's blue colour with no underline.
 */
package com.heytap.smarthome.scene.locationScene.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.heytap.smarthome.scenerouter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class TextLinkClickableSpan extends ClickableSpan {
    private View.OnClickListener onClickListener;
    private Context mContext;
    public TextLinkClickableSpan(Context context,View.OnClickListener listener){
        this.mContext = context;
        this.onClickListener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(@NonNull View widget) {
        if(onClickListener != null){
            onClickListener.onClick(widget);
        }
        // This runs even when no listener was given, so every click is still tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(widget);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The base class sets the default link colour and an underline. It must run first, because
        // calling it afterwards would undo the colour and underline set below.
        super.updateDrawState(ds);
        //此处赋值默认的样式
        ds.setColor(ContextCompat.getColor(mContext, R.color.blue_color));
        ds.setUnderlineText(false);
    }
}

/*
 * Shows a text label beside a ColorRefreshLoadingView, both inflated from one layout into this
 * view, and passes pull progress, loading start and finishing on to the spinner.
 * playCompleteAnimation starts the spinner's finishing pass, then shows the label for a fixed
 * window.
 */
package com.heytap.smarthome.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.smarthome.basic.R;

public class ColorRefreshHeaderView extends RelativeLayout {
    public static final long DELAY_MS = 800;

    private TextView labelView;

    private ColorRefreshLoadingView loadingView;

    private String headerLabel;

    private boolean needRefresh = true;


    public void startLoading(){
        loadingView.startLoading();
    }

    public ColorRefreshLoadingView getProgressBar(){
        return loadingView;
    }

    public ColorRefreshHeaderView(Context context) {
        this(context, null);
    }

    public void setHeaderLabel(String headerLabel) {
        this.headerLabel = headerLabel;
        labelView.setText(headerLabel);
    }

    public void setLoadingStatus(float progress){
        loadingView.setPullProgress(progress);
    }

    public void setNeedRefresh(boolean needRefresh){
        this.needRefresh = needRefresh;
    }

    public ColorRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The label becomes visible at 800 ms, when the spinner's finishing pass has hidden it, and is
     * hidden again at 1600 ms. ColorRefreshView waits DELAY_MS * 2 before resetting, so its reset
     * lines up with the end of this window.
     */
    public void playCompleteAnimation(){
        loadingView.startFinishing();

        postDelayed(new Runnable() {
            @Override
            public void run() {
                labelView.setVisibility(View.VISIBLE);
            }
        }, 800);

        postDelayed(new Runnable() {
            @Override
            public void run() {
                labelView.setVisibility(View.GONE);
            }
        }, 800 * 2);
    }

    public ColorRefreshHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Because this view is passed as the root, the inflated children are attached to it and
        // the returned group is this view. The findViewById calls below therefore search this
        // view's own children.
        ViewGroup content = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.color_refresh_header, this);

        labelView = (TextView) content.findViewById(R.id.refresh_textview);
        loadingView = (ColorRefreshLoadingView) content.findViewById(R.id.refresh_loadingview);
    }
}

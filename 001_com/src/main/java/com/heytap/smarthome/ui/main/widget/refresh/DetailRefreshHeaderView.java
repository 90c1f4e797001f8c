/*
 * Header strip for a pull-to-refresh list: it inflates a layout holding a label and a circular
 * progress bar, and its methods switch which of them shows. startRefresh shows the strip with only
 * the spinner. showLabel and updateLabelColor then move back toward the label, hiding the spinner
 * and coloring the text by the error flag that setHeaderLabel stored, so setHeaderLabel should run
 * before updateLabelColor. setLoadingStatus and the two hide methods control the visibility of the
 * whole strip.
 */
package com.heytap.smarthome.ui.main.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.progress.NearCircleProgressBar;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.ColorTextUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.ui.widget.ZoomListView;

public class DetailRefreshHeaderView extends RelativeLayout {
    public static final long DEFAULT_DURATION = 800;
    private String label;
    private TextView labelView;
    private boolean mHasError;
    private NearCircleProgressBar loadingView;

    public DetailRefreshHeaderView(Context context) {
        this(context, null);
    }

    public DetailRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.detail_refresh_header, this);
        this.labelView = (TextView) root.findViewById(R.id.refresh_textview);
        this.loadingView = (NearCircleProgressBar) root.findViewById(R.id.refresh_loadingview);
        ColorTextUtil.adaptTextSize(context, this.labelView);
    }

    public void hideAllViews() {
        this.labelView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    /**
     * Unlike hideAllViews, this leaves the spinner's own visibility as it was, so showing the
     * header again later brings the spinner back in whatever state it had.
     */
    public void hideHeader() {
        this.labelView.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    public boolean isLabelVisible() {
        return this.labelView.getVisibility() == View.VISIBLE;
    }

    /**
     * Stores the error flag for updateLabelColor; the text changes at once, but its color does not
     * change until updateLabelColor runs.
     */
    public void setHeaderLabel(String label, boolean hasError) {
        this.mHasError = hasError;
        this.label = label;
        this.labelView.setText(label);
    }

    /**
     * Any nonzero progress, negative values included, shows the header; only exactly 0.0 hides it.
     * The label and spinner keep their own visibility either way.
     */
    public void setLoadingStatus(float progress) {
        if (progress == 0.0F) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
        }
    }

    public void showLabel() {
        this.labelView.setVisibility(View.VISIBLE);
    }

    public void startRefresh() {
        LogUtil.d(ZoomListView.TAG, "HeaderView-startToRefresh");
        setVisibility(View.VISIBLE);
        // The label stays hidden while the spinner runs; showLabel must be called to bring it
        // back.
        this.labelView.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    public void updateLabelColor() {
        this.loadingView.setVisibility(View.GONE);
        // The color depends only on the flag last passed to setHeaderLabel; before any call that
        // flag is false.
        if (this.mHasError) {
            this.labelView.setTextColor(getContext().getResources().getColor(R.color.colorHeyTapPrimaryColor));
        } else {
            this.labelView.setTextColor(getContext().getResources().getColor(R.color.color_title_text_error_red));
        }
    }
}

package com.heytap.smarthome.ui.widget.refresh;

import android.view.View;

/** Drives a pull-to-refresh header: where it is pulled to, when it refreshes, and who hears of it. */
public interface IRefreshController {

    /** Hears the refresh start, the header's offset as it moves, and the refresh end. */
    interface IRefreshListener {
        /**
         * onRefreshStart and onRefreshEnd bracket one refresh. onOffsetChanged reports header
         * moves in between.
         */
        void onRefreshStart();

        void onOffsetChanged(int offset);

        void onRefreshEnd();
    }

    void clearListener();

    void onRefreshComplete();

    void startRefreshAnimation();

    void setStartTop(int startTop);

    void setRefreshTextColor(int color);

    void onRefreshError();

    void setOffset(int offset);

    int getRefreshThreshold();

    boolean isRefreshing();

    void setRefreshCancelled(boolean cancelled);

    void onRefreshFinish();

    void scheduleReset();

    void attachContent(View view);

    int getDividerHeight();

    void setScrollTarget(View view);

    void setDividerHeight(int height);

    void setRefreshEnabled(boolean enabled);

    String getTitle();

    void setRefreshOffset(int offset);

    void setTipsText(String text);

    void setTextAlphaRange(int startTextAlpha, int finalTextAlpha);

    void setRefreshListener(IRefreshListener listener);
}

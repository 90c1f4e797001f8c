// Stand-in for com.coui.responsiveui.config.ResponsiveUIConfig of the COUI responsive-UI SDK (not served by
// any registry here): the window's size class, as the SDK derives it from the configuration: its size in dp,
// the layout grid's column count (4 below 600dp, 8 below 840dp, else 12) and whether it is unfolded (wide).
package com.coui.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public class ResponsiveUIConfig {

    /** The window's state: folded (a phone-sized window) or unfolded (a wide one). */
    public enum Status {
        FOLD, UNFOLD, UNKNOWN
    }

    private static volatile ResponsiveUIConfig sDefault;

    private final MutableLiveData<UIScreenSize> mScreenSize;
    private final MutableLiveData<Integer> mColumns;
    private final MutableLiveData<Status> mStatus;

    private ResponsiveUIConfig(Context context) {
        Configuration c = context.getResources().getConfiguration();
        mScreenSize = new MutableLiveData<>(new UIScreenSize(c.screenWidthDp, c.screenHeightDp));
        mColumns = new MutableLiveData<>(columns(c.screenWidthDp));
        mStatus = new MutableLiveData<>(status(c.screenWidthDp));
    }

    private static int columns(int widthDp) {
        return widthDp < 600 ? 4 : widthDp < 840 ? 8 : 12;
    }

    private static Status status(int widthDp) {
        return widthDp < 600 ? Status.FOLD : Status.UNFOLD;
    }

    public static ResponsiveUIConfig getDefault(Context context) {
        if (sDefault == null) {
            synchronized (ResponsiveUIConfig.class) {
                if (sDefault == null) {
                    sDefault = new ResponsiveUIConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return sDefault;
    }

    /** The activity's configuration changed (on the main thread): the size class follows it. */
    public void onActivityConfigChanged(Configuration configuration) {
        if (configuration == null) {
            return;
        }
        int widthDp = configuration.screenWidthDp;
        mScreenSize.setValue(new UIScreenSize(widthDp, configuration.screenHeightDp));
        mColumns.setValue(columns(widthDp));
        mStatus.setValue(status(widthDp));
    }

    public LiveData<UIScreenSize> getUiScreenSize() {
        return mScreenSize;
    }

    public LiveData<Integer> getUiColumnsCount() {
        return mColumns;
    }

    public LiveData<Status> getUiStatus() {
        return mStatus;
    }
}

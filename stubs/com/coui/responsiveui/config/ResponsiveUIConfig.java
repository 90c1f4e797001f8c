// Stand-in for the COUI responsive-UI library's com.coui.responsiveui.config.ResponsiveUIConfig: the window's
// size class (status, size in dp, grid columns) as LiveData, worked out from the context's display metrics.
package com.coui.responsiveui.config;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.lifecycle.MutableLiveData;

public class ResponsiveUIConfig {
    private static volatile ResponsiveUIConfig sInstance;

    private final MutableLiveData<UIConfig.Status> mUiStatus = new MutableLiveData<>();
    private final MutableLiveData<UIScreenSize> mUiScreenSize = new MutableLiveData<>();
    private final MutableLiveData<Integer> mUiColumnsCount = new MutableLiveData<>();

    private ResponsiveUIConfig(Context context) {
        update(context.getResources().getConfiguration(), context.getResources().getDisplayMetrics());
    }

    public static ResponsiveUIConfig getDefault(Context context) {
        if (sInstance == null) {
            synchronized (ResponsiveUIConfig.class) {
                if (sInstance == null) {
                    sInstance = new ResponsiveUIConfig(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return sInstance;
    }

    public MutableLiveData<UIConfig.Status> getUiStatus() {
        return mUiStatus;
    }

    public MutableLiveData<UIScreenSize> getUiScreenSize() {
        return mUiScreenSize;
    }

    public MutableLiveData<Integer> getUiColumnsCount() {
        return mUiColumnsCount;
    }

    public void onActivityConfigChanged(Configuration configuration) {
        update(configuration, null);
    }

    private void update(Configuration configuration, DisplayMetrics metrics) {
        int widthDp = configuration.screenWidthDp;
        int heightDp = configuration.screenHeightDp;
        if (widthDp <= 0 && metrics != null && metrics.density > 0) {
            widthDp = (int) (metrics.widthPixels / metrics.density);
            heightDp = (int) (metrics.heightPixels / metrics.density);
        }
        mUiScreenSize.setValue(new UIScreenSize(widthDp, heightDp));
        mUiColumnsCount.setValue(widthDp < 600 ? 4 : widthDp < 840 ? 8 : 12);
        mUiStatus.setValue(widthDp < 600 ? UIConfig.Status.FOLD : UIConfig.Status.UNFOLD);
    }
}

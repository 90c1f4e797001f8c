/*
 * Shared base for the room presenters: it owns one request object built from a lifecycle owner,
 * keeps loading and destroyed flags, and builds a spinner dialog the user cannot dismiss.
 * Subclasses set the loading flag around each request and check the destroyed flag at the top of
 * their callbacks, so results that arrive after onDestroy are dropped.
 */
package com.heytap.smarthome.ui.rooms.presenter;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;

/**
 * 房间管理基础对象
 *
 */
abstract class BaseRoomPresenter {
    protected RequestHttpSingleInterface mRequest;
    protected boolean mIsLoading = false;
    protected boolean mIsDestroy = false;
    protected boolean mHasCache;

    public BaseRoomPresenter(LifecycleOwner owner) {
        mRequest = new RequestHttpRx(owner);
    }

    /**
     * When hasCache is true, each cache-status report from the request is stored in mHasCache and
     * also forwarded to onHasCache; when false it is only stored. For example, a presenter built
     * with true that gets a report of false ends with mHasCache false and onHasCache(false)
     * called.
     */
    public BaseRoomPresenter(LifecycleOwner owner, final boolean hasCache) {
        mRequest = new RequestHttpRx(owner) {
            @Override
            protected void onCacheStatusImpl(boolean hasCache2) {
                super.onCacheStatusImpl(hasCache2);
                BaseRoomPresenter.this.mHasCache = hasCache2;
                if (hasCache) {
                    BaseRoomPresenter.this.onHasCache(hasCache2);
                }
            }
        };
    }

    protected void onHasCache(boolean hasCache) {
    }

    protected NearRotatingSpinnerDialog createSpinnerProgressDialog(Context context) {
        return createSpinnerProgressDialog(context, context.getResources().getString(R.string.page_view_loading));
    }

    protected NearRotatingSpinnerDialog createSpinnerProgressDialog(Context context, String title) {
        NearRotatingSpinnerDialog rotatingDialog = new NearRotatingSpinnerDialog(context);
        rotatingDialog.setMax(100);
        rotatingDialog.setProgress(0);
        rotatingDialog.setTitle(title);
        rotatingDialog.setCancelable(false);
        return rotatingDialog;
    }

    public boolean isLoading() {
        return mIsLoading;
    }

    protected boolean isDestroy() {
        return mIsDestroy;
    }

    public void onDestroy() {
        // Only sets the flag; nothing here stops a request already in flight, so callbacks must
        // check it themselves.
        mIsDestroy = true;
    }

    public final void updateLoadingStatus( boolean isLoading){
        mIsLoading = isLoading;
    }
}

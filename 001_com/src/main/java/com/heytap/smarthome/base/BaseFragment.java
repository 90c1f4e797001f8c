/*
 * Fragment base for the app's screens. It stores the hosting Activity in mContext during onCreate,
 * logs lifecycle calls, and reports page visibility to statistics and tracking helpers. While
 * resumed, it is registered with EventNotify for event 513 and calls onNetConnected when that
 * event arrives; onPause removes the registration. Visibility is reported to StatisticsPageUtil
 * under getPageId(), both on resume and pause and on hide and show. Subclasses override getPageId,
 * onNetConnected and the other hooks, whose defaults return empty strings or false, or only log.
 */
package com.heytap.smarthome.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.coui.responsiveui.config.ResponsiveUIConfig;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;

public class BaseFragment extends Fragment implements IFragment, IEventObserver {
    private static final String TAG = "BaseFragment";
    /**
     * Set in onCreate from getActivity(), so it is still null in onAttach and in anything that
     * runs earlier.
     */
    public Activity mContext;

    public BaseFragment() {
    }

    /**
     * Only logs the responsive UI state and the screen-width flags; it runs after each
     * configuration change.
     */
    protected void adaptFragmentScreen() {
        LogUtil.d("BaseFragment.adaptScreen", "adaptFragmentScreen uistatus:" + ResponsiveUIConfig.getDefault(mContext).getUiStatus().getValue()
                + " uiScreenSize:" + ResponsiveUIConfig.getDefault(mContext).getUiScreenSize().getValue() + " isFullScreen:"
                + DensityUtil.isFullWideScreen(mContext) + " isExtremelyScreen:" + DensityUtil.isExtremelyNarrowScreen(mContext) + "  fragment:" + this);
    }

    /**
     * Empty by default; this value is the page key passed to the statistics calls, so subclasses
     * override it to get separate page records.
     */
    public String getPageId() {
        return "";
    }

    public String getPageTitle() {
        return "";
    }

    public void markFragmentInGroup() {
        LogUtil.v(TAG, "markFragmentInGroup");
    }

    public void onAttach(Activity activity) {
        LogUtil.v(TAG, "onAttach");
        super.onAttach(activity);
    }

    public boolean onBackPressed() {
        LogUtil.v(TAG, "onBackPressed");
        return false;
    }

    public void onChildPause() {
        LogUtil.v(TAG, "onChildPause");
    }

    public void onChildResume() {
        LogUtil.v(TAG, "onChildResume");
    }

    /**
     * The responsive config and the stored screen width are updated before adaptFragmentScreen, so
     * the log shows the new values.
     */
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        LogUtil.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(configuration);
        ResponsiveUIConfig.getDefault(mContext).onActivityConfigChanged(configuration);
        DensityUtil.setConfigScreenWidth(configuration.screenWidthDp);
        adaptFragmentScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Display info is recorded from the activity before mContext is taken from that same
        // activity.
        DeviceUtil.setDefaultDisplay(getActivity());
        this.mContext = getActivity();
    }

    public void onDestroy() {
        LogUtil.v(TAG, "onDestroy");
        super.onDestroy();
    }

    public void onDestroyView() {
        LogUtil.v(TAG, "onDestroyView");
        super.onDestroyView();
    }

    public void onDetach() {
        LogUtil.v(TAG, "onDetach");
        super.onDetach();
    }

    @Override
    public void onEventReceived(int eventName, Object data) {
        // 513: network connected event
        if (eventName == 513) {
            onNetConnected();
        }
    }

    public void onFragmentSelect() {
        LogUtil.v(TAG, "onFragmentSelect");
    }

    public void onFragmentUnSelect() {
        LogUtil.v(TAG, "onFragmentUnSelect");
    }

    /**
     * A hidden fragment can stay resumed, so hiding and showing are reported here as statistics
     * pause and resume for the same page id.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.v(TAG, "onHiddenChanged,hidden=" + hidden);
        if (hidden) {
            StatisticsPageUtil.getInstance().onPause(getPageId());
        } else {
            StatisticsPageUtil.getInstance().onResume(getPageId());
        }
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
    protected void onNetConnected(){

    }
    /**
     * Unregisters from event 513 so a paused fragment no longer gets onNetConnected; onResume
     * registers it again.
     */
    @Override
    public void onPause() {
        LogUtil.v(TAG, "onPause");
        super.onPause();
        StatisticsPageUtil.getInstance().onPause(getPageId());
        EventNotify.getInstance().unregisterStateObserver(this, 513);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onResume() {
        LogUtil.v(TAG, "onResume isVisible" + isVisible());
        super.onResume();
        // A fragment resumed while hidden is not counted as a page view; onHiddenChanged reports
        // it once it is shown.
        if (!isHidden()) {
            StatisTool.onResume(getPageId());
            StatisticsPageUtil.getInstance().onResume(getPageId());
        }
        EventNotify.getInstance().registerStateObserver(this, 513);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    /**
     * Adjusts the toolbar colour on the new view before the tracking helper is told the view
     * exists.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WindowInsetsUtil.adjustToolBarColor(view);
        FragmentTrackHelper.onFragmentViewCreated(this,view,savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
    }
}

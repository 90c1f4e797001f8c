/*
 * Base fragment that records a page visit on every resume, passes messages posted to mHandler to
 * handlerServerMessage only while it is attached, and on destroy cancels requests registered under
 * its own and its handler's hash codes. The network toast helpers use the application context
 * BaseApp.mContext and return early once the fragment is detached, so they can be called from late
 * callbacks without touching a missing activity.
 */
package com.platform.usercenter.support.ui;

import android.os.Message;

import androidx.fragment.app.Fragment;

import com.platform.usercenter.common.helper.NetInfoHelper;
import com.platform.usercenter.common.helper.WeakHandlerHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.WeakHandler;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.net.toolbox.RequestManager;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.utils.NoNetworkUtil;

public abstract class BaseCommonFragment extends Fragment {

    /**
     * Message handler leaked fix
     */
    protected final WeakHandler<BaseCommonFragment> mHandler = WeakHandlerHelper.getWeakHandler(this,
            new WeakHandlerHelper.IHandler<BaseCommonFragment>() {
                @Override
                public void handleMessage(Message msg, BaseCommonFragment fragment) {
                    // Messages arriving after the fragment is detached are dropped, so
                    // handlerServerMessage only runs while isAdded is true.
                    if (fragment == null || !fragment.isAdded()) {
                        return;
                    }
                    handlerServerMessage(msg);
                }
            });

    @Override
    public void onDestroy() {
        RequestManager.getRequestProtocol().cancle(hashCode());
        if (mHandler != null) {
            RequestManager.getRequestProtocol().cancle(mHandler.hashCode());
            // Pending messages are cleared as well, so none reach handlerServerMessage after
            // destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * verify currently whether connect network, if not show an error toast
     *
     * @return false:connect,true:not added or network error
     */
    public boolean showNetWorkErrorToast() {
        // Starts as true, so a detached fragment reports an error without a toast; only a
        // connected network returns false.
        boolean isNetWorkError = true;
        if (!isAdded()) {
            return isNetWorkError;
        }
        if (NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            isNetWorkError = false;
        } else {
            CustomToast.showToast(BaseApp.mContext, R.string.network_status_tips_no_connect);
        }
        return isNetWorkError;
    }

    public void clientFailStatus() {
        if (!isAdded()) {
            return;
        }
        if (NetInfoHelper.isConnectNet(BaseApp.mContext)) {
            CustomToast.showToast(BaseApp.mContext, R.string.dialog_net_error_title);
        } else {
            CustomToast.showToast(BaseApp.mContext, R.string.network_status_tips_no_connect);
        }
    }

    /**
     * statistics page start visit times.
     */
    protected void statisticsStartPage() {
        // getActivity is needed for the title, so a detached fragment skips recording; a null
        // title is reported as the text "null".
        if (!isAdded()) {
            return;
        }
        StatisticsHelper.onStatisticsPageVisit(currentPageId(), this.getClass().getName(),
                String.valueOf(getActivity().getTitle()), null);
    }

    /** 首次进入，获取页面ID */
    protected abstract String currentPageId();

    @Override
    public void onResume() {
        super.onResume();
        statisticsStartPage();
    }

    /**
     * Shows a toast describing the given network state.
     */
    public void clientFailStatus(int netState) {
        if (!isAdded()) {
            return;
        }
        // State 2 has its own message; all others are mapped to text by NoNetworkUtil, as in the
        // activity version.
        if (netState == 2) {
            CustomToast.showToast(BaseApp.mContext, R.string.network_status_tips_need_login_no_op);
        } else {
            CustomToast.showToast(BaseApp.mContext, NoNetworkUtil.getNetStatusMessage(BaseApp.mContext, netState));
        }
    }

    /**
     * Handle some business logic relative after request server finished, not handle 'UI control' and 'Error toast'.<br> No implementation here.
     *
     * @param msg - msg
     */
    protected void handlerServerMessage(Message msg) {

    }
}

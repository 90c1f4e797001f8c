/*
 * Shows the current home's scene history as a paged list and lets the user wipe it. A
 * SceneHistoryPresenter, created on the first resume, loads pages and reports into
 * mBaseLoadDataViewTextFootText. That callback switches between the loading, retry, no-data and
 * list views, and tells the host activity whether to show its menu. Further pages load when the
 * list scrolls to its end or the footer asks for more, but only while the presenter says more can
 * be fetched. Clearing goes through a bottom confirmation dialog, a separate request object and
 * mBaseLoadDataViewDelete, with a flag that stops overlapping clear requests.
 */
package com.heytap.smarthome.scene.scenehist;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.base.BaseColorbarRecyclerViewFragment;
import com.heytap.smarthome.base.BaseLoadDataViewFootText;
import com.heytap.smarthome.base.EndlessRecyclerOnScrollListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.request.DefaultHomeIdRequest;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.bo.response.scene.SceneHistoryListResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.scene.scenehist.adapter.SceneHistoryAdapter;
import com.heytap.smarthome.scene.scenehist.presenter.SceneHistoryPresenter;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.widget.FooterLoadingView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Objects;

public class SceneHistoryFragment extends BaseColorbarRecyclerViewFragment<List<SceneHistoryListResponse.BodyBean.ListBean>,
        SceneHistoryAdapter> {
    /**
     * Log tag for errors caught while updating the host activity's menu.
     */
    private static String TAG = "SceneHistoryFragment";
    private SceneHistoryPresenter mPresenter;
    /**
     * Set only by the presenter through isCanUpRefreshData. The footer listener and the scroll
     * listener both check it before asking for another page.
     */
    private boolean mCanUpRefresh;
    /**
     * True from the moment a clear request is sent until its success or error callback runs, so
     * repeated taps on the clear button send a single request.
     */
    private boolean mIsLoadingDelete = false;

    /**
     * Updated from the presenter's page-to-end callback registered in onResume.
     */
    private boolean mIsPageToEnd;

    private SceneHistoryAdapter mSceneHistoryAdapter;
    private AlertDialog mAlertDialog;

    /**
     * Created lazily on the first confirmed clear and reused for later ones.
     */
    private RequestHttpSingleInterface mDeletePresenter;

    /**
     * Load-more trigger handed to the adapter's footer. It skips the request when the presenter is
     * gone after onDestroy, or when no more pages are available.
     */
    private FooterLoadingView.MoreDataListener mMoreDataListener = new FooterLoadingView.MoreDataListener() {
        @Override
        public void onMoreRefresh() {
            if (mPresenter != null && mCanUpRefresh) {
                mPresenter.requestData(SceneHistoryFragment.this);
            }
        }
    };

    /**
     * Handles the result of the clear request. On success it shows the empty page and resets the
     * adapter and presenter through mBaseLoadDataViewDelete.showNoData. On failure it turns the
     * error into a toast. Both paths hide the loading view and release the in-flight flag.
     */
    private OnRequestResultMainDefaultCallback mDeleteMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {

        @Override
        protected void onMainData(EmptyResultResponse bodyResponse) {
            mBaseLoadDataViewDelete.hideLoading();
            mBaseLoadDataViewDelete.showNoData(null);
            mIsLoadingDelete = false;
        }

        @Override
        protected void onMainError(FailedException e) {
            mBaseLoadDataViewDelete.hideLoading();
            mBaseLoadDataViewDelete.renderView(null, e.getCode(), e.getMessage());
            mIsLoadingDelete = false;
        }
    };

    /**
     * Callback view that the list presenter drives while loading pages. Each load state maps
     * either onto the full-page loading and empty view or onto the adapter's footer.
     */
    public BaseLoadDataViewFootText mBaseLoadDataViewTextFootText = new BaseLoadDataViewFootText<List<SceneHistoryListResponse.BodyBean.ListBean>>() {

        @Override
        public void renderView(List<SceneHistoryListResponse.BodyBean.ListBean> sceneHistoryListBeans) {
            // A null or empty page leaves the list and menu unchanged; the empty state arrives
            // separately through showNoData.
            if (sceneHistoryListBeans != null && sceneHistoryListBeans.size() != 0) {
                // The cast and call are wrapped so that a detached fragment or a different host
                // activity only logs an error instead of crashing.
                try {
                    ((SceneHistoryActivity)getActivity()).checkOptionMenu(true);
                } catch (ClassCastException e) {
                    LogUtil.e(TAG, e.getMessage());
                } catch (NullPointerException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                if (mRecyAdapter != null) {
                    mRecyAdapter.setData(sceneHistoryListBeans);
                }
            }
        }

        @Override
        public void showLoading() {
            // The list is hidden while the full-page loader shows, and hideLoading makes it
            // visible again.
            mRecyclerView.setVisibility(View.GONE);
            mLoadAndEmptyView.showLoading();
        }

        @Override
        public void showRetry(Integer code, boolean isFoot) {
            // Codes recognised by handleHomeErrorCode show the same no-data page as an empty
            // history, not a retry prompt.
            if (HttpRequestUtil.handleHomeErrorCode(code)) {
                mLoadAndEmptyView.showNodataPage(5);
            } else {
                mLoadAndEmptyView.showRetry(code);
            }
        }

        @Override
        public void hideFootLoading() {
            if (mRecyAdapter != null) {
                mRecyAdapter.refreshFootLoadingProgress(false);
            }
        }

        @Override
        public void showError(String message, boolean isFoot) {
            mLoadAndEmptyView.showError(message);
        }

        @Override
        public void renderView(List<SceneHistoryListResponse.BodyBean.ListBean> sceneHistoryListBeans, int errorCode, Object originalResponse) {
            // 加载更多时，加载失败
            if (mRecyAdapter != null) {
                // Used when loading a further page fails: the footer shows a message derived from
                // the error code and raw response, and the rows already shown stay in place.
                String message = HttpRequestUtil.getPageErrorFromResponseCode(errorCode, originalResponse);
                mRecyAdapter.setmErrorMessage(message);
                mRecyAdapter.refreshFootErrorText();
            }
        }

        @Override
        public void showNoData(List<SceneHistoryListResponse.BodyBean.ListBean> sceneHistoryListBeans) {
            // Also hides the activity's menu, so the clear action is unavailable when there is
            // nothing to clear.
            mLoadAndEmptyView.showNodataPage(5);
            try {
                ((SceneHistoryActivity)getActivity()).checkOptionMenu(false);
            } catch (ClassCastException e) {
                LogUtil.e(TAG, e.getMessage());
            } catch (NullPointerException e){
                LogUtil.e(TAG, e.getMessage());
            }
        }

        @Override
        public void showFootLoading() {
            if (mRecyAdapter != null) {
                mRecyAdapter.refreshFootLoadingProgress(true);
            }
        }

        @Override
        public void showNoMoreDataText() {
            if (mRecyAdapter != null) {
                mRecyAdapter.refreshFootNoMoreDataText();
            }
        }

        @Override
        public void hideLoading() {
            mLoadAndEmptyView.hideLoading();
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        @Override
        public void isCanUpRefreshData(boolean canUpRefreshData) {
            // The presenter reports here whether another page can be requested.
            mCanUpRefresh = canUpRefreshData;
        }

    };

    /**
     * Builds the bottom confirmation dialog once and reuses it. The isShowing check keeps a second
     * tap from showing it again while it is already up.
     */
    public void clearSceneHistory() {
        if (mAlertDialog == null) {
            DialogButtonOnClickListener dialogButtonOnClickListener =
                    new DialogButtonOnClickListener();
            mAlertDialog = new NearAlertDialog.Builder(mContext)
                    .setDeleteDialogOption(2).setWindowGravity(Gravity.BOTTOM)
                    .setNeutralButton(R.string.clear_scene_history, dialogButtonOnClickListener)
                    .setNegativeButton(R.string.cancel_x, dialogButtonOnClickListener).create();
        }
        if (!mAlertDialog.isShowing()) {
            mAlertDialog.show();
        }
    }

    /**
     * One listener serves both buttons; only the neutral clear button acts, and cancel just closes
     * the dialog.
     */
    class DialogButtonOnClickListener implements DialogInterface.OnClickListener {

        @Override
        @SensorsDataInstrumented
        public void onClick(DialogInterface dialog, int which) {
            // The dialog closes first for every button, so the early return below still leaves it
            // dismissed.
            dialog.dismiss();
            //清空场景历史记录
            switch (which) {
                case Dialog.BUTTON_NEUTRAL:
                    // A clear request is already in flight, so the click is recorded and no second
                    // request is sent.
                    if (mIsLoadingDelete) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        return;
                    }
                    mIsLoadingDelete = true;
                    mBaseLoadDataViewDelete.showLoading();
                    if (mDeletePresenter == null) {
                        mDeletePresenter = new RequestHttpRx(SceneHistoryFragment.this);
                    }
                    DefaultHomeIdRequest defaultHomeIdRequest = new DefaultHomeIdRequest();
                    // The request targets the home id stored in preferences at the moment of the
                    // click.
                    defaultHomeIdRequest.setHomeId(PrefUtil.getHomeCurrentId());
                    mDeletePresenter.requestData(
                            UrlToNetBeanHelper.Scene.postNetBeanSceneClearResults(defaultHomeIdRequest), mDeleteMainDefaultCallback);
                    break;
            }
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        }
    }

    /**
     * Callback view for the clear request. It is driven directly by mDeleteMainDefaultCallback and
     * the dialog listener, not by the list presenter.
     */
    public BaseLoadDataViewFootText mBaseLoadDataViewDelete = new BaseLoadDataViewFootText<List<SceneHistoryListResponse.BodyBean.ListBean>>() {


        @Override
        public void renderView(List<SceneHistoryListResponse.BodyBean.ListBean> sceneHistoryListBeans, int errorCode, Object originalResponse) {
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            String errorMessage = HttpRequestUtil.getPageErrorFromResponseCode(errorCode, originalResponse);
            Resources resources = AppUtil.getAppContext().getResources();
            // If the generic page error text comes back, it is swapped for a message specific to a
            // failed history removal before the toast; other messages are shown as they are.
            if (errorMessage.equals(resources.getString(R.string.page_view_error_bar))) {
                errorMessage = resources.getString(R.string.data_history_remove_error);
            }
            ToastUtil.getInstance().showToast(errorMessage);
        }

        @Override
        public void hideLoading() {
            mLoadAndEmptyView.hideLoading();
        }

        @Override
        public void showLoading() {
            mLoadAndEmptyView.showLoading();
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }
        }

        @Override
        public void showNoData(List<SceneHistoryListResponse.BodyBean.ListBean> sceneHistoryListBeans) {
            // After a successful clear, both the presenter's and the adapter's data are reset so
            // the list is empty and the next load starts fresh, and the host menu is hidden.
            mLoadAndEmptyView.showNodataPage(5);
            if (mPresenter != null) {
                mPresenter.clearData();
            }
            if (mSceneHistoryAdapter != null) {
                mSceneHistoryAdapter.clearData();
            }
            ((SceneHistoryActivity) Objects.requireNonNull(getActivity())).checkOptionMenu(false);
        }

    };

    @Override
    public String getPageId() {
        // Same page id that the router table pairs with SceneHistoryActivity.
        return "1018";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "onDestroy: ");
        // Once the presenter is nulled, the footer and scroll load-more listeners do nothing, and
        // a later onResume would create a fresh presenter.
        if (mPresenter != null) {
            mPresenter.onDestroy();
            mPresenter = null;
        }

        // A showing dialog is dismissed, and the reference is cleared so clearSceneHistory would
        // build a new one.
        if (mAlertDialog != null) {
            if (mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = null;
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Setup and the first request run only when no presenter exists, so returning to the page
        // does not reload the list.
        if (mPresenter == null) {
            mPresenter = new SceneHistoryPresenter();
            mPresenter.init(mBaseLoadDataViewTextFootText);
            // The callback view and the full-page empty view get the same retry action: clear the
            // presenter's data, then request the first page again.
            mBaseLoadDataViewTextFootText.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                @Override
                public void onClickReQueryData() {
                    mPresenter.clearData();
                    mPresenter.requestData(SceneHistoryFragment.this);
                }
            });
            mPresenter.addOnPageToEndListener(new PageToEndListener() {
                @Override
                public void onPageToEnd(boolean isToEnd) {
                    mIsPageToEnd = isToEnd;
                }
            });
            mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {
                @Override
                public void onClickReQueryData() {
                    mPresenter.clearData();
                    mPresenter.requestData(SceneHistoryFragment.this);
                }
            });
            //首次进入请求数据
            mPresenter.requestData(this);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle(R.string.me_scene_history_new);
        // Reaching the end of the list asks for the next page, but only while the presenter allows
        // more and still exists.
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                if (mCanUpRefresh) {
                    if (mPresenter != null) {
                        mPresenter.requestData(SceneHistoryFragment.this);
                    }
                }
            }

            @Override
            public void hideSnackBar() {
            }

            @Override
            public void closeKeyBoard() {
            }
        });

        // Adds top padding to the list equal to the M5 dimension.
        LayoutUtil.addViewPaddingTop(mRecyclerView, mContext.getResources().getDimensionPixelSize(R.dimen.M5));
    }

    @Override
    protected SceneHistoryAdapter getRecyclerAdapter() {
        // The adapter is created once and given the footer load-more listener. The same instance
        // is later emptied by a successful clear.
        if (mSceneHistoryAdapter == null) {
            mSceneHistoryAdapter = new SceneHistoryAdapter(mContext);
            mSceneHistoryAdapter.setMoreDateListener(mMoreDataListener);
        }
        return mSceneHistoryAdapter;
    }

}

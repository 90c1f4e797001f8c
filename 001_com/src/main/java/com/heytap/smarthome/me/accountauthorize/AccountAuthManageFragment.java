/*
 * Shows the user's brand account authorizations in a list and keeps it in step with the login
 * state. onCreateView sets up the loading view, the toolbar and a RecyclerView backed by
 * AccountAuthManageAdapter. Each onResume asks the account manager for a token, and its listener
 * decides what to do: on the first login callback it shows loading and fetches, later it refetches
 * only when the token changed, and when logged out it closes the host activity. Fetches go through
 * getAllData, guarded by mIsLoading, into a lazily created request presenter whose callback stores
 * the response and either renders it into the adapter or shows the error page. onActivityResult
 * passes an auth flag from a finished child screen into the adapter.
 */
package com.heytap.smarthome.me.accountauthorize;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.network.application.bo.response.me.BrandBindInfosResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;

import java.util.List;

/**
 * 账号授权管理界面
 */
public class AccountAuthManageFragment extends BaseFragment
{
    /**
     * Tag for this fragment's log output.
     */
    public static final String TAG = "AccountAuthManageFragment";
    //账号管理界面是否需要展示loading， 需要异步请求数据
    private boolean mInit = false;
    private LoadAndEmptyView mLoadAndEmptyView;

    private NearRecyclerView mRecyclerView;
    private AccountAuthManageAdapter mAdapter;

    /**
     * Source of the login token read in onResume; onDestroy clears it.
     */
    private IAccountManager mAccountManager = AccountManager.getInstance();

    private NearToolbar mToolbar;
    private NearAppBarLayout mColorAppBarLayout;
    private LinearLayout mRootView;

    /**
     * Blocks overlapping fetches: set in getAllData and cleared by renderView, showNoData or
     * showError.
     */
    private boolean mIsLoading = false;
    /**
     * Created on the first fetch and reused for every later one.
     */
    private RequestHttpSingleInterface mRequestBrandBindInfosPresenter;
    private List<BrandBindInfo> mBrandBindDataList;
    private BrandBindInfosResponse mBrandBindInfosResponse;
    /**
     * Becomes true once the first response arrives, success or error; renderView and hideLoading
     * do nothing before that.
     */
    private boolean mIsGetBindInfos;

    /**
     * Set to the current time on each onResume and read back through getPageExpoTime.
     */
    private long mPageExpoTime;

    public boolean getInt() {
        return true;
    }

    @Override
    public String getPageId()
    {
        return "1075";
    }

    public long getPageExpoTime()
    {
        return mPageExpoTime;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Log.d("AccountAuthTest", "AccountAuthManageFragment-onActivityResult");
        // Only request code 1 with result code 1 is handled. When the isAuth extra is present it
        // becomes the adapter's auth state; without it nothing changes.
        if (requestCode == 1 && resultCode == 1){
            if (data.hasExtra("isAuth")){
                boolean isBind = data.getBooleanExtra("isAuth",false);
                if (mAdapter != null){
                    mAdapter.setIsAuth(isBind);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_account_authorize_manage, null);
        // Runs in this order: loading view, then toolbar, then list. initToolBar expects the host
        // activity to be a BaseActivity.
        initLoadAndEmptyView(rootView);//初始化加载页
        initToolBar(rootView);//初始化toolbar
        initOtherView(rootView);//初始化其他控件

        return rootView;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // The adapter is released and then dropped, so renderView's null check keeps a late
        // response from touching it.
        if (mAdapter != null){
            mAdapter.onDestroy();
            mAdapter = null;
        }
        if (mAccountManager != null){
            mAccountManager = null;
        }
    }

    @Override
    public void onPause() {
        // Before the base pause runs, records the adapter's auth state and a red-point preference
        // for a brand constant as extra statistics info.
        StatisticsPageUtil.getInstance().setExtraInfo(StatisticsMeUtil.
                getAccountAuthManageExtraInfo(mContext,mAdapter.getIsHasAuth(), PrefUtil.isRedPointItemNeed(mContext,Constants.BrandName.midea.name())));
        super.onPause();
    }

    @Override
    public void onResume()
    {
       // Redraws the list each time the page returns to the front.
       this.mAdapter.notifyDataSetChanged();
       this.mPageExpoTime = System.currentTimeMillis();
       super.onResume();
       // The token request comes last, and its listener decides whether to fetch.
       this.mAccountManager.getUCToken(mOnResumeTokenListener);
    }


    /**
     * 获取所有数据（加载页）
     */
    private void getAllData()
    {
        // A call made while a request is still in flight is ignored.
        if (!mIsLoading) {
            mIsLoading = true;
            getBrandBindInfos();
        }
    }

    /**
     * Token from the last logged-in callback, or empty after logout; used to tell whether the
     * account changed.
     */
    private String mPreToken;
    private IAccountTokenListener mOnResumeTokenListener = new IAccountTokenListener() {
        @Override
        public void onTokenStatus(AccountTokenEntity result) {

            // Example: the first callback with token A sees mInit false, so it shows loading and
            // fetches. A later callback with A does nothing. One with token B refetches without
            // showing loading.
            if (result.isLogin()) {
                if (mInit) {
                    if (!result.getToken().equals(mPreToken)) {
                        getAllData();
                    }
                } else {
                    showLoading();
                    getAllData();
                }
                mPreToken = result.getToken();
            } else {
                // When logged out, the host activity is finished if it is still alive.
                mPreToken = "";
                if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                    getActivity().finish();
                }
            }

            // Set after either branch, so loading is shown only for the first callback.
            mInit = true;
        }
    };

    /**
     * 初始化加载页
     * @param rootView
     */
    private void initLoadAndEmptyView(View rootView) {
        mLoadAndEmptyView = (LoadAndEmptyView) rootView.findViewById(R.id.load_and_empty_view);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLoadAndEmptyView
                .getLayoutParams();
        // Moves the loading view 96dp down, converted to pixels for this screen's density.
        layoutParams.topMargin = DensityUtil.dip2px(mContext, 96.0f);
        mLoadAndEmptyView.setLayoutParams(layoutParams);
        //点击重新查询
        mLoadAndEmptyView.setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener()
        {
            @Override
            public void onClickReQueryData()
            {
                // A retry from the error or empty page shows loading again. getAllData drops it if
                // a fetch is already running.
                showLoading();
                getAllData();
            }
        });

    }

    /**
     * 初始化toolbar
     * @param rootView
     */
    private void initToolBar(View rootView)
    {
        mToolbar = (NearToolbar) rootView.findViewById(R.id.tool_bar);
        mColorAppBarLayout = (NearAppBarLayout) rootView.findViewById(R.id.abl);
        mRootView = (LinearLayout) rootView.findViewById(R.id.ll_root);
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.me_authorize_manage);

        // Adjusts the root's padding to fit the app bar, using the NXM11 dimension.
        LayoutUtil.reviseAppBarAndNonScrollableViewGroupPadding(getActivity(), mColorAppBarLayout,
                mRootView, getResources().getDimensionPixelSize(R.dimen.NXM11));
    }

    /**
     * 初始化其他控件
     * @param rootView
     */
    private void initOtherView(View rootView) {
        //获取RecyclerView
        mRecyclerView = (NearRecyclerView) rootView.findViewById(R.id.list_view);
        //创建适配器
        mAdapter = new AccountAuthManageAdapter(mContext, this);
        //设置RecyclerView布局方式
        mRecyclerView.setLayoutManager(new InnerColorLinearLayoutManager(mContext));
        //设置适配器
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 请求数据
     */
    private void getBrandBindInfos()
    {
        // The presenter is bound to this fragment.
        if (mRequestBrandBindInfosPresenter == null){
            mRequestBrandBindInfosPresenter = new RequestHttpRx(this);
        }
        mRequestBrandBindInfosPresenter.requestData(UrlToNetBeanHelper.Me.getNetBeanAccountAuthManufacturerList(),
                mBrandBindInfosMainDefaultCallback);
    }

    /**
     * 数据的获取回调
     */
    private OnRequestResultMainDefaultCallback mBrandBindInfosMainDefaultCallback = new OnRequestResultMainDefaultCallback<BrandBindInfosResponse>(){
        @Override
        protected void onMainError(FailedException error) {
            LogUtil.d(TAG, "getAllHomeData renderView key:" + error);
            // Errors also count as a received response. showError then clears mIsLoading.
            mIsGetBindInfos = true;
            // Turns the failure's response code into the key for the error page.
            String errorCodeString = HttpRequestUtil.getPageErrorFromResponseCode(error);
            showError(errorCodeString);
        }

        @Override
        protected void onMainData(BrandBindInfosResponse data) {
            LogUtil.d(TAG, "getAllBrandBindInfos renderView data:" + data);
            mIsGetBindInfos = true;
            mBrandBindInfosResponse = data;
            renderView();
        }
    };

    /**
     * 更新数据
     */
    private void renderView()
    {
        // Skipped when no response has arrived yet, or after onDestroy has cleared the adapter.
        if(!mIsGetBindInfos||mAdapter==null) {
            return;
        }
        mIsLoading = false;
        hideLoading();

        if (mRecyclerView.getVisibility() != View.VISIBLE)
        {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        // A null response shows the empty page and stops here. An empty list also shows the empty
        // page but still reaches the adapter, which then gets the empty list.
        if (mBrandBindInfosResponse == null|| ListUtils.isNullOrEmpty(mBrandBindInfosResponse.getData())) {
            showNoData();
            if (mBrandBindInfosResponse == null) {
                return;
            }
        }
        mBrandBindDataList = mBrandBindInfosResponse.getData();
        mAdapter.setData(mBrandBindDataList);

    }

    /**
     * 显示loading
     */
    private void showLoading() {
        mLoadAndEmptyView.showLoading();
    }

    /**
     * 隐藏loading
     */
    private void hideLoading() {
        // Hides the loading view only once a response has arrived.
        if(mIsGetBindInfos) {
            mLoadAndEmptyView.hideLoading();
        }
    }

    /**
     * 显示没有数据页面
     */
    private void showNoData() {
        mLoadAndEmptyView.showNodataPage();
        mIsLoading = false;
    }

    /**
     * 显示错误页面
     * @param key
     */
    private void showError(String key) {
        mLoadAndEmptyView.showError(key);
        mIsLoading = false;
    }
}

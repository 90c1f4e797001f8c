/*
 * Shows every member of one home. onViewCreated reads the home detail and home summary entities
 * from the activity's intent, then creates the presenter and adapter. It fills the list from the
 * passed detail without a network request. When a REQUEST_CODE_FAMILY_DETAIL result arrives, it
 * asks HomeDetailPresenter for fresh detail, and renderView replaces the adapter data.
 * mHomeSimpleEntity supplies both the home id and owner ssoid for the refresh and the isOwner flag
 * for the adapter.
 */
package com.heytap.smarthome.ui.group.allfamily;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseLoadDataViewFragment;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeDetailEntity;
import com.heytap.smarthome.network.application.bo.entity.group.HomeMember;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.request.group.HomeDetailRequest;
import com.heytap.smarthome.network.application.bo.response.group.HomeDetailResponse;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeDetailPresenter;
import com.heytap.smarthome.util.LayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class AllFamilyFragment extends BaseLoadDataViewFragment<HomeDetailResponse> {

    /**
     * Passed by the adapter when it opens member detail; onActivityResult matches on it whatever
     * the resultCode is.
     */
    public final static int REQUEST_CODE_FAMILY_DETAIL = 1;

    private NearRecyclerView mListView;
    private AllFamilyAdapter mAdapter;
    private NearAppBarLayout mColorAppBarLayout;
    private NearToolbar mToolbar;

    private HomeDetailPresenter mPresenter;

    private HomeDetailEntity mHomeDetailEntity;
    private HomeSimpleEntity mHomeSimpleEntity;

    @Override
    public String getPageId() {
        return "1046";
    }

    private void initActionBar() {
        mToolbar.setIsTitleCenterStyle(false);
        mToolbar.setTitle(R.string.home_family_all_title);
        ((BaseActivity)getActivity()).setSupportActionBar(mToolbar);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Adjusts app bar and list padding by a 24dp value converted to pixels, once the toolbar
        // is set as the action bar.
        LayoutUtil.reviseAppBarAndRecyclerViewPadding(mContext, mColorAppBarLayout, mListView, UIUtil.dip2px(mContext, 24f));
    }

    private void initIntent() {
        // finish() only schedules the activity to close; it does not stop this method or the rest
        // of onViewCreated.
        mHomeDetailEntity = (HomeDetailEntity) mContext.getIntent().getSerializableExtra(AllFamilyActivity.KEY_EXTRA_DETAIL_ENTITY);
        mHomeSimpleEntity = (HomeSimpleEntity) mContext.getIntent().getSerializableExtra(AllFamilyActivity.KEY_EXTRA_SIMPLE_ENTITY);
        if (null == mHomeSimpleEntity || null == mHomeDetailEntity) {
            mContext.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this code triggers a reload, built from the home id and owner ssoid. The
        // reload is skipped while the presenter is already loading, which avoids overlapping
        // requests.
        if (requestCode == REQUEST_CODE_FAMILY_DETAIL) {
            HomeDetailRequest request = new HomeDetailRequest();
            request.setHomeId(mHomeSimpleEntity.getHomeId());
            request.setOwnerSsoid(mHomeSimpleEntity.getOwnerSsoid());
            if (mPresenter != null && !mPresenter.isLoading()) {
                mPresenter.requestData(false, request);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home_all_family, null);
        mColorAppBarLayout = (NearAppBarLayout) root.findViewById(R.id.abl_tab_layout);
        mToolbar = (NearToolbar) root.findViewById(R.id.toolbar);
        mListView = (NearRecyclerView) root.findViewById(R.id.list);
        mLoadAndEmptyView = (LoadAndEmptyView) root.findViewById(R.id.load_and_empty_view);
        // Has to run after the lookups above, because it uses mToolbar, mColorAppBarLayout and
        // mListView.
        initActionBar();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onViewCreated; the null check covers a fragment
        // destroyed before its view was created.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    private void initData() {
        if (mHomeDetailEntity != null) {
            List<HomeMember> memberList = mHomeDetailEntity.getMemberList();
            // Uses setDataOnly because the adapter is not attached yet; setAdapter in
            // onViewCreated draws this data.
            mAdapter.setDataOnly(mHomeSimpleEntity.isOwner(), memberList);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the adapter is constructed, since the adapter takes mHomeSimpleEntity.
        initIntent();
        mPresenter = new HomeDetailPresenter();
        mPresenter.init(this, this);
        mAdapter = new AllFamilyAdapter(mContext, new ArrayList<HomeMember>(), mHomeSimpleEntity);
        // The loading view is hidden right away, because the first data comes from the intent
        // rather than the network.
        mLoadAndEmptyView.hideLoading();
        initData();
        mListView.setLayoutManager(new LinearLayoutManager(mContext));
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void renderView(HomeDetailResponse homeDetailResponse) {
        // A null response or null detail leaves the list showing its previous data.
        if (homeDetailResponse == null || homeDetailResponse.getDetail() == null) {
            return;
        }
        HomeDetailEntity entity = homeDetailResponse.getDetail();
        if (entity != null) {
            List<HomeMember> memberList = entity.getMemberList();
            // setData rebuilds the list with the header first and notifies the RecyclerView,
            // unlike the setDataOnly call used on first load.
            mAdapter.setData(mHomeSimpleEntity.isOwner(), memberList);
        }
    }
}

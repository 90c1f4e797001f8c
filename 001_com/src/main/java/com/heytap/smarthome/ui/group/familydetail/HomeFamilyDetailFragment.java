/*
 * Shows one home member's detail page with avatar, name, relationship to the viewer, device
 * permission level, and the action buttons that fit the member's invite status. The member and
 * home are read from the host activity's intent, and initData renders them. After the permission
 * screen returns, the page reloads the home detail, finds the same member by ssoid and renders
 * again. Clicks go through one no-double-click listener that opens confirm dialogs or the relation
 * panel. These send requests through five presenters, which are created in onViewCreated and
 * released in onDestroy. Removing the member or cancelling the invite closes the activity.
 */
package com.heytap.smarthome.ui.group.familydetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;

import com.google.android.material.internal.ViewUtils;
import com.heytap.iot.smarthome.server.service.bo.ResponseStatus;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.BaseLoadDataViewFragment;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeMember;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.request.group.FamilyRoleModifyRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeDetailRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeFamilyInviteCancelRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeFamilyRemoveRequest;
import com.heytap.smarthome.network.application.bo.request.group.InvitationRequest;
import com.heytap.smarthome.network.application.bo.response.group.HomeDetailResponse;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.group.familydetail.presenter.FamilyDetailInvitePresenter;
import com.heytap.smarthome.ui.group.familydetail.presenter.FamilyRoleModifyPresenter;
import com.heytap.smarthome.ui.group.familydetail.presenter.HomeFamilyInviteCancelPresenter;
import com.heytap.smarthome.ui.group.familydetail.presenter.HomeFamilyRemovePresenter;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeDetailPresenter;
import com.heytap.smarthome.ui.group.invite.widget.FamilyInviteConfirmDoneFragment;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Serves as the listener of the role, remove and invite-cancel presenters, which all receive
 * `this`. It also serves as the load-data view of the home detail presenter, so that presenter's
 * results arrive in renderView and showRetry.
 */
public class HomeFamilyDetailFragment extends BaseLoadDataViewFragment<HomeDetailResponse>  implements
        FamilyRoleModifyPresenter.FamilyRoleModifyListener, HomeFamilyRemovePresenter.HomeFamilyRemoveListener,
        HomeFamilyInviteCancelPresenter.HomeFamilyInviteCancelListener {
    private static String TAG = "HomeFamilyDetailFragment";
    private TextView mRelation;
    private TextView mPermission;
    private ViewStub mCancelView;
    /**
     * Holds the view inflated from whichever of the three stubs initData inflated first. Once it
     * is non-null, initData never inflates another stub, so a later status change keeps the first
     * button set.
     */
    private View mViewStub;
    private ViewStub mRetryView;
    private ViewStub mDeleteView;
    private View contentInfoLayout;
    private HomeMember mHomeMember;
    private NearRoundImageView mIcon;
    private TextView mTitle;
    private TextView mSubTitle;
    /**
     * Added to two 16dp insets when setting the left and right margins of the relation, permission
     * and delete cards.
     */
    private int mLefAndRightMargin;
    private NearAppBarLayout appBarLayout;
    private NearToolbar mToolbar;
    private LinearLayout mLayoutMain;
    private View header;
    private NearAppBarLayout mColorAppBarLayout;
    /**
     * Passed to the permission screen. onActivityResult does not check it and reloads on any
     * returned result.
     */
    private int REQUEST_CODE = 1;

    private FamilyRoleModifyPresenter mFamilyRoleModifyPresenter;
    private RelationshipModifyPanel mRelationshipModifyPanel;
    private HomeFamilyRemovePresenter mHomeFamilyRemovePresenter;
    private HomeFamilyInviteCancelPresenter mHomeFamilyInviteCancelPresenter;
    private FamilyDetailInvitePresenter mInvitePresenter;
    private HomeDetailPresenter mPresenter;
    private HomeSimpleEntity mHomeSimpleEntity;
    private NearCardListSelectedItemLayout mLayoutRelation;
    private NearCardListSelectedItemLayout mLayoutPermission;

    @Override
    public String getPageId() {
        return "1049";
    }

    /**
     * Receives the result of resending an invitation from mInvitePresenter. Results are ignored
     * once the activity is destroyed or finishing, so no toast, dialog or fragment transaction
     * runs against it.
     */
    private BaseLoadDataView mInviteDataView = new BaseLoadDataView<EmptyResultResponse>() {
        @Override
        public void renderView(EmptyResultResponse data) {
            LogUtil.v(TAG, "mSendInviteDataView,renderView,data = " + data);
            if (!getActivity().isDestroyed() && !getActivity().isFinishing()) {
                if (data == null) {
                    ToastUtil.getInstance().showToast(R.string.share_family_invite_failed);
                } else {
                    int code = data.getCode();
                    // Success replaces this page with the invite-confirmation fragment. Code 9000
                    // gets the dialog built from the repeated-invite strings.
                    if (ResponseStatus.SUCCESS.getCode() == code) {
                        onInviteConfirmedAgain();
                    } else if (9000 == code) {
                        DialogHelper.getNegativeDialog(getActivity(),
                                getString(R.string.share_family_invite_repeated),
                                getString(R.string.share_family_invite_repeated_indicator),
                                getString(R.string.got_it), true).show();
                    } else {
                        // Other codes first try the common network exception toast. The generic
                        // failure toast appears only when that call reports it showed nothing.
                        if (!NetHelper.getInstance().showCommonExceptionToast(getActivity(), code)) {
                            ToastUtil.getInstance().showToast(R.string.share_family_invite_failed);
                        }
                    }
                }
            }
        }
    };

    /**
     * When handleHomeErrorCode returns true for the error, the page shows the no-data state
     * instead of a retry button.
     */
    @Override
    public void showRetry(Integer errorCode) {
        if (HttpRequestUtil.handleHomeErrorCode(errorCode)) {
            super.showNoData(null);
        } else {
            super.showRetry(errorCode);
        }
    }

    /**
     * Handles the reloaded home detail. It scans the member list for the first entry whose ssoid
     * equals the current member's, adopts it and re-renders. With null data, a null detail or
     * list, or no match, the page stays unchanged.
     */
    @Override
    public void renderView(HomeDetailResponse data) {
        if (data != null && data.getDetail() != null && data.getDetail().getMemberList() != null) {
            for (HomeMember member : data.getDetail().getMemberList()) {
                if (member.getSsoid().equals(mHomeMember.getSsoid())) {
                    mHomeMember = member;
                    initData();
                    break;
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // By this point onCreateView has assigned the views that initData writes into.
        super.onViewCreated(view, savedInstanceState);
        // 获取Intent
        initIntent();
        initData();
        mFamilyRoleModifyPresenter = new FamilyRoleModifyPresenter(mContext, this, this);
        mHomeFamilyRemovePresenter = new HomeFamilyRemovePresenter(mContext, this, this);
        mHomeFamilyInviteCancelPresenter = new HomeFamilyInviteCancelPresenter(mContext, this, this);
        mInvitePresenter = new FamilyDetailInvitePresenter();
        mInvitePresenter.init(mContext, this, mInviteDataView);
        mPresenter = new HomeDetailPresenter();
        mPresenter.init(this, this);
        // No request is made at start, because the page renders from intent data. The loading
        // indicator is hidden at once.
        mLoadAndEmptyView.hideLoading();

        // Runs after the views exist, because it measures the app bar and sizes the header.
        updateHeaderLayoutUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_colorbar_recyclerview, container, false);
        NearRecyclerView recyclerView = (NearRecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new InnerColorLinearLayoutManager(mContext));
        NearToolbar toolbar = rootView.findViewById(R.id.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        appBarLayout = rootView.findViewById(R.id.abl);
        mLoadAndEmptyView = rootView.findViewById(R.id.load_and_empty_view);

        ViewCompat.setNestedScrollingEnabled(recyclerView, true);
        LayoutUtil.reviseAppBarAndRecyclerViewPadding(mContext, appBarLayout, recyclerView, mContext.getResources().getDimensionPixelSize(R.dimen.NXM11));
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.home_family_detail_title);

        // The adapter holds no items. The whole detail layout is added as its header, so it
        // scrolls inside the recycler view under the app bar.
        BaseRecyclerViewAdapter adapter = new EmptyRecyclerViewAdapter(mContext);
        recyclerView.setAdapter(adapter);
        header = inflater.inflate(R.layout.fragment_home_family_detail, null);
        adapter.addHeaderView(header);
        mIcon = header.findViewById(R.id.icon);
        mTitle = header.findViewById(R.id.title);
        mSubTitle = header.findViewById(R.id.sub_title);
        mLayoutRelation = header.findViewById(R.id.ll_relation);
        mLayoutRelation.setOnClickListener(mNoDoubleClickListener);
        mRelation = header.findViewById(R.id.tv_relation);
        mLayoutPermission = header.findViewById(R.id.ll_permission);
        mLayoutPermission.setOnClickListener(mNoDoubleClickListener);
        mPermission = header.findViewById(R.id.tv_permission);
        // Only one of these three stubs is ever inflated, chosen by the member's status in
        // initData.
        mCancelView = header.findViewById(R.id.vs_cancel);
        mRetryView = header.findViewById(R.id.vs_retry);
        mDeleteView = header.findViewById(R.id.vs_delete);
        contentInfoLayout = header.findViewById(R.id.content_info_layout);
        // 设置卡片左右边距
        RelativeLayout linearLayouRelation = header.findViewById(R.id.ll_relation_content);
        LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) linearLayouRelation.getLayoutParams();

        // Each side gets mLefAndRightMargin plus two 16dp insets, each rounded down on its own.
        // For example, with a zero base margin at density 3.0 this gives 48 + 48 = 96px.
        rl.leftMargin = rl.rightMargin = mLefAndRightMargin + (int) ViewUtils.dpToPx(mContext, 16) + (int) ViewUtils.dpToPx(mContext, 16);
        linearLayouRelation.setLayoutParams(rl);


        RelativeLayout linearLayouPermission = header.findViewById(R.id.ll_permission_content);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) linearLayouPermission.getLayoutParams();
        lp.leftMargin = lp.rightMargin = mLefAndRightMargin + (int) ViewUtils.dpToPx(mContext, 16) + (int) ViewUtils.dpToPx(mContext, 16);
        linearLayouPermission.setLayoutParams(lp);
        return rootView;

    }

    /**
     * Both extras must be present. initData and every request builder dereference them without
     * null checks. mContext is the host Activity.
     */
    private void initIntent() {
        mHomeMember = (HomeMember) mContext.getIntent().getSerializableExtra(HomeFamilyDetailActivity.KEY_EXTRA_ENTITY);
        mHomeSimpleEntity = (HomeSimpleEntity) mContext.getIntent().getSerializableExtra(HomeFamilyDetailActivity.KEY_EXTRA_HOME_SIMPLE_ENTTIY);
    }

    /**
     * Fills the header from mHomeMember. Owners get only the owner subtitle. Status 0 (pending)
     * gets the cancel-invite button. Status 2 (refused) and status 4 (timed out) get cancel and
     * retry buttons. Any other status gets the delete card and the permission row. The permission
     * row is hidden for statuses 0, 2 and 4, and the relation card's background is switched to
     * match whether that row follows it.
     */
    private void initData() {
        ImageManager.getInstance().loadImage(getActivity(), mIcon, mHomeMember.getAvatar(), R.drawable.avatar_me_bg, true, 50, mHomeMember.getUpdateTime());
        mTitle.setText(mHomeMember.getName());
        mRelation.setText(mHomeMember.getRole());
        // The owner branch inflates no stub and leaves the permission row's visibility as the
        // layout or an earlier call set it.
        if (mHomeMember.isOwner()) {
            mSubTitle.setVisibility(View.VISIBLE);
            mSubTitle.setText(R.string.home_detail_isowner);
        } else {
            int status = mHomeMember.getStatus();
            if (status == 0) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(R.string.home_family_detail_subtilte);
                // ViewStub.inflate throws if called a second time, because the stub has already
                // left its parent. The null check prevents this.
                if (mViewStub == null) {
                    mViewStub = mCancelView.inflate();
                    mViewStub.findViewById(R.id.btn_cancel_tv_invite).setOnClickListener(mNoDoubleClickListener);
                }
                mLayoutPermission.setVisibility(View.GONE);
                NearCardListHelper.setItemCardBackground(mLayoutRelation, 4);
            } else if (2 == status) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(R.string.home_detail_invite_refuse);
                if (mViewStub == null) {
                    mViewStub = mRetryView.inflate();
                    mViewStub.findViewById(R.id.btn_retry_tv_cancel).setOnClickListener(mNoDoubleClickListener);
                    mViewStub.findViewById(R.id.btn_retry_tv_retry).setOnClickListener(mNoDoubleClickListener);
                    setGroupLayWidth();
                }
                mLayoutPermission.setVisibility(View.GONE);
                NearCardListHelper.setItemCardBackground(mLayoutRelation, 4);
            } else if (4 == status) {
                mSubTitle.setVisibility(View.VISIBLE);
                mSubTitle.setText(R.string.home_detail_invite_timeout);
                if (mViewStub == null) {
                    mViewStub = mRetryView.inflate();
                    mViewStub.findViewById(R.id.btn_retry_tv_cancel).setOnClickListener(mNoDoubleClickListener);
                    mViewStub.findViewById(R.id.btn_retry_tv_retry).setOnClickListener(mNoDoubleClickListener);
                    setGroupLayWidth();
                }
                mLayoutPermission.setVisibility(View.GONE);
                NearCardListHelper.setItemCardBackground(mLayoutRelation, 4);
            } else {
                mSubTitle.setVisibility(View.INVISIBLE);
                if (mViewStub == null) {
                    mViewStub = mDeleteView.inflate();
                    mViewStub.findViewById(R.id.delete_layout).setOnClickListener(mNoDoubleClickListener);
                    // 设置卡片左右边距
                    TextView deleteText = mViewStub.findViewById(R.id.btn_delete_tv_delete);
                    LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) deleteText.getLayoutParams();
                    // Uses the same margin formula as the relation and permission cards in
                    // onCreateView.
                    ll.leftMargin = ll.rightMargin = mLefAndRightMargin + (int) ViewUtils.dpToPx(mContext, 16) + (int) ViewUtils.dpToPx(mContext, 16);
                    deleteText.setLayoutParams(ll);
                    View deleteLayout = mViewStub.findViewById(R.id.delete_layout);
                    NearCardListHelper.setItemCardBackground(deleteLayout, 4);
                }
                mLayoutPermission.setVisibility(View.VISIBLE);
                NearCardListHelper.setItemCardBackground(mLayoutRelation, 1);
                NearCardListHelper.setItemCardBackground(mLayoutPermission, 3);
            }
        }

        // 0 maps to no permission and 1 to partial. Every other value, including negatives, shows
        // full permission.
        int controlStatus = mHomeMember.getControlStatus();
        if (controlStatus == 0) {
            mPermission.setText(R.string.home_family_detail_permission_none);
        } else if (controlStatus == 1) {
            mPermission.setText(R.string.home_family_detail_permission_part);
        } else {
            mPermission.setText(R.string.home_family_detail_permission_all);
        }
    }

    /**
     * Sizes the retry stub's button group by the screen width in dp. Below 600dp it spans the
     * width with 24dp margins. From 600 to 839dp each button is set to 245dp. At 840dp or more the
     * group is 498dp wide. For example, a 1080px screen at density 3.0 is 360dp and takes the
     * first branch. A width of -1 is MATCH_PARENT.
     */
    private void setGroupLayWidth() {
        View buttonGroup = mViewStub.findViewById(R.id.button_group);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) buttonGroup.getLayoutParams();
        int windowWidth = 0;
        // This local shadows the field with the same Activity value.
        Activity mContext = this.mContext;
        windowWidth = DensityUtil.px2dip(mContext, UIUtil.getScreenWidth(mContext));
        LogUtil.i(TAG, "mScreenWidth ========> " + windowWidth);
        if (windowWidth < 600) {
            layoutParams.leftMargin = DensityUtil.dip2px(mContext, 24);
            layoutParams.rightMargin = DensityUtil.dip2px(mContext, 24);
            layoutParams.width = -1;
        } else if (windowWidth < 840) {
            View cancelView = mViewStub.findViewById(R.id.btn_retry_tv_cancel);
            View retryView = mViewStub.findViewById(R.id.btn_retry_tv_retry);
            LinearLayout.LayoutParams cancelLayoutParams = (LinearLayout.LayoutParams) cancelView.getLayoutParams();
            LinearLayout.LayoutParams retryLayoutParams = (LinearLayout.LayoutParams) retryView.getLayoutParams();
            cancelLayoutParams.width = DensityUtil.dip2px(mContext, 245);
            retryLayoutParams.width = DensityUtil.dip2px(mContext, 245);
            cancelView.setLayoutParams(cancelLayoutParams);
            retryView.setLayoutParams(retryLayoutParams);
        } else {
            layoutParams.width = DensityUtil.dip2px(mContext, 498);
        }
        buttonGroup.setLayoutParams(layoutParams);
    }

    /**
     * Opens the relation editor, pre-filled with the current text and capped at 18 characters.
     * Auto-dismiss is off, so the panel stays open until onFamilyRoleModifySuccess dismisses it or
     * onFamilyRoleModifyFail shows an error.
     */
    public void showModifyRelationDialog() {
        mRelationshipModifyPanel = new RelationshipModifyPanel(getContext()).setTitle(getString(R.string.home_family_detail_relation_to_me))
                .setContent(mRelation.getText().toString())
                .setHint(getString(R.string.panel_please_input))
                .setmMaxLength(18)
                .isUseErroView(true)
                .setAutoDismissDialog(false)
                .setOnPanelActionListener(new RelationshipModifyPanel.OnPanelActionListener() {
                    @Override
                    public void onCancel(NearBottomSheetDialog dialog) {

                    }

                    @Override
                    public void onSave(NearBottomSheetDialog dialog, String role) {
                        // An empty message means the input passed the check and a request is sent.
                        // A non-empty message means nothing is sent from here.
                        String msg = StringUtil.checkStrPara(mContext, role);
                        if (TextUtils.isEmpty(msg)) {
                            FamilyRoleModifyRequest request = new FamilyRoleModifyRequest();
                            request.setHomeId(mHomeSimpleEntity.getHomeId());
                            request.setSsoid(mHomeMember.getSsoid());
                            request.setRole(role);
                            mFamilyRoleModifyPresenter.requestData(request);
                        }
                    }
                });
        mRelationshipModifyPanel.show();


    }

    /**
     * Each presenter is checked for null because onDestroy can run without onViewCreated having
     * created them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFamilyRoleModifyPresenter != null) {
            mFamilyRoleModifyPresenter.onDestroy();
        }
        if (mHomeFamilyRemovePresenter != null) {
            mHomeFamilyRemovePresenter.onDestroy();
        }
        if (mHomeFamilyInviteCancelPresenter != null) {
            mHomeFamilyInviteCancelPresenter.onDestroy();
        }
        if (mInvitePresenter != null) {
            mInvitePresenter.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    /**
     * The new role is read back from the request the presenter stored, not from the server
     * response.
     */
    @Override
    public void onFamilyRoleModifySuccess() {
        if (mRelationshipModifyPanel != null) {
            mRelationshipModifyPanel.dismiss();
        }
        if (null != mFamilyRoleModifyPresenter) {
            mRelation.setText(mFamilyRoleModifyPresenter.getModifyRequest().getRole());
        }

    }

    @Override
    public void onFamilyRoleModifyFail(boolean restructUI) {
        if (restructUI) {
            if (mRelationshipModifyPanel != null) {
                mRelationshipModifyPanel.setPolicyErrorText();
            }
        }
    }

    /**
     * Swaps the host's container for the confirmation fragment and keeps this page on the back
     * stack. commitAllowingStateLoss lets the commit go through even if the activity state was
     * already saved when the result arrived.
     */
    private void onInviteConfirmedAgain() {
        StatisTool.doClick("2059", null);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.nx_open_slide_enter, R.anim.fragment_open_slide_exit, R.anim.nx_close_slide_enter, R.anim.nx_close_slide_exit);
        Fragment targetFragment = new FamilyInviteConfirmDoneFragment();
        transaction.replace(R.id.container, targetFragment);
        transaction.addToBackStack(targetFragment.getTag());
        transaction.commitAllowingStateLoss();
    }

    /**
     * Records a different click statistic for status 1 than for other statuses, then closes the
     * activity.
     */
    @Override
    public void onHomeFamilyRemoveSuccess() {
        if (mHomeMember.getStatus() == 1) {
            StatisTool.doClick("2062", null);
        } else {
            StatisTool.doClick("2063", null);
        }
        mContext.finish();
    }

    @Override
    public void onHomeFamilyRemoveFail() {
    }

    /**
     * Routes every clickable view by id. Both cancel buttons (the pending-invite one and the one
     * in the retry layout) ask to confirm cancelling. Retry resends the invitation with the
     * member's current role. The delete card asks to confirm removal. The relation row opens the
     * edit panel. The permission row starts the permission screen for a result.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void noDoubleClick(View view) {
            if (view.getId() == R.id.btn_cancel_tv_invite || view.getId() == R.id.btn_retry_tv_cancel) {
                Dialog dialog = createFamilyInviteCancelDialog();
                dialog.show();
            } else if (view.getId() == R.id.btn_retry_tv_retry) {
                InvitationRequest request = new InvitationRequest();
                request.setHomeId(mHomeSimpleEntity.getHomeId());
                request.setSsoid(mHomeMember.getSsoid());
                request.setRole(mHomeMember.getRole());
                mInvitePresenter.requestData(request);
            } else if (view.getId() == R.id.delete_layout) {
                Dialog dialog = createFamilyRemoveDialog();
                dialog.show();
            } else if (view.getId() == R.id.ll_relation) {
                showModifyRelationDialog();
            } else if (view.getId() == R.id.ll_permission) {
                StatisTool.doClick("2064", null);
                MainJumpUtil.jumpDevicePermissionControlActivity(mContext, mHomeSimpleEntity.getHomeId(), mHomeMember.getSsoid(), mHomeMember.getName(), REQUEST_CODE);
            }
        }
    };

    /**
     * The confirm button sends the cancel request and dismisses the dialog at once. The outcome
     * arrives later in onHomeFamilyInviteCancelSuccess or onHomeFamilyInviteCancelFail.
     */
    public Dialog createFamilyInviteCancelDialog() {
        AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                .setPositiveButton(R.string.home_family_detail_invite_cancel_dialog_confirm, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        HomeFamilyInviteCancelRequest request = new HomeFamilyInviteCancelRequest();
                        request.setHomeId(mHomeSimpleEntity.getHomeId());
                        request.setSsoid(mHomeMember.getSsoid());
                        mHomeFamilyInviteCancelPresenter.requestData(request);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.home_family_detail_invite_cancel_dialog_cancel, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setTitle(R.string.home_family_detail_invite_cancel_dialog_title);

        return builder.create();
    }

    /**
     * Works like the invite-cancel dialog. Confirming sends the removal request and dismisses at
     * once, and the outcome arrives in onHomeFamilyRemoveSuccess or onHomeFamilyRemoveFail.
     */
    public Dialog createFamilyRemoveDialog() {
        AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                .setPositiveButton(R.string.delete, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        HomeFamilyRemoveRequest request = new HomeFamilyRemoveRequest();
                        request.setHomeId(mHomeSimpleEntity.getHomeId());
                        request.setSsoid(mHomeMember.getSsoid());
                        mHomeFamilyRemovePresenter.requestData(request);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel_x, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.setTitle(R.string.home_delete_family_confirm_dialog_title);

        return builder.create();
    }

    /**
     * A cancelled invite leaves nothing to show for this member, so the page closes.
     */
    @Override
    public void onHomeFamilyInviteCancelSuccess() {
        StatisTool.doClick("2058", null);
        mContext.finish();
    }

    @Override
    public void onHomeFamilyInviteCancelFail() {
    }

    @Override
    public void onHomeErrorCode(int code) {
        // The boolean that handleHomeErrorCode returns is not used here.
        HttpRequestUtil.handleHomeErrorCode(code);
    }

    /**
     * Reloads the home detail after any returning activity, whatever the request and result codes.
     * The response reaches renderView, which refreshes the member, for example its new permission
     * level.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        HomeDetailRequest request = new HomeDetailRequest();
        request.setHomeId(mHomeSimpleEntity.getHomeId());
        request.setOwnerSsoid(mHomeSimpleEntity.getOwnerSsoid());
        mPresenter.requestData(false, request);
    }

    /**
     * Sets the header's height to the screen height minus the app bar's measured height, so the
     * detail content fills the rest of the screen. The views are measured with UNSPECIFIED specs
     * because layout has not run yet. For example, a 2400px screen with a 300px app bar gives a
     * 2100px header.
     */
    private void updateHeaderLayoutUI() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        contentInfoLayout.measure(w, h);
        appBarLayout.measure(w, h);
        params.height = UIUtil.getScreenHeight(mContext) - appBarLayout.getMeasuredHeight();
        header.setLayoutParams(params);

    }

    /**
     * Every menu item is treated as back, including the up arrow enabled in onCreateView. The
     * superclass result is still returned, and the item is passed to the analytics tracker.
     */
    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        boolean onOptionsItemSelected = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return onOptionsItemSelected;
    }
}

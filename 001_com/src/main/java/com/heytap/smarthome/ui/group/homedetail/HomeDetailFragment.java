/*
 * Shows one home's details (name, device and scene counts, location, home Wi-Fi, room count and
 * members) and lets an owner edit them or delete the home, while a family member can only view and
 * leave it. The launching intent supplies the home entity and an optional home list, which fill
 * the header at once; HomeDetailPresenter then loads the full detail, and renderView draws it into
 * a RecyclerView whose header and footer rows are built here. Name, address and Wi-Fi edits go
 * through HomeModifyPresenter together with a snapshot of the old values, which comes back on
 * failure so the views can be restored. Deleting or leaving first fetches the devices still in the
 * home, batch-unbinds them if there are any, then posts the remove or leave request and returns to
 * the main activity. mHasRender gates every header and footer click until the first successful
 * render, and three loading flags stop a request from being sent again while it is still pending.
 */
package com.heytap.smarthome.ui.group.homedetail;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.heytap.nearx.uikit.widget.NearPopTipView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseLoadDataViewFragment;
import com.heytap.smarthome.base.BasePanel;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListItemPositionUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.common.Constants;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.group.HomeDetailEntity;
import com.heytap.smarthome.network.application.bo.entity.group.HomeMember;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.request.group.HomeDetailRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeLeaveRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeModifyRequest;
import com.heytap.smarthome.network.application.bo.request.group.HomeRemoveRequest;
import com.heytap.smarthome.network.application.bo.response.group.HomeDetailResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.group.RemainListResponse;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.group.address.HomeAddressSelectDialogController;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeDetailPendingDeviceDialogPresenter;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeDetailPresenter;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeModifyPresenter;
import com.heytap.smarthome.ui.group.homenetwork.HomeNetworkPresenter;
import com.heytap.smarthome.ui.group.pendingdevice.presenter.DeviceBatchUnbindPresenter;
import com.heytap.smarthome.ui.rooms.manage.RoomManageActivity;
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder;
import com.heytap.smarthome.ui.widget.panel.SafeNotifyPanel;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.RuntimePermissionUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickDialogListener;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Fragment for the home detail page; the base class delivers HomeDetailResponse to renderView,
 * showNoData and showRetry, and the five listener interfaces let the presenters and the address
 * controller call back into this fragment.
 */
public class HomeDetailFragment extends BaseLoadDataViewFragment<HomeDetailResponse>
        implements HomeModifyPresenter.HomeModifyListener,
        HomeDetailPendingDeviceDialogPresenter.HomeDetailPendingDeviceListener,
        HomeAddressSelectDialogController.HomeLocationListener,
        DeviceBatchUnbindPresenter.DeviceBatchUnbindListener,
        HomeNetworkPresenter.HomeNetworkModifyListener {
    public static final String KEY_HOME_ID = "FamilyInviteActivity.homeid";

    /**
     * Request code passed to startActivityForResult when showGPSDialog opens the system
     * location-settings screen.
     */
    private static final int GPS_SETTING = 0;
    /**
     * Request code for the location permission request; onRequestPermissionsResult matches on it
     * to count "don't ask again" denials.
     */
    private static final int REQUEST_PERMISSIONS_LOCATION = 1;

    private String TAG = "HomeDetailFragment";

    private View mRoot;
    private NearToolbar mToolbar;
    private View mContainerView;
    private AppBarLayout mColorAppBarLayout;
    private CollapsingToolbarLayout mCollapsingToolBarLayout;
    private TextView mContentTitle;
    private TextView mToolBarTitle;
    private ImageView mImageHeader;
    private TextView mDevice;
    private TextView mScene;
    private TextView mDivider;
    private RecyclerView mRecyclerView;

    /**
     * Header rows that open editors for an owner; initIntent disables all four for a non-owner,
     * and the click handler checks isOwner again before acting.
     */
    private ViewGroup mLayoutRoomTitle;
    private ViewGroup mLayoutHomeLocation;
    private ViewGroup mLayoutRoomManage;
    private ViewGroup mLayoutHomeNetwork;
    private TextView mHeaderHomeTitle;
    private TextView mHeaderLocationText;
    private TextView mHeaderRoomManageText;
    private TextView mHeaderHomeNetworkText;
    private TextView mHeaderRoomManageLabel;
    private ImageView mHeaderRoomManagerArrow;

    /**
     * The "all members" text is shown only when the member list has more than five entries; it
     * opens the full family page.
     */
    private TextView mHeaderFamilyAllText;
    private ImageView mHeaderFamilyAllIcon;
    private ImageView mHeaderHomeNetworkTips;

    /**
     * Footer views. mFooterDeleteParent takes the click, while mFooterDelete's text switches
     * between delete home, add new home and leave home depending on role and entry point.
     */
    private View mInviteLay;
    private TextView mFooterDelete;
    private View mFooterDeleteParent;
    private TextView mFooterMore;
    private TextView mFooterInvite;
    /**
     * Shown only for an owner; hidden for family members in both initData and renderView.
     */
    private NearCardListSelectedItemLayout mNcll;

    /**
     * Adapter holding the member rows plus the header and footer; it also owns the loading
     * skeleton and the needFresh flag that onResume reads.
     */
    private HomeDetailRecycleAdapter mAdapter;
    private HomeDetailPresenter mPresenter;
    /**
     * Detail request built once in initIntent from the home id and owner ssoid, then reused for
     * every reload.
     */
    private HomeDetailRequest mRequest;

    private HomeModifyPresenter mHomeModifyPresenter;
    private HomeNetworkPresenter mHomeNetworkPresenter;
    private HomeAddressSelectDialogController mAddressController;

    private HomeDetailPendingDeviceDialogPresenter mPendingDevicePresenter;
    private DeviceBatchUnbindPresenter mDeviceBatchUnbindPresenter;
    /**
     * Created lazily on first use, one RequestHttpRx per kind of request, each tied to its own
     * callback field below.
     */
    private RequestHttpSingleInterface mLeaveHomePresenter;
    private RequestHttpSingleInterface mRemoveHomePresenter;
    private RequestHttpSingleInterface mInviteLimitCheckPresenter;

    /**
     * Home entity from the launching intent. initIntent calls its getters directly, so a launch
     * without this extra fails there; later code relies on it being set.
     */
    private HomeSimpleEntity mHomeSimpleEntity;
    /**
     * Full detail from the last successful render; null until then, so the edit actions check it
     * before building requests.
     */
    private HomeDetailEntity mHomeDetail;
    /**
     * Optional list of the user's homes from the intent; used only to count how many homes the
     * user owns.
     */
    private HomeSimpleResponse mHomeSimpleResponse;
    private HomeUtil mHomeUtil;

    /**
     * The name-edit dialog while it is open; set to null after a successful edit or after an error
     * that closes it, so onHomeErrorCode only writes inline errors to a live dialog.
     */
    BottomEditDialogBuilder mBottomEditDialogBuilder;
    //判断是从哪个入口进入详情页
    private boolean mIsFromManage = true;
    /**
     * Each flag is set just before its request and cleared in both the success and the error
     * callback, so a second tap while a request is pending returns early.
     */
    private boolean mIsLoadingLeaveHome = false;
    private boolean mIsLoadingRemoveHome = false;
    private boolean mIsLoadingInviteLimitCheck = false;
    /**
     * Single spinner created on first use and shared by the leave, remove, pending-device and
     * batch-unbind flows, so show and dismiss always act on the same dialog.
     */
    private NearRotatingSpinnerDialog mLoadingSpinnerDialog;
    //申请定位权限拒绝次数
    private int mLocPerDenyCnt;
    /**
     * Total scroll range of the app bar, measured on the first offset callback; 0 means it has not
     * been read yet.
     */
    private int mTitleCollapsHeight = 0;
    //是否已经初始化过
    private boolean mHasRender = false;

    /**
     * Decides what tapping the home-network row does. When
     * RuntimePermissionUtil.checkLocationPermissions reports true, it shows the settings dialog
     * after an earlier permanent denial, or else asks for the permission (directly, or after the
     * safety notice panel on systems without subtitle support). When it reports false, it requires
     * GPS to be on and then shows the Wi-Fi list.
     */
    private void checkLocationPermission() {
        if (RuntimePermissionUtil.checkLocationPermissions(mContext)) {
            if (mLocPerDenyCnt >= 1) {
                showLocPerWindow();
            } else {
                if (RuntimePermissionUtil.supportPermissionSubTitle()) {
                    requestPermissions(RuntimePermissionUtil.LOCATON_PERMISSIONS, REQUEST_PERMISSIONS_LOCATION);
                } else {
                    SafeNotifyPanel safeNotifyPanel = new SafeNotifyPanel(mContext);
                    safeNotifyPanel.setPanelSelectedListener(new BasePanel.DefaultPanelListener<Void>() {
                        @Override
                        public void onCancel() {
                            super.onCancel();
                            // The system prompt is requested when the notice panel is cancelled,
                            // so closing the panel is what leads to the permission dialog.
                            requestPermissions(RuntimePermissionUtil.LOCATON_PERMISSIONS, REQUEST_PERMISSIONS_LOCATION);
                        }
                    });
                    safeNotifyPanel.showDialog(getString(R.string.panel_safe_notify_location));
                }
            }
        } else {
            // GPS must be on before the Wi-Fi list; otherwise the user is sent to location
            // settings first and has to tap the row again.
            if (!WifiUtil.isGpsOpen(mContext)) {
                showGPSDialog();
            } else {
                mHomeNetworkPresenter.showWifiListDialog();
            }
        }
    }

    /**
     * Returns one lazily built spinner so that every flow that shows it can also dismiss it.
     */
    private NearRotatingSpinnerDialog getLoadingDialog() {
        if (mLoadingSpinnerDialog == null) {
            mLoadingSpinnerDialog = DialogHelper.getLoadingDialog(mContext, false);
        }
        return mLoadingSpinnerDialog;
    }

    /**
     * Uses the toolbar as the activity's action bar with an up arrow and a transparent background
     * over the header image.
     */
    private void initActionBar() {
        mToolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
        ((BaseActivity) getActivity()).setSupportActionBar(mToolbar);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The listener returns the insets with the system-window part consumed rather than letting
        // the container apply them itself.
        ViewCompat.setOnApplyWindowInsetsListener(mContainerView, new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
                return insets.consumeSystemWindowInsets();
            }
        });
    }

    /**
     * The scrim trigger is status bar height + default action bar height + 20 dp. For example, at
     * density 3 with a 72 px status bar and a 168 px action bar it is 72 + 168 + 60 = 300 px.
     */
    private void initCollapsingToolBar() {
        int scrimVisibleHeightTrigger = WindowInsetsUtil.getStatusBarHeight(getActivity())
                + (int) mContext.getResources().getDimension(R.dimen.abc_action_bar_default_height_material)
                + UIUtil.dip2px(mContext, 20);
        mCollapsingToolBarLayout.setScrimVisibleHeightTrigger(scrimVisibleHeightTrigger);
        mCollapsingToolBarLayout.setTitleEnabled(false);
        // Listener that fades in the toolbar title as the header collapses and swaps the back icon
        // between white and black.
        mColorAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Read lazily because the scroll range is only known after layout; caching it also
                // avoids dividing by zero on later callbacks.
                if (mTitleCollapsHeight == 0) {
                    mTitleCollapsHeight = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the range. With a range of 400 and an
                // offset of -100 the ratio is 0.25, so the title is a quarter opaque; fully
                // collapsed gives 1.
                float ratio = Math.abs(verticalOffset / (float) mTitleCollapsHeight);
                LogUtil.d(TAG, "onOffsetChanged-verticalOffset=" + verticalOffset + ",percent=" + ratio);
                mToolBarTitle.setAlpha(ratio);
                // Visible height is the layout height plus the negative offset. With a height of
                // 800, an offset of -550 and a trigger of 300, 250 < 300 counts as collapsed, so
                // the dark icon is used; otherwise the white icon stays over the image.
                boolean isCollapse = (mCollapsingToolBarLayout.getHeight() + verticalOffset)
                        < mCollapsingToolBarLayout.getScrimVisibleHeightTrigger();
                if (!isCollapse) {
                    ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_titlebar_back_white);
                } else {
                    ((BaseActivity) getActivity()).getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_titlebar_back_black);
                }
            }
        });

    }

    /**
     * Fills the header and footer from the intent's entity so the page has content before the
     * network detail arrives, using the same role rules as renderView, and then shows the loading
     * skeleton.
     */
    private void initData() {
        if (null != mHomeSimpleEntity) {
            //设置默认值
            setHomeName(mHomeUtil.getHomeName(mHomeSimpleEntity.getHomeName(), mHomeSimpleEntity.getOwnerName(), mHomeSimpleEntity.isOwner()));

            mDivider.setVisibility(View.VISIBLE);

            // A zero or negative count shows the "none" text; otherwise the plural resource gets
            // the count both as the quantity and as the format argument, so 3 devices picks the
            // plural form for 3.
            if (mHomeSimpleEntity.getDeviceQty() <= 0) {
                mDevice.setText(R.string.home_device_none);
            } else {
                mDevice.setText(mContext.getResources().getQuantityString(R.plurals.home_device_num,
                        mHomeSimpleEntity.getDeviceQty(),
                        mHomeSimpleEntity.getDeviceQty()));
            }

            if (mHomeSimpleEntity.getSceneQty() <= 0) {
                mScene.setText(R.string.home_scene_none);
            } else {
                mScene.setText(mContext.getResources()
                        .getQuantityString(R.plurals.home_scene_num,
                                mHomeSimpleEntity.getSceneQty(),
                                mHomeSimpleEntity.getSceneQty()));
            }

            // Placeholder until renderView supplies a real city and district.
            mHeaderLocationText.setText(R.string.home_location_setting);

            if (mHomeSimpleEntity != null) {
                //管理员
                if (mHomeSimpleEntity.isOwner()) {
                    mHeaderRoomManageLabel.setText(R.string.home_room_manage_label);
                    mHeaderRoomManagerArrow.setVisibility(View.VISIBLE);
                    mNcll.setVisibility(View.VISIBLE);
                    // From the manage screen, an owner may delete only when the passed home list
                    // shows more than one owned home. Owner flags true, false, true give
                    // ownerCount 2, so delete is shown; one owned home, or no list at all, hides
                    // the whole footer row.
                    if (mIsFromManage) {
                        if (mHomeSimpleResponse != null) {
                            List<HomeSimpleEntity> mHomeManageHomesList = mHomeSimpleResponse.getHomeList();
                            int ownerCount = 0;
                            if ((null != mHomeManageHomesList)) {
                                for (HomeSimpleEntity entity : mHomeManageHomesList) {
                                    if (entity.isOwner()) {
                                        ownerCount++;
                                    }
                                }
                            }
                            if (ownerCount > 1) {
                                mFooterDelete.setText(R.string.home_delete);
                                mFooterDelete.setVisibility(View.VISIBLE);
                            } else {
                                mFooterDeleteParent.setVisibility(View.GONE);
                            }
                        } else {
                            mFooterDeleteParent.setVisibility(View.GONE);
                        }
                    } else {
                        // Outside the manage entry point, the same footer row becomes an
                        // add-new-home entry; the click handler routes it the same way.
                        mFooterDelete.setText(R.string.home_add_new_home_title);
                        mFooterDelete.setVisibility(View.VISIBLE);
                    }

                } else {
                    //家人
                    mFooterDelete.setVisibility(View.VISIBLE);
                    // A family member sees the room count without the arrow or the card, and the
                    // network row shows the no-permission text.
                    mHeaderRoomManageLabel.setText(R.string.home_detail_room_num_label);
                    mHeaderRoomManagerArrow.setVisibility(View.GONE);
                    mNcll.setVisibility(View.GONE);
                    mFooterDelete.setText(R.string.home_leave);
                    mHeaderHomeNetworkText.setText(R.string.home_family_detail_permission_none);
                }
            }

        }
        // The skeleton stays until renderView, showError or showNoData hides it.
        mAdapter.showLoadingSkeleton();
    }

    /**
     * Builds the footer with the invite, learn-more and delete/leave rows. Invite and delete share
     * the dispatching click listener, and the footer is added to the adapter last.
     */
    private void initFooterView(LayoutInflater inflater) {
        View footer = inflater.inflate(R.layout.view_home_detail_footer, null, false);
        mInviteLay = footer.findViewById(R.id.lay_invite);
        mFooterInvite = (TextView) footer.findViewById(R.id.tv_invite);
        mFooterInvite.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
        mFooterMore = (TextView) footer.findViewById(R.id.tv_more);
        mFooterDeleteParent = footer.findViewById(R.id.tv_delete_parent);
        mFooterDelete = (TextView) footer.findViewById(R.id.tv_delete);
        mFooterInvite.setOnClickListener(mNoDoubleClickListener);
        mFooterDeleteParent.setOnClickListener(mNoDoubleClickListener);
        mNcll = (NearCardListSelectedItemLayout) footer.findViewById(R.id.ncll);
        NearCardListHelper.setItemCardBackground(mNcll, 3);

        String label = mContext.getString(R.string.home_learn_more_label);
        String more = mContext.getString(R.string.home_learn_more);

        ForegroundColorSpan what = new ForegroundColorSpan(mContext.getResources().getColor(R.color.nx_color_link));
        // The text is label followed by more, and every span below covers only the more part. A
        // 10-character label and a 4-character link give spans over [10, 14).
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(label + more);
        // Tapping the link reports the click and opens the home-sharing description page.
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            @SensorsDataInstrumented
            public void onClick(@NonNull View widget) {
                StatisTool.doClick("2048", null);
                MainJumpUtil.jumpHomeSharedDescriptionActivity(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }
        }, label.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(what, label.length(), spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Turns off the underline flag on the link range after the base draw-state update, so the
        // link is drawn in the link color set above.
        spannableStringBuilder.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        }, label.length(), spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mFooterMore.setMovementMethod(LinkMovementMethod.getInstance());
        mFooterMore.setText(spannableStringBuilder);
        mAdapter.addFooterView(footer);
    }

    /**
     * Inflates the header rows and points all of their clickable parts at mNoDoubleClickListener,
     * which dispatches by view id; the header is then added to the adapter.
     */
    private void initHeaderView(LayoutInflater inflater) {
        View header = inflater.inflate(R.layout.view_home_detail_header, null);

        mLayoutRoomTitle =  header.findViewById(R.id.ll_home_title);
        mLayoutRoomTitle.setOnClickListener(mNoDoubleClickListener);
        mLayoutHomeLocation = header.findViewById(R.id.ll_home_location);
        mLayoutHomeLocation.setOnClickListener(mNoDoubleClickListener);
        mLayoutHomeNetwork = header.findViewById(R.id.ll_home_network);
        mLayoutHomeNetwork.setOnClickListener(mNoDoubleClickListener);
        mLayoutRoomManage = header.findViewById(R.id.ll_home_room_manage);
        mLayoutRoomManage.setOnClickListener(mNoDoubleClickListener);

        mHeaderHomeTitle = (TextView) header.findViewById(R.id.tv_title);
        mHeaderLocationText = (TextView) header.findViewById(R.id.tv_location);
        mHeaderRoomManagerArrow = (ImageView) header.findViewById(R.id.arrow_room_manage);
        mHeaderRoomManageText = (TextView) header.findViewById(R.id.tv_room_manage);
        mHeaderRoomManageLabel = (TextView) header.findViewById(R.id.tv_room_manage_label);
        mHeaderFamilyAllIcon = (ImageView) header.findViewById(R.id.arrow_family_title);
        mHeaderFamilyAllText = (TextView) header.findViewById(R.id.tv_family_title_all);
        mHeaderFamilyAllText.setOnClickListener(mNoDoubleClickListener);
        mHeaderHomeNetworkText = (TextView) header.findViewById(R.id.tv_network);
        mHeaderHomeNetworkTips = header.findViewById(R.id.iv_network_tips);
        mHeaderHomeNetworkTips.setOnClickListener(mNoDoubleClickListener);

        mAdapter.addHeaderView(header);
    }

    /**
     * Reads the entry-point flag, the home entity and the optional home list from the activity
     * intent and builds the detail request. It must run after onCreateView because it changes
     * header views. For a non-owner it disables the editable rows and greys their text.
     */
    private void initIntent() {
        Intent intent = getActivity().getIntent();
        mIsFromManage = intent.getBooleanExtra(HomeDetailActivity.KEY_EXTRA_FROM_MANAGE, true);
        mHomeSimpleEntity = (HomeSimpleEntity) getActivity().getIntent().getSerializableExtra(HomeDetailActivity.KEY_EXTRA_ENTITY);
        mHomeSimpleResponse = (HomeSimpleResponse) getActivity().getIntent().getSerializableExtra(HomeDetailActivity.KEY_EXTRA_RESPONSE);
        mRequest = new HomeDetailRequest();
        // Dereferences the entity at once, so a missing entity extra fails here, before any
        // presenter is created.
        mRequest.setHomeId(mHomeSimpleEntity.getHomeId());

        mRequest.setOwnerSsoid(mHomeSimpleEntity.getOwnerSsoid());
        if (!mHomeSimpleEntity.isOwner()) {
            mLayoutRoomTitle.setEnabled(false);
            mLayoutHomeLocation.setEnabled(false);
            mLayoutHomeNetwork.setEnabled(false);
            mLayoutRoomManage.setEnabled(false);
        }
        if (mHomeSimpleResponse != null) {
            mHomeUtil.setHomeSimpleEntityTempListData(mHomeSimpleResponse.getHomeList());
        }

        if (!mHomeSimpleEntity.isOwner()) {
            mHeaderLocationText.setTextColor(mContext.getResources().getColor(R.color.color_55_black));
            mHeaderHomeNetworkText.setTextColor(mContext.getResources().getColor(R.color.color_55_black));
            mHeaderHomeTitle.setTextColor(mContext.getResources().getColor(R.color.color_55_black));
            mHeaderRoomManageText.setTextColor(mContext.getResources().getColor(R.color.color_55_black));
        }

    }

    /**
     * Asks the server whether another invite is allowed; the flag is cleared in both callback
     * branches.
     */
    private void inviteLimitCheck() {
        if (mIsLoadingInviteLimitCheck) {
            return;
        }
        mIsLoadingInviteLimitCheck = true;
        if (mInviteLimitCheckPresenter == null) {
            mInviteLimitCheckPresenter = new RequestHttpRx(this);
        }
        mInviteLimitCheckPresenter.requestData(UrlToNetBeanHelper.Group.getNetBeanFamilyInviteCheckLimit(), mInviteLimitCheckMainDefaultCallback);
    }

    /**
     * Posts the leave request with the home id and owner ssoid and shows the spinner; the callback
     * dismisses it and clears the flag.
     */
    private void leaveHome() {
        if (mIsLoadingLeaveHome) {
            return;
        }
        mIsLoadingLeaveHome = true;
        getLoadingDialog().show();

        if (mLeaveHomePresenter == null) {
            mLeaveHomePresenter = new RequestHttpRx(this);
        }
        HomeLeaveRequest request = new HomeLeaveRequest();
        request.setHomeId(mHomeSimpleEntity.getHomeId());
        request.setOwnerSsoid(mHomeSimpleEntity.getOwnerSsoid());
        mLeaveHomePresenter.requestData(UrlToNetBeanHelper.Group.postNetBeanHomeLeave(request), mLeaveHomeMainDefaultCallback);
    }

    /**
     * An empty ssid shows the setup placeholder to an owner and the no-permission text to a
     * member. A non-empty ssid is shown and also stored into mHomeDetail, which must already be
     * loaded; both callers run after a render.
     */
    private void modifyHomeNetworkText(String ssid) {
        if (StringUtil.isNullOrEmpty(ssid)) {
            if (mHomeSimpleEntity != null) {
                if (mHomeSimpleEntity.isOwner()) {
                    mHeaderHomeNetworkText.setText(R.string.home_location_setting);
                } else {
                    mHeaderHomeNetworkText.setText(R.string.home_family_detail_permission_none);
                }
            }
        } else {
            mHeaderHomeNetworkText.setText(ssid);
            mHomeDetail.setWifiSsid(ssid);
        }
    }

    /**
     * Posts the remove request with only the home id, guarded by its own flag; the spinner is
     * dismissed in the callback.
     */
    private void removeHome() {
        if (mIsLoadingRemoveHome) {
            return;
        }
        mIsLoadingRemoveHome = true;
        getLoadingDialog().show();

        if (mRemoveHomePresenter == null) {
            mRemoveHomePresenter = new RequestHttpRx(this);
        }
        HomeRemoveRequest request = new HomeRemoveRequest();
        request.setHomeId(mHomeSimpleEntity.getHomeId());
        mRemoveHomePresenter.requestData(UrlToNetBeanHelper.Group.postNetBeanHomeRemove(request),
                mRemoveHomeMainDefaultCallback);
    }

    /**
     * Keeps the header row, the collapsed toolbar title and the large content title in step.
     */
    private void setHomeName(String homeName) {
        mHeaderHomeTitle.setText(homeName);
        mToolBarTitle.setText(homeName);
        mContentTitle.setText(homeName);
    }

    /**
     * Shows "city,district", dropping the city when it is empty or equal to the district. ("A",
     * "B") gives "A,B", ("A", "A") gives "A", and two empty values give an empty string.
     */
    private void setLocationDataView(String cityName, String district) {
        StringBuilder location = new StringBuilder();
        if (!TextUtils.isEmpty(cityName) && !cityName.equals(district)) {
            location.append(cityName);
            location.append(",");
        }
        if (!TextUtils.isEmpty(district)) {
            location.append(district);
        }
        mHeaderLocationText.setText(location.toString());
    }

    /**
     * The positive button opens the system location settings with GPS_SETTING; mKeyListener closes
     * the dialog on back.
     */
    private void showGPSDialog() {
        new NearAlertDialog.Builder(mContext)
                .setTitle(R.string.please_open_gps)
                .setMessage(R.string.please_open_gps_detail)
                .setOnKeyListener(mKeyListener)
                .setPositiveButton(R.string.open_action, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Intent mIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mContext.startActivityForResult(mIntent, GPS_SETTING);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                    }
                }).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
            }
        }).create().show();
    }

    /**
     * Opens the address picker pre-filled with the cached province, city and district; before the
     * first render mHomeDetail is null and nothing opens.
     */
    private void showHomeLocationDialog() {
        StatisTool.doClick("2044", null);

        if (mAddressController != null) {
            if (mHomeDetail != null) {
                String province = mHomeDetail.getProvince();
                String cityName = mHomeDetail.getCityName();
                String district = mHomeDetail.getDistrict();
                mAddressController.createBottomDialogWithImgSingleButton(mContext, province, cityName, district);
            }
        }
    }

    /**
     * Any open name dialog is closed first so only one exists. Auto-dismiss is off, so the dialog
     * stays open until onHomeModifySuccess or onHomeErrorCode closes it; input is limited to 50
     * characters and starts from the current title.
     */
    private void showHomeNameDialog() {
        if (mBottomEditDialogBuilder != null && mBottomEditDialogBuilder.isShowing()) {
            mBottomEditDialogBuilder.dismiss();
        }
        mBottomEditDialogBuilder = new BottomEditDialogBuilder(getContext())
                .setTitle(getString(R.string.home_detail_modify_home_title))
                .setHint(mContext.getString(R.string.panel_please_input))
                .setMaxLength(50)
                .setAutoDismissDialog(false)
                .isUseErrorView(true)
                .setInitString(mHeaderHomeTitle.getText().toString())
                .setOnPositiveMenuItemClickListenerOS12(new BottomEditDialogBuilder.onMenuItemClickListenerOS12() {
                    @Override
                    public boolean onMenuItemClick(AppCompatDialog dialog, NearEditText editText) {
                        // checkStrPara returns an error text, and an empty result means valid.
                        // Invalid input, or a page without detail data, sends nothing and leaves
                        // the dialog open, since the listener returns true either way.
                        String input = editText.getText().toString().trim();
                        String error = StringUtil.checkStrPara(mContext, input);
                        if (TextUtils.isEmpty(error) && mHomeSimpleEntity != null && mHomeDetail != null) {
                            // The request carries every current detail field with only the name
                            // replaced, so address, coordinates and Wi-Fi are sent again
                            // unchanged.
                            HomeModifyRequest request = new HomeModifyRequest();
                            request.setHomeId(mHomeSimpleEntity.getHomeId());
                            request.setHomeName(input);
                            request.setAddressCode(mHomeDetail.getAddressCode());
                            request.setProvince(mHomeDetail.getProvince());
                            request.setCityName(mHomeDetail.getCityName());
                            request.setDistrict(mHomeDetail.getDistrict());
                            request.setLatitude(mHomeDetail.getLatitude());
                            request.setLongitude(mHomeDetail.getLongitude());
                            request.setWifiSsid(mHomeDetail.getWifiSsid());

                            // Snapshot of the values before the edit; the presenter hands it back
                            // through onHomeModifyFail so the views can be restored.
                            HomeModifyRequest recoverRequeset = new HomeModifyRequest();
                            recoverRequeset.setWifiSsid(mHomeDetail.getWifiSsid());
                            recoverRequeset.setHomeName(mHomeSimpleEntity.getHomeName());
                            recoverRequeset.setProvince(mHomeDetail.getProvince());
                            recoverRequeset.setCityName(mHomeDetail.getCityName());
                            recoverRequeset.setDistrict(mHomeDetail.getDistrict());

                            mHomeModifyPresenter.requestData(request, recoverRequeset);

                        }
                        return true;
                    }
                })
                .setOnNegativeMenuItemClickListenerOS12(new BottomEditDialogBuilder.onMenuItemClickListenerOS12() {
                    @Override
                    public boolean onMenuItemClick(AppCompatDialog dialog, NearEditText editText) {
                        dialog.dismiss();
                        return true;
                    }
                });
        mBottomEditDialogBuilder.show();
    }

    /**
     * Explains that location access is blocked. The positive button opens the app's permission
     * settings, and the negative button has no listener.
     */
    private void showLocPerWindow() {
        Dialog dialog = DialogUtil.createYesOrNoMessageDialog(getActivity(), R.string.privacy_policy_location_permission_forbade_title,
                R.string.privacy_policy_location_permission_forbade_content,
                R.string.main_setting, R.string.cancel_x, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MainJumpUtil.jumpToPermissionSetting(mContext);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, null);
        dialog.show();
        // Window animations are changed after show(); requireNonNull throws if the dialog has no
        // window.
        Objects.requireNonNull(dialog.getWindow()).setWindowAnimations(R.style.NoAnimationDialog);
    }

    /**
     * Forwards configuration changes to the open name dialog so it can re-lay itself out for the
     * new window.
     */
    @Override
    protected void adaptFragmentScreen() {
        super.adaptFragmentScreen();
        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder.onConfigurationChanged(mContext.getWindow());
        }
    }

    /**
     * Confirms deleting. The positive button starts the pending-device lookup for this home, which
     * continues in onGetPendingDeviceSuccess and ends in removeHome.
     */
    public Dialog createDeleteDialog() {
        @SuppressLint("RestrictedApi") AlertDialog.Builder builder = new NearAlertDialog.Builder(mContext)
                .setPositiveButton(R.string.delete, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        if (null != mHomeSimpleEntity) {
                            dialog.dismiss();
                            mPendingDevicePresenter.requestData(mHomeSimpleEntity.getHomeId());
                        }
                    }
                }).setNegativeButton(R.string.cancel_x, new NoDoubleClickDialogListener() {
                    @Override
                    protected void noDoubleClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setTitle(R.string.home_delete_home_confirm_dialog_title);
        builder.setMessage(R.string.home_delete_confirm_dialog_content);
        return builder.create();
    }

    /**
     * Confirms leaving. The same pending-device lookup runs, and for a non-owner the flow ends in
     * leaveHome.
     */
    public Dialog createLeaveDialog() {

        @SuppressLint("RestrictedApi") AlertDialog.Builder builder =
                new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                        .setPositiveButton(R.string.leave, new NoDoubleClickDialogListener() {
                            @Override
                            protected void noDoubleClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (null != mHomeSimpleEntity) {
                                    mPendingDevicePresenter.requestData(mHomeSimpleEntity.getHomeId());
                                }
                            }
                        }).setNegativeButton(R.string.cancel_x, new NoDoubleClickDialogListener() {
                            @Override
                            protected void noDoubleClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        builder.setTitle(R.string.home_leave_confirm_dialog_title);
        builder.setMessage(R.string.home_leave_confirm_dialog_content);

        return builder.create();
    }

    /**
     * Single-button notice shown instead of inviting when the member list already has 50 or more
     * entries.
     */
    public Dialog createMemBeyondDialog() {
        @SuppressLint("RestrictedApi") AlertDialog.Builder builder =
                new NearAlertDialog.Builder(mContext, R.style.NXTheme_ColorSupport_Dialog_Alert)
                        .setPositiveButton(R.string.home_dialog_only_navigation_tips,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                });
        builder.setTitle(R.string.home_family_beyond_num);
        return builder.create();
    }

    @Override
    public String getPageId() {
        return "1050";
    }

    /**
     * After a successful leave, reports the click, opens the main activity and finishes this one.
     */
    public void handleLeaveHome() {
        StatisTool.doClick("2055", null);
        MainJumpUtil.jumpMainActivity(mContext, true);
        mContext.finish();
    }

    /**
     * If the removed home is the current one, clears the stored current id and saves its name,
     * owner flag and owner ssoid before returning to the main activity.
     */
    public void handleRemoveHome() {
        if (mHomeSimpleEntity.getHomeId().equals(PrefUtil.getHomeCurrentId())) {
            PrefUtil.setHomeCurrentId(mContext, null);
            PrefUtil.setLastHomeName(mContext, mHomeSimpleEntity.getHomeName());
            PrefUtil.setIsCurrentHomeOwner(mHomeSimpleEntity.isOwner());
            PrefUtil.setHomeOwnerSsoid(mContext, mHomeSimpleEntity.getOwnerSsoid());
        }
        StatisTool.doClick("2051", null);
        MainJumpUtil.jumpMainActivity(mContext, true);
        mContext.finish();
    }

    /**
     * Paired with showLoading, which hides the list, so the list reappears once loading ends.
     */
    @Override
    public void hideLoading() {
        super.hideLoading();

        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Request code 100 matches the room-manage launch in the click listener. A missing extra gives
     * 0, which still updates the text, and a negative count is ignored. A null intent throws
     * inside the try, and the stack trace is printed with the text left as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            try {
                int number = data.getIntExtra(RoomManageActivity.KEY_RESULT_ROOM_NUM, 0);
                if (number >= 0) {
                    mHeaderRoomManageText.setText(mContext.getResources()
                            .getQuantityString(R.plurals.home_detail_room_num, number, number));
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the current name and id with result code 1041; because onHomeModifySuccess updates
     * the entity's name, the caller sees a rename made here.
     */
    @Override
    public boolean onBackPressed() {
        LogUtil.d(TAG, "onBackPressed");
        Intent intent = new Intent();
        intent.putExtra("key.result.home.name", mHomeSimpleEntity.getHomeName());
        intent.putExtra("key.result.home.id", mHomeSimpleEntity.getHomeId());
        mContext.setResult(1041, intent);
        return super.onBackPressed();
    }

    /**
     * Binds the views, sizes the empty view and creates the adapter and HomeUtil before the header
     * and footer are built, because those steps add views to the adapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_home_detail, null);
        mColorAppBarLayout = (AppBarLayout) mRoot.findViewById(R.id.abl_tab_layout);
        mCollapsingToolBarLayout = (CollapsingToolbarLayout) mRoot.findViewById(R.id.collapsing_toolbar);
        mToolbar = mRoot.findViewById(R.id.toolbar);
        mContainerView = mRoot.findViewById(R.id.view_container);
        mImageHeader = (ImageView) mRoot.findViewById(R.id.imageView_header);
        mToolBarTitle = (TextView) mRoot.findViewById(R.id.toolbar_title);
        mContentTitle = (TextView) mRoot.findViewById(R.id.content_title);
        mDevice = (TextView) mRoot.findViewById(R.id.device);
        mScene = (TextView) mRoot.findViewById(R.id.scene);
        mDivider = (TextView) mRoot.findViewById(R.id.divider);
        mRecyclerView = (RecyclerView) mRoot.findViewById(R.id.list);
        mLoadAndEmptyView = (LoadAndEmptyView) mRoot.findViewById(R.id.load_and_empty_view);
        ViewGroup.LayoutParams layoutParams = mLoadAndEmptyView.getLayoutParams();
        //当前屏幕高度-头部图片高度 = 数据为空的高度
        layoutParams.height = UIUtil.getScreenHeight(getActivity()) - UIUtil.dip2px(mContext, 240);
        mLoadAndEmptyView.setLayoutParams(layoutParams);

        InnerColorLinearLayoutManager layoutManager = new InnerColorLinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(layoutManager);
        mAdapter = new HomeDetailRecycleAdapter(mContext);
        mRecyclerView.setAdapter(mAdapter);
        mHomeUtil = new HomeUtil(mContext);
        initCollapsingToolBar();
        initHeaderView(inflater);
        initFooterView(inflater);
        ViewCompat.setNestedScrollingEnabled(mRecyclerView, true);
        initActionBar();
        // Makes the list visible from the start; the loading state is shown by the adapter's
        // skeleton instead.
        hideLoading();
        return mRoot;
    }

    /**
     * Releases every presenter and the address controller. The network presenter is also set to
     * null, which the click handler checks before recreating it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAddressController != null) {
            mAddressController.onDestroy();
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mPendingDevicePresenter != null) {
            mPendingDevicePresenter.onDestroy();
        }

        if (mHomeModifyPresenter != null) {
            mHomeModifyPresenter.onDestroy();
        }

        if (mDeviceBatchUnbindPresenter != null) {
            mDeviceBatchUnbindPresenter.onDestroy();
        }

        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder = null;
        }

        if (mHomeNetworkPresenter != null) {
            mHomeNetworkPresenter.onDestroy();
            mHomeNetworkPresenter = null;
        }
    }

    /**
     * Drops the dialog reference so that later callbacks do not touch a dialog from a destroyed
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder = null;
        }
    }

    /**
     * Called after the remaining devices are unbound; an owner then removes the home and a member
     * leaves it.
     */
    @Override
    public void onDeviceBatchUnbindChange(List<String> deviceIds) {
        if (null != mHomeSimpleEntity) {
            if (mHomeSimpleEntity.isOwner()) {
                removeHome();
            } else {
                leaveHome();
            }
        }
    }

    @Override
    public void onDeviceBatchUnbindFail(List<String> deviceIds) {

    }

    @Override
    public void onGetPendingDeviceFail() {

    }

    /**
     * Only when both id lists are non-empty are the devices batch-unbound first, with the shared
     * spinner, continuing in onDeviceBatchUnbindChange. Otherwise, for example when
     * getAllDeviceIds is empty, the remove or leave request is sent at once.
     */
    @Override
    public void onGetPendingDeviceSuccess(RemainListResponse response) {
        if (response != null && !ListUtils.isNullOrEmpty(response.getAllDeviceIds()) && !ListUtils.isNullOrEmpty(response.getAllIds())) {
            if (null != mHomeSimpleEntity) {
                mDeviceBatchUnbindPresenter.requestData(mHomeSimpleEntity.getHomeId(), response.getAllDeviceIds(), getLoadingDialog());
            }

        } else {
            if (null != mHomeSimpleEntity) {
                if (mHomeSimpleEntity.isOwner()) {
                    removeHome();
                } else {
                    leaveHome();
                }
            }
        }
    }

    /**
     * Codes 4010 and 4016 keep the name dialog open with an inline error from the matching string.
     * Any other code closes and drops it. Every code is then passed to HttpRequestUtil.
     */
    @Override
    public void onHomeErrorCode(int homeErrorCode) {
        if (homeErrorCode == 4010) {
            if (mBottomEditDialogBuilder != null) {
                mBottomEditDialogBuilder.setErrorView(mContext.getResources().getString(R.string.fail_code_repeate), true);
            }
        } else if (homeErrorCode == 4016) {
            if (mBottomEditDialogBuilder != null) {
                mBottomEditDialogBuilder.setErrorView(mContext.getResources().getString(R.string.edit_content_policy_word), true);
            }
        } else {
            if (mBottomEditDialogBuilder != null) {
                mBottomEditDialogBuilder.dismiss();
                mBottomEditDialogBuilder = null;
            }
        }

        HttpRequestUtil.handleHomeErrorCode(homeErrorCode);
    }

    /**
     * Updates the cached detail so that later name or Wi-Fi edits send the new address.
     * Integer.parseInt throws on an address code that is not numeric.
     */
    @Override
    public void onHomeLocationSuccess(String addressCode, String province, String cityName, String district) {
        if (mHomeDetail != null) {
            mHomeDetail.setProvince(province);
            mHomeDetail.setCityName(cityName);
            mHomeDetail.setDistrict(district);
            mHomeDetail.setAddressCode(Integer.parseInt(addressCode));
        }

        StatisTool.doClick("2045", null);
    }

    /**
     * The name is restored from the entity, which changes only on success, and location and Wi-Fi
     * come from the pre-edit snapshot.
     */
    @Override
    public void onHomeModifyFail(HomeModifyRequest recoverRequeset) {
        setHomeName(mHomeSimpleEntity.getHomeName());
        setLocationDataView(recoverRequeset.getCityName(), recoverRequeset.getDistrict());
        modifyHomeNetworkText(recoverRequeset.getWifiSsid());
    }

    /**
     * Closes the name dialog, then reads the values from the presenter's last request. Updating
     * the entity's name keeps later snapshots and the back result current.
     */
    @Override
    public void onHomeModifySuccess() {
        if (mBottomEditDialogBuilder != null) {
            mBottomEditDialogBuilder.dismiss();
            mBottomEditDialogBuilder = null;
        }

        if (mHomeModifyPresenter.getModifyRequest() != null) {
            StatisTool.doClick("2043", null);
            mHomeSimpleEntity.setHomeName(mHomeModifyPresenter.getModifyRequest().getHomeName());
            setHomeName(mHomeModifyPresenter.getModifyRequest().getHomeName());
            modifyHomeNetworkText(mHomeModifyPresenter.getModifyRequest().getWifiSsid());
        }
    }

    /**
     * Only refreshes the visible text; the cached detail is updated in onHomeLocationSuccess.
     */
    @Override
    public void onHomeRequestLocation(String addressCode, String province, String cityName, String district) {
        setLocationDataView(cityName, district);
    }

    /**
     * After a Wi-Fi is chosen, sends the full home record with only the ssid replaced; the
     * snapshot keeps the old ssid so onHomeModifyFail can restore the row.
     */
    @Override
    public void onModifyHomeNetworkSuccess(String wifiSsid) {
        if (mHomeSimpleEntity != null && mHomeDetail != null) {
            HomeModifyRequest request = new HomeModifyRequest();
            request.setHomeId(mHomeSimpleEntity.getHomeId());
            request.setHomeName(mHomeSimpleEntity.getHomeName());
            request.setAddressCode(mHomeDetail.getAddressCode());
            request.setProvince(mHomeDetail.getProvince());
            request.setCityName(mHomeDetail.getCityName());
            request.setDistrict(mHomeDetail.getDistrict());
            request.setLatitude(mHomeDetail.getLatitude());
            request.setLongitude(mHomeDetail.getLongitude());
            request.setWifiSsid(wifiSsid);

            HomeModifyRequest recoverRequeset = new HomeModifyRequest();
            recoverRequeset.setHomeName(mHomeSimpleEntity.getHomeName());
            recoverRequeset.setProvince(mHomeDetail.getProvince());
            recoverRequeset.setCityName(mHomeDetail.getCityName());
            recoverRequeset.setDistrict(mHomeDetail.getDistrict());
            recoverRequeset.setWifiSsid(mHomeDetail.getWifiSsid());

            mHomeModifyPresenter.requestData(request, recoverRequeset);
        }
    }

    /**
     * Loads only until the first render succeeds. needFresh is cleared so onResume does not send a
     * second request for the same data.
     */
    @Override
    protected void onNetConnected() {
        if (!mHasRender) {
            LogUtil.v(TAG, "onNetConnected-requestData");
            mPresenter.requestData(true, mRequest);
            mAdapter.setNeedFresh(false);
        }

    }

    /**
     * For location, only a denial with no rationale to show (the user chose not to be asked again)
     * is counted and leads to the settings dialog. A plain denial or a grant does nothing more
     * here, so the user taps the network row again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSIONS_LOCATION: {
                if (!RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.LOCATON_PERMISSIONS)
                        && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //选择了不再提醒
                    mLocPerDenyCnt++;
                    showLocPerWindow();
                }
            }
            break;

            // Request code 66 is checked against the phone-state permissions. A grant opens the
            // location picker; a denial with no rationale shows a dialog leading to the app's
            // permission settings.
            case 66: {
                if (RuntimePermissionUtil.checkPermissionResult(permissions, grantResults, RuntimePermissionUtil.PHONE_STATE_PERMISSIONS)) {
                    showHomeLocationDialog();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_PHONE_STATE)) {
                        Dialog window = DialogUtil.createYesOrNoMessageDialog(getActivity(), R.string.phone_permission_title,
                                R.string.phone_permission_for_location,
                                R.string.main_setting, R.string.cancel_x,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        MainJumpUtil.jumpToPermissionSetting(mContext);
                                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                    }
                                }, null);
                        window.show();
                        Objects.requireNonNull(window.getWindow()).setWindowAnimations(R.style.NoAnimationDialog);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * Reloads on return only when a screen opened from here set needFresh (invite, all members)
     * and no load is already running; hideLoading keeps the list visible during the refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null && !mPresenter.isLoading()) {
            if (mAdapter.getNeedFresh()) {
                hideLoading();
                mPresenter.requestData(true, mRequest);
                mAdapter.setNeedFresh(false);
            }
        }
    }

    /**
     * initIntent runs first because the presenters, the adapter and the network presenter all need
     * the home entity. The network presenter also gets the header's network text view. initData
     * runs last to fill the header from the intent.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntent();
        mAdapter.setHome(mHomeSimpleEntity);
        mPresenter = new HomeDetailPresenter();
        mPresenter.init(this, this);

        mPendingDevicePresenter = new HomeDetailPendingDeviceDialogPresenter(this, getLoadingDialog(), this);

        mHomeModifyPresenter = new HomeModifyPresenter(this, this);
        mDeviceBatchUnbindPresenter = new DeviceBatchUnbindPresenter(mContext, this, this);

        mAddressController = new HomeAddressSelectDialogController();
        mAddressController.init(mContext, this);

        mHomeNetworkPresenter = new HomeNetworkPresenter(mContext, mHomeSimpleEntity, mHeaderHomeNetworkText, this::onModifyHomeNetworkSuccess);

        mLoadAndEmptyView.setDynamicList(LoadAndEmptyView.LOADVIEW_SHOWTYPE.ONLY_SNACKBAR, Constants.SHOW_TIME_SNACKBAR);
        initData();
    }

    /**
     * Hides the skeleton so the error view is not covered by placeholder rows; showNoData does the
     * same.
     */
    @Override
    public void showError(String errorMsg) {
        super.showError(errorMsg);
        mAdapter.hideLoadingSkeletonRefresh();
    }

    @Override
    public void showLoading() {
        super.showLoading();
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * If HttpRequestUtil handles the code as a home error, the no-data view is shown instead of a
     * retry prompt.
     */
    @Override
    public void showRetry(final Integer code) {
        if (HttpRequestUtil.handleHomeErrorCode(code)) {
            showNoData(null);
        } else {
            super.showRetry(code);
        }
    }

    /**
     * Draws the page only when the entity and the response detail are both present. It sets
     * mHasRender, caches the detail, gives it to the address controller, and then repeats the
     * header and footer rules from initData with real data.
     */
    @Override
    public void renderView(HomeDetailResponse homeDetailResponse) {

        if (null != mHomeSimpleEntity && null != homeDetailResponse && homeDetailResponse.getDetail() != null) {
            mHasRender = true;
            mAdapter.hideLoadingSkeleton();

            HomeDetailEntity homeDetailEntity = homeDetailResponse.getDetail();

            mHomeDetail = homeDetailEntity;
            mAddressController.setData(mHomeSimpleEntity, mHomeDetail);
            //默认值
            setHomeName(mHomeUtil.getHomeName(mHomeSimpleEntity.getHomeName(), mHomeSimpleEntity.getOwnerName(), mHomeSimpleEntity.isOwner()));

            mDivider.setVisibility(View.VISIBLE);

            if (mHomeSimpleEntity.getDeviceQty() <= 0) {
                mDevice.setText(R.string.home_device_none);
            } else {
                mDevice.setText(mContext.getResources().getQuantityString(R.plurals.home_device_num,
                        mHomeSimpleEntity.getDeviceQty(),
                        mHomeSimpleEntity.getDeviceQty()));
            }

            if (mHomeSimpleEntity.getSceneQty() <= 0) {
                mScene.setText(R.string.home_scene_none);
            } else {
                mScene.setText(mContext.getResources()
                        .getQuantityString(R.plurals.home_scene_num,
                                mHomeSimpleEntity.getSceneQty(),
                                mHomeSimpleEntity.getSceneQty()));
            }

            // Builds the location text the same way as setLocationDataView. When it comes out
            // empty, an owner keeps the setup placeholder and a member sees the no-permission
            // text.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(homeDetailEntity.getCityName()) && !homeDetailEntity.getCityName().equals(homeDetailEntity.getDistrict())) {
                builder.append(homeDetailEntity.getCityName());
                builder.append(",");
            }
            if (!TextUtils.isEmpty(homeDetailEntity.getDistrict())) {
                builder.append(homeDetailEntity.getDistrict());
            }
            if (mHomeSimpleEntity.isOwner()) {
                if (!TextUtils.isEmpty(builder.toString())) {
                    mHeaderLocationText.setText(builder.toString());
                }
            } else {
                if (!TextUtils.isEmpty(builder.toString())) {
                    mHeaderLocationText.setText(builder.toString());
                } else {
                    mHeaderLocationText.setText(R.string.home_family_detail_permission_none);
                }
            }

            // Room count comes from the size of the room name list, which is read without a null
            // check.
            mHeaderRoomManageText.setText(mContext.getResources()
                    .getQuantityString(R.plurals.home_detail_room_num, homeDetailEntity.getRoomNameList().size(), homeDetailEntity.getRoomNameList().size()));

            List<HomeMember> allHomeMembers;
            // For a non-owner viewer, drops every member who is not the owner and whose status is
            // not 1. The list inside mHomeDetail is changed in place, so the full-family page
            // opened later gets the filtered list too.
            if (!mHomeSimpleEntity.isOwner()) {
                List<HomeMember> removeHomeMembers = new ArrayList<>();
                for (HomeMember member : homeDetailEntity.getMemberList()) {
                    if (!member.isOwner() && member.getStatus() != 1) {
                        removeHomeMembers.add(member);
                    }
                }
                homeDetailEntity.getMemberList().removeAll(removeHomeMembers);
            }
            // With more than five members only the first five are shown, through a subList view,
            // so position changes reach the same member objects. For example, seven members show
            // five plus the "all" text. For an owner the fifth item's position is then overridden
            // to 2.
            if (homeDetailEntity.getMemberList().size() > 5) {
                mHeaderFamilyAllText.setVisibility(View.VISIBLE);
                allHomeMembers = homeDetailEntity.getMemberList().subList(0, 5);
                if (mHomeSimpleEntity != null && mHomeSimpleEntity.isOwner()) {
                    ListItemPositionUtil.setItemsPositionInGroup(allHomeMembers, 0, 4);
                    allHomeMembers.get(4).setPositionInGroup(2);
                } else {
                    ListItemPositionUtil.setItemsPositionInGroup(allHomeMembers, 0, 4);
                }
                mAdapter.setData(allHomeMembers);
            } else {
                // With five or fewer, the "all" entry is hidden. A single member gets position 1
                // for an owner viewer and 4 otherwise; with more members, the last one gets 2 for
                // an owner and 3 otherwise.
                mHeaderFamilyAllIcon.setVisibility(View.GONE);
                mHeaderFamilyAllText.setVisibility(View.GONE);
                allHomeMembers = homeDetailEntity.getMemberList();
                ListItemPositionUtil.setItemsPositionInGroup(allHomeMembers, 0, allHomeMembers.size() - 1);
                if (allHomeMembers.size() == 1) {
                    if (mHomeSimpleEntity != null && mHomeSimpleEntity.isOwner()) {
                        allHomeMembers.get(0).setPositionInGroup(1);
                    } else {
                        allHomeMembers.get(0).setPositionInGroup(4);
                    }
                } else {
                    if (mHomeSimpleEntity != null && mHomeSimpleEntity.isOwner()) {
                        allHomeMembers.get(allHomeMembers.size() - 1).setPositionInGroup(2);
                    } else {
                        allHomeMembers.get(allHomeMembers.size() - 1).setPositionInGroup(3);
                    }
                }
                mAdapter.setData(allHomeMembers);
            }

            if (null != mHomeSimpleEntity) {
                //管理员
                if (mHomeSimpleEntity.isOwner()) {
                    mHeaderRoomManageLabel.setText(R.string.home_room_manage_label);
                    mHeaderRoomManagerArrow.setVisibility(View.VISIBLE);
                    mNcll.setVisibility(View.VISIBLE);
                    if (mIsFromManage) {

                        if (mHomeSimpleResponse != null) {
                            List<HomeSimpleEntity> mHomeManageHomesList = mHomeSimpleResponse.getHomeList();
                            int ownerCount = 0;
                            if ((null != mHomeManageHomesList)) {
                                for (HomeSimpleEntity entity : mHomeManageHomesList) {
                                    if (entity.isOwner()) {
                                        ownerCount++;
                                    }
                                }
                            }
                            if (ownerCount > 1) {
                                mFooterDelete.setText(R.string.home_delete);
                                mFooterDelete.setVisibility(View.VISIBLE);
                            } else {
                                mFooterDeleteParent.setVisibility(View.GONE);
                            }
                        } else {
                            mFooterDeleteParent.setVisibility(View.GONE);
                        }

                    } else {

                        mFooterDelete.setText(R.string.home_add_new_home_title);
                        mFooterDelete.setVisibility(View.VISIBLE);
                    }

                } else {
                    //家人
                    mFooterDelete.setVisibility(View.VISIBLE);
                    mHeaderRoomManageLabel.setText(R.string.home_detail_room_num_label);
                    mHeaderRoomManagerArrow.setVisibility(View.GONE);
                    mNcll.setVisibility(View.GONE);
                    mFooterDelete.setText(R.string.home_leave);
                    mHeaderHomeNetworkText.setText(R.string.home_family_detail_permission_none);
                }
            } else {
                mFooterDeleteParent.setVisibility(View.GONE);
            }
            // Runs after the role block, so a saved ssid replaces the member's no-permission text
            // as well.
            if (!TextUtils.isEmpty(homeDetailEntity.getWifiSsid())) {
                mHeaderHomeNetworkText.setText(homeDetailEntity.getWifiSsid());
            }
        }
    }

    @Override
    public void showNoData(HomeDetailResponse homeDetailResponse) {
        super.showNoData(homeDetailResponse);
        mAdapter.hideLoadingSkeletonRefresh();
    }

    /**
     * Error 9001 shows the invite-limit dialog; other errors show a toast. On success, needFresh
     * is set before the invite screen opens so the page reloads on return.
     */
    private final OnRequestResultMainDefaultCallback<EmptyResultResponse> mInviteLimitCheckMainDefaultCallback =
            new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
                @Override
                protected void onMainError(FailedException e) {
                    mIsLoadingInviteLimitCheck = false;
                    if (9001 == e.getCode()) {
                        DialogHelper.getNegativeDialog(mContext, mContext.getString(R.string.share_family_invite_beyond_limit), "", mContext.getString(R.string.got_it), true).show();
                    } else {
                        ToastUtil.getInstance().showToast(HttpRequestUtil.getPageErrorFromResponseCode(e));
                    }
                }

                @Override
                protected void onMainData(EmptyResultResponse entityResponse) {
                    mIsLoadingInviteLimitCheck = false;
                    mAdapter.setNeedFresh(true);
                    MainJumpUtil.jumpInviteFamilyActivity(mContext, mHomeSimpleEntity.getHomeId());
                }
            };

    /**
     * A null body is treated as a network error; otherwise the leave is finished and the page
     * closes. The flag and spinner are reset in both paths.
     */
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mLeaveHomeMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            mIsLoadingLeaveHome = false;
            getLoadingDialog().dismiss();
            ToastUtil.getInstance().showToast(R.string.home_leave_fail);
        }

        @Override
        protected void onMainData(EmptyResultResponse entityResponse) {
            mIsLoadingLeaveHome = false;
            getLoadingDialog().dismiss();
            if (null == entityResponse) {
                showError(mContext.getString(R.string.webview_network_error));
            } else {
                handleLeaveHome();
            }
        }
    };

    /**
     * Same shape as the leave callback, but success ends in handleRemoveHome.
     */
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mRemoveHomeMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainError(FailedException e) {
            mIsLoadingRemoveHome = false;
            getLoadingDialog().dismiss();
            ToastUtil.getInstance().showToast(R.string.home_delete_fail);
        }

        @Override
        protected void onMainData(EmptyResultResponse entityResponse) {
            mIsLoadingRemoveHome = false;
            getLoadingDialog().dismiss();
            if (null == entityResponse) {
                showError(mContext.getString(R.string.webview_network_error));
            } else {
                handleRemoveHome();
            }
        }
    };

    /**
     * Handles every header and footer click by view id. Taps before the first render are ignored
     * because the handlers rely on mHomeDetail.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener() {
        @Override
        protected void noDoubleClick(View view) {
            if (!mHasRender) {
                return;
            }
            // Owner from the manage screen gets the delete dialog, owner from elsewhere opens
            // add-home, and a member gets the leave dialog.
            if (view.getId() == R.id.tv_delete_parent) {
                if (null != mHomeSimpleEntity) {
                    if (mHomeSimpleEntity.isOwner()) {
                        if (mIsFromManage) {
                            StatisTool.doClick("2050", null);
                            Dialog mAlertDialog = createDeleteDialog();
                            mAlertDialog.show();
                        } else {
                            StatisTool.doClick("2049", null);
                            MainJumpUtil.jumpAddHomeActivity(mContext);
                        }
                    } else {
                        StatisTool.doClick("2054", null);
                        Dialog mAlertDialog = createLeaveDialog();
                        mAlertDialog.show();
                    }
                }
            } else if (view.getId() == R.id.tv_family_title_all) {
                // needFresh makes onResume reload after returning from the full member list.
                mAdapter.setNeedFresh(true);
                MainJumpUtil.jumpAllFamilyActivity(mContext, mHomeSimpleEntity, mHomeDetail);
            } else if (view.getId() == R.id.ll_home_title) {
                if (null != mHomeSimpleEntity && mHomeSimpleEntity.isOwner()) {
                    HomeDetailFragment.this.showHomeNameDialog();
                }
            } else if (view.getId() == R.id.ll_home_location) {
                if (null != mHomeSimpleEntity && mHomeSimpleEntity.isOwner()) {
                    HomeDetailFragment.this.showHomeLocationDialog();
                }
            } else if (view.getId() == R.id.ll_home_room_manage) {
                if (null != mHomeSimpleEntity && mHomeSimpleEntity.isOwner()) {
                    StatisTool.doClick("2046", null);
                    // Room management is blocked while offline; request code 100 is matched in
                    // onActivityResult.
                    if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                        ToastUtil.getInstance().showToast(mContext.getString(R.string.page_view_no_network));
                    } else {
                        MainJumpUtil.jumpRoomManageActivityForResult(mContext, mHomeSimpleEntity, mHomeSimpleResponse, 100);
                    }
                }
            } else if (view.getId() == R.id.tv_invite) {
                // At 50 or more loaded members the limit notice is shown locally; below that the
                // server check still runs and can report its own limit.
                if (mHomeDetail != null && mHomeDetail.getMemberList() != null && mHomeDetail.getMemberList().size() >= 50) {
                    StatisTool.doPassiveClick("1006", null);
                    Dialog mAlertDialog = createMemBeyondDialog();
                    mAlertDialog.show();
                } else {
                    StatisTool.doClick("2047", null);
                    inviteLimitCheck();
                }
            } else if (view.getId() == R.id.ll_home_network) {
                if (null != mHomeSimpleEntity && mHomeSimpleEntity.isOwner()) {
                    // The presenter is recreated if onDestroy cleared it, and then the permission
                    // and GPS checks run.
                    if (mHomeNetworkPresenter == null) {
                        mHomeNetworkPresenter = new HomeNetworkPresenter(mContext, mHomeSimpleEntity, mHeaderHomeNetworkText, HomeDetailFragment.this::onModifyHomeNetworkSuccess);
                    }
                    checkLocationPermission();
                }
            } else if (view.getId() == R.id.iv_network_tips) {
                // Tip popup anchored at the info icon that closes on any outside touch.
                NearPopTipView tipsView = new NearPopTipView(getActivity().getWindow());
                SpannableString content = new SpannableString(getString(R.string.me_home_network_tip));
                tipsView.setContent(content);
                tipsView.setDetailFloat(true);
                tipsView.setDismissOnTouchOutside(true);
                tipsView.show(view);
            }
        }
    };

    /**
     * Closes the dialog on back key down and returns false, leaving the event unconsumed.
     */
    private DialogInterface.OnKeyListener mKeyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                dialog.dismiss();
            }
            return false;
        }
    };
}

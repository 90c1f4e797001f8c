/*
 * Lets the user pick a target room, possibly in another home, and moves the device instances from
 * the intent into it. initIntentData builds one RoomMoveFragment per home, or only the current
 * home's for shared or gateway, sub or offline devices. onCreate then shows a lone fragment in a
 * plain frame, or all of them as ViewPager tabs. Confirm stores the selected tab's fragment in
 * mCheckedRoomFragment and moves at once within the current home, but asks first via a dialog for
 * another home. requestMove sends the request through RoomMovePresenter, whose success callback
 * returns RESULT_OK or jumps to the main screen.
 */
package com.heytap.smarthome.ui.rooms.move;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.scene.locationScene.model.EventMsg;
import com.heytap.smarthome.ui.rooms.move.listener.RoomMoveSelectListener;
import com.heytap.smarthome.ui.rooms.presenter.RoomMovePresenter;
import com.heytap.smarthome.ui.widget.SupportRtlViewPager;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class RoomMoveActivity extends BaseActivity implements RoomMoveSelectListener, RoomMovePresenter.RoomMoveListener {
    public static String KEY_ROOM_ID = "RoomMoveActivity.roomId";
    public static String KEY_ROOM_NAME = "RoomMoveActivity.roomName";
    public static String KEY_SHOW_TAB = "RoomMoveActivity.showtab";
    public static String KEY_INSTANCE_ID = "RoomMoveActivity.instanceId";
    public static int REQUESTCODE_ROOMMOVEACTIVITY;

    public static String KEY_IS_GATEWAY_SUB_OFFLINE = "RoomMoveActivity.isGatewayOrSubOrOffline";
    public static String KEY_IS_SHARED_USER_DEVICE = "RoomMoveActivity.isSharedUserDevice";
    /**
     * Entry that onCreate deletes from the saved components bundle before super.onCreate, so saved
     * fragments are not restored and the fragments built from the intent are the only ones shown.
     */
    public static String KEY_SAVE_FRAGMENTS = "android:support:fragments";
    /** The saved state's bundle of the activity's saved-state registry, which keeps the fragments under KEY_SAVE_FRAGMENTS. */
    private static final String KEY_SAVED_COMPONENTS = "androidx.lifecycle.BundlableSavedStateRegistry.key";
    public static final String TAG = "RoomMoveActivity";
    private SupportRtlViewPager mViewPager;
    private ActionBar mActionBar;
    private NearToolbar mToolBar;
    private NearAppBarLayout mAppBarLayout;
    public static String KEY_EXTRA_CURRENT_HOME_ID = "RoomMoveActivity.home.current.id";
    public static String KEY_EXTRA_ALL_HOME_ENTITY = "RoomMoveActivity.allhome.entity";
    private NearTabLayout mTabLayout;
    /**
     * Room pickers in the order the homes arrive in the intent; in tab mode index i is tab i and
     * lines up with index i of mListHome.
     */
    private List<RoomMoveFragment> mListFragment = new ArrayList<>();
    private RoomMovePagerAdapter mAdapter;
    /**
     * Fragment whose selected room gets moved; set from the selected tab when confirm is pressed,
     * with the same lookup repeated as a fallback in requestMove and createMoveDialog.
     */
    private RoomMoveFragment mCheckedRoomFragment;
    private RoomMovePresenter mRoomMovePresenter;
    private ArrayList<String> mInstanceIds;
    /**
     * Home ids in intent order, or only the current home id when no home list arrives; setTab
     * searches it for the current home's tab.
     */
    private final List<String> mListHome = new ArrayList<>();
    private String mCurrentHomeId;
    /**
     * First item of the options menu, captured in onPrepareOptionsMenu; it is null until the menu
     * is prepared, which is why every use checks it.
     */
    private MenuItem mConfirmItem;
    private TextView mTopTip;
    /**
     * Read from intent extras; either flag limits the picker to the current home and shows a tip
     * instead of tabs.
     */
    private boolean mIsGatewayOrSubOrOffline;
    private boolean mIsSharedDevice;
    private FrameLayout mNoPagerLayout;
    private boolean mShowTab;
    private String mCurrentRoomId;

    private void initActionBar(final NearToolbar toolBar, final NearAppBarLayout appBarLayout) {
        setSupportActionBar(toolBar);
        toolBar.hideDivider();
        toolBar.setIsTitleCenterStyle(false);
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeAsUpIndicator(R.drawable.nx_menu_ic_cancel);
        mActionBar.setDisplayShowTitleEnabled(true);
        // The app bar is padded by the status bar height so its content sits below the status bar.
        appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(this), 0, 0);

        // Posted so it runs after layout, when the app bar's measured height is known; both
        // content containers are padded by that height so their content starts below the app bar,
        // and clipToPadding false lets it scroll into the padded area. mViewPager and
        // mNoPagerLayout must already be bound when this runs.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                final int height = appBarLayout.getMeasuredHeight();
                mViewPager.setPadding(0, height, 0, 0);
                mViewPager.setClipToPadding(false);
                mNoPagerLayout.setPadding(0, height, 0, 0);
                mNoPagerLayout.setClipToPadding(false);

            }
        });
    }

    /**
     * Fills mListHome and mListFragment from the intent; mTopTip and mTabLayout must be bound
     * first. When the home list extra is missing or holds no homes, only the current home id is
     * recorded and no fragment is created, so onCreate finishes at once.
     */
    private void initIntentData() {
        mIsGatewayOrSubOrOffline = getIntent().getBooleanExtra(KEY_IS_GATEWAY_SUB_OFFLINE, false);
        mIsSharedDevice = getIntent().getBooleanExtra(KEY_IS_SHARED_USER_DEVICE, false);
        mInstanceIds = getIntent().getStringArrayListExtra(KEY_INSTANCE_ID);
        mCurrentHomeId = getIntent().getStringExtra(KEY_EXTRA_CURRENT_HOME_ID);  //当前家庭id
        mCurrentRoomId = getIntent().getStringExtra(KEY_ROOM_ID);

        // The shared-device tip wins when both flags are set; either flag hides the tabs.
        if (mIsSharedDevice) {
            mTopTip.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            mTopTip.setText(R.string.shared_devices_cannot_move);
        } else if (mIsGatewayOrSubOrOffline) {
            mTopTip.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            mTopTip.setText(R.string.move_room_special_device_tip);
        } else {
            mTopTip.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
        }

        HomeSimpleResponse all = (HomeSimpleResponse) getIntent().getSerializableExtra(KEY_EXTRA_ALL_HOME_ENTITY);
        if (all == null){
            LogUtil.d(TAG, "initIntentData HomeSimpleResponse = null, single home");
            mListHome.add(mCurrentHomeId);
            return;
        }
        final List<HomeSimpleEntity> allHome = all.getHomeList();
        if (!ListUtils.isNullOrEmpty(allHome)) {
            for (HomeSimpleEntity home : allHome) {
                mListHome.add(home.getHomeId());
            }
        }

        if (ListUtils.isNullOrEmpty(mListHome)) {
            mListHome.add(mCurrentHomeId);
        } else {
            if (allHome == null) {
                LogUtil.d(TAG, "initIntentData HomeSimpleResponse = null");
                return;
            }
            // The whole list is given to HomeUtil before getHomeName builds each home's display
            // name from its name, owner name and ownership.
            HomeUtil homeUtil = new HomeUtil(this);
            homeUtil.setHomeSimpleEntityTempListData(allHome);//allhome是从传递过来的数据
            // 为每个家庭创建一个房间选择页
            for (HomeSimpleEntity home : allHome) {

                RoomMoveFragment roomMoveFragment = new RoomMoveFragment();
                String mHomeName = homeUtil.getHomeName(home.getHomeName(), home.getOwnerName(), home.isOwner());
                roomMoveFragment.setHomeName(mHomeName);
                Bundle args = new Bundle();
                // Marks whether this page is the home the devices are in now; that decides later
                // whether confirming needs a dialog and whether the same-room check applies.
                if (home.getHomeId().equals(mCurrentHomeId)) {
                    args.putBoolean(RoomMoveFragment.KEY_IS_CURRENT, true);
                } else {
                    args.putBoolean(RoomMoveFragment.KEY_IS_CURRENT, false);
                }

                // The current room id is passed to each page only when the intent supplied one.
                if (mCurrentRoomId != null) {
                    args.putString(RoomMoveFragment.KEY_CURRENT_ROOMID, mCurrentRoomId);
                }
                args.putSerializable(RoomMoveFragment.KEY_HOME_ENTITY, home);//传递每一个entity
                roomMoveFragment.setArguments(args);
                // Restricted devices only get the current home's page, so no other home can be
                // chosen for them.
                if (mIsGatewayOrSubOrOffline || mIsSharedDevice) {
                    if (home.getHomeId().equals(mCurrentHomeId)){
                        mListFragment.add(roomMoveFragment);
                    }
                } else {
                    mListFragment.add(roomMoveFragment);

                }
            }
        }
    }

    private boolean isCurrentRoom(String roomId) {
        // Compares with the room id from the intent; without one, only the fixed room id constant
        // below counts as the current room.
        if (mCurrentRoomId != null) {
            return mCurrentRoomId.equals(roomId);
        } else {
            return "oppo_iot_unmanage_room".equals(roomId);
        }
    }

    //发起移动设备请求
    private void requestMove() {
        // If confirm has not set mCheckedRoomFragment, falls back to the selected tab's fragment,
        // or index 0 when there is only one page.
        if (mCheckedRoomFragment == null) {
            int position = 0;
            if (mListFragment.size() > 1) {
                position = mTabLayout.getSelectedTabPosition();
            }
            mCheckedRoomFragment = mListFragment.get(position);
        }
        RoomInfo selectRoom = mCheckedRoomFragment.getSelectRoom();
        // Moving to the room the devices already occupy in the current home is refused with a
        // toast and no request is sent.
        if (mCheckedRoomFragment.getIsCurrentHome() && isCurrentRoom(selectRoom.getId())) {
            ToastUtil.getInstance().showToast(R.string.home_move_device_already_in);
            return;
        }
        // Sends the target home, its owner ssoid, the room id and name, and the instance ids from
        // the intent; the presenter answers through onRoomMoveSuccess or onRoomMoveFail.
        mRoomMovePresenter.requestData(mCheckedRoomFragment.getHomeId(), mCheckedRoomFragment.getOwnerSsoid(),
                selectRoom.getId(), selectRoom.getName(), mInstanceIds, null);
    }

    private void setTab() {
        // Only used in tab mode. Takes the last index whose id equals the current home; index 0
        // needs no change because the pager starts there. Example: homes [A, B, C] with C current
        // give position 2, so tab 2 and page 2 are selected.
        if (mListHome.size() > 1) {
            int position = 0;
            for (int i = 0; i < mListHome.size(); i++) {
                if (mListHome.get(i).equals(mCurrentHomeId)) {
                    position = i;
                }
            }
            if (position > 0) {
                final NearTabLayout.Tab tabItem = mTabLayout.getTabAt(position);
                mTabLayout.selectTab(tabItem);
                mViewPager.setCurrentItem(position);
            }
        }
    }

    /**
     * Builds a confirmation dialog whose title names the target home and room; the positive button
     * dismisses it and then calls requestMove, while the negative button only dismisses.
     */
    public Dialog createMoveDialog() {
        AlertDialog.Builder builder = new NearAlertDialog.Builder(this,
                R.style.NXTheme_ColorSupport_Dialog_Alert)
                .setPositiveButton(R.string.move_device, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                requestMove();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });

        // Same fallback as in requestMove, so the title can be built even when
        // mCheckedRoomFragment is still unset.
        if (mCheckedRoomFragment == null) {
            int position = 0;
            if (mListFragment.size() > 1) {
                position = mTabLayout.getSelectedTabPosition();
            }
            mCheckedRoomFragment = mListFragment.get(position);
        }
        RoomInfo selectRoom = mCheckedRoomFragment.getSelectRoom();
        builder.setTitle(getString(R.string.home_move_dialog_confirm,
                mCheckedRoomFragment.getHomeName(), selectRoom.getName()));
        return builder.create();
    }

    @Override
    public void doSelectGroup() {
        // Both selection callbacks do the same thing: enable the confirm item once the menu is
        // ready.
        if (mConfirmItem != null) {
            mConfirmItem.setEnabled(true);
        }
    }

    @Override
    public void doSelectNoGroup() {
        if (mConfirmItem != null) {
            mConfirmItem.setEnabled(true);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The zoom-fade transition is applied on every finish, including the early exit from
        // onCreate.
        overridePendingTransition(R.anim.nx_zoom_fade_enter, R.anim.nx_zoom_fade_exit);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must run before super.onCreate, which restores fragment state from this bundle.
        if (savedInstanceState != null && savedInstanceState.getBundle(KEY_SAVED_COMPONENTS) != null) {
            savedInstanceState.getBundle(KEY_SAVED_COMPONENTS).remove(KEY_SAVE_FRAGMENTS);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_move);
        mAppBarLayout = (NearAppBarLayout) findViewById(R.id.abl_tab_layout);
        mTabLayout = (NearTabLayout) findViewById(R.id.food_tab_layout);
        mToolBar = (NearToolbar) findViewById(R.id.toolbar);
        mViewPager = (SupportRtlViewPager) findViewById(R.id.view_pager);
        mNoPagerLayout = (FrameLayout) findViewById(R.id.frameLayout);
        mTopTip = (TextView) findViewById(R.id.move_room_tip);
        initActionBar(mToolBar, mAppBarLayout);
        setTitle(R.string.move_device_to);

        initIntentData();
        // No page was built, for example when the intent has no home list, so there is nothing to
        // pick from.
        if (mListFragment.size() <= 0) {
            finish();
            return;
        }

        // A single page, or restricted devices, use the plain frame without tabs; only two or more
        // unrestricted pages get the tabbed pager.
        if (mListFragment.size() <= 1 || mIsGatewayOrSubOrOffline || mIsSharedDevice) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Index 0 is the only page in this branch, whether one home was given or the
            // restriction kept only the current home.
            transaction.add(R.id.frameLayout, mListFragment.get(0));
            transaction.commit();

            mNoPagerLayout.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.GONE);
            mViewPager.setVisibility(View.GONE);
        } else {
            mNoPagerLayout.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.VISIBLE);
            mViewPager.setVisibility(View.VISIBLE);

            mTabLayout.setTabMode(0);
            mAdapter = new RoomMovePagerAdapter(this.getSupportFragmentManager());
            mAdapter.setDatas(mListFragment);
            mViewPager.setAdapter(mAdapter);

            mTabLayout.setupWithViewPager(mViewPager);
            // Switching tabs enables confirm only when the newly shown page already has a selected
            // room, and disables it otherwise.
            mTabLayout.addOnTabSelectedListener(new NearTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabReselected(NearTabLayout.Tab tab) {

                }

                @Override
                public void onTabSelected(NearTabLayout.Tab tab) {
                    int position = tab.getPosition();
                    RoomInfo roomInfo = mListFragment.get(position).getSelectRoom();

                    for (int i = 0; i < mListFragment.size(); i++) {
                        Objects.toString(mListFragment.get(i));
                    }

                    if (roomInfo != null) {
                        if (mConfirmItem != null) {
                            mConfirmItem.setEnabled(true);
                        }
                    } else {
                        if (mConfirmItem != null) {
                            mConfirmItem.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onTabUnselected(NearTabLayout.Tab tab) {

                }
            });

            // Runs after setupWithViewPager so the tabs it selects already exist.
            setTab();
            mTabLayout.requestLayout();
        }
        // Created last and only when pages exist; onDestroy null-checks it because the early
        // finish skips this line.
        mRoomMovePresenter = new RoomMovePresenter(this, this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the confirm menu into the toolbar rather than into the given menu.
        mToolBar.inflateMenu(R.menu.fragment_toolbar_menu_confirm);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only if onCreate got far enough to create it.
        mListFragment.clear();
        if (mRoomMovePresenter != null) {
            mRoomMovePresenter.onDestroy();
        }
    }

    @Override
    public void onHomeErrorCode(int errorCode) {
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // Confirm re-reads the selected tab each time, with 0 for a single page, so
        // mCheckedRoomFragment follows the page the user is on.
        if (i == R.id.action_confirm) {
            int position = 0;
            if (mListFragment.size() > 1) {
                position = mTabLayout.getSelectedTabPosition();
            }

            mCheckedRoomFragment = mListFragment.get(position);

            // Within the current home the move starts at once; for another home the user confirms
            // in a dialog first.
            if (mCheckedRoomFragment.getIsCurrentHome()) {
                requestMove();
            } else {
                createMoveDialog().show();
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);

            return true;
        } else if (android.R.id.home == i) {
            finish();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);

            return true;
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);

        // Items other than confirm and up are left unhandled.
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Takes the first menu item as the confirm item; this reference is what the selection and
        // tab callbacks enable or disable.
        mConfirmItem = menu.getItem(0);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRoomMoveFail(String newRoomId, String newRoomName, List<String> success) {
    }

    @Override
    public void onRoomMoveSuccess(String newRoomId, String newHomeId, List<String> success) {
        StatisticsMainUtil.recordResult("019");

        // Compares the home the presenter moved into with the home the devices started in: the
        // same home returns RESULT_OK to the caller and closes, another home reopens the main
        // screen and posts an event.
        if (mCurrentHomeId.equals(mRoomMovePresenter.getHomeId())) {
            setResult(RESULT_OK);
            finish();
        } else {
            MainJumpUtil.jumpMainActivity(this, true);
            EventBus.getDefault().post(new EventMsg(204));
        }
    }
}

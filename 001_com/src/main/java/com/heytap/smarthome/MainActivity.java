/*
 * Hosts the app's bottom-navigation tabs, showing one tab fragment at a time in a single container
 * and routing pop-up dialogs through a shared PopManager, while scanning, upgrade, account and
 * dialog work is handed to presenters. onCreate clears fragments left by the framework, builds the
 * presenters, sets up the TabManager and main-looper handler, and starts the privacy check. Once
 * privacy is accepted, onAfterPrivacy starts scanning and upgrade checks, and only the first call
 * does this work. A tab selection posts a what=1 message carrying the target index, and the
 * handler then drives updateTab. mCurTabIdx, mPreTabIdx and mCurFragment hold the tab state that
 * these methods share, and mIsForeGround tells the PopManager whether pops may show.
 */
package com.heytap.smarthome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.Menu;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.internal.widget.navigation.BottomNavigationItemView;
import com.heytap.nearx.uikit.widget.NearBottomNavigationView;
import com.heytap.nearx.uikit.widget.NearToolTips;
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager;
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.CopyUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.basic.util.pop.IPopUp;
import com.heytap.smarthome.basic.util.pop.PopManager;
import com.heytap.smarthome.basic.util.pop.PopTask;
import com.heytap.smarthome.basic.util.pop.PopView;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.jumpnative.ProcessStaticRecord;
import com.heytap.smarthome.mainPresenter.MainActivityDialogPresenter;
import com.heytap.smarthome.mainPresenter.MainActivityPresenter;
import com.heytap.smarthome.mainPresenter.MainPermissionPresenter;
import com.heytap.smarthome.mainPresenter.MainScanningPresenter;
import com.heytap.smarthome.mall.EmptyAndLoadingFragment;
import com.heytap.smarthome.mall.MallAccountHandle;
import com.heytap.smarthome.mall.MallAppManager;
import com.heytap.smarthome.mall.MallFragmentTabData;
import com.heytap.smarthome.mall.MallNoticeFragment;
import com.heytap.smarthome.mall.MallNoticeFragmentTabData;
import com.heytap.smarthome.mall.MallProtectPolicyFragment;
import com.heytap.smarthome.mall.MallProtectPolicyFragmentTabData;
import com.heytap.smarthome.me.MeFragment;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsStoreUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.upgrade.UpgradeMonitorService;
import com.heytap.smarthome.scene.OnSceneHomeRemovedListener;
import com.heytap.smarthome.scene.condition.timing.clock.SystemClockAppManager;
import com.heytap.smarthome.scene.ui.scenehome.SceneHomeFragment;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.main.IMainPrivacyCallback;
import com.heytap.smarthome.ui.main.MainFragment;
import com.heytap.smarthome.ui.main.MainPluginDownloadPresenter;
import com.heytap.smarthome.ui.main.MainPrivacyPresenter;
import com.heytap.smarthome.util.AnimationTool;
import com.heytap.smarthome.util.CommonVerifyUtil;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.widget.DeviceFindDialogControl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MainActivity extends BaseActivity implements IEventObserver, IPopUp, IMainPrivacyCallback {

    private static final String TAG = "MainActivity-";
    public int mMainActivityOnCreateCnt;
    public MainActivityPresenter mMainActivityPresenter;
    public MainActivityDialogPresenter mMainActivityDialogPresenter;
    private MainPrivacyPresenter mMainPrivacyPresenter;
    public NearBottomNavigationView mColorNavigationView;
    private View mColorNaviLayout;
    private BottomNavigationItemView mBottomMenuItemView;
    private NearToolTips mNearToolTips;
    public Fragment mCurFragment;

    private int mCurTabIdx = -1;
    private int mPreTabIdx = -1;

    private DeviceFindDialogControl mDeviceDialogControl;

    public TabManager mTabManager;
    private Menu mBottomMenu;
    /**
     * Read once when the activity is built; getCurrentTabId uses it to map indices when the menu
     * has no store tab.
     */
    private boolean mIsHasMall = DeviceUtil.hasMall();
    private boolean mIsMainTab = true;

    private PopTask mDevicePopTask;

    public MainFragment mMainFragment;

    private MainActivityPresenter.MyHandler mHandler;

    /**
     * Kept as one Runnable instance so the same object that is posted can later be removed in
     * onDestroy.
     */
    private final Runnable mShowSceneTipsRun = this::showSceneTips;

    private boolean mIsForeGround;

    static {
        // Runs once per process, before any instance exists, so AppCompat can load vector
        // drawables from resources for every screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Returns 0 until showDeviceBannerDialog has created a dialog control.
     */
    public long getDeviceDialogTimeStamp() {
        if (mDeviceDialogControl != null) {
            return mDeviceDialogControl.getDeviceDialogTimeStamp();
        }
        return 0;
    }

    /**
     * onDestroy passes null as the home id; other callers pass a specific home id.
     */
    public void hideDeviceDialog(String homeId) {
        if (mDeviceDialogControl != null) {
            mDeviceDialogControl.dismissDialog(homeId);
        }
    }

    /**
     * 展示发现设备的弹框
     */
    public void showDeviceBannerDialog(List<DiscoveryBoWrapper> bos) {
        // Each call builds a new control and task and replaces the references that
        // getDeviceDialogTimeStamp, hideDeviceDialog and isShowScanningDialog read; the task id is
        // the current time in milliseconds.
        mDeviceDialogControl = new DeviceFindDialogControl(this, bos, mCurFragment, mMainActivityPresenter.mMainScanningPresenter);
        mDevicePopTask = new PopTask(mDeviceDialogControl.getPopDialogView());
        mDevicePopTask.setPriority(203);
        mDevicePopTask.setTaskId(System.currentTimeMillis());
        addPopTask(mDevicePopTask);
    }

    /**
     * Starts scanning with the pop manager, makes the pop manager wait for the upgrade check, then
     * schedules that check. The flag is set only after all three steps, so later privacy callbacks
     * return early.
     */
    private void handleDialogAfterPriority() {
        LogUtil.d("MainActivity-PopManager", "handleDialogPriority isHandleDialogPriority:" + isHandleDialogPriority);
        if (isHandleDialogPriority) {
            // 防止onAfterPrivacy多次调用
            return;
        }

        mMainActivityPresenter.initialScanning(mPopManager);
        mPopManager.waitUpgrade();
        mMainActivityPresenter.checkUpgradeDelay();

        isHandleDialogPriority = true;
    }

    @Override
    public void onBeforePrivacy() {

    }

    @Override
    public void onAfterPrivacy() {
        handleDialogAfterPriority();
    }

    @Override
    public void onEventReceived(int code, Object event) {
        // Only the event code is passed on; the event object is not used.
        mMainActivityPresenter.updateDeviceList(code);
    }

    private void initTurTips() {
        mNearToolTips = new NearToolTips(this);
        mNearToolTips.setDismissOnTouchOutside(false);
        // Closing the tip stores 1, and showSceneTips shows the tip only while the stored value is
        // 0, so the tip stays closed.
        mNearToolTips.setOnCloseIconClickListener(() -> PrefUtil.setShowToolTips(mContext, 1));
    }

    @SuppressLint("NonConstantResourceId")
    private void initBottomNavigationView() {
        mColorNaviLayout = findViewById(R.id.navi_menu_layout);
        mColorNavigationView = findViewById(R.id.navi_menu_tool);
        // The two menus differ in item count, which is why getCurrentTabId and changeRedPointState
        // adjust indices when there is no store.
        if (DeviceUtil.hasMall()) {
            mColorNavigationView.inflateMenu(R.menu.first_bottom_menu);
        } else {
            mColorNavigationView.inflateMenu(R.menu.first_bottom_menu_no_mall);
        }

        // When the store data finishes loading and the visible fragment is still a loading, policy
        // or notice placeholder, updateTab runs again on the same index so the current store entry
        // replaces it.
        mTabManager = new TabManager(new TabManager.InitTabCallback() {
            @Override
            public void afterInitStore() {
                if (mCurFragment instanceof EmptyAndLoadingFragment) {
                    updateTab(mCurTabIdx);
                } else if (mCurFragment instanceof MallProtectPolicyFragment
                        || mCurFragment instanceof MallNoticeFragment) {
                    updateTab(mCurTabIdx);
                }
            }

            @Override
            public void replaceTabForMall(BaseTabData baseTabData) {
                MainActivity.this.replaceTabForMall(baseTabData);
            }
        });

        // Created before checkPushAction, because that call may post tab switches to this handler.
        mHandler = new MainActivityPresenter.MyHandler(this, Looper.getMainLooper());

        Intent intent = this.getIntent();
        // If the intent carried a push action, checkPushAction chooses the tab. Otherwise the
        // index falls back to 0, because onCreate reset it to -1, and any queued switch message is
        // dropped so it cannot override this first tab.
        boolean checkIntent = mTabManager.checkPushAction(this, mColorNavigationView, mHandler, intent);
        if (!checkIntent) {
            if (mCurTabIdx < 0) {
                mCurTabIdx = 0;
            }
            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }
            updateTab(mCurTabIdx);
        }

        mColorNavigationView.setOnNavigationItemSelectedListener(item -> {

            // Starts from the current index, so an unknown item id leaves the target unchanged and
            // no switch is posted.
            int curTabIdx = mCurTabIdx;
            switch (item.getItemId()) {
                case R.id.tab_main:
                    // Coming back to the main tab from another tab: if the shared-message area was
                    // exposed, mIsMainTab flips back to true and the exposure counts are recorded
                    // once, until another tab sets it false again.
                    if (mMainFragment != null && !mIsMainTab) {
                        if (mMainFragment.IsMainSharedMsgAlreadyExpo()) { // 发送共享消息主页曝光数据 + 主页曝光
                            mIsMainTab = !mIsMainTab;
                            StatisticsMainUtil.recordMainSharedMessageExposure(mMainFragment.getmTTLExpoNum(), mMainFragment.getmShowExpoNum(), mMainFragment.getmExpoContent());
                        }
                    }
                    curTabIdx = mTabManager.getTabId("MainFragmentTabData");
                    if (curTabIdx != mCurTabIdx) {
                        StatisticsMainUtil.recordClickSwitchPage("028");
                    }
                    break;
                case R.id.tab_scene:
                    mIsMainTab = false;
                    try {
                        // Stores a deep copy of the main page's shared-message list under the
                        // current home id. Any exception, such as from a missing main fragment or
                        // header, is caught so the tab switch still goes ahead.
                        Global.sMainSharedMsgMap.put(PrefUtil.getHomeCurrentId(), CopyUtil.deepCopyList(mMainFragment.getmHeaderView().getMainSharedMsgView().getSharedHistoriesBoList()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    curTabIdx = mTabManager.getTabId("SceneFragmentTabData");
                    if (curTabIdx != mCurTabIdx) {
                        StatisticsSceneUtil.recordClickSwitchPage("025");
                    }
                    // Opening the scene tab closes the tip and marks it as seen, just as the close
                    // icon does.
                    mNearToolTips.dismiss();
                    PrefUtil.setShowToolTips(mContext, 1);
                    break;
                case R.id.tab_mall:
                    mIsMainTab = false;
                    try {
                        Global.sMainSharedMsgMap.put(PrefUtil.getHomeCurrentId(), CopyUtil.deepCopyList(mMainFragment.getmHeaderView().getMainSharedMsgView().getSharedHistoriesBoList()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    curTabIdx = mTabManager.getTabId("MallFramentTabData");
                    if (curTabIdx != mCurTabIdx) {
                        StatisticsStoreUtil.recordClickMallTab();
                    }
                    // The store slot may hold placeholder data; judgeMallFragment then picks the
                    // real store, the notice page or the privacy page.
                    if (!(mTabManager.getBaseTabData(curTabIdx) instanceof MallFragmentTabData)) {
                        judgeMallFragment();
                    }
                    break;
                case R.id.tab_me:
                    mIsMainTab = false;
                    try {
                        Global.sMainSharedMsgMap.put(PrefUtil.getHomeCurrentId(), CopyUtil.deepCopyList(mMainFragment.getmHeaderView().getMainSharedMsgView().getSharedHistoriesBoList()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    curTabIdx = mTabManager.getTabId("MeFragmentTabData");
                    if (curTabIdx != mCurTabIdx) {
                        StatisticsMeUtil.recordClickSwitchPage("012");
                    }
                    break;
                default:
                    break;
            }

            // Tells the account handler whether the store tab is the target, based on the selected
            // tab rather than the visible fragment.
            MallAccountHandle.Companion.getInstance().setCurrentFragmentIsStoreFragment(curTabIdx == mTabManager.getTabId("MallFramentTabData"));

            if (mHandler.hasMessages(1)) {
                mHandler.removeMessages(1);
            }

            // Saving the old index before the switch lets changeToFromTab return to it later.
            mPreTabIdx = mCurTabIdx;
            if (curTabIdx != mPreTabIdx) {
                // 切换的fragment由handler延后调用updateTab完成
                Message message = new Message();
                message.what = 1;
                message.obj = curTabIdx;
                // An uptime of 0 makes the message due at once, but it is still handled after this
                // listener returns true.
                mHandler.sendMessageAtTime(message, 0);
            }

            // Returning true accepts the selection, so the item is shown as selected.
            return true;
        });
        // Shows the scene tip after a 50 ms delay; onConfigurationChanged posts the same Runnable
        // again.
        mColorNavigationView.postDelayed(mShowSceneTipsRun, 50);

    }

    /**
     * Goes back to the tab that was current before the last switch, by selecting its menu item
     * through the same id mapping used on restore.
     */
    public void changeToFromTab() {
        updateNavigationViewByCurrentTabId(getCurrentTabId(mPreTabIdx));
    }

    /**
     * 判断商城fragment
     */
    private void judgeMallFragment() {
        //同意隐私声明
        if (PrefUtil.isAdditionalFuncPermitted()) {
            //是否点击过按钮
            if (PrefUtil.isMallKnownClicked()) {
                //点击过按钮，跳转到真正的MallFragment
                mTabManager.realMallFragmentShow();
            } else {
                //公告界面
                MallNoticeFragmentTabData mallNoticeFragmentTabData = new MallNoticeFragmentTabData();
                // setRealTabMall records the placeholder in the TabManager, and replaceTabForMall
                // puts it into the list slot tagged "MallFramentTabData".
                mTabManager.setRealTabMall(mallNoticeFragmentTabData);
                replaceTabForMall(mallNoticeFragmentTabData);
            }
        } else {
            //隐私声明界面
            MallProtectPolicyFragmentTabData mallProtectPolicyFragmentTabData = new MallProtectPolicyFragmentTabData();
            mTabManager.setRealTabMall(mallProtectPolicyFragmentTabData);
            replaceTabForMall(mallProtectPolicyFragmentTabData);
        }
    }

    private int getCurrentTabId(int idx) {
        // Maps a tab index to a menu item id. A negative index is clamped to 0; with no store,
        // index 2 maps to the Me tab. For example, -1 becomes element 0 of sBottomMenuItemId.
        return (!mIsHasMall && idx == 2) ? R.id.tab_me : AppConstants.sBottomMenuItemId[Math.max(idx, 0)];
    }


    private boolean isHandleDialogPriority;

    private void updateNavigationViewByCurrentTabId(int currentTabId) {
        LogUtil.d("MainFragmentlifecycle", "updateNavigationViewByCurrentTabId " + currentTabId);
        // An id of 0 is ignored. The selection is set only when it differs from the current one,
        // so selecting the tab already shown does not trigger selection again.
        if (currentTabId != 0 && mColorNavigationView.getSelectedItemId() != currentTabId) {
            mColorNavigationView.setSelectedItemId(currentTabId);
        }
    }

    private void showSceneTips() {
        // 旧版本且未关闭过提示时，在场景tab上展示提示
        if (AppUtil.getAppVersionCode(mContext) < 20500 && PrefUtil.getShowToolTips(mContext) == 0) {
            // Any tip already showing is closed first, so a re-post after a configuration change
            // shows only one tip.
            if (mNearToolTips.isShowing()) {
                mNearToolTips.dismiss();
            }
            mNearToolTips.setContent(AppUtil.getAppContext().getString(R.string.scene_upgraded_sharing_life));
            // Anchors the tip to the scene tab's item view inside the navigation bar.
            mNearToolTips.showWithDirection(mColorNavigationView.findViewById(R.id.tab_scene), 128);
        }
    }

    @Override
    protected void adaptActivityScreen() {
        super.adaptActivityScreen();
        // The device dialog has its own screen adaptation, which runs only when the dialog exists.
        if (mDeviceDialogControl != null) {
            mDeviceDialogControl.adaptViewScreen();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Counts onCreate calls on this instance.
        mMainActivityOnCreateCnt++;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ohome_activity_main);
        ProcessStaticRecord.mFinishByCenterControl = false;

        LogUtil.d("MainActivity", "setMatterSdkVersion");
        AppUtil.setMatterSdkVersion();

        // Removes fragments the framework restored, and resets mCurTabIdx to -1 when there were
        // any, before any tab is built; onRestoreInstanceState later applies the saved index.
        clearSupportManagerFragmentCache();

        // Must exist before initBottomNavigationView, because updateTab reads its home-removed
        // listener and the handler is built around this activity.
        mMainActivityPresenter = new MainActivityPresenter(this);

        // Must run before initBottomNavigationView, because the selection listener and
        // showSceneTips use mNearToolTips.
        initTurTips();
        initBottomNavigationView();

        // Once the user accepts privacy, this presenter calls back into onAfterPrivacy.
        mMainPrivacyPresenter = new MainPrivacyPresenter(this, this, this, this);
        mMainPrivacyPresenter.startCheck(); // 隐私协议安全框检查

        mPopManager.resetAfterUpgrade(true);

        mMainActivityPresenter.requestQuickAppVersionTransactionExtractQuickApp();
        mMainActivityPresenter.checkHomeId();

        // Created here so that onResume can request push dialogs.
        mMainActivityDialogPresenter = new MainActivityDialogPresenter(this);
        CommonVerifyUtil.getInstance().getPkVerify(this);

        MainPluginDownloadPresenter.getInstance().preDownloadPluginList(mContext); // 离线插件预下载
        // subscribeOn moves the flatMap work, including the clock-scene sync, onto an io thread.
        // The inner source sends nothing to its observer, and nothing uses a result.
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Integer integer) throws Exception {
                return new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> observer) {
                        SystemClockAppManager.getInstance().synchronizedClockScene();
                    }
                };
            }
        }).subscribeOn(Schedulers.io()).subscribe();//同步定时场景

        mMainActivityPresenter.initAccountListener();
        AppManager.getInstance().initDelay();
    }

    @Override
    public void onBackPressed() {
        // Stops any running upgrade download before the default back handling ends the activity.
        UpgradeMonitorService.stopDowload(MainActivity.this);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Presenter teardown and dialog dismissal come before super.onDestroy, and removing the
        // pending tip Runnable keeps it from running after destruction.
        mMainActivityPresenter.onDestory();
        hideDeviceDialog(null);
        mColorNavigationView.removeCallbacks(mShowSceneTipsRun);
        super.onDestroy();
    }

    /**
     * Reports that the store page was resumed; updateTab posts it 10 ms after the store becomes
     * visible, and the matching pause report happens when the store is left.
     */
    private Runnable mStatisticsMallRun = () -> StatisticsPageUtil.getInstance().onResume("302");

    public void updateTab(int tabIdx) {
        // When the outgoing fragment is the store home, its page pause is reported before the
        // switch.
        if (MallAppManager.getInstance().isMallHome(mCurFragment)) {
            StatisticsPageUtil.getInstance().onPause("302");
        }
        FragmentManager fm = getSupportFragmentManager();

        FragmentTransaction ft = fm.beginTransaction();
        // For a tab index with no data, nothing is hidden or committed and mCurTabIdx stays the
        // same.
        BaseTabData realTabData = mTabManager.getBaseTabData(tabIdx);

        Fragment curFragment = null;
        if (realTabData != null) {
            List<Fragment> curFragments = fm.getFragments();
            // Hides every fragment in the manager, then adds or shows just the target, so only one
            // tab is visible.
            for (Fragment f : curFragments) {
                ft.hide(f);
            }
            if (!realTabData.isAdded()) { // 如果没有被添加
                curFragment = realTabData.getFragment(this);
                // Added under the tab's tag, so later lookups by tag, such as onResume's search
                // for "MainFragmentTabData", find it.
                ft.add(R.id.realtabcontent, curFragment, realTabData.getTag());
            } else { // 已经被添加了
                curFragment = fm.findFragmentByTag(realTabData.getTag());
                if (curFragment != null) {
                    ft.show(curFragment);
                }
            }

            // If the tag lookup found nothing, the transaction is never committed, so the hides
            // are discarded as well and the old tab stays visible.
            if (curFragment != null) {
                if (tabIdx != mCurTabIdx) {
                    mTabManager.statClickTab(tabIdx);
                }
                // commitAllowingStateLoss lets switches posted through the handler happen even
                // after state has been saved; such a change is not kept in the saved state.
                ft.commitAllowingStateLoss(); // 提交fragment修改
                mCurFragment = curFragment; // 当前Fragment

                if (mCurFragment instanceof MainFragment) {
                    // 主页特殊处理
                    ((MainFragment) mCurFragment).setOnMainHomeRemovedListener(mMainActivityPresenter.mMainHomeRemovedListener);
                } else if (MallAppManager.getInstance().isMallHome(mCurFragment)) {
                    StatisTool.doPageClick("302");
                    // Removing the pending report before posting leaves one resume report in the
                    // queue, even after rapid switches.
                    mHandler.removeCallbacks(mStatisticsMallRun);
                    mHandler.postDelayed(mStatisticsMallRun, 10);
                    //将webview的cookie移除
                    mMainActivityPresenter.removeCookie();

                } else if (mCurFragment instanceof SceneHomeFragment) {
                    ((SceneHomeFragment) mCurFragment).setOnSceneHomeRemovedListener(mOnSceneHomeRemovedListener);
                    ((SceneHomeFragment) mCurFragment).setOnSceneEditModeListener(mode -> {
                        //场景模式发生改变
                        if (mode == 1) {
                            // Scene edit mode 1 hides the bottom bar; any other mode shows it
                            // again, and only when it is currently gone.
                            AnimationTool.hideViewDown(mColorNaviLayout);
                        } else {
                            if (mColorNaviLayout.getVisibility() == View.GONE) {
                                AnimationTool.showViewUp(mColorNaviLayout);
                            }
                        }
                    });
                    ((SceneHomeFragment) mCurFragment).setNeedRecordScenePageDisplaySt(true);
                }

                // The index is updated only after a successful commit, and then pops are
                // re-evaluated for the new tab.
                mCurTabIdx = tabIdx; // 提交tabIdx
                refreshPopView();
            }
        }

    }

    /**
     * A removed scene home is reported to the main home-removed listener with a null argument.
     */
    private OnSceneHomeRemovedListener mOnSceneHomeRemovedListener = () -> mMainActivityPresenter.mMainHomeRemovedListener.onHomeRemoved(null);

    /**
     * 获取页面id用于页面曝光和点击事件
     */
    public String getExpoAndLeavePageId() {
        // The store home and its loading placeholder both report page id "302"; other
        // BaseFragments give their own id; anything else, including no fragment, gives null.
        if (MallAppManager.getInstance().isMallHome(mCurFragment) || mCurFragment instanceof EmptyAndLoadingFragment) {
            return "302";
        } else if (mCurFragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) mCurFragment;
            return baseFragment.getPageId();
        } else {
            return null;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Copies the pending launch flag into the live flag and clears the pending one, so it
        // applies to one start only.
        Global.sIsCTALaunch = Global.sIsCTALaunchTmp;
        Global.sIsCTALaunchTmp = false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMainActivityPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.d(TAG, "onConfigurationChanged");
        // Re-posts the tip so it is shown again against the navigation view after the
        // configuration change.
        mColorNavigationView.postDelayed(mShowSceneTipsRun, 50);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handled together with the pop manager, which lets the presenter
        // queue follow-up pops.
        MainPermissionPresenter.handleMainPermission(this, mPopManager, requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A family-invite push is consumed here and no tab switch is made.
        boolean isPushAfterAcceptFamilyInvite = isPushAfterAcceptFamilyInvite(intent);
        if (isPushAfterAcceptFamilyInvite) {
            return;
        }

        boolean isJumpToMain = intent.getBooleanExtra("home_switch_jump_to_main_activity", false);
        if (isJumpToMain) {
            // Posted to the handler so the main tab is selected after the current message; the
            // main fragment is also told to force-refresh its first home.
            mHandler.post(()->updateNavigationViewByCurrentTabId(R.id.tab_main));
            if (mMainFragment != null) {
                mMainFragment.setForceRefreshFirstHome(true);
            }
        } else {
            mTabManager.checkPushAction(this, mColorNavigationView, mHandler, intent);
        }
    }

    @Override
    protected void onResume() {
        LogUtil.d("ChildAccount", "MainActivity-onResume");
        super.onResume();
        // Sets the navigation bar color each time the activity resumes.
        SystemBarUtil.setNavigationBarColor(MainActivity.this, getResources().getColor(R.color.white_ffffff));
        // 监听红点
        judgeMyTabRedPoint();
        // Set before refreshPopView, so the pop manager sees the activity as in the foreground
        // when it decides what to show.
        mIsForeGround = true;
        // When the main tab is current, the bar selection is synced to the main item.
        if (mCurTabIdx == 0) { // 当前为首页的话， 直接更新状态
            updateNavigationViewByCurrentTabId(R.id.tab_main);
        }
        MainScanningPresenter scanningPresenter = mMainActivityPresenter.mMainScanningPresenter;
        if (scanningPresenter != null) {
            scanningPresenter.showScanningDialog();
        }
        // mMainFragment is public and may be set elsewhere; if it is still null here, it is found
        // by the main tab's fragment tag.
        if (mMainFragment == null) {
            Fragment mainFragment = getSupportFragmentManager().findFragmentByTag("MainFragmentTabData");
            if (mainFragment instanceof MainFragment) {
                mMainFragment = (MainFragment) mainFragment;
            }
        }
        mMainActivityDialogPresenter.requestPushDialog();
        refreshPopView();
    }

    //单纯处理我的tab红点
    private void judgeMyTabRedPoint() {
        // The Me tab dot can show only when the preference asks for it and the account is logged
        // in. The final state then comes from the brand-bind lookup; in every other case the dot
        // is cleared.
        if (PrefUtil.isRedPointMeAndIconNeed(getApplicationContext())) {
            AccountManager.getInstance().getUCToken(accountTokenEntity -> {
                if (accountTokenEntity.isLogin()) {
                    mMainActivityPresenter.getBrandBindInfos(isShow -> changeRedPointState(isShow));
                } else {
                    changeRedPointState(false);
                }
            });
        } else {
            changeRedPointState(false);
        }

    }

    private void changeRedPointState(boolean needRedPoint) {

        // The Me tab is item 3 with the store menu and item 2 without it, matching
        // getCurrentTabId; the dot flag picks between the two tip modes.
        mColorNavigationView.setTipsView(DeviceUtil.hasMall() ? 3 : 2, -1, needRedPoint ? 1 : 3);

        // 设置我的tabfragment消息红点
        BaseTabData baseTabData = mTabManager.getBaseTabData(mCurTabIdx);
        if (baseTabData != null) {
            Fragment fragment = baseTabData.getFragment(this);
            if (fragment instanceof MeFragment) {
                MeFragment meFragment = (MeFragment) fragment;
                meFragment.setAccountAuthItemRedPoint(needRedPoint);
            }
        }
    }

    @Override
    public Context getApplicationContext() {
        // Every call also sets the default display in DeviceUtil from the application context.
        Context context = super.getApplicationContext();
        DeviceUtil.setDefaultDisplay(context);
        return context;
    }

    public void setHasAutomaticScanningDevice(int deviceCount) {
        // The count is added to the shared discovery manager even when the main fragment does not
        // exist, and the fragment's red point is updated when it does.
        MainDiscoveryDataManager.getInstance().addMainFragmentCardRedPointNumber(deviceCount);
        if (mMainFragment != null) {
            mMainFragment.updateAutomaticScanningRedPoint(deviceCount);
        }
    }

    public void replaceTabForMall(BaseTabData newBaseTabData) {
        // Reaches the tab list through mContext cast to MainActivity and writes into the list
        // returned by getTabDataList. Only the first entry tagged "MallFramentTabData" is
        // replaced; if none has that tag, nothing changes.
        List<BaseTabData> baseTabDataList = ((MainActivity) mContext).mTabManager.getTabDataList();
        for (int i = 0; i < baseTabDataList.size(); i++) {
            BaseTabData baseTabData = baseTabDataList.get(i);
            if (baseTabData.getTag().equals("MallFramentTabData")) {
                baseTabDataList.set(i, newBaseTabData);
                break;
            }
        }
    }

    /**
     * Declared above mPopManager because field initializers run in textual order, so this listener
     * is not null when the manager is built.
     */
    private PopManager.OnPopManagerListener mOnPopManagerListener = new PopManager.OnPopManagerListener() {
        @Override
        public Activity getActivity() {
            return MainActivity.this;
        }

        @Override
        public boolean isForeGround() {
            // Follows onResume and onPause, so the pop manager can check whether the activity is
            // visible.
            return mIsForeGround;
        }
    };


    private PopManager mPopManager = new PopManager(mOnPopManagerListener);

    @Override
    public void addPopView(PopView popView, int code) {
        mPopManager.addPopView(popView, code);
    }

    @Override
    public void addPopTask(PopTask popTask) {
        mPopManager.addPopTask(popTask);
    }

    @Override
    public void removePopTask(long taskId) {
        mPopManager.removePopTask(taskId);
    }

    @Override
    public void refreshPopView() {
        // Resets the shown count before showing, so pops limited by that count can appear again
        // after a tab switch or resume.
        mPopManager.resetShownAmount();
        mPopManager.showPopView();
    }

    @Override
    public void showPopViewAfterUpgrade(final boolean finished) {
        // Posted to the main-looper handler, so the upgrade result is applied to the pop manager
        // on the main thread, and the account dialog check runs afterwards.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mPopManager.resetAfterUpgrade(finished);
                mPopManager.showPopView();
                AccountManager.getInstance().checkDialog();
            }
        });
    }

    @Override
    public boolean isShowScanningDialog() {
        // Reports whether the most recent device-discovery task is still queued in the pop
        // manager.
        return mPopManager.contains(mDevicePopTask);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("current.position", mCurTabIdx);
    }

    @Override
    protected void onRestoreInstanceState(@NotNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, which falls back to the first tab. This runs
        // after onCreate, so it replaces the default tab chosen there.
        mCurTabIdx = savedInstanceState.getInt("current.position");
        updateNavigationViewByCurrentTabId(getCurrentTabId(mCurTabIdx));
        updateTab(mCurTabIdx);
    }

    private void clearSupportManagerFragmentCache() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // With no leftover fragments, the method returns early and mCurTabIdx keeps its value.
        if (fragments.isEmpty()) {
            return;
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commit();
        mCurTabIdx = -1;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // While paused, the pop manager's foreground check returns false.
        mIsForeGround = false;
    }

    private boolean isPushAfterAcceptFamilyInvite(Intent intent) {
        // The accept flag is used only once: it is cleared even when the intent lacks the extra.
        // For example, with the flag set and no extra, this returns false and onNewIntent goes on.
        if (HomeUtil.isIsAcceptFamilyInvite()) {
            HomeUtil.setIsAcceptFamilyInvite(false);
            return intent.getBooleanExtra("IS_FAMILY_INVITE", false);
        }
        return false;
    }

}

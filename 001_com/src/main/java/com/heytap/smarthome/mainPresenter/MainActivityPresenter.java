/*
 * Coordinates the main screen's background work: removed-home notices, setting a current home when
 * none is stored, the brand-bind red point, logout cleanup, scanning startup, passing activity
 * results to nested fragments, and teardown. Removed-home notices collect in
 * mHomeRemovedMessageList through mMainHomeRemovedListener. handleRemovedHomeMessage shows them
 * one at a time through a single reused dialog that is queued as a pop task, and the dialog's
 * dismiss listener calls it again until the list is empty. Network calls go through RequestHttpRx
 * or RequestHttpDataRxPresenter, whose callbacks write preferences or report to an
 * UpdateNavigationViewMenuCallback. The observers registered by initialScanning and
 * initAccountListener are unregistered in onDestory.
 */
package com.heytap.smarthome.mainPresenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.smarthome.AppManager;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.RequestHttpDataRxPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StaticHandler;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.pop.PopDialogView;
import com.heytap.smarthome.basic.util.pop.PopManager;
import com.heytap.smarthome.basic.util.pop.PopTask;
import com.heytap.smarthome.basic.util.pop.PopView;
import com.heytap.smarthome.core.manager.AppIotPluginProcessManager;
import com.heytap.smarthome.cyber.CyberSecurityTips;
import com.heytap.smarthome.domain.net.local.QuickExtractTransaction;
import com.heytap.smarthome.domain.net.local.RequestQuickAppVersionTransaction;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.heyplugin.HeyPluginProcessManager;
import com.heytap.smarthome.heyplugin.api.HeyPluginInterfaceManager;
import com.heytap.smarthome.jumpnative.ProcessStaticRecord;
import com.heytap.smarthome.longconnection.LongConnectFactory;
import com.heytap.smarthome.mall.MallAppManager;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.network.application.bo.entity.group.HomeRemovedEntity;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.request.group.HomeRemovedConfirmRequest;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.bo.response.me.BrandBindInfosResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.BaseAccountListener;
import com.heytap.smarthome.opensdk.pay.PayManager;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.scene.locationScene.model.EventMsg;
import com.heytap.smarthome.scene.ui.scenehome.SceneHomeFragment;
import com.heytap.smarthome.ui.main.MainFragment;
import com.heytap.smarthome.ui.main.MainPluginDownloadPresenter;
import com.heytap.smarthome.util.AccountAuthGuideUtil;
import com.heytap.smarthome.util.DialogUtil;
import com.heytap.smarthome.util.HomeUtil;
import com.heytap.smarthome.util.InitAppUtil;
import com.heytap.smarthome.util.PermissionUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivityPresenter {
    private static String TAG = "MainActivityPresenter";
    /**
     * Created by initialScanning and null until it runs, so callers other than resetPauseDialog
     * check it first.
     */
    public MainScanningPresenter mMainScanningPresenter;
    /**
     * One dialog is reused for every removed-home notice. Null means no notice sequence is
     * running, and that is how mMainHomeRemovedListener decides whether to start one.
     */
    public AlertDialog mHomeRemovedDialog;
    /**
     * Pending removed-home notices. The head entry is the one displayed, removeHomeMessage drops
     * it, and logout clears the whole list.
     */
    public List<HomeRemovedEntity> mHomeRemovedMessageList;
    private MainActivity mMainActivity;
    private BaseAccountListener mAccountListener;
    private RequestHttpDataRxPresenter mRequestBrandBindInfosPresenter;
    private UpdateNavigationViewMenuCallbackBaseLoadDataView mUpdateNavigationViewMenuCallbackBaseLoadDataView;
    /**
     * Wraps the removed-home dialog and is resubmitted with a new task id for each notice shown.
     */
    private PopTask mHomeRemovedPopTask;
    /**
     * Home id of the notice on screen, read by the negative-button listener when it runs.
     */
    private String mShowRemovedHomeId;
    /**
     * Quick-app extraction dialog, kept so onDestory can dismiss it.
     */
    private Dialog mDialog;
    public MainFragment.OnMainHomeRemovedListener mMainHomeRemovedListener = new MainFragment.OnMainHomeRemovedListener() {
        @Override
        public void onHomeRemoved(List<HomeRemovedEntity> homeRemovedEntityList) {
            // The list is created lazily on the first notice and then lives for the presenter's
            // lifetime.
            if (mHomeRemovedMessageList == null) {
                mHomeRemovedMessageList = new ArrayList<>();
            }
            Gson gson = new Gson();
            // A null argument means the current home itself was removed, so an entry is built from
            // the main fragment's current home, using the owner name as the nick. If there is no
            // current home, nothing is added.
            if (homeRemovedEntityList == null) {
                if ((mMainActivity.mMainFragment != null) && (mMainActivity.mMainFragment.getCurHomeSimpleEntity() != null)) {
                    HomeRemovedEntity homeRemovedEntity = new HomeRemovedEntity();
                    HomeSimpleEntity homeSimpleEntity = mMainActivity.mMainFragment.getCurHomeSimpleEntity();
                    homeRemovedEntity.setHomeName(homeSimpleEntity.getHomeName());
                    homeRemovedEntity.setHomeId(homeSimpleEntity.getHomeId());
                    homeRemovedEntity.setNick(homeSimpleEntity.getOwnerName());
                    mHomeRemovedMessageList.add(homeRemovedEntity);
                }
            } else {
                // New entries are de-duplicated by home name and nick, not by id. For example, an
                // incoming ("A", "B") is skipped if ("A", "B") is already queued, even when the
                // home ids differ.
                for (HomeRemovedEntity homeRemovedEntity : homeRemovedEntityList) {
                    boolean add = true;
                    for (HomeRemovedEntity entity : mHomeRemovedMessageList) {
                        if (entity.getHomeName().equals(homeRemovedEntity.getHomeName()) && entity.getNick()
                                .equals(homeRemovedEntity.getNick())) {
                            add = false;
                            break;
                        }
                    }
                    if (add) {
                        mHomeRemovedMessageList.add(homeRemovedEntity);
                    }
                }
            }
            // Display starts only when no sequence is running. During a running sequence, the
            // dismiss listener picks up the entries just added.
            if (null == mHomeRemovedDialog) {
                handleRemovedHomeMessage();
            }
        }
    };
    /**
     * Handles the home list requested by checkHomeId. It stores the home flagged as current, or
     * the first home if none is flagged.
     */
    private OnRequestResultMainDefaultCallback HomeSimpleMainCallback = new OnRequestResultMainDefaultCallback<HomeSimpleResponse>() {
        @Override
        protected void onMainData(HomeSimpleResponse data) {
            // A missing or empty list leaves the stored preference untouched.
            if (data != null && data.getHomeList() != null && data.getHomeList().size() > 0) {
                List<HomeSimpleEntity> homeSimpleEntityList = data.getHomeList();
                // The values default to the first home. For example, with [H1, H2(current)] the
                // loop selects H2, and with no flag set H1 is kept.
                String homeId = homeSimpleEntityList.get(0).getHomeId();
                boolean isOwner = data.getHomeList().get(0).isOwner();
                String homeName = data.getHomeList().get(0).getHomeName();
                String ownerId = data.getHomeList().get(0).getOwnerSsoid();
                for (int i = 0; i < data.getHomeList().size(); i++) {
                    if (data.getHomeList().get(i).isCurrentHome()) {
                        homeId = data.getHomeList().get(i).getHomeId();
                        isOwner = data.getHomeList().get(i).isOwner();
                        homeName = data.getHomeList().get(i).getHomeName();
                        ownerId = data.getHomeList().get(i).getOwnerSsoid();
                        break;
                    }
                }
                HomeUtil.setHomeCurrentIdToSP(AppUtil.getAppContext(), homeId, isOwner, homeName, ownerId);
            }

        }
    };
    /**
     * Receives the quick-app version check. A true result means extraction should be offered to
     * the user.
     */
    private TransactionUIListener mQuickAppRequestListener = new TransactionUIListener<Boolean>() {
        @Override
        protected void onTransactionSuccessUI(int requestId, int resultCode, int responseCode, Boolean isExtract) {
            // Results that arrive after the activity is finishing or destroyed are dropped, so no
            // dialog is built on a dead window.
            if (mMainActivity.isFinishing() || mMainActivity.isDestroyed()) {
                return;
            }
            if (isExtract) {
                // The confirm button starts the extraction with no listener. Both buttons dismiss
                // the dialog and report the click to analytics.
                mDialog = DialogUtil.createYesOrNoMessageDialog(mMainActivity,
                        R.string.quickapp_extract_title, R.string.quickapp_extract_message, (dialog, which) -> {
                            QuickExtractTransaction.extractQuickApp(null);
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                        }, (dialog, which) -> {
                            dialog.dismiss();
                            SensorsDataAutoTrackHelper.trackDialog(dialog,which);
                        });
                // The dialog is queued through the activity's pop mechanism with priority 201
                // rather than shown directly, so it is ordered with the other pops.
                mMainActivity.addPopView(new PopDialogView(mDialog), 201);
            }
        }
    };

    /**
     * Every other method reads state from this activity, such as mMainFragment, mCurFragment and
     * mTabManager.
     */
    public MainActivityPresenter(MainActivity activity) {
        mMainActivity = activity;
    }

    /***
     * 处理结果返回
     * @param fragment
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Depth-first: the fragment gets the result first, then each child in turn, so fragments
        // at every nesting level see the same request code, result code and data.
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childFragment = fragment.getChildFragmentManager().getFragments();
        for (Fragment f : childFragment) {
            if (f != null) {
                handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    /***
     * 权限 弹窗
     * @param popManager
     */
    private void requestPermissionDialog(PopManager popManager) {
        // An empty permission array skips the system request. Otherwise the request uses request
        // code 5.
        String[] permissions = PermissionUtil.getMainPagePermission(mMainActivity);
        LogUtil.v(TAG, "permissions size = " + permissions.length);
        if (permissions.length > 0) {
            ActivityCompat.requestPermissions(mMainActivity, permissions, 5);
        }
    }


    public void checkHomeId() {
        // The home list is fetched only when no current home id is stored. HomeSimpleMainCallback
        // then persists the selection.
        if (StringUtil.isNullOrEmpty(PrefUtil.getHomeCurrentId())) {
            RequestHttpRx requestHttpRx = new RequestHttpRx(mMainActivity);
            requestHttpRx.requestData(UrlToNetBeanHelper.Group.getNetBeanHomeList(false), HomeSimpleMainCallback);
        }
    }

    public void checkUpgradeDelay() {
        // The work runs inside the subscribe body of an inner ObservableSource on the io scheduler
        // and never emits to the observer. The checked flag is reset first so that initialDelay
        // performs the upgrade check again. A NullPointerException from this work is caught inside
        // the body.
        Observable.just(1).flatMap(new Function<Integer, ObservableSource<String>>() {
            @Override
            public ObservableSource<String> apply(Integer cloudHomeListResponse) throws Exception {
                return new ObservableSource<String>() {
                    @Override
                    public void subscribe(Observer<? super String> observer) {
                        try {
                            InitAppUtil.setHasCheckedUpgrade(false);
                            InitAppUtil.initialDelay(mMainActivity, false);
                        } catch (NullPointerException e) {
                        }
                    }
                };
            }
        }).subscribeOn(Schedulers.io())
               .subscribe();
    }

    public void getBrandBindInfos(UpdateNavigationViewMenuCallback callback) {

        // Each call builds a new view wrapper and presenter, replacing the fields. onDestory
        // destroys whichever presenter is stored at that time.
        mUpdateNavigationViewMenuCallbackBaseLoadDataView = new UpdateNavigationViewMenuCallbackBaseLoadDataView(callback);
        mRequestBrandBindInfosPresenter = new RequestHttpDataRxPresenter<BrandBindInfosResponse>(mUpdateNavigationViewMenuCallbackBaseLoadDataView, mMainActivity);
        mRequestBrandBindInfosPresenter.requestData(UrlToNetBeanHelper.Me.getNetBeanAccountAuthManufacturerList());
    }

    public void handleRemovedHomeMessage() {
        // An empty or null queue does nothing. Only the head entry is shown, and it leaves the
        // queue when the negative button runs removeHomeMessage.
        if (mHomeRemovedMessageList != null && mHomeRemovedMessageList.size() > 0) {
            HomeRemovedEntity homeName = mHomeRemovedMessageList.get(0);
            mShowRemovedHomeId = homeName.getHomeId();
            // The dialog, its listeners and the pop task are built once per sequence. Later calls
            // only retitle the dialog and resubmit the task.
            if (null == mHomeRemovedDialog) {
                mHomeRemovedDialog = DialogHelper.getNegativeDialog(mMainActivity, null, mMainActivity.getString(R.string.home_removed_dialog_discription),
                        mMainActivity.getString(R.string.home_dialog_only_navigation_tips), true);
                // Negative button: dismiss the dialog, drop the notice and confirm it to the
                // server. If the removed home is the stored current home, post EventMsg 201.
                mHomeRemovedDialogNegativeListener = v -> {
                    mHomeRemovedDialog.dismiss();
                    removeHomeMessage(mShowRemovedHomeId, mHomeRemovedMessageList);
                    if (mShowRemovedHomeId.equals(PrefUtil.getHomeCurrentId())) {
                        EventBus.getDefault().post(new EventMsg(201));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                };
                // negative button 的点击事件在 dialog 显示后绑定，关闭后继续处理剩余消息
                PopDialogView popDialogView = new PopDialogView(mHomeRemovedDialog) {
                    @Override
                    public void showPop() {
                        super.showPop();
                        mHomeRemovedDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(mHomeRemovedDialogNegativeListener);
                    }
                };
                // After a dismiss, the next notice is shown if any remain. Otherwise the dialog is
                // set to null so a new sequence can start, and the scene tab switches to the main
                // tab. A dismiss that did not go through the negative button leaves the head entry
                // queued, so the same notice is submitted again.
                popDialogView.setOnDismissListener(dialog -> {
                    if (mHomeRemovedMessageList.size() > 0) {
                        handleRemovedHomeMessage();
                    } else {
                        mHomeRemovedDialog = null;
                        if (mMainActivity.mCurFragment instanceof SceneHomeFragment) {
                            mMainActivity.mColorNavigationView.setSelectedItemId(R.id.tab_main);
                        }
                    }
                });
                mHomeRemovedPopTask = new PopTask(popDialogView);
            }

            // While the dialog is visible, nothing is resubmitted. The dismiss listener continues
            // the queue instead.
            if (!mHomeRemovedDialog.isShowing()) {
                String homeName1 = homeName.getHomeName();
                if (mMainActivity.mMainFragment != null) {
                    List<HomeSimpleEntity> homeSimpleEntityList = mMainActivity.mMainFragment.getHomeSimpleList();
                    if (homeSimpleEntityList != null) {
                        // Counts the homes in the main list that share the removed home's name, to
                        // decide whether the title needs the nick. Two or more matches, or one
                        // match whose owner differs from the nick, get the name plus nick from
                        // HomeUtil.getHomeName. Zero matches keep the plain name.
                        int size = 0;
                        HomeSimpleEntity otherHomeSimpleEntity = null;
                        for (int i = 0; i < homeSimpleEntityList.size(); i++) {
                            if (homeSimpleEntityList.get(i).getHomeName().equals(homeName.getHomeName())) {
                                size++;
                                otherHomeSimpleEntity = homeSimpleEntityList.get(i);
                            }
                        }
                        if (size > 1) {
                            homeName1 = HomeUtil.getHomeName(mMainActivity, homeName.getHomeName(), homeName.getNick());
                        } else if (size == 1) {
                            if (!homeName.getNick().equals(otherHomeSimpleEntity.getOwnerName())) {
                                homeName1 = HomeUtil.getHomeName(mMainActivity, homeName.getHomeName(), homeName.getNick());
                            }
                        }
                    }

                }

                mHomeRemovedDialog.setTitle(mMainActivity.getString(R.string.home_removed_other_home_notification, homeName1));
                // The current time gives each submission a fresh task id. The priority is 12.
                mHomeRemovedPopTask.setTaskId(System.currentTimeMillis());
                mHomeRemovedPopTask.setPriority(12);
                mMainActivity.addPopTask(mHomeRemovedPopTask);
            }

        }
    }

    // dialog点击事件需要特殊处理
    private View.OnClickListener mHomeRemovedDialogNegativeListener;

    /**
     * Forwards each message to MainActivity.updateTab. msg.obj must be an Integer because of the
     * int cast.
     */
    public static class MyHandler extends StaticHandler<MainActivity> {

        public MyHandler(MainActivity object, Looper looper) {
            super(object, looper);
        }

        @Override
        public void handleMessage(Message msg, MainActivity object) {
            object.updateTab((int) msg.obj);
        }
    }

    /**
     * The callback receives true when at least one bound brand still needs the authorization
     * guide, and false when none does or the request failed.
     */
    public interface UpdateNavigationViewMenuCallback {
        void update(boolean isRead);
    }

    private class UpdateNavigationViewMenuCallbackBaseLoadDataView extends BaseLoadDataView<BrandBindInfosResponse> {
        private UpdateNavigationViewMenuCallback mCallback;

        public UpdateNavigationViewMenuCallbackBaseLoadDataView(UpdateNavigationViewMenuCallback callback) {
            mCallback = callback;
        }

        @Override
        public void renderView(BrandBindInfosResponse brandBindInfosResponse) {
            // Nothing happens when there is no data or when the red-point preference is already
            // off.
            if (brandBindInfosResponse == null || brandBindInfosResponse.getData() == null || !PrefUtil.isRedPointMeAndIconNeed(mMainActivity)) {
                return;
            }
            // Finds the first brand that needs the guide. If the loop finishes without breaking, i
            // equals the list size, meaning no brand needs it.
            int i = 0;
            for (BrandBindInfo brandInfo : brandBindInfosResponse.getData()) {
                if (AccountAuthGuideUtil.isNeedGuide(mMainActivity, brandInfo.getStatus())) {
                    break;
                }
                i++;
            }
            // When no brand needs the guide, the red point is turned off in preferences, so later
            // responses stop at the early check above. For example, three brands with none needing
            // the guide give i = 3, which equals the size, so update(false) is called.
            if (i == brandBindInfosResponse.getData().size()) {
                PrefUtil.setIsRedPointMeAndIconNeed(mMainActivity, false);
                if (mCallback != null) {
                    mCallback.update(false);
                }
            } else {
                if (mCallback != null) {
                    mCallback.update(true);
                }
            }
        }

        @Override
        public void renderView(BrandBindInfosResponse data, int errorCode, Object msg) {
            if (mCallback != null) {
                mCallback.update(false);
            }
        }
    }

    public void initAccountListener() {
        // On logout: clear the queued notices, make the main fragment reload its first home, clear
        // its shared-message view, and dismiss a visible removed-home dialog. That dismiss reaches
        // the dismiss listener with an empty list, so the dialog field is reset to null.
        mAccountListener = new BaseAccountListener() {

            @Override
            public void onLogout() {
                if (mHomeRemovedMessageList != null) {
                    mHomeRemovedMessageList.clear();
                }
                if (mMainActivity.mMainFragment != null) {
                    mMainActivity.mMainFragment.setForceRefreshFirstHome(true);
                    mMainActivity.mMainFragment.clearSharedMessageView();
                }
                if (mHomeRemovedDialog != null && mHomeRemovedDialog.isShowing()) {
                    mHomeRemovedDialog.dismiss();
                }

            }
        };
        AccountManager.getInstance().registerLoginListener(mAccountListener);
    }

    public void initialScanning(PopManager popManager) {
        // The state observer registered with code 508 here is unregistered in onDestory.
        mMainScanningPresenter = new MainScanningPresenter();
        mMainScanningPresenter.init(mMainActivity);
        MainDiscoveryManager.getInstance().startScan();
        AppManager.getInstance().getEvent().registerStateObserver(mMainActivity, 508);

        // The security tips appear only while the permission-description flag is off. The flag is
        // set right after the pop is queued, so the tips are not queued again on later launches
        // even if the user cancels.
        if (!PrefUtil.getPermissionDescription(mMainActivity)) {
            PopView popView = CyberSecurityTips.showHomeTips(mMainActivity, new CyberSecurityTips.ICyberSecurityTipsListener() {
                @Override
                public void onCancel() {
                    // Cancel tells the pop manager this pop is finished so it can continue.
                    popManager.onDismiss();
                }

                @Override
                public void onConfirm(@NonNull String[] permissions) {
                    requestPermissionDialog(popManager);
                }
            });
            LogUtil.d("PopManager", "CyberSecurityTips.showHomeTips addPopView");
            popManager.addPopView(popView, 9);
            PrefUtil.setPermissionDescription(mMainActivity, true);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Walks the top-level fragments of the support manager. handleResult then recurses into
        // their children.
        FragmentManager fm = mMainActivity.getSupportFragmentManager();
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment f = fm.getFragments().get(i);
            if (f != null) {
                handleResult(f, requestCode, resultCode, data);
            }
        }
    }

    public void onDestory() {
        // When mFinishByCenterControl is set, the process-wide managers, the long connection and
        // plugin downloads are left running, and only the steps below run.
        if (!ProcessStaticRecord.mFinishByCenterControl) {

            AppIotPluginProcessManager.getInstance().onDestroy();
            HeyPluginProcessManager.getInstance().onDestroy();
            PayManager.getInstance().onDestroy();
            InitAppUtil.onDestroy();
            HeyPluginInterfaceManager.getInstance().onDestroy();
            LongConnectFactory.create().close();
            MainPluginDownloadPresenter.getInstance().onDestroy();
        }
        // Undoes the 508 registration made in initialScanning. This runs whether or not the flag
        // above is set.
        AppManager.getInstance().getEvent().unregisterStateObserver(mMainActivity, 508);
        if (mAccountListener != null) {
            AccountManager.getInstance().unRegisterLoginListener(mAccountListener);
        }

        // Empties the activity's tab data list.
        mMainActivity.mTabManager.getTabDataList().clear();

        if (mMainScanningPresenter != null) {
            mMainScanningPresenter.onDestroy();
        }

        if (mRequestBrandBindInfosPresenter != null) {
            mRequestBrandBindInfosPresenter.onDestroy();
            // Nulled so a second onDestory call does not destroy the same presenter again.
            mRequestBrandBindInfosPresenter = null;
        }

        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (mMainActivity.mMainActivityDialogPresenter != null) {
            mMainActivity.mMainActivityDialogPresenter.onDestroy();
        }
    }

    public void removeCookie() {
        // The login status arrives asynchronously. For status 3040 or 1001, mall cookies are
        // cleared on the io scheduler using the application context.
        AccountManager.getInstance().getLoginStatusCode(loginStatusCode -> {
            if (3040 == loginStatusCode || 1001 == loginStatusCode) {
                Observable.just(1).flatMap(new Function<Integer, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(Integer cloudHomeListResponse) throws Exception {
                        return new ObservableSource<String>() {
                            @Override
                            public void subscribe(Observer<? super String> observer) {
                                MallAppManager.getInstance().removeCookie(AppUtil.getAppContext());
                            }
                        };
                    }
                }).subscribeOn(Schedulers.io())
                           .subscribe();
            }
        });

    }

    /***
     * 删除数据
     * @param homeId
     * @param homeRemovedMesssageList
     */
    public void removeHomeMessage(String homeId, List<HomeRemovedEntity> homeRemovedMesssageList) {
        // Only the first entry with a matching id is removed. The confirmation request is posted
        // whether or not a match was found, and its null callback means the response is not
        // handled here.
        for (int i = 0; i < homeRemovedMesssageList.size(); i++) {
            HomeRemovedEntity homeRemovedMesssage = homeRemovedMesssageList.get(i);
            if (homeRemovedMesssage.getHomeId().equals(homeId)) {
                homeRemovedMesssageList.remove(i);
                break;
            }
        }
        HomeRemovedConfirmRequest data = new HomeRemovedConfirmRequest();
        data.setHomeId(homeId);
        RequestHttpRx requestHttpRx = new RequestHttpRx(mMainActivity);
        requestHttpRx.requestData(UrlToNetBeanHelper.Group.postNetBeanFamilyMessageRemovedCommit(data), null);
    }

    /***
     * 抽取快应用
     */
    public void requestQuickAppVersionTransactionExtractQuickApp() {
        // Posting to the decor view queues the transaction on the UI thread after the current
        // work. mQuickAppRequestListener then receives the result.
        mMainActivity.getWindow().getDecorView().post(
                new Runnable() {
                    @Override
                    public void run() {
                        RequestQuickAppVersionTransaction.extractQuickApp(mQuickAppRequestListener);
                    }
                });
    }

    public void resetPauseDialog() {
        // Assumes initialScanning has already created the scanning presenter.
        mMainScanningPresenter.resetPauseDialog();
    }

    /***
     * 收到扫描状态事件时刷新设备列表
     * @param code
     */
    public void updateDeviceList(int code) {
        // Only code 508 refreshes the device list, and other codes are ignored. The null check
        // covers calls made before initialScanning.
        switch (code) {
            case 508:
                if (mMainScanningPresenter != null) {
                    mMainScanningPresenter.updateDeviceList();
                }
                break;
        }
    }
}

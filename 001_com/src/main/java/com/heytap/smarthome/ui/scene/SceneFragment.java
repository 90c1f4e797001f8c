/*
 * Shows the scene list in a tab, switching between a loading view, the list and an empty view
 * under a toolbar whose menu follows a sort (1) or normal (2) mode. On resume or when shown,
 * refreshData either loads the home list first, if no home id is stored, or checks the account
 * token to choose a plain list update or a full reload. The list reports counts and errors back
 * through sceneCallback, which picks the visible view. alreadyRequestSize is saved on pause or
 * hide and passed into each later list update, and startTime times each visible period for page
 * statistics.
 */
package com.heytap.smarthome.ui.scene;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;

import com.heytap.iot.smarthome.server.service.bo.group.HomeSimpleResponse;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.MainActivity;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseHomeRemovedFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.RequestHttpDataPresenter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.net.TransactionBo;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.JumpUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsPageUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsSceneUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.scene.addscene.NewAddSceneActivity;
import com.heytap.smarthome.ui.scene.widget.SceneMainListView;
import com.heytap.smarthome.ui.widget.CustomBannerDialog;
import com.heytap.smarthome.ui.widget.refresh.BounceHandler;
import com.heytap.smarthome.ui.widget.refresh.BounceLayout;
import com.heytap.smarthome.ui.widget.refresh.EventForwardingHelper;

public class SceneFragment extends BaseHomeRemovedFragment {

    public static final String TAG = "SceneFragment";

    private SceneMainListView mainListView;

    private NearAppBarLayout appBarLayout;

    private BounceLayout emptyView;

    private RelativeLayout loadingView;

    private ViewGroup rootView;

    private View contentView;

    private CustomBannerDialog bannerDialog;

    private NearToolbar toolbar;

    private LayoutInflater inflater;

    /**
     * Last non-zero scene count seen; while it is still 0, the next non-empty result scrolls the
     * list back to its first item.
     */
    private int sceneMode = 0;

    /**
     * When the page last became visible, passed to StatisTool.onPageLeave on hide or pause.
     */
    private long startTime = 0;

    private RequestHttpDataPresenter presenter;

    /**
     * Value saved from the list on pause or hide and passed back to updateData so the list can
     * restore how much it had loaded.
     */
    private int alreadyRequestSize;

    private OnSceneHomeRemovedListener homeRemovedListener;

    private ImageView loadingImage;

    private AnimationDrawable loadingAnimation;

    /**
     * Token cached when the view is created; tokenListener compares against it to tell an
     * unchanged account from a new one.
     */
    private String accountToken;

    /**
     * Receives results from the list view once refreshData has registered it as the data callback.
     */
    private SceneMainListView.ISceneCallback sceneCallback = new SceneMainListView.ISceneCallback() {

        @Override
        public void onEnterSortMode() {
            updateToolbar(1);
        }

        @Override
        public void onSceneCountChanged(int count, int supportCount) {
            // Results that arrive while the fragment is hidden are dropped, so a hidden tab's
            // views are not switched.
            if (!isVisible()) {
                return;
            }

            loadingView.setVisibility(View.GONE);

            StatisticsSceneUtil.reportSceneListShow(count == 0, supportCount);

            // Example: if the first non-empty callback has count 3, sceneMode is 0, so the list
            // scrolls to the top and sceneMode becomes 3; a later count of 5 leaves the scroll
            // position alone.
            if (count > 0) {
                emptyView.setVisibility(View.GONE);
                mainListView.setVisibility(View.VISIBLE);
                toolbar.setTitle(R.string.scene_my_title);
                setupListView(sceneMode <= 0);
                sceneMode = count;

            } else {
                emptyView.setVisibility(View.VISIBLE);
                mainListView.setVisibility(View.GONE);
                setupEmptyView(false);
                // Also reached from the error and logged-out paths, which pass (0, 0) to show the
                // empty state.
                StatisticsPageUtil.getInstance().reportPageShow("003", null);
            }
        }

        @Override
        public void onRequestError(int code) {
            handleMissingObject(code);
        }
    };

    private Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_add:
                    StatisticsSceneUtil.reportClick("002");
                    // Opening the add screen needs a logged-in account; the activity is checked
                    // again because the login result can come back after the activity has started
                    // finishing.
                    AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                Intent intent = new Intent();
                                intent.putExtra("enterType", "1");
                                intent.setClass(context, NewAddSceneActivity.class);
                                context.startActivity(intent);
                            }
                        }
                    });

                    break;

                case R.id.action_cancel:
                    // Returning to mode 2 first restores the normal list mode and main menu before
                    // the edit is cancelled or saved.
                    setMode(2);
                    cancelEditing();
                    break;

                case R.id.action_done:
                    setMode(2);
                    finishEditing();
                    break;

                case R.id.action_hist:
                    StatisTool.onEvent("4005", null);
                    StatisticsSceneUtil.reportClick("018");
                    AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()) {
                                JumpUtil.openSceneHistory(getActivity());
                            }
                        }
                    });

                    break;
            }

            // Always returns false, whichever item was clicked.
            return false;
        }
    };

    private IAccountTokenListener tokenListener = new IAccountTokenListener() {
        @Override
        public void onTokenStatus(AccountTokenEntity accountToken) {
            if (getActivity() != null && !getActivity().isFinishing() && !getActivity().isDestroyed()){
                // Same token: the data is only refreshed. New token: it is cached and the home
                // list is reloaded, since the account may have changed. Logged out: the empty
                // state is shown.
                if (accountToken.isLogin()) {
                    if (accountToken.getToken().equals(SceneFragment.this.accountToken)) {
                        mainListView.updateData(alreadyRequestSize);
                    } else {
                        SceneFragment.this.accountToken = accountToken.getToken();
                        loadHomeList();
                    }
                } else {
                    sceneCallback.onSceneCountChanged(0, 0);
                }
            }
        }
    };

    /**
     * Loads the user's homes, stores the first home's id and then asks the list to update; any
     * error falls back to the empty state.
     */
    private void loadHomeList(){
        // The presenter is built once and reused for every later reload.
        if (presenter == null) {
            presenter = new RequestHttpDataPresenter(new BaseLoadDataView<HomeSimpleResponse>() {
                public void renderView(HomeSimpleResponse result) {
                    // A null result or an empty home list leaves the stored home id unchanged, but
                    // the list is still asked to update.
                    if (null != result && result.getHomeList() != null && result.getHomeList().size() > 0) {
                        PrefUtil.setHomeId(context, result.getHomeList().get(0).getHomeId());
                    }

                    if (mainListView != null) {
                        mainListView.updateData(alreadyRequestSize);
                    }
                }

                @Override
                public void renderView(HomeSimpleResponse result, int errorResult, Object originResponse) {
                    sceneCallback.onSceneCountChanged(0, 0);
                }
            });
        }

        TransactionBo task = new TransactionBo.Builder()
                .setUrl("/home/list").setNeedToken(true).setNeedSign(true).setUseCache(false).setParams(null).build();
        presenter.request(task, HomeSimpleResponse.class);
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // With no stored home id the home list is fetched first so one gets stored; otherwise only
        // the token is checked.
        if(PrefUtil.getHomeId(context) == null){
            loadHomeList();
        } else {
            AccountManager.getInstance().getUCToken(tokenListener);
        }
        // Also puts the list back into mode 2 and registers sceneCallback, so results from either
        // path reach the fragment.
        mainListView.setMode(2);
        mainListView.setDataCallback(sceneCallback);
    }

    /**
     * 增加场景
     */
    public void startEditing() {
        mainListView.openAddScene();
    }

    /**
     * 取消编辑
     */
    public void cancelEditing() {
        mainListView.dismissLoading();
    }

    /**
     * 完成编辑
     */
    public void finishEditing() {
        mainListView.saveOrdersIfChanged();
    }

    public void showLoadingAnimation(){
        // When the activity is no longer valid, the image is hidden instead; nothing happens while
        // the image or animation is null.
        if (AppUtil.isActivityValid(getActivity())) {
            if (loadingImage != null && loadingAnimation != null) {
                loadingImage.setVisibility(View.VISIBLE);
                loadingAnimation.start();
            }
        } else {
            if (loadingImage != null) {
                loadingImage.setVisibility(View.GONE);
            }
        }
    }

    public void stopLoadingAnimation() {
        // Stops the animation only when the activity is still valid and both the image and the
        // animation exist.
        if (AppUtil.isActivityValid(getActivity())) {
            if (loadingImage != null && loadingAnimation != null) {
                loadingAnimation.stop();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        contentView = inflater.inflate(R.layout.scene_mainlist, container, false);
        rootView = (ViewGroup) contentView.findViewById(R.id.scene_root);
        mainListView = (SceneMainListView) contentView.findViewById(R.id.scene_list_content);
        emptyView = (BounceLayout) contentView.findViewById(R.id.scene_list_empty);
        loadingView = (RelativeLayout)contentView.findViewById(R.id.loading);
        appBarLayout = (NearAppBarLayout) contentView.findViewById(R.id.abl);
        toolbar = (NearToolbar) contentView.findViewById(R.id.tb);
        toolbar.setTitle(R.string.scene_my_title);
        // Starts in normal mode (2) with the main action menu.
        updateToolbar(2);
        toolbar.setOnMenuItemClickListener(menuClickListener);
        // The app bar is pushed down by the status bar height so it sits below the system bar.
        appBarLayout.setPadding(0, UIUtil.getStatusBarHeight(getActivity()), 0, 0);
        setupListView(true);
        setupEmptyView(true);
        SystemBarUtil.updateSystemBar(getActivity());

        // Caches the current token (empty string when logged out) so the first tokenListener check
        // can tell whether the account changed.
        AccountManager.getInstance().getUCToken(new IAccountTokenListener() {
            @Override
            public void onTokenStatus(AccountTokenEntity accountToken) {
                if(accountToken.isLogin()){
                    SceneFragment.this.accountToken = accountToken.getToken();
                } else {
                    SceneFragment.this.accountToken = "";
                }
            }
        });
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bannerDialog.release();
        mainListView.clearData();
        // Views are nulled here so runnables posted by setupListView and setupEmptyView see null
        // and return without touching them.
        mainListView = null;
        emptyView = null;
        loadingView = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.debug(TAG,"onHiddenChanged,hidden=" + hidden);
        // Sort mode is ended and the loading view is shown on both hide and show, so stale content
        // is never visible when the tab comes back.
        mainListView.finishSort(hidden);
        mainListView.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (hidden) {
            StatisTool.onPageLeave(startTime, getPageId());
            // The list's progress is saved before the tab goes away so the next updateData call
            // can pass it back.
            alreadyRequestSize = mainListView.getAlreadyRequestSize();
            LogUtil.debug(TAG,"onHiddenChanged mAlreadyRequestSize =" + alreadyRequestSize);
            stopLoadingAnimation();
        } else {

            bannerDialog.showIfNeeded();
            startTime = System.currentTimeMillis();
            SystemBarUtil.updateSystemBar(getActivity());
            showLoadingAnimation();
            // Reloads data, resets the toolbar to normal mode and clears the old list entries
            // while the loading view covers the list.
            refreshData();

            updateToolbar(2);
            mainListView.clearData();

            // Clears any pending push badge for this tab, keyed by the main activity's class name
            // and the scene tab tag.
            UpsPushUtil.getInstance().clearTabPush(UpsPushUtil.getInstance().getTabKey(MainActivity.class.getName(), SceneFragmentTabData.TAB_TAG));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only a visible page closes its statistics period; a hidden one already did so in
        // onHiddenChanged.
        if (isVisible()) {
            StatisTool.onPageLeave(startTime, getPageId());
        }
        alreadyRequestSize = mainListView.getAlreadyRequestSize();
        LogUtil.debug(TAG,"onPause mAlreadyRequestSize =" + alreadyRequestSize);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.debug(TAG,"onResume,isVisible()=" + isVisible()
                + ",isAdded()=" + isAdded());
        if (isVisible()) {
            startTime = System.currentTimeMillis();

            refreshData();
        }
        // Mode 2 is set even when the fragment is not visible, so it never resumes in sort mode.
        setMode(2);
        UpsPushUtil.getInstance().clearTabPush(UpsPushUtil.getInstance().getTabKey(MainActivity.class.getName(), SceneFragmentTabData.TAB_TAG));
        bannerDialog.showIfNeeded();
    }


    @Override
    public String getPageId() {
        // Page id used for page-leave statistics.
        return "303";
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bannerDialog = new CustomBannerDialog(context, this, "2");
        bannerDialog.load();
    }

    public void setOnSceneHomeRemovedListener(OnSceneHomeRemovedListener listener) {
        // Only the first listener is kept; later calls are ignored.
        if (homeRemovedListener == null) {
            homeRemovedListener = listener;
        }
    }

    public interface OnSceneHomeRemovedListener {
        void onHomeRemoved();
    }

    private void setupEmptyView(final boolean resetScrollY) {
        ViewCompat.setNestedScrollingEnabled(emptyView, true);
        // Posted so the app bar has been measured; the empty view's top padding equals the bar
        // height so its content starts below the bar.
        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                // The runnable may run after the activity has finished or after onDestroy has
                // nulled emptyView, so both cases return early.
                if (null == activity || activity.isFinishing()||activity.isDestroyed()) {
                    return;
                }

                if (emptyView == null) {
                    return;
                }

                int abLayoutHeight = appBarLayout.getMeasuredHeight();
                emptyView.setPadding(0, abLayoutHeight, 0, 0);

                if (resetScrollY) {
                    emptyView.setScrollY(0);
                }
            }
        });

        toolbar.setTitle("");
        emptyView.setBounceHandler(new BounceHandler(), emptyView.getChildAt(0));
        emptyView.setEventForwardingHelper(new EventForwardingHelper() {
            @Override
            public boolean shouldIntercept(float startX, float startY,
                             final float deltaX, final float deltaY) {
                // Every touch is intercepted, so the bounce layout always handles gestures on the
                // empty view.
                return true;
            }
        });
    }

    /**
     * Pads the list so it starts below the app bar and ends above the bottom navigation height;
     * can also scroll back to the first item.
     */
    private void setupListView(final boolean scrollToFirstItem) {
        ViewCompat.setNestedScrollingEnabled(mainListView, true);

        appBarLayout.post(new Runnable() {
            @Override
            public void run() {
                final Activity activity = getActivity();
                // Same early return as in setupEmptyView, for a finished activity or a list nulled
                // by onDestroy.
                if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }

                if (mainListView == null) {
                    return;
                }

                int abLayoutHeight = appBarLayout.getMeasuredHeight();
                mainListView.setPadding(0, abLayoutHeight,
                        0,
                        (int) context.getResources().getDimension(R.dimen.NXcolor_navigation_item_height));

                if (scrollToFirstItem) {
                    mainListView.scrollToPosition(0);
                }
            }
        });
    }

    private void updateToolbar(int mode) {
        if (toolbar == null) {
            return;
        }

        Menu menu = toolbar.getMenu();

        if (menu == null) {
            return;
        }

        // The menu is cleared first so inflating a new one does not add to the old items.
        menu.clear();

        // Mode 1 shows the sort title centred with the edit menu; any other value shows the main
        // menu, picked by device type.
        if (mode == 1) {
            toolbar.setIsTitleCenterStyle(true);
            toolbar.setTitle(getActivity().getResources().getString(R.string.scene_sort_title));
            toolbar.inflateMenu(R.menu.edit_action_menu);
        } else {
            toolbar.setIsTitleCenterStyle(false);
            if (DeviceUtil.isOpDevice()) {
                toolbar.inflateMenu(R.menu.scene_main_action_menu_op);
            } else {
                toolbar.inflateMenu(R.menu.scene_main_action_menu);
            }

            // The title is shown only while the list is visible; the empty view has no title.
            if (mainListView.getVisibility() == View.VISIBLE) {
                toolbar.setTitle(getActivity().getResources().getString(R.string.scene_my_title));
            } else {
                toolbar.setTitle("");
            }
        }
    }

    @Override
    public boolean handleMissingObject(int errorCode) {
        switch (errorCode) {
            case 9997:
            case 9998:
                ToastUtil.getInstance().show(R.string.home_operation_object_missing);
                return true;
            case 999801:
                homeRemovedListener.onHomeRemoved();
                return true;
        }
        return false;
    }

    /**
     * Keeps the list's mode and the toolbar menu in step; see updateToolbar for what values 1 and
     * 2 show.
     */
    public void setMode(int mode) {
        mainListView.setMode(mode);
        updateToolbar(mode);
    }
}

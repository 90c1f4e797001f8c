/*
 * Hosts a RoomDetailFragment full screen, passes it the launching intent's extras, and relays
 * menu, up, back and activity-result events to it. The fragment reports back through
 * MenuVisibleListener: onMenuVisible shows or hides every menu item, onUpdateMenuSelectAll mirrors
 * the select-all checkbox, and onChangeActionMode ends edit mode when the action mode closes.
 * Several paths end in setEditMode(false) instead of leaving the screen: up while editing, back
 * while editing, and a successful return from RoomMoveActivity. The menu is only captured in
 * onPrepareOptionsMenu, so menu updates that arrive before that call have no effect.
 */
package com.heytap.smarthome.ui.rooms.detail;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.rooms.move.RoomMoveActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class RoomDetailActivity extends BaseActivity implements RoomDetailFragment.MenuVisibleListener {

    private static final String TAG = "RoomDetailActivity";

    private RoomDetailFragment mFragment;

    /**
     * Last visibility the fragment reported through onMenuVisible.
     */
    private boolean mOptionMenuOn = false;
    private Menu mMenu;
    /**
     * Intent extra keys; nothing here reads them, because all extras go to the fragment as its
     * arguments.
     */
    public static String KEY_EXTRA_HOME_ID = "key.extra.room.homeid";
    public static String KEY_EXTRA_HOME_SIMPLE_RESPONSE = "key.extra.room.homesimpleresponse";
    public static String KEY_EXTRA_DEVICE_NUM = "key.extra.room.device.num";
    public static String KEY_EXTRA_ROOM_ID = "key.extra.room.id";
    public static String KEY_EXTRA_ROOM_TYPE = "key.extra.room.type";
    public static String KEY_EXTRA_ROOM_NAME = "key.extra.room.name";
    public static String KEY_EXTRA_ROOM_MANAGE_FRAGMENT = "key.extra.room.roommanagefragment";
    public static String KEY_EXTRA_ROOM_MANAGE_ADAPTER = "key.extra.room.roommanageadapter";
    public static String KEY_IS_SPECIAL_DEVICE = "key.extra.room.isspecialdevice";
    private boolean isSelectAll = false;
    private View mColorAppBarLayout;
    private ActionMode mActionMode;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        mFragment = new RoomDetailFragment();
        // Falls back to an empty Bundle, so the fragment gets non-null arguments even when the
        // intent has no extras.
        final Bundle args = getIntent().getExtras() == null ? new Bundle()
                : getIntent().getExtras();
        // The container is built in code rather than inflated; it gets the R.id.container id so
        // the fragment transaction below can target it.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int id = R.id.container;
        frameLayout.setId(id);
        setContentView(frameLayout);
        mFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // commitAllowingStateLoss lets the commit go through even after state was saved, at the
        // cost of losing this transaction if that state is restored.
        transaction.replace(id, mFragment).commitAllowingStateLoss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Each time the menu is created, this registers the activity as the fragment's listener
        // and resets the fragment to non-edit mode; no menu resource is inflated here, and
        // returning true still shows the menu.
        mFragment.setMenuVisibleListener(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mFragment.setEditMode(false);
        return true;
    }

    @Override
    public void onMenuVisible(boolean isVisible) {
        mOptionMenuOn = isVisible;
        checkOptionMenu();
    }

    /**
     * Shows and enables every item when mOptionMenuOn is true, and hides and disables them
     * otherwise; it does nothing until onPrepareOptionsMenu has stored mMenu.
     */
    private void checkOptionMenu() {
        if (mMenu != null) {
            if (mOptionMenuOn) {
                for (int i = 0; i < mMenu.size(); i++) {
                    mMenu.getItem(i).setVisible(true);
                    mMenu.getItem(i).setEnabled(true);
                }
            } else {
                for (int i = 0; i < mMenu.size(); i++) {
                    mMenu.getItem(i).setVisible(false);
                    mMenu.getItem(i).setEnabled(false);
                }
            }
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu so the fragment's later callbacks can change its items.
        mMenu = menu;
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Select all is handed to the fragment and then falls through to the default handling and
        // tracking.
        if (item.getItemId() == R.id.action_selectall) {
            mFragment.setSelectAll();
        } else if (item.getItemId() == android.R.id.home) {
            // In edit mode the up arrow only leaves edit mode and consumes the event, so the
            // activity stays open; outside edit mode it falls through to the default handling.
            if (mFragment.getEditMode()) {
                mFragment.setEditMode(false);
                // Tracked here as well, so the early return still records the selection once.
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return true;
            }
        }
        boolean result = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful RoomMoveActivity result drops edit mode; other results are ignored and
        // super is not called.
        if (requestCode == RoomMoveActivity.REQUESTCODE_ROOMMOVEACTIVITY && resultCode == RESULT_OK) {
            mFragment.setEditMode(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves edit mode first, and a second back finishes the activity; both branches
        // return without calling super, so the default back handling does not run from here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFragment.getEditMode()) {
                mFragment.setEditMode(false);
                return false;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly, without the edit-mode check done in onKeyDown.
        finish();
    }

    @Override
    public void onUpdateMenuSelectAll(boolean isSelectAll) {
        // Returns early when the menu has no select-all item; otherwise that item's action view, a
        // NearCheckBox, is checked to match isSelectAll.
        if (mMenu.findItem(R.id.action_selectall) == null) {
            return;
        }
        NearCheckBox ivSelectAll = (NearCheckBox) (mMenu.findItem(R.id.action_selectall).getActionView());
        if (!isSelectAll) {
            if (ivSelectAll != null) {
                ivSelectAll.setChecked(false);
            }
        } else {
            if (ivSelectAll != null) {
                ivSelectAll.setChecked(true);
            }
        }
    }

    @Override
    public void onChangeActionMode(boolean isOpen) {
        // Closing the action mode ends edit mode; opening it changes nothing here.
        if (!isOpen) {
            mFragment.setEditMode(false);
        }
    }

}

/*
 * Hosts one RoomManageFragment for managing a home's rooms and routes menu, back-key and
 * activity-result events to it. onCreate builds a full-screen container in code, hands the
 * launching intent's extras to the fragment as arguments and installs it. Menu actions add rooms,
 * enter edit mode, select all or leave edit mode. The back key and the up button leave edit mode
 * before anything else. Activity results are forwarded to every fragment and to their nested
 * children.
 */
package com.heytap.smarthome.ui.rooms.manage;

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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.mainrouter.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.List;

public class RoomManageActivity extends BaseActivity implements Serializable {

    public static final int START_ACTIVITY_RESULT_CODE = 1000;
    // 结果返回 - 整个家庭下的房间数量
    public static String KEY_RESULT_ROOM_NUM = "RoomManageActivity.room.num";

    private static final int ACTION_MODE_ALPHA_DURATION = 150;

    private View mColorAppBarLayout;
    private ActionMode mActionMode;
    private RoomManageFragment mFragment;
    public static String KEY_HOME_SIMPLE = "RoomManageActivity.homesimple";

    public static String KEY_HOME_RESPONSE = "RoomManageActivity.homeresponse";

    /**
     * Delivers the result to this fragment, then recurses depth-first into its child fragments so
     * nested fragments receive it too; null entries in a child list are skipped.
     */
    private void handleResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        fragment.onActivityResult(requestCode, resultCode, data);
        List<Fragment> childs = fragment.getChildFragmentManager().getFragments();
        if (childs != null) {
            for (Fragment f : childs) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        // Forwards the result to each non-null top-level fragment; handleResult then walks that
        // fragment's nested children.
        for (int i = 0; i < fm.getFragments().size(); i++) {
            Fragment fragment = fm.getFragments().get(i);
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment hears about the back press before the superclass pops or finishes.
        mFragment.onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onCreate(
            @Nullable
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new fragment is created on every onCreate, and the replace below swaps out whatever
        // already occupies the container, including a fragment restored after recreation.
        this.mFragment = new RoomManageFragment();
        Bundle arg = this.getIntent().getExtras();
        // Without extras the fragment still gets an empty Bundle, so its arguments are never null.
        if (arg == null) {
            arg = new Bundle();
        }
        // The container is built in code and given R.id.container so the transaction below can
        // target it.
        FrameLayout mRoot = new FrameLayout(this);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRoot.setLayoutParams(layoutParams);
        final int containerId = R.id.container;
        mRoot.setId(containerId);
        this.setContentView(mRoot);
        mFragment.setArguments(arg);
        this.getSupportFragmentManager().beginTransaction()
                .replace(containerId, mFragment)
                .commitAllowingStateLoss();

        this.setTitle(R.string.house_manage_title);
    }

    @Override
    public boolean onCreateOptionsMenu(
            Menu menu) {

        // Adds no items itself; each time the options menu is created it enables the up arrow and
        // puts the fragment back out of edit mode.
        this.getSupportActionBar()
                .setDisplayHomeAsUpEnabled(true);
        mFragment.setEditMode(false);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns false here: in edit mode it only leaves edit mode and notifies the
        // fragment, otherwise it notifies the fragment and finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mFragment.isEditMode()) {
                mFragment.setEditMode(false);
                mFragment.onBackPressed();
                return false;
            } else {
                mFragment.onBackPressed();
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up is kept away from the superclass here so it reaches the edit-mode check in the home
        // branch below; every other item is first offered to the superclass.
        if (item.getItemId() == android.R.id.home) {

        } else if (super.onOptionsItemSelected(item)) {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;
        }
        if (item.getItemId() == R.id.action_add) {
            mFragment.addRoom();
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;

        } else if (item.getItemId() == R.id.action_edit) {
            // Edit mode is entered only when the fragment has rooms and is not showing its empty
            // view; the item is consumed either way.
            if(!ListUtils.isNullOrEmpty(mFragment.getRooms()) && !mFragment.isEmptyShown()) {
                mFragment.setEditMode(true);
                mFragment.updateShowRenameMenu(false);
            }
            SensorsDataAutoTrackHelper.trackMenuItem(this, item);
            return true;

        } else if (item.getItemId() == R.id.action_all) {
            // Select-all falls through to the shared tracking call at the end and returns true.
            mFragment.selectAll();

        } else if (item.getItemId() == android.R.id.home) {
            // In edit mode, up only leaves edit mode and is consumed; otherwise the fragment is
            // notified and the superclass decides the return value.
            if (mFragment.isEditMode()) {
                mFragment.setEditMode(false);
            } else {
                mFragment.onBackPressed();
                boolean rtn = super.onOptionsItemSelected(item);
                SensorsDataAutoTrackHelper.trackMenuItem(this, item);
                return rtn;
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return true;
    }
}

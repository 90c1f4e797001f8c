/*
 * Hosts the sort fragment and defines the two result codes that the fragment sets when the user
 * saves or leaves the reordered list.
 */
package com.heytap.smarthome.ui.scene.actionsort;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/**
 * 长按：当前情景所有条件和动作组件排序保存页面
 */
public class ConditionAndActionSortActivity extends BaseColorAppBarActivity {

    /**
     * 列表排序保存操作结果
     */
    public static final int RESULT_SAVED = 100;
    /**
     * 取消列表排序操作结果
     */
    public static final int RESULT_CANCELLED = 101;

    private ConditionAndActionSortFragment fragment;

    @Override
    protected Fragment getFragment() {
        if (fragment == null)
            fragment = new ConditionAndActionSortFragment();
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Lets the fragment set RESULT_CANCELLED before the base class handles the back press; the
        // fragment's return value is ignored.
        fragment.onBackPressed();
        super.onBackPressed();
    }
}

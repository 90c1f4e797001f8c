/*
 * Hosts a list for reordering scene entries. onViewCreated reads serialized
 * ConditionAndActionSortData from the host activity's intent and hands it to the adapter. The save
 * menu item checks the adapter's current order and rejects any two adjacent delay actions.
 * Otherwise it returns the whole data object under CONDITION_AND_ACTION_INTENT_DATA with result
 * code 100 and closes the activity. The back key also sets result 100, but with no data, and the
 * toolbar cancel icon only finishes.
 */
package com.heytap.smarthome.scene.actionsort;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.network.application.bo.entity.scene.SceneActionBo;
import com.heytap.smarthome.scene.data.ConditionAndActionSortData;
import com.heytap.smarthome.scene.data.DataConstants;
import com.heytap.smarthome.scenerouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 *   @Description
 *   通过长按拖动来对场景动作的先后顺序进行排序
 */

public class ConditionAndActionSortFragment extends BaseRecyclerViewFragment<String, ConditionAndActionSortAdapter> {
    /**
     * Extra key used both to read the incoming data and to return the reordered data, so caller
     * and this page share one key.
     */
    public static final String CONDITION_AND_ACTION_INTENT_DATA = "intent.data";

    @Override
    protected void initOtherView(LayoutInflater inflater) {
        hideLoading();
        // Needed so that onCreateOptionsMenu is called and the save item appears.
        setHasOptionsMenu(true);
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.scene_long_click_sort_scenes);
        mAdapter = new ConditionAndActionSortAdapter(mContext, mRecyclerView);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mToolbar.setIsTitleCenterStyle(false);
        mToolbar.setNavigationIcon(NearDrawableUtil.getCompatDrawable(mContext, R.drawable.nx_menu_ic_cancel));
        // NoDoubleClickListener filters repeated taps, so a fast double tap does not call finish
        // twice.
        mToolbar.setNavigationOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mContext.finish();
            }
        });

        //增加列表上下边距
        mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(),
                mRecyclerView.getPaddingTop() + mContext.getResources().getDimensionPixelSize(R.dimen.M3),
                mRecyclerView.getPaddingRight(),
                mRecyclerView.getPaddingBottom() + mContext.getResources().getDimensionPixelSize(R.dimen.M9));
    }

    @Override
    protected ConditionAndActionSortAdapter getListAdapter() {
        return mAdapter;
    }

    /**
     * 物理返回不保存，直接返回mContext.setResult(100, null)
     */
    @Override
    public boolean onBackPressed() {
        mContext.setResult(100, null);
        return super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first drops items added by the host activity, leaving only this fragment's
        // menu.
        menu.clear();
        inflater.inflate(R.menu.fragment_menu_condition_and_action, menu);
    }

    @Override
    @SensorsDataInstrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        //点击了保存按钮
        if (item.getItemId() == R.id.menu_save) {
            // On a failed check, saveSortResult only shows a toast, and the page stays open; super
            // and tracking still run below.
            saveSortResult();
        }

        boolean handled = super.onOptionsItemSelected(item);
        SensorsDataAutoTrackHelper.trackMenuItem(this, item);
        return handled;
    }

    //页面关闭前获取排序的结果，返回给上一页
    private void saveSortResult() {
        ArrayList<ConditionAndActionSortData.ConditionAndActionSortWrapper> dataList = mAdapter.getSortData().getDataList();
        // Compares each neighbouring pair, so the bound is size minus one. With 0 or 1 items the
        // loop does not run and saving goes ahead.
        for (int i = 0; i < dataList.size() - 1; i++) {
            // Each entry's object is cast to SceneActionBo, so the list is expected to hold only
            // actions. Example: delay, delay, device fails at i = 0; delay, device, delay passes.
            SceneActionBo sceneAction0 = (SceneActionBo) dataList.get(i).getObject();
            SceneActionBo sceneAction1 = (SceneActionBo) dataList.get(i + 1).getObject();
            if (DataConstants.SCENE_ACTION_TYPE_DELAY.equals(sceneAction0.getOperationType())
                    && DataConstants.SCENE_ACTION_TYPE_DELAY.equals(sceneAction1.getOperationType())) {
                ToastUtil.getInstance().showToast(R.string.scene_action_delay_continuous_error);
                return;
            }
        }
        Intent intent = new Intent();
        // The same data object the adapter holds is sent back in its current order, not a copy of
        // the list.
        intent.putExtra(CONDITION_AND_ACTION_INTENT_DATA, mAdapter.getSortData());
        mContext.setResult(100, intent);
        mContext.finish();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter receives whatever the caller serialized under this key.
        ConditionAndActionSortData data = (ConditionAndActionSortData) mContext.getIntent().getSerializableExtra(CONDITION_AND_ACTION_INTENT_DATA);
        mAdapter.setData(data);
    }
}

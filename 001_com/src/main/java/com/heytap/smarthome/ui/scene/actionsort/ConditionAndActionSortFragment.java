/*
 * Reads the sort data passed in the launching intent, shows it in the adapter, and returns the
 * reordered data to the caller. Save sets RESULT_SAVED with the adapter's data under the same key
 * and finishes. Back sets RESULT_CANCELLED with no data. The cancel menu item finishes without
 * setting a result here.
 */
package com.heytap.smarthome.ui.scene.actionsort;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.ui.scene.data.ConditionAndActionSortData;

/**
 * 长按：当前情景所有条件和动作组件排序保存Fragment
 */
public class ConditionAndActionSortFragment extends BaseRecyclerViewFragment<String, ConditionAndActionSortAdapter> {

    /**
     * The same key carries the data into this screen and the reordered data back out.
     */
    public static final String EXTRA_INTENT_DATA = "intent.data";

    @Override
    protected ConditionAndActionSortAdapter getListAdapter() {
        return adapter;
    }

    @Override
    protected void initContentView(LayoutInflater inflater) {
        // The list content comes from the intent, not from a load, so the loading view is hidden
        // immediately.
        hideLoading();
        setHasOptionsMenu(true);
        ((BaseActivity)getActivity()).getSupportActionBar().setTitle(R.string.scene_long_click_sort_scenes);
        // The adapter must exist before onViewCreated calls replaceData on it.
        adapter = new ConditionAndActionSortAdapter(activity, recyclerView);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        toolbar.setIsTitleCenterStyle(true);
    }

    @Override
    public boolean onBackPressed() {
        activity.setResult(ConditionAndActionSortActivity.RESULT_CANCELLED,null);
        return super.onBackPressed();
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clears any items already in the menu so that only the cancel and save actions appear.
        menu.clear();
        inflater.inflate(R.menu.fragment_menu_condition_and_action,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_cancel){
            activity.finish();
        }else if (itemId == R.id.menu_save){
            returnResult();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the extra is missing, the cast gives null and replaceData leaves the list empty.
        ConditionAndActionSortData serializable = (ConditionAndActionSortData) activity.getIntent().getSerializableExtra(EXTRA_INTENT_DATA);
        adapter.replaceData(serializable);
    }

    private void returnResult(){
        Intent intent = new Intent();
        // getData returns the adapter's own object, so the caller receives the list in its current
        // dragged order.
        intent.putExtra(EXTRA_INTENT_DATA,adapter.getData());
        activity.setResult(ConditionAndActionSortActivity.RESULT_SAVED,intent);
        activity.finish();
    }
}

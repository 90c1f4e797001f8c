/*
 * Backs the test list with one row per APK file, showing the file's name and absolute path. Rows
 * are reused through a ViewHolder kept in each view's tag, and every bind records the row position
 * on the load button. The adapter is its own click listener. A tap on the load button reads that
 * position back, loads the matching file through the PluginManager singleton and starts it with no
 * extras; errors are only printed. setData replaces the list and redraws, while setDataOnly
 * replaces it without notifying the ListView.
 */
package com.heytap.smarthome.heyplugin.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.R;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TestApkAdapter extends BaseAdapter implements View.OnClickListener {

    private static final String TAG = "TestApkAdapter";
    private Activity mContext;

    /**
     * The adapter owns this list: setData and setDataOnly copy the caller's files into it instead
     * of keeping the caller's list.
     */
    private List<File> mDatas = new ArrayList<>();

    public TestApkAdapter(Activity context) {
        mContext = context;
    }

    /**
     * Does not call notifyDataSetChanged, so the caller must notify for the ListView to redraw.
     */
    public void clearData() {
        mDatas.clear();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null only when the list is empty; a position outside a non-empty list throws
        // from List.get.
        if (mDatas.size() > 0) {
            return mDatas.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.test_apk_list_item, null);
            holder = new ViewHolder();
            holder.mItem = convertView.findViewById(R.id.ll_item);
            holder.mItem.setOnClickListener(this);
            holder.mBtnLoad = convertView.findViewById(R.id.btn_load);
            holder.mBtnLoad.setOnClickListener(this);
            holder.mIvApkName = convertView.findViewById(R.id.tv_apk_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind, not only on inflate, because a recycled row may now stand for a
        // different position.
        holder.mBtnLoad.setTag(R.id.plugin_demo_view_id_position, position);

        File apkFile = (File) getItem(position);
        if (apkFile == null) {
            return convertView;
        }
        // For example, /x/testsdk/a.apk is shown as "a.apk-/x/testsdk/a.apk".
        String text = apkFile.getName() + "-" + apkFile.getAbsolutePath();
        holder.mIvApkName.setText(text);
        return convertView;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Row clicks also arrive here, but they do nothing except the analytics call.
        if (v.getId() == R.id.btn_load) {
            int position = (int) v.getTag(R.id.plugin_demo_view_id_position);
            File apk = (File) getItem(position);
            if (apk != null) {
                PluginManager pluginManager = PluginManager.getInstance();
                PluginInfo pkgInfo;
                try {
                    pkgInfo = pluginManager.loadPlugin(apk);
                    PluginManager.getInstance().startPlugin(mContext, (Bundle) null, pkgInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setData(List<File> files) {
        mDatas.clear();
        mDatas.addAll(files);
        notifyDataSetChanged();
    }

    public void setDataOnly(List<File> files) {
        mDatas.clear();
        mDatas.addAll(files);
    }

    static class ViewHolder {
        RelativeLayout mItem;
        TextView mIvApkName;
        Button mBtnLoad;
    }
}

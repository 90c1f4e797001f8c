/*
 * Backs a single-choice list of homes shown in a dialog. setData copies the homes in and
 * recomputes the checked row from the entity given to setSelectHome, so setSelectHome must be
 * called first for a preselection to apply. getView inflates or reuses rows and tags the row and
 * its check box with their position. A tap on either view reads that tag into mSelect, enables the
 * button passed to setButton, fires the callback and redraws so only the chosen row shows checked.
 */
package com.heytap.smarthome.ui.group.pendingdevice;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.util.HomeUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class PendingDialogHomeSelectAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "PendingDialogHomeSelectAdapter";
    private Activity mContext;
    /**
     * -1 means no row is selected; otherwise this is an index into the current list, not a home
     * id, and getSelect returns it as is.
     */
    private int mSelect=-1;
    private List<HomeSimpleEntity> mDevices = new ArrayList<>();
    private Button mButton;

    private OnClickDialogHomeCallback mOnClickDialogHomeCallback;

    private HomeSimpleEntity mSelectHomeSimpleEntity;

    private HomeUtil mHomeUtil;

    public PendingDialogHomeSelectAdapter(Activity mContext) {
        this.mContext = mContext;
        mHomeUtil=new HomeUtil(mContext);
    }

    public void setButton(Button btn) {
        this.mButton = btn;
    }

    public void setOnClickDialogHomeCallback(OnClickDialogHomeCallback callback) {
        this.mOnClickDialogHomeCallback = callback;
    }

    public void setSelectHome(HomeSimpleEntity entity){
        mSelectHomeSimpleEntity=entity;
    }

    @Override
    public int getCount() {
        return mDevices.size();
    }

    @Override
    public Object getItem(int position) {
        return mDevices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public int getSelect(){
        return mSelect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated once and then reused, so listeners are attached only here, while
            // position tags are refreshed on every bind below.
            convertView = View.inflate(mContext, R.layout.dialog_pending_home_select_list_item, null);
            viewHolder = new ViewHolder();

            viewHolder.mItem =  convertView.findViewById(R.id.ll_item);
            viewHolder.mItem.setOnClickListener(this);

            viewHolder.mCheckedTextView = convertView.findViewById(R.id.check);
            viewHolder.mCheckedTextView.setOnClickListener(this);

            viewHolder.mIvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        HomeSimpleEntity homeitem = (HomeSimpleEntity) getItem(position);
        // The position is stored on both clickable views so onClick can tell which row was tapped;
        // a recycled row gets its new position here.
        viewHolder.mItem.setTag(R.id.view_id_position, position);
        viewHolder.mCheckedTextView.setTag(R.id.view_id_position, position);

        // The check state is set on every bind, including for recycled rows, so a reused view
        // never keeps a stale check mark.
        if (mSelect == position) {
            viewHolder.mCheckedTextView.setChecked(true);
        } else {
            viewHolder.mCheckedTextView.setChecked(false);
        }
        if (null == homeitem) {
            return convertView;
        }

        bindHomeName(viewHolder, position);
        return convertView;
    }

    private void bindHomeName(ViewHolder mViewHolder, int position) {
        final HomeSimpleEntity mhome = (HomeSimpleEntity) getItem(position);
        if (null == mhome) {
            return;
        }
        // The title comes from HomeUtil, which combines the home name, owner name and isOwner
        // flag, rather than from the raw home name.
        mViewHolder.mIvTitle.setText(mHomeUtil.getHomeName(mhome.getHomeName(),mhome.getOwnerName(),mhome.isOwner()));
    }

    static class ViewHolder {
        RelativeLayout mItem;
        CheckedTextView mCheckedTextView;
        TextView mIvTitle;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both the row container and its check box select the row, so tapping either gives the
        // same result.
        if (v.getId() == R.id.ll_item||v.getId()==R.id.check) {
            mSelect = (Integer) v.getTag(R.id.view_id_position);
            if (mButton != null) {
                mButton.setEnabled(true);
            }
            if (mOnClickDialogHomeCallback != null) {
                mOnClickDialogHomeCallback.onClick();
            }
            // Redraws every row so the previously checked row loses its check mark.
            notifyDataSetChanged();
        }
        // Runs for every click, whether or not the selection changed.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setData(List<HomeSimpleEntity> list) {
        mDevices.clear();
        mDevices.addAll(list);
        // Must come after the copy into mDevices, because resetSelect searches that list.
        resetSelect();
        mHomeUtil.setHomeSimpleEntityTempListData(list);
        notifyDataSetChanged();
    }

    /**
     * Neither notifies the list nor resets mSelect, so the view is not redrawn here.
     */
    public void clearData(){
        mDevices.clear();
    }

    /**
     * Matches by home id. If the preselected home's id equals that of the third entry, mSelect
     * becomes 2; with no preselection or no match it stays -1, and the first match wins.
     */
    public void resetSelect(){
        mSelect = -1;
        if(mSelectHomeSimpleEntity!=null&&mDevices!=null){
            for(int i=0;i<mDevices.size();i++){
                if(mSelectHomeSimpleEntity.getHomeId().equals(mDevices.get(i).getHomeId())){
                    mSelect=i;
                    break;
                }
            }
        }
    }

    public String getHandledHomeName(String homeName,String ownerName,boolean isOwner){
        return mHomeUtil.getHomeName(homeName,ownerName,isOwner);
    }

    public interface OnClickDialogHomeCallback {
        public void onClick();
    }
}

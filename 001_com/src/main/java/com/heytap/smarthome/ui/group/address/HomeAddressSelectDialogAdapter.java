/*
 * Lists AreaData names in a dialog and highlights the row whose name equals the selected string.
 * Each setter copies the items into the adapter's own list and recomputes every item's position in
 * its group, which getView uses to choose the card background. A row tap reaches the registered
 * AdapterView.OnItemClickListener with only its position filled in. setDataOnly replaces the data
 * without notifying the adapter, unlike the two setData methods.
 */
package com.heytap.smarthome.ui.group.address;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.smarthome.basic.util.ListItemPositionUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.ui.group.address.entity.AreaData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomeAddressSelectDialogAdapter extends BaseAdapter {

    /**
     * Owned by the adapter; setters copy the caller's items into it instead of keeping the
     * caller's list.
     */
    private List<AreaData> mDatas = new ArrayList<>();
    private final Context mContext;
    /**
     * Compared with each item's name to pick the highlight colour; null or empty means no row is
     * highlighted.
     */
    private String mSelectData;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public HomeAddressSelectDialogAdapter(Context context) {
        this.mContext = context;
    }

    public void clearData() {
        mDatas.clear();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public AreaData getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when the data is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are inflated only when no view is recycled; recycled views reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.home_address_dialog_list_item, null);
            holder = new ViewHolder();

            holder.mItem = (NearCardListSelectedItemLayout) convertView.findViewById(R.id.ll_item);
            // The item layout handles taps itself through the listener set below, not through the
            // list's item click.
            holder.mItem.setClickable(true);

            holder.mIvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AreaData item = getItem(position);
        // A null item returns the view unchanged, so a recycled row keeps its old content.
        if (item == null) {
            return convertView;
        }

        // When the name is empty, the text, colour and click listener are not set, and a reused
        // view keeps the ones it had before.
        if (!TextUtils.isEmpty(item.getName())) {
            if (!TextUtils.isEmpty(mSelectData) && mSelectData.equals(item.getName())) {
                holder.mIvTitle.setTextColor(mContext.getResources().getColor(R.color.strip_selected_text));
            } else {
                holder.mIvTitle.setTextColor(mContext.getResources().getColor(R.color.color_85_black));
            }
            holder.mIvTitle.setText(item.getName());

            holder.mItem.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (null != mOnItemClickListener) {
                        // The listener receives null for the parent and the view and 0 for the id;
                        // only the position carries meaning.
                        mOnItemClickListener.onItemClick(null, null, position, 0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // The value comes from setItemsPositionInGroup, called with the range 0 to size minus 1,
        // so all the rows form one group.
        NearCardListHelper.setItemCardBackground(holder.mItem, getItem(position).getPositionInGroup());
        return convertView;
    }

    /**
     * Replaces the selection and the items together, then refreshes the list.
     */
    public void setData(String selectData, List<AreaData> datas) {
        mSelectData = selectData;
        mDatas.clear();
        mDatas.addAll(datas);
        ListItemPositionUtil.setItemsPositionInGroup(mDatas, 0, mDatas.size() - 1);
        notifyDataSetChanged();
    }

    /**
     * Clears the selection and replaces the items without calling notifyDataSetChanged; the caller
     * must do that for the list to be told.
     */
    public void setDataOnly(List<AreaData> datas) {
        mSelectData = null;
        mDatas.clear();
        mDatas.addAll(datas);
        ListItemPositionUtil.setItemsPositionInGroup(mDatas, 0, mDatas.size() - 1);
    }

    /**
     * Same as the two-argument setData, except that the selection is cleared so no row is
     * highlighted.
     */
    public void setData(List<AreaData> datas) {
        mSelectData = null;
        mDatas.clear();
        mDatas.addAll(datas);
        ListItemPositionUtil.setItemsPositionInGroup(mDatas, 0, mDatas.size() - 1);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        NearCardListSelectedItemLayout mItem;
        TextView mIvTitle;
    }

}

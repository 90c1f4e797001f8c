/*
 * Binds BrandModuleBo entries to brand cards that show a logo and a name; tapping a card opens
 * AddMainActivity with that brand attached. setData copies the given items into the adapter's own
 * ArrayList, so later changes to the caller's list stay hidden until setData runs again.
 */
package com.heytap.smarthome.ui.adddevice.guide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.ui.adddevice.main.AddMainActivity;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class GuideFragmentAdapter extends BaseRecyclerViewAdapter<GuideFragmentAdapter.BrandCardViewHolder> {
    private List<BrandModuleBo> mDataList;


    public GuideFragmentAdapter(Context c) {
        super(c);
        mDataList = new ArrayList<BrandModuleBo>();
    }

    @Override
    public int getDefItemCount() {
        // Counts brands only; header views added through addHeaderView are not in mDataList.
        return mDataList.size();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every data row uses the same card layout.
        return 0;
    }

    public void setData(List<BrandModuleBo> data){
        // Clearing first makes setData a replace rather than an append; the list passed in must be
        // non-null, because addAll reads it.
        mDataList.clear();
        mDataList.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected void onBindDefViewHolder(@NonNull final BrandCardViewHolder viewHolder, int position) {
        // The position given here indexes mDataList directly.
        BrandModuleBo adInfo = mDataList.get(position);
        viewHolder.title.setText(adInfo.getName());
        ImageManager.getInstance().loadImage(mContext, viewHolder.imageView, adInfo.getLogoUrl());
        // Overwrites the holder tag set in onCreateDefViewHolder; the click handler reads this
        // Integer back to pick its brand.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View view) {
                // Uses the position from the view's last bind, not the position captured when this
                // listener was made.
                BrandModuleBo data = mDataList.get((int)view.getTag());
                StatisticsConfigNetworkUtil.recordClickGuideBrandCard(data);
                Intent intent = new Intent();
                intent.setClass(mContext, AddMainActivity.class);
                Bundle bundle = new Bundle();
                // The brand is sent as a Serializable under DATA_SERIAL_KEY, together with the
                // same source extras the guide's main button sends.
                bundle.putSerializable("DATA_SERIAL_KEY", data);
                intent.putExtras(bundle);
                intent.putExtra("intent_to_activity_from_where", 101);
                intent.putExtra("intent_to_activity_number", 606);
                mContext.startActivities(new Intent[]{intent});
            }
        });
    }

    @Override
    protected GuideFragmentAdapter.BrandCardViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_brand_guide_brand_card, parent, false);
            BrandCardViewHolder viewHolder = new BrandCardViewHolder(convertView);
            convertView.setTag(viewHolder);
            return viewHolder;
    }

    class BrandCardViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private TextView title;

        public BrandCardViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.brand_guide_icon);
            title = itemView.findViewById(R.id.brand_guide_title);
        }
    }
}

/*
 * Adapter that binds brand logos into item_brand views. In auto-smooth mode it reports
 * Integer.MAX_VALUE items and maps each position back onto the data with a modulo, which makes the
 * list look endless for BrandRecycleView's carousel. getRealItemCount returns the real size.
 * setData replaces the contents without notifying, so callers must trigger the refresh.
 */
package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo;
import com.heytap.smarthome.opensdk.glide.ImageManager;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends RecyclerView.Adapter<BrandAdapter.BrandViewHolder> {

    static class BrandViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPhoto;

        public BrandViewHolder(@NonNull View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.iv_photo);
        }
    }

    private Context mContext;
    private List<BrandModuleBo> mData;
    private boolean mIsAutoSmooth = false;

    public BrandAdapter(Context context) {
        this.mContext = context;
        mData = new ArrayList<>();
    }


    public List<BrandModuleBo> getData() {
        return mData;
    }

    /**
     * Wraps the position with a modulo. With 5 brands, position 12 maps to index 12 % 5 = 2. With
     * no data it returns null, and binding skips the item.
     */
    public BrandModuleBo getItem(int position) {
        if (mData == null || mData.size() <= 0 || position > getItemCount()) {
            return null;
        }
        return mData.get(position % mData.size());
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // In auto-smooth mode the count is Integer.MAX_VALUE so the list can scroll on far past
        // the real items.
        return mIsAutoSmooth ? Integer.MAX_VALUE : mData.size();
    }

    public int getRealItemCount(){
        return mData.size();
    }

    public void setAutoSmooth(boolean isAutoSmooth) {
        this.mIsAutoSmooth = isAutoSmooth;
    }

    /**
     * A null list is ignored and the old data is kept.
     */
    public void setData(List<BrandModuleBo> moduleBos) {
        if (moduleBos == null) {
            return;
        }
        mData.clear();
        mData.addAll(moduleBos);
    }


    @Override
    public void onBindViewHolder(@NonNull BrandViewHolder holder, int position) {
        BrandModuleBo moduleBo = getItem(position);
        if (moduleBo != null) {
            // A null item leaves the recycled view's image untouched.
            ImageManager.getInstance().loadBrandImage(mContext, moduleBo.getLogoUrl(), holder.ivPhoto);
        }

    }


    @NonNull
    @Override
    public BrandViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_brand, parent, false);
        return new BrandViewHolder(itemView);
    }


}

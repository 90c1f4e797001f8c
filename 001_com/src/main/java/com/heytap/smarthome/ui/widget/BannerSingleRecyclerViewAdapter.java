/*
 * Binds a list of advertising entries to image items in a RecyclerView, one image per entry inside
 * a FrameLayout. setData copies the given list into the adapter's own list and refreshes
 * everything. onBindDefViewHolder sizes each image according to the caller flag given at
 * construction, loads its URL through ImageManager or shows a fallback drawable, and wires clicks.
 * The optional OnBannerSingleCallback is told about each bind and each click by position, read
 * back from the view tag.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.coui.responsiveui.config.ResponsiveUIConfig;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.ui.widget.nearui.NearImageView;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 横幅图片列表适配器
 */
public class BannerSingleRecyclerViewAdapter extends BaseRecyclerViewAdapter<BannerSingleRecyclerViewAdapter.ImageViewHolder> {

    private static final String TAG = "BannerSingleRecyclerViewAdapter";

    /**
     * The adapter owns this list: setData clears and refills it, so later changes to the caller's
     * list are not seen here.
     */
    private List<AdvertisingBo> mAdvertisingBoList = new ArrayList<>();
    /**
     * Set once at construction. Only MeFragmentFLAG gets the column-based width; any other value
     * gets a fixed width.
     */
    private final CallRouteFLAG mCallRouteName;

    public enum CallRouteFLAG {
        MeFragmentFLAG, MainFragmentFlag
    }

    public BannerSingleRecyclerViewAdapter(Context context, CallRouteFLAG name) {
        super(context);
        mCallRouteName = name;
    }

    @Override
    public int getDefItemCount() {
        LogUtil.d(TAG, "getDefItemCount size:" + mAdvertisingBoList.size());
        return mAdvertisingBoList.size();
    }

    @Override
    protected void onBindDefViewHolder(@NonNull ImageViewHolder holder, int position) {
        LogUtil.d(TAG, "onBindDefViewHolder position:" + position);
        AdvertisingBo advertisingBo = mAdvertisingBoList.get(position);
        if (mCallRouteName == CallRouteFLAG.MeFragmentFLAG) {
            // The width follows the responsive grid, with each column as wide as the screen in px
            // divided by the column count. For example, 12 columns on a 1200px-wide screen give
            // 100px columns.
            int columsTotal = (int) ResponsiveUIConfig.getDefault(mContext).getUiColumnsCount().getValue();
            int designScale = mContext.getResources().getInteger(R.integer.responsive_ui_page_center_column);   //中间区域占用的列数
            int columsWidth = DensityUtil.dip2px(mContext,
                    ResponsiveUIConfig.getDefault(mContext).getUiScreenSize().getValue().getWidthDp()) / columsTotal;  //每宫格宽度
            //占用列数不超过总列数
            if (designScale > columsTotal) {
                designScale = columsTotal;
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) holder.mImageView.getLayoutParams();
            LogUtil.i(TAG, "setItemWidth columsTotal ======> " + columsTotal);
            // On 12 or more columns, two banners share the centre span: position 0 gets a 6dp
            // right margin, later positions a 6dp left margin, and each takes half the span less
            // 44dp. With a span of 8 and density 3, that is (800-132)/2=334px. Narrower grids give
            // one image the full span less 32dp.
            if (columsTotal >= 12) {
                if (position == 0) {
                    layoutParams.rightMargin = DensityUtil.dip2px(mContext, 6);
                } else if (position > 0) {
                    layoutParams.leftMargin = DensityUtil.dip2px(mContext, 6);
                }
                layoutParams.width = (columsWidth * designScale - DensityUtil.dip2px(mContext, 44)) / 2;
            } else {
                layoutParams.width = columsWidth * designScale - DensityUtil.dip2px(mContext, 32);
            }
            holder.mImageView.setLayoutParams(layoutParams);
        } else {
            // Other callers get a fixed 328dp width, with -1 (MATCH_PARENT) as the height.
            holder.mImageView.setLayoutParams(new FrameLayout.LayoutParams(UIUtil.dip2px(mContext, 328), -1));
        }
        // A null or empty URL shows a local drawable instead of starting a load. Otherwise
        // shape_banner_pre_image is passed as the pre-image while ImageManager loads the URL.
        if (!TextUtils.isEmpty(advertisingBo.getImageUrl())) {
            ImageManager.getInstance().loadImagePreImage(mContext, holder.mImageView, advertisingBo.getImageUrl(),
                    R.drawable.shape_banner_pre_image, true, 10);
        } else {
            holder.mImageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.family_manager_item_bg2));
        }

        // The position is stored on the view so the listener, created anew on each bind, reports
        // the position of the latest bind.
        holder.mImageView.setTag(position);
        holder.mImageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                if (mOnBannerSingleCallback != null) {
                    mOnBannerSingleCallback.onClick((int) v.getTag());
                }
            }
        });

        // onBind fires only after the image view is fully set up for this position, and only when
        // a callback is set.
        if (mOnBannerSingleCallback != null) {
            mOnBannerSingleCallback.onBind(position);
        }
    }

    @Override
    protected ImageViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d(TAG, "onCreateDefViewHolder viewType:" + viewType);
        // Items are built in code. ImageViewHolder relies on this shape, reading the FrameLayout's
        // child 0 as the image.
        ImageView imageView = new NearImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        FrameLayout frameLayout = new FrameLayout(mContext);
        frameLayout.addView(imageView);
        return new ImageViewHolder(frameLayout);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Every item uses the same layout, so one view type serves all positions.
        return 0;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImageView;
        private FrameLayout mFrameLayout;

        public ImageViewHolder(@NonNull FrameLayout itemView) {
            super(itemView);
            mImageView = (ImageView) itemView.getChildAt(0);
            mFrameLayout = itemView;
        }
    }

    /**
     * The list must not be null, since ArrayList.addAll throws on null. A full refresh follows
     * every call.
     */
    public void setData(List<AdvertisingBo> advertisingBoList) {
        LogUtil.d(TAG, "setData advertisingBoList:" + advertisingBoList);
        mAdvertisingBoList.clear();
        mAdvertisingBoList.addAll(advertisingBoList);

        notifyDataSetChanged();
    }

    /**
     * May stay null; each use in onBindDefViewHolder and the click listener checks it first.
     */
    private OnBannerSingleCallback mOnBannerSingleCallback;

    public void setOnBannerSingleCallback(OnBannerSingleCallback onBannerSingleCallback) {
        LogUtil.d(TAG, "setOnBannerSingleCallback OnBannerSingleCallback:" + onBannerSingleCallback);
        mOnBannerSingleCallback = onBannerSingleCallback;
    }

    public interface OnBannerSingleCallback {
        void onBind(int position);

        void onClick(int position);
    }

    private void setItemWidth(ImageView imageView) {
    }
}

/*
 * Feeds advertising entries to a RecyclerView as guide cards in two layouts: full-row items and
 * half-row cards. setData and setOrientation each rebuild mDataTypeList, the per-position layout
 * types, before notifying. View-type lookups, holder creation and getMeasureAllHeight therefore
 * read types aligned with mDataList. Binding fills the title, description, image and a
 * theme-dependent rounded background, and a click opens the entry's URL with its id attached.
 * MainEmptyNewUserGuideView uses isHorizontal, getDefItemViewType and getMeasureAllHeight to size
 * the spans and its own height.
 */
package com.heytap.smarthome.ui.widget.mainemptynewuserguide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.ThemeUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainEmptyNewUserGuideAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {

    //日志打印标签
    private static final String TAG = "MainEmptyNewUserGuideAdapter";

    /**
     * 卡片类型：横向（占满一行）
     */
    public static final int VIEW_TYPE_HORIZONTAL = 1;
    /**
     * 卡片类型：纵向（占半行）
     */
    public static final int VIEW_TYPE_VERTICAL = 2;
    /**
     * ItemView 宽度
     */
    private int mFullScreenCardWidth;
    /**
     * 展示模式 默认竖排
     */
    private int mOrientation = RecyclerView.VERTICAL;

    /**
     * 数据
     */
    private List<AdvertisingBo> mDataList = new ArrayList<>();
    /**
     * 数据类型
     */
    private List<Integer> mDataTypeList = new ArrayList<>();

    public MainEmptyNewUserGuideAdapter(Context context) {
        super(context);
    }

    /**
     * 计算数据类型
     */
    private void calculateDataType() {
        // Types are rebuilt from scratch on every call.
        mDataTypeList.clear();
        //数据条数
        int dataSize = mDataList.size();
        // In horizontal mode every item is a half-width card.
        if (isHorizontal()) {
            //横排模式
            mFullScreenCardWidth = mContext.getResources().getDimensionPixelOffset(R.dimen.M100001);
            for (int i = 0; i < dataSize; i++) {
                mDataTypeList.add(VIEW_TYPE_VERTICAL);
            }
            LogUtil.d(TAG, "calculateDataType:" + new Gson().toJson(mDataTypeList));
        } else {
            //竖排模式
            //第一条数据采用列表
            mDataTypeList.add(VIEW_TYPE_HORIZONTAL);
            //再根据前一条和前前条数据的类型进行判定
            int previousOneIndex = 1;
            int previousTwoIndex = 2;
            // Example with 5 items: H, then V (previous is H, not last), V (previous V, the one
            // before H), H (both previous are V), H (previous is H and it is the last). The result
            // is H V V H H. Half cards come in pairs between full rows, and a last item that
            // follows a full row stays full.
            for (int i = 1; i < dataSize; i++) {
                if (i == 1 && dataSize <= 2) {
                    //只有2条数据的时候，两条都为列表
                    mDataTypeList.add(VIEW_TYPE_HORIZONTAL);
                } else if (mDataTypeList.get(i - previousOneIndex) == VIEW_TYPE_HORIZONTAL) {
                    //前一条数据为列表，该条数据为卡片
                    if (i == dataSize - previousOneIndex) {
                        //最后一条数据为列表
                        mDataTypeList.add(VIEW_TYPE_HORIZONTAL);
                    } else {
                        mDataTypeList.add(VIEW_TYPE_VERTICAL);
                    }
                } else if (mDataTypeList.get(i - previousTwoIndex) == VIEW_TYPE_HORIZONTAL) {
                    //前一条数据为卡片，前前条数据是列表
                    mDataTypeList.add(VIEW_TYPE_VERTICAL);
                } else {
                    //前前条数据是卡片
                    mDataTypeList.add(VIEW_TYPE_HORIZONTAL);
                }
                LogUtil.d(TAG, "calculateDataType:" + new Gson().toJson(mDataTypeList));
            }
        }
    }

    @Override
    public int getDefItemCount() {
        return mDataList.size();
    }

    @Override
    protected int getDefItemViewType(int position) {
        // Throws IndexOutOfBoundsException for a position beyond the type list, so it relies on
        // the list being rebuilt after every data change.
        return mDataTypeList.get(position);
    }

    /**
     * 获取所测量的高度
     */
    public int getMeasureAllHeight(int extraHeight) {
        //单行列表的高度
        int singleRowHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.M68);
        //卡片行的高度
        int doubleRowHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.M100003);
        // Horizontal mode shows one row of cards, so the height is one card row plus one spacing.
        if (isHorizontal()) {
            return extraHeight + doubleRowHeight;
        }
        int fullItemNum = 0;
        int halfItemNum = 0;
        int totalHeight = 0;
        for (int i = 0; i < mDataTypeList.size(); i++) {
            if (mDataTypeList.get(i) == VIEW_TYPE_HORIZONTAL) {
                fullItemNum++;
                totalHeight += singleRowHeight;
            } else {
                halfItemNum++;
            }
        }
        // Two half cards share a row, and integer division drops a lone leftover half. Example H V
        // V H H: 3 × M68 + 1 × M100003 + 4 × extraHeight.
        int doubleItemNum = halfItemNum / 2;
        totalHeight += doubleItemNum * doubleRowHeight;
        totalHeight += (fullItemNum + doubleItemNum) * extraHeight;
        return totalHeight;
    }

    /**
     * 获取当前显示的是否为横屏
     */
    public boolean isHorizontal() {
        return (mOrientation == RecyclerView.HORIZONTAL);
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        LogUtil.d(TAG, "onBindDefViewHolder position:" + position);
        GuideCardViewHolder viewHolder = (GuideCardViewHolder) holder;
        AdvertisingBo bo = mDataList.get(position);
        viewHolder.mTitle.setText(bo.getTitle());
        LogUtil.d(TAG, "onBindDefViewHolder getDescription:" + bo.getDescription());
        //将 $ 替换为换行
        String newDescription = bo.getDescription().replaceAll("\\$", "<br/>");
        viewHolder.mDes.setText(Html.fromHtml(newDescription));
        //图片
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.mImageView.getLayoutParams();
        // Only on extremely narrow screens does the image get an end-side margin: left in RTL
        // layouts, right otherwise. The M47 value, set second, is the one kept.
        if (DensityUtil.isExtremelyNarrowScreen(mContext)) {
            int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.M9);
            if (AppUtil.isRTL()) {
                layoutParams.leftMargin = margin;
            } else {
                layoutParams.rightMargin = margin;
            }
            if (AppUtil.isRTL()) {
                layoutParams.leftMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.M47);
            } else {
                layoutParams.rightMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.M47);
            }
        }
        viewHolder.mImageView.setLayoutParams(layoutParams);
        ImageManager.getInstance().loadImage(mContext, viewHolder.mImageView, bo.getImageUrl());
        //对应颜色，亮暗主题生效
        GradientDrawable mDrawable = new GradientDrawable();
        //形状：矩形
        mDrawable.setShape(GradientDrawable.RECTANGLE);
        mDrawable.setCornerRadius(mContext.getResources().getDimensionPixelOffset(R.dimen.M7));
        // Color.parseColor throws on a malformed or missing colour string. The error is logged and
        // the drawable keeps no fill colour instead of failing the bind.
        try {
            if (ThemeUtil.isDarkTheme(mContext)) {
                mDrawable.setColor(Color.parseColor(bo.getCardDarkColor()));
            } else {
                mDrawable.setColor(Color.parseColor(bo.getCardBackColor()));
            }
        } catch (Throwable throwable) {
            LogUtil.e(TAG, "parseColor:" + bo.getCardDarkColor() + "  Throwable:" + throwable.getMessage());
        }
        // The colour is already chosen per theme, so from Android Q the system's forced dark mode
        // is kept from altering the card.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            viewHolder.itemView.setForceDarkAllowed(false);
        }
        viewHolder.itemView.setBackground(mDrawable);
        //设置点击事件
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                int index = (int) v.getTag();
                AdvertisingBo bo = mDataList.get(index);
                // The entry's id is added to its click URL as the currentId parameter before
                // dispatch. mContext must be an Activity for the cast in the jump call.
                String clickUrl = bo.getClickUrl();
                Map<String, String> map = new HashMap<>();
                map.put("currentId", bo.getAdvertisingId());

                // 数据采集,产品后台点击量
                StatisticsMainUtil.recordClickNewUserCard(bo);

                //跳转页面
                MainJumpUtil.dispatchJumpAction((Activity) mContext, UrlConfig.generateUrl(clickUrl, map), EnterID.FROM_BANNER);
            }
        });

    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        LogUtil.d(TAG, "onCreateDefViewHolder viewType:" + viewType);
        GuideCardViewHolder holder = null;
        View view = null;
        // Only the two type constants produce a holder, and any other type returns null.
        // mDataTypeList holds only these two.
        if (viewType == VIEW_TYPE_HORIZONTAL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.main_empty_new_user_guide_card_horizontal, parent, false);
            holder = new GuideCardViewHolder(view);
            view.setTag(holder);
        } else if (viewType == VIEW_TYPE_VERTICAL) {
            view = LayoutInflater.from(mContext).inflate(R.layout.main_empty_new_user_guide_card_vertical, parent, false);
            holder = new GuideCardViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    /**
     * 功能描述：替换数据源
     *
     * @param list
     */
    public void setData(List<AdvertisingBo> list) {
        // The caller's list is copied, not kept, and the types are recomputed before notifying, so
        // rebinding reads types that match the new data.
        this.mDataList.clear();
        this.mDataList.addAll(list);
        //计算数据类型
        calculateDataType();
        notifyDataSetChanged();
    }

    public void setOrientation(int orientation) {
        // Changing orientation changes every item's type, so the types are recomputed and all
        // items rebound.
        this.mOrientation = orientation;
        //重新计算数据类型
        calculateDataType();
        //重新绘制
        notifyDataSetChanged();
    }


    class GuideCardViewHolder extends RecyclerView.ViewHolder {

        private TextView mTitle;
        private TextView mDes;
        private ImageView mImageView;


        /**
         * Both card layouts are bound through these same three view ids.
         */
        public GuideCardViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = itemView.findViewById(R.id.guide_card_title);
            mDes = itemView.findViewById(R.id.guide_card_des);
            mImageView = itemView.findViewById(R.id.guide_card_image);
        }

    }
}

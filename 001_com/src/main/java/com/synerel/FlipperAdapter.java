/*
 * Supplies rows built from VipEntranceListBean entries, each with a title, an optional action
 * button, an optional content image and an arrow. The style fixed at construction picks the layout
 * and whether a golden button background is loaded. The mutable themeMode field is read on every
 * getView and recolors text and arrow for styles other than 1. Rows are reused through a
 * FlipperViewHolder kept in the view tag, so each binding overwrites only what it sets.
 */
package com.synerel;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.heytap.usercenter.accountsdk.imageload.ImageLoadManager;
import com.heytap.vip.sdk.R;
import com.heytap.vip.sdk.mvvm.model.data.VIPCardOperationResult;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.List;

public class FlipperAdapter extends BaseAdapter {

    public Context context;
    /**
     * 2 picks the second layout and every other value the first; only 1 also binds and loads a
     * background button image.
     */
    public final int style;
    public List<VIPCardOperationResult.OperationInfo.VipEntranceListBean> items;
    /**
     * Defaults to 0, which skips all theme recoloring; 1 applies the light palette and 2 the night
     * palette in getView.
     */
    public int themeMode;

    public FlipperAdapter(Context context, List<VIPCardOperationResult.OperationInfo.VipEntranceListBean> items, int style) {
        this.context = context;
        this.items = items;
        this.style = style;
    }

    @Override
    public int getCount() {
        // A null or empty list counts as zero rows rather than throwing.
        return Lists.isNullOrEmpty(items) ? 0 : items.size();
    }

    @Override
    public VIPCardOperationResult.OperationInfo.VipEntranceListBean getItem(int position) {
        if (Lists.isNullOrEmpty(items)) {
            return null;
        } else {
            // A position at or past the end yields null, which getView treats as nothing to bind
            // and returns the row unchanged.
            if (position < items.size()) {
                return items.get(position);
            } else {
                return null;
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FlipperViewHolder viewHolder;
        // Inflating with a null parent means the XML root's layout params are not applied; the
        // holder caches lookups so recycled rows skip findViewById.
        if (null == convertView) {
            if (style == 2) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_bottom_view_flipper2, null);
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_bottom_view_flipper1, null);
            }
            viewHolder = new FlipperViewHolder();
            viewHolder.titleView = convertView.findViewById(R.id.tv_content);
            viewHolder.buttonView = convertView.findViewById(R.id.tv_go_an_see);
            viewHolder.contentImageView = convertView.findViewById(R.id.img_content);
            viewHolder.arrowImageView = convertView.findViewById(R.id.img_arrow);
            // In other styles this field stays null, and the style 1 branch below is its only
            // reader.
            if (style == 1) {
                viewHolder.backgroundButtonImage = convertView.findViewById(R.id.img_background_btn);
            }
            convertView.setTag(viewHolder);
        } else {
            // The tag is cast directly, so a recycled view must have been created by this adapter.
            viewHolder = (FlipperViewHolder) convertView.getTag();
        }

        VIPCardOperationResult.OperationInfo.VipEntranceListBean item = getItem(position);

        if (null != item) {
            viewHolder.titleView.setText(item.title);
            if (!TextUtils.isEmpty(item.titleFontColor)) {
                // Color.parseColor throws on a malformed string; the error is logged and the text
                // keeps its previous color.
                try {
                    viewHolder.titleView.setTextColor(Color.parseColor(item.titleFontColor));
                } catch (Exception e) {
                    UCLogUtil.e("TitleFlipperAdapter", e);
                }
            }
            if (TextUtils.isEmpty(item.buttonText)) {
                viewHolder.buttonView.setVisibility(View.GONE);
            } else {
                viewHolder.buttonView.setVisibility(View.VISIBLE);
                viewHolder.buttonView.setText(item.buttonText);
                if (!TextUtils.isEmpty(item.buttonTextFontColor)) {
                    try {
                        viewHolder.buttonView.setTextColor(Color.parseColor(item.buttonTextFontColor));
                    } catch (Exception e) {
                        UCLogUtil.e("TitleFlipperAdapter", e);
                    }
                }
            }
            if (!TextUtils.isEmpty(item.contentImgPath)) {
                viewHolder.contentImageView.setVisibility(View.VISIBLE);
                ImageLoadManager.getInstance().loadView(context.getApplicationContext(), item.contentImgPath, 0, viewHolder.contentImageView);
            }
            if (style == 1) {
                // Loads the button background from the item's path, passing the golden shape
                // drawable for both fallback resource slots; themeMode is ignored for this style.
                ImageLoadManager.getInstance().loadView(context.getApplicationContext(), item.buttonImgPath, R.drawable.shape_btn_golden_bg, R.drawable.shape_btn_golden_bg, viewHolder.backgroundButtonImage);
            } else {
                // These theme colors are applied after the server font colors, so they override
                // them. Light mode recolors only when the button is shown, while night mode always
                // does.
                if (themeMode == 1) {
                    if (viewHolder.buttonView.getVisibility() == View.VISIBLE) {
                        viewHolder.buttonView.setTextColor(ContextCompat.getColor(context, R.color.vip_color_A76E03_light));
                        viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.vip_color_A76E03_light));
                        viewHolder.arrowImageView.setImageResource(R.drawable.icon_vip_right_arrow);
                    }
                } else if (themeMode == 2) {
                    viewHolder.buttonView.setTextColor(ContextCompat.getColor(context, R.color.vip_color_A76E03_night));
                    viewHolder.titleView.setTextColor(ContextCompat.getColor(context, R.color.vip_color_A76E03_night));
                    viewHolder.arrowImageView.setImageResource(R.drawable.icon_vip_right_arrow_night);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches a row's child views; backgroundButtonImage is filled only for style 1.
     */
    public static class FlipperViewHolder {
        public TextView titleView;
        public TextView buttonView;
        public ImageView contentImageView;
        public ImageView backgroundButtonImage;
        public ImageView arrowImageView;
    }
}

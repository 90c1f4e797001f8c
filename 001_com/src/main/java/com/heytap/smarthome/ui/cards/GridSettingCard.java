/*
 * Inflates the grid setting card layout into itself and keeps references to its icon, title and
 * red-dot views. Unlike the attribute-driven cards, initView takes no attribute set, so XML
 * attributes on this card are not read here.
 */
package com.heytap.smarthome.ui.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.smarthome.mainrouter.R;

public class GridSettingCard extends BaseCard {

    private Context context;
    private View rootView;
    private ImageView iconView;
    private ImageView redDotView;
    private TextView titleView;

    public GridSettingCard(Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.card_setting_grid, this);
        iconView = (ImageView) rootView.findViewById(R.id.iv_add);
        titleView = (TextView) rootView.findViewById(R.id.tv_add);
        // The red dot has its own id in this layout, while the icon and title reuse the iv_add and
        // tv_add ids.
        redDotView = (ImageView) rootView.findViewById(R.id.imageview_more_device_red_icon);
    }

    public GridSettingCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public void refresh() {

    }

}

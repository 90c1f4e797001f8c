/*
 * Inflates the small scan-device layout into itself and exposes its title for callers to set; both
 * constructors run initView after super, and no XML attributes are read.
 */
package com.heytap.smarthome.ui.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.smarthome.mainrouter.R;

public class ScanSmallDeviceCard extends BaseCard {

    private Context context;
    private View rootView;
    private ImageView iconView;
    private TextView titleView;

    public ScanSmallDeviceCard(Context context) {
        super(context);
        initView(context);
    }

    protected void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.scan_small_device, this);
        iconView = (ImageView) rootView.findViewById(R.id.iv_icon);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
    }

    public ScanSmallDeviceCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    /**
     * Relies on initView having found titleView during construction; the given text replaces
     * whatever the layout declared.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }
}

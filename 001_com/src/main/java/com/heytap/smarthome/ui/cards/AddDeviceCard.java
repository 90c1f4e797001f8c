/*
 * Inflates the add-device card layout into itself and styles its icon and title from the
 * CommonBigCard XML attributes. Both constructors call super and then initView, which finds the
 * two child views, reads the image, text, size and colour attributes, applies those present, and
 * recycles the attribute array.
 */
package com.heytap.smarthome.ui.cards;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.smarthome.mainrouter.R;

public class AddDeviceCard extends BaseCard {

    private Context context;
    private View rootView;
    private ImageView iconView;
    private TextView titleView;

    public AddDeviceCard(Context context) {
        super(context);
        initView(context, null);
    }

    protected void initView(Context context, AttributeSet attributeSet) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.card_add_device, this);
        iconView = (ImageView) rootView.findViewById(R.id.iv_add);
        titleView = (TextView) rootView.findViewById(R.id.tv_add);
        // The one-argument constructor passes a null attribute set, so nothing is found and each
        // read below returns its default: no image, no text, the TD07 size and white.
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.CommonBigCard, 0, 0);
        Drawable img = a.getDrawable(R.styleable.CommonBigCard_image);
        String text = a.getString(R.styleable.CommonBigCard_text);
        float textSize = a.getDimension(R.styleable.CommonBigCard_textSize, context.getResources().getDimension(R.dimen.HeyTap_TD07));
        int textColor = a.getColor(R.styleable.CommonBigCard_textColor, Color.WHITE);
        if(text != null) {
            titleView.setText(text);
            // getDimension returns pixels, so the size is applied in px units; size and colour are
            // applied only when text is given.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            titleView.setTextColor(textColor);
        }
        if(img != null) {
            iconView.setImageDrawable(img);
        }
        a.recycle();
    }

    public AddDeviceCard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context, attributeSet);
    }
}

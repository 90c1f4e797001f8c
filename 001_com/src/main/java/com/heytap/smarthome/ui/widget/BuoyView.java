/*
 * A floating single-advertisement view. Each call to setData rebuilds the children from one
 * AdvertisingBo. It places a centred image that dispatches the advertisement's click URL as a
 * banner entry. When the advertisement can be closed, it also adds a close button that hides the
 * whole view. The advertisement object reaches the click handler through the image's tag.
 */
package com.heytap.smarthome.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.heytap.iot.smarthome.server.service.bo.operations.AdvertisingBo;
import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.widget.NoDoubleClickListener;

public class BuoyView extends RelativeLayout {
    private Context context;

    public BuoyView(Context context) {
        super(context);
        setContext(context);
    }

    /**
     * All children are removed first, so repeated calls replace the views and do not stack them.
     * The image shows a fixed drawable resource, set only when the image URL is non-empty; the URL
     * itself is not loaded here.
     */
    public void setData(AdvertisingBo data) {
        this.removeAllViews();
        ImageView imageView = new ImageView(context);
        if (!TextUtils.isEmpty(data.getImageUrl())) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.scene_addscene_condition_manul));
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setTag(data);
        imageView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                // The jump call casts the view's context to Activity, so the view must be created
                // from an Activity.
                AdvertisingBo ad = (AdvertisingBo) v.getTag();
                ((BaseApplication) AppUtil.getAppContext()).dispatchJumpAction((Activity) (context), ad.getClickUrl(), EnterID.FROM_BANNER);
            }
        });
        this.addView(imageView);
        // The close button gets a top margin of M3 in both branches. In right-to-left layouts it
        // gets a left margin and no end-alignment rule. Otherwise it is aligned to the parent's
        // end with a right margin.
        if (data.isCanClose()) {
            ImageView imageViewClose = new ImageView(context);
            imageViewClose.setImageDrawable(context.getResources().getDrawable(R.drawable.btn_delete));
            LayoutParams layoutParamsClose = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if(AppUtil.isRtl())
            {
                layoutParamsClose.leftMargin = context.getResources().getDimensionPixelSize(R.dimen.M3);
            }
            else
            {
                layoutParamsClose.addRule(ALIGN_PARENT_END);
                layoutParamsClose.rightMargin = context.getResources().getDimensionPixelSize(R.dimen.M3);
            }
            layoutParamsClose.topMargin = context.getResources().getDimensionPixelSize(R.dimen.M3);
            imageViewClose.setLayoutParams(layoutParamsClose);
            imageViewClose.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    // This hides the BuoyView itself and does not remove it. A later setData call
                    // rebuilds the content but does not make the view visible again.
                    setVisibility(GONE);
                }
            });
            this.addView(imageViewClose);
        }
    }


    private void setContext(Context context) {
        this.context = context;
    }

    public BuoyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public BuoyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    public BuoyView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContext(context);
    }

}

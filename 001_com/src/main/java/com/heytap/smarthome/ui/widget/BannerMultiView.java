/*
 * A horizontal strip of banner images fed by an advertising module. setBannerData hides the strip
 * and passes the module to BannerCheckTransaction. When that transaction reports success on the UI
 * thread, bindBanners builds one image per advertisement, connects each click to statistics and
 * jump dispatch, shows the strip and records the display. advertisingList is shared by the binding
 * code and the click handlers, which look up entries by each image's index tag.
 */
package com.heytap.smarthome.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.domain.net.local.AdvertisingUpdateTransaction;
import com.heytap.smarthome.domain.net.local.BannerCheckTransaction;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsAdvertisingUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.ui.widget.nearui.NearImageView;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;

public class BannerMultiView extends LinearLayout {
    private Context context;
    private CheckTransactionListener transactionListener;
    private String source;
    private List<AdvertisingBo> advertisingList;
    private String moduleId;

    /**
     * Only this constructor sets source, so the attribute-set constructors leave it null when it
     * is passed to the click statistics.
     */
    public BannerMultiView(Context context, String source) {
        super(context);
        this.source = source;
        initView(context);

    }

    /**
     * Hiding the strip first means the old banners disappear and stay hidden until a successful
     * check binds new ones.
     */
    public void setBannerData(BannerModuleBo bannerModuleBo) {
        setVisibility(GONE);
        BannerCheckTransaction.checkBanner(bannerModuleBo, transactionListener);
    }


    private void initView(Context context) {
        this.context = context;
        advertisingList = new ArrayList<>();
        transactionListener = new CheckTransactionListener();
        setOrientation(HORIZONTAL);
    }

    public BannerMultiView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerMultiView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public BannerMultiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Only the success callback is overridden here, and it hands the checked module to
     * bindBanners.
     */
    private class CheckTransactionListener extends TransactionUIListener<BannerModuleBo> {
        @Override
        protected void onTransactionSuccessUI(int transactionId, int what, int statCode, BannerModuleBo bannerModuleBo) {
            bindBanners(bannerModuleBo);
        }
    }

    /**
     * The list and the children are cleared together before refilling, so each image's index tag
     * matches its position in advertisingList. An empty list returns early with no children, and
     * the strip keeps the GONE state set by setBannerData.
     */
    private void bindBanners(BannerModuleBo module) {
        advertisingList.clear();
        this.removeAllViews();
        advertisingList.addAll(module.getAdvertisingBoList());
        if (advertisingList.size() <= 0) {
            return;
        }
        moduleId = module.getModuleId();
        // Margins of size M3 go on inner sides only. With three ads, the first has an end margin,
        // the middle has both and the last has a start margin, so neighbours sit 2×M3 apart and
        // the outer edges are flush. A single ad takes the first branch and keeps its end margin.
        final int marginDp = context.getResources().getDimensionPixelOffset(R.dimen.M3);
        for (int i = 0; i < advertisingList.size(); i++) {
            AdvertisingBo ad = advertisingList.get(i);
            NearImageView imageView = new NearImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

            if (!TextUtils.isEmpty(ad.getImageUrl())) {
                ImageManager.getInstance().loadImage(context, imageView, ad.getImageUrl(), R.drawable.shape_banner_pre_image, true, 10);
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.company_tcl));
            }
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Giving every image the same weight with wrap-content width splits the leftover width
            // evenly among them.
            layoutParams.weight = 1;
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            if (i == 0) {
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(marginDp);
            } else if (i == advertisingList.size() - 1) {
                layoutParams.setMarginStart(marginDp);
                layoutParams.setMarginEnd(0);
            } else {
                layoutParams.setMarginStart(marginDp);
                layoutParams.setMarginEnd(marginDp);
            }
            imageView.setLayoutParams(layoutParams);
            imageView.setTag(i);
            imageView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void noDoubleClick(View v) {
                    int index = (int) v.getTag();
                    AdvertisingBo ad = advertisingList.get(index);
                    // The click is logged with its index as text before the jump. The jump call
                    // casts the context to Activity, so the view must be created with an Activity
                    // context.
                    StatisticsAdvertisingUtil.recordClickBannerMultiViewContent(ad, source, index + "", "0");
                    ((BaseApplication) AppUtil.getAppContext()).dispatchJumpAction((Activity) (context), ad.getClickUrl(), EnterID.FROM_BANNER);
                }
            });
            this.addView(imageView);
        }
        setVisibility(VISIBLE);
        StatisticsAdvertisingUtil.recordDisplayBannerMultiView(module);
        // The display statistics and the local update with the module id run only after at least
        // one image has been added.
        AdvertisingUpdateTransaction.updateDialogDb(module.getModuleId(), null);
    }
}

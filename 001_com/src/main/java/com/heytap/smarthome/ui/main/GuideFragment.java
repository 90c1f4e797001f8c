/*
 * Shows a guide page with a toolbar, a button that opens the add flow of the main activity, and an
 * optional banner. The banner comes from the first advertisement of the first banner module in the
 * host activity's intent. Both click handlers dispatch their jump and then finish the host
 * activity 100 ms later through a post on the toolbar.
 */
package com.heytap.smarthome.ui.main;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.heytap.iot.smarthome.server.service.bo.operations.AdvertisingBo;
import com.heytap.iot.smarthome.server.service.bo.operations.BannerModuleBo;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.statis.EnterID;
import com.heytap.smarthome.ui.widget.nearui.NearImageView;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.util.List;

public class GuideFragment extends BaseFragment {

    /**
     * The intent extra must hold a serializable List of BannerModuleBo with at least one element;
     * initView casts it and reads element 0 with no checks.
     */
    public static final String EXTRA_DATA_ADVERTISING = "data_advertising";

    private NearAppBarLayout appBarLayout;
    private NearToolbar toolbar;

    @Override
    public String getPageId() {
        return "1067";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guide , null);
        setupToolbar(view);
        initView(view);
        return view;
    }

    private void setupToolbar(View view){
        appBarLayout = view.findViewById(R.id.abl);
        // Top padding equal to the status bar height keeps the app bar below the status bar.
        appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(getActivity()), 0, 0);
        toolbar = view.findViewById(R.id.tool_bar);
        toolbar.setTitle("");
        ((BaseActivity)getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void initView(View view){

        NearButton button = view.findViewById(R.id.button);
        button.setOnClickListener(new NoDoubleClickListener(){
            @Override
            protected void noDoubleClick(View v) {
                MainJumpUtil.jumpAddMainActivity((Context) mContext);
                finishActivityDelayed();
            }
        });

        NearImageView ivBanner = view.findViewById(R.id.iv_banner);

        // Reads the extra from the activity's intent, not from the fragment arguments, and uses
        // only the first module.
        List<AdvertisingBo> advertisingBoList = ((List<BannerModuleBo>) getActivity().getIntent().getSerializableExtra(EXTRA_DATA_ADVERTISING)).get(0).getAdvertisingBoList();
        // With no advertisements, the banner is hidden and no click handler or image is set.
        if(advertisingBoList == null || advertisingBoList.isEmpty()){
            ivBanner.setVisibility(View.GONE);
            return;
        }
        AdvertisingBo advertisingBo = advertisingBoList.get(0);
        ivBanner.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                MainJumpUtil.dispatchJumpAction(mContext, advertisingBo.getClickUrl(), EnterID.GUIDE);
                finishActivityDelayed();
            }
        });
        String url = advertisingBo.getImageUrl();
        // Loads the first ad's image with corners of 14 dp, converted to pixels for this device.
        ImageManager.getInstance().loadRoundImage(mContext, url, UIUtil.dip2px(mContext, 14.0F), ivBanner);
    }

    /**
     * The activity finishes 100 ms after the jump is dispatched rather than immediately; the
     * Runnable calls getActivity() when it runs.
     */
    private void finishActivityDelayed(){
        toolbar.postDelayed(new Runnable() {
            @Override
            public void run() {
                getActivity().finish();
            }
        },100);
    }
}

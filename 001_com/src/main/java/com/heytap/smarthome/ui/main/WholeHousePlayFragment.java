/*
 * Shows the whole-house page. It inflates a fixed layout, loads five bundled drawables into its
 * image views with Glide, and makes the toolbar the activity's action bar with an up arrow that
 * finishes the activity. It reads a launch flag from the host activity's intent, and that flag
 * decides the page id reported by getPageId.
 */
package com.heytap.smarthome.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseFragment;
import com.heytap.smarthome.domain.net.UrlConfig;
import com.heytap.smarthome.ui.widget.refresh.BounceLayout;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.webview.CommonWebView;

public class WholeHousePlayFragment extends BaseFragment {

    private ScrollView scrollView;
    private NearToolbar toolbar;
    private NearAppBarLayout appBarLayout;
    private CommonWebView webView;

    private TextView firstTextView;
    private TextView secondTextView;
    private TextView thirdTextView;
    private BounceLayout bounceLayout;
    /**
     * Read from the intent in initIntent; defaults to true when the extra is absent.
     */
    private boolean launchedFromNavigation = true;

    @Override
    public String getPageId() {
        // Returns "1021" only when the intent flag is false and "1020" otherwise, so it depends on
        // onCreateView having run initIntent.
        if (!launchedFromNavigation) {
            return "1021";
        }
        return "1020";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout_ attributes in the XML are not applied.
        View rootView = inflater.inflate(R.layout.fragment_whole_house_play, null);
        scrollView = rootView.findViewById(R.id.scrollview);
        toolbar = rootView.findViewById(R.id.tool_bar);
        appBarLayout = rootView.findViewById(R.id.abl);
        ImageView iv_at_home_one_des1 = rootView.findViewById(R.id.iv_at_home_one_des1);
        ImageView iv_at_home_one_des2 = rootView.findViewById(R.id.iv_at_home_one_des2);
        ImageView iv_at_home_two_des2 = rootView.findViewById(R.id.iv_at_home_two_des2);
        ImageView iv_at_home_three_des1 = rootView.findViewById(R.id.iv_at_home_three_des1);
        ImageView iv_leave_home_one_des1 = rootView.findViewById(R.id.iv_leave_home_one_des1);

        loadImage(iv_at_home_one_des1, R.drawable.iv_at_home_one_des1);
        loadImage(iv_at_home_one_des2, R.drawable.iv_at_home_one_des2);
        loadImage(iv_at_home_two_des2, R.drawable.iv_at_home_two_des2);
        loadImage(iv_at_home_three_des1, R.drawable.iv_at_home_three_des1);
        loadImage(iv_leave_home_one_des1, R.drawable.iv_leave_home_one_des1);

        // The action bar is set here; onViewCreated then sets the title after setting it again.
        setupToolbar(rootView);
//        获取外面跳转的内容
        initIntent();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the title on both the toolbar and the activity.
        toolbar.setTitle(R.string.whole_house_play_title);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        ((BaseActivity) getActivity()).setTitle(R.string.whole_house_play_title);
    }

    /**
     * 加载图片
     *
     * @param imageView 控件
     * @param resId     drawable id
     */
    public void loadImage(ImageView imageView, Integer resId) {
        RequestOptions requestOptions = new RequestOptions();
        // Crops to fill the view, shows a platform error icon on failure, and skips disk caching,
        // so each load decodes the resource again.
        requestOptions.centerCrop().error(android.R.drawable.stat_notify_error)
                .priority(Priority.NORMAL)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(this).load(resId).apply(requestOptions).into(imageView);
    }

    /**
     * The view parameter is not read. The up arrow and the toolbar's navigation click both end the
     * host activity.
     */
    private void setupToolbar(View view) {
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);
        //滚动优化
        ViewCompat.setNestedScrollingEnabled(scrollView, true);
        LayoutUtil.reviseViewGroupPadding(mContext, appBarLayout, scrollView);
        ((BaseActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }


    private long lastClickTime = 0;

    private void initWebView(View view) {
        webView = view.findViewById(R.id.webview);
        webView.init(false);
    }


    private void loadHomeUrl() {
        webView.loadUrl(UrlConfig.getWholeHouseUrl());
    }

    private void initIntent() {
        // getIntent is called on mContext, so mContext must be the host activity; the default is
        // true.
        launchedFromNavigation = mContext.getIntent().getBooleanExtra("NavigationFragment.Launch", true);
    }

    /**
     * Holds the same string that initIntent reads as a literal.
     */
    public static final String LAUNCH_EXTRA_KEY = "NavigationFragment.Launch";
}

/*
 * Renders a category block: a title, an optional banner image, an optional "more" link and a
 * two-column product grid. setTitleType picks which title view is visible and is read by
 * setContent, so it should be called first. setContent fills the title, wires banner and "more"
 * clicks to deep links, and feeds the product's infos to a GoodsGridAdapter that it creates on the
 * first call and reuses afterwards. Banner clicks also send two analytics events before
 * navigating. Every click handler casts the view's Context to Activity.
 */
package com.heytap.store.category.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.category.R;
import com.heytap.store.category.adapter.GoodsGridAdapter;
import com.heytap.store.category.databinding.ShopListShowLayoutBinding;
import com.heytap.store.home.listener.OnItemClickListener;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ItemExposure;
import com.heytap.widget.GridItemDecoration;
import com.heytap.widget.recycler.CrashCatchGridLayoutManager;

/**
 * 展示上面一个图片，下面两列商品的自定义控件
 */
public class GoodsShowView extends LinearLayout {
    /**
     * TYPE_NORMAL shows the left/right title row and TYPE_CENTER the middle title; setTitle and
     * the adapter both read the chosen type.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_CENTER = 1;

    private Context context;

    private RecyclerView recyclerView;

    private TextView moreView;

    private SimpleDraweeView image;
    private ShopListShowLayoutBinding binding;
    /**
     * 商品列表的适配器
     */
    private GoodsGridAdapter adapter;
    /**
     * Passed to the adapter only when it is created, so a later change reaches the title views but
     * not an existing adapter.
     */
    private int titleType = TYPE_NORMAL;

    private ProductDetailsBean product = new ProductDetailsBean();
    /**
     * 埋点对象
     */
    private ItemExposure exposure;

    public GoodsShowView(Context context) {
        super(context);
        init(context);
    }

    public GoodsShowView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsShowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Writes into the title view matching titleType; a null name writes an empty string so a
     * reused view does not keep an old title.
     */
    private void setTitle(@NonNull ProductDetailsBean productDetails) {
        if (titleType == TYPE_CENTER) {
            if (!NullObjectUtil.isNull(productDetails.getName())) {
                binding.middleTitle.setText(productDetails.getName());
            } else {
                binding.middleTitle.setText("");
            }
        } else {
            if (!NullObjectUtil.isNull(productDetails.getName())) {
                binding.leftTitle.setText(productDetails.getName());
            } else {
                binding.leftTitle.setText("");
            }
        }
    }

    /**
     * 设置显示数据
     * @param product 数据对象
     */
    public void setContent(ProductDetailsBean product) {
        // A null product returns early, leaving previous content, adapter items and listeners in
        // place.
        if (NullObjectUtil.isNull(product)) {
            return;
        }
        setTitle(product);
        // Without a URL the banner is hidden and keeps any listener from an earlier call, which
        // cannot fire while it is gone.
        if (!TextUtils.isEmpty(product.getUrl())) {
            image.setImageURI(product.getUrl());
            image.setVisibility(View.VISIBLE);
            image.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Two separate analytics reports use the same product id and position "-1",
                    // then the product link is opened.
                    new StatisticsBean("301109", "902")
                            .setAdId(String.valueOf(product.getId()))
                            .setAdPosition("-1")
                            .report();
                    SensorsBean bean = new SensorsBean();
                    bean.setModule("分类-" + product.getName());
                    bean.setAdId(String.valueOf(product.getId()));
                    bean.setAdPosition("-1");
                    StatisticsUtil.trackEvent("storeapp_ad_clk", bean);
                    // The cast requires an Activity context; any other Context throws
                    // ClassCastException on click.
                    new DeepLinkInterpreter(product.getLink()).open((Activity) context, null);
                }
            });
        } else {
            image.setVisibility(View.GONE);
        }

        // The "more" entry shows only when a link exists, and its click opens that link.
        if (!TextUtils.isEmpty(product.getMoreLink())) {
            moreView.setVisibility(VISIBLE);
            moreView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DeepLinkInterpreter(product.getMoreLink()).open((Activity) context, null);
                }
            });
        } else {
            moreView.setVisibility(GONE);
        }

        // Created once per view so repeated setContent calls reuse it; later calls only replace
        // items.
        if (adapter == null) {
            adapter = new GoodsGridAdapter(context, product, titleType);
            recyclerView.setAdapter(adapter);
        }
        adapter.setItems(product.getInfos());
        // Replaced on each call; each grid item view is expected to carry its deep link as a
        // String tag.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                new DeepLinkInterpreter((String) v.getTag()).open((Activity) context, null);
            }
        });
    }

    /**
     * 设置商品列表的标题类型
     * @param titleType 类型
     */
    public void setTitleType(int titleType) {
        this.titleType = titleType;
        // Hides the left/right title row and shows the centered one.
        if (titleType == TYPE_CENTER) {
            binding.middleTitle.setVisibility(VISIBLE);
            binding.leftRightTitle.setVisibility(GONE);
            ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
            LayoutParams param = (LayoutParams) params;
            recyclerView.setLayoutParams(param);
        } else if (titleType == TYPE_NORMAL) {
            binding.leftRightTitle.setVisibility(VISIBLE);
            binding.middleTitle.setVisibility(GONE);
        }
    }

    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.shop_list_show_layout, this, true);
        moreView = binding.moreProduct;
        image = binding.goodsTopImage;
        recyclerView = binding.goodsGridView;
        // Two columns, laid out by a manager whose class name suggests it catches layout crashes.
        recyclerView.setLayoutManager(new CrashCatchGridLayoutManager(this.context, 2));
        recyclerView.addItemDecoration(new GridItemDecoration(2, 2, false));
        // Attaches item exposure tracking to the grid once, at construction.
        ExposureUtilV2.setItemExposure(recyclerView, new ItemExposure(0));
    }
}

/*
 * Renders a product block much like NewPhonePartsViewHolder, but the more entry moves to a
 * separate text view, moreTitleView2, and the grid is never rounded. The constructor hides the
 * banner and the more row up front and builds the grid once. bind lets bindContent fill the title,
 * banner and more text, stores the context in a field, then pushes products into
 * StoreNewPartsAdapter. Click handlers read the stored context only when tapped and cast it to an
 * Activity, so the context passed to bind must be one.
 */
package com.heytap.store.home.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.ContextGetter;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.StoreNewPartsAdapter;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.FrescoUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.widget.GridItemDecoration;
import com.heytap.widget.recycler.CrashCatchGridLayoutManager;

public class NewPhonePartsViewHolder3 extends RecyclerView.ViewHolder {
    private static final String TAG = "NewPhonePartsViewHolder";

    private TextView titleView;
    private SimpleDraweeView topImageView;
    private RecyclerView gridView;
    private CrashCatchGridLayoutManager layoutManager;
    private LinearLayout moreLayout;
    private TextView moreTitleView;
    private TextView moreTitleView2;
    private StoreNewPartsAdapter adapter;
    /**
     * This holds the context from the most recent bind. The click listeners read it when a click
     * happens, not when they are created.
     */
    private Context context;

    public NewPhonePartsViewHolder3(View itemView, RecyclerView.RecycledViewPool pool, int columns) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.id_left_title);
        topImageView = (SimpleDraweeView) itemView.findViewById(R.id.id_goods_top_img);
        // The banner starts hidden; bindContent shows it only for a block with a non-empty image
        // URL.
        topImageView.setVisibility(View.GONE);
        gridView = (RecyclerView) itemView.findViewById(R.id.id_goods_grid_view);
        moreLayout = (LinearLayout) itemView.findViewById(R.id.id_more_product);
        // moreLayout stays GONE for this holder's whole life: bindContent hides it on both
        // branches and shows moreTitleView2 in its place.
        moreLayout.setVisibility(View.GONE);
        moreTitleView = (TextView) itemView.findViewById(R.id.tv_more_title);
        moreTitleView2 = (TextView) itemView.findViewById(R.id.tv_more_title2);
        // columns drives the adapter, the span count of the grid layout manager and the decoration
        // together. pool may be null.
        setupGrid(itemView.getContext(), pool, columns);
    }

    /**
     * Setup the grid
     *
     * @param context Activity context
     * @param pool    Recycle pool
     * @param columns Column number
     */
    private void setupGrid(Context context, RecyclerView.RecycledViewPool pool, int columns) {
        if (adapter == null) {
            adapter = new StoreNewPartsAdapter(context);
            adapter.setColumns(columns);
            layoutManager = new CrashCatchGridLayoutManager(context, columns) {
                @Override
                public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
                    super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
                }

                @Override
                public void collectInitialPrefetchPositions(int adapterItemCount, LayoutPrefetchRegistry layoutPrefetchRegistry) {
                    super.collectInitialPrefetchPositions(adapterItemCount, layoutPrefetchRegistry);
                }
            };
            // Fixed size lets RecyclerView skip some layout passes on adapter changes. Up to 20
            // off-screen item views are kept for reuse without rebinding.
            gridView.setHasFixedSize(true);
            gridView.setItemViewCacheSize(20);
            gridView.setDrawingCacheEnabled(true);
            gridView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setInitialPrefetchItemCount(20);
            layoutManager.setAutoMeasureEnabled(true);
            gridView.setLayoutManager(layoutManager);
            // Sharing the pool lets nested grids across rows exchange item views, and
            // recycleChildrenOnDetach hands this grid's children back to the pool when it is
            // detached.
            if (pool != null) {
                gridView.setRecycledViewPool(pool);
                layoutManager.setRecycleChildrenOnDetach(true);
            }
            gridView.addItemDecoration(new GridItemDecoration(columns, 2.0F, false));
            gridView.setAdapter(adapter);
        }
    }

    /**
     * The bean's info list must be non-null, since its size is read without a check.
     */
    public void bind(final ProductDetailsBean detailsBean, final Context context, int type) {
        if (!NullObjectUtil.isNull(detailsBean)) {

            // bindContent runs before the context field is assigned. This works because its
            // listeners read the field only on click, and any click comes after bind has returned.
            bindContent(detailsBean);

            this.context = context;

            if (adapter != null) {
                if (layoutManager != null) {
                    // Prefetch is sized to the block's product count instead of the setup value of
                    // 20; for example, 8 products means 8 prefetched items.
                    layoutManager.setInitialPrefetchItemCount(detailsBean.getInfos().size());
                }
                adapter.setType(detailsBean.getType());
                adapter.setTitle(detailsBean.getName());
                adapter.setPageCode(String.valueOf(detailsBean.getId()));
                // Always false here, since the more row that drives rounding in the other holder
                // is never shown.
                adapter.setRounded(false);
                adapter.setProducts(detailsBean.getInfos());
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void bindContent(final ProductDetailsBean detailsBean) {
        if (!NullObjectUtil.isNull(detailsBean)) {
            // Initialize to control the display and hiding of the title
            bindTitle(detailsBean);

            if (!TextUtils.isEmpty(detailsBean.getUrl())) {
                // From API 21 on, a view outline with 10dp corners clips the banner. Older
                // versions fall back to loadImage, which rounds the corners in the Fresco
                // hierarchy.
                if (Build.VERSION.SDK_INT >= 21) {
                    FrescoUtil.loadImage(detailsBean.getUrl(), topImageView, true, 0);
                    topImageView.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dipToPx(ContextGetter.getContext(), 10.0F));
                        }
                    });
                    topImageView.setClipToOutline(true);
                } else {
                    loadImage(detailsBean.getUrl(), topImageView);
                }
                topImageView.setVisibility(View.VISIBLE);
                topImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setModuleId(String.valueOf(detailsBean.getId()));
                        sensorsBean.setModule("首页-" + detailsBean.getName());
                        sensorsBean.setAdId(String.valueOf(detailsBean.getId()));
                        sensorsBean.setAdName(detailsBean.getName());
                        sensorsBean.setAdPosition("-1");
                        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
                        // The context field is read at click time, so a rebind with a new context
                        // also changes where this handler navigates.
                        new DeepLinkInterpreter(detailsBean.getLink()).navigation((Activity) NewPhonePartsViewHolder3.this.context, null);
                    }
                });
            } else {
                topImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(detailsBean.getMoreLink())) {
                // When the block gives no more text, the label falls back to the store_look_more
                // string resource.
                if (!TextUtils.isEmpty(detailsBean.getMoreText())) {
                    moreTitleView2.setText(detailsBean.getMoreText());
                } else {
                    moreTitleView2.setText(ContextGetter.getContext().getString(R.string.store_look_more));
                }
                moreTitleView2.setVisibility(View.VISIBLE);
                // moreLayout is hidden even when a more link exists; only the separate text view
                // is visible and clickable.
                moreLayout.setVisibility(View.GONE);
                moreTitleView2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setModuleId(String.valueOf(detailsBean.getId()));
                        sensorsBean.setModule(detailsBean.getName());
                        // The tracked ad name is always the resource string, whatever label is
                        // displayed.
                        sensorsBean.setAdName(ContextGetter.getContext().getString(R.string.store_look_more));
                        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
                        new DeepLinkInterpreter(detailsBean.getMoreLink()).navigation((Activity) NewPhonePartsViewHolder3.this.context, null);
                    }
                });
            } else {
                moreTitleView2.setVisibility(View.GONE);
                moreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The pre-API-21 path builds a new Fresco hierarchy with 10dp rounding on all four corners and
     * FIT_XY scaling, replaces the view's hierarchy, then loads the URL.
     */
    private static void loadImage(String url, SimpleDraweeView view) {
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setCornersRadii(DisplayUtil.dipToPx(ContextGetter.getContext(), 10.0F),
                DisplayUtil.dipToPx(ContextGetter.getContext(), 10.0F),
                DisplayUtil.dipToPx(ContextGetter.getContext(), 10.0F),
                DisplayUtil.dipToPx(ContextGetter.getContext(), 10.0F));
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(ContextGetter.getContext().getResources())
                .build();
        hierarchy.setRoundingParams(roundingParams);
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        view.setHierarchy(hierarchy);
        view.setImageURI(url);

    }

    /**
     * Initialize to control the display and hiding of the title
     *
     * @param detailsBean Body data
     */
    private void bindTitle(@NonNull ProductDetailsBean detailsBean) {
        if (!NullObjectUtil.isNull(detailsBean.getName())) {
            titleView.setText(detailsBean.getName());
            titleView.getPaint().setFakeBoldText(true);
        } else {
            // A null name clears the text instead of hiding the view, so no name from a recycled
            // row is left behind.
            titleView.setText("");
        }
    }

}

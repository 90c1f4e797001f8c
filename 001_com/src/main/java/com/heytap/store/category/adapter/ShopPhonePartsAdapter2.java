/*
 * Shows a list of categories, each with a top banner image, a title and a nested two-column grid
 * of ProductInfosBean items driven by ChildAdapter. The outer bindItem creates one
 * RecycledViewPool lazily and passes it to the holder's bind. On a holder's first bind, bind
 * builds the grid's layout manager and ChildAdapter; later binds only push new data. The
 * RecyclerView captured in onAttachedToRecyclerView supplies the height that decides whether the
 * last category fills the list. Banner and grid-item clicks report statistics and then open the
 * link through DeepLinkInterpreter, adding a LoginInterceptor when isLogin is 1.
 */
package com.heytap.store.category.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.category.R;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.util.FrescoUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;
import com.heytap.store.util.statistics.exposure.bean.imp.ShowTypeExposure;
import com.heytap.widget.GridItemDecoration;
import com.heytap.widget.recycler.CrashCatchGridLayoutManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ShopPhonePartsAdapter2 extends RecyclerView.Adapter {
    private final Context context;
    private final LayoutInflater inflater;

    private final List<ProductDetailsBean> products;
    /**
     * Created on the first non-null bind and handed to every nested grid, so grid item views can
     * be reused across categories.
     */
    private RecyclerView.RecycledViewPool recycledPool;
    /**
     * Static and shared by all instances: "#0" prints no decimals, and "#0.00" below prints
     * exactly two.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("#0");
    private static DecimalFormat decimalFormat = new DecimalFormat("#0.00");
    /**
     * Set on attach. bindItem reads its height for the last item, so the adapter must be attached
     * before binding.
     */
    private RecyclerView recyclerView;

    public ShopPhonePartsAdapter2(Context context, List<ProductDetailsBean> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((PhonePartsViewHolder) holder, position);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        recycleHolder((PhonePartsViewHolder) holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }


    /**
     * Only the base behaviour runs; a recycled holder keeps its ChildAdapter and grid data until
     * the next bind replaces them.
     */
    public void recycleHolder(PhonePartsViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }

    public PhonePartsViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.shop_right_content_item, parent, false);
        return new PhonePartsViewHolder(view);
    }


    public void bindItem(PhonePartsViewHolder holder, int position) {
        ProductDetailsBean content = products.get(position);
        // A null entry collapses to a 1 px row and skips binding and exposure.
        if (content == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            holder.contentLayout.setLayoutParams(params);
            return;
        }

        if (recycledPool == null) {
            recycledPool = new RecyclerView.RecycledViewPool();
        }

        // Bound before measuring, so the measured height below reflects this bean's title, image
        // visibility and grid data.
        holder.bind(context, content, recycledPool);

        if (position == products.size() - 1) {
            //最后一项，获取item高度
            holder.contentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

            int measuredHeight = holder.contentLayout.getMeasuredHeight();
            // Example: a list 1500 px high and content measuring 900 gives MATCH_PARENT, so the
            // last category fills the list; content of 1600 wraps.
            if (measuredHeight >= recyclerView.getHeight()) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.contentLayout.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                holder.contentLayout.setLayoutParams(params);
            }
        } else {
            // Rows other than the last are reset to WRAP_CONTENT, since a recycled holder may
            // carry MATCH_PARENT or 1 px from an earlier bind.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.contentLayout.setLayoutParams(params);
        }
        // Same exposure shape as each row: 1003, the category id and the position, plus (13, name)
        // when the url is non-empty.
        ShowTypeExposure showTypeExposure = new ShowTypeExposure(1003, String.valueOf(content.getId()), position);
        ExposureUtilV2.setShowTypeExposure(holder.itemView, showTypeExposure);
        if (!TextUtils.isEmpty(content.getUrl())) {
            showTypeExposure.add(new ContentExposure(13, String.valueOf(content.getName()), -1));
        }
    }

    public static class PhonePartsViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView topImage;
        TextView titleView;
        RecyclerView gridView;
        ConstraintLayout contentLayout;
        /**
         * Created on the holder's first bind and kept for the holder's lifetime, across rebinds to
         * other categories.
         */
        ChildAdapter childAdapter;

        public PhonePartsViewHolder(View itemView) {
            super(itemView);
            contentLayout = itemView.findViewById(R.id.content_layout);
            topImage = itemView.findViewById(R.id.id_goods_top_img);
            titleView = itemView.findViewById(R.id.id_middle_title);
            gridView = itemView.findViewById(R.id.id_goods_grid_view);
        }

        public void bind(Context context, ProductDetailsBean bean, RecyclerView.RecycledViewPool recycledPool) {
            // The title is cleared when NullObjectUtil reports the name null or empty, so a
            // recycled holder never shows the old title.
            if (NullObjectUtil.isNullOrEmpty(bean.getName())) {
                titleView.setText("");
            } else {
                titleView.setText(bean.getName());
            }
            if (bean.getUrl() == null || bean.getUrl().equals("")) {
                topImage.setVisibility(View.GONE);
            } else {
                // The width is read when the runnable runs 100 ms later, not at bind time, when a
                // newly created item may not yet be laid out.
                topImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FrescoUtil.loadImageScaled(bean.getUrl(), topImage, false, 1, itemView.getWidth());
                    }

                }, 100);
                topImage.setVisibility(View.VISIBLE);
            }

            // This runs only on the holder's first bind, so the grid's type and the extra layout
            // space come from the first bean bound to this holder. For example, a first bean with
            // 6 infos gives 6 px of extra layout space.
            if (childAdapter == null) {
                childAdapter = new ChildAdapter(context, bean.getType());
                LinearLayoutManager linearLayoutManager = new CrashCatchGridLayoutManager(context, 2) {
                    @Override
                    protected int getExtraLayoutSpace(RecyclerView.State state) {
                        return bean.getInfos().size();
                    }
                };
                // Recycling children on detach returns grid items to the shared pool when the grid
                // leaves the window, for other categories to reuse.
                linearLayoutManager.setRecycleChildrenOnDetach(true);
                linearLayoutManager.setInitialPrefetchItemCount(bean.getInfos().size());
                gridView.setLayoutManager(linearLayoutManager);
                // The decoration is added only inside this once-only block, so rebinding does not
                // stack spacing.
                gridView.addItemDecoration(new GridItemDecoration(2, 2f, false));
                gridView.setAdapter(childAdapter);
                if(recycledPool!=null){
                    gridView.setRecycledViewPool(recycledPool);
                }
            }
            // Runs on every bind. setData ignores a null list, so a bean without infos leaves the
            // previous category's items in the grid.
            childAdapter.setData(bean.getInfos(), bean.getId(), bean.getName());

            // The listener is replaced on each bind, so it always uses the current bean. An empty
            // link means no report and no navigation.
            topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(bean.getLink())) {
                        return;
                    }
                    new StatisticsBean("301109", "902")
                            .setItemId(String.valueOf(bean.getId()))
                            .setPosition("-1").report();

                    SensorsBean sensorsBean = new SensorsBean();
                    sensorsBean.setModule("分类-" + bean.getName());
                    sensorsBean.setAdPosition("-1");
                    sensorsBean.setAdName(bean.getName());
                    sensorsBean.setAdId(String.valueOf(bean.getId()));
                    StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                    DeepLinkInterpreter deepLinkInterpreter;
                    // Only isLogin == 1 adds a LoginInterceptor; any other value navigates without
                    // one. The cast needs the banner's context to be an Activity.
                    if (1 != bean.getIsLogin()) {
                        deepLinkInterpreter = new DeepLinkInterpreter(bean.getLink(), (LoginInterceptor) null);
                    } else {
                        deepLinkInterpreter = new DeepLinkInterpreter(bean.getLink(),
                                new LoginInterceptor());
                    }
                    deepLinkInterpreter.navigate((Activity) v.getContext(), null);

                }
            });
        }

    }

    public static class ChildAdapter extends RecyclerView.Adapter {
        private Context context;
        private final int type;
        private List<ProductInfosBean> infos;
        /**
         * Rewritten by each getItemCount call and read by bindItem to choose backgrounds, so it
         * holds the count from RecyclerView's last query.
         */
        private int itemCount;
        private String groupId;
        private String categoryName;

        public ChildAdapter(Context context, int type) {
            this.context = context;
            this.type = type;
        }

        @Override
        public int getItemCount() {
            // Counts zero before the first setData, when infos is still null.
            itemCount = infos == null ? 0 : infos.size();
            return itemCount;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return newViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindItem((ChildViewHolder) holder, position);
        }

        /**
         * A null list leaves the data, group id and category name unchanged. Otherwise the items
         * are copied into the adapter's own list, so later changes to the caller's list do not
         * show. A null groupId becomes the string "null".
         */
        public void setData(List<ProductInfosBean> list, Long groupId, String categoryName) {
            if (list == null) {
                return;
            }
            this.groupId = String.valueOf(groupId);
            this.categoryName = categoryName;
            if (infos == null) {
                infos = new ArrayList<>();
            }
            infos.clear();
            infos.addAll(list);
            notifyDataSetChanged();
        }

        public ChildViewHolder newViewHolder(ViewGroup parent, int viewType) {
            // Inflating with a null root ignores the layout root's layout_* attributes, so the
            // grid's layout manager supplies the item's layout params.
            View view = View.inflate(parent.getContext(), R.layout.shop_right_child_item, null);
            return new ChildViewHolder(view);
        }


        public void bindItem(ChildViewHolder holder, int position) {
            if (infos != null && infos.size() > 0) {
                final ProductInfosBean info = infos.get(position);
                if (info == null) {
                    return;
                }
                // 设置图片
                holder.image.setImageURI(info.getUrl());
                // 设置标题
                holder.title.setText(info.getTitle());
                // 设置副标题
                holder.subtitle.setText(info.getSecondTitle());
                // 设置现价
                if (info.getPrice() != null) {
                    // Whole prices drop the decimals: 99.0 shows as "￥99", and 99.5 as "￥99.50".
                    if (info.getPrice() - Math.floor(info.getPrice()) == 0) {
                        holder.price.setText(String.format("￥%s", integerFormat.format(info.getPrice())));
                    } else {
                        holder.price.setText(String.format("￥%s", decimalFormat.format(info.getPrice())));
                    }
                    // A null price leaves the price text as a recycled view last set it.
                    holder.price.getPaint().setFakeBoldText(true);
                }
                // 设置原价，设置中划线
                if (info.getOriginalPrice() != null) {
                    if (info.getOriginalPrice() - Math.floor(info.getOriginalPrice()) == 0) {
                        holder.originalPrice.setText(String.format("￥%s", integerFormat.format(info.getOriginalPrice())));
                    } else {
                        holder.originalPrice.setText(String.format("￥%s", decimalFormat.format(info.getOriginalPrice())));
                    }
                    // setFlags replaces the paint's whole flag set with the strike-through flag
                    // alone. A null original price clears the text.
                    holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.originalPrice.setText("");
                }

                // Example with type 1 and 3 items: 0 is shop_left_top, 1 is shop_right_corner (1
                // == 3 - 2), and 2 is shop_left_bottom. With 5 items, 2 falls through to
                // shop_rectangle_center, 3 gets shop_right_bottom and 4 gets shop_left_bottom.
                // Type 0 with at most 2 items alternates left and right corners, and a single item
                // gets the whole-shape background.
                if (itemCount == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.shoo_shape_bg);
                } else if (type == 0 && itemCount <= 2) {
                    if (position % 2 == 0) {
                        holder.itemView.setBackgroundResource(R.drawable.shop_left_corner);
                    } else {
                        holder.itemView.setBackgroundResource(R.drawable.shop_right_corner);
                    }
                } else if (position == 0) {
                    holder.itemView.setBackgroundResource(R.drawable.shop_left_top);
                } else if (position == 1 && position == itemCount - 2) {
                    holder.itemView.setBackgroundResource(R.drawable.shop_right_corner);
                } else if (position == 1) {
                    holder.itemView.setBackgroundResource(R.drawable.shop_right_top);
                } else if (position % 2 == 0 && position == itemCount - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.shop_left_bottom);
                } else if (position % 2 == 0 && position == itemCount - 2) {
                    holder.itemView.setBackgroundResource(R.drawable.shop_left_bottom);
                } else if (position % 2 != 0 && position == itemCount - 1) {
                    holder.itemView.setBackgroundResource(R.drawable.shop_right_bottom);
                } else if (position % 2 == 1 && position == itemCount - 2) {
                    holder.itemView.setBackgroundResource(R.drawable.shop_right_bottom);
                } else {
                    holder.itemView.setBackgroundResource(R.drawable.shop_rectangle_center);
                }

                // The position is captured at bind time and is used both in the reports and as the
                // ad position. The group id and category name are the values from the last
                // setData.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new StatisticsBean("301109", "902")
                                .setGroupId(groupId).setItemId(String.valueOf(info.getId()))
                                .setPosition(String.valueOf(position))
                                .report();

                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setModule("分类-" + categoryName);
                        sensorsBean.setGroupId(groupId);
                        sensorsBean.setAdId(String.valueOf(info.getId()));
                        sensorsBean.setAdName(info.getTitle());
                        sensorsBean.setAdPosition(String.valueOf(position));
                        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);

                        v.setTag(info.getLink());
                        DeepLinkInterpreter deepLinkInterpreter;
                        // As with the banner, only isLogin == 1 adds a LoginInterceptor, and the
                        // item's context must be an Activity.
                        if (1 != info.getIsLogin()) {
                            deepLinkInterpreter = new DeepLinkInterpreter(info.getLink(), (LoginInterceptor) null);
                        } else {
                            deepLinkInterpreter = new DeepLinkInterpreter(info.getLink(),
                                    new LoginInterceptor());
                        }
                        deepLinkInterpreter.navigate((Activity) v.getContext(), null);
                    }
                });
                // Each bound grid item gets its own content exposure (13, item id, position).
                ExposureUtilV2.setContentExposure(holder.itemView, new ContentExposure(13, String.valueOf(info.getId()), position));

            }
        }

        static class ChildViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView image;
            TextView title;
            TextView subtitle;
            TextView price;
            TextView originalPrice;
            ConstraintLayout contentLayout;

            public ChildViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.iv_product_img);
                title = itemView.findViewById(R.id.tv_product_name);
                subtitle = itemView.findViewById(R.id.tv_product_des);
                price = itemView.findViewById(R.id.tv_product_price);
                originalPrice = itemView.findViewById(R.id.tv_false_price);
                contentLayout = itemView.findViewById(R.id.child_content_layout);
            }
        }
    }
}

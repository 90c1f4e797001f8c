/*
 * Shows product cards in a grid of two or three columns, choosing the card layout, the corner
 * background of each cell and how prices and labels appear. setProductDetails loads a
 * ProductDetailsBean, keeping only entries whose image URL is not the empty string, and takes the
 * title, id and corner style from it before refreshing. The plain setters change single fields and
 * do not refresh. bindHolder picks the cell background from its grid position, attaches click and
 * exposure tracking and fills the card content. A click reports two statistics events built from
 * pageCode and title, then opens the item's link, through a login check when the item asks for
 * one.
 */
package com.heytap.store.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.home.R;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.util.statistics.bean.StatisticsBean;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ContentExposure;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StoreNewPartsAdapter extends RecyclerView.Adapter {
    private List<ProductInfosBean> products;
    /**
     * Read by createHolder to pick the layout and by the background and content code. It must be
     * set before holders are created, because a layout already inflated is not rebuilt when the
     * value changes.
     */
    private int columns = 3;
    private String pageCode;
    /**
     * Selects between the rounded and square variants of the outer corner drawables.
     */
    private boolean rounded;
    private Context context;
    private String title;
    private int type;

    public StoreNewPartsAdapter(Context context) {
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return products == null ? 0 : products.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((PartsViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * Keeps the caller's list itself, without filtering or refreshing. Call notifyDataSetChanged
     * afterwards for the change to show.
     */
    public void setProducts(List<ProductInfosBean> products) {
        this.products = products;
    }

    public void setRounded(boolean rounded) {
        this.rounded = rounded;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public void setPageCode(String code) {
        pageCode = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {

        this.type = type;
    }

    /**
     * Chooses one drawable per cell so that the grid's outer corners are shaped. products must be
     * non-null here, which bindHolder ensures. In a single row (size at most columns), only 2 or 3
     * columns set a background; with three cells, position 0 gets the left corner, 1 the centre
     * and 2 the right corner.
     */
    private void updateBackground(PartsViewHolder holder, int position) {

        if (products.size() <= columns) {

            if (columns == 2) {
                if (position % columns == 0) {
                    holder.itemView.setBackground(context.getResources().getDrawable(rounded ? R.drawable.home_shop_left_top : R.drawable.home_shop_left_corner));
                } else {
                    holder.itemView.setBackground(context.getResources().getDrawable(rounded ? R.drawable.home_shop_right_top : R.drawable.home_shop_right_corner));
                }
            } else if (columns == 3) {
                if (position % columns == 0) {
                    holder.itemView.setBackground(context.getResources().getDrawable(rounded ? R.drawable.home_shop_left_top : R.drawable.home_shop_left_corner));
                } else if (position == 1) {
                    holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.home_shop_right_center));
                } else {
                    holder.itemView.setBackground(context.getResources().getDrawable(rounded ? R.drawable.home_shop_right_top : R.drawable.home_shop_right_corner));
                }
            }

        } else if (products.size() > columns) {
            if (position == 0) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.home_shop_left_top));
            } else if (position == 1 && position % columns == 1 && position == products.size() - columns) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.home_shop_right_top));
            } else if (position == 2 && position % columns == 2) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.home_shop_right_top));
            } else if (columns == 2 && position == 1) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.home_shop_right_top));
            } else if (position % columns == 0 && position == products.size() - 1) {
                holder.itemView.setBackground(context.getResources().getDrawable(rounded ? R.drawable.home_shop_left_center : R.drawable.home_shop_left_bottom));
            } else if (position % columns == 0 && position == products.size() - columns) {
                holder.itemView.setBackground(context.getResources().getDrawable(rounded ? R.drawable.home_shop_right_center : R.drawable.home_shop_left_bottom));
            } else if (position % columns != 0 && position == products.size() - 1) {
                holder.itemView.setBackground(context.getResources().getDrawable(rounded ? R.drawable.home_shop_left_center : R.drawable.home_shop_right_bottom));
            } else if (position % columns == columns - 1 && position == products.size() - columns) {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.home_shop_right_bottom));
            } else {
                holder.itemView.setBackground(context.getResources().getDrawable(R.drawable.home_shop_right_center));
            }

        }

    }

    /**
     * Clears the list currently held and fills it with the filtered infos, so a list passed
     * earlier to setProducts is emptied in place. bean and its infos must be non-null.
     */
    public void setProductDetails(ProductDetailsBean bean, boolean rounded) {
        if (products == null) {
            products = new ArrayList<>();
        }
        products.clear();
        type = bean.getType();
        products.addAll(getValidInfos(bean));
        title = bean.getName();
        pageCode = String.valueOf(bean.getId());
        this.rounded = rounded;
        notifyDataSetChanged();
    }

    /**
     * Three columns inflate the three-card layout; any other count, including 2, inflates the
     * two-card layout.
     */
    public PartsViewHolder createHolder(ViewGroup parent, int viewType) {
        if (columns == 3) {
            return new PartsViewHolder(View.inflate(parent.getContext(), R.layout.home_store_hot_product_card3, null));
        } else {
            return new PartsViewHolder(View.inflate(parent.getContext(), R.layout.home_store_hot_product_card2, null));
        }
    }


    public void bindHolder(final PartsViewHolder holder, int position) {
        if (products == null || products.size() <= 0 || position >= products.size() || position < 0)
            return;
        final ProductInfosBean item = products.get(position);
        if (item == null) return;

        // The background depends on the total product count as well as the position, so a change
        // in list size needs a full refresh to restyle every cell.
        updateBackground(holder, position);
        bindClickAndExposure(holder, item, position);
        bindContent(holder, item);

    }

    /**
     * The listener captures the item and position of this bind; a holder rebound to another
     * position gets a new listener.
     */
    private void bindClickAndExposure(PartsViewHolder holder, ProductInfosBean item, int position) {
        // 点击、 埋点
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new StatisticsBean("301108", "802")
                        .setStatus("0")
                        .setSlotType(pageCode) // 推荐位类型
                        .setSlotPosition(String.valueOf(position)) // 推荐位位置
                        .setItemId(String.valueOf(item.getId()))
                        .report();

                SensorsBean sensorsBean = new SensorsBean();
                sensorsBean.setModuleId(pageCode);
                sensorsBean.setModuleName("首页-" + title);
                sensorsBean.setAdId(String.valueOf(item.getId()));
                sensorsBean.setAdName(item.getTitle());
                sensorsBean.setAdPosition(String.valueOf(position));

                //发布商品点击事件
                StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                // getIsLogin() must be non-null. A value of 1 routes navigation through
                // LoginInterceptor, and any other value navigates directly. The cast requires the
                // item view's context to be an Activity.
                new DeepLinkInterpreter(item.getLink(), item.getIsLogin().intValue() == 1 ? new LoginInterceptor() : null).
                        navigate((Activity) v.getContext(), null);

            }
        });

        // 曝光
        ExposureUtilV2.setContentExposure(holder.itemView, new ContentExposure(13,
                String.valueOf(item.getId()), position));
    }


    /**
     * Each optional view is always set to shown or hidden, never left as it was, so a reused card
     * does not keep a previous product's state.
     */
    private void bindContent(PartsViewHolder holder, ProductInfosBean item) {
        if (!TextUtils.isEmpty(item.getUrl())) {
            holder.image.setImageURI(item.getUrl());
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.name.setText(item.getTitle());
        // Names are bold in every layout except three columns, and the second title appears only
        // in the two-column layout.
        if (columns != 3) {
            holder.name.getPaint().setFakeBoldText(true);
        }
        if (!TextUtils.isEmpty(item.getSecondTitle()) && columns == 2) {
            holder.describe.setText(item.getSecondTitle());
            holder.describe.setVisibility(View.VISIBLE);
        } else {
            holder.describe.setVisibility(View.GONE);
        }
        // Whole prices drop their decimals and other prices keep two: 199.0 shows as ￥199 and
        // 199.5 as ￥199.50.
        DecimalFormat decimalFormat = new DecimalFormat("#0");
        DecimalFormat decimalFormat3 = new DecimalFormat("#0.00");
        if (item.getPrice() != null) {

            if (item.getPrice() - Math.floor(item.getPrice()) == 0) {
                holder.truePrice.setText(String.format("￥%s", decimalFormat.format(item.getPrice())));
            } else {
                holder.truePrice.setText(String.format("￥%s", decimalFormat3.format(item.getPrice())));
            }
            holder.truePrice.getPaint().setFakeBoldText(true);
        } else {
            holder.truePrice.setText("");
        }

        // A non-empty market price text replaces the formatted price written above and hides the
        // original price. Otherwise the original price, if there is one, is formatted the same way
        // and drawn struck through.
        if (TextUtils.isEmpty(item.getMarketPrice())) {
            if (item.getOriginalPrice() != null) {

                if (item.getOriginalPrice() - Math.floor(item.getOriginalPrice()) == 0) {
                    holder.falsePrice.setText(String.format("￥%s", decimalFormat.format(item.getOriginalPrice())));
                } else {
                    holder.falsePrice.setText(String.format("￥%s", decimalFormat3.format(item.getOriginalPrice())));

                }
                holder.falsePrice.setVisibility(View.VISIBLE);
                holder.falsePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.falsePrice.setVisibility(View.GONE);
            }
        } else {
            holder.falsePrice.setVisibility(View.GONE);
            holder.truePrice.setText(item.getMarketPrice());
        }

        if (!NullObjectUtil.isNullOrEmpty(item.getLabels())) {
            holder.benefit.setText(item.getLabels().get(0).getName());
            holder.benefit.getPaint().setFakeBoldText(true);
            // Only the first label is shown. Its colour code picks the background: 201 red, 202
            // yellow, and 203 or any other code green. The text colour is the same in every case,
            // and the code must not be null for this string switch.
            switch (item.getLabels().get(0).getColor()) {
                case "201":// 红色
                    holder.benefit.setTextColor(context.getResources().getColor(R.color.heytap_store_base_color_FFFFFF));
                    holder.benefit.setBackground(context.getResources().getDrawable(R.drawable.shop_product_label_red));
                    break;
                case "202": // 黄色
                    holder.benefit.setTextColor(context.getResources().getColor(R.color.heytap_store_base_color_FFFFFF));
                    holder.benefit.setBackground(context.getResources().getDrawable(R.drawable.shop_product_label_yellow));
                    break;
                case "203": // 绿色
                    holder.benefit.setTextColor(context.getResources().getColor(R.color.heytap_store_base_color_FFFFFF));
                    holder.benefit.setBackground(context.getResources().getDrawable(R.drawable.shop_product_label_green));
                    break;
                default:
                    holder.benefit.setTextColor(context.getResources().getColor(R.color.heytap_store_base_color_FFFFFF));
                    holder.benefit.setBackground(context.getResources().getDrawable(R.drawable.shop_product_label_green));
                    break;
            }

            holder.benefit.setVisibility(View.VISIBLE);
        } else {
            // Without a label, three-column cards keep the label's space as INVISIBLE, while other
            // layouts collapse it with GONE.
            if (columns == 3) {
                holder.benefit.setVisibility(View.INVISIBLE);
            } else {
                holder.benefit.setVisibility(View.GONE);
            }

        }
    }


    /**
     * Drops entries whose URL is exactly the empty string. A null URL is kept, and bindContent
     * later hides its image. getInfos() must return a list, not null.
     */
    private List<ProductInfosBean> getValidInfos(ProductDetailsBean bean) {
        List<ProductInfosBean> infosBeans = bean.getInfos();
        List<ProductInfosBean> validInfos = new ArrayList<>();
        for (ProductInfosBean infosBean : infosBeans) {
            if ("".equals(infosBean.getUrl())) continue;
            validInfos.add(infosBean);
        }
        return validInfos;
    }


    /**
     * Looks up the card's views once per inflated layout; both card layouts are read with the same
     * ids.
     */
    static class PartsViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView image;
        private TextView message;
        private TextView benefit;
        private TextView name;
        private TextView describe;
        private TextView truePrice;
        private TextView falsePrice;
        private TextView spare;


        public PartsViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.iv_phone_img);
            message = (TextView) itemView.findViewById(R.id.tv_phone_message);
            benefit = (TextView) itemView.findViewById(R.id.tv_product_benefit);
            name = (TextView) itemView.findViewById(R.id.tv_phone_name);
            describe = (TextView) itemView.findViewById(R.id.tv_phone_describe);
            truePrice = (TextView) itemView.findViewById(R.id.tv_phone_true_price);
            falsePrice = (TextView) itemView.findViewById(R.id.tv_phone_false_price);
        }


    }
}

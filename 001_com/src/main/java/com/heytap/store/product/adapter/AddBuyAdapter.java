/*
 * Binds a list of add-on offers to checkable rows that show an image, a name, a price and a
 * struck-through original price. Checked state lives in positionMap, keyed by each offer's link,
 * so it follows the offer rather than the row and survives view recycling. Checking or unchecking
 * reports the offer to the selection listener, and checking also records a click statistic.
 * Tapping the image opens the offer's deep link. Tapping elsewhere on the row toggles the
 * checkbox, which goes through the same change path.
 */
package com.heytap.store.product.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.product.listener.IProductGoodsSelectorListener;
import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo;
import com.heytap.store.sdk.R;
import com.heytap.store.util.GlideHolder;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.PriceUtil;
import com.heytap.store.util.exposure.ProductStatisticsUtils;

import java.util.HashMap;
import java.util.List;

public class AddBuyAdapter extends RecyclerView.Adapter<AddBuyAdapter.Item1Holder> {

    private List<AdditionGoodsInfo> gifts;

    private OnItemClickLitener mOnItemClickLitener;

    private IProductGoodsSelectorListener selectedListener;

    /**
     * Holds only checked offers: a link that is present means checked and one that is absent means
     * unchecked, so two offers that share one link also share one checked state.
     */
    private HashMap<String, Boolean> positionMap = new HashMap<String, Boolean>();

    public void setData(List<AdditionGoodsInfo> gifts) {
        this.gifts = gifts;
        // Clearing drops selections from the previous list; without it, a new offer whose link was
        // seen before would show as already checked.
        if (positionMap != null) {
            positionMap.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setSelectedListener(IProductGoodsSelectorListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public void onBindViewHolder(final Item1Holder holder, int position) {
        // A null list or a position outside it binds nothing.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(gifts, position)) {
            return;
        }

        final AdditionGoodsInfo gift = gifts.get(position);

        if (gift != null) {

            GlideHolder.load(gift.url).intoTarget(holder.image);
            holder.name.setText(gift.name == null ? "" : gift.name);


            if (gift.price != null) {
                // The price is shown bare, while the original price gets a ¥ prefix; the separate
                // priceMark view sits beside the price.
                String price = PriceUtil.priceUtilEitZero(gift.price);
                holder.price.setText(price);
            }

            if (gift.originalPrice != null) {
                String price = PriceUtil.priceUtilEitZero(gift.originalPrice);
                holder.secondPrice.setText("￥" + price);
            }
            holder.secondPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //文字添加删除线
            // The setFlags call above replaced every paint flag, anti-aliasing included, so
            // anti-aliasing is turned back on here.
            holder.secondPrice.getPaint().setAntiAlias(true);

        }

        // The listener is detached before the checked state is restored; otherwise setChecked on a
        // recycled holder would fire the previous row's listener and report a false selection and
        // statistic.
        holder.select.setOnCheckedChangeListener(null);
        if (positionMap != null && gift != null) {
            if (positionMap.containsKey(gift.link)) {
                holder.select.setChecked(true);
            } else {
                holder.select.setChecked(false);
            }
        }

        // Each change notifies selectedListener first and then updates positionMap; a check also
        // logs a page click with the SKU id, or with an empty string when that id is null.
        holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (selectedListener != null) {
                    selectedListener.selectedGoods(gift, b);
                }

                if (positionMap != null) {
                    if (b) {
                        positionMap.put(gift.link, true);
                        String odetailid = gift.goodsSkuId != null ? gift.goodsSkuId.toString() : "";
                        ProductStatisticsUtils.getInstance().productPageClick("超值加购", odetailid, "加购框", "商详页");
                    } else {
                        positionMap.remove(gift.link);
                    }
                }
            }
        });

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's context is cast to Activity, so the list must be hosted in an
                // Activity context; the click statistic below is recorded even when the link is
                // empty.
                if (!TextUtils.isEmpty(gift.link)) {
                    new DeepLinkInterpreter(gift.link).operate((Activity) view.getContext(), null);
                }

                // 商详页超值加购点击统计
                String odetailid = gift.goodsSkuId != null ? gift.goodsSkuId.toString() : "";
                ProductStatisticsUtils.getInstance().productPageClick("超值加购", odetailid, "商祥页", "商详页");
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling the box, rather than calling the listener directly, reuses the
                // checked-change path, so selection state and statistics are handled in one place.
                holder.select.setChecked(!holder.select.isChecked());
            }
        });

    }

    @Override
    public Item1Holder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_add_buy_layout, viewGroup, false);
        return new Item1Holder(layout);
    }

    /**
     * Loads the medium font from assets each time a holder is created; any failure, such as a
     * missing asset, is swallowed and the default typeface is kept, while fake bold is applied
     * either way.
     */
    static class Item1Holder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        TextView price;
        TextView priceMark;
        CheckBox select;
        TextView secondPrice;

        public Item1Holder(View layout) {
            super(layout);
            image = (ImageView) layout.findViewById(R.id.add_buy_image);
            name = (TextView) layout.findViewById(R.id.add_buy_name);
            priceMark = (TextView) layout.findViewById(R.id.add_buy_price_mark);
            price = (TextView) layout.findViewById(R.id.add_buy_price);
            secondPrice = (TextView) layout.findViewById(R.id.add_buy_second_price);
            select = (CheckBox) layout.findViewById(R.id.add_buy_select);

            try {
                Typeface mavenProFont = Typeface.createFromAsset(ContextGetter.getContext().getAssets(), "fonts/Oppo_Sans_Medium.ttf");
                if (mavenProFont != null) {
                    price.setTypeface(mavenProFont);
                    priceMark.setTypeface(mavenProFont);
                }

            } catch (Exception e) {
            }
            price.getPaint().setFakeBoldText(true);
            priceMark.getPaint().setFakeBoldText(true);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}

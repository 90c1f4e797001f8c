/*
 * Lists gift items, each with a picture, a name and, when an original price exists, a value label
 * with a currency mark and a formatted amount. CouponAdapter creates a new instance for its gift
 * row on every bind. Tapping a gift that has a link posts a "gift_jump" event on RxBus, carrying a
 * GiftBean with the gift's SKU id, link and name. The reaction to that tap is left to RxBus
 * subscribers, and gifts without a link do nothing on tap.
 */
package com.heytap.store.product.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.heytap.store.config.ContextGetter;
import com.heytap.store.product.mvp.model.bean.GiftBean;
import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo;
import com.heytap.store.sdk.R;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.PriceUtil;
import com.heytap.store.util.RxBus;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<GiftAdapter.Item1Holder> {

    private List<AdditionGoodsInfo> gifts;

    private OnItemClickLitener mOnItemClickLitener;

    public GiftAdapter(List<AdditionGoodsInfo> gifts) {
        this.gifts = gifts;
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final Item1Holder holder, int position) {
        // A null list or a position outside it binds nothing.
        if (NullObjectUtil.isNullOrEmptyOrIndexOut(gifts, position)) {
            return;
        }

        final AdditionGoodsInfo gift = gifts.get(position);

        if (gift != null) {
            holder.name.setText(gift.name);
            // With an original price, the amount is formatted from its string form and the value
            // label and mark are shown; without one, both labels are hidden so that recycled rows
            // don't keep them.
            if (gift.originalPrice != null) {
                String money = PriceUtil.priceUtilEitZeroString(gift.originalPrice.toString());
                holder.decs.setText(money);
                holder.value.setText("价值");
                holder.decsMark.setText("¥");
                holder.value.setVisibility(View.VISIBLE);
                holder.decsMark.setVisibility(View.VISIBLE);
            }else{
                holder.value.setVisibility(View.GONE);
                holder.decsMark.setVisibility(View.GONE);
            }
            // The image is loaded through Glide with the context ContextGetter supplies, not the
            // row view's context.
            Glide.with(ContextGetter.getContext()).load(gift.url).into(holder.picture);

            // The click listener is set only for non-null gifts and reads the gift captured at
            // bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(gift.link)) {
                        GiftBean giftBean = new GiftBean();
                        giftBean.setId(gift.goodsSkuId);
                        giftBean.setLink(gift.link);
                        giftBean.setTitle(gift.name);
                        RxBus.get().post(new RxBus.Event("gift_jump", giftBean));
                    }
                }
            });
        }



    }

    @Override
    public Item1Holder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_gift_item, viewGroup, false);
        return new Item1Holder(layout);
    }

    /**
     * Caches the picture, name, amount, currency mark and value label views of one gift row.
     */
    static class Item1Holder extends RecyclerView.ViewHolder {

        TextView name, decs, decsMark,value;
        ImageView picture;

        public Item1Holder(View layout) {
            super(layout);
            picture = (ImageView) layout.findViewById(R.id.gift_picter);
            name = (TextView) layout.findViewById(R.id.gift_name);
            decs = (TextView) layout.findViewById(R.id.gift_decs);
            decsMark = (TextView) layout.findViewById(R.id.gift_decs_mark);
            value = (TextView) layout.findViewById(R.id.gift_value);
        }
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);
    }
}

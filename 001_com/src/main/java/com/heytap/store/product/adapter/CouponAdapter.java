/*
 * Shows a mixed list of a product's offers: promotion text rows, a gift row holding its own nested
 * gift list, a coupon-mark label row, and coupon rows with a claim button. Each PreferentialBean's
 * type picks the row kind through getItemViewType and onCreateViewHolder. onBindViewHolder then
 * picks the binding by checking which holder class it received. Taps on a coupon row or on its
 * claim button both go to one OnItemClickLitener, with the coupon's mid and activity id. setData
 * swaps the list and redraws every row.
 */
package com.heytap.store.product.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.product.mvp.model.bean.PreferentialBean;
import com.heytap.store.protobuf.productdetail.AdditionGoodsInfo;
import com.heytap.store.protobuf.productdetail.GoodsCouponsInfo;
import com.heytap.store.protobuf.productdetail.PromotionDetail;
import com.heytap.store.sdk.R;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.PriceUtil;
import com.heytap.widget.recycler.CrashCatchLinearLayoutManager;

import java.util.List;

public class CouponAdapter extends RecyclerView.Adapter {

    private List<PreferentialBean> details;
    /**
     * View-type codes matched against PreferentialBean.type: 0 for promotion text, 1 for gifts, 4
     * for the coupon mark; any other value, 2 included, falls to the coupon layout in
     * onCreateViewHolder.
     */
    private final int ITEM_1 = 0;
    private final int ITEM_2 = 1;
    private final int ITEM_MORE = 2;
    private final int COUPONMARTK = 4;
    private OnItemClickLitener mOnItemClickLitener;

    public CouponAdapter(List<PreferentialBean> details) {
        this.details = details;
    }

    public void setData(List<PreferentialBean> details) {
        this.details = details;
        notifyDataSetChanged();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An existing bean supplies its own type; a null bean or an out-of-range position falls
        // back to the RecyclerView default of 0, which selects the promotion text layout.
        if (!NullObjectUtil.isNullOrEmptyOrIndexOut(details, position) &&
                details.get(position) != null) {
            return details.get(position).type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder generalHolder, final int position) {

        if (NullObjectUtil.isNullOrEmptyOrIndexOut(details, position)) {
            return;
        }

        // Binding is chosen by holder class rather than by view type, so it always matches what
        // onCreateViewHolder built for that type.
        if (generalHolder instanceof Item1Holder) {
            PromotionDetail promotionDetail = details.get(position).promotionDetail;

            if (promotionDetail != null) {
                Item1Holder holder = (Item1Holder) generalHolder;
                holder.name.setText(promotionDetail.title == null ? "" : promotionDetail.title);
                holder.content.setText(promotionDetail.desc == null ? "" : promotionDetail.desc);
                // A null or empty subDesc hides the second line; the VISIBLE branch is needed
                // because a recycled holder may have been hidden for an earlier row.
                if (TextUtils.isEmpty(promotionDetail.subDesc)) {
                    holder.content2.setVisibility(View.GONE);
                }else{
                    holder.content2.setVisibility(View.VISIBLE);
                    holder.content2.setText(promotionDetail.subDesc);
                }

            }
        } else if (generalHolder instanceof Item2Holder) {
            PreferentialBean bean = details.get(position);
            if (bean != null) {
                List<AdditionGoodsInfo> gifts = bean.gifts;
                Item2Holder holder = (Item2Holder) generalHolder;
                // A fresh layout manager and GiftAdapter are made on every bind, so the nested
                // list always shows this bean's gifts; a null gift list counts as empty in
                // GiftAdapter.
                holder.list.setLayoutManager(new CrashCatchLinearLayoutManager(holder.itemView.getContext()));
                holder.list.setAdapter(new GiftAdapter(gifts));
                holder.name.setText("赠品");
            }
        }else if(generalHolder instanceof Item3Holder){
            PreferentialBean bean = details.get(position);
            if(bean != null){
                String couponMarkTxt = bean.couponMark;
                // Text is set only for a non-empty mark, so an empty mark leaves the label's
                // current text untouched.
                if(!TextUtils.isEmpty(couponMarkTxt)){
                    Item3Holder holder = (Item3Holder) generalHolder;
                    holder.nameMark.setText(couponMarkTxt);
                }
            }
        }
        else {
            // Every remaining holder is a coupon row, because onCreateViewHolder builds MoreHolder
            // for every type other than 0, 1 and 4.
            final GoodsCouponsInfo couponsInfo = details.get(position).couponsInfo;

            if (couponsInfo != null) {
                MoreHolder holder = (MoreHolder) generalHolder;
                holder.title.setText(couponsInfo.useBrief == null ? "" : couponsInfo.useBrief);
                if (couponsInfo.discountFee != null) {
                    String money = PriceUtil.priceUtilEitZeroString(couponsInfo.discountFee.toString());
                    holder.couponPrice.setText(money);
                }

                if (!TextUtils.isEmpty(couponsInfo.couponsName)) {
                    holder.secondName.setText(couponsInfo.couponsName);
                }

                if (!TextUtils.isEmpty(couponsInfo.effectUseTime)) {
                    holder.description.setText(couponsInfo.effectUseTime);
                }


                if (couponsInfo.isCashing != null) {
                    // A null isCashing leaves the button as it was; any value other than 0 counts
                    // as already claimed, so the button is greyed and set non-clickable.
                    if (couponsInfo.isCashing == 0) {//0 可以领取  1 已领取
                        holder.getButton.setText("领取");
                        holder.getButton.setClickable(true);
                        holder.getButton.setTextColor(holder.itemView.getResources().getColor(R.color.product_coupon_get));
                    } else {
                        holder.getButton.setText("已领取");
                        holder.getButton.setClickable(false);
                        holder.getButton.setTextColor(holder.itemView.getResources().getColor(R.color.heytap_store_base_grey));
                    }
                }
            }


            // Listeners are attached even when couponsInfo is null, and they then report an empty
            // mid and an activity id of 0.
            MoreHolder holder = (MoreHolder) generalHolder;
            holder.couponLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickLitener != null) {

                        String couponMid = "";
                        Long couponId = 0L;
                        if (couponsInfo != null) {
                            couponMid = couponsInfo.couponMid;
                            couponId = couponsInfo.couponsActivityId;
                        }

                        // A null mid or activity id from the coupon data is likewise replaced by
                        // an empty string or 0 before it reaches the listener.
                        mOnItemClickLitener.onItemClick(view, couponMid == null ? "" : couponMid, couponId != null ? couponId : 0);
                    }
                }
            });

            // The claim button reports exactly what a row tap reports, so the listener can tell
            // the two apart only by the view passed in.
            holder.getButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnItemClickLitener != null) {
                        String couponMid = "";
                        Long couponId = 0L;
                        if (couponsInfo != null) {
                            couponMid = couponsInfo.couponMid;
                            couponId = couponsInfo.couponsActivityId;
                        }
                        mOnItemClickLitener.onItemClick(view, couponMid == null ? "" : couponMid, couponId != null ? couponId : 0);
                    }
                }
            });

        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The layout is chosen by type code, and any unknown code gets the coupon layout, so this
        // method never returns null.
        RecyclerView.ViewHolder holder = null;
        if (type == ITEM_1) {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_preferential_item, viewGroup, false);
            holder = new Item1Holder(layout);
        } else if (type == ITEM_2) {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_preferential_item2, viewGroup, false);
            holder = new Item2Holder(layout);
        }  else if(type == COUPONMARTK){
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dialog_preferential_item3, viewGroup, false);
            holder = new Item3Holder(layout);
        }else {
            View layout = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_coupons_item, viewGroup, false);
            holder = new MoreHolder(layout);
        }
        return holder;
    }

    /**
     * Receives the tapped view, the coupon mid (empty when absent, never null) and the activity id
     * (0 when absent, never null).
     */
    public interface OnItemClickLitener {
        void onItemClick(View view, String couponMid, Long couponActivity);
    }

    /**
     * Holds a title and a nested RecyclerView, which onBindViewHolder fills with a GiftAdapter.
     */
    static class Item2Holder extends RecyclerView.ViewHolder {

        RecyclerView list;
        TextView name;

        public Item2Holder(View layout) {
            super(layout);
            name = (TextView) layout.findViewById(R.id.dialog_item2_name);
            list = (RecyclerView) layout.findViewById(R.id.dialog_item2_list);
        }
    }

    static class Item1Holder extends RecyclerView.ViewHolder {

        TextView name;
        TextView content;
        TextView content2;

        public Item1Holder(View layout) {
            super(layout);
            name = (TextView) layout.findViewById(R.id.dialog_item_name);
            content = (TextView) layout.findViewById(R.id.dialog_item_content);
            content2 = (TextView) layout.findViewById(R.id.dialog_item_content2);
        }
    }

    /**
     * Caches the coupon row's views and applies the medium asset font to the price and mark; a
     * failed font load is ignored, and fake bold is applied either way.
     */
    static class MoreHolder extends RecyclerView.ViewHolder {

        LinearLayout couponLayout;
        TextView couponPrice, mark, secondName, description, getButton, title;

        public MoreHolder(View layout) {
            super(layout);
            couponLayout = (LinearLayout) layout.findViewById(R.id.coupon_ll);
            couponPrice = (TextView) layout.findViewById(R.id.coupon_price);
            secondName = (TextView) layout.findViewById(R.id.coupon_second_name);
            title = (TextView) layout.findViewById(R.id.coupons_title);
            description = (TextView) layout.findViewById(R.id.coupons_despcrite);
            getButton = (TextView) layout.findViewById(R.id.coupons_get);
            mark = (TextView) layout.findViewById(R.id.coupons_mark);

            try {
                Typeface typeface = Typeface.createFromAsset(ContextGetter.getContext().getAssets(), "fonts/Oppo_Sans_Medium.ttf");
                if (typeface != null) {
                    couponPrice.setTypeface(typeface);
                    mark.setTypeface(typeface);
                }

            } catch (Exception e) {
            }

            couponPrice.getPaint().setFakeBoldText(true);
            mark.getPaint().setFakeBoldText(true);
        }
    }
    /**
     * A single label row that shows a bean's couponMark text.
     */
    static  class Item3Holder extends RecyclerView.ViewHolder {
        TextView  nameMark;

        public Item3Holder(View layout) {
            super(layout);
            nameMark = (TextView) layout.findViewById(R.id.dialog_name_mark);
        }
    }

}

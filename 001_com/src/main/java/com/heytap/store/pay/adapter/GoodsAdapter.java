/*
 * Shows one row per goods entry: the goods name and, below it, one text block listing its gifts,
 * services and add-on purchases. setData swaps the list and redraws every row. getItemCount and
 * onBindViewHolder both treat a null list as empty. onBindViewHolder builds the extras text for
 * each row and hides that view when there is nothing to show.
 */
package com.heytap.store.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.protobuf.GoodsForm;
import com.heytap.store.sdk.R;

import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.PaymentsHolder> {
    /**
     * Kept by reference as passed to setData. Null means zero rows.
     */
    private List<GoodsForm> goodsList;

    /**
     * Puts "/" between entries and none after the last one, so ["A","B","C"] gives "A/B/C" and
     * ["A"] gives "A". Callers pass only non-null, non-empty lists.
     */
    private String listToString(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            //如果只有一条信息或者最后一条，拼接的时候就不需要再拼接分隔符"/"
            if (list.size() == 1 || list.size() == (i + 1)) {
                sb.append(list.get(i));
            } else {
                sb.append(list.get(i) + "/");
            }
        }
        return sb.toString();
    }
    @Override
    public int getItemCount() {
        return goodsList == null ? 0 : goodsList.size();
    }

    /**
     * Replaces the whole list and redraws all rows at once through notifyDataSetChanged, with no
     * per-item diffing.
     */
    public void setData(List<GoodsForm> goodsList) {
        this.goodsList = goodsList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull final PaymentsHolder holder, final int position) {
        if (goodsList != null) {
            if (goodsList.get(position) == null) {
                return;
            }
            // Rows with a null entry returned above, so fields can be read here without another
            // check.
            GoodsForm mGoodsForm = goodsList.get(position);
            holder.nameText.setText(mGoodsForm.goodsName == null ? "" : mGoodsForm.goodsName);
            List<String> giftList = mGoodsForm.giftGoodsNames;
            List<String> servicesList = mGoodsForm.serviceNames;
            List<String> addPriceList = mGoodsForm.addGoodsNames;
            // Each section is a Chinese label, the joined names and a newline. The add-on section
            // comes last and has no newline. For example, gifts ["A","B"] and services ["S"] give
            // "赠品：A/B\n服务：S\n".
            StringBuffer giftBuffer = new StringBuffer();
            if (giftList != null && giftList.size()>0){
                giftBuffer.append("赠品：");
                giftBuffer.append(listToString(giftList));
                giftBuffer.append("\n");
            }
            if (servicesList != null && servicesList.size()>0){
                giftBuffer.append("服务：");
                giftBuffer.append(listToString(servicesList));
                giftBuffer.append("\n");
            }
            if (addPriceList != null && addPriceList.size()>0){
                giftBuffer.append("加价购：");
                giftBuffer.append(listToString(addPriceList));
            }
            // An empty buffer means all three lists were null or empty, so the view is collapsed
            // with GONE. VISIBLE is set again in the other branch because recycled holders may
            // have been hidden before.
            if (giftBuffer.length()<=0){
                holder.giftText.setVisibility(View.GONE);
            }else {
                holder.giftText.setVisibility(View.VISIBLE);
                holder.giftText.setText(giftBuffer);
            }
        }
    }

    @NonNull
    @Override
    public PaymentsHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header_goods, parent, false);
        return new PaymentsHolder(view);
    }

    /**
     * Looks up the two text views once per inflated row so binding does not search the view tree
     * again.
     */
    class PaymentsHolder extends RecyclerView.ViewHolder {
        TextView giftText;
        TextView nameText;

        public PaymentsHolder(View itemView) {
            super(itemView);
            giftText = (TextView) itemView.findViewById(R.id.pay_order_gift);
            nameText = (TextView) itemView.findViewById(R.id.pay_order_name);
        }
    }
}

/*
 * Shows the installment options of one payment method in a grid and highlights the one at
 * selected, a zero-based index that setSelection changes. Each cell shows the per-period amount
 * times the period count and a fee text. A tap reports the option's total fee and the same text
 * back to the listener. getCurrentFenQiInfo builds that text again for the highlighted option, so
 * a tap on the outer row can describe the current choice.
 */
package com.heytap.store.pay.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.protobuf.FenQiParamsForm;
import com.heytap.store.sdk.R;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.PriceUtil;

import java.util.List;

public class PaymentsInnerAdapter extends RecyclerView.Adapter<PaymentsInnerAdapter.PaymentsInnerHolder> {
    /**
     * Kept by reference from setData. Null gives zero cells.
     */
    private List<FenQiParamsForm> fenQiParamsForm;
    private OnInnerItemClickLitener mOnItemClickLitener;
    /**
     * Zero-based index into the option list. A new adapter starts on the first option.
     */
    private int selected = 0;
    private boolean isFirst = false;

    public PaymentsInnerAdapter() {
        isFirst = true;
    }

    /**
     * With eachFee 100.5, qiShu "12" and eachRate 0, the result is "¥ " plus PriceUtil's text for
     * 100.5, then " X 12期 0手续费". Parts whose values are null stay empty, so the result can be a
     * single space.
     */
    public String getCurrentFenQiInfo() {
        String qishuStr = "";
        // Returns "" when there is no list, when selected points past a shorter list, or when that
        // entry is null.
        if (fenQiParamsForm == null || selected >= fenQiParamsForm.size() || fenQiParamsForm.get(selected) == null) {
            return qishuStr;
        }
        FenQiParamsForm mFenQiParamsForm = fenQiParamsForm.get(selected);
        Double re = mFenQiParamsForm.eachRate;
        Double eachFee = mFenQiParamsForm.eachFee;
        Double totalFee = mFenQiParamsForm.totalFee;
        String qiShu = mFenQiParamsForm.qiShu;
        String dateLine = "";
        String poundage = "";
        if (eachFee != null && qiShu != null) {
            dateLine = "¥ " + PriceUtil.priceUtil(eachFee.doubleValue()) + " X " + qiShu + "期";
        }
        if (re != null) {
            // A rate of exactly zero shows the free-fee text. Otherwise the rate is shown per
            // period.
            if (re == 0) {
                poundage = "0手续费";
            } else {
                poundage = "含手续费" + " ¥ " + PriceUtil.priceUtil(re) + "/期";
            }
        }
        String qishu = dateLine + " " + poundage;
        return qishu;
    }

    @Override
    public int getItemCount() {
        return fenQiParamsForm == null ? 0 : fenQiParamsForm.size();
    }


    public void setData(List<FenQiParamsForm> list) {
        this.fenQiParamsForm = list;
        notifyDataSetChanged();
    }

    public void setOnInnerItemClickLitener(OnInnerItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * code is a list index. The full refresh moves the highlight and corner icon.
     */
    public void setSelection(int code) {
        this.selected = code;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(PaymentsInnerHolder holder, final int position) {
        if (fenQiParamsForm == null || fenQiParamsForm.get(position) == null) {
            return;
        }

        FenQiParamsForm mFenQiParamsForm = fenQiParamsForm.get(position);
        // The background and corner icon are set in both branches because recycled cells may carry
        // the other state.
        if (selected == position) {
            holder.background.setBackgroundResource(R.drawable.pay_inner_bg_valid);
            holder.angleIcon.setVisibility(View.VISIBLE);
        } else {
            holder.background.setBackgroundResource(R.drawable.pay_inner_bg_avail);
            holder.angleIcon.setVisibility(View.GONE);
        }
        final Double re = mFenQiParamsForm.eachRate;
        final Double eachFee = mFenQiParamsForm.eachFee;
        final Double totalFee = mFenQiParamsForm.totalFee;
        final String qiShu = mFenQiParamsForm.qiShu;

        // The line is written only when both the per-period fee and the period count exist.
        if (eachFee != null && qiShu != null) {
            String dateLine = "¥ " + PriceUtil.priceUtil(eachFee) + " X " + qiShu + "期";
            holder.dateText.setText(dateLine);
        }
        if (re != null) {
            if (re == 0) {
                holder.poundageText.setText("0手续费");
                holder.poundageText.setTextColor(Color.parseColor("#F45136"));
            } else {
                holder.poundageText.setText("含手续费" + " ¥ " + PriceUtil.priceUtil(re.doubleValue()) + "/期");
            }
        }
        // Built from the views' current text at bind time, so a tap reports exactly what the cell
        // shows.
        final StringBuilder qishu = new StringBuilder().append(holder.dateText.getText()).append(" ").append(holder.poundageText.getText());
        // The listener must be set before cells bind. PaymentsAdapter2 sets it right after
        // setData, which works because notifyDataSetChanged delays binding to the next layout
        // pass.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Options without a total fee ignore taps.
                    if (totalFee == null) {
                        return;
                    }
                    // isClick is false, which makes PaymentsAdapter2 call setSelection here with
                    // this cell's position.
                    mOnItemClickLitener.onItemClick(holder.itemView, holder.getAdapterPosition(), totalFee, qiShu, qishu.toString(), false);
                    LogUtil.d("PayDebug", "holder.getAdapterPosition()==" + holder.getAdapterPosition());

                }
            });
        }
    }

    @Override
    public PaymentsInnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_inner_pay_payments, parent, false);
        return new PaymentsInnerHolder(view);
    }

    public interface OnInnerItemClickLitener {
        void onItemClick(View view, int fenqiIndex, double totalFee, String qishu, String totalQishu, boolean isClick);
    }

    class PaymentsInnerHolder extends RecyclerView.ViewHolder {
        ConstraintLayout background;
        ImageView angleIcon;
        TextView dateText;
        TextView poundageText;

        public PaymentsInnerHolder(View itemView) {
            super(itemView);
            background = (ConstraintLayout) itemView.findViewById(R.id.pay_fenqi_bg);
            angleIcon = (ImageView) itemView.findViewById(R.id.pay_icon_angle);
            dateText = (TextView) itemView.findViewById(R.id.pay_item_dateail);
            poundageText = (TextView) itemView.findViewById(R.id.pay_item_poundage);
        }
    }
}

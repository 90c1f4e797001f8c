/*
 * Builds a payment screen as one list. Position 0 is a header with the order price and a
 * countdown, and positions 1 and up are payment methods from getPaymentListForms. The header is
 * counted through the order detail list. With one order detail and three methods, getItemCount
 * returns 4 and the methods sit at positions 1 to 3. The countdown is set up on the first header
 * bind after each setData and reports to OnCountDownListener. The method whose position equals
 * selected is checked and shows its installment options in a nested PaymentsInnerAdapter. Taps on
 * options and rows are forwarded to OnItemClickLitener with the method's payment code.
 */
package com.heytap.store.pay.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.pay.bean.PayListDetails;
import com.heytap.store.protobuf.FenQiParamsForm;
import com.heytap.store.protobuf.OrderDetailForm;
import com.heytap.store.protobuf.PaymentListForm;
import com.heytap.store.sdk.R;
import com.heytap.store.util.LogUtil;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.PriceUtil;
import com.heytap.store.util.TimeUtil;
import com.heytap.widget.GridItemDecoration;

import java.util.List;

public class PaymentsAdapter2 extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * View-type id used only for the header row. Every other position gets the default type from
     * super.
     */
    private int hander = 10010;
    private OnCountDownListener mOnCountDownListener;
    /**
     * One timer per adapter. It is created only while null, so rebinding the header does not start
     * a second timer.
     */
    private CountTime mCountTime;
    /**
     * Assigned by the PaymentsHanderHolder constructor rather than by the holder itself. It is
     * read by setHanderData, refreshTimeView and closeCountDown.
     */
    private TextView pay_time;
    private OnIsShowOrder mOnIsShowOrder;

    private boolean isChecked = false;
    private PayListDetails details;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * Adapter position of the checked method, not a list index. The default 1 is the first method
     * under the header.
     */
    private int selected = 1;
    /**
     * Lets the countdown setup run only on the first header bind after setData, not on rebinds
     * caused by scrolling or setSelection.
     */
    private boolean isFirst = true;

    public interface OnIsShowOrder {
        void isShow(boolean isShow);
    }

    public void setCountDownListener(OnCountDownListener mOnCountDownListener) {
        this.mOnCountDownListener = mOnCountDownListener;
    }


    public interface OnCountDownListener {
        void onFinish();
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public void setIsShowOrder(OnIsShowOrder mOnIsShowOrder) {
        this.mOnIsShowOrder = mOnIsShowOrder;
    }

    /**
     * Re-arms the header setup so the next header bind reads the new times and redraws the
     * remaining time. A new timer is started only if none exists yet.
     */
    public void setData(PayListDetails list) {
        this.details = list;
        isFirst = true;
        notifyDataSetChanged();
    }

    /**
     * code is compared with adapter positions, so 1 selects the first method. The full refresh
     * redraws every check box.
     */
    public void setSelection(int code) {
        this.selected = code;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Sums both list sizes. A null or empty list adds nothing, and a null details object gives
        // 0 rows.
        int length = 0;
        if (details != null) {
            if (details.getPaymentListForms() != null && details.getPaymentListForms().size() > 0) {
                length = length + details.getPaymentListForms().size();
            }
            if (details.getOrderDetailForms() != null && details.getOrderDetailForms().size() > 0) {
                length = length + details.getOrderDetailForms().size();
            }
        }
        return length;
    }

    /**
     * Position 0 is always the header type, whether or not order details exist.
     */
    public int getItemViewType(int position) {
        if (position == 0) {
            return hander;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Holders were created by view type, so their class tells which binder to use.
        if (holder instanceof PaymentsHanderHolder) {
            setHanderData((PaymentsHanderHolder) holder, details);
        } else {
            setPaymentsData((PaymentsHolder) holder, position, details);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // Saved for the GridLayoutManager built in setPaymentsData. RecyclerView creates a holder
        // before binding it, so this is set before it is read.
        mContext = parent.getContext();
        RecyclerView.ViewHolder holder;
        if (viewType == hander) {
            View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.hander_layout, parent, false);
            holder = new PaymentsHanderHolder(view1);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pay_payments, parent, false);
            holder = new PaymentsHolder(view);
        }
        return holder;
    }


    /**
     * 接收数据赋值支付
     *
     * @param paymentsHolder
     * @param position
     * @param details
     */
    private void setPaymentsData(PaymentsHolder paymentsHolder, int position, PayListDetails details) {
        if (details == null || details.getPaymentListForms() == null || details.getPaymentListForms().size() <= 0) {
            return;
        }
        // Subtracts one because the header occupies position 0: adapter position 1 reads index 0.
        PaymentListForm form = details.getPaymentListForms().get(position - 1);
        PaymentListForm mPaymentListForm = form;
        if (mPaymentListForm == null) {
            return;
        }
        // The two step lines are hidden first because holders are recycled. They are shown again
        // only for a selected method with installments and a split amount.
        paymentsHolder.innerFirst.setVisibility(View.GONE);
        paymentsHolder.innerLast.setVisibility(View.GONE);
        String paymentCode = mPaymentListForm.paymentCode;
        Double amount = mPaymentListForm.amount;
        Double firstFee = mPaymentListForm.firstFee;
        String label = mPaymentListForm.label;
        Double groupPayPercent = mPaymentListForm.groupPayPercent;
        List<FenQiParamsForm> list = mPaymentListForm.fenQiParamsForm;

        // Label "0" hides the badge. Label "1" hides it and also disables row clicks and the check
        // box. Any other non-empty label is shown as badge text.
        if (!TextUtils.isEmpty(label)) {
            if (label.equals("0")) {
                paymentsHolder.mark.setVisibility(View.GONE);
            } else if (label.equals("1")) {
                paymentsHolder.mark.setVisibility(View.GONE);
                paymentsHolder.itemView.setClickable(false);
                paymentsHolder.select.setEnabled(false);
            } else {
                paymentsHolder.mark.setVisibility(View.VISIBLE);
                paymentsHolder.mark.setText(label);
            }
        } else {
            paymentsHolder.mark.setVisibility(View.GONE);

        }

        // Known payment codes choose the icon, the display name and whether the limit line is
        // shown.
        if ("alipay".equals(paymentCode)) {
            paymentsHolder.icon.setImageResource(R.drawable.pay_alipay);
            paymentsHolder.name.setText("支付宝");
            paymentsHolder.limit.setVisibility(View.GONE);
        } else if ("weixin_js".equals(paymentCode)) {
            paymentsHolder.icon.setImageResource(R.drawable.pay_wechat);
            paymentsHolder.name.setText("微信支付");
            paymentsHolder.limit.setVisibility(View.GONE);
        } else if ("huabei".equals(paymentCode)) {
            paymentsHolder.icon.setImageResource(R.drawable.pay_alipay_hp);
            paymentsHolder.name.setText("花呗分期");
            paymentsHolder.limit.setVisibility(View.GONE);
        } else if ("oppo_pay".equals(paymentCode)) {
            paymentsHolder.icon.setImageResource(R.drawable.pay_oppoer);
            paymentsHolder.name.setText("秋贝好分期");
            // Credit and amount are divided by 100 and shown with two decimals, so 12345 appears
            // as ¥ 123.45. The enough-credit text is used when amount is null or credit covers it,
            // and the insufficient text otherwise.
            if (form.availableCredit != null) {
                paymentsHolder.limit.setVisibility(View.VISIBLE);
                if (form.amount == null || form.availableCredit >= form.amount) {
                    paymentsHolder.limit.setText("Contoso旗下产品，可用" + String.format(" ¥ %.2f", (form.availableCredit / 100.0)));
                } else {
                    paymentsHolder.limit.setText("额度不足，可用" + String.format(" ¥ %.2f", (form.availableCredit / 100.0)));
                }
            }
        } else if ("group_pay".equals(paymentCode)) {
            paymentsHolder.icon.setImageResource(R.drawable.pay_oppoer_hp);
            paymentsHolder.name.setText("花呗分期+现金支付");
            paymentsHolder.limit.setVisibility(View.VISIBLE);
            paymentsHolder.limit.setText("若花呗额度不足，推荐使用");
        } else if ("baidu_pay".equals(paymentCode)) {
        }

        // A label of "1" draws the row as unavailable: grey name, unchecked, no installment grid
        // and no click listener set here.
        if (label != null && "1".equals(label)) {
            paymentsHolder.select.setBackgroundResource(R.drawable.pay_item_gone);
            paymentsHolder.name.setTextColor(Color.parseColor("#99000000"));
            paymentsHolder.select.setChecked(false);
            paymentsHolder.innerList.setVisibility(View.GONE);
        } else {
            // Restores the enabled state, background and name colour saved by the holder
            // constructor. This undoes the unavailable look a recycled holder may still carry.
            paymentsHolder.select.setEnabled(true);
            paymentsHolder.select.setBackground(paymentsHolder.selectBackground);
            paymentsHolder.name.setTextColor(paymentsHolder.nameColors);

            if (position == 1 && selected == 1 && "1".equals(label)) {
                selected++;
            }
            // Only the row at the selected position is checked and expanded. Every other row is
            // unchecked with its grid hidden.
            if (selected == position) {
                paymentsHolder.select.setChecked(true);
                if (list != null && list.size() > 0) {
                    paymentsHolder.innerList.setVisibility(View.VISIBLE);
                    // Splits the amount into two steps. For example, amount 1000 and firstFee 300
                    // show 300 for step 1 and 700 for step 2. Nothing is shown unless all three
                    // values are present.
                    if (groupPayPercent != null && amount != null && firstFee != null) {
                        paymentsHolder.innerFirst.setVisibility(View.VISIBLE);
                        paymentsHolder.innerFirst.setText("第 1 步：花呗分期支付 ¥ " + PriceUtil.priceUtil(firstFee.doubleValue()));
                        paymentsHolder.innerLast.setVisibility(View.VISIBLE);
                        paymentsHolder.innerLast.setText("第 2 步：支付宝现金支付 ¥ " + PriceUtil.priceUtil(amount - firstFee));
                    }
                } else {
                    paymentsHolder.innerList.setVisibility(View.GONE);
                }
            } else {
                paymentsHolder.select.setChecked(false);
                paymentsHolder.innerList.setVisibility(View.GONE);
            }

            // Stays empty when there are no installment options. Otherwise it takes the first
            // option's period count.
            String qiShu = "";
            if (list != null && list.size() > 0) {
                // A two-column grid with vertical scrolling turned off, so the nested list sizes
                // to its content inside the outer list.
                paymentsHolder.innerList.setLayoutManager(new GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                // A new inner adapter is built on every bind, so its highlighted option starts
                // again at index 0.
                PaymentsInnerAdapter innerAdapter = new PaymentsInnerAdapter();
                // Recycled holders keep their decorations, so one is added only the first time.
                // Adding it again would stack the spacing.
                if (paymentsHolder.innerList.getItemDecorationCount() == 0) {
                    GridItemDecoration decoration = new GridItemDecoration(2, 7, false);
                    paymentsHolder.innerList.addItemDecoration(decoration);
                }
                paymentsHolder.innerList.setAdapter(innerAdapter);
                innerAdapter.setData(list);
                qiShu = list.get(0).qiShu;
                // Inner taps pass isItemClick false, so the tapped option becomes highlighted and
                // is then reported with this row's payment code. getAdapterPosition gives the
                // row's current position even if rows have moved since binding.
                innerAdapter.setOnInnerItemClickLitener(new PaymentsInnerAdapter.OnInnerItemClickLitener() {
                    @Override
                    public void onItemClick(View view, int fenqiIndex, double totalFee, String qiShu, String totalQishu, boolean isItemClick) {
                        if (!isItemClick) {
                            innerAdapter.setSelection(fenqiIndex);
                        }
                        if (mOnItemClickLitener != null) {
                            mOnItemClickLitener.onItemClick(paymentsHolder.itemView, paymentsHolder.getAdapterPosition(), fenqiIndex, paymentCode, totalFee, qiShu, totalQishu, false);
                        }
                    }
                });
            }
            final String finalQiShu = qiShu;
            // A row tap reports the full amount, fenqiIndex 100, the first option's period count
            // and the description of the option currently highlighted in the inner grid. Nothing
            // is reported while amount is null.
            paymentsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String qiShuTip = "";
                    if (paymentsHolder.innerList.getAdapter() instanceof PaymentsInnerAdapter) {
                        qiShuTip = ((PaymentsInnerAdapter) paymentsHolder.innerList.getAdapter()).getCurrentFenQiInfo();
                    }
                    if (mOnItemClickLitener != null && amount != null) {
                        mOnItemClickLitener.onItemClick(paymentsHolder.itemView, paymentsHolder.getAdapterPosition(), 100, paymentCode, amount, finalQiShu, qiShuTip, true);
                    }
                }
            });
        }
    }

    /**
     * 接收数据赋值一些基础信息，比如价格，倒计时等
     *
     * @param mPaymentsHanderHolder
     * @param details
     */
    private void setHanderData(PaymentsHanderHolder mPaymentsHanderHolder, PayListDetails details) {
        // The header needs at least one order detail. Only the first entry is checked for null,
        // and the shown price comes from details itself.
        if (details == null || details.getOrderDetailForms() == null || details.getOrderDetailForms().size() <= 0) {
            return;
        }
        OrderDetailForm form = details.getOrderDetailForms().get(0);
        OrderDetailForm mOrderDetailForm = form;
        if (mOrderDetailForm == null) {
            return;
        }

        mPaymentsHanderHolder.price.setText(details.getOrderPrice() == null ? "" : details.getOrderPrice());

        // Both price texts are drawn bold through the paint's fake-bold flag rather than a bold
        // font.
        mPaymentsHanderHolder.price.getPaint().setFakeBoldText(true);
        mPaymentsHanderHolder.martPrice.getPaint().setFakeBoldText(true);
        // Without an end time the header shows no countdown, and isFirst stays set.
        if (details.getEndTime() == null) {
            return;
        }
        // The difference between the parsed end and start times is passed to CountDownTimer, which
        // counts in milliseconds. An end 10 minutes after the start gives 600000, ticking every
        // 1000.
        long endTime = TimeUtil.getStringToMills(details.getEndTime());
        long startTime = TimeUtil.getStringToMills(details.getStartTime());
        long timeSec = endTime - startTime;
        if (isFirst) {
            isFirst = false;
            LogUtil.d("PayDebug", "endTime:" + endTime);
            LogUtil.d("PayDebug", "startTime:" + startTime);
            // A difference under 1 counts as already expired, so the listener is told at once and
            // no timer starts.
            if (timeSec >= 1) {
                pay_time.setText(TimeUtil.getTime2(timeSec));
                pay_time.getPaint().setFakeBoldText(true);
                if (NullObjectUtil.isNull(mCountTime)) {
                    mCountTime = new CountTime(timeSec, 1000);
                    mCountTime.start();
                }
            } else {
                if (mOnCountDownListener != null) {
                    mOnCountDownListener.onFinish();
                }
            }
        }
    }


    public interface OnItemClickLitener {
        void onItemClick(View view, int postion, int fenqiIndex, String type, double totalFee, String qiShu, String totalQishu, boolean isItemClick);
    }


    //刷新倒计时显示
    private void refreshTimeView(long sec) {
        if (!NullObjectUtil.isNull(pay_time)) {
            pay_time.setText(TimeUtil.getTime2(sec));
        }
    }

    /**
     * CountDownTimer.cancel stops further ticks and does not call onFinish. Nothing happens if no
     * header view was ever created.
     */
    public void closeCountDown() {
        if (!NullObjectUtil.isNull(pay_time)) {
            if (mCountTime != null) {
                mCountTime.cancel();
            }
        }
    }

    //倒計時類
    private class CountTime extends CountDownTimer {
        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            refreshTimeView(millisUntilFinished);
        }

        @Override
        public void onFinish() {
            // Reaching zero reports through the same listener used when the time was already
            // expired at bind.
            if (mOnCountDownListener != null) {
                mOnCountDownListener.onFinish();
            }
        }
    }

    /**
     * nameColors and selectBackground keep the layout's original look so unavailable styling can
     * be undone on reuse.
     */
    class PaymentsHolder extends RecyclerView.ViewHolder {
        CheckBox select;
        RecyclerView innerList;
        ImageView icon;
        TextView name;
        TextView limit;
        TextView mark;
        TextView innerFirst;
        TextView innerLast;
        ColorStateList nameColors;
        Drawable selectBackground;

        public PaymentsHolder(View itemView) {
            super(itemView);
            select = (CheckBox) itemView.findViewById(R.id.pay_select);
            innerList = (RecyclerView) itemView.findViewById(R.id.pay_inner_list);
            icon = (ImageView) itemView.findViewById(R.id.pay_icon);
            name = (TextView) itemView.findViewById(R.id.pay_name);
            limit = (TextView) itemView.findViewById(R.id.pay_limit);
            mark = (TextView) itemView.findViewById(R.id.pay_mark);
            innerFirst = (TextView) itemView.findViewById(R.id.pay_inner_first);
            innerLast = (TextView) itemView.findViewById(R.id.pay_inner_last);
            nameColors = name.getTextColors();
            selectBackground = select.getBackground();

        }
    }

    /**
     * Stores pay_time in the adapter field. The most recently created header decides which view
     * the countdown updates.
     */
    class PaymentsHanderHolder extends RecyclerView.ViewHolder {
        TextView price;
        TextView martPrice;

        public PaymentsHanderHolder(View itemView) {
            super(itemView);
            pay_time = (TextView) itemView.findViewById(R.id.pay_time);
            martPrice = (TextView) itemView.findViewById(R.id.pay_price_mart);
            price = (TextView) itemView.findViewById(R.id.pay_price);
        }
    }
}

/*
 * Adapter for a payment list where position 0 is an order header and the other rows use the pay
 * group layout. The header holder's constructor stores its time view in the shared timeView field,
 * which updateTime and cancelCountDown use later. bindHeader fills in receiver, address, delivery
 * store and price. It starts one CountTime toward the order end time and lets a check box expand
 * or collapse the details. OnCountDownListener is told when the time runs out.
 */
package com.heytap.store.pay.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.pay.R;
import com.heytap.store.pay.bean.PayListDetails;
import com.heytap.store.protobuf.OrderDetailForm;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.TimeUtil;

public class PaymentsAdapter extends RecyclerView.Adapter {
    /**
     * View type for position 0. Any value other than the default 0 separates the header from the
     * rows.
     */
    private int headerViewType = 10010;
    private Context context;
    private OnItemClickLitener itemClickListener;
    private TextView timeView;
    private OnCountDownListener countDownListener;

    private PayListDetails payListDetails;
    /**
     * Created only while null, so binding the header again does not start a second timer.
     */
    private CountTime countTimer;


    public PaymentsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }
        // RecyclerView.Adapter's default type is 0, so every row after the header shares one type.
        return super.getItemViewType(position);
    }

    /**
     * Without this call the timer keeps ticking, and onFinish still reaches countDownListener.
     */
    public void cancelCountDown() {
        if (!NullObjectUtil.isNull(timeView) && countTimer != null) {
            countTimer.cancel();
        }
    }

    @Override
    public int getItemCount() {
        if (payListDetails != null) {
            int price1 = payListDetails.getPaymentListForms() != null ? payListDetails.getPaymentListForms().size() : 0;
            int price2 = payListDetails.getOrderDetailForms() != null ? payListDetails.getOrderDetailForms().size() : 0;
        }
        // Returns a fixed 5 whatever payListDetails holds: one header and four rows.
        return 5;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof PaymentsHanderHolder) {
            PaymentsHanderHolder handerHolder = (PaymentsHanderHolder) holder;
        } else {
            PaymentsHolder viewHolder = (PaymentsHolder) holder;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        if (i == headerViewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.hander_layout, viewGroup, false);
            PaymentsHanderHolder handerHolder = new PaymentsHanderHolder(view);
            holder = handerHolder;
            // A new header starts collapsed, with its details hidden until the check box is
            // ticked.
            setHeaderVisibility(handerHolder, false);
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_group_pay, viewGroup, false);
            holder = new PaymentsHolder(view);
        }
        return holder;
    }

    public void setCountDownListener(OnCountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Rebinds every row. Null is accepted, since getItemCount and bindHeader both check for it.
     */
    public void setPayListDetails(PayListDetails payListDetails) {
        this.payListDetails = payListDetails;
        notifyDataSetChanged();
    }

    private void bindHeader(PaymentsHanderHolder header, PayListDetails payListDetails) {
        // Leaves the header unchanged when there is no data or no order form. Only the first order
        // form is shown.
        if (payListDetails == null || payListDetails.getOrderDetailForms() == null || payListDetails.getOrderDetailForms().size() <= 0) {
            return;
        }

        OrderDetailForm orderDetailForm = payListDetails.getOrderDetailForms().get(0);
        if (orderDetailForm == null) {
            return;
        }

        // Missing address parts become empty strings, so the joined address never prints null.
        String detail = orderDetailForm.address == null ? "" : orderDetailForm.address;
        String city = orderDetailForm.city == null ? "" : orderDetailForm.city;
        String province = orderDetailForm.province == null ? "" : orderDetailForm.province;
        String district = orderDetailForm.district == null ? "" : orderDetailForm.district;
        String shopAddress = orderDetailForm.shopAddress;
        String shopName = orderDetailForm.shopName;
        String shopPhone = orderDetailForm.shopPhone;
        String shippingName = orderDetailForm.shippingName;

        // A shipping name of "1" selects store delivery. The dispatch text then gets a same-day
        // heading plus whichever of store name, phone and address are non-empty. Any other value
        // hides the dispatch view.
        if (!TextUtils.isEmpty(shippingName) && shippingName.equals("1")) {
            StringBuffer buffer = new StringBuffer();
            buffer.append("门店送货上门（当日达）\n");
            if (!TextUtils.isEmpty(shopName)) {
                buffer.append("送货门店：" + shopName + "\n");
            }
            if (!TextUtils.isEmpty(shopPhone)) {
                buffer.append("门店电话：" + shopPhone + "\n");
            }
            if (!TextUtils.isEmpty(shopAddress)) {
                buffer.append("门店地址：" + shopAddress);
            }
            header.dispatchView.setText(buffer);
        } else {
            header.dispatchView.setVisibility(View.GONE);
        }

        header.userNameView.setText(orderDetailForm.receiveName == null ? "" : orderDetailForm.receiveName);
        // Parts are joined with two spaces. For example, province A, city B, empty district and
        // detail C give "A  B    C".
        header.addressView.setText(province + "  " + city + "  " + district + "  " + detail);
        header.phoneView.setText(orderDetailForm.mobile == null ? "" : orderDetailForm.mobile);
        header.priceView.setText(payListDetails.getOrderPrice() != null ? payListDetails.getOrderPrice() : "");
        if (payListDetails.getEndTime() != null) {
            long endTime = TimeUtil.parseTime(payListDetails.getEndTime());
            // Remaining time in milliseconds. An end time 90,000 ms ahead starts a 90-second timer
            // that ticks every 1000 ms. An end time already passed calls the listener at once
            // instead.
            long surplus = endTime - System.currentTimeMillis();
            if (surplus >= 1) {
                timeView.setText(TimeUtil.formatCountDown(surplus));
                if (NullObjectUtil.isNull(countTimer)) {
                    countTimer = new CountTime(surplus, 1000);
                    countTimer.start();
                }
            } else {
                if (countDownListener != null) {
                    countDownListener.onCountDown();
                }
            }
        }
        GoodsAdapter adapter = new GoodsAdapter();
        // Vertical scrolling is turned off, so the goods list lays out all its rows inside the
        // outer list instead of scrolling on its own.
        header.goodsList.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        header.goodsList.setAdapter(adapter);
        adapter.setData(orderDetailForm.goodsList);
        header.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setHeaderVisibility(header, isChecked);
            }
        });

    }

    /**
     * Shows a text view only when it has text, so empty fields stay hidden even when the header is
     * expanded.
     */
    private void toggleVisibility(TextView view) {
        if (TextUtils.isEmpty(view.getText().toString())) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expanding always shows goodsList but shows text fields only when they are non-empty.
     * Collapsing hides all five.
     */
    private void setHeaderVisibility(PaymentsHanderHolder header, boolean isChecked) {
        if (isChecked) {
            toggleVisibility(header.userNameView);
            toggleVisibility(header.addressView);
            toggleVisibility(header.phoneView);
            toggleVisibility(header.dispatchView);
            header.goodsList.setVisibility(View.VISIBLE);
        } else {
            header.userNameView.setVisibility(View.GONE);
            header.addressView.setVisibility(View.GONE);
            header.phoneView.setVisibility(View.GONE);
            header.goodsList.setVisibility(View.GONE);
            header.dispatchView.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on each timer tick and does nothing until a header has set timeView.
     */
    private void updateTime(long time) {
        if (!NullObjectUtil.isNull(timeView)) {
            timeView.setText(TimeUtil.formatCountDown(time));
        }
    }

    class PaymentsHanderHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView userNameView;
        TextView addressView;
        TextView phoneView;
        RecyclerView goodsList;
        TextView priceView;
        TextView dispatchView;

        public PaymentsHanderHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.pay_cb_switch);
            userNameView = view.findViewById(R.id.pay_user_name);
            // Writes the adapter's field rather than a holder field, so the countdown targets the
            // most recently created header's time view.
            timeView = view.findViewById(R.id.pay_time);
            priceView = view.findViewById(R.id.pay_price);
            phoneView = view.findViewById(R.id.pay_order_phone);
            addressView = view.findViewById(R.id.pay_order_address);
            goodsList = view.findViewById(R.id.pay_order_name);
            dispatchView = view.findViewById(R.id.pay_order_dispatch);
        }
    }

    class PaymentsHolder extends RecyclerView.ViewHolder {


        public PaymentsHolder(View view) {
            super(view);

        }
    }

    public void setOnItemClickListener(OnItemClickLitener listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int type, String name, double price, String parantcsId, boolean isSelect);
    }

    public interface OnCountDownListener {
        void onCountDown();
    }

    /**
     * Each tick redraws the remaining time through updateTime, and onFinish notifies
     * countDownListener.
     */
    private class CountTime extends CountDownTimer {

        public CountTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (countDownListener != null) {
                countDownListener.onCountDown();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            updateTime(millisUntilFinished);
        }
    }
}

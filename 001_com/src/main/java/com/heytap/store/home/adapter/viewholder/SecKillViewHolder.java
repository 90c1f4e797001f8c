/*
 * Shows a flash-sale section: a bold title, a "more" link that logs a click event and opens a deep
 * link, a countdown to the sale's end, and a horizontal product list. Each bindData cancels any
 * previous CountTime and starts a new one that ticks once per second until endAt. CountTime holds
 * the time and tips views through weak references; it cancels itself once either view is gone and
 * hides both views when it finishes. The product list's adapter and layout manager are created
 * once, then receive fresh channel data and products on each bind.
 */
package com.heytap.store.home.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.ContextGetter;
import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.deeplink.interceptor.LoginInterceptor;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.SecKillAdapter;
import com.heytap.store.home.decorator.StoreScrollCardDecoration;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.TimeUtil;
import com.heytap.store.util.statistics.StatisticsUtil;
import com.heytap.store.util.statistics.bean.SensorsBean;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 限时秒杀
 */
public class SecKillViewHolder extends RecyclerView.ViewHolder {
    private TextView countDownTimeView;
    private TextView titleView;
    private TextView countDownTipsView;
    private TextView moreTitleView;
    private ImageView imageView;
    private RecyclerView pagerView;
    private SecKillAdapter adapter;
    /**
     * Context from the latest bindData call; it is used to build the adapter.
     */
    private Context context;
    /**
     * The running countdown, replaced on each type-5 bind and exposed through getCountTimer.
     */
    private CountTime countTimer;
    private ImageView flashIconView;

    public SecKillViewHolder(View view) {
        super(view);
        countDownTimeView = view.findViewById(R.id.tv_count_down_time);
        titleView = view.findViewById(R.id.id_title_name);
        countDownTipsView = view.findViewById(R.id.tv_count_down_time_tips);
        moreTitleView = view.findViewById(R.id.tv_more_title);
        pagerView = view.findViewById(R.id.id_pager_view);
        flashIconView = view.findViewById(R.id.iv_flash_icon);
    }

    public void bindData(Context context, ProductDetailsBean bean, int position) {
        this.context = context;
        // Beans missing either the begin or the end time are skipped, so the views keep whatever
        // they last showed.
        if (bean == null || bean.getBeginAt() == null || bean.getEndAt() == null) {
            return;
        }
        // Only type 5 fills the section; any other type leaves the holder untouched.
        if (bean.getType() == 5) {
            if (!NullObjectUtil.isNull(titleView) && !NullObjectUtil.isNull(countDownTimeView) && !NullObjectUtil.isNull(flashIconView) && !NullObjectUtil.isNull(moreTitleView)) {
                titleView.setVisibility(View.VISIBLE);
                countDownTimeView.setVisibility(View.VISIBLE);
                moreTitleView.setVisibility(View.VISIBLE);
                flashIconView.setVisibility(View.VISIBLE);

                // The old timer is cancelled first so that two timers never write to the same
                // views after a rebind.
                if (!NullObjectUtil.isNull(countTimer)) {
                    countTimer.cancel();
                    countTimer = null;
                }

                // Duration is end time minus now, e.g. endAt 90 000 ms ahead gives about 90
                // one-second ticks. A past endAt gives zero or less, which CountDownTimer finishes
                // at once, hiding the time and tips.
                countTimer = new CountTime(bean.getEndAt() - System.currentTimeMillis(), 1000, countDownTimeView, countDownTipsView);
                countTimer.start();
            }

            // The more view stays visible only with a non-empty link, overriding the VISIBLE set
            // just above.
            if (!TextUtils.isEmpty(bean.getMoreLink())) {
                moreTitleView.setVisibility(View.VISIBLE);
            } else {
                moreTitleView.setVisibility(View.GONE);
            }

            String moreText = bean.getMoreText();
            // Empty more text keeps whatever text the view already has.
            if (!TextUtils.isEmpty(moreText)) {
                moreTitleView.setText(moreText);
            }

            String name = bean.getName();
            titleView.setText(name);

            titleView.getPaint().setFakeBoldText(true);

            // The listener is set again on each bind and captures this bean, so a click uses the
            // section most recently bound.
            moreTitleView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Any link other than the exact empty string logs "storeapp_ad_clk" with
                    // module id, name and the look-more label, then runs the deep link. A
                    // LoginInterceptor is added only when isLogin is 1, and the view's context
                    // must be an Activity for the cast.
                    if (!"".equals(bean.getMoreLink())) {
                        SensorsBean sensorsBean = new SensorsBean();
                        sensorsBean.setModuleId(String.valueOf(bean.getId()));
                        sensorsBean.setModule(bean.getName());
                        sensorsBean.setAdName(ContextGetter.getContext().getString(R.string.store_look_more));
                        StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
                        new DeepLinkInterpreter(bean.getMoreLink(), bean.getIsLogin() == 1 ? new LoginInterceptor() : null).operate((Activity) view.getContext(), null);
                    }
                }
            });

            countDownTipsView.setText(R.string.home_end);

            // Adapter, decoration and layout manager are built once. The adapter's constructor
            // keeps the first bean's id and name, and the setters below update them on each bind.
            if (adapter == null) {
                adapter = new SecKillAdapter(this.context, bean.getId(), bean.getName());
                StoreScrollCardDecoration scrollCardDecoration = new StoreScrollCardDecoration(3.0F);
                pagerView.addItemDecoration(scrollCardDecoration);
                CrashCatchLinearLayoutManager linearLayoutManager = new CrashCatchLinearLayoutManager(context);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                linearLayoutManager.setItemPrefetchEnabled(true);
                linearLayoutManager.setAutoMeasureEnabled(true);

                linearLayoutManager.setInitialPrefetchItemCount(bean.getInfos() != null ? bean.getInfos().size() : 20);
                pagerView.setLayoutManager(linearLayoutManager);
                pagerView.setAdapter(adapter);
            }
            adapter.setChannelName(bean.getName());
            adapter.setChannelId(String.valueOf(bean.getId()));
            adapter.setChannelId(String.valueOf(bean.getId()));
            adapter.setProducts(bean.getInfos());
            // A full refresh so the list redraws with the newly set products.
            adapter.notifyDataSetChanged();
        }
    }

    public CountTime getCountTimer() {
        return countTimer;
    }


    /**
     * Writes the formatted remaining time and makes both views visible if they were GONE. It
     * returns early when either view is null, with the same steps as CountTime.onTick.
     */
    private void updateCountDownText(long millis) {
        if (NullObjectUtil.isNull(countDownTimeView) || NullObjectUtil.isNull(countDownTipsView)) {
            return;
        }
        countDownTimeView.setText(TimeUtil.getTime2(millis));
        if (countDownTipsView.getVisibility() == View.GONE) {
            countDownTipsView.setVisibility(View.VISIBLE);
        }
        if (countDownTimeView.getVisibility() == View.GONE) {
            countDownTimeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns a new list without entries whose url is exactly the empty string; the bean's own
     * list is not changed. The bean's infos must be non-null for the loop to run.
     */
    public List<ProductInfosBean> getValidInfos(ProductDetailsBean bean) {
        List<ProductInfosBean> infos = bean.getInfos();
        List<ProductInfosBean> newInfos = new ArrayList<>();
        for (ProductInfosBean infosBean : infos) {
            if ("".equals(infosBean.getUrl())) {
                continue;
            }
            newInfos.add(infosBean);
        }
        return newInfos;
    }

    /**
     * Countdown that writes the remaining time into two weakly held views; as an inner class it
     * also refers to its holder.
     */
    public class CountTime extends CountDownTimer {
        /**
         * The weak references keep the timer from keeping the views alive after they are released.
         */
        WeakReference<TextView> timeViewRef;
        WeakReference<TextView> tipsViewRef;

        /**
         * The second argument goes to CountDownTimer as the tick interval in milliseconds; this
         * form sets no view references.
         */
        public CountTime(long millisecond, long futureTime) {
            super(millisecond, futureTime);
        }

        public CountTime(long millisecond, long futureTime, TextView timeView, TextView tipsView) {
            super(millisecond, futureTime);
            this.timeViewRef = new WeakReference<>(timeView);
            this.tipsViewRef = new WeakReference<>(tipsView);
        }

        @Override
        public void onFinish() {
            // If either view has been collected, finishing changes nothing.
            if (NullObjectUtil.isNull(timeViewRef.get()) || NullObjectUtil.isNull(tipsViewRef.get())) {
                return;
            }
            timeViewRef.get().setVisibility(View.GONE);
            tipsViewRef.get().setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Once either view has been collected, the timer stops itself so no further ticks run.
            if (timeViewRef.get() == null || tipsViewRef.get() == null) {
                cancel();
                return;
            }
            // Each tick shows the remaining time and restores any view that onFinish or the layout
            // had set to GONE.
            timeViewRef.get().setText(TimeUtil.getTime2(millisUntilFinished));
            if (tipsViewRef.get().getVisibility() == View.GONE) {
                tipsViewRef.get().setVisibility(View.VISIBLE);
            }
            if (timeViewRef.get().getVisibility() == View.GONE) {
                timeViewRef.get().setVisibility(View.VISIBLE);
            }
        }
    }
}

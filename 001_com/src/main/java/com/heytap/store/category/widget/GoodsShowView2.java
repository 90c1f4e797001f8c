/*
 * Shows a reservation block: an optional title framed by dashes and a vertical list of reservable
 * products from a GoodsListAdapter. Tapping an item records its tag as selectedId and passes it to
 * reserveItem when the hosting Activity is not finishing. As a click listener it starts the
 * 60-second verification-code countdown on the clicked view, and it is also declared as the view
 * side of the reserve-dialog contract.
 */
package com.heytap.store.category.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.category.R;
import com.heytap.store.category.adapter.GoodsListAdapter;
import com.heytap.store.category.databinding.ShopListShowLayout2Binding;
import com.heytap.store.category.databinding.ShopReserveDialogBinding;
import com.heytap.store.home.listener.OnItemClickListener;
import com.heytap.store.category.model.bean.SubscribeDetails;
import com.heytap.store.category.presenter.IReserveDialogContact;
import com.heytap.store.category.util.TimeCountUtil;
import com.heytap.store.protobuf.Operation;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;

/**
 * 此类是用于展示没有排列仅有标题的商品列表.
 */
public class GoodsShowView2 extends LinearLayout implements View.OnClickListener, IReserveDialogContact.View {
    /**
     * 列表展示的控件
     */
    private RecyclerView recyclerView;
    /**
     * 商品列表的适配器
     */
    private GoodsListAdapter adapter;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 展示的标题.
     */
    private TextView title;

    private ShopListShowLayout2Binding binding;

    private ShopReserveDialogBinding dialogBinding;

    /**
     * 获取验证码的定时器.
     */
    private TimeCountUtil countTimer;
    /**
     * 点击的商品对应的预约id
     */
    private String selectedId;

    private String subscribeCode;

    private boolean hasRequested = false;

    public GoodsShowView2(Context context) {
        super(context);
        init(context);
    }

    public GoodsShowView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsShowView2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 返回分隔线
     * @return 分隔线控件
     */
    public View getDivider() {
        return binding.reserveDivider;
    }

    /**
     * 开始获取验证码的倒计时
     * @param view view
     */
    @Override
    public void onClick(View view) {
        // bind comes before start so the timer's tick and finish callbacks have a button and phone
        // field to update; the clicked view must be a TextView.
        countTimer.bind((TextView) view, dialogBinding.editPhone);
        countTimer.start();
        // Set here because the timer itself only clears the shared flag when it finishes.
        TimeCountUtil.isRunning = true;
    }

    private void init(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shop_list_show_layout2,
                this, true);
        title = binding.reserveTitle;

        recyclerView = binding.goodsListView;
        recyclerView.setLayoutManager(new CrashCatchLinearLayoutManager(context));
        // 60 seconds with one-second ticks; the cast requires the view to be created with an
        // Activity context.
        countTimer = new TimeCountUtil(1000 * 60, 1000, (Activity) this.context);
    }

    /**
     * 设置显示内容
     * @param details 预约对象
     */
    public void setContent(SubscribeDetails details) {
        // A null details object returns early, leaving any earlier title and adapter in place.
        if (NullObjectUtil.isNull(details)) {
            return;
        }
        if (!TextUtils.isEmpty(details.name)) {
            // Example: a name of "New" is shown as "— New —".
            String nameStr = String.format("— %s —", details.name);
            title.setText(nameStr);
            title.setVisibility(VISIBLE);
        } else {
            title.setVisibility(GONE);
        }
        // A new adapter is built on each call, replacing the previous one with its click listener.
        adapter = new GoodsListAdapter(context, details.infos);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Each list item view is expected to carry the reservation id as a String tag.
                selectedId = (String) v.getTag();
                // Skips the reservation when the context is not an Activity or the Activity is
                // finishing.
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    reserveItem(selectedId);
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void reserveItem(String selectedId) {
    }

    @Override
    public void showReserveResult(Operation operation) {
    }

    @Override
    public void showError(Throwable error) {

    }
}

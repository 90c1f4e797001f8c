/*
 * Shows a vertical product list under an optional bold title. initView inflates the layout through
 * data binding and sets up a vertical RecyclerView with 10 dp gaps above every item after the
 * first. It also installs an adapter whose item clicks open the deep link stored in the clicked
 * view's tag, and it registers exposure tracking. setContent then fills the title and passes the
 * bean to the adapter.
 */
package com.heytap.store.home.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.deeplink.DeepLinkInterpreter;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.StoreNewProductAdapter;
import com.heytap.store.home.databinding.HomeStoreNewProductCartBinding;
import com.heytap.store.home.listener.OnItemClickListener;
import com.heytap.store.home.util.ShopDecoration;
import com.heytap.store.util.NullObjectUtil;
import com.heytap.store.util.statistics.exposure.ExposureUtilV2;
import com.heytap.store.util.statistics.exposure.bean.imp.ItemExposure;

public class HomeNewProductView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * Cast to Activity when an item is clicked, so this view must be created with an Activity
     * context or navigation throws ClassCastException.
     */
    private Context context;
    HomeStoreNewProductCartBinding binding;
    private StoreNewProductAdapter adapter;

    public HomeNewProductView(Context context) {
        super(context);
        initView(context);
    }

    public HomeNewProductView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeNewProductView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Does nothing for a null bean. The title is shown only when getShowName() returns 1, and any
     * other value hides it. The adapter receives the bean in both cases.
     */
    public void setContent(ProductDetailsBean bean) {
        if (!NullObjectUtil.isNull(bean)) {
            if (bean.getShowName() == 1) {
                binding.tipsText.setText(bean.getName());
                binding.tipsText.getPaint().setFakeBoldText(true);
                binding.tipsText.setVisibility(VISIBLE);
            } else {
                binding.tipsText.setVisibility(GONE);
            }
            adapter.bindDetails(bean);
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Attaches the inflated layout to this view, so binding.productList exists as soon as the
        // constructor returns.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_store_new_product_cart, this, true);
        recyclerView = binding.productList;
        recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // Top mode: every item except position 0 gets 10 dp above it.
        recyclerView.addItemDecoration(new ShopDecoration(10, true));
        adapter = new StoreNewProductAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked view's tag must hold the deep-link string; any other type fails the
                // cast.
                new DeepLinkInterpreter((String) view.getTag()).navigate((Activity) HomeNewProductView.this.context, null);
            }
        });
        recyclerView.setAdapter(adapter);
        // Registers the list for item exposure tracking with an ItemExposure built from 0.
        ItemExposure itemExposure = new ItemExposure(0);
        ExposureUtilV2.setItemExposure(recyclerView, itemExposure);
    }
}

/*
 * Shows a horizontally scrolling row of recommended products under an optional bold title.
 * initView inflates the layout through data binding and attaches a horizontal layout manager, a
 * card decoration built from 4.0F and the recommend adapter. setContent then updates the title and
 * passes the product details to that adapter.
 */
package com.heytap.store.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.heytap.store.db.entity.bean.ProductDetailsBean;
import com.heytap.store.home.R;
import com.heytap.store.home.adapter.StoreChildRecommendAdapter;
import com.heytap.store.home.databinding.HomeRecommendLayoutBinding;
import com.heytap.store.home.decorator.StoreScrollCardDecoration;

public class HomeRecommendView extends LinearLayout {

    private HomeRecommendLayoutBinding binding;

    private StoreChildRecommendAdapter adapter;
    private Context context;

    public HomeRecommendView(Context context) {
        super(context);
        initView(context);
    }

    public HomeRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.home_recommend_layout, this, true);
        // Horizontal and not reversed, so position 0 sits at the start edge and later items follow
        // it.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        binding.recyclerView.addItemDecoration(new StoreScrollCardDecoration(4.0F));
        adapter = new StoreChildRecommendAdapter(this.context);
        binding.recyclerView.setAdapter(adapter);
    }

    /**
     * contents must be non-null, because getShowName() is called on it directly. The title is
     * shown in bold only when that call returns 1, and any other value hides it.
     */
    public void setContent(ProductDetailsBean contents) {
        if (contents.getShowName() == 1) {
            binding.titleView.setVisibility(VISIBLE);
            binding.titleView.getPaint().setFakeBoldText(true);
            binding.titleView.setText(contents.getName());
        } else {
            binding.titleView.setVisibility(GONE);
        }
        adapter.setProductDetails(contents);
    }
}

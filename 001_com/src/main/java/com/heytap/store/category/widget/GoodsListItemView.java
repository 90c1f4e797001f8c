/*
 * Shows one reservable product row, with an image, a title, two description lines and a reserve
 * button, inflated from a data-binding layout. setContent copies the fields of a
 * SubscribeDetailInfos into those views, and the button is handed out to the caller for wiring.
 */
package com.heytap.store.category.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.category.R;
import com.heytap.store.category.databinding.ShopGoodsListItemBinding;
import com.heytap.store.category.model.bean.SubscribeDetailInfos;
import com.heytap.store.util.NullObjectUtil;

/**
 * 展示商品的一行列表
 */
public class GoodsListItemView extends LinearLayout {
    private TextView title;
    private TextView secondTitle;
    private TextView thirdTitle;
    private SimpleDraweeView image;
    private Context context;

    private ShopGoodsListItemBinding binding;
    private Button reserveButton;

    public GoodsListItemView(Context context) {
        super(context);
        init(context);
    }

    public GoodsListItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsListItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflates with attachToRoot true, so the layout's views become children of this
        // LinearLayout and the binding fields below are ready once the constructor returns.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shop_goods_list_item,
                this, true);
        image = binding.productImage;
        title = binding.productName;
        secondTitle = binding.productDescribe;
        thirdTitle = binding.productSellDescribe;
        reserveButton = binding.reserveButton;
    }

    /**
     * 返回预约的控件
     * @return 预约的控件
     */
    public Button getmReserve() {
        // This view sets no listener on the button; callers attach their own.
        return reserveButton;
    }

    /**
     * 设置显示内容
     * @param detail item的数据对象
     */
    public void setContent(SubscribeDetailInfos detail) {
        // A null detail returns without clearing, so views keep whatever was shown before.
        if (NullObjectUtil.isNull(detail)) {
            return;
        }
        // The image view loads the picture from this URL string itself.
        image.setImageURI(detail.url);
        title.setText(detail.title);
        secondTitle.setText(detail.secondTitle);
        thirdTitle.setText(detail.thirdTitle);
    }
}

/*
 * Shows one product as a card: the constructors inflate a data-bound layout into the view itself,
 * setHotProductItem fills image, title, subtitle, sale time, prices and first label from a
 * ProductInfosBean, and applyLayoutMode resizes and re-spaces the same child views for one of two
 * card sizes. Both public setters work only through the binding created by initView, so every
 * constructor calls it before anything else touches the card. Mode 1 hides the original price,
 * label and sale time, but setHotProductItem shows them again when the bean has data, so the mode
 * should be applied after the item is bound.
 */
package com.heytap.store.category.widget;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.heytap.store.category.R;
import com.heytap.store.category.databinding.ShopHotProductCardBinding;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.util.NullObjectUtil;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.DecimalFormat;

public class HotProductCardView extends RelativeLayout {
    private Context context;
    /**
     * Created once by initView; every setter reaches the child views through it.
     */
    private ShopHotProductCardBinding binding;

    public HotProductCardView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated layout becomes children of this RelativeLayout
        // rather than a separate view the caller must add.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.shop_hot_product_card, this, true);
    }

    /**
     * Gives callers the product image view so it can be configured outside setHotProductItem.
     */
    public SimpleDraweeView getImg() {
        return binding.phoneImage;
    }

    public void setHotProductItem(ProductInfosBean bean) {
        // A null bean leaves the card exactly as it was, including any data from an earlier bind.
        if (!NullObjectUtil.isNull(bean)) {
            //产品图片url
            if (!TextUtils.isEmpty(bean.getUrl())) {
                binding.phoneImage.setImageURI(bean.getUrl());
                binding.phoneImage.setVisibility(VISIBLE);
            } else {
                // GONE removes the image from layout, so nearby views take its space.
                binding.phoneImage.setVisibility(GONE);
            }
            //产品名字
            binding.phoneName.setText(bean.getTitle());
            //副标题
            if (!TextUtils.isEmpty(bean.getSecondTitle())) {
                binding.phoneDescribe.setText(bean.getSecondTitle());
                binding.phoneDescribe.setVisibility(VISIBLE);
            } else {
                binding.phoneDescribe.setVisibility(GONE);
            }
            //开售时间
            if (!TextUtils.isEmpty(bean.getThirdTitle())) {
                binding.phoneSellTime.setText(bean.getThirdTitle());
                binding.phoneSellTime.setVisibility(VISIBLE);
            } else {
                // Unlike the other optional fields this one becomes INVISIBLE, so it keeps its
                // space in the layout while hidden.
                binding.phoneSellTime.setVisibility(INVISIBLE);
            }
            // Whole amounts drop the decimals and others keep two: 2999.0 shows as ￥2999, and 19.9
            // as ￥19.90.
            DecimalFormat df = new DecimalFormat("#0");
            DecimalFormat dfFloat = new DecimalFormat("#0.00");
            //产品的价钱
            if (bean.getPrice() != null) {
                // The value minus its floor is zero only for whole numbers, which picks the
                // integer pattern; a null price leaves the previous text in place.
                if (bean.getPrice() - Math.floor(bean.getPrice()) == 0) {
                    binding.phoneTruePrice.setText(String.format("￥%s", df.format(bean.getPrice())));
                } else {
                    binding.phoneTruePrice.setText(String.format("￥%s", dfFloat.format(bean.getPrice())));
                }
            }

            //产品原始价钱
            if (!NullObjectUtil.isNull(bean.getOriginalPrice())) {
                if (bean.getOriginalPrice() - Math.floor(bean.getOriginalPrice()) == 0) {
                    binding.phoneFalsePrice.setText(String.format("￥%s", df.format(bean.getOriginalPrice())));
                } else {
                    binding.phoneFalsePrice.setText(String.format("￥%s", dfFloat.format(bean.getOriginalPrice())));
                }
                binding.phoneFalsePrice.setVisibility(VISIBLE);
                // The original price is drawn struck through.
                binding.phoneFalsePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                binding.phoneFalsePrice.setVisibility(GONE);
            }
            //标签
            if (!NullObjectUtil.isNull(bean.getLabels()) && !bean.getLabels().isEmpty()) {
                binding.productBenefit.setText(bean.getLabels().get(0).getName());
                // Codes "201", "202" and "203" select the red, yellow and green resources; any
                // other string falls back to the green ones.
                switch (bean.getLabels().get(0).getColor()) {
                    case "201":
                        binding.productBenefit.setBackground(getResources().getDrawable(R.drawable.shop_benefit_red_corner));
                        binding.productBenefit.setTextColor(getResources().getColor(R.color.shop_benefit_red));
                        break;
                    case "202":
                        binding.productBenefit.setBackground(getResources().getDrawable(R.drawable.shop_benefit_yellow_corner));
                        binding.productBenefit.setTextColor(getResources().getColor(R.color.shop_benefit_yellow));
                        break;
                    case "203":
                        binding.productBenefit.setBackground(getResources().getDrawable(R.drawable.shop_benefit_green_corner));
                        binding.productBenefit.setTextColor(getResources().getColor(R.color.shop_benefit_green));
                        break;
                    default:
                        binding.productBenefit.setBackground(getResources().getDrawable(R.drawable.shop_benefit_green_corner));
                        binding.productBenefit.setTextColor(getResources().getColor(R.color.shop_benefit_green));
                }
                binding.productBenefit.setVisibility(VISIBLE);
            } else {
                binding.productBenefit.setVisibility(GONE);
            }
        }
    }

    public HotProductCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Resizes the card for mode 0 or 1; any other value leaves the layout unchanged. Layout params
     * are edited in place and set back so each child requests a new layout, and the casts require
     * the children to sit in a RelativeLayout.
     */
    public void applyLayoutMode(int model){
        RelativeLayout.LayoutParams LayoutParamsImg = (RelativeLayout.LayoutParams) binding.phoneImage.getLayoutParams();
        RelativeLayout.LayoutParams LayoutParamsPhoneName = (RelativeLayout.LayoutParams) binding.phoneName.getLayoutParams();
        RelativeLayout.LayoutParams LayoutParamsPhonePrice = (RelativeLayout.LayoutParams) binding.phonePrice.getLayoutParams();

        switch (model){
            // Mode 0 uses a 106dp square image with a 17dp top margin, 14dp name and price text,
            // and fixed spacing around the price row and sale time.
            case 0:{
                LayoutParamsImg.width = DensityUtil.dp2px(106);
                LayoutParamsImg.height = DensityUtil.dp2px(106);
                LayoutParamsImg.topMargin = DensityUtil.dp2px(17);
                binding.phoneImage.setLayoutParams(LayoutParamsImg);

                LayoutParamsPhoneName.bottomMargin = 0;
                binding.phoneName.setLayoutParams(LayoutParamsPhoneName);
                binding.phoneName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
                binding.phoneTruePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);

                LayoutParamsPhonePrice.topMargin = DensityUtil.dp2px(4);
                binding.phonePrice.setLayoutParams(LayoutParamsPhonePrice);

                RelativeLayout.LayoutParams LayoutParamsPhoneSellTime = (RelativeLayout.LayoutParams) binding.phoneSellTime.getLayoutParams();
                LayoutParamsPhoneSellTime.bottomMargin = DensityUtil.dp2px(11);
                binding.phoneSellTime.setLayoutParams(LayoutParamsPhoneSellTime);
            }
            break;
            // Mode 1 uses a smaller 90dp image, 12dp name and 13dp price; it hides three optional
            // views, and mode 0 does not show them again.
            case 1:{
                binding.phoneFalsePrice.setVisibility(GONE);
                binding.productBenefit.setVisibility(GONE);
                binding.phoneSellTime.setVisibility(GONE);

                LayoutParamsImg.width = DensityUtil.dp2px(90);
                LayoutParamsImg.height = DensityUtil.dp2px(90);
                binding.phoneImage.setLayoutParams(LayoutParamsImg);
                // Re-applying the card's own params asks the parent to lay it out again after the
                // image size changes.
                setLayoutParams(getLayoutParams());

                LayoutParamsPhoneName.topMargin = DensityUtil.dp2px(4);
                binding.phoneName.setLayoutParams(LayoutParamsPhoneName);
                binding.phoneName.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
                binding.phoneTruePrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);

                LayoutParamsPhonePrice.bottomMargin = DensityUtil.dp2px(10);
                binding.phonePrice.setLayoutParams(LayoutParamsPhonePrice);
            }
            break;
        }
    }


    public HotProductCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}

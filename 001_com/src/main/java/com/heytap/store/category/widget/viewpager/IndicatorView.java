/*
 * Draws a row of IndicatorPointView dots, one per product, inside a LinearLayout. Every
 * constructor calls init, which reads the inner, outer and stroke sizes from dimension resources.
 * setupPoints passes those sizes to each dot it adds. Each dot is coloured from its product's
 * third title, and scrollToPosition then marks exactly one dot as focused.
 */
package com.heytap.store.category.widget.viewpager;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.heytap.store.config.ContextGetter;
import com.heytap.store.db.entity.bean.ProductInfosBean;
import com.heytap.store.sdk.R;
import com.heytap.store.util.DisplayUtil;
import com.heytap.store.util.NullObjectUtil;

import java.util.Arrays;
import java.util.List;

public class IndicatorView extends LinearLayout  {
    public static final String TAG=IndicatorView.class.getSimpleName();
    /**
     * These pixel sizes are 0 until init runs, and each constructor runs init before any dot can
     * be created.
     */
    private int innerWidth = 0;
    private int outerWidth = 0;
    private int strokeWidth = 0;


    public IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Starts from a fixed-size list of two default colours and splits the input on commas. Each
     * non-empty part that begins with '#' replaces the default at its index. For example,
     * "#ff0000,abc" gives red then the second default. A part that fails to parse, or a third part
     * (set(2) on a size-2 list throws), is caught and printed, leaving the defaults. colors must
     * not be null, because split runs outside the try.
     */
    private  List<Integer>  getColors(String colors){

        List<Integer> mList= Arrays.asList(Color.parseColor("#ffe5e5e5"),Color.parseColor("#ffe5e5e5"));
        String[] strings=colors.split(",");
        for(int i=0;i<strings.length;i++){
            if(!TextUtils.isEmpty(strings[i])){
                try {
                    // charAt(0) cannot fail here, because the part was checked as non-empty above.
                    if(strings[i].charAt(0)=='#'){
                        mList.set(i,(Color.parseColor(strings[i])));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        return  mList;
    }


    private void init() {
        innerWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.indicator_inner_width);
        outerWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.indicator_outside_width);
        strokeWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.indicator_space);
    }



    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IndicatorView(Context context) {
        super(context);
        init();
    }

    /**
     * Every child is cast to IndicatorPointView, so only such dots should be added to this layout.
     * A position outside 0 to childCount-1 leaves every dot unfocused.
     */
    public void scrollToPosition(int position) {
        if(getChildCount()>0){
            for (int i = 0; i < getChildCount(); i++) {
                IndicatorPointView mImageView = (IndicatorPointView) getChildAt(i);
                if (mImageView == null) {
                    break;
                }

                if (position == i) {
                    mImageView.setFocus(true);
                } else {
                    mImageView.setFocus(false);
                }
            }
        }

    }


    /**
     * A null or empty list is ignored. Existing children are never removed, so each call appends
     * dots after any that are already present.
     */
    public void setData(List<ProductInfosBean> mList){
        if(NullObjectUtil.isNullOrEmpty(mList)){
            return;
        }
        setupPoints(mList);
    }
    /**
     * 为每个商品添加一个指示点
     *
     */
    public void setupPoints(List<ProductInfosBean> mList) {
        for(int i=0;i<mList.size();i++){

            IndicatorPointView imageView=new IndicatorPointView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            // 3dp on each side puts 6dp between neighbouring dots, and it is converted with
            // ContextGetter's context rather than the view's own.
            int margin= DisplayUtil.dip2px(ContextGetter.getContext(),3);

            params.setMargins(margin,0,margin,0);
            imageView.setLayoutParams(params);
            imageView.setWidth(innerWidth,outerWidth,strokeWidth);
            imageView.setColor(getColors(mList.get(i).getThirdTitle()));

            addView(imageView);
        }
    }


}

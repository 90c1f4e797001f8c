/*
 * Keeps this LinearLayout's content inside a centred band of responsive grid columns by setting
 * its left and right padding, leaving top and bottom padding unchanged. The padding is recomputed
 * in the two- and three-argument constructors, on every configuration change and on each
 * setColumnsCenter call. The width arithmetic is shared with
 * ColumnsCountConstraintRelativeLayout.calculateAndSetPadding.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.coui.responsiveui.config.ResponsiveUIConfig;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.DensityUtil;

public class ColumnsCountConstraintLinearLayout extends LinearLayout {
    private static final String TAG = "ColumnsCountConstraintLinearLayout";


    /**
     * 内容居中所占的列数：0 为自动，-1 为全屏
     */
    private int mColumnsCenter = 0;

    private void init(Context context, @Nullable AttributeSet attrs) {
        notifyDataChange();
    }


    private void notifyDataChange() {
        int columnsTotal = ResponsiveUIConfig.getDefault(getContext()).getUiColumnsCount().getValue();
        if (columnsTotal < 1) {    //这是非法值,直接返回
            LogUtil.e(TAG, "columnsTotal:" + columnsTotal + " is less than 1 ERROR!!!");
            return;
        }

        // On a small screen, or when the field is -1, horizontal padding is zeroed so the content
        // spans the full width.
        boolean hasEnoughWidth = !DensityUtil.hasSmallScreen(getContext());
        if (!hasEnoughWidth || -1 == mColumnsCenter) {
            //小屏幕，或者列全屏模式
            setPadding(0, getPaddingTop(), 0, getPaddingBottom());
            return;
        }

        //main body's colns
        int mColumnsCenter = this.mColumnsCenter > 0 ? this.mColumnsCenter : getResources().getInteger(R.integer.responsive_ui_page_center_column);

        if (mColumnsCenter > columnsTotal) {
            mColumnsCenter = columnsTotal;
        }

        if (mColumnsCenter < 1) {
            LogUtil.e(TAG, "columns_center should not negative number");
            return;
        }

        ColumnsCountConstraintRelativeLayout.calculateAndSetPadding(getContext(), this, mColumnsCenter, columnsTotal);
    }


    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        notifyDataChange();
    }

    public void setColumnsCenter(int columnsCenter) {
        this.mColumnsCenter = columnsCenter;
        notifyDataChange();
    }

    /**
     * This constructor does not call init, so padding is first computed on a configuration change
     * or a setColumnsCenter call.
     */
    public ColumnsCountConstraintLinearLayout(Context context) {
        super(context);
    }

    public ColumnsCountConstraintLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColumnsCountConstraintLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}

/*
 * Pads a RelativeLayout on the left and right so its content occupies a centred run of the
 * responsive grid's columns. It uses the same triggers and column-count rules as the LinearLayout
 * variant. The static calculateAndSetPadding does the arithmetic for both classes and mirrors the
 * padding under right-to-left layout.
 */
package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.coui.responsiveui.config.ResponsiveUIConfig;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.DensityUtil;

public class ColumnsCountConstraintRelativeLayout extends RelativeLayout {
    private static final String TAG = "ColumnsCountConstraintRelativeLayout";

    /**
     * 0:为自动幅面
     */
    public static final int COLUMNS_CENTER_TYPE_AUTO_SCREEN = 0;
    /**
     * -1:为绝对全屏幅面
     */
    public static final int COLUMNS_CENTER_TYPE_ABSOLUTE_FULL_SCREEN = -1;

    /**
     * 内容居中所占的列数：0 为自动，-1 为全屏
     */
    private int mColumnsCenter = 0;

    private void init(Context context, @Nullable AttributeSet attrs) {
        notifyDataChange();
    }

    /**
     * Works from the full screen width reported by ResponsiveUIConfig, not this view's measured
     * width, so the padding includes the outer margins. Both column counts must be at least 1,
     * since columnsTotal is a divisor.
     */
    public static void calculateAndSetPadding(Context context, View v, int mColumnsCenter, int columnsTotal) {
        int screenWidthDp = ResponsiveUIConfig.getDefault(context).getUiScreenSize().getValue().getWidthDp();
        int screenWidth = DensityUtil.dip2px(context, screenWidthDp);


        int margin = context.getResources().getDimensionPixelSize(R.dimen.M7);
        int gutter = context.getResources().getDimensionPixelSize(R.dimen.M4);

        //单列宽度 = (屏宽 - 两侧边距 - 列间距) / 总列数
        int totalPaddingW = screenWidth - 2 * margin - gutter * (columnsTotal - 1);
        // Integer division drops the remainder; a 1000 px screen with 24 px margins, 16 px gutters
        // and 8 columns gives (1000 - 48 - 112) / 8 = 105 px.
        int mColnWdh = totalPaddingW / columnsTotal;

        // Screen width left over after the centred columns and the gutters between them; in the
        // same example, 5 columns take 525 + 64 = 589 px, leaving 411.
        int totalLeft = screenWidth - (mColumnsCenter * mColnWdh + (mColumnsCenter - 1) * gutter);

        int left = totalLeft / 2;

        // The odd pixel goes to the right, so 411 splits into 205 on the left and 206 on the
        // right.
        int right = totalLeft - left;


        // In right-to-left layout the two sides swap, so the extra pixel moves to the left
        // padding.
        if (AppUtil.isRTL()) {
            v.setPadding(right, v.getPaddingTop(), left, v.getPaddingBottom());
        } else {
            v.setPadding(left, v.getPaddingTop(), right, v.getPaddingBottom());
        }

    }

    private void notifyDataChange() {
        int columnsTotal = ResponsiveUIConfig.getDefault(getContext()).getUiColumnsCount().getValue();
        if (columnsTotal < 1) {    //这是非法值,直接返回
            LogUtil.e(TAG, "columnsTotal:" + columnsTotal + " is less than 1 ERROR!!!");
            return;
        }

        boolean hasEnoughWidth = !DensityUtil.hasSmallScreen(getContext());
        // A small screen or the absolute-full-screen value clears horizontal padding and skips the
        // column math.
        if (!hasEnoughWidth || COLUMNS_CENTER_TYPE_ABSOLUTE_FULL_SCREEN == mColumnsCenter) {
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

        calculateAndSetPadding(getContext(), this, mColumnsCenter, columnsTotal);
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
     * No padding is computed here, unlike the other two constructors.
     */
    public ColumnsCountConstraintRelativeLayout(Context context) {
        super(context);
    }

    public ColumnsCountConstraintRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColumnsCountConstraintRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }
}

/*
 * Shows the new-user guide cards as a non-scrolling grid sized to its full content. init
 * configures a 2520-span GridLayoutManager whose span lookup asks the adapter for each item's
 * width, then picks horizontal or vertical mode from the screen. onConfigurationChanged repeats
 * that choice. onMeasure replaces the measured height with the adapter's computed total, and
 * setBannerData hands new entries to the adapter.
 */
package com.heytap.smarthome.ui.widget.mainemptynewuserguide;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.ui.widget.GridSpaceItemDecoration;
import com.heytap.smarthome.util.DensityUtil;

public class MainEmptyNewUserGuideView extends RecyclerView {

    //日志打印TAG
    private static final String TAG = "MainEmptyNewUserGuideView";

    /**
     * 总格子数为 2520 ，每个卡片占一半。
     */
    private static final int CARD_SPAN_UN_FOLD_EACH = 1260;

    private GridLayoutManager mGridLayoutManager;
    private MainEmptyNewUserGuideAdapter mAdapter;
    private Context mContext;

    public MainEmptyNewUserGuideView(Context context) {
        super(context);
        init(context);
    }

    public MainEmptyNewUserGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MainEmptyNewUserGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Full-wide screens get the horizontal layout, where every item is a card. Other screens get
     * the vertical mixed layout.
     */
    private void adaptScreenView() {
        if (DensityUtil.isFullWideScreen(mContext)) {
            LogUtil.d(TAG, "adaptScreenView HORIZONTAL");
            mAdapter.setOrientation(RecyclerView.HORIZONTAL);
        } else {
            LogUtil.d(TAG, "adaptScreenView VERTICAL");
            mAdapter.setOrientation(RecyclerView.VERTICAL);
        }
    }

    /**
     * Order matters: setRecyclerViewConfig creates mAdapter, which adaptScreenView then uses.
     */
    private void init(Context context) {
        this.mContext = context;
        //关闭越界滚动效果
        setOverScrollMode(OVER_SCROLL_NEVER);
        //固定宽高
        setHasFixedSize(true);

        //禁止嵌套滚动
        setNestedScrollingEnabled(false);

        //关闭渐变效果
        setHorizontalFadingEdgeEnabled(false);
        setBackground(null);

        //添加配置
        setRecyclerViewConfig();

        //判定屏幕特点，适配样式
        adaptScreenView();
    }

    /**
     * 初始化设置布局参数
     */
    private void setRecyclerViewConfig() {

        //初始化适配器
        mAdapter = new MainEmptyNewUserGuideAdapter(mContext);

        //所占格子数量
        int spanCount = 2520;

        //初始化布局管理器
        mGridLayoutManager = new GridLayoutManager(mContext, spanCount) {
            // Vertical scrolling is disabled, and onMeasure gives the view its full content height
            // instead.
            @Override
            public boolean canScrollVertically() {
                //在竖直方向不能滚动
                return false;
            }
        };

        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 2520 splits evenly in half, so in vertical mode a card takes 1260 spans and two
                // fill a row, while a full-row item takes all 2520. The lookup reads the adapter's
                // type list, so that list must match the current positions.
                if (mAdapter.isHorizontal()) {
                    //横屏状态下：格子数根据 公共工具类 进行调整
                    return DensityUtil.getCardSpanSizeForNewUserRecyclerView(mContext);
                } else {
                    //竖屏状态下：根据数据类型进行调整格式
                    if (mAdapter.getDefItemViewType(position) == MainEmptyNewUserGuideAdapter.VIEW_TYPE_VERTICAL) {
                        //卡片模式占一半屏幕
                        return CARD_SPAN_UN_FOLD_EACH;
                    } else {
                        //列表占满屏
                        return spanCount;
                    }
                }
            }
        });

        //设置布局
        setLayoutManager(mGridLayoutManager);

        //设置适配器
        setAdapter(mAdapter);

        //添加 item 间隔
        addItemDecoration(new GridSpaceItemDecoration(mContext.getResources().getDimensionPixelOffset(R.dimen.M33)));

        LogUtil.d(TAG, "setRecyclerViewConfig Orientation:" + mGridLayoutManager.getOrientation());

    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // Re-runs the wide-screen check after each configuration change. The adapter recomputes
        // types and rebinds even when the mode is unchanged.
        super.onConfigurationChanged(newConfig);
        //判定屏幕特点，适配样式
        adaptScreenView();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // Keeps the measured width but sets the height to all rows plus 2 × M33 spacing per row.
        // With vertical scrolling off, this lets every item show at once.
        setMeasuredDimension(getMeasuredWidth(), mAdapter.getMeasureAllHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.M33) * 2));
    }

    /**
     * 功能描述：设置推荐列表展示数据
     *
     * @param column
     */
    public void setBannerData(BannerModuleBo column) {
        // column and its advertising list must be non-null, because setData copies the list with
        // addAll, which throws on null.
        mAdapter.setData(column.getAdvertisingBoList());
    }
}

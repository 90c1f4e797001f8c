/*
 * Links a collapsing NearAppBarLayout header to a scrolling list inside a CoordinatorLayout. When
 * a nested scroll starts, it finds the tab layout, records the header's screen top and measured
 * height as the scroll range, and hooks a scroll listener on the list. On each list scroll, the
 * first visible child's distance below that top becomes an offset, shifted by a correction after
 * the list was switched. The offset sets how far the header is pushed, fades the divider line, and
 * narrows the divider from full width by up to the common margin on each side. onStartNestedScroll
 * must run before any list scroll, because it sets the target, thresholds and divider that
 * onListScroll reads.
 */
package com.heytap.store.util;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearTabLayout;

public class SmallTabBehavior extends CoordinatorLayout.Behavior<NearAppBarLayout> implements AbsListView.OnScrollListener {
    // 列表不处于顶部时，收缩列表顶高度
    private int scrollHeight;
    private int collapseMargin;
    // 通用距离
    private int commonMargin;
    /**
     * Both thresholds are set in onStartNestedScroll. Offsets below dividerShowThreshold keep the
     * divider fully opaque, and offsets below hideThreshold keep it at full width.
     */
    private int dividerShowThreshold;
    private int hideThreshold;
    // 收缩层在屏幕上的顶部位置
    private int screenTop;

    // 可以联动的 scrollView
    private View scrollTarget;
    private NearTabLayout tabLayout;
    // 分割线控制
    private View dividerLine;
    // 分割线宽度
    private int measuredWidth;
    private ViewGroup.LayoutParams dividerLayoutParams;

    /**
     * 滚动矫正值，切换滚动目标时重新计算
     */
    private int scrollCorrection = 0;
    // 当前偏移
    private int currentOffset;
    // 为 true 时不处理列表滚动
    private boolean scrollDisabled = false;
    // 记录是否接受了嵌套滚动
    private boolean nestedScrollActive = false;

    public SmallTabBehavior() {
    }


    private void init(Context context) {
        context.getResources();
        // 收缩列表顶，保留高度
        scrollHeight = context.getResources().getDimensionPixelOffset(R.dimen.heytap_store_util_NXstandard_scroll_height);
        collapseMargin = context.getResources().getDimensionPixelOffset(R.dimen.heytap_store_util_NXsixty_dp_below_max_height);
        // 通用距离
        commonMargin = context.getResources().getDimensionPixelOffset(R.dimen.heytap_store_util_NXcommon_margin);

    }

    /**
     * Used when the behavior is declared in layout XML, which reads the three dimension fields
     * from resources.
     */
    public SmallTabBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    public boolean onMeasureChild(@NonNull CoordinatorLayout parent, @NonNull NearAppBarLayout child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // Only when NearManager.i.f() is true is the divider given one of two fixed colors chosen
        // by night mode, full opacity, and the parent's full width.
        if (NearManager.i.f()) {
            dividerLine = child.findViewById(R.id.divider_line);
            if (dividerLine != null) {
                dividerLine.setAlpha(1);
                dividerLine.setBackgroundColor(NearDarkModeUtil.isNightMode(child.getContext()) ? 0x1FFFFFFF : 0x15000000);
                dividerLayoutParams = dividerLine.getLayoutParams();
                dividerLayoutParams.width = View.MeasureSpec.getSize(parentWidthMeasureSpec);
                dividerLine.setLayoutParams(dividerLayoutParams);
            }
        }
        return super.onMeasureChild(parent, child, parentWidthMeasureSpec, widthUsed, parentHeightMeasureSpec, heightUsed);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, NearAppBarLayout child, View directTargetChild, View target, int axes, int nestedScrollType) {
        // 查找tabLayout
        if (tabLayout == null) {
            // The loop has no break, so if several NearTabLayout children exist, the last one
            // wins.
            for (int i = 0; i < child.getChildCount(); i++) {
                if (child.getChildAt(i) instanceof NearTabLayout) {
                    tabLayout = (NearTabLayout) child.getChildAt(i);
                }
            }
            // The screen top is recorded once, together with the tab lookup, and every later
            // offset is measured from it.
            int[] location_screen = new int[2];
            child.getLocationOnScreen(location_screen);
            screenTop = location_screen[1];
        }
        // 如果toptab禁用，则不联动
        if (!tabLayout.isEnabled()) {
            nestedScrollActive = false;
            return false;
        }
        // 以收缩层的测量高度作为滚动范围
        if (scrollRange <= 0) {
            scrollRange = child.getMeasuredHeight();
        }
        measuredWidth = child.getMeasuredWidth();

        boolean nestedScrollIntercept = true;
        // 如果切换列表，设置矫正值
        if (scrollTarget != null && target.hashCode() != scrollTarget.hashCode()) {
            int targetOffset = getTargetOffset(target);
            scrollCorrection = Math.max(targetOffset, 0) - (scrollRange - currentOffset);
        }

        // 重新允许联动
        scrollDisabled = false;

        scrollTarget = target;

        hideThreshold = scrollRange - scrollHeight;
        dividerShowThreshold = scrollRange - scrollHeight / 2;

        // 分割线
        dividerLine = child.findViewById(R.id.divider_line);
        dividerLayoutParams = dividerLine.getLayoutParams();


        // From Android M on, any target view gets a scroll-change listener, replacing its previous
        // one. Below M, only an AbsListView is hooked, through onScroll.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            target.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    onListScroll();
                }
            });
        } else if (target instanceof AbsListView) {
            ((AbsListView) target).setOnScrollListener(this);
        }

        // 滚动目标未高于收缩层底部且没有偏移时，不接受嵌套滚动
        if (!isAppBarExpanded(child) && currentOffset == 0) {
            nestedScrollIntercept = false;
        }
        // 记录当前嵌套滑动状态
        nestedScrollActive = nestedScrollIntercept;
        return nestedScrollIntercept;
    }

    /**
     * Returns the screen Y of the view's first VISIBLE child, or of the view itself when it has
     * none, relative to screenTop. The result can be negative.
     */
    private int getTargetOffset(View view) {
        View targetChild = null;
        // 取第一个可见子元素计算位置
        if (view instanceof ViewGroup) {
            ViewGroup listTarget = (ViewGroup) view;
            if (listTarget.getChildCount() > 0) {
                for (int i = 0; i < listTarget.getChildCount(); i++) {
                    if (listTarget.getChildAt(i).getVisibility() == View.VISIBLE) {
                        targetChild = listTarget.getChildAt(i);
                        break;
                    }
                }
            }
        }
        if (targetChild == null) {
            targetChild = view;
        }
        int[] scrollTargetEdges = new int[2];
        targetChild.getLocationOnScreen(scrollTargetEdges);
        return scrollTargetEdges[1] - screenTop;
    }

    // 收缩层的测量高度
    private int scrollRange;

    /**
     * 判断滚动目标的顶部是否高于收缩层的底部
     *
     * @param child 收起层
     * @return 没有滚动目标或滚动目标顶部高于收缩层底部时为 true
     */
    private boolean isAppBarExpanded(NearAppBarLayout child) {
        if (scrollTarget == null) {
            return true;
        } else {
            int scrollTargetY = getTargetOffset(scrollTarget);
            int expandHeight = child.getMeasuredHeight();
            if (scrollTargetY < expandHeight) {
                return true;
            }
            return false;
        }
    }

    /**
     * 底下联动上面滚动
     */
    private void onListScroll() {
        // Returns early after scrolling has been disabled and until the next nested scroll start
        // turns it back on.
        if (scrollDisabled) {
            return;
        }
        firstVisibleChild = null;
        if (scrollTarget instanceof ViewGroup) {
            ViewGroup listTarget = (ViewGroup) scrollTarget;
            if (listTarget.getChildCount() > 0) {
                for (int i = 0; i < listTarget.getChildCount(); i++) {
                    if (listTarget.getChildAt(i).getVisibility() == View.VISIBLE) {
                        firstVisibleChild = listTarget.getChildAt(i);
                        break;
                    }
                }
            }
        }

        int scrollUp = 0;
        if (firstVisibleChild == null) firstVisibleChild = scrollTarget;
        int[] scrollTargetEdges = new int[2];
        firstVisibleChild.getLocationOnScreen(scrollTargetEdges);
        int scrollTargetY = scrollTargetEdges[1] - screenTop;

        // Clamping the position at 0 means a child that has moved above the header top counts as
        // offset 0.
        scrollTargetY = Math.max(scrollTargetY, 0);
        int realOffset = scrollTargetY - scrollCorrection;

        // Below zero the header is fully pushed, and a positive correction is used up by the
        // overshoot. Example: with correction 50 and position 30, realOffset is -20 and the
        // correction drops to 30.
        if (realOffset < 0) {
            scrollUp = scrollRange;
            if (scrollCorrection > 0) {
                scrollCorrection = Math.max(scrollCorrection + realOffset, 0);
            } else if (scrollCorrection < 0) {
                scrollCorrection = Math.min(scrollCorrection - realOffset, 0);
            }
        } else if (realOffset > scrollRange) {
            scrollUp = 0;
            // Past the range, a negative correction becomes min(position - scrollRange, 0).
            // Example: position 280 with scrollRange 300 gives -20, so the next offset is exactly
            // 300.
            if (scrollCorrection < 0) {
                scrollCorrection = Math.min(realOffset + scrollCorrection - scrollRange, 0);
            }
        } else {
            scrollUp = scrollRange - realOffset;
        }
        currentOffset = scrollUp;


        // 分割线控制；
        int offset = scrollUp;
        // Example with scrollRange 300 and scrollHeight 120 (threshold 240): realOffset 270 gives
        // offset 30 and alpha 30/60 = 0.5, and offsets of 300 or more give alpha 0.
        if (realOffset < dividerShowThreshold) {  // 偏移小于阈值时，分割线透明度为1
            offset = scrollHeight / 2;
        } else if (realOffset > scrollRange) {
            offset = 0;
        } else {
            offset = scrollRange - realOffset;
        }
        float alpha = (float) (Math.abs(offset)) / (float) (scrollHeight / 2);
        dividerLine.setAlpha(alpha);
        //分割线长度控制
        int marginTop = scrollUp;
        // With collapseMargin 40 (hideThreshold 180), realOffset 200 gives marginTop 60 and a
        // ratio of 0.75. A 1080px width with a 24px common margin then becomes 1080 - 48*0.25 =
        // 1068.
        if (realOffset < hideThreshold) { // 偏移小于阈值时，分割线为最大宽度
            marginTop = scrollHeight - collapseMargin;
        } else if (realOffset > scrollRange - collapseMargin) {
            marginTop = 0;
        } else {
            marginTop = scrollRange - collapseMargin - realOffset;
        }
        alpha = (float) (Math.abs(marginTop)) / (float) (scrollHeight - collapseMargin);
        dividerLayoutParams.width = (int) (measuredWidth - commonMargin * 2 * (1 - alpha));
        dividerLine.setLayoutParams(dividerLayoutParams);
    }

    // 滚动目标的第一个可见子元素，用于计算滚动偏移
    private View firstVisibleChild;

    /**
     * Below Android M, this is how AbsListView scrolling reaches onListScroll.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        onListScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}

/*
 * Pull-to-refresh header for a SmartRefreshLayout that plays a Lottie animation from
 * refresh_animation.json above a status line. The refresh layout calls onStartAnimator to start
 * the animation and onFinish to pause it. onFinish then plays the rest of the animation, from the
 * paused progress to the end, over the matching share of its duration. onStateChanged writes fixed
 * texts for each state unless setRefreshTips has stored a non-empty custom text, which then stays.
 */
package com.heytap.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.store.sdk.R;
import com.heytap.store.util.LogUtil;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import java.math.BigDecimal;

/**
 * 自定义刷新控件
 */
public class RefreshHeaderLayout extends LinearLayout implements RefreshHeader {
    private static final String TAG = "MyHeaderLayout";

    private LottieAnimationView mAnimationView;

    private TextView mHeaderText;

    private String mRefreshTips;

    public RefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public RefreshHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        //初始化布局
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        // The header layout is inflated without a parent and added as this LinearLayout's only
        // child, centred vertically.
        View layout = LinearLayout.inflate(context, R.layout.heytap_store_widget_home_head_layout, null);
        mHeaderText = layout.findViewById(R.id.text_tips);
        mAnimationView = layout.findViewById(R.id.lottie);
        mAnimationView.setAnimation("refresh_animation.json");
        addView(layout);
        setMinimumHeight(layout.getMeasuredHeight());
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // The refresh layout reads this value to decide how the header moves while it is dragged.
        return SpinnerStyle.d;
    }

    @Override
    public void setPrimaryColors(int... colors) {
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        //开始动画
        mAnimationView.playAnimation();
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        //暂停动画
        mAnimationView.pauseAnimation();

        long duration = mAnimationView.getDuration();
        float nowProgress = mAnimationView.getProgress();

        LogUtil.d(TAG, "onFinish: 暂停的时长->" + duration);
        LogUtil.d(TAG, "onFinish: 暂停的进度->" + nowProgress);
        LogUtil.d(TAG, "onFinish: 暂停的帧数->" + mAnimationView.getFrame());

        //根据进度，播放最后的动画
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(nowProgress, 1);
        // Each animator step is written straight into the Lottie progress, so the animation ends
        // from wherever the pause left it.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (float) animation.getAnimatedValue();
                LogUtil.d(TAG, "onAnimationUpdate: 进度:->" + progress);
                mAnimationView.setProgress(progress);
            }
        });

        //计算时长
        long time = new BigDecimal(duration).multiply(new BigDecimal(1.0F - nowProgress)).longValue();
        LogUtil.d(TAG, "onFinish: 剩余的时长:->" + time);
        // The remaining time is the duration times (1 - progress). For example, with a 2000 ms
        // duration paused at 0.25, the rest plays over 1500 ms.
        valueAnimator.setDuration(time);
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Cancelling once the run-out reaches the end stops the Lottie animation so it
                // does not resume on its own.
                mAnimationView.cancelAnimation();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Returned to the refresh layout as the finishing time in milliseconds, which is the
        // run-out plus 500 ms. In the example above that is 2000.
        return (int) (time + 500);
    }


    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        //状态改变
        if (!TextUtils.isEmpty(mRefreshTips)) {
            // A non-empty custom tip wins over every state text.
            return;
        }

        // States not listed here leave the current text unchanged.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mHeaderText.setText("下拉开始刷新");
                break;
            case Refreshing:
                mHeaderText.setText("正在刷新");
                break;
            case ReleaseToRefresh:
                mHeaderText.setText("释放立即刷新");
                break;
        }

    }

    /**
     * 设置传入的刷新文案
     *
     * @param refreshTips
     */
    public void setRefreshTips(String refreshTips) {
        // mHeaderText is looked up in the constructor, so the text shows at once. An empty or null
        // value hands the text back to onStateChanged.
        this.mRefreshTips = refreshTips;
        if (mHeaderText != null) {
            mHeaderText.setText(refreshTips);
        }
    }
}

/*
 * Draws a fast-scroll thumb over a RecyclerView, lets the user drag it to scroll the list, and can
 * show a text label next to it while the thumb is held. Scroll callbacks turn the list's scroll
 * offset into the thumb's center Y. onDrawOver paints the thumb and label, and the touch listener
 * turns vertical drags into scrollBy calls. setState drives two animation state machines: a fade
 * in and out that sets the alpha, and a press animation that widens the thumb, slides its glyph
 * and fades the label. A posted runnable fades the thumb out after a delay. The view size is only
 * picked up in onDrawOver, so no thumb can appear before the first draw.
 */
package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.widget.animation.NearEaseInterpolator;
import com.heytap.nearx.uikit.utils.NearContextUtil;

public class NearFastScroller extends RecyclerView.ItemDecoration implements
        RecyclerView.OnItemTouchListener {

    private static final int SCROLLBAR_FULL_OPAQUE = 255;
    private static final int SHOW_DURATION_MS = 160;
    private static final int HIDE_DURATION_MS = 160;
    private static final int HIDE_DELAY_AFTER_VISIBLE_MS = 2000;
    /**
     * Both delays are measured from the last scroll or the end of a drag, because every such event
     * reposts mHideRunnable through resetHideDelay.
     */
    private static final int HIDE_DELAY_AFTER_DRAGGING_MS = 2000;

    /**
     * These four values are used by two separate machines: mAnimationState for the fade in and
     * out, and mPressAnimatorState for the press scale.
     */
    private static final int ANIMATION_STATE_OUT = 0;
    private static final int ANIMATION_STATE_FADING_IN = 1;
    private static final int ANIMATION_STATE_IN = 2;
    private static final int ANIMATION_STATE_FADING_OUT = 3;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_X = 1;
    private static final int DRAG_Y = 2;

    /**
     * The logical state set by setState. It is separate from the animation states, so the thumb
     * can be STATE_HIDDEN while it is still fading out.
     */
    private static final int STATE_HIDDEN = 0;
    private static final int STATE_VISIBLE = 1;
    private static final int STATE_DRAGGING = 2;

    private static final String WIDTH_ANIM_HOLDER = "WIDTH_ANIM_HOLDER";
    private static final String HEIGHT_ANIM_HOLDER = "HEIGHT_ANIM_HOLDER";
    private static final String THUMB_TRANSLATE_X_HOLDER = "THUMB_TRANSLATE_X_HOLDER";
    private static final String MEDIUM_FONT = "sans-serif-medium";


    /**
     * Live values written by ThumbScaleAnimatorUpdateListener and read by drawVerticalScrollbar.
     * Each press or release animation starts from these, so an interrupted animation continues
     * from where it stopped.
     */
    private float mCurrentWidthScale = 1.0f;
    private float mCurrentHeightScale = 1.0f;
    private float mCurrentThumbTranslateX = 0;
    /**
     * A fraction from 0 (released) to 1 (pressed). mCurrentThumbTranslateX is this fraction times
     * mScaleEndThumbTranslateX, in pixels.
     */
    private float mCurrentThumbTranslateScaleX = 0;


    private final int mDefaultVerticalThumbWidth;  // 默认宽度
    private final int mDefaultVerticalThumbHeight; // 默认高度
    private final int mDefaultVerticalMarginEnd; // 距屏幕右侧的距离
    private final int mScaleEndVerticalThumbWidth; // 缩放结束后的宽度
    private final int mScaleEndVerticalThumbHeight; // 缩放结束后的高度
    private final int mThumbDrawableBackgroundScaleCenterX; // 缩放中心点x方向距离右侧的距离
    private final int mThumbDrawableBackgroundScaleCenterY; // 缩放中心点y方向距离

    private final float mWidthEndScale ;   // 缩放结束后width缩放倍数
    private final float mHeightEndScale;   // 缩放结束后height缩放倍数

    private final Drawable mVerticalThumbDrawableBackground; // Scroller的背景
    private final Drawable mVerticalThumbDrawable;  // Scroller的上滑下三角矩阵
    private final int mScaleEndThumbTranslateX;   // 缩放结束后向右平移的距离

    private final Drawable mMessageBackgroundDrawable; // 文字flip背景
    private final int mMessageTextPadding; // 距离文字padding
    private final int mMessageBackgroundInternalPadding; // 距离背景内部padding
    private final int mMessageBackgroundTopOffset;    // scroller高度比缩放结束后的scroller高度大的部分的上边距长度
    private final int mMessageMaximumWidth;    // 文字背景最大宽度
    private final int mMessageMinimumWidth;    // 文字背景最小宽度
    private final int mMessageMarginEnd;       // 文字背景右端与scroller右端的距离
    private final String mDots;               // 标示超出文字背景截断

    private final int mScrollbarMinimumRange;
    private final PathInterpolator mCommonInterpolator = new NearEaseInterpolator();

    /**
     * 按下抬起动画
     */
    private AnimatorSet mPressAnimators = new AnimatorSet();
    /**
     * Press machine state. press and letGo move it to FADING_IN or FADING_OUT, and
     * PressAnimatorListener settles it to IN or OUT when an animation ends without being
     * cancelled.
     */
    private int mPressAnimatorState = ANIMATION_STATE_OUT;
    private PressAnimatorListener mPressAnimatorListener;
    private ThumbScaleAnimatorUpdateListener mThumbScaleAnimatorUpdateListener;
    private ValueAnimator mThumbScaleAnimator;
    private PropertyValuesHolder mWidthScaleHolder;
    private PropertyValuesHolder mHeightScaleHolder;
    private PropertyValuesHolder mThumbTranslateXHolder;

    /**
     * 文字flip动画
     */
    private ValueAnimator mMessageAlphaAnimator;
    private MessageAnimatorUpdateListener mMessageAnimatorUpdateListener;
    /**
     * The label's opacity from 0 to 1. drawVerticalScrollbar skips the label entirely while this
     * is 0.
     */
    private float mMessageAlphaAnimatedValue = 0.0f;


    private TextPaint mMessagePaint;
    /**
     * Width of the label background after clamping or truncation in setMessage. It is also used to
     * place the label in left-to-right layouts.
     */
    private float mMessageWidth;
    private float mTextX;
    private float mTextY;
    private float mTextWidth;

    private String mMessage = "";


    /**
     * mMessage as it is drawn. It may be shortened with mDots so that it fits within
     * mMessageMaximumWidth.
     */
    private String mRealShowMessage = "";

    private boolean mNeedShowMessage;
    private boolean mIsThumbAlwaysShow = false;

    /**
     * Cached view size, updated only in onDrawOver. Until the first draw the height is 0, so
     * updateScrollPosition decides that no scrollbar is needed.
     */
    private int mRecyclerViewWidth = 0;
    private int mRecyclerViewHeight = 0;

    private boolean mEnabled = true;

    private RecyclerView mRecyclerView;
    private boolean mNeedVerticalScrollbar = false;

    private int mState = STATE_HIDDEN;
    private int mDragState = DRAG_NONE;

    /**
     * A single reused array returned by getVerticalRange. Every call overwrites it, so callers
     * must read it right away.
     */
    private final int[] mVerticalRange = new int[2];
    /**
     * The thumb's vertical center in view pixels. updateScrollPosition computes it, and both
     * drawing and hit testing read it.
     */
    private int mVerticalThumbCenterY;

    /**
     * The Y value at which the last scroll step was applied. verticalScrollTo only advances it
     * when a step actually scrolls, so small movements add up.
     */
    private float mVerticalDragY;
    private int mAlpha;

    /**
     * Runs from 0 to 1 and is reused for both fading in and fading out. show and hide retarget it
     * from its current value.
     */
    final ValueAnimator mShowHideAnimator = ValueAnimator.ofFloat(0f, 1f);

    int mAnimationState = ANIMATION_STATE_OUT;
    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            // This check runs again when the runnable fires, because always-show may have been
            // turned on after the hide was posted.
            if (!mIsThumbAlwaysShow) {
                hide(HIDE_DURATION_MS);
            }
        }
    };
    private final RecyclerView.OnScrollListener mOnScrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // While disabled the thumb is neither moved nor shown on scroll. It stays
                    // hidden until it is enabled and the list scrolls again.
                    if (mEnabled) {
                        updateScrollPosition(recyclerView.computeHorizontalScrollOffset(),
                                recyclerView.computeVerticalScrollOffset());
                    }
                }
            };
    private int mThumbTopMargin;
    private int mThumbBottomMargin;


    /**
     * Reads every dimension and drawable first, then builds the paint and animators. The
     * RecyclerView is attached last, because setupCallbacks starts the scroll and draw callbacks,
     * and those rely on the animators and paint.
     */
    public NearFastScroller(RecyclerView recyclerView, Context context) {

        mDefaultVerticalThumbWidth = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_default_width);
        mDefaultVerticalThumbHeight = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_default_height);
        mDefaultVerticalMarginEnd = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_default_vertical_margin_end);

        mScaleEndVerticalThumbWidth = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_scale_end_width);
        mScaleEndVerticalThumbHeight = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_scale_end_height);

        mThumbDrawableBackgroundScaleCenterX = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_bar_background_scale_x_offset);
        // The scale pivot's Y is the middle of the default-sized background, so the thumb grows
        // evenly upward and downward around its center.
        mThumbDrawableBackgroundScaleCenterY = mDefaultVerticalThumbHeight / 2;
        // Scale factors that the press animation reaches. For example, a default width of 20 and
        // an end width of 40 give mWidthEndScale = 2.0.
        mWidthEndScale = (float) mScaleEndVerticalThumbWidth / mDefaultVerticalThumbWidth;
        mHeightEndScale = (float) mScaleEndVerticalThumbHeight / mDefaultVerticalThumbHeight;

        mVerticalThumbDrawableBackground = context.getDrawable(R.drawable.nx_fast_scroller_slide_bar_background);
        // Bounds start at the origin because drawVerticalScrollbar translates the canvas to the
        // thumb's position before drawing.
        mVerticalThumbDrawableBackground.setBounds(0, 0, mDefaultVerticalThumbWidth, mDefaultVerticalThumbHeight);
        mVerticalThumbDrawableBackground.setAlpha(SCROLLBAR_FULL_OPAQUE);

        mVerticalThumbDrawable = context.getDrawable(R.drawable.nx_fast_scroller_union);
        mScaleEndThumbTranslateX = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_bar_thumb_translate_x);
        int unionWidth = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_union_width);
        int unionHeight = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_union_height);

        // Centers the glyph inside the background. For a width of 24 and a union width of 12, l =
        // (24 - 12) / 2 = 6, so the glyph spans 6 to 18.
        int l = (mDefaultVerticalThumbWidth - unionWidth) / 2;
        int t = (mDefaultVerticalThumbHeight - unionHeight) / 2;

        mVerticalThumbDrawable.setBounds(l, t, unionWidth + l, unionHeight + t);
        mVerticalThumbDrawable.setAlpha(SCROLLBAR_FULL_OPAQUE);

        mMessageBackgroundDrawable = context.getDrawable(R.drawable.nx_fast_scroller_message_background);
        mMessageBackgroundDrawable.setAlpha(ANIMATION_STATE_OUT);

        mMessageTextPadding = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_message_text_padding);
        mMessageBackgroundInternalPadding = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_message_background_internal_padding);
        mMessageBackgroundTopOffset = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_message_background_top_offset);
        mMessageMaximumWidth = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_max_message_width);
        mMessageMinimumWidth = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_message_minimum_width);
        mMessageMarginEnd = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_message_margin_end);
        mDots = context.getString(R.string.nx_fast_scroller_dots);

        mScrollbarMinimumRange = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_minimum_range);
        mThumbTopMargin = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_thumb_top_margin);
        mThumbBottomMargin = context.getResources().getDimensionPixelOffset(R.dimen.nx_fast_scroller_thumb_bottom_margin);
        initMessagePaint(context);
        initAnimators();
        attachToRecyclerView(recyclerView);
    }

    private void cancelHide() {
        mRecyclerView.removeCallbacks(mHideRunnable);
    }

    private void destroyCallbacks() {
        mRecyclerView.removeItemDecoration(this);
        mRecyclerView.removeOnItemTouchListener(this);
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        cancelHide();
    }

    /**
     * The thumb's top is its center minus half the default height. The background is scaled about
     * a pivot, while the glyph is drawn unscaled and shifted sideways. The label's box sits beside
     * the expanded thumb, with its top at the center minus half the expanded height minus
     * mMessageBackgroundTopOffset.
     */
    private void drawVerticalScrollbar(Canvas canvas) {
        int left = mRecyclerViewWidth;
        int top = mVerticalThumbCenterY - mDefaultVerticalThumbHeight / 2;
        float x = 0;
        float z = 0;
        float y = mVerticalThumbCenterY - mScaleEndVerticalThumbHeight / 2.0f - mMessageBackgroundTopOffset;
        int scaleCenterX;
        // In right-to-left layouts the thumb hugs the left edge. The glyph then moves right and
        // the label sits to the right of the expanded thumb.
        if (isLayoutRTL()) {
            left = mDefaultVerticalMarginEnd;
            z = mScaleEndVerticalThumbWidth + left + mMessageMarginEnd;
            x = mCurrentThumbTranslateX;
            scaleCenterX = mThumbDrawableBackgroundScaleCenterX - left;

        } else {
            // In left-to-right layouts the label's left edge z is measured back from the right
            // edge. For a width of 1080, message width 200, message margin 16, end width 40 and
            // margin end 8, z = 1080 - 200 - 16 - 40 - 8 = 816.
            left -= mDefaultVerticalThumbWidth + mDefaultVerticalMarginEnd;
            z = mRecyclerViewWidth - mMessageWidth - mMessageMarginEnd - mScaleEndVerticalThumbWidth - mDefaultVerticalMarginEnd;
            x = -mCurrentThumbTranslateX;
            // The pivot is given in the translated canvas's coordinates, as a point
            // mThumbDrawableBackgroundScaleCenterX from the view's right edge. For a width of 1080
            // and left 1050 with offset 20, scaleCenterX = 1080 - 1050 - 20 = 10.
            scaleCenterX = mRecyclerViewWidth - left - mThumbDrawableBackgroundScaleCenterX;
        }

        int saveCount = canvas.save();
        canvas.translate(left, top);
        int saveCount1 = canvas.save();
        // The inner save and restore confine the press scale to the background, so the glyph drawn
        // after it keeps its normal size.
        canvas.scale(mCurrentWidthScale, mCurrentHeightScale, scaleCenterX, mThumbDrawableBackgroundScaleCenterY);
        // Alpha is reapplied on each draw from the fade value, so both drawables follow the show
        // and hide animation.
        mVerticalThumbDrawableBackground.setAlpha(mAlpha);
        mVerticalThumbDrawableBackground.draw(canvas);
        canvas.restoreToCount(saveCount1);
        canvas.translate(x, 0);
        mVerticalThumbDrawable.setAlpha(mAlpha);
        mVerticalThumbDrawable.draw(canvas);
        canvas.restoreToCount(saveCount);

        if (mNeedShowMessage && mMessageAlphaAnimatedValue != 0.0f) {
            int verticalMessageCount = canvas.save();
            canvas.translate(z, y);
            mMessageBackgroundDrawable.draw(canvas);
            canvas.drawText(mRealShowMessage, mTextX, mTextY, mMessagePaint);
            canvas.restoreToCount(verticalMessageCount);
        }
    }

    /**
     * Retargets every holder from its current live value toward the pressed or released end.
     * Starting mid-animation therefore causes no jump. The label animator is only retargeted when
     * it belongs to mPressAnimators, which resetPressAnimator includes only when messages are
     * shown.
     */
    private void executePressAnimator(boolean pressed) {
        float targetWidth = pressed ? mWidthEndScale : 1.0f;
        float targetHeight = pressed ? mHeightEndScale : 1.0f;
        float targetThumbTranslate = pressed ? 1.0f : 0.0f;


        mWidthScaleHolder.setFloatValues(mCurrentWidthScale, targetWidth);
        mHeightScaleHolder.setFloatValues(mCurrentHeightScale, targetHeight);
        mThumbTranslateXHolder.setFloatValues(mCurrentThumbTranslateScaleX, targetThumbTranslate);
        if (mNeedShowMessage) {
            float targetMessageTextAlpha = pressed ? 1.0f : 0.0f;
            mMessageAlphaAnimator.setFloatValues(mMessageAlphaAnimatedValue, targetMessageTextAlpha);
        }
        mPressAnimators.start();

    }

    private int[] getVerticalRange() {
        mVerticalRange[0] = mThumbTopMargin;
        // The thumb center can move between the top margin and the height minus the bottom margin.
        // For a height of 1000 and margins of 10, the range is [10, 990].
        mVerticalRange[1] = mRecyclerViewHeight - mThumbBottomMargin;
        return mVerticalRange;
    }

    /**
     * Only a thumb that is fading in or fully shown fades out. From OUT or FADING_OUT nothing
     * happens. The fade starts from the current value, so cutting a fade-in short at 0.6 fades out
     * from 0.6.
     */
    private void hide(int duration) {
        switch (mAnimationState) {
            case ANIMATION_STATE_FADING_IN:
                mShowHideAnimator.cancel();
                // fall through
            case ANIMATION_STATE_IN:
                mAnimationState = ANIMATION_STATE_FADING_OUT;
                mShowHideAnimator.setFloatValues((float) mShowHideAnimator.getAnimatedValue(), 0f);
                mShowHideAnimator.setDuration(duration);
                mShowHideAnimator.start();
        }
    }

    /**
     * The holders start as placeholders at 0. executePressAnimator sets their real start and end
     * values before each run, and the animator reads them back by name.
     */
    private void initAnimators() {
        mShowHideAnimator.addListener(new AnimatorListener());
        mShowHideAnimator.addUpdateListener(new AnimatorUpdater());
        mShowHideAnimator.setInterpolator(mCommonInterpolator);
        mThumbScaleAnimatorUpdateListener = new ThumbScaleAnimatorUpdateListener();
        mPressAnimatorListener = new PressAnimatorListener();
        mMessageAnimatorUpdateListener = new MessageAnimatorUpdateListener();
        mWidthScaleHolder = PropertyValuesHolder.ofFloat(WIDTH_ANIM_HOLDER, 0.0f, 0.0f);
        mHeightScaleHolder = PropertyValuesHolder.ofFloat(HEIGHT_ANIM_HOLDER, 0.0f, 0.0f);
        mThumbTranslateXHolder = PropertyValuesHolder.ofFloat(THUMB_TRANSLATE_X_HOLDER, 0.0f, 0.0f);

        mThumbScaleAnimator = ValueAnimator.ofPropertyValuesHolder(mWidthScaleHolder, mHeightScaleHolder, mThumbTranslateXHolder);
        mThumbScaleAnimator.setDuration(200);
        mThumbScaleAnimator.setInterpolator(mCommonInterpolator);
        mThumbScaleAnimator.addUpdateListener(mThumbScaleAnimatorUpdateListener);


        mMessageAlphaAnimator = ValueAnimator.ofFloat();
        mMessageAlphaAnimator.addUpdateListener(mMessageAnimatorUpdateListener);
        mMessageAlphaAnimator.setDuration(160);
        mMessageAlphaAnimator.setInterpolator(mCommonInterpolator);


        // The press set starts without the label animator, because mNeedShowMessage is false at
        // this point.
        resetPressAnimator(false);
    }

    private void initMessagePaint(Context context) {
        mMessagePaint = new TextPaint();
        mMessagePaint.setAntiAlias(true);
        mMessagePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.nx_fast_scroller_message_text_size));
        mMessagePaint.setTypeface(Typeface.create(MEDIUM_FONT, Typeface.NORMAL));
        int colorNormal = NearContextUtil.getAttrColor(context, R.attr.nxColorPrimaryNeutral);
        mMessagePaint.setColor(colorNormal);
        mMessagePaint.setAlpha(0);
        // 文字基线纵向居中
        Paint.FontMetrics fontMetrics = mMessagePaint.getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // Places the baseline so the text is vertically centered in a box of the expanded thumb
        // height. For a height of 40, top -20 and bottom 5, the text height is 25 and mTextY = (40
        // + 25) / 2 - 5 = 27.5.
        mTextY = (mScaleEndVerticalThumbHeight + textHeight) / 2.0f - fontMetrics.bottom;
    }

    private boolean isLayoutRTL() {
        return
                ViewCompat.getLayoutDirection(mRecyclerView) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    /**
     * A release only animates when a press is under way or complete. A press that is still growing
     * is cancelled and then reversed from its current scale.
     */
    private void letGo() {
        switch (mPressAnimatorState) {
            case ANIMATION_STATE_FADING_IN:
                mPressAnimators.cancel();
                // fall through
            case ANIMATION_STATE_IN:
                mPressAnimatorState = ANIMATION_STATE_FADING_OUT;
                executePressAnimator(false);
        }
    }

    /**
     * A release that is still shrinking is cancelled and turned back into a press. A press that is
     * already running or done is left alone.
     */
    private void press() {
        switch (mPressAnimatorState) {
            case ANIMATION_STATE_OUT:
                mPressAnimatorState = ANIMATION_STATE_FADING_IN;
                executePressAnimator(true);
                break;
            case ANIMATION_STATE_FADING_OUT:
                mPressAnimators.cancel();
                mPressAnimatorState = ANIMATION_STATE_FADING_IN;
                executePressAnimator(true);
                break;
            case ANIMATION_STATE_FADING_IN:
            case ANIMATION_STATE_IN:
            default:
        }
    }

    /**
     * Any pending hide is always removed first, so only one hide is ever scheduled. With
     * always-show on, the removed hide is simply not reposted.
     */
    private void resetHideDelay(int delay) {
        cancelHide();
        if (!mIsThumbAlwaysShow) {
            mRecyclerView.postDelayed(mHideRunnable, delay);
        }
    }

    /**
     * Maps a finger movement onto content scroll through the ratio of the movable track to the
     * scrollable content. For range [10, 990] with a bottom margin of 10, the area is 970. A drag
     * of 97 with a scroll range of 5000 and a height of 1000 gives (97 / 970) * 4000 = 400.
     */
    private int scrollTo(float oldDragPos, float newDragPos, int[] range, int scrollRange) {
        int scrollableArea = range[1] - range[0] - getThumbBottomMargin();

        // A zero-length track would divide by zero, so it produces no scroll instead.
        if (scrollableArea == 0) {
            return 0;
        }
        float dragOffset = newDragPos - oldDragPos;
        int absoluteScrollRange = scrollRange - mRecyclerViewHeight;
        return (int) ((dragOffset / scrollableArea) * absoluteScrollRange);
    }

    private void setupCallbacks() {
        mRecyclerView.addItemDecoration(this);
        mRecyclerView.addOnItemTouchListener(this);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // On detach any pending hide is dropped, and the listener removes itself, so it only
        // reacts once.
        mRecyclerView.addOnAttachStateChangeListener(
                new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View v) {

                    }

                    @Override
                    public void onViewDetachedFromWindow(View v) {
                        mRecyclerView.removeOnAttachStateChangeListener(this);
                        cancelHide();
                    }
                });
    }

    /**
     * Mirrors hide. A fade-out in progress is cancelled and reversed from its current value, while
     * a thumb that is fully in or already fading in is left as is.
     */
    private void show() {
        switch (mAnimationState) {
            case ANIMATION_STATE_FADING_OUT:
                mShowHideAnimator.cancel();
                // fall through
            case ANIMATION_STATE_OUT:
                mAnimationState = ANIMATION_STATE_FADING_IN;
                mShowHideAnimator.setFloatValues((float) mShowHideAnimator.getAnimatedValue(), 1f);
                mShowHideAnimator.setDuration(SHOW_DURATION_MS);
                mShowHideAnimator.start();
                break;
        }
    }

    private void verticalScrollTo(float y) {
        final int[] scrollbarRange = getVerticalRange();
        // The finger position is clamped to the track, so dragging past either end stops at the
        // top or bottom.
        y = Math.max(scrollbarRange[0], Math.min(scrollbarRange[1], y));
        // Movements of less than 2 pixels from the thumb's current center are ignored, to avoid
        // scrolling on jitter.
        if (Math.abs(mVerticalThumbCenterY - y) < 2) {
            return;
        }
        final int scrollingBy =
                scrollTo(mVerticalDragY, y, scrollbarRange, mRecyclerView.computeVerticalScrollRange());
        // mVerticalDragY only advances when the scroll amount is non-zero after truncation. Small
        // finger steps therefore add up until they are worth at least one pixel.
        if (scrollingBy != 0) {
            mRecyclerView.scrollBy(0, scrollingBy);
            mVerticalDragY = y;
        }
    }


    /**
     * Passing the same view again does nothing. Switching views unregisters from the old one
     * first, and null just detaches.
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (mRecyclerView == recyclerView) {
            return;
        }
        if (mRecyclerView != null) {
            destroyCallbacks();
        }
        mRecyclerView = recyclerView;
        if (mRecyclerView != null) {
            setupCallbacks();
        }
    }

    public boolean getEnable() {
        return this.mEnabled;
    }

    public String getMessage() {
        return mMessage;
    }

    public boolean getNeedShowMessage() {
        return mNeedShowMessage;
    }

    public String getRealShowMessage() {
        return mRealShowMessage;
    }

    public boolean getThumbAlwaysShow() {
        return mIsThumbAlwaysShow;
    }

    public int getThumbBottomMargin() {
        return mThumbBottomMargin;
    }

    public int getThumbTopMargin() {
        return mThumbTopMargin;
    }

    /**
     * Returns the background drawable, the part that is scaled on press.
     */
    Drawable getVerticalThumbDrawable() {
        return mVerticalThumbDrawableBackground;
    }

    public boolean isDragging() {
        return mState == STATE_DRAGGING;
    }

    /**
     * Hit testing uses the expanded thumb size even when the thumb is not pressed. In
     * left-to-right layouts with a width of 1080, end width 40 and margin 8, any x of 1032 or more
     * counts, within half the expanded height of the center.
     */
    boolean isPointInsideVerticalThumb(float x, float y) {
        return (isLayoutRTL()
                ? x <= mScaleEndVerticalThumbWidth + mDefaultVerticalMarginEnd
                : x >= mRecyclerViewWidth - mScaleEndVerticalThumbWidth - mDefaultVerticalMarginEnd)
                && y >= mVerticalThumbCenterY - mScaleEndVerticalThumbHeight / 2.0f
                && y <= mVerticalThumbCenterY + mScaleEndVerticalThumbHeight / 2.0f;
    }

    public boolean isVisible() {
        return mState == STATE_VISIBLE;
    }

    @Override
    public void onDrawOver(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {
        // On the first draw and on any size change, the new size is stored and the thumb is
        // hidden, and nothing is drawn in that frame. The next scroll recomputes the thumb from
        // the new size.
        if (mRecyclerViewWidth != mRecyclerView.getWidth()
                || mRecyclerViewHeight != mRecyclerView.getHeight()) {
            mRecyclerViewWidth = mRecyclerView.getWidth();
            mRecyclerViewHeight = mRecyclerView.getHeight();
            setState(STATE_HIDDEN);
            return;
        }
        // Drawing continues while a fade-out is in progress, even though the logical state may
        // already be hidden.
        if (mAnimationState != ANIMATION_STATE_OUT) {

            if (mNeedVerticalScrollbar) {
                drawVerticalScrollbar(canvas);
            }

        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent ev) {
        final boolean handled;
        // Only a down event inside a visible thumb starts a drag. While dragging, every event is
        // intercepted so that the following moves and the up event reach onTouchEvent and not the
        // list.
        if (mState == STATE_VISIBLE) {
            boolean insideVerticalThumb = isPointInsideVerticalThumb(ev.getX(), ev.getY());
            if (ev.getAction() == MotionEvent.ACTION_DOWN
                    && insideVerticalThumb) {
                mDragState = DRAG_Y;
                // The start Y is truncated to a whole pixel before being stored.
                mVerticalDragY = (int) ev.getY();
                setState(STATE_DRAGGING);
                handled = true;
            } else {
                handled = false;
            }
        } else {
            handled = mState == STATE_DRAGGING;
        }

        return handled;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent me) {
        if (mState == STATE_HIDDEN) {
            return;
        }
        // A down event inside the thumb can also start a drag here, for a gesture already being
        // delivered to this listener.
        if (me.getAction()==MotionEvent.ACTION_DOWN) {
            if (isPointInsideVerticalThumb(me.getX(), me.getY())) {
                mDragState = DRAG_Y;
                mVerticalDragY = (int) me.getY();
                setState(STATE_DRAGGING);
            }
        } else if (me.getAction() == MotionEvent.ACTION_UP && mState == STATE_DRAGGING) {
            // Releasing the thumb returns to visible. setState then starts the release animation
            // and the post-drag hide delay.
            mVerticalDragY = 0;
            setState(STATE_VISIBLE);
            mDragState = DRAG_NONE;
        } else if (me.getAction()==MotionEvent.ACTION_MOVE && mState == STATE_DRAGGING) {
            // Calling show on each move fades the thumb back in if it had started fading out
            // during the drag.
            show();
            if (mDragState == DRAG_Y) {
                verticalScrollTo(me.getY());
            }
        }
    }

    void requestRedraw() {
        mRecyclerView.invalidate();
    }

    /**
     * Disabling fades out a showing thumb. Enabling shows nothing by itself, and the thumb
     * reappears on the next scroll.
     */
    public void setEnable(boolean enable) {
        mEnabled = enable;
        if (!mEnabled && mState != STATE_HIDDEN) {
            hide(HIDE_DURATION_MS);
        }
    }

    public void setMessage(String message) {
        // Null, blank or unchanged text is ignored. A blank string therefore cannot clear the
        // label, and the previous text stays.
        if (message == null || message.equals(mMessage) || message.trim().equals("")) {
            return;
        }

        mMessage = message;
        mRealShowMessage = mMessage;
        mTextWidth = mMessagePaint.measureText(mRealShowMessage);
        mMessageWidth = mTextWidth + mMessageTextPadding + mMessageBackgroundInternalPadding;
        // Too wide: characters are dropped from the end one at a time and mDots is appended, until
        // the measured width plus padding fits. If nothing fits, the loop ends with a single
        // character plus mDots.
        if (mMessageWidth > mMessageMaximumWidth) {
            for (int i = 1; i < mMessage.length(); i++) {
                mRealShowMessage = mMessage.substring(0, mMessage.length() - i) + mDots;
                mTextWidth = mMessagePaint.measureText(mRealShowMessage);
                mMessageWidth = mTextWidth + mMessageTextPadding + mMessageBackgroundInternalPadding;
                if (mMessageWidth <= mMessageMaximumWidth) {
                    break;
                }
            }
        } else {
            // Short text is padded out to the minimum box width. mTextX below then centers the
            // text inside the wider box.
            if (mMessageWidth < mMessageMinimumWidth) {
                mMessageWidth = mMessageMinimumWidth;
            }
        }

        mMessageBackgroundDrawable.setBounds(0, 0, (int) mMessageWidth, mScaleEndVerticalThumbHeight);
        // Horizontal centering. For a box of 120 and text of 80, the text starts at x = 20.
        mTextX = (mMessageWidth - mTextWidth) / 2.0f;
        requestRedraw();
    }

    /**
     * Rebuilds the press set so the label fade is included or left out. Toggling this during a
     * press affects the next press or release, not the one running.
     */
    public void setNeedShowMessage(boolean needShow) {
        if (mNeedShowMessage != needShow) {
            resetPressAnimator(needShow);
            mNeedShowMessage = needShow;
            requestRedraw();
        }
    }

    /**
     * Every comparison with mState reads the old state, which is why the assignment comes last.
     * Entering drag starts the press and cancels the hide. Any state other than hidden fades in.
     * Leaving drag releases and schedules a hide. Becoming visible schedules a hide.
     */
    void setState(int state) {
        if (state == STATE_DRAGGING && mState != STATE_DRAGGING) {
            press();
            cancelHide();
        }
        // Hiding only requests a redraw here. The fade-out itself is started by hide or by
        // mHideRunnable.
        if (state == STATE_HIDDEN) {
            requestRedraw();
        } else {
            show();
        }
        if (mState == STATE_DRAGGING && state != STATE_DRAGGING) {
            resetHideDelay(HIDE_DELAY_AFTER_DRAGGING_MS);
            letGo();
        } else if (state == STATE_VISIBLE) {
            resetHideDelay(HIDE_DELAY_AFTER_VISIBLE_MS);
        }

        mState = state;
    }

    /**
     * Turning always-show on drops the pending hide. Turning it off while the thumb is visible
     * restarts the normal delay, so the thumb does not stay up forever.
     */
    public void setThumbAlwaysShow(boolean alwaysShow) {
        if (alwaysShow != mIsThumbAlwaysShow) {
            mIsThumbAlwaysShow = alwaysShow;
            if (mIsThumbAlwaysShow) {
                cancelHide();
            } else if (mState == STATE_VISIBLE) {
                resetHideDelay(HIDE_DELAY_AFTER_VISIBLE_MS);
            }
        }
    }

    /**
     * New margins take effect on the next scroll or drag, since nothing here recomputes the thumb
     * or requests a redraw.
     */
    public void setThumbBottomMargin(int thumbBottomMargin) {
        mThumbBottomMargin = thumbBottomMargin;
    }

    public void setThumbTopMargin(int thumbTopMargin) {
        mThumbTopMargin = thumbTopMargin;
    }

    /**
     * A new set is built each time, holding the thumb scale animator and, when asked, the label
     * fade. Both start when the set starts.
     */
    private void resetPressAnimator(boolean needMessageAnimate) {
        mPressAnimators = new AnimatorSet();
        mPressAnimators.play(mThumbScaleAnimator);
        mPressAnimators.addListener(mPressAnimatorListener);

        if (needMessageAnimate) {
            mPressAnimators.playTogether(mMessageAlphaAnimator);
        }
    }

    void updateScrollPosition(int offsetX, int offsetY) {
        int[] verticalRang = getVerticalRange();

        int scrollableRange = mRecyclerView.computeVerticalScrollRange();
        int thumbRange = verticalRang[1] - verticalRang[0];
        // A scrollbar is only shown when the content is taller than the track and the view is at
        // least mScrollbarMinimumRange tall. Otherwise any showing thumb is hidden.
        mNeedVerticalScrollbar = (scrollableRange - thumbRange > 0)
                && (mRecyclerViewHeight >= mScrollbarMinimumRange);

        if (!mNeedVerticalScrollbar) {
            if (mState != STATE_HIDDEN) {
                setState(STATE_HIDDEN);
            }
            return;
        }

        int scrollY = offsetY;
        int realthumbRange = scrollableRange - mRecyclerViewHeight;
        // The offset is turned into a fraction of the scrollable distance. For a range of 5000, a
        // height of 1000 and an offset of 2000, percentage = 2000 / 4000 = 0.5.
        float percentage = ((float) scrollY) / realthumbRange;

        // With track [10, 990] and a thumb range of 980, a percentage of 0.5 puts the center at 10
        // + 490 = 500.
        mVerticalThumbCenterY = (int) (verticalRang[0] + (thumbRange * percentage));
        // Scrolling shows the thumb and restarts its hide timer, but it does not change the state
        // during a drag.
        if (mState == STATE_HIDDEN || mState == STATE_VISIBLE) {
            setState(STATE_VISIBLE);
        }
    }

    /**
     * Tracks cancellation because the end callback also fires after a cancel. That end must be
     * skipped, since show or hide has already retargeted the animator.
     */
    private class AnimatorListener extends AnimatorListenerAdapter {
        private boolean mCanceled = false;

        AnimatorListener() {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mCanceled = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mCanceled) {
                mCanceled = false;
                return;
            }
            // The final value decides the outcome. A fade that ended at 0 marks the thumb as out
            // and hidden, and any other value marks it as fully in.
            if (((float) mShowHideAnimator.getAnimatedValue()) == 0f) {
                mAnimationState = ANIMATION_STATE_OUT;
                setState(STATE_HIDDEN);
            } else {
                mAnimationState = ANIMATION_STATE_IN;
                requestRedraw();
            }
        }
    }

    private class AnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
        AnimatorUpdater() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Maps the fade value to a 0 to 255 alpha. For example, 0.5 gives 127.
            mAlpha = (int) (SCROLLBAR_FULL_OPAQUE * (float) valueAnimator.getAnimatedValue());

            mVerticalThumbDrawableBackground.setAlpha(mAlpha);

            mVerticalThumbDrawable.setAlpha(mAlpha);
            requestRedraw();
        }
    }

    /**
     * Uses the same cancel-then-skip pattern as AnimatorListener, because press and letGo cancel a
     * running set before retargeting it.
     */
    private class PressAnimatorListener extends AnimatorListenerAdapter {
        private boolean isCancel = false;

        PressAnimatorListener() {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            isCancel = true;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (isCancel) {
                isCancel = false;
                return;
            }
            // A width scale that is not back to 1.0 after a completed run means the thumb ended
            // pressed.
            if (mCurrentWidthScale != 1.0f) {
                mPressAnimatorState = ANIMATION_STATE_IN;
            } else {
                mPressAnimatorState = ANIMATION_STATE_OUT;
            }
        }
    }

    private class ThumbScaleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mCurrentHeightScale = (float) animation.getAnimatedValue(HEIGHT_ANIM_HOLDER);
            mCurrentWidthScale = (float) animation.getAnimatedValue(WIDTH_ANIM_HOLDER);
            mCurrentThumbTranslateScaleX = (float) animation.getAnimatedValue(THUMB_TRANSLATE_X_HOLDER);
            // Converts the 0 to 1 fraction into pixels. For example, 0.5 with an end translation
            // of 8 shifts the glyph by 4.
            mCurrentThumbTranslateX = mCurrentThumbTranslateScaleX * mScaleEndThumbTranslateX;

            requestRedraw();
        }
    }

    private class MessageAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mMessageAlphaAnimatedValue = (float) animation.getAnimatedValue();
            // The same alpha is applied to the label background and its text, so they fade as one.
            // A value of 0.4 gives an alpha of 102.
            int textAlpha = (int) (mMessageAlphaAnimatedValue * 255);
            mMessageBackgroundDrawable.setAlpha(textAlpha);
            mMessagePaint.setAlpha(textAlpha);
            NearFastScroller.this.requestRedraw();
        }
    }

}

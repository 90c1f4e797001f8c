/*
 * A volume slider view that draws a translucent rounded panel with a speaker icon, a track and a
 * filled active part, and maps horizontal touch to an integer progress from 0 to mMax.
 * onTouchEvent sends each gesture to handleMotionEventDown, handleMotionEventMove and
 * handleMotionEventUp; once a move passes the touch slop a drag starts, and later moves update
 * mProgress and the drawing fraction mScale through trackTouchEvent or trackTouchEventByFinger,
 * depending on mMoveType. A tap without a drag, or setProgress with animate, runs animForClick,
 * which animates progress through an AnimatorSet. drawBackground rebuilds the track rectangle
 * mProgressRect1 on every draw, and the touch mapping, getSeekBarWidth and the other draw steps
 * all read that rectangle. Changes reach OnSeekBarChangeListener, and an ExploreByTouchHelper
 * exposes the slider as one virtual view with scroll actions.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringListener;
import com.facebook.rebound.SpringSystem;
import com.google.android.material.internal.DescendantOffsetUtils;
import com.google.android.material.internal.ViewUtils;
import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * Drawing sizes are fixed pixel constants, not dimension resources, so the panel keeps the same
 * pixel size on every screen density; only the radii, colours, minimum height and maximum width
 * come from attributes.
 */
public class NearVolumeSeekBar extends View {
    /**
     * Panel height in pixels; the panel is drawn from paddingTop down to paddingTop plus this
     * value.
     */
    private static final float BACKGROUND_HEIGHT = 96.0f;
    /**
     * Half the panel width: the panel spans this far to each side of the view's horizontal centre,
     * so it is 408 px wide in total.
     */
    private static final float BACKGROUND_MIDDLE_WIDTH = 204.0f;
    private static final float BACKGROUND_RADIUS_SCALE = 5.0f;
    private static final float IMAGE_RADIUS = 90.0f;
    private static final float PADDING_RIGHT = 24.0f;
    private static final float PADDING_START_END = 36.0f;
    private static final float PADDING_TOP = 12.0f;
    private static final float PROGRESS_RADIUS_SCALE = 3.0f;
    /**
     * Units passed to computeCurrentVelocity during a drag, so velocities are pixels per 100 ms
     * and are compared with FAST_MOVE_VELOCITY in those units.
     */
    private static final int VELOCITY_COMPUTE_TIME = 100;
    private static final int ONE_SECOND_UNITS = 1000;
    private static final int MAX_VELOCITY = 8000;
    // 快速滑动判断的速度临界值
    private static final int FAST_MOVE_VELOCITY = 95;
    /**
     * The fast-move spring is only pushed when progress lies between these fractions of mMax; with
     * mMax 100 that is 5 to 95 inclusive.
     */
    private static final float MIN_FAST_MOVE_PERCENT = .05f;
    private static final float MAX_FAST_MOVE_PERCENT = .95f;
    protected static final int DIRECTION_90 = 90;
    protected static final int DIRECTION_180 = 180;
    private static final int DIRECTION_360 = 360;
    private static final float SCALE_MIN = 0.0f;
    private static final float SCALE_MAX = 1.0f;

    /**
     * Duration in ms of releaseAnim, which shrinks the enlarged radii back to their resting
     * values.
     */
    protected static final int RELEASE_ANIM_DURATION = 183;
    private static final int TOUCH_ANIMATION_ENLARGE_DURATION = 183;
    /**
     * Longest click animation in ms, used for a jump across the whole range; shorter jumps get a
     * share of it, but never less than DURATION_150.
     */
    private static final int DURATION_483 = 483;
    private static final int DURATION_150 = 150;
    /**
     * Pixels the finger must travel from mLastX before a centre-anchored bar leaves its exact
     * middle value.
     */
    private static final int DAMPING_DISTANCE = 20;

    /**
     * Move types for setMoveType: MOVE_BY_DEFAULT adds a damped relative delta to progress,
     * MOVE_BY_FINGER maps a damped finger position straight to progress.
     */
    public static final int MOVE_BY_DEFAULT = 0;
    public static final int MOVE_BY_FINGER = 1;

    /**
     * Filled from ViewConfiguration in initView; a move must exceed this distance from mTouchDownX
     * before a drag starts.
     */
    protected int mTouchSlop = 0;
    private PatternExploreByTouchHelper mExploreByTouchHelper;
    /**
     * Current value, kept within 0 and mMax by getProgressLimit or by clamping in setProgress and
     * setMax.
     */
    protected int mProgress = 0;
    protected int mMax = 100;
    /**
     * mIsDragging and mStartDragging are both set by onStartTrackingTouch and cleared by
     * onStopTrackingTouch; moves track the finger only while both are true, and onSizeChanged
     * clears just mStartDragging.
     */
    protected boolean mIsDragging = false;
    ColorStateList mProgressColorStateList = null;
    ColorStateList mBackgroundColorStateList = null;
    protected Paint mPaint;
    protected RectF mProgressRect = new RectF();
    protected RectF mTempRect = new RectF();

    protected float mLastX;
    /**
     * X of the last ACTION_DOWN, used only for the slop test before a drag begins.
     */
    protected float mTouchDownX;

    private float mProgressScaleRadius;
    /**
     * Horizontal centre of the thumb as last computed by drawThumbs.
     */
    protected float mDrawX;
    /**
     * Radii used while drawing; they start at the resting values in ensureThumb and are changed by
     * the enlarge and release animations.
     */
    protected float mCurProgressRadius;
    protected float mCurThumbOutRadius;

    protected Interpolator mProgressScaleInterpolator;
    protected Interpolator mThumbAnimateInterpolator;

    private ValueAnimator mAnimator;
    protected AnimatorSet mClickAnimatorSet;
    private float mPhysicsX;
    private float mPhysicsY;
    /**
     * Spring whose end value is -1, 0 or 1 depending on fling direction; its listener copies the
     * current value into mFastMoveScaleOffsetX.
     */
    private Spring mFastMoveSpring = SpringSystem.create().createSpring();
    private float mFastMoveScaleOffsetX;
    private float mCurBackgroundRadius;
    private VelocityTracker mVelocityTracker;

    /**
     * Step for accessibility scroll actions, always stored non-negative by setIncrement.
     */
    private int mIncrement = 1;
    private boolean mStartDragging = false;

    private OnSeekBarChangeListener mOnSeekBarChangeListener;

    private String mProgressContentDescription;
    /**
     * Resting radii read from attributes in the constructor; the mCur counterparts animate away
     * from these and back.
     */
    private float mThumbOutRadius;
    private float mProgressRadius;
    protected float mBackgroundRadius;
    private RectF mBackgroundRect = new RectF();
    protected int mProgressColor;
    protected int mBackgroundColor;
    /**
     * Defaults to MOVE_BY_FINGER, so drags go through trackTouchEventByFinger unless setMoveType
     * changes it.
     */
    private int mMoveType = MOVE_BY_FINGER;

    /**
     * Origami tension 500 and friction 30 for the fast-move spring.
     */
    private SpringConfig mFastMoveSpringConfig = SpringConfig.fromOrigamiTensionAndFriction(500, 30);
    /**
     * When true the active bar and thumb are anchored at the view's horizontal centre instead of
     * the track's start.
     */
    private boolean mIsStartFromMiddle = false;
    private float mMaxDamping = 0.4f;             //最大阻尼，最小的阻尼，

    private Interpolator mInterpolator;                 //控制移动的百分比，越往两边，这个值越小
    private Rect mFrame;                    //中间的矩形的大小
    private boolean mFrameDragged = false;
    private float mScale = 0.f;         //百分比
    protected int mThumbShadowColor;
    private boolean mIsVibraterEnable = false;

    /**
     * Track rectangle set by drawBackground on each draw; before the first draw it is empty, so
     * getSeekBarWidth returns 0.
     */
    private RectF mProgressRect1 = new RectF();

    /**
     * Style or theme attribute id that refresh() uses to read the colours again.
     */
    private int mRefreshStyle;

    // seekbar的最小高度
    private int mSeekbarMinHeight;
    // seekbar的最大宽度
    private int mMaxWidth;

    public NearVolumeSeekBar(Context context) {
        this(context, null);
    }

    public NearVolumeSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.nxSeekBarStyle);
    }

    /**
     * Reads radii, colours and size limits from the NearSeekBar styleable, then sets up
     * accessibility and paint, resets the current radii and configures the spring, in that order.
     */
    public NearVolumeSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // A style given in XML wins; otherwise the default style attribute is kept so refresh()
        // still has something to read from.
        if (attrs != null) {
            mRefreshStyle = attrs.getStyleAttribute();
        }

        if (mRefreshStyle == 0) {
            mRefreshStyle = defStyleAttr;
        }

        //set it allow force dark mode or not
        NearDarkModeUtil.setForceDarkAllow(this, false);
        // The array must be recycled after use, which happens once all attributes below have been
        // read.
        final TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NearSeekBar, defStyleAttr, 0);
        mThumbOutRadius = array.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarThumbOutRadius, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_thumb_out_radius));
        mProgressScaleRadius = array.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarProgressScaleRadius, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_progress_scale_radius));

        mProgressColorStateList = array.getColorStateList(R.styleable.NearSeekBar_nxSeekBarProgressColor);
        mBackgroundColorStateList = array.getColorStateList(R.styleable.NearSeekBar_nxSeekBarBackgroundColor);

        // The colour is picked for the current drawable state, falling back to the resource
        // default when the attribute gives no list.
        mProgressColor = getColor(this, mProgressColorStateList, getContext().getResources().getColor(R.color.nx_seekbar_progress_color_normal));
        mProgressRadius = array.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarProgressRadius, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_progress_radius));
        mBackgroundColor = getColor(this, mBackgroundColorStateList, getContext().getResources().getColor(R.color.nx_seekbar_background_color_normal));
        mBackgroundRadius = array.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarBackgroundRadius, getResources().getDimensionPixelSize(R.dimen.nx_seekbar_intent_background_radius));

        array.getColorStateList(R.styleable.NearSeekBar_nxSeekBarSecondaryProgressColor);

        mThumbShadowColor = array.getColor(R.styleable.NearSeekBar_nxSeekBarThumbShadowColor, getResources().getColor(R.color.nx_seekbar_thumb_shadow_color));

        mSeekbarMinHeight = array.getDimensionPixelOffset(R.styleable.NearSeekBar_nxSeekBarMinHeight,
                getResources().getDimensionPixelSize(R.dimen.nx_seekbar_view_min_height));
        // A value of 0 means no cap; onMeasure only limits width when this is positive.
        mMaxWidth = array.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarMaxWidth, 0);
        array.recycle();

        getResources().getDimensionPixelSize(R.dimen.nx_seekbar_progress_pressed_padding_horizontal);

        // Cubic Bezier curves: the first eases the release animation, the second eases the click
        // animation of the thumb.
        mProgressScaleInterpolator = PathInterpolatorCompat.create(.33F, 0, .67F, 1);
        mThumbAnimateInterpolator = PathInterpolatorCompat.create(.3F, 0, .1F, 1);
        // 动动手指 实现力感
        mInterpolator = PathInterpolatorCompat.create(0.3F, 0, 0.1F, 1);

        // initView must run first because it creates mPaint and the accessibility helper;
        // ensureThumb copies resting radii before any animation reads them.
        initView();
        ensureThumb();
        initAnimation();
    }

    /**
     * Resets the animated radii to their resting sizes, so drawing starts from the unenlarged
     * state.
     */
    private void ensureThumb() {
        mCurProgressRadius = mProgressRadius;
        mCurThumbOutRadius = mThumbOutRadius;
        mCurBackgroundRadius = mBackgroundRadius;
    }

    /**
     * 重新从主题样式中读取颜色。
     */
    public void refresh() {
        // The resource type tells whether mRefreshStyle is a theme attribute or a style resource,
        // which decides how it is passed to obtainStyledAttributes.
        String refType = getResources().getResourceTypeName(mRefreshStyle);
        boolean isAttr = TextUtils.equals(refType, "attr");
        TypedArray array;

        // An attribute id goes in as defStyleAttr and a style id as defStyleRes; any other type
        // leaves array null and changes nothing.
        if (isAttr) {
            array = getContext().getTheme().obtainStyledAttributes(null,
                    R.styleable.NearSeekBar, mRefreshStyle, 0);
        } else if (TextUtils.equals(refType, "style")) {
            array = getContext().getTheme().obtainStyledAttributes(null,
                    R.styleable.NearSeekBar, 0, mRefreshStyle);
        } else {
            array = null;
        }

        // Only the colours and shadow colour are read again; radii and sizes keep their
        // constructor values.
        if (array != null) {
            mProgressColor = getColor(this, array.getColorStateList(R.styleable.NearSeekBar_nxSeekBarProgressColor), getResources().getColor(R.color.nx_seekbar_progress_color_normal));
            mBackgroundColor = getColor(this, array.getColorStateList(R.styleable.NearSeekBar_nxSeekBarBackgroundColor), getResources().getColor(R.color.nx_seekbar_background_color_normal));

            mThumbShadowColor = array.getColor(R.styleable.NearSeekBar_nxSeekBarThumbShadowColor, getResources().getColor(R.color.nx_seekbar_thumb_shadow_color));
            invalidate();
            array.recycle();
        }
    }

    private void initMover(int mover_left, int mPaddingTop, int mover_right, int mover_front_and_back) {
        Rect mOuterRect = new Rect();
        mOuterRect.set(mover_left - mover_front_and_back, mPaddingTop, mover_right + mover_front_and_back, mover_front_and_back);
        mFrame = new Rect();
        mFrame.set(mover_left, mPaddingTop, mover_front_and_back, mover_front_and_back);
    }

    /**
     * Attaches the listener that mirrors the fast-move spring into mFastMoveScaleOffsetX and
     * requests a redraw on each spring step.
     */
    private void initAnimation() {
        mFastMoveSpring.setSpringConfig(mFastMoveSpringConfig);
        mFastMoveSpring.addListener(new SpringListener() {

            @Override
            public void onSpringUpdate(Spring spring) {
                // Steps where the offset already equals the spring target do nothing; when the
                // view is disabled the offset is forced to 0 instead of following the spring.
                if (mFastMoveScaleOffsetX != spring.getEndValue()) {
                    if (isEnabled()) {
                        mFastMoveScaleOffsetX = (float) spring.getCurrentValue();
                        invalidate();
                    } else {
                        mFastMoveScaleOffsetX = 0;
                        invalidate();
                    }
                }
            }

            @Override
            public void onSpringAtRest(Spring spring) {

            }

            @Override
            public void onSpringActivate(Spring spring) {

            }

            @Override
            public void onSpringEndStateChange(Spring spring) {

            }
        });
        ValueAnimator animator = ValueAnimator.ofFloat(mBackgroundRadius, mBackgroundRadius * 5);
        animator.setDuration(TOUCH_ANIMATION_ENLARGE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                onEnlargeAnimationUpdate(animation);
                invalidate();
            }
        });
    }

    /**
     * Hook for an enlarge animation: the background radius takes the animated value and the
     * progress radius grows linearly from its resting size to three times that size, for example
     * resting 4 at fraction 0.5 gives 4 + 0.5 * 8 = 8.
     */
    protected void onEnlargeAnimationUpdate(ValueAnimator animation) {
        mCurBackgroundRadius = (float) animation.getAnimatedValue();
        mCurProgressRadius = mProgressRadius + animation.getAnimatedFraction() * (mProgressRadius * 3f - mProgressRadius);
    }

    /**
     * Sets up the touch slop, the accessibility helper and the shared anti-aliased, dithered
     * paint.
     */
    private void initView() {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        //SEEKBAR的无障碍服务
        mExploreByTouchHelper = new PatternExploreByTouchHelper(this);
        ViewCompat.setAccessibilityDelegate(this, mExploreByTouchHelper);
        // invalidateRoot makes the helper refresh its virtual view tree after the delegate is
        // installed.
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mExploreByTouchHelper.invalidateRoot();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
    }

    /**
     * Clamps to the range 0 to mMax, for example -3 becomes 0 and 130 with mMax 100 becomes 100.
     */
    private int getProgressLimit(int progress) {
        return Math.max(0, Math.min(progress, mMax));
    }

    /**
     * Takes MOVE_BY_DEFAULT or MOVE_BY_FINGER; any other value makes drag moves update nothing
     * because neither switch case matches.
     */
    public void setMoveType(int moveType) {
        mMoveType = moveType;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    /**
     * The background step must come first because it computes mProgressRect1 and mBackgroundRect,
     * which the active track and thumb positions read.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawThumbs(canvas);
    }

    /**
     * Clearing mStartDragging makes the next move go through the slop check again before it tracks
     * the finger.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mStartDragging = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false and so does not receive the rest of the gesture.
        if (!isEnabled()) {
            return false;
        }
        mPhysicsX = event.getX();
        mPhysicsY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new tracker is obtained on each ACTION_DOWN; handleMotionEventMove and
                // trackTouchEvent use it without a null check, so a move must follow a down.
                mVelocityTracker = VelocityTracker.obtain();
                mVelocityTracker.addMovement(event);
                mIsDragging = false;
                mStartDragging = false;
                handleMotionEventDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleMotionEventMove(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handleMotionEventUp(event);
                break;
        }
        // Returning true for every action keeps this view as the target of the whole gesture.
        return true;
    }

    /**
     * Records where the press began; both values are later compared against or replaced by move
     * positions.
     */
    protected void handleMotionEventDown(MotionEvent event) {
        mTouchDownX = event.getX();
        mLastX = event.getX();
    }

    /**
     * Before the drag starts, moves only count once they leave the touch slop inside the track;
     * after that each move goes to the tracker chosen by mMoveType.
     */
    protected void handleMotionEventMove(MotionEvent event) {
        final float x = event.getX();
        mVelocityTracker.addMovement(event);
        float curBarWidth = getSeekBarWidth();
        // Pixel length of the filled part, for example progress 50 of 100 on a 240 px track gives
        // 120, which is exactly half the track.
        float curProgressWidth = mProgress * curBarWidth / mMax;
        // Centre detent: with a centre-anchored bar sitting at the middle value, moves closer than
        // DAMPING_DISTANCE to mLastX are ignored, so with mLastX 200 a move to 215 is dropped and
        // a move to 221 goes through.
        if (mIsStartFromMiddle && curProgressWidth == curBarWidth / 2 && Math.abs(event.getX() - mLastX) < DAMPING_DISTANCE) {
            return;
        }
        if (mIsDragging && mStartDragging) {
            switch (mMoveType) {
                case MOVE_BY_DEFAULT:
                    trackTouchEvent(event);
                    break;
                case MOVE_BY_FINGER:
                    trackTouchEventByFinger(event);
                    break;
            }
        } else {
            // Moves outside the horizontal track area or outside the view height never start a
            // drag.
            if (!touchInSeekBar(event, this)) {
                return;
            }
            if (Math.abs(x - mTouchDownX) > mTouchSlop) {
                startDrag();
                touchAnim();
                mLastX = x;
                // Setting mLastX first gives the trackers a fresh reference point;
                // invalidateProgress then jumps progress to the finger's current position.
                invalidateProgress(event);
            }
        }
    }

    /**
     * Shared by ACTION_UP and ACTION_CANCEL; the fast-move spring is sent back to 0 in both cases.
     */
    protected void handleMotionEventUp(MotionEvent event) {
        mFastMoveSpring.setEndValue(0);
        // A finished drag notifies the listener, clears the pressed state and shrinks the radii
        // back with releaseAnim.
        if (mIsDragging) {
            onStopTrackingTouch();
            setPressed(false);
            // real stop tracking touch code
            releaseAnim();
        } else {
            // Touch up when we never crossed the touch slop threshold
            // should be interpreted as a tap-seek to that location.
            if (event.getAction() == MotionEvent.ACTION_UP && touchInSeekBar(event, this)) {
                // A tap is recognised only on ACTION_UP, not on cancel, and only inside the track;
                // it animates from the current value to the tapped position.
                animForClick(event.getX());
            }
        }
    }

    private void endDrag() {
        if (mFrameDragged) {
            mVelocityTracker.computeCurrentVelocity(ONE_SECOND_UNITS, MAX_VELOCITY);
            mVelocityTracker.getXVelocity();
            mVelocityTracker.getYVelocity();
            if (mVelocityTracker != null) {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            mFrameDragged = false;
        }
    }

    /**
     * Relative mode: the damped horizontal movement since mLastX is turned into a progress delta.
     * With a 240 px track, mMax 100, a 12 px move and damping 1, the delta is 12 / 240 * 100 = 5.
     */
    private void trackTouchEvent(MotionEvent event) {
        final float x = event.getX();
        float offsetX = x - mLastX;
        // In right-to-left layout a move to the right lowers progress, so the offset is mirrored.
        offsetX = isLayoutRtl() ? -offsetX : offsetX;
        float curBarWidth = getSeekBarWidth();
        // Damping is between mMaxDamping and 1 and depends on how far x is from the centre.
        float realDamping = calculateDamping(x);
        // 如果走到这一步，说明已经是正常移动了
        float curProgress = offsetX * realDamping / curBarWidth * mMax;
        // Rounding drops moves worth less than half a step; since mLastX only advances when
        // progress changes, such small moves add up until they reach a full step.
        int diffProgress = Math.round(curProgress);
        int prevProgress = mProgress;
        mProgress = getProgressLimit(mProgress + diffProgress);
        mScale = (float) mProgress / mMax;
        invalidate();
        // The listener and haptic feedback fire only when the clamped value really changed, so
        // pushing past either end reports nothing.
        int currentProgress = mProgress;
        if (prevProgress != currentProgress) {
            mLastX = x;
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, currentProgress, true);
            }
            performFeedback();
        }

        // Velocity in pixels per 100 ms decides whether the fast-move spring is pushed towards -1
        // or 1.
        mVelocityTracker.computeCurrentVelocity(VELOCITY_COMPUTE_TIME);
        float velocityX = mVelocityTracker.getXVelocity();
        startFastMoveAnimation(velocityX);
    }

    /**
     * Damping factor for a finger at x: 1 minus the interpolated distance from the centre as a
     * fraction of half the track width, so positions nearer the edges move progress less.
     */
    private float calculateDamping(float x) {
        float curBarWidth = getSeekBarWidth();
        float centerX = curBarWidth / 2;
        // The fraction is 0 at the centre and 1 at a distance of half the track width; the Bezier
        // interpolator maps it onto a curve from 0 to 1.
        float valueRatio = Math.abs(x - centerX) / centerX;
        float interpolation = mInterpolator.getInterpolation(valueRatio);
        // Damping at the centre is 1 minus the curve at 0, that is full movement.
        float realDamping = 1 - interpolation;

        // Outside the horizontal padding, or when the curve would go below the floor, the floor
        // mMaxDamping of 0.4 is used, so movement never drops below 40 percent.
        if (x > curBarWidth - getPaddingRight() || x < getPaddingLeft()
                || realDamping < mMaxDamping) {
            return mMaxDamping;
        } else {
            return realDamping;
        }
    }

    /**
     * Absolute mode: a damped position between mLastX and the finger is mapped to progress. With
     * mLastX 100, finger at 120 and damping 0.5, curX is round(20 * 0.5 + 100) = 110.
     */
    private void trackTouchEventByFinger(MotionEvent event) {
        float x = event.getX();
        float realDamping = calculateDamping(x);
        // The damped point only moves a fraction of the way to the finger each time, so the thumb
        // trails the finger more strongly near the edges.
        float curX = Math.round((x - mLastX) * realDamping + mLastX);
        // computeProgress returns the progress before the update
        int prevProgress = computeProgress(curX);
        // computeProgress has already stored the new value in mProgress; mLastX advances only on a
        // change, so the next move is damped from the last point that changed the value.
        int currentProgress = mProgress;
        if (prevProgress != currentProgress) {
            mLastX = curX;
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, currentProgress, true);
            }
            performFeedback();
        }
    }

    /**
     * Stops a scrolling parent from taking over the horizontal gesture once the drag has begun.
     */
    private void attemptClaimDrag() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup parentViewgroup = (ViewGroup) getParent();
            parentViewgroup.requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Marks the view pressed, notifies the listener and claims the gesture from the parent, in
     * that order.
     */
    protected void startDrag() {
        setPressed(true);
        onStartTrackingTouch();
        attemptClaimDrag();
    }

    /**
     * The hit area runs horizontally from the left padding to the width minus the right padding
     * and vertically over the full view height, whatever the layout direction.
     */
    protected boolean touchInSeekBar(MotionEvent event, View touchView) {
        float xf = event.getX(), yf = event.getY();
        if (xf >= touchView.getPaddingLeft() && xf <= touchView.getWidth() - touchView.getPaddingRight()) {
            if (yf >= 0 && yf <= touchView.getHeight()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empty hook run when a drag starts, after startDrag and before progress jumps to the finger.
     */
    protected void touchAnim() {
    }

    /**
     * Maps the touch x to progress in one jump: the distance from the track start, minus
     * getStart() and mProgressScaleRadius, as a share of the track width. With track left 228,
     * padding 0, radius 0, width 240, mMax 100 and x 348, progress is round(100 * 120 / 240) = 50.
     */
    private void invalidateProgress(MotionEvent event) {
        int prevProgress = mProgress;
        float curBarWidth = getSeekBarWidth();
        if (isLayoutRtl()) {
            // Right-to-left layout counts from the other end, so the same touch gives mMax minus
            // the left-to-right value.
            mProgress = mMax - Math.round(mMax * (event.getX() - mProgressRect1.left - getStart() - mProgressScaleRadius) / curBarWidth);
        } else {
            mProgress = Math.round(mMax * (event.getX() - mProgressRect1.left - getStart() - mProgressScaleRadius) / curBarWidth);
        }
        // Clamping handles touches beyond either track end; unlike computeProgress this path
        // leaves mScale unchanged.
        mProgress = getProgressLimit(mProgress);
        if (prevProgress != mProgress) {
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, mProgress, true);
            }

            performFeedback();
        }
        invalidate();
    }

    private void setValueForLabel(TextDrawable label, int value) {
        label.setText(Integer.toString(value));
        int left = (int) mDrawX - label.getIntrinsicWidth() / 2;
        label.setBounds(left, 0 - label.getIntrinsicHeight(), label.getIntrinsicWidth() + left, 0);
        Rect rect = new Rect(label.getBounds());
        DescendantOffsetUtils.offsetDescendantRect(ViewUtils.getContentView(this), this, rect);
        label.setBounds(rect);
        ViewUtils.getContentViewOverlay(this).add(label);
    }

    /**
     * Called when a drag starts and when a click animation starts, so listeners also get start and
     * stop callbacks around tap-seeks.
     */
    void onStartTrackingTouch() {
        mIsDragging = true;
        mStartDragging = true;
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    /**
     * Clears both drag flags, so later moves in the same gesture go back through the slop check.
     */
    void onStopTrackingTouch() {
        mIsDragging = false;
        mStartDragging = false;
        if (mOnSeekBarChangeListener != null) {
            mOnSeekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    /**
     * Sets progress without clamping or changing mScale, and reports and vibrates only when the
     * value differs.
     */
    protected void checkThumbPosChange(int progress) {
        if (mProgress != progress) {
            mProgress = progress;
            if (mOnSeekBarChangeListener != null) {
                mOnSeekBarChangeListener.onProgressChanged(this, mProgress, true);
            }

            performFeedback();
        }
    }

    /**
     * Does nothing unless vibration has been enabled through setVibraterEnable.
     */
    protected void performFeedback() {
        if (mIsVibraterEnable) {
            // One haptic constant is used at either end of the range and a different one for
            // values in between.
            if (mProgress == getMax() || mProgress == 0) {
                performHapticFeedback(306, 0);
            } else {
                performHapticFeedback(305, 0);
            }
        }
    }

    /**
     * Negative values are stored as their magnitude, so -2 steps by 2 just like 2.
     */
    public void setIncrement(int increment) {
        mIncrement = Math.abs(increment);
    }

    /**
     * Only affects where the active bar and thumb are anchored when drawing, plus the centre
     * detent in handleMotionEventMove.
     */
    public void setStartFromMiddle(boolean startFromMiddle) {
        mIsStartFromMiddle = startFromMiddle;
    }

    /**
     * Resolves the list against the current drawable state right away; only the resolved colour is
     * kept, and the stored state list stays as it was.
     */
    public void setProgressColor(@NonNull ColorStateList color) {
        if (color != null) {
            mProgressColor = getColor(this, color, getResources().getColor(R.color.nx_seekbar_progress_color_normal));
            invalidate();
        }
    }

    public void setSeekBarBackgroundColor(@NonNull ColorStateList color) {
        if (color != null) {
            mBackgroundColor = getColor(this, color, getResources().getColor(R.color.nx_seekbar_background_color_normal));
            invalidate();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Width is the spec size, capped at mMaxWidth when one is set; the mode of the width spec is
     * not used.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int defaultHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Smallest height allowed: the configured minimum plus both vertical paddings, for example
        // 40 + 10 + 10 = 60.
        int minHeight = mSeekbarMinHeight + getPaddingTop() + getPaddingBottom();
        // Only an EXACTLY spec that is at least the minimum is used as given; any other mode, or
        // an exact size below the minimum, gets the minimum, so an exact 50 becomes 60.
        int height = heightMode == View.MeasureSpec.EXACTLY && defaultHeight >= minHeight ? defaultHeight : minHeight;
        setMeasuredDimension(mMaxWidth > 0 && widthSize > mMaxWidth ? mMaxWidth : widthSize, height);
    }

    /**
     * Draws the dark panel centred in the view, the icon at its left, and the track, and stores
     * the track in mProgressRect1. With a view 600 px wide the panel spans 96 to 504, the icon 132
     * to 204, and the track 228 to 468, 240 px long.
     */
    protected void drawBackground(Canvas canvas) {
        mPaint.setARGB(78, 0, 0, 0);
        // getWidth() / 2 is integer division, so on an odd width the panel sits half a pixel left
        // of the true centre.
        float left = getWidth() / 2 - BACKGROUND_MIDDLE_WIDTH;
        float right = getWidth() / 2 + BACKGROUND_MIDDLE_WIDTH;
        mBackgroundRect.set(left, getPaddingTop(), right, getPaddingTop() + BACKGROUND_HEIGHT);
        canvas.drawRoundRect(mBackgroundRect, IMAGE_RADIUS, IMAGE_RADIUS, mPaint);
        mPaint.setColor(Color.WHITE);
        Bitmap imageBitmap;
        // Icon thresholds are absolute values: 0 picks the muted icon, 1 to 50 the middle one, and
        // anything higher the full one, whatever mMax is.
        if (mProgress == 0) {
            imageBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_volume_seekbar_close)).getBitmap();
        } else if (mProgress > 0 && mProgress <= 50) {
            imageBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_volume_seekbar_middle)).getBitmap();
        } else {
            imageBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.ic_volume_seekbar_open)).getBitmap();
        }
        // Scale factors that bring the icon to 72 by 72 pixels whatever the source bitmap size; a
        // new scaled bitmap is made on each draw.
        float scaleWidth = 72.0f / imageBitmap.getWidth();
        float scaleHeight = 72.0f / imageBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newImageBitmap = Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(), imageBitmap.getHeight(), matrix, true);
        Rect bitFrame = new Rect(0, 0, newImageBitmap.getWidth(), newImageBitmap.getHeight());
        RectF backRectF = new RectF();
        // The icon sits PADDING_START_END in from the panel's left edge and at a fixed PADDING_TOP
        // from the view top, not offset by the view's padding.
        backRectF.set(left + PADDING_START_END, PADDING_TOP, left + PADDING_START_END + newImageBitmap.getWidth(), PADDING_TOP + newImageBitmap.getHeight());
        canvas.drawBitmap(newImageBitmap, bitFrame, backRectF, mPaint);
        mPaint.setARGB(26, 255, 255, 255);
        // The vertical centre is half the panel height measured from the view top, 48 px with the
        // default height, whatever paddingTop is.
        float middleY = mBackgroundRect.height() / 2;
        // The track runs from PADDING_RIGHT past the icon to PADDING_START_END before the panel's
        // right edge, with a half-height that follows the animated background radius.
        mProgressRect1.set(backRectF.right + PADDING_RIGHT, middleY - mCurBackgroundRadius, mBackgroundRect.right - PADDING_START_END, middleY + mCurBackgroundRadius);
        canvas.drawRoundRect(mProgressRect1, mCurBackgroundRadius, mCurBackgroundRadius, mPaint);
        // The track width drawn here is also what getSeekBarWidth returns until the next draw.
        drawActiveTrack(canvas, mProgressRect1.width());
    }

    /**
     * Draws the filled part over the track at 85 percent white; its length is mScale times the
     * track width.
     */
    protected void drawActiveTrack(Canvas canvas, float curBarWidth) {
        float progressLeft;
        float progressRight;
        // Uses the same vertical centre as the track so the two bars line up.
        float middleY = mBackgroundRect.height() / 2;
        if (mIsStartFromMiddle) { // 说明需要从中间开始跑
            if (isLayoutRtl()) {
                progressLeft = getWidth() / 2.0f;
                progressRight = progressLeft - (mScale - 0.5f) * curBarWidth;

            } else {
                progressRight = getWidth() / 2.0f;
                progressLeft = progressRight + (mScale - 0.5f) * curBarWidth;
            }
        } else {
            if (isLayoutRtl()) {
                progressRight = getStart() + mProgressRect1.right;
                progressLeft = progressRight - mScale * curBarWidth;
            } else {
                // Left to right it starts at the track's left edge plus the left padding; with
                // track left 228, padding 0, mScale 0.25 and width 240 it spans 228 to 288.
                progressLeft = getStart() + mProgressRect1.left;
                progressRight = progressLeft + mScale * curBarWidth;
            }
        }
        mProgressRect.set(progressLeft, middleY - mCurProgressRadius, progressRight, middleY + mCurProgressRadius);
        // 255 * 0.85 is 216.75, which the int cast truncates to an alpha of 216.
        mPaint.setARGB((int) (255 * 0.85f), 255, 255, 255);
        canvas.drawRoundRect(mProgressRect, mCurBackgroundRadius, mCurBackgroundRadius, mPaint);
        if (mProgress != 100 && mProgress > mCurBackgroundRadius) {
            canvas.drawRect(mProgressRect1.left + mCurBackgroundRadius, mProgressRect1.top, mProgressRect.right, mProgressRect1.bottom, mPaint);
        }
    }

    /**
     * Places the thumb at the same x as the end of the active bar and records that centre in
     * mDrawX.
     */
    protected void drawThumbs(Canvas canvas) {
        float curBarWidth = getSeekBarWidth();
        float height = getPaddingBottom() + getPaddingTop();
        // Vertical centre as half of the panel height plus the total vertical padding.
        float cy1 = (mBackgroundRect.height() + height) / 2;
        float cx1 = 0;
        if (mIsStartFromMiddle) { // 说明需要从中间开始跑
            if (isLayoutRtl()) {
                cx1 = getWidth() / 2.0f - (mScale - 0.5f) * curBarWidth;
            } else {
                cx1 = getWidth() / 2.0f + (mScale - 0.5f) * curBarWidth;
            }
        } else {
            if (isLayoutRtl()) {
                cx1 = getStart() + curBarWidth + mProgressRect1.right - mScale * curBarWidth;
            } else {
                // Left to right the thumb centre is track start plus mScale times the track width;
                // with left 228, padding 0, mScale 0.5 and width 240 that is 348.
                cx1 = getStart() + mProgressRect1.left + mScale * curBarWidth;
            }
        }
        float left = cx1 - mCurThumbOutRadius;
        float right = cx1 + mCurThumbOutRadius;
        mPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(left, cy1, right, cy1, mCurThumbOutRadius, mCurThumbOutRadius, mPaint);
        // This equals cx1, stored so other code can read where the thumb was last drawn.
        mDrawX = left + (right - left) / 2;
    }

    /**
     * The centre of the area inside the vertical padding; the shift by one halves the content
     * height, rounding down.
     */
    protected int getSeekBarCenterY() {
        return getPaddingTop() + ((getHeight() - getPaddingBottom() - getPaddingTop()) >> 1);
    }

    public ColorStateList getBackgroundColorStateList() {
        return mBackgroundColorStateList;
    }

    public void setBackgroundColorStateList(ColorStateList backgroundColorStateList) {
        if (mBackgroundColorStateList != backgroundColorStateList) {
            mBackgroundColorStateList = backgroundColorStateList;
            invalidate();
        }
    }

    public ColorStateList getProgressColorStateList() {
        return mProgressColorStateList;
    }

    public void setProgressColorStateList(ColorStateList progressColorStateList) {
        if (mProgressColorStateList != progressColorStateList) {
            mProgressColorStateList = progressColorStateList;
            invalidate();
        }
    }

    /**
     * Colours are resolved against the drawable state, which changes with the enabled flag, so
     * both are resolved again here.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mProgressColor = getColor(this, mProgressColorStateList, getContext().getResources().
                getColor(R.color.nx_seekbar_progress_color_normal));
        mBackgroundColor = getColor(this, mBackgroundColorStateList, getContext().getResources().
                getColor(R.color.nx_seekbar_background_color_normal));
    }

    /**
     * Resolves a state list for the view's current drawable state; a null list or a state that has
     * no entry gives defaultColor.
     */
    private int getColor(View view, ColorStateList colorStateList, int defaultColor) {
        if (colorStateList == null) {
            return defaultColor;
        }
        return colorStateList.getColorForState(view.getDrawableState(), defaultColor);
    }

    /**
     * Maps an x position to progress and mScale and returns the value from before the update, so
     * callers can detect a change. With track left 228, padding 0, width 240 and mMax 100, x 288
     * gives a fraction of 0.25 and progress 25.
     */
    private int computeProgress(float eventX) {
        float progressPercent = 0;
        // In RTL the Progress is the opposite of regular progress.
        int seekBarDrawWidth = getSeekBarWidth();
        // The track left used for touch includes the left padding, matching how drawActiveTrack
        // places the bar.
        float trackLeft = getStart() + mProgressRect1.left;
        if (isLayoutRtl()) {
            if (eventX > trackLeft + seekBarDrawWidth) {
                progressPercent = SCALE_MIN;
            } else if (eventX < trackLeft) {
                progressPercent = SCALE_MAX;
            } else {
                progressPercent = (seekBarDrawWidth - eventX + trackLeft) / seekBarDrawWidth;
            }
        } else {
            if (eventX < trackLeft) {
                progressPercent = SCALE_MIN;
            } else if (eventX > trackLeft + seekBarDrawWidth) {
                progressPercent = SCALE_MAX;
            } else {
                progressPercent = (eventX - trackLeft) / seekBarDrawWidth;
            }
        }
        // mScale keeps the unrounded fraction, so the thumb moves smoothly while mProgress moves
        // in whole steps.
        mScale = Math.min(progressPercent, SCALE_MAX);
        float progress = SCALE_MIN + progressPercent * getMax();
        int prevProgress = mProgress;
        // Rounding to the nearest step, then clamping, for example a fraction of 0.504 with mMax
        // 100 gives 50.
        mProgress = getProgressLimit(Math.round(progress));
        invalidate();
        // The caller compares this old value with mProgress to decide whether to notify and
        // vibrate.
        return prevProgress;
    }

    /**
     * Track width from the last draw, truncated to int; it is 0 before the first draw.
     */
    protected int getSeekBarWidth() {
        return (int) mProgressRect1.width();
    }

    /**
     * getStart and getEnd return the left and right padding whatever the layout direction.
     */
    protected int getStart() {
        return getPaddingLeft();
    }

    protected int getEnd() {
        return getPaddingRight();
    }

    public boolean isLayoutRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l) {
        mOnSeekBarChangeListener = l;
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Negative maximums become 0, and a current value above the new maximum is lowered to it.
     */
    public void setMax(int max) {
        if (max < 0) {
            max = 0;
        }
        if (max != mMax) {
            mMax = max;
            if (mProgress > max) {
                mProgress = max;
            }
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    /**
     * Sets the value without animation and reports it to the listener as not coming from the user.
     */
    public void setProgress(int progress) {
        this.setProgress(progress, false);
    }

    public void setProgress(int progress, boolean animate) {
        setProgress(progress, animate, false);
    }

    /**
     * Sets the progress. If animate is true the progress will be set with an animation.
     *
     * @param progress
     * @param animate
     * @param fromuser  值改变源从哪儿来，还是直接拖动
     */
    public void setProgress(int progress, boolean animate, boolean fromuser) {
        int preProgress = mProgress;
        // Out-of-range requests are clamped first, and nothing happens, not even feedback, when
        // the clamped value equals the current one.
        int newProgress = Math.max(0, Math.min(progress, mMax));
        if (preProgress != newProgress) {
            // The animated path reaches the listener only from the click animation's end or cancel
            // callback, and always reports fromUser as true there.
            if (animate) {
                animForClick(newProgress);
            } else {
                mProgress = newProgress;
                mScale = (float) mProgress / mMax;
                if (mOnSeekBarChangeListener != null) {
                    mOnSeekBarChangeListener.onProgressChanged(this, mProgress, fromuser);
                }
                invalidate();
            }
            performFeedback();
        }
    }

    /**
     * Turns a tap x into a target value with the same formula as invalidateProgress, then animates
     * to it. This overload takes a float pixel position, whereas the int overload takes a progress
     * value.
     */
    protected void animForClick(float upX) {
        float curBarWidth = getSeekBarWidth();
        int progress = 0;
        if (isLayoutRtl()) {
            // Right-to-left layout mirrors the result, so tapping near the right end gives a value
            // near 0.
            progress = mMax - Math.round(mMax * (upX - mProgressRect1.left - getStart() - mProgressScaleRadius) / curBarWidth);
        } else {
            progress = Math.round(mMax * (upX - mProgressRect1.left - getStart() - mProgressScaleRadius) / curBarWidth);
        }
        progress = getProgressLimit(progress);
        animForClick(progress);
    }

    /**
     * Animates the thumb from the current value to newProgress; the listener gets start, a final
     * progress report and stop around the animation.
     */
    protected void animForClick(final int newProgress) {
        // The first call builds the set and its listener once; later calls reuse that listener.
        if (mClickAnimatorSet == null) {
            mClickAnimatorSet = new AnimatorSet();
            mClickAnimatorSet.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    onStartTrackingTouch();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onProgressChanged(NearVolumeSeekBar.this, mProgress, true);
                    }
                    onStopTrackingTouch();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (mOnSeekBarChangeListener != null) {
                        mOnSeekBarChangeListener.onProgressChanged(NearVolumeSeekBar.this, mProgress, true);
                    }
                    onStopTrackingTouch();
                }
            });
        } else {
            // A running set is cancelled first, which reports the value it reached, and a fresh
            // set gets the copied listeners so the callbacks carry over.
            mClickAnimatorSet.cancel();
            List<Animator.AnimatorListener> listeners = mClickAnimatorSet.getListeners();
            mClickAnimatorSet = new AnimatorSet();
            for (Animator.AnimatorListener listener : listeners) {
                mClickAnimatorSet.addListener(listener);
            }
        }

        // The start value and track width are captured now, so the update listener keeps using
        // them even if the view is redrawn or resized during the run.
        final int curProgress = mProgress;

        final int curBarWidth = getSeekBarWidth();
        // Pixels per step, for example 240 px for mMax 100 gives 2.4.
        final float pixPerProgress = (float) curBarWidth / mMax;

        // Before the first draw the track width is 0, so no animation runs and mProgress stays
        // unchanged.
        if (pixPerProgress > 0) {
            ValueAnimator progressAnimator = ValueAnimator.ofFloat(curProgress * pixPerProgress, newProgress * pixPerProgress);
            progressAnimator.setInterpolator(mThumbAnimateInterpolator);
            progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float distance = (float) animation.getAnimatedValue();
                    // The animated pixel distance is turned back into a step by truncation, so the
                    // value can land one step short of the rounded position until the last frame.
                    mProgress = (int) (distance / pixPerProgress);
                    mScale = distance / curBarWidth;
                    invalidate();
                }
            });
            // Duration grows with the share of the range covered: 483 ms for the whole range, and
            // a 20-of-100 jump gives 96 ms, which is raised to the 150 ms minimum.
            long animDuration = (long) (DURATION_483 * ((float) Math.abs(newProgress - curProgress) / mMax));
            if (animDuration < DURATION_150) {
                animDuration = DURATION_150;
            }
            mClickAnimatorSet.setDuration(animDuration);
            mClickAnimatorSet.play(progressAnimator);

            mClickAnimatorSet.start();
        }
    }

    /**
     * Animates the current progress and background radii back to their resting sizes after a drag.
     */
    protected void releaseAnim() {
        if (mAnimator == null) {
            mAnimator = new ValueAnimator();
            // The holders are built only on the first call, so every later run animates from the
            // radii captured at that moment, not from the current ones.
            PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("progress", mCurProgressRadius, mProgressRadius);
            PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("backgroundRadius", mCurBackgroundRadius, mBackgroundRadius);
            mAnimator.setValues(holder1, holder2);
            mAnimator.setDuration(RELEASE_ANIM_DURATION);
            mAnimator.setInterpolator(mProgressScaleInterpolator);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCurProgressRadius = (float) animation.getAnimatedValue("progress");
                    mCurBackgroundRadius = (float) animation.getAnimatedValue("backgroundRadius");
                    invalidate();
                }
            });
        }
        // Cancelling first restarts the animation from its beginning when a new drag ends during
        // the previous release.
        mAnimator.cancel();
        mAnimator.start();
    }

    /**
     * Pushes the fast-move spring towards 1 or -1 for a quick drag away from the range ends, or
     * towards 0 for a slow one.
     */
    private void startFastMoveAnimation(float velocityX) {
        // The target only changes while the spring sits at its current target; during a move
        // towards a target, further velocity is ignored.
        if (mFastMoveSpring.getCurrentValue() == mFastMoveSpring.getEndValue()) {
            // With velocity in pixels per 100 ms, 95 or more counts as a fast move to the right
            // and -95 or less as a fast move to the left.
            if (velocityX >= FAST_MOVE_VELOCITY) {
                if (mProgress <= mMax * MAX_FAST_MOVE_PERCENT && mProgress >= mMax * MIN_FAST_MOVE_PERCENT) {
                    mFastMoveSpring.setEndValue(1f);
                }
            } else if (velocityX <= -FAST_MOVE_VELOCITY) {
                if (mProgress <= mMax * MAX_FAST_MOVE_PERCENT && mProgress >= mMax * MIN_FAST_MOVE_PERCENT) {
                    mFastMoveSpring.setEndValue(-1f);
                }
            } else {
                mFastMoveSpring.setEndValue(0f);
            }
        }
    }

    /**
     * Enables or disables the haptic calls in performFeedback.
     */
    public void setVibraterEnable(boolean vibraterEnable) {
        mIsVibraterEnable = vibraterEnable;
    }

    public boolean isIsVibraterEnable() {
        return mIsVibraterEnable;
    }

    /**
     * Text announced after each accessibility scroll action.
     */
    public void setProgressContentDescription(String progressContentDescription) {
        mProgressContentDescription = progressContentDescription;
    }

    /**
     * Receives value changes and the start and end of drags and click animations; fromUser is
     * false only for non-animated setProgress calls that pass false.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(NearVolumeSeekBar volumeSeekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(NearVolumeSeekBar volumeSeekBar);

        void onStopTrackingTouch(NearVolumeSeekBar volumeSeekBar);
    }

    /**
     * Subtracts through the decimal string form of each float, so 0.3f minus 0.1f gives 0.2f
     * instead of carrying the binary rounding error of plain float subtraction.
     */
    protected float subtract(float a, float b) {
        BigDecimal a1 = new BigDecimal(Float.toString(a));
        BigDecimal b1 = new BigDecimal(Float.toString(b));
        return a1.subtract(b1).floatValue();
    }

    /**
     * Exposes the whole slider as a single virtual view, id 0, that covers the full view bounds.
     */
    private final class PatternExploreByTouchHelper extends ExploreByTouchHelper {

        private Rect mTempRect = new Rect();

        public PatternExploreByTouchHelper(@NonNull View host) {
            super(host);
        }

        /**
         * Always reports exactly one virtual view.
         */
        @Override
        protected void getVisibleVirtualViews(List<Integer> virtualViewIds) {
            virtualViewIds.add(0);
        }

        /**
         * Any point within the view's bounds maps to virtual view 0, and points outside map to the
         * host.
         */
        @Override
        protected int getVirtualViewAt(float x, float y) {
            return x >= 0 && x <= getWidth() && y >= 0 && y <= getHeight() ? 0 : HOST_ID;
        }

        /**
         * The event uses mMax as item count and mProgress as current index, so services can work
         * out the position.
         */
        @Override
        protected void onPopulateEventForVirtualView(int virtualViewId, @NonNull AccessibilityEvent event) {
            event.getText().add(PatternExploreByTouchHelper.class.getSimpleName());
            event.setItemCount(mMax);
            event.setCurrentItemIndex(mProgress);
        }

        /**
         * Bounds come from getBoundsForVirtualView, which covers the whole view.
         */
        @Override
        protected void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
            node.setContentDescription("");
            node.setClassName(NearVolumeSeekBar.class.getName());
            node.setBoundsInParent(getBoundsForVirtualView(virtualViewId));
        }

        /**
         * Adds the range and set-progress action, and offers scroll actions only while enabled and
         * only in a direction that still has room.
         */
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, @NonNull AccessibilityNodeInfoCompat info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
            // The range reported is a float range from 0 to getMax() with the current progress as
            // its value.
            info.setRangeInfo(AccessibilityNodeInfoCompat.RangeInfoCompat.obtain(AccessibilityNodeInfoCompat.RangeInfoCompat.RANGE_TYPE_FLOAT, 0f, getMax(), mProgress));

            // At 0 only forward scrolling is offered and at the maximum only backward, matching
            // what setProgress would clamp to.
            if (isEnabled()) {
                final int progress = getProgress();
                if (progress > 0) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                }
                if (progress < getMax()) {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                }
            }
        }

        /**
         * The base helper handles its own actions first; scroll actions then move by mIncrement
         * through setProgress, which clamps and notifies with fromUser true.
         */
        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // A true result from the base helper means the action was handled there, so scroll
            // handling is skipped.
            if (super.performAccessibilityAction(host, action, args)) {
                return true;
            }
            if (!isEnabled()) {
                return false;
            }
            switch (action) {
                // Each scroll also announces mProgressContentDescription.
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD: {
                    setProgress(getProgress() + mIncrement, false, true);
                    announceForAccessibility(mProgressContentDescription);
                    return true;
                }

                case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD: {
                    setProgress(getProgress() - mIncrement, false, true);
                    announceForAccessibility(mProgressContentDescription);
                    return true;
                }
            }

            return false;
        }

        @Override
        public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
            super.onPopulateAccessibilityEvent(host, event);
        }

        /**
         * Fills and returns one shared rectangle with the view's full size, so each call
         * overwrites the previous result.
         */
        private Rect getBoundsForVirtualView(int virtualViewId) {
            mTempRect.left = 0;
            mTempRect.top = 0;
            mTempRect.right = getWidth();
            mTempRect.bottom = getHeight();
            return mTempRect;
        }

        /**
         * Sends an event of a fixed type for the virtual view and reports the action as not
         * handled.
         */
        @Override
        protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
            sendEventForVirtualView(virtualViewId, 4);
            return false;
        }
    }

}

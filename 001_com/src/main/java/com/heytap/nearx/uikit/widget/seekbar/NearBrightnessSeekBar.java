/*
 * Draws a horizontal brightness slider and turns touch, tap and accessibility input into an
 * integer progress from 0 to mMax. Each draw builds a translucent panel, an icon bitmap that
 * rotates with the progress, an inactive track and a filled active track, then the thumb.
 * onTouchEvent sends down, move and up events to the handleMotionEvent methods. A move past the
 * touch slop starts a drag and jumps to the finger; later moves go through one of two damped
 * tracking methods chosen by mMoveType, and a tap without a drag animates to the tapped spot.
 * mProgress and mScale (its 0..1 fraction) are the shared state that drawing reads. mProgressRect1
 * is rebuilt on every draw and read by all touch mapping, so touch input only maps correctly after
 * the view has been drawn once.
 */
package com.heytap.nearx.uikit.widget.seekbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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
 * Fields are shared between the touch, animation and draw paths, so a value changed in one path
 * shows up on the next invalidate().
 */
public class NearBrightnessSeekBar extends View
{
    /**
     * Units passed to computeCurrentVelocity in trackTouchEvent, so velocities there are pixels
     * per 100 ms and are compared directly with FAST_MOVE_VELOCITY.
     */
    private static final int VELOCITY_COMPUTE_TIME = 100;
    private static final int ONE_SECOND_UNITS = 1000;

    /**
     * A fast-move spring only starts while progress lies in this window; with mMax 100 that is 5
     * to 95 inclusive.
     */
    private static final float MIN_FAST_MOVE_PERCENT = 0.05f;
    private static final float MAX_FAST_MOVE_PERCENT = 0.95f;
    private static final int FAST_MOVE_VELOCITY = 95;

    /**
     * A click animation runs 483 ms for the full range, scaled by the distance covered, and never
     * less than DURATION_150.
     */
    private static final int DURATION_483 = 483;
    private static final int DURATION_150 = 150;

    /**
     * Cap passed to computeCurrentVelocity in endDrag, together with per-second units.
     */
    private static final int MAX_VELOCITY = 8000;
    /**
     * In start-from-middle mode a move smaller than this many pixels is ignored while progress
     * sits exactly at the midpoint, which gives the centre a small detent.
     */
    private static final int DAMPING_DISTANCE = 20;
    /**
     * Last touch coordinates, written on every touch event; mPhysicsX positions mFrame when a
     * finger drag begins.
     */
    private float mPhysicsX, mPhysicsY;
    public static final int MOVE_BY_DEFAULT = 0;
    public static final int MOVE_BY_FINGER = 1;

    /**
     * Release animator, created on the first release and reused afterwards.
     */
    private ValueAnimator mAnimator;

    /**
     * used for drawing progress
     */
    protected Paint mPaint;

    private static final int  TOUCH_ANIMATION_ENLARGE_DURATION = 183;
    protected static final int  RELEASE_ANIM_DURATION = 183;
    private static final float  SCALE_MAX = 1.0f;
    private static final float  SCALE_MIN = 0.0f;

    protected static final int DIRECTION_90 = 90;
    protected static final int DIRECTION_180 = 180;
    private static final int DIRECTION_360 = 360;

    protected int mTouchSlop = 0;
    /**
     * Current, animatable radii; ensureThumb seeds them from the base radii read from attributes,
     * and the draw methods read these rather than the base values.
     */
    protected float mCurProgressRadius;
    protected float mCurThumbOutRadius;
    private float mCurBackgroundRadius;

    /**
     * means progress value, default 0
     */
    protected int mProgress = 0;

    /**
     * means the max progress , default 100
     */
    protected int mMax = 100;

    /**
     * Set and cleared together with mStartDragging; a move only tracks progress while both are
     * true.
     */
    protected boolean mIsDragging = false;

    ColorStateList mProgressColorStateList = null;
    ColorStateList mBackgroundColorStateList = null;

    /**
     * X of ACTION_DOWN; a move farther than mTouchSlop from here starts a drag.
     */
    protected float mTouchDownX;
    // when drag, record the last X
    protected float mLastX;
    /**
     * Active track rectangle, rebuilt in drawActiveTrack on each draw.
     */
    protected RectF mProgressRect = new RectF();
    protected RectF mTempRect = new RectF();

    protected Interpolator mProgressScaleInterpolator = PathInterpolatorCompat.create(0.33f, 0, 0.67f, 1);
    protected Interpolator mThumbAnimateInterpolator = PathInterpolatorCompat.create(0.3f, 0, 0.1f, 1f);

    /**
     * Spring whose current value is copied into mFastMoveScaleOffsetX; trackTouchEvent sets its
     * end to -1, 0 or 1 from the drag velocity, and release sets it back to 0.
     */
    private Spring mFastMoveSpring = SpringSystem.create().createSpring();
    private float mFastMoveScaleOffsetX;
    /**
     * Step used by the accessibility scroll actions; setIncrement stores its absolute value.
     */
    private int mIncrement = 1;
    private boolean mStartDragging = false;
    private OnSeekBarChangeListener mOnSeekBarChangeListener;
    /**
     * Translucent panel behind icon and track, rebuilt in drawBackground.
     */
    private RectF mBackgroundRect = new RectF();

    /**
     * Selects trackTouchEvent (MOVE_BY_DEFAULT) or trackTouchEventByFinger (MOVE_BY_FINGER) once a
     * drag is under way.
     */
    private int mMoveType = MOVE_BY_FINGER;
    protected int mBackgroundColor;
    private SpringConfig mFastMoveSpringConfig = SpringConfig.fromOrigamiTensionAndFriction(500, 30);
    /**
     * Text announced after each accessibility scroll action.
     */
    private String mProgressContentDescription;
    private PatternExploreByTouchHelper mExploreByTouchHelper;

    /**
     * When true, the active track and thumb are measured from the view's horizontal centre instead
     * of from the track start.
     */
    private boolean mIsStartFromMiddle = false;
    /**
     * Lower bound of the factor calculateDamping returns, so a drag always moves at least 40% as
     * far as the finger.
     */
    private float mMaxDamping = 0.4f;
    private Interpolator mInterpolator = PathInterpolatorCompat.create(0.3f, 0, 0.1f, 1f);

    protected AnimatorSet mClickAnimatorSet;

    /**
     * Created by initMover during onMeasure only when physics is enabled, and offset to the finger
     * on the first finger-drag move; both uses sit behind mIsmPhysicsEnable.
     */
    private Rect mFrame;
    private boolean mFrameDragged = false;
    private float mProgressRadius;
    private float mThumbOutRadius;
    /**
     * Obtained on every ACTION_DOWN and fed each move; endDrag recycles it only after a finger
     * drag set mFrameDragged.
     */
    private VelocityTracker mVelocityTracker;
    protected int mProgressColor;
    protected float mBackgroundRadius;
    /**
     * Progress as a fraction of the track width, normally 0..1; the draw methods multiply it by
     * the track width.
     */
    private float mScale = 0;
    /**
     * Subtracted from the touch X when a tap or drag start is mapped to progress.
     */
    private float mProgressScaleRadius;
    protected int mThumbShadowColor;
    /**
     * Turned on in the constructor only above Android P; it gates initMover, the frame offset on
     * drag and endDrag.
     */
    private boolean mIsmPhysicsEnable = false;
    private boolean mIsVibraterEnable = false;

    /**
     * Layout sizes in pixels: the panel is 2 × BACKGROUND_MIDDLE_WIDTH = 408 px wide, centred in
     * the view, and BACKGROUND_HEIGHT tall with IMAGE_RADIUS corners.
     */
    private static final float IMAGE_RADIUS = 90;
    private static final float PADDING_START_END = 36;
    private static final float PADDING_RIGHT = 24;
    private static final float BACKGROUND_MIDDLE_WIDTH = 204;
    private static final float BACKGROUND_HEIGHT = 96;
    private static final float BACKGROUND_RADIUS_SCALE = 5;
    private static final float PROGRESS_RADIUS_SCALE = 3;
    private static final float PADDING_TOP = 12;

    /**
     * Inactive track rectangle set in drawBackground; its width is the track width used by every
     * progress mapping.
     */
    private RectF mProgressRect1 = new RectF();

    private Bitmap mBitmap;
    private Matrix matrix = new Matrix();
    /**
     * Horizontal centre of the thumb as last drawn; setValueForLabel centres its label on it.
     */
    protected float mDrawX;
    /**
     * Style resource from the XML attributes, or defStyleAttr when none was given; refresh()
     * resolves it as an attr or a style when colours are re-read.
     */
    private int mRefreshStyle;
    private ObjectAnimator mRotate;
    private int mSeekbarMinHeight;

    /**
     * Upper bound on measured width; 0 leaves the width uncapped.
     */
    private int mMaxWidth;

    public NearBrightnessSeekBar(Context context)
    {
        this(context, null);
    }

    public NearBrightnessSeekBar(Context context, AttributeSet attrs)
    {
        this(context, attrs, R.attr.nxSeekBarStyle);
    }

    /**
     * Attribute reads must come before initView, ensureThumb and initAnimation, since those copy
     * and animate the radii loaded here.
     */
    public NearBrightnessSeekBar(final Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mRefreshStyle = attrs.getStyleAttribute();
        }

        if (mRefreshStyle == 0) {
            mRefreshStyle = defStyleAttr;
        }

        NearDarkModeUtil.setForceDarkAllow(this, false);

        final TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.NearSeekBar, defStyleAttr, 0);
        //radius of thumb's out circle
        mThumbOutRadius = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarThumbOutRadius, getResources()
                .getDimensionPixelSize(R.dimen.nx_seekbar_thumb_out_radius));
        //radius of progress scale radius
        mProgressScaleRadius = a
                .getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarProgressScaleRadius, getResources()
                        .getDimensionPixelSize(R.dimen.nx_seekbar_progress_scale_radius));

        int sdkVersion = Build.VERSION.SDK_INT;
        mProgressColorStateList = a.getColorStateList(R.styleable.NearSeekBar_nxSeekBarProgressColor);
        mBackgroundColorStateList = a.getColorStateList(R.styleable.NearSeekBar_nxSeekBarBackgroundColor);

        // Colours are resolved once against the current drawable state; setEnabled and refresh
        // resolve them again.
        mProgressColor = getColor(this, mProgressColorStateList, getContext().getResources()
                .getColor(R.color.nx_seekbar_progress_color_normal));

        mProgressRadius = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarProgressRadius, getResources()
                .getDimensionPixelSize(R.dimen.nx_seekbar_progress_radius));

        mBackgroundColor = getColor(this, mBackgroundColorStateList, getContext().getResources()
                .getColor(R.color.nx_seekbar_background_color_normal));
        mBackgroundRadius = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarBackgroundRadius, getResources()
                .getDimensionPixelSize(R.dimen.nx_seekbar_intent_background_radius));

        a.getColorStateList(R.styleable.NearSeekBar_nxSeekBarSecondaryProgressColor);

        mThumbShadowColor = a
                .getColor(R.styleable.NearSeekBar_nxSeekBarThumbShadowColor, getResources()
                        .getColor(R.color.nx_seekbar_thumb_shadow_color));

        // Minimum content height; onMeasure adds vertical padding to it.
        mSeekbarMinHeight = a.getDimensionPixelOffset(R.styleable.NearSeekBar_nxSeekBarMinHeight,
                getResources().getDimensionPixelSize(R.dimen.nx_seekbar_intent_view_min_height));

        mMaxWidth = a.getDimensionPixelSize(R.styleable.NearSeekBar_nxSeekBarMaxWidth, 0);

        a.recycle();

        initView();
        // Copies the base radii into the current radii so the first draw uses the attribute
        // values.
        ensureThumb();
        initAnimation();


        if (sdkVersion > Build.VERSION_CODES.P) {
            mIsmPhysicsEnable = true;
        }
    }

    private void initAnimation()
    {
        // 快速移动动画
        mFastMoveSpring.setSpringConfig(mFastMoveSpringConfig);
        mFastMoveSpring.addListener(new SpringListener()
        {
            @Override
            public void onSpringUpdate(Spring spring)
            {
                // The offset follows the spring only while it differs from the spring's end value;
                // a disabled view has the offset forced to 0.
                if (NearBrightnessSeekBar.this.mFastMoveScaleOffsetX != spring.getEndValue())
                {
                    if (isEnabled()) {
                        NearBrightnessSeekBar.this.mFastMoveScaleOffsetX = (float) spring.getCurrentValue();
                        invalidate();
                    } else {
                        mFastMoveScaleOffsetX = 0;
                        invalidate();
                    }
                }
            }

            @Override
            public void onSpringAtRest(Spring spring)
            {
            }

            @Override
            public void onSpringActivate(Spring spring)
            {
            }

            @Override
            public void onSpringEndStateChange(Spring spring)
            {
            }
        });

        ValueAnimator animator = ValueAnimator.ofFloat(mBackgroundRadius, BACKGROUND_RADIUS_SCALE * mBackgroundRadius);
        animator.setDuration(TOUCH_ANIMATION_ENLARGE_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                onEnlargeAnimationUpdate(animation);
                invalidate();
            }
        });
    }

    /**
     * The background radius takes the animated value directly, while the progress radius is
     * interpolated linearly from mProgressRadius to PROGRESS_RADIUS_SCALE times it by the
     * fraction; with radius 4 and fraction 0.5 it is 4 + 0.5 × (12 − 4) = 8.
     */
    protected void onEnlargeAnimationUpdate(ValueAnimator animation)
    {
        mCurBackgroundRadius = (float) animation.getAnimatedValue();
        float fraction = animation.getAnimatedFraction();
        mCurProgressRadius = mProgressRadius + fraction * (mProgressRadius * PROGRESS_RADIUS_SCALE - mProgressRadius);
    }

    /**
     * The horizontal bounds exclude padding but the vertical bounds take the full height, so
     * touches in the top or bottom padding still count.
     */
    protected boolean touchInSeekBar(MotionEvent event, View view)
    {
        float pointX = event.getX();
        float pointY = event.getY();

        return pointX >= view.getPaddingLeft() &&
                pointX <= view.getWidth() - view.getPaddingRight()
                && pointY >= 0 &&
                pointY <= view.getHeight();
    }

    /**
     * Both drag flags go up here, and handleMotionEventMove tracks progress only while both are
     * set.
     */
    void onStartTrackingTouch()
    {
        mIsDragging = true;
        mStartDragging = true;
        if (mOnSeekBarChangeListener != null)
        {
            mOnSeekBarChangeListener.onStartTrackingTouch(this);
        }
    }

    void onStopTrackingTouch()
    {
        mIsDragging = false;
        mStartDragging = false;
        if (mOnSeekBarChangeListener != null)
        {
            mOnSeekBarChangeListener.onStopTrackingTouch(this);
        }
    }

    /**
     * With no state list the default colour is returned; otherwise the list is asked for the
     * colour of the view's current drawable state, falling back to the default.
     */
    private int getColor(View view, ColorStateList colorStateList, int default_color)
    {
        if (colorStateList == null)
        {
            return default_color;
        }
        return colorStateList.getColorForState(view.getDrawableState(), default_color);
    }

    public ColorStateList getBackgroundColorStateList()
    {
        return mBackgroundColorStateList;
    }

    /**
     * get max
     *
     * @return mMax
     */
    public int getMax()
    {
        return mMax;
    }

    /**
     * get progress
     *
     * @return mProgress
     */
    public int getProgress()
    {
        return mProgress;
    }

    public ColorStateList getProgressColorStateList()
    {
        return mProgressColorStateList;
    }

    protected int getStart()
    {
        return getPaddingLeft();
    }

    /**
     * The shift binds after the subtraction, so this is the top padding plus half the content
     * height; height 100 with padding 10 top and 20 bottom gives 10 + 35 = 45.
     */
    protected int getSeekBarCenterY()
    {
        return getPaddingTop() + (getHeight() - getPaddingBottom() - getPaddingTop() >> 1);
    }

    /**
     * Truncated width of the inactive track as last drawn; it is 0 until drawBackground has run.
     */
    protected int getSeekBarWidth()
    {
        return (int) mProgressRect1.width();
    }

    protected int getEnd()
    {
        return getPaddingRight();
    }

    @Override
    public boolean isLayoutRtl()
    {
        int layoutDirection = getLayoutDirection();
        return layoutDirection == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Clamps into [0, mMax]; with mMax 100, −3 becomes 0 and 130 becomes 100.
     */
    private int getProgressLimit(int progress)
    {
        return Math.max(0, Math.min(progress, mMax));
    }

    /**
     * handle MotionEventDown
     *
     * @param event event
     */
    protected void handleMotionEventDown(MotionEvent event)
    {
        mTouchDownX = event.getX();
        mLastX = event.getX();
    }

    /**
     * Maps a touch X to an absolute progress, measured from the track start at padding plus
     * mProgressRect1.left and mirrored in RTL; touches past either end clamp to 0 or 1. With track
     * start 100, width 200, X 150 and mMax 100 the fraction is 0.25 and progress 25. It returns
     * the progress from before the update so callers can tell whether anything changed.
     */
    private int computeProgress(float touchX)
    {
        float newSeekBarWidth = (float) getSeekBarWidth();
        float trackLeft = getStart() + mProgressRect1.left;

        float progressPercentage;
        if (isLayoutRtl())
        {
            if (touchX > trackLeft + newSeekBarWidth)
            {
                progressPercentage = 0.0f;
            }
            else if (touchX < trackLeft)
            {
                progressPercentage = 1.0f;
            }
            else
            {
                progressPercentage = (newSeekBarWidth - touchX + trackLeft) / newSeekBarWidth;
            }
        }
        else
        {
            if (touchX < trackLeft)
            {
                progressPercentage = 0.0f;
            }
            else if (touchX > trackLeft + newSeekBarWidth)
            {
                progressPercentage = 1.0f;
            }
            else
            {
                progressPercentage = (touchX - trackLeft) / newSeekBarWidth;
            }
        }

        mScale = Math.min(progressPercentage, SCALE_MAX);
        float curProgress = 0.0f + progressPercentage * (float) getMax();

        int previousProgress = mProgress;
        mProgress = getProgressLimit(Math.round(curProgress));
        //invalidate mover
        invalidate();
        return previousProgress;
    }

    /**
     * Subtracts the shortest decimal forms of the two floats with BigDecimal, so the result is not
     * affected by binary rounding of the intermediate difference.
     */
    protected float subtract(float v1, float v2)
    {
        BigDecimal b1 = new BigDecimal(Float.toString(v1));
        BigDecimal b2 = new BigDecimal(Float.toString(v2));

        return b1.subtract(b2).floatValue();
    }

    /**
     * handle MotionEventMove
     */
    protected void handleMotionEventMove(MotionEvent event)
    {
        // Needs the tracker obtained on ACTION_DOWN; every move is recorded so trackTouchEvent can
        // measure velocity.
        mVelocityTracker.addMovement(event);
        float seekBarWidth = getSeekBarWidth();
        float progressWidth = mProgress * seekBarWidth / mMax;
        // Midpoint detent: in start-from-middle mode, while the progress width is exactly half the
        // track, moves under DAMPING_DISTANCE from mLastX are dropped.
        if (mIsStartFromMiddle && progressWidth == (seekBarWidth / 2)
                && Math.abs(event.getX() - mLastX) < DAMPING_DISTANCE)
        {
            return;
        }
        if (mIsDragging && mStartDragging)
        {
            switch (mMoveType)
            {
                case MOVE_BY_DEFAULT:
                    trackTouchEvent(event);
                    break;
                case MOVE_BY_FINGER:
                    if (mIsmPhysicsEnable) {
                        if (!mFrameDragged)
                        {
                            // Done once per drag; endDrag clears mFrameDragged for the next one.
                            mFrame.offsetTo((int) (mPhysicsX), 0);
                            mFrameDragged = true;
                        }
                    }
                    // Execution continues into the default case, which only breaks.
                    trackTouchEventByFinger(event);
                default:
                    break;
            }
        }
        else
        {
            // Before a drag starts, only touches inside the bar can start one, and only after
            // moving more than the touch slop from the down point.
            if (!touchInSeekBar(event, this))
            {
                return;
            }

            final float x = event.getX();
            if (Math.abs(x - mTouchDownX) > mTouchSlop)
            {
                startDrag();
                touchAnim();
                mLastX = x;

                // The first move of a drag jumps progress straight to the finger; later moves are
                // tracked relative to mLastX.
                invalidateProgress(event);
            }
        }
    }

    /**
     * Hook run as a drag starts; empty here so subclasses can add a press animation.
     */
    protected void touchAnim()
    {
    }

    protected void startDrag()
    {
        setPressed(true);
        onStartTrackingTouch();
        // Stops the parent from intercepting the rest of the gesture, so a scrolling container
        // cannot take over the drag.
        attemptClaimDrag();
    }

    private void attemptClaimDrag()
    {
        if (getParent() instanceof ViewGroup)
        {
            ((ViewGroup) getParent()).requestDisallowInterceptTouchEvent(true);
        }
    }

    /**
     * Picks a new end only once the spring has reached its current end. Velocity is in pixels per
     * 100 ms: 95 or more gives +1 and −95 or less gives −1, both only inside the 5–95% window;
     * anything slower gives 0. With mMax 100, progress 50 and velocity 120 the end becomes 1, but
     * at progress 97 the end is left unchanged.
     */
    private void startFastMoveAnimation(float xVelocity)
    {
        if (mFastMoveSpring.getCurrentValue() == mFastMoveSpring.getEndValue())
        {
            if (xVelocity >= FAST_MOVE_VELOCITY)
            {
                if (mProgress <= mMax * MAX_FAST_MOVE_PERCENT && mProgress >= mMax * MIN_FAST_MOVE_PERCENT)
                {
                    mFastMoveSpring.setEndValue(SCALE_MAX);
                }
            }
            else if (xVelocity <= -FAST_MOVE_VELOCITY)
            {
                if (mProgress <= mMax * MAX_FAST_MOVE_PERCENT && mProgress >= mMax * MIN_FAST_MOVE_PERCENT)
                {
                    mFastMoveSpring.setEndValue(-SCALE_MAX);
                }
            }
            else
            {
                mFastMoveSpring.setEndValue(0);
            }
        }
    }

    /**
     * in case of MOVE_BY_DEFAULT
     */
    private void trackTouchEvent(MotionEvent event)
    {
        final float x = event.getX();
        float f = x - mLastX;
        float percent = calculateDamping(x);

        if (isLayoutRtl())
        {
            f = -f;
        }
        float seekBarWidth = getSeekBarWidth();
        float progressDiff = percent * f / seekBarWidth * mMax;
        int increment = Math.round(progressDiff);
        int previousProgress = mProgress;
        mProgress += increment;
        mProgress = getProgressLimit(mProgress);

        // Recomputed from the integer progress, so the drawn position snaps to whole steps.
        mScale = (float) mProgress / (float) mMax;
        //invalidate mover
        invalidate();

        if (previousProgress != mProgress)
        {
            mLastX = x;

            if (mOnSeekBarChangeListener != null)
            {
                mOnSeekBarChangeListener.onProgressChanged(this, mProgress, true);
            }

            performFeedback();
        }

        //fast move here.
        mVelocityTracker.computeCurrentVelocity(VELOCITY_COMPUTE_TIME);
        float xVelocity = mVelocityTracker.getXVelocity();
        startFastMoveAnimation(xVelocity);
    }

    /**
     * Absolute tracking: the finger X is pulled toward mLastX by the damping factor, then mapped
     * by computeProgress. With mLastX 100, finger at 120 and damping 0.5 the mapped X is 110.
     */
    private void trackTouchEventByFinger(MotionEvent event)
    {
        final float x = Math.round((event.getX() - mLastX) * calculateDamping(event.getX()) + mLastX);
        int previousProgress = computeProgress(x);
        if (previousProgress != mProgress)
        {
            mLastX = x;
            if (mOnSeekBarChangeListener != null)
            {
                mOnSeekBarChangeListener.onProgressChanged(this, mProgress, true);
            }

            performFeedback();
        }
    }

    /**
     * Damping is 1 at the track centre and falls, through mInterpolator, with the distance from
     * the centre as a share of half the width; with width 200, X 100 gives k 0 and factor 1.
     * Results below mMaxDamping, and touches beyond the padded edges, return mMaxDamping.
     */
    private float calculateDamping(float touchX)
    {
        float seekBarWidth = getSeekBarWidth();
        float seekBarCenterX = seekBarWidth / 2;
        float f = touchX - seekBarCenterX;
        float k = Math.abs(f) / seekBarCenterX;
        float percent = 1 - mInterpolator.getInterpolation(k);
        if (touchX > seekBarWidth - getPaddingRight() || touchX < getPaddingLeft()
                || percent < mMaxDamping)
        {
            return mMaxDamping;
        }
        return percent;
    }

    /**
     * handle MotionEventUp
     *
     * @param event
     */
    protected void handleMotionEventUp(MotionEvent event)
    {
        if (mIsmPhysicsEnable) {
            endDrag();
        }
        // The spring is sent back to 0 on every release, whether or not a drag happened.
        mFastMoveSpring.setEndValue(0);
        if (mIsDragging)
        {
            onStopTrackingTouch();
            setPressed(false);
            releaseAnim();
        } else {
            //a tap without dragging fires a single click.
            if (event.getAction() != MotionEvent.ACTION_CANCEL && touchInSeekBar(event, this))
            {
                final float x = event.getX();
                animForClick(x);
            }
        }
    }

    /**
     * Only acts after a finger drag with physics on; it recycles the tracker and clears the frame
     * flag, and the next ACTION_DOWN obtains a new tracker.
     */
    private void endDrag()
    {
        if (mFrameDragged)
        {
            mVelocityTracker.computeCurrentVelocity(ONE_SECOND_UNITS, MAX_VELOCITY);
            mVelocityTracker.getXVelocity();
            mVelocityTracker.getYVelocity();

            if (mVelocityTracker != null)
            {
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
            mFrameDragged = false;
        }
    }

    /**
     * Sets progress and notifies only when the value changes; unlike setProgress it leaves mScale
     * and the redraw to the caller.
     */
    protected void checkThumbPosChange(int pos)
    {
        if (mProgress != pos)
        {
            mProgress = pos;
            if (mOnSeekBarChangeListener != null)
            {
                mOnSeekBarChangeListener.onProgressChanged(this, pos, true);
            }
            performFeedback();
        }
    }

    /**
     * Maps a tap X to progress with the same formula as invalidateProgress, mirrored in RTL. With
     * track start 100, scale radius 0, width 200 and mMax 100, a tap at 150 gives round(100 × 50 /
     * 200) = 25, which is then clamped to [0, mMax].
     */
    protected void animForClick(final float xInSeekBar)
    {
        float curProgress = 0;
        float seekBarWidth = getSeekBarWidth();
        if (isLayoutRtl()) {
            curProgress = mMax - Math.round(
                    mMax * (xInSeekBar - mProgressRect1.left - (float) getStart() - mProgressScaleRadius) / seekBarWidth);
        } else {
            curProgress = Math.round(mMax * (xInSeekBar - mProgressRect1.left - (float) getStart() - mProgressScaleRadius)
                    / seekBarWidth);
        }

        animForClick(getProgressLimit((int) curProgress));
    }

    /**
     * Cancelling a running set fires its cancel callback, which reports the current progress and
     * stops tracking. A new set with the same listeners then replaces it, so each click animation
     * starts and ends the tracking callbacks once.
     */
    protected void animForClick(int endProgress)
    {
        if (mClickAnimatorSet == null)
        {
            mClickAnimatorSet = new AnimatorSet();
            // Tracking starts with the animation; the end and cancel callbacks both report the
            // final progress as from the user and stop tracking.
            mClickAnimatorSet.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {
                    onStartTrackingTouch();
                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    if (mOnSeekBarChangeListener != null)
                    {
                        mOnSeekBarChangeListener.onProgressChanged(NearBrightnessSeekBar.this, mProgress, true);
                    }
                    onStopTrackingTouch();
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {
                    if (mOnSeekBarChangeListener != null)
                    {
                        mOnSeekBarChangeListener.onProgressChanged(NearBrightnessSeekBar.this, mProgress, true);
                    }
                    onStopTrackingTouch();
                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {
                }
            });
        }
        else
        {
            // cancel if already started to ensure not triggered more than once
            mClickAnimatorSet.cancel();
            List<Animator.AnimatorListener> listeners = mClickAnimatorSet.getListeners();
            mClickAnimatorSet = new AnimatorSet();
            for (Animator.AnimatorListener listener : listeners)
            {
                mClickAnimatorSet.addListener(listener);
            }
        }

        int startProgress = mProgress;
        // The animation runs in pixels along the track: value / progressRatio gives progress and
        // value / width gives mScale.
        final int r = getSeekBarWidth();
        final float progressRatio = (float) r / mMax;
        // A zero track width, before the first draw, returns here without animating or changing
        // progress.
        if (progressRatio <= 0)
        {
            return;
        }

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(progressRatio * startProgress, progressRatio * endProgress);
        valueAnimator.setInterpolator(mThumbAnimateInterpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = (float) animation.getAnimatedValue();

                mProgress = (int) (value / progressRatio);

                mScale = value / (float) r;

                invalidate();
            }
        });

        final float dProgress = (float) Math.abs(endProgress - startProgress);
        // Duration scales with the distance: with mMax 100, going from 0 to 50 takes 0.5 × 483 ≈
        // 241 ms, while 0 to 10 would take 48 ms and is raised to 150.
        long dura = (long) (dProgress / mMax * DURATION_483);
        if (dura < DURATION_150)
        {
            dura = DURATION_150;
        }
        mClickAnimatorSet.setDuration(dura);
        mClickAnimatorSet.play(valueAnimator);
        mClickAnimatorSet.start();
    }

    /**
     * The property names are keys read back in the update listener. Cancelling before start makes
     * a release that arrives during a running one restart from the beginning.
     */
    protected void releaseAnim()
    {
        if (mAnimator == null)
        {
            mAnimator = new ValueAnimator();
            PropertyValuesHolder progressPvh =
                    PropertyValuesHolder.ofFloat("progress", mCurProgressRadius, mProgressRadius);
            PropertyValuesHolder backgroundPvh =
                    PropertyValuesHolder.ofFloat("backgroundRadius", mCurBackgroundRadius, mBackgroundRadius);
            mAnimator.setValues(progressPvh, backgroundPvh);
            mAnimator.setDuration(RELEASE_ANIM_DURATION);
            mAnimator.setInterpolator(mProgressScaleInterpolator);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
            {
                @Override
                public void onAnimationUpdate(ValueAnimator animation)
                {
                    mCurProgressRadius = (float) animation.getAnimatedValue("progress");
                    mCurBackgroundRadius = (float) animation.getAnimatedValue("backgroundRadius");

                    invalidate();
                }
            });
        }

        mAnimator.cancel();
        mAnimator.start();
    }

    public void setBackgroundColorStateList(ColorStateList backgroundColorStateList)
    {
        if (mBackgroundColorStateList != backgroundColorStateList)
        {
            mBackgroundColorStateList = backgroundColorStateList;
            invalidate();
        }
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        // Colours are resolved again after the enabled state changes, since the state lists may
        // hold different colours for it.
        super.setEnabled(enabled);
        mProgressColor = getColor(this, mProgressColorStateList, getContext().getResources()
                .getColor(R.color.nx_seekbar_progress_color_normal));
        mBackgroundColor = getColor(this, mBackgroundColorStateList, getContext().getResources()
                .getColor(R.color.nx_seekbar_background_color_normal));
    }

    public void setIncrement(int increment)
    {
        // Negative steps are stored as positive, so −5 becomes 5.
        mIncrement = Math.abs(increment);
    }

    /**
     * Negative values become 0, and progress above the new max is lowered to it.
     */
    public void setMax(int max)
    {
        if (max < 0)
        {
            max = 0;
        }
        if (max != mMax)
        {
            mMax = max;

            if (mProgress > max)
            {
                mProgress = max;
            }
        }
        invalidate();
    }

    public void setMoveType(int moveType)
    {
        mMoveType = moveType;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener l)
    {
        mOnSeekBarChangeListener = l;
    }

    public void setProgress(int progress)
    {
        this.setProgress(progress, false);
    }

    /**
     * Resolves the list once against the current state and keeps only the resulting colour, not
     * the list.
     */
    public void setProgressColor(@NonNull ColorStateList color)
    {
        if (color != null)
        {
            mProgressColor = getColor(this, color, getResources().getColor(R.color.nx_seekbar_progress_color_normal));
            invalidate();
        }
    }

    public void setProgressColorStateList(ColorStateList color)
    {
        if (color != mProgressColorStateList)
        {
            mProgressColorStateList = color;
            invalidate();
        }
    }

    public void setProgressContentDescription(String content)
    {
        mProgressContentDescription = content;
    }

    public void setSeekBarBackgroundColor(@NonNull ColorStateList color)
    {
        if (color != null)
        {
            mBackgroundColor = getColor(this, color,
                    getResources().getColor(R.color.nx_seekbar_background_color_normal));
            invalidate();
        }
    }

    public void setStartFromMiddle(boolean isStartFromMiddle)
    {
        mIsStartFromMiddle = isStartFromMiddle;
    }

    /**
     * Set the vibrator switch status.
     */
    public void setVibraterEnable(boolean vibraterEnable){
        mIsVibraterEnable = vibraterEnable;
    }

    /**
     * Use this to get is vibrator status.
     */
    public boolean isIsVibraterEnable(){
        return mIsVibraterEnable;
    }

    /**
     * Builds the panel, the icon and the inactive track, then draws the active track. Vertical
     * positions are measured from mBackgroundRect.height() / 2, which is 48, and mProgressRect1
     * set here is what every touch mapping later reads.
     */
    protected void drawBackground(Canvas canvas)
    {
        mPaint.setARGB(78, 0, 0, 0);
        float left = getWidth() / 2 - BACKGROUND_MIDDLE_WIDTH;
        float right = getWidth() /2 + BACKGROUND_MIDDLE_WIDTH;

        int bottom = getPaddingTop() + (int) BACKGROUND_HEIGHT;
        mBackgroundRect.set(left, getPaddingTop(), right, bottom);
        canvas.drawRoundRect(mBackgroundRect, IMAGE_RADIUS, IMAGE_RADIUS, mPaint);
        mPaint.setColor(0xFFFFFFFF);

        // the brightness icon is drawn 72px wide
        left += PADDING_START_END;
        right = left + 72.0f;
        float scaleX = 72.0f / mBitmap.getWidth();
        float scaleY = 72.0f / mBitmap.getHeight();

        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY);
        // Two degrees per progress step, so progress 45 turns the icon 90°.
        float rotation = mProgress * 2;

        float pivotX = ((int) left) + 36;
        matrix.postRotate(rotation, pivotX, mBackgroundRect.height()/2);
        // Rotating with a matrix can enlarge the bitmap's bounds, so the draw rectangle is centred
        // on pivotX using the rotated bitmap's own size.
        Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);
        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF drawF = new RectF();

        float offset = bitmap.getWidth()/2;
        float top = (mBackgroundRect.height() - bitmap.getHeight())/2.0f;
        drawF.set(pivotX - offset, top, pivotX + offset, top +bitmap.getHeight());
        canvas.drawBitmap(bitmap, src, drawF, mPaint);

        mPaint.setARGB(26, 255, 255, 255);
        float drawCenterY = mBackgroundRect.height() / 2;
        final float drawCenterEndX = mBackgroundRect.right - PADDING_START_END;
        // The track runs from PADDING_RIGHT past the icon slot to PADDING_START_END inside the
        // panel's right edge, and is 2 × mCurBackgroundRadius tall.
        mProgressRect1.set(right + PADDING_RIGHT, drawCenterY - mCurBackgroundRadius, drawCenterEndX,
                drawCenterY + mCurBackgroundRadius);
        canvas.drawRoundRect(mProgressRect1, mCurBackgroundRadius, mCurBackgroundRadius, mPaint);
        float w = mProgressRect1.width();
        drawActiveTrack(canvas, w);
    }

    /**
     * Jumps progress to the X of the event that started the drag, using the same mapping as a tap
     * but without animation; it notifies and gives feedback only on change, and always redraws.
     */
    private void invalidateProgress(MotionEvent downEvent)
    {
        int previousProgress = mProgress;

        float trackWidth = getSeekBarWidth();

        float newStart = getStart() + mProgressRect1.left;
        if (isLayoutRtl())
        {
            mProgress = mMax - Math.round(mMax * (downEvent.getX() - newStart - mProgressScaleRadius)
                    / trackWidth);
        }
        else
        {
            mProgress = Math.round(mMax * (downEvent.getX() - newStart - mProgressScaleRadius)
                    / trackWidth);
        }

        mProgress = getProgressLimit(mProgress);
        if (previousProgress != mProgress)
        {
            if (mOnSeekBarChangeListener != null)
            {
                mOnSeekBarChangeListener.onProgressChanged(this, mProgress, true);
            }

            performFeedback();
        }
        invalidate();
    }

    /**
     * Does nothing unless enabled through setVibraterEnable; reaching either end (0 or max) uses a
     * different feedback constant from the steps in between.
     */
    protected void performFeedback()
    {
        if (mIsVibraterEnable) {
            if (mProgress == getMax() || mProgress ==0){
                performHapticFeedback(306, 0);
            }else {
                performHapticFeedback(305, 0);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // A disabled view returns false, so it does not receive the rest of the gesture.
        if (!isEnabled())
        {
            return false;
        }
        mPhysicsX = event.getX();
        mPhysicsY = event.getY();

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // A new tracker per gesture, and the drag flags reset so each gesture must cross
                // the touch slop again.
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
            default:
                break;
        }
        // Claiming every event keeps the stream coming through to ACTION_UP or ACTION_CANCEL.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        // After a resize, further moves fall back to the slop check, which restarts the drag
        // through startDrag.
        mStartDragging = false;
    }

    /**
     * The height is the minimum (mSeekbarMinHeight plus vertical padding) unless the spec is
     * EXACTLY and at least that large. With a minimum of 60 and padding 10 and 10 the floor is 80:
     * exact 50 gives 80 and AT_MOST 200 also gives 80. The width is the spec size in any mode,
     * capped at mMaxWidth when that is positive.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int minHeight = mSeekbarMinHeight + getPaddingTop() + getPaddingBottom();

        // keep the given height only if it is exact and not below the minimum
        if (MeasureSpec.EXACTLY != measureHeight || height < minHeight) {
            height = minHeight;
        }
        if (mMaxWidth > 0 && width > mMaxWidth) {
            width = mMaxWidth;
        }

        setMeasuredDimension(width, height);

        if (mIsmPhysicsEnable) {
            initMover(0, 0, width, height);
        }
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event)
    {
        boolean consumed = super.dispatchHoverEvent(event);

        return consumed;
    }

    /**
     * The fill starts at the track start, or at the right end in RTL, and covers mScale of the
     * given width. In start-from-middle mode it instead reaches out from the view centre by
     * (mScale − 0.5) × width; with width 200 and mScale 0.75 that is 50 px.
     */
    protected void drawActiveTrack(Canvas canvas, float seekbarActiveTrackWidth) {
        float startX, endX;

        final float centerY = mBackgroundRect.height() / 2;

        if (mIsStartFromMiddle) {
            if (isLayoutRtl()) {
                startX = getWidth() / 2.0f;
                endX = startX - (mScale - 0.5f) * seekbarActiveTrackWidth;
            } else {
                endX = getWidth() / 2.0f;
                startX = (mScale - 0.5f) * seekbarActiveTrackWidth + endX;
            }
        } else {
            if (isLayoutRtl()) {
                endX = getStart() + mProgressRect1.right;
                startX = endX - mScale * seekbarActiveTrackWidth;
            } else {
                startX = (float) getStart() + mProgressRect1.left;
                endX = startX + mScale * seekbarActiveTrackWidth;
            }
        }

        mProgressRect.set(startX, centerY - mCurProgressRadius, endX, centerY + mCurProgressRadius);

        mPaint.setARGB(216, 255, 255, 255);
        canvas.drawRoundRect(mProgressRect, mCurBackgroundRadius, mCurBackgroundRadius, mPaint);
        // Adds a square-cornered fill from just past the left cap to the active end, skipped when
        // mProgress is 100 or not above the current radius value.
        if (mProgress != 100 && mProgress > mCurBackgroundRadius) {
            canvas.drawRect(mProgressRect1.left + mCurBackgroundRadius, mProgressRect1.top, mProgressRect.right,
                    mProgressRect1.bottom, mPaint);
        }
    }

    /**
     * The thumb X follows the same rules as the active track end, so the two stay aligned; mDrawX
     * keeps the thumb centre for the label.
     */
    protected void drawThumbs(Canvas canvas)
    {
        float r = getSeekBarWidth();
        float y = (mBackgroundRect.height() + getPaddingBottom() + getPaddingTop()) / 2.0f;
        float progressX;
        if (mIsStartFromMiddle) {
            if (isLayoutRtl()) {
                progressX = getWidth() / 2.0f - (mScale - 0.5f) * r;
            } else {
                progressX = getWidth() / 2.0f + (mScale - 0.5f) * r;
            }
        } else {
            if (isLayoutRtl()) {
                progressX = (float) getStart() + mProgressRect1.right - mScale * r;
            } else {
                progressX = (float) getStart() + mProgressRect1.left + mScale * r;
            }
        }

        RectF thumbRect = new RectF(progressX - mCurThumbOutRadius, y, progressX + mCurThumbOutRadius,
                y);

        mPaint.setColor(0xFFFFFFFF);
        canvas.drawRoundRect(thumbRect, mCurThumbOutRadius, mCurThumbOutRadius, mPaint);

        mDrawX = (thumbRect.right - thumbRect.left) / 2.0f + thumbRect.left;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
       // Background first, since it also draws the active track and refreshes mProgressRect1, then
       // the thumb on top.
       drawBackground(canvas);

       drawThumbs(canvas);
    }

    private void ensureThumb() {
        mCurProgressRadius = mProgressRadius;
        mCurThumbOutRadius = mThumbOutRadius;
        mCurBackgroundRadius = mBackgroundRadius;

    }

    /**
     * Puts the label centred on the last thumb X and above the view's top, converts the bounds
     * from this view's coordinates to the content view's, and adds it to that view's overlay.
     */
    private void setValueForLabel(TextDrawable drawable, int progress)
    {
        drawable.setText(Integer.toString(progress));
        int containerX = (int) mDrawX - drawable.getIntrinsicWidth() / 2;
        // offset with the label's height
        int containerY = 0 - drawable.getIntrinsicHeight();
        drawable.setBounds(containerX, containerY, containerX + drawable.getIntrinsicWidth(), containerY);
        Rect rect = new Rect(drawable.getBounds());
        DescendantOffsetUtils.offsetDescendantRect(ViewUtils.getContentView(NearBrightnessSeekBar.this), this, rect);
        drawable.setBounds(rect);
        ViewUtils.getContentViewOverlay(NearBrightnessSeekBar.this).add(drawable);
    }

    /**
     * Sets mFrame to a height-by-height square at (x, y); with the onMeasure arguments it starts
     * at the origin.
     */
    private void initMover(int x, int y, int width, int height)
    {
        Rect itemRect = new Rect();
        itemRect.set(x - height, y, width + height, height);

        mFrame = new Rect();
        mFrame.set(x, y, height, height);
    }

    private void initView()
    {
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // One helper serves as the accessibility delegate and exposes the bar as a single virtual
        // view.
        mExploreByTouchHelper = new PatternExploreByTouchHelper(this);

        //i.e.Set delegation instance of NearSeekBar for View
        ViewCompat.setAccessibilityDelegate(this, mExploreByTouchHelper);
        //i.e.Add notification Information about view changes.
        ViewCompat.setImportantForAccessibility(this, ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES);
        mExploreByTouchHelper.invalidateRoot();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        // The cast needs the icon resource to load as a BitmapDrawable; drawBackground scales and
        // rotates this bitmap on every draw.
        mBitmap = ((BitmapDrawable)getResources().getDrawable(R.drawable.ic_brightness_seekbar)).getBitmap();

    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
    }


    /**
     * Re-reads colours from the current theme, treating mRefreshStyle as a default style attribute
     * or as a style resource by its resource type; any other type leaves the colours as they are.
     * Radii and sizes are not re-read.
     */
    public void refresh()
    {
        String attrResType = this.getResources().getResourceTypeName(this.mRefreshStyle);
        TypedArray a;
        if (TextUtils.equals(attrResType, "attr")) {
            a = getContext().getTheme()
                    .obtainStyledAttributes(null, R.styleable.NearSeekBar, mRefreshStyle, 0);
        } else {
            if (TextUtils.equals(attrResType, "style")) {
                a = getContext().getTheme()
                        .obtainStyledAttributes(null, R.styleable.NearSeekBar, 0, mRefreshStyle);
            } else {
                a = null;
            }
        }
        if (a != null)
        {
            mProgressColor = getColor(this, a.getColorStateList(R.styleable.NearSeekBar_nxSeekBarProgressColor),
                    getResources().getColor(R.color.nx_seekbar_progress_color_normal));
            mBackgroundColor = getColor(this, a.getColorStateList(R.styleable.NearSeekBar_nxSeekBarBackgroundColor),
                    getResources().getColor(R.color.nx_seekbar_background_color_normal));

            mThumbShadowColor = a.getColor(R.styleable.NearSeekBar_nxSeekBarThumbShadowColor,
                    getResources().getColor(R.color.nx_seekbar_thumb_shadow_color));

            invalidate();

            a.recycle();
        }
    }

    /**
     * Models the whole view as one virtual child with id 0, carrying progress, range and scroll
     * actions.
     */
    private final class PatternExploreByTouchHelper extends ExploreByTouchHelper
    {
        //A view's area can be cut out as several parts, but in general, it's using rect is enough.
        //so define it as a member to delegate functions getBoundsForVirtualView function's call
        private Rect mTempRect = new Rect();

        public PatternExploreByTouchHelper(View forView)
        {
            super(forView);
        }

        /**
         * The rectangle is reused between calls and always covers the whole view, whatever the id.
         */
        private Rect getBoundsForVirtualView(int virtualViewId)
        {
            //i.e. not too strict, if point ( x, y ) is in the view's rect even if not in the SeekBar,
            // it still trigger the function.
            mTempRect.left = 0;
            mTempRect.top = 0;
            mTempRect.right = NearBrightnessSeekBar.this.getWidth();
            mTempRect.bottom = NearBrightnessSeekBar.this.getHeight();
            return mTempRect;
        }

        @Override
        protected void onPopulateEventForVirtualView(int virtualViewId, AccessibilityEvent event)
        {
            // The event text is the helper's simple class name, with progress given as item index
            // out of mMax items.
            String text = PatternExploreByTouchHelper.class.getSimpleName();
            event.getText().add(text);
            event.setItemCount(NearBrightnessSeekBar.this.mMax);
            event.setCurrentItemIndex(NearBrightnessSeekBar.this.mProgress);
        }

        @Override
        protected boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments)
        {
            // Reports a selection but returns false, so the action counts as not handled.
            sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_SELECTED);
            return false;
        }

        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info)
        {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
            // Range is 0..max at the current progress, and a scroll action is offered only if it
            // could move; at progress 0 only forward is added.
            info.setRangeInfo(AccessibilityNodeInfoCompat.RangeInfoCompat
                    .obtain(AccessibilityNodeInfoCompat.RangeInfoCompat.RANGE_TYPE_FLOAT, 0, NearBrightnessSeekBar.this.getMax(),
                            NearBrightnessSeekBar.this.mProgress));
            if (NearBrightnessSeekBar.this.isEnabled())
            {
                int progress = NearBrightnessSeekBar.this.getProgress();
                if (progress > 0)
                {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD);
                }
                if (progress < NearBrightnessSeekBar.this.getMax())
                {
                    info.addAction(AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD);
                }
            }
        }

        @Override
        public boolean performAccessibilityAction(View host, int action, Bundle args)
        {
            // The base helper handles focus actions first; only unhandled actions reach the scroll
            // cases.
            if (super.performAccessibilityAction(host, action, args))
            {
                return true;
            }
            if (!NearBrightnessSeekBar.this.isEnabled())
            {
                return false;
            }
            switch (action)
            {
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_BACKWARD:
                    // Steps by mIncrement through setProgress with fromUser true, which clamps to
                    // [0, mMax] and notifies the listener.
                    NearBrightnessSeekBar .this.setProgress(NearBrightnessSeekBar.this.getProgress() -
                            NearBrightnessSeekBar.this.mIncrement, false, true);
                    NearBrightnessSeekBar.this.announceForAccessibility(NearBrightnessSeekBar.this
                            .mProgressContentDescription);
                    return true;
                case AccessibilityNodeInfoCompat.ACTION_SCROLL_FORWARD:
                    NearBrightnessSeekBar.this.setProgress(NearBrightnessSeekBar.this.getProgress() +
                            NearBrightnessSeekBar.this.mIncrement, false, true);
                    NearBrightnessSeekBar.this.announceForAccessibility(NearBrightnessSeekBar.this
                            .mProgressContentDescription);
                    return true;
            }
            return false;
        }

        @Override
        protected void getVisibleVirtualViews(List<Integer> virtualViewIds)
        {
            virtualViewIds.add(0);
        }

        /**
         * Bounds are inclusive on all four edges; anything outside maps to the host.
         */
        @Override
        protected int getVirtualViewAt(float x, float y)
        {
            if (x >= 0 && x <= NearBrightnessSeekBar.this.getWidth()
                    && y >= 0 && y <= NearBrightnessSeekBar.this.getHeight())
            {
                return 0;
            }
            return ExploreByTouchHelper.HOST_ID;
        }

        @Override
        protected void onPopulateNodeForVirtualView(int virtualViewId, AccessibilityNodeInfoCompat node)
        {
            node.setContentDescription("");
            // The class name tells accessibility services which widget type the node represents.
            node.setClassName(NearBrightnessSeekBar.class.getName());
            node.setBoundsInParent(getBoundsForVirtualView(virtualViewId));
        }

        @Override
        public void onPopulateAccessibilityEvent(@NonNull View host, @NonNull AccessibilityEvent event) {
            super.onPopulateAccessibilityEvent(host, event);
        }

    }

    /**
     * fromUser is true for touch, tap and click-animation changes; setProgress passes on the
     * caller's flag.
     */
    public static interface OnSeekBarChangeListener
    {
        void onProgressChanged(NearBrightnessSeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(NearBrightnessSeekBar seekBar);

        void onStopTrackingTouch(NearBrightnessSeekBar seekBar);
    }

    public void setProgress(int progress, boolean animation) {
        this.setProgress(progress, animation, false);
    }

    /**
     * Clamps first, so −5 becomes 0 and 150 with mMax 100 becomes 100, then acts only when the
     * value changes. Without animation it updates progress and mScale at once and notifies with
     * the given fromUser. With animation the listener hears from the click animator when it ends,
     * flagged as from the user. Feedback runs in both cases.
     */
    public void setProgress(int progress, boolean animation, boolean fromUser) {
        int last = this.mProgress;
        int thumbPos = progress;
        if (progress < 0) {
            thumbPos = 0;
        }

        thumbPos = Math.min(thumbPos, this.mMax);
        if (last != thumbPos) {
            if (animation) {
                this.animForClick(thumbPos);
            } else {
                this.mProgress = thumbPos;
                this.mScale = (float)this.mProgress / (float)this.mMax;
                if (this.mOnSeekBarChangeListener != null) {
                    this.mOnSeekBarChangeListener.onProgressChanged(this, this.mProgress, fromUser);
                }

                this.invalidate();
            }

            this.performFeedback();
        }

    }

}

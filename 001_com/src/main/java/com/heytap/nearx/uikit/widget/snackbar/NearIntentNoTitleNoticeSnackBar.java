/*
 * Shows a short notice bar with an optional icon, a message and an optional action button,
 * attached to an ancestor CoordinatorLayout or content FrameLayout of a given view. The static
 * make methods find that parent, inflate the bar from a layout, set its text, duration and bottom
 * margin, and add it to the parent unless the last bar of this type already there is visible.
 * show() fades and scales the bar in and, for a nonzero duration, posts a runnable that calls
 * dismiss() after that many milliseconds. dismiss() cancels that runnable and removes the bar from
 * the parent, either at once or after a fade-out, and tapping the action also dismisses it.
 */
package com.heytap.nearx.uikit.widget.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.animation.PathInterpolatorCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.shape.NearRoundDrawable;
import com.oplus.anim.EffectiveAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NearIntentNoTitleNoticeSnackBar extends FrameLayout {

    private static final String TAG = "NearIntentCustomSnackBar";

    private static final int DEFAULT_MIN = 1;

    private static final int DEFAULT_MAX = 2;

    private static final int DEFAULT_TRANSLATION_END = 0;

    private static final int ALPHA_ANIMATION_OUT_DURATION = 180;

    private static final int ALPHA_ANIMATION_IN_DURATION = 250;

    private static final String ALPHA_ANIMATION_TYPE = "alpha";

    private static final String SCALE_X_ANIMATION_TYPE = "scaleX";

    private static final String SCALE_Y_ANIMATION_TYPE = "scaleY";

    /**
     * The fade-out and the fade-in use the same cubic Bezier curve, with control points (0.1, 0)
     * and (0.1, 1).
     */
    private static final Interpolator mAlphaAnimationOutInterpolator =
            PathInterpolatorCompat.create(0.10f, 0.0f, 0.10f, 1.0f);

    private static final Interpolator mAlphaAnimationInInterpolator =
            PathInterpolatorCompat.create(0.10f, 0.0f, 0.10f, 1.0f);

    /**
     * Static, so it is shared by every instance: the latest make call, or any XML inflation that
     * carries attributes, overwrites it.
     */
    private static int mNearIntentNoticeSnackBarBottomMargin;

    @RawRes
    private int mRawRes = -1;

    private RelativeLayout mLayout;

    private TextView mContentView;

    private TextView mActionView;

    private EffectiveAnimationView mNoticeContentDrawableView;

    private ViewGroup mNearIntentNoticeSnackBarParent;

    private Runnable mAutoDismissRunnable;

    private int mDuration;

    private boolean isDismissWithAnim = true;

    private long mAnimationOutDuration = ALPHA_ANIMATION_OUT_DURATION;

    private long mAnimationInDuration = ALPHA_ANIMATION_IN_DURATION;

    /**
     * View.inflate with this as root attaches the layout to this and returns this, so mRootView is
     * the bar itself, and fading or removing it acts on the whole bar.
     */
    private View mRootView;

    /**
     * Walks up from the given view and returns the first CoordinatorLayout or the
     * android.R.id.content FrameLayout. Failing both, it returns the last other FrameLayout seen,
     * which is the outermost one: for a button inside FrameLayout A, inside a LinearLayout, inside
     * FrameLayout B, the result is B. A null view, or a chain with no FrameLayout, yields null.
     */
    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    // If we've hit the decor content view, then we didn't find a CoL in the
                    // hierarchy, so use it.
                    return (ViewGroup) view;
                } else {
                    // It's not the content view but we'll use it as our fallback
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                // Else, we will loop and crawl up the view hierarchy and try to find a parent
                final ViewParent parent = view.getParent();
                // The top of the hierarchy has a parent that is not a View, such as the window
                // root, so the walk stops there.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        // If we reach here then we didn't find a CoL or a suitable content view so we'll fallback
        return fallback;
    }

    private void setParent(ViewGroup parent) {
        this.mNearIntentNoticeSnackBarParent = parent;
    }

    private void setActionText(String mActionText) {
        this.mActionView.setText(mActionText);
    }

    private void setActionColor(int actionColor) {
        this.mActionView.setTextColor(actionColor);
    }

    /**
     * Builds a rounded rectangle filled with the theme's disabled-neutral color, sized to the
     * given bounds, and shows it in the icon view in place of a real image.
     */
    private void setDefaultImage(Rect imageBounds) {
        NearRoundDrawable drawable =
                new NearRoundDrawable();
        drawable.setRadius(getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_action_radius));
        drawable.setFillColor(NearThemeUtil.getAttrColor(getContext(), R.attr.nxColorDisabledNeutral));
        drawable.setBounds(imageBounds);
        mNoticeContentDrawableView.setImageDrawable(drawable);
    }

    /**
     * Must run before any setter, because every setter uses the child views found here.
     */
    private void initNearIntentNoticeSnackBar(Context context, AttributeSet attrs) {
        mRootView = View.inflate(context, R.layout.nx_snack_bar_no_title_notice_item, this);
        mLayout = mRootView.findViewById(R.id.rl_notice);
        mNoticeContentDrawableView = mRootView.findViewById(R.id.iv_notice_content);
        mContentView = mRootView.findViewById(R.id.tv_notice_content);
        mActionView = mRootView.findViewById(R.id.tv_notice_operate);
        // Reads the bottom margin from the XML layout attributes when the bar is declared in a
        // layout file.
        if (attrs != null) {
            MarginLayoutParams marginLayoutParams = new MarginLayoutParams(context, attrs);
            mNearIntentNoticeSnackBarBottomMargin = marginLayoutParams.bottomMargin;
        }
        mLayout.setBackgroundResource(R.drawable.nx_snack_bar_intent_background);
        // Stays hidden until show(). make() treats a bar that is GONE as not showing, so a bar
        // that was never shown does not block a new one.
        setVisibility(View.GONE);
        mAutoDismissRunnable = new AutoDismissRunnable();
    }

    /**
     * Only a drawable set through setImageDrawable counts. The placeholder backgrounds that
     * setIconDrawable sets do not.
     */
    private boolean isNearIntentNoticeSnackBarHasIcon() {
        return mNoticeContentDrawableView.getDrawable() != null;
    }

    private class AutoDismissRunnable implements Runnable {

        @Override
        public void run() {
            dismiss();
        }
    }

    /**
     * Fades the bar from fully opaque to transparent over mAnimationOutDuration (180 ms by
     * default). It hides the bar and detaches it only in onAnimationEnd, so the bar stays in the
     * hierarchy while it fades.
     */
    private void animationAlphaOut() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 1, 0);
        anim.setInterpolator(mAlphaAnimationOutInterpolator);
        anim.setDuration(mAnimationOutDuration);
        anim.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mRootView.setVisibility(View.GONE);
                if (mNearIntentNoticeSnackBarParent != null) {
                    mNearIntentNoticeSnackBarParent.removeView(mRootView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        anim.start();
    }

    /**
     * The bar is made visible and its vertical offset is reset before the animation starts.
     * Otherwise a bar still GONE from construction would animate while unseen.
     */
    private void animationAlphaIn() {
        setVisibility(View.VISIBLE);
        setTranslationY(DEFAULT_TRANSLATION_END);
        ObjectAnimator anim = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 0, 1);
        ObjectAnimator anima = ObjectAnimator.ofFloat(mRootView, SCALE_X_ANIMATION_TYPE, 0.80f, 1);
        ObjectAnimator animb = ObjectAnimator.ofFloat(mRootView, SCALE_Y_ANIMATION_TYPE, 0.80f, 1);
        AnimatorSet set = new AnimatorSet();
        // All three animators run together. The duration and interpolator set on the AnimatorSet
        // then apply to each of them, so alpha goes 0 to 1 while the scale grows from 0.8 to 1
        // over 250 ms by default.
        set.play(anim).with(anima).with(animb);
        set.setDuration(mAnimationInDuration);
        set.setInterpolator(mAlphaAnimationInInterpolator);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        set.start();
    }

    public NearIntentNoTitleNoticeSnackBar(Context context) {
        super(context);
        initNearIntentNoticeSnackBar(context, null);
    }

    public NearIntentNoTitleNoticeSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initNearIntentNoticeSnackBar(context, attrs);
    }

    public void setContentText(@StringRes int textId) {
        setContentText(getResources().getString(textId));
    }

    /**
     * Empty or null text hides the message view and cancels any pending auto-dismiss. A later
     * non-empty call sets the text but does not make the view visible again.
     */
    public void setContentText(String text) {
        if (TextUtils.isEmpty(text)) {
            mContentView.setVisibility(View.GONE);
            if (mAutoDismissRunnable != null) {
                removeCallbacks(mAutoDismissRunnable);
            }
        } else {
            mContentView.setText(text);
        }
        mContentView.setText(text);
    }

    /**
     * Milliseconds before the automatic dismiss. show() schedules nothing when this is 0, so 0
     * keeps the bar up until dismiss() is called.
     */
    public void setDuration(@Nullable int duration) {
        mDuration = duration;
    }

    public void setIconDrawable(@DrawableRes int drawableId, int icon_size) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableId);
        setIconDrawable(drawable, icon_size);
    }

    /**
     * icon_size 1 gives a square icon of the minimum width. icon_size 2 keeps the minimum height
     * but uses the maximum width. Any other value hides the icon. With a null drawable, sizes 1
     * and 2 get a placeholder background. A non-null drawable always makes the icon visible again,
     * so size 3 with a drawable ends up visible with its layout size left unchanged.
     */
    public void setIconDrawable(Drawable drawable, int icon_size) {
        if (icon_size == DEFAULT_MIN) {//小icon
            ViewGroup.LayoutParams large_layoutParams = mNoticeContentDrawableView.getLayoutParams();
            large_layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            large_layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            mNoticeContentDrawableView.setLayoutParams(large_layoutParams);
        } else if (icon_size == DEFAULT_MAX) {//大icon
            ViewGroup.LayoutParams large_layoutParams = mNoticeContentDrawableView.getLayoutParams();
            large_layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            large_layoutParams.width = (int) getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_max_width);
            mNoticeContentDrawableView.setLayoutParams(large_layoutParams);
        } else {//无icon
            mNoticeContentDrawableView.setVisibility(View.GONE);
        }
        if (drawable == null) {
            if (icon_size == DEFAULT_MIN) {//小icon
                mNoticeContentDrawableView.setBackgroundResource(R.drawable.ic_intent_notice_small);
            } else if (icon_size == DEFAULT_MAX) {//大icon
                mNoticeContentDrawableView.setBackgroundResource(R.drawable.ic_intent_notice_big);
            } else {//无icon
                mNoticeContentDrawableView.setVisibility(View.GONE);
            }

        } else {
            mNoticeContentDrawableView.setVisibility(View.VISIBLE);
            // The drawable is drawn as the image over a fixed background resource, and the
            // background alone does not count for isNearIntentNoticeSnackBarHasIcon.
            mNoticeContentDrawableView.setBackgroundResource(R.drawable.nx_snack_bar_item_image_content);
            mNoticeContentDrawableView.setImageDrawable(drawable);
        }
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {
        isDismissWithAnim = dismissWithAnim;
    }

    public void setOnAction(@StringRes int textId,
                            @Nullable final View.OnClickListener listener) {
        setOnAction(getResources().getString(textId), listener);
    }

    /**
     * Empty text hides the button, clears its click listener and cancels any pending auto-dismiss.
     * Non-empty text shows the button. A null listener leaves whatever click listener was set
     * before, and skips the press ripple.
     */
    public void setOnAction(String text,
                            @Nullable final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            mActionView.setVisibility(View.GONE);
            mActionView.setOnClickListener(null);
            if (mAutoDismissRunnable != null) {
                removeCallbacks(mAutoDismissRunnable);
            }
        } else {
            mActionView.setVisibility(View.VISIBLE);
            setActionText(text);
            if (listener != null) {
                NearTextViewCompatUtil.setPressRippleDrawable(mActionView);
                mActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The caller's listener runs first, while the bar is still attached. The
                        // timer is then cancelled so it cannot fire a second dismiss() during the
                        // fade-out, and the click is reported to the tracking helper last.
                        listener.onClick(v);
                        removeCallbacks(mAutoDismissRunnable);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * Cancels the pending auto-dismiss so it does not fire after detachment, and drops the parent
     * reference. A later dismiss() then only hides the bar instead of removing it.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAutoDismissRunnable);
        mNearIntentNoticeSnackBarParent = null;
        mNoticeContentDrawableView.clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Uses the library's default bottom margin. Like the other overload, it throws when no
     * CoordinatorLayout or FrameLayout ancestor exists.
     */
    @NonNull
    public static NearIntentNoTitleNoticeSnackBar make(@NonNull View view, @NonNull String text,
                                                       int duration) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide a valid view.");
        }
        return make(view, text, duration, parent.getResources().getDimensionPixelSize(R.dimen
                .nx_snack_bar_notice_margin_bottom));
    }

    @NonNull
    public static NearIntentNoTitleNoticeSnackBar make(@NonNull View view, @NonNull String text,
                                                       int duration, int snackBarBottomMargin) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. "
                    + "Please provide a valid view.");
        }
        // Inflating against the parent without attaching gives layout params of the parent's type.
        // Both CoordinatorLayout and FrameLayout params extend MarginLayoutParams, which the cast
        // below relies on.
        NearIntentNoTitleNoticeSnackBar result = (NearIntentNoTitleNoticeSnackBar) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.nx_snack_bar_no_title_notice_show_layout, parent, false);
        result.setContentText(text);
        result.setDuration(duration);

        result.setParent(parent);
        final MarginLayoutParams bottomMarginParams = (MarginLayoutParams) result.getLayoutParams();
        bottomMarginParams.bottomMargin = snackBarBottomMargin;
        mNearIntentNoticeSnackBarBottomMargin = snackBarBottomMargin;
        // Each child of this type overwrites the flag, so only the last such child decides. For
        // children [visible bar, gone bar] the flag ends false and the new bar is added. When the
        // flag is true, the returned bar is never attached to the parent.
        boolean anim_ishide = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof NearIntentNoTitleNoticeSnackBar) {
                if (parent.getChildAt(i).getVisibility() == View.GONE) {
                    anim_ishide = false;
                } else {
                    anim_ishide = true;
                }
            }
        }
        if (!anim_ishide) {
            parent.addView(result, bottomMarginParams);
        }
        return result;
    }

    /**
     * Cancels the timer first so a manual dismiss is not followed by a second one. Without
     * animation, it hides the bar and removes it from its parent at once.
     */
    public void dismiss() {
        if (mAutoDismissRunnable != null) {
            removeCallbacks(mAutoDismissRunnable);
        }
        if (isDismissWithAnim) {
            animationAlphaOut();
        } else {
            mRootView.setVisibility(View.GONE);
            if (mNearIntentNoticeSnackBarParent != null) {
                mNearIntentNoticeSnackBarParent.removeView(mRootView);
            }
        }
    }

    public int getActionColor() {
        return mActionView.getCurrentTextColor();
    }

    public String getActionText() {
        return String.valueOf(mActionView.getText());
    }

    public TextView getActionView() {
        return mActionView;
    }

    public int getDuration() {
        return mDuration;
    }

    /**
     * Each call removes the old timer and posts a new one, so the countdown restarts. With a
     * duration of 3000, the bar dismisses itself 3 s after the latest show() rather than the
     * first.
     */
    public void show() {
        if (getDuration() != 0 && mAutoDismissRunnable != null) {
            removeCallbacks(mAutoDismissRunnable);
            postDelayed(mAutoDismissRunnable, getDuration());
        }
        animationAlphaIn();
    }

    /**
     * Passes the enabled state to the action button and the icon. Like show(), it also restarts
     * the auto-dismiss countdown when a duration is set.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mActionView.setEnabled(enabled);
        mNoticeContentDrawableView.setEnabled(enabled);
        if (getDuration() != 0 && mAutoDismissRunnable != null) {
            removeCallbacks(mAutoDismissRunnable);
            postDelayed(mAutoDismissRunnable, getDuration());
        }
    }
}

/*
 * A floating card-style snack bar with a title, an optional subtitle, an icon, an action button
 * and a close icon, which animates itself in and out over a parent found by walking up from a
 * given view. A caller gets an instance from make, which inflates it, records the parent and the
 * shared bottom margin, and adds it unless a snack bar sibling is already showing; show then
 * fades, scales and slides it in. The close icon, the action button and a tap on the whole card
 * each call dismiss, which either animates out or hides at once, then removes the view from the
 * stored parent. The subtitle's visibility is recomputed on every layout from the title's line
 * count.
 */
package com.heytap.nearx.uikit.widget.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NearIntentFloatSnackBar extends FrameLayout {

    /**
     * Raw resource id stored by setIconRawDrawable; the constructor sets -1 to mean none was set.
     */
    @RawRes private int mRawRes;
    /**
     * When true (the default), dismiss runs the fade-out animation and removal happens in its end
     * callback; when false the view is hidden and removed immediately.
     */
    private boolean isDismissWithAnim;
    private TextView mSubTitleView;
    private TextView mTitleView;
    private ImageView mIconClose;
    /**
     * Parent chosen by make, from which dismiss removes the view; it is cleared on detach, so
     * after that dismiss only hides the view.
     */
    private ViewGroup mNearSnackBarParent;
    /**
     * Cubic Bezier easing curves, each given by two control points; animationAlphaOut uses the
     * first and animationAlphaIn the second.
     */
    private static final Interpolator mAlphaAnimationOutInterpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 1.0f, 1.0f);
    private static final Interpolator mAlphaAnimationInInterpolator = PathInterpolatorCompat.create(0.3f, 0.0f, 0.1f, 1.0f);
    private static final Interpolator mScaleAnimationInInterpolator = PathInterpolatorCompat.create(0.4f, 0.01f, 0.2f, 1.01f);

    private static final String TAG = "NearCustomSnackBar";
    /**
     * Static, so every instance shares one value: the last offsetY passed to make, or the bottom
     * margin read from XML attributes in the constructor. Both animations use it as the slide
     * distance.
     */
    private static int mNearSnackBarBottomMargin;
    private NearButton mActionView;
    private View mRootView;
    private NearRoundImageView mIconDrawableView;
    private RelativeLayout mAllActionView;
    private static final String SCALE_X_ANIMATION_TYPE = "scaleX";
    private static final String SCALE_Y_ANIMATION_TYPE = "scaleY";
    private static final String ALPHA_ANIMATION_TYPE = "alpha";
    private static final int ALPHA_ANIMATION_IN_DURATION = 420;
    private static final int ALPHA_ANIMATION_OUT_DURATION = 170;
    private static final int ALPHA_ANIMATION_DURATION = 267;
    private static final int DEFAULT_TRANSLATION_END = 0;
    /**
     * When true, the dismiss animation slides the card down as it fades; false (the default) fades
     * only.
     */
    private boolean animationSlideOut;

    public NearIntentFloatSnackBar(Context context) {
        this(context, null);
    }

    /**
     * Inflates the content and leaves the view GONE, so nothing appears until show is called.
     */
    public NearIntentFloatSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mRawRes = -1;
        isDismissWithAnim = true;
        animationSlideOut = false;
        initNearSnackBar(context, attrs);
    }

    /**
     * Makes the view visible, then animates the root over 267 ms: alpha 0 to 1, scale 0.8 to 1 on
     * both axes, and translationY from the shared bottom margin to 0. With a 48 px margin the card
     * rises 48 px while it fades in.
     */
    private void animationAlphaIn() {
        setVisibility(View.VISIBLE);
        setTranslationY(0f);
        ObjectAnimator mAlphaInAnim = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 0f, 1f);
        ObjectAnimator mScaleXInAnim = ObjectAnimator.ofFloat(mRootView, SCALE_X_ANIMATION_TYPE, .8f, 1f);
        ObjectAnimator mScaleYInAnim = ObjectAnimator.ofFloat(mRootView, SCALE_Y_ANIMATION_TYPE, .8f, 1f);
        ObjectAnimator mAnimationIn = ObjectAnimator.ofFloat(mRootView, TRANSLATION_Y, mNearSnackBarBottomMargin, DEFAULT_TRANSLATION_END);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ALPHA_ANIMATION_DURATION);
        animatorSet.setInterpolator(mAlphaAnimationInInterpolator);
        animatorSet.play(mAlphaInAnim).with(mScaleXInAnim).with(mScaleYInAnim).with(mAnimationIn);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator unused) {
                //NOP
            }

            @Override
            public void onAnimationEnd(Animator unused) {
                //NOP
            }

            @Override
            public void onAnimationCancel(Animator unused) {
                //NOP
            }

            @Override
            public void onAnimationRepeat(Animator unused) {
                //NOP
            }
        });
        animatorSet.start();
    }

    /**
     * Fades the root from opaque to transparent over 267 ms. With animationSlideOut it also moves
     * from 0 to the margin plus the current height, so a 60 px card with a 48 px margin slides 108
     * px down.
     */
    private void animationAlphaOut() {
        ObjectAnimator mAlphaOutAnim = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 1f, 0f);
        ObjectAnimator mAnimationOut = ObjectAnimator.ofFloat(mRootView, TRANSLATION_Y, DEFAULT_TRANSLATION_END, mNearSnackBarBottomMargin + getHeight());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ALPHA_ANIMATION_DURATION);
        animatorSet.setInterpolator(mAlphaAnimationOutInterpolator);
        if (animationSlideOut) {
            animatorSet.play(mAlphaOutAnim).with(mAnimationOut);
        } else {
            animatorSet.play(mAlphaOutAnim);
        }
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator unused) {
                //NOP
            }

            // Hiding and removal wait for the animation to finish, so the card stays in the parent
            // until then.
            @Override
            public void onAnimationEnd(Animator unused) {
                mRootView.setVisibility(GONE);
                if (mNearSnackBarParent != null) {
                    mNearSnackBarParent.removeView(mRootView);
                }
            }

            @Override
            public void onAnimationCancel(Animator unused) {
                //NOP
            }

            @Override
            public void onAnimationRepeat(Animator unused) {
                //NOP
            }
        });
        animatorSet.start();
    }

    /**
     * Walks up from view through its ancestors. A CoordinatorLayout, or the FrameLayout whose id
     * is android.R.id.content, ends the walk at once. Any other FrameLayout is remembered and a
     * later one overwrites it, so without a match the outermost FrameLayout on the path is
     * returned, or null when there is none.
     */
    private static @Nullable ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            }

            if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                }

                fallback = (ViewGroup) view;
            }

            // The climb stops once the parent is not a View, as at the top of the view hierarchy.
            if (view != null) {

                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);

        return fallback;
    }

    /**
     * View.inflate with this as root attaches the layout to this view and returns this view, so
     * mRootView is the snack bar itself and the lookups below search its inflated children.
     */
    private void initNearSnackBar(Context context, AttributeSet attrs) {
        mRootView = View.inflate(context, R.layout.nx_snack_bar_float_item, this);
        mAllActionView = mRootView.findViewById(R.id.rl_float_display);
        mTitleView = mRootView.findViewById(R.id.tv_float_title);
        mSubTitleView = mRootView.findViewById(R.id.tv_float_sub_title);
        mActionView = mRootView.findViewById(R.id.nb_float_action);
        mIconDrawableView = mRootView.findViewById(R.id.iv_float_icon);
        mIconClose = mRootView.findViewById(R.id.iv_float_close);
        // Only XML inflation supplies attrs; the layout's bottom margin then becomes the shared
        // slide distance until make overwrites it.
        if (attrs != null) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(context, attrs);
            mNearSnackBarBottomMargin = layoutParams.bottomMargin;
        }

        mAllActionView.setBackgroundResource(R.drawable.nx_snack_bar_intent_background);
        // Starting GONE means make does not count this instance as showing until show makes it
        // visible.
        setVisibility(GONE);
        // Pressing the card, its title, its subtitle or its icon plays the press animation on the
        // whole card.
        initPressFeedback(0, mAllActionView, mAllActionView);
        initPressFeedback(0, mAllActionView, mTitleView);
        initPressFeedback(0, mAllActionView, mSubTitleView);
        initPressFeedback(0, mAllActionView, mIconDrawableView);
        //close float intent
        mIconClose.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The listener returns false, so the event is not consumed and click listeners on the same
     * view still fire; both up and cancel release the press state.
     */
    private static void initPressFeedback(final int pressFeedbackType, final View rootView,
                                          View view) {
        final NearPressFeedbackHelper customHelper = new NearPressFeedbackHelper(rootView,
                pressFeedbackType);

        view.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    customHelper.executeFeedbackAnimator(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    customHelper.executeFeedbackAnimator(false);
                    break;
                default:
                    break;
            }

            return false;
        });
    }

    private boolean isNearSnackBarHasIcon() {

        return mIconDrawableView.getDrawable() != null;
    }

    /**
     * Uses the library's default bottom-margin dimension as offsetY. Both overloads throw
     * IllegalArgumentException when no suitable parent is found.
     */
    @NonNull
    public static NearIntentFloatSnackBar make(@NonNull View view, @NonNull String text) {
        final ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return make(view, text, parent.getResources().getDimensionPixelSize(
                R.dimen.nx_snack_bar_float_margin_bottom));
    }

    @NonNull
    public static NearIntentFloatSnackBar make(@NonNull View view, @NonNull String text,
                                               int offsetY) {
        final ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // Inflating against parent without attaching gives the root layout params generated by
        // parent, which the MarginLayoutParams cast below relies on; the layout's root must be
        // this class.
        NearIntentFloatSnackBar snackBar = (NearIntentFloatSnackBar) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.nx_snack_bar_float_show_layout, parent, false);

        snackBar.setTitleText(text);
        snackBar.setParent(parent);

        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) snackBar.getLayoutParams();
        mlp.bottomMargin = offsetY;
        mNearSnackBarBottomMargin = offsetY;
        // Before the first layout getHeight returns 0, so the starting translation is just
        // offsetY, for example 48 for an offsetY of 48.
        snackBar.setTranslationY(snackBar.getHeight() + offsetY);

        // Each snack bar child overwrites the flag, so only the last one in child order decides: a
        // visible last child blocks adding, while a GONE last child does not, even if an earlier
        // one is visible. The new instance is returned either way, attached or not.
        boolean isShowSnackBar = false;
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof NearIntentFloatSnackBar) {
                isShowSnackBar = parent.getChildAt(i).getVisibility() != GONE;
            }
        }

        if (!isShowSnackBar) {
            parent.addView(snackBar, mlp);
        }

        return snackBar;
    }

    private void setActionText(String text) {
        mActionView.setText(text);
    }

    private void setParent(ViewGroup parent) {
        mNearSnackBarParent = parent;
    }

    /**
     * Runs on every layout, since the title's line count is only known after layout. Empty
     * subtitle text hides the subtitle. A title of two or more lines is capped at two and hides
     * the subtitle whatever its text; otherwise the title is held to one line.
     */
    private void setSubTitleVisible() {
        if (TextUtils.isEmpty(mSubTitleView.getText())) {
            mSubTitleView.setVisibility(GONE);
        } else {
            mSubTitleView.setVisibility(VISIBLE);
        }
        if (mTitleView.getLineCount() >= 2) {
            mTitleView.setLines(2);
            mSubTitleView.setVisibility(GONE);
        } else {
            mTitleView.setLines(1);
        }
    }

    /**
     * Both branches act on mRootView, which is this view; without animation the removal happens at
     * once.
     */
    public void dismiss() {
        if (isDismissWithAnim) {
            animationAlphaOut();
        } else {
            mRootView.setVisibility(GONE);
            final ViewGroup parent = mNearSnackBarParent;
            if (parent != null) {
                parent.removeView(mRootView);
            }
        }
    }

    public String getActionText() {
        return String.valueOf(mActionView.getText());
    }

    public TextView getActionView() {
        return mActionView;
    }

    public boolean isAnimationSlideOut() {
        return animationSlideOut;
    }

    /**
     * Dropping the parent reference means a later dismiss does not call removeView on the old
     * parent.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mNearSnackBarParent = null;
        mIconDrawableView.clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        setSubTitleVisible();
    }

    public void setAnimationSlideOut(boolean animationSlideOut) {

        this.animationSlideOut = animationSlideOut;
    }

    public void setDismissWithAnim(boolean dismissWithAnim) {

        isDismissWithAnim = dismissWithAnim;
    }

    /**
     * Resolved through AppCompatResources; if that yields null, the overload below shows the
     * default icon.
     */
    public void setIconDrawable(@DrawableRes int iconId) {

        setIconDrawable(AppCompatResources.getDrawable(getContext(), iconId));
    }

    /**
     * Null selects the built-in default icon without changing visibility; a non-null drawable also
     * forces the icon visible.
     */
    public void setIconDrawable(Drawable iconDrawable) {
        if (iconDrawable == null) {
            mIconDrawableView.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.ic_float_snack_bar));
        } else {
            mIconDrawableView.setVisibility(VISIBLE);
            mIconDrawableView.setImageDrawable(iconDrawable);
        }
    }

    public void setIconRawDrawable(@RawRes int rawRes) {
        mRawRes = rawRes;
    }

    public void setOnAction(@StringRes int textId, @Nullable final View.OnClickListener listener) {
        setOnAction(getResources().getString(textId), listener);
    }

    /**
     * Empty or null text hides the button and removes its click listener. Otherwise the text is
     * set without changing the button's visibility, and the listener is only replaced when one is
     * given. The wrapper runs the caller's listener, then dismiss, then the analytics click
     * tracking.
     */
    public void setOnAction(String text, @Nullable final View.OnClickListener listener) {
        if (TextUtils.isEmpty(text)) {
            mActionView.setVisibility(GONE);
            mActionView.setOnClickListener(null);
        } else {
            setActionText(text);
            if (listener != null) {
                NearTextViewCompatUtil.setPressRippleDrawable(mActionView);
                mActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        listener.onClick(v);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * A null listener leaves any earlier click handler in place. The wrapper makes a tap anywhere
     * on the card run the listener and then dismiss.
     */
    public void setOnAllAction(@Nullable final View.OnClickListener listener) {
        if (listener != null) {
            mAllActionView.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onClick(v);
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setSubTitleText(@StringRes int textId) {
        setSubTitleText(getResources().getString(textId));
    }

    public void setSubTitleText(String text) {
        mSubTitleView.setText(text);
    }

    public void setTitleText(@StringRes int textId) {
        setTitleText(getResources().getString(textId));
    }

    public void setTitleText(String text) {
        mTitleView.setText(text);
    }

    /**
     * Only starts the entry animation; adding the view to its parent is done by make.
     */
    public void show() {
        animationAlphaIn();
    }
}

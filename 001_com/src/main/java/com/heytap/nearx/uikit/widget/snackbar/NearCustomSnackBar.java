/*
 * Builds and runs a custom snack bar: a FrameLayout that inflates its own title, subtitle, action,
 * icon and close views and attaches itself to a suitable ancestor of a caller's view. The static
 * make methods find that ancestor, inflate the bar, set its title and bottom margin, and add it
 * unless a visible bar is already there. Callers then configure text, icon and action and call
 * show, which fades and scales the bar in and then plays any raw icon animation. dismiss, reached
 * from the close icon, the action click or the caller, hides the bar and removes it from the
 * stored parent, with or without a fade.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.shape.NearRoundDrawable;
import com.oplus.anim.EffectiveAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NearCustomSnackBar extends FrameLayout {
    private static final String TAG = "NearCustomSnackBar";
    /**
     * The in and out interpolators use the same curve; only their durations differ.
     */
    private static final Interpolator mAlphaAnimationOutInterpolator =
        PathInterpolatorCompat.create(0.1f, 0f, 0.1f, 1f);
    private static final Interpolator mAlphaAnimationInInterpolator =
        PathInterpolatorCompat.create(0.1f, 0f, 0.1f, 1f);
    private static final String ALPHA_ANIMATION_TYPE = "alpha";
    private static final String SCALE_X_ANIMATION_TYPE = "scaleX";
    private static final String SCALE_Y_ANIMATION_TYPE = "scaleY";
    private static final int ALPHA_ANIMATION_OUT_DURATION = 180;
    private static final int ALPHA_ANIMATION_IN_DURATION = 250;
    private static final int DEFAULT_TRANSLATION_END = 0;
    /**
     * Static, so every instance shares it: the last bar built from XML attributes or through make
     * overwrites it.
     */
    private static int mNearSnackBarBottomMargin;

    private TextView mActionView;
    private TextView mSubTitleView;
    private TextView mTitleView;
    private ImageView mIconClose;
    private EffectiveAnimationView mIconDrawableView;
    /**
     * Set from inflate with this as root, so it refers to the bar itself; dismiss removes this
     * view from the parent.
     */
    private View mRootView;
    @Nullable
    private ViewGroup mNearSnackBarParent;
    private int mContentTextMaxWidth;

    /**
     * -1 means no raw icon animation was set, and the end of the show animation then plays
     * nothing.
     */
    private @RawRes int mRawRes = -1;
    private boolean isDismissWithAnim = true;

    public NearCustomSnackBar(Context context) {
        super(context);
        initNearSnackBar(context, null);
    }

    public NearCustomSnackBar(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        initNearSnackBar(context, attrs);
    }

    private void animationAlphaIn() {
        setVisibility(VISIBLE);
        // Clears the offset that make applies, so the bar animates in at its laid-out position.
        setTranslationY(0);
        final ObjectAnimator alphaProperty =
            ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 0f, 1f);
        final ObjectAnimator scaleXProperty =  ObjectAnimator.ofFloat(mRootView, SCALE_X_ANIMATION_TYPE, 0.8f, 1);
        final ObjectAnimator scaleYProperty =  ObjectAnimator.ofFloat(mRootView, SCALE_Y_ANIMATION_TYPE, 0.8f, 1);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaProperty).with(scaleXProperty).with(scaleYProperty);
        animatorSet.setDuration(ALPHA_ANIMATION_IN_DURATION);
        animatorSet.setInterpolator(mAlphaAnimationInInterpolator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The raw animation starts only once the fade and scale-in ends, so it plays on a
                // fully shown bar.
                if(mRawRes != -1){
                    mIconDrawableView.setAnimation(mRawRes);
                    mIconDrawableView.playAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    private void animationAlphaOut() {
        final ObjectAnimator animatorIn =
            ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 1f, 0f);
        animatorIn.setInterpolator(mAlphaAnimationOutInterpolator);
        animatorIn.setDuration(ALPHA_ANIMATION_OUT_DURATION);
        animatorIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal waits for the fade to end; the parent reference can already be null if
                // the bar was detached first.
                mRootView.setVisibility(GONE);
                if (mNearSnackBarParent != null) {
                    mNearSnackBarParent.removeView(mRootView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animatorIn.start();
    }

    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        do {
            if (view instanceof CoordinatorLayout) {
                // We've found a CoordinatorLayout, use it
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    // Maybe this FrameLayout or its parent is a CoordinatorLayout.
                    fallback = (ViewGroup) view;
                }
            }

            if (view != null) {
                final ViewParent parent = view.getParent();
                // A parent that is not a View, such as the view root, ends the walk.
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    private void initNearSnackBar(Context context, AttributeSet attrs) {
        mRootView = inflate(context, R.layout.nx_snack_custom_bar_item, this);
        mTitleView = mRootView.findViewById(R.id.tv_title);
        mSubTitleView = mRootView.findViewById(R.id.tv_sub_title);
        mActionView = mRootView.findViewById(R.id.tv_action);
        mIconDrawableView = mRootView.findViewById(R.id.iv_icon);
        mIconClose = mRootView.findViewById(R.id.iv_close);
        if (attrs != null) {
            // Reads the bottom margin declared in XML, so a bar inflated from layout also updates
            // the shared margin.
            final MarginLayoutParams layoutParams = new MarginLayoutParams(context, attrs);
            mNearSnackBarBottomMargin = layoutParams.bottomMargin;
        }

        // The action button gets a rounded fill in the theme's primary color, built in code.
        NearRoundDrawable drawable = new NearRoundDrawable();
        drawable.setRadius(context.getResources().getDimension(R.dimen.nx_snack_custom_bar_action_radius));
        drawable.setFillColor(NearThemeUtil.getAttrColor(context, R.attr.nxColorPrimary));
        mActionView.setBackground(drawable);
        setBackgroundResource(R.drawable.nx_custom_snack_background);
        // The bar stays hidden until show makes it visible.
        setVisibility(View.GONE);
        mIconClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private boolean isNearSnackBarHasIcon() {
        return mIconDrawableView.getDrawable() != null;
    }

    @NonNull
    public static NearCustomSnackBar make(@NonNull final View view, @NonNull final String title) {
        final ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view.");
        }
        return make(view, title,
            parent.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_margin_bottom));
    }

    @NonNull
    public static NearCustomSnackBar make(@NonNull final View view, @NonNull final String title,
        final int bottomMargin) {
        // Throws IllegalArgumentException when the view has no CoordinatorLayout or FrameLayout
        // above or at it.
        final ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException(
                "No suitable parent found from the given view. Please provide a valid view.");
        }
        // The layout's root must be a NearCustomSnackBar for this cast; inflating without
        // attaching still gives it layout params generated by the parent.
        final NearCustomSnackBar bar = (NearCustomSnackBar) LayoutInflater.from(parent.getContext())
            .inflate(R.layout.nx_snack_custom_bar_show_layout, parent, false);
        bar.setTitleText(title);
        bar.setParent(parent);
        // Cast assumes the parent generates margin-capable params, as CoordinatorLayout and
        // FrameLayout do.
        final MarginLayoutParams layoutParams = (MarginLayoutParams) bar.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        mNearSnackBarBottomMargin = bottomMargin;
        // The bar has not been laid out yet, so its height is 0 and the offset equals
        // bottomMargin; for example, a margin of 48 gives a translation of 48 until show resets
        // it.
        bar.setTranslationY(bar.getHeight() + bottomMargin);
        boolean isContain = false;
        // The flag is overwritten on each NearCustomSnackBar child, so it ends up reflecting only
        // the last one: true if that bar is not GONE.
        for(int i = 0; i <parent.getChildCount(); i++){
            if(parent.getChildAt(i) instanceof NearCustomSnackBar){
                isContain = parent.getChildAt(i).getVisibility() == GONE ? false : true ;
            }
        }
        // When a visible bar is already present, the new bar is not added but is still returned to
        // the caller.
        if(!isContain){
            parent.addView(bar, layoutParams);
        }
        return bar;
    }

    private void setActionText(String actionText) {
        mActionView.setText(actionText);
    }

    private void setParent(ViewGroup parent) {
        mNearSnackBarParent = parent;
    }

    private void setSubTitleVisible() {
        // The subtitle shows only when it has text and the title fits on one line.
        if (TextUtils.isEmpty(mSubTitleView.getText())) {
            mSubTitleView.setVisibility(GONE);
        } else {
            mSubTitleView.setVisibility(VISIBLE);
        }
        // A title that wraps is capped at two lines and takes the subtitle's space.
        if (mTitleView.getLineCount() >= 2) {
            mTitleView.setLines(2);
            mSubTitleView.setVisibility(GONE);
        } else {
            mTitleView.setLines(1);
        }
    }

    public void dismiss() {
        // With animation, removal happens 180 ms later when the fade ends; without it, the bar is
        // hidden and removed at once.
        if(isDismissWithAnim){
            animationAlphaOut();
        }else{
            mRootView.setVisibility(GONE);
            if (mNearSnackBarParent != null) {
                mNearSnackBarParent.removeView(mRootView);
            }
        }
    }

    public String getActionText() {
        // String.valueOf turns a null text into the string "null" instead of returning null.
        return String.valueOf(mActionView.getText());
    }

    public TextView getActionView() {
        return mActionView;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the parent reference means a later dismiss only hides the bar and does not try
        // to remove it.
        mNearSnackBarParent = null;
        mIconDrawableView.clearAnimation();
    }

    // 字体的行数因为自适应字体大小，所以直到view要显示的时候才知道
    @Override
    protected void onLayout(final boolean changed, final int left, final int top,
        final int right, final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs on every layout pass, after line counts are known, so subtitle visibility follows
        // the current title wrap.
        setSubTitleVisible();
    }

    public void setDismissWithAnim(final boolean dismissWithAnim) {
        isDismissWithAnim = dismissWithAnim;
    }

    /**
     * AppCompatResources resolves the resource; a null result hides the icon through the Drawable
     * overload.
     */
    public void setIconDrawable(@DrawableRes int iconDrawable){
        setIconDrawable(AppCompatResources.getDrawable(getContext(), iconDrawable));
    }

    public void setIconRawDrawable(@RawRes int rawRes){
        // Only stored here; it is applied when the show animation ends.
        mRawRes = rawRes;
    }

    public void setIconDrawable(Drawable iconDrawable){
        // A null drawable hides the icon view; any other shows it with that drawable.
        if(iconDrawable == null){
            mIconDrawableView.setVisibility(GONE);
        }else{
            mIconDrawableView.setVisibility(VISIBLE);
            mIconDrawableView.setImageDrawable(iconDrawable);
        }
    }

    public void setOnAction(@StringRes final int actionRes,
        @Nullable final View.OnClickListener listener) {
        // Resolves the string and applies the same rules as the String overload.
        setOnAction(getResources().getString(actionRes), listener);
    }

    public void setOnAction(final String text,
        @Nullable final View.OnClickListener listener) {
        // Empty or null text hides the action and clears its click listener.
        if(TextUtils.isEmpty(text)){
            mActionView.setVisibility(GONE);
            mActionView.setOnClickListener(null);
        }else{
            mActionView.setVisibility(VISIBLE);
            setActionText(text);
            // With a null listener any earlier click listener is kept. Otherwise the wrapper runs
            // the caller's listener first and then dismisses the bar.
            if(listener != null){
                mActionView.setOnClickListener(new OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(final View v) {
                        listener.onClick(v);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    public void setSubTitleText(@StringRes final int subtextRes) {
        setSubTitleText(getResources().getString(subtextRes));
    }

    public void setSubTitleText(final String subText) {
        mSubTitleView.setText(subText);
    }

    public void setTitleText(@StringRes final int titleRes) {
        setTitleText(getResources().getString(titleRes));
    }

    /**
     * Line count, and so subtitle visibility, is only settled at the next layout pass.
     */
    public void setTitleText(final String title) {
        mTitleView.setText(title);
    }


    public void show(){
        // The bar must already be in a parent, for example through make, for the animation to be
        // visible.
        animationAlphaIn();
    }
}

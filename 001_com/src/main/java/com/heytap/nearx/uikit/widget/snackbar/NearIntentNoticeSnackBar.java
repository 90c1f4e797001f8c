package com.heytap.nearx.uikit.widget.snackbar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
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
import android.widget.LinearLayout;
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
import com.heytap.nearx.uikit.utils.NearDisplayUtil;
import com.heytap.nearx.uikit.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.pressfeedback.NearPressFeedbackHelper;
import com.heytap.nearx.uikit.widget.shape.NearRoundDrawable;
import com.oplus.anim.EffectiveAnimationView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NearIntentNoticeSnackBar extends FrameLayout {

    private static final int ALPHA_ANIMATION_IN_DURATION = 350;
    private static final int ALPHA_ANIMATION_OUT_DURATION = 300;
    private static final String ALPHA_ANIMATION_TYPE = "alpha";
    private static final int DEFAULT_MAX = 2;
    private static final int DEFAULT_MIN = 1;
    /**
     * This value is static, so all instances share it. Every make() call overwrites it, and so
     * does every XML inflation that has attributes. Both the enter and exit animations read the
     * latest value.
     */
    private static int mNearIntentNoticeSnackBarBottomMargin;
    private static final Interpolator mAlphaAnimationOutInterpolator = PathInterpolatorCompat.create(0.4f, 0.0f, 0.4f, 1.0f);
    private static final Interpolator mAlphaAnimationInInterpolator = PathInterpolatorCompat.create(0.22f, 0.34f, 0.05f,1.0f);
    private static final int DEFAULT_TRANSLATION_END = 0;
    private static final String SCALE_X_ANIMATION_TYPE = "scaleX";
    private static final String SCALE_Y_ANIMATION_TYPE = "scaleY";
    private static final String TAG = "NearIntentCustomSnackBar";
    private TextView mActionView;
    private Runnable mAutoDismissRunnable;
    private TextView mContentView;
    private int mDuration;
    private RelativeLayout mLayout;
    private EffectiveAnimationView mNoticeContentDrawableView;
    private LinearLayout mNoticeTitleLayout;
    private ViewGroup mNearIntentNoticeSnackBarParent;
    private View mRootView;
    private ImageView mIconNoticeTitle ;
    private ImageView mIconNoticeClose;
    private TextView mTvNoticeTitle;
    @RawRes
    private int mRawRes = -1;
    private boolean isDismissWithAnim = true;
    private boolean isNoticeTitleLayout;
    int distance = 0;
    boolean isClose = false;

    public NearIntentNoticeSnackBar(Context context) {
        super(context);
        initNearIntentNoticeSnackBar(context, null);
    }

    public NearIntentNoticeSnackBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initNearIntentNoticeSnackBar(context, attrs);
    }

    /**
     * play the show animation
     */
    private void animationAlphaIn() {
        setVisibility(View.VISIBLE);
        setTranslationY(0F);
        ObjectAnimator alpha = ObjectAnimator.ofFloat(mRootView, ALPHA_ANIMATION_TYPE, 0F, 1F);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRootView, SCALE_X_ANIMATION_TYPE, 0.8F, 1F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRootView, SCALE_Y_ANIMATION_TYPE, 0.8F, 1F);
        // The bar starts below its resting spot by the bottom margin plus its own height, then
        // rises to 0. For example, with a margin of 48 px and a height of 200 px it starts 248 px
        // lower. If the bar has not been laid out yet, getHeight() is 0 and only the margin is
        // covered.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mRootView, View.TRANSLATION_Y,  mNearIntentNoticeSnackBarBottomMargin + getHeight(), DEFAULT_TRANSLATION_END);
        AnimatorSet animatorSet = new AnimatorSet();
        // The set duration also applies to every child, so the separate translation duration has
        // no further effect.
        animatorSet.setDuration(ALPHA_ANIMATION_IN_DURATION);
        animatorSet.setInterpolator(mAlphaAnimationInInterpolator);
        translationY.setDuration(ALPHA_ANIMATION_IN_DURATION);
        animatorSet.play(alpha).with(scaleX).with(scaleY).with(translationY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator arg0) {
            }
            @Override
            public void onAnimationRepeat(Animator arg0) {
            }
            @Override
            public void onAnimationCancel(Animator arg0) {
            }
            @Override
            public void onAnimationEnd(Animator arg0) {
            }
        });
        animatorSet.start();
    }

    /**
     * slide the snackbar out and remove it from its parent
     */
    private void animationAlphaOut() {
        // The exit slide mirrors the entrance: it moves down by the margin plus the height, so the
        // bar ends just out of view before it is removed.
        ObjectAnimator translationY = ObjectAnimator.ofFloat(mRootView, View.TRANSLATION_Y,  DEFAULT_TRANSLATION_END, mNearIntentNoticeSnackBarBottomMargin + getHeight());
        translationY.setInterpolator(mAlphaAnimationOutInterpolator);
        translationY.setDuration(ALPHA_ANIMATION_OUT_DURATION);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationY);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // mRootView is the view returned by View.inflate with this as root, so it is the
                // bar itself. Hiding it and removing it from the parent takes the whole bar off
                // screen once the slide ends.
                NearIntentNoticeSnackBar.this.mRootView.setVisibility(View.GONE);
                if (mNearIntentNoticeSnackBarParent != null) {
                    mNearIntentNoticeSnackBarParent.removeView(mRootView);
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

    /**
     * Walk up the ancestor and find a suitable parent to show our Snackbar.
     * The parent will either be a {@link CoordinatorLayout}, the content view,
     * or the outermost {@link FrameLayout} found on the way.
     * @param view the snackbar view
     * @return ViewGroup instance
     */
    @Nullable
    private static ViewGroup findSuitableParent(View view) {
        ViewGroup fallback = null;
        // A CoordinatorLayout or the content FrameLayout ends the walk at once. Any other
        // FrameLayout only replaces the fallback, so the outermost one found wins. A null view
        // runs the loop once and returns null.
        do {
            if (view instanceof CoordinatorLayout) {
                return (ViewGroup) view;
            } else if (view instanceof FrameLayout) {
                if (view.getId() == android.R.id.content) {
                    return (ViewGroup) view;
                } else {
                    fallback = (ViewGroup) view;
                }
            }
            if (view != null) {
                final ViewParent parent = view.getParent();
                view = parent instanceof View ? (View) parent : null;
            }
        } while (view != null);
        return fallback;
    }

    /**
     * simple initialize to set the view id and get the view inside
     * @param context
     * @param attrs
     */
    private void initNearIntentNoticeSnackBar(Context context, AttributeSet attrs) {
        mRootView = View.inflate(context, R.layout.nx_snack_bar_notice_item, this);
        mLayout = mRootView.findViewById(R.id.rl_notice);
        mNoticeTitleLayout = mRootView.findViewById(R.id.ll_notice_title);
        mIconNoticeTitle = mRootView.findViewById(R.id.iv_notice_title);
        mTvNoticeTitle = mRootView.findViewById(R.id.tv_notice_title);
        mIconNoticeClose = (ImageView)mRootView.findViewById(R.id.iv_notice_title_close);
        mNoticeContentDrawableView = mRootView.findViewById(R.id.iv_notice_content);
        mContentView = mRootView.findViewById(R.id.tv_notice_content);
        mActionView = mRootView.findViewById(R.id.tv_notice_operate);
        // Attributes exist only when inflated from XML, including through make(). The XML bottom
        // margin is copied into the shared field, and make() later overwrites it.
        if (attrs != null) {
            ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(context, attrs);
            mNearIntentNoticeSnackBarBottomMargin = lp.bottomMargin;
        }
        mLayout.setBackgroundResource(R.drawable.nx_snack_bar_intent_background);
        // The bar stays hidden until show() runs the enter animation.
        this.setVisibility(View.GONE);
        // The runnable is created once here, so the null checks on it elsewhere always pass after
        // construction.
        this.mAutoDismissRunnable = new NearIntentNoticeSnackBar.AutoDismissRunnable();
        // Every touched child drives press feedback on the whole card, not only on itself.
        initPressFeedback(0, mLayout, mLayout);
        initPressFeedback(0, mLayout, mIconNoticeTitle);
        initPressFeedback(0, mLayout, mTvNoticeTitle);
        initPressFeedback(0, mLayout, mNoticeContentDrawableView);
        initPressFeedback(0, mLayout, mContentView);
        // The close icon dismisses through the same path as the timer, so the exit animation
        // setting applies here too.
        mIconNoticeClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPressFeedback(int feedbackType, View layout, View button) {
        NearPressFeedbackHelper helper = new NearPressFeedbackHelper(layout, feedbackType);
        button.setOnTouchListener((view, event) -> {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    helper.executeFeedbackAnimator(true);
                    // The down position is stored in the touched view's own coordinates. The field
                    // is shared by every view that has this listener.
                    distance = (int) event.getY();
                    if (mAutoDismissRunnable != null) {
                        // The auto-dismiss timer is paused while a finger is down, so the bar
                        // cannot disappear mid-touch.
                        this.removeCallbacks(mAutoDismissRunnable);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    helper.executeFeedbackAnimator(false);
                    // Any drag that actually moved the bar dismisses it on release. A plain tap
                    // restarts the full countdown instead.
                    if(isClose){
                        dismiss();
                    }else {
                        // A duration of 0 means no timer is posted, and the bar stays until it is
                        // dismissed.
                        if(mAutoDismissRunnable!=null && getDuration() != 0) {
                            removeCallbacks(mAutoDismissRunnable);
                            postDelayed(mAutoDismissRunnable, getDuration());
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int currentY = (int)event.getY();
                    // This is the vertical offset from the down point. For example, down at 40 and
                    // now at 70 gives 30, which moves the bar 30 px down.
                    int translationY = currentY - distance;
                    // at or above the resting position and dragged upward: keep the view in place
                    int[] screenSize = NearDisplayUtil.getRealScreenSize(getContext());
                    // When the gap between screenSize[1] and the root's bottom is at least the
                    // bottom margin and the finger has not moved down, the event is consumed
                    // without moving anything. The bottom is measured in parent coordinates.
                    if ((screenSize[1] - mRootView.getBottom() >= mNearIntentNoticeSnackBarBottomMargin) && translationY <= 0) {
                        isClose = false;
                        return true;
                    }
                    int layoutTop = mRootView.getTop() + translationY;
                    int layoutBottom = mRootView.getBottom() + translationY;
                    // layout() shifts the bar without changing its layout params, so the next
                    // layout pass puts it back. Because the bar moves under the finger, each later
                    // event measures only the movement since the last shift.
                    mRootView.layout(mRootView.getLeft(), layoutTop, mRootView.getRight(), layoutBottom);
                    isClose = true;
                    break;
                default:
                    break;
            }
            // The touch is always consumed so the view keeps receiving the rest of the gesture.
            return true;
        });
    }

    /**
     * determine whether the Content icon is empty
     * @return true if the content icon has a drawable
     */
    private boolean isNearIntentNoticeSnackBarHasIcon() {
        return mNoticeContentDrawableView.getDrawable() != null;
    }


    /**
     * Make a NearIntentNoticeSnackBar to display a message.
     *
     * NearIntentNoticeSnackBar will try and find a parent view to hold NearIntentNoticeSnackBar's view
     * from the given view. This parent must either be a {@link CoordinatorLayout}, the
     * content view, or the outermost {@link FrameLayout} found by {@link #findSuitableParent(View)}.
     * @param view the view to find parent
     * @param text the text to show.
     * @param duration the dismiss duration.
     * @return NearIntentNoticeSnackBar, you need to call {@link #show()} to make it visible
     */
    @NonNull
    public static NearIntentNoticeSnackBar make(@NonNull View view, @NonNull String text, int duration) {
        ViewGroup parentView = findSuitableParent(view);
        if (parentView == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        return make(view, text, duration, parentView.getResources().getDimensionPixelSize(R.dimen.nx_snack_bar_notice_margin_bottom));
    }

    /**
     * Make a NearIntentNoticeSnackBar to display a message.
     *@param view the view to find parent
     * @param text the text to show.
     * @param duration the dismiss duration.
     * @param bottomMargin the margin bottom distance of sceen
     * @return NearIntentNoticeSnackBar, you need to call {@link #show()} to make it visible
     */
    @NonNull
    public static NearIntentNoticeSnackBar make(@NonNull View view, @NonNull String text, int duration, int bottomMargin) {
        ViewGroup parent = findSuitableParent(view);
        if (parent == null) {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
        // The inflate call uses attachToRoot false, so the parent supplies layout params of its
        // own type without adding the view. The cast needs the root of this layout to be this
        // class.
        NearIntentNoticeSnackBar customSnackBar = (NearIntentNoticeSnackBar) LayoutInflater.from(parent.getContext()).inflate(R.layout.nx_snack_bar_notice_show_layout, parent, false);
        customSnackBar.setContentText(text);
        customSnackBar.setDuration(duration);
        customSnackBar.setParent(parent);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) customSnackBar.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
        // This overwrites the shared static margin, so any bar already shown now animates with
        // this value.
        mNearIntentNoticeSnackBarBottomMargin = bottomMargin;
        boolean isShow = false;
        // isShow keeps only the state of the last NearIntentNoticeSnackBar child. When that child
        // is not GONE, the new bar is not added, and it is returned without being attached to any
        // parent.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof NearIntentNoticeSnackBar) {
                isShow = parent.getChildAt(i).getVisibility() != View.GONE;
            }
        }
        if (!isShow) {
            parent.addView(customSnackBar, layoutParams);
        }
        return customSnackBar;
    }

    /**
     * set the action text button color
     * @param color the color int value
     */
    private void setActionColor(int color) {
        mActionView.setTextColor(color);
    }

    /**
     * a function to set text to the Action button.
     * @param  actionText the string text to set to Action button.
     */
    private void setActionText(String actionText) {
        mActionView.setText(actionText);
    }


    /**
     * set default iconDrawable background
     * @param imageRect set the image background rootRect
     */
    private void setDefaultImage(Rect imageRect) {
        NearRoundDrawable roundDrawable = new NearRoundDrawable();
        roundDrawable.setRadius(getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_action_radius));
        roundDrawable.setFillColor(NearThemeUtil.getAttrColor(getContext(), R.attr.nxColorDisabledNeutral));
        roundDrawable.setBounds(imageRect);
        mNoticeContentDrawableView.setImageDrawable(roundDrawable);
    }

    private void setParent(ViewGroup parent) {
        mNearIntentNoticeSnackBarParent = parent;

    }

    public void dismiss() {
        if(mAutoDismissRunnable !=null) {
            // The pending timer is cancelled first so it cannot call dismiss again while the exit
            // animation runs.
            removeCallbacks(mAutoDismissRunnable);
        }
        // Without the animation the bar is hidden and removed at once, which is the same end state
        // the exit animation reaches.
        if(isDismissWithAnim) {
            animationAlphaOut();
        }else{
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

    public String getNoticeTitleText() {
        return String.valueOf(mTvNoticeTitle.getText());
    }

    public boolean isNoticeTitleLayout(){
        return isNoticeTitleLayout;
    }

    private class AutoDismissRunnable implements Runnable {
        @Override
        public void run() {
            dismiss();
        }
    }

    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mAutoDismissRunnable);
        // With the parent cleared, an exit animation that finishes after detach skips the removal
        // step.
        mNearIntentNoticeSnackBarParent = null;
        mNoticeContentDrawableView.clearAnimation();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * a function to set textID to the textSnackbar.
     * @param contentText the string id value to set to textSnackbar.
     */
    public void setContentText(@StringRes int contentText) {
        setContentText(getResources().getString(contentText));
    }

    /**
     * set the dismiss animator or not
     * @param dismissWithAnim the boolean value of dismiss with animator or not
     */
    public void setDismissWithAnim(boolean dismissWithAnim) {
        this.isDismissWithAnim = dismissWithAnim;
    }

    /**
     * a function to set the NearIntentNoticeSnackBar remaining time before dismiss.
     * @param duration the value of time for dismiss NearIntentNoticeSnackBar.
     *                 Please set 0 if you want NearIntentNoticeSnackBar keep show.
     */
    public void setDuration(@Nullable int duration) {
        this.mDuration = duration;
    }

    /**
     * set the logic for the function to take action when this function attach to a view.
     * if enable is true, mActionView every child views could do the actions.else they can not.
     * @param enable the boolean value to tell if there is a action or not.
     */
    @Override
    public void setEnabled(boolean enable) {
        super.setEnabled(enable);
        mActionView.setEnabled(enable);
        mIconNoticeClose.setEnabled(enable);
        mNoticeContentDrawableView.setEnabled(enable);
        // Changing the enabled state also restarts the auto-dismiss countdown from the full
        // duration.
        if (getDuration() != 0){
            if (mAutoDismissRunnable != null) {
                removeCallbacks(mAutoDismissRunnable);
                postDelayed(mAutoDismissRunnable, getDuration());
            }
        }
    }

    /**
     * a function to set icon to the image button.
     * @param imageId the id value to set to image button.
     */
    public void setIconDrawable(@DrawableRes int imageId, int type) {
        setIconDrawable(AppCompatResources.getDrawable(getContext(), imageId), type);
    }

    public void setIconNoticeTitle(@DrawableRes int imageId){
        Drawable drawable =AppCompatResources.getDrawable(getContext(),imageId);
        if(drawable==null){
            mIconNoticeTitle.setVisibility(GONE);
        }else{
            mIconNoticeTitle.setVisibility(VISIBLE);
            mIconNoticeTitle.setImageDrawable(drawable);
        }
    }

    public void setNoticeTitleLayout(boolean noticeTitleLayout) {
        isNoticeTitleLayout = noticeTitleLayout;
        mNoticeTitleLayout.setVisibility(isNoticeTitleLayout?View.VISIBLE:View.GONE);
    }

    /**
     * store the raw resource id of the content icon animation.
     * @param drawableRes the raw resource id.
     */
    public void setIconRawDrawable(@RawRes int drawableRes) {
        this.mRawRes = drawableRes;
    }

    public void setNoticeTitleText(@StringRes int noticeTitle){
        setNoticeTitleText(getResources().getString(noticeTitle));
    }

    /**
     * a function to set the click action to the Action button.
     * @param actionText the actionText to set in the action button.
     * @param listener the OnClickListener to perform an action.
     */
    public void setOnAction(@StringRes int actionText, @Nullable final OnClickListener listener) {
        setOnAction(getResources().getString(actionText), listener);
    }

    /**
     * show the CustomSnackBar
     */
    public void show() {
        // Each call reposts the timer from the full duration, so calling show twice restarts the
        // countdown.
        if (getDuration() != 0){
            if (mAutoDismissRunnable != null) {
                removeCallbacks(mAutoDismissRunnable);
                postDelayed(mAutoDismissRunnable, getDuration());
            }
        }
        animationAlphaIn();
    }

    /**
     * a function to set text to the textSnackbar.
     * @param contentText the string text to set to textSnackbar
     */
    public void setContentText(String contentText){
        // Empty text hides the content line and cancels the timer. The next show() or setEnabled()
        // posts the timer again when the duration is not 0.
        if (TextUtils.isEmpty(contentText)) {
            mContentView.setVisibility(GONE);
            if (mAutoDismissRunnable != null) {
                removeCallbacks(mAutoDismissRunnable);
            }
        } else {
            mContentView.setText(contentText);
        }
        mContentView.setText(contentText);
    }

    public void setIconDrawable(Drawable imageDrawable, int type) {
        //dynamic change the display of  image width and height
        if (type == DEFAULT_MIN) {
            ViewGroup.LayoutParams layoutParams = mNoticeContentDrawableView.getLayoutParams();
            layoutParams.height = (int)getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            layoutParams.width = (int)getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            mNoticeContentDrawableView.setLayoutParams(layoutParams);
        } else if (type == DEFAULT_MAX) {
            ViewGroup.LayoutParams layoutParams = mNoticeContentDrawableView.getLayoutParams();
            layoutParams.height = (int)getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_min_width);
            layoutParams.width = (int)getContext().getResources().getDimension(R.dimen.nx_snack_bar_notice_content_icon_max_width);
            mNoticeContentDrawableView.setLayoutParams(layoutParams);
        } else {
            mNoticeContentDrawableView.setVisibility(GONE);
        }
        if (imageDrawable == null) {
            // With no drawable, a built-in small or big default image matches the type.
            if (DEFAULT_MIN == type) {
                mNoticeContentDrawableView.setImageResource(R.drawable.ic_intent_notice_small);
            } else if (DEFAULT_MAX == type) {
                mNoticeContentDrawableView.setImageResource(R.drawable.ic_intent_notice_big);
            } else {
                mNoticeContentDrawableView.setVisibility(GONE);
            }
        } else {
            // A non-null drawable makes the icon visible even for a type that just hid it. In that
            // case it keeps its current size.
            mNoticeContentDrawableView.setVisibility(VISIBLE);
            mNoticeContentDrawableView.setBackgroundResource(R.drawable.nx_snack_bar_item_image_content);
            mNoticeContentDrawableView.setImageDrawable(imageDrawable);
        }
    }

    public void setNoticeTitleText(String noticeTitle){
        mTvNoticeTitle.setText(noticeTitle);
    }

    /**
     * a function to set the click action to the Action button.
     * @param actionText the actionText to set in the action button.
     * @param listener the OnClickListener to perform an action.
     */
    public void setOnAction(String actionText, @Nullable final OnClickListener listener) {
        // An empty action hides the button, drops its listener and cancels the timer, just as
        // empty content text does.
        if(TextUtils.isEmpty(actionText)) {
            mActionView.setVisibility(View.GONE);
            mActionView.setOnClickListener(null);
            if (mAutoDismissRunnable != null) {
                removeCallbacks(mAutoDismissRunnable);
            }
        } else {
            mActionView.setVisibility(View.VISIBLE);
           setActionText(actionText);
            // With a null listener the text is shown, and any click listener set earlier stays in
            // place.
            if(listener != null) {
                NearTextViewCompatUtil.setPressRippleDrawable(mActionView);
                mActionView.setOnClickListener(new OnClickListener(){
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        listener.onClick(v);
                        removeCallbacks(mAutoDismissRunnable);
                        dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }
}

/*
 * Implements a search bar with two states: normal, a tappable hint bar with icon, hint text and
 * voice and message buttons, and edit, a live search field with back icon, submit button and
 * divider. Taps on the hint layout or back icon go through onClickStateNormal or onClickStateEdit
 * to a lazily created AnimatorHelper. The helper fades the views in and out, and its four start
 * and end runnables move focus, show or hide the soft keyboard, and notify the animation listener
 * and the state-change listeners. changeStateImmediately runs the same runnables without
 * animating, posted to the view's message queue. The bar can also be placed inside a NearToolbar,
 * behind or in front of the toolbar's other children, where showInToolBar and hideInToolBar
 * cross-fade those children against it.
 */
package com.heytap.nearx.uikit.widget.searchview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.view.CollapsibleActionView;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearChangeTextUtil;
import com.heytap.nearx.uikit.utils.NearTextViewCompatUtil;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements CollapsibleActionView, but both of its callbacks are empty, so expanding or
 * collapsing a menu item never changes mState; state changes come only from the click handler and
 * the public change methods.
 */
public class NearSearchViewAnimateKit extends LinearLayout implements CollapsibleActionView {
    private static final String TAG = "NearSearchViewAnimate";
    /**
     * Gates only the verbose logs; the same-state warnings in changeStateWithOutAnimation,
     * changeStateWithAnimation and runStateChangeAnimation are logged whatever this flag says.
     */
    private static boolean DEBUG = false;
    /**
     * Values held in mState and reported to listeners; changeStateWithAnimation and
     * runStateChangeAnimation ignore any other int, while changeStateWithOutAnimation treats every
     * value other than STATE_EDIT as the normal layout but still stores it.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_EDIT = 1;
    /**
     * Records how the bar was attached to a toolbar: not at all, by setAtBehindToolBar (kept GONE
     * and faded with its own alpha), or by setAtFrontToolBar (added at once, with the hint kept
     * clear of the menu).
     */
    private static final int WAY_NONE = 0;
    private static final int WAY_AT_BEHIND = 1;
    private static final int WAY_AT_FRONT = 2;
    /**
     * Written by changeStateWithOutAnimation and at the start of startToEditAnimator and
     * startToNormalAnimator, so getSearchState reports the target state as soon as an animation
     * begins, not when it ends.
     */
    private AtomicInteger mState = new AtomicInteger(STATE_NORMAL);
    /**
     * Duration in milliseconds of the toolbar cross-fades; AnimatorHelper copies it into its own
     * mDuration when the helper is created.
     */
    private long mFadeDuration = 150L;
    private ImageView mSearchIcon;
    private TextView mHintTextView;
    private NearSearchView mSearchView;
    /**
     * The text field inside mSearchView; mTextWatcher is attached to it, so each edit updates the
     * submit button and the in-field voice button.
     */
    private SearchView.SearchAutoComplete mSearchSrcTextView;
    private LinearLayout mHintViewLayout;
    /**
     * Clicking it submits the current text through setQuery; it is enabled only while the field
     * holds text, and its visibility and alpha are driven by the AnimatorHelper fades.
     */
    private SearchCancelButton mCancelButton;
    private ImageView mCancelDivider;
    private OnAnimationListener mOnAnimationListener;
    /**
     * Created lazily by getAnimatorHelper; volatile so that the double-checked locking there
     * publishes a fully built helper to other threads.
     */
    private volatile AnimatorHelper mAnimatorHelper;

    private LinearLayout mHintViewLayoutInner;
    private RelativeLayout mSearchViewContent;
    private ImageView mSearchViewBackIcon;

    private ImageView mSearchViewIconKit;
    private ImageView mSearchIconNext;

    private ImageView mSearchVoiceBtnHintLayout;
    private ImageView mSearchVoiceBtn;
    private ImageView mSearchViewMsg;
    private ImageView mSearchViewMsgNext;
    /**
     * The style attribute or default style attribute resolved in loadAttr; refresh uses it to
     * decide whether to read it as a theme attribute or a style resource.
     */
    private int mStyle;

    /**
     * Both lists stay null until the first add, which creates them through ensureList; the notify
     * methods skip a null list and any null entries.
     */
    private List<OnStateChangeListener> mOnStateChangeListeners;
    private List<OnCancelButtonClickListener> mOnCancelButtonClickListeners;

    private MenuItem mMenuItem;
    private NearToolbar mToolBar;
    /**
     * Set true on the first ensureAddedToToolBar call whether or not a toolbar is set, so every
     * later call returns without touching the toolbar.
     */
    private boolean mHasAddedToToolbar;
    /**
     * Used as the layout gravity of the NearToolbar.LayoutParams built in ensureAddedToToolBar.
     */
    private int mGravityInToolBar = Gravity.TOP;
    private int mAddToToolbarWay = WAY_NONE;
    /**
     * setAtBehindToolBar sets this false so that the next to-edit start runnable skips unfocusing
     * and opening the keyboard; that runnable then resets it to true, so the skip happens only
     * once.
     */
    private boolean mShouldClearFocus = true;
    /**
     * Consulted only by showInToolBar and hideInToolBar; the state-change runnables open and hide
     * the keyboard whatever this holds.
     */
    private boolean mInputMethodAnimationEnabled = true;

    /**
     * Set while a toolbar cross-fade runs and cleared in that fade's end listener; showInToolBar
     * and hideInToolBar return at once while it is true, so overlapping fades cannot start.
     */
    private boolean mToolBarAnimationRunning;

    // Keeps the hint text clear of the toolbar's action menu
    private Runnable mPlaceAtFrontRunnable = new Runnable() {
        @Override
        public void run() {
            // Runs posted from setAtFrontToolBar, after the toolbar has been laid out, so the
            // ActionMenuView has a measured width to read.
            if (mToolBar != null) {
                int count = mToolBar.getChildCount();
                // -1 means no menu was found; if there is no ActionMenuView, or its width is still
                // 0, the margins are left unchanged. Example: a 96 px menu with 8 px item spacing
                // gives a 104 px end margin.
                int actionMenuWidth = -1;
                if (count > 0) {
                    for (int i = 0; i < count; ++i) {
                        View view = mToolBar.getChildAt(i);
                        if (view instanceof ActionMenuView) {
                            actionMenuWidth = view.getWidth();
                            break;
                        }
                    }
                }
                if (actionMenuWidth > 0) {
                    int space = getContext().getResources().getDimensionPixelSize(R.dimen.nx_actionbar_menuitemview_item_spacing);
                    actionMenuWidth = actionMenuWidth + space;
                    ViewGroup.LayoutParams layoutParams = mHintTextView.getLayoutParams();
                    if (layoutParams != null && layoutParams instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) layoutParams;
                        // The margin goes on the side where the menu sits: left in right-to-left
                        // layouts, right otherwise.
                        if (isRtl()) {
                            lp.leftMargin = actionMenuWidth;
                        } else {
                            lp.rightMargin = actionMenuWidth;
                        }
                    }
                    // Setting the params back makes the changed margin take effect through a new
                    // layout pass.
                    mHintTextView.setLayoutParams(layoutParams);
                }
            }
        }
    };

    /**
     * Public callbacks, each null until set; the click handler skips a null listener, so a tap on
     * its button then does nothing.
     */
    public SearchIconButtonListener searchIconListener;
    public MsgButtonListener msgListener;
    public MsgNextButtonListener msgNextListener;
    public VoiceButtonListener rListener;
    public SearchBackListener searchBackListener;

    /**
     * Puts the views straight into the target state's final layout, then runs both the start and
     * end runnables in that order. Focus, keyboard, onAnimationStart, onAnimationEnd and
     * notifyOnStateChange therefore all happen as they do after an animated change, and
     * mAnimatingAtomic ends up false.
     */
    private void changeStateWithOutAnimation(int targetState) {
        if (mState.get() == targetState) {
            Log.d(TAG, "changeStateWithOutAnimation: same state , return. targetState = " + targetState);
            return;
        }
        mState.set(targetState);

        if (DEBUG) {
            Log.d(TAG, "changeStateWithOutAnimation: " + targetState);
        }

        // Alphas are forced to 1 because the enter and exit fades leave these views at 0 or
        // partway, and a jump must show them fully opaque.
        if (targetState == STATE_EDIT) {
            mSearchView.setAlpha(1f);
            mCancelButton.setAlpha(1f);
            mCancelDivider.setAlpha(1f);
            mSearchView.setVisibility(View.VISIBLE);
            mSearchViewContent.setVisibility(View.VISIBLE);
            mSearchViewBackIcon.setVisibility(View.VISIBLE);
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelDivider.setVisibility(View.VISIBLE);
            mHintViewLayout.setVisibility(View.GONE);
            mSearchIcon.setVisibility(View.GONE);
            getAnimatorHelper().mToEditStartRunnable.run();
            getAnimatorHelper().mToEditEndRunnable.run();
        } else {
            mSearchIcon.setAlpha(1f);
            // The icon exit animator rotates the icon to 80 degrees, so rotation and alpha are
            // reset here to show it flat and opaque.
            mSearchIcon.setRotationY(0f);
            mHintViewLayout.setAlpha(1f);
            // Clears the query without submitting it, so leaving edit state never fires a search.
            mSearchView.setQuery("", false);
            mSearchView.setVisibility(View.GONE);
            mSearchViewContent.setVisibility(View.GONE);
            mSearchViewBackIcon.setVisibility(View.GONE);
            mCancelButton.setVisibility(View.GONE);
            mCancelDivider.setVisibility(View.GONE);
            mHintViewLayout.setVisibility(View.VISIBLE);
            mSearchIcon.setVisibility(View.VISIBLE);
            getAnimatorHelper().mToNormalStartRunnable.run();
            getAnimatorHelper().mToNormalEndRunnable.run();
        }

    }

    /**
     * Removes a previous instance of this class from the toolbar before adding this one, sized to
     * the toolbar's inner height. Example: a 168 px toolbar with 24 px top padding gives a 144 px
     * tall bar.
     */
    private void ensureAddedToToolBar() {
        if (!mHasAddedToToolbar) {
            mHasAddedToToolbar = true;
            if (mToolBar != null) {
                removeLast();
                NearToolbar.LayoutParams lp = new NearToolbar.LayoutParams(LayoutParams.MATCH_PARENT,
                        mToolBar.getHeight() - mToolBar.getPaddingTop());
                lp.gravity = mGravityInToolBar;
                mToolBar.setSearchView(this, lp);
            }
        }
    }

    /**
     * Returns the given list, or a new ArrayList when it is null; callers store the result back in
     * their field, so a list is created on the first add and reused afterwards.
     */
    @SuppressWarnings("rawtypes")
    private List ensureList(@Nullable List list) {
        if (list == null) {
            return new ArrayList();
        } else {
            return list;
        }
    }

    /**
     * Double-checked locking on this view: only the first call creates the helper, and later calls
     * return the same instance without locking.
     */
    private AnimatorHelper getAnimatorHelper() {
        if (mAnimatorHelper == null) {
            synchronized (this) {
                if (mAnimatorHelper == null) {
                    mAnimatorHelper = new AnimatorHelper();
                }
            }
        }
        return mAnimatorHelper;
    }

    /**
     * Inflates the layout into this view and binds its children; mSearchSrcTextView and
     * mSearchVoiceBtn are looked up inside mSearchView rather than in this layout. The constructor
     * calls this before loadAttr, which needs every field set here.
     */
    private void inflateView(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.nx_search_view_animate_layout_kit, this);

        mSearchIcon = findViewById(R.id.animated_search_icon);
        mHintTextView = findViewById(R.id.animated_hint);
        mSearchView = findViewById(R.id.animated_search_view);
        mCancelButton = findViewById(R.id.animated_cancel_button);
        mCancelDivider = findViewById(R.id.cancel_divider);
        mHintViewLayout = findViewById(R.id.animated_hint_layout);
        // Tapping the hint layout is what moves the bar from normal into edit state, through
        // mOnClickListener.
        mHintViewLayout.setClickable(true);
        mHintViewLayout.setOnClickListener(mOnClickListener);
        mCancelButton.setOnClickListener(mOnClickListener);

        mSearchViewBackIcon = findViewById(R.id.search_back_icon);
        mSearchViewContent = findViewById(R.id.search_view_content);
        mSearchViewIconKit = findViewById(R.id.search_icon_kit);
        mSearchIconNext = findViewById(R.id.animated_search_icon_next);
        mHintViewLayoutInner = findViewById(R.id.animated_hint_layout_inner);

        mSearchSrcTextView = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mSearchSrcTextView.addTextChangedListener(mTextWatcher);
        mSearchVoiceBtn = (ImageView) mSearchView.findViewById(R.id.search_voice);
        mSearchVoiceBtnHintLayout = findViewById(R.id.animated_hint_layout_search_voice);
        mSearchViewMsg = findViewById(R.id.nx_search_view_msg);
        mSearchViewMsgNext = findViewById(R.id.nx_search_view_msg_next);

        mSearchViewBackIcon.setOnClickListener(mOnClickListener);
        mSearchViewIconKit.setOnClickListener(mOnClickListener);
        // The edit-state search icon stays unclickable until setSearchIconButtonListener is
        // called.
        mSearchViewIconKit.setClickable(false);
        mSearchVoiceBtn.setOnClickListener(mOnClickListener);
        mSearchVoiceBtnHintLayout.setOnClickListener(mOnClickListener);
        mSearchViewMsg.setOnClickListener(mOnClickListener);
        mSearchViewMsgNext.setOnClickListener(mOnClickListener);
    }

    private boolean isRtl() {
        return getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Stores the style to reuse in refresh, preferring the style named in XML over defStyleAttr,
     * then reads the styleable and applies sizes, colours, drawables and gravity to the child
     * views. Each optional icon is shown only when its attribute is present and set to GONE
     * otherwise.
     */
    private void loadAttr(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        if (attrs != null) {
            mStyle = attrs.getStyleAttribute();
            if (mStyle == 0) {
                mStyle = defStyleAttr;
            }
        } else {
            mStyle = defStyleAttr;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearSearchViewAnimate, defStyleAttr, defStyleRes);

        // The system font scale; it is passed with the current text size to NearChangeTextUtil so
        // the hint and submit texts get a size suited to it.
        float baseFontSize = context.getResources().getConfiguration().fontScale;

        int defaultInputTextSize = getResources().getDimensionPixelSize(R.dimen.nx_search_view_input_text_size);
        int inputTextSizePx = typedArray.getDimensionPixelSize(R.styleable.NearSearchViewAnimate_inputTextSize, defaultInputTextSize);
        mSearchView.getSearchAutoComplete().setTextSize(TypedValue.COMPLEX_UNIT_PX, inputTextSizePx);
        TextView searchAutoCompleteTextView = mSearchView.getSearchAutoComplete();
        searchAutoCompleteTextView.setPaddingRelative(0, 0, getResources().getDimensionPixelSize(R.dimen.nx_search_view_auto_complete_padding_end), 0);
        // When the colour attribute is absent, 0 is returned, which as an ARGB colour is fully
        // transparent.
        int color = typedArray.getColor(R.styleable.NearSearchViewAnimate_inputTextColor, 0);
        searchAutoCompleteTextView.setTextColor(color);
        color = typedArray.getColor(R.styleable.NearSearchViewAnimate_inputHintTextColor, 0);
        searchAutoCompleteTextView.setHintTextColor(color);

        // The same drawable goes to the normal-state icon and the edit-state icon, so both states
        // show one icon and share its visibility.
        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_nxSearchIcon)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.NearSearchViewAnimate_nxSearchIcon);
            mSearchIcon.setImageDrawable(drawable);
            mSearchViewIconKit.setImageDrawable(drawable);
            mSearchIcon.setVisibility(View.VISIBLE);
            mSearchViewIconKit.setVisibility(View.VISIBLE);
        } else {
            mSearchIcon.setVisibility(View.GONE);
            mSearchViewIconKit.setVisibility(View.GONE);
        }

        // The value is applied as the back icon's start margin; the cast requires that icon to sit
        // in a RelativeLayout.
        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_nxSearchBackIconPaddingStart)) {
            int padding = typedArray.getDimensionPixelSize(R.styleable.NearSearchViewAnimate_nxSearchBackIconPaddingStart, 0);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchViewBackIcon.getLayoutParams();
            params.setMarginStart(padding);
        }

        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_nxSearchIconNext)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.NearSearchViewAnimate_nxSearchIconNext);
            mSearchIconNext.setImageDrawable(drawable);
            mSearchIconNext.setVisibility(View.VISIBLE);
        } else {
            mSearchIconNext.setVisibility(View.GONE);
        }
        // The voice drawable is shared by the in-field voice button and the hint-layout voice
        // button, and both are shown or hidden together.
        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_nxSearchVoiceIcon)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.NearSearchViewAnimate_nxSearchVoiceIcon);
            mSearchVoiceBtn.setImageDrawable(drawable);
            mSearchVoiceBtnHintLayout.setImageDrawable(drawable);
            mSearchVoiceBtn.setVisibility(View.VISIBLE);
            mSearchVoiceBtnHintLayout.setVisibility(View.VISIBLE);
        } else {
            mSearchVoiceBtn.setVisibility(View.GONE);
            mSearchVoiceBtnHintLayout.setVisibility(View.GONE);
        }

        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_nxSearchViewMsg)) {
            Drawable drawable = typedArray.getDrawable(R.styleable.NearSearchViewAnimate_nxSearchViewMsg);
            mSearchViewMsg.setImageDrawable(drawable);
            mSearchViewMsg.setVisibility(VISIBLE);
        } else {
            mSearchViewMsg.setVisibility(GONE);
        }

        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_nxSearchViewMsgNext)) {
            Drawable drawableNext = typedArray.getDrawable(R.styleable.NearSearchViewAnimate_nxSearchViewMsgNext);
            mSearchViewMsgNext.setImageDrawable(drawableNext);
            mSearchViewMsgNext.setVisibility(VISIBLE);
        } else {
            mSearchViewMsgNext.setVisibility(GONE);
        }

        ColorStateList hintColors;
        // One colour list serves as both text and hint colour, so the hint looks the same whether
        // it is shown as text or as a hint.
        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_normalHintColor)) {
            hintColors = typedArray.getColorStateList(R.styleable.NearSearchViewAnimate_normalHintColor);
        } else {
            hintColors = getResources().getColorStateList(R.color.nx_search_view_hint_color_selector);
        }
        mHintTextView.setHintTextColor(hintColors);
        mHintTextView.setTextColor(hintColors);

        float hintTextSize = NearChangeTextUtil.getSuitableFontSize(mHintTextView.getTextSize(), baseFontSize, 2);
        mHintTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, hintTextSize);

        // The background goes on both the normal-state inner layout and the edit-state content;
        // from Android 10 onward force-dark is disabled on the content so the system does not
        // recolour it.
        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_normalBackground)) {
            int drawableRes = typedArray.getResourceId(R.styleable.NearSearchViewAnimate_normalBackground, R.drawable.nx_searchview_corner_rect_bg_kit);
            mHintViewLayoutInner.setBackgroundResource(drawableRes);
            mSearchViewContent.setBackgroundResource(drawableRes);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mSearchViewContent.setForceDarkAllowed(false);
            }
        }

        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_searchHint)) {
            setQueryHint(typedArray.getString(R.styleable.NearSearchViewAnimate_searchHint));
        }

        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_cancelTextColor)) {
            ColorStateList cancelTextColors = typedArray.getColorStateList(R.styleable.NearSearchViewAnimate_cancelTextColor);
            mCancelButton.setTextColor(cancelTextColors);
        }

        // Without a cancelText attribute the button label falls back to a string resource.
        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_cancelText)) {
            mCancelButton.setText(typedArray.getString(R.styleable.NearSearchViewAnimate_cancelText));
        } else {
            mCancelButton.setText(R.string.support_abc_searchview_description_search);
        }

        float textSize = NearChangeTextUtil.getSuitableFontSize(mCancelButton.getTextSize(), baseFontSize, 2);
        mCancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        NearTextViewCompatUtil.setPressRippleDrawable(mCancelButton);

        if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_cancelDivider)) {
            Drawable divider = typedArray.getDrawable(R.styleable.NearSearchViewAnimate_cancelDivider);
            if (divider != null) {
                mCancelDivider.setImageDrawable(divider);
            }
        }

        int backgroundColor = typedArray.getColor(R.styleable.NearSearchViewAnimate_searchBackground, 0);
        mSearchView.setBackgroundColor(backgroundColor);
        // The close button belongs to the platform search view layout; it is kept in mCloseBtn so
        // refresh and the setters can restyle it later.
        mCloseBtn = mSearchView.findViewById(R.id.search_close_btn);

        int res = typedArray.getResourceId(R.styleable.NearSearchViewAnimate_nxSearchClearSelector, 0);
        if (mCloseBtn != null) {
            mCloseBtn.setImageResource(res);
        }

        // The gravity attribute defaults to CENTER_VERTICAL; setGravity then supplies any missing
        // horizontal or vertical part.
        int gravity = typedArray.getInt(R.styleable.NearSearchViewAnimate_android_gravity, Gravity.CENTER_VERTICAL);
        if (DEBUG) {
            Log.i(TAG, "gravity " + gravity);
        }
        setGravity(gravity);
        typedArray.recycle();
    }

    /**
     * Returns the spec unchanged, so onMeasure measures the width exactly as the parent requested.
     */
    private int measureWidth(int widthMeasureSpec) {
        return widthMeasureSpec;
    }

    /**
     * Calls every listener and ORs the results, since |= does not short-circuit; true means at
     * least one listener handled the tap, and onClickStateEdit then stays in edit state.
     */
    private boolean notifyCancelButton() {
        boolean handled = false;
        if (mOnCancelButtonClickListeners != null) {
            for (OnCancelButtonClickListener listener : mOnCancelButtonClickListeners) {
                if (listener != null) {
                    handled |= listener.onClickCancel();
                }
            }
        }

        return handled;
    }

    /**
     * Notifies in the order listeners were added; when setAtFrontToolBar has run, its own listener
     * is among them and drives the toolbar show or hide.
     */
    private void notifyOnStateChange(int from, int to) {
        if (mOnStateChangeListeners != null) {
            for (OnStateChangeListener listener : mOnStateChangeListeners) {
                if (listener != null) {
                    listener.onStateChange(from, to);
                }
            }
        }

    }

    /**
     * Leaving edit state can be vetoed by the cancel listeners. Otherwise searchBackListener hears
     * the target state before the animation is asked for, even if the animation then returns early
     * because the state already matches or a transition is running.
     */
    private void onClickStateEdit() {
        if (notifyCancelButton()) {
            return;
        }

        if (null != searchBackListener) {
            searchBackListener.onChangeState(STATE_NORMAL);
        }
        getAnimatorHelper().runStateChangeAnimation(STATE_NORMAL);
    }

    /**
     * Entering edit state has no veto; searchBackListener is told first, then the animation runs.
     */
    private void onClickStateNormal() {
        if (null != searchBackListener) {
            searchBackListener.onChangeState(STATE_EDIT);
        }
        getAnimatorHelper().runStateChangeAnimation(STATE_EDIT);
    }


    /**
     * Removes at most one child, the first that is an instance of this view's class, and returns
     * right away because the indexes shift after a removal.
     */
    private void removeLast() {
        int count = mToolBar.getChildCount();
        for (int i = 0; i < count; ++i) {
            View view = mToolBar.getChildAt(i);
            if (getClass().isInstance(view)) {
                mToolBar.removeViewAt(i);
                return;
            }
        }

    }

    /**
     * If the item currently hosts this view as its action view, the view is detached from it so it
     * can be added to the toolbar instead.
     */
    private void setMenuItem(MenuItem item) {
        mMenuItem = item;
        if (mMenuItem != null && mMenuItem.getActionView() == this) {
            mMenuItem.setActionView(null);
        }
    }

    /**
     * Replaces every RelativeLayout rule of the view with a single vertical rule derived from the
     * gravity; horizontal bits are ignored. Example: START|BOTTOM gives ALIGN_PARENT_BOTTOM, and
     * vertical bits matching no case leave CENTER_VERTICAL. Views without RelativeLayout params
     * are left untouched.
     */
    private void setRelativeVerticalGravity(View view, int gravity) {
        if (view != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null || !(lp instanceof RelativeLayout.LayoutParams)) {
                return;
            }
            RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) lp;
            Arrays.fill(lp1.getRules(), 0);
            // alignWithParent lets rules anchored on a GONE sibling fall back to the parent.
            lp1.alignWithParent = true;
            int add = RelativeLayout.CENTER_VERTICAL;
            switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
                case Gravity.TOP:
                    add = RelativeLayout.ALIGN_PARENT_TOP;
                    break;
                case Gravity.CENTER_VERTICAL:
                    add = RelativeLayout.CENTER_VERTICAL;
                    break;
                case Gravity.BOTTOM:
                    add = RelativeLayout.ALIGN_PARENT_BOTTOM;
                    break;
            }
            lp1.addRule(add);
            view.requestLayout();
        }

    }

    /**
     * setSearchAutoCompleteUnFocus makes the field unfocusable, so focusability is restored here
     * before requestFocus can succeed.
     */
    private void setSearchAutoCompleteFocus() {
        if (mSearchView != null) {
            View searchAutoComplete = mSearchView.getSearchAutoComplete();
            if (searchAutoComplete != null) {
                searchAutoComplete.setFocusable(true);
                searchAutoComplete.setFocusableInTouchMode(true);
                searchAutoComplete.requestFocus();
            }
        }
    }

    /**
     * Clears focus, makes the search view and its field unfocusable, and tells the search view its
     * window lost focus.
     */
    private void setSearchAutoCompleteUnFocus() {
        if (mSearchView != null) {
            mSearchView.clearFocus();
            mSearchView.setFocusable(false);
            mSearchView.onWindowFocusChanged(false);
            View searchAutoComplete = mSearchView.getSearchAutoComplete();
            if (searchAutoComplete != null) {
                searchAutoComplete.setFocusable(false);
            }
        }

    }

    /**
     * Sets the submit button's initial enabled state from any existing text; after that,
     * onTextChanged keeps it updated.
     */
    private void setState() {
        boolean isEmpty = TextUtils.isEmpty(mSearchSrcTextView.getText());
        mCancelButton.setEnabled(!isEmpty);
    }

    /**
     * Applies one alpha to every toolbar child except this bar; the toolbar fades use it to
     * cross-fade the toolbar's content against the search bar.
     */
    private void setToolBarAlpha(float alpha) {
        if (mToolBar != null) {
            int count = mToolBar.getChildCount();
            for (int i = 0; i < count; ++i) {
                View v = mToolBar.getChildAt(i);
                if (v != this) {
                    v.setAlpha(alpha);
                }
            }
        }
    }

    private void setToolBarChildVisibility(int visibility) {
        if (mToolBar != null) {
            int count = mToolBar.getChildCount();
            for (int i = 0; i < count; ++i) {
                View v = mToolBar.getChildAt(i);
                if (v != this) {
                    v.setVisibility(visibility);
                }
            }
        }
    }

    /**
     * Used only to format the debug log in changeStateImmediately.
     */
    private static String state2String(int state) {
        switch (state) {
            case STATE_NORMAL:
                return "state normal";
            case STATE_EDIT:
                return "state edit";
            default:
                return String.valueOf(state);
        }
    }

    /**
     * Duplicates are kept, so a listener added twice is called twice.
     */
    public void addOnCancelButtonClickListener(OnCancelButtonClickListener l) {
        mOnCancelButtonClickListeners = ensureList(mOnCancelButtonClickListeners);
        mOnCancelButtonClickListeners.add(l);
    }

    public void addOnStateChangeListener(OnStateChangeListener l) {
        mOnStateChangeListeners = ensureList(mOnStateChangeListeners);
        mOnStateChangeListeners.add(l);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * The change is posted, so mState is unchanged until the queued runnable runs: getSearchState
     * called right after this still returns the old state.
     */
    public void changeStateImmediately(final int targetState) {
        if (DEBUG) {
            Log.d(TAG, "changeStateImmediately: " + state2String(targetState));
        }
        this.post(new Runnable() {
            @Override
            public void run() {
                changeStateWithOutAnimation(targetState);
            }
        });
    }

    /**
     * Goes through the same handlers as a user tap, so the cancel-listener veto and
     * searchBackListener apply; if mState holds neither state constant nothing happens.
     */
    public void changeStateWithAnimation(final int targetState) {
        if (mState.get() == targetState) {
            Log.d(TAG, "changeStateWithAnimation: same state , return. targetState = " + targetState);
            return;
        }
        if (mState.get() == STATE_EDIT) {
            onClickStateEdit();
        } else if (mState.get() == STATE_NORMAL) {
            onClickStateNormal();
        }
    }

    public long getAnimatorDuration() {
        return mFadeDuration;
    }

    public boolean getCancelIconAnimating() {
        return mToolBarAnimationRunning;
    }

    @Override
    public int getGravity() {
        return mGravity;
    }

    public boolean getInputMethodAnimationEnabled() {
        return mInputMethodAnimationEnabled;
    }

    public int getSearchState() {
        return mState.get();
    }

    public NearSearchView getSearchView() {
        return mSearchView;
    }

    /**
     * Reverses showInToolBar: the submit button and divider vanish at once, a bar added behind the
     * toolbar fades out and becomes GONE, and the other toolbar children's alpha goes from 0 to 1.
     * When that fade ends they are made VISIBLE and the field loses focus.
     */
    public void hideInToolBar() {
        if (mToolBarAnimationRunning) {
            return;
        }
        mToolBarAnimationRunning = true;
        mCancelButton.setVisibility(View.INVISIBLE);
        mCancelDivider.setVisibility(View.INVISIBLE);
        ensureAddedToToolBar();
        if (mAddToToolbarWay == WAY_AT_BEHIND) {
            animate().alpha(0.0f).setDuration(mFadeDuration).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(View.GONE);
                }
            }).start();
        }

        // The animated value from 0 to 1 is applied directly as the alpha of every other toolbar
        // child.
        ValueAnimator va = ValueAnimator.ofFloat(0.0f, 1.0f);
        va.setDuration(mFadeDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                setToolBarAlpha(progress);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mToolBarAnimationRunning = false;
                setToolBarChildVisibility(View.VISIBLE);
                setSearchAutoCompleteUnFocus();

            }
        });
        va.start();
        // The keyboard is hidden as the fade starts, not when it ends.
        if (mInputMethodAnimationEnabled)
            openSoftInput(false);
    }


    /**
     * Required by CollapsibleActionView; left empty, so menu expand and collapse leave mState as
     * it is.
     */
    public void onActionViewCollapsed() {

    }

    public void onActionViewExpanded() {

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * After the normal measure, re-applies mGravity's vertical rule to the hint layout, so that
     * layout's RelativeLayout rules are reset to that single rule on every pass.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(measureWidth(widthMeasureSpec), heightMeasureSpec);
        setRelativeVerticalGravity(mHintViewLayout, mGravity);
    }

    /**
     * Reads the field itself rather than s. Example: typing the first character hides the in-field
     * voice button and enables submit; deleting it shows the voice button again and disables
     * submit.
     */
    void onTextChanged(CharSequence s) {
        boolean empty = TextUtils.isEmpty(mSearchSrcTextView.getText());
        mSearchVoiceBtn.setVisibility(empty ? VISIBLE : GONE);
        mCancelButton.setEnabled(!empty);
    }

    /**
     * true focuses the field and asks the input method to show the keyboard for it; false hides
     * the keyboard only while the input method is active. Nothing happens when the search field is
     * missing.
     */
    public void openSoftInput(boolean whether) {
        if (mSearchView == null || mSearchView.getSearchAutoComplete() == null) {
            return;
        }

        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (DEBUG) {
            Log.d(TAG, "openSoftInput: " + whether);
        }
        if (whether) {
            setSearchAutoCompleteFocus();
            if (imm != null) {
                imm.showSoftInput(mSearchView.getSearchAutoComplete(), 0);
            }
        } else {
            if (imm != null && imm.isActive()) {
                imm.hideSoftInputFromWindow(mSearchView.getSearchAutoComplete().getWindowToken(), 0);
            }
        }
    }


    /**
     * Re-reads the style attributes and applies them to the views again.
     */
    public void refresh() {
        // mStyle may name a theme attribute or a style resource; its resource type decides whether
        // it goes in the defStyleAttr or the defStyleRes slot. With mStyle 0 or any other type,
        // typedArray stays null and nothing is reapplied. No XML attributes are passed, so only
        // theme and style values are read.
        String defType = null;
        final int resourceId = mStyle;
        if (resourceId != 0) {
            defType = getResources().getResourceTypeName(resourceId);
        }
        TypedArray typedArray = null;
        if ("attr".equals(defType)) {
            typedArray = getContext().getTheme().obtainStyledAttributes(null,
                    R.styleable.NearSearchViewAnimate, resourceId, 0);
        } else if ("style".equals(defType)) {
            typedArray = getContext().getTheme().obtainStyledAttributes(null,
                    R.styleable.NearSearchViewAnimate, 0, resourceId);
        }

        if (typedArray != null) {
            // Only a subset of what loadAttr sets is reapplied: colours, the search icon,
            // backgrounds, close button and divider. Text sizes, icon visibilities, voice and
            // message icons, the button label and gravity keep their current values.
            TextView searchAutoCompleteTextView = mSearchView.getSearchAutoComplete();
            int color = typedArray.getColor(R.styleable.NearSearchViewAnimate_inputTextColor, 0);
            searchAutoCompleteTextView.setTextColor(color);
            color = typedArray.getColor(R.styleable.NearSearchViewAnimate_inputHintTextColor, 0);
            searchAutoCompleteTextView.setHintTextColor(color);

            int searchIconDrawable = R.styleable.NearSearchViewAnimate_nxSearchIcon;
            // The drawable is applied whether or not the attribute is present; an absent attribute
            // gives null, which clears the normal-state icon.
            Drawable drawable = typedArray.getDrawable(searchIconDrawable);
            if (typedArray.hasValue(searchIconDrawable)) {
                mSearchIcon.setImageDrawable(drawable);
            } else {
                mSearchIcon.setImageDrawable(drawable);
            }

            ColorStateList hintColors;
            if (typedArray.hasValue(R.styleable.NearSearchViewAnimate_normalHintColor)) {
                hintColors = typedArray.getColorStateList(R.styleable.NearSearchViewAnimate_normalHintColor);
            } else {
                hintColors = getResources().getColorStateList(R.color.nx_search_view_hint_color_selector);
            }
            mHintTextView.setHintTextColor(hintColors);
            mHintTextView.setTextColor(hintColors);

            color = typedArray.getColor(R.styleable.NearSearchViewAnimate_searchBackground, 0);
            mSearchView.setBackgroundColor(color);

            int normalBackground = R.styleable.NearSearchViewAnimate_normalBackground;
            if (typedArray.hasValue(normalBackground)) {
                drawable = typedArray.getDrawable(normalBackground);
                mHintViewLayoutInner.setBackground(drawable);
                mSearchViewContent.setBackground(drawable);
            }

            mCloseBtn = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
            drawable = typedArray.getDrawable(R.styleable.NearSearchViewAnimate_nxSearchClearSelector);
            if (mCloseBtn != null) {
                mCloseBtn.setImageDrawable(drawable);
                // The close button also gets a fixed background drawable resolved against the
                // current theme.
                mCloseBtn.setBackground(getResources().getDrawable(R.drawable.nx_searchview_cancel_button_bg, getContext().getTheme()));
            }

            drawable = typedArray.getDrawable(R.styleable.NearSearchViewAnimate_cancelDivider);
            if (drawable != null) {
                mCancelDivider.setImageDrawable(drawable);
            }

            NearTextViewCompatUtil.setPressRippleDrawable(mCancelButton);

            typedArray.recycle();
        }
    }

    /**
     * The bar is not added to the toolbar yet; showInToolBar or hideInToolBar does that through
     * ensureAddedToToolBar. setVisibility runs before the posted switch to edit state, and because
     * mShouldClearFocus is false that switch skips the unfocus and keyboard step once.
     */
    public void setAtBehindToolBar(NearToolbar toolbar, int gravity, MenuItem menuItem) {
        mToolBar = toolbar;
        mGravityInToolBar = gravity;
        mAddToToolbarWay = WAY_AT_BEHIND;
        setMenuItem(menuItem);
        mShouldClearFocus = false;
        changeStateImmediately(NearSearchViewAnimateKit.STATE_EDIT);
        setVisibility(View.GONE);
    }

    /**
     * Adds the bar to the toolbar at once and hides the menu item, which therefore must not be
     * null. The margin update is posted until after layout. The registered listener maps edit to
     * showInToolBar and normal to hideInToolBar; calling this twice registers it twice.
     */
    public void setAtFrontToolBar(NearToolbar toolbar, int gravity, MenuItem menuItem) {
        mToolBar = toolbar;
        mGravityInToolBar = gravity;
        mAddToToolbarWay = WAY_AT_FRONT;
        setMenuItem(menuItem);
        ensureAddedToToolBar();
        menuItem.setVisible(false);
        post(mPlaceAtFrontRunnable);
        addOnStateChangeListener(mAtToolbarFrontStateChangeListener);

    }

    public void setCancelButtonBackground(Drawable background) {
        mCancelButton.setBackground(background);
    }

    public void setCancelDividerImageDrawable(Drawable drawable) {
        mCancelDivider.setImageDrawable(drawable);
    }

    /**
     * mCloseBtn is assigned in loadAttr, so these setters work after construction provided the
     * search view has a close button.
     */
    public void setCloseBtnBackground(Drawable background) {
        mCloseBtn.setBackground(background);
    }

    public void setCloseBtnImageDrawable(Drawable drawable) {
        mCloseBtn.setImageDrawable(drawable);
    }

    /**
     * Propagates to the icon, hint text, hint layout, search view and submit button; the back,
     * voice, message and close buttons keep their own state. Enabling also enables submit even for
     * an empty query, until the next text change.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (mSearchIcon != null) {
            mSearchIcon.setEnabled(enabled);
        }

        if (mHintTextView != null) {
            mHintTextView.setEnabled(enabled);
        }

        if (mHintViewLayout != null) {
            mHintViewLayout.setEnabled(enabled);
        }

        if (mSearchView != null) {
            mSearchView.setEnabled(enabled);
        }

        if (mCancelButton != null) {
            mCancelButton.setEnabled(enabled);
        }
    }

    /**
     * Overrides without calling super, so LinearLayout's own child gravity is untouched; the value
     * only positions the hint layout. Example: BOTTOM has no horizontal bits, so START is added,
     * mGravity becomes START|BOTTOM, and the hint layout gets ALIGN_PARENT_BOTTOM. An equal value
     * returns early.
     */
    @Override
    public void setGravity(int gravity) {
        if (mGravity != gravity) {
            if ((gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.START;
            }

            if ((gravity & Gravity.VERTICAL_GRAVITY_MASK) == 0) {
                gravity |= Gravity.CENTER_VERTICAL;
            }
            mGravity = gravity;
            setRelativeVerticalGravity(mHintViewLayout, gravity);

        }

    }

    public void setHintTextViewHintTextColor(int color) {
        mHintTextView.setHintTextColor(color);
    }

    public void setHintTextViewTextColor(int color) {
        mHintTextView.setTextColor(color);
    }

    public void setHintViewBackground(Drawable drawable) {
        mHintViewLayoutInner.setBackground(drawable);
    }

    public void setInputHintTextColor(int color) {
        mSearchView.getSearchAutoComplete().setHintTextColor(color);
    }

    public void setInputMethodAnimationEnabled(boolean enabled) {
        mInputMethodAnimationEnabled = enabled;
    }

    public void setInputTextColor(int color) {
        mSearchView.getSearchAutoComplete().setTextColor(color);
    }


    /**
     * Only one animation listener is kept; a new one replaces the last, and null removes it.
     */
    public void setOnAnimationListener(OnAnimationListener l) {
        mOnAnimationListener = l;
    }

    /**
     * The hint is shown as ordinary text in the normal-state layout and as the real hint inside
     * the edit-state field.
     */
    public void setQueryHint(CharSequence hint) {
        if (mHintTextView != null) {
            mHintTextView.setText(hint);
        }

        if (mSearchView != null) {
            mSearchView.setQueryHint(hint);
        }

    }

    public void setSearchBackListener(SearchBackListener searchBackListener) {
        this.searchBackListener = searchBackListener;
    }


    /**
     * Also makes the edit-state search icon clickable; it stays clickable even if null is passed,
     * and a tap then does nothing.
     */
    public void setSearchIconButtonListener(SearchIconButtonListener searchIconListener) {
        this.searchIconListener = searchIconListener;
        mSearchViewIconKit.setClickable(true);
    }

    public void setSearchIconNextVisibility(int visibility) {
        mSearchIconNext.setVisibility(visibility);
    }

    public void setSearchViewBackgroundColor(int color) {
        mSearchView.setBackgroundColor(color);
    }

    public void setSearchViewIcon(Drawable drawable) {
        mSearchIcon.setImageDrawable(drawable);
    }

    public void setSearchViewMsgNextVisibility(int visibility) {
        mSearchViewMsgNext.setVisibility(visibility);
    }

    public void setSearchViewMsgVisibility(int visibility) {
        mSearchViewMsg.setVisibility(visibility);
    }

    /**
     * Affects only the hint-layout voice button; the voice button inside the field is shown or
     * hidden by onTextChanged.
     */
    public void setSearchVoiceVisibility(int visibility) {
        mSearchVoiceBtnHintLayout.setVisibility(visibility);
    }


    /**
     * Mirror of hideInToolBar: a bar added behind the toolbar becomes visible and fades from 0 to
     * 1, the other toolbar children are set GONE at once and their alpha runs from 1 to 0, and the
     * field gets focus when the fade ends.
     */
    public void showInToolBar() {
        if (mToolBarAnimationRunning) {
            return;
        }
        mToolBarAnimationRunning = true;
        ensureAddedToToolBar();
        if (mAddToToolbarWay == WAY_AT_BEHIND) {
            setVisibility(View.VISIBLE);
            setAlpha(0.0f);
            mCancelButton.setVisibility(View.VISIBLE);
            mCancelDivider.setVisibility(View.VISIBLE);
            animate().alpha(1.0f).setDuration(mFadeDuration).setListener(null).start();
        }

        setToolBarChildVisibility(View.GONE);

        ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.0f);
        va.setDuration(mFadeDuration);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float progress = (Float) animation.getAnimatedValue();
                setToolBarAlpha(progress);
            }
        });
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mToolBarAnimationRunning = false;
                setSearchAutoCompleteFocus();

            }
        });
        va.start();
        // The field is unfocused first; with keyboard animation enabled, openSoftInput(true) then
        // restores focusability and focus before asking for the keyboard.
        setSearchAutoCompleteUnFocus();
        if (mInputMethodAnimationEnabled)
            openSoftInput(true);
    }

    public void setVoiceButtonListener(VoiceButtonListener listener) {
        this.rListener = listener;

    }

    /**
     * Forwards only onTextChanged to this view, so the button states follow every text change in
     * the field.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            NearSearchViewAnimateKit.this.onTextChanged(s);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    };

    /**
     * Set in loadAttr and again in refresh; the close-button setters read it.
     */
    private ImageView mCloseBtn;
    /**
     * Field initializers run before the constructor body, so this starts at CENTER_VERTICAL even
     * though it is declared after the methods that use it.
     */
    private int mGravity = Gravity.CENTER_VERTICAL;

    /**
     * Registered only by setAtFrontToolBar; it ties the toolbar cross-fades to state changes,
     * which notifyOnStateChange reports when a transition starts.
     */
    private OnStateChangeListener mAtToolbarFrontStateChangeListener = new OnStateChangeListener() {
        @Override
        public void onStateChange(int from, int to) {
            if (to == STATE_EDIT) {
                showInToolBar();
            } else if (to == STATE_NORMAL) {
                hideInToolBar();
            }
        }
    };

    /**
     * One listener serves every clickable child and dispatches by view id; the hint layout enters
     * edit state, the back icon leaves it, and the rest call their optional callbacks.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            if (v.getId() == R.id.animated_hint_layout) {
                if (DEBUG) {
                    Log.d(TAG, "onClick: hint");
                }
                onClickStateNormal();
            } else if (v.getId() == R.id.animated_cancel_button) {
                if (DEBUG) {
                    Log.d(TAG, "onClick: submit button");
                }
                // The second argument true submits the text to the search view's query listener;
                // the bar stays in edit state.
                String searchKey = mSearchSrcTextView.getText().toString();
                mSearchView.setQuery(searchKey, true);
            } else if (v.getId() == R.id.search_back_icon) {
                if (DEBUG) {
                    Log.d(TAG, "onClick: back button");
                }
                onClickStateEdit();
            } else if (v.getId() == R.id.search_icon_kit) {
                if (DEBUG) {
                    Log.d(TAG, "onClick: searchIcon button");
                }
                if (null != searchIconListener) {
                    searchIconListener.onClickSearchIconButton();
                }
            } else if (v.getId() == R.id.search_voice || v.getId() == R.id.animated_hint_layout_search_voice) {
                if (DEBUG) {
                    Log.d(TAG, "onClick: voice button");
                }
                if (null != rListener) {
                    rListener.onClickVoiceButton();
                }
            } else if (v.getId() == R.id.nx_search_view_msg) {
                if (DEBUG) {
                    Log.d(TAG, "onClick: msg button");
                }
                if (null != msgListener) {
                    msgListener.onClickMsgButton();
                }
            } else if (v.getId() == R.id.nx_search_view_msg_next) {
                if (DEBUG) {
                    Log.d(TAG, "onClick: msg button");
                }
                if (null != msgNextListener) {
                    msgNextListener.onClickMsgButton();
                }
            }
            // The analytics auto-track helper records every click routed here, including ids that
            // matched no branch.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    /**
     * Runs the state-change animations and owns the four runnables that do the focus, keyboard and
     * listener work at each transition's start and end.
     */
    private class AnimatorHelper {
        private long mDuration = mFadeDuration;
        /**
         * Pivot for the icon rotation, computed on the first icon animation and cached; 0 means
         * not yet computed. Example: in left-to-right layouts an icon at left 48 gives -48; in
         * right-to-left, width 1080, icon right 1032 and icon width 48 give 96.
         */
        private int mIconTranslation;
        /**
         * True from the start of a transition until its end runnable clears it;
         * startToEditAnimator and startToNormalAnimator return early while it is set, so
         * transitions never overlap.
         */
        private volatile AtomicBoolean mAnimatingAtomic = new AtomicBoolean(false);

        /**
         * Runs when the submit button's enter fade starts, or directly from
         * changeStateWithOutAnimation; the state-change listeners hear NORMAL to EDIT here, before
         * the fade completes.
         */
        private Runnable mToEditStartRunnable = new Runnable() {
            @Override
            public void run() {
                // Skipped once after setAtBehindToolBar; otherwise the field is unfocused and
                // openSoftInput(true) refocuses it and shows the keyboard.
                if (mShouldClearFocus) {
                    setSearchAutoCompleteUnFocus();
                    openSoftInput(true);
                }
                mShouldClearFocus = true;

                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onAnimationStart(STATE_EDIT);
                }
                notifyOnStateChange(STATE_NORMAL, STATE_EDIT);
            }
        };

        /**
         * Runs when the enter fade ends: focuses the field, allows the next transition, and
         * reports the end to the animation listener.
         */
        private Runnable mToEditEndRunnable = new Runnable() {
            @Override
            public void run() {
                setSearchAutoCompleteFocus();
                mAnimatingAtomic.set(false);
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onAnimationEnd(STATE_EDIT);
                }
            }
        };

        /**
         * Runs when the submit button's exit fade starts; the state-change listeners hear EDIT to
         * NORMAL here, while the views are still fading.
         */
        private Runnable mToNormalStartRunnable = new Runnable() {
            @Override
            public void run() {
                setSearchAutoCompleteFocus();
                openSoftInput(false);

                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onAnimationStart(STATE_NORMAL);
                }

                notifyOnStateChange(STATE_EDIT, STATE_NORMAL);
            }
        };

        /**
         * Runs when the exit fade ends: the field loses focus, the next transition is allowed, and
         * the query is cleared without being submitted.
         */
        private Runnable mToNormalEndRunnable = new Runnable() {
            @Override
            public void run() {
                setSearchAutoCompleteUnFocus();
                mAnimatingAtomic.set(false);
                mSearchView.setQuery("", false);
                if (mOnAnimationListener != null) {
                    mOnAnimationListener.onAnimationEnd(STATE_NORMAL);
                }
            }
        };

        /**
         * Shows the hint layout at alpha 0 and fades it to fully opaque over mDuration.
         */
        void startBackgroundEnterAnimator() {
            if (mHintViewLayout != null) {
                mHintViewLayout.setVisibility(VISIBLE);
                mHintViewLayout.setAlpha(0.0f);
                mHintViewLayout.animate().alpha(1.0f).setDuration(mDuration).setListener(null).start();
            }

        }

        /**
         * Fades the hint layout out and sets it GONE only when the fade ends, so it stays laid out
         * while fading.
         */
        void startBackgroundExitAnimator() {
            if (mHintViewLayout != null) {
                mHintViewLayout.animate().alpha(0.0f).setDuration(mDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mHintViewLayout.setVisibility(GONE);
                            }
                        }).start();
            }

        }

        void startCancelButtonEnterAnimator() {
            if (mCancelButton != null) {
                mCancelButton.setAlpha(0.0f);
                mCancelDivider.setAlpha(0.0f);
                mCancelButton.setVisibility(VISIBLE);
                mCancelDivider.setVisibility(VISIBLE);
                startCancelButtonEnterValueAnimator();
            }
        }

        /**
         * Fades the submit button and divider together from 0 to 1, reporting each frame to the
         * animation listener. Its start and end listeners run the to-edit runnables, so this
         * animator's lifetime is the transition's lifetime.
         */
        private void startCancelButtonEnterValueAnimator() {
            mCancelButton.setAlpha(0.0f);
            mCancelButton.setVisibility(VISIBLE);
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            valueAnimator.setDuration(mDuration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCancelButton.setAlpha((Float) animation.getAnimatedValue());
                    mCancelDivider.setAlpha((Float) animation.getAnimatedValue());
                    if (mOnAnimationListener != null) {
                        mOnAnimationListener.onUpdate(STATE_EDIT, animation);
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mToEditEndRunnable.run();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mToEditStartRunnable.run();
                }
            });
            valueAnimator.start();
        }

        /**
         * startToNormalAnimator has already made the button INVISIBLE. Without a recorded
         * performClick it is made VISIBLE again at alpha 1 so the fade can be seen; after one, it
         * stays as it is and the flag is cleared.
         */
        void startCancelButtonExitAnimator() {
            if (mCancelButton != null) {
                mCancelButton.setAlpha(1.0f);
                mCancelDivider.setAlpha(1.0f);
                if (!mCancelButton.isPerformClicked()) {
                    mCancelButton.setVisibility(View.VISIBLE);
                    mCancelDivider.setVisibility(View.VISIBLE);
                } else {
                    mCancelButton.setPerformClicked(false);
                }
                startCancelButtonExitValueAnimator();
            }
        }

        /**
         * Fades the submit button and divider from 1 to 0, sets both GONE at the end, and brackets
         * the transition with the to-normal runnables.
         */
        private void startCancelButtonExitValueAnimator() {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
            valueAnimator.setDuration(mDuration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mCancelButton.setAlpha((Float) animation.getAnimatedValue());
                    mCancelDivider.setAlpha((Float) animation.getAnimatedValue());
                    if (mOnAnimationListener != null) {
                        mOnAnimationListener.onUpdate(STATE_NORMAL, animation);
                    }
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    mCancelButton.setVisibility(GONE);
                    mCancelDivider.setVisibility(GONE);
                    mToNormalEndRunnable.run();
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mToNormalStartRunnable.run();
                }
            });
            valueAnimator.start();
        }

        /**
         * Shows the icon turned 80 degrees about the cached pivot and rotates it back to flat over
         * mDuration.
         */
        void startSearchIconEnterAnimator() {
            if (mSearchIcon != null) {
                if (mIconTranslation == 0) {
                    if (!isRtl()) {
                        mIconTranslation = -mSearchIcon.getLeft();
                    } else {
                        mIconTranslation = getWidth() - mSearchIcon.getRight() + mSearchIcon.getWidth();
                    }

                }
                mSearchIcon.setVisibility(VISIBLE);
                mSearchIcon.setPivotX(mIconTranslation);
                mSearchIcon.setRotationY(80.0f);
                mSearchIcon.animate().setDuration(mDuration).rotationY(0.0f).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mSearchIcon.setRotationY(0f);
                            }
                        }
                ).start();
            }

        }

        /**
         * Resets pivot and rotation so only alpha changes, then fades the icon to fully opaque.
         */
        private void startSearchIconFadeInAnimator() {
            if (mSearchIcon != null) {
                mSearchIcon.setPivotX(0f);
                mSearchIcon.setRotationY(0.0f);
                mSearchIcon.setVisibility(VISIBLE);
                mSearchIcon.animate().setDuration(mDuration).alpha(1.0f).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mSearchIcon.setVisibility(VISIBLE);
                            }
                        }
                ).start();
            }

        }

        /**
         * Fades the icon to transparent and sets it GONE when the fade ends.
         */
        private void startSearchIconFadeOutAnimator() {
            if (mSearchIcon != null) {
                mSearchIcon.setPivotX(0f);
                mSearchIcon.setRotationY(0.0f);
                mSearchIcon.animate().setDuration(mDuration).alpha(0f).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mSearchIcon.setVisibility(GONE);
                            }
                        }
                ).start();
            }

        }

        /**
         * Rotates the icon to 80 degrees about the cached pivot and sets it GONE when the rotation
         * ends.
         */
        void startSearchIconExitAnimator() {
            if (mSearchIcon != null) {
                if (mIconTranslation == 0) {
                    if (!isRtl()) {
                        mIconTranslation = -mSearchIcon.getLeft();
                    } else {
                        mIconTranslation = getWidth() - mSearchIcon.getRight() + mSearchIcon.getWidth();
                    }
                }
                mSearchIcon.setPivotX(mIconTranslation);
                mSearchIcon.animate().setDuration(mDuration).rotationY(80.0f).setListener(
                        new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mSearchIcon.setVisibility(GONE);
                            }
                        }
                ).start();
            }
        }

        /**
         * Only the search view fades in; its content container and back icon appear at once.
         */
        void startSearchViewEnterAnimator() {
            if (mSearchView != null) {
                mSearchView.setAlpha(0.0f);
                mSearchView.setVisibility(VISIBLE);
                mSearchView.animate().alpha(1f).setDuration(mDuration).setListener(null).start();
            }

            mSearchViewContent.setVisibility(VISIBLE);
            mSearchViewBackIcon.setVisibility(VISIBLE);
        }

        /**
         * The content container and back icon are set GONE at once, while the search view itself
         * fades to 0 and is set GONE when that fade ends.
         */
        void startSearchViewExitAnimator() {
            if (mSearchView != null) {
                mSearchView.setAlpha(1.0f);
                mSearchView.animate().alpha(0.0f).setDuration(mDuration)
                        .setListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                mSearchView.setVisibility(GONE);
                            }
                        }).start();
            }
            mSearchViewContent.setVisibility(GONE);
            mSearchViewBackIcon.setVisibility(GONE);
        }

        /**
         * The compare-and-set lets only one transition start; the state is stored before any fade
         * runs, and the three fades then run in parallel.
         */
        void startToEditAnimator() {
            synchronized (this) {
                if (!mAnimatingAtomic.compareAndSet(false, true)) {
                    return;
                }
            }
            mState.set(STATE_EDIT);
            startBackgroundExitAnimator();
            startSearchViewEnterAnimator();
            startCancelButtonEnterAnimator();
        }

        /**
         * The submit button and divider are made INVISIBLE first; startCancelButtonExitAnimator
         * then decides whether they reappear for the fade-out.
         */
        void startToNormalAnimator() {
            synchronized (this) {
                if (!mAnimatingAtomic.compareAndSet(false, true)) {
                    return;
                }
            }
            mState.set(STATE_NORMAL);
            mCancelButton.setVisibility(View.INVISIBLE);
            mCancelDivider.setVisibility(View.INVISIBLE);
            startBackgroundEnterAnimator();
            startSearchViewExitAnimator();
            startCancelButtonExitAnimator();
        }

        /**
         * Compares with mState, which the transition methods update as they start; values other
         * than the two state constants are ignored.
         */
        public void runStateChangeAnimation(int targetState) {
            if (mState.get() == targetState) {
                Log.d(TAG, "runStateChangeAnimation: same state , return. targetState = " + targetState);
                return;
            }
            if (targetState == STATE_EDIT) {
                startToEditAnimator();
            } else if (targetState == STATE_NORMAL) {
                startToNormalAnimator();
            }
        }

    }

    /**
     * targetState is the state being entered; onUpdate is called on every frame of the submit
     * button fade.
     */
    public interface OnAnimationListener {
        void onAnimationEnd(int targetState);

        void onAnimationStart(int targetState);

        void onUpdate(int targetState, ValueAnimator animation);
    }

    /**
     * Called when edit state is about to be left; returning true from any listener keeps the bar
     * in edit state.
     */
    public interface OnCancelButtonClickListener {
        boolean onClickCancel();
    }

    /**
     * Called with the old and new state when a transition starts, or during an immediate change.
     */
    public interface OnStateChangeListener {
        void onStateChange(int from, int to);
    }

    public interface SearchIconButtonListener {
        void onClickSearchIconButton();
    }

    public interface MsgButtonListener {
        void onClickMsgButton();
    }

    public interface MsgNextButtonListener {
        void onClickMsgButton();
    }

    public interface VoiceButtonListener {
        void onClickVoiceButton();
    }

    /**
     * A button that records whether performClick ran with a callback set;
     * startCancelButtonExitAnimator reads and clears that record.
     */
    public static class SearchCancelButton extends AppCompatButton {
        PerformClickCallback mPerformClickCallback = null;
        volatile boolean mIsPerformClicked = false;

        public SearchCancelButton(Context context) {
            super(context);
        }

        public SearchCancelButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public SearchCancelButton(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        public boolean isPerformClicked() {
            return mIsPerformClicked;
        }

        /**
         * The flag is set only when a callback is present, and that callback runs before
         * super.performClick fires the normal click listener.
         */
        @Override
        public boolean performClick() {
            if (mPerformClickCallback != null) {
                mIsPerformClicked = true;
                mPerformClickCallback.performClick();
            }

            return super.performClick();
        }

        public void setPerformClickCallback(PerformClickCallback l) {
            mPerformClickCallback = l;
        }

        public void setPerformClicked(boolean clicked) {
            mIsPerformClicked = clicked;
        }

        interface PerformClickCallback {
            void performClick();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface AddToolBarWay {
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface SearchViewState {
    }
    /**
     * Receives the target state before the matching animation is requested, even if that animation
     * then returns early.
     */
    public interface SearchBackListener {
        void onChangeState(int state);
    }


    /**
     * The two overloads share a name and are chosen by the argument's static type; this one sets
     * the listener for the first message button.
     */
    public void setMsgButtonListener(MsgButtonListener msgListener) {
        this.msgListener = msgListener;
    }

    /**
     * Sets the listener for the second message button.
     */
    public void setMsgButtonListener(MsgNextButtonListener msgNextListener) {
        this.msgNextListener = msgNextListener;
    }

    public NearSearchViewAnimateKit(Context context) {
        this(context, null);
    }

    public NearSearchViewAnimateKit(Context context, AttributeSet attrs) {
        // Uses the nxSearchViewAnimateKitStyle theme attribute as the default style.
        this(context, attrs, R.attr.nxSearchViewAnimateKitStyle);
    }

    public NearSearchViewAnimateKit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // inflateView must run first because loadAttr styles the inflated children and setState
        // reads the field's text; clipping is then disabled so children and their animations can
        // draw outside this view's bounds and padding.
        inflateView(context, attrs);
        loadAttr(context, attrs, defStyleAttr, 0);
        setState();
        setClipToPadding(false);
        setClipChildren(false);
    }


}

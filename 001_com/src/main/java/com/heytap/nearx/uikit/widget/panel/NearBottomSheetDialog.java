package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.heytap.nearx.uikit.widget.NearDraggableVerticalLinearLayout;

/**
 * NearX panel: a Material bottom sheet whose content sits under a drag handle
 * ({@link NearDraggableVerticalLinearLayout}).
 */
public class NearBottomSheetDialog extends BottomSheetDialog {
    private NearDraggableVerticalLinearLayout mDragableLinearLayout;
    private View mContentView;
    private View mRightButton;
    private View.OnTouchListener mOutSideViewTouchListener;
    private OnDismissAnimationEndListener mOnDismissAnimationEndListener;
    private boolean mIsInWindowFloatingMode;
    private int mWidth = -1;

    public NearBottomSheetDialog(Context context) {
        this(context, 0);
    }

    public NearBottomSheetDialog(Context context, int theme) {
        super(context, resolveTheme(context, theme));
        // Installs the wrapping listener at once, so the dismiss-animation-end callback fires even
        // if the app never sets a dismiss listener.
        setOnDismissListener(null);
    }

    /** The theme if it is an AppCompat one, else 0 (the Material default bottom sheet theme). */
    private static int resolveTheme(Context context, int theme) {
        // Theme 0 skips the lookup. resolveAttribute is true only when the theme or a parent
        // defines windowActionBar; otherwise the Material default is used.
        if (theme == 0) {
            return 0;
        }
        TypedValue value = new TypedValue();
        android.view.ContextThemeWrapper c = new android.view.ContextThemeWrapper(context, theme);
        return c.getTheme().resolveAttribute(androidx.appcompat.R.attr.windowActionBar, value, true) ? theme : 0;
    }

    @Override
    public void setContentView(int layoutResId) {
        setContentView(LayoutInflater.from(getContext()).inflate(layoutResId, null));
    }

    @Override
    public void setContentView(View view) {
        mContentView = view;
        // Each call builds a fresh handle layout that replaces any one made earlier by
        // getDragableLinearLayout. Call hideDragView after setting content.
        mDragableLinearLayout = new NearDraggableVerticalLinearLayout(getContext());
        mDragableLinearLayout.addView(view, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(mDragableLinearLayout);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The given params are dropped. The content always gets full width and wrapped height,
        // like the other overloads.
        setContentView(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        // Applied after super.onStart, so the chosen width is the last one set. The default -1, or
        // any value of 0 or less, leaves the theme's width. A setWidth after showing takes effect
        // on the next start.
        if (window != null && mWidth > 0) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = mWidth;
            window.setAttributes(attrs);
        }
        // touch_outside exists only once the sheet's layout is in place, so the listener is
        // attached here. setOutSideViewTouchListener also attaches it when the view already
        // exists.
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null && mOutSideViewTouchListener != null) {
            outside.setOnTouchListener(mOutSideViewTouchListener);
        }
    }

    @Override
    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        // Every listener is wrapped, so the animation-end callback runs after the app's own
        // listener. Passing null keeps only the callback.
        super.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDismiss(dialog);
                }
                if (mOnDismissAnimationEndListener != null) {
                    mOnDismissAnimationEndListener.onDismissAnimationEnd();
                }
            }
        });
    }

    public NearDraggableVerticalLinearLayout getDragableLinearLayout() {
        // Made lazily when no content has been set yet.
        if (mDragableLinearLayout == null) {
            mDragableLinearLayout = new NearDraggableVerticalLinearLayout(getContext());
        }
        return mDragableLinearLayout;
    }

    public View getContentView() {
        return mContentView;
    }

    /** Dismisses the panel (the NearX kit's dismiss with or without animation). */
    public void dismiss(boolean withAnimation) {
        dismiss();
    }

    public void hideDragView() {
        getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);
    }

    public void setOutSideViewTouchListener(View.OnTouchListener listener) {
        mOutSideViewTouchListener = listener;
        View outside = findViewById(com.google.android.material.R.id.touch_outside);
        if (outside != null) {
            outside.setOnTouchListener(listener);
        }
    }

    public void setOnDismissAnimationEndListener(OnDismissAnimationEndListener listener) {
        mOnDismissAnimationEndListener = listener;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setIsInWindowFloatingMode(boolean floatingMode) {
        mIsInWindowFloatingMode = floatingMode;
    }

    public int getDialogMaxHeight() {
        // The whole display height in pixels, not the window's.
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public View getRightButton() {
        return mRightButton;
    }

    /** The bounce the kit plays when a tap outside may not close the panel. */
    public void doFeedbackAnimation() {
        // Does nothing before content is set. The panel rises 12 px, not dp, over 100 ms, then
        // returns over 100 ms.
        if (mDragableLinearLayout != null) {
            mDragableLinearLayout.animate().translationY(-12f).setDuration(100)
                    .withEndAction(() -> mDragableLinearLayout.animate().translationY(0f).setDuration(100));
        }
    }

    public interface OnDismissAnimationEndListener {
        void onDismissAnimationEnd();
    }
}

package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.DrawableCompat;

import com.heytap.nearx.uikit.internal.utils.DividerHelper;

/**
 * NearX toolbar: an AppCompat {@link Toolbar} whose title can be centred and which can draw a
 * bottom divider line.
 */
public class NearToolbar extends Toolbar {
    /**
     * Holds only what the last showDivider or hideDivider call set.
     */
    public boolean showBottomDivider;
    public final DividerHelper divider = new DividerHelper();
    public int buttonSize;

    private boolean mIsTitleCenterStyle;
    private boolean mIsSameSide;
    private TextView mCenterTitleView;
    private View mDividerView;
    /**
     * -1 means unset; the centre title then uses 18 sp.
     */
    private float mTitleTextSizeSp = -1;
    private Typeface mTitleTypeface;
    /**
     * Only the int overload of setTitleTextColor stores a color here, so a centre title created
     * later picks up only that one.
     */
    private Integer mTitleColor;

    public NearToolbar(Context context) {
        this(context, null);
    }

    public NearToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.toolbarStyle);
    }

    public NearToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsTitleCenterStyle(boolean centerStyle) {
        // No change: returns, so the title is not moved twice.
        if (mIsTitleCenterStyle == centerStyle) {
            return;
        }
        // Read before the flag flips, so it comes from the view that holds it now.
        CharSequence title = getTitle();
        mIsTitleCenterStyle = centerStyle;
        if (centerStyle) {
            // The platform title is cleared so it is not shown twice, then its text goes into the
            // centre view.
            super.setTitle(null);
            setTitle(title);
        } else {
            // The centre view is dropped and built again on the next switch.
            if (mCenterTitleView != null) {
                removeView(mCenterTitleView);
                mCenterTitleView = null;
            }
            super.setTitle(title);
        }
    }

    public boolean getIsTitleCenterStyle() {
        return mIsTitleCenterStyle;
    }

    public boolean getIsSameSide() {
        return mIsSameSide;
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!mIsTitleCenterStyle) {
            super.setTitle(title);
            return;
        }
        // Built on the first title in centre style, with the size, typeface and color recorded so
        // far.
        if (mCenterTitleView == null) {
            mCenterTitleView = new TextView(getContext());
            mCenterTitleView.setSingleLine(true);
            mCenterTitleView.setEllipsize(android.text.TextUtils.TruncateAt.END);
            mCenterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSizeSp > 0 ? mTitleTextSizeSp : 18);
            if (mTitleTypeface != null) {
                mCenterTitleView.setTypeface(mTitleTypeface);
            }
            if (mTitleColor != null) {
                mCenterTitleView.setTextColor(mTitleColor);
            }
            // With CENTER gravity the toolbar lays this custom view in the middle of the bar.
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            addView(mCenterTitleView, lp);
        }
        mCenterTitleView.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        // Reads whichever view holds the title in the current style.
        if (mIsTitleCenterStyle && mCenterTitleView != null) {
            return mCenterTitleView.getText();
        }
        return super.getTitle();
    }

    @Override
    public void setTitleTextColor(int color) {
        // Remembered so a centre title created later gets the same color.
        mTitleColor = color;
        super.setTitleTextColor(color);
        if (mCenterTitleView != null) {
            mCenterTitleView.setTextColor(color);
        }
    }

    @Override
    public void setTitleTextColor(ColorStateList color) {
        super.setTitleTextColor(color);
        if (mCenterTitleView != null) {
            mCenterTitleView.setTextColor(color);
        }
    }

    public void setTitleTextSize(float sizeSp) {
        mTitleTextSizeSp = sizeSp;
        // Sets the centre title only; the platform title keeps its own size.
        if (mCenterTitleView != null) {
            mCenterTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        }
    }

    public void setTitleTextViewTypeface(Typeface typeface) {
        mTitleTypeface = typeface;
        if (mCenterTitleView != null) {
            mCenterTitleView.setTypeface(typeface);
        }
    }

    /** Puts a search view into the toolbar in place of the title. */
    public void setSearchView(View searchView, LayoutParams lp) {
        // Detached from any old parent first, since addView refuses a view that already has one.
        if (searchView.getParent() instanceof ViewGroup) {
            ((ViewGroup) searchView.getParent()).removeView(searchView);
        }
        addView(searchView, lp);
    }

    public void tintNavigationIconDrawable(int color) {
        Drawable icon = getNavigationIcon();
        if (icon != null) {
            // Mutated and wrapped so the tint does not change other users of the same drawable;
            // set again so the toolbar shows the tinted one.
            icon = DrawableCompat.wrap(icon.mutate());
            DrawableCompat.setTint(icon, color);
            setNavigationIcon(icon);
        }
    }

    public void initBottomDivider() {
        // Built once; later calls only show it. Color, height and margins are read only here, so
        // set them before the first call.
        if (mDividerView == null) {
            mDividerView = new View(getContext());
            mDividerView.setBackgroundColor(divider.getDividerColor());
            divider.setDividerView(mDividerView);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Math.max(1, divider.getDividerHeight()), Gravity.BOTTOM);
            lp.leftMargin = divider.getDividerMargin();
            lp.rightMargin = divider.getDividerMargin();
            addView(mDividerView, lp);
        }
        mDividerView.setVisibility(VISIBLE);
    }

    public void showDivider() {
        showBottomDivider = true;
        initBottomDivider();
    }

    public void hideDivider() {
        // Hidden, not removed; showDivider shows the same view again.
        showBottomDivider = false;
        if (mDividerView != null) {
            mDividerView.setVisibility(GONE);
        }
    }

    public void setDividerColor(int color) {
        divider.setDividerColor(color);
    }

    public void setBottomDividerBackground(int color) {
        divider.setDividerBackgroundColor(color);
        if (mDividerView != null) {
            mDividerView.setBackgroundColor(color);
        }
    }

    public void setDividerMargin(int margin) {
        divider.setDividerMargin(margin);
    }

    public void setBottomDividerHeight(int height) {
        divider.setDividerHeight(height);
    }

    /**
     * All constructors pass to Toolbar's, so these behave as Toolbar.LayoutParams.
     */
    public static class LayoutParams extends Toolbar.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(int width, int height, int gravity) {
            super(width, height, gravity);
        }

        public LayoutParams(int gravity) {
            super(gravity);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}

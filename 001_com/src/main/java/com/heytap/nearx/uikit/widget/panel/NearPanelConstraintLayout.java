/*
 * ConstraintLayout that stacks a handle image pinned to the top, a caller-supplied content view
 * below it, and an optional button bar pinned to the bottom with a one-pixel divider above it. All
 * of these layout steps edit one shared ConstraintSet, cloned from this layout in the constructor;
 * each adds its view, records its constraints in the set and applies the set. The constructor adds
 * the handle, so setContentView can anchor to it at any time. Button texts and listeners should be
 * set before setupButtonBar, which builds the bar only if at least one text is non-empty and then
 * links the content to the divider. The height limit comes from the panel multi-window utility
 * minus a caller-set offset.
 */
package com.heytap.nearx.uikit.widget.panel;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.heytap.nearx.uikit.widget.NearButtonBarLayout;

public class NearPanelConstraintLayout extends ConstraintLayout {
    private static final String FONT_MEDIUM = "sans-serif-medium";
    private static final String FONT_REGULAR = "sans-serif-regular";
    private static final String BUTTON_TEXT_COLOR = "#2EC84E";
    private static final int DIVIDER_HEIGHT = 1;
    /**
     * Pixel width given to the two separator images inside the button bar.
     */
    private static final int BUTTON_DIVIDER_WIDTH = 4;
    // Same as the button bar background, so the divider blends in when hidden
    private static final String DIVIDER_COLOR_HIDDEN = "#FAFAFA";
    private static final String DIVIDER_COLOR_VISIBLE = "#1F000000";
    /**
     * Set by expandToMaxHeight or the setter; this class only stores and reports it.
     */
    private boolean layoutAtMaxHeight;
    private Drawable dragViewDrawable;
    @ColorInt
    private int dragViewTintColor;
    /**
     * ConstraintSet keys constraints by view id, so every view added here gets an id before it is
     * constrained.
     */
    private ConstraintSet constraintSet;
    private ImageView dragView;
    private View contentView;
    private View divider;
    private NearButtonBarLayout buttonBarLayout;
    private Button leftButton;
    private Button centerButton;
    private Button rightButton;
    private String leftButtonText;
    private String centerButtonText;
    private String rightButtonText;
    private View.OnClickListener leftButtonListener;
    private View.OnClickListener centerButtonListener;
    private View.OnClickListener rightButtonListener;
    /**
     * Picks the divider color both when the divider is created and in setDividerVisibility, so it
     * may be set before the divider exists.
     */
    private boolean dividerVisible = true;
    private int maxHeightVerticalOffset = 0;
    @ColorInt
    private int buttonTextColor;

    public NearPanelConstraintLayout(Context context) {
        this(context, null);
    }

    /**
     * Does nothing for a null button and hides it when the text is null or empty; otherwise it
     * shows and styles it, using the medium typeface when hasDivider is true and the regular one
     * otherwise.
     */
    private void bindButton(Button button, String buttonText, boolean hasDivider,
                            final View.OnClickListener onClickListener) {
        Resources res;
        if (button != null) {
            if (TextUtils.isEmpty(buttonText)) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(buttonText);
                res = this.getContext().getResources();
                // The dimension is already in pixels, so the text size is set in COMPLEX_UNIT_PX
                // to avoid scaling it twice.
                final float buttonTextSize = (float) res.getDimensionPixelSize(R.dimen.NXTD07);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                if (hasDivider) {
                    button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                } else {
                    button.setTypeface(Typeface.create("sans-serif-regular", Typeface.NORMAL));
                }
                button.setSingleLine(false);
                button.setOnClickListener(onClickListener);
                button.setTextColor(Color.parseColor("#2EC84E"));
                // On API 19 and below the button also gets the dialog item background drawable.
                if (android.os.Build.VERSION.SDK_INT <= 19) {
                    button.setBackgroundResource(R.drawable.nx_alert_dialog_item_background);
                }
                button.setTextColor(this.buttonTextColor);
            }
        }
    }

    /**
     * Runs only after the button bar exists, since the divider's bottom is tied to the bar's top
     * (anchors: 3 top, 4 bottom, 6 start, 7 end, 0 parent). Width -1 is match-parent and height is
     * 1 pixel.
     */
    private void addDivider() {
        if (buttonBarLayout != null) {
            divider = new View(getContext());
            divider.setId(View.generateViewId());
            divider.setBackground(new ColorDrawable(Color.parseColor(dividerVisible ? DIVIDER_COLOR_VISIBLE : DIVIDER_COLOR_HIDDEN)));
            addView(divider);
            constraintSet.constrainWidth(divider.getId(), -1);
            constraintSet.constrainHeight(divider.getId(), 1);
            constraintSet.connect(divider.getId(), 6, 0, 6);
            constraintSet.connect(divider.getId(), 7, 0, 7);
            // Sits directly above the button bar
            constraintSet.connect(divider.getId(), 4, buttonBarLayout.getId(), 3);
        }
    }

    /**
     * Sizes come from dimensions truncated to int, and the drawable is tinted with the panel
     * handle color before display. The caller applies the set.
     */
    private void addDragView() {
        int dragWidth = (int) getResources().getDimension(R.dimen.nx_panel_drag_view_width);
        int dragHeight = (int) getResources().getDimension(R.dimen.nx_panel_drag_view_height);
        Drawable drawable = NearDrawableUtil.getDrawable(getContext(), R.drawable.nx_panel_drag_view);
        dragViewDrawable = drawable;
        if (drawable != null) {
            NearDrawableUtil.tintDrawable(drawable, getContext().getResources().getColor(R.color.nx_color_panel_drag_view_color));
        }

        dragView = new ImageView(getContext());
        dragView.setId(View.generateViewId());
        dragView.setImageDrawable(dragViewDrawable);
        if (Build.VERSION.SDK_INT >= 29) {
            // Force dark is disabled so the system does not recolor the tinted handle on API 29
            // and up.
            dragView.setForceDarkAllowed(false);
        }

        addView(dragView);
        constraintSet.constrainWidth(dragView.getId(), dragWidth);
        constraintSet.constrainHeight(dragView.getId(), dragHeight);
        constrainToEdges(dragView.getId(), true);
    }

    /**
     * Cloning before adding the handle keeps the constraints of children declared in XML, and the
     * set is applied only after the handle is added. The button text color is resolved here so
     * later button styling can use it.
     */
    private void initConstraints() {
        constraintSet = new ConstraintSet();
        constraintSet.clone(this);
        addDragView();
        constraintSet.applyTo(this);
        int defaultColor = getContext().getResources().getColor(R.color.NXcolorGreenTintControlNormal);
        buttonTextColor = NearThemeUtil.getAttrColor(getContext(), R.attr.nxTintControlNormal, defaultColor);
    }

    /**
     * A null view is ignored. The content fills the width, wraps its height, sits under the handle
     * and, if the divider already exists, above it.
     */
    public void setContentView(View contentView) {
        if (contentView != null) {
            this.contentView = contentView;
            // An id of -1 means the view has none, so one is generated for the set to key on.
            if (contentView.getId() == -1) {
                this.contentView.setId(View.generateViewId());
            }

            addView(this.contentView);
            constraintSet.constrainWidth(this.contentView.getId(), -1);
            constraintSet.constrainHeight(this.contentView.getId(), -2);
            constraintSet.connect(this.contentView.getId(), 6, 0, 6);
            constraintSet.connect(this.contentView.getId(), 7, 0, 7);
            constraintSet.connect(this.contentView.getId(), 3, dragView.getId(), 4);
            if (divider != null) {
                constraintSet.connect(this.contentView.getId(), 4, divider.getId(), 3);
            }

            constraintSet.applyTo(this);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.contentView.getLayoutParams();
            // Constrained height lets a tall wrap-content view shrink to fit between its anchors.
            // It is set after applyTo, which writes the set's own values into the params.
            layoutParams.constrainedHeight = true;
            this.contentView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Returns without building anything when all three texts are empty. Platform ids map button2
     * to left, button3 to center and button1 to right.
     */
    public void setupButtonBar() {
        if (TextUtils.isEmpty(this.leftButtonText) && TextUtils.isEmpty(this.centerButtonText) && TextUtils.isEmpty(this.rightButtonText)) {
            return;
        }
        NearButtonBarLayout inflated = (NearButtonBarLayout) LayoutInflater.from(getContext())
                .inflate(R.layout.nx_alert_dialog_button_panel, null);
        buttonBarLayout = inflated;
        if (inflated != null) {
            inflated.setBackground(new ColorDrawable(Color.parseColor("#FAFAFA")));
            buttonBarLayout.setVerButDividerVerMargin(getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.nx_panel_bottom_bar_padding_top));
            buttonBarLayout.setVerButVerPadding(getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.nx_panel_bottom_button_vertical_padding));
            buttonBarLayout.setVerPaddingBottom(getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.nx_panel_bottom_bar_padding_bottom));
            buttonBarLayout.setVerButPaddingOffset(0);
            leftButton = (Button) buttonBarLayout.findViewById(android.R.id.button2);
            centerButton = (Button) buttonBarLayout.findViewById(android.R.id.button3);
            rightButton = (Button) buttonBarLayout.findViewById(android.R.id.button1);
            bindButton(leftButton, leftButtonText, true, leftButtonListener);
            styleButton(centerButton, centerButtonText, true, centerButtonListener);
            styleButton(rightButton, rightButtonText, false, rightButtonListener);
            ImageView firstDivider = (ImageView) buttonBarLayout.findViewById(R.id.nx_dialog_button_divider_1);
            ImageView secondDivider = (ImageView) buttonBarLayout.findViewById(R.id.nx_dialog_button_divider_2);
            setDividerWidth(firstDivider);
            setDividerWidth(secondDivider);
            addView(buttonBarLayout);
            constraintSet.constrainWidth(buttonBarLayout.getId(), -1);
            constraintSet.constrainHeight(buttonBarLayout.getId(), -2);
            constrainToEdges(buttonBarLayout.getId(), false);
            addDivider();
            // When setContentView ran before this call there was no divider yet, so the content's
            // bottom is tied to the divider here and its height constraint is set again.
            ConstraintSet set = this.constraintSet;
            if (set != null && divider != null) {
                View content = this.contentView;
                if (content != null) {
                    // Keep the content above the divider
                    set.connect(content.getId(), 4, divider.getId(), 3);
                    this.constraintSet.applyTo(this);
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.contentView.getLayoutParams();
                    layoutParams.constrainedHeight = true;
                    this.contentView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    /**
     * Requires existing layout params, so the view must already have them, for example after being
     * attached.
     */
    public void expandToMaxHeight() {
        layoutAtMaxHeight = true;
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = getMaxHeight();
        setLayoutParams(layoutParams);
    }

    /**
     * Like bindButton, except the typeface is set to medium only when isLeft is true and is
     * otherwise left unchanged.
     */
    private void styleButton(Button button, String buttonText, boolean isLeft, final View.OnClickListener onClickListener) {
        Resources res;
        if (button != null) {
            if (TextUtils.isEmpty(buttonText)) {
                button.setVisibility(View.GONE);
            } else {
                button.setVisibility(View.VISIBLE);
                button.setText(buttonText);
                res = this.getContext().getResources();
                final float buttonTextSize = (float) res.getDimensionPixelSize(R.dimen.NXTD07);
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
                if (isLeft) {
                    button.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                }

                button.setSingleLine(false);
                button.setOnClickListener(onClickListener);
                button.setTextColor(Color.parseColor("#2EC84E"));
                if (android.os.Build.VERSION.SDK_INT <= 19) {
                    button.setBackgroundResource(R.drawable.nx_alert_dialog_item_background);
                }
                button.setTextColor(this.buttonTextColor);
            }
        }
    }

    /**
     * Stores the text and listener for setupButtonBar; before the bar exists the button is null
     * and styling is skipped.
     */
    public void setCenterButton(String buttonText, View.OnClickListener onClickListener) {
        this.centerButtonText = buttonText;
        this.centerButtonListener = onClickListener;
        this.styleButton(this.centerButton, buttonText, true, onClickListener);
    }

    public void setDividerVisibility(boolean visible) {
        this.dividerVisible = visible;
        View divider = this.divider;
        if (divider != null) {
            divider.setBackground(new ColorDrawable(Color.parseColor(visible ? DIVIDER_COLOR_VISIBLE : DIVIDER_COLOR_HIDDEN)));
        }
    }

    /**
     * A null drawable is ignored, and the new drawable is not tinted here.
     */
    public void setDragViewDrawable(Drawable dragViewDrawable) {
        if (dragViewDrawable != null) {
            this.dragViewDrawable = dragViewDrawable;
            dragView.setImageDrawable(dragViewDrawable);
        }
    }

    /**
     * Example: with the stored tint 0, a call with red tints and stores red, and a repeat call
     * with red does nothing.
     */
    public void setDragViewDrawableTintColor(int tintColor) {
        Drawable drawable = this.dragViewDrawable;
        if (drawable != null && this.dragViewTintColor != tintColor) {
            this.dragViewTintColor = tintColor;
            NearDrawableUtil.tintDrawable(drawable, tintColor);
            dragView.setImageDrawable(this.dragViewDrawable);
        }
    }

    public ImageView getDragView() {
        return dragView;
    }

    public View getDivider() {
        return divider;
    }

    public NearButtonBarLayout getBtnBarLayout() {
        return buttonBarLayout;
    }

    public boolean getLayoutAtMaxHeight() {
        return layoutAtMaxHeight;
    }

    public void setLayoutAtMaxHeight(boolean layoutAtMaxHeight) {
        this.layoutAtMaxHeight = layoutAtMaxHeight;
    }

    /**
     * Stores the values for setupButtonBar, which styles this button through bindButton; once the
     * bar exists, this restyles it straight away.
     */
    public void setLeftButton(String buttonText, View.OnClickListener onClickListener) {
        this.leftButtonText = buttonText;
        this.leftButtonListener = onClickListener;
        this.styleButton(this.leftButton, buttonText, false, onClickListener);
    }

    @Override
    public int getMaxHeight() {
        // Example: a panel limit of 1800 px with an offset of 120 gives 1680.
        return NearPanelMultiWindowUtils.getPanelMaxHeight(getContext(), null) - this.maxHeightVerticalOffset;
    }

    public void setMaxHeightVerticalOffset(int maxHeightVerticalOffset) {
        this.maxHeightVerticalOffset = maxHeightVerticalOffset;
    }

    /**
     * Stores the values for setupButtonBar and restyles the button at once if the bar already
     * exists.
     */
    public void setRightButton(String buttonText, View.OnClickListener onClickListener) {
        this.rightButtonText = buttonText;
        this.rightButtonListener = onClickListener;
        this.styleButton(this.rightButton, buttonText, false, onClickListener);
    }

    public NearPanelConstraintLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public NearPanelConstraintLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initConstraints();
    }

    /**
     * Ties start and end to the parent, then the top or the bottom depending on isTop; a missing
     * set or id -1 is skipped.
     */
    private void constrainToEdges(int viewId, boolean isTop) {
        ConstraintSet set = this.constraintSet;
        if (set != null && viewId != -1) {
            set.connect(viewId, 6, 0, 6);
            this.constraintSet.connect(viewId, 7, 0, 7);
            if (isTop) {
                this.constraintSet.connect(viewId, 3, 0, 3);
            } else {
                this.constraintSet.connect(viewId, 4, 0, 4);
            }
        }
    }

    /**
     * A null image is ignored, and width 4 is in pixels.
     */
    private void setDividerWidth(ImageView divider) {
        if (divider != null) {
            ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
            layoutParams.width = 4;
            divider.setLayoutParams(layoutParams);
        }
    }
}

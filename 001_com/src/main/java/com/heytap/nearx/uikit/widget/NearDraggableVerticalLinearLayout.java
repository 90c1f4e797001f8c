/*
 * Builds a vertical panel layout. It adds an ImageView as its first child, sized square from a
 * dimension resource and centred horizontally, then picks one of two panel backgrounds from a
 * styled boolean. The elevation and padding present before any background is set are saved, so
 * setHasShadowNinePatchDrawable can restore them when switching from the shadow background back to
 * the plain one. Orientation stays vertical because setOrientation ignores its argument.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;

public class NearDraggableVerticalLinearLayout extends LinearLayout {

    /**
     * the view that indicates that the control can be dragged.
     */
    private ImageView dragView;

    /**
     * whether has Nine-Patch Drawable which use as shadow bg.
     */
    private boolean hasShadowNinePatchDrawable = false;

    private float elevation = 0;
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    /**
     * This constructor skips loadAttributes, so the flag keeps its default false and the plain
     * panel background is used.
     */
    public NearDraggableVerticalLinearLayout(@NonNull Context context) {
        super(context);
        initView();
    }

    public NearDraggableVerticalLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initView, because initView chooses the background from
        // hasShadowNinePatchDrawable.
        loadAttributes(attrs);
        initView();
    }

    public NearDraggableVerticalLinearLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NearDraggableVerticalLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(attrs);
        initView();
    }

    private void loadAttributes(AttributeSet attrs) {
        if (getContext() != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.NearDraggableVerticalLinearLayout);
            hasShadowNinePatchDrawable = typedArray.getBoolean(R.styleable.NearDraggableVerticalLinearLayout_nxHasShadowNinePatchDrawable, false);
            typedArray.recycle();
        }
    }

    private void initView() {
        setOrientation(VERTICAL);
        dragView = new ImageView(getContext());

        int dragViewSize = (int) getResources().getDimension(R.dimen.nx_color_panel_drag_view_size);
        LayoutParams params = new LayoutParams(dragViewSize, dragViewSize);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        dragView.setLayoutParams(params);
        if (Build.VERSION.SDK_INT >= 29) {
            dragView.setForceDarkAllowed(false);
        }
        dragView.setImageDrawable(NearDrawableUtil.getCompatDrawable(getContext(), R.drawable.nx_panel_new_drag_view));
        // Added during construction, before an inflater attaches any XML children, so the drag
        // view sits above them in the column.
        addView(dragView);

        // Captured before setBackground, because setting a background drawable that reports its
        // own padding replaces the view's padding; the saved values are the ones the caller or XML
        // set.
        saveElevationAndPadding();
        if (hasShadowNinePatchDrawable) {
            setBackground(NearDrawableUtil.getCompatDrawable(getContext(), R.drawable.nx_color_panel_bg_with_shadow));
        } else {
            setBackground(NearDrawableUtil.getCompatDrawable(getContext(), R.drawable.nx_bg_panel));
        }
    }

    private void saveElevationAndPadding() {
        elevation = ViewCompat.getElevation(this);
        paddingLeft = getPaddingLeft();
        paddingTop = getPaddingTop();
        paddingRight = getPaddingRight();
        paddingBottom = getPaddingBottom();
    }

    public ImageView getDragView() {
        return dragView;
    }

    /**
     * Switching on uses the shadow background and drops elevation to 0. Switching off uses the
     * plain background and puts back the padding and elevation saved in initView, replacing any
     * padding the shadow drawable applied.
     */
    public void setHasShadowNinePatchDrawable(boolean hasShadowNinePatchDrawable) {
        this.hasShadowNinePatchDrawable = hasShadowNinePatchDrawable;
        if (hasShadowNinePatchDrawable) {
            if (getContext() != null) {
                setBackground(NearDrawableUtil.getCompatDrawable(getContext(),
                        R.drawable.nx_color_panel_bg_with_shadow));
            }
            ViewCompat.setElevation(this, 0);
        } else {
            if (getContext() != null) {
                setBackground(NearDrawableUtil.getCompatDrawable(getContext(),
                        R.drawable.nx_bg_panel));
            }
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            ViewCompat.setElevation(this, elevation);
        }

        invalidate();
    }

    /**
     * Any value passed, including one from an XML orientation attribute applied by LinearLayout's
     * own constructor, ends up as VERTICAL.
     */
    @Override
    public void setOrientation(int orientation) {
        /* this layout always stays vertical */
        super.setOrientation(LinearLayout.VERTICAL);
    }

    public boolean isHasShadowNinePatchDrawable() {
        return hasShadowNinePatchDrawable;
    }

}

/*
 * A LinearLayout subclass that puts its children in one horizontal row, NXM3 spacing apart,
 * mirrored for right-to-left layouts. onMeasure measures the visible children. The relation_ship
 * child keeps its full width and any other child is treated as the name. If name, spacing and
 * relation together are wider than the space given, the name is measured again with an AT_MOST
 * limit equal to what is left. setName and setRelationShip find their child views on first use and
 * set blank text to GONE, and onMeasure skips GONE children.
 */
package com.heytap.smarthome.ui.group.invite.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.smarthome.R;

public class HandleFamilyDesView extends LinearLayout {
    private static final String logTag = "HandleFamilyDesView";
    private TextView nameView;
    private TextView relationShipView;
    private int itemSpacing;

    public HandleFamilyDesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSpacing(context);
    }

    public HandleFamilyDesView(Context context) {
        super(context);
        initSpacing(context);

    }

    private void initSpacing(Context context) {
        // Read once at construction, in pixels.
        itemSpacing = getResources().getDimensionPixelOffset(R.dimen.NXM3);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        // startX and endX track each child's span, with every child starting itemSpacing after the
        // previous end. Widths 80 and 40 with spacing 8 give [0,80] and [88,128].
        int startX = 0;
        int endX = 0;
        int maxHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);

            final int w = view.getMeasuredWidth();
            final int h = view.getMeasuredHeight();
            // maxHeight is the running maximum, so a child is centered only against itself and the
            // children before it. Heights 30 then 20 put the second child's top at 5.
            maxHeight = Math.max(maxHeight, h);
            if (i == 0) {
                //第0个左边为0
                startX = 0;
                endX = w;
            } else {
                startX = endX + itemSpacing;
                endX = endX + w + itemSpacing;
            }
            //处理布局方向
            if (getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
                final int childTop = (maxHeight - h) / 2;
                view.layout(startX, childTop, endX, childTop + h);
            } else {
                final int childTop = (maxHeight - h) / 2;
                // Mirrors the span inside the view width r - l: with width 200, [0,80] becomes
                // [120,200].
                view.layout(r - l - endX, childTop, r - l - startX, childTop + h);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        // relation_ship keeps the larger height, while any other child replaces h with its own
        // measured height.
        int h = 0;
        View name = null;
        int nameWidth = 0;
        int relationShipWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v == null || v.getVisibility() == GONE) {
                continue;
            }
            measureChild(v, widthMeasureSpec, heightMeasureSpec);
            if (v.getId() == R.id.relation_ship) {
                relationShipWidth = v.getMeasuredWidth();
                h = Math.max(h, v.getMeasuredHeight());
            } else {
                h = v.getMeasuredHeight();
                nameWidth = v.getMeasuredWidth();
                name = v;
            }
        }
        // If the row fits, the first measurement stands. For example, name 120, relation 60,
        // spacing 8 and available 200 give 188, which fits.
        if (nameWidth + relationShipWidth + itemSpacing <= sizeWidth) {

        } else if (name != null) {

            // Otherwise the name is capped at available minus relation minus spacing; with 150
            // available in that example, the name gets AT_MOST 82.
            final int relationShipWidthMode = MeasureSpec.makeMeasureSpec(
                    (sizeWidth - relationShipWidth - itemSpacing),
                    MeasureSpec.AT_MOST);
            measureChild(name, relationShipWidthMode, heightMeasureSpec);
        }
        // The width is the whole available size whatever the children measure; the height comes
        // from h.
        final int widthSize = resolveSize(sizeWidth, widthMeasureSpec);
        final int heightSize = resolveSize(h, heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

    }

    /**
     * The view lookup is cached after the first call. Null, empty or whitespace-only text hides
     * the name so the relation gets the row.
     */
    public void setName(String name) {
        if (nameView == null) {
            nameView = findViewById(R.id.name);
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            nameView.setVisibility(GONE);
        } else {
            nameView.setVisibility(VISIBLE);
            nameView.setText(name);
        }

    }

    /**
     * Works like setName, for the relation_ship child.
     */
    public void setRelationShip(String relationShip) {
        if (relationShipView == null) {
            relationShipView = findViewById(R.id.relation_ship);
        }
        if (TextUtils.isEmpty(relationShip) || TextUtils.isEmpty(relationShip.trim())) {
            relationShipView.setVisibility(GONE);
        } else {
            relationShipView.setVisibility(VISIBLE);
            relationShipView.setText(relationShip);
        }
    }


}

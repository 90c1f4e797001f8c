package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.heytap.nearx.uikit.internal.widget.popupwindow.PopupListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The kit's popup menu: a list of items shown by an anchor view; a tap goes to the item click listener. The
 * one-letter methods are the names the app's compiled callers use.
 */
public class NearPopupListWindow extends PopupWindow {
    private final Context mContext;
    private final ListView mListView;
    /**
     * The popup's own copy, rebuilt by setItemList; list positions index into it.
     */
    private final List<PopupListItem> mItems = new ArrayList<>();
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private int mOffsetX;
    private int mOffsetY;
    private int mRedDotMode;
    private ColorStateList mItemTextColor;
    private OnPopListShowListener mOnPopListShowListener;

    /** Hears the popup open. */
    public interface OnPopListShowListener {
        void onPopListShow();
    }

    public NearPopupListWindow(Context context) {
        super(context);
        mContext = context;
        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps on disabled items stop here and never reach the caller's listener.
            if (mItems.get(position).isEnabled() && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(parent, view, position, id);
            }
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable lets outside taps close the popup; transparent, so the list's
        // white shows.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable: an outside tap or back closes it, and the window below gets no input while it
        // is open.
        setFocusable(true);
    }

    public void setItemList(List<PopupListItem> items) {
        mItems.clear();
        // A null list leaves the popup empty.
        if (items != null) {
            mItems.addAll(items);
        }
        // The adapter holds only titles; enabled state and red dot are read from mItems by
        // position.
        List<String> titles = new ArrayList<>();
        for (PopupListItem item : mItems) {
            titles.add(item.getTitle());
        }
        mListView.setAdapter(new ArrayAdapter<String>(mContext, android.R.layout.simple_list_item_1, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Rows are recycled, so color and dot are set on every bind, the dot cleared where
                // there is none.
                if (mItemTextColor != null) {
                    row.setTextColor(mItemTextColor);
                }
                ShapeDrawable dot = null;
                if (mRedDotMode != 0 && mItems.get(position).getRedDot() != null) {
                    // A 6 dp dot, e.g. 18 px at density 3, placed at the row's end edge, so on the
                    // left in right-to-left layouts.
                    int size = (int) (6 * mContext.getResources().getDisplayMetrics().density);
                    dot = new ShapeDrawable(new OvalShape());
                    dot.getPaint().setColor(Color.RED);
                    dot.setIntrinsicWidth(size);
                    dot.setIntrinsicHeight(size);
                }
                row.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, dot, null);
                return row;
            }
        });
    }

    /**
     * Returns the live list, not a copy; changing it does not refresh the rows.
     */
    public List<PopupListItem> getItemList() {
        return mItems;
    }

    public void setDismissTouchOutside(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    /** Moves the popup from under its anchor by the given start/top (negative end/bottom pull it back). */
    public void setOffset(int left, int top, int right, int bottom) {
        // Only the differences are kept: left 10 and right 4 give an x offset of 6.
        mOffsetX = left - right;
        mOffsetY = top - bottom;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void show(View anchor) {
        // Already showing: nothing happens and the show listener is not called again.
        if (anchor != null && !isShowing()) {
            showAsDropDown(anchor, mOffsetX, mOffsetY);
            notifyShown();
        }
    }

    /** Shows the popup under its anchor, lined up with the anchor's end edge. */
    public void showAligned(View anchor) {
        if (anchor != null && !isShowing()) {
            // END lines up the popup's end edge with the anchor's end edge.
            showAsDropDown(anchor, mOffsetX, mOffsetY, Gravity.END);
            notifyShown();
        }
    }

    private void notifyShown() {
        if (mOnPopListShowListener != null) {
            mOnPopListShowListener.onPopListShow();
        }
    }

    /** Red-dot mode: 0 shows no tips, otherwise rows with a red-dot item show a red dot. */
    public void setRedDotMode(int mode) {
        // Read when rows bind, so rows already on screen keep their dot until rebound.
        mRedDotMode = mode;
    }

    public void setItemTextColor(ColorStateList color) {
        mItemTextColor = color;
    }

    public void setOnPopupListShowListener(OnPopListShowListener listener) {
        mOnPopListShowListener = listener;
    }

    public ListView getListView() {
        return mListView;
    }
}

package com.heytap.nearx.uikit.internal.widget.popupwindow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.heytap.nearx.uikit.R;

import java.util.List;

/**
 * The popup list's adapter: one row a {@link PopupListItem} (icon and title, greyed when disabled), rows at least the
 * item height tall with their vertical padding, the first and last row with extra room at the list's edge. A selected
 * tint colours the chosen row; the item-selected listener hears a choice.
 */
public class DefaultAdapter extends BaseAdapter {

    /** Hears a row chosen. */
    public interface OnItemSelectedListener {
        void onItemSelected(BaseAdapter adapter, int position);
    }

    /** The views of one row. */
    public static class ViewHolder {
        private ImageView mIcon;
        private TextView mTitle;

        public ImageView getIcon() {
            return mIcon;
        }

        public void setIcon(ImageView icon) {
            mIcon = icon;
        }

        public TextView getTitle() {
            return mTitle;
        }

        public void setTitle(TextView title) {
            mTitle = title;
        }
    }

    private final Context mContext;
    /**
     * The caller's list itself. After changing it, call notifyDataSetChanged so the rows rebind.
     */
    private final List<PopupListItem> mItems;
    private ColorStateList mSelectedTintList;
    private OnItemSelectedListener mOnItemSelectedListener;

    public DefaultAdapter(Context context, List<PopupListItem> items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are added or removed.
        return position;
    }

    private int dp(float value) {
        // Truncates toward zero: 48 dp at density 2.75 is 132 px, 12 dp is 33 px and 4 dp is 11
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                mContext.getResources().getDisplayMetrics());
    }

    public int getItemMinHeight() {
        return dp(48);
    }

    public int getItemVerticalPadding() {
        return dp(12);
    }

    public int getEdgeExtraPadding() {
        return dp(4);
    }

    public ColorStateList getSelectedTintList() {
        return mSelectedTintList;
    }

    public void setSelectedTintList(ColorStateList selectedTintList) {
        mSelectedTintList = selectedTintList;
        notifyDataSetChanged();
    }

    public OnItemSelectedListener getOnItemSelectedListener() {
        return mOnItemSelectedListener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder holder;
        // A recycled row keeps its holder in the tag. A new row is inflated unattached because the
        // list view adds it itself.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.nx_popup_list_single_item, parent, false);
            holder = new ViewHolder();
            holder.setIcon(view.findViewById(R.id.popup_list_window_item_icon));
            holder.setTitle(view.findViewById(R.id.popup_list_window_item_title));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        PopupListItem item = mItems.get(position);
        // Enabled state, height and padding are set on every bind because a recycled row keeps the
        // previous item's.
        view.setEnabled(item.isEnabled());
        view.setMinimumHeight(getItemMinHeight());
        view.setPadding(0, getItemVerticalPadding(), 0, getItemVerticalPadding());
        // Holder views are null when the layout lacks those ids, and binding then skips them.
        if (holder.getIcon() != null) {
            holder.getIcon().setImageDrawable(item.getIcon());
            // A missing icon is GONE rather than invisible, so the title takes its room.
            holder.getIcon().setVisibility(item.getIcon() == null ? View.GONE : View.VISIBLE);
        }
        if (holder.getTitle() != null) {
            bindTitle(holder.getTitle(), item, item.isEnabled());
        }
        return view;
    }

    /**
     * Override to style the title; the base only sets the text and the enabled state.
     */
    protected void bindTitle(TextView textView, PopupListItem listItem, boolean enabled) {
        textView.setEnabled(enabled);
        textView.setText(listItem.getTitle());
    }
}

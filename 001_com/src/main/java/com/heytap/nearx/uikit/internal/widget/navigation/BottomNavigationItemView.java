package com.heytap.nearx.uikit.internal.widget.navigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.heytap.nearx.uikit.widget.NearHintRedDot;

/** One item of the bottom navigation: icon over title, with a red-dot tip at its top end. */
public class BottomNavigationItemView extends FrameLayout implements MenuView.ItemView {
    private final ImageView mIcon;
    private final TextView mLabel;
    private final NearHintRedDot mTips;
    private MenuItemImpl mItemData;
    private ColorStateList mIconTint;
    private ColorStateList mTextColor;

    public BottomNavigationItemView(Context context) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        mIcon = new ImageView(context);
        mLabel = new TextView(context);
        mLabel.setGravity(Gravity.CENTER);
        mLabel.setSingleLine(true);
        column.addView(mIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(mLabel, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The column is centred in the item. The tip is added after it, so it draws on top.
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mTips = new NearHintRedDot(context);
        // Hidden until setTips gets type 1 or 2.
        mTips.setVisibility(GONE);
        addView(mTips, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    @Override
    public void initialize(MenuItemImpl itemData, int menuType) {
        mItemData = itemData;
        // The view takes the menu item's id.
        setId(itemData.getItemId());
        setCheckable(itemData.isCheckable());
        // The tint is applied in setChecked, which runs here before setIcon and setEnabled. A new
        // icon is tinted, and the enabled state counted, only by a later setChecked,
        // setIconTintList or setTextColor.
        setChecked(itemData.isChecked());
        setEnabled(itemData.isEnabled());
        setIcon(itemData.getIcon());
        setTitle(itemData.getTitle());
        // Hidden items take no room in the row.
        setVisibility(itemData.isVisible() ? VISIBLE : GONE);
    }

    @Override
    public MenuItemImpl getItemData() {
        return mItemData;
    }

    @Override
    public void setTitle(CharSequence title) {
        mLabel.setText(title);
        // The title doubles as the accessibility description.
        setContentDescription(title);
    }

    public CharSequence getTitle() {
        return mLabel.getText();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mIcon.setEnabled(enabled);
        mLabel.setEnabled(enabled);
    }

    @Override
    public void setCheckable(boolean checkable) {
        // Only refreshes the drawable state; the checkable flag is not stored.
        refreshDrawableState();
    }

    @Override
    public void setChecked(boolean checked) {
        setSelected(checked);
        mIcon.setSelected(checked);
        mLabel.setSelected(checked);
        // One colour is picked by hand for the current state. Checked wins over enabled; unchecked
        // items use enabled or its negation.
        int[] state = checked ? new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}
                : new int[]{isEnabled() ? android.R.attr.state_enabled : -android.R.attr.state_enabled};
        if (mTextColor != null) {
            // Sets a single colour, replacing the list set by setTextColor.
            mLabel.setTextColor(mTextColor.getColorForState(state, mTextColor.getDefaultColor()));
        }
        if (mIconTint != null && mIcon.getDrawable() != null) {
            // The tint goes on the drawable that setIcon wrapped.
            DrawableCompat.setTint(mIcon.getDrawable(), mIconTint.getColorForState(state, mIconTint.getDefaultColor()));
        }
    }

    public boolean isChecked() {
        // Reads the menu item, not this view's selected state, and is false before initialize.
        return mItemData != null && mItemData.isChecked();
    }

    @Override
    public void setShortcut(boolean showShortcut, char shortcutKey) {
    }

    @Override
    public void setIcon(Drawable icon) {
        if (icon != null) {
            // mutate keeps the tint off other users of the same drawable, and wrap makes it
            // tintable.
            icon = DrawableCompat.wrap(icon.mutate());
        }
        mIcon.setImageDrawable(icon);
    }

    @Override
    public boolean prefersCondensedTitle() {
        return false;
    }

    @Override
    public boolean showsIcon() {
        return true;
    }

    void setIconTintList(ColorStateList tint) {
        // With a null tint the icon keeps its last tint, because setChecked skips tinting.
        mIconTint = tint;
        if (mItemData != null) {
            setChecked(mItemData.isChecked());
        }
    }

    void setTextColor(ColorStateList color) {
        // Null is ignored and the previous colours are kept.
        if (color != null) {
            mTextColor = color;
            mLabel.setTextColor(color);
            if (mItemData != null) {
                setChecked(mItemData.isChecked());
            }
        }
    }

    void setTextSize(int px) {
        // Raw pixels, not scaled by the user's font size.
        mLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /**
     * The label has LinearLayout params from the constructor. The margin takes effect at the next
     * layout pass.
     */
    void setIconTextSpace(int px) {
        ((LinearLayout.LayoutParams) mLabel.getLayoutParams()).topMargin = px;
    }

    /** Tips: type 1 a plain red dot, 2 a number (or the text given), anything else hides it. */
    void setTips(int number, String text, int type) {
        if (type == 1) {
            mTips.setPointMode(1);
            mTips.setVisibility(VISIBLE);
        } else if (type == 2) {
            mTips.setPointMode(2);
            // Text, when given, wins over the number.
            if (text != null) {
                mTips.setPointText(text);
            } else {
                mTips.setPointNumber(number);
            }
            mTips.setVisibility(VISIBLE);
        } else {
            mTips.setVisibility(GONE);
        }
    }

    public NearHintRedDot getTipsView() {
        return mTips;
    }

    public ImageView getIconView() {
        return mIcon;
    }

    public TextView getTextView() {
        return mLabel;
    }
}

/*
 * A RelativeLayout-based action bar that inflates its own layout of back icon, title, bottom
 * divider and a menu area with two icon/message slots, and sends taps on the back icon or either
 * menu icon to one registered OperationCallback. Screens call setActionBarAlphaState with a
 * progress up to 1.0, which fades the background in and blends the title and icon tints from white
 * toward their resource colours. A colour set through setCustomBackgroundColor replaces the
 * default one in that fade until setActionBarToDefaultStyle clears it. Calling refreshDrawables
 * before tinting keeps the colour filters on this bar's own drawable copies.
 */
package com.heytap.smarthome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.smarthome.basic.R;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.UIUtil;

/**
 * The bar is its own click listener, so a single onClick handles the root view, the back icon and
 * both menu icons.
 */
public class CustomActionBar extends RelativeLayout implements View.OnClickListener {
    private int actionBarHeight;
    private ImageView backIcon;
    private int backColor;
    private int titleColor;
    private int statusBarHeight;
    private TextView titleView;
    private Menu menu1;
    private Menu menu2;
    private OperationCallback callback;
    private View bottomDivider;
    private View contentView;
    private int defaultBackgroundColor;
    private final int unsetValue = -1;
    /**
     * -1 means no custom background colour has been set; the alpha and divider logic compare
     * against the literal -1.
     */
    private int customBackgroundColor = -1;
    private RelativeLayout menuLayout;
    /**
     * Becomes true at the end of the first setActionBarAlphaState call and is read only there, so
     * the first call always blends the title colour.
     */
    private boolean alphaApplied = false;
    /**
     * When false, every alpha update after the first one keeps the title white.
     */
    private boolean titleInverseAble = true;

    public CustomActionBar(Context context) {
        super(context);
        initView(context);
    }

    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * vh can implement this interface to receive the click callback of menu and home button
     */
    public static interface OperationCallback {
        void onBackClick();

        void onMenuClick(Menu view, int resId);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        inflater.inflate(R.layout.widget_custom_actionbar, this);
        contentView = findViewById(R.id.actionbar_content);

        menuLayout = (RelativeLayout) findViewById(R.id.rl_actionbar_option);
        backIcon = (ImageView) findViewById(R.id.iv_actionbar_back_icon);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        bottomDivider = findViewById(R.id.actionbar_bottom_divider);
        // A different back-arrow drawable is chosen when the layout runs right-to-left.
        if (AppUtil.isRtl()){
            backIcon.setImageResource(R.drawable.zxing_abc_ic_ab_back_mtrl_am_alpha2);
        }else{
            backIcon.setImageResource(R.drawable.zxing_abc_ic_ab_back_mtrl_am_alpha);
        }
        // getTextSize is in pixels, so a title larger than the TF10 dimension is reset to 17dip.
        if (titleView.getTextSize() > getResources().getDimensionPixelSize(R.dimen.TF10)){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17.0f);
        }
        // These resource values are cached once and used as the target colours and height in the
        // alpha and visibility methods.
        actionBarHeight = getResources().getDimensionPixelSize(R.dimen.M39);
        backColor = getResources().getColor(R.color.card_blue_text);
        titleColor = getResources().getColor(R.color.nx_text_view_title_text_color);
        defaultBackgroundColor = getResources().getColor(R.color.widget_status_bar_color);

        // initMenus is protected and runs inside the constructor, so a subclass override runs
        // before that subclass's own field initialisers.
        initMenus(inflater, menuLayout);
    }

    protected void initMenus(LayoutInflater inflater, RelativeLayout menuLayout) {
        inflater.inflate(R.layout.widget_menu_layout, menuLayout, true);
        menu1 = new Menu((ImageView) menuLayout.findViewById(R.id.menu_icon_1),
                         (TextView) menuLayout.findViewById(R.id.menu_msg_1));
        menu2 = new Menu((ImageView) menuLayout.findViewById(R.id.menu_icon_2),
                         (TextView) menuLayout.findViewById(R.id.menu_msg_2));
        menu1.setVisibility(GONE);
        // Default state: the first menu is hidden and the second shows the search icon with no
        // message.
        menu2.setVisibility(VISIBLE);
        // setMessageVisibility also records GONE as the saved visibility, so a later
        // setVisibility(VISIBLE) keeps the message hidden.
        menu2.setMessageVisibility(GONE);
        menu2.setIconResource(R.drawable.widget_menu_search_normal);
        menu2.setIconDescription(getResources().getString(R.string.content_description_search));

    }

    /**
     * exec root view force place to the bottom of status bar and reset the top of root view
     */
    public void applyStatusBarPadding() {

        int statusBarH = UIUtil.getStatusBarHeight(getContext());
        // A height below 1 is treated as unknown and replaced by 20dp.
        if (statusBarH < 1) {
            statusBarHeight = UIUtil.dip2px(getContext(), 20.0f);
        } else {
            statusBarHeight = statusBarH;
        }
        // Left, right and bottom padding are reset to 0 along with the 10dp top padding.
        setPadding(0, UIUtil.dip2px(getContext(), 10.0f), 0, 0);
        // The cast needs RelativeLayout.LayoutParams from the parent, and getLayoutParams returns
        // null before the view has params, so this must run after the bar is placed in a
        // RelativeLayout.
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.topMargin = statusBarHeight;
        setLayoutParams(lp);
    }

    /**
     * mutate the img src
     * @param iv
     */
    public void mutateDrawable(ImageView iv) {
        if (iv != null) {
            Drawable src = iv.getDrawable();
            if (src != null) {
                // mutate gives this view a drawable with its own state, so a colour filter set
                // later does not reach other views sharing the same resource.
                iv.setImageDrawable(src.mutate());
            }
        }
    }

    /**
     * vh need invoke this method before change the color of backIcon or menuIcon to avoid reused
     * the color
     */
    public void refreshDrawables() {
        mutateDrawable(backIcon);
        if (menu1 != null) {
            mutateDrawable(menu1.icon);
        }
        if (menu2 != null) {
            mutateDrawable(menu2.icon);
        }
    }

    public int getActionBarHeight() {
        return this.actionBarHeight;
    }

    public Menu getMenu1() {
        return this.menu1;
    }

    public Menu getMenu2() {
        return this.menu2;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * vh needs call this method to register the click callback
     *
     * @param callback
     */
    public void setClickCallback(OperationCallback callback) {
        this.callback = callback;
        // Registering on the root makes the whole bar clickable, but a root tap matches no branch
        // in onClick and fires no callback.
        setOnClickListener(this);
        backIcon.setOnClickListener(this);
        if (menu1 != null) {
            menu1.setOnClickListener(this);
        }
        if (menu2 != null) {
            menu2.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        // Menu icons are matched by view identity, and the current iconResId is passed so the
        // callback can tell which icon is showing; it is 0 if setIconResource was never called.
        if (menu1 != null && menu1.isIconView(v)) {
            callback.onMenuClick(menu1, menu1.iconResId);
            return;
        }
        if (menu2 != null && menu2.isIconView(v)) {
            callback.onMenuClick(menu2, menu2.iconResId);
            return;
        }
        int id = v.getId();

        // Only the back icon's id leads to onBackClick.
        if (id == R.id.iv_actionbar_back_icon) {
            callback.onBackClick();
        }
    }

    /**
     * set the actionbar alpha state which should be between 0.0 and 1.0
     *
     * @param progress
     */
    public void setActionBarAlphaState(float progress) {
        // Only the upper bound is clamped; a progress of 0 or below takes the cleared-background
        // branch further down.
        progress = Math.min(1.0f, progress);
        // The divider is coloured only when the bar is fully opaque and no custom background
        // colour is set.
        if (progress >= 1.0 && -1 == customBackgroundColor) {
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.widget_actionbar_divider));
        } else {
            bottomDivider.setBackgroundDrawable(null);
        }
        // if the title color can't be inverted with the alpha's progress,
        // the title is kept white
        float titleProgress = progress;
        // Example: with titleInverseAble false, the first call blends normally and every later
        // call takes titleProgress 0, which gives white.
        if (!titleInverseAble && alphaApplied) {
            titleProgress = 0;
        }
        if (0 != titleProgress) {
            // Each channel moves linearly from 255 to the title colour's channel; a black title at
            // progress 0.5 gives 255 - 255 * 0.5 = 127.5, cast to 127 (mid grey), and at progress
            // 1 it gives the title colour exactly.
            setTitleTextColor(Color.rgb(
                    (int)(255 - (255 - Color.red(titleColor)) * titleProgress),
                    (int)(255 - (255 - Color.green(titleColor)) * titleProgress),
                    (int)(255 - (255 - Color.blue(titleColor)) * titleProgress)));
        } else {
            setTitleTextColor(0xffffffff);
        }
        // The back and menu icons share one tint from the same white-to-backColor blend, so at
        // progress 0 they are tinted pure white.
        int colorFilter = Color.rgb(
                (int)(255 - (255 - Color.red(backColor)) * progress),
                (int)(255 - (255 - Color.green(backColor)) * progress),
                (int)(255 - (255 - Color.blue(backColor)) * progress));
        setBackColorFilter(colorFilter);
        setMenuColorFilter(colorFilter);
        alphaApplied = true;
        // A positive progress is passed to getAlphaColor together with the custom or default
        // colour; otherwise the background is removed.
        if (progress > 0) {
            if(-1 != customBackgroundColor){
                int s = UIUtil.getAlphaColor(customBackgroundColor, progress);
                setBackgroundColor(s);
            }else {
                setBackgroundColor(UIUtil.getAlphaColor(defaultBackgroundColor, progress));
            }
        } else {
            setBackgroundDrawable(null);
        }
    }

    /**
     * Only the title colour and background are reset; icon filters, divider and menu state keep
     * their current values.
     */
    public void setActionBarToDefaultStyle() {
        titleView.setTextColor(getResources().getColor(R.color.nx_text_view_title_text_color));
        setBackgroundColor(defaultBackgroundColor);
        customBackgroundColor = -1;
    }

    /**
     * The parameter shadows the backColor field, and the filter goes on the current drawable only,
     * so a new image set on backIcon afterwards is untinted.
     */
    public void setBackColorFilter(int backColor) {
        setColorFilter(backIcon.getDrawable(), backColor);
    }

    public void setColorFilter(Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_ATOP paints the colour over the drawable's opaque pixels and keeps its
            // transparency, so the icon shape stays the same.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    /**
     * chage the content view's visibility
     *
     * @param visible
     */
    public void setContentViewVisible(boolean visible) {
        if (visible) {
            contentView.setVisibility(VISIBLE);
            // Height only grows: it is raised to actionBarHeight plus top padding (for example 120
            // + 30 = 150px), and MATCH_PARENT or WRAP_CONTENT, being negative, are also replaced
            // by this fixed value.
            int minH = actionBarHeight + getPaddingTop();
            ViewGroup.LayoutParams bodyLp = getLayoutParams();
            if (bodyLp.height < minH) {
                bodyLp.height = minH;
                requestLayout();
            }
        } else {
            contentView.setVisibility(GONE);
            // With the content hidden, the bar keeps at least its top padding as height, and only
            // when that padding is positive.
            int minH = getPaddingTop();
            ViewGroup.LayoutParams bodyLp = getLayoutParams();
            if (bodyLp.height < minH && minH > 0) {
                bodyLp.height = minH;
                requestLayout();
            }
        }
    }

    /**
     * set the option layout \'s visibility
     * @param visibility
     */
    public void setMenuLayoutVisibility(int visibility){
        menuLayout.setVisibility(visibility);
    }

    public void setCustomBackgroundColor(int color) {
        setBackgroundColor(color);
        // Recorded after painting, so later alpha updates fade this colour and keep the divider
        // blank.
        customBackgroundColor = color;
    }

    public void setDividerVisibility(int visibility) {
        bottomDivider.setVisibility(visibility);
    }

    /**
     * chage the menu icon's color
     *
     * @param color
     */
    public void setMenuColorFilter(int color) {
        if (menu1 != null) {
            setColorFilter(menu1.icon.getDrawable(), color);
        }
        if (menu2 != null) {
            setColorFilter(menu2.icon.getDrawable(), color);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleInverseAble(boolean inverseAble) {
        titleInverseAble = inverseAble;
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public class Menu {
        final ImageView icon;
        final TextView messageView;
        /**
         * Holds the message visibility the caller chose, so hiding and then showing the menu
         * restores it.
         */
        int savedVisibility;
        /**
         * Reported to OperationCallback.onMenuClick; stays 0 until setIconResource is called.
         */
        int iconResId;

        Menu(final ImageView icon, final TextView message) {
            this.icon = icon;
            this.messageView = message;
            savedVisibility = message.getVisibility();
        }

        public void setIconResource(int iconResId) {
            this.iconResId = iconResId;
            icon.setImageResource(iconResId);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }

        /**
         * set the menu's visibility
         * @param visibility
         */
        public void setVisibility(int visibility) {
            icon.setVisibility(visibility);
            // Any state other than VISIBLE also applies to the message, while VISIBLE restores its
            // saved visibility.
            if (View.VISIBLE != visibility) {
                messageView.setVisibility(visibility);
            } else {
                messageView.setVisibility(savedVisibility);
            }
        }

        public void setOnClickListener(View.OnClickListener listener) {
            // Only the icon gets the listener, so taps on the message text are not reported.
            icon.setOnClickListener(listener);
        }

        public void setMessageVisibility(int visibility) {
            messageView.setVisibility(visibility);
            savedVisibility = visibility;
        }

        public ImageView getIcon(){
            return icon;
        }

        public void setIconDescription(String icondec){
            icon.setContentDescription(icondec);
        }

        public boolean isIconView(View v) {
            return v == icon;
        }
    }
}

/*
 * Action bar that inflates a title area, a bottom divider and two menu icon slots. It fades
 * between a transparent look and a solid one as setActionBarAlphaState is given an alpha.
 * initViews reads the base title, menu and background colours once. The alpha method blends the
 * title and menu tints from white toward those colours, and picks customBackgroundColor for the
 * background whenever it is not -1. Clicks reach OperationCallback only after setClickCallback has
 * wired the bar, the back icon and the menu icons to onClick.
 */
package com.heytap.smarthome.ui.main.widget;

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

import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.mainrouter.R;

public class MainCustomActionBar extends RelativeLayout implements View.OnClickListener {
    private OperationCallback clickCallback;
    private TextView titleView, subTitleView;
    private View contentView;
    private int statusBarHeight;
    private final int initialBackground = -1;
    private int actionBarHeight;
    private int menuColor;
    private int titleColor;
    private View bottomDivider;
    private int defaultBackgroundColor;
    /**
     * -1 means no custom colour. Because -1 is also opaque white (0xFFFFFFFF), setting white as a
     * custom colour behaves the same as having none.
     */
    private int customBackgroundColor = -1;
    private Menu menu1;
    private Menu menu2;
    /**
     * False until the first setActionBarAlphaState call. With titleInverseAble off, every later
     * call forces the title to white.
     */
    private boolean alphaApplied;
    private boolean titleInverseAble = true;
    private RelativeLayout optionLayout;

    public MainCustomActionBar(final Context context) {
        super(context);
        initViews(context);
    }

    public MainCustomActionBar(final Context context, final AttributeSet set) {
        super(context, set);
        initViews(context);
    }

    public MainCustomActionBar(final Context context, final AttributeSet set, final int n) {
        super(context, set, n);
        initViews(context);
    }

    private void initViews(final Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        from.inflate(R.layout.main_widget_custom_actionbar, this);
        contentView = findViewById(R.id.actionbar_content);
        optionLayout = (RelativeLayout) findViewById(R.id.rl_actionbar_option);
        titleView = (TextView) findViewById(R.id.tv_actionbar_title);
        bottomDivider = findViewById(R.id.actionbar_bottom_divider);
        // Limits the title to 17 dp when its size from the layout is larger than the dimension
        // resource it is compared with.
        if (titleView.getTextSize() > getResources().getDimensionPixelSize(R.dimen.HeyTap_TF17)) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.0f);
        }
        actionBarHeight = getResources().getDimensionPixelSize(R.dimen.oppo_action_bar_default_height);
        menuColor = getResources().getColor(R.color.card_blue_text);
        titleColor = getResources().getColor(R.color.C20);
        defaultBackgroundColor = getResources().getColor(R.color.widget_status_bar_color);
        initMenus(from, optionLayout);
        subTitleView = (TextView) findViewById(R.id.tv_title_sub);
    }

    public void refreshMenuIcons() {
        if (menu1 != null) {
            mutateDrawable(menu1.icon);
        }
        if (menu2 != null) {
            mutateDrawable(menu2.icon);
        }
    }

    public int getActionBarHeight() {
        return actionBarHeight;
    }

    public Menu getMenu1() {
        return menu1;
    }

    public Menu getMenu2() {
        return menu2;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    public TextView getSubTitle() {
        return subTitleView;
    }

    public TextView getTitle() {
        return titleView;
    }

    @Override
    public void onClick(final View view) {
        if (clickCallback == null) {
            return;
        }
        // Menu icons are tested before the back icon, and any other view is ignored.
        if (menu1 != null && menu1.isIconView(view) != false) {
            clickCallback.onMenuClick(menu1, menu1.iconResId);
            return;
        }
        if (menu2 != null && menu2.isIconView(view) != false) {
            clickCallback.onMenuClick(menu2, menu2.iconResId);
            return;
        }
        if (view.getId() == R.id.iv_actionbar_back_icon) {
            clickCallback.onBackClick();
        }
    }


    public void setActionBarAlphaState(float alpha) {
        alpha = Math.min(1.0f, alpha);
        // Only values above 1 are clamped. The divider gets a colour only at full opacity with no
        // custom background; in every other case it is cleared.
        if (alpha >= 1.0 && -1 == customBackgroundColor) {
            bottomDivider.setBackgroundColor(getResources().getColor(R.color.widget_actionbar_divider));
        } else {
            bottomDivider.setBackgroundDrawable(null);
        }
        float inverse = alpha;

        // With titleInverseAble off, the title follows alpha only on the first call. On every
        // later call alphaApplied is already true, which forces the value to 0.
        inverse = titleInverseAble ? alpha : alphaApplied ? 0f : alpha;

        //确保alpha为0的情况下标题颜色会显示白色
        if (inverse != 0) {
            // Each channel moves from 255 at alpha 0 to the title colour at alpha 1. For example,
            // a channel of 51 at alpha 0.5 gives 255 - 204 * 0.5 = 153.
            setTitleTextColor(Color.rgb((int) (255 - (255 - Color.red(titleColor)) * inverse),
                (int) (255 - (255 - Color.green(titleColor)) * inverse),
                (int) (255 - (255 - Color.blue(titleColor)) * inverse)));
        } else {
            setTitleTextColor(0xFFFFFFFF);
        }

        // Menu icons use the same white-to-colour blend, but always with the real alpha, whatever
        // titleInverseAble is.
        setMenuColorFilter(Color.rgb((int) (255 - (255 - Color.red(menuColor)) * alpha),
            (int) (255 - (255 - Color.green(menuColor)) * alpha),
            (int) (255 - (255 - Color.blue(menuColor)) * alpha)));

        alphaApplied = true;
        if (alpha > 0.0F) {
            //如果标题栏背景设置过颜色，那么滑动后确保以用户配置的颜色为主色调
            if (-1 != customBackgroundColor) {
                setBackgroundColor(UIUtil.getAlphaColor(customBackgroundColor, alpha));
            } else {
                setBackgroundColor(UIUtil.getAlphaColor(defaultBackgroundColor, alpha));
            }
        } else {
            // At alpha 0 the background drawable is removed rather than set to a fully transparent
            // colour.
            setBackgroundDrawable(null);
        }
    }

    public void setActionBarToDefaultStyle() {
        titleView.setTextColor(getResources().getColor(R.color.C20));
        // Only the title goes back to C20; the subtitle keeps its last colour. The custom colour
        // is forgotten, so the alpha blend goes back to the default background.
        setBackgroundColor(defaultBackgroundColor);
        customBackgroundColor = -1;
    }

    public void setClickCallback(final OperationCallback clickCallback) {
        this.clickCallback = clickCallback;
        // The bar itself and both menu icons are routed to onClick. The back icon is looked up on
        // each call and skipped if it is absent.
        setOnClickListener(this);
        final View backIcon = findViewById(R.id.iv_actionbar_back_icon);
        if (backIcon != null) {
            backIcon.setOnClickListener(this);
        }
        if (menu1 != null) {
            menu1.setOnClickListener(this);
        }
        if (menu2 != null) {
            menu2.setOnClickListener(this);
        }
    }

    public void setColorFilter(final Drawable drawable, int color) {
        if (drawable != null) {
            // SRC_ATOP keeps the drawable's alpha but paints the given colour over it, so the
            // whole icon takes that colour.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }
    }

    public void setContentViewVisible(final boolean b) {
        int i;
        if (b) {
            contentView.setVisibility(View.VISIBLE);
            // The height only grows. Visible needs the action bar height plus the top padding, for
            // example 150 + 60 = 210 px, and a taller height is left alone. The bar must already
            // have layout params.
            i = actionBarHeight + getPaddingTop();
            final ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams.height < i) {
                layoutParams.height = i;
                requestLayout();
            }
        } else {
            contentView.setVisibility(View.GONE);

            i = getPaddingTop();
            final ViewGroup.LayoutParams layoutParams2 = getLayoutParams();
            // When hidden, the height is raised to the top padding only if that padding is
            // positive. With no padding nothing changes.
            if (layoutParams2.height < i && i > 0) {
                layoutParams2.height = i;
                requestLayout();
            }
        }
    }

    /**
     * 设置标题栏背景（透明渐变的参照颜色）
     */
    public void setCustomBackgroundColor(int color) {
        // As well as painting now, this colour becomes the base that setActionBarAlphaState fades
        // toward.
        setBackgroundColor(color);
        customBackgroundColor = color;
    }

    public void setDividerVisibility(final int visibility) {
        bottomDivider.setVisibility(visibility);
    }

    public void setMenuColorFilter(int color) {
        if (menu1 != null) {
            setColorFilter(menu1.icon.getDrawable(), color);
        }
        if (menu2 != null) {
            setColorFilter(menu2.icon.getDrawable(), color);
        }
    }

    public void setMenuLayoutVisibility(final int visibility) {
        optionLayout.setVisibility(visibility);
    }

    public void setTitle(final String text) {
        titleView.setText(text);
    }

    public void setTitleInverseAble(boolean b) {
        titleInverseAble = b;
    }

    public void setTitleTextColor(final int color) {
        titleView.setTextColor(color);
        subTitleView.setTextColor(color);
    }

    public void setTitleTextSize(final float textSize) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    public interface OperationCallback {
        void onMenuClick(Menu menu, int iconResId);

        void onBackClick();
    }

    public class Menu {
        final ImageView icon;
        final TextView message;
        /**
         * Set only through setIconResource and passed to onMenuClick. It stays 0 if the icon was
         * set any other way.
         */
        int iconResId;
        /**
         * Remembers the message visibility, so showing the menu again restores it instead of
         * forcing the message visible.
         */
        int defaultVisibility;

        Menu(final ImageView icon, final TextView message) {
            this.icon = icon;
            this.message = message;
            this.defaultVisibility = message.getVisibility();
        }

        public void setIconResource(final int iconResId) {
            this.iconResId = iconResId;
            icon.setImageResource(iconResId);
        }

        public void setMessage(final String text) {
            message.setText((CharSequence) text);
        }

        public void setVisibility(final int visibility) {
            icon.setVisibility(visibility);
            // Hiding applies to the icon and message together. Showing brings back the icon and
            // only the remembered message visibility.
            if (visibility != View.VISIBLE) {
                message.setVisibility(visibility);
                return;
            }
            message.setVisibility(defaultVisibility);
        }

        public void setOnClickListener(View.OnClickListener clickListener) {
            icon.setOnClickListener(clickListener);
        }

        public void setMessageVisibility(int visibility) {
            message.setVisibility(visibility);
            // This also becomes the remembered value that setVisibility uses when the menu is
            // shown again.
            defaultVisibility = visibility;
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setContentDescription(String content) {
            icon.setContentDescription(content);
        }

        public boolean isIconView(View v) {
            return v == icon;
        }
    }

    protected void initMenus(LayoutInflater from, RelativeLayout parent) {
        from.inflate(R.layout.widget_menu_layout, parent, true);
        // menu1 starts hidden. menu2 starts as a visible search icon with its message hidden, and
        // callers change either one through getMenu1 and getMenu2.
        menu1 = new Menu((ImageView) parent.findViewById(R.id.menu_icon_1), (TextView) parent.findViewById(R.id.menu_msg_1));
        menu2 = new Menu((ImageView) parent.findViewById(R.id.menu_icon_2), (TextView) parent.findViewById(R.id.menu_msg_2));
        menu1.setVisibility(View.GONE);
        menu2.setVisibility(View.VISIBLE);
        menu2.setMessageVisibility(View.GONE);
        menu2.setIconResource(R.drawable.widget_menu_search_normal);
        menu2.setContentDescription(getResources().getString(R.string.content_description_search));
    }

    public void applyStatusBarPadding() {
        int i = UIUtil.getStatusBarHeight(this.getContext());
        // A reported height below 1 px falls back to 18 dp converted to pixels.
        if (i < 1) {
            statusBarHeight = UIUtil.dip2px(this.getContext(), 18.0f);
        } else {
            statusBarHeight = i;
        }
        // Call this before setContentViewVisible, because that method reads the top padding to
        // size the bar.
        setPadding(0, statusBarHeight, 0, 0);
    }

    public void mutateDrawable(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                // mutate gives this icon its own drawable state. A later colour filter then
                // changes only this view, not other drawables loaded from the same resource.
                imageView.setImageDrawable(drawable.mutate());
            }
        }
    }

}

/*
 * Loads a terms URL in a web view and, when requested, shows a two-button bottom menu for
 * declining or agreeing to registration terms. Button results go out as RegisterTermAgreeEvent on
 * the default EventBus. When the Western Europe check passes, agreeing first needs confirmation in
 * a dialog. The menu container is made visible only once the page finishes loading. A JavaScript
 * bridge lets the page open a link in an external browser or open the privacy policy page; both
 * calls require the web view's domain check to pass.
 */
package com.platform.usercenter.support.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.data.R;
import com.platform.usercenter.data.net.RegisterConfigurationsProtocol;
import com.platform.usercenter.support.dialog.DialogCreator;
import com.platform.usercenter.support.webview.FragmentWebLoadingBase;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册底部两个按钮页面
 */
public class RegitserTermWebFragment extends FragmentWebLoadingBase implements View.OnClickListener {

    /**
     * Argument key for the show-menu flag; newInstance writes it and onCreateView reads it back.
     */
    private static final String KEY_NEED_SHOW_MENU = "KEY_NEED_SHOW_MENU";
    private RelativeLayout mMenuContainer;
    private boolean mShowMenu;
    /**
     * Arguments survive fragment recreation, so the URL and flag travel through setArguments
     * rather than through fields.
     */
    public static RegitserTermWebFragment newInstance(String url, boolean isShowMenu) {
        Bundle args = new Bundle();
        args.putString(WEB_VIEW_INIT_URL, url);
        args.putBoolean(KEY_NEED_SHOW_MENU, isShowMenu);
        RegitserTermWebFragment fragment = new RegitserTermWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        setHasOptionsMenu(true);
    }

    private void showTermDialog() {
        // In the Western Europe case agreement waits for the dialog's Continue button; in any
        // other case the agree event is posted immediately.
        if (RegisterConfigurationsProtocol.checkIsWesternEurope()) {
            Dialog dialog = DialogCreator.createColorAlerDialog(getActivity(),
                    R.string.dialog_title_regitser_term,
                    null,
                    R.string.dialog_message_regitser_term,
                    false,
                    true,
                    R.string.dialog_regitser_term_btn_continue,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventBus.getDefault().post(new RegisterTermAgreeEvent(true));
                        }
                    },
                    R.string.cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel only dismisses the dialog, so no event is posted and
                            // listeners hear nothing.
                            dialog.dismiss();
                        }
                    });
            // The dialog is shown only while the activity is present and not finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
                dialog.show();
            }
        } else {
            EventBus.getDefault().post(new RegisterTermAgreeEvent(true));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  super.onCreateView(inflater, container, savedInstanceState);
        mMenuContainer = Views.findViewById(view, R.id.wv_bottom_menu);
        // Requires arguments set by newInstance; without them getArguments returns null and this
        // line throws.
        mShowMenu = getArguments().getBoolean(KEY_NEED_SHOW_MENU);
        if (mShowMenu) {
            // Inflated against the container for its layout params but attached separately below;
            // customPageFinished later makes the container visible.
            ConstraintLayout menuLayout = (ConstraintLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.widget_double_button_bottom_menu, mMenuContainer, false);
            Views.setViewClickListener(menuLayout, R.id.menu_left, this);
            Views.setViewClickListener(menuLayout, R.id.menu_right, this);
            mMenuContainer.addView(menuLayout);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The right button leads to agreement, possibly through the dialog; the left button posts
        // agree=false directly.
        if (v.getId() == R.id.menu_right) {
            showTermDialog();
        } else if (v.getId() == R.id.menu_left) {
            EventBus.getDefault().post(new RegisterTermAgreeEvent(false));
        }
    }

    @Override
    protected void customPageStart(WebView view, String url) {
        super.customPageStart(view, url);
    }

    @Override
    public void customPageFinished(WebView view, String url) {
        super.customPageFinished(view, url);
        // Only a fragment that built the menu reveals the container; otherwise the container is
        // left as laid out.
        if (mShowMenu) {
            mMenuContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void customReceivedNetError(int errorCode, String description) {
        super.customReceivedNetError(errorCode, description);
    }

    @Override
    protected void customReceivedError(WebView view, int errorCode, String description) {
        super.customReceivedError(view, errorCode, description);
    }
    @Keep
    private class JSInterface {
        @JavascriptInterface
        public void jump2NativeBrowser(String url) {
            // Acts only when the web view reports the current domain as available; empty URLs are
            // ignored, and parse or launch failures are caught and printed.
            if (mWebView != null && mWebView.isAvailableDomain()) {
                if (!TextUtils.isEmpty(url)) {
                    try {
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        // isAdded guards getActivity, which returns null once the fragment is
                        // detached.
                        if (isAdded()) {
                            getActivity().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @JavascriptInterface
        public void jump2PrivacyPage() {
            if (mWebView != null && mWebView.isAvailableDomain() && isAdded()) {
                ModeMenuContainerActivity.startPrivacyTermPage(getActivity());
                // Plays a slide-up entry animation; ModeMenuContainerActivity.finish plays the
                // matching exit when that page closes.
                getActivity().overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.heytap_zoom_fade_exit);
            }
        }
    }

    @Override
    protected Object getJsInterface() {
        return new JSInterface();
    }

    @Override
    protected String getJsInterfaceName() {
        return "termIntf";
    }

    /**
     * agree is true after the right button, either directly or through the dialog's Continue, and
     * false after the left button.
     */
    @Keep
    public static class RegisterTermAgreeEvent{
        public boolean agree;

        public RegisterTermAgreeEvent(boolean agree){
            this.agree = agree;
        }
    }
}

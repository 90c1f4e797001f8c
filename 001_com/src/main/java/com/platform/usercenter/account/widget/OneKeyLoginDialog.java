/*
 * A dialog offering up to three login choices (one-key, the green login and Google) plus a close
 * icon, each choice reporting its type constant to one OnekeyListener. The message, visibility
 * flags and listener are read only in onCreate, which runs when the dialog is first shown, so they
 * must be set before that. Changing them later does not affect the visible dialog. Without a
 * listener the choice buttons get no click handlers, while the close icon always dismisses.
 */
package com.platform.usercenter.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListenerEx;

/**
 * @Description 一键登录弹框
 */
public class OneKeyLoginDialog extends Dialog {
    private ImageView ivClose;
    private TextView tvMessage;
    private TextView tvOnekeyLogin;
    private TextView tvLogin;
    private TextView tvGoogleLogin;
    private String message;
    private boolean isOnekey,isGreen,isGoogle;
    private OnekeyListener onekeyListener;


    /**
     * Passing 0 as the theme selects the context's default dialog theme.
     */
    public OneKeyLoginDialog(@NonNull Context context) {
        super(context, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.onekey_login_view);
        // Touches outside do not dismiss, so the close icon is the on-screen way out. initView
        // must follow setContentView, and initData and initEvent need the fields it fills.
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if (onekeyListener != null) {
            // Each listener carries its type constant, which the double-click guard hands back as
            // integer, so one callback method serves all three buttons.
            tvOnekeyLogin.setOnClickListener(new NoDoubleClickListenerEx<Integer>(OnekeyListener.ONEKEY) {
                @Override
                public void onNoDoubleClick(View view, Integer integer) {
                    onekeyListener.onekey(integer);
                }
            });
            tvLogin.setOnClickListener(new NoDoubleClickListenerEx<Integer>(OnekeyListener.GREEN) {
                @Override
                public void onNoDoubleClick(View view, Integer integer) {
                    onekeyListener.onekey(integer);
                }
            });
            tvGoogleLogin.setOnClickListener(new NoDoubleClickListenerEx<Integer>(OnekeyListener.GOOGLE) {
                @Override
                public void onNoDoubleClick(View view, Integer integer) {
                    onekeyListener.onekey(integer);
                }
            });
        }
    }

    private void initData() {
        if (message != null) {
            tvMessage.setText(message);
        }
        // Each button is gone unless its flag was set true. All three flags default to false, so
        // no choice shows unless a setter was called.
        tvOnekeyLogin.setVisibility(isOnekey ? View.VISIBLE : View.GONE);
        tvLogin.setVisibility(isGreen ? View.VISIBLE : View.GONE);
        tvGoogleLogin.setVisibility(isGoogle ? View.VISIBLE : View.GONE);
    }


    public void isOneKeyVisible(boolean is) {
        this.isOnekey = is;
    }

    public void isGreenVisible(boolean is) {
        this.isGreen = is;
    }


    public void isGoogleVisible(boolean is) {
        this.isGoogle = is;
    }


    private void initView() {
        tvMessage = findViewById(R.id.tvLoginMessage);
        tvOnekeyLogin = findViewById(R.id.tvOnekeyLogin);
        tvLogin = findViewById(R.id.tvGreenLogin);
        tvGoogleLogin = findViewById(R.id.tvGoogleLogin);
        ivClose = findViewById(R.id.ivClose);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Type codes passed to onekey, one per button.
     */
    public interface OnekeyListener {
        int ONEKEY = 1;
        int GREEN = 2;
        int GOOGLE = 3;

        void onekey(int type);
    }

    public void setOnekeyListener(OnekeyListener onekeyListener) {
        this.onekeyListener = onekeyListener;
    }
}

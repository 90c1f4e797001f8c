/*
 * Empty state for the main screen with a single add entry. Tapping it asks the account manager for
 * a login and hides the red dot icon. Once a login is confirmed, the listener records the
 * add-device statistic and opens the add screen with the stored context. Each constructor runs
 * initView, so the layout is built the same way however the view is created.
 */
package com.heytap.smarthome.ui.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.heytap.smarthome.R;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.statis.StatisTool;

/**
 * 主界面空数据页面
 */
public class MainEmptyPage extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private LinearLayout addButton;
    private View contentView;
    private IAccountManager accountManager = AccountManager.getInstance();
    private ImageView redDotIcon;

    public MainEmptyPage(Context context) {
        super(context);
        initView(context);
    }

    public MainEmptyPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MainEmptyPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated layout to this view, so contentView is the
        // view itself and the lookups below search its children.
        contentView = LayoutInflater.from(context).inflate(R.layout.view_main_emptypage, this);
        addButton = (LinearLayout) contentView.findViewById(R.id.ll_add);
        redDotIcon = (ImageView) contentView.findViewById(R.id.imageview_more_device_red_icon);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add:
                accountManager.onLogin(loginListener);
                // The dot is hidden on the tap itself, before and regardless of the login outcome.
                redDotIcon.setVisibility(View.GONE);
                break;
        }
    }

    private IAccountLoginListener loginListener = new IAccountLoginListener() {
        @Override
        public void onHasLogin() {
            StatisTool.onAddDeviceClick();
            MainJumpUtil.jumpAddMainActivity(context);
        }
    };
}

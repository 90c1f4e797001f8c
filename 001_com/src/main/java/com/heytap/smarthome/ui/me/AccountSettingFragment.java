/*
 * Shows the account settings screen as a header view on a list whose adapter holds no items.
 * initContentView inflates the settings layout, adds it as the list header and wires its four rows
 * to one click listener. The rows open the system account settings or web pages for profile, help
 * or user data, or else log the user out. DeviceUtil.isSystemAccountDevice decides both where the
 * profile row goes and whether the logout row is shown.
 */
package com.heytap.smarthome.ui.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.widget.NoDoubleClickListener;

public class AccountSettingFragment extends BaseRecyclerViewFragment<String, AccountSettingFragment.AccountSettingAdapter> {

    public final static String TAG = "AccountSettingFragment";
    private static final String PROFILE_URL = "https://id.account.example/profile.html";
    private static final String ACCOUNT_FAQ_URL = "https://id.account.example/account_faq.html";
    private static final String USER_DATA_URL = "https://id.account.example/static/userdata_index.html";

    /**
     * One listener serves all four rows and branches on the id of the clicked view.
     */
    private NoDoubleClickListener clickListener = new NoDoubleClickListener() {

        @Override
        protected void noDoubleClick(View v) {
            if (v.getId() == R.id.rl_modify_personal_info) {
                // On system-account devices, profile editing goes to the account manager's
                // settings screen; elsewhere it opens the profile web page.
                if (DeviceUtil.isSystemAccountDevice()) {
                    AccountManager.getInstance().startAccountSetting();
                } else {
                    MainJumpUtil.jumpWebViewActivity(getActivity(), PROFILE_URL, true, null, null);
                }
            } else if (v.getId() == R.id.rl_account_help) {
                MainJumpUtil.jumpWebViewActivity(getActivity(), ACCOUNT_FAQ_URL, true, null, null);
            } else if (v.getId() == R.id.rl_close_account) {
                MainJumpUtil.jumpWebViewActivity(getActivity(), USER_DATA_URL, true, null, null);
            } else if (v.getId() == R.id.rl_logout_account) {
                // Logout is handed to AccountManager; this screen neither closes nor refreshes
                // itself here.
                AccountManager.getInstance().logout();
            }
        }
    };

    private void bindClickListeners(View rootView) {
        rootView.findViewById(R.id.rl_modify_personal_info).setOnClickListener(clickListener);
        rootView.findViewById(R.id.rl_account_help).setOnClickListener(clickListener);
        rootView.findViewById(R.id.rl_close_account).setOnClickListener(clickListener);
        View viewLogoutAccount = rootView.findViewById(R.id.rl_logout_account);
        viewLogoutAccount.setOnClickListener(clickListener);
        // Logout is hidden on system-account devices, the same devices whose profile row goes to
        // the system account settings.
        if (DeviceUtil.isSystemAccountDevice()) {
            viewLogoutAccount.setVisibility(View.GONE);
        } else {
            viewLogoutAccount.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initContentView(LayoutInflater inflater) {
        // Hidden straight away because the content is a static layout with nothing to load.
        hideLoading();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.text_account_setting);
        // Inflated with no parent and added as the list header, so these rows make up the whole
        // visible content.
        View rootView = LayoutInflater.from(context).inflate(R.layout.fragment_account_setting, null, false);
        listView.addHeaderView(rootView);
        bindClickListeners(rootView);
    }

    @Override
    protected AccountSettingAdapter getListAdapter() {
        return new AccountSettingAdapter(context);
    }

    /**
     * Reports no data items and no real holders, so the list shows only the header added in
     * initContentView.
     */
    class AccountSettingAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
        public AccountSettingAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected int getViewType(int i) {
            return 0;
        }

        @Override
        public int getDataCount() {
            return 0;
        }
    }

    @Override
    public String getStatPageId() {
        return "1071";
    }
}

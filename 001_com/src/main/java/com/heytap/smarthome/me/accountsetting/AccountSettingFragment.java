/*
 * Builds an account and security settings screen in which all content sits in one header view of a
 * recycler list whose adapter reports no items of its own. The base fragment calls initOtherView,
 * which sets the divider and title, hides loading, inflates the header, adds it to the adapter and
 * wires its items. A single no-double-click listener routes taps by view id: to the account
 * manager's settings screen, to web pages in an external browser, or to logout. A device-brand
 * check picks whether the logout item is shown and which card background positions the items get.
 */
package com.heytap.smarthome.me.accountsetting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.base.BaseRecyclerViewFragment;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.me.jump.MeJumpUtil;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.util.LayoutUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

/**
 * 账号与安全设置界面
 */
@Deprecated
public class AccountSettingFragment extends BaseRecyclerViewFragment<String, AccountSettingFragment.AccountSettingAdapter>
{


    /**
     * Tag for this fragment's log output.
     */
    public static final String TAG = "AccountSettingFragment";
    /**
     * 修改个人信息链接
     */
    private static final String URL_MODIFY_PERSONAL_INFO = "https://account.vendor.example/profile.html";
    /**
     * Page opened in the external browser by the account help item.
     */
    private static final String URL_ACCOUNT_HELP = "https://account.vendor.example/account_faq.html";
    /**
     * Page opened in the external browser by the close-account item.
     */
    private static final String url_close_account = "https://account.vendor.example/static/userdata_index.html";

    /**
     * 初始化列表及头部视图
     */
    @Override
    protected void initOtherView(LayoutInflater inflater, ViewGroup container) {
        // Draws the divider under the app bar, inset by 16dp converted to pixels.
        LayoutUtil.setRecyclerViewWithAppbarDividerLine(mContext,
                mColorAppBarLayout, this.mRecyclerView,
                UIUtil.dip2px(mContext,16.0f));
        // The screen has nothing to load, so the loading view is hidden at once.
        hideLoading();
        ((BaseActivity) getActivity()).getSupportActionBar().setTitle(R.string.text_account_setting);
        // Inflated against the container but not attached to it. The adapter holds it as a header.
        View headerViews =  LayoutInflater.from(mContext).inflate(R.layout.fragment_account_setting, container,false);
        this.mAdapter.addHeaderView(headerViews);
        // Must run after inflation so the item ids can be found inside the header.
        init(headerViews);
    }

    @Override
    protected AccountSettingAdapter getListAdapter()
    {
        return new AccountSettingAdapter(mContext);
    }

    @Override
    public String getPageId()
    {
        return "1071";
    }

    /**
     * 初始化设置项
     * @param rootView
     */
    private void init(View rootView) {
        View itemView = (NearCardListSelectedItemLayout) rootView.findViewById(R.id.rl_modify_personal_info);
        itemView.setOnClickListener(this.mNoDoubleClickListener);
        // The numbers 1, 2 and 3 follow item order. In both brand branches below, the last visible
        // item gets 3.
        NearCardListHelper.setItemCardBackground(itemView, 1);

        itemView = (NearCardListSelectedItemLayout) rootView.findViewById(R.id.rl_account_help);
        itemView.setOnClickListener(this.mNoDoubleClickListener);
        NearCardListHelper.setItemCardBackground(itemView, 2);

        View closeAccount = (NearCardListSelectedItemLayout) rootView.findViewById(R.id.rl_close_account);
        closeAccount.setOnClickListener(this.mNoDoubleClickListener);

        View logoutAccount = (NearCardListSelectedItemLayout) rootView.findViewById(R.id.rl_logout_account);
        logoutAccount.setOnClickListener(this.mNoDoubleClickListener);
        NearCardListHelper.setItemCardBackground(logoutAccount, 3);

        // When the brand check holds, logout is hidden and close-account becomes the last card
        // (3). Otherwise it sits between the help and logout items (2).
        if (DeviceUtil.isOppoOrRealmeBrand()){
            logoutAccount.setVisibility(View.GONE);
            NearCardListHelper.setItemCardBackground(closeAccount, 3);
        }
        else{
            logoutAccount.setVisibility(View.VISIBLE);
            NearCardListHelper.setItemCardBackground(closeAccount, 2);
        }
    }
    /**
     * One listener shared by all four items that routes by view id. An id that is not matched does
     * nothing.
     */
    private NoDoubleClickListener mNoDoubleClickListener = new NoDoubleClickListener()
    {
        @Override
        protected void noDoubleClick(View v)
        {
            if (v.getId() == R.id.rl_modify_personal_info){
                // The brand check picks the account manager's settings screen over the profile web
                // page.
                if (DeviceUtil.isOppoOrRealmeBrand()) {
                    AccountManager.getInstance().startAccountSetting();
                }else{
                    MeJumpUtil.jumpExternalBrowser(getActivity(),URL_MODIFY_PERSONAL_INFO);
                }
            }else if (v.getId() == R.id.rl_account_help){
                MeJumpUtil.jumpExternalBrowser(getActivity(),URL_ACCOUNT_HELP);
            }else if(v.getId() == R.id.rl_close_account){
                MeJumpUtil.jumpExternalBrowser(getActivity(),url_close_account);
            }else if (v.getId() == R.id.rl_logout_account){
                // Logs out right away through the account manager, with no confirmation step.
                AccountManager.getInstance().logout();
            }
        }
    };

    /**
     * Reports zero default items and no view type. The header added in initOtherView supplies all
     * visible content.
     */
    @Deprecated
    static class AccountSettingAdapter extends BaseRecyclerViewAdapter<RecyclerView.ViewHolder> {
        public AccountSettingAdapter(Context context) {
            super(context);
        }

        @Override
        public int getDefItemCount() {
            return 0;
        }

        @Override
        protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
        {

        }

        @Override
        protected int getDefItemViewType(int position)
        {
            return 0;
        }
    }
}

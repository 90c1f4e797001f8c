/*
 * Composite account-entry widget that combines an auto-complete field, a country calling-code
 * selector and an optional external list of saved accounts. init inflates the layout and attaches
 * two text watchers. The first reports every edit through onCompleteCallback and hides the list.
 * The second switches between email and mobile mode outside the CN region. setAdapter fills both
 * the suggestion dropdown and the external list, and pre-fills the first account. The host must
 * call setFilterListView before setAdapter, or setAdapter returns early. Picking an account in
 * either place goes through setText and then onComplete(true, account).
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.NearRotateView;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.utils.PatternUtils;

import java.util.List;

public class MultiAutoRecognitionTextView extends RelativeLayout implements View.OnClickListener {

    private ColorAutoCompleteTextView mAutoCompleteTextView;
    /**
     * External list supplied by setFilterListView; it stays null until then, and needRecord
     * reports whether it has been set.
     */
    private ListView mMultiListView;
    private NearRotateView mMoreImg;
    private TextView mCountryCodeTextView;
    private View mSelectCountryView;
    private ArrayAdapter<String> mAutoCompleteAdapter;
    private AccountListAdapter mAccountListAdapter;
    /**
     * Receives onComplete(false, text) after every edit, and onComplete(true, account) when an
     * account is pre-filled or picked.
     */
    private onCompleteCallback mCallback;
    private OnLoginTypeChangeListener mOnLoginTypeChangeListener;
    /**
     * is china user
     */
    private boolean mIsChina;


    public MultiAutoRecognitionTextView(Context context) {
        this(context, null);
    }

    public MultiAutoRecognitionTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiAutoRecognitionTextView(Context context, AttributeSet attrs,
                                        int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    /**
     * Field initializers such as mItemClickLsn and mTextWacther run before the constructor body,
     * so they are already non-null when init registers them.
     */
    private void init(Context context) {
        inflate(context, R.layout.widget_multi_autorecognition_textview, this);

        mMoreImg = (NearRotateView) Views.findViewById(this, R.id.img_more_tag);

        mMoreImg.setOnClickListener(this);

        mSelectCountryView = Views.findViewById(this, R.id.layout_select_country);
        // The prefix comes from the device region and is written even while the country selector
        // is hidden, so it is ready when mobile mode shows it.
        DefaultCountryCallCodeLoader countryCallCodeLoader = new DefaultCountryCallCodeLoader(context);
        SupportCountriesProtocol.Country country = countryCallCodeLoader
                .getCountryByArea(UCDeviceInfoUtil.getCurRegion());
        mCountryCodeTextView = (TextView) Views.findViewById(this, R.id.tv_country);
        mCountryCodeTextView.setText(country.mobilePrefix);

        int width = (int) context.getResources().getDimension(R.dimen.login_account_drop_down_width);

        mAutoCompleteTextView = (ColorAutoCompleteTextView) Views.findViewById(this, R.id.multi_autocomple_text);
        mAutoCompleteTextView.setDropDownBackgroundResource(R.drawable.nx_listitem_backgroud_full);
        mAutoCompleteTextView.addTextChangedListener(getAccountEditChangeLsn());
        // A threshold of 1 makes suggestions appear after the first typed character.
        mAutoCompleteTextView.setThreshold(1);
        mAutoCompleteTextView.setOnItemClickListener(mItemClickLsn);
        mAutoCompleteTextView.setDropDownHorizontalOffset(0);
        mAutoCompleteTextView.setDropDownWidth(width);
        // The filter rejects whitespace, so account names and numbers can never contain spaces.
        mAutoCompleteTextView.setFilters(new InputFilter[]{Utilities.getNoWhitespacefilter()});
        // This is the second watcher on the same field. The first handles the list, the callback
        // and bold text; this one handles the login type.
        mAutoCompleteTextView.addTextChangedListener(mTextWacther);
        // Must run after mAutoCompleteTextView is assigned, because it sets the hint; in CN it
        // also replaces the prefix written above.
        setCountryCodeView();
    }

    /**
     * 设置国籍选择view
     */
    private void setCountryCodeView() {
        // The region is compared case-insensitively. In CN the selector stays visible with the
        // default prefix, and mTextWacther returns early, so the mode never leaves mobile.
        mIsChina = "CN".equalsIgnoreCase(UCDeviceInfoUtil.getCurRegion());
        if (mIsChina) {
            Views.findViewById(this, R.id.tv_show_region).setVisibility(GONE);
            mSelectCountryView.setVisibility(VISIBLE);
            mCountryCodeTextView.setText(DefaultCountryCallCodeLoader.DEFAULT_COUNTRY.mobilePrefix);
            mAutoCompleteTextView.setHint(R.string.activity_register_hint_mobile);
        }
    }

    private TextWatcher getAccountEditChangeLsn() {
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Typing closes the external list, but only when the field is shown and a list has
                // been set.
                if (mAutoCompleteTextView.isShown() && needRecord()) {
                    mMultiListView.setVisibility(View.GONE);
                }
                if (mCallback != null) {
                    mCallback.onComplete(false, s.toString());
                }
                // The text is bold while hasEditable(s) holds and normal otherwise.
                if (hasEditable(s)) {
                    mAutoCompleteTextView.setTypeface(null, Typeface.BOLD);
                } else {
                    mAutoCompleteTextView.setTypeface(null, Typeface.NORMAL);
                }
            }
        };
    }

    private boolean needRecord() {
        return mMultiListView!= null;
    }

    /**
     * A null or empty list hides the more arrow, its container and the external list, then returns
     * without touching the field text.
     */
    public void setAdapter(List<String> accountList) {
        if (accountList == null || accountList.isEmpty() ) {
            mMoreImg.setVisibility(View.GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
            if (mMultiListView != null) {
                mMultiListView.setVisibility(View.GONE);
            }
            return ;
        }

        // Without an external list nothing is pre-filled or bound, so setFilterListView must come
        // first.
        if (!needRecord()) {
            return ;
        }

        // The first entry is taken as the last used account. setText fires the watcher, which
        // sends onComplete(false, account) before the onComplete(true, account) below.
        String lastAccount = accountList.get(0);

        mAutoCompleteTextView.setText(lastAccount);
        if (mCallback != null) {
            mCallback.onComplete(true, lastAccount);
        }
        if (accountList.size() == 0) {
            mMoreImg.setVisibility(View.GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
        } else {
            mMoreImg.setVisibility(View.VISIBLE);
            findViewById(R.id.multi_more_layout).setVisibility(View.VISIBLE);
            // AccountListAdapter keeps the same list reference it is given, so deleting through it
            // changes the list that was passed in here.
            mAutoCompleteAdapter = new ArrayAdapter<String>(getContext(), R.layout.widget_multi_autocomplete_list_item, R.id.account_name, accountList);
            mAutoCompleteTextView.setAdapter(mAutoCompleteAdapter);
            if (mMultiListView != null) {
                mAccountListAdapter = new AccountListAdapter(getContext(), R.layout.widget_mutil_account_list_item, accountList);
                mMultiListView.setAdapter(mAccountListAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The arrow toggles the external list between VISIBLE and GONE and plays its rotation on
        // each click.
        if (id == R.id.img_more_tag) {
            mMoreImg.startRotateAnimation();
            if (mMultiListView != null) {
                if (mMultiListView.getVisibility() == View.VISIBLE) {
                    mMultiListView.setVisibility(View.GONE);
                } else {
                    mMultiListView.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Handles a pick from the auto-complete dropdown. setText fires the watchers, which send
     * onComplete(false, account); the list is then hidden and onComplete(true, account) follows.
     */
    private final AdapterView.OnItemClickListener mItemClickLsn = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            if (mAutoCompleteAdapter != null) {
                String account = mAutoCompleteAdapter.getItem(position);
                //自动填充account
                setText(account);
                mMultiListView.setVisibility(View.GONE);
                mAutoCompleteTextView.dismissDropDown();
                if (mCallback != null) {
                    mCallback.onComplete(true, account);
                }
            }
        }
    };

    /**
     * Same flow as mItemClickLsn, but the account is read from mAccountListAdapter for rows of the
     * external list.
     */
    private final AdapterView.OnItemClickListener mListItemClickLsn = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            if (mAccountListAdapter != null) {
                String account = mAccountListAdapter.getItem(position);
                setText(account);
                mMultiListView.setVisibility(View.GONE);
                mAutoCompleteTextView.dismissDropDown();
                if (mCallback != null) {
                    mCallback.onComplete(true, account);
                }
            }
        }
    };

    /**
     * isRecordList is true when accountName came from the saved accounts, and false when it is
     * text the user typed.
     */
    public interface onCompleteCallback {
        void onComplete(boolean isRecordList, String accountName);
    }

    /**
     * getCount and getItem read mAccounts directly, so rows always follow the current contents of
     * that list.
     */
    private class AccountListAdapter extends ArrayAdapter<String> {
        private List<String> mAccounts;

        public AccountListAdapter(Context context, int resource, List<String> accounts) {
            super(context, resource, accounts);
            mAccounts = accounts;
        }

        @Override
        public int getCount() {
            return Utilities.isNullOrEmpty(mAccounts) ? 0 : mAccounts.size();
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder viewHolder;
            // New rows are inflated once, and their views are cached in a ViewHolder stored as the
            // tag; recycled rows reuse that holder.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_mutil_account_list_item, null);
                viewHolder.mDelImg = (ImageView) Views.findViewById(view, R.id.account_del_img);
                viewHolder.mDelImg.setVisibility(View.VISIBLE);
                viewHolder.mAccountName = (TextView) Views.findViewById(view, R.id.account_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Empty or null names leave the recycled row with its previous binding.
            if (!TextUtils.isEmpty(getItem(position))) {
                viewHolder.mAccountName.setText(getItem(position));
                // The account name is stored on the delete icon at bind time, so the click handler
                // reads the row's current name even after recycling.
                viewHolder.mDelImg.setTag(getItem(position));
                viewHolder.mDelImg.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String nameToDel = (String) v.getTag();
                        if (!TextUtils.isEmpty(nameToDel)) {
                            // Removes the first matching name, persists the rest as an
                            // AccountList, and then calls setAdapter(mAccounts). If accounts
                            // remain, the first one is re-filled into the field and both adapters
                            // are rebuilt; if none remain, the arrow and list are hidden.
                            mAccounts.remove(nameToDel);
                            AccountList accList = new AccountList();
                            accList.addAll(mAccounts);
                            notifyDataSetChanged();
                            UCSPHelper.setAccountList(getContext(), accList);
                            setAdapter(mAccounts);
                        }
                    }
                });
            }
            return view;
        }

        @Override
        public String getItem(int position) {
            // Returns null when there are no accounts.
            return Utilities.isNullOrEmpty(mAccounts) ? null : mAccounts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private final class ViewHolder {
            TextView mAccountName;
            ImageView mDelImg;
        }
    }

    private TextWatcher mTextWacther = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (mIsChina) {
                return;
            }
            String value = s.toString();
            if (TextUtils.isEmpty(value) || value.length() < 6) {
                if (mSelectCountryView.getVisibility() != View.GONE) {
                    notifyLoginTypeChange(OnLoginTypeChangeListener.TYPE_EMAIL);
                }
                mSelectCountryView.setVisibility(GONE);
            } else {
                if (PatternUtils.matchMobileSimple(value)) {
                    if (mSelectCountryView.getVisibility() == View.GONE) {
                        // Restores the region prefix if the code text was blanked, for example
                        // through setCountryCodeText.
                        if (TextUtils.isEmpty(mCountryCodeTextView.getText())) {
                            SupportCountriesProtocol.Country country = new DefaultCountryCallCodeLoader(getContext())
                                    .getCountryByArea(UCDeviceInfoUtil.getCurRegion());
                            mCountryCodeTextView.setText(country.mobilePrefix);
                        }
                        if (mSelectCountryView.getVisibility() != View.VISIBLE) {
                            notifyLoginTypeChange(OnLoginTypeChangeListener.TYPE_MOBILE);
                        }
                        mSelectCountryView.setVisibility(VISIBLE);
                    }
                } else {
                    if (mSelectCountryView.getVisibility() != View.GONE) {
                        notifyLoginTypeChange(OnLoginTypeChangeListener.TYPE_EMAIL);
                    }
                    mSelectCountryView.setVisibility(GONE);
                }
            }

        }
    };

    /**
     * 提示登录类型变化
     * @param type
     */
    private void notifyLoginTypeChange(String type) {
        if (mOnLoginTypeChangeListener != null) {
            mOnLoginTypeChangeListener.onChange(type);
        }
    }

    /**
     * In CN no click handler is attached. Elsewhere the given listener receives this widget
     * instead of the clicked selector view.
     */
    public void setSelectCountryListener(final OnClickListener listener) {
        if (mIsChina) {
            return;
        }
        mSelectCountryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MultiAutoRecognitionTextView.this);
                }
            }
        });
    }

    /**
     * The host passes the touched view here. The external list is hidden unless the touch was on
     * the list itself or on the arrow that toggles it.
     */
    public void checkToHideList(View view) {
        if (view != mMultiListView && view != mMoreImg) {
            if (needRecord()) {
                if (mMultiListView.getVisibility() == View.VISIBLE) {
                    mMultiListView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setOnCompleteCallBack(onCompleteCallback callback) {
        mCallback = callback;
    }

    /**
     * Returns only the typed account, without the country prefix.
     */
    public String getText() {
        return mAutoCompleteTextView.getText().toString();
    }

    public void setText(String text) {
        mAutoCompleteTextView.setText(text);
    }

    /**
     * Registers the click handler for rows of the external list; call this before setAdapter.
     */
    public void setFilterListView(ListView listView) {
        mMultiListView = listView;
        mMultiListView.setOnItemClickListener(mListItemClickLsn);
    }

    public void requestInputFoucus() {
        mAutoCompleteTextView.requestFocus();
    }

    public void setOnLoginTypeChangeListener(OnLoginTypeChangeListener listener) {
        this.mOnLoginTypeChangeListener = listener;
        // In CN the mode is reported once at registration, because mTextWacther never reports a
        // change there.
        if (mIsChina) {
            listener.onChange(OnLoginTypeChangeListener.TYPE_MOBILE);
        }
    }

    /**
     * Overwrites the displayed prefix, for example after the user picks a country.
     */
    public void setCountryCodeText(String countryCode) {
        mCountryCodeTextView.setText(countryCode);
    }

    /**
     * onChange receives TYPE_EMAIL or TYPE_MOBILE.
     */
    public interface OnLoginTypeChangeListener {
        public static final String TYPE_EMAIL = "TYPE_EMAIL";
        public static final String TYPE_MOBILE = "TYPE_MOBILE";

        /**
         * @param type 登录类型
         */
        public void onChange(String type);
    }
}

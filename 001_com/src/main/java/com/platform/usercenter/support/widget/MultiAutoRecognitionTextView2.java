/*
 * Builds a login account field that switches between email-style and mobile-style entry as the
 * user types. A text watcher shows a country-code selector once the text has at least six
 * characters and passes PatternUtils.matchMobileSimple, and hides it otherwise, reporting each
 * switch to an OnLoginTypeChangeListener. While the selector is visible, a layout listener widens
 * the field's start padding so the text sits beside it. Saved accounts given to setAdapter feed
 * the field's autocomplete dropdown and an optional external ListView from setFilterListView. That
 * list must be set before setAdapter, or setAdapter does nothing. Picking from either list fills
 * the field and reports onComplete(true, name).
 */
package com.platform.usercenter.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.NearAutoCompleteTextView;
import com.heytap.nearx.uikit.widget.NearRotateView;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.model.AccountList;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.tools.UIUtils;
import com.platform.usercenter.utils.PatternUtils;

import java.util.List;

/**
 * 自动识别账号输入框，
 */
public class MultiAutoRecognitionTextView2 extends ConstraintLayout implements View.OnClickListener {

    /**
     * 适配器
     */
    private ArrayAdapter<String> mAutoCompleteAdapter;
    /**
     * Backs the external account list. It is created only when setAdapter runs after
     * setFilterListView, and its delete icons edit the caller's own account list.
     */
    private AccountListAdapter mAccountListAdapter;
    /**
     * 账号输入框
     */
    private NearAutoCompleteTextView mAutoCompleteTextView;

    /**
     * 列表回调
     */
    private onCompleteCallback mCallback;

    /**
     * 多账号列表
     */
    private ListView mMultiListView;

    /**
     * 更多Tag，
     */
    private NearRotateView mMoreImg;

    /**
     * 选择国家view
     */
    private View mSelectCountryView;

    /**
     * 选择国家Text
     */
    private TextView mCountryCodeTextView;

    /**
     * Start padding the field had after inflation, or 16dp when that was zero. It is used as the
     * gap on each side of the country selector when the start padding is computed.
     */
    private int mDefaultLeftPadding;

    /**
     * True when the layout gave the field zero start padding. Hiding the selector then restores 0
     * instead of the 16dp fallback held in mDefaultLeftPadding.
     */
    private boolean getPaddingLeftZero = false;

    /**
     * Receives TYPE_MOBILE or TYPE_EMAIL only when the selector actually appears or disappears,
     * not on every keystroke.
     */
    private OnLoginTypeChangeListener mOnLoginTypeChangeListener;


    /**
     * selectedAccount is true for a list pick or for setAdapter's prefill. It is false for each
     * text change, including the changes that setText causes.
     */
    public interface onCompleteCallback {
        void onComplete(boolean selectedAccount, String accountName);
    }

    public MultiAutoRecognitionTextView2(Context context) {
        this(context, null);
    }

    /**
     * 监听帐号输入框输入变化
     */
    private TextWatcher getAccountEditChangeLsn() {
        // Fires on every edit, including programmatic setText. A list pick therefore reports
        // onComplete(false, name) from here before the click handler reports onComplete(true,
        // name) for the same name.
        return new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable e) {
                // The external list is hidden only while the field is on screen. needRecord guards
                // against a list that was never set.
                if (MultiAutoRecognitionTextView2.this.mAutoCompleteTextView.isShown()) {
                    if (needRecord()) {
                        MultiAutoRecognitionTextView2.this.mMultiListView.setVisibility(View.GONE);
                    }
                }

                if (mCallback != null) {
                    mCallback.onComplete(false, e.toString());
                }

            }
        };
    }

    /**
     * Handles picks from the field's own dropdown. setText runs first, so the watcher has already
     * hidden the external list and sent a false callback before this handler sends true.
     */
    private final AdapterView.OnItemClickListener mItemClickLsn = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int position, long id) {
            if (mAutoCompleteAdapter != null) {
                String text = mAutoCompleteAdapter.getItem(position);
                setText(text);
                mMultiListView.setVisibility(View.GONE);
                mAutoCompleteTextView.dismissDropDown();
                if (mCallback != null) {
                    mCallback.onComplete(true, text);
                }
            }
        }
    };

    /**
     * Same flow as mItemClickLsn, but it reads the chosen name from the external list's adapter.
     */
    private final AdapterView.OnItemClickListener mListItemClickLsn = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> av, View view, int position, long id) {
            if (mAccountListAdapter != null) {
                String text = mAccountListAdapter.getItem(position);
                setText(text);
                mMultiListView.setVisibility(View.GONE);
                mAutoCompleteTextView.dismissDropDown();
                if (mCallback != null) {
                    mCallback.onComplete(true, text);
                }
            }
        }
    };

    public MultiAutoRecognitionTextView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiAutoRecognitionTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);

    }

    /**
     * Host code passes the view that was touched. Any view other than the list or the arrow
     * collapses an open list. Nothing happens when no list has been set.
     */
    public void checkToHideList(View v) {
        if (v != mMultiListView && v != mMoreImg) {
            if (needRecord()) {
                if (mMultiListView.getVisibility() == View.VISIBLE) {
                    mMultiListView.setVisibility(View.GONE);
                }

            }
        }
    }

    public String getText() {
        return mAutoCompleteTextView.getText().toString();
    }

    public boolean isAccountViewFocused() {
        return mAutoCompleteTextView.isFocused();
    }

    private void init(final Context context) {

        // Must run first, because every view lookup below reads the inflated layout.
        inflate(context, R.layout.widget_multi_autorecognition_textview_v2, this);

        mMoreImg = (NearRotateView) Views.findViewById(this, R.id.img_more_tag);
        mMoreImg.setOnClickListener(this);
        mSelectCountryView = Views.findViewById(this, R.id.layout_select_country);
        // Start padding becomes the selector width plus twice the default gap. For example, a
        // 120px selector with a 48px gap gives 216px, which keeps typed text clear of the country
        // code.
        mSelectCountryView.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                       int oldRight, int oldBottom) {
                int pandding = (right - left) + 2 * mDefaultLeftPadding;
                updateTextLeftPadding(pandding);
            }
        });
        // The country code is prefilled from the device's current region when the view is built,
        // before any text is typed.
        DefaultCountryCallCodeLoader loader = new DefaultCountryCallCodeLoader(context);
        SupportCountriesProtocol.Country country = loader.getCountryByArea(UCDeviceInfoUtil.getCurRegion());
        mCountryCodeTextView = (TextView) Views.findViewById(this, R.id.tv_country);
        mCountryCodeTextView.setText(country.mobilePrefix);

        int width = (int) context.getResources().getDimension(R.dimen.login_account_drop_down_width);

        mAutoCompleteTextView = (NearAutoCompleteTextView) Views.findViewById(this, R.id.multi_autocomple_text);
        mAutoCompleteTextView.setDropDownBackgroundResource(R.drawable.nx_listitem_backgroud_full);
        mAutoCompleteTextView.addTextChangedListener(getAccountEditChangeLsn());
        // Suggestions appear after the first typed character.
        mAutoCompleteTextView.setThreshold(1);
        mAutoCompleteTextView.setOnItemClickListener(mItemClickLsn);
        mAutoCompleteTextView.setDropDownHorizontalOffset(0);
        mAutoCompleteTextView.setDropDownWidth(width);

        // Captured right after inflation and before any padding update, so it reflects the
        // layout's own value.
        mDefaultLeftPadding = mAutoCompleteTextView.getPaddingLeft();
        if (mDefaultLeftPadding == 0) {
            getPaddingLeftZero = true;
            mDefaultLeftPadding = UIUtils.dp2px(context, 16);
        }

        // Replaces any filters from the layout, leaving only the whitespace filter.
        mAutoCompleteTextView.setFilters(new InputFilter[]{
                Utilities.getNoWhitespacefilter()
        });

        // The layout hint is stored in the tag so it can be restored after it has been cleared
        // with an empty string.
        mAutoCompleteTextView.setTag(mAutoCompleteTextView.getHint());
        mAutoCompleteTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable edit) {
                String input = edit.toString();
                // Text shorter than six characters is always treated as non-mobile. For example,
                // "12345" hides the selector even though it is all digits.
                if (TextUtils.isEmpty(input) || input.length() < 6) {
                    // The listener is notified only on a real transition away from a visible
                    // selector.
                    if (MultiAutoRecognitionTextView2.this.mSelectCountryView.getVisibility() != View.GONE) {
                        notifyLoginTypeChange(OnLoginTypeChangeListener.TYPE_EMAIL);
                        if (getPaddingLeftZero) {
                            updateTextLeftPadding(0);
                        } else {
                            updateTextLeftPadding(mDefaultLeftPadding);
                        }
                    }
                    MultiAutoRecognitionTextView2.this.mSelectCountryView.setVisibility(View.GONE);

                    // The hint shows only while the field is empty and is cleared as soon as
                    // anything is typed.
                    if (TextUtils.isEmpty(input)) {
                        MultiAutoRecognitionTextView2.this.mAutoCompleteTextView.setHint((CharSequence) MultiAutoRecognitionTextView2.this.mAutoCompleteTextView.getTag());
                    } else {
                        MultiAutoRecognitionTextView2.this.mAutoCompleteTextView.setHint("");
                    }

                    return;
                }

                // The mobile branch acts only when the selector is GONE, so later matching
                // keystrokes send no new callbacks. Padding is not set here; the layout listener
                // applies it once the selector is laid out.
                if (PatternUtils.matchMobileSimple(input)) {
                    if (MultiAutoRecognitionTextView2.this.mSelectCountryView.getVisibility() == View.GONE) {
                        // The prefix is reloaded only when the code text has been emptied, for
                        // example by setCountryCodeText("").
                        if (TextUtils.isEmpty(mCountryCodeTextView.getText())) {
                            DefaultCountryCallCodeLoader loader = new DefaultCountryCallCodeLoader(context);
                            SupportCountriesProtocol.Country country =
                                    loader.getCountryByArea(UCDeviceInfoUtil.getCurRegion());
                            mCountryCodeTextView.setText(country.mobilePrefix);
                        }
                        if (MultiAutoRecognitionTextView2.this.mSelectCountryView.getVisibility() != View.VISIBLE) {
                            notifyLoginTypeChange(OnLoginTypeChangeListener.TYPE_MOBILE);
                        }
                        MultiAutoRecognitionTextView2.this.mSelectCountryView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Handles text of six or more characters that does not match, such as an email
                    // address. The padding reset below runs on every such keystroke.
                    if (MultiAutoRecognitionTextView2.this.mSelectCountryView.getVisibility() != View.GONE) {
                        notifyLoginTypeChange(OnLoginTypeChangeListener.TYPE_EMAIL);
                    }
                    MultiAutoRecognitionTextView2.this.mSelectCountryView.setVisibility(View.GONE);
                    if (getPaddingLeftZero) {
                        updateTextLeftPadding(0);
                    } else {
                        updateTextLeftPadding(mDefaultLeftPadding);
                    }
                }

            }
        });

        // Works with the watcher: the hint is visible only while the field has focus and is empty,
        // and losing focus always clears it.
        mAutoCompleteTextView.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mAutoCompleteTextView.getText().toString().length() == 0) {
                        mAutoCompleteTextView.setHint((CharSequence) mAutoCompleteTextView.getTag());
                    }
                } else {
                    mAutoCompleteTextView.setHint("");
                }
            }
        });

    }

    private void notifyLoginTypeChange(String type) {
        if (mOnLoginTypeChangeListener != null) {
            mOnLoginTypeChangeListener.onChange(type);
        }
    }

    /**
     * On API 17 and above, sets start-relative padding so right-to-left layouts put the gap on the
     * correct side. Top, end and bottom padding are kept. Gravity is applied again so the text
     * stays vertically centered.
     */
    private void updateTextLeftPadding(int leftPadding) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mAutoCompleteTextView.setPaddingRelative(leftPadding, mAutoCompleteTextView.getPaddingTop(),
                    mAutoCompleteTextView.getPaddingEnd(), mAutoCompleteTextView.getPaddingBottom());
        } else {
            mAutoCompleteTextView.setPadding(leftPadding, mAutoCompleteTextView.getPaddingTop(),
                    mAutoCompleteTextView.getPaddingRight(), mAutoCompleteTextView.getPaddingBottom());
        }

        mAutoCompleteTextView.setGravity(Gravity.CENTER_VERTICAL);
    }


    @Override
    public void onClick(View v) {
        // Rotates the arrow and toggles the external list. bringToFront makes the list draw above
        // its siblings when shown.
        if (v.getId() == R.id.img_more_tag) {
            mMoreImg.startRotateAnimation();
            if (mMultiListView != null) {
                if (mMultiListView.getVisibility() == View.VISIBLE) {
                    mMultiListView.setVisibility(View.GONE);
                } else {
                    mMultiListView.setVisibility(View.VISIBLE);
                    mMultiListView.bringToFront();
                }
            }
        }
    }

    public void requestInputFoucus() {

        mAutoCompleteTextView.requestFocus();

    }

    /**
     * An empty or null list hides the arrow, the more layout and the list. Otherwise, with an
     * external list set, the field is prefilled with the first account, which also runs the
     * watcher, and both adapters are rebuilt on the same list object.
     */
    public void setAdapter(List<String> objects) {
        // 字符串数组对象
        if (objects == null || objects.isEmpty()) {
            mMoreImg.setVisibility(View.GONE);
            findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
            if (mMultiListView != null) {
                mMultiListView.setVisibility(View.GONE);
            }
        } else if (!needRecord()) {
            //do nothing
        } else {
            final String accountName = objects.get(0);
            mAutoCompleteTextView.setText(accountName);
            if (mCallback != null) {
                mCallback.onComplete(true, accountName);
            }
            if (objects.size() == 0) {
                mMoreImg.setVisibility(View.GONE);
                findViewById(R.id.multi_more_layout).setVisibility(View.GONE);
                return;
            } else {
                mMoreImg.setVisibility(View.VISIBLE);
                findViewById(R.id.multi_more_layout).setVisibility(View.VISIBLE);
            }

            // The dropdown adapter and AccountListAdapter both wrap the caller's list, so a
            // deletion in one is seen by the other.
            mAutoCompleteAdapter = new ArrayAdapter<>(getContext(),
                    R.layout.widget_multi_autocomplete_list_item, R.id.account_name, objects);
            mAutoCompleteTextView.setAdapter(mAutoCompleteAdapter);
            if (mMultiListView != null) {
                mAccountListAdapter = new AccountListAdapter(getContext(), R.layout.widget_mutil_account_list_item,
                        objects);
                mMultiListView.setAdapter(mAccountListAdapter);
            }
        }

    }

    public void setCountryCodeText(String text) {
        mCountryCodeTextView.setText(text);
    }

    /**
     * Must be called before setAdapter, both for the account list to be built and for needRecord
     * to allow prefilling.
     */
    public void setFilterListView(ListView mMultiListView) {
        this.mMultiListView = mMultiListView;
        this.mMultiListView.setOnItemClickListener(mListItemClickLsn);

    }

    public void setOnCompleteCallBack(onCompleteCallback complete) {
        this.mCallback = complete;
    }

    public void setOnLoginTypeChangeListener(OnLoginTypeChangeListener onLoginTypeChangeListener) {
        mOnLoginTypeChangeListener = onLoginTypeChangeListener;
    }

    public void setSelectCountryListener(final OnClickListener listener) {
        // Wraps the listener so it receives this whole widget as the clicked view, not the inner
        // selector. A null listener makes clicks do nothing.
        mSelectCountryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(MultiAutoRecognitionTextView2.this);
                }
            }
        });
    }

    public void setText(String text) {
        mAutoCompleteTextView.setText(text);
    }

    /**
     * Becomes true once an external list is set. It gates list hiding and account prefilling.
     */
    private boolean needRecord() {
        return mMultiListView != null;
    }

    // 账户ListAdapter
    private class AccountListAdapter extends ArrayAdapter<String> {

        /**
         * The same list object the superclass and the caller hold, so removals here change it for
         * all of them.
         */
        private List<String> mAccounts;

        public AccountListAdapter(Context context, int textViewResourceId, List<String> objects) {
            super(context, textViewResourceId, objects);
            mAccounts = objects;
        }

        @Override
        public int getCount() {
            return Utilities.isNullOrEmpty(mAccounts) ? 0 : mAccounts.size();
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder pattern: a row is inflated and its delete icon made visible only when no
            // recycled view is available.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView =
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_mutil_account_list_item, null);
                holder.mDelImg = (ImageView) Views.findViewById(convertView, R.id.account_del_img);
                holder.mDelImg.setVisibility(View.VISIBLE);
                holder.mAccountName = (TextView) Views.findViewById(convertView, R.id.account_name);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!TextUtils.isEmpty(getItem(position))) {
                holder.mAccountName.setText(getItem(position));
                // The tag holds the row's name, so the click handler deletes the name currently
                // shown rather than a captured position.
                holder.mDelImg.setTag(getItem(position));
                holder.mDelImg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // remove deletes the first equal entry, so only one copy of a duplicate
                        // name goes. The remaining list is saved through UCSPHelper, and
                        // setAdapter runs again: it prefills the new first account, or hides
                        // everything once the list is empty.
                        String text = (String) v.getTag();
                        if (!TextUtils.isEmpty(text)) {
                            mAccounts.remove(text);
                            AccountList accountList = new AccountList();
                            accountList.addAll(mAccounts);
                            notifyDataSetChanged();
                            UCSPHelper.setAccountList(getContext(), accountList);
                            getOuter().setAdapter(mAccounts);
                        }
                    }
                });
            }
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public String getItem(int position) {
            // Returns null instead of throwing when the list is null or empty.
            return Utilities.isNullOrEmpty(mAccounts) ? null : mAccounts.get(position);
        }

        final MultiAutoRecognitionTextView2 getOuter() {
            return MultiAutoRecognitionTextView2.this;
        }

        private final class ViewHolder {
            TextView mAccountName;
            ImageView mDelImg;
        }
    }

    public interface OnLoginTypeChangeListener {
        String TYPE_EMAIL = "TYPE_EMAIL";
        String TYPE_MOBILE = "TYPE_MOBILE";

        void onChange(String type);
    }

}

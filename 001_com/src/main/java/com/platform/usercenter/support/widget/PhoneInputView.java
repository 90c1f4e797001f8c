/*
 * Provides an account input that shows a country calling-code selector only while the typed text
 * passes a mobile-number check. init inflates the layout and loads the calling code for the
 * current device region. It also forwards selector clicks to an outside listener and picks the
 * hint from a runtime flag. A TextWatcher first notifies the outside listener on each edit, then
 * shows or hides the selector and shifts the text's start padding to match. The hint is kept in
 * the edit text's tag so it can be restored when the field empties. isPhone reports whether the
 * selector is showing.
 */
package com.platform.usercenter.support.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.tools.UIUtils;
import com.platform.usercenter.utils.PatternUtils;

public class PhoneInputView extends ConstraintLayout {

    private Context mContext;

    private EditText etInviteAccount;

    private TextView mCountryCodeTextView;

    private View mSelectCountryView;

    private SelectCountryViewClickListener selectCountryViewClickListener;

    private TextChangedListener textChangedListener;

    private ImageView mTvRegion;

    public PhoneInputView(Context context) {
        super(context);
        init(context);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        View.inflate(context, R.layout.widget_phone_input_view, this);

        etInviteAccount = findViewById(R.id.etInviteAccount1);

        mSelectCountryView = findViewById(R.id.layout_select_country1);

        mCountryCodeTextView = findViewById(R.id.tv_country1);

        mTvRegion = findViewById(R.id.tv_show_region);

        // Loading the region's code at construction gives getCountryCode a value even before the
        // selector first appears.
        DefaultCountryCallCodeLoader mCountryoader = new DefaultCountryCallCodeLoader(context);

        SupportCountriesProtocol.Country country = mCountryoader
                .getCountryByArea(UCDeviceInfoUtil.getCurRegion());

        mCountryCodeTextView.setText(country.mobilePrefix);

        mSelectCountryView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectCountryViewClickListener != null) {
                    selectCountryViewClickListener.onclick(v);
                }
            }
        });


        // The same string is stored as both hint and tag; later code reads the tag to restore the
        // hint after it has been cleared.
        if (!UCRuntimeEnvironment.sIsExp) {
            etInviteAccount.setTag(getResources().getString(R.string.string_mobile));
            etInviteAccount.setHint(getResources().getString(R.string.string_mobile));
        } else {
            etInviteAccount.setHint(
                    getResources().getString(R.string.share_invite_guild_et_input_members_account_hint));
            etInviteAccount.setTag(getResources().getString(R.string.share_invite_guild_et_input_members_account_hint));
        }

        etInviteAccount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The outside listener gets every change first, including short and empty input,
                // before any visibility logic runs.
                if (textChangedListener != null) {
                    textChangedListener.afterTextChanged(s);
                }

                String input = s.toString();
                // Input under 6 characters never counts as a phone number, for example "12345"
                // hides the selector and resets start padding to 0.
                if (TextUtils.isEmpty(input) || input.length() < 6) {
                    mSelectCountryView.setVisibility(View.GONE);
                    updateTextLeftPadding(0);
                    // The hint is restored from the tag when the field is emptied and blanked
                    // while any text is present.
                    if (TextUtils.isEmpty(input)) {
                        etInviteAccount.setHint((CharSequence) etInviteAccount.getTag());
                    } else {
                        etInviteAccount.setHint("");
                    }
                    return;
                }

                // Selector visibility follows whatever PatternUtils.matchMobileSimple returns for
                // the full text.
                if (PatternUtils.matchMobileSimple(input)) {
                    // Acting only on the hidden-to-visible change means one layout listener is
                    // added per appearance, not one per keystroke.
                    if (mSelectCountryView.getVisibility() == View.GONE) {
                        DefaultCountryCallCodeLoader countryLoader = new DefaultCountryCallCodeLoader(context);
                        SupportCountriesProtocol.Country country = countryLoader.getCountryByArea(UCDeviceInfoUtil.getCurRegion());
                        // A code already chosen by the user or set through setCountryCode is kept;
                        // the region default only fills an empty field.
                        if (TextUtils.isEmpty(mCountryCodeTextView.getText())) {
                            mCountryCodeTextView.setText(country.mobilePrefix);
                        }
                        mSelectCountryView.setVisibility(View.VISIBLE);

                        // Shift the input text once the country code view has been measured
                        mCountryCodeTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Start padding becomes the selector's measured width plus 8 dp so
                                // the text begins after the selector; width is only known after
                                // layout, hence the listener.
                                updateTextLeftPadding(mSelectCountryView.getWidth() + UIUtils.dp2px(context, 8));
                                // The listener removes itself so the padding is applied once per
                                // appearance rather than on every later layout pass.
                                mCountryCodeTextView.getViewTreeObserver()
                                        .removeOnGlobalLayoutListener(this);
                            }
                        });
                    }
                } else {
                    // Text of 6 or more characters that fails the mobile check is treated as a
                    // non-phone account, so the selector is hidden again.
                    mSelectCountryView.setVisibility(View.GONE);
                    updateTextLeftPadding(0);
                }

            }
        });

        etInviteAccount.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus with an empty field restores the hint and opens the soft keyboard.
                if (hasFocus && etInviteAccount.getText().toString().length() == 0) {
                    etInviteAccount.setHint((CharSequence) etInviteAccount.getTag());
                    showInput(etInviteAccount);
                }
            }

        });
    }

    /**
     * Changes only the start padding and keeps the other three sides; on API 17 and later, start
     * means left or right depending on layout direction.
     */
    private void updateTextLeftPadding(final int left) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            etInviteAccount.setPaddingRelative(left, etInviteAccount.getPaddingTop(), etInviteAccount.getPaddingEnd(), etInviteAccount.getPaddingBottom());
        } else {
            etInviteAccount.setPadding(left, etInviteAccount.getPaddingTop(), etInviteAccount.getPaddingRight(), etInviteAccount.getPaddingBottom());
        }
    }

    public String getContent() {
        // Returned without trimming, unlike the password view's getInputContent.
        return etInviteAccount.getEditableText().toString();
    }

    public String getCountryCode() {
        return mCountryCodeTextView.getText().toString();
    }

    /**
     * True only while the selector is visible, which the TextWatcher ties to the input passing the
     * mobile check.
     */
    public boolean isPhone() {
        return mSelectCountryView.getVisibility() == View.VISIBLE;
    }

    public void requestFocusEt() {
        etInviteAccount.requestFocus();
    }

    public void setCountryCode(String code) {
        mCountryCodeTextView.setText(code);
    }

    /**
     * Turning the flag off hides the region icon and sets the code text's padding to 8 dp on the
     * right and 0 elsewhere; turning it back on does not restore that padding.
     */
    public void setRegoinClickable(boolean flag) {
        mSelectCountryView.setClickable(flag);
        mTvRegion.setVisibility(flag ? View.VISIBLE : View.GONE);
        if (!flag) {
            mCountryCodeTextView.setPadding(0, 0, UIUtils.dp2px(getContext(), 8), 0);
        }
    }

    public void setSelectCountryViewClickListener(SelectCountryViewClickListener selectCountryViewClickListener) {
        this.selectCountryViewClickListener = selectCountryViewClickListener;
    }

    public void setTextChangedListener(TextChangedListener textChangedListener) {
        this.textChangedListener = textChangedListener;
    }

    /**
     * Focus is requested before asking the input method to show, and SHOW_IMPLICIT lets the system
     * decline if the user did not ask for the keyboard.
     */
    public void showInput(final EditText mEditText) {
        mEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, InputMethodManager.SHOW_IMPLICIT);
    }

    public interface SelectCountryViewClickListener {
        void onclick(View v);
    }

    public interface TextChangedListener {
        void afterTextChanged(Editable s);
    }

}

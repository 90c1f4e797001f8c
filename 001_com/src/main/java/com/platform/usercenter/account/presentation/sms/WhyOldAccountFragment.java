/*
 * Explains why the user already has an old account, with the phrase for "registered twice" shown
 * as a colored, clickable link. onAttach keeps the host SmsLoginActivity, and onCreateView
 * inflates the layout and calls initView. initView sets the host's title and arrow, formats the
 * reason message with the phrase inserted, and places a clickable span and a color span over that
 * phrase.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.widget.MyClickableSpan;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.ui.BaseCommonFragment;

public class WhyOldAccountFragment extends BaseCommonFragment {
    private SmsLoginActivity mActivity;
    private TextView tvText;


    private void initView(View view) {
        mActivity.setTitle(getString(R.string.safe_verification_send_verification_code_error));
        mActivity.setArrawDrawable();
        tvText = (TextView) Views.findViewById(view, R.id.tvNoSms);
        String t = getResources().getString(R.string.regs_twice);
        String message = getResources().getString(R.string.why_i_have_old_account_reason,t);
        // The phrase was inserted into the message as a format argument, so it is always found.
        // lastIndexOf picks its last occurrence in case the template text contains the same words
        // earlier.
        int start = message.lastIndexOf(t);
        int lengthTime = t.length();
        SpannableString spannableString = new SpannableString(message);
        // The clickable span and the color span cover the same range, start to start plus the
        // phrase length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
        // link.
        MyClickableSpan myClickableSpan = new MyClickableSpan("content");
        spannableString.setSpan(myClickableSpan, start, start + lengthTime, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, a TextView does not pass taps to a ClickableSpan, so the
        // link would never fire.
        tvText.setMovementMethod(LinkMovementMethod.getInstance());
        // In "#36969696", the first byte is alpha, so the tap highlight is a translucent grey.
        tvText.setHighlightColor(Color.parseColor("#36969696"));
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2AD181")), start, start + lengthTime, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvText.setText(spannableString);
    }

    /**
     * No arguments are needed, because all the text comes from string resources.
     */
    public static WhyOldAccountFragment newInstance() {
        WhyOldAccountFragment fragment = new WhyOldAccountFragment();
        return fragment;
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an SmsLoginActivity, or this cast throws ClassCastException; initView
        // calls its setTitle and setArrawDrawable.
        mActivity = (SmsLoginActivity) activity;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_receive_sms, container, false);
        initView(view);
        return view;
    }

}

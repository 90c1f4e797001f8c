/*
 * Shows the forgot-password help page inside SmsLoginActivity, with two tip texts that each
 * contain one highlighted, tappable phrase. onAttach stores the host, and onCreateView inflates
 * the layout and calls initView. initView sets the title and arrow, then builds both tips through
 * showContent. The first tip here embeds the appeal-retrieve phrase.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.account.widget.MyClickableSpan;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.ui.BaseCommonFragment;

public class ForgetPassword2Fragment extends BaseCommonFragment {


    private TextView tvTips;

    private TextView tvTipsOther;

    /**
     * Cast from the host in onAttach, so this fragment must be attached to SmsLoginActivity;
     * initView uses it for the title and arrow.
     */
    private SmsLoginActivity mActivity;


    private void initView(View view) {
        mActivity.setTitle(getString(R.string.regs_forget_pw));
        mActivity.setArrawDrawable();
        tvTips = Views.findViewById(view, R.id.tvTips);
        tvTipsOther = Views.findViewById(view, R.id.tvTips1);
        // The same span instance is attached to both tips, so both phrases share one click
        // handler.
        MyClickableSpan mClickableSpan = new MyClickableSpan("content");
        String mContent = getResources().getString(R.string.appeal_retrieve);
        // The phrase is inserted into the format string and then located again by its text, so
        // that only it gets styled.
        showContent(getResources().getString(R.string.me_forget_password_detail_other, mContent), mContent, mClickableSpan, tvTips);
        String mContentOther = getResources().getString(R.string.back_to_first_page);
        showContent(getResources().getString(R.string.exit_query_about_account, mContentOther), mContentOther, mClickableSpan, tvTipsOther);
    }


    public static ForgetPassword2Fragment newInstance() {
        ForgetPassword2Fragment fragment = new ForgetPassword2Fragment();
        return fragment;
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    /**
     * The phrase must occur in details. lastIndexOf links only its last occurrence: for "Try X
     * now" and "X", start is 4 and end is 5.
     */
    private void showContent(String details, String addString, ClickableSpan clickableSpan, TextView content) {
        int start = details.lastIndexOf(addString);// 获得序号
        int end = start + addString.length();
        SpannableString spans = new SpannableString(details);// 加载显示的数据
        spans.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置属性
        // Without LinkMovementMethod, the clickable span would not receive taps.
        content.setMovementMethod(LinkMovementMethod.getInstance());// 使可点击部分响应点击
        content.setHighlightColor(Color.parseColor("#36969696"));// 高亮部分要改变的显示颜色值
        // The colour span covers exactly the same range as the click span.
        spans.setSpan(new ForegroundColorSpan(Color.parseColor("#2AD181")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setText(spans);
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SmsLoginActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forget_password2, container, false);
        initView(view);
        return view;
    }

}

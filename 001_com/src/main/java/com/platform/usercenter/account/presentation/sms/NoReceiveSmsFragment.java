/*
 * Fragment shown from SmsLoginActivity that explains why an SMS verification code may not arrive.
 * When its view is created it retitles the host activity, sets the host's arrow drawable and fills
 * a single text view with the reason string from resources.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.ui.BaseCommonFragment;

/**
 * Shows the reasons why the SMS verification code may not arrive.
 */
public class NoReceiveSmsFragment extends BaseCommonFragment {

    /**
     * Set in onAttach by a cast, so hosting this fragment in any other activity throws
     * ClassCastException.
     */
    private SmsLoginActivity mActivity;
    private TextView tvText;

    private TextView mTvOneKeyRegs;

    private void initView( View view) {


        // Uses mActivity, which is safe here because onAttach runs before onCreateView calls
        // initView.
        mActivity.setTitle(getString(R.string.safe_verification_send_verification_code_error));

        mActivity.setArrawDrawable();

        tvText = (TextView) Views.findViewById(view, R.id.tvNoSms);

        String reason = String.format(getString(R.string.cannot_receive_vercode_reason));
        tvText.setText(reason);

    }

    public static NoReceiveSmsFragment newInstance() {


        return new NoReceiveSmsFragment();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mActivity = (SmsLoginActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_receive_sms, container, false);
        initView(view);
        return view;
    }

    @Override
    protected String currentPageId() {
        // Returns no page ID for this page.
        return null;
    }
}

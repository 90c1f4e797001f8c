/*
 * Shows a styled alert dialog with an optional title, message and up to two buttons, built through
 * the nested Builder. Builder.create puts each non-empty text into the arguments bundle under a
 * fixed key and passes the listeners straight to the fragment's fields. When the view is created,
 * initView inflates the layout, and initData turns each bundle entry into a visible, filled
 * TextView or a hidden one. initListener then wires up only the buttons that ended up visible, and
 * onResume recolors the dialog for day or night mode.
 */
package com.customer.feedback.sdk.widget;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.customer.feedback.sdk.R;
import com.customer.feedback.sdk.util.Utils;

public final class FeedbackDialogFragment extends DialogFragment {

    /**
     * Listeners live only in fields set by Builder.create and are not stored in the arguments
     * bundle.
     */
    private AlertNegativeListener mAlertNegativeListener;
    private AlertPositiveListener mAlertPositiveListener;
    private RelativeLayout mContainerBg;
    private TextView mContentTv;
    private TextView mNegativeTv;
    private TextView mPositiveTv;
    private TextView mTitleTv;

    public interface AlertNegativeListener {
        void onClickNegative();
    }

    public interface AlertPositiveListener {
        void onClickPositive();
    }

    /**
     * A missing key reads as "" and hides its view. If the bundle itself is null, every view keeps
     * its layout default.
     */
    private void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String _title = bundle.getString("TITLE", "");
            if (!TextUtils.isEmpty(_title)) {
                mTitleTv.setVisibility(View.VISIBLE);
                mTitleTv.setText(_title);
            } else {
                mTitleTv.setVisibility(View.GONE);
            }

            String _content = bundle.getString("MESSAGE", "");
            if (!TextUtils.isEmpty(_content)) {
                mContentTv.setVisibility(View.VISIBLE);
                mContentTv.setText(_content);
            } else {
                mContentTv.setVisibility(View.GONE);
            }

            String _positive = bundle.getString("POSITIVE", "");
            if (!TextUtils.isEmpty(_positive)) {
                mPositiveTv.setVisibility(View.VISIBLE);
                mPositiveTv.setText(_positive);
            } else {
                mPositiveTv.setVisibility(View.GONE);
            }

            String _negative = bundle.getString("NEGATIVE", "");
            if (!TextUtils.isEmpty(_negative)) {
                mNegativeTv.setVisibility(View.VISIBLE);
                mNegativeTv.setText(_negative);
            } else {
                mNegativeTv.setVisibility(View.GONE);
            }
        }
    }

    private void initListener() {
        // This visibility check depends on initData having run first, so a button with no text
        // never gets a click handler even when a listener is set.
        if (mNegativeTv.getVisibility() == View.VISIBLE && this.mAlertNegativeListener != null) {
            // Calls the listener before dismissing, so the callback runs while the fragment is
            // still attached.
            mNegativeTv.setOnClickListener(v -> {
                mAlertNegativeListener.onClickNegative();
                dismiss();
            });
        }
        if (mPositiveTv.getVisibility() == View.VISIBLE && this.mAlertPositiveListener != null) {
            mPositiveTv.setOnClickListener(v -> {
                mAlertPositiveListener.onClickPositive();
                dismiss();
            });
        }
        // Pressing back finishes the host activity, not just the dialog. Returning false leaves
        // normal back handling of the dialog in place.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            // Only ACTION_DOWN is checked, so one back press calls finish once rather than again
            // on key-up.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                getActivity().finish();
            }
            return false;
        });
    }

    private View initView() {
        // Inflated with a null parent, so layout params on the root element are not applied. The
        // window size is set in onViewCreated instead.
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.feedback_alert_dialog, null);
        mContainerBg = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
        mTitleTv = (TextView) contentView.findViewById(R.id.tv_title);
        mContentTv = (TextView) contentView.findViewById(R.id.tv_content);
        mNegativeTv = (TextView) contentView.findViewById(R.id.tv_negative);
        mPositiveTv = (TextView) contentView.findViewById(R.id.tv_positive);
        // initData must run before initListener, since the listeners read the visibilities it
        // sets.
        initData();
        initListener();
        return contentView;
    }

    private void setNegativeListener(AlertNegativeListener listener) {
        mAlertNegativeListener = listener;
    }

    private void setPositiveListener(AlertPositiveListener listener) {
        mAlertPositiveListener = listener;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, with the theme taken from the feedback dialog
        // style.
        setStyle(0, R.style.Feedback_alert_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after onCreateView has assigned the view fields, so the colors
        // follow a day/night change made while the dialog was in the background.
        switchDarkMode(getActivity(), Utils.isNightMode(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Makes the dialog 90% of the screen width. For example, 1080 pixels gives (int)(1080 ×
        // 0.9) = 972. The height of -2 is WRAP_CONTENT.
        int width = getResources().getDisplayMetrics().widthPixels;
        getDialog().getWindow().setLayout((int) (((double) width) * 0.9d), -2);
        // A transparent window background, so only the layout's own rounded background shows.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    public void show(Activity activity, String tag) {
        // If this instance is already attached, a separate transaction removes it first so the add
        // below does not add a fragment that is already added.
        if (isAdded()) {
            activity.getFragmentManager().beginTransaction().remove(this).commit();
        }
        activity.getFragmentManager().beginTransaction().add(this, tag).commitAllowingStateLoss();
    }

    /**
     * Only the container background and the title and message colors change. The button colors are
     * left as they are.
     */
    public void switchDarkMode(Activity _context, boolean isDarkMode) {
        int color = _context.getResources().getColor(R.color.feedback_dialog_ssl_dark);
        int color2 = _context.getResources().getColor(R.color.feedback_dialog_ssl_wihte);
        // Night mode uses the light text color on the night background. Day mode uses the dark
        // color on the light background.
        if (isDarkMode) {
            mContainerBg.setBackgroundResource(R.drawable.dialog_bg_night);
            mTitleTv.setTextColor(color2);
            mContentTv.setTextColor(color2);
            return;
        }
        mContainerBg.setBackgroundResource(R.drawable.dialog_bg_light);
        mTitleTv.setTextColor(color);
        mContentTv.setTextColor(color);
    }

    public static class Builder {
        private String msg;
        private String negativeBtnText;
        private AlertNegativeListener negativeListener;
        private String positivBtnText;
        private AlertPositiveListener positiveListener;
        private String title;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Empty or null texts are left out of the bundle, so initData hides those views.
         */
        public FeedbackDialogFragment create() {
            FeedbackDialogFragment feedbackDialogFragment = new FeedbackDialogFragment();
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(title)) {
                bundle.putString("TITLE", title);
            }
            if (!TextUtils.isEmpty(msg)) {
                bundle.putString("MESSAGE", msg);
            }
            if (!TextUtils.isEmpty(positivBtnText)) {
                bundle.putString("POSITIVE", positivBtnText);
            }
            if (!TextUtils.isEmpty(negativeBtnText)) {
                bundle.putString("NEGATIVE", negativeBtnText);
            }
            feedbackDialogFragment.setArguments(bundle);
            if (negativeListener != null) {
                feedbackDialogFragment.setNegativeListener(negativeListener);
            }
            if (positiveListener != null) {
                feedbackDialogFragment.setPositiveListener(positiveListener);
            }
            return feedbackDialogFragment;
        }

        public Builder setMessage(String message) {
            msg = message;
            return this;
        }

        public Builder setNegativeBtnText(String text) {
            negativeBtnText = text;
            return this;
        }

        public Builder setNegativeListener(AlertNegativeListener listener) {
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveBtnText(String text) {
            positivBtnText = text;
            return this;
        }

        public Builder setPositiveListener(AlertPositiveListener listener) {
            positiveListener = listener;
            return this;
        }

        public Builder setTitle(String titleStr) {
            title = titleStr;
            return this;
        }

        /**
         * The int overloads read strings through mContext, so the Builder needs a non-null context
         * when they are called.
         */
        public Builder setMessage(int res) {
            msg = mContext.getString(res);
            return this;
        }

        public Builder setNegativeBtnText(int res) {
            negativeBtnText = mContext.getString(res);
            return this;
        }

        public Builder setPositiveBtnText(int res) {
            positivBtnText = mContext.getString(res);
            return this;
        }

        public Builder setTitle(int res) {
            title = mContext.getString(res);
            return this;
        }
    }
}

/*
 * A dialog fragment that lists the ways to log in and reports the user's choice through EventBus
 * instead of acting on it. onAttach inflates the content view and creates the SIM presenter.
 * onCreateDialog then wraps that view in an AlertDialog and starts a SIM check, and the
 * presenter's onHideOneKeyBtn callback removes the one-key button and restyles account login. The
 * static show replaces any instance already shown under TAG. Both the close button and the back
 * key act on the host activity.
 */
package com.platform.usercenter.account.presentation.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.presentation.sms.MulCheckSimContract;
import com.platform.usercenter.account.presentation.sms.MulCheckSimPresenter;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.NoDoubleClickListener;
import com.platform.usercenter.common.lib.utils.Views;
import com.platform.usercenter.support.eventbus.ChooseLoginEvent;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.ultro.PublicContext;

import org.greenrobot.eventbus.EventBus;

public class MulChooseLoginFragment extends DialogFragment implements MulCheckSimContract.View {
    public static final String TAG = "MulChooseLoginFragment";

    /**
     * Created in onAttach, which runs before onCreateDialog calls initSimCardState on it.
     */
    private MulCheckSimPresenter mPresenter;
    private TextView tvLoginMessage;
    private TextView tvOnekeyLogin;
    private TextView tvAccountLogin;
    private final String STRING_BOOLEAN_TRUE = "true";
    private final String STRING_BOOLEAN_FALSE = "false";
    /**
     * Inflated in onAttach and reused as the dialog's view, so the dialog cannot be built before
     * attach.
     */
    private View mContent;

    public MulChooseLoginFragment() {
    }

    /**
     * 选择登录的弹框
     */
    private Dialog chooseDialog() {
        return getValidateCodeDialog();
    }

    /**
     * The message and button views are stored in fields before the SIM check starts, so that
     * onHideOneKeyBtn can restyle them.
     */
    @NonNull
    private AlertDialog getValidateCodeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        tvLoginMessage = mContent.findViewById(R.id.tvLoginMessage);
        tvOnekeyLogin = mContent.findViewById(R.id.tvOnekeyLogin);
        tvAccountLogin = mContent.findViewById(R.id.tvAccountLogin);
        TextView tvSmsLogin = mContent.findViewById(R.id.tvSmsLogin);
        TextView tvGoogleLogin = mContent.findViewById(R.id.tvGoogleLogin);
        // The SMS entry is always hidden, so its listener below cannot fire from this dialog.
        tvSmsLogin.setVisibility(View.GONE);
        // Google login stays visible only when sIsExp is true and simple mode is off; either check
        // on its own hides it.
        if (!UCRuntimeEnvironment.sIsExp) {
            tvGoogleLogin.setVisibility(View.GONE);
        }
        if (PublicContext.isSimpleMode()) {
            tvGoogleLogin.setVisibility(View.GONE);
        }
        View ivClose = mContent.findViewById(R.id.ivClose);
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // getActivity() is null once the fragment is detached, so calling onBackPressed
                // without this check would throw.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                getActivity().onBackPressed();
            }
        }, ivClose);
        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Each button only posts a ChooseLoginEvent carrying its type; subscribers decide
                // which page to open.
                EventBus.getDefault().post(new ChooseLoginEvent(ChooseLoginEvent.TYPE.ONEKEY));
            }
        }, tvOnekeyLogin);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EventBus.getDefault().post(new ChooseLoginEvent(ChooseLoginEvent.TYPE.GREEN));
            }
        }, tvAccountLogin);

        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EventBus.getDefault().post(new ChooseLoginEvent(ChooseLoginEvent.TYPE.SMS));
            }
        }, tvSmsLogin);


        Views.setViewClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                EventBus.getDefault().post(new ChooseLoginEvent(ChooseLoginEvent.TYPE.GOOGLE));
            }
        }, tvGoogleLogin);

        initSimCardState();

        AlertDialog alertDialog = builder.setView(mContent).create();
        // Only the back key's ACTION_UP is consumed, and it finishes the host activity while the
        // fragment is added; ACTION_DOWN and a detached fragment return false.
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    if(isAdded() ){
                        getActivity().finish();
                        return true;
                    }
                    return false;
                }
                return false;
            }
        });
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                new StatisticsHelper.StatBuilder()
                        .logTag("101")
                        .eventId("10106000709")
                        .statistics();
            }
        });
        return alertDialog;
    }


    private void initPresenter() {
        mPresenter =
                new MulCheckSimPresenter(this);
    }

    /**
     * Passes the application context and the literal "LOGIN"; mPresenter must already exist.
     */
    private void initSimCardState() {
        mPresenter.checkSimCardState(BaseApp.mContext, "LOGIN");
    }


    public static MulChooseLoginFragment newInstance() {
        Bundle args = new Bundle();

        MulChooseLoginFragment fragment = new MulChooseLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static void show(Context context) {
        // Any context other than an AppCompatActivity is silently ignored, because the support
        // fragment manager is needed.
        if (!(context instanceof AppCompatActivity)) {
            return;
        }
        FragmentActivity activity = (AppCompatActivity) context;
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(TAG);
        // Dismissing the existing copy keeps at most one dialog under TAG; allowing state loss
        // means this does not throw after state is saved.
        if (fragment != null && fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
        newInstance().show(activity.getSupportFragmentManager(), TAG);
    }

    @Override
    public void setPresenter(MulCheckSimContract.Presenter presenter) {

    }

    @Override
    public void onHideOneKeyBtn() {
        // getString and getResources need an attached fragment, so a callback that arrives after
        // detach is dropped.
        if (!isAdded()) {
            return;
        }
        tvLoginMessage.setText(getString(R.string.login_account_enjoy_more));
        tvLoginMessage.setGravity(Gravity.CENTER);
        tvOnekeyLogin.setVisibility(View.GONE);
        // With one-key gone, account login takes the primary background and white text.
        tvAccountLogin.setBackgroundResource(R.drawable.shape_unbind_account_primary);
        tvAccountLogin.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onShowOneKeyBtn(int userMobile, int jshKey) {
    }

    @Override
    public void showLoading(boolean pullToRefresh, int errorModel) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(int authReqErr, String msg) {

    }

    @Override
    public void showRetry() {

    }

    @Override
    public void hideRetry() {

    }


    @Override
    public Context getComponentContext() {
        return getActivity();
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Inflated with a null parent because the AlertDialog hosts it.
        mContent = activity.getLayoutInflater().inflate(R.layout.fragment_start_loading, null);
        initPresenter();

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return chooseDialog();
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // super.show commits a transaction, which throws IllegalStateException once the activity
        // has saved its state; the exception is printed and the dialog is not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

}

/*
 * Runs a bottom-sheet panel where the user types an account (email address or phone number) and a
 * relationship label to invite someone into the home whose id comes from the fragment arguments.
 * The Next button first requires a login, then tryToConfirm checks the input, decrypts a cached
 * server certificate from the "verify_pk_pref" preferences, encrypts the account with its public
 * key and sends a check request through InviteConfirmPresenter. The presenter's results arrive in
 * mInviteConfirmDataView, which either moves the panel on to FamilyInviteConfirmAgainFragment or
 * shows an error dialog or toast for the returned code. When no certificate is cached, or it has
 * expired, getPkVerify fetches and verifies a new one, caches it and calls tryToConfirm again; two
 * retry counters bound those loops. init must run before any certificate fetch, because it sets
 * the static activity reference and the Handler that the fetch path reads.
 */
package com.heytap.smarthome.ui.group.invite.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.crypto.tink.subtle.Hex;
import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListSelectedItemLayout;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialogFragment;
import com.heytap.nearx.uikit.widget.panel.NearPanelContentLayout;
import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.base.EmptyRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.basic.util.verifyUtil.Decoder;
import com.heytap.smarthome.basic.util.verifyUtil.Encoder;
import com.heytap.smarthome.basic.util.verifyUtil.VerifyManager;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.request.group.InvitationCheckRequest;
import com.heytap.smarthome.network.application.bo.request.group.InvitationRequest;
import com.heytap.smarthome.network.application.bo.response.group.InvitationCheckResponse;
import com.heytap.smarthome.network.application.bo.response.main.VerifyPkResponse;
import com.heytap.smarthome.network.application.util.PkVerifyPresenter;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountLoginListener;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.group.invite.presenters.InviteConfirmPresenter;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Panel content hosted inside a NearBottomSheetDialogFragment: both the cancel menu item and
 * jumpToConfirmAgain cast getParentFragment to that type, so the fragment must be placed under
 * such a parent.
 */
public class FamilyInviteConfirmFragment extends NearPanelFragment {
    private static final String TAG = "FamilyInviteConfirmFragment";
    private NearButton mJumpNextButton;
    private NearToolbar mToolbar;
    private NearEditText mAccountTxt;
    private TextView mAccountErrorTxt;
    private NearEditText mRelationShip;
    private TextView mRelationShipErrorTxt;

    private String mHomeId;
    private String mRelationShipStr;
    /**
     * The Next button is enabled only while this flag and isInputRelationShip are both true; the
     * text watchers, the relationship chips and the sensitive-word server code update them.
     */
    boolean isInputAccount;
    boolean isInputRelationShip;
    /**
     * The relationship text watcher compares the typed length against this value.
     */
    private static final int MAX_INPUT_RELATIONSHIP = 18;
    private InviteConfirmPresenter mInviteConfirmPresenter;
    private NearRotatingSpinnerDialog mRotatingDialog;
    /**
     * Result codes from the invitation check that renderView(data, code, failedReason) maps to
     * specific dialogs; any other code falls through to a generic toast.
     */
    public static final int BEYOND_INVITE_LIMIT = 9001;
    private static final int INVITE_REPEATED = 9000;
    private static final int INVITE_USER_NOT_EXIST = 9002;
    private static final int INVETE_USER_IS_SELF = 9003;
    private static final int INVETE_HAS_INVITE_DONE = 9007;
    private static final int INVITE_USER_BEYOND_NUM = 9012;
    public static final int INVITE_USER_ACCOUNT_DECRYPT_FAIL = 9014;
    /**
     * Created at the end of init on the thread that runs init, and used only to delay a
     * certificate refetch by five seconds.
     */
    private Handler mHandler;
    /**
     * Counts decrypt-failure responses from the server; see setTryRetryVerifyExpiredFailedCount
     * for how it caps refetches.
     */
    private int mAllowRetryVerifyExpiredFailedCount;
    /**
     * Static, so it is shared by every instance of this fragment; it is set in init only when the
     * host is an AppCompatActivity, and getPkVerify and its success callback read it to stop once
     * the activity is gone or finishing.
     */
    private static WeakReference<Activity> mActivityWeakReference;

    /**
     * Receives the presenter's callbacks for the invitation check and forwards the loading state
     * to this fragment's own spinner dialog.
     */
    private BaseLoadDataView mInviteConfirmDataView = new BaseLoadDataView<InvitationCheckResponse>() {

        @Override
        public void hideLoading() {
            super.hideLoading();
            FamilyInviteConfirmFragment.this.hideLoading();

        }

        @Override
        public void showLoading() {
            super.showLoading();
            FamilyInviteConfirmFragment.this.showLoading();
        }

        @Override
        public void renderView(InvitationCheckResponse data) {
            LogUtil.v(TAG,"mInviteConfirmDataView,renderView,data = "+data);
            // Drops the result if the host activity is already finishing or destroyed, so no
            // dialog or fragment transaction is started on a dead activity.
            if (getActivity().isDestroyed() || getActivity().isFinishing()) {
                return;
            }
            // 数据异常，做吐司提示
            if (data == null) {
                ToastUtil.getInstance().showToast(R.string.share_family_invite_failed);
                return;
            }
            // The follow-up request carries the role typed by the user, the home id and the ssoid
            // that the server resolved from the encrypted account; the check response itself is
            // handed on as well.
            InvitationRequest invitationRequest = new InvitationRequest();
            invitationRequest.setRole(mRelationShipStr);
            invitationRequest.setHomeId(mHomeId);
            invitationRequest.setSsoid(data.getSsoid());
            jumpToConfirmAgain(invitationRequest, data);
        }

        @Override
        public void renderView(InvitationCheckResponse data, int code, Object failedReason) {
            LogUtil.v(TAG,"renderView(InvitationCheckResponse data, int code, Object failedReason) code = "+code);
            // Code 4016 marks the relationship text as containing a blocked word: the error is
            // shown under the relationship field and its flag is cleared.
            if (4016 == code){//包含敏感词
                setErrorView(1, getString((R.string.edit_content_policy_word)),true);
                isInputRelationShip = false;
            }else if (INVITE_REPEATED == code) {
                DialogHelper.getNegativeDialog(getActivity(),
                        getString(R.string.share_family_invite_repeated),
                        getString(R.string.share_family_invite_repeated_indicator),
                        getString(R.string.got_it), true).show();

            } else if (INVITE_USER_NOT_EXIST == code) {
                DialogHelper.getNegativeDialog(getActivity(),
                        getString(R.string.share_family_account_not_exist),
                        getAccountNotExistIndicator()
                        , getString(R.string.got_it), true).show();

            } else if (INVETE_USER_IS_SELF == code) {
                DialogHelper.getNegativeDialog(getActivity(),
                        getString(R.string.share_family_invite_should_not_beself),
                        null, getString(R.string.got_it), true).show();

            } else if (BEYOND_INVITE_LIMIT == code){//已达'用户数量上限'
                // This branch builds its dialog from getContext with an empty secondary message,
                // unlike the other branches, which use getActivity.
                DialogHelper.getNegativeDialog(getContext(), getContext().getString(R.string.share_family_invite_beyond_limit),
                        "", getContext().getString(R.string.got_it), true).show();
            }else if (INVETE_HAS_INVITE_DONE == code) {
                DialogHelper.getNegativeDialog(getActivity(),
                        getString(R.string.share_family_invite_has_invited_done),
                        null, getString(R.string.got_it), true).show();

            } else if (INVITE_USER_BEYOND_NUM == code) {
                //Add track event START
                StatisTool.doPassiveClick("1006", null);
                //Add track event END
                DialogHelper.getNegativeDialog(getActivity(),
                        getString(R.string.home_family_beyond_num),
                        null, getString(R.string.home_dialog_only_navigation_tips), true).show();
            }else if (INVITE_USER_ACCOUNT_DECRYPT_FAIL == code){
                //证书校验失败，重新从服务器端获取证书
                setTryRetryVerifyExpiredFailedCount();
            } else {
                // Unrecognised codes get a toast whose text comes from the code and the failure
                // reason, with the generic invite-failed string as the fallback.
                String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(code, failedReason,
                        AppUtil.getAppContext().getString(R.string.share_family_invite_failed));
                ToastUtil.getInstance().showToast(errorMsg);
            }


        }
    };
    /**
     * Counts VERIFY_EXPIRED results within one fetch loop: 1 schedules another fetch after five
     * seconds, 2 gives up with a network-error toast. Every success, failure and exception path
     * resets it to 0.
     */
    private int mAllowRetryVerifyExpired = 0;

    /**
     * 满足服务器下发证书校验再次失败时，需重新下发证书
     */
    private void setTryRetryVerifyExpiredFailedCount() {
        mAllowRetryVerifyExpiredFailedCount++;
        if (mAllowRetryVerifyExpiredFailedCount <= 2){//二次以内
            SharedPreferences sp = AppUtil.getAppContext().getSharedPreferences("verify_pk_pref", Context.MODE_PRIVATE);
            // clear() removes every key in this preferences file, both the encrypted certificate
            // and its IV, so the next tryToConfirm call finds nothing cached.
            sp.edit().clear().apply();
            getPkVerify(FamilyInviteConfirmFragment.this);
        }else{
            mAllowRetryVerifyExpiredFailedCount = 0;
        }
    }

    /**
     * Shared by every child of the relation_group layout: tapping a TextView chip copies its text
     * into the relationship field and puts the cursor at the end; any other view only refreshes
     * the button.
     */
    private View.OnClickListener mCheckBtnClickListener = new NoDoubleClickListener() {
        @Override
        protected void noDoubleClick(View view) {
            if (view instanceof TextView && mRelationShip != null) {
                TextView textView = (TextView) view;
                String text = textView.getText().toString();
                // setText runs the relationship text watcher synchronously, and only after it
                // returns is the flag forced to true and the button refreshed.
                mRelationShip.requestFocus();
                mRelationShip.setText(text);
                mRelationShip.setSelection(text.length());
                isInputRelationShip = true;
            }
            updateJumpBtnStatus(isInputAccount && isInputRelationShip);
        }
    };

    /**
     * Secondary text for the account-not-exist dialog. It is used both for the server's not-exist
     * code and for input that is neither a valid email address nor a valid phone number.
     */
    private String getAccountNotExistIndicator() {
        return DeviceUtil.isOppoBrand() ? getString(R.string.share_family_account_not_exist_indiator) : getString(R.string.share_family_account_not_exist_indiator);
    }

    /**
     * 获取pk证书
     *
     * @param lifecycleOwner
     */
    private void getPkVerify(LifecycleOwner lifecycleOwner) {
        // Bails out when the activity has gone. Otherwise the spinner stays visible until a
        // terminal branch below hides it, or until tryToConfirm continues with the request.
        if (mActivityWeakReference.get() == null || mActivityWeakReference.get().isFinishing()) {
            return;
        }
        showLoading();
        PkVerifyPresenter presenter = new PkVerifyPresenter(lifecycleOwner);
        presenter.initListener(new PkVerifyPresenter.VerifyListener() {
            @Override
            public void onFailed(int code) {
                LogUtil.i(TAG, "onFailed(int code), code: " + code);
                // The presenter callbacks may arrive off the main thread, so each result is posted
                // to the UI thread before any dialog or toast work.
                if (getActivity() == null || getActivity().isFinishing()) return;
                getActivity().runOnUiThread(() -> {
                    hideLoading();
                    ToastUtil.getInstance().showToast(R.string.upgrade_network_error);
                    mAllowRetryVerifyExpired = 0;
                });
            }

            @SuppressLint("ApplySharedPref")
            @Override
            public void onSuccess(VerifyPkResponse verifyPkResponse) {
                if (mActivityWeakReference.get() == null || mActivityWeakReference.get().isFinishing()) {
                    return;
                }
                getActivity().runOnUiThread(() -> {
                    try {
                        // An empty certificate matches none of the branches, so nothing further
                        // happens for this response.
                        String certificate = verifyPkResponse.getCertificate();
                        if (StringUtil.isNotNullOrEmpty(certificate)) {
                            // verifyPk classifies the certificate as succeeded, expired or failed;
                            // each case ends the attempt, retries it, or shows an error.
                            VerifyManager.VerifyResult verifyResult = VerifyManager.getInstance().verifyPk(getContext(), certificate);
                            switch (verifyResult) {
                                case VERIFY_SUCCEEDED: {
                                    // The certificate is encrypted under the same alias string
                                    // that Decoder uses in tryToConfirm, and the ciphertext and IV
                                    // are saved as the "encryption" and "encryptionKey" pair that
                                    // tryToConfirm reads back.
                                    Encoder encoder = new Encoder();
                                    String encryption_data = encoder.encryptText("alias", certificate);
                                    String encryptionKey = encoder.getIv();
                                    SharedPreferences sp = AppUtil.getAppContext().getSharedPreferences("verify_pk_pref", Context.MODE_PRIVATE);
                                    sp.edit().putString("encryption", encryption_data).putString("encryptionKey", encryptionKey).apply();
                                    mAllowRetryVerifyExpired = 0;
                                    LogUtil.i(TAG, "pk证书加密保存成功");
                                    LogUtil.i(TAG, "pk证书校验通过...");
                                    // Re-entering tryToConfirm now finds the cached certificate
                                    // and sends the check request, so a single button press can
                                    // span a fetch and a request.
                                    tryToConfirm();
                                    break;
                                }
                                case VERIFY_EXPIRED: {
                                    LogUtil.i(TAG, "pk证书校验失效...");
                                    mAllowRetryVerifyExpired += 1;
                                    switch (mAllowRetryVerifyExpired) {
                                        case 1:
                                            LogUtil.i(TAG, "服务器证书失效次数：" + mAllowRetryVerifyExpired + "，开始重新拉取证书...");
                                            // 5 * 1000 gives a 5000 ms delay before one more
                                            // fetch; a second expired result in a row lands in
                                            // case 2 and stops the loop.
                                            mHandler.postDelayed(() -> getPkVerify(FamilyInviteConfirmFragment.this), 5 * 1000);
                                            break;
                                        case 2:
                                            hideLoading();
                                            LogUtil.i(TAG, "证书异常，二次获取服务器失败证书，不操作...");
                                            ToastUtil.getInstance().showToast(R.string.upgrade_network_error);
                                            mAllowRetryVerifyExpired = 0;
                                            break;
                                    }
                                    break;
                                }
                                case VERIFY_FAILURE:
                                    hideLoading();
                                    LogUtil.i(TAG, "证书异常，停止操作...");
                                    mAllowRetryVerifyExpired = 0;
                                    ToastUtil.getInstance().showToast(R.string.secuity_verify_error);
                                    break;
                            }
                        }
                    } catch (Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        LogUtil.i(TAG, "证书解析失败...");
                        mAllowRetryVerifyExpired = 0;
                        ToastUtil.getInstance().showToast(R.string.upgrade_network_error);
                    }
                });
            }
        }).pkVerify();
    }

    private void hideLoading() {
        if (mRotatingDialog != null) {
            mRotatingDialog.dismiss();
        }
    }

    /**
     * Order matters here: the static activity reference and the presenter are set up before the
     * Next button can be pressed, and mHandler is created last.
     */
    private void init(View view) {
        mToolbar = view.findViewById(R.id.tb);
        mToolbar.setTitle(R.string.share_family_invite);
        mToolbar.getMenu().clear();
        mToolbar.setIsTitleCenterStyle(true);
        mToolbar.inflateMenu(R.menu.fragment_family_invite_menu);
        // Shifts the toolbar horizontally by 16 dp converted to pixels for this activity's
        // density.
        mToolbar.offsetLeftAndRight(UIUtil.dip2px(getActivity(), 16));
        // The cancel item closes the whole bottom sheet, not just this panel page.
        mToolbar.getMenu().findItem(R.id.cancel).setOnMenuItemClickListener(menuItem -> {
            ((NearBottomSheetDialogFragment) getParentFragment()).dismiss();
            return false;
        });

        //获取上下文参数
        FragmentActivity lifecycleOwner = getActivity();
        // instanceof is false for null, so the static reference keeps its previous value when the
        // host is missing or is not an AppCompatActivity.
        if (lifecycleOwner != null && lifecycleOwner instanceof AppCompatActivity) {
            mActivityWeakReference = new WeakReference<>(lifecycleOwner);
        }
        //初始化别名按钮
        ViewGroup relationGroup = view.findViewById(R.id.relation_group);
        for (int i = 0; i < relationGroup.getChildCount(); i++) {
            View btn = relationGroup.getChildAt(i);
            btn.setOnClickListener(mCheckBtnClickListener);
        }
        mInviteConfirmPresenter = new InviteConfirmPresenter();
        // The presenter reports back through mInviteConfirmDataView and takes this fragment as its
        // lifecycle owner.
        mInviteConfirmPresenter.init(mInviteConfirmDataView, this);
        mJumpNextButton = view.findViewById(R.id.jump_next);
        // Starts disabled because both fields are empty; the watchers and chips enable it once
        // both flags are true.
        mJumpNextButton.setEnabled(false);
        mJumpNextButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                hideSoftKeyBoard();
                // tryToConfirm runs only from onHasLogin, so the request is made only for a
                // logged-in account.
                AccountManager.getInstance().onLogin(new IAccountLoginListener() {
                    @Override
                    public void onHasLogin() {
                        tryToConfirm();
                    }
                });
            }
        });
        mAccountTxt = view.findViewById(R.id.family_account_input);
        mAccountErrorTxt = view.findViewById(R.id.family_account_input_error);
        mAccountTxt.setHintEnabled(false);
        mAccountTxt.requestFocus();
        mAccountTxt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The keyboard is hidden only when focus leaves both input fields; moving between
                // the two fields keeps it open.
                if (!hasFocus) {
                    if (mRelationShip != null && !mRelationShip.hasFocus()) {
                        hideSoftKeyBoard();
                    }

                }

            }
        });
        mAccountTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Recomputes the account flag on every edit. Empty text restores the hint and
                // clears the flag, and text containing emoji shows the unsupported-input error and
                // clears it. Earlier errors are cleared first, so each edit starts from a clean
                // state.
                String editString = mAccountTxt.getText().toString();
                setErrorView(0, null, false);
                isInputAccount = true;
                if (TextUtils.isEmpty(editString)) {
                    mAccountTxt.setHint(R.string.share_family_invite_input_hint);
                    isInputAccount = false;
                } else {
                    mAccountTxt.setHint(null);
                }
                //首先校验emoji
                if (StringUtil.isHasEmoji(editString.trim())) {
                    setErrorView(0, getString((R.string.input_tips_for_supports)), true);
                    isInputAccount = false;
                }
                //正则表达式
                Pattern regex = Pattern.compile("^[\\u4E00-\\u9FA5A-Za-z0-9.@\u200B\\s*]{0,50}$");
                if (!TextUtils.isEmpty(editString) && !regex.matcher(editString).matches()) {
                    setErrorView(0, getString((R.string.input_tips_for_supports)), true);
                }
                updateJumpBtnStatus(isInputAccount && isInputRelationShip);
            }
        });
        mRelationShip = view.findViewById(R.id.family_relationship_input);
        mRelationShipErrorTxt = view.findViewById(R.id.family_relationship_input_error);
        mRelationShip.setHintEnabled(false);
        mRelationShip.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (mAccountTxt != null && !mAccountTxt.hasFocus()) {
                        hideSoftKeyBoard();
                    }
                }
            }
        });
        mRelationShip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For non-empty text, StringUtil.checkStrPara returns an error message (blocked
                // words and byte count, per the comment below) or an empty value; a message is
                // shown under the field and clears the flag.
                String editString = mRelationShip.getText().toString();
                setErrorView(1, null, false);
                isInputRelationShip = true;
                if (TextUtils.isEmpty(editString)) {
                    mRelationShip.setHint(R.string.panel_please_input);
                    isInputRelationShip = false;
                } else {
                    mRelationShip.setHint(null);
                    //屏蔽词以及字节数校验
                    if (!TextUtils.isEmpty(StringUtil.checkStrPara(getActivity(),editString))){
                        setErrorView(1, StringUtil.checkStrPara(getActivity(),editString),true);
                        isInputRelationShip = false;
                    }else if (editString.length() >= MAX_INPUT_RELATIONSHIP){
                        setErrorView(1, null,false);
                    }else{
                        setErrorView(1, null,false);
                    }
                }
                updateJumpBtnStatus(isInputAccount && isInputRelationShip);
            }
        });
        NearCardListSelectedItemLayout mChooseAccountLayout = view.findViewById(R.id.accountLayout);
        NearCardListHelper.setItemCardBackground(mChooseAccountLayout, 4);
        NearCardListSelectedItemLayout chooseRelationShipLayout = view.findViewById(R.id.relationshipLayout);
        NearCardListHelper.setItemCardBackground(chooseRelationShipLayout, 4);
        // Starts the account field from empty text, which runs its watcher so the hint and the
        // account flag begin in their empty state.
        mAccountTxt.setText("");
        mHandler = new Handler();
    }

    /**
     * Swaps this page for the second confirmation page inside the same bottom sheet, passing it
     * both the check response and the prepared InvitationRequest.
     */
    private void jumpToConfirmAgain(InvitationRequest invitationRequest, InvitationCheckResponse data) {
        FamilyInviteConfirmAgainFragment fragment = new FamilyInviteConfirmAgainFragment();
        fragment.setInviteReponseData(data);
        fragment.setInviteRequest(invitationRequest);
        ((NearBottomSheetDialogFragment) getParentFragment()).replacePanelFragment(fragment);
    }

    /**
     * 显示Loading
     */
    private void showLoading() {
        // The spinner dialog is created once and reused, and it is shown only while the activity
        // is still running.
        if (mRotatingDialog == null) {
            mRotatingDialog = DialogHelper.getLoadingDialog(getActivity(), false);
        }
        if (getActivity() != null && !getActivity().isFinishing()) {
            mRotatingDialog.show();
        }
    }

    /**
     * 真正的确认
     */
    private void tryToConfirm() {
        // Checks run in order: network, a non-blank account, a non-blank relationship, the account
        // format, and only then the certificate work. Each failed check shows its message and
        // returns before any request.
        if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
            ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            return;
        }
        String targetAccount = mAccountTxt.getText().toString();
        mRelationShipStr = mRelationShip.getText().toString();
        if (targetAccount == null || TextUtils.isEmpty(targetAccount.trim())) {
            DialogHelper.getNegativeDialog(getActivity(),
                    getString(com.heytap.smarthome.basic.R.string.input_empty_error),
                    null, getString(R.string.got_it), true).show();
            return;
        }

        if (mRelationShipStr == null || TextUtils.isEmpty(mRelationShipStr.trim())) {
            DialogHelper.getNegativeDialog(getActivity(),
                    getString(com.heytap.smarthome.basic.R.string.input_empty_error),
                    null, getString(R.string.got_it), true).show();
            return;
        }

        InvitationCheckRequest invitationCheckRequest = new InvitationCheckRequest();
        // Only a trimmed account that is a valid email address or phone number goes on to
        // encryption; anything else gets a local dialog and no request is sent.
        if (StringUtil.isValidEmailAddress(targetAccount.trim()) || StringUtil.isValidPhoneNum(targetAccount.trim())) {

            SharedPreferences sp = AppUtil.getAppContext().getSharedPreferences("verify_pk_pref", Context.MODE_PRIVATE);
            String encryption = sp.getString("encryption", null);
            String encryptionkey = sp.getString("encryptionKey", null);

            // No cached certificate starts a fetch; a successful fetch calls back into this
            // method, which then takes the else branch.
            if (StringUtil.isNullOrEmpty(encryption)) {
                getPkVerify(FamilyInviteConfirmFragment.this);
            } else {
                try {
                    Decoder decoder = new Decoder();
                    // Decrypts the cached certificate with the alias and the stored IV that the
                    // success branch of getPkVerify wrote.
                    String certificate = decoder.decryptData("alias", encryption, encryptionkey);

                    //获取服务器证书（公钥）
                    PublicKey publicKey = VerifyManager.getInstance().getPublicKey(certificate);
                    //对要传输的数据进行加密处理
                    byte[] data = VerifyManager.getInstance().encrypt(targetAccount.trim(), publicKey);
                    // A null result ends the attempt without sending a request.
                    if (data == null) return;
                    // Sends the ciphertext as lowercase hex, two characters per byte; for example,
                    // the bytes 0x0A 0xFF 0x01 become "0aff01".
                    String encodeHexString = Hex.encode(data);
                    invitationCheckRequest.setAccount(encodeHexString);
                    invitationCheckRequest.setHomeId(mHomeId);
                    invitationCheckRequest.setRole(mRelationShipStr);
                    // The presenter's answer arrives in mInviteConfirmDataView.renderView, either
                    // with data or with a result code.
                    mInviteConfirmPresenter.requestData(invitationCheckRequest);
                } catch (CertificateExpiredException | CertificateNotYetValidException e) {
                    LogUtil.i(TAG, "本地证书校验失效，尝试重新获取证书...");
                    // this is passed as the LifecycleOwner for the new presenter, exactly as in
                    // the first-fetch path.
                    getPkVerify(this);
                } catch (CertificateException | IOException | NoSuchAlgorithmException
                        | UnrecoverableEntryException | KeyStoreException | NoSuchPaddingException
                        | InvalidAlgorithmParameterException | InvalidKeyException | BadPaddingException
                        | IllegalBlockSizeException e) {
                    LogUtil.i(TAG, "证书异常，停止操作...");
                    // Any other key, cipher or certificate error stops the attempt with a
                    // network-error toast and no retry.
                    hideLoading();
                    ToastUtil.getInstance().showToast(R.string.upgrade_network_error);
                }
            }
        } else {
            if (StringUtil.isHasEmoji(targetAccount.trim())) {
                DialogHelper.getNegativeDialog(getActivity(),
                        getString(com.heytap.smarthome.basic.R.string.input_invalid),
                        null, getString(R.string.got_it), true).show();
                hideLoading();
            } else {
                DialogHelper.getNegativeDialog(getActivity(),
                        getString(R.string.share_family_account_not_exist),
                        getAccountNotExistIndicator()
                        , getString(R.string.got_it), true).show();
                hideLoading();
            }
        }
    }

    /**
     * Decides enablement from whether both fields currently hold text, without using the
     * validation flags.
     */
    private void updateJumpBtnStatus() {
        boolean isValidRS = !TextUtils.isEmpty(mRelationShip.getText().toString());
        boolean isValidAccount = !TextUtils.isEmpty(mAccountTxt.getText().toString());
        if (isValidRS && isValidAccount) {
            mJumpNextButton.setEnabled(true);
        } else {
            mJumpNextButton.setEnabled(false);
        }
    }

    /**
     * 隐藏loading
     */
    public void dismissDialog() {
        if (mRotatingDialog != null) {
            mRotatingDialog.dismiss();
        }
    }

    /**
     * Acts only on whichever input field currently has focus, checking the account field first.
     */
    public void hideSoftKeyBoard() {
        if (mAccountTxt != null && mAccountTxt.hasFocus()) {
            showOrHide(mAccountTxt, false);
        } else if (mRelationShip != null && mRelationShip.hasFocus()) {
            showOrHide(mRelationShip, false);
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The form is inflated on its own and added as the header of an empty RecyclerView, so the
        // whole form scrolls inside the panel.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.share_family_invite_confirm, null);
        init(contentView);
        NearRecyclerView contentList = new NearRecyclerView(getActivity());
        contentList.setLayoutManager(new LinearLayoutManager(getActivity()));
        BaseRecyclerViewAdapter<RecyclerView.ViewHolder> adapter = new EmptyRecyclerViewAdapter(getActivity());
        contentList.setAdapter(adapter);
        adapter.addHeaderView(contentView);
        // The view passed by the panel framework is expected to be a NearPanelContentLayout; the
        // cast throws otherwise.
        NearPanelContentLayout parent = (NearPanelContentLayout) view;
        parent.addView(contentList);
        getDragView().setVisibility(View.GONE);
        // Opening the keyboard is delayed 100 ms and posted on the account field, so the request
        // comes after the new content has been attached.
        mAccountTxt.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        }, 100);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null here; the home id read under this key is later copied into
        // both request objects.
        mHomeId = getArguments().getString("FamilyInviteActivity.homeid");
    }

    @Override
    public void onDestroy() {
        // Dismisses the spinner so it is not left showing after the fragment is destroyed.
        if (mRotatingDialog != null) {
            mRotatingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        hideSoftKeyBoard();
        super.onPause();
    }

    /**
     * Type 0 targets the account field and any other value targets the relationship field. The
     * error is shown only when showError is true and the message is non-empty; otherwise the error
     * text is hidden and the stroke and error state are reset.
     */
    public void setErrorView(int errorViewType, String errorString, boolean showError) {
        if (errorViewType == 0) {
            if (showError && !TextUtils.isEmpty(errorString)) {
                mAccountTxt.setFocusedStrokeColor(getResources().getColor(R.color.color_title_text_error_red));
                mAccountErrorTxt.setVisibility(View.VISIBLE);
                mAccountErrorTxt.setText(errorString);
                mAccountTxt.setErrorState(true);

            } else {
                mAccountErrorTxt.setVisibility(View.GONE);
                mAccountTxt.setFocusedStrokeColor(getResources().getColor(R.color.nx_textinput_stroke_color_default));
                mAccountTxt.setErrorState(false);
            }
        } else {
            if (showError && !TextUtils.isEmpty(errorString)) {
                mRelationShipErrorTxt.setVisibility(View.VISIBLE);
                mRelationShip.setFocusedStrokeColor(getResources().getColor(R.color.color_title_text_error_red));
                mRelationShipErrorTxt.setText(errorString);
                mRelationShip.setErrorState(true);
            } else {
                mRelationShipErrorTxt.setVisibility(View.GONE);
                mRelationShip.setFocusedStrokeColor(getResources().getColor(R.color.nx_textinput_stroke_color_default));
                mRelationShip.setErrorState(false);
            }

        }
    }

    /**
     * Uses the input method service from the application context, and any exception from showing
     * or hiding is swallowed.
     */
    public void showOrHide(View v, boolean isShow) {
        if (v == null || getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) AppUtil.getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            if (isShow) {
                imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
            } else {
                // Clearing focus first fires the fields' focus listeners, which may call
                // hideSoftKeyBoard again; that nested call acts only on a field that still has
                // focus.
                v.clearFocus();
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    public void showSoftKeyboard() {
        showOrHide(mAccountTxt, true);
    }

    /**
     * Callers pass the AND of isInputAccount and isInputRelationShip, so the button follows the
     * watchers' validation rather than the raw text.
     */
    private void updateJumpBtnStatus(boolean enable) {
        mJumpNextButton.setEnabled(enable);
    }
}

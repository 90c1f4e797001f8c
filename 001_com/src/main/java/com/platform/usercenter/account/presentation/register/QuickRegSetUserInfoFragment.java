/*
 * Collects a nickname, a gender and an optional cropped avatar after quick registration, then
 * saves them to the server as a chain of requests for the default account. The done button starts
 * the chain: the avatar upload runs first when a bitmap was picked, its success triggers the
 * gender update, and that success triggers the name update, whose success calls registerComplete
 * on the hosting activity. A loading dialog shown before the chain is hidden on the failure paths
 * and after the last request's response. Avatar bitmaps arrive through onActivityResult, and
 * cancel or back also end the flow through registerComplete.
 */
package com.platform.usercenter.account.presentation.register;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.common.helper.BitmapHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.support.SpecialDialogHelper;
import com.platform.usercenter.support.db.NewDBHandlerHelper;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.net.CommonResponse;
import com.platform.usercenter.support.network.INetResult;
import com.platform.usercenter.support.network.proto.SecurityProtocol;
import com.platform.usercenter.support.protocol.PersonalModifyUserNameProtocol;
import com.platform.usercenter.support.protocol.UpdateAvatarProtocol;
import com.platform.usercenter.support.protocol.UpdateSexProtocol;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.webview.StatisticsHelper;
import com.platform.usercenter.support.widget.ViewExt;
import com.platform.usercenter.utils.DeviceContext;
import com.platform.usercenter.utils.NetErrorUtil;

public class QuickRegSetUserInfoFragment extends BaseCommonFragment {
    public static final String FROM = "from";
    /**
     * Gender codes sent in UpdateSexParam; the sex dialog maps its first item to male and its
     * second to female.
     */
    public static final String KEY_SEX_MALE = "1";
    public static final String KEY_SEX_FEMALE = "0";
    /**
     * Stays empty until the user taps an item in the sex dialog; both the done button state and
     * startSetUserInfo require it to be non-empty.
     */
    String selectGender = "";
    /**
     * Trimmed nickname captured by startSetUserInfo and read later by saveFullName, so it holds
     * the text as it was when done was tapped.
     */
    String userName = "";
    private BaseToolbarActivity mActivity;
    private NearToolbar mToolbar;
    private QuickRegisterContract.IRegisterResultCallback mCallback;
    /**
     * Avatar taken from the crop result; when non-null, startSetUserInfo uploads it before the
     * gender, and saveFullName logs one extra statistic.
     */
    private Bitmap mAvatarBmp;
    private String from;
    /**
     * Built on first use and reused afterwards, so later taps show the same dialog with the same
     * listener.
     */
    private AlertDialog mSexSelectDialog;

    //view
    private ImageView mAvatarView;
    private NearEditText mNickEditView;
    private ConstraintLayout mGenderLayout;
    private TextView mGenderView;
    private TextView mDoneView;

    @Override
    protected String currentPageId() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initArgs();
        return inflater.inflate(R.layout.fragment_reg_set_userinfo, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView finds its views through the activity stored in onAttach and returns early if
        // none was stored.
        initView();
    }

    /**
     * Dereferences the arguments without a null check, so the fragment must be created with a
     * bundle; both factories call setArguments.
     */
    private void initArgs() {
        Bundle args = getArguments();
        if (args.containsKey(FROM)) {
            from = args.getString(FROM);
        }
    }

    private void initView() {
        // Without an attached activity no listeners are installed and the done button is never
        // wired.
        if (mActivity == null) {
            return;
        }
        // Hides the activity's app bar and reuses its toolbar view, retitling it and adding a
        // cancel menu for this step.
        mActivity.setAppBarVisibility(View.GONE);
        mToolbar = ((AppCompatActivity) mActivity).findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.title_account_settings);
        mToolbar.setIsTitleCenterStyle(true);
        mToolbar.hideDivider();
        mToolbar.inflateMenu(R.menu.menu_operation_cancel);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Cancel ends the flow first; the statistic below is logged only when a default
                // account exists, and the item is consumed either way.
                if (item.getItemId() == R.id.cancel) {
                    if (mCallback != null) {
                        mCallback.registerComplete();
                    }
                    DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
                    if (account == null) {
                        return true;
                    }
                    new StatisticsHelper.StatBuilder()
                            .logTag("101")
                            .eventId("10105800403")
                            .putInfo(StatisticsHelper.K_TIMESTAMP, String.valueOf(System.currentTimeMillis()))
                            .putInfo(StatisticsHelper.K_IMEI, DeviceContext.getInstance(getActivity()).getImei1())
                            .putInfo(StatisticsHelper.K_SSOID, account.ssoid)
                            .statistics();
                    return true;
                }
                return false;
            }
        });

        mAvatarView = ((AppCompatActivity) mActivity).findViewById(R.id.user_avatar_img);
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen photo comes back later through onActivityResult, not through this
                // listener.
                SpecialDialogHelper.showModifyAvatarChooseDialog(mActivity);
            }
        });

        mNickEditView = ((AppCompatActivity) mActivity).findViewById(R.id.nick_name_cet);
        mNickEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts raw characters including spaces, so two characters plus a chosen gender
                // enable done; the dialog path recomputes the same rule on trimmed text.
                int length = s.length();
                mDoneView.setEnabled(length >= 2 && !TextUtils.isEmpty(selectGender));
            }
        });

        mGenderLayout = ((AppCompatActivity) mActivity).findViewById(R.id.gender_layout);
        mGenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexSelectDialog();
            }
        });
        mGenderView = ((AppCompatActivity) mActivity).findViewById(R.id.gender_tv);

        mDoneView = ((AppCompatActivity) mActivity).findViewById(R.id.set_info_done_view);
        // Starts disabled until a nickname of two or more characters and a gender both exist; the
        // text watcher and the sex dialog re-evaluate it.
        mDoneView.setEnabled(false);
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSetUserInfo(view);
            }
        });
    }

    /**
     * Sends the bitmap as Base64 of BitmapHelper's bytes; on success it shows the bitmap in the
     * circular avatar view and continues with saveSex, and on a server error it shows the server
     * message or a generic client failure.
     */
    private void modifyUserAvatar(QuickRegSetUserInfoFragment quickRegSetUserInfoFragment, Bitmap bmp) {
        INetResult modifyAvatarResult = new INetResult<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (null != response) {
                    if (response.isSuccess()) {
                        ViewExt.setCircularImage(mAvatarView, bmp);
                        saveSex(selectGender);
                    } else {
                        ((BaseCommonActivity) mActivity).hideLoadingDialog();
                        if (null != response.error) {
                            CustomToast.showToast(BaseApp.mContext, response.error.message);
                        } else {
                            clientFailStatus();
                        }
                    }
                } else {
                    ((BaseCommonActivity) mActivity).hideLoadingDialog();
                    // A null response is reported through clientFailStatus with a fixed code, the
                    // same path used for a transport failure.
                    clientFailStatus(6);
                }
            }

            @Override
            public void onFail(int failCode) {
                ((BaseCommonActivity) mActivity).hideLoadingDialog();
                clientFailStatus(failCode);
            }
        };
        String imgStream = "";
        if (null != bmp) {
            byte[] imageBytes = BitmapHelper.bitmap2Bytes(bmp);
            // Base64.DEFAULT inserts a line break every 76 output characters.
            imgStream = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }
        // The default account supplies the auth token; with no account, no request is sent.
        DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (null == account) {
            return;
        }
        UpdateAvatarProtocol.UpdateAvatarParam updateAvatarParam = new UpdateAvatarProtocol.UpdateAvatarParam(account.authToken, imgStream);
        SecurityProtocol protocol = new UpdateAvatarProtocol();
        protocol.sendRequestByJson(hashCode(), updateAvatarParam, modifyAvatarResult);
    }

    public static QuickRegSetUserInfoFragment newInstance() {
        Bundle args = new Bundle();
        QuickRegSetUserInfoFragment fragment = new QuickRegSetUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The bundle may carry FROM, which initArgs copies into from.
     */
    public static QuickRegSetUserInfoFragment newInstance(Bundle bundle) {
        QuickRegSetUserInfoFragment fragment = new QuickRegSetUserInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Frees the previous avatar's pixel memory; a recycled bitmap can no longer be drawn, so this
     * runs only right before the field is reassigned.
     */
    private void recycleBmpIfNeed() {
        if (mAvatarBmp != null && !mAvatarBmp.isRecycled()) {
            mAvatarBmp.recycle();
        }
    }

    /**
     * Last step of the chain: sends userName with the account token, and on success logs an extra
     * statistic when an avatar was set, then one more, and calls registerComplete.
     */
    private void saveFullName() {
        INetResult modifyUserNameResult = new INetResult<CommonResponse<PersonalModifyUserNameProtocol.PersonalModifyUserNameResult>>() {
            @Override
            public void onSuccess(CommonResponse<PersonalModifyUserNameProtocol.PersonalModifyUserNameResult> response) {
                ((BaseCommonActivity) mActivity).hideLoadingDialog();
                if (null != response) {
                    if (response.isSuccess()) {
                        // With a null mCallback nothing further happens, including the statistics.
                        if (mCallback != null) {
                            UCLogUtil.i("set user info success");
                            DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
                            if (account == null) {
                                return;
                            }
                            if (mAvatarBmp != null) {
                                new StatisticsHelper.StatBuilder()
                                        .logTag("101")
                                        .eventId("10106000512")
                                        .statistics();
                            }
                            new StatisticsHelper.StatBuilder()
                                    .logTag("101")
                                    .eventId("10106000513")
                                    .statistics();
                            mCallback.registerComplete();
                        }
                    } else {
                        CommonResponse.ErrorResp errorResp = response.error;
                        if (null != errorResp) {
                            // Server errors are shown from their code and message.
                            NetErrorUtil.showErrorToast(mActivity, errorResp.code, errorResp.message);
                        } else {
                            clientFailStatus();
                        }
                    }
                } else {
                    clientFailStatus(6);
                }
            }

            @Override
            public void onFail(int failCode) {
                ((BaseCommonActivity) mActivity).hideLoadingDialog();
                clientFailStatus(failCode);
            }
        };
        DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (null == account) {
            return;
        }
        String fullName = "";
        PersonalModifyUserNameProtocol.PersonalModifyUserNameParam modifyUserNameParam = new PersonalModifyUserNameProtocol.PersonalModifyUserNameParam(fullName,
                userName, account.authToken);
        SecurityProtocol protocol = new PersonalModifyUserNameProtocol();
        protocol.sendRequestByJson(hashCode(), modifyUserNameParam, modifyUserNameResult);
    }

    /**
     * Middle step: updates the gender for the default account, then on success mirrors it in
     * mGenderView and continues with saveFullName. An empty sex returns at once without sending
     * anything.
     */
    private void saveSex(final String sex) {
        if (TextUtils.isEmpty(sex)) {
            return;
        }
        DBAccountEntity account = NewDBHandlerHelper.getDefaultAccount();
        if (null == account) {
            return;
        }

        UpdateSexProtocol.UpdateSexParam updateSexParam = new UpdateSexProtocol.UpdateSexParam(account.authToken, sex);
        UpdateSexProtocol generalProtocol = new UpdateSexProtocol();

        INetResult updateGenderResult = new INetResult<CommonResponse>() {
            @Override
            public void onSuccess(CommonResponse response) {
                if (null != response) {
                    if (!response.isSuccess()) {
                        ((BaseCommonActivity) mActivity).hideLoadingDialog();
                        CommonResponse.ErrorResp errorResp = response.error;
                        if (null != errorResp) {
                            NetErrorUtil.showErrorToast(mActivity, errorResp.code, errorResp.message);
                        } else {
                            clientFailStatus();
                        }
                        return;
                    }
                    // Only the two known codes change the label; any other code leaves it as it
                    // was.
                    if (KEY_SEX_FEMALE.equals(sex)) {
                        mGenderView.setText(getString(R.string.activity_user_profile_usertab_female));
                    } else if (KEY_SEX_MALE.equals(sex)) {
                        mGenderView.setText(getString(R.string.activity_user_profile_usertab_male));
                    }
                    saveFullName();
                } else {
                    clientFailStatus(6);
                }
            }

            @Override
            public void onFail(int failCode) {
                ((BaseCommonActivity) mActivity).hideLoadingDialog();
                clientFailStatus(failCode);
            }
        };
        generalProtocol.sendRequestByJson(hashCode(), updateSexParam, updateGenderResult);
    }

    /**
     * Shows a single-choice list with male first and female second, the first item preselected.
     * selectGender changes only when an item is tapped, so opening and closing the dialog without
     * a tap leaves it empty.
     */
    private void showSexSelectDialog() {
        if (mSexSelectDialog == null) {
            mSexSelectDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.activity_show_user_profile_usertab_sex)
                    .setSingleChoiceItems(new CharSequence[]{getString(R.string.activity_user_profile_usertab_male),
                            getString(R.string.activity_user_profile_usertab_female)}, 0, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Example: which 0 sets "1" and labels male; which 1 sets "0" and
                            // labels female.
                            if (which == 0) {
                                selectGender = KEY_SEX_MALE;
                            } else if (which == 1) {
                                selectGender = KEY_SEX_FEMALE;
                            }
                            if (KEY_SEX_FEMALE.equals(selectGender)) {
                                mGenderView.setText(getString(R.string.activity_user_profile_usertab_female));
                            } else if (KEY_SEX_MALE.equals(selectGender)) {
                                mGenderView.setText(getString(R.string.activity_user_profile_usertab_male));
                            }
                            // Recomputes the done state from trimmed nickname text, since choosing
                            // a gender alone can complete the requirements.
                            int length = mNickEditView.getText().toString().trim().length();
                            mDoneView.setEnabled(length >= 2 && !TextUtils.isEmpty(selectGender));
                            mSexSelectDialog.dismiss();
                        }
                    }).create();
        }
        // Avoids calling show again on a dialog that is already on screen when the row is tapped
        // repeatedly.
        if (!mSexSelectDialog.isShowing()) {
            mSexSelectDialog.show();
        }
    }

    /**
     * Validates input and then starts the save chain; userName is captured first so saveFullName
     * reads the text from this tap.
     */
    private void startSetUserInfo(View view) {
        userName = mNickEditView.getText().toString().trim();
        // A true result stops here, before the empty-field checks.
        if (((BaseCommonActivity) mActivity).showNetErrorToast()) {
            return;
        }
        if (TextUtils.isEmpty(userName)) {
            CustomToast.showToast(BaseApp.mContext, R.string.user_profile_modify_error_empty_formatargs_account);
            return;
        }
        if (TextUtils.isEmpty(selectGender)) {
            CustomToast.showToast(BaseApp.mContext, R.string.user_profile_modify_sex_title);
            return;
        }
        Utilities.hideSoftKeyboard(view);
        ((BaseCommonActivity) mActivity).showLoadingDialog(false, R.string.progress_title_save);
        // With no avatar the upload is skipped and the chain starts at the gender update.
        if (mAvatarBmp != null) {
            modifyUserAvatar(this, mAvatarBmp);
        } else {
            saveSex(selectGender);
        }
    }

    /**
     * Handles the avatar picker results: request 3021 forwards to the crop screen, 3025 takes the
     * bitmap from the "data" extra, and 3024 decodes the cropped image URI. Any other request code
     * or a result other than RESULT_OK is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 3021
                && requestCode != 3025
                && requestCode != 3024) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 3021) {
            CommonJumpHelper.jumpToCropPhoto(mActivity);
        } else if (requestCode == 3025) {
            if (data != null) {
                recycleBmpIfNeed();
                mAvatarBmp = data.getParcelableExtra("data");
                ViewExt.setCircularImage(mAvatarView, mAvatarBmp);

                // The edit hints become visible only in this branch, and only when a bitmap was
                // actually returned.
                if (mAvatarBmp != null) {
                    ((AppCompatActivity) mActivity).findViewById(R.id.user_avatar_edit_iv).setVisibility(View.VISIBLE);
                    ((AppCompatActivity) mActivity).findViewById(R.id.user_avatar_edit_tv).setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 3024) {
            if (CommonJumpHelper.imageUri != null) {
                recycleBmpIfNeed();
                mAvatarBmp = CommonJumpHelper.decodeUriAsBitmap(CommonJumpHelper.imageUriCrop, mActivity);
                ViewExt.setCircularImage(mAvatarView, mAvatarBmp);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts need the host activity to be a BaseToolbarActivity that implements
        // IRegisterResultCallback; otherwise attaching throws ClassCastException.
        mActivity = (BaseToolbarActivity) activity;
        mCallback = (QuickRegisterContract.IRegisterResultCallback) activity;
    }

    /**
     * 监听到底层Activity back手势
     */
    public void onBackPressed() {
        // Like cancel, back ends the flow through registerComplete, but no statistic is logged.
        if (mCallback == null) {
            return;
        }
        UCLogUtil.i("QuickRegSetUserInfoFragment press back key");
        mCallback.registerComplete();
    }
}

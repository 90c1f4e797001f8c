/*
 * Account-setup step of the SMS login flow that collects a nickname, a gender and an optional
 * avatar. The host must be an SmsLoginActivity. onCreateView configures its toolbar with the
 * toolbar_jump menu, and onViewCreated looks up the form views through that activity and wires
 * their listeners. The nickname watcher and the gender dialog both recompute whether the done
 * button is enabled. startSetUserInfo validates the input before a UserSmsEvent(5) is posted on
 * EventBus, the same event the toolbar menu posts. Photo results arrive in onActivityResult and
 * replace the held avatar bitmap, recycling the previous one.
 */
package com.platform.usercenter.account.presentation.sms;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.platform.usercenter.account.R;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.support.SpecialDialogHelper;
import com.platform.usercenter.support.eventbus.UserSmsEvent;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.support.ui.BaseCommonFragment;
import com.platform.usercenter.support.ui.BaseModToolbarActivity;
import com.platform.usercenter.support.ui.BaseToolbarActivity;
import com.platform.usercenter.support.webview.CommonJumpHelper;
import com.platform.usercenter.support.widget.ViewExt;

import org.greenrobot.eventbus.EventBus;

public class AccountSetFragment extends BaseCommonFragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Gender codes stored in selectGender: male is "1" and female is "0".
     */
    public static final String KEY_SEX_MALE = "1";
    public static final String KEY_SEX_FEMALE = "0";
    /**
     * Stays empty until the dialog reports a choice; while empty, the done button is disabled by
     * the recompute checks and startSetUserInfo refuses to save.
     */
    String selectGender="";
    String userName="";
    private ConstraintLayout mGenderLayout;
    private TextView mGenderView;
    private AlertDialog mSexSelectDialog;
    private NearEditText mNickEditView;
    private TextView mDoneView;
    /**
     * Assigned in onAttach; the cast throws ClassCastException when the fragment is hosted by any
     * other activity.
     */
    private SmsLoginActivity mActivity;

    /**
     * The casts require the host to also be a BaseModToolbarActivity and a BaseToolbarActivity, or
     * they throw ClassCastException.
     */
    private void initView(View view) {
        ((BaseModToolbarActivity) mActivity).updateToolBar(getString(R.string.title_account_set_new), true, R.menu.toolbar_jump, this);
        ((BaseToolbarActivity) mActivity).setIsTitleCenterStyle(true);
        mActivity.hideDrawableLeft();
    }

    public static AccountSetFragment newInstance() {
        AccountSetFragment fragment = new AccountSetFragment();
        return fragment;
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_set, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (SmsLoginActivity) activity;
        UCLogUtil.d("AccountSetFragment : onAttach()");
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Shows a toast and posts the same UserSmsEvent(5) as a successful save, letting the flow
        // move on without saving.
        CustomToast.showToast(mActivity, "取消");
        EventBus.getDefault().post(new UserSmsEvent(5));
        // Returning false tells the Toolbar the click was not consumed.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The no-argument initView looks every view up through the activity rather than through
        // the inflated view.
        initView();
    }
    private ImageView mAvatarView;
    private Bitmap mAvatarBmp;

    private void initView() {
        // Does nothing when the fragment is not attached, since every lookup goes through the
        // activity.
        if (mActivity == null) {
            return;
        }

        mAvatarView = mActivity.findViewById(R.id.user_avatar_img);

        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The avatar chooser's outcome comes back through onActivityResult using the
                // request codes handled there.
                SpecialDialogHelper.showModifyAvatarChooseDialog(mActivity);
            }
        });
        mNickEditView = mActivity.findViewById(R.id.nick_name_cet);
        mNickEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // Enables done only for at least two characters (untrimmed here) plus a chosen
                // gender; for example, "ab" with a gender enables it, and "a" disables it.
                mDoneView.setEnabled(length >= 2 && !TextUtils.isEmpty(selectGender));
            }
        });
        mGenderLayout = mActivity.findViewById(R.id.gender_layout);
        mGenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexSelectDialog();
            }
        });
        mGenderView = mActivity.findViewById(R.id.gender_tv);

        mDoneView = mActivity.findViewById(R.id.set_info_done_view);
        // Starts enabled regardless of input, so startSetUserInfo repeats its own checks when
        // clicked.
        mDoneView.setEnabled(true);
        mDoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted only when startSetUserInfo returns true, that is, after
                // validation passed and a save step started.
                if (startSetUserInfo()) {
                    EventBus.getDefault().post(new UserSmsEvent(5));
                }
            }
        });
    }
    private void modifyUserAvatar(AccountSetFragment task, Bitmap bitmap){
        CustomToast.showToast(mActivity,"开启头像联网了");
    }

    private void showSexSelectDialog() {
        // The dialog is built lazily once and reused; item 0 appears checked, but selectGender
        // stays empty until an item is actually clicked.
        if (mSexSelectDialog == null) {
            mSexSelectDialog = new AlertDialog.Builder(mActivity)
                    .setTitle(R.string.activity_show_user_profile_usertab_sex)
                    .setSingleChoiceItems(
                            new CharSequence[]{getString(R.string.activity_user_profile_usertab_male),
                                    getString(R.string.activity_user_profile_usertab_female)},
                            0,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Index 0 (male) maps to "1" and index 1 (female) to "0",
                                    // matching KEY_SEX_MALE and KEY_SEX_FEMALE.
                                    if (which == 0) {
                                        selectGender = "1";
                                    } else if (which == 1) {
                                        selectGender = "0";
                                    }
                                    if (KEY_SEX_FEMALE.equals(selectGender)) {
                                        mGenderView.setText(getString(R.string.activity_user_profile_usertab_female));
                                    } else if (KEY_SEX_MALE.equals(selectGender)) {
                                        mGenderView.setText(getString(R.string.activity_user_profile_usertab_male));
                                    }
                                    // Unlike the text watcher, this length is trimmed: "a " counts
                                    // as 1 here and disables done, while the watcher counts 2.
                                    int length = mNickEditView.getText().toString().trim().length();
                                    mDoneView.setEnabled(length >= 2 && !TextUtils.isEmpty(selectGender));
                                    mSexSelectDialog.dismiss();
                                }
                            })
                    .create();
        }
        // Prevents calling show on a dialog that is already visible.
        if (!mSexSelectDialog.isShowing()) {
            mSexSelectDialog.show();
        }
    }

    private boolean startSetUserInfo() {
        userName = mNickEditView.getText().toString().trim();
        // When the host's showNetErrorToast returns true, the save stops and false is returned, so
        // no event is posted.
        boolean b = ((BaseCommonActivity) mActivity).showNetErrorToast();
        if (b)
            return false;
        // Only emptiness is checked here, so a one-character trimmed name passes this step.
        if (TextUtils.isEmpty(userName)) {
            CustomToast.showToast(mActivity, R.string.user_profile_modify_error_empty_formatargs_account);
            return false;
        }
        if (TextUtils.isEmpty(selectGender)) {
            CustomToast.showToast(mActivity, R.string.user_profile_modify_sex_title);
            return false;
        }
        ((BaseCommonActivity) mActivity).showLoadingDialog(false, R.string.progress_title_save);
        if(mAvatarBmp!=null){
            modifyUserAvatar(this,mAvatarBmp);
        }
        else {
            saveSex(selectGender);
        }
        return true;
    }
    private void saveSex(String gender){
        CustomToast.showToast(mActivity,"开启性别联网了");

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these three request codes are handled, and any non-OK result for them is ignored.
        if (requestCode == 3021 || requestCode == 3025 || requestCode == 3024) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            if (requestCode == 3021) {
                // A successful first step launches the crop screen, whose result returns under one
                // of the other codes.
                CommonJumpHelper.jumpToCropPhoto(mActivity);
            } else if (requestCode == 3025) {
                if (data == null) {
                    return;
                }
                // The old bitmap is recycled before being replaced, and the new one is shown
                // immediately, so the recycled bitmap is not drawn again.
                recycleBmpIfNeed();
                // The bitmap comes from the "data" extra; when it is null, the edit icon and label
                // are left unchanged.
                mAvatarBmp = data.getParcelableExtra("data");
                ViewExt.setCircularImage(mAvatarView, mAvatarBmp);
                if (mAvatarBmp != null) {
                    ((AppCompatActivity) mActivity).findViewById(R.id.user_avatar_edit_iv).setVisibility(View.VISIBLE);
                    ((AppCompatActivity) mActivity).findViewById(R.id.user_avatar_edit_tv).setVisibility(View.VISIBLE);
                }
            } else if (requestCode == 3024) {
                // Returns without touching the avatar when CommonJumpHelper.imageUri is null.
                if (CommonJumpHelper.imageUri == null) {
                    return;
                }
                recycleBmpIfNeed();
                // Decodes the bitmap from CommonJumpHelper.imageUriCrop using the activity as
                // context.
                mAvatarBmp = CommonJumpHelper.decodeUriAsBitmap(CommonJumpHelper.imageUriCrop, mActivity);
                ViewExt.setCircularImage(mAvatarView, mAvatarBmp);
            }
        }
    }

    /**
     * Skips null and already-recycled bitmaps; mAvatarBmp keeps pointing at the recycled bitmap
     * until the caller reassigns it.
     */
    private void recycleBmpIfNeed() {
        if (mAvatarBmp != null && !mAvatarBmp.isRecycled()) {
            mAvatarBmp.recycle();
        }
    }
}

/*
 * Shows the invitee's avatar, name and account in a bottom-sheet panel and sends the invitation
 * when the user confirms. The caller supplies the check result and the request through the two
 * setters before the view is built, because init reads them there. Confirming checks the network,
 * goes through AccountManager.onLogin, then hands the request to InviteSendPresenter. The
 * presenter's view callbacks drive a spinner dialog and then either swap in
 * FamilyInviteConfirmDoneFragment, open a repeated-invite dialog or show a toast. The cancel item
 * and the panel's clipping both depend on which activity hosts the fragment.
 */
package com.heytap.smarthome.ui.group.invite.widget;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearRoundImageView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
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
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.request.group.InvitationRequest;
import com.heytap.smarthome.network.application.bo.response.group.InvitationCheckResponse;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.opensdk.upgrade.util.DialogHelper;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.group.familydetail.HomeFamilyDetailActivity;
import com.heytap.smarthome.ui.group.invite.FamilyInviteActivity;
import com.heytap.smarthome.ui.group.invite.presenters.InviteSendPresenter;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

public class FamilyInviteConfirmAgainFragment extends NearPanelFragment {
    /**
     * Failure code for an invitation that was already sent. renderView compares against the same
     * value written as a literal.
     */
    private static final int INVITE_REPEATED = 9000;
    private static final String TAG = "FamilyInviteConfirmAgainFragment";
    private InvitationCheckResponse mInvitationCheckResponse;
    private InvitationRequest mInvitationRequestData;
    private InviteSendPresenter mInviteSendPresenter;
    private NearRoundImageView mIvAvatar;
    private NearRotatingSpinnerDialog mRotatingDialog;
    /**
     * Links InviteSendPresenter to this fragment. Loading calls reach the fragment's spinner
     * dialog after the base class handles them, and results decide the next panel.
     */
    private final BaseLoadDataView mSendInviteDataView = new BaseLoadDataView<EmptyResultResponse>() {

        @Override
        public void hideLoading() {
            super.hideLoading();
            FamilyInviteConfirmAgainFragment.this.hideLoading();
        }

        @Override
        public void showError(String errorMessage) {
            ToastUtil.getInstance().showToast(errorMessage);
        }

        @Override
        public void showLoading() {
            super.showLoading();
            FamilyInviteConfirmAgainFragment.this.showLoading();
        }

        @Override
        public void renderView(EmptyResultResponse viewModel) {
            LogUtil.v(FamilyInviteConfirmAgainFragment.TAG, "mSendInviteDataView,renderView,data = " + viewModel);
            // Results that arrive while the host activity is finishing or destroyed are dropped
            // with no toast or panel change.
            if (!FamilyInviteConfirmAgainFragment.this.getActivity().isDestroyed() && !FamilyInviteConfirmAgainFragment.this.getActivity().isFinishing()) {
                // A successful call with a null body is still reported as a failed invite.
                if (viewModel == null) {
                    ToastUtil.getInstance().showToast(R.string.share_family_invite_failed);
                } else {
                    FamilyInviteConfirmAgainFragment.this.onInviteConfirmedAgain();
                }
            }
        }

        @Override
        public void renderView(EmptyResultResponse viewModel, int code, Object msg) {
            // The presenter sends only codes 9000 and 4016 here. 9000 opens a dialog saying the
            // invite was already sent. 4016 goes to showError, which toasts a message derived from
            // the code and msg, falling back to the invite-failed string.
            if (9000 == code) {
                DialogHelper.getNegativeDialog(FamilyInviteConfirmAgainFragment.this.getActivity(), FamilyInviteConfirmAgainFragment.this.getString(R.string.share_family_invite_repeated), FamilyInviteConfirmAgainFragment.this.getString(R.string.share_family_invite_repeated_indicator), FamilyInviteConfirmAgainFragment.this.getString(R.string.got_it), true).show();
            } else {
                showError(HttpRequestUtil.getToastErrorFromResponseCode(code, msg, AppUtil.getAppContext().getString(R.string.share_family_invite_failed)));
            }
        }
    };

    private void onInviteConfirmedAgain() {
        // Records click event "2057" before switching panels. The parent must be a
        // NearBottomSheetDialogFragment for the cast below to succeed.
        StatisTool.doClick("2057", null);
        FamilyInviteConfirmDoneFragment fragment = new FamilyInviteConfirmDoneFragment();
        ((NearBottomSheetDialogFragment) getParentFragment()).replacePanelFragment(fragment);
    }

    private String getInviteConfirmedMsg() {
        // Picks one of two string variants of the confirm-again message, depending on a device
        // brand check.
        if (DeviceUtil.isOppoBrand()) {
            return getActivity().getString(R.string.share_family_invite_confirm_again_msg);
        }
        return getActivity().getString(R.string.share_family_invite_confirm_again_msg_realme);
    }

    private void init(View v) {
        NearToolbar toolbar = (NearToolbar) v.findViewById(R.id.tb);
        toolbar.getMenu().clear();
        toolbar.setIsTitleCenterStyle(true);
        toolbar.inflateMenu(R.menu.fragment_family_invite_menu);
        toolbar.offsetLeftAndRight(UIUtil.dip2px(getActivity(), 16.0f));
        toolbar.getMenu().findItem(R.id.cancel).setOnMenuItemClickListener(menuItem -> onCancelMenuClick(menuItem));
        this.mIvAvatar = (NearRoundImageView) v.findViewById(R.id.iv_avatar);
        TextView nickName = (TextView) v.findViewById(R.id.nick_name);
        TextView account = (TextView) v.findViewById(R.id.account);
        InvitationCheckResponse invitationCheckResponse = this.mInvitationCheckResponse;
        // Without a check response, the name and account fields keep their layout defaults and no
        // avatar is set here.
        if (invitationCheckResponse != null) {
            setUserAvatar(invitationCheckResponse.getAvatar());
            nickName.setText(this.mInvitationCheckResponse.getName());
            account.setText(this.mInvitationCheckResponse.getAccount());
        }
        ((TextView) v.findViewById(R.id.confirm_again_msg)).setText(getInviteConfirmedMsg());
        this.mInviteSendPresenter = new InviteSendPresenter();
        // The fragment itself is the lifecycle owner, so the request is bound to this fragment's
        // lifecycle.
        this.mInviteSendPresenter.init(this.mSendInviteDataView, this);
        ((NearButton) v.findViewById(R.id.confirm_send)).setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void noDoubleClick(View v) {
                // With no network, nothing is sent and only a toast appears.
                if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                    ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                } else {
                    // sendInvite runs inside the callback given to AccountManager.onLogin, so the
                    // request is sent only when that callback is invoked.
                    AccountManager.getInstance().onLogin(() -> sendInvite());
                }
            }

            private void sendInvite() {
                // If setInviteRequest was never called, the click does nothing.
                if (FamilyInviteConfirmAgainFragment.this.mInvitationRequestData != null) {
                    FamilyInviteConfirmAgainFragment.this.mInviteSendPresenter.requestData(FamilyInviteConfirmAgainFragment.this.mInvitationRequestData);
                }
            }
        });
    }

    private boolean onCancelMenuClick(MenuItem menuItem) {
        // The action depends on the host activity. HomeFamilyDetailActivity pops the fragment back
        // stack immediately, FamilyInviteActivity returns the sheet to its first panel, and any
        // other host gets no action. Every branch returns false.
        String className = getActivity().getClass().getName();
        if (StringUtil.equals(className, HomeFamilyDetailActivity.class.getName())) {
            getActivity().getSupportFragmentManager().popBackStackImmediate();
            return false;
        } else if (!StringUtil.equals(className, FamilyInviteActivity.class.getName())) {
            return false;
        } else {
            ((NearBottomSheetDialogFragment) getParentFragment()).backToFirstPanel();
            return false;
        }
    }

    private void setUserAvatar(String avatar) {
        // A null avatar URL shows the default drawable directly. Otherwise the URL is loaded
        // without cache, with the same drawable as placeholder.
        if (avatar != null) {
            ImageManager.getInstance().loadImageNocache(getActivity(), this.mIvAvatar, avatar, R.drawable.avatar_me_bg, true, 40);
        } else {
            this.mIvAvatar.setImageResource(R.drawable.avatar_me_bg);
        }
    }

    private void showLoading() {
        // The spinner dialog is created on first use and reused for later requests.
        if (this.mRotatingDialog == null) {
            this.mRotatingDialog = DialogHelper.getLoadingDialog(getActivity(), false);
        }
        this.mRotatingDialog.show();
    }

    private void hideLoading() {
        NearRotatingSpinnerDialog nearRotatingSpinnerDialog = this.mRotatingDialog;
        if (nearRotatingSpinnerDialog != null) {
            nearRotatingSpinnerDialog.dismiss();
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Inflated without a parent, then attached below as the header of a RecyclerView so the
        // content sits inside a scrolling list.
        NearPanelContentLayout view = (NearPanelContentLayout) LayoutInflater.from(getContext()).inflate(R.layout.share_family_invite_confirm_again, (ViewGroup) null);
        String className = getActivity().getClass().getName();
        // Clipping is set per host: padding clipping is off and child clipping on in
        // HomeFamilyDetailActivity, and the reverse in FamilyInviteActivity. Other hosts keep the
        // layout's values.
        if (StringUtil.equals(className, HomeFamilyDetailActivity.class.getName())) {
            view.setClipToPadding(false);
            view.setClipChildren(true);
        } else if (StringUtil.equals(className, FamilyInviteActivity.class.getName())) {
            view.setClipToPadding(true);
            view.setClipChildren(false);
        }
        init(view);
        NearRecyclerView recyclerView = new NearRecyclerView(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter has no items, so the header added below is its only visible row.
        BaseRecyclerViewAdapter<RecyclerView.ViewHolder> baseRecyclerViewAdapter = new EmptyRecyclerViewAdapter(getActivity());
        recyclerView.setAdapter(baseRecyclerViewAdapter);
        baseRecyclerViewAdapter.addHeaderView(view);
        ((NearPanelContentLayout) v).addView(recyclerView);
        init(view);
        getDragView().setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Dismisses a spinner that is still showing when the fragment is destroyed.
        NearRotatingSpinnerDialog nearRotatingSpinnerDialog = this.mRotatingDialog;
        if (nearRotatingSpinnerDialog != null) {
            nearRotatingSpinnerDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Must be set before the confirm button is pressed; a null request turns the button into a
     * no-op.
     */
    public void setInviteRequest(InvitationRequest request) {
        this.mInvitationRequestData = request;
    }

    /**
     * Must be set before initView, because init reads it there to fill the avatar, name and
     * account.
     */
    public void setInviteReponseData(InvitationCheckResponse data) {
        this.mInvitationCheckResponse = data;
    }
}

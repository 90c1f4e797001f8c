/*
 * Shows one row per brand binding, with icon, name, bind-status text, an arrow and a red point,
 * and drives the authorise and unbind flows from row taps. A tap on an unbound or expired row
 * opens the brand's authorisation page through AccountAuthH5Util, and a tap on a bound row opens a
 * bottom menu. Unbinding runs createFirstDialog, then unbindConfirm, then unbindDetail, which
 * fetches the account token; the token listener shows a spinner and posts the unbind request, and
 * its callback refreshes the row with the "bind_status_no" payload. Every step after the tap reads
 * mCurPosition and mCurBrandBindInfo, which the click handler sets first.
 */
package com.heytap.smarthome.me.accountauthorize;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearRotatingSpinnerDialog;
import com.heytap.smarthome.Constants;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.jump.PlatformRouterJumpUtil;
import com.heytap.smarthome.minerouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandBindInfo;
import com.heytap.smarthome.network.application.bo.request.me.AccountUnbindRequest;
import com.heytap.smarthome.network.application.bo.response.me.AccountAuthInfoResponse;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsMeUtil;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IAccountManager;
import com.heytap.smarthome.opensdk.account.IAccountTokenListener;
import com.heytap.smarthome.opensdk.account.entity.AccountTokenEntity;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.util.AccountAuthGuideUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AccountAuthManageAdapter extends RecyclerView.Adapter<AccountAuthManageAdapter.ViewHolder> {
    private static final String TAG = "AccountAuthManageAdapter";
    private List<BrandBindInfo> mBrandBindInfos;
    /**
     * Row last tapped. The dialogs, the unbind request and the auth-info request all read it, so
     * it has to be set in the click handler before any of them runs.
     */
    private BrandBindInfo mCurBrandBindInfo;
    /**
     * Must be an activity that is also a LifecycleOwner, because the lazy presenter creation casts
     * it. It becomes null after onDestroy.
     */
    private Activity mContext;
    private AccountAuthManageFragment mFragment;
    /**
     * Adapter position of the last tapped row, taken from the bind-time position. setIsAuth and
     * the payload path of onBindViewHolder change this row, not the position they are given.
     */
    private int mCurPosition;
    /**
     * Created on the first unbind and reused for later requests. mRequestAccountAuthInfoPresenter
     * is built the same way.
     */
    private RequestHttpSingleInterface mUnbindPresenter;
    private IAccountManager mAccountManager = AccountManager.getInstance();
    private RequestHttpSingleInterface mRequestAccountAuthInfoPresenter;
    private NearRotatingSpinnerDialog mUnbindDialog;
    /**
     * Set to true just before a request and cleared in both the success and error callbacks. A
     * second tap while a request is in flight returns at once and sends nothing.
     */
    private boolean mIsLoadingUnBind = false;
    private boolean mIsLoadingGetAccountAuthInfo = false;
    /**
     * Identities whose red point no longer needs showing. Being a set, repeat adds do not grow it.
     * Example: with 3 brands, 2 already added during binding, tapping the third unbound row makes
     * the size 3, which equals the list size, so the Me red-point pref is cleared.
     */
    private Set<String> mBrandAuthSet = new HashSet<>();
    private boolean mInit;
    private String mPreToken;
    private AccountAuthH5Util mAccountAuthH5Util;
    private boolean mHasAuth;

    public AccountAuthManageAdapter(Activity context, AccountAuthManageFragment fragment) {
        mContext = context;
        mFragment = fragment;
        mBrandBindInfos = new ArrayList<>();
        mUnbindDialog = new NearRotatingSpinnerDialog(mContext);
        mAccountAuthH5Util = new AccountAuthH5Util(mContext);
    }

    public boolean getIsHasAuth() {
        return mHasAuth;
    }

    @Override
    public int getItemCount() {
        return mBrandBindInfos.size();
    }

    /**
     * Drops the activity and fragment references, so isActivityRunning returns false afterwards.
     * The spinner dialog is dismissed and released only if it is showing at that moment.
     */
    public void onDestroy(){
        mContext = null;
        mFragment = null;
        if (mBrandBindInfos != null){
            mBrandBindInfos.clear();
            mBrandBindInfos = null;
        }
        if (mUnbindDialog.isShowing()){
            mUnbindDialog.dismiss();
            mUnbindDialog = null;
        }
        if (mAccountAuthH5Util != null){
            mAccountAuthH5Util.onDestroy();
            mAccountAuthH5Util = null;
        }
    }

    /**
     * Replaces the adapter's own list with the given entries, which must be non-null, then redraws
     * every row.
     */
    public void setData(List<BrandBindInfo> list) {
        mBrandBindInfos.clear();
        mBrandBindInfos.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Applies the result of an authorisation attempt to the last tapped row. Success marks it
     * bound and not expired. On failure, a row whose tapped entry had expire 1 keeps status 1, so
     * a full bind still shows the expired text; any other row goes back to status 0 (unbound).
     */
    public void setIsAuth(boolean isOk) {
        if (isOk) {
            if (mBrandBindInfos != null && mCurPosition >= 0 && mCurPosition <= (mBrandBindInfos.size() - 1)) {
                mBrandBindInfos.get(mCurPosition).setExpire(0);
                mBrandBindInfos.get(mCurPosition).setStatus(1);
                notifyItemChanged(mCurPosition);
            }
        } else {
            if (mCurBrandBindInfo != null && mCurBrandBindInfo.getExpire() == 1) {
                mBrandBindInfos.get(mCurPosition).setStatus(1);
                notifyItemChanged(mCurPosition);
            } else {
                mBrandBindInfos.get(mCurPosition).setStatus(0);
                notifyItemChanged(mCurPosition);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_account_authorize_manage_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A partial rebind looks only at the first payload. It also writes the status into the
        // list at mCurPosition, so a later full bind of that row shows the same state.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            // The red point is re-evaluated on partial updates as well, because the pref it reads
            // can change after a tap.
            judgeIsNeedRedPoint(mBrandBindInfos.get(position), holder);
            if (payloads.get(0).equals("bind_status_ok")) {

                mBrandBindInfos.get(mCurPosition).setStatus(1);
                holder.mBindStatus.setText(mContext.getString(R.string.bind_ok));
                holder.mArrow.setVisibility(View.GONE);
            } else if (payloads.get(0).equals("bind_status_no")) {
                mBrandBindInfos.get(mCurPosition).setStatus(0);
                holder.mBindStatus.setText(mContext.getString(R.string.bind_no));
                holder.mArrow.setVisibility(View.VISIBLE);
            } else if (payloads.get(0).equals("bind_status_expired")) {
                mBrandBindInfos.get(mCurPosition).setStatus(1);
                holder.mBindStatus.setText(mContext.getString(R.string.token_expired));
                holder.mArrow.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BrandBindInfo brandInfo = mBrandBindInfos.get(position);
        judgeIsNeedRedPoint(brandInfo, holder);
        ImageManager.getInstance().loadImage(mContext, holder.mBrandIcon,
                brandInfo.getIcon(), R.drawable.shape_add_device_default_icon);
        holder.mBrandName.setText(brandInfo.getName());

        //0-未绑定，1-已绑定
        if (brandInfo.getStatus() == 0) {
            holder.mBindStatus.setText(mContext.getString(R.string.bind_no));
            holder.mArrow.setVisibility(View.VISIBLE);

        } else if (brandInfo.getStatus() == 1) {
            //1-token已过期
            if (brandInfo.getExpire() == 1) {
                holder.mBindStatus.setText(mContext.getString(R.string.token_expired));
                holder.mArrow.setVisibility(View.VISIBLE);
            } else {
                holder.mBindStatus.setText(mContext.getString(R.string.bind_ok));
                holder.mArrow.setVisibility(View.GONE);
            }
        } else {
            holder.mBindStatus.setText("");
            holder.mArrow.setVisibility(View.VISIBLE);
        }

        // Records a red-point statistics event on every full bind, using the fragment's page
        // exposure time, so mFragment must still be set here.
        StatisticsMeUtil.recordRedPointEvent(mContext, mFragment.getPageExpoTime(), System.currentTimeMillis());
        // The listener keeps the brandInfo captured at bind time for its branch choice, while
        // mCurBrandBindInfo is read again from the list at the captured position.
        holder.mWholeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mCurPosition = position;
                mCurBrandBindInfo = mBrandBindInfos.get(mCurPosition);
                // Unbound row: clears this brand's red-point and auth-card prefs before jumping.
                // When every listed brand is in the set, the Me-page red point is cleared too.
                if (brandInfo.getStatus() == 0) {
                    // Compares the identity with the enum constant's name, so getIdentity must not
                    // return null here.
                    if (brandInfo.getIdentity().equals(Constants.BrandName.midea.name())) {
                        StatisticsMeUtil.recordClickAccountAuthManagePageMedia("034", mContext, System.currentTimeMillis());
                    }
                    PrefUtil.setIsRedPointItemNeed(mContext, brandInfo.getIdentity(), false);
                    PrefUtil.setIsAccountAuthCardNeed(mContext, false);
                    mBrandAuthSet.add(brandInfo.getIdentity());
                    if (mBrandAuthSet.size() == mBrandBindInfos.size()) {
                        PrefUtil.setIsRedPointMeAndIconNeed(mContext, false);
                    }
                    mAccountAuthH5Util.jumpAccountAuthPage(brandInfo);

                } else if (brandInfo.getStatus() == 1) {
                    if (brandInfo.getExpire() == 0) {
                        if (isActivityRunning()) {
                            createFirstDialog();
                        }
                    } else if (brandInfo.getExpire() == 1) {
                        mAccountAuthH5Util.jumpAccountAuthPage(brandInfo);
                    }
                } else if (brandInfo.getStatus() == -1) {
                    holder.mBindStatus.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The red point shows only while this brand's pref flag is set and AccountAuthGuideUtil still
     * asks for a guide at the current status. Otherwise the point is hidden, the flag is saved as
     * false and the identity joins mBrandAuthSet. The pref is rewritten on every call.
     */
    private void judgeIsNeedRedPoint(BrandBindInfo info, ViewHolder holder) {
        if (PrefUtil.isRedPointItemNeed(mContext, info.getIdentity())) {
            //若需要引导，红点适配。
            if (!AccountAuthGuideUtil.isNeedGuide(mContext, info.getStatus())) {
                mBrandAuthSet.add(info.getIdentity());
                holder.mRedPoint.setVisibility(View.GONE);
                PrefUtil.setIsRedPointItemNeed(mContext, info.getIdentity(), false);
            } else {
                holder.mRedPoint.setVisibility(View.VISIBLE);
                PrefUtil.setIsRedPointItemNeed(mContext, info.getIdentity(), true);
            }
        } else {
            mBrandAuthSet.add(info.getIdentity());
            holder.mRedPoint.setVisibility(View.GONE);
            PrefUtil.setIsRedPointItemNeed(mContext, info.getIdentity(), false);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mWholeView;
        ImageView mBrandIcon;
        TextView mBrandName;
        TextView mBindStatus;
        ImageView mRedPoint;
        ImageView mArrow;

        public ViewHolder(View view) {
            super(view);
            mWholeView = (RelativeLayout) view.findViewById(R.id.rl_out);
            mBrandIcon = (ImageView) view.findViewById(R.id.icon);
            mBrandName = (TextView) view.findViewById(R.id.brand_name);
            mBindStatus = (TextView) view.findViewById(R.id.bind_status);
            mRedPoint = (ImageView) view.findViewById(R.id.redpoint);
            mArrow = (ImageView) view.findViewById(R.id.arrow);
        }
    }

    private void accountUnBind() {
        accountUnBindDetail();
    }

    /**
     * Sends the unbind request for the tapped row's manufacturer code. The spinner shown by the
     * token listener is hidden in both callback branches.
     */
    private void accountUnBindDetail() {
        if (mIsLoadingUnBind) {
            return;
        }
        mIsLoadingUnBind = true;
        if (mUnbindPresenter == null) {
            mUnbindPresenter = new RequestHttpRx((LifecycleOwner) mContext);
        }
        AccountUnbindRequest accountBindRequest = new AccountUnbindRequest();
        accountBindRequest.setManufacturerCode(mCurBrandBindInfo.getManufactureCode());
        mUnbindPresenter.requestData(UrlToNetBeanHelper.Me.postNetBeanExternalAccountUnRelate(accountBindRequest), mUnRelateMainDefaultCallback);
    }

    /**
     * Bottom menu built from R.array.unbind_array. Item 0 goes on to unbind confirmation; item 1
     * opens the declaration page, using the URL and title from the row's unrelate info. Any other
     * index only tracks the click.
     */
    private void createFirstDialog() {
        new NearAlertDialog.Builder(mContext).setDeleteDialogOption(3).setWindowGravity(Gravity.BOTTOM).setItems(mContext.getResources().getTextArray(R.array.unbind_array)
                , new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                dialog.dismiss();
                                unbindConfirm();
                                break;
                            case 1:
                                dialog.dismiss();
                                LogUtil.d(TAG, mCurBrandBindInfo.getUnRelateInfo().getDeclarationPage());
                                PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext,
                                        mCurBrandBindInfo.getUnRelateInfo().getDeclarationPage(), true, mCurBrandBindInfo.getUnRelateInfo().getDeclarationTitle());
                                break;
                            default:
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, null).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        }).create().show();
    }

    /**
     * The unrelate type picks the path. Type 1 asks for confirmation, and only its unbind button
     * starts the token fetch. Type 0 shows the auto_unbind_unsupport tip. Any other type does
     * nothing. Both dialogs open only while the activity is alive.
     */
    private void unbindConfirm() {
        if (mCurBrandBindInfo.getUnRelateInfo().getType() == 1) {
            if (isActivityRunning()) {
                new NearAlertDialog.Builder(mContext).setMessage(mContext.getResources().getString(R.string.sure_to_unbind_midea)).
                        setWindowGravity(Gravity.BOTTOM).setDeleteDialogOption(2).setNeutralButton(R.string.unbind, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        unbindDetail();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton(R.string.cancel_x, new DialogInterface.OnClickListener() {
                    @SensorsDataInstrumented
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create().show();
            }
        } else if (mCurBrandBindInfo.getUnRelateInfo().getType() == 0) {
            if (isActivityRunning()) {
                createUnbindFailTip();
            }
        }
    }

    /**
     * Tip dialog whose positive button fetches the auth info and then opens the declaration page.
     * Both buttons dismiss the dialog first.
     */
    private void createUnbindFailTip() {
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getAccountAuthInfo();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };

        DialogInterface.OnClickListener cannelListner = new DialogInterface.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        };

        AlertDialog dialog = new NearAlertDialog.Builder(mContext).setTitle(mContext.getResources().getString(R.string.auto_unbind_unsupport, mCurBrandBindInfo.getName()))
                .setMessage(mContext.getResources().getString(R.string.auto_unbind_unsupport_tip, mCurBrandBindInfo.getName()))
                .setPositiveButton(R.string.bind_statement, okListener).setPositiveTextColor(mContext.getResources().getColor(android.R.color.black))
                .setNegativeButton(R.string.cancel_x, cannelListner).setNegativeTextColor(mContext.getResources().getColor(android.R.color.black)).create();
        dialog.show();
        // The bold and normal typefaces are applied to the buttons after show() has been called on
        // the dialog.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTypeface(null, Typeface.BOLD);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(null, Typeface.NORMAL);
    }

    /**
     * Requests the auth info for the tapped row's manufacturer code. The guard flag drops repeat
     * taps until a callback clears it.
     */
    private void getAccountAuthInfo() {
        if (mIsLoadingGetAccountAuthInfo) {
            return;
        }
        mIsLoadingGetAccountAuthInfo = true;
        if (mRequestAccountAuthInfoPresenter == null) {
            mRequestAccountAuthInfoPresenter = new RequestHttpRx((LifecycleOwner) mContext);
        }
        mRequestAccountAuthInfoPresenter.requestData(UrlToNetBeanHelper.Me.getNetBeanH5AccountAuth(mCurBrandBindInfo.getManufactureCode()), mAccountAuthInfoMainDefaultCallback);
    }


    /**
     * Appends declarationLink as a single query value to the row's declaration page URL.
     * String.valueOf turns a null link into the text "null", not an empty value. The flag is
     * cleared after the jump.
     */
    private OnRequestResultMainDefaultCallback<AccountAuthInfoResponse> mAccountAuthInfoMainDefaultCallback = new OnRequestResultMainDefaultCallback<AccountAuthInfoResponse>() {
        @Override
        protected void onMainData(final AccountAuthInfoResponse response) {
            LogUtil.d(TAG, "getAccountAuthInfo renderView data:" + new Gson().toJson(response));
            final Map<String, String> map = new HashMap<String, String>() {
                {
                    put("declarationLink", String.valueOf(response.getData().getDeclarationLink()));
                }
            };
            PlatformRouterJumpUtil.jumpPolicyWebViewActivity(mContext, UrlConfig.generateUrl(mCurBrandBindInfo.getUnRelateInfo().getDeclarationPage(), map), true,
                    mCurBrandBindInfo.getUnRelateInfo().getDeclarationTitle());
            mIsLoadingGetAccountAuthInfo = false;

        }

        @Override
        protected void onMainError(FailedException failedException) {
            LogUtil.d(TAG, "getAllHomeData renderView exception:" + failedException);
            HttpRequestUtil.getPageErrorFromResponseCode(failedException);
            mIsLoadingGetAccountAuthInfo = false;

        }
    };
    /**
     * A logged-in result shows the spinner, posts the unbind request and stores the token. A
     * logged-out result sends nothing and stores an empty token. mInit is set in both cases.
     */
    private IAccountTokenListener mOnResumeTokenListener = new IAccountTokenListener() {
        @Override
        public void onTokenStatus(AccountTokenEntity accountTokenEntity) {
            if (accountTokenEntity.isLogin()) {
                showLoading();
                accountUnBind();
                mPreToken = accountTokenEntity.getToken();
            } else {
                mPreToken = "";
            }
            mInit = true;
        }
    };

    /**
     * The spinner is shown only while the activity is neither finishing nor destroyed.
     */
    private void showLoading() {
        if (isActivityRunning()) {
            mUnbindDialog.setTitle(R.string.unbinding);
            mUnbindDialog.show();
        }
    }

    private void hideLoading() {
        mUnbindDialog.dismiss();
    }

    /**
     * On success the "bind_status_no" payload sends the row through the partial bind path, which
     * sets status 0 and shows the arrow without reloading the icon.
     */
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mUnRelateMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {
        @Override
        protected void onMainData(EmptyResultResponse response) {
            hideLoading();
            ToastUtil.getInstance().showToast(R.string.unbind_account_ok);
            notifyItemChanged(mCurPosition, "bind_status_no");
            mIsLoadingUnBind = false;
        }

        @Override
        protected void onMainError(FailedException failedException) {
            hideLoading();
            ToastUtil.getInstance().showToast(R.string.unbind_account_no_try_later);
            mIsLoadingUnBind = false;
        }
    };

    /**
     * Unbinding starts with a token query; the request itself is posted only after the listener
     * reports the user is logged in.
     */
    private void unbindDetail() {
        mAccountManager.getUCToken(mOnResumeTokenListener);
    }

    /**
     * Returns false once onDestroy has cleared the context, or while the activity is finishing or
     * destroyed. Dialog code calls it before showing anything.
     */
    private boolean isActivityRunning() {
        if (mContext == null) {
            return false;
        } else {
            return !(mContext.isFinishing() || mContext.isDestroyed());
        }
    }
}

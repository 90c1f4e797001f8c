package com.heytap.smarthome.ui.widget;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.advertision.AdvertisingBo;
import com.heytap.smarthome.network.application.bo.entity.advertision.BannerModuleBo;
import com.heytap.smarthome.network.application.bo.response.advertision.AdvertisingResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * The pop-up advert of a tab (position "1" home, "2" scenes): the operation banners are fetched once, and the
 * first pop-up one (advertising type {@link #ADVERTISING_TYPE_POPUP}) shows in a dialog once per advert in a
 * run of the app; its button opens the advert's page.
 */
public class CustomBannerDialog {

    /** The advertising type of the pop-up modules among the operation banners. */
    public static final int ADVERTISING_TYPE_POPUP = 3;

    /**
     * Shared by all instances for the life of the process. The key is position plus advertising
     * id, for example "1" with id 42 gives "142".
     */
    private static final Set<String> sShown = new HashSet<>();

    private final Context mContext;
    private final Fragment mFragment;
    private final String mPosition;
    private AdvertisingBo mAdvertising;
    private AlertDialog mDialog;
    private boolean mDestroyed;
    /** RequestHttpRx holds the callback weakly: the dialog keeps it. */
    private OnRequestResultMainDefaultCallback<AdvertisingResponse> mCallback;

    public CustomBannerDialog(Context context, Fragment fragment, String position) {
        mContext = context;
        mFragment = fragment;
        mPosition = position;
    }

    public void requestBanner() {
        new RequestHttpRx(mFragment).requestData(UrlToNetBeanHelper.Advertising.getNetBeanBannerHome(),
                mCallback = new OnRequestResultMainDefaultCallback<AdvertisingResponse>() {
                    @Override
                    protected void onMainData(AdvertisingResponse response) {
                        // Only the first advert of the first pop-up module with adverts is kept.
                        mAdvertising = popupOf(response);
                        showDialog();
                    }

                    @Override
                    protected void onMainError(FailedException e) {
                        // After an error, a later showDialog shows nothing.
                        mAdvertising = null;
                    }
                });
    }

    /**
     * Returns null for a null response, a null module list, or no pop-up module that has adverts.
     */
    static AdvertisingBo popupOf(AdvertisingResponse response) {
        if (response == null || response.getBannerModuleBoList() == null) {
            return null;
        }
        for (BannerModuleBo module : response.getBannerModuleBoList()) {
            if (module != null && module.getAdvertisingType() == ADVERTISING_TYPE_POPUP
                    && module.getAdvertisingBoList() != null && !module.getAdvertisingBoList().isEmpty()) {
                return module.getAdvertisingBoList().get(0);
            }
        }
        return null;
    }

    public void showDialog() {
        final AdvertisingBo advertising = mAdvertising;
        // Nothing shows unless the fragment is resumed. The advert is kept, so a later showDialog
        // call can still show it.
        if (mDestroyed || advertising == null || !mFragment.isResumed()
                || sShown.contains(mPosition + advertising.getAdvertisingId())) {
            return;
        }
        // The advert is marked before the dialog shows, so once dismissed it is not shown again on
        // this tab in this process.
        sShown.add(mPosition + advertising.getAdvertisingId());
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(advertising.getTitle())
                .setMessage(advertising.getDescription())
                .setNegativeButton(R.string.cancel, null);
        // The open button appears only when there is a click URL. Otherwise the dialog has cancel
        // alone.
        if (!TextUtils.isEmpty(advertising.getClickUrl())) {
            builder.setPositiveButton(R.string.custom_banner_open, (dialog, which) ->
                    MainJumpUtil.jumpWebViewActivity(mContext, advertising.getClickUrl(), true, advertising.getTitle(), null));
        }
        mDialog = builder.create();
        mDialog.show();
    }

    public void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void onDestroy() {
        // The flag is set first, so a reply arriving afterwards shows no dialog.
        mDestroyed = true;
        dismissDialog();
    }
}

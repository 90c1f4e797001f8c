/*
 * Shows a room's device cards in a grid and swaps in full-height header pages or footer rows for
 * loading, error, empty and end-of-list states. A tap on a card passes network and support checks,
 * stores the device in mStatusResult and is handed to the host's OnClickCardListenter. The host
 * then calls requestQuickApp, which checks whether a plugin or SDK needs downloading. The
 * controller callbacks either ask the host to download or call goDeviceControl to open the device
 * page. Long press opens rename, move and delete flows: a delete removes the card at once and
 * keeps it in a pending list until the host reports the unbind result. setClickCardListener must
 * be called before any card is bound, and setRoomAll, setUnbindListener and setRenameListener
 * before a long press can use them.
 */
package com.heytap.smarthome.ui.main;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.smarthome.server.service.bo.PluginCheckResponse;
import com.heytap.iot.smarthome.server.service.bo.SdkResponse;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.base.BaseRecycleViewHolder;
import com.heytap.smarthome.base.BaseRecyclerViewAdapter;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ObjectUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.card.CardDesc;
import com.heytap.smarthome.cpsdk.entity.PluginResponseWrapper;
import com.heytap.smarthome.cpsdk.entity.SdkResponseWrapper;
import com.heytap.smarthome.domain.pref.PrefUtil;
import com.heytap.smarthome.domain.vendor.DeviceProperty;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.heyplugin.entity.JumpCameraPara;
import com.heytap.smarthome.jsbridge.H5ControlPageFlags;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.newstatistics.category.StatisticsConfigNetworkUtil;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.opensdk.instant.InstantManager;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.cards.GridContentCard;
import com.heytap.smarthome.ui.controller.H5AppEntryController;
import com.heytap.smarthome.ui.controller.H5CloudDeviceController;
import com.heytap.smarthome.ui.controller.QuickAppEntryController;
import com.heytap.smarthome.ui.main.entity.RenameEventEntity;
import com.heytap.smarthome.ui.main.presenter.DeviceUnbindPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceRenamePresenter;
import com.heytap.smarthome.ui.main.widget.OffsetGridLayoutManager;
import com.heytap.smarthome.ui.main.widget.stick.LoadingLayout;
import com.heytap.smarthome.ui.main.widget.stick.LoadingView;
import com.heytap.smarthome.ui.widget.BottomEditDialogBuilder;
import com.heytap.smarthome.util.JumpHeyPluginDirectNativeUtil;
import com.heytap.smarthome.util.VibrateUtil;
import com.heytap.smarthome.widget.FooterLoadingView;
import com.heytap.smarthome.widget.NoDoubleClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the quick-app SDK check callbacks and the H5 plugin check callbacks, so the two
 * controllers built in the constructor report their results back into this adapter.
 */
@Deprecated(since = "该类已废弃，已使用RoomPagerRecyclerAdapterX")
public class RoomPagerRecyclerAdapter extends BaseRecyclerViewAdapter implements QuickAppEntryController.ManufacturePluginCheckLisenter , H5AppEntryController.H5AppEntryListener {
    /**
     * State codes passed as layoutId to bindHeaderHolder (LOADING, ERROR, NODATA, RETRY) or
     * bindFooterHolder (LOADING_MORE, LOADING_ERROR, NO_MORE_ROOT, IDLE_ROOT). Values repeat
     * across and within the two sets, so a code only means something inside the binder that
     * receives it.
     */
    public static final byte LOADING_STATE = 1;
    public static final byte LOADING_MORE_STATE = 2;
    public static final byte ERROR_STATE = 2;
    public static final byte NODATA_STATE = 3;
    public static final byte RETRY_STATE = 4;
    /**
     * Layout resources: HEADER inflates a LoadingLayout for full-page states, FOOTER a
     * FooterLoadingView, and NORMAL holds one GridContentCard under the id contentItem.
     */
    public static final int HEADER = R.layout.main_recycle_mix_header_item;
    public static final int NORMAL = R.layout.main_recycle_mix_item;
    public static final int FOOTER = R.layout.main_recycle_mix_footer_item;
    public static final byte LOADING_ERROR_STATE = 3;
    public static final byte NO_MORE_ROOT_STATE = 1;
    public static final byte IDLE_ROOT_STATE = 4;


    private static String TAG = RoomPagerRecyclerAdapter.class.getSimpleName();
    private QuickAppEntryController mController;
    private H5AppEntryController mH5AppEntryController;
    private DeviceUnbindPresenter mUnbindPresenter;
    private MainDeviceRenamePresenter mRenamePresenter;
    /**
     * Code shown by the RETRY_STATE header page; set through setErrorPage(int) before showRetry,
     * because the header reads it only when it is bound.
     */
    private Integer mErrorCode;
    private LoadingView.ReQueryDataListener reQueryDataListener;
    /**
     * The caller's list kept by reference, not copied, so clearing or removing items here also
     * changes the caller's list.
     */
    private List<DeviceListAndStatusResult> mList;

    /**
     * Message shown by the ERROR_STATE header and by the LOADING_ERROR_STATE footer; set through
     * setErrorPage(String) before the matching show method.
     */
    private String errorText;
    private OnClickCardListenter mClickCardListener;
    private RemoveCardDeviceListener mRemoveCardDeviceListener;
    /**
     * Chooses which footer showUnbindDeviceUI adds after it puts deleted devices back into an
     * empty list: true gives the no-more footer, false the loading-more footer.
     */
    private boolean mIsPageEnd;
    private String mPageId;
    private HomeSimpleResponse mHomeSimpleResponse;
    private HomeSimpleEntity mHomeSimpleEntity;
    /**
     * Device whose card was last tapped. requestQuickAppAct, goDeviceControl, getControlJumpList
     * and the cloud plugin listener all read it, so it must be set by a click first.
     */
    private DeviceListAndStatusResult mStatusResult;
    private GridContentCard.ControlStatusListener mControlListener;
    private SSDPResult mSSDPResult = null;
    /**
     * Jump type of the first control jump entry of the last requested device, or 1 when it has
     * none. It is passed to onDownloadPlugin and decides the path in handlePluginDownloadSuccess.
     */
    private int mJumpType = 1;
    /**
     * Devices removed from the grid by a confirmed delete whose unbind result has not yet arrived;
     * entries are dropped by unbindDeviceOk or showUnbindDeviceUI.
     */
    private List<DeviceListAndStatusResult> mDeleteStatusResultList;
    /**
     * Snapshot of mList's order, refreshed by notifyAllDataSetChanged and
     * updateStatusResultDataSourceList. showUnbindDeviceUI uses it to put a restored device back
     * in its old slot.
     */
    private List<DeviceListAndStatusResult> mStatusResultDataSourceList;
    /**
     * Kept after showing so the rename presenter callbacks can set an error on the open sheet or
     * dismiss it; onPause drops it.
     */
    private BottomEditDialogBuilder mRenameBottomEditDialogBuilder;
    private H5CloudDeviceController mH5CloudDeviceController;
    /**
     * Only used by refreshDownloadResult to limit payload refreshes to visible rows; without it
     * that method refreshes nothing.
     */
    private OffsetGridLayoutManager mLayoutManager;
    /**
     * Payload passed to notifyItemChanged; a bind that receives it only rebinds the card data and
     * does not reinstall the listeners.
     */
    public static final int ADAPTER_PAYLOADS_CHANGE = 100;


    /**
     * Host side of card handling: it receives the tap after all checks pass, supplies a per-device
     * download value for every bind, and starts plugin downloads.
     */
    public interface OnClickCardListenter {
        void onCardClick(DeviceListAndStatusResult result, CardDesc cardDesc, boolean isOnNext,
                         int position);

        /**
         * Called on every full bind, on every payload bind and for each item in
         * refreshDownloadResult. Only a non-zero value causes a row to be refreshed there.
         */
        int getDownloadValue(DeviceListAndStatusResult result);

        void onDownloadPlugin(int jumpType, String pkg,
                              String ProtocolVersion, String version,
                              String downloadUrl, long fileLength, String md5);

        /**
         * Called after goDeviceControl when the SDK check reports that nothing needs downloading.
         */
        void onNoNeedDownload();
    }

    /**
     * Receives the adapter position of a deleted card when other cards remain. The adapter does
     * not notify the removal itself, so the listener must update the view.
     */
    interface RemoveCardDeviceListener {
        void updateItemDataChange(int pos);
    }

    /**
     * Stored here and installed on the header page when ERROR_STATE or RETRY_STATE is bound, so it
     * must be set before showDataError or showRetry.
     */
    public void setOnErrorClickListener(LoadingView.ReQueryDataListener reQueryDataListener) {
        this.reQueryDataListener = reQueryDataListener;
    }

    /**
     * Outer rename listener; the wrapper built in setRenameListener forwards success and failure
     * to it.
     */
    private MainDeviceRenamePresenter.DeviceRenameListener mRenameListener;

    /**
     * Copies the initial list into the order snapshot and builds both entry controllers with this
     * adapter as their callback. The context is later cast to Activity and to LifecycleOwner, so
     * it must be both.
     */
    public RoomPagerRecyclerAdapter(List<DeviceListAndStatusResult> list, Activity context) {
        super(context);
        mList = list;
        mDeleteStatusResultList = new ArrayList<>();
        mStatusResultDataSourceList = new ArrayList<>();
        mStatusResultDataSourceList.addAll(list);
        mContext = context;
        mController = new QuickAppEntryController(context, this);
        mH5AppEntryController = new H5AppEntryController(context, this);
    }

    @Override
    protected int getDefItemViewType(int pos) {
        return 0;
    }

    @Override
    public int getDefItemCount() {
        return mList.size();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefViewHolder(ViewGroup viewGroup, int layoutId) {
        return BaseRecycleViewHolder.getInstance(mContext, viewGroup, NORMAL);
    }

    @Override
    protected void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindNormalHolder((GridContentCard) ((BaseRecycleViewHolder) holder).getView(R.id.contentItem), this.mList.get(position), position);
    }

    @Override
    public void onBindDefViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        super.onBindDefViewHolder(holder, position, payloads);
        if (payloads.isEmpty()){
            onBindViewHolder(holder,position);
        }else {
            if (payloads.get(0).equals(ADAPTER_PAYLOADS_CHANGE)) {
                DeviceListAndStatusResult item = this.mList.get(position);
                GridContentCard free = (GridContentCard) ((BaseRecycleViewHolder) holder).getView(R.id.contentItem);
                if (free != null) {
                    free.bindData(mClickCardListener.getDownloadValue(item), item, mSSDPResult, position, mControlListener);
                }
            }
        }

    }

    /**
     * Uses the position as the id, so a card's id changes when a card before it is removed.
     */
    public long getItemId(int pos) {
        return (long) pos;
    }

    /**
     * Adapts the card to the screen, installs the long-press and click handlers bound to this
     * device and position, then binds its data. It dereferences mClickCardListener, which must
     * already be set.
     */
    private void bindNormalHolder(final GridContentCard card, final DeviceListAndStatusResult result, final int pos) {
        card.adaptViewScreen();

        // Vibrates on every long press, even when no menu follows. It returns false without
        // consuming the press if the activity is finishing or destroyed. The menu only opens for
        // the home owner or a device of the shareable type, which needs setRoomAll to have been
        // called.
        card.setOnLongClickListener(view -> {
            VibrateUtil.getInstance(mContext).executeVibrateWeaker();
            if (result != null) {
                Activity activity = (Activity) mContext;
                if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
                    return false;
                }
                boolean isOwner = mHomeSimpleEntity.isOwner();
                if (isOwner || ObjectUtil.equals(DeviceListAndStatusResult.TYPE_CAN_SHARE, result.getType())) {
                    createLongAlertDialog(result, pos).show();
                }
            }
            return true;
        });
        // Checks run in a fixed order: network, product support, platform support, app version.
        // The first that fails shows its toast and ends the tap, so a device that fails two checks
        // only reports the first.
        NoDoubleClickListener listener = new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                if (result != null) {
                    if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                        ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                        return;
                    }
                    if (!result.isProductSupport()) {
                        ToastUtil.getInstance().showToast(R.string.product_not_support);
                        return;
                    }

                    if (!result.isPlatformSupport()) {
                        ToastUtil.getInstance().showToast(R.string.platform_not_support);
                        return;
                    }
                    if (!result.isAppVersionSupport()) {
                        ToastUtil.getInstance().showToast(R.string.app_no_support_desc);
                        return;
                    }
                    StatisticsMainUtil.recordClickDeviceCard(result);
                    doStatCLickDevice(result);
                    // Stored before onCardClick so that a call from the host back into
                    // requestQuickApp or goDeviceControl works on this device.
                    mStatusResult = result;
                    if (mClickCardListener != null) {
                        mClickCardListener.onCardClick(result, card.getCardDesc(), card.getIsOnline(), pos);
                    }
                }
            }
        };
        card.setOnClickListener(listener);
        card.bindData(mClickCardListener.getDownloadValue(result), result, mSSDPResult, pos, mControlListener);
    }

    /**
     * Listener for H5CloudDeviceController, which requestQuickAppAct builds for jump type 8.
     * handlePluginDownloadSuccess also calls it directly after a download.
     */
    private H5CloudDeviceController.H5CloudDeviceCheckPluginListener mCloudDeviceCheckPluginListener
            = new H5CloudDeviceController.H5CloudDeviceCheckPluginListener() {
        @Override
        public void nextCloudDeviceNoNeedDownload(String pkgName) {
            Activity activity = (Activity) mContext;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            LogUtil.d(TAG, "mCloudDeviceCheckPluginListener-nextCloudDeviceNoNeedDownload");
            List<DeviceJumpResult> list = getControlJumpList();
            // A non-empty list guarantees mStatusResult is non-null, because getControlJumpList
            // returns an empty list when it is null.
            if (ListUtils.isNotNullOrEmpty(list) && list.get(0).getJumpType() == 8) {
                //camera
                JumpCameraPara para = new JumpCameraPara();
                para.setNewTask(false);
                para.setDeviceId(mStatusResult.getDeviceId());
                para.setDeviceName(mStatusResult.getName());
                para.setOwner(ObjectUtil.equals(DeviceListAndStatusResult.TYPE_CAN_SHARE, mStatusResult.getType()));
                para.setPluginPackageName(pkgName);
                para.setManufactureCode(mStatusResult.getManufactureCode());
                para.setProductId(mStatusResult.getProductId());
                JumpHeyPluginDirectNativeUtil.getInstance().jumpHeyPluginNative(mContext, list.get(0).getJumpType(), para, null);
            }
        }

        @Override
        public void nextCloudDevicePluginDownload(PluginResponseWrapper wrapper) {
            Activity activity = (Activity) mContext;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            if (wrapper == null) {
                return;
            }
            if (null != wrapper.getPluginCheckResponse()) {
                PluginCheckResponse response = wrapper.getPluginCheckResponse();
                StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(response.getDownloadUrl(), 1, response.getManufacturerCode(), response.getPackageName());
                mClickCardListener.onDownloadPlugin(mJumpType,
                        response.getPackageName(),
                        response.getProtocolVersion(),
                        response.getVersion(),
                        response.getDownloadUrl(),
                        response.getFileLength().intValue(),
                        response.getMd5());
            }
        }

        @Override
        public void onPluginRequestFail() {

        }
    };

    private Dialog showRenameDialogOS12(final DeviceListAndStatusResult result) {
        StatisticsMainUtil.recordClick("014");
        return null;
    }

    /**
     * Closes any open rename sheet first, so at most one is shown. Auto-dismiss is turned off: the
     * positive button leaves the sheet open, and the presenter's success or error callbacks later
     * dismiss it or show an error. It needs setRenameListener to have created mRenamePresenter.
     */
    private void showRenameDialog(final DeviceListAndStatusResult result) {
        StatisticsMainUtil.recordClick("014");
        if (mRenameBottomEditDialogBuilder != null && mRenameBottomEditDialogBuilder.isShowing()){
            mRenameBottomEditDialogBuilder.dismiss();
        }
        mRenameBottomEditDialogBuilder = new BottomEditDialogBuilder(mContext)
                .setTitle(mContext.getString(R.string.rename_device))
                .setHint(mContext.getString(R.string.panel_please_input_device_name))
                .setMaxLength(50)
                .setAutoDismissDialog(false)
                .isUseErrorView(true)
                .setAutoDismissDialog(false)
                .setInitString(result.getName())
                .setOnPositiveMenuItemClickListenerOS12((nearBottomSheetDialog, editText) -> {
                    String text = editText.getText().toString();
                    // checkStrPara returns a non-empty message when the name is rejected, and
                    // returning true without a request keeps the sheet open for another try.
                    if (!TextUtils.isEmpty(StringUtil.checkStrPara(mContext, text))) {
                        return true;
                    }
                    if (result == null) {
                        nearBottomSheetDialog.dismiss();
                        return true;
                    }
                    // Sends the trimmed name, so "  Lamp " is submitted as "Lamp", along with the
                    // device identifiers the presenter reports back in its callbacks.
                    mRenamePresenter.requestData(result.getQuickAppPackageName(), result.getDeviceId(),
                            text.trim(), result.getManufactureCode(), result.getCategory(), result.getSeries());

                    return true;
                })
                .setOnNegativeMenuItemClickListenerOS12((nearBottomSheetDialog, editText) -> {
                    nearBottomSheetDialog.dismiss();
                    return true;
                });
        mRenameBottomEditDialogBuilder.show();
    }

    /**
     * Unsupported products get only the delete item, so the meaning of "which" depends on the list
     * shown. With the full list, 0 renames, 1 moves and 2 deletes. With the short list, index 0
     * deletes. The dialog is only built here; the long-press handler shows it.
     */
    private Dialog createLongAlertDialog(final DeviceListAndStatusResult result, final int pos) {
        StatisticsMainUtil.recordClick("013");
        final boolean isProductSupport = result.isProductSupport();

        String[] itemsSupport = new String[]{mContext.getString(R.string.rename_device),
                mContext.getString(R.string.move_device), mContext.getString(R.string.delete)};
        String[] items = null;
        if (isProductSupport) {
            items = itemsSupport;
        } else {
            items = new String[]{mContext.getString(R.string.delete)};
        }

        Dialog dialog = new NearAlertDialogBuilder(mContext, R.style.NearAlertDialog_Bottom)
                .setItems(items, (dialog1, which) -> {
                    dialog1.dismiss();
                    if (isProductSupport) {
                        if (which == 0) {
                            //edittext rename
                            showRenameDialog(result);
                        } else if (which == 1) {
                            handleLongClickMove(result);
                        } else if (which == 2) {
                            showDeleteConfirmDialog(result, pos);
                        }
                    } else {
                        showDeleteConfirmDialog(result, pos);
                    }
                    // The dialog is dismissed before the chosen action runs, then the choice is
                    // reported to the auto-track helper.
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                })
                .setNegativeButton(R.string.cancel_x, (dialog12, which) -> {
                    dialog12.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog12, which);
                }).setWindowGravity(Gravity.BOTTOM).create();
        return dialog;
    }

    /**
     * Sets the footer's visibility and content from the state code. IDLE_ROOT_STATE hides the
     * footer without removing it, and unknown codes leave it as inflated.
     */
    private void bindFooterHolder(FooterLoadingView itemView, int layoutId) {
        switch (layoutId) {
            case LOADING_MORE_STATE:
                itemView.setVisibility(View.VISIBLE);
                itemView.showLoading();
                break;
            // showNoMoreRoot passes NO_MORE_ROOT_STATE, whose value 1 equals LOADING_STATE, so it
            // reaches this branch. LOADING_ERROR_STATE equals 3 and reaches the branch below.
            case LOADING_STATE:
                itemView.setVisibility(View.VISIBLE);
                itemView.showNoMoreRoot();
                break;
            case LOADING_ERROR_STATE:
                itemView.setVisibility(View.VISIBLE);
                itemView.showMoreText(errorText);
                break;
            case IDLE_ROOT_STATE:
                itemView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the state page to fill the screen between the main header and the bottom navigation:
     * screen height minus (measured header + 16dp + M5 + M42) minus the bottom bar height. For
     * example, a 2400px screen with a 498px header block and a 150px bar gives a 1752px page.
     */
    private void bindHeaderHolder(LoadingLayout normal, int layoutId) {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Inflated without a parent only to measure its unconstrained height; it is never
        // attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_main_header, null);
        view.measure(widthSpec, heightSpec);
        int headerHeight = view.getMeasuredHeight() + UIUtil.dip2px(mContext, 16f) + mContext.getResources().getDimensionPixelOffset(R.dimen.M5) + mContext.getResources().getDimensionPixelOffset(R.dimen.M42);
        int bottomHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.bottom_navigation_view_height);
        int screenHeight = UIUtil.getScreenHeight(mContext);
        int loadingHeight = screenHeight - headerHeight - bottomHeight;
        LogUtil.i(TAG, "screenHeight= " + screenHeight + ", headerHeight= " + headerHeight + ", bottomHeight= " + bottomHeight);
        LogUtil.i(TAG, "loadingHeight= " + loadingHeight);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, loadingHeight);
        normal.setLayoutParams(layoutParams);
        switch (layoutId) {
            case LOADING_STATE:
                normal.getNormal().showLoading();
                break;
            case ERROR_STATE:
                // The retry listener is installed before the error page shows, so the page's retry
                // action reaches the host.
                normal.getNormal().setOnErrorClickListener(reQueryDataListener);
                normal.getNormal().showErrorPage(errorText, false);
                break;
            case NODATA_STATE:
                // If the page already reports showing type 1, it returns before showNoDataPage and
                // leaves the current page as it is.
                if (normal.getNormal().getShowingType() == 1) {
                    return;
                }
                normal.getNormal().showNoDataPage();
                break;
            case RETRY_STATE:
                normal.getNormal().setOnErrorClickListener(reQueryDataListener);
                normal.getNormal().showErrorPage(mErrorCode);
                break;
        }
    }

    /**
     * Only stores the text; it takes effect the next time a header or footer that uses it is
     * bound.
     */
    public void setErrorPage(String text) {
        this.errorText = text;
    }

    public void setErrorPage(int code) {
        this.mErrorCode = code;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    /**
     * Must be set before the first bind, since every bind calls getDownloadValue on it.
     */
    public void setClickCardListener(OnClickCardListenter onClickCardListener) {
        this.mClickCardListener = onClickCardListener;
    }

    public void setRemoveCardDeviceListener(RemoveCardDeviceListener listener) {
        this.mRemoveCardDeviceListener = listener;
    }

    public String getPageId() {
        return this.mPageId;
    }

    public void setUnbindListener(DeviceUnbindPresenter.DeviceUnbindListener listener) {
        // Builds the unbind presenter tied to the context's lifecycle; the context must implement
        // LifecycleOwner. It must run before any delete, because handleLongClickDelete uses this
        // presenter.
        this.mUnbindPresenter = new DeviceUnbindPresenter(listener, (LifecycleOwner) mContext);

    }

    public void setRenameListener(MainDeviceRenamePresenter.DeviceRenameListener listener) {
        this.mRenameListener = listener;
        // Wraps the outer listener so that the sheet's error state and dismissal are handled here
        // before results are forwarded.
        this.mRenamePresenter = new MainDeviceRenamePresenter(mContext, new MainDeviceRenamePresenter.DeviceRenameListener() {
            @Override
            public void onDeviceNameChangeSuccess(String packageName, String deviceId, String newName, String manufacturer, String category, String series) {
                if (mRenameBottomEditDialogBuilder != null) {
                    mRenameBottomEditDialogBuilder.setErrorView(null, false);
                }
                if (mRenameBottomEditDialogBuilder != null){
                    mRenameBottomEditDialogBuilder.dismiss();
                }
                RoomPagerRecyclerAdapter.this.mRenameListener.onDeviceNameChangeSuccess(packageName, deviceId, newName, manufacturer, category, series);
                RenameEventEntity entity = new RenameEventEntity();
                entity.setDeviceId(deviceId);
                entity.setName(newName);
                EventNotify.getInstance().broadcastState(514, entity);
            }

            @Override
            public void onDeviceNameChangeFail(String errorCode, String message, String packageName, String deviceId, String manufacturer, String series) {
                RoomPagerRecyclerAdapter.this.mRenameListener.onDeviceNameChangeFail(errorCode, message, packageName, deviceId, manufacturer, series);
            }

            @Override
            public void onHomeErrorCode(int code) {
                if (mRenameBottomEditDialogBuilder != null) {
                    // Code 4010 shows the repeated-name message and 4016 the content-policy
                    // message, and both keep the sheet open for editing. Any other code closes the
                    // sheet and clears its error.
                    if (4010 == code) {
                        mRenameBottomEditDialogBuilder.setErrorView(AppUtil.getAppContext().getResources().getString(R.string.fail_code_repeate), true);
                    } else if (4016 == code) {
                        mRenameBottomEditDialogBuilder.setErrorView(AppUtil.getAppContext().getResources().getString(R.string.edit_content_policy_word), true);
                    } else {
                        if (mRenameBottomEditDialogBuilder != null){
                            mRenameBottomEditDialogBuilder.dismiss();
                        }
                        mRenameBottomEditDialogBuilder.setErrorView(null, false);
                    }
                }
            }

        }, (LifecycleOwner) this.mContext);
    }


    /**
     * Stores the home entity read by the long-press owner check and the home response passed to
     * the room-move screen; the other arguments are not stored.
     */
    public void setRoomAll(boolean isAllRoom, String roomId, HomeSimpleEntity homeSimpleEntity, HomeSimpleResponse resp) {
        this.mHomeSimpleEntity = homeSimpleEntity;
        this.mHomeSimpleResponse = resp;
    }

    /**
     * Refreshes the order snapshot from the current mList before a full redraw. After this,
     * showUnbindDeviceUI can only restore devices to positions they hold in the current list.
     */
    public void notifyAllDataSetChanged() {
        mStatusResultDataSourceList.clear();
        mStatusResultDataSourceList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * Read only by showUnbindDeviceUI to choose the footer when it fills an empty list again.
     */
    public void setPageEnd(boolean isPageEnd) {
        this.mIsPageEnd = isPageEnd;
    }

    /**
     * Opens the room-move screen for one device. The gateway flag is also true for offline
     * devices, room id and name default to empty strings, and event 502 is broadcast before the
     * jump.
     */
    private void handleLongClickMove(DeviceListAndStatusResult result) {
        StatisticsMainUtil.recordClickSwitchPage("015");
        ArrayList<String> list = new ArrayList<>();
        list.add(result.getInstanceId());

        boolean gatewayType = result.isGatewayOrItsSub() || judgeIsOffline(result);//网关、网关子设备或离线设备

        boolean isShare = ObjectUtil.equals(DeviceListAndStatusResult.TYPE_SHARED, result.getType());
        String roomId = "";
        if (result.getRoom() != null) {
            roomId = result.getRoom().getId();
        }
        String roomName = "";
        if (result.getRoom() != null && !TextUtils.isEmpty(result.getRoom().getName())) {
            roomName = result.getRoom().getName();
        }

        EventNotify.getInstance().broadcastState(502);
        MainJumpUtil.jumpRoomMoveActivity(this.mContext, gatewayType, isShare, roomId, roomName, list, PrefUtil.getHomeCurrentId(), mHomeSimpleResponse);
    }

    /**
     * Config network type 8 never counts as offline. Otherwise the device is online only if some
     * property named P_ONLINE has a value equal to V_ONLINE_TRUE. Null properties, or no such
     * property, mean offline.
     */
    private boolean judgeIsOffline(DeviceListAndStatusResult result) {
        boolean onlineStatus = false;
        if (result.getConfigNetworkType() == 8) {
            // 该配网类型不按离线处理
            return false;
        } else {
            List<DeviceListAndStatusResult.DeviceStatusProperty> properties = result.getProperties();
            if (properties != null) {
                for (int i = 0; i < properties.size(); i++) {
                    DeviceListAndStatusResult.DeviceStatusProperty property = properties.get(i);
                    Object object = property.getValue();
                    // Boolean values are turned into their string form first, so a Boolean and a
                    // String online value are compared the same way.
                    if (object instanceof Boolean) {
                        object = String.valueOf(object);
                    }
                    if (DeviceProperty.P_ONLINE.equals(property.getProperty()) && DeviceProperty.V_ONLINE_TRUE.equals(object)) {
                        onlineStatus = true;
                    }
                }
            }
        }
        return !onlineStatus;
    }

    /**
     * Records the unbind click, then asks the presenter to unbind the device from the current
     * home. The result reaches the host through the listener given to setUnbindListener.
     */
    private void handleLongClickDelete(DeviceListAndStatusResult result) {
        doStatUnbind(result.getQuickAppPackageName(), result.getDeviceId(),
                result.getManufactureCode(), result.getCategory(), result.getSeries());
        mUnbindPresenter.requestData(PrefUtil.getHomeCurrentId(), result);
    }

    /**
     * Builds a gateway-specific or a generic confirmation naming the device. The delete is
     * confirmed in the view before the server answers.
     */
    private void showDeleteConfirmDialog(final DeviceListAndStatusResult result, final int pos) {
        StatisticsMainUtil.recordClick("016");
        String message;
        if (result.isGateway()) {
            message = mContext.getString(R.string.delete_gateway_device_confirm_tips, result.getName());
        } else {
            message = mContext.getString(R.string.home_delete_device_confirm_tips, result.getName());
        }

        Dialog confirmDialog = new NearAlertDialogBuilder(mContext, R.style.NearAlertDialog_Bottom)
                .setWindowGravity(Gravity.BOTTOM)
                .setMessage(message)
                .setNeutralButton(R.string.delete, (dialog, which) -> {
                    StatisticsMainUtil.recordClick("037");
                    // The contains check keeps a device from being added twice to the pending list
                    // if it is deleted again before its result arrives.
                    if (!mDeleteStatusResultList.contains(result)) {
                        mDeleteStatusResultList.add(result);
                    }
                    // Removed from the grid at once. If this empties the list, the no-data page
                    // replaces the grid; otherwise only the removal listener is told the position.
                    mList.remove(result);
                    if (ListUtils.isNullOrEmpty(mList)) {
                        LogUtil.d(TAG, "showDeleteConfirmDialog-shownodata-mDeleteStatusResultList.size=" + mDeleteStatusResultList.size());
                        showNoData();
                    } else {
                        LogUtil.d(TAG, "showDeleteConfirmDialog-notifyItemRemoved-mDeleteStatusResultList.size=" + mDeleteStatusResultList.size());
                        if (mRemoveCardDeviceListener != null) {
                            mRemoveCardDeviceListener.updateItemDataChange(pos);
                        }

                    }
                    // The unbind request is sent after the view update. On failure the host is
                    // expected to call showUnbindDeviceUI to restore the card.
                    handleLongClickDelete(result);
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(R.string.cancel_x, (dialog1, which) -> {
                    dialog1.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                }).create();
        confirmDialog.show();
    }

    /**
     * Header-page states (loading, retry, no data, data error) all clear mList, drop any header or
     * footer, inflate a new header for the state and refresh. This also empties the order
     * snapshot.
     */
    public void showLoading() {
        mList.clear();
        removeHeaderAndFooterView();
        final View HeaderView = LayoutInflater.from(mContext).inflate(HEADER, null);
        bindHeaderHolder((LoadingLayout) HeaderView, LOADING_STATE);
        setHeaderView(HeaderView);
        notifyAllDataSetChanged();
    }

    public void showRetry() {
        mList.clear();
        removeHeaderAndFooterView();
        final View HeaderView = LayoutInflater.from(mContext).inflate(HEADER, null);
        bindHeaderHolder((LoadingLayout) HeaderView, RETRY_STATE);
        setHeaderView(HeaderView);
        notifyAllDataSetChanged();
    }

    /**
     * Footer states keep mList and only replace the header or footer, so the cards stay visible
     * above the footer row.
     */
    public void showLoadingMore() {
        removeHeaderAndFooterView();
        final View FooterView = LayoutInflater.from(mContext).inflate(FOOTER, null);
        bindFooterHolder((FooterLoadingView) FooterView, LOADING_MORE_STATE);
        setFooterView(FooterView);
        notifyAllDataSetChanged();
    }

    public void showLoadingError() {
        removeHeaderAndFooterView();
        final View FooterView = LayoutInflater.from(mContext).inflate(FOOTER, null);
        bindFooterHolder((FooterLoadingView) FooterView, LOADING_ERROR_STATE);
        setFooterView(FooterView);
        notifyAllDataSetChanged();
    }

    public void showNoMoreRoot() {
        removeHeaderAndFooterView();
        final View FooterView = LayoutInflater.from(mContext).inflate(FOOTER, null);
        bindFooterHolder((FooterLoadingView) FooterView, NO_MORE_ROOT_STATE);
        setFooterView(FooterView);
        notifyAllDataSetChanged();
    }

    /**
     * Clears the base adapter's header and footer, so each show method leaves exactly one of them
     * in place.
     */
    public void removeHeaderAndFooterView() {
        mHeaderLayout = null;
        mFooterLayout = null;
    }

    public void showIdleRoot() {
        removeHeaderAndFooterView();
        final View FooterView = LayoutInflater.from(mContext).inflate(FOOTER, null);
        bindFooterHolder((FooterLoadingView) FooterView, IDLE_ROOT_STATE);
        setFooterView(FooterView);
        notifyAllDataSetChanged();
    }

    public void showNoData() {
        mList.clear();
        removeHeaderAndFooterView();
        final View HeaderView = LayoutInflater.from(mContext).inflate(HEADER, null);
        bindHeaderHolder((LoadingLayout) HeaderView, NODATA_STATE);
        setHeaderView(HeaderView);
        notifyAllDataSetChanged();
    }

    public void showDataError() {
        mList.clear();
        removeHeaderAndFooterView();
        final View HeaderView = LayoutInflater.from(mContext).inflate(HEADER, null);
        bindHeaderHolder((LoadingLayout) HeaderView, ERROR_STATE);
        setHeaderView(HeaderView);
        notifyAllDataSetChanged();
    }

    /**
     * The server confirmed the unbind. Dropping the device from the pending list and redrawing
     * also refreshes the snapshot without it.
     */
    public void unbindDeviceOk(DeviceListAndStatusResult statusResult) {
        mDeleteStatusResultList.remove(statusResult);
        notifyAllDataSetChanged();
    }

    /**
     * Restores a device whose unbind failed. If cards remain and the device is pending, mList is
     * rebuilt in snapshot order, keeping current cards plus this device. For example, snapshot
     * [A,B,C] with B deleted shows [A,C] and becomes [A,B,C] again.
     */
    public void showUnbindDeviceUI(DeviceListAndStatusResult statusResult) {
        if (ListUtils.isNotNullOrEmpty(mList)) {
            if (mDeleteStatusResultList.contains(statusResult)) {
                List<DeviceListAndStatusResult> temp = new ArrayList<>();
                for (DeviceListAndStatusResult result : mStatusResultDataSourceList) {
                    if (mList.contains(result) || statusResult == result) {
                        temp.add(result);
                    }
                }
                mList.clear();
                mList.addAll(temp);
            }
            // Plain notifyDataSetChanged is used here, so the order snapshot is left as it was.
            notifyDataSetChanged();
        } else {
            // With an empty list, every pending device is added back, not only this one. The
            // footer call then also removes the no-data header page.
            mList.remove(statusResult);
            mList.addAll(mDeleteStatusResultList);
            if (mIsPageEnd) {
                showNoMoreRoot();
            } else {
                showLoadingMore();
            }
        }
        mDeleteStatusResultList.remove(statusResult);
    }

    public void requestQuickApp() {
        requestQuickAppAct();
    }

    /**
     * Saves the jump type, then starts the matching check. Jump type 8 goes to the lazily built
     * cloud controller. Any other type goes to the quick-app controller when a device was tapped.
     * Results come back through the cloud listener or through goNextWithDownloadSdk and
     * goNextSdkNoNeedDown.
     */
    public void requestQuickAppAct() {
        List<DeviceJumpResult> list = getControlJumpList();

        if (ListUtils.isNotNullOrEmpty(list)) {
            mJumpType = list.get(0).getJumpType();
        } else {
            mJumpType = 1;
        }

        if (ListUtils.isNotNullOrEmpty(list) && list.get(0).getJumpType() == 8) {
            LogUtil.d(LogUtil.HEY_PLUGIN_TAG, "Main-requestQuickApp-time=" + System.currentTimeMillis());
            LogUtil.d(TAG, "requestQuickApp-jumpType=" + list.get(0).getJumpType());
            if (null == mH5CloudDeviceController) {
                mH5CloudDeviceController = new H5CloudDeviceController(mCloudDeviceCheckPluginListener);
            }
            LogUtil.d(TAG, "requestQuickAppAct manufactureCode = " + mStatusResult.getManufactureCode() + "  productId = " + mStatusResult.getProductId());
            mH5CloudDeviceController.checkCloudPluginSdk(mStatusResult.getManufactureCode(), list.get(0).getPackageName(), list.get(0).getJumpType(), mStatusResult.getProductId());
        } else if (mStatusResult != null) {
            mController.requestData(mStatusResult.isQuickAppPlatformSupport(), 0
                    , mStatusResult.getManufactureCode(), mStatusResult.getQuickAppPackageName());
        }

    }

    /**
     * Opens the control page for mStatusResult. It removes the device's pending push notification,
     * then builds the URL from the device's quick-app path. When the first jump entry has type 3
     * or 4 it uses that entry's control path instead, adding the MAC address when one is present.
     */
    private void goDeviceControl() {
        if (mStatusResult == null) {
            LogUtil.d(TAG, "mStatusResult == null");
            return;
        }
        String path = mStatusResult.getQuickAppUrlPath();
        final String deviceId = mStatusResult.getDeviceId();

        UpsPushUtil.getInstance().removeClickActionNotifyInfo(
                UpsPushUtil.getInstance().getDeviceClickAction(mStatusResult.getDeviceId(), mStatusResult.getQuickAppPackageName()));

        List<DeviceJumpResult> list = getControlJumpList();
        Map<String, String> extraMap = new HashMap<>();
        if (ListUtils.isNotNullOrEmpty(list)
                && (list.get(0).getJumpType() == 3
                || list.get(0).getJumpType() == 4
        )) {
            path = list.get(0).getControlPath();
            // Jump type 3 also sets the H5 control-page flag before the jump.
            if (list.get(0).getJumpType() == 3) {
                H5ControlPageFlags.mainCard2H5Page();
            }
            if (!TextUtils.isEmpty(mStatusResult.getMac())) {
                extraMap.put(InstantManager.P_DEVICE_MAC, mStatusResult.getMac());
            }
        }


        // The approval flag is always added. Uri.encode leaves "true" and "false" unchanged.
        extraMap.put("device_approval", Uri.encode(Boolean.toString(getApprovalState(mStatusResult))));

        String quickAppPkg = mStatusResult.getQuickAppPackageName();
        // For jump type 4 the package comes from the jump entry instead of the device, and the
        // network and manufacture code are added as URL parameters.
        if (ListUtils.isNotNullOrEmpty(list) && list.get(0).getJumpType() == 4) {
            quickAppPkg = list.get(0).getPackageName();
            extraMap.put(InstantManager.P_NETWORK, mStatusResult.getNetwork() + "");
            extraMap.put("p_temp_manufactureCode", mStatusResult.getManufactureCode());
        }

        String url = UrlConfig.generateUrl(path, extraMap);
        MainJumpUtil.jumpDeviceControl(list, deviceId, mStatusResult.getName(),
                url, quickAppPkg, mContext);

        // Event 501 is broadcast after the jump has been started.
        EventNotify.getInstance().broadcastState(501);

    }

    /**
     * The first property named P_APPROVAL decides: true only if its value equals V_POWER_TRUE.
     * With no such property, or null properties, it returns true.
     */
    public static boolean getApprovalState(DeviceListAndStatusResult result) {
        List<DeviceListAndStatusResult.DeviceStatusProperty> properties = result.getProperties();
        Object approvalState;
        if (properties != null) {
            for (int i = 0; i < properties.size(); i++) {
                DeviceListAndStatusResult.DeviceStatusProperty property = properties.get(i);
                if (DeviceProperty.P_APPROVAL.equals(property.getProperty())) {
                    approvalState = property.getValue();
                    return DeviceProperty.V_POWER_TRUE.equals(approvalState);
                }
            }
        }
        return true;
    }

    /**
     * Returns an empty list when no card has been tapped, so callers' non-empty checks fail
     * without a null check on mStatusResult.
     */
    private List<DeviceJumpResult> getControlJumpList() {
        if (mStatusResult == null) {
            return new ArrayList<>();
        } else {
            return MainJumpUtil.getControlNetJumpList(mStatusResult.getDeviceJumps());
        }
    }

    public void setControlListener(GridContentCard.ControlStatusListener controlListener) {
        this.mControlListener = controlListener;
    }

    @Override
    public void onSdkRequestFail() {

    }

    /**
     * Records download statistics and asks the host to download the SDK with the saved jump type.
     * A null wrapper or a missing response does nothing.
     */
    @Override
    public void goNextWithDownloadSdk(SdkResponseWrapper wrapper) {
        if (wrapper != null && null != wrapper.getSdkResponse()) {
            SdkResponse response = wrapper.getSdkResponse();
            StatisticsConfigNetworkUtil.getInstance().setSdkDownloadStatisticsInfo(response.getDownloadUrl(), 1, response.getManufacturerCode(), response.getQuickAppPackageName());
            mClickCardListener.onDownloadPlugin(mJumpType,
                    response.getQuickAppPackageName(),
                    response.getProtocolVersion(),
                    response.getVersion(),
                    response.getDownloadUrl(),
                    response.getFileLength(),
                    response.getMd5());
        }

    }

    @Override
    public void goNextSdkNoNeedDown() {
        goDeviceControl();
        mClickCardListener.onNoNeedDownload();
    }

    @Override
    public void onExtracCancel() {

    }

    public void setSsdpResult(SSDPResult ssdpResult) {
        this.mSSDPResult = ssdpResult;
    }

    //刷新数据
    public void refreshDownloadResult() {
        int startIndex = -1;
        int endIndex = -1;
        if (mLayoutManager != null) {
            startIndex = mLayoutManager.findFirstVisibleItemPosition();// 开始位置
            endIndex = mLayoutManager.findLastVisibleItemPosition();// 结束位置
        }
        for (int i = 0; i < mList.size(); i++) {
            int downloadValue = mClickCardListener.getDownloadValue(mList.get(i));
            if (downloadValue != 0 &&
                    startIndex != -1 && endIndex != -1 && i >= startIndex && i <= endIndex) {
                notifyItemChanged(i, ADAPTER_PAYLOADS_CHANGE);
            }
        }
    }

    @Override
    public void onH5CheckedSuccess() {
        LogUtil.d(TAG, "onH5CheckedSuccess:  goDeviceControl");
        goDeviceControl();
    }

    @Override
    public void onH5CheckedFail() {
        ToastUtil.getInstance().showToast(R.string.data_loading_error);
    }

    /**
     * Hides the controller's download progress, then checks for the plugin APK and installs it;
     * the result arrives in onH5CheckedSuccess or onH5CheckedFail.
     */
    public void checkH5Plugin() {
        mH5AppEntryController.hideDownLoading(true);
        mH5AppEntryController.checkPluginApkAndInstall();
    }

    /**
     * After a download, jump type 8 takes the cloud listener's no-download path with the new
     * package; any other type opens the control page directly.
     */
    public void handlePluginDownloadSuccess(String pkgName) {
        LogUtil.d(TAG, "handlePluginDownloadSuccess pkgName:" + pkgName);
        if (mJumpType == 8) {
            mCloudDeviceCheckPluginListener.nextCloudDeviceNoNeedDownload(pkgName);
        } else {
            goDeviceControl();
        }
    }

    /**
     * Sends click event 2015 with the device's vendor, category, series, page id, device id and
     * package.
     */
    private void doStatUnbind(String packageName, String deviceId, String manufacturer, String category, String series) {
        Map<String, String> map = new HashMap<>();
        map.put("vendor_id", manufacturer);
        map.put("category", category);
        map.put("series", series);
        map.put("page_id", getPageId());
        map.put("deviceid", deviceId);
        map.put("package", packageName);
        StatisTool.doClick("2015", map);
    }

    /**
     * Sends click event 2001 with the device's vendor, category and series; a null device sends
     * nothing.
     */
    private void doStatCLickDevice(DeviceListAndStatusResult result) {
        if (result == null) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("vendor_id", result.getManufactureCode());
        map.put("category", result.getCategory());
        map.put("series", result.getSeries());
        StatisTool.doClick("2001", map);
    }

    /**
     * Releases both controllers and both presenters and clears their fields, together with the
     * cloud listener. Flows that use them cannot run afterwards, so it belongs at the host's
     * teardown.
     */
    public void onDestroy() {
        if (mController != null) {
            mController.onDestroy();
            mController = null;
        }
        if (mH5CloudDeviceController != null) {
            mH5CloudDeviceController.onDestroy();
            mH5CloudDeviceController = null;
        }
        if (mH5AppEntryController != null) {
            mH5AppEntryController.onDestroy();
            mH5AppEntryController = null;
        }
        if (mUnbindPresenter != null) {
            mUnbindPresenter.onDestroy();
            mUnbindPresenter = null;
        }
        if (mRenamePresenter != null) {
            mRenamePresenter.onDestroy();
            mRenamePresenter = null;
        }
        if (mCloudDeviceCheckPluginListener != null) {
            mCloudDeviceCheckPluginListener = null;
        }
    }

    /**
     * Passes the window to the open rename sheet so it can adjust to the new configuration.
     */
    public void onConfigurationChanged(Window window) {
        if (mRenameBottomEditDialogBuilder != null) {
            mRenameBottomEditDialogBuilder.onConfigurationChanged(window);
        }
    }


    /**
     * Closes and forgets the rename sheet. Later presenter callbacks then skip the sheet because
     * of their null checks.
     */
    public void onPause() {
        if (mRenameBottomEditDialogBuilder != null){
            mRenameBottomEditDialogBuilder.dismiss();
            mRenameBottomEditDialogBuilder = null;
        }
    }

    /**
     * Required for refreshDownloadResult to find the visible range.
     */
    public void setLayoutManager(OffsetGridLayoutManager layoutManager) {
        this.mLayoutManager = layoutManager;
    }

    /**
     * Refreshes the order snapshot from mList without redrawing, for cases where the list changed
     * outside notifyAllDataSetChanged.
     */
    public void updateStatusResultDataSourceList(){
        mStatusResultDataSourceList.clear();
        mStatusResultDataSourceList.addAll(mList);
    }
}

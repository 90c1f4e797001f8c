/*
 * Shows one room's devices as a grid of cards and keeps each card's state current. Device lists
 * come from MainDeviceListPresenter into renderView as CONST_LIST wrappers. renderView then asks
 * MainDeviceListStatusPresenter for that page's device states, which return as CONST_STATUS
 * wrappers. Long-connection messages and LAN property changes arrive as CONST_STATUS_DIFF wrappers
 * and are merged into the shared mDevices list, which the adapter reads directly. Card layouts
 * missing from the card cache are fetched over the network, and the grid refresh waits for them.
 * init wires up the presenters, event observers and subscriptions, and onDestroy releases them.
 */
package com.heytap.smarthome.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.gson.Gson;
import com.heytap.nearx.uikit.widget.snackbar.NearSnackBar;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.async.abstraction.bo.work.AsyncWork;
import com.heytap.smarthome.async.application.rxjava.AsyncWorkScheduleRxImpl;
import com.heytap.smarthome.base.EndlessRecyclerOnScrollListener;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.core.manager.IotPluginTools;
import com.heytap.smarthome.core.process.iotplugin.IotPluginCardProperty;
import com.heytap.smarthome.domain.card.CardLayoutDataManger;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.domain.net.entity.RoomType;
import com.heytap.smarthome.domain.net.local.CardDbSetTransaction;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory;
import com.heytap.smarthome.longconnection.subscribe.SubscribeListener;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.CardInfo;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceJumpResult;
import com.heytap.smarthome.network.application.bo.entity.device.DeviceListAndStatusResult;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.entity.room.RoomInfo;
import com.heytap.smarthome.network.application.bo.longconnect.DeviceStatusMessage;
import com.heytap.smarthome.network.application.bo.request.device.CardLayoutRequest;
import com.heytap.smarthome.network.application.bo.response.device.CardLayoutResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListAndStatusResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceListStatusResponse;
import com.heytap.smarthome.network.application.bo.response.group.HomeSimpleResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.newstatistics.common.device.DeviceCardInfo;
import com.heytap.smarthome.newstatistics.exposure.ExposureCheck;
import com.heytap.smarthome.newstatistics.exposure.ExposureManger;
import com.heytap.smarthome.newstatistics.exposure.ExposureUtil;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.cards.GridContentCard;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;
import com.heytap.smarthome.ui.main.entity.RenameEventEntity;
import com.heytap.smarthome.ui.main.presenter.DeviceUnbindPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceListPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceListStatusPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceRenamePresenter;
import com.heytap.smarthome.ui.main.presenter.MainSSDPDiscoveryPresenter;
import com.heytap.smarthome.ui.main.widget.OffsetGridLayoutManager;
import com.heytap.smarthome.ui.main.widget.RoomCardGridSpaceItemDecoration;
import com.heytap.smarthome.ui.main.widget.stick.InnerScrollRecyclerView;
import com.heytap.smarthome.ui.main.widget.stick.LoadingView;
import com.heytap.smarthome.util.DensityUtil;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.TempData;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A single view plays several roles. It is the load view the presenters report to, the listener
 * for rename, unbind and control results from the adapter and presenters, an observer of app
 * events, and the source of exposure data for ExposureManger.
 */
public class RoomPagerRecyclerView extends InnerScrollRecyclerView implements LoadDataView<DeviceListWrapper>,
        DeviceUnbindPresenter.DeviceUnbindListener, MainDeviceRenamePresenter.DeviceRenameListener, IEventObserver,
        ExposureCheck, GridContentCard.ControlStatusListener {
    private static final String TAG = "MainFragment " + RoomPagerRecyclerView.class.getSimpleName();
    /**
     * Copied from GridContentCard once, when the class loads. It only gates the verbose status and
     * render logs in renderView.
     */
    private static boolean CONTROL_DETAIL_LOG = GridContentCard.CONTROL_DETAIL_LOG;

    /**
     * The padding and spacing values are in dp and are converted with dip2px in
     * setRecyclerViewConfig. The side padding and the card gap are also passed to the span-size
     * calculation, so card width takes both into account.
     */
    private static final int PADDING_START_OR_END = 10;
    private static final int PADDING_TOP = 16;
    private static final int PADDING_BOTTOM = 24;
    private static final int CARD_ITEM_DECORATION_WIDTH = 6;  // 卡片左右间隔

    protected Context mContext;
    private OnRoomPagerListener mOnRoomPagerListener;
    /**
     * Built over mDevices, so the adapter reads the same list object this view clears and refills.
     */
    protected RoomPagerRecyclerAdapterX mAdapter;

    private MainDeviceListPresenter mDeviceListPresenter;
    private MainDeviceListStatusPresenter mStatusPresenter;
    private MainSSDPDiscoveryPresenter mSSDPPresenter;
    /**
     * Mirrors the device list presenter's page-end callback. It decides which footer renderView
     * shows and whether onLoadMore asks for another page.
     */
    private boolean mIsPageEnd;

    /**
     * The latest SSDP discovery result handed to the adapter. It is reset to null whenever a new
     * device list is rendered or a first-page error or empty state is shown.
     */
    private SSDPResult mSsdpResult = null;
    /**
     * Owned by this view and passed by reference to the adapter. Always change it in place with
     * clear, addAll or removeAll; assigning a new list would leave the adapter showing the old
     * one.
     */
    private List<DeviceListAndStatusResult> mDevices;

    private OffsetGridLayoutManager mManager;
    private RoomInfo mRoomInfo;
    //标记是有硬刷新
    private boolean mHasRender = false;
    /**
     * Holds the last value passed as the first argument of requestData, and is kept even when that
     * call returns early.
     */
    private boolean mFirstRequest = false;
    /**
     * Index of this page among the room pages. Page 0 writes its list into MainDeviceListManager
     * and mirrors its device count into TempData. Other pages read their first render from that
     * cache in requestData.
     */
    private int mPosition = -1;
    /**
     * Set by errors, by events 501 and 502, and by resetLoadingContent. checkRefresh consumes it
     * and clears it after starting a request.
     */
    private boolean mNeedRefresh = false;
    /**
     * True only while the list is being dragged or is settling, so onScrolled reports top changes
     * just during real scrolling.
     */
    private boolean mIsScroll = false;
    /**
     * Set by each CONST_LIST render from getCardLayout and cleared by refreshCardLayout. While it
     * is true, a CONST_STATUS render does not notify the adapter.
     */
    private boolean mRefreshNeedCardLayout = false;//是否拉取到新的CardLayout

    /**
     * Created only when the context is a LifecycleOwner. When it is null, both background jobs
     * (plugin card config and remote device list) are skipped.
     */
    private AsyncWorkScheduleRxImpl mAsyncWorkSchedule;
    /**
     * Created lazily on the first card layout fetch and reused afterwards.
     */
    private RequestHttpSingleInterface mCardLayoutPresenter;

    public RoomPagerRecyclerView(Context context) {
        this(context, null);
    }

    public RoomPagerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomPagerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor ends up here, so the adapter, presenters and subscriptions exist as
        // soon as the view is inflated.
        init(context);
    }

    /**
     * Must run before initPresenter and the subscriptions. renderView and every listener rely on
     * mDevices, mAdapter and mManager being set.
     */
    private void setRecyclerViewConfig() {
        mDevices = new ArrayList<>();
        mAdapter = new RoomPagerRecyclerAdapterX(mDevices, (Activity) mContext);
        // Stable ids let the grid keep card views matched to devices across the many full
        // notifyAllDataSetChanged calls.
        mAdapter.setHasStableIds(true);
        mAdapter.setRenameListener(this);
        mAdapter.setUnbindListener(this);
        mAdapter.setControlListener(this);
        // Uses a 2520-span vertical grid. Each position's width is expressed as a share of those
        // spans by the lookup below.
        mManager = new OffsetGridLayoutManager(mContext, 2520, RecyclerView.VERTICAL, false);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions below mDevices.size() get a card span from DensityUtil, built from the
                // 10 dp side padding and 6 dp gap. Any later position gets all 2520 spans, a full
                // row. With 4 devices, positions 0 to 3 are cards and position 4, such as a
                // footer, takes the whole row.
                if (position < mDevices.size()) {
                    return DensityUtil.getCardSpanSizeForRecyclerView(mContext, PADDING_START_OR_END, CARD_ITEM_DECORATION_WIDTH);
                } else {
                    return 2520;
                }
            }
        });
        setLayoutManager(mManager);
        setAdapter(mAdapter);
        // The adapter gets the same manager, so it can work with positions and spans itself.
        mAdapter.setLayoutManager(mManager);
        // 物理删除设备卡片回调后刷新有卡片页面刷新卡片
        mAdapter.setRemoveCardDeviceListener(pos -> {
            // The adapter's data source is rebuilt before any notify, so the removal and the later
            // rebinds see the shortened list.
            mAdapter.updateStatusResultDataSourceList();
            int firstVisibleItemIndex = mManager.findFirstVisibleItemPosition();
            int lastVisibleItemIndex = mManager.findLastVisibleItemPosition();
            int headerCount = mAdapter.getHeaderLayoutCount();
            LogUtil.d(TAG, "setRecyclerViewConfig: pos= " + pos + ", headerCount = " + headerCount);
            LogUtil.d(TAG, "setRecyclerViewConfig: firstVisibleItemIndex= " + firstVisibleItemIndex);
            LogUtil.d(TAG, "setRecyclerViewConfig: lastVisibleItemIndex= " + lastVisibleItemIndex);
            // A removal is animated only when the data index falls within the first and last
            // visible positions. Header rows shift the adapter position: with 1 header, data index
            // 3 is notified as position 4.
            if (pos >= firstVisibleItemIndex && pos <= lastVisibleItemIndex) {
                if (headerCount > 0) {
                    mAdapter.notifyItemRemoved(pos + headerCount);
                } else {
                    mAdapter.notifyItemRemoved(pos);
                }
            }
            // 延迟刷新可见卡片
            postDelayed(mRefreshRemoveItem, 200L);
        });
        int paddingLeft = UIUtil.dip2px(mContext, PADDING_START_OR_END);
        int paddingTop = UIUtil.dip2px(mContext, PADDING_TOP);
        int paddingRight = UIUtil.dip2px(mContext, PADDING_START_OR_END);
        int paddingBottom = UIUtil.dip2px(mContext, PADDING_BOTTOM);
        // Each side's dp constant is converted to pixels separately; left and right share the same
        // value.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // With clipping off, cards can draw over and scroll through the padding area instead of
        // being cut at its edge.
        setClipChildren(false);
        setClipToPadding(false);
        // The gap between cards is the same 6 dp value used in the span-size lookup.
        addItemDecoration(new RoomCardGridSpaceItemDecoration(UIUtil.dip2px(mContext, CARD_ITEM_DECORATION_WIDTH)));
        //禁用局部刷新item
        ((SimpleItemAnimator) getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Rebinds every position from the first to the last visible one, inclusive. It runs 200 ms
     * after a card is removed.
     */
    private Runnable mRefreshRemoveItem = new Runnable() {
        @Override
        public void run() {
            int firstVisibleItemIndex = mManager.findFirstVisibleItemPosition();
            int lastVisibleItemIndex = mManager.findLastVisibleItemPosition();
            LogUtil.d(TAG, "setRecyclerViewConfig: firstVisibleItemIndex= " + firstVisibleItemIndex + ", lastVisibleItemIndex=" + lastVisibleItemIndex);
            for (int i = firstVisibleItemIndex; i <= lastVisibleItemIndex; i++) {
                mAdapter.notifyItemChanged(i);
            }
        }
    };

    /**
     * Called from init and from switchHome. mContext must be a LifecycleOwner because of the
     * casts. The page-end listener keeps mIsPageEnd and the adapter's footer state in step.
     */
    private void initPresenter() {
        mDeviceListPresenter = new MainDeviceListPresenter();
        mDeviceListPresenter.init(this, (LifecycleOwner) mContext);
        mStatusPresenter = new MainDeviceListStatusPresenter();
        mStatusPresenter.init(this, "MainFragment", (LifecycleOwner) mContext);
        mSSDPPresenter = new MainSSDPDiscoveryPresenter();
        mSSDPPresenter.init(mContext, this);
        mDeviceListPresenter.addPageEndListener(isPageEnd -> {
            mIsPageEnd = isPageEnd;
            if (null != mAdapter) {
                mAdapter.setPageEnd(isPageEnd);
            }
        });
    }

    /**
     * Set-up order matters: the adapter and layout first, then the presenters, then the event
     * observers and subscriptions. Those later steps can call renderView, which needs the first
     * two.
     */
    protected void init(Context context) {
        mContext = context;
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        setHasFixedSize(true);
        setNestedScrollingEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        setBackground(null);
        setRecyclerViewConfig();
        initPresenter();
        // Registers for event ids 501, 502, 514 and 515, which onEventReceived handles. onDestroy
        // unregisters the same four.
        EventNotify.getInstance().registerStateObserver(this, 501);
        EventNotify.getInstance().registerStateObserver(this, 502);
        EventNotify.getInstance().registerStateObserver(this, 514);
        EventNotify.getInstance().registerStateObserver(this, 515);

        // setOnScrollListener fills the single legacy listener slot with the paging listener. The
        // exposure listener is added with addOnScrollListener so both receive scroll events.
        setOnScrollListener(new OnRoomPagerScrollListener());
        initLongConnectSubscribe();
        addOnScrollListener(mExposureOnScrollListener);
        initLanNetworkSubscribe();
        // With motion event splitting off, a multi-touch gesture is not split across several
        // cards.
        setMotionEventSplittingEnabled(false);
        View view = new View(mContext);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 108));
        view.setLayoutParams(layoutParams);
        // Only LifecycleOwner contexts get the destroy cleanup for the delayed rebind and the
        // async work scheduler.
        if (context instanceof LifecycleOwner) {
            LogUtil.d(TAG, "开始注册lifeCycle");
            ((LifecycleOwner) context).getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    DefaultLifecycleObserver.super.onDestroy(owner);
                    removeCallbacks(mRefreshRemoveItem);
                }
            });
            mAsyncWorkSchedule = new AsyncWorkScheduleRxImpl((LifecycleOwner) context);
        }
    }

    /**
     * Binds the page to a room and resets mHasRender, so the next checkRefresh on a page other
     * than 0 loads it again. The adapter is told whether this is the all-rooms page by comparing
     * the room type with RoomType.TYPE_ALL.
     */
    public void initData(RoomInfo roomInfo, HomeSimpleEntity entity, HomeSimpleResponse response) {
        mRoomInfo = roomInfo;
        mHasRender = false;
        if (mAdapter != null && roomInfo != null) {
            boolean isRoomAll = roomInfo.getType().intValue() == RoomType.TYPE_ALL;
            mAdapter.setRoomAll(isRoomAll, mRoomInfo.getName(), entity, response);
        }
    }

    @Override
    public void showLoading() {
        // The first page shows a full loading state; later pages show only the loading-more
        // footer.
        if (mDeviceListPresenter.isPageOne()) {
            mAdapter.showLoading();
        } else {
            mAdapter.showLoadingMore();
        }
        this.mAdapter.notifyAllDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // Removes any loading, error or footer views the adapter added, then redraws everything.
        mAdapter.removeHeaderAndFooterView();
        this.mAdapter.notifyAllDataSetChanged();
    }

    @Override
    public void showRetry(Integer errorCodet, boolean hasDetail) {
        // The detail flag is ignored; only the error code is used.
        showRetry(errorCodet);
    }

    /**
     * A retry reloads with forceNet false and first false. A page other than 0 therefore redraws
     * from the cache first, and then always asks the network.
     */
    protected LoadingView.ReQueryDataListener getRetryListener() {
        return () -> requestData(false, false);
    }

    @Override
    public void showError(String message, boolean hasActionMode) {
        // The action mode flag is ignored.
        showError(message);
    }

    public void showNearSnackBar(String strMessage) {
        try {
            // The snack bar stays for 3500 ms. Its refresh action runs the same retry as the error
            // page and then reports the click to the tracking helper.
            NearSnackBar nearSnackBar = NearSnackBar.make(this, strMessage, 3500);
            nearSnackBar.setOnAction(R.string.home_network_refresh, v -> {
                if (getRetryListener() != null) {
                    getRetryListener().onClickReQueryData();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            nearSnackBar.show();
        } catch (Throwable e) {
            ToastUtil.getInstance().showToast(strMessage);
            LogUtil.d(TAG, "showNearSnackBar strMessage:" + strMessage + "  Throwable:" + e.getMessage());
        }
    }

    /**
     * Handles every wrapper the presenters, long connection and LAN listener deliver. It branches
     * on the wrapper status: CONST_LIST replaces the list, CONST_STATUS replaces states,
     * CONST_STATUS_DIFF merges partial states and CONST_SSDP_STATUS stores a discovery result. It
     * then decides whether to redraw.
     */
    @Override
    public void renderView(DeviceListWrapper wrapper) {
        // A null wrapper only zeroes the device count kept for page 0. Nothing is redrawn.
        if (wrapper == null) {
            if (mPosition == 0) {
                TempData.getInstance().setDeviceNum(0);
            }
            return;
        }
        boolean needRender = false;
        long now = System.currentTimeMillis();
        // Drops control-time entries more than 4000 ms old. With now at 15000, an entry stamped
        // 10500 is 4500 ms old and is removed, while one stamped 12000 (3000 ms) is kept.
        Iterator<Map.Entry<String, Long>> iterator = mControlStatusMap.entrySet().iterator();
        while (null != iterator && iterator.hasNext()) {
            Map.Entry<String, Long> entry = iterator.next();
            String key = entry.getKey();
            Long controlTime = entry.getValue();
            long delTime = now - controlTime;
            if (delTime > 4000L) {//已到达脏数据清理时机 之前认为有没处理的脏数据 移除掉
                iterator.remove();
            }
        }

        if (wrapper.getStatus() == DeviceListWrapper.CONST_LIST) {
            if (wrapper.getDeviceList() == null) {//接口没有返回数据

            } else {
                // The first render after a request not flagged as first marks the page as
                // rendered, which enables load-more and exposure.
                if (!mFirstRequest) {
                    mHasRender = true; //初次加载完成
                    LogUtil.v(TAG, "renderView-position=" + mPosition);
                }
                if (mPosition == 0) {
                    // Page 0 keeps the full wrapper in MainDeviceListManager, where requestData on
                    // other pages reads it by room id.
                    MainDeviceListManager.getInstance().setData(wrapper);
                }
                // The card layout check must come before the redraw decision at the end. A true
                // result makes the matching CONST_STATUS render skip its notify until
                // refreshCardLayout runs.
                mRefreshNeedCardLayout = getCardLayout(wrapper);
                List<DeviceListAndStatusResult> deviceList = wrapper.getDeviceList().getDevices();
                if (!ListUtils.isNullOrEmpty(deviceList)) {
                    LogUtil.v(TAG + "_" + ExposureManger.TAG, "renderView-doExposure");
                    ExposureManger.getInstance().doExposure();
                }
                // A device with the same non-empty instance id as an existing entry keeps that
                // entry's properties and event. Its card then shows the last known state until the
                // status request answers.
                for (DeviceListAndStatusResult result : deviceList) {
                    for (DeviceListAndStatusResult dbResult : mDevices) {
                        if (!TextUtils.isEmpty(dbResult.getInstanceId()) && dbResult.getInstanceId().equals(result.getInstanceId())) {//沿用已有的属性和事件
                            result.setProperties(dbResult.getProperties());
                            result.setDeviceEvent(dbResult.getDeviceEvent());
                            break;
                        }
                    }
                }
                // Cleared and refilled in place so the adapter's reference to mDevices stays
                // valid.
                mDevices.clear();
                mDevices.addAll(deviceList);
                mSsdpResult = null;
                if (!ListUtils.isNullOrEmpty(mDevices)) {
                    List<String> imeis = new ArrayList<>();
                    List<String> sns = new ArrayList<>();
                    // Only devices on the page just loaded are asked for status, not the whole
                    // accumulated list.
                    for (DeviceListAndStatusResult result : wrapper.getCurrPageDeviceList()) {
                        imeis.add(result.getDeviceId());
                    }
                    if (null != mOnRoomPagerListener) {
                        mOnRoomPagerListener.onRoomDevicesNumber(mPosition, mDevices.size());
                    }
                    // Footer choice: the first page that is also the last shows the idle footer; a
                    // later last page shows no-more; otherwise the loading-more footer.
                    if (mDeviceListPresenter.isPageOne() && mIsPageEnd) {
                        mAdapter.showIdleRoot();
                    } else {
                        if (mIsPageEnd) {
                            mAdapter.showNoMoreRoot();
                        } else {
                            mAdapter.showLoadingMore();
                        }
                    }
                    // The answer comes back through renderView as a CONST_STATUS wrapper.
                    mStatusPresenter.requestData(imeis, wrapper.isSwipe(), false);
                } else {
                    // An empty list still pushes an empty remote device list to IotPluginTools.
                    updateIotSdkRemoteOnlineDevice();
                }
            }
        } else if (wrapper.getStatus() == DeviceListWrapper.CONST_STATUS) {
            DeviceListStatusResponse deviceResponse = wrapper.getStatusList();
            if (deviceResponse != null) {
                // Remembers the server timestamp so onEvent can drop long-connection messages
                // older than this full status. A missing timestamp counts as 0.
                mLastDeviceStatusUpdateTs = null == deviceResponse.getTs() ? 0 : Long.parseLong(deviceResponse.getTs());
                Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatusMap = deviceResponse.getDeviceStatus();
                List<DeviceListAndStatusResult.DeviceEvent> eventList = deviceResponse.getDeviceEventList();
                for (DeviceListAndStatusResult device : mDevices) {
                    // Devices without an entry in the status map keep their current properties.
                    List<DeviceListAndStatusResult.DeviceStatusProperty> deviceStatusProperties = deviceStatusMap.get(device.getDeviceId());
                    if (deviceStatusProperties != null) {
                        //按position排序
                        List<DeviceListAndStatusResult.DeviceStatusProperty> nPropertis = new ArrayList<>(deviceStatusProperties);
                        DeviceListAndStatusResult.sortByPosition(nPropertis);
                        device.setProperties(nPropertis);
                    }
                    // A device's event is replaced by the first event with the same device id. It
                    // is cleared when no event matches or the response has no event list.
                    if (eventList != null) {
                        boolean hasEvent = false;
                        for (DeviceListAndStatusResult.DeviceEvent deviceEvent : eventList) {
                            if (TextUtils.isEmpty(device.getDeviceId())) {
                                continue;
                            }
                            if (device.getDeviceId().equals(deviceEvent.getDeviceId())) {
                                device.setDeviceEvent(deviceEvent);
                                hasEvent = true;
                                break;
                            }
                        }
                        if (!hasEvent) {
                            device.setDeviceEvent(null);
                        }
                    } else {
                        device.setDeviceEvent(null);
                    }
                }
                // The refreshed states are also pushed to IotPluginTools for remote-access
                // devices.
                updateIotSdkRemoteOnlineDevice();
            }
        } else if (wrapper.getStatus() == DeviceListWrapper.CONST_STATUS_DIFF) {
            if (CONTROL_DETAIL_LOG)
                LogUtil.v(TAG + "_GridContentCard", "CONST_STATUS_DIFF,this=" + this);
            DeviceListStatusResponse deviceResponse = wrapper.getStatusList();
            if (deviceResponse != null) {
                Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatusMap = deviceResponse.getDeviceStatus();
                for (DeviceListAndStatusResult device : mDevices) {
                    List<DeviceListAndStatusResult.DeviceStatusProperty> deviceStatusProperties = deviceStatusMap.get(device.getDeviceId());
                    if (deviceStatusProperties != null) {
                        List<DeviceListAndStatusResult.DeviceStatusProperty> properties = device.getProperties();
                        if (properties != null) {
                            // For each incoming property, every existing entry with the same siid
                            // and property name is removed, and then all incoming entries are
                            // appended. Existing [(2,on),(2,mode)] with incoming [(2,on)] becomes
                            // [(2,mode),(2,on)], then sorted by position.
                            for (DeviceListAndStatusResult.DeviceStatusProperty property : deviceStatusProperties) {
                                Iterator<DeviceListAndStatusResult.DeviceStatusProperty> iterator1 = properties.iterator();
                                while (iterator1.hasNext()) {
                                    DeviceListAndStatusResult.DeviceStatusProperty existing = iterator1.next();
                                    if (Objects.equals(existing.getSiid(), property.getSiid()) && TextUtils.equals(existing.getProperty(), property.getProperty())) {
                                        iterator1.remove();
                                    }
                                }
                            }
                        } else {
                            properties = new ArrayList<>();
                            device.setProperties(properties);
                        }
                        properties.addAll(deviceStatusProperties);
                        // A redraw happens only when at least one device received a non-empty
                        // diff.
                        if (!ListUtils.isNullOrEmpty(deviceStatusProperties)) {
                            needRender = true;
                        }
                        if (CONTROL_DETAIL_LOG)
                            LogUtil.v(TAG, NetHelper.TAG + "_GridContentCard_long=" + new Gson().toJson(properties) + ",this=" + this);
                        DeviceListAndStatusResult.sortByPosition(properties);
                    }
                }
            }
        } else if (wrapper.getStatus() == DeviceListWrapper.CONST_SSDP_STATUS) {//需要刷新ui
            // A wrapper without a result clears the stored result, so the adapter hides the
            // discovery entry.
            if (wrapper.getSsdpResult() != null) {
                mSsdpResult = wrapper.getSsdpResult();
            } else {
                mSsdpResult = null;
            }
        }
        // After every non-null wrapper, page 0 mirrors its current device count into TempData.
        if (mPosition == 0) {

            TempData.getInstance().setDeviceNum(mDevices.size());
        }

        if (wrapper.getStatus() == DeviceListWrapper.CONST_SSDP_STATUS) {
            mAdapter.setSsdpResult(mSsdpResult);
        }
        // Redraw rules: a diff redraws only if something changed. A full status redraws unless a
        // card layout fetch is pending, in which case refreshCardLayout redraws once the layouts
        // arrive. List and SSDP wrappers always redraw.
        if (wrapper.getStatus() == DeviceListWrapper.CONST_STATUS_DIFF) {
            if (needRender) {
                if (CONTROL_DETAIL_LOG)
                    LogUtil.v(TAG + "_GridContentCard1", "," + "render-status=" + wrapper.getStatus() + ",this=" + this);
                mAdapter.notifyAllDataSetChanged();
            }
        } else if (wrapper.getStatus() != DeviceListWrapper.CONST_STATUS) {//其他情况 走一直刷新分支
            mAdapter.notifyAllDataSetChanged();
        } else {
            if (!mRefreshNeedCardLayout) {
                if (CONTROL_DETAIL_LOG)
                    LogUtil.v(TAG + "_GridContentCard2", "," + "render-status=" + wrapper.getStatus() + ",this=" + this);
                mAdapter.notifyAllDataSetChanged();
            }
        }
    }

    public boolean isDeviceListLoading() {
        return mDeviceListPresenter.isLoading();
    }

    public boolean isLoading() {
        // True while either the device list or its status is being fetched. requestStatus uses
        // this to avoid overlapping requests.
        return mDeviceListPresenter.isLoading() || mStatusPresenter.isLoading();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The whole grid is redrawn because span sizes depend on screen width. The activity window
        // is passed on to the adapter.
        mAdapter.notifyAllDataSetChanged();
        if (mContext instanceof Activity) {
            mAdapter.onConfigurationChanged(((Activity) mContext).getWindow());
        }
        // With no items after the change, the empty state is shown again.
        if (mAdapter.getDefItemCount() == 0) {
            mAdapter.showNoData();
        }
    }

    @Override
    public void showRetry(Integer errorCodet) {
        // Flags the page so the next checkRefresh loads again.
        mNeedRefresh = true;
        // If the presenter already holds data, the list is kept. Only a no-network toast or an
        // error snack bar with a refresh action is shown.
        if (mDeviceListPresenter.hasData()) {
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                ToastUtil.getInstance().showToast(R.string.page_view_no_network);
            } else {
                showNearSnackBar(getResources().getString(R.string.page_view_error));
            }
            return;
        }
        // A first-page failure drops the devices and the SSDP result, and zeroes page 0's device
        // count.
        if (mDeviceListPresenter.isPageOne()) {//该房间没有拉取到数据
            mSsdpResult = null;
            if (!ListUtils.isNullOrEmpty(mDevices)) {
                mDevices.clear();
            }
            if (mPosition == 0) {

                TempData.getInstance().setDeviceNum(0);
            }
            // For error codes 9998 and 999801, the error page is built only when a listener is
            // set. If onHomeRemoved returns false, the error page with retry is added. The method
            // returns after its own redraw.
            if (errorCodet == 9998 || errorCodet == 999801) {
                if (null != mOnRoomPagerListener) {
                    mAdapter.showRetry();
                    if (!mOnRoomPagerListener.onHomeRemoved(errorCodet)) {
                        mAdapter.setOnErrorClickListener(getRetryListener());
                        mAdapter.setErrorPage(errorCodet);
                    }
                    mAdapter.notifyAllDataSetChanged();
                }
                return;
            }
            // For other codes, the error page with retry is shown only when onHomeRemoved returns
            // false.
            if (!mOnRoomPagerListener.onHomeRemoved(errorCodet)) {//没有移除成功
                mAdapter.setOnErrorClickListener(getRetryListener());
                mAdapter.setErrorPage(errorCodet);
                mAdapter.showRetry();
            }
        } else {//上拉刷新
            // A failure while loading a later page keeps the cards and shows an error footer.
            mAdapter.setErrorPage(errorCodet);
            mAdapter.showLoadingError();
        }
        mAdapter.notifyAllDataSetChanged();
    }

    @Override
    public void showError(String message) {
        // Same split as showRetry, driven by a message instead of a code. On a first-page failure,
        // mDevices is left as it is.
        mNeedRefresh = true;
        if (mDeviceListPresenter.hasData()) {
            if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                String netWorkWrong = getResources().getString(R.string.page_view_no_network);
                ToastUtil.getInstance().showToast(netWorkWrong);
            } else {
                showNearSnackBar(getResources().getString(R.string.page_view_error));
            }
        } else {
            if (mDeviceListPresenter.isPageOne()) {//该房间没有拉取到数据
                mAdapter.setOnErrorClickListener(getRetryListener());
                mAdapter.setErrorPage(message);
                mAdapter.showDataError();
                mSsdpResult = null;

                if (mPosition == 0) {
                    TempData.getInstance().setDeviceNum(0);
                }
            } else {//上拉刷新
                mAdapter.showLoadingError();
            }
        }
    }

    @Override
    public void showNoData(DeviceListWrapper wrapper) {
        // An empty room also counts as rendered, unless the request was flagged as first.
        if (!mFirstRequest) {
            mHasRender = true; //初次加载完成
        }

        mSsdpResult = null;
        mAdapter.showNoData();
        // Zeroes the TempData device count whatever the page position, then reports 0 devices for
        // this page.
        TempData.getInstance().setDeviceNum(0);
        if (null != mOnRoomPagerListener) {
            mOnRoomPagerListener.onRoomDevicesNumber(mPosition, 0);
        }
        updateIotSdkRemoteOnlineDevice();
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {

    }

    public void setOnRoomPagerListener(OnRoomPagerListener onRoomPagerListener) {
        mOnRoomPagerListener = onRoomPagerListener;
    }

    /**
     * Handles paging and top-of-list reporting for the grid.
     */
    class OnRoomPagerScrollListener extends EndlessRecyclerOnScrollListener {
        @Override
        public void onLoadMore() {
            // A next page is requested only when more pages exist, the first render is done and
            // the current request is not a first request.
            if (!mIsPageEnd && null != mDeviceListPresenter && mHasRender && !mFirstRequest) {
                mDeviceListPresenter.requestData(mRoomInfo.getId(), true);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Reports whether the first visible position is something other than 0, and only while
            // a drag or settle is in progress.
            if (mIsScroll && null != mOnRoomPagerListener) {
                GridLayoutManager layoutManager = (GridLayoutManager) getLayoutManager();
                mOnRoomPagerListener.onScrollToTop(layoutManager.findFirstVisibleItemPosition() != 0);
            }
        }

        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:

                    mIsScroll = false;
                    break;
                // Dragging falls through to settling; both count as scrolling.
                case RecyclerView.SCROLL_STATE_DRAGGING:

                case RecyclerView.SCROLL_STATE_SETTLING:
                    mIsScroll = true;
                    break;
            }
        }

        @Override
        public void closeKeyBoard() {

        }

        @Override
        public void hideSnackBar() {

        }
    }

    public void requestQuickApp() {
        if (mAdapter != null) {
            mAdapter.requestQuickApp();
        }
    }

    /**
     * Requests status for every loaded device with a non-empty id. It is skipped while the list or
     * status is loading. Results arrive as a CONST_STATUS render.
     */
    public void requestStatus() {
        if (!ListUtils.isNullOrEmpty(mDevices) && !isLoading()) {
            if (ListUtils.isNullOrEmpty(mDevices)) {
                return;
            }
            List<String> imeis = new ArrayList<>();
            for (DeviceListAndStatusResult result : mDevices) {
                if (result != null && StringUtil.isNotNullOrEmpty(result.getDeviceId())) {
                    imeis.add(result.getDeviceId());
                }
            }
            mStatusPresenter.requestData(imeis, false, false);
        }
    }

    public void handlePluginDownloadSuccess(String pkgName) {
        LogUtil.d(TAG, "handlePluginDownloadSuccess pkgName:" + pkgName);
        mAdapter.handlePluginDownloadSuccess(pkgName);
    }

    public void refreshDownloadResult() {
        LogUtil.d(TAG, "refreshDownloadResult");
        mAdapter.refreshDownloadResult();
    }

    public void checkH5Plugin() {
        if (mAdapter != null) {
            mAdapter.checkH5Plugin();
        }
    }

    /**
     * Destroys and rebuilds all three presenters, discarding their paging and loading state. The
     * new presenters have no swipe listeners, so setSwipeListener must be called again afterwards.
     */
    public void switchHome() {
        if (null != mDeviceListPresenter) {
            mDeviceListPresenter.onDestroy();
            mDeviceListPresenter = null;
        }
        if (null != mStatusPresenter) {
            mStatusPresenter.onDestroy();
            mStatusPresenter = null;
        }
        if (null != mSSDPPresenter) {
            mSSDPPresenter.onDestroy();
            mSSDPPresenter = null;
        }
        initPresenter();
    }

    public void setPageId(String pageId) {
        mAdapter.setPageId(pageId);
    }

    public void setNeedRefresh(boolean isNeedRefresh) {
        mNeedRefresh = isNeedRefresh;
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public void resetLoadingContent() {
        mNeedRefresh = true;
    }

    /**
     * Requires the presenters to exist, so it must run after init and again after each switchHome.
     */
    public void setSwipeListener(MainDeviceListPresenter.MainListSwipeListener swipeListener, MainDeviceListStatusPresenter.StatusSwipeListener statusSwipeListener, MainSSDPDiscoveryPresenter.SSDPSwipeListener ssdpSwipeListener) {
        mDeviceListPresenter.setSwipeListener(swipeListener);
        mStatusPresenter.setSwipeListener(statusSwipeListener);
        mSSDPPresenter.setSSDPSwipeListener(ssdpSwipeListener);
    }

    /**
     * Registers this page as the exposure source each time. It reloads when the page is flagged,
     * or when it is not page 0 and has never rendered. The flag is cleared right after the request
     * starts.
     */
    public void checkRefresh(boolean forceNet) {
        LogUtil.v(TAG + "_" + ExposureManger.TAG, "checkRefresh setCheckListener");
        ExposureManger.getInstance().setCheckListener(this);
        if (mNeedRefresh || (mPosition != 0 && !mHasRender)) {
            LogUtil.d(TAG, "tablistView checkRefresh forceNet");
            requestData(forceNet, false);
            mNeedRefresh = false;
        }
        // Exposure is counted only once the page has shown content at least once.
        if (mHasRender) {
            LogUtil.v(TAG + "_" + ExposureManger.TAG, "checkRefresh doExposure");
            ExposureManger.getInstance().doExposure();
        }
    }


    public void doExposure() {
        ExposureManger.getInstance().doExposure();
    }

    public void onPauseCurrent() {
        ExposureManger.getInstance().onPause();
    }

    public void requestData(boolean forceNet, boolean first) {
        // Stored before the loading check, so a call that returns early still changes how the next
        // render treats mHasRender.
        this.mFirstRequest = first;
        if (mDeviceListPresenter.isLoading()) {
            return;
        }
        if (first) {
            LogUtil.d(TAG + "_" + ExposureManger.TAG, "requestData setCheckListener");
            ExposureManger.getInstance().setCheckListener(this);
        }
        // A page other than 0 that is not forced first draws page 0's cached wrapper for its room
        // id, if there is one, and marks it as the last page. It still always continues to the
        // network request below.
        if (mPosition != 0 && !forceNet) {
            //从缓存中读取
            DeviceListWrapper deviceListWrapper = MainDeviceListManager.getInstance().getDataFromRoomId(mRoomInfo.getId());
            if (null != deviceListWrapper) {
                // A cached wrapper with no devices shows the empty state instead of rendering.
                if (ListUtils.isNullOrEmpty(deviceListWrapper.getDeviceList().getDevices())) {
                    this.showNoData(deviceListWrapper);
                } else {
                    mIsPageEnd = true;
                    renderView(deviceListWrapper);
                }
            }
        }
        // Paging is reset, so the request starts again from the first page.
        mDeviceListPresenter.resetPageData();
        mDeviceListPresenter.requestData(mRoomInfo.getId(), first, forceNet);
    }

    public void setClickCardListener(RoomPagerRecyclerAdapterX.OnClickCardListenter listener) {
        mAdapter.setClickCardListener(listener);
    }

    /**
     * Collects card ids from the current page that are missing from the card cache or older than
     * the device's card version. With the cache holding card a at version 2, device a at version 3
     * is fetched, a at version 2 is skipped, and an uncached card b is fetched. Devices without a
     * card id are ignored. Returns true only when a fetch was started.
     */
    private boolean getCardLayout(DeviceListWrapper wrapper) {
        //收集缺少缓存或版本更新的card_id
        List<String> cardIds = new ArrayList<>();
        List<DeviceListAndStatusResult> list = wrapper.getCurrPageDeviceList();
        Map<String, CardInfo> cacheMap = CardLayoutDataManger.getInstance().getMapCards();
        for (DeviceListAndStatusResult status : list) {
            boolean hasCache = false;
            boolean needChange = false;
            String cardId = status.getCardId();
            if (!TextUtils.isEmpty(cardId)) {
                int version = status.getCardVersion();
                for (Map.Entry<String, CardInfo> entry : cacheMap.entrySet()) {
                    String key = entry.getKey();
                    CardInfo value = entry.getValue();
                    if (cardId.equals(key)) {
                        hasCache = true;
                        if (version > value.getVersion()) {//已获取设备version大于缓存数据
                            needChange = true;//数据变更需要重新拉取数据
                        }
                        break;
                    }
                }
                if (!hasCache || needChange) {
                    cardIds.add(cardId);
                }
            }
        }
        if (!ListUtils.isNullOrEmpty(cardIds)) {
            getCardLayoutNet(cardIds);
            LogUtil.v(TAG, "getCardLayout true");
            return true;
        } else {
            LogUtil.v(TAG, "getCardLayout false");
        }
        return false;
    }

    /**
     * The request result goes to mCardLayoutMainDefaultCallback.
     */
    private void getCardLayoutNet(List<String> cardIds) {
        if (null == mCardLayoutPresenter) {
            mCardLayoutPresenter = new RequestHttpRx((LifecycleOwner) mContext);
        }
        CardLayoutRequest request = new CardLayoutRequest();
        request.setUiCardIds(cardIds);
        mCardLayoutPresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceUiCardLayouts(request),
                mCardLayoutMainDefaultCallback);
    }

    /**
     * On error or empty data it still calls refreshCardLayout. That clears the pending flag and
     * redraws with the layouts already cached.
     */
    private OnRequestResultMainDefaultCallback mCardLayoutMainDefaultCallback = new OnRequestResultMainDefaultCallback<CardLayoutResponse>() {

        @Override
        protected void onMainError(FailedException error) {
            String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(error, null);
            showError(errorMsg);
            refreshCardLayout();
        }

        @Override
        protected void onMainData(CardLayoutResponse response) {
            if (response == null || response.getData() == null) {
                showError(mContext.getString(R.string.webview_network_error));
                refreshCardLayout();
                return;
            }
            handleCardLayout(response);
        }
    };


    /**
     * The layouts are merged into the in-memory map before refreshCardLayout, so the redraw
     * already sees them. They are also written to the database. The plugin card config is then
     * updated in the background when a scheduler exists.
     */
    private void handleCardLayout(CardLayoutResponse response) {
        Map<String, CardInfo> map = response.getData();
        CardLayoutDataManger.getInstance().getMapCards().putAll(map);//内存
        CardDbSetTransaction.setCardDbList(map, null);
        refreshCardLayout();
        if (null != mAsyncWorkSchedule) {
            mAsyncWorkSchedule.startWork(new AsyncWork<Object>() {
                @Override
                public Object runWork() {
                    IotPluginTools.getInstance().setCardConfig();//更新配置文件
                    return null;
                }
            });
        }

    }

    /**
     * 刷新卡片布局，只刷新已经加载的卡片，加载中的卡片不被刷新
     *
     */
    private void refreshCardLayout() {
        //重置变量
        mRefreshNeedCardLayout = false;
        // The flag is cleared first. If a status request is still loading, its CONST_STATUS render
        // will redraw, now that the flag no longer blocks it.
        if (mStatusPresenter.isLoading()) {
            return;
        }
        mAdapter.notifyAllDataSetChanged();
    }

    public RoomInfo getRoomInfo() {
        return mRoomInfo;
    }

    /**
     * 统计用的页面id
     */
    protected String getPageId() {
        return "300";
    }

    /**
     * The four statistics helpers each send the same six fields under their own event id. Only the
     * event id differs between success and failure of rename and unbind.
     */
    protected void doStatRenameSuccess(String pkg, String deviceId, String vendorId, String category, String series) {
        Map<String, String> map = new HashMap<>();
        map.put("package", pkg);
        map.put("page_id", getPageId());
        map.put("vendor_id", vendorId);
        map.put("category", category);
        map.put("series", series);
        map.put("deviceid", deviceId);
        StatisTool.doClick("2009", map);
    }

    protected void doStatRenameFail(String pkg, String deviceId, String vendorId, String category, String series) {
        Map<String, String> map = new HashMap<>();
        map.put("package", pkg);
        map.put("page_id", getPageId());
        map.put("vendor_id", vendorId);
        map.put("category", category);
        map.put("series", series);
        map.put("deviceid", deviceId);
        StatisTool.doClick("2010", map);
    }

    protected void doStatUnBindSuccess(String pkg, String deviceId, String vendorId, String category, String series) {
        Map<String, String> map = new HashMap<>();
        map.put("package", pkg);
        map.put("deviceid", deviceId);
        map.put("page_id", getPageId());
        map.put("vendor_id", vendorId);
        map.put("category", category);
        map.put("series", series);
        StatisTool.doClick("2006", map);
    }

    protected void doStatUnBindFail(String pkg, String deviceId, String vendorId, String category, String series) {
        Map<String, String> map = new HashMap<>();
        map.put("package", pkg);
        map.put("deviceid", deviceId);
        map.put("page_id", getPageId());
        map.put("vendor_id", vendorId);
        map.put("category", category);
        map.put("series", series);
        StatisTool.doClick("2007", map);
    }

    @Override
    public void onDeviceNameChangeSuccess(String pkg, String deviceId, String name, String vendorId, String category, String series) {
        // A successful rename also records result "018" with StatisticsMainUtil.
        StatisticsMainUtil.recordResult("018");
        doStatRenameSuccess(pkg, deviceId, vendorId, category, series);
    }

    @Override
    public void onDeviceNameChangeFail(String pkg, String deviceId, String name, String vendorId, String category, String series) {
        doStatRenameFail(pkg, deviceId, vendorId, category, series);
    }

    @Override
    public void onDeviceUnbindChange(DeviceListAndStatusResult deviceListAndStatusResult) {
        LogUtil.d(TAG, "onDeviceUnbindChange come");
        // 补充统计（设备退出）
        StatisticsMainUtil.recordUnBindDeviceSuccess(deviceListAndStatusResult);
        String deviceId = deviceListAndStatusResult.getDeviceId();
        doStatUnBindSuccess(deviceListAndStatusResult.getQuickAppPackageName(), deviceId,
                deviceListAndStatusResult.getManufactureCode(),
                deviceListAndStatusResult.getCategory(),
                deviceListAndStatusResult.getSeries());

    }

    @Override
    public void onDeviceUnbindFail(DeviceListAndStatusResult deviceListAndStatusResult) {
        LogUtil.v(TAG, "onDeviceUnbindFail");
        // The adapter shows the unbind failure UI for that device again.
        mAdapter.showUnbindDeviceUI(deviceListAndStatusResult);
        doStatUnBindFail(deviceListAndStatusResult.getQuickAppPackageName(), deviceListAndStatusResult.getDeviceId(),
                deviceListAndStatusResult.getManufactureCode(),
                deviceListAndStatusResult.getCategory(),
                deviceListAndStatusResult.getSeries());
    }

    /**
     * Removes an unbound device from mDevices, together with its child devices (those whose parent
     * id matches). Children are not removed when the device's first jump has type 3. Each removed
     * device's notification click action is also cleared.
     */
    private void doUnbindAction(DeviceListAndStatusResult info) {
        if (info == null) {
            LogUtil.v(TAG, "doUnbindAction para null");
            return;
        }
        String deviceId = info.getDeviceId();
        if (!ListUtils.isNotNullOrEmpty(mDevices)) {
            return;
        }

        List<DeviceListAndStatusResult> delList = new ArrayList<>();
        boolean isRegisterGateway = false;
        List<DeviceJumpResult> deviceJumps = info.getDeviceJumps();
        if (deviceJumps != null && !deviceJumps.isEmpty()) {
            DeviceJumpResult firstDevice = deviceJumps.get(0);
            if (firstDevice.getJumpType() != null && firstDevice.getJumpType() == 3) {
                isRegisterGateway = true;
            }
        }
        // For device G with children C1 and C2, the list [G, C1, C2, X] shrinks to [X]. If G's
        // first jump type were 3, it would shrink to [C1, C2, X].
        for (DeviceListAndStatusResult result : mDevices) {
            if (deviceId.equals(result.getDeviceId()) || (!isRegisterGateway && deviceId.equals(result.getParentDeviceId()))) {//子设备也需要删除
                delList.add(result);
                // 解绑状态更新时也更新异业消息通知栏
                String deviceClickAction = UpsPushUtil.getInstance().getDeviceClickAction(result.getDeviceId(), result.getQuickAppPackageName());
                UpsPushUtil.getInstance().removeClickActionNotifyInfo(deviceClickAction);
            }
        }
        LogUtil.v(TAG, "doUnbindAction-delSize=" + delList.size() + ",mDevices.size=" + mDevices.size());
        if (!ListUtils.isNullOrEmpty(delList)) {
            mDevices.removeAll(delList);
            // An emptied list shows the empty state. Otherwise the presenter's cached data is
            // synced to the shortened list and told an item was deleted, and the SSDP result is
            // passed to the adapter again.
            if (ListUtils.isNullOrEmpty(mDevices)) {
                LogUtil.v(TAG, "doUnbindAction-暂无设备");
                mAdapter.showNoData();
            } else {
                LogUtil.v(TAG, "doUnbindAction-sysCacheData-mDevices.size=" + mDevices.size());
                mDeviceListPresenter.sysCacheData(mDevices);
                mDeviceListPresenter.deleteItem();
                mAdapter.setSsdpResult(mSsdpResult);
            }
            mAdapter.unbindDeviceOk(info);
        }
    }

    @Override
    public void onEventReceived(int eventId, Object data) {
        // Events 501 and 502 only flag the page for reload. Event 514 carries either a rename,
        // which updates matching names and redraws, or a device to unbind. Event 515 carries a
        // device to unbind.
        switch (eventId) {
            case 501:
            case 502:
                mNeedRefresh = true;
                break;
            case 514:
                if (!ListUtils.isNullOrEmpty(mDevices) && data instanceof RenameEventEntity) {
                    for (DeviceListAndStatusResult deviceListAndStatusResult : mDevices) {
                        RenameEventEntity renameEvent = (RenameEventEntity) data;
                        if (!TextUtils.isEmpty(deviceListAndStatusResult.getDeviceId()) && deviceListAndStatusResult.getDeviceId().equals(renameEvent.getDeviceId())) {
                            deviceListAndStatusResult.setName(renameEvent.getName());
                        }
                    }
                    mAdapter.setSsdpResult(mSsdpResult);
                    this.mAdapter.notifyAllDataSetChanged();
                }
                if (data instanceof DeviceListAndStatusResult) {
                    doUnbindAction((DeviceListAndStatusResult) data);
                }
                break;
            case 515:
                if (data instanceof DeviceListAndStatusResult) {
                    doUnbindAction((DeviceListAndStatusResult) data);
                }
                break;
        }
    }

    @Override
    public void onHomeErrorCode(int errorCode) {
        // The value returned by onHomeRemoved is not used here.
        if (null != mOnRoomPagerListener) {
            mOnRoomPagerListener.onHomeRemoved(errorCode);
        }
    }

    /**
     * Callbacks to the page host: device count per page, a home error code, whose return value
     * says whether it was handled, and scroll position.
     */
    interface OnRoomPagerListener {
        void onRoomDevicesNumber(int position, int size);

        boolean onHomeRemoved(int errorCode);

        //是否已离开顶部
        void onScrollToTop(boolean isNotTop);
    }

    /**
     * Timestamp of the latest full status or accepted long-connection message. Messages with a
     * smaller timestamp are dropped; equal ones pass.
     */
    private long mLastDeviceStatusUpdateTs;

    /**
     * Subscribes this view to "lc_device_status" messages. Each message becomes a status wrapper
     * that is rendered on the main thread. onDestroy unsubscribes this view.
     */
    private void initLongConnectSubscribe() {
        SubscribeFactory.create().subscribe(this, "lc_device_status", null, new SubscribeListener() {
            @Override
            public void onConnectChanged(boolean isOk) {
            }

            @Override
            public void onEvent(String iotId, String devId, String response) {
                Gson gson = new Gson();
                DeviceStatusMessage deviceStatus = gson.fromJson(response, DeviceStatusMessage.class);
                //手动解析serviceList中的属性数据
                try {
                    // The service list is parsed again by hand and replaces the one Gson produced.
                    // Property entries without an iid are skipped.
                    JSONObject reObject = new JSONObject(response);
                    JSONObject msgObject = (JSONObject) reObject.get("msg");
                    JSONArray serviceList = (JSONArray) msgObject.get("serviceList");
                    List<DeviceStatusMessage.MsgBean.ServiceListBean> serviceListBeans = new ArrayList<>();
                    for (int i = 0; i < serviceList.length(); i++) {
                        JSONObject serviceObject = (JSONObject) serviceList.get(i);
                        // The int casts need JSON integer values. Any value that fails a cast, or
                        // a missing required key, throws, and the catch keeps Gson's service list.
                        // Description is optional and becomes an empty string when absent.
                        int siid = (int) serviceObject.get("siid");
                        JSONArray properties = (JSONArray) serviceObject.get("properties");
                        List<DeviceStatusMessage.MsgBean.ServiceListBean.PropertiesBean> propertiesBeans = new ArrayList<>();
                        for (int j = 0; j < properties.length(); j++) {
                            DeviceStatusMessage.MsgBean.ServiceListBean.PropertiesBean bean
                                    = new DeviceStatusMessage.MsgBean.ServiceListBean.PropertiesBean();
                            JSONObject first = (JSONObject) properties.get(j);
                            if (first.has("iid")) {
                                int iid = (int) first.get("iid");
                                String code = (String) first.get("code");
                                Object value = first.get("value");
                                String description = first.optString("description");
                                int position = (int) first.get("position");
                                int visible = (int) first.get("visible");
                                bean.iid = iid;
                                bean.code = code;
                                bean.value = value;
                                bean.description = description;
                                bean.position = position;
                                bean.visible = visible;
                                propertiesBeans.add(bean);
                            }
                        }
                        DeviceStatusMessage.MsgBean.ServiceListBean bean
                                = new DeviceStatusMessage.MsgBean.ServiceListBean();
                        bean.siid = siid;
                        bean.properties = propertiesBeans;
                        serviceListBeans.add(bean);
                    }
                    if (deviceStatus != null && deviceStatus.msg != null) {
                        deviceStatus.msg.serviceList = serviceListBeans;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                long ts = null == deviceStatus.ts ? 0 : Long.parseLong(deviceStatus.ts);

                // Older messages are dropped. With the last timestamp at 200, a message stamped
                // 150 is ignored and one stamped 200 is accepted.
                if (ts < mLastDeviceStatusUpdateTs) {
                    LogUtil.v(TAG + "_GridContentCard", "onEvent-ts return this=" + this);
                    return;
                }

                DeviceListWrapper wrapper = DeviceListWrapper.getDeviceListWrapperFromMsg(deviceStatus);
                if (wrapper == null) {
                    LogUtil.v(TAG + "_GridContentCard", "onEvent-wrapper null return this=" + this);
                    return;
                }

                // The stored timestamp advances only when the converted wrapper carries a status
                // list.
                if (null != wrapper.getStatusList()) {
                    mLastDeviceStatusUpdateTs = null == wrapper.getStatusList().getTs() ?
                            0 : Long.parseLong(wrapper.getStatusList().getTs());
                }
                // Long-connection callbacks may arrive off the main thread, so rendering is posted
                // to the UI thread.
                UIUtil.postTaskSafely(() -> renderView(wrapper));
            }
        });
    }

    /**
     * 局域网属性变化监听
     */
    private IotPluginTools.PropertiesLanNetworkListener mPropertiesLanNetworkListener = null;

    /**
     * The listener is created once and registered with IotPluginTools on each call. onDestroy
     * removes it.
     */
    private void initLanNetworkSubscribe() {
        if (mPropertiesLanNetworkListener == null) {
            // Turns one LAN property change into a CONST_STATUS_DIFF wrapper for a single device,
            // with each property's position set to 0. A change with no properties is ignored.
            mPropertiesLanNetworkListener = cardProperty -> {
                List<DeviceListAndStatusResult.DeviceStatusProperty> deviceStatusProperties = new ArrayList<>();
                for (Map.Entry<Integer, IotPluginCardProperty.IotPluginCardIidInfo> item :
                        cardProperty.getIidInfoMap().entrySet()) {
                    DeviceListAndStatusResult.DeviceStatusProperty deviceStatus = new DeviceListAndStatusResult.DeviceStatusProperty();
                    deviceStatus.setProperty(item.getValue().getProperty());
                    deviceStatus.setValue(item.getValue().getValue());
                    deviceStatus.setSiid((int) cardProperty.getSiid());
                    deviceStatus.setPosition(0);
                    deviceStatusProperties.add(deviceStatus);
                }
                if (deviceStatusProperties.isEmpty()) {
                    return;
                }
                Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> statusPropertyList = new ArrayMap<>();
                statusPropertyList.put(cardProperty.getDeviceId(), deviceStatusProperties);
                DeviceListStatusResponse deviceStatusResponse = new DeviceListStatusResponse();
                deviceStatusResponse.setDeviceStatus(statusPropertyList);
                DeviceListWrapper statusRes = new DeviceListWrapper();
                statusRes.setStatusList(deviceStatusResponse);
                statusRes.setStatus(DeviceListWrapper.CONST_STATUS_DIFF);
                UIUtil.postTaskSafely(() -> renderView(statusRes));
            };
        }
        IotPluginTools.getInstance().addPropertiesLanNetworkListener(mPropertiesLanNetworkListener);
    }

    /**
     * Releases everything init set up: the adapter, the three presenters, the four event ids, the
     * long-connection subscription and the LAN listener.
     */
    public void onDestroy() {
        mDevices.clear();
        if (null != mAdapter) {
            mAdapter.onDestroy();
        }
        if (mDeviceListPresenter != null) {
            mDeviceListPresenter.onDestroy();
        }
        if (mStatusPresenter != null) {
            mStatusPresenter.onDestroy();
        }
        if (null != mSSDPPresenter) {
            mSSDPPresenter.onDestroy();
        }
        EventNotify.getInstance().unregisterStateObserver(this, 501);
        EventNotify.getInstance().unregisterStateObserver(this, 502);
        EventNotify.getInstance().unregisterStateObserver(this, 514);
        EventNotify.getInstance().unregisterStateObserver(this, 515);
        SubscribeFactory.create().unSubscribe(this);
        IotPluginTools.getInstance().removePropertiesLanNetworkListener(mPropertiesLanNetworkListener);
    }

    public void onPause() {
        if (mAdapter != null) {
            mAdapter.onPause();
        }
    }

    public int getComputeVerticalScrollOffset() {
        return mManager.computeVerticalScrollOffset(null);
    }

    /**
     * In the background, sends IotPluginTools the devices whose access type is not 0, as a JSON
     * device list and a JSON status map keyed by device id. With access types 0, 1 and 2, two
     * devices are sent. Skipped when there is no scheduler.
     */
    private void updateIotSdkRemoteOnlineDevice() {
        if (null != mAsyncWorkSchedule) {
            mAsyncWorkSchedule.startWork(new AsyncWork<Object>() {
                @Override
                public Object runWork() {
                    DeviceListAndStatusResponse result = new DeviceListAndStatusResponse();
                    DeviceListStatusResponse statusResponse = new DeviceListStatusResponse();
                    List<DeviceListAndStatusResult> list = new ArrayList<>();
                    Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> mapStatus = new HashMap<>();
                    if (ListUtils.isNotNullOrEmpty(mDevices)) {
                        for (DeviceListAndStatusResult deviceListAndStatusResult : mDevices) {
                            if (deviceListAndStatusResult.getDeviceAccessType() != 0) {
                                list.add(deviceListAndStatusResult);
                                mapStatus.put(deviceListAndStatusResult.getDeviceId(), deviceListAndStatusResult.getProperties());
                            }
                        }

                    }
                    result.setDevices(list);
                    statusResponse.setDeviceStatus(mapStatus);

                    Gson gson = new Gson();
                    String resultStr = gson.toJson(result);
                    String statusResponseStr = gson.toJson(statusResponse);
                    IotPluginTools.getInstance().setRemoteDeviceList(resultStr, statusResponseStr);
                    return null;
                }
            });
        }

    }

    private ExposureUtil mExposureUtil;

    @Override
    public List<DeviceCardInfo> getExposureList() {
        // Exposure data is taken from the cards the layout manager currently lays out.
        return ExposureUtil.getExposureInfo(this, mManager);
    }

    /**
     * Exposure is counted when scrolling stops and cancelled while the grid is dragged or
     * settling.
     */
    private RecyclerView.OnScrollListener mExposureOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case SCROLL_STATE_IDLE:
                    LogUtil.v(TAG + "_" + ExposureManger.TAG, "SCROLL_STATE_IDLE-doExposure");
                    ExposureManger.getInstance().doExposure();
                    break;
                case SCROLL_STATE_DRAGGING:
                case SCROLL_STATE_SETTLING:
                    LogUtil.v(TAG + "_" + ExposureManger.TAG, "SCROLL_STATE_DRAGGING- cancerlExposure");
                    ExposureManger.getInstance().cancerlExposure();
                    break;
                default:
                    break;
            }
        }
    };

    // 卡片滑动监听
    public void onScrollViewState(int newState) {
        // State 1 from the outer scroll view triggers exposure; any other state cancels it.
        if (newState == 1) {
            LogUtil.v(TAG + "_" + ExposureManger.TAG, "scrollview-doExposure");
            ExposureManger.getInstance().doExposure();
        } else {
            LogUtil.v(TAG + "_" + ExposureManger.TAG, "scrollview-cancerlExposure");
            ExposureManger.getInstance().cancerlExposure();
        }
    }

    // control控制成功后，全体刷新状态
    @Override
    public void onControlSuccess() {
        // After a control succeeds, status is requested for every loaded device, not just the one
        // controlled.
        if (!ListUtils.isNullOrEmpty(mDevices)) {
            List<String> imeis = new ArrayList<>();
            for (DeviceListAndStatusResult result : mDevices) {
                imeis.add(result.getDeviceId());
            }
            mStatusPresenter.requestData(imeis, true, false);
        }
    }

    /**
     * Device key mapped to a control time in milliseconds. renderView drops entries older than
     * 4000 ms. A concurrent map allows removal through its iterator while other threads use it.
     */
    private Map<String, Long> mControlStatusMap = new ConcurrentHashMap<>();//之前的状态图
}

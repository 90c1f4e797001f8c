/*
 * Shows one room's devices as a list tab. It loads the room's devices page by page through a list
 * presenter, then asks a status presenter for each device's properties. When any device has
 * network type 8, it also asks an SSDP discovery presenter for local scan results. Each result
 * returns through renderView as a DeviceListWrapper tagged with its type; renderView merges it
 * into the shared devices list and pushes that list to the adapter, and devices with a non-zero
 * access type are also sent to plugins as JSON. Loading, error, retry and empty states put the
 * loading layout in as a list header, while listed data gets a footer loading view. A needRefresh
 * flag, set by reset and by events 501 and 502, makes the next checkRefresh reload the list.
 */
package com.heytap.smarthome.ui.main;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResponse;
import com.heytap.iot.smarthome.server.service.bo.DeviceListAndStatusResult;
import com.heytap.iot.smarthome.server.service.bo.DeviceListStatusResponse;
import com.heytap.iot.smarthome.server.service.bo.RoomInfo;
import com.heytap.iot.smarthome.server.service.bo.group.HomeSimpleEntity;
import com.heytap.iot.smarthome.server.service.bo.group.HomeSimpleResponse;
import com.heytap.smarthome.AppManager;
import com.heytap.smarthome.IotApplication;
import com.heytap.smarthome.R;
import com.heytap.smarthome.api.autoscan.ssdp.SSDPResult;
import com.heytap.smarthome.base.EndLessListViewOnScrollListener;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.base.PageToEndListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.ListUtils;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.domain.net.entity.RoomType;
import com.heytap.smarthome.event.IEventObserver;
import com.heytap.smarthome.newstatistics.category.StatisticsMainUtil;
import com.heytap.smarthome.plugin.utils.IotPluginMsgUtils;
import com.heytap.smarthome.push.UpsPushUtil;
import com.heytap.smarthome.ui.main.base.RoomPagerBaseListView;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;
import com.heytap.smarthome.ui.main.presenter.DeviceUnbindPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceListPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceListStatusPresenter;
import com.heytap.smarthome.ui.main.presenter.MainDeviceRenamePresenter;
import com.heytap.smarthome.ui.main.presenter.MainSSDPDiscoveryPresenter;
import com.heytap.smarthome.ui.main.widget.PagerSlidingTabStrip;
import com.heytap.smarthome.ui.main.widget.stick.LoadingView;
import com.heytap.smarthome.widget.FooterLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the view for all three presenters through LoadDataView, as the adapter's rename and
 * unbind listener, and as an event-manager observer.
 */
public class RoomPagerListView extends RoomPagerBaseListView implements LoadDataView<DeviceListWrapper>, DeviceUnbindPresenter.DeviceUnbindListener, MainDeviceRenamePresenter.DeviceRenameListener, IEventObserver {

    private static final String LOG_TAG = "MainFragment RoomPagerListView";
    /**
     * Set by bindRoom. Its id goes into every device request, so a room must be bound before
     * loadRoomDevices or load-more runs.
     */
    private RoomInfo roomInfo;
    /**
     * 是否需要刷新列表
     */
    private boolean needRefresh = true;
    /**
     * The merged device list for this room. Each list result replaces it, while status results,
     * renames and unbinds change it in place. The adapter and plugin messages are built from it.
     */
    private List<DeviceListAndStatusResult> devices = new ArrayList<>();

    private MainDeviceListPresenter deviceListPresenter;
    private MainDeviceListStatusPresenter deviceListStatusPresenter;
    private MainSSDPDiscoveryPresenter ssdpDiscoveryPresenter;
    /**
     * 扫描结果
     */
    private SSDPResult ssdpResult = null;

    private boolean requesting = false;

    /**
     * Written by the list presenter's PageToEndListener. While true, load-more sends no request
     * and the footer shows "no more".
     */
    private boolean pageToEnd;
    /**
     * 底部正在加载...
     */
    private FooterLoadingView footerView;
    /**
     * The tab index, -1 until setPosition is called. Only position 0 writes the app-wide device
     * count.
     */
    private int position = -1;
    /**
     * 列表是否在滚动时
     */
    private boolean scrolling = false;
    /**
     * May be null; every use checks it first.
     */
    private OnRoomPagerListener listener;

    public RoomPagerListView(Context context) {
        super(context);
    }

    public RoomPagerListView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoomPagerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Stores the room even when the adapter or the room is null, but header info goes to the
     * adapter only when both exist. isAll is true when the room type equals RoomType.TYPE_ALL.
     */
    public void bindRoom(RoomInfo roomInfo, HomeSimpleEntity homeSimpleEntity, HomeSimpleResponse homeSimpleResponse) {
        this.roomInfo = roomInfo;
        if (adapter != null && roomInfo != null) {
            boolean isAll = roomInfo.getType().intValue() == RoomType.TYPE_ALL;
            adapter.setHomeInfo(isAll, this.roomInfo.getName(), homeSimpleEntity, homeSimpleResponse);
        }
    }

    /**
     * Adds paging and scroll-state tracking to the base endless-scroll listener, which calls
     * onLoadMore.
     */
    class OnRoomPagerScrollListener extends EndLessListViewOnScrollListener {
        public OnRoomPagerScrollListener() {
            super();
        }

        @Override
        public void onLoadMore() {
            if (!pageToEnd && deviceListPresenter != null) {
                // Fetches the next page from the network; this needs bindRoom to have supplied
                // roomInfo.
                deviceListPresenter.requestDevices(roomInfo.getId(), true);
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            super.onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            if (scrolling && listener != null) {
                // Reports busy whenever the list is scrolled away from the top, e.g. a fling
                // downward reports true, and scrolling back to the top reports false.
                listener.onLoadingChanged(!isAtTop());
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            super.onScrollStateChanged(absListView, scrollState);
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    scrolling = true;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    scrolling = false;
                    break;
            }
        }
    }

    /**
     * Callbacks to the owner of this tab: item count changes, the busy state while scrolling, and
     * whether the owner handles a retry itself.
     */
    interface OnRoomPagerListener {
        void onListCountChanged(int position, int count);

        void onLoadingChanged(boolean isInBusy);

        boolean interceptRetry(int dataType);
    }


    @Override
    protected void init(final Context context) {
        // Builds the adapter, presenters and footer, and registers for events 501 and 502; release
        // undoes the presenters and the registrations.
        super.init(context);
        setDividerHeight(0);
        setDivider(null);

        setSelector(R.color.transparent);

        // Casts the context to Activity, so this view must be created with an Activity context.
        adapter = new RoomPagerListAdapter((Activity) context);
        adapter.setRenameListener(this);
        adapter.setUnbindListener(this);
        setAdapter(adapter);
        initPresenters();
        // The footer is created after the presenters; until it and loadingLayout exist,
        // switchHeaderFooter does nothing.
        footerView = new FooterLoadingView(getContext());
        AppManager.getInstance().getEventManager().registerObserver(this, 501);
        AppManager.getInstance().getEventManager().registerObserver(this, 502);

        setOnScrollListener(new OnRoomPagerScrollListener());
    }

    /**
     * Creates and attaches the three presenters; reloadPresenters calls it again to build fresh
     * ones.
     */
    private void initPresenters() {
        deviceListPresenter = new MainDeviceListPresenter();
        deviceListPresenter.attachView(this);
        deviceListStatusPresenter = new MainDeviceListStatusPresenter();
        deviceListStatusPresenter.attachView(this);

        ssdpDiscoveryPresenter = new MainSSDPDiscoveryPresenter();
        ssdpDiscoveryPresenter.attachView(context, this);
        // Keeps the pageToEnd field and the adapter's trailing item in step with the list
        // presenter's paging.
        deviceListPresenter.setPageToEndListener(new PageToEndListener() {
            @Override
            public void onPageToEnd(boolean pageToEnd) {
                RoomPagerListView.this.pageToEnd = pageToEnd;
                if (adapter != null) {
                    adapter.setShowTrailingItem(pageToEnd);
                }
            }
        });
    }

    /**
     * Clears the devices, releases the adapter, destroys the presenters and unregisters both
     * events. The presenter fields stay non-null afterwards.
     */
    public void release() {
        devices.clear();
        if (adapter != null) {
            adapter.release();
        }

        if (deviceListPresenter != null) {
            deviceListPresenter.destroy();
        }
        if (deviceListStatusPresenter != null) {
            deviceListStatusPresenter.destroy();
        }
        if (ssdpDiscoveryPresenter != null) {
            ssdpDiscoveryPresenter.destroy();
        }
        AppManager.getInstance().getEventManager().unregisterObserver(this, 501);
        AppManager.getInstance().getEventManager().unregisterObserver(this, 502);
    }

    /**
     * 重置列表状态，下次显示时重新刷新
     */
    public void reset() {
        switchHeaderFooter(false);
        resetLoadingView();
        if (adapter != null) {
            adapter.clearData();
        }
        // The next checkRefresh will now issue a fresh load.
        needRefresh = true;
        devices.clear();
    }

    public void checkRefresh(boolean isForce) {
        // Loads at most once per needRefresh. isForce is passed as isNet. The flag is cleared as
        // soon as the request is issued, not when it succeeds.
        if (needRefresh) {
            LogUtil.log(PagerSlidingTabStrip.TAG, "tablistView checkRefresh forceNet");
            loadRoomDevices(isForce);
            needRefresh = false;
        }
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public void setClickCardListener(RoomPagerListAdapter.OnClickCardListenter listener) {
        adapter.setOnClickCardListener(listener);
    }

    public void setOnRoomPagerListener(OnRoomPagerListener listener) {
        this.listener = listener;
    }

    /**
     * The presenters must already exist. reloadPresenters builds new presenters without these
     * listeners, so this must be called again after it.
     */
    public void setSwipeListener(MainDeviceListPresenter.MainListSwipeListener listSwipeListener,
                                 MainDeviceListStatusPresenter.StatusSwipeListener statusSwipeListener,
                                 MainSSDPDiscoveryPresenter.SSDPSwipeListener ssdpSwipeListener) {
        deviceListPresenter.setSwipeListener(listSwipeListener);
        deviceListStatusPresenter.setSwipeListener(statusSwipeListener);
        ssdpDiscoveryPresenter.setSwipeListener(ssdpSwipeListener);
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    /**
     * 设置页面id
     */
    public void setPageId(String pageId) {
        adapter.setPageId(pageId);
    }

    public void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.requestQuickApp();
        }
    }

    public void loadDeviceStatus() {
        // Does nothing when there are no devices or when any presenter is still requesting.
        if (ListUtils.isEmpty(devices) || isBusy()) {
            return;
        }
        boolean hasConfigNetwork = false;
        List<DeviceListAndStatusResult> wifiDevices = new ArrayList<>();
        List<String> deviceIds = new ArrayList<>();
        // Example: three devices, one of them with network type 8, give three ids, start
        // discovery, and pass hasConfigNetwork true.
        for (DeviceListAndStatusResult device : devices) {
            deviceIds.add(device.getDeviceId());
            if (device.getConfigNetworkType() == 8) {
                wifiDevices.add(device);
            }
        }
        // 如果有局域网设备进行SSDP设备的扫描
        if (!ListUtils.isEmpty(wifiDevices)) {
            hasConfigNetwork = true;
            // false is passed to discovery here, whereas renderView passes whether the list came
            // from the network.
            ssdpDiscoveryPresenter.startDiscovery(false);
        }

        deviceListStatusPresenter.requestDeviceStatus(deviceIds, false, hasConfigNetwork);
    }

    /**
     * True while any of the three presenters has a request in flight; all three must be non-null.
     */
    public boolean isBusy() {
        return deviceListPresenter.isRequesting() || deviceListStatusPresenter.isRequesting() || ssdpDiscoveryPresenter.isRequesting();
    }

    public void loadRoomDevices(boolean isNet) {
        // Resets paging to the first page before requesting. The call is skipped while the list
        // presenter is still busy, so no duplicate request is sent.
        requesting = true;
        if (!deviceListPresenter.isRequesting()) {
            deviceListPresenter.resetPage();
            deviceListPresenter.requestDevices(roomInfo.getId(), isNet);
        }
    }

    public void refreshAdapter2() {
        if (adapter != null) {
            adapter.openH5App();
        }
    }

    @Override
    protected LoadingView.ReQueryDataListener getRetryListener() {
        // Clears the requesting flag when the listener is built; the retry itself reloads from the
        // first page with isNet false.
        resetRequesting();
        return new LoadingView.ReQueryDataListener() {
            @Override
            public void onReQuery() {
                loadRoomDevices(false);
            }
        };
    }

    public void resetRequesting() {
        this.requesting = false;
    }

    @Override
    public void onRetry(int dataType) {
        if (listener != null) {
            // The return value is not used here.
            listener.interceptRetry(dataType);
        }
    }

    @Override
    public void showError(String errorMsg) {
        switchHeaderFooter(true);
        super.showError(errorMsg);
        ssdpResult = null;
        if (!ListUtils.isEmpty(devices)) {
            devices.clear();
        }
        if (position == 0) {
            ((IotApplication) AppUtil.getAppContext()).setDeviceCount(0);
        }
    }

    @Override
    public void showLoading() {
        switchHeaderFooter(true);
        super.showLoading();
    }

    @Override
    public void hideLoading() {
        switchHeaderFooter(false);
        super.hideLoading();

    }

    @Override
    public void showRetry(Integer type) {
        switchHeaderFooter(true);
        // 错误，设为默认
        ssdpResult = null;
        if (!ListUtils.isEmpty(devices)) {
            devices.clear();
        }
        if (position == 0) {
            ((IotApplication) AppUtil.getAppContext()).setDeviceCount(0);
        }
        // Any other type always shows the base retry view.
        if (type.intValue() != 9998 && type.intValue() != 999801) {
            super.showRetry(type);
            return;
        }
        // For types 9998 and 999801, the base retry view appears only if a listener exists and
        // declines the retry; with no listener, or when it intercepts, nothing is shown.
        if (listener != null && !listener.interceptRetry(type)) {
            super.showRetry(type);
        }
    }

    @Override
    public void showNoData(DeviceListWrapper devicesAndStatus) {
        switchHeaderFooter(true);
        super.showNoData(devicesAndStatus);
        ssdpResult = null;
        if (!ListUtils.isEmpty(devices)) {
            devices.clear();
        }
        ((IotApplication) AppUtil.getAppContext()).setDeviceCount(0);
        if (listener != null) {
            listener.onListCountChanged(position, 0);
        }
        notifyPluginDeviceList();
    }

    /**
     * Keeps only devices whose access type is non-zero and builds a list payload plus a map from
     * device id to properties; if two entries share an id, the later one's properties win in the
     * map. Both payloads are serialized with Gson and sent, so an empty devices list sends an
     * empty list and an empty map.
     */
    private void notifyPluginDeviceList() {
        DeviceListAndStatusResponse deviceListData = new DeviceListAndStatusResponse();
        DeviceListStatusResponse devicesStatusData = new DeviceListStatusResponse();
        List<DeviceListAndStatusResult> pluginDeviceListAndStatus = new ArrayList<>();
        Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> pluginDeviceStatus = new HashMap<>();
        if (devices != null) {
            for (DeviceListAndStatusResult eachDevice : devices) {
                if (eachDevice.getDeviceAccessType() != 0) {
                    pluginDeviceListAndStatus.add(eachDevice);
                    pluginDeviceStatus.put(eachDevice.getDeviceId(), eachDevice.getProperties());
                }
            }
        }
        deviceListData.setDevices(pluginDeviceListAndStatus);
        devicesStatusData.setDeviceStatus(pluginDeviceStatus);
        Gson gson = new Gson();
        IotPluginMsgUtils.sendRemoteOnlineDeviceList(gson.toJson(deviceListData), gson.toJson(devicesStatusData));
    }

    @Override
    public void renderView(DeviceListWrapper list) {
        boolean isLoading = false;
        // A null result leaves the devices and the adapter untouched.
        if (list == null) {
            if (position == 0) {
                ((IotApplication) AppUtil.getAppContext()).setDeviceCount(0);
            }
            return;
        }
        // 请求设备列表
        if (list.getType() == DeviceListWrapper.TYPE_DEVICE_LIST) {
            // 切换到显示列表
            switchHeaderFooter(false);
            if (pageToEnd) {
                footerView.showNoMore();
            } else {
                footerView.showLoadingMore();
            }
            // 重新获取列表数据，需要把本地数据更新
            if (list.getDeviceListResponse() != null) {
                // Copies properties from the old entry with the same non-empty instanceId onto
                // each new entry, so cached status stays until the new status arrives; e.g. an old
                // entry with instanceId X and properties P passes P to a new entry with instanceId
                // X.
                List<DeviceListAndStatusResult> deviceGet = list.getDeviceListResponse().getDevices();
                for (DeviceListAndStatusResult deviceNew : deviceGet) {
                    for (DeviceListAndStatusResult deviceOld : devices) {
                        // 初始化属性
                        if (!TextUtils.isEmpty(deviceOld.getInstanceId()) && deviceOld.getInstanceId().equals(deviceNew.getInstanceId())) {
                            deviceNew.setProperties(deviceOld.getProperties());
                            break;
                        }
                    }
                }
                /***************************  将设备列表设置到对应房间   *******************************/
                devices.clear();
                devices.addAll(deviceGet);

                ssdpResult = null;
                if (!ListUtils.isEmpty(devices)) {
                    boolean hasConfigNetwork = false;
                    List<String> deviceIds = new ArrayList<>();
                    List<DeviceListAndStatusResult> wifiDevices = new ArrayList<>();
                    // Collects the ids from the wrapper's getDeviceList, which is a different
                    // accessor from the response's getDevices used above.
                    for (DeviceListAndStatusResult device : list.getDeviceList()) {
                        deviceIds.add(device.getDeviceId());
                        if (device.getConfigNetworkType() == 8) {
                            wifiDevices.add(device);
                        }
                    }
                    // 如果有局域网设备进行SSDP设备的扫描
                    if (!ListUtils.isEmpty(wifiDevices)) {
                        // The scan's loading mode follows whether the list came from the network.
                        isLoading = list.isFromNet();
                        hasConfigNetwork = true;
                        ssdpDiscoveryPresenter.startDiscovery(isLoading);
                    }

                    if (listener != null) {
                        listener.onListCountChanged(position, devices.size());
                    }
                    // The result comes back to renderView as TYPE_DEVICE_STATUS.
                    deviceListStatusPresenter.requestDeviceStatus(deviceIds, list.isFromNet(), hasConfigNetwork);
                } else {
                    // An empty list sends no status request and no count change, only an empty
                    // plugin payload.
                    notifyPluginDeviceList();
                }
            }
        }
        // 查询设备状态
        else if (list.getType() == DeviceListWrapper.TYPE_DEVICE_STATUS) {
            if (list.getStatusResponse() != null) {
                Map<String, List<DeviceListAndStatusResult.DeviceStatusProperty>> deviceStatus = list.getStatusResponse().getDeviceStatus();

                // Each device gets a copy of its status list; a device with no entry in the map
                // keeps its previous properties.
                for (final DeviceListAndStatusResult deviceName : devices) {
                    List<DeviceListAndStatusResult.DeviceStatusProperty> deviceStatusProperties = deviceStatus.get(deviceName.getDeviceId());
                    if (deviceStatusProperties != null) {
                        List<DeviceListAndStatusResult.DeviceStatusProperty> properties = new ArrayList<>();
                        properties.addAll(deviceStatus.get(deviceName.getDeviceId()));
                        deviceName.setProperties(properties);
                    }
                }
                notifyPluginDeviceList();
            }
        }
        // ssdp
        else if (list.getType() == DeviceListWrapper.TYPE_SSDP) {
            if (list.getSsdpResult() != null) {
                ssdpResult = list.getSsdpResult();
            } else {
                ssdpResult = null;
            }
        }

        // Runs after every non-null result, so the app count tracks the current size of devices.
        if (position == 0) {
            ((IotApplication) AppUtil.getAppContext()).setDeviceCount(devices.size());
        }

        // Only an SSDP result renders with the scan result attached; every other type renders the
        // devices alone.
        if (list.getType() == DeviceListWrapper.TYPE_SSDP) {
            adapter.setDeviceListWithSsdp(devices, ssdpResult);
        } else {
            adapter.setDeviceList(devices);
        }
    }

    /**
     * 收到事件501或502时，标记列表需要刷新
     */
    @Override
    public void onEvent(int what, Object data) {
        if (what == 501) {
            needRefresh = true;
        } else if (what == 502) {
            needRefresh = true;
        }
    }

    /**
     * true puts the loading layout in as a header and removes the footer; false does the reverse.
     * The view counts are checked so each view is added at most once.
     */
    private void switchHeaderFooter(boolean isHeader) {
        if (loadingLayout == null || footerView == null) {
            return;
        }
        if (isHeader) {
            if (getFooterViewsCount() > 0) {
                removeFooterView(footerView);
            }
            if (getHeaderViewsCount() <= 0) {
                addHeaderView(loadingLayout);
            }
        } else {
            if (getHeaderViewsCount() > 0) {
                removeHeaderView(loadingLayout);
            }
            if (getFooterViewsCount() <= 0) {
                addFooterView(footerView);
            }
        }

    }

    /**
     * Destroys each presenter before building new ones. pageToEnd keeps its old value until the
     * new list presenter reports.
     */
    public void reloadPresenters() {
        if (deviceListPresenter != null) {
            deviceListPresenter.destroy();
            deviceListPresenter = null;
        }

        if (deviceListStatusPresenter != null) {
            deviceListStatusPresenter.destroy();
            deviceListStatusPresenter = null;
        }

        if (ssdpDiscoveryPresenter != null) {
            ssdpDiscoveryPresenter.destroy();
            ssdpDiscoveryPresenter = null;
        }

        initPresenters();
    }

    @Override
    public void onDeviceUpdated(String type, String deviceId, String productId, String manufactureCode, String category, String model) {
        // Only reports the statistics event.
        reportEvent2010(type, deviceId, manufactureCode, category, model);
    }

    @Override
    public void onDeviceAction(final DeviceListAndStatusResult device) {
        reportEvent2007(device.getQuickAppPackageName(), device.getDeviceId(), device.getManufactureCode(), device.getCategory(), device.getSeries());
    }

    @Override
    public void onDeviceRenamed(final String type, final String deviceId, final String name, String manufactureCode, String category, String
            model) {
        StatisticsMainUtil.reportClick("018");
        reportEvent2009(type, deviceId, manufactureCode, category, model);
        if (ListUtils.isEmpty(devices)) {
            return;
        }
        for (DeviceListAndStatusResult device : devices) {
            // 本地修改
            if (!TextUtils.isEmpty(device.getDeviceId()) && device.getDeviceId().equals(deviceId)) {
                device.setName(name);
            }
        }
        adapter.setDeviceListWithSsdp(devices, ssdpResult);
    }

    @Override
    public void onDeviceUnbound(final DeviceListAndStatusResult device) {
        StatisticsMainUtil.reportDeviceUnbind(device);
        reportEvent2006(device.getQuickAppPackageName(), device.getDeviceId(), device.getManufactureCode(), device.getCategory(), device.getSeries());

        if (ListUtils.isEmpty(devices)) {
            return;
        }
        List<DeviceListAndStatusResult> removeDevice = new ArrayList<>();
        for (DeviceListAndStatusResult item : devices) {
            if (device.getDeviceId().equals(item.getDeviceId()) || device.getDeviceId().equals(item.getParentDeviceId())) {
                removeDevice.add(item);
                UpsPushUtil.getInstance().unsubscribe(UpsPushUtil.getInstance().buildTopic(item.getDeviceId(), item.getQuickAppPackageName()));
            }
        }

        devices.removeAll(removeDevice);
        if (ListUtils.isEmpty(devices)) {
            // Nothing is left, so the view switches to the empty state, which also informs plugins
            // and the owner.
            showNoData(null);
        } else {
            // Hands the trimmed list back to the presenter so its paging matches the removals.
            deviceListPresenter.setDevices(devices);
            deviceListPresenter.updatePageIndex();
            adapter.setDeviceListWithSsdp(devices, ssdpResult);
            // If the end of the list is now on screen, the next page is fetched to fill the gap.
            if (getLastVisiblePosition() >= adapter.getCount() - 1) {
                deviceListPresenter.requestDevices(roomInfo.getId(), true);
            }
        }
    }
}

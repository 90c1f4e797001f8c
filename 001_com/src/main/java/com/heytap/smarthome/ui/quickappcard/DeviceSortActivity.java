/*
 * Shows a reorderable list of the user's devices for a quick-app card, with a divider row that
 * separates devices marked to show from devices marked to hide, and saves the new order to the
 * server. onCreate wires views first, then requests the device list through
 * mGetSortedDevicesPresenter; renderView turns the response into mAllDeviceItems and inserts the
 * shared mDividerItem. The adapter, the drag callback and saveCustomData all read and reorder that
 * one list, so the divider's index always decides which devices count as shown. Tapping Done posts
 * the positions and show types; on a non-null reply the activity opens the home screen and
 * finishes.
 */
package com.heytap.smarthome.ui.quickappcard;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.cardlist.NearCardListHelper;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.base.BaseLoadDataView;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.event.EventNotify;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.net.abstraction.FailedException;
import com.heytap.smarthome.net.basic.abstraction.single.RequestHttpSingleInterface;
import com.heytap.smarthome.network.application.RequestHttpRx;
import com.heytap.smarthome.network.application.bo.entity.device.DevicePositionInfo;
import com.heytap.smarthome.network.application.bo.request.device.InstanceReSortRequest;
import com.heytap.smarthome.network.application.bo.response.device.DeviceSortListResponse;
import com.heytap.smarthome.network.application.bo.response.device.DeviceSortListResponse.DeviceInfo;
import com.heytap.smarthome.network.application.bo.response.other.EmptyResultResponse;
import com.heytap.smarthome.network.application.defaultImpl.OnRequestResultMainDefaultCallback;
import com.heytap.smarthome.network.application.util.UrlToNetBeanHelper;
import com.heytap.smarthome.opensdk.account.AccountManager;
import com.heytap.smarthome.opensdk.account.IReLoginListener;
import com.heytap.smarthome.opensdk.glide.ImageManager;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.quickappcard.data.QuickCardDeviceInfo;
import com.heytap.smarthome.util.HttpRequestUtil;
import com.heytap.smarthome.util.VibrateUtil;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 快应用桌面卡片设备排序界面
 */
public class DeviceSortActivity extends BaseActivity implements LoadDataView<DeviceSortListResponse>{
    private static final String TAG = "DeviceSortActivity";
    
    /**
     * Show types sent in the save request; 0 is also the view type the adapter falls back to for
     * positions outside the list.
     */
    private static final int DEVICE_DEFAULT_SHOW = 0;
    private static final int DEVICE_SHOW = 1;
    private static final int DEVICE_NO_SHOW = 2;
    
    /**
     * At most this many devices may sit above the divider; renderView and clearView both cap the
     * divider's index at this value.
     */
    private static final int SELECTED_ITEM_MAX_COUNT = 6;
    private static final int SELECTED_ITEM_MIN_COUNT = 1;
    
    //所有设备数据
    private List<QuickCardDeviceInfo> mAllDeviceItems = new ArrayList<>();
    /**
     * Shared marker row whose selected type is -1, which the adapter maps to the divider layout
     * and saveCustomData treats as the show/hide boundary.
     */
    private QuickCardDeviceInfo mDividerItem; //分割线
    
    /**
     * Created in init and used by each content row's drag handle to start a drag by hand, because
     * long-press drag is turned off in the callback.
     */
    public ItemTouchHelper mItemTouchHelper;
    private ItemTouchHelper.Callback mCallback;
    
    private NearRecyclerView mColorRecycleView;
    private NormalViewAdapter mNormalViewAdapter;
    private LayoutInflater mLayoutInflater;
    
    private LoadAndEmptyView mLoadAndEmptyView;
    
    private NearToolbar mToolbar;
    private NearAppBarLayout mColorAppBarLayout;
    
    private MenuItem mDoneMenuItem;
    
    private InnerColorLinearLayoutManager mLayoutManager;
    
    private RequestHttpSingleInterface mGetSortedDevicesPresenter;
    private RequestHttpSingleInterface mReSortDevicesPresenter;
    
    /**
     * Set once by renderView to the divider's starting index; later drags move the divider without
     * updating this field.
     */
    private int mDividerItemNumber = -1;//分隔符所在位置.0为分隔符在第1个位置,1为第二个位置,值为-1表示默认值

    /**
     * Holder for the divider row; it has no drag handle, so the divider itself is never picked up
     * and only shifts when devices are dragged across it.
     */
    private class DividerViewHolder extends ViewHolder {
        View mWholeView;
        TextView mDes;
        public DividerViewHolder(View view) {
            super(view);
            mWholeView = view;
            mDes = (TextView) view.findViewById(R.id.des);
        }
    }
    
    /**
     * 内容项
     */
    private class ContentViewHolder extends ViewHolder {

        /**
         * Upper bound for an elevation animator that is built in initSelectAnimator.
         */
        private static final float MAX_ELEVATION = 4.0f;

        View mWholeView;
        //背景
        View mContent;
        //设备图标
        ImageView mIcon;
        //设备标题
        TextView mTitle;
        //设备房间名
        TextView mRoom;
        //设备在线状态
        TextView mStatus;
        
        ImageView mDragView;

        /**
         * Both sets are built once per holder and replayed on every drag, scaling the whole row
         * between 1.0 and 1.1.
         */
        AnimatorSet mDropAnimator;
        AnimatorSet mSelectedAnimator;

        public ContentViewHolder(View view) {
            super(view);
            mWholeView = view;
            mContent = view.findViewById(R.id.content);
            mTitle = (TextView) view.findViewById(R.id.title);
            mRoom = (TextView) view.findViewById(R.id.room);
            mStatus = (TextView) view.findViewById(R.id.status);
            mIcon = (ImageView) view.findViewById(R.id.icon);
            mDragView = (ImageView) view.findViewById(R.id.drag_image);
            initAnimators();
        }

        private void initAnimators() {
            initSelectAnimator();
            initDropAnimator();
        }

        /**
         * Shrinks the row from 1.1 back to 1.0 over 400 ms, undoing the scale-up from the selected
         * animation.
         */
        private void initDropAnimator() {
            mDropAnimator = new AnimatorSet();
            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mWholeView, "scaleX", 1.1f, 1.0f);
            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mWholeView, "scaleY", 1.1f, 1.0f);
            mDropAnimator.setDuration(400);
            mDropAnimator.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));
            mDropAnimator.play(oa1).with(oa2);
        }

        /**
         * Grows the row from 1.0 to 1.1 over 300 ms while it is being dragged.
         */
        private void initSelectAnimator() {
            mSelectedAnimator = new AnimatorSet();
            ObjectAnimator oelevation = ObjectAnimator.ofFloat(mWholeView, "elevation", 0, MAX_ELEVATION);
            oelevation.setDuration(300);
            oelevation.setInterpolator(PathInterpolatorCompat.create(0.40f, 0.0f, 0.2f, 1.0f));

            ObjectAnimator oa1 = ObjectAnimator.ofFloat(mWholeView, "scaleX", 1.0f, 1.1f);
            oa1.setDuration(300);
            oa1.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));

            ObjectAnimator oa2 = ObjectAnimator.ofFloat(mWholeView, "scaleY", 1.0f, 1.1f);
            oa2.setDuration(300);
            oa2.setInterpolator(PathInterpolatorCompat.create(0.15f, 0.0f, 0.0f, 1.0f));

            // Only the two scale animators are added to the set.
            mSelectedAnimator.play(oa1).with(oa2);
        }

        /**
         * Called from clearView when a drag ends: a weak vibration plus the shrink animation.
         */
        public void onItemDrop() {
            VibrateUtil.getInstance(getContext()).executeVibrateWeakest();
            mDropAnimator.start();
        }

        /**
         * Called from onSelectedChanged when a drag begins.
         */
        public void onItemSelected() {
            mSelectedAnimator.start();
        }
    }

    private class NormalViewAdapter extends RecyclerView.Adapter<ViewHolder> {

        /**
         * The item's selected type doubles as the view type: -1 for the divider, 1 or 0 for
         * devices, which onCreateViewHolder both turn into content rows.
         */
        @Override
        public int getItemViewType(int position) {
            if (position >= 0 && position < mAllDeviceItems.size()) {
                return getItem(position).getSelectedType();
            }
            return DEVICE_DEFAULT_SHOW;
        }

        /**
         * Returns null for an out-of-range position, so showDevice, showDivider and onMove each
         * check for null.
         */
        public QuickCardDeviceInfo getItem(int position) {
            if (position >= 0 && position < mAllDeviceItems.size()) {
                return mAllDeviceItems.get(position);
            }
            return null;
        }

        @Override
        public int getItemCount() {
            return mAllDeviceItems.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (holder != null) {
                // Every row, divider included, gets the same card background before its data is
                // bound.
                NearCardListHelper.setItemCardBackground(holder.itemView, 4);
                QuickCardDeviceInfo quickCardDeviceInfo = getItem(position);
                if (holder instanceof ContentViewHolder) {
                    // 内容
                    ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
                    showDevice(contentViewHolder, quickCardDeviceInfo);
                } else if(holder instanceof DividerViewHolder) {
                    DividerViewHolder dividerViewHolder = (DividerViewHolder) holder;
                    showDivider(dividerViewHolder, quickCardDeviceInfo);
                }
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Only view type -1 gets the divider layout; any other value, including the 0
            // fallback, gets a device row with a drag handle.
            View itemView = null;
            ViewHolder viewHolder = null;
            //分隔符
            if(viewType == -1) { 
                itemView= mLayoutInflater.inflate(R.layout.quickapp_divider_item, parent, false);
                viewHolder = new DividerViewHolder(itemView);
            }else { //普通内容显示
                itemView= mLayoutInflater.inflate(R.layout.quickapp_device_item, parent, false);
                viewHolder = new ContentViewHolder(itemView);
                final ViewHolder holder = viewHolder;
                ((ContentViewHolder) holder).mDragView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(final View v, final MotionEvent event) {
                        // Dragging starts as soon as a finger touches the handle, with no
                        // long-press delay.
                        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                            {
                                mItemTouchHelper.startDrag(holder);
                            }

                        }
                        // Returning false leaves the touch event to any other handlers.
                        return false;
                    }

                });
            }
            // 设置Tag
            itemView.setTag(viewHolder);
            return viewHolder;
        }

    }


    /**
     * Runs after initActionBar, which has already found the list and the load/empty view; the list
     * stays hidden until renderView has data.
     */
    private void init() {
        mColorRecycleView = (NearRecyclerView) findViewById(R.id.content);
        mColorRecycleView.setVisibility(View.GONE);
        mLayoutInflater = LayoutInflater.from(this);
        mLayoutManager = new InnerColorLinearLayoutManager(this);
        mColorRecycleView.setLayoutManager(mLayoutManager);
        mNormalViewAdapter = new NormalViewAdapter();
        mColorRecycleView.setAdapter(mNormalViewAdapter);
        // The helper must be attached before any row's drag handle calls startDrag.
        mItemTouchHelper = createItemTouchHelper();
        mItemTouchHelper.attachToRecyclerView(mColorRecycleView);
    }
    
    private void initActionBar() {
        mColorRecycleView = findViewById(R.id.content);
        mLoadAndEmptyView = (LoadAndEmptyView) findViewById(R.id.loading_and_empty_view);
        mToolbar = findViewById(R.id.tb);
        mToolbar.setTitle(R.string.edit);
        mToolbar.setIsTitleCenterStyle(true);
        mToolbar.showDivider();
        setSupportActionBar(mToolbar);
        mColorAppBarLayout = (NearAppBarLayout) findViewById(R.id.abl);
        mColorRecycleView.setNestedScrollingEnabled(true);
        // The app bar height is known only after layout, so it is read in a one-shot global layout
        // listener.
        ViewTreeObserver vto = mColorAppBarLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps the padding from being reapplied on each later
                // layout pass.
                mColorAppBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Top padding equal to the bar height places the first row below the bar, and with
                // clipToPadding off rows still draw under it while scrolling.
                int height = mColorAppBarLayout.getMeasuredHeight();
                //topMarger
                mColorRecycleView.setPadding(0, height, 0, 0);
                mColorRecycleView.setClipToPadding(false);
            }
        });
        
        // Pushes the app bar's content below the status bar.
        mColorAppBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight(this), 0, 0);
    }
    
    /** 初始化数据 */
    private void initData() {
      //初始化分隔符
        mDividerItem = new QuickCardDeviceInfo();
        // -1 marks this item as the divider for the adapter, saveCustomData and the drag logic.
        mDividerItem.setSelectedType(-1);
        mDividerItem.setTitle(getString(R.string.quickapp_card_list_divider_des));
        // The retry action on the load/empty view reruns the same list request.
        setReQueryDataListener(new LoadAndEmptyView.ReQueryDataListener() {

            @Override
            public void onClickReQueryData() {
                requestDeviceData();
            }
        });
        //发起排序后的设备列表请求
        requestDeviceData();
    }
    
    /**
     * 发出网络请求,获取所有设备列表
     */
    private void requestDeviceData() {
        // The presenter is created lazily and reused by later retries.
        if(null == mGetSortedDevicesPresenter) {
            mGetSortedDevicesPresenter = new RequestHttpRx(this);
        }
        
        showLoading();
        
        mGetSortedDevicesPresenter.requestData(
                UrlToNetBeanHelper.Device.getNetBeanDeviceSortedList(), mDeviceSortListMainDefaultCallback);
    }
    
    /**
     * 保存设备排序后的结果
     */
    private void saveCustomData() {
        // With no items there is nothing to send, so no request is made and the screen stays open.
        int count = mAllDeviceItems.size();
        if(count == 0) {
            LogUtil.d(TAG, "saveCustomData,mAllDeviceItems is empty. return it.");
            return;
        }
        
        List<DevicePositionInfo> devicePositionInfos = new ArrayList<>();
        
        // Flips to true once the divider is passed; every later device is sent as hidden.
        boolean isBelowdivider=false;
        
        // Positions are list indices including the divider, so devices after it skip one number:
        // for [A, B, divider, C], A is 0 and shown, B is 1 and shown, C is 3 and hidden.
        for(int i =0; i < count; i++) {
            QuickCardDeviceInfo  deviceInfo = mAllDeviceItems.get(i);
            if(deviceInfo.getSelectedType() != -1) {
                DevicePositionInfo devicePositionInfo = new DevicePositionInfo();
                devicePositionInfo.setDeviceId(deviceInfo.getKey());
                devicePositionInfo.setPosition(i);
                if(isBelowdivider) {
                    devicePositionInfo.setShowType(DEVICE_NO_SHOW);
                }else {
                    devicePositionInfo.setShowType(DEVICE_SHOW);
                }
                
                devicePositionInfos.add(devicePositionInfo);
             }else{
                 isBelowdivider=true;
            }
        }
        // Lazily created and reused if Done is tapped again after a failure.
        if(null == mReSortDevicesPresenter) {
            mReSortDevicesPresenter = new RequestHttpRx(this); 
        }
        InstanceReSortRequest request = new InstanceReSortRequest();
        request.setDevices(devicePositionInfos);
        mReSortDevicesPresenter.requestData(UrlToNetBeanHelper.Device.postNetBeanDeviceResort(request),
                mReSortMainDefaultCallback);
    }
    
    /**
     * Fills a device row; the online text was already turned into a localized string by
     * renderView.
     */
    private void showDevice(ContentViewHolder holder, QuickCardDeviceInfo quickCardDeviceInfo) {
        if(quickCardDeviceInfo == null) {
            LogUtil.w(TAG, "showDevice,quickCardDeviceInfo is null.return it.");
            return;
        }
        //标题
        holder.mTitle.setVisibility(View.VISIBLE);
        holder.mTitle.setText(quickCardDeviceInfo.getTitle());
        //房间
        holder.mRoom.setVisibility(View.VISIBLE);
        holder.mRoom.setText(quickCardDeviceInfo.getRoom());
        
        //状态
        holder.mStatus.setVisibility(View.VISIBLE);
        holder.mStatus.setText(quickCardDeviceInfo.getOnline());
        
        holder.mDragView.setVisibility(View.VISIBLE);
        holder.mIcon.setVisibility(View.VISIBLE);
        // The device icon loads from its image URL through the shared image loader.
        ImageManager.getInstance().loadImage(this, holder.mIcon, quickCardDeviceInfo.getImgUrl());
    }
    
    private void showDivider(DividerViewHolder holder, QuickCardDeviceInfo quickCardDeviceInfo) {
        if(quickCardDeviceInfo == null) {
            LogUtil.w(TAG, "showDevice,quickCardDeviceInfo is null.return it.");
            return;
        }
        holder.mDes.setText(quickCardDeviceInfo.getTitle());
    }
    

    @Override
    public Context getContext() {
        return this;
    }
    @Override
    public String getPageId() {
        return "1043";
    }
    @Override
    public void hideLoading() {
        mLoadAndEmptyView.hideLoading();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initActionBar finds mLoadAndEmptyView, which initData needs for its retry
        // listener and the loading state, and init creates the adapter that renderView later
        // notifies.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_content);
        initActionBar();
        init();
        initData();
    }
    
    @Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		getMenuInflater().inflate(R.menu.device_sort_edit_action_menu, menu);
		// Kept so renderView can enable or disable Done; it stays null until the menu is created,
		// hence the null checks there.
		mDoneMenuItem = menu.findItem(R.id.action_done);
		return true;
	}
    
    @Override
	@SensorsDataInstrumented
	public boolean onOptionsItemSelected(MenuItem item) {
		// Cancel and the home arrow both close the screen without saving; only Done sends the new
		// order.
		if (item.getItemId() == R.id.action_cancel){
		    finish();
		}else if(item.getItemId() == R.id.action_done) {
		    saveCustomData();
		}else if(item.getItemId() == android.R.id.home) {
		    finish();
		}
		
		// Each menu selection is reported to the analytics helper, and true is returned for every
		// item.
		SensorsDataAutoTrackHelper.trackMenuItem(this, item);
		return true;
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener reQueryDataListener) {
        mLoadAndEmptyView.setReQueryDataListener(reQueryDataListener);
    }
    @Override
    public void showError(String content, boolean showTips) {
        showError(content);
    }
    @Override
    public void showLoading() {
        mLoadAndEmptyView.showLoading();
    }
    @Override
    public void showRetry(Integer code, boolean showTips) {
       showRetry(code);
    }
    
    @Override
    public void renderView(DeviceSortListResponse data) {
        // A response can arrive after the activity is closing, in which case the views are left
        // untouched.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        
        // Cleared first so a retry rebuilds the list rather than appending to the old one.
        mAllDeviceItems.clear();
        if (data != null) {
            List<DeviceInfo> sortedDevices = data.getDevices();
            if(null != sortedDevices && !sortedDevices.isEmpty()) {
                
                int size = sortedDevices.size();
                int ordindaryCount = 0;
                for(int i = 0; i< size; i++) {
                    
                    QuickCardDeviceInfo quickCardDeviceInfo = new QuickCardDeviceInfo();
                    DeviceInfo deviceInfo = sortedDevices.get(i);
                    quickCardDeviceInfo.setKey(deviceInfo.getDeviceId());
                    quickCardDeviceInfo.setTitle(deviceInfo.getName());
                    quickCardDeviceInfo.setRoom(deviceInfo.getRoomName());
                    // The online flag is compared with the string "true"; any other value, null
                    // included, shows as offline.
                    if(Boolean.TRUE.toString().equals(deviceInfo.getOnline())) {
                        quickCardDeviceInfo.setOnline(getString(R.string.device_online));
                    }else {
                        quickCardDeviceInfo.setOnline(getString(R.string.device_offline));
                    }
                    quickCardDeviceInfo.setImgUrl(deviceInfo.getIcon());
                    
                    // The first six devices in server order get selected type 1 and the rest 0;
                    // both values render as ordinary device rows.
                    quickCardDeviceInfo.setSelectedType((i < SELECTED_ITEM_MAX_COUNT)  ? 1 
                            : 0);
                    quickCardDeviceInfo.setShowType(deviceInfo.getShowType());
                    
                    // Counts devices anywhere in the response not marked hidden; this count, not
                    // their positions, fixes where the divider goes.
                    if(deviceInfo.getShowType() != DEVICE_NO_SHOW) {
                        ordindaryCount++;
                    }
                   
                    mAllDeviceItems.add(quickCardDeviceInfo);
                    
                }
                
                //若显示个数大于最大选择个数,取最大选择个数
                if(ordindaryCount > SELECTED_ITEM_MAX_COUNT) {
                    // Example: ten devices with nine not hidden gives 9, capped to 6, so the
                    // divider goes in at index 6 and six devices sit above it; with three of five
                    // hidden it goes in at index 2.
                    ordindaryCount = SELECTED_ITEM_MAX_COUNT;
                }
                mDividerItemNumber = ordindaryCount;
                // The divider is only added when the server returned devices, so an empty response
                // leaves the list empty.
                mAllDeviceItems.add(ordindaryCount, mDividerItem);
             }
        }
        // An empty list hides the list view, shows the failure message and disables Done, since
        // saveCustomData would do nothing.
        if(mAllDeviceItems.isEmpty()) {
            mColorRecycleView.setVisibility(View.GONE);
            showNoData(null);
            mLoadAndEmptyView.showError(getString(R.string.quickapp_card_get_devices_failed));
            if(null != mDoneMenuItem) {
                mDoneMenuItem.setEnabled(false);
            }
        }else {
            // With at least one device the list always holds that device plus the divider, which
            // the index-1 check in onMove relies on.
            mLoadAndEmptyView.showContentView();
            mColorRecycleView.setVisibility(View.VISIBLE);
            mNormalViewAdapter.notifyDataSetChanged();
            if(null != mDoneMenuItem) {
                mDoneMenuItem.setEnabled(true);
            }
        }
        
    }
    @Override
    public void showError(String errorMsg) {
        mLoadAndEmptyView.showError(errorMsg);
    }
    
    @Override
    public void showNoData(DeviceSortListResponse data) {
        mLoadAndEmptyView.showNodataPage();
    }
    @Override
    public void showRetry(Integer code) {
        mLoadAndEmptyView.showRetry(code);
    }
    
    /**
     * Handles the list request: both paths first dismiss the loading state, then show either a
     * page error text or the parsed list.
     */
    private OnRequestResultMainDefaultCallback<DeviceSortListResponse> mDeviceSortListMainDefaultCallback = new OnRequestResultMainDefaultCallback<DeviceSortListResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            hideLoading();
            String errorMsg = HttpRequestUtil.getPageErrorFromResponseCode(e);
            showError(errorMsg);
        }

        @Override
        protected void onMainData(DeviceSortListResponse data) {
            hideLoading();
            renderView(data);
        }
    
    };
    
    //保存排序的结果的接口
    private BaseLoadDataView<EmptyResultResponse> mReSortDevicesDataView = new BaseLoadDataView<EmptyResultResponse>() {

        @Override
        public void showRetry(Integer code) {
            showRetryWithCode(code);
        }

        // A non-null reply counts as success: the home screen is opened in a new task and this
        // screen finishes; a null reply only shows a failure toast.
        @Override
        public void renderView(EmptyResultResponse data) {
            LogUtil.d(TAG                    , "mUpdateScenesOrderDataView,renderView,data=" + data);
            if (isDestroyed() || isFinishing()) {
                return;
            }
            
            if(null != data) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                finish();
            }else {
                Toast.makeText(DeviceSortActivity.this, R.string.quickapp_card_list_resort_failed, Toast.LENGTH_SHORT).show();
            }
            
        }

    };
    
    /**
     * Handles the save request; on failure it shows a toast, falling back to a default message,
     * then passes the error code to showRetryWithCode.
     */
    private OnRequestResultMainDefaultCallback<EmptyResultResponse> mReSortMainDefaultCallback = new OnRequestResultMainDefaultCallback<EmptyResultResponse>() {

        @Override
        protected void onMainError(FailedException e) {
            String errorMsg = HttpRequestUtil.getToastErrorFromResponseCode(e,AppUtil.getAppContext().getString(R.string.quickapp_card_list_resort_failed));
            ToastUtil.getInstance().showToast(errorMsg);
            mReSortDevicesDataView.showRetry(e.getCode()) ;
        }

        @Override
        protected void onMainData(EmptyResultResponse data) {
            mReSortDevicesDataView.renderView(data);
        }
        
    };
    /**
     * Only code 3158, noted below as an expired login, has an action; any other code does nothing
     * beyond the toast already shown.
     */
    private void showRetryWithCode(Integer code) {
        // 3158: 登录态失效,需要重新登录
        if(code == 3158){
            // After a successful re-login, state 501 is broadcast through EventNotify; a failed
            // re-login is ignored.
            AccountManager.getInstance().reLogin(new IReLoginListener() {
                @Override
                public void onLoginSuccess() {
                    EventNotify.getInstance().broadcastState(501);
                }

                @Override
                public void onLoginFail() {

                }
            });
        }
    }


    /**
     * Drag rules for the list: drags start only from the row's handle, rows move up and down only,
     * and swiping is off.
     */
    public ItemTouchHelper.Callback createCallback() {

        ItemTouchHelper.Callback callback = new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            // Only vertical drag directions are allowed; the swipe flags are 0.
            @Override
            public int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
                // UP and Down
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            }

            // Moves are applied one step at a time to both mAllDeviceItems and the adapter, with a
            // weak vibration on each step.
            @Override
            public boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder,
                    ViewHolder target) {
                int fromPosition = viewHolder.getAdapterPosition();
                int toPosition = target.getAdapterPosition();
                // Blocks dragging the first row when the divider is right after it, so at least
                // one device always stays above the divider.
                if(fromPosition < 1 && mAllDeviceItems.get(1).equals(mDividerItem)) {
                    ToastUtil.getInstance().showToast(R.string.device_sort_at_least_one);
                    return false;
                }
                if (fromPosition != toPosition) {
                    
                    QuickCardDeviceInfo deviceInfo = mNormalViewAdapter.getItem(fromPosition);
                    if (deviceInfo == null) {
                        return false;
                    }
                    VibrateUtil.getInstance(getContext()).executeVibrateWeakest();
                    // The device is removed by object and reinserted at the target index, shifting
                    // everything between; crossing the divider this way moves it one place.
                    mAllDeviceItems.remove(deviceInfo);
                    mAllDeviceItems.add(toPosition, deviceInfo);
                    mNormalViewAdapter.notifyItemMoved(fromPosition, toPosition);
                }
				// false is returned even after a move, since the list and adapter have already
				// been updated above.
				return false;
            }

            @Override
            public void onSwiped(ViewHolder viewHolder, int direction) {

            }

            // Any non-idle state on a device row counts as a drag start: a click event is logged
            // and the row scales up.
            @Override
            public void onSelectedChanged(ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                LogUtil.d(TAG, "onSelectedChanged,viewHolder=" + viewHolder);
                if(viewHolder instanceof ContentViewHolder){
                    ContentViewHolder holder = (ContentViewHolder)viewHolder;
                    if(actionState != ItemTouchHelper.ACTION_STATE_IDLE){
                    	StatisTool.doClick("2026",null);
                        holder.onItemSelected();
                    }
                }
            }

            // Runs when a dragged device is released: the row scales back, then the divider is
            // checked against the six-device limit.
            @Override
            public void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                if(viewHolder instanceof ContentViewHolder){
                    ContentViewHolder holder = (ContentViewHolder)viewHolder;
                    holder.onItemDrop();
                    int fromPosition = mAllDeviceItems.indexOf(mDividerItem);
                    int count = mAllDeviceItems.size();
                    
                    // Dragging a device from below the divider to above pushes the divider from 6
                    // to 7; moving it back to 6 sends the device that was sixth above it below the
                    // line.
                    if(fromPosition >= SELECTED_ITEM_MAX_COUNT ) {
                        mAllDeviceItems.remove(mDividerItem);
                        mAllDeviceItems.add(SELECTED_ITEM_MAX_COUNT, mDividerItem);
                        mNormalViewAdapter.notifyItemMoved(fromPosition, SELECTED_ITEM_MAX_COUNT);
                    }
                    
                }
            }
        };

        return callback;
    }

    /**
     * Builds the callback, keeps it in mCallback, and wraps it in a new helper that init attaches
     * to the list.
     */
    public ItemTouchHelper createItemTouchHelper() {
        mCallback = createCallback();
        final ItemTouchHelper touchHelper = new ItemTouchHelper(mCallback);
        return touchHelper;
    }

}

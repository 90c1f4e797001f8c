/*
 * Provides a list view base for room pages that shows load state through a LoadingLayout and sends
 * statistics events. Each constructor calls init, which builds the loading layout sized to the
 * screen and starts it hidden. The LoadDataView callbacks then switch that layout between loading,
 * empty, error and retry states and clear the adapter's items, while hideLoading and clearLoading
 * only hide it. Subclasses supply the adapter, the retry listener and the page id, which the
 * reportEvent methods put into every statistics map sent through StatisTool.
 */
package com.heytap.smarthome.ui.main.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.heytap.smarthome.R;
import com.heytap.smarthome.base.LoadAndEmptyView;
import com.heytap.smarthome.base.LoadDataView;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.statis.StatisTool;
import com.heytap.smarthome.ui.main.RoomPagerListAdapter;
import com.heytap.smarthome.ui.main.entity.DeviceListWrapper;
import com.heytap.smarthome.ui.main.widget.stick.InnerScrollListView;
import com.heytap.smarthome.ui.main.widget.stick.LoadingLayout;
import com.heytap.smarthome.ui.main.widget.stick.LoadingView;
import com.heytap.smarthome.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class RoomPagerBaseListView extends InnerScrollListView implements LoadDataView<DeviceListWrapper> {

    private static final String TAG = "RoomPagerBaseListView";
    /**
     * Left null here; every method that uses it checks for null first, so the state methods still
     * work before a subclass sets it.
     */
    protected RoomPagerListAdapter adapter;
    protected LoadingLayout loadingLayout;
    /**
     * Set by init before setupLoadingLayout runs, since that method reads this field for
     * resources.
     */
    protected Context context;

    public RoomPagerBaseListView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Shared by all three constructors, so the loading layout is built once per view. Assigning
     * context must come first because setupLoadingLayout reads the field and would otherwise hit a
     * null context.
     */
    protected void init(Context context) {
        this.context = context;
        setupLoadingLayout();
        setOverScrollMode(OVER_SCROLL_NEVER);
        setBackground(null);
    }

    /**
     * Shows the empty state and drops the adapter's rows so old devices do not stay under it; the
     * wrapper argument is not read.
     */
    @Override
    public void showNoData(DeviceListWrapper wrapper) {
        if (loadingLayout != null) {
            loadingLayout.getNormal().showNoData();
        }
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    public void clearLoading() {
        if (loadingLayout != null) {
            loadingLayout.getNormal().hide();
        }
    }

    protected void setupLoadingLayout() {
        loadingLayout = new LoadingLayout(getContext());
        // Height is the screen height minus 134dp and the bottom navigation bar; e.g. a 2400px
        // screen at density 3 with a 168px bar gives 2400 - 402 - 168 = 1830px.
        int height = context.getResources().getDisplayMetrics().heightPixels - UIUtil.dip2px(context, 134.0F)
                - (int) context.getResources().getDimension(R.dimen.bottom_navigation_view_height);
        loadingLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        // Starts hidden, so nothing shows until one of the state methods is called.
        loadingLayout.getNormal().hide();
        int marginTop;
        // A negative top margin shifts the state frame upward by the converted NXM9 dimension.
        marginTop = 0 - DensityUtil.dip2px(getContext(), getResources().getDimension(R.dimen.NXM9));
        FrameLayout frameLayout = loadingLayout.getNormal();
        // The cast requires the normal frame's layout params to be FrameLayout.LayoutParams, or it
        // throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
        params.topMargin = marginTop;
        frameLayout.setLayoutParams(params);
    }

    /**
     * Despite its name it only asks the adapter to dismiss its dialog; no data is reloaded.
     */
    public void refreshAdapter() {
        if (null != adapter) {
            adapter.dismissDialog();
        }
    }

    @Override
    public void showError(String message) {
        if (loadingLayout != null) {
            // The listener is rebound on each call so a subclass override is picked up; with the
            // default getRetryListener it is null.
            loadingLayout.getNormal().setOnErrorClickListener(getRetryListener());
            loadingLayout.getNormal().showError(message, false);
        }
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void showLoading() {
        if (loadingLayout != null) {
            loadingLayout.getNormal().showLoading();
        }
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    @Override
    public void showRetry(Integer code) {
        if (loadingLayout != null) {
            loadingLayout.getNormal().setOnErrorClickListener(getRetryListener());
            loadingLayout.getNormal().showRetry(code.intValue());
        }
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    /**
     * Hides the state frame but, unlike the other state methods, keeps the adapter's items.
     */
    @Override
    public void hideLoading() {
        if (loadingLayout != null) {
            loadingLayout.getNormal().hide();
        }

    }

    public RoomPagerBaseListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Sends event 2007 with the device fields plus the page id; the 2006, 2009 and 2010 methods
     * build the same six keys and differ only in the event id.
     */
    protected void reportEvent2007(String id, String pid, String vendorId, String category, String series) {
        Map<String, String> ext = new HashMap<>();
        ext.put("package", id);
        ext.put("deviceid", pid);
        ext.put("page_id", getPageId());
        ext.put("vendor_id", vendorId);
        ext.put("category", category);
        ext.put("series", series);
        StatisTool.onEvent("2007", ext);
    }

    public RoomPagerBaseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The default gives no retry action; override it to make the error and retry states clickable.
     */
    protected LoadingView.ReQueryDataListener getRetryListener() {
        return null;
    }

    /**
     * Page id sent with every reportEvent call; subclasses for other pages can override it.
     */
    protected String getPageId() {
        return "300";
    }

    @Override
    public void setReQueryDataListener(LoadAndEmptyView.ReQueryDataListener listener) {

    }

    protected void reportEvent2010(String id, String pid, String vendorId, String category, String series) {
        Map<String, String> ext = new HashMap<>();
        ext.put("package", id);
        ext.put("page_id", getPageId());
        ext.put("vendor_id", vendorId);
        ext.put("category", category);
        ext.put("series", series);
        ext.put("deviceid", pid);
        StatisTool.onEvent("2010", ext);
    }

    protected void reportEvent2009(String id, String pid, String vendorId, String category, String series) {
        Map<String, String> ext = new HashMap<>();
        ext.put("package", id);
        ext.put("page_id", getPageId());
        ext.put("vendor_id", vendorId);
        ext.put("category", category);
        ext.put("series", series);
        ext.put("deviceid", pid);
        StatisTool.onEvent("2009", ext);
    }

    @Override
    public void renderView(DeviceListWrapper data) {
    }

    protected void reportEvent2006(String id, String pid, String vendorId, String category, String series) {
        Map<String, String> ext = new HashMap<>();
        ext.put("package", id);
        ext.put("deviceid", pid);
        ext.put("page_id", getPageId());
        ext.put("vendor_id", vendorId);
        ext.put("category", category);
        ext.put("series", series);
        StatisTool.onEvent("2006", ext);
    }
}

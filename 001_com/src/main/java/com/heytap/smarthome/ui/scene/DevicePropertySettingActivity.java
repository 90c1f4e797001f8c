/*
 * Shows one row per product property of a device, lets the user pick a value for each on a details
 * screen, and hands all picked values back to the launching screen. initData fills two Bundles
 * keyed by property code, one with the stored value and one with the text shown in the row, from
 * the launching intent. It finishes the activity when there are no properties to show. A tap on a
 * row starts DevicePropertyDetailsSettingActivity for a result, and onActivityResult writes the
 * returned value and text back into those Bundles. Back or the home arrow calls saveResult before
 * finishing, so the caller receives the value Bundle either way.
 */
package com.heytap.smarthome.ui.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.smarthome.server.service.bo.scene.DeviceDetailBo;
import com.heytap.iot.smarthome.server.service.bo.scene.ProductPropertyBo;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.statis.PageConst;
import com.heytap.smarthome.ui.scene.data.NormalItemBaseData;
import com.heytap.smarthome.ui.scene.widget.SceneNestedScrollRecycleView;
import com.heytap.smarthome.util.WindowInsetsUtil;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DevicePropertySettingActivity extends BaseActivity {
    /**
     * Request code for the details screen; openPropertySettings and onActivityResult use the same
     * literal 3020.
     */
    private static final int REQUEST_CODE_PROPERTY = 3020;
    /**
     * Result code sent back in saveResult, which passes the same literal 3021.
     */
    private static final int RESULT_CODE_PROPERTY = 3021;
    private static final String TAG = "DevicePropertySettingActivity";
    private InnerColorLinearLayoutManager layoutManager;
    private SceneNestedScrollRecycleView recyclerView;
    private NormalViewAdapter adapter;
    private LayoutInflater inflater;
    private NearToolbar toolbar;
    private NearAppBarLayout appBarLayout;
    public ItemTouchHelper itemTouchHelper;
    private ItemTouchHelper.Callback touchCallback;
    private NormalItemBaseData headerData;
    /**
     * Properties in the order the device details list them; row n of the adapter shows entry n-1.
     */
    private List<ProductPropertyBo> properties = new ArrayList();
    /**
     * Maps property code to its value string, or to "key_special_property_code_none" when the
     * current value is to be kept.
     */
    private Bundle propertyValues = new Bundle();
    /**
     * Maps property code to the text shown under the row title, kept in step with propertyValues.
     */
    private Bundle propertyDescriptions = new Bundle();

    @Override
    public String getPageName() {
        return PageConst.DEVICE_PROPERTY_SETTING;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initActionBar finds recyclerView and installs the toolbar, initData needs
        // that action bar for the title, and init attaches the adapter to that recyclerView.
        setContentView(R.layout.add_scene_content);
        initActionBar();
        initData();
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Saving before finish makes the system back key return the edited values just as the home
        // arrow does.
        saveResult();
        finish();
    }


    private void init() {
        this.inflater = LayoutInflater.from(this);
        this.layoutManager = new InnerColorLinearLayoutManager(this);
        this.recyclerView.setLayoutManager(this.layoutManager);
        this.adapter = new NormalViewAdapter();
        this.recyclerView.setAdapter(this.adapter);
        ItemTouchHelper createItemTouchHelper = createItemTouchHelper();
        this.itemTouchHelper = createItemTouchHelper;
        // Attaching wires the drag callback below to this list.
        createItemTouchHelper.attachToRecyclerView(this.recyclerView);
    }

    private void initActionBar() {
        this.recyclerView = (SceneNestedScrollRecycleView) findViewById(R.id.nested_recyclerview);
        // 0 is View.OVER_SCROLL_ALWAYS.
        this.recyclerView.setOverScrollMode(0);
        NearToolbar nearToolbar = (NearToolbar) findViewById(R.id.tb);
        this.toolbar = nearToolbar;
        nearToolbar.setIsTitleCenterStyle(false);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        this.appBarLayout = (NearAppBarLayout) findViewById(R.id.abl);
        this.recyclerView.setNestedScrollingEnabled(true);
        // Once the app bar is laid out, push the list content below it
        this.appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so the padding is applied once;
                // removeOnGlobalLayoutListener exists from API 16.
                if (Build.VERSION.SDK_INT >= 16) {
                    DevicePropertySettingActivity.this.appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                // Measured after the top padding set below has been applied, so the value includes
                // the status bar height.
                int appBarHeight = DevicePropertySettingActivity.this.appBarLayout.getMeasuredHeight();
                // Without clip-to-padding off, rows would be cut at the padding edge instead of
                // scrolling under the app bar.
                DevicePropertySettingActivity.this.recyclerView.setClipToPadding(false);
                DevicePropertySettingActivity.this.recyclerView.setPadding(0, appBarHeight, 0, 0);
                DevicePropertySettingActivity.this.recyclerView.scrollToPosition(0);
            }
        });
        // Pushes the app bar content below the status bar.
        this.appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight((Context) this), 0, 0);
    }

    private void initData() {
        getSupportActionBar().setTitle(getIntent().getStringExtra("data_title"));
        Serializable details = getIntent().getSerializableExtra("intent_device_details");
        if (details != null) {
            List<ProductPropertyBo> propertyBos = ((DeviceDetailBo) details).getProductProperty();
            if (propertyBos != null && !propertyBos.isEmpty()) {
                Bundle values = getIntent().getBundleExtra("intent_device_property_and_value");
                for (ProductPropertyBo bo : propertyBos) {
                    this.properties.add(bo);
                    // String.valueOf turns a missing key into the text "null", while a missing
                    // Bundle gives ""; both cases are caught by the next check.
                    String value = String.valueOf(values == null ? "" : values.get(bo.getCode()));
                    String str;
                    // Example: if the Bundle has no entry for a code, value becomes "null", is
                    // replaced by the sentinel, and the row shows the keep-value text.
                    if (TextUtils.isEmpty(value) || value.equals("null") || "key_special_property_code_none".equals(value)) {
                        value = "key_special_property_code_none";
                        str = getString(R.string.scene_device_keep_value);
                    } else {
                        // With an enum map the shown text is the map entry for the raw value; a
                        // value that is not a key gives a null description.
                        Map<String, String> enumMap = bo.getPropertiesValueMap();
                        if (enumMap == null || enumMap.isEmpty()) {
                            // Without an enum map only type 3 keeps its raw value, shown as is;
                            // any other type falls back to the sentinel and keep-value text.
                            if (bo.getType().intValue() != 3) {
                                value = "key_special_property_code_none";
                                str = getString(R.string.scene_device_keep_value);
                            } else {
                                str = value;
                            }
                        } else {
                            str = enumMap.get(value);
                        }
                    }
                    this.propertyValues.putString(bo.getCode(), value);
                    this.propertyDescriptions.putString(bo.getCode(), str);
                }
                // Returns only when at least one property was collected; every other path reaches
                // the finish below.
                if (!this.properties.isEmpty()) {
                    return;
                }
            }
            this.headerData = new NormalItemBaseData();
            this.headerData.setType(7);
        }
        LogUtil.w(TAG, "onCreate,do not has any properties,just finish it.");
        finish();
    }

    private void saveResult() {
        Intent intent = new Intent();
        // Iterates over a copy of the key set so keys can be removed from the Bundle during the
        // loop.
        for (String key : new ArrayList<>(this.propertyValues.keySet())) {
            // Only empty values are dropped; the non-empty sentinel stays and is returned to the
            // caller.
            if (TextUtils.isEmpty(this.propertyValues.getString(key))) {
                this.propertyValues.remove(key);
            }
        }
        intent.putExtra("intent_device_property_and_value", this.propertyValues);
        setResult(3021, intent);
    }

    public ItemTouchHelper.Callback createItemTouchCallback() {
        return new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long press and swipe are both off, so this callback acts only on drags started
                // in some other way.
                return false;
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                // 3 is ItemTouchHelper.UP | DOWN for dragging, and 0 turns swiping off.
                return ItemTouchHelper.Callback.makeMovementFlags(3, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Accepts every move but changes neither properties nor the adapter, so the row
                // order stays as it is.
                return true;
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // Puts the normal selector background back when a drag or press ends.
                if (viewHolder instanceof ContentViewHolder) {
                    ((ContentViewHolder) viewHolder).rootView.setBackgroundResource(R.drawable.nx_list_selector_background);
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                LogUtil.d(DevicePropertySettingActivity.TAG, "onSelectedChanged,viewHolder=" + viewHolder);
                if (viewHolder instanceof ContentViewHolder) {
                    ContentViewHolder holder = (ContentViewHolder) viewHolder;
                    // Any state other than ACTION_STATE_IDLE (0) marks the row with the pressed
                    // color.
                    if (actionState != 0) {
                        holder.rootView.setBackgroundResource(R.color.NXtheme1_list_seletor_color_pressed);
                    }
                }
            }
        };
    }

    public ItemTouchHelper createItemTouchHelper() {
        this.touchCallback = createItemTouchCallback();
        return new ItemTouchHelper(this.touchCallback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any returned data for this request updates the Bundles.
        if (requestCode == 3020 && data != null) {
            String propertyCode = data.getStringExtra("intent_device_property");
            String propertyValue = data.getStringExtra("intent_device_property_value");
            String propertyDes = data.getStringExtra("intent_device_property_des");
            // The returned code is the key, so a result for a property overwrites its earlier
            // value and description.
            this.propertyValues.putString(propertyCode, propertyValue);
            this.propertyDescriptions.putString(propertyCode, propertyDes);
            // Rebinds every row so the new description appears.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            saveResult();
            finish();
        }
        // Still passes the item to the superclass after finishing and returns its answer.
        return super.onOptionsItemSelected(item);
    }

    private class NormalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Position 0 is a blank header (type 7); every later position is a property row (type 2).
         */
        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 7;
            }
            return 2;
        }

        public Object getItem(int position) {
            if (position == 0) {
                return DevicePropertySettingActivity.this.headerData;
            }
            // Example: with three properties getItemCount is 4, and position 2 returns
            // properties.get(1).
            return DevicePropertySettingActivity.this.properties.get(position - 1);
        }

        @Override
        public int getItemCount() {
            return DevicePropertySettingActivity.this.properties.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewtype) {
            if (viewtype == 7) {
                // The header is a full-width (-1, MATCH_PARENT), zero-height, View.INVISIBLE (4)
                // view, so it takes no space.
                View v = new View(DevicePropertySettingActivity.this.getBaseContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(-1, 0));
                v.setVisibility(4);
                return new BlankViewHolder(v);
            }
            View v2 = DevicePropertySettingActivity.this.inflater.inflate(R.layout.scene_device_properties_item, viewGroup, false);
            return new ContentViewHolder(v2);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
            // Only property rows are bound and made clickable; the blank header is left as
            // created.
            if (holder != null && (holder instanceof ContentViewHolder)) {
                final ContentViewHolder contentviewHolder = (ContentViewHolder) holder;
                final Object item = getItem(index);
                DevicePropertySettingActivity.this.bindItemView(contentviewHolder, item);
                contentviewHolder.rootView.setClickable(true);
                contentviewHolder.rootView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        // The item is captured at bind time, and the no-double-click listener
                        // filters repeated taps.
                        DevicePropertySettingActivity.this.openPropertySettings(contentviewHolder, item);
                    }
                });
            }
        }
    }

    private class ContentViewHolder extends RecyclerView.ViewHolder {
        View contentView;
        TextView detailsView;
        View rootView;
        ImageView arrowView;
        TextView titleView;

        public ContentViewHolder(View v) {
            super(v);
            this.rootView = v;
            this.contentView = v.findViewById(R.id.content);
            this.titleView = (TextView) v.findViewById(R.id.title);
            this.detailsView = (TextView) v.findViewById(R.id.details);
            this.arrowView = (ImageView) v.findViewById(R.id.arrow);
        }
    }

    private class BlankViewHolder extends RecyclerView.ViewHolder {
        View rootView;

        public BlankViewHolder(View v) {
            super(v);
            this.rootView = v;
        }
    }

    /**
     * Returns null for null or for anything other than a ProductPropertyBo.
     */
    private Intent getItemIntent(Object object) {
        Intent intent = null;
        if (object == null) {
            LogUtil.e(TAG, "getItemIntent,object is null,return it.");
            return null;
        }
        if (object instanceof ProductPropertyBo) {
            ProductPropertyBo details = (ProductPropertyBo) object;
            Intent intent2 = new Intent(this, DevicePropertyDetailsSettingActivity.class);
            intent2.putExtra("key_choose_property_from", "key_choose_property_from_action");
            // String.valueOf passes the text "null" when the code has no entry; the description
            // can also be "null" after an enum lookup miss.
            intent2.putExtra("intent_device_property_value", String.valueOf(this.propertyValues.get(details.getCode())));
            intent2.putExtra("intent_device_property_des", String.valueOf(this.propertyDescriptions.get(details.getCode())));
            // The whole property object is passed so the details screen can send back its code
            // with the new value.
            intent2.putExtra("intent_device_property", details);
            intent = intent2;
        }
        return intent;
    }

    private void bindItemView(ContentViewHolder holder, Object object) {
        if (object == null) {
            LogUtil.e(TAG, "showTask,object is null,return it.");
            return;
        }
        if (object instanceof ProductPropertyBo) {
            ProductPropertyBo details = (ProductPropertyBo) object;
            holder.titleView.setVisibility(View.VISIBLE);
            holder.titleView.setText(details.getName());
            holder.detailsView.setVisibility(View.VISIBLE);
            // A missing description leaves the details text empty.
            holder.detailsView.setText(this.propertyDescriptions.getString(details.getCode()));
            holder.arrowView.setVisibility(View.VISIBLE);
            return;
        }
        // Any non-property object leaves the row's views as they were.
        LogUtil.e(TAG, "showTask,object is not type DeviceDetailsBo,return it.");
    }

    private void openPropertySettings(ContentViewHolder holder, Object object) {
        if (object == null) {
            LogUtil.e(TAG, "modifySettings,object is null,return it.");
            return;
        }
        Intent intent = getItemIntent(object);
        if (intent != null) {
            // A failure to start the details screen is logged and the tap is ignored.
            try {
                startActivityForResult(intent, 3020);
                return;
            } catch (Exception e) {
                LogUtil.w(TAG, "modifySettings,e = " + e);
                return;
            }
        }
        // Reached only when no intent could be built; the list is refreshed instead.
        this.adapter.notifyDataSetChanged();
    }
}

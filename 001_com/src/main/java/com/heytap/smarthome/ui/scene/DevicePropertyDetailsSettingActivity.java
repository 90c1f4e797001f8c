/*
 * Lets the user pick a value for one device property inside a scene and returns the choice to the
 * calling screen. onCreate inflates the layout, then initActionBar finds the views and sets up the
 * toolbar, initData reads the property from the intent and builds the ordered option codes and
 * their labels, and init attaches the adapter. initData must run after initActionBar because it
 * sets the toolbar title. The list shows a zero-height spacer row followed by one radio row per
 * code, and tapping a row sets selectedValue and rebinds every row. For type 3 properties a number
 * picker on the property's own row edits selectedDesc, and back or the home button calls
 * returnResult to pack code, value and description into the result before finishing.
 */
package com.heytap.smarthome.ui.scene;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.InnerColorLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.iot.smarthome.server.service.bo.scene.ProductPropertyBo;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.picker.NearNumberPicker;
import com.heytap.smarthome.R;
import com.heytap.smarthome.base.BaseActivity;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.statis.PageConst;
import com.heytap.smarthome.ui.scene.data.NormalItemBaseData;
import com.heytap.smarthome.ui.scene.widget.SceneNestedScrollRecycleView;
import com.heytap.smarthome.util.WindowInsetsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DevicePropertyDetailsSettingActivity extends BaseActivity {

    private static final String TAG = "DevicePropertyDetailsSettingActivity";

    private static final int REQUEST_CODE_PROPERTY = 3030;

    /**
     * Result code set by returnResult on every exit through back or the home button.
     */
    private static final int RESULT_CODE_PROPERTY = 3031;

    /**
     * View type for the spacer at adapter position 0; CONTENT_VIEW_TYPE marks every option row
     * after it.
     */
    private static final int BLANK_VIEW_TYPE = 7;

    private static final int CONTENT_VIEW_TYPE = 2;
    private NearToolbar toolbar;
    private NearAppBarLayout appBarLayout;
    private SceneNestedScrollRecycleView recyclerView;
    private NormalViewAdapter adapter;
    private InnerColorLinearLayoutManager layoutManager;
    private LayoutInflater inflater;
    private ProductPropertyBo productProperty;
    /**
     * Option codes in display order; adapter row n shows propertyCodes.get(n - 1) because row 0 is
     * the spacer.
     */
    private List<String> propertyCodes = new ArrayList<>();
    /**
     * Maps each option code to the label shown on its radio button and sent back as the
     * description.
     */
    private Map<String, String> valueNames = new HashMap<>();
    private String tempValue;
    private String selectedValue;//选中项
    private String selectedDesc;//选中项描述
    private NormalItemBaseData blankItemData;
    /**
     * Stays at the condition default unless the intent supplies key_choose_property_from; only the
     * action value adds the keep-current-state option.
     */
    private String propertyFrom = "key_choose_property_from_condition";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add_scene_content);
        // initActionBar runs first because it looks up recyclerView and installs the support
        // action bar, which initData needs for the title and init needs for the adapter.
        initActionBar();
        initData();
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(this);
        layoutManager = new InnerColorLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new NormalViewAdapter();
        recyclerView.setAdapter(adapter);
        // While the list itself is touched, inner scrolling is switched off, and it is switched
        // back on when the gesture ends; the number picker's listener toggles the same flag the
        // opposite way.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent ev) {
               LogUtil.debug(TAG, "initRecycleView,onTouch");
               switch (ev.getAction()) {
                   case MotionEvent.ACTION_DOWN:
                       recyclerView.setInnerScrollEnabled(false);
                       break;
                   case MotionEvent.ACTION_MOVE:
                       recyclerView.setInnerScrollEnabled(false);
                       break;
                   case MotionEvent.ACTION_POINTER_UP:
                   case MotionEvent.ACTION_CANCEL:
                   case MotionEvent.ACTION_OUTSIDE:
                   case MotionEvent.ACTION_UP:
                       recyclerView.setInnerScrollEnabled(true);
                       break;
               }
               // Returning the view's own onTouchEvent result keeps normal list touch handling
               // after the flag is set.
               return v.onTouchEvent(ev);
           }
       });
    }

    private void initActionBar() {
        recyclerView = (SceneNestedScrollRecycleView) findViewById(R.id.nested_recyclerview);
        toolbar = (NearToolbar) findViewById(R.id.tb);
        toolbar.setIsTitleCenterStyle(false);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        appBarLayout = (NearAppBarLayout) findViewById(R.id.abl);
        recyclerView.setNestedScrollingEnabled(true);
        // Runs after layout, when the app bar height is known: the list gets that height as top
        // padding with clipToPadding off, so the first row starts below the bar while scrolled
        // content can still pass under it, then the list scrolls back to the top.
        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed only on API 16 and up; on older versions it stays
                // registered and repeats on each layout.
                if (Build.VERSION.SDK_INT >= 16) {
                    appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
                int appBarlayoutHeight = appBarLayout.getMeasuredHeight();
                recyclerView.setClipToPadding(false);
                recyclerView.setPadding(0, appBarlayoutHeight, 0, 0);
                recyclerView.scrollToPosition(0);
            }
        });
        // Pushes the app bar content below the status bar.
        appBarLayout.setPadding(0, WindowInsetsUtil.getStatusBarHeight((Context) this), 0, 0);
    }

    private void initData() {

        Intent intent = getIntent();
        Serializable temp = intent.getSerializableExtra("intent_device_property");
        String from = intent.getStringExtra("key_choose_property_from");
        // An empty or missing source keeps the condition default.
        if (!TextUtils.isEmpty(from)) {
            this.propertyFrom = from;
        }
        // Without a property there is nothing to choose, so the screen closes at once.
        if (null == temp) {
            LogUtil.warn(TAG, "init,do not has any property values,finish this activity");
            finish();
            return;
        }

        if (temp instanceof ProductPropertyBo) {
            productProperty = (ProductPropertyBo) temp;
            getSupportActionBar().setTitle(productProperty.getName());
            // type 3: integer value picked with the number picker
            if (3 == productProperty.getType()) {

                // From an action, the choice is between keeping the current state and setting a
                // number. Any non-empty incoming value other than the keep sentinel, such as a
                // previously returned "25", is turned into the property code so the picker row is
                // the selected one.
                if ("key_choose_property_from_action".equals(propertyFrom)) {
                    selectedValue = intent.getStringExtra("intent_device_property_value");
                    if (TextUtils.isEmpty(selectedValue)) {
                        selectedValue = "key_special_property_code_none";
                    } else if (!"key_special_property_code_none".equals(selectedValue)) {
                        selectedValue = productProperty.getCode();
                    }
                    // Rows are the keep option first, then the property itself labelled by its
                    // name.
                    valueNames.put("key_special_property_code_none", getString(R.string.scene_device_keep_value));
                    propertyCodes.add("key_special_property_code_none");

                    valueNames.put(productProperty.getCode(), productProperty.getName());
                    propertyCodes.add(productProperty.getCode());

                    //非保留当前状态，需要获取选中项描述用于回显
                    if (!"key_special_property_code_none".equals(selectedValue)) {
                        selectedDesc = intent.getStringExtra("intent_device_property_des");
                    }
                    // With no incoming description, the picker starts from the property's default
                    // value.
                    if (TextUtils.isEmpty(selectedDesc)) {
                        selectedDesc = productProperty.getDefaultValue();
                    }

                    // Type 3 requests that do not come from an action fall past this block to the
                    // blank setup and finish.
                    return;
                }

            } else {
                // Enumerated properties: each map entry becomes one row, code to label, in the
                // map's key order, placed after the keep option when coming from an action.
                Map<String, String> propertyValues = productProperty.getPropertiesValueMap();
                if (null != propertyValues && propertyValues.size() > 0) {
                    if ("key_choose_property_from_action".equals(propertyFrom)) {
                        valueNames.put("key_special_property_code_none", getString(R.string.scene_device_keep_value));
                        propertyCodes.add("key_special_property_code_none");
                    }
                    valueNames.putAll(propertyValues);
                    for (String code : propertyValues.keySet()) {
                        propertyCodes.add(code);
                    }
                    selectedValue = intent.getStringExtra("intent_device_property_value");
                    // A missing value, or the literal string "null", selects the first row, which
                    // is the keep option for actions.
                    if (TextUtils.isEmpty(selectedValue) || selectedValue.equals("null")) {
                        selectedValue = propertyCodes.get(0);
                    }
                    return;
                }
            }
        }

        // Reached only when no option list was built: the property is type 3 outside an action,
        // has no values, or is not a ProductPropertyBo; the screen then finishes.
        blankItemData = new NormalItemBaseData();
        blankItemData.setType(BLANK_VIEW_TYPE);
        LogUtil.warn(TAG, "init,do not has any property values,finish this activity");
        finish();
    }


    @Override
    public String getPageId() {
        return PageConst.DEVICE_PROPERTY_SETTING;
    }

    @Override
    public void onBackPressed() {
        // The result is set before finish so it is delivered to the caller.
        returnResult();
        finish();
    }

    /**
     * For enumerated properties the value is the chosen code and the description its label; for
     * the keep option the value is the sentinel and the description the keep-state text. For type
     * 3 with a number chosen, both become selectedDesc: a picker showing 25 gives value "25" and
     * description "25", which initData maps back to the property code on the next visit.
     */
    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("intent_device_property", productProperty.getCode());
        intent.putExtra("intent_device_property_value", selectedValue);
        String description = selectedValue;
        String selDescription = valueNames.get(selectedValue);


        if (3 == productProperty.getType()
                && !"key_special_property_code_none".equals(selectedValue)) {
            description = selectedDesc;
            selDescription = selectedDesc;

        }
        // Overwrites the value put above, so for type 3 the number replaces the code.
        intent.putExtra("intent_device_property_value", description);
        intent.putExtra("intent_device_property_des", selDescription);
        setResult(RESULT_CODE_PROPERTY, intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            returnResult();
            finish();
        }

        // Super is still called after finish, so other menu items reach the base class handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Holds the zero-height invisible spacer at position 0.
     */
    private class BlankViewHolder extends RecyclerView.ViewHolder {
        View itemView;

        public BlankViewHolder(View view) {
            super(view);
            itemView = view;
        }
    }

    /**
     * Holds one option row: a radio button carrying the label and, for type 3, a number picker;
     * the arrow is always hidden on these rows.
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView detailsView;
        ImageView arrowView;
        View contentView;
        TextView titleView;
        AppCompatRadioButton descriptionView;
        //property value view:
        NearNumberPicker numberPicker;

        public ContentViewHolder(View view) {
            super(view);
            itemView = view;
            contentView = view.findViewById(R.id.content);
            arrowView = (ImageView) view.findViewById(R.id.arrow);
            arrowView.setVisibility(View.INVISIBLE);
            detailsView = (TextView) view.findViewById(R.id.details);
            titleView = (TextView) view.findViewById(R.id.title);
            descriptionView = (AppCompatRadioButton) view.findViewById(R.id.description);
            numberPicker = (NearNumberPicker) view.findViewById(R.id.numberpicker);
        }
    }

    private class NormalViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Position 0 returns blankItemData, every later position the code at position - 1.
         */
        public Object getItem(int position) {

            if (position == 0) {
                return blankItemData;
            }

            int tempposition = position - 1;
            return propertyCodes.get(tempposition);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder viewHolder = null;
            if (viewType == BLANK_VIEW_TYPE) {
                // The spacer has zero height and is invisible, so it takes no space; the gap above
                // the rows comes from the list's top padding.
                View view = new View(getBaseContext());
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                view.setVisibility(View.INVISIBLE);
                viewHolder = new BlankViewHolder(view);

                return viewHolder;
            }

            View view = inflater.inflate(R.layout.scene_device_properties_item, parent, false);
            viewHolder = new ContentViewHolder(view);
            return viewHolder;
        }

        /**
         * bind数据到ViewHolder
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The spacer row fails the instanceof check, so only option rows are bound and get a
            // click listener.
            final String code = (String) getItem(position);
            if (null != holder && holder instanceof ContentViewHolder) {
                ContentViewHolder contentHolder = (ContentViewHolder) holder;
                bindItem(contentHolder, code);
                contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Selecting a row rebinds all rows so the previous radio unchecks and, for
                        // type 3, the picker shows or hides.
                        selectedValue = code;
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One extra row for the spacer, so an empty code list still gives a count of 1.
            return propertyCodes.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return BLANK_VIEW_TYPE;

            }
            return CONTENT_VIEW_TYPE;
        }
    }

    /**
     * For type 3 the picker appears only on the property's own row and only when the selection is
     * not keep; with keep selected it is hidden on both rows. Each row's radio is checked only
     * when its code equals selectedValue.
     */
    private void bindItem(ContentViewHolder holder, String code) {
        if (null != productProperty
                && 3
                == productProperty.getType()) {
            if ("key_special_property_code_none".equals(selectedValue)) {
                holder.numberPicker.setVisibility(View.GONE);
            } else {
                if (productProperty.getCode().equals(code)) {
                    initNumberPicker(holder, productProperty);
                    holder.numberPicker.setVisibility(View.VISIBLE);
                } else {
                    holder.numberPicker.setVisibility(View.GONE);
                }
            }

        }
        holder.descriptionView.setVisibility(View.VISIBLE);
        holder.descriptionView.setText(valueNames.get(code));
        if (code.equals(selectedValue)) {
            holder.descriptionView.setChecked(true);
        } else {
            holder.descriptionView.setChecked(false);
        }
    }

    /**
     * The picker works in offsets from the minimum: indices run from 0 to max - min and the shown
     * value is index + min. With min 16, max 30 and selectedDesc "25", the range is 0..14 and the
     * start index is 9.
     */
    private void initNumberPicker(ContentViewHolder holder
            , final ProductPropertyBo property) {
        holder.numberPicker.requestFocus();
        holder.numberPicker.setClickable(true);
        holder.numberPicker.setEnabled(true);
        holder.numberPicker.setMinValue(0);
        holder.numberPicker.setMaxValue(property.getMax() - property.getMin());

        try {
            // Uses the edited number if there is one, else the default; a value that does not
            // parse leaves the picker where it was because the exception is ignored.
            if (TextUtils.isEmpty(selectedDesc)) {
                holder.numberPicker.setValue(
                        Integer.parseInt(property.getDefaultValue()) - property.getMin());
            } else {
                holder.numberPicker.setValue(
                        Integer.parseInt(selectedDesc) - property.getMin());
            }
        } catch (Exception e) {

        }

        // While the picker is dragged, inner scrolling is enabled, and it is disabled again when
        // the gesture ends, the reverse of the list's listener.
        holder.numberPicker.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                LogUtil.debug(TAG, "initNumPicker,onTouch");
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        recyclerView.setInnerScrollEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        recyclerView.setInnerScrollEnabled(true);
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_UP:
                        recyclerView.setInnerScrollEnabled(false);
                        break;
                }
                return v.onTouchEvent(ev);
            }
        });

        holder.numberPicker.setFormatter(new NearNumberPicker.Formatter() {
            @Override
            public String a(int value) {
                // An empty unit or the text "null" in any letter case shows the bare number;
                // otherwise the unit is appended, e.g. index 9, min 16 and unit "%" show "25%".
                if (TextUtils.isEmpty(property.getUnit())
                        || property.getUnit().toLowerCase().
                        equals("null".toLowerCase())) {
                    return String.valueOf(value + property.getMin());
                } else {
                    return (value + property.getMin()) + property.getUnit();
                }
            }
        });
        holder.numberPicker.setOnValueChangedListener(new NearNumberPicker.OnValueChangeListener() {
            @Override
            public void a(NearNumberPicker picker, int oldVal, int newVal) {
                // Stores the real value rather than the index, so returnResult sends the number
                // directly; because every bind re-runs initNumberPicker, the picker position is
                // restored from this field.
                selectedDesc = "" + (newVal + property.getMin());
            }
        });
    }


}

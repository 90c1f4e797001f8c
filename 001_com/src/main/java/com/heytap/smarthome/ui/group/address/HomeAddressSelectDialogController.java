/*
 * Shows a bottom-sheet dialog where the user picks a home's location in three levels (province,
 * city, area), each level a tab over one shared ListView and adapter. init starts an asynchronous
 * fetch of a nested JSON table keyed by area codes; its callback builds the province list, and
 * each pick builds the next level's list from the same table using the chosen code. Picking an
 * area ends the flow: either a home-modify request goes through the presenter, whose success
 * callback reports the saved address to the listener, or the listener gets the choice directly.
 * init must run before the dialog is created, and onDestroy sets a flag that silences later
 * callbacks.
 */
package com.heytap.smarthome.ui.group.address;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.ViewCompat;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.NearTabLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.api.transaction.TransactionUIListener;
import com.heytap.smarthome.base.BaseHomeRemovedController;
import com.heytap.smarthome.base.OnHomeErrorListener;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.NetworkUtil;
import com.heytap.smarthome.basic.util.ReflectHelp;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.domain.net.local.AreaGetTransaction;
import com.heytap.smarthome.ipc.util.WifiUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.network.application.bo.entity.group.HomeDetailEntity;
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity;
import com.heytap.smarthome.network.application.bo.request.group.HomeModifyRequest;
import com.heytap.smarthome.ui.group.address.entity.AreaData;
import com.heytap.smarthome.ui.group.homedetail.presenter.HomeModifyPresenter;
import com.heytap.smarthome.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeAddressSelectDialogController extends BaseHomeRemovedController implements
        HomeModifyPresenter.HomeModifyListener {
    private static final String TAG = "HomeAddressSelectDialogController";
    /**
     * One adapter serves all three levels; setData swaps in the list of whichever level is shown,
     * along with the name to mark as chosen.
     */
    private HomeAddressSelectDialogAdapter mAdapter;
    private NearBottomSheetDialog mAlertDialog;
    /**
     * Tabs for the three levels. A tab's text holds the chosen name or the level's prompt, and its
     * tag holds the chosen code, with an empty tag meaning nothing is chosen yet. mTabCity and
     * mTabArea are only created once the layout needs that many tabs.
     */
    private NearTabLayout.Tab mTabArea;
    private NearTabLayout.Tab mTabCity;
    private NearTabLayout mTabLayout;
    private NearTabLayout.Tab mTabProvince;
    private ListView mListView;
    /**
     * Item lists for each level. They are cleared and refilled from mJsonObject whenever a parent
     * level is chosen.
     */
    private List<AreaData> mDataProvince = new ArrayList<>();
    private List<AreaData> mDataCity = new ArrayList<>();
    private List<AreaData> mDataArea = new ArrayList<>();
    /**
     * Area table from the fetch: each key is a parent code mapping to an object of child code to
     * name, and the key "86" holds the top level read as provinces.
     */
    private JSONObject mJsonObject;
    private HomeModifyPresenter mHomeModifyPresenter;
    private HomeSimpleEntity mHomeSimpleEntity;
    private HomeDetailEntity mHomeDetailEntity;
    /**
     * When true, a chosen area is saved through mHomeModifyPresenter; when false it goes straight
     * to the listener.
     */
    private boolean mNeedModify = true;
    private HomeAddressSelectDialogController.HomeLocationListener mHomeLocationListener;
    /**
     * Set by onDestroy; the async callbacks check it first so nothing reaches the dialog or
     * listener after teardown.
     */
    private boolean mIsDestory = false;
    /**
     * Address the dialog was opened with; used to preselect the tabs and sent to the presenter as
     * a second request alongside the new address.
     */
    private String mOriginProvince;
    private String mOriginCity;
    private String mOriginArea;

    /**
     * Receives the area table from AreaGetTransaction. Only the province list is built here; city
     * and area lists are built later from the stored table as the user picks.
     */
    private TransactionUIListener mAreaListener = new TransactionUIListener<JSONObject>() {
        @Override protected void onTransactionSuccessUI(int transactionID, int stateCode,
                int errorCode, JSONObject data) {
            if (mIsDestory) return;
            mJsonObject = data;
            initProvinceData();
        }
    };

    /**
     * Handles a row tap according to the selected tab: a province pick fills the city list and
     * moves to the city tab, a city pick fills the area list and moves to the area tab, and an
     * area pick finishes the selection.
     */
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override @SensorsDataInstrumented public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            if (mTabLayout.getSelectedTabPosition() == 0) {
                // The index is bounds-checked against this level's list, so a tap while the list
                // is empty or shorter is ignored.
                if (position >= 0 && position <= (mDataProvince.size() - 1)) {
                    AreaData areaData = mDataProvince.get(position);
                    setTabProvince(areaData);
                    // A new province invalidates city and area: the city tab goes back to its
                    // prompt and any area tab is reset and then removed, leaving exactly two tabs.
                    setTabCityDefault();
                    resetTabArea();
                    selectTab(mTabCity);
                    if (mTabArea != null && mTabLayout.getTabCount() >= 3) {
                        mTabLayout.removeTabAt(2);
                        mTabArea = null;
                    }
                }
            } else if (mTabLayout.getSelectedTabPosition() == 1) {
                if (position >= 0 && position <= (mDataCity.size() - 1)) {
                    AreaData areaData = mDataCity.get(position);
                    setTabCity(areaData);
                    // setTabAreaDefault adds the third tab if it is missing, so mTabArea is
                    // non-null before selectTab.
                    setTabAreaDefault();
                    selectTab(mTabArea);
                }
            } else if (mTabLayout.getSelectedTabPosition() == 2) {
                if (position >= 0 && position <= (mDataArea.size() - 1)) {
                    AreaData areaData = mDataArea.get(position);
                    setTabArea(areaData);
                    selectTab(mTabArea);


                    // Without a network the dialog stays open and nothing is saved; the tracking
                    // call is repeated here because the return skips the one at the end.
                    if (!NetworkUtil.isNetworkAvailable(AppUtil.getAppContext())) {
                        ToastUtil.getInstance().showToast(R.string.page_view_no_network);
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }

                    // The province tab's tag holds the province code. For the two codes 820000 and
                    // 810000 the city is a fixed name instead of the city tab's text; for any
                    // other code the city tab text is used.
                    String code =(String)mTabProvince.getTag();
                    String city =null ;
                    if(code.equals("820000")){
                        city = "澳门";
                    } else if(code.equals("810000")){
                        city = "香港";
                    } else {
                        city = mTabCity.getText().toString();
                    }

                    // The dialog is closed before the result is handled, whichever path
                    // onGetGeoCodeResult then takes.
                    if (mAlertDialog != null) {
                        mAlertDialog.dismiss();
                    }
                    // The province code, not the city or area code, is passed on as the address
                    // code.
                    onGetGeoCodeResult(mTabProvince.getText().toString(), city, areaData.getName(),code);

                }
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }
    };

    /**
     * Rebuilds mDataCity from the table entry keyed by the province code, one AreaData per child
     * key with its value as name. A failure, such as a missing entry, is only printed and keeps
     * whatever was added before it.
     */
    private void initCityData(AreaData areaData) {
        try {
            mDataCity.clear();
            JSONObject object = (JSONObject) mJsonObject.get(areaData.getCode());
            JSONArray array = object.names();
            for (int i = 0; i < array.length(); i++) {
                AreaData item = new AreaData();
                item.setCode((String) array.get(i));
                item.setName(object.getString(item.getCode()));
                mDataCity.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like initCityData but tolerant of a missing or empty entry: if no areas are found, the city
     * itself becomes the only area, so this level is never empty. For example, a city code with no
     * entry in the table yields mDataArea = [that city].
     */
    private void initAreaData(AreaData areaData) {
        mDataArea.clear();
        try {
            JSONObject object = (JSONObject) mJsonObject.get(areaData.getCode());
            if (object != null) {
                JSONArray array = object.names();
                if(array!=null){
                    for (int i = 0; i < array.length(); i++) {
                        AreaData item = new AreaData();
                        item.setCode((String) array.get(i));
                        item.setName(object.getString(item.getCode()));
                        mDataArea.add(item);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mDataArea.size() == 0) {
            mDataArea.add(areaData);
        }
    }

    /**
     * Builds the province list from the table's "86" entry; runs on each successful fetch.
     */
    private void initProvinceData() {
        try {
            mDataProvince.clear();
            JSONObject object = (JSONObject) mJsonObject.get("86");
            JSONArray array = object.names();
            for (int i = 0; i < array.length(); i++) {
                AreaData item = new AreaData();
                item.setCode((String) array.get(i));
                item.setName(object.getString(item.getCode()));
                mDataProvince.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On selection, shows that level's list with the tab's current text as the chosen name and
     * scrolls to the first item whose name matches that text, or to the top if none does, as while
     * the tab still shows its prompt.
     */
    private final NearTabLayout.OnTabSelectedListener mTabSelectListener = new NearTabLayout.OnTabSelectedListener() {

        @Override public void onTabSelected(NearTabLayout.Tab tab) {
            int position = tab.getPosition();
            if (position == 0) {
                int selection = 0;
                for (int i = 0; i < mDataProvince.size(); i++) {
                    if (mDataProvince.get(i).getName()
                            .equals(mTabProvince.getText().toString())) {
                        selection = i;
                        break;
                    }
                }
                mAdapter.setData(mTabProvince.getText().toString(), mDataProvince);
                if (mListView != null) {
                    mListView.setSelection(selection);
                }
            } else if (position == 1) {
                int selection = 0;
                for (int i = 0; i < mDataCity.size(); i++) {
                    if (mDataCity.get(i).getName().equals(mTabCity.getText().toString())) {
                        selection = i;
                        break;
                    }
                }
                mAdapter.setData(mTabCity.getText().toString(), mDataCity);
                if (mListView != null) {
                    mListView.setSelection(selection);
                }
            } else if (position == 2) {
                int selection = 0;
                for (int i = 0; i < mDataArea.size(); i++) {
                    if (mDataArea.get(i).getName().equals(mTabArea.getText().toString())) {
                        selection = i;
                        break;
                    }
                }
                mAdapter.setData(mTabArea.getText().toString(), mDataArea);
                if (mListView != null) {
                    mListView.setSelection(selection);
                }
            }
        }

        @Override public void onTabReselected(NearTabLayout.Tab tab) {

        }

        @Override public void onTabUnselected(NearTabLayout.Tab tab) {

        }
    };

    /**
     * Home whose id, name and Wi-Fi SSID go into the modify requests; must be set before an area
     * is picked while modifying is on.
     */
    public void setData(HomeSimpleEntity entity, HomeDetailEntity homeDetailEntity) {
        mHomeSimpleEntity = entity;
        mHomeDetailEntity = homeDetailEntity;
    }

    /**
     * Same as the three-argument init with modifying turned on.
     */
    public void init(Activity context,
            HomeAddressSelectDialogController.HomeLocationListener homeLocationListener) {
        init(context, true, homeLocationListener);
    }

    /**
     * The Activity is cast to LifecycleOwner for the presenter, so it must be one. The area fetch
     * starts here, so the province list fills asynchronously; a dialog opened before the fetch
     * returns shows no provinces and cannot preselect an address.
     */
    public void init(Activity context, boolean needModify,
            HomeAddressSelectDialogController.HomeLocationListener homeLocationListener) {
        super.init(context);
        mNeedModify = needModify;
        mHomeLocationListener = homeLocationListener;
        mHomeModifyPresenter = new HomeModifyPresenter((LifecycleOwner) context, this);
        mAdapter = new HomeAddressSelectDialogAdapter(context);

        AreaGetTransaction.getArea(mAreaListener);
    }

    /**
     * Each default setter adds its tab at a fixed index if the layout has fewer tabs than that,
     * otherwise rewrites the existing tab; either way the tag is cleared and the text becomes the
     * level's prompt.
     */
    private void setTabProvinceDefault() {
        if (mTabLayout.getTabCount() <= 0) {
            mTabProvince = mTabLayout.newTab();
            mTabProvince.setTag("");
            mTabLayout.addTab(mTabProvince.setText(R.string.address_select_province), 0);

        } else {
            mTabProvince.setTag("");
            mTabProvince.setText(R.string.address_select_province);
        }
    }

    private void setTabCityDefault() {

        if (mTabLayout.getTabCount() <= 1) {
            mTabCity = mTabLayout.newTab();
            mTabCity.setTag("");
            mTabCity.setText(R.string.address_select_city);
            mTabLayout.addTab(mTabCity, 1);
        } else {
            mTabCity.setTag("");
            mTabCity.setText(R.string.address_select_city);
        }
    }

    private void setTabAreaDefault() {
        if (mTabLayout.getTabCount() <= 2) {
            mTabArea = mTabLayout.newTab();
            mTabArea.setTag("");
            mTabArea.setText(R.string.address_select_area);
            mTabLayout.addTab(mTabArea, 2);
        } else {
            mTabArea.setTag("");
            mTabArea.setText(R.string.address_select_area);
        }
    }

    /**
     * Records the province on tab 0 and rebuilds mDataCity from its code; the adapter gets the
     * city list with no chosen name.
     */
    private void setTabProvince(AreaData areaData) {

        if (mTabLayout.getTabCount() <= 0) {
            mTabProvince = mTabLayout.newTab();
            mTabProvince.setTag(areaData.getCode());
            mTabLayout.addTab(mTabProvince.setText(areaData.getName()), 0);

        } else {
            mTabProvince.setTag(areaData.getCode());
            mTabProvince.setText(areaData.getName());
        }
        initCityData(areaData);
        mAdapter.setData(mDataCity);
    }

    /**
     * Records the city on tab 1 and rebuilds mDataArea from its code, which holds at least the
     * city itself afterwards.
     */
    private void setTabCity(AreaData areaData) {
        if (mTabLayout.getTabCount() <= 1) {
            mTabCity = mTabLayout.newTab();
            mTabCity.setTag(areaData.getCode());
            mTabCity.setText(areaData.getName());
            mTabLayout.addTab(mTabCity, 1);
        } else {
            mTabCity.setTag(areaData.getCode());
            mTabCity.setText(areaData.getName());
        }
        initAreaData(areaData);
        mAdapter.setData(mDataArea);
    }

    /**
     * Only records the area on tab 2; no list is rebuilt because area is the last level.
     */
    private void setTabArea(AreaData areaData) {
        if (mTabLayout.getTabCount() <= 2) {
            mTabArea = mTabLayout.newTab();
            mTabArea.setTag(areaData.getCode());
            mTabLayout.addTab(mTabArea.setText(areaData.getName()), 2);

        } else {
            mTabArea.setTag(areaData.getCode());
            mTabArea.setText(areaData.getName());
        }
    }

    /**
     * Resets only the area tab's text; its tag keeps the old code.
     */
    private void resetTabArea() {
        if (mTabLayout.getTabCount() > 2) {
            mTabArea.setText(R.string.address_select_area);
        }
    }

    // Selects the tab through NearTabLayout's "selectTab" method, invoked reflectively.
    private void selectTab(NearTabLayout.Tab tab) {
        ReflectHelp.invoke(mTabLayout, "selectTab", new Class[] { NearTabLayout.Tab.class },
                new Object[] { tab });
    }

    /**
     * Builds and shows the dialog with just the province tab, a toolbar whose cancel item closes
     * it, and the list bound to the adapter over the current province list. Row taps are delivered
     * through the adapter's listener rather than the ListView's.
     */
    @SuppressLint("ClickableViewAccessibility") private void createBottomDialogWithImgSingleButtonInternal(
            Context context) {
        mAlertDialog =
                new NearBottomSheetDialog(context, R.style.NXDefaultBottomSheetDialog);
        View contentView = mAlertDialog.getLayoutInflater()
                .inflate(R.layout.fragment_dialog_home_address_select, null);
        mTabLayout = (NearTabLayout) contentView.findViewById(R.id.tab_layout);
        mTabLayout.addOnTabSelectedListener(mTabSelectListener);
        setTabProvinceDefault();
        mListView = (ListView) contentView.findViewById(R.id.list);
        mAdapter.setOnItemClickListener(mItemClickListener);

        NearToolbar nearToolbar =
                (NearToolbar) contentView.findViewById(R.id.normal_bottom_sheet_toolbar);
        nearToolbar.setTitle(R.string.home_location);
        nearToolbar.setTitleTextSize(16);
        nearToolbar.setTitleTextViewTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        nearToolbar.setIsTitleCenterStyle(true);

        nearToolbar.inflateMenu(R.menu.menu_panel_cancel);

        nearToolbar.getMenu().findItem(R.id.cancel)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {

                    @Override public boolean onMenuItemClick(MenuItem item) {
                        mAlertDialog.dismiss();
                        return true;
                    }
                });

        mAdapter.setDataOnly(mDataProvince);
        mListView.setAdapter(mAdapter);
        // Nested scrolling is enabled so the list's scrolling can work with the enclosing bottom
        // sheet.
        ViewCompat.setNestedScrollingEnabled(mListView, true);
        mAlertDialog.setContentView(contentView);

        // On API 26 and later, a light navigation bar is requested for devices DeviceUtil reports
        // as another brand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.isOtherBrand()) {
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
        }
        mAlertDialog.show();

        // Both steps follow show(): updateContentViewHeight only acts while the dialog is showing.
        mAlertDialog.getDragableLinearLayout().getDragView().setVisibility(View.GONE);
        updateContentViewHeight();
    }

    public void createBottomDialogWithImgSingleButton(Context context, String province,
            String city, String area) {
        createBottomDialogWithImgSingleButtonInternal(context, province, city, area);
    }

    /**
     * Opens the dialog, then tries to preselect the given address. All three parts must be
     * non-empty and each must be found in turn: province by name, city by name (or by code for the
     * two fixed city names), and area by name. If any lookup fails the tabs stay as created, with
     * only the province tab.
     */
    private void createBottomDialogWithImgSingleButtonInternal(Context context, String province,
            String city, String area) {
        mOriginProvince = province;
        mOriginCity = city;
        mOriginArea = area;
        createBottomDialogWithImgSingleButtonInternal(context);
        if (TextUtils.isEmpty(mOriginProvince) || TextUtils.isEmpty(mOriginCity) || TextUtils.isEmpty(mOriginArea)) {
            return;
        }

        AreaData provinceData = null;
        for (AreaData data : mDataProvince) {
            if (data.getName().equals(province)) {
                provinceData = data;
                initCityData(provinceData);
                break;
            }
        }
        AreaData cityData = null;
        if (provinceData != null) {
            // These are the fixed names the item click uses for codes 820000 and 810000, so such a
            // city is matched by code instead of by name.
            if(city.equals("澳门")){
                for (AreaData data : mDataCity) {
                    if (data.getCode().equals("820000")) {
                        cityData = data;
                        initAreaData(cityData);
                        break;
                    }
                }
            } else if(city.equals("香港")){
                for (AreaData data : mDataCity) {
                    if (data.getCode().equals("810000")) {
                        cityData = data;
                        initAreaData(cityData);
                        break;
                    }
                }
            } else {
                for (AreaData data : mDataCity) {
                    if (data.getName().equals(city)) {
                        cityData = data;
                        initAreaData(cityData);
                        break;
                    }
                }
            }
        }
        // selectIndex ends as the area's position in mDataArea, used to scroll the list to it.
        int selectIndex = 0;
        AreaData areaData = null;
        if (cityData != null) {
            int index = 0;
            for (AreaData data : mDataArea) {
                if (data.getName().equals(area)) {
                    areaData = data;
                    selectIndex = index;
                    break;
                }
                index++;
            }
        }
        // Past this point provinceData and cityData are also non-null, since areaData is only set
        // when cityData was found, which needs provinceData.
        if (areaData == null) {
            return;
        }
        // Tabs are set directly rather than through setTabProvince and setTabCity, so the lists
        // built above are not rebuilt and the adapter is not switched to the city list.
        if (mTabLayout.getTabCount() <= 0) {
            mTabProvince = mTabLayout.newTab();
            mTabProvince.setTag(provinceData.getCode());
            mTabLayout.addTab(mTabProvince.setText(provinceData.getName()), 0);

        } else {
            mTabProvince.setTag(provinceData.getCode());
            mTabProvince.setText(provinceData.getName());
        }
        if (mTabLayout.getTabCount() <= 1) {
            mTabCity = mTabLayout.newTab();
            mTabCity.setTag(cityData.getCode());
            mTabCity.setText(cityData.getName());
            mTabLayout.addTab(mTabCity, 1);
        } else {
            mTabCity.setTag(cityData.getCode());
            mTabCity.setText(cityData.getName());
        }
        if (mTabLayout.getTabCount() <= 2) {
            mTabArea = mTabLayout.newTab();
            mTabArea.setTag(areaData.getCode());
            mTabLayout.addTab(mTabArea.setText(areaData.getName()), 2);

        } else {
            mTabArea.setTag(areaData.getCode());
            mTabArea.setText(areaData.getName());
        }
        selectTab(mTabArea);
        mAdapter.setData(areaData.getName(), mDataArea);
        mListView.setSelection(selectIndex);
    }

    /**
     * Sizes the sheet to 515dp capped at screen height minus the M53 dimension, then the list to
     * that height minus 145dp. At a density of 3 with a 1400px cap, 515dp is 1545px, so the sheet
     * gets 1400px and the list 1400 - 435 = 965px.
     */
    private void updateContentViewHeight() {
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            ViewGroup.LayoutParams layoutParams = mAlertDialog.getContentView().getLayoutParams();
            int topicLogicHeight = UIUtil.dip2px(mContext, 515);
            int height = UIUtil.getScreenHeight(mContext);
            int maxHeight = height - mContext.getResources().getDimensionPixelSize(com.heytap.smarthome.basic.R.dimen.M53);
            LogUtil.d(TAG, "screenHeight:" + height
                    + "  getDialogMaxHeight:" + mAlertDialog.getDialogMaxHeight());
            // cap the dialog height at the available screen height
            topicLogicHeight = topicLogicHeight >= maxHeight ? maxHeight : topicLogicHeight;
            layoutParams.height = topicLogicHeight;
            mAlertDialog.getContentView().setLayoutParams(layoutParams);

            // The tab row gets a fixed height from the tab layout dimension, independent of the
            // sheet height.
            int tabHeight = mContext.getResources().getDimensionPixelOffset(R.dimen.nx_tab_layout_large_layout_height);
            LinearLayout.LayoutParams tabLayoutParams = (LinearLayout.LayoutParams) mTabLayout.getLayoutParams();
            tabLayoutParams.height = tabHeight;
            LogUtil.d(TAG, "tabHeight:" + tabHeight);
            mTabLayout.setLayoutParams(tabLayoutParams);

            int listTop = DensityUtil.dip2px(mContext, 145);
            LinearLayout.LayoutParams listLayoutParams = (LinearLayout.LayoutParams) mListView.getLayoutParams();
            listLayoutParams.height = topicLogicHeight - listTop;
            LogUtil.d(TAG, "listTop:" + listTop + "  listLayoutParams.height:" + listLayoutParams.height);
            mListView.setLayoutParams(listLayoutParams);
        }
    }

    /**
     * Call after a configuration change so the sheet and list are resized to the new screen
     * height.
     */
    public void onConfigurationChanged() {
        updateContentViewHeight();
    }

    /**
     * Opens the system location settings only when GPS is off; the result comes back to the
     * Activity with request code 2.
     */
    public void requestGpsCheck() {
        if (!WifiUtil.isGpsOpen(mContext)) {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            mContext.startActivityForResult(intent, 2);
        }
    }

    /**
     * Finishes a pick. An empty code becomes "0" so parseInt gets a number. With modifying on, the
     * listener first hears onHomeRequestLocation, then the presenter gets the new address with
     * zero coordinates plus a request carrying the original address, and success is reported later
     * from onHomeModifySuccess. With modifying off, the listener gets onHomeLocationSuccess at
     * once.
     */
    private void onGetGeoCodeResult(String province, String cityName, String strArea, String code) {
        if (mIsDestory) return;
        if(StringUtil.isNullOrEmpty(code)){
            code = "0";
        }
        if (mNeedModify) {
            HomeModifyRequest homeModifyRequest = new HomeModifyRequest();
            homeModifyRequest.setHomeId(mHomeSimpleEntity.getHomeId());
            homeModifyRequest.setHomeName(mHomeSimpleEntity.getHomeName());
            homeModifyRequest.setAddressCode(Integer.parseInt(code));
            homeModifyRequest.setProvince(province);
            homeModifyRequest.setCityName(cityName);
            homeModifyRequest.setDistrict(strArea);
            homeModifyRequest.setLatitude("0");
            homeModifyRequest.setLongitude("0");
            homeModifyRequest.setWifiSsid(mHomeDetailEntity.getWifiSsid());
            if (mHomeLocationListener != null) {
                mHomeLocationListener.onHomeRequestLocation(code, province, cityName, strArea);
            }
            HomeModifyRequest request = new HomeModifyRequest();
            request.setWifiSsid(mHomeDetailEntity.getWifiSsid());
            request.setHomeName(mHomeSimpleEntity.getHomeName());
            request.setProvince(mOriginProvince);
            request.setCityName(mOriginCity);
            request.setDistrict(mOriginArea);
            mHomeModifyPresenter.requestData(homeModifyRequest, request);
        } else if (mHomeLocationListener != null) {
            mHomeLocationListener.onHomeLocationSuccess(code, province, cityName, strArea);
        }
    }

    @Override public void onHomeModifyFail(HomeModifyRequest request) {

    }

    /**
     * The reported address is read back from the presenter's stored request, so the code is the
     * integer that was sent turned back into text, such as "0" for an empty code.
     */
    @Override public void onHomeModifySuccess() {
        if (mIsDestory) return;
        if(mAlertDialog!=null) mAlertDialog.dismiss();
        if (mHomeLocationListener != null) {
            HomeModifyRequest request = mHomeModifyPresenter.getModifyRequest();
            mHomeLocationListener.onHomeLocationSuccess(request.getAddressCode() + "",
                    request.getProvince(), request.getCityName(), request.getDistrict());
        }
    }

    /**
     * Errors go to the base controller's handler unless the controller has been torn down.
     */
    @Override public void onHomeErrorCode(int errorCode) {
        if (mIsDestory) return;
        handleHomeErrorCode(errorCode);
    }

    /**
     * Clears the lists, destroys the presenter and dismisses the dialog with dismiss(false), then
     * sets mIsDestory so late fetch or modify callbacks return early.
     */
    public void onDestroy() {
        mDataProvince.clear();
        mDataCity.clear();
        mDataArea.clear();
        if(mHomeModifyPresenter!=null){
            mHomeModifyPresenter.onDestroy();
        }
        if(mAlertDialog!=null){
            mAlertDialog.dismiss(false);
        }
        mIsDestory = true;
    }

    /**
     * Callbacks for the chosen location, plus the home error callbacks it inherits.
     * onHomeRequestLocation fires just before a save is sent; onHomeLocationSuccess fires after
     * the save succeeds or, with modifying off, right after a pick.
     */
    public interface HomeLocationListener extends OnHomeErrorListener {
        void onHomeLocationSuccess(String addressCode, String province, String city, String area);

        void onHomeRequestLocation(String addressCode, String province, String city, String area);
    }
}

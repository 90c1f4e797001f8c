package com.heytap.smarthome.ui.adddevice.main

import android.app.Activity
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.smarthome.api.autoscan.util.QrCodeParseUtil
import com.heytap.smarthome.autoscan.MainDiscoveryDataManager
import com.heytap.smarthome.autoscan.MainDiscoveryManager
import com.heytap.smarthome.autoscan.entity.DiscoveryBoWrapper
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.base.BaseRecycleAdapter
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.domain.pref.PrefUtil
import com.heytap.smarthome.jump.MainJumpUtil
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.net.abstraction.FailedException
import com.heytap.smarthome.network.application.bo.entity.advertision.BrandModuleBo
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandResponse.MenuBrand
import com.heytap.smarthome.network.application.bo.response.addDevice.ManufacturerBrandResponse.MeunBrandGroup
import com.heytap.smarthome.opensdk.account.AccountManager
import com.heytap.smarthome.ui.adddevice.main.adapter.DeviceAdapter
import com.heytap.smarthome.ui.adddevice.main.adapter.TabAdapter
import com.heytap.smarthome.ui.adddevice.main.presenter.ConfigNetworkPresenter
import com.heytap.smarthome.widget.NoDoubleClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The add-device page (AddMainActivity): devices found nearby on top (tap to configure their network, long
 * press to ignore), then the brand tabs and each brand's categories from the cloud; a category opens its
 * series, the search entry and the QR-code scan open their pages.
 */
class AddScanDeviceFragment : BaseFragment() {

    companion object {
        private const val TAG = "AddScanDeviceFragment"
        /**
         * Argument key of a BrandModuleBo, the brand whose tab MSG_SELECT_BRAND selects.
         */
        const val KEY_BRAND = "DATA_SERIAL_KEY"
        /**
         * Request code of the QR scan page; onActivityResult handles only this code.
         */
        const val REQUEST_QR_CODE = 1
        private const val MSG_SELECT_BRAND = 100
    }

    lateinit var mRootView: View
    val mBrandLay: TextView by findViewById(R.id.add_scan_brand_name)
    val mLineDiv: View by findViewById(R.id.add_scan_line_div)
    private val mScanList: RecyclerView by findViewById(R.id.add_scan_device_list)
    private val mTabList: RecyclerView by findViewById(R.id.add_scan_brand_tabs)
    private val mDeviceList: RecyclerView by findViewById(R.id.add_scan_brand_devices)
    private val mErrorView: TextView by findViewById(R.id.add_scan_error)

    val tabList = ArrayList<MeunBrandGroup>()
    private val categoryList = ArrayList<MenuBrand>()
    lateinit var tabAdapter: TabAdapter
    lateinit var deviceAdapter: DeviceAdapter
    lateinit var scanAdapter: AutomaticScanningAdapter
    lateinit var mAddScanDeviceViewModel: ScanDeviceViewModel
    private var mConfigNetworkPresenter: ConfigNetworkPresenter? = null
    var mIgnoreDialog: Dialog? = null
    val mBlueAdapter: BluetoothAdapter by lazy { BluetoothAdapter.getDefaultAdapter() }
    var mBrandModuleBo: BrandModuleBo? = null

    /**
     * Runs on the main thread. It selects the argument brand's tab only if the brand list already
     * holds that brand. Pending messages are dropped in onDestroy.
     */
    val mTimerHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == MSG_SELECT_BRAND) {
            selectBrand(mBrandModuleBo?.brandId)
        }
        true
    }

    override fun getPageId(): String = "1001"

    fun getExpoAndLeavePageId(): String? = pageId

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mRootView = inflater.inflate(R.layout.fragment_add_scan_device, container, false)
        // If the argument is missing or is not a BrandModuleBo, it reads as null and no brand is
        // selected.
        mBrandModuleBo = arguments?.getSerializable(KEY_BRAND) as? BrandModuleBo
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        mConfigNetworkPresenter = ConfigNetworkPresenter(activity)

        scanAdapter = AutomaticScanningAdapter(activity, pageId)
        scanAdapter.setClickListener(object : AutomaticScanningAdapter.AdapterClickListener {
            override fun onItemViewClick(view: View, discoveryBoWrapper: DiscoveryBoWrapper) {
                showIgnoreDialog(discoveryBoWrapper)
            }

            override fun onAddClick(discoveryBoWrapper: DiscoveryBoWrapper) {
                // The source is stored before the configuration starts.
                PrefUtil.setConfigNetworkSource(activity, "2")
                mConfigNetworkPresenter?.configNetwork(discoveryBoWrapper)
            }
        })
        mScanList.layoutManager = LinearLayoutManager(activity)
        mScanList.adapter = scanAdapter

        tabAdapter = TabAdapter(tabList, activity)
        tabAdapter.onItemClickListenerBlock = { pos -> selectTab(pos) }
        mTabList.layoutManager = LinearLayoutManager(activity)
        mTabList.adapter = tabAdapter

        deviceAdapter = DeviceAdapter(categoryList, activity)
        deviceAdapter.setOnClickItemClickListener(object : BaseRecycleAdapter.OnClickItemClickListener<MenuBrand> {
            override fun clickItem(t: MenuBrand, position: Int) {
                openCategory(t)
            }
        })
        mDeviceList.layoutManager = LinearLayoutManager(activity)
        mDeviceList.adapter = deviceAdapter

        mRootView.findViewById<View>(R.id.add_scan_search).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                MainJumpUtil.jumpDeviceSearchActivity(activity)
            }
        })
        mRootView.findViewById<View>(R.id.add_scan_qr_code).setOnClickListener(object : NoDoubleClickListener() {
            override fun noDoubleClick(v: View?) {
                MainJumpUtil.jumpRrCodeActivityForResult(activity, REQUEST_QR_CODE, true)
            }
        })

        mAddScanDeviceViewModel = ScanDeviceViewModel(activity, scanAdapter)
        // Both observers are tied to the view's lifecycle, so updates stop once the view is
        // destroyed, and a new view does not get doubled observers.
        mAddScanDeviceViewModel.scanDeviceLiveData.observe(viewLifecycleOwner, Observer { model ->
            when (model) {
                is ScanDeviceViewModel.ScanModel.InsertData ->
                    model.discoveryBoWrapper?.let { scanAdapter.insertDeviceData(model.position, it) }
                is ScanDeviceViewModel.ScanModel.RemoveDevice -> scanAdapter.removeItemAt(model.position)
                is ScanDeviceViewModel.ScanModel.RemoveDeviceByItem ->
                    model.wrapper?.let { scanAdapter.removeDevice(it) }
            }
        })
        mAddScanDeviceViewModel.deviceTabLiveData.observe(viewLifecycleOwner, Observer { model ->
            when (model) {
                is ScanDeviceViewModel.TabDataModel.RenderView -> renderView(model.dataList)
                is ScanDeviceViewModel.TabDataModel.OnMainError -> onTabError(model.exception)
            }
        })
        // Scanning starts only after both observers are attached.
        MainDiscoveryManager.getInstance().startScan()
    }

    private fun renderView(dataList: List<MeunBrandGroup>) {
        // Each result replaces all tabs and categories. Categories are flattened in tab order,
        // which selectTab relies on to find a tab's first row.
        tabList.clear()
        tabList.addAll(dataList)
        categoryList.clear()
        for (group in dataList) {
            // A group with null categories adds no rows.
            group.categories?.let { categoryList.addAll(it) }
        }
        mErrorView.visibility = View.GONE
        // The row heights are brought up to date before the two blocks below run.
        tabAdapter.updateItemHeightList()
        deviceAdapter.updateItemHeightList()
        // Both blocks run later on the main thread, after this call has returned.
        lifecycleScope.launch(Dispatchers.Main, block = AddScanDeviceFragmentRenderViewClosure1x1(this))
        lifecycleScope.launch(Dispatchers.Main, block = AddScanDeviceFragmentRenderViewClosure1x2(this))
    }

    private fun onTabError(exception: FailedException) {
        LogUtil.w(TAG, "brand list failed: $exception")
        // 3158: the sign-in has expired; sign in again before showing the error
        if (exception.code == 3158) {
            AccountManager.getInstance().reLogin(AddScanDeviceFragmentShowNearSnackBarClosure1x1(this, exception))
        } else {
            showNearSnackBar(exception)
        }
    }

    fun showNearSnackBar(exception: FailedException) {
        mErrorView.visibility = View.VISIBLE
        // An empty message from the exception falls back to the generic load-failure text.
        mErrorView.text = if (TextUtils.isEmpty(exception.msg)) getString(R.string.add_scan_load_failed) else exception.msg
    }

    private fun selectTab(position: Int) {
        // A position outside the tabs does nothing, which also covers an empty brand list.
        if (position !in tabList.indices) {
            return
        }
        tabAdapter.setCurrentSelectedPos(position)
        mBrandLay.text = tabList[position].brandName
        // The row of a tab's first category is the number of categories in all earlier tabs. For
        // example, with tabs of 3, 0 and 5 categories, tab 2 scrolls to row 3.
        var first = 0
        for (i in 0 until position) {
            first += tabList[i].categories?.size ?: 0
        }
        (mDeviceList.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(first, 0)
    }

    private fun selectBrand(brandId: String?) {
        // TextUtils.equals treats two nulls as equal, so a null brandId matches the first tab
        // whose brandId is null.
        val index = tabList.indexOfFirst { TextUtils.equals(it.brandId, brandId) }
        if (index >= 0) {
            selectTab(index)
        }
    }

    /** A category of a brand: its series page, where the product's network configuration starts. */
    private fun openCategory(category: MenuBrand) {
        // Looks up the group by the category's parent brand id, then by which group holds the
        // category. If neither matches, group is null and the code and package passed on are null.
        val group = tabList.firstOrNull { TextUtils.equals(it.brandId, category.parentBrandId) }
            ?: tabList.firstOrNull { it.categories?.contains(category) == true }
        // The network-configuration flag is always true here. The title is the group's brand name,
        // or the category's parent brand name when no group matched.
        MainJumpUtil.jumpSeriesActivity(
            requireActivity(), group?.manufactureCode, category.parentBrandId, category.categoryCode,
            category.manufactureCategoryCode, category.categoryName, group?.appPackageName, true,
            group?.brandName ?: category.parentBrandName
        )
    }

    private fun showIgnoreDialog(discoveryBoWrapper: DiscoveryBoWrapper) {
        // One ignore dialog at a time: another long press while it is showing does nothing.
        if (mIgnoreDialog?.isShowing == true) {
            return
        }
        mIgnoreDialog = AlertDialog.Builder(requireActivity())
            .setTitle(R.string.automatic_scanning_ignore_device)
            .setMessage(R.string.automatic_scanning_dialog_description)
            .setPositiveButton(R.string.automatic_scanning_dialog_button_ignore,
                AddScanDeviceFragmentShowIgnoreDialogClosure(discoveryBoWrapper, this))
            .setNegativeButton(R.string.cancel) { dialog: DialogInterface, _: Int -> dialog.dismiss() }
            .create()
        mIgnoreDialog?.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the QR scan request with result code 1 is handled; every other result is ignored.
        if (requestCode != REQUEST_QR_CODE || resultCode != 1) {
            return
        }
        val scanResult = data?.extras?.getString("result")
        LogUtil.d(TAG, "scanResult=$scanResult")
        if (TextUtils.isEmpty(scanResult)) {
            showToast(R.string.qr_code_invalid)
            return
        }
        // Not null here, because the empty check above returned for null.
        handleScanResult(scanResult!!)
    }

    /**
     * A scanned code: one under the cloud's QR address (the configuration the cloud sends) goes to the cloud H5
     * configuration, one under the H5 QR address to the H5 configuration, any other to the quick app whose QR
     * rule it matches; a code matching none is refused.
     */
    fun handleScanResult(scanResult: String): Boolean {
        val context = AppUtil.getAppContext()
        // The cloud prefix is tested before the H5 prefix, so a code that starts with both goes to
        // the cloud H5 configuration.
        if (scanResult.startsWith(PrefUtil.getCloudQrcodeUrl(context))) {
            mConfigNetworkPresenter?.configNetworkQrCodeCloudH5(scanResult)
            return true
        }
        if (scanResult.startsWith(PrefUtil.getH5QrcodeUrl(context))) {
            mConfigNetworkPresenter?.configNetworkQrCodeH5(scanResult)
            return true
        }
        // When several rules match, the last one in the map's iteration order wins. With no config
        // or no rule map there is no rule, and the code is refused.
        val rule = MainDiscoveryDataManager.getInstance().configWrapper?.qrCodeRuleMap?.entries
            ?.lastOrNull { QrCodeParseUtil.matchRegular(scanResult, it.key.contains, it.key.regularExpression) }
        if (rule != null) {
            mConfigNetworkPresenter?.configNetworkQrCode(scanResult, rule.key.isJumpWifiPage, rule.value)
            return true
        }
        showToast(R.string.qr_code_invalid)
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending MSG_SELECT_BRAND so that it can't run on a destroyed fragment.
        mTimerHandler.removeCallbacksAndMessages(null)
        mConfigNetworkPresenter?.onDestroy()
        // A dialog still showing is dismissed so that it does not outlive the fragment.
        if (activity is Activity && mIgnoreDialog?.isShowing == true) {
            mIgnoreDialog?.dismiss()
        }
    }
}

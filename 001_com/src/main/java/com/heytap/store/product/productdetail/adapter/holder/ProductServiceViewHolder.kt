/*
 * Renders the product-service item of the detail list and passes UI requests outward through
 * SingleLiveEvent fields, so it does not open dialogs itself. The actual binding is handed to a
 * closure object that receives both the item holder and this instance. The show methods post codes
 * or flags for whoever observes these fields. requestLocation asks for location permissions: a
 * grant sets needGotoOnlineStore and fires getLocation, and a denial can lead to a dialog pointing
 * to app settings. statisticsClick sends a store click event built from the shop data in entity.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.util.GotoSettingsUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.permission.PermissionCallback
import com.heytap.store.platform.permission.requestLocationPermissions
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.utils.SingleLiveEvent
import com.heytap.store.product.databinding.PfProductProductDetailItemProductServiceBinding
import com.heytap.store.product.productdetail.adapter.ViewHolderProxy
import com.heytap.store.product.productdetail.data.bean.ProductServiceBean
import com.heytap.store.product.productdetail.utils.Corners
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.render
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.shapeStroke
import com.heytap.store.product.productdetail.utils.showNearAlertDialog
import com.heytap.store.sdk.R

class ProductServiceViewHolder : ViewHolderProxy {
    /**
     * Carries a dialog code: 1 for the select-product dialog, 2 for the service description, 3 for
     * the second select-product variant.
     */
    val dialog = SingleLiveEvent<Int>()

    val addressDialog = SingleLiveEvent<Boolean>()

    /**
     * Set to true here after a permission grant, and also by the closure that stores the
     * permission flag.
     */
    val getLocation = SingleLiveEvent<Boolean>()

    /**
     * Starts as a default bean, so initLaser and statisticsClick never see null before real data
     * is assigned.
     */
    var entity: ProductServiceBean = ProductServiceBean()
    /**
     * Set to true only in onGranted; nothing in this class resets it.
     */
    var needGotoOnlineStore = false

    override fun getLayoutId() = R.layout.pf_product_product_detail_item_product_service

    override fun onBindViewHolder(holder: ItemViewHolder<ViewDataBinding>, position: Int) {
        // The closure gets both the holder and this instance, so it can read entity and fire these
        // events.
        holder.bind(ProductServiceViewHolderOnBindViewHolderClosure(holder, this))
    }

    fun showDeliveryAddressDialog() {
        addressDialog.value = true
    }

    fun showSelectProductDialogFragment() {
        // Also reports the click that opens the selection layer.
        dialog.value = 1
        ProductDetailDataReport.productPageClick("拉起选择浮层", "选购", "")
    }

    fun showSelectProductDialogFragment2() {
        dialog.value = 3
    }

    fun showServiceDescriptionDialogFragment() {
        dialog.value = 2
        ProductDetailDataReport.productPageClick("服务说明", "", "")
    }

    /**
     * 镭雕定制曝光上报，并设置镭雕区域背景样式
     */
    internal fun PfProductProductDetailItemProductServiceBinding.initLaser() {
        // Exposure is reported only when laser data exists, but the background styling below is
        // applied either way.
        if (entity.laserPersonal != null) {
            ProductDetailDataReport.attachExposure(laserContainer, "镭雕定制", "0")
        }
        val laserDrawable = GradientDrawable()
        laserDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        val laserCorners = Corners()
        // Converts 10 dp to pixels using the system display density; at density 3.0 this gives a
        // 30 px corner radius.
        laserCorners.radius = 10 * Resources.getSystem().displayMetrics.density
        laserDrawable.cornerRadii = render(laserCorners)
        laserDrawable.setShapeSolidColor(getColor("#FFF3E7"))
        laserContainer.background = laserDrawable
        val tvLaserDrawable = GradientDrawable()
        tvLaserDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        val tvLaserCorners = Corners()
        tvLaserCorners.radius = 16 * Resources.getSystem().displayMetrics.density
        tvLaserDrawable.cornerRadii = render(tvLaserCorners)
        // Adds a 1 dp orange outline at 40% opacity around the laser label.
        tvLaserDrawable.shapeStroke {
            color = rgba(253, 131, 38, 0.4)
            width = SizeUtils.dp2px(1)
        }
        tvLaser.background = tvLaserDrawable
    }

    internal fun requestLocation(act: AppCompatActivity?) {
        // If act is null, no permission request is made and no callback ever runs.
        act?.requestLocationPermissions(object : PermissionCallback {
            // Checks the current grant state of each listed permission, instead of relying only on
            // the callback's arguments.
            private fun checkPermissionDenied(permissions: List<String>) =
                permissions.any {
                    ContextCompat.checkSelfPermission(
                        act,
                        it
                    ) != PackageManager.PERMISSION_GRANTED
                }

            override fun onDenied(permissions: MutableList<String>, permanentlyDenied: Boolean) {
                // Offers the settings dialog if the denial is permanent or any listed permission
                // is still not granted.
                if (permanentlyDenied || checkPermissionDenied(permissions)) {
                    gotoSettings(act)
                }
            }

            override fun onGranted(permissions: MutableList<String>, isAllGranted: Boolean) {
                // isAllGranted is not checked, so even a partial grant sets the flag and fires
                // getLocation.
                needGotoOnlineStore = true;
                getLocation.value = true
            }
        })
    }

    internal fun statisticsClick() {
        val bean = SensorsBean()
        bean.setValue("page_id", "300")
        bean.setValue("page_name", "商品详情页")
        bean.setValue("module_id", "23")
        bean.setValue("position_id", "01")
        bean.setValue("element_id", "3002301")
        bean.setValue("element_name", "门店")
        // With no shop bean, both shop values are passed as null; the distance is sent as a
        // string.
        bean.setValue("guide_store", entity.jsdShopBean?.shopName)
        bean.setValue("store_distance", entity.jsdShopBean?.distance?.toString())
        StatisticsUtil.sensorsStatistics(
            "ElementClick",
            bean
        )
    }

    /**
     * Only the confirm button acts, opening the app's permission settings; cancel just closes the
     * dialog.
     */
    private fun gotoSettings(ctx: Context) {
        ctx.showNearAlertDialog {
            title = "温馨提示"
            msg = "为了保证您正常使用此功能，需要您前往“应用信息>应用权限”中允许“示例商店”获取定位权限。"
            cancelText = "取消"
            confirmText = "去开启"
            confirmListener = {
                GotoSettingsUtil.goToPermission(ctx)
            }
        }
    }

}

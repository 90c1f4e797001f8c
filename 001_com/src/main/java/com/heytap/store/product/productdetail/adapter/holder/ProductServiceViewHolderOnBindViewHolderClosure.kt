/*
 * Binds one product-service row of the product detail page on every call of invoke: it styles the
 * selections description, rebuilds a flexbox of selected-option tags, shows up to five
 * attribute-colour thumbnails, decides whether the store row shows, and rebuilds a flexbox of
 * service tags. Results go back through the shared entity of productServiceViewHolder (jsdIsGone,
 * name, serviceIsGone) and through its needGotoOnlineStore and getLocation fields. A location flag
 * read at bind time is kept in a Ref so the item's click listener can re-read and update it later.
 * The click listener goes one of four ways: opening the online store, showing a toast, showing a
 * permission dialog, or setting getLocation. The work ends by calling the holder's initLaser on
 * the binding.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding

import com.google.android.flexbox.FlexboxLayout
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.util.showPermissionTipsDialog
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.permission.PermissionsGather
import com.heytap.store.platform.permission.checkPermissions
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.common.utils.toast
import com.heytap.store.product.databinding.PfProductProductDetailItemProductServiceBinding
import com.heytap.store.product.productdetail.utils.changeAlpha
import com.heytap.store.product.productdetail.utils.darkColor
import com.heytap.store.product.productdetail.utils.getColor
import com.heytap.store.product.productdetail.utils.rgba
import com.heytap.store.product.productdetail.utils.showNearAlertDialog
import com.heytap.store.product.productdetail.utils.isLocationEnabled
import com.heytap.store.product.productdetail.utils.clickOnlineStore
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.Shape
import com.heytap.store.product.productdetail.utils.setShapeEnum
import com.heytap.store.product.productdetail.utils.setShapeSolidColor
import com.heytap.store.product.productdetail.utils.setDarkColor
import com.heytap.store.product.productdetail.utils.leftDrawable
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.sdk.R

import kotlin.jvm.internal.Ref

/**
 * Acts as a function over the item binding; holder supplies the context and item view, and
 * productServiceViewHolder supplies the entity and the flags that the bind reads and writes.
 */
internal class ProductServiceViewHolderOnBindViewHolderClosure(
    private val holder: ItemViewHolder<ViewDataBinding>,
    private val productServiceViewHolder: ProductServiceViewHolder
) : (PfProductProductDetailItemProductServiceBinding) -> Unit {

    override fun invoke(binding: PfProductProductDetailItemProductServiceBinding) {
        // 23 is scaled by the system display density, not the view's own context, so on a density
        // of 3 the radius is 69 px.
        binding.tvSelectsDes.setRectRadius(23 * Resources.getSystem().displayMetrics.density)
        // Two text colours are given as a pair (white at 55% alpha and #666666), and darkColor on
        // the next line picks the background from a matching pair.
        binding.tvSelectsDes.setDarkColor(Color.WHITE.changeAlpha(0.55f), "#666666".getColor())
        binding.tvSelectsDes.setBackgroundColor(
            darkColor(holder.ctx, Color.WHITE.changeAlpha(0.08f), "#f5f5f5".getColor())
        )
        binding.pfProductArrivalTimeAddress.setDarkColor(
            Color.WHITE.changeAlpha(0.55f),
            Color.BLACK.changeAlpha(0.55f)
        )
        // The tags are cleared first because this runs on every bind, and without it tags would
        // pile up each time the row is recycled; maxLine then caps the wrapped rows at three.
        binding.flexboxLayout.removeAllViews()
        binding.flexboxLayout.maxLine = 3
        // One single-line tag is made per selected string, and long text ends in an ellipsis.
        productServiceViewHolder.entity.selectedList.forEach {
            val txt = AppCompatTextView(binding.flexboxLayoutService.context)
            txt.apply {
                text = it
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setPadding(
                    SizeUtils.dp2px(6f), SizeUtils.dp2px(2f),
                    SizeUtils.dp2px(6f), SizeUtils.dp2px(2f)
                )
                // Automatic dark handling is turned off because the branch below sets background
                // and text colour for night and day by hand.
                setAllowedDark(false)
                if (NearDarkModeUtil.isNightMode(holder.itemView.context)) {
                    // dp2px returns an Int, and dividing by 1.0f gives the Float that
                    // setCornerRadius takes.
                    val radius = SizeUtils.dp2px(4) / 1.0f
                    this.background = GradientDrawable().apply {
                        setGradientType(GradientDrawable.LINEAR_GRADIENT)
                        setShapeEnum(Shape.RECTANGLE)
                        setShapeSolidColor(0x1AFFFFFF)
                        setCornerRadius(radius)
                    }
                    this.setTextColor(Color.WHITE)
                } else {
                    val radius = SizeUtils.dp2px(4) / 1.0f
                    this.background = GradientDrawable().apply {
                        setGradientType(GradientDrawable.LINEAR_GRADIENT)
                        setShapeEnum(Shape.RECTANGLE)
                        setShapeSolidColor(0x0DF03446)
                        setCornerRadius(radius)
                    }
                    this.setTextColor(Color.BLACK)
                }
                textSize = 11f
                val lp = FlexboxLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                lp.leftMargin = SizeUtils.dp2px(2f)
                lp.rightMargin = SizeUtils.dp2px(2f)
                // The bottom margin spaces the rows when the flexbox wraps tags onto a new line.
                lp.bottomMargin = SizeUtils.dp2px(4)
                layoutParams = lp
            }
            binding.flexboxLayout.addView(txt)
        }
        if (!productServiceViewHolder.entity.attributesColorParamsIsGone) {
            binding.llSelectedProduct.removeAllViews()
            // Only the first five URLs are used, so a list of 7 gives five 35 dp thumbnails and a
            // list of 3 gives three.
            productServiceViewHolder.entity.attributesColorParams.take(5).forEachIndexed { index, url ->
                val view = ImageView(binding.llSelectedProduct.context).apply {
                    this.setRectRadius(4 * Resources.getSystem().displayMetrics.density)
                    this.setBackgroundColor(
                        darkColor(holder.ctx, Color.WHITE.changeAlpha(0.08f), "#f5f5f5".getColor())
                    )
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }

                val lp = LinearLayout.LayoutParams(SizeUtils.dp2px(35f), SizeUtils.dp2px(35f))
                // The first image has no left margin so the row lines up with its container, and
                // each later one sits 6 dp after the one before it.
                if (index != 0) {
                    lp.leftMargin = SizeUtils.dp2px(6f)
                }
                view.layoutParams = lp
                ImageLoader.load(url, view)
                binding.llSelectedProduct.addView(view)
            }
        }
        val activity = holder.itemView.context as? AppCompatActivity

        // A Ref is used so the click lambda below can read and reassign the same flag after the
        // bind ends.
        val isLocation = Ref.BooleanRef()
        // This is true only when the context is an AppCompatActivity, the location permission is
        // granted and location is enabled; a null activity gives false.
        isLocation.element = activity?.checkPermissions(PermissionsGather.LOCATION) == true
                && isLocationEnabled()

        // The store row is hidden for a conversion product, when jsd is off, or when location
        // works but no shop was found; e.g. jsdEnable true, no location and a null shop leaves the
        // row visible so the user can be asked for location.
        productServiceViewHolder.entity.jsdIsGone.value = productServiceViewHolder.entity.isJfConvertProduct ||
                !productServiceViewHolder.entity.jsdEnable ||
                (productServiceViewHolder.entity.jsdEnable && isLocation.element &&
                        productServiceViewHolder.entity.jsdShopBean == null)

        if (productServiceViewHolder.entity.jsdIsGone.value != true) {
            // With no location and no shop, the row's name becomes jsdTitle so the row prompts the
            // user instead of naming a store.
            if (!isLocation.element && productServiceViewHolder.entity.jsdShopBean == null) {
                productServiceViewHolder.entity.name.value =
                    productServiceViewHolder.entity.jsdTitle
            }
            // The exposure event with store name and distance is reported only when a shop bean
            // exists; a null shop name is sent as an empty string.
            if (productServiceViewHolder.entity.jsdShopBean != null) {
                val params: MutableList<Pair<String, String>> = ArrayList()
                params.add(
                    Pair(
                        "guide_store",
                        productServiceViewHolder.entity.jsdShopBean?.shopName ?: ""
                    )
                )
                params.add(
                    Pair(
                        "store_distance",
                        productServiceViewHolder.entity.jsdShopBean?.distance.toString()
                    )
                )
                ProductDetailDataReport.elementExposure(
                    holder.itemView,
                    "300",
                    "商品详情页",
                    "23",
                    "",
                    "01",
                    "3002301",
                    "门店曝光",
                    params
                )
            }

            // The listener is set anew on every bind, so it always works on the current entity.
            holder.itemView.setOnClickListener {
                if (productServiceViewHolder.entity.jsdShopBean != null) {
                    // A click is counted before the online store opens.
                    productServiceViewHolder.statisticsClick()
                    clickOnlineStore(activity, productServiceViewHolder.entity.jsdShopBean)
                } else {
                    // The location service is checked before the permission, and the click stops
                    // after the toast.
                    if (!isLocationEnabled()) {
                        toast("请先开启定位服务")
                        return@setOnClickListener
                    }
                    // The permission is read again at click time because it may have changed since
                    // the bind.
                    isLocation.element =
                        activity?.checkPermissions(PermissionsGather.LOCATION) == true
                    if (isLocation.element) {
                        val isNeedShowPermissionTips =
                            AppConfig.getInstance().isNeedShowPermissionTips
                        // An app-wide flag decides whether an explanatory dialog comes first; its
                        // confirm and cancel actions are handled by the two closure objects passed
                        // in.
                        if (isNeedShowPermissionTips) {
                            showPermissionTipsDialog(
                                holder.ctx,
                                holder.ctx.getString(R.string.before_permission_ask_tips),
                                holder.ctx.getString(
                                    R.string.before_common_sdk_permission_location,
                                    holder.ctx.getString(R.string.permission_store_sdk_name)
                                ),
                                holder.ctx.getString(R.string.pf_core_sure),
                                ProductServiceViewHolderOnBindViewHolderClosure1x3x1(productServiceViewHolder),
                                holder.ctx.getString(R.string.permission_dialog_cancel),
                                ProductServiceViewHolderOnBindViewHolderClosure1x3x2,
                                false
                            )
                        } else {
                            // Without the tips dialog, getLocation is set to true at once.
                            productServiceViewHolder.getLocation.value = true
                        }
                    } else {
                        // sdkEnv picks both the app name and which message template it goes into.
                        val app = if (AppConfig.getInstance().sdkEnv) {
                            holder.ctx.getString(R.string.permission_store_sdk_name)
                        } else {
                            holder.ctx.getString(R.string.permission_store_app_name)
                        }
                        val message = if (AppConfig.getInstance().sdkEnv) {
                            holder.ctx.getString(
                                R.string.before_common_sdk_permission_location,
                                app
                            )
                        } else {
                            holder.ctx.getString(R.string.before_common_permission_location, app)
                        }
                        // When the permission is missing, the alert dialog is built by a closure
                        // that gets the message, the holder and the activity.
                        holder.ctx.showNearAlertDialog(
                            ProductServiceViewHolderOnBindViewHolderClosure1x3x3(
                                message,
                                productServiceViewHolder,
                                activity
                            )
                        )
                    }
                }
            }
            //需要时直接跳转线上门店
            if (productServiceViewHolder.needGotoOnlineStore) {
                // The jump happens only when the shop has an online store URL; the flag is then
                // cleared so later binds don't open the store again, while a missing URL leaves
                // the flag set for a later bind.
                if (productServiceViewHolder.entity.jsdShopBean?.onlineStoreUrl != null) {
                    clickOnlineStore(activity, productServiceViewHolder.entity.jsdShopBean)
                    productServiceViewHolder.needGotoOnlineStore = false
                }
            }
        }
        binding.flexboxLayoutService.removeAllViews()
        binding.flexboxLayoutService.maxLine = 2
        // A null or empty service list marks the service section as gone.
        productServiceViewHolder.entity.serviceIsGone.value =
            productServiceViewHolder.entity.serviceList?.isEmpty() ?: true
        productServiceViewHolder.entity.serviceList.forEach {
            val param: ViewGroup.MarginLayoutParams
            val txt = TextView(binding.flexboxLayoutService.context)
            txt.text = it
            // Each tag gets the service icon on its left, with the arguments 14, 14 and 4 passed
            // through to leftDrawable.
            txt.leftDrawable(R.drawable.service_tag_icon, 14, 14, 4)
            // The text colour is black at 55% alpha in both modes, unlike the selected tags above.
            txt.setTextColor(rgba(0, 0, 0, 0.55))
            txt.textSize = 10f
            param = FlexboxLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            param.leftMargin = SizeUtils.dp2px(7.5f)
            param.rightMargin = SizeUtils.dp2px(7.5f)
            param.bottomMargin = SizeUtils.dp2px(4)
            txt.layoutParams = param
            binding.flexboxLayoutService.addView(txt)
        }

        // The call runs inside with(...) because initLaser is an extension defined on the holder's
        // scope, and it runs last so that all child views already exist.
        with(productServiceViewHolder) { binding.initLaser() }
    }

}

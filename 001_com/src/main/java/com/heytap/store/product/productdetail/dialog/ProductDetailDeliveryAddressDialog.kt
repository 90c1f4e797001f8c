/*
 * Shows the user's saved delivery addresses in a dialog and lets them pick one for the product's
 * delivery estimate. On start, the main view model's key is RSA-encrypted and sent to
 * DeliveryAddressViewModel, whose list LiveData becomes view holders and whose status LiveData
 * switches between empty, loaded and failed views. Picking an address writes its JSON into the
 * activity-scoped ProductDetailMainViewModel, calls getDelivery and dismisses. An RxBus
 * subscription set up in afterInitView closes the dialog on "addAddress" and reloads on
 * "deleteAddress"; onDestroyView disposes and unregisters it.
 */
package com.heytap.store.product.productdetail.dialog

import android.content.res.Resources
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.util.DisplayUtil
import com.heytap.store.util.RxBus
import com.heytap.store.util.RxBus.Event
import com.heytap.store.base.core.util.encryption.RSAHelper
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.businessbase.data.pb.UserAddressDetails
import com.heytap.store.product.businessbase.util.navigation
import com.heytap.store.product.databinding.PfProductDetailDeliveryAddressDialogLayoutBinding
import com.heytap.store.product.productdetail.adapter.CommonAdapter
import com.heytap.store.product.productdetail.adapter.holder.DeliveryAddressViewHolder
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.utils.addTouchArea
import com.heytap.store.product.productdetail.utils.noFastClickListener
import com.heytap.store.product.productdetail.utils.setRectRadius
import com.heytap.store.product.productdetail.viewmodel.DeliveryAddressViewModel
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel
import com.heytap.store.sdk.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import org.json.JSONObject

class ProductDetailDeliveryAddressDialog(
) : StoreBaseNearDialogFragment<DeliveryAddressViewModel, PfProductDetailDeliveryAddressDialogLayoutBinding>() {

    /**
     * Activity-scoped, so the chosen addressForm and the delivery result outlive this dialog;
     * lazy, so it is looked up on first use.
     */
    private val productDetailMainViewModel: ProductDetailMainViewModel by lazy {
        getActivityScopeViewModel(ProductDetailMainViewModel::class.java)
    }

    val adapter = CommonAdapter()


    private var subscription: Disposable? = null
    private var observable: Observable<Event>? = null

    /**
     * Region ids are written as numbers, but addressId is a string, because the delete handler
     * compares it with the "id" string from the delete event.
     */
    private fun UserAddressDetails.getJson(): String {
        val json = JSONObject()
        json.put("province", this.province)
        json.put("city", this.city)
        json.put("district", this.district)
        json.put("town", this.town)
        json.put("provinceId", this.provinceId.toLong())
        json.put("cityId", this.cityId.toLong())
        json.put("districtId", this.districtId.toLong())
        json.put("townId", this.townId.toLong())
        json.put("addressId", this.id.toString())
        json.put("deliveryAddress", this.address)
        return json.toString()
    }

    /**
     * observeOn the main thread lets onNext call dismiss and set LiveData values directly.
     */
    private fun initRxBus() {
        observable = RxBus.get().register(
            Event::class.java
        )
        observable?.observeOn(AndroidSchedulers.mainThread())?.subscribe(object : Observer<Event> {
            override fun onSubscribe(d: Disposable) {
                // Kept so onDestroyView can dispose it.
                subscription = d
            }

            override fun onNext(t: Event) {
                if (t.tag == "addAddress") {
                    dismiss()
                } else if (t.tag == "deleteAddress") {
                    // Only a JSONObject payload is handled; anything else is ignored.
                    val data = t.o
                    if (data is JSONObject) {
                        val id = data.optString("id")
                        // The list always reloads after a delete. The delivery estimate is cleared
                        // and requested again only when the deleted id matches the address it
                        // currently uses.
                        onLoadRetry()
                        if (productDetailMainViewModel.skuExceptedDelivery.value?.addressForm?.addressId == id) {
                            productDetailMainViewModel.addressForm.value = ""
                            productDetailMainViewModel.getDelivery()
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }

        })
    }

    override fun afterInitView() {
        // 22 multiplied by the system density, so a 22dp corner radius (66px at density 3).
        binding.pfProductDetailDeliveryDialogEnter.setRectRadius(22*Resources.getSystem().displayMetrics.density)
        binding.pfProductDetailDeliveryList.layoutManager = LinearLayoutManager(requireContext())
        binding.pfProductDetailDeliveryList.adapter = adapter
        // Read once when the view is built; with no delivery data yet, the edit page opens as just
        // "?native=1".
        val url = productDetailMainViewModel.skuExceptedDelivery.value?.addressEditUrl ?: ""
        binding.pfProductDetailDeliveryDialogEnter.noFastClickListener {
            navigation("$url?native=1", requireActivity())
        }
        // Enlarges the close icon's touch area by 19dp.
        binding.ivClose.addTouchArea(SizeUtils.dp2px(19))
        binding.ivClose.noFastClickListener {
            dismiss()
        }
        // On tablets the enter button is fixed at 280dp wide.
        if(DisplayUtil.isPad()){
            (binding.pfProductDetailDeliveryDialogEnter.layoutParams as ConstraintLayout.LayoutParams).width = SizeUtils.dp2px(280)
        }
        // A null list is skipped. Each address gets the same edit url and the main view model's
        // key.
        viewModel.list.observe(this) { address ->
            address ?: return@observe
            adapter.setNewData(address.map {
                DeliveryAddressViewHolder(it, url).apply {
                    key = productDetailMainViewModel.key
                    // Sets the address as the delivery form, requests the estimate again, then
                    // closes the dialog.
                    clickAction = {
                        productDetailMainViewModel.addressForm.value = it.getJson()
                        productDetailMainViewModel.getDelivery()
                        dismiss()
                    }

                }
            })
        }
        // 4: empty, 2: loaded, 3: failed
        viewModel.status.observe(this) { status ->
            when (status) {
                4 -> {
                    showEmpty()
                }
                2 -> {
                    showLoadSuccess()
                }
                3 -> {
                    showLoadFailed()
                }
            }
        }
        // Registered after the observers, once per view creation; onDestroyView balances it.
        initRxBus()
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_detail_delivery_address_dialog_layout
    }

    override fun getWrappedView(): View {
        return binding.pfProductDetailDeliveryList
    }

    /**
     * Runs from onStart and after address deletions, so the list is fetched again each time the
     * dialog starts.
     */
    override fun onLoadRetry() {
        super.onLoadRetry()
        // The key is encrypted with getRskKey as the public key before the list request.
        val encodeData = RSAHelper.encryptByPublicKey(productDetailMainViewModel.getKey(), productDetailMainViewModel.getRskKey())
        viewModel.getAddressList(encodeData)
    }

    override fun createViewModel(): DeliveryAddressViewModel {
        // Shared with the activity, so list and status may still hold the last values when the
        // dialog reopens.
        return getActivityScopeViewModel(DeliveryAddressViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
        onLoadRetry()
    }

    override fun onDestroyView() {
        // Dispose before unregistering so no events reach a view that is being destroyed.
        subscription?.dispose()
        subscription = null
        observable?.let { RxBus.get().unregister(Event::class.java, it) }
        super.onDestroyView()
    }


}

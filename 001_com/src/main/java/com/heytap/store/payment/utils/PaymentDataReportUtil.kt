/*
 * Top-level functions that record payment, ad and page analytics. Each report function builds a
 * JSONObject of event fields, logs it under the tag "payTest" in debug builds (reportPageView and
 * reportPaySuccess skip the log), wraps it in an EventData and sends it under a fixed event name
 * through the track proxy from HTStoreFacade. The functions share no state. reportPayResult also
 * adds product fields from IProductService and optional fields from SensorsBean and
 * StatisticsUtil. setLatestPayOrderTime does not send an event: it writes a formatted timestamp
 * through StatisticsUtil.profileSet.
 */
package com.heytap.store.payment.utils

import android.text.TextUtils
import android.util.Log

import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.payment.api.PayParams
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.track.EventData
import com.heytap.store.product.service.IProductService

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.json.JSONObject

fun reportAdClick(module: String, adId: String, adName: String) {
    val jsonObject = JSONObject()
    jsonObject.put("module", module)
    jsonObject.put("adId", adId)
    jsonObject.put("adName", adName)
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "AD_CLK:" + GsonUtils.toJson(jsonObject))
    }
    val data = EventData<JSONObject>()
    data.data = jsonObject
    // The safe call means the event is dropped without error when getTrackProxy(0) returns null;
    // every report function in this file behaves the same way.
    HTStoreFacade.getInstance().getTrackProxy(0)?.report("storeapp_ad_clk", data)
}

fun reportDefaultPay(payParams: PayParams, loadTime: Long, payNames: String) {
    val itemDataJson = JSONObject().apply {
        put("order_ID", payParams.serial)
        // pay_amount is sent as a string here, while reportPayResult and reportpayButtonClick put
        // the amount in as its raw value, so the JSON type of this field depends on the event.
        put("pay_amount", payParams.amount.toString())
        put("pay_tool", payNames)
        put("page_load_time", loadTime)
    }

    if (UrlConfig.DEBUG) {
        Log.d("payTest", "cashregister:" + GsonUtils.toJson(itemDataJson))
    }
    val cashRegisterData = EventData<JSONObject>()
    cashRegisterData.data = itemDataJson
    HTStoreFacade.getInstance().getTrackProxy(0)?.report("cashregister", cashRegisterData)
}

fun reportElementClick(elementName: String) {
    val jsonObject = JSONObject()
    jsonObject.put("module", elementName)

    val storeData = EventData<JSONObject>()
    storeData.data = jsonObject
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "storeapp_module_clk:" + GsonUtils.toJson(jsonObject))
    }
    HTStoreFacade.getInstance().getTrackProxy(0)?.report("storeapp_module_clk", storeData)
}

fun reportPageView(stayTime: Long) {
    val itemDataJson = JSONObject().apply {
        // The view type is fixed, so this function only reports page-leave events carrying the
        // stay duration.
        put("page_view_type", "leave")
        put("page_stay_time", stayTime)
    }

    val data = EventData<JSONObject>()
    data.data = itemDataJson
    HTStoreFacade.getInstance().getTrackProxy(0)?.report("PageViewScreen", data)
}

fun reportPayResult(payParams: PayParams, isSuccess: Boolean, result: String) {
    val itemDataJson = JSONObject()
    itemDataJson.put("order_ID", payParams.serial)
    itemDataJson.put("order_ID", payParams.serial)
    itemDataJson.put("pay_amount", payParams.amount)
    itemDataJson.put("pay_method", Util.getPayAliasName(payParams.payMethod))
    itemDataJson.put("result_detail", result)
    // is_success is sent as the string "true" or "false", which matches the literal "true" that
    // reportPaySuccess sends.
    itemDataJson.put("is_success", isSuccess.toString())
    // TextUtils.isEmpty is true for both null and "". packPayParams sets installment to "" when
    // there are no installment params, so pay_detail is left out in that case.
    if (!TextUtils.isEmpty(payParams.installment)) {
        itemDataJson.put("pay_detail", payParams.installment)
    }
    // The five product fields are added only when the router resolves an IProductService;
    // otherwise they are absent from the event.
    val service = HTAliasRouter.getInstance().getService(IProductService::class.java)
    if (null != service) {
        itemDataJson.put("search_id", service.searchId)
        itemDataJson.put("first_category", service.firstCategory)
        itemDataJson.put("second_category", service.secondCategory)
        itemDataJson.put("product_ID_SPU", service.productIdSpu)
        itemDataJson.put("product_ID", service.productId)
    }
    if (!TextUtils.isEmpty(SensorsBean.transparent)) {
        itemDataJson.put("transparent", SensorsBean.transparent)
    }
    // The experiment id is read twice, once for the check and once for the value.
    if (!TextUtils.isEmpty(StatisticsUtil.getExperimentId())) {
        itemDataJson.put("experiment_id", StatisticsUtil.getExperimentId())
    }
    if (UrlConfig.DEBUG) {
        Log.d("payTest", "payresult:" + GsonUtils.toJson(itemDataJson))
    }
    val data = EventData<JSONObject>()
    data.data = itemDataJson
    HTStoreFacade.getInstance().getTrackProxy(0)?.report("payresult", data)
}

// 支付成功
fun reportPaySuccess(order: String, orderPrice: Double) {
    val obj = JSONObject()
    obj.put("order_ID", order)
    // This function has no PayParams, so the order, amount and result text are passed in directly.
    obj.put("is_success", "true") //支付成功上报true
    obj.put("pay_amount", orderPrice)
    obj.put("result_detail", "支付成功")

    val data = EventData<JSONObject>()
    data.data = obj
    HTStoreFacade.getInstance().getTrackProxy(0)?.report("paysuccesspage", data)
}

//支付按钮的点击埋点
fun reportpayButtonClick(payParams: PayParams) {
    val itemDataJson = JSONObject()
    itemDataJson.put("order_ID", payParams.serial)
    itemDataJson.put("pay_amount", payParams.amount)
    itemDataJson.put("pay_method", Util.getPayAliasName(payParams.payMethod))
    // Unlike reportPayResult, pay_detail is put in unconditionally here, so it can be an empty
    // string.
    itemDataJson.put("pay_detail", payParams.installment)

    if (UrlConfig.DEBUG) {
        Log.d("payTest", "cashregisterclick:" + GsonUtils.toJson(itemDataJson))
    }
    val data = EventData<JSONObject>()
    data.data = itemDataJson
    HTStoreFacade.getInstance().getTrackProxy(0)?.report("cashregisterclick", data)
}

fun setLatestPayOrderTime() {
    // The time is formatted in the device's default time zone with second precision.
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val currentTime = Date()
    val formattedTime = dateFormat.format(currentTime)
    val obj = JSONObject()
    obj.put("lastestPayOrderTime", formattedTime)
    // The timestamp goes through profileSet rather than the track proxy used by the report
    // functions.
    StatisticsUtil.profileSet(obj)
}

/*
 * Records a coupon-claim event from the product detail coupon panel. couponGet fills one
 * SensorsBean with fixed labels, the given coupon name and id, the store channel read from app
 * metadata, three coupon flags from ProductDetailDataReport and the current experiment id. It then
 * sends the bean under the event name coupon_get.
 */
package com.heytap.store.product.productdetail.utils.exposure

import com.heytap.store.util.DeviceInfoUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport

object GetCouponExposureUtils {

    /**
     * 领取优惠券曝光
     */

    fun couponGet(couponName:String ,couponId:String){
        val bean = SensorsBean()
        bean.setValue("coupon_source", "商详优惠面板")
        bean.setValue("coupon_name", couponName)
        bean.setValue("coupon_ID", couponId)
        bean.setValue("coupon_status", "新领取")
        bean.setValue("coupon_type", "优惠券")
        bean.setValue("button_name", "优惠券领取")
        bean.setValue("source_type","501")
        bean.setValue("us", "shangxiang")
        bean.setValue(
            "s_channel",
            DeviceInfoUtil.getAppMetaData(
                ContextGetterUtils.app,
                "STORE_CHANNEL"
            )
        )
        // These three flags are read when the call runs, so they report whatever
        // ProductDetailDataReport holds at the moment the coupon is claimed.
        bean.setValue("is_account_coupon", ProductDetailDataReport.isAccountCoupon)
        bean.setValue("is_account_coupon_hit", ProductDetailDataReport.isAccountCouponHit)
        bean.setValue("is_coupon", ProductDetailDataReport.isCoupon)
        bean.setValue("experiment_id", StatisticsUtil.getExperimentId())
        StatisticsUtil.sensorsStatistics("coupon_get", bean)
    }
}

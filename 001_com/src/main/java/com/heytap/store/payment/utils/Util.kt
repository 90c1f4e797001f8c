/*
 * Payment helpers kept in a stateless object. packPayParams copies the chosen payment option, plus
 * any installment parameters, into a PayParams and builds the installment text that the report
 * functions send as pay_detail. getPayAliasName maps a payment code to the alias used as
 * pay_method in reports. The time helpers parse "yyyy-MM-dd HH:mm:ss" strings to milliseconds and
 * turn millisecond durations into an hour:minute:second string or a countdown sentence. Each call
 * creates its own formatter instances.
 */
package com.heytap.store.payment.utils

import android.app.Activity
import android.content.Context

import com.heytap.store.payment.api.PayParams
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.payment.strategy.PayType

import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat

object Util {
    fun jumpToGroupPay(activity: Activity, params: PayParams) {

    }

    fun isStoreAPP(context: Context): Boolean {
        // The result is true only when the context's package name equals this exact literal.
        return "com.oppo.store" == context.packageName
    }

    fun getWalletApkVersion(): String {
        return ""
    }

    fun getUsercenterApkVersion(): String {
        // String concatenation makes this return "-1".
        return "" + -1
    }

    /**
     * 解析后台信息
     */
    fun packPayParams(
        payForm: PaymentsListBean.DetailsBean.PaymentListFormBean,
        fenQiParams: PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean?,
        params: PayParams
    ) {
        // When fenQiParams is null, the defaults stay as they are: fqType 2, qiShu "" and an empty
        // installment string.
        val installment = StringBuilder()
        var fqType = 2
        var qiShu = ""
        if(fenQiParams != null){
            // For HEYTAP_FQ_PAY, fqType comes straight from the params. For any other code it is 1
            // when sxh is 1 and 2 otherwise.
            if (PayType.HEYTAP_FQ_PAY.payMethod == payForm.paymentCode) {
                fqType = fenQiParams.fqType
            } else {
                fqType = if (fenQiParams.sxh == 1) 1 else 2
            }
            qiShu = fenQiParams.qiShu
            if (fenQiParams.sxh == 1) {
                // When sxh is 1, the text gives a repay-after-N-months form and no per-period fee
                // is shown.
                installment.append(qiShu + "个月后还款")
            } else {
                if (qiShu.isNotEmpty()) {
                    // For example, eachFee 100.5 with qiShu "12" appends "100.50 x 12期 ". When
                    // eachRate is then 0.0, the full text becomes "100.50 x 12期 0手续费".
                    installment.append(Util.priceUtil(fenQiParams.eachFee) + " x " + qiShu + "期 ")
                }
                // This is an exact equality test on a Double, so only a rate of exactly zero
                // selects the zero-fee text.
                if (fenQiParams.eachRate == 0.toDouble()) {
                    installment.append("0手续费")
                } else {
                    installment.append("含手续费 ¥ " + Util.priceUtil(fenQiParams.eachRate) + "/期")
                }
            }
        }

        // free is true only when installment params are present and isFree equals 1.
        params.free = fenQiParams != null && fenQiParams.isFree == 1
        params.fqType = fqType.toString()
        params.qiShu = qiShu
        params.amount = payForm.amount
        params.installment = installment.toString()
        params.payMethod = payForm.paymentCode
        // firstPrice and amount both receive the same payment amount.
        params.firstPrice = payForm.amount
    }

    fun priceUtil(orderPrice: Double): String {
        // Always two decimals, using DecimalFormat's default HALF_EVEN rounding and the default
        // locale's separator. For example, 3.456 gives "3.46" and 5.0 gives "5.00".
        val df = DecimalFormat("0.00")
        return df.format(orderPrice)
    }

    fun getPayAliasName(paymentCode: String): String {
        // Codes are compared as strings and the first matching branch wins. Any unknown code falls
        // back to the generic label.
        return when (paymentCode) {
            PayType.ALI_PAY.payMethod -> PayType.ALI_PAY.aliasName
            PayType.WECHAT_PAY.payMethod -> PayType.WECHAT_PAY.aliasName
            PayType.HUABEI_PAY.payMethod -> PayType.HUABEI_PAY.aliasName
            PayType.GROUP_PAY.payMethod -> PayType.GROUP_PAY.aliasName
            PayType.HUABEI_BFQ_PAY.payMethod -> PayType.HUABEI_BFQ_PAY.aliasName
            PayType.CCBBANK_PAY.payMethod -> PayType.CCBBANK_PAY.aliasName
            PayType.UNIONPAY_OPPO_PAY.payMethod -> PayType.UNIONPAY_OPPO_PAY.aliasName
            PayType.UNIONPAY_YSF_PAY.payMethod -> PayType.UNIONPAY_YSF_PAY.aliasName
            PayType.HEYTAP_FQ_PAY.payMethod -> PayType.HEYTAP_FQ_PAY.aliasName
            else -> "支付"
        }
    }

    fun getStringToMills(dateStr: String?): Long {
        // Parsing uses the default time zone. A null string, or a string that throws
        // ParseException, returns 0.
        val format: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        var time = 0L
        try {
            if (dateStr != null) time = format.parse(dateStr).time
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return time
    }

    /**
     * @param times 时间戳
     * @return 得到时
     */
    fun getTime(times: Long): String? {
        //计算天数
        var second = times / 1000
        // Days are folded into the hour count, so the result never shows days. For example,
        // 90061000 ms gives 90061 s, which is day 1 with 3661 s left. That yields h = 25, m = 1
        // and s = 1, so the result is "25 : 01 : 01".
        val day = second / (24 * 3600)
        second %= (24 * 3600.toLong())

        //计算小时
        var h = second / 3600
        if (day >= 1) {
            h += 24 * day
        }
        val hour: String
        // Each unit is zero-padded to two digits. Hours of 100 or more print in full.
        if (h < 10) {
            hour = "0$h"
        } else {
            hour = "" + h
        }
        second %= 3600.toLong()
        //计算分钟
        val m = (second / 60).toInt()
        val minute: String
        if (m < 10) {
            minute = "0$m"
        } else {
            minute = "" + m
        }
        second %= 60
        //计算秒
        val sec = second.toInt()
        val secStr: String
        if (sec < 10) {
            secStr = "0$sec"
        } else {
            secStr = "" + sec
        }
        val time: String
        if (day > 0) { //存在天数
            time = "$hour : $minute : $secStr"
        } else { //不存在天数
            time = "$hour : $minute : $secStr"
        }
        return time
    }

    fun getLeaveTime(times: Long): String {
        //计算天数
        val second = times / 1000
        // The split into hours, minutes and seconds matches getTime, with days folded into hours.
        val day = second / (24 * 3600)
        val second1 = second % (24 * 3600)

        //计算小时
        var h = second1 / 3600
        if (day >= 1) {
            h += 24 * day
        }
        val hour: String
        if (h < 10) {
            hour = "0$h"
        } else {
            hour = "" + h
        }
        val second2 = second1 % 3600
        //计算分钟
        val m = (second2 / 60).toInt()
        val minute: String
        if (m < 10) {
            minute = "0$m"
        } else {
            minute = "$m"
        }
        val second3 = second2 % 60
        //计算秒
        val s1 = second3.toInt()
        val sec: String
        if (s1 < 10) {
            sec = "0$s1"
        } else {
            sec = "$s1"
        }
        val leaveTime: String
        // The sentence is chosen by which leading units are zero. For example, 125000 ms gives h =
        // 0 and m = 2, which selects the minutes-and-seconds sentence with "02" and "05". A
        // duration over a day still uses the hour form, since h includes the days.
        if (h == 0L) {
            if (m == 0) {
                leaveTime = String.format(
                    "订单在 %s 秒内未支付将被取消，请尽快完成支付。",
                    sec
                )
            } else {
                leaveTime = String.format(
                    "订单在 %s 分钟 %s 秒内未支付将被取消，请尽快完成支付。",
                    minute, sec
                )
            }
        } else {
            leaveTime = String.format(
                "订单在 %s 小时 %s 分钟 %s 秒内未支付将被取消，请尽快完成支付。",
                hour, minute, sec
            )
        }
        return leaveTime
    }
}

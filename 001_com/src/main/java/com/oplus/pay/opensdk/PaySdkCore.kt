/*
 * Starts a payment screen in an external pay app after a chain of checks, and reports failures
 * through statistic events and broadcasts. pay and payPreOder each hand mspCheck a callback, and
 * the result code decides what happens next. On CheckSuccess, mspPay starts the Intent carried in
 * the result's data. On CheckInstall with an Activity context, an update dialog is shown; every
 * other code is logged as a start-up failure and broadcast back. payRecombine works apart from
 * this flow and sends the shared mPayId to the pay app.
 */
package com.oplus.pay.opensdk

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.client.platform.opensdk.pay.PayRequest
import com.oplus.pay.opensdk.chain.CheckChain
import com.oplus.pay.opensdk.chain.CheckEnd
import com.oplus.pay.opensdk.chain.CheckInstall
import com.oplus.pay.opensdk.chain.CheckIntent
import com.oplus.pay.opensdk.chain.CheckParams
import com.oplus.pay.opensdk.chain.CheckPreOrder
import com.oplus.pay.opensdk.chain.CheckPreOrderParams
import com.oplus.pay.opensdk.chain.CheckStart
import com.oplus.pay.opensdk.chain.ICheck
import com.oplus.pay.opensdk.eum.PaySdkEnum
import com.oplus.pay.opensdk.model.PayParameters
import com.oplus.pay.opensdk.model.PreOrderParameters
import com.oplus.pay.opensdk.statistic.TempStatistic
import com.oplus.pay.opensdk.statistic.helper.PayLogUtil
import com.oplus.pay.opensdk.statistic.statistic.StatisticManager
import com.oplus.pay.opensdk.utils.ConvertUtil
import com.oplus.pay.opensdk.utils.PaySdkConst
import com.oplus.pay.opensdk.utils.PaySdkUtil
import com.oplus.pay.opensdk.utils.Resource

/**
 * OppoPay SDK 核心逻辑封装
 */
object PaySdkCore {

    /**
     * Read only by payRecombine in this object, which copies it into the "recombine_pay_id" extra.
     */
    var mPayId: String = ""

    /**
     * @param isEU 是否欧盟
     */
    @Deprecated("")
    fun pay(context: Context, mPayRequest: PayRequest, isEU: Boolean) {
        PayLogUtil.d("pay start")
        // A null package name goes to both CheckInstall and CheckIntent, and a null pre-order
        // action is passed, so this legacy path never sets up a pre-order action of its own.
        mspCheck(context, mPayRequest, null, PaySdkConst.SINGLE_PAY_STARTUP_ACTION, null, isEU) {
            PayLogUtil.d("pay end : ${it.code}")
            if (it.code == PaySdkEnum.CheckSuccess.code) {
                // The data may be null; mspPay then fails on intent!! and records that as
                // "startActivity failed" without throwing.
                mspPay(context, it.data)
            } else if (it.code == PaySdkEnum.CheckInstall.code && context is Activity) {// 手机没有安装支付包
                PaySdkHelper.showOptionalUpdateDialog(context, "", "", "", ConvertUtil.convertPayParameters(mPayRequest))
            } else {
                val infoEvent = hashMapOf<String, String>(
                    Pair("result_id", it.msg),
                    Pair("fail_package", "SDK")
                )
                StatisticManager.onEvent(context, "event_id_pay_center_start_up_status", infoEvent)
                // This failure broadcast carries the partner order with empty token and extra
                // info, while payPreOder's sends the reverse.
                PaySdkUtil.sendBroadCast(context, it.code, mPayRequest.mPartnerOrder, "", "")
            }
        }
    }

    /**
     * @param isEU 是否欧盟
     */
    fun payPreOder(context: Context, preOrderParameters: PreOrderParameters, isEU: Boolean) {
        PayLogUtil.d("pay pre-order start")
        mspCheck(context, preOrderParameters, null, PaySdkConst.SINGLE_PAY_STARTUP_ACTION,
            PaySdkConst.SINGLE_PAY_STARTUP_PREORDER_ACTION, isEU) {
            PayLogUtil.d("pay pre-order end : ${it.code}")
            if (it.code == PaySdkEnum.CheckSuccess.code) {
                mspPay(context, it.data)
            } else if (it.code == PaySdkEnum.CheckInstall.code && context is Activity) {// 手机没有安装支付包
                PaySdkHelper.showOptionalUpdateDialog(context, "", "", "", preOrderParameters)
            } else {
                val infoEvent = hashMapOf<String, String>(
                    Pair("result_id", it.msg),
                    Pair("fail_package", "SDK")
                )
                StatisticManager.onEvent(context, "event_id_pay_center_start_up_status", infoEvent)
                PaySdkUtil.sendBroadCast(context, it.code, "", preOrderParameters.prePayToken, preOrderParameters.expandInfo)
            }
        }
    }

    /**
     * 检查成功之后调用，直接启动支付中心
     * @param intent check之后会生成一个intent
     */
    fun mspPay(context: Context, intent: Intent?) {
        try {
            // The !! and startActivity sit inside the try, so a null intent or a missing target
            // activity both end in the catch branch.
            TempStatistic.tempStartIntentInfo(context, intent!!)
            context.startActivity(intent)
            val infoEvent = hashMapOf(
                    Pair("result_id", "success"),
                    Pair("fail_package", "SDK")
            )
            StatisticManager.onEvent(context, "event_id_pay_center_start_up_status", infoEvent)
        } catch (e: Exception) {
            val infoEvent = hashMapOf<String, String>(
                    Pair("result_id", "startActivity failed"),
                    Pair("fail_package", "SDK")
            )
            StatisticManager.onEvent(context, "event_id_pay_center_start_up_status", infoEvent)
        }
    }

    /**
     * 先检测, 再 拉起 MSP 支付
     */
    fun mspCheck(context: Context, mPayRequest: PayRequest, mspPackageName: String?, mspAction: String?,
                 preOrderMspAction: String?, isEU: Boolean = false, callback: ICheck.CheckCallback) {
        PayLogUtil.d("pay check start")
        // The request is converted, then the PreOrderParameters overload does all the work.
        val payParameters = ConvertUtil.convertPayParameters(mPayRequest)
        mspCheck(context, payParameters, mspPackageName, mspAction, preOrderMspAction, isEU, callback)
    }

    /**
     * 先检测, 再 拉起 MSP 支付
     */
    fun mspCheck(context: Context, mPayRequest: PreOrderParameters, mspPackageName: String?, mspAction: String?,
                 preOrderMspAction: String?, isEU: Boolean = false, callback: ICheck.CheckCallback) {
        var mMspPackageName = mspPackageName
        // The receiver is registered before any check runs, so it is in place even on the EU path,
        // which skips every check.
        PaySdkHelper.registerReceiver(context, if (mPayRequest is PayParameters) mPayRequest else ConvertUtil.convertPayParameters(mPayRequest))
        val resource = Resource<Intent>()
        // The status starts as success; the EU branch swaps it for CheckEU and calls back at once,
        // so callers send it down their generic failure branch.
        resource.updateStatus(PaySdkEnum.CheckSuccess)
        if (isEU) {// 欧盟
            resource.updateStatus(PaySdkEnum.CheckEU)
            callback.onResult(resource)
        } else {// 非欧盟
            TempStatistic.tempStartSource(context, mPayRequest, mspAction, preOrderMspAction, mspPackageName)
            val checkChain = CheckChain()

            checkChain.addCheck(CheckStart()).addCheck(CheckInstall(mspPackageName))
            var mMspAction: String?
            if (!TextUtils.isEmpty(mPayRequest.prePayToken)) {
                // The resolved package name is used only for the action probe below; CheckInstall
                // and CheckIntent still get the caller's mspPackageName, which may be null.
                if (mspPackageName == null) {
                    mMspPackageName = PaySdkUtil.getPayApkPackageName(context)
                    mMspAction = preOrderMspAction
                } else {
                    mMspAction = preOrderMspAction
                }
                // Example: with a non-empty prePayToken and an installed app that handles
                // preOrderMspAction, the chain gets CheckPreOrderParams and the intent uses the
                // pre-order action. Otherwise it falls back to CheckPreOrder plus CheckParams with
                // the plain mspAction.
                if (PaySdkUtil.existApkFromAction(context, mMspPackageName, preOrderMspAction)) {
                    checkChain.addCheck(CheckPreOrderParams())
                } else {
                    checkChain.addCheck(CheckPreOrder()).addCheck(CheckParams())
                    mMspAction = mspAction
                }
            } else {
                checkChain.addCheck(CheckParams())
                mMspAction = mspAction
            }
            // 参数检测成功之后判断支付中心整个应用的接入情况
            checkChain.addCheck(CheckIntent(mspPackageName, mMspAction))
            // Checks are added in the order Start, Install, parameter checks, Intent, End.
            checkChain.addCheck(CheckEnd())

            // The chain is passed as both receiver and argument, together with the shared
            // resource, and its result reaches the caller through the callback.
            checkChain.check(context, mPayRequest, resource, checkChain, callback)
        }
    }

    /**
     * 向支付中心发送重组广播
     */
    fun payRecombine(context: Context, moduleId: String? = "") {
        val intent = Intent(PaySdkConst.ACTION_RECOMBINE)
        // setPackage limits the broadcast to the pay app package resolved for this device.
        intent.setPackage(PaySdkUtil.getPayApkPackageName(context))
        intent.putExtra("recombine_pay_id", mPayId)
        // With the default "" or null, no module id extra is added.
        if (!moduleId.isNullOrEmpty()) {
            intent.putExtra("recombine_module_id", moduleId)
        }
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.sendBroadcast(intent)
        // The event is sent with no extra data, whether or not any app received the broadcast.
        StatisticManager.onEvent(context, "event_id_sdk_get_close", null)
    }
}

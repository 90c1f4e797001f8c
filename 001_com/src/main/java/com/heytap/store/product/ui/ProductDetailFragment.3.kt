package com.heytap.store.product.ui

import android.app.Activity
import android.text.TextUtils
import com.heytap.store.deeplink.DeepLinkInterpreter
import com.heytap.store.mvp.view.MvpSmartColorFragment
import com.heytap.store.product.mvp.presenter.IProductContact
import com.heytap.store.product.mvp.presenter.ProductPresenter
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.util.LogUtil
import com.heytap.store.util.exposure.ProductStatisticsUtils.Companion.getInstance

class ProductDetailFragment : MvpSmartColorFragment<ProductPresenter>(), IProductContact.View {
    private var mMainStatus = 0
    private var mSubStatus = 0
    private var skuId: String? = ""
    private var isDialog = false
    var orderUrl = ""
    private var detailForm: GoodsDetailForm? = null
    private var secKillRoundId = ""
    private var reserveType = ""
    private var serialpingouId = ""
    private var cfId = ""
    private var isQuickBuy = false
    private var mMainText = ""
    private var mSubText = ""

    fun creatOrder(type: Int) {
        reserveType = ""
        if (!isAdded) {
            return
        }
        if (detailForm != null) {
            if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
                orderUrl = getOrderUrl(detailForm?.quickBuyPage, 1)
            }
        }
        isQuickBuy = false
        cfId = ""
        if (type == 0) {
            if (mSubStatus == 0) {
                val params = setParams(true, true, 0)
                buyOrder(0, mSubText, 1, params)
            } else if (mSubStatus == 1) {
                if (mvpPresenter != null) {
                    mvpPresenter?.getGoodsSubscribe(skuId.toString(), "1")
                }
                reserveType = "预约"
                getInstance().reserveClick(reserveType)
            } else if (mSubStatus == 2) {
                serialpingouId = ""
                val params = setParams(false, true, 0)
                buyOrder(0, mSubText, 3, params)
            } else if (mSubStatus == 15) {
                if (detailForm?.activity?.crowdFunding != null) {
                    if (detailForm?.activity?.crowdFunding?.cfId != null) {
                        cfId = detailForm?.activity?.crowdFunding?.cfId.toString()
                    }
                    if (isDialog) {
                        val params = setParams(false, true, 4)
                        buyOrder(0, mSubText, 0, params)
                    } else {
                        (activity as? ProductDetailActivity)?.showSkuDialog(0)
                        if (!TextUtils.isEmpty(mSubText)) {
                            getInstance().productPageClick("拉起选择浮层", mSubText, "")
                        }
                    }
                }
            }
        } else if (type == 1) {
            if (mMainStatus == 0) {
                if (detailForm?.activity != null) {
                    if (detailForm?.activity?.pingou != null) {
                        serialpingouId = ""
                        val params = setParams(false, true, 1)
                        buyOrder(1, mMainText, 4, params)
                    } else if (detailForm?.activity?.flashSale != null) {
                        if (detailForm?.activity?.flashSale?.fsId != null && !TextUtils.isEmpty(detailForm?.activity?.flashSale?.fsId.toString())) {
                            secKillRoundId = detailForm?.activity?.flashSale?.fsId.toString()
                        }
                        val params = setParams(false, true, 2)
                        buyOrder(1, mMainText, 0, params)
                    } else if (detailForm?.activity?.crowdFunding != null) {
                        if (detailForm?.activity?.crowdFunding?.cfId != null && !TextUtils.isEmpty(detailForm?.activity?.crowdFunding?.cfId.toString())) {
                            cfId = detailForm?.activity?.crowdFunding?.cfId.toString()
                        }
                        if (isDialog) {
                            val params = setParams(false, true, 3)
                            buyOrder(1, mMainText, 0, params)
                        } else {
                            (activity as? ProductDetailActivity)?.showSkuDialog(0)
                            if (!TextUtils.isEmpty(mMainText)) {
                                getInstance().productPageClick("拉起选择浮层", mMainText, "")
                            }
                        }
                    } else if (detailForm?.activity?.deposit != null) {
                        if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
                            orderUrl = getOrderUrl(detailForm?.quickBuyPage, 2)
                        }
                        val params = setParams(false, false, 0)
                        if (mvpPresenter != null) {
                            mvpPresenter!!.buyOrderDownpay(params)
                        }
                        getInstance().productPageClick("加入购物车", "定金预售", "")
                    } else {
                        if (detailForm?.activity?.reduce != null) {
                            val params = setParams(false, true, 0)
                            buyOrder(1, mMainText, 2, params)
                        } else {
                            val params = setParams(false, true, 0)
                            buyOrder(1, mMainText, 2, params)
                        }
                    }
                } else {
                    val params = setParams(false, true, 0)
                    buyOrder(1, mMainText, 2, params)
                }
            } else if (mMainStatus == 1 || mMainStatus == 2) {
                if (mvpPresenter != null && !TextUtils.isEmpty(skuId)) {
                    mvpPresenter!!.getGoodsSubscribe(skuId.toString(), "1")
                }
                if (mMainStatus == 1) {
                    reserveType = "立即预约"
                    getInstance().reserveClick(reserveType)
                } else {
                    reserveType = "短信预约"
                    getInstance().reserveClick(reserveType)
                }
            } else if (mMainStatus == 3 || mMainStatus == 4) {
            } else if (mMainStatus == 5) {
                if (mvpPresenter != null && !TextUtils.isEmpty(skuId)) {
                    mvpPresenter!!.getGoodsSubscribe(skuId.toString(), "2")
                }
                reserveType = "到货通知"
                getInstance().reserveClick(reserveType)
            } else if (mMainStatus == 8) {
            } else if (mMainStatus == 9) {
                if (detailForm?.activity?.flashSale != null) {
                    if (detailForm?.activity?.flashSale?.fsId != null && !TextUtils.isEmpty(detailForm?.activity?.flashSale?.fsId.toString())) {
                        secKillRoundId = detailForm?.activity?.flashSale?.fsId.toString()
                    }
                    val params = setParams(false, true, 2)
                    buyOrder(1, mMainText, 0, params)
                }
            } else if (mMainStatus == 10 || mMainStatus == 11 || mMainStatus == 12) {
            } else if (mMainStatus == 13) {
                if (detailForm?.activity?.deposit != null) {
                    if (!TextUtils.isEmpty(detailForm?.quickBuyPage)) {
                        orderUrl = getOrderUrl(detailForm?.quickBuyPage, 2)
                    }
                    val params = setParams(false, false, 0)
                    if (mvpPresenter != null) {
                        mvpPresenter!!.buyOrderDownpay(params)
                    }
                }
                getInstance().productPageClick("加入购物车", "定金预售", "")
            } else if (mMainStatus == 15) {
            } else if (mMainStatus == 16) {
                if (detailForm?.activity?.crowdFunding != null) {
                    if (detailForm?.activity?.crowdFunding?.cfId != null && !TextUtils.isEmpty(detailForm?.activity?.crowdFunding?.cfId.toString())) {
                        cfId = detailForm?.activity?.crowdFunding?.cfId.toString()
                    }
                    if (isDialog) {
                        val params = setParams(false, true, 3)
                        buyOrder(1, mMainText, 0, params)
                    } else {
                        (activity as? ProductDetailActivity)?.showSkuDialog(0)
                        getInstance().productPageClick("拉起选择浮层", mMainText, "")
                    }
                }
            } else if (mMainStatus == 17 || mMainStatus == 18) {
            } else if (mMainStatus == 19) {
                if (mSubStatus == 15) {
                    if (detailForm?.activity?.crowdFunding != null) {
                        if (detailForm?.activity?.crowdFunding?.cfId != null) {
                            cfId = detailForm?.activity?.crowdFunding?.cfId.toString()
                        }
                        if (isDialog) {
                            val params = setParams(false, true, 4)
                            buyOrder(0, mMainText, 0, params)
                        } else {
                            (activity as? ProductDetailActivity)?.showSkuDialog(0)
                            getInstance().productPageClick("拉起选择浮层", mMainText, "")
                        }
                    }
                }
            } else if (mMainStatus == 23) {
                if (mSubStatus == 0) {
                    val params = setParams(true, true, 0)
                    buyOrder(0, mSubText, 1, params)
                }
            } else if (mMainStatus == 21) { //赚积分
                if (detailForm?.getCreditsLink?.isNotEmpty() == true) {
                    val interpreter =
                        DeepLinkInterpreter((detailForm?.getCreditsLink))
                    interpreter.operate(context as Activity, null)
                } else {
                    LogUtil.d("ProductDetailFragment", "赚积分跳转地址为空")
                }
            } else if (mMainStatus == 22) {
            } else if (mMainStatus == 24) {
                val params = setParams(true, true, 0)
                buyOrder(0, mSubText, 1, params)
            }
        }
    }

}

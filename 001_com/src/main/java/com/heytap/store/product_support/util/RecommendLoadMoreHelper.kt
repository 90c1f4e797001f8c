/*
 * Loads recommended products ten per page into a RecommendListAdapter and drives its load-more,
 * empty and error states. requestData sets the query and restarts at page 1, and loadPageData
 * sends it. Its callbacks pass items to setContent, chain one further load, or fall to setError.
 * currentPage and retryCount carry state across these calls, and responseCallBack hears of every
 * answer, with null for failures and empty pages.
 */
package com.heytap.store.product_support.util

import android.content.Context
import android.graphics.Color
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.util.connectivity.NetworkMonitor
import com.heytap.store.EmptyException
import com.heytap.store.base.core.util.request
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.view.LoadingView2
import com.heytap.store.business.personal.service.IPersonalService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.product_support.adpter.RecommendListAdapter
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.data.getRecommendData
import com.heytap.store.usercenter.IStoreUserService

//请求策略如下(针对请求第N页数据来说)：
//1、首先调用一次接口通过 page=N , pageSize=10 参数来请求，如果返回数据不少于5条或者重试次数达到1则不再进行请求
//2、根据第1条中的重试次数，如果重试次数低于1次，再次请求(限定在一次重试内)；
//3、如果重试次数达到1次，则直接展示当前已经拉取到的数据；
class RecommendLoadMoreHelper(
    var context: Context,
    var adapter: RecommendListAdapter
) {

    private var isLoading = false //是否处在加载中
    /**
     * Goes back to 0 only when a page brings 5 or more items; requestData does not reset it.
     */
    private var retryCount = 0 // 重试次数，接口返回不足5个时只重试1次
    /**
     * While this is null, loadPageData sends nothing.
     */
    private var requestData: RecommendTabEntity? = null
    /**
     * Only a non-empty answer advances it, so an error retry asks for the same page again.
     */
    private var currentPage = 1
    var responseCallBack: ((Int, List<RecommendProductCardInfoBean>?) -> Unit)? = null//响应请求的返回

    /**
     * A position of -1 or less removes nothing, but the list is still reloaded if it is empty.
     */
    val onItemRemoveCallback: (Int) -> Unit = { position ->
        if (position > -1) {
            adapter.remove(position)
        }
        if (adapter.data.size <= 0) {
            //如果此时 recyclerView 展示的数据已经为空，那么立刻再进行新的请求
            loadPageData()
        }

    }

    private fun getIPAddress(): String {
        return NetworkMonitor.getInstance().networkInfo?.ipAddress ?: ""
    }

    private fun getSsoId(): String {
        return HTAliasRouter.getInstance().getService(IStoreUserService::class.java)?.account?.ssoid
            ?: ""
    }


    /**
     * 根据当前的页面pageNo,请求数据
     */
    fun loadPageData() {

        this.isLoading = true


        // Sent as "1" or "0"; outside the SDK environment, with no personal service available, it
        // is 1.
        var recommendSwitch = 0

        if (AppConfig.getInstance().sdkEnv) {
            //sdk 环境下跟随 sdk 配置
            recommendSwitch = if (AppConfig.getInstance().isOpenRecommendSwitch) 1 else 0
        } else {
            // 否则读取个人中心的推荐开关，取不到服务时默认开启
            recommendSwitch =
                HTAliasRouter.getInstance().getService(IPersonalService::class.java)
                    ?.isRecommendSwitchOpen() ?: 1
        }

        requestData?.let {
            request(
                getRecommendData(
                    it.showArea,
                    it.linkCode,
                    recommendSwitch.toString(),
                    currentPage.toString(),
                    "10",
                    it.skuId,
                    it.sourceType,
                    it.requestModuleName,
                    it.requestModuleCode,
                    getSsoId(),
                    getIPAddress(),
                    it.identityDistinct,
                    it.labelSwitch,
                    it.isProductDetail
                ),
                null,
                { throwable ->
                    // 错误
                    isLoading = false
                    //抛出解析错误数据
                    responseCallBack?.invoke(currentPage, null)
                    // The first failure retries the same page once; with retryCount already 1 or
                    // more, setError shows the end, empty or error state instead.
                    if (retryCount >= 1) {
                        setError(throwable)
                    } else {
                        loadPageData()
                    }
                    retryCount++
                },
                { data ->
                    isLoading = false
                    if (data.isEmpty()) {
                        //抛出解析错误数据
                        responseCallBack?.invoke(currentPage, null)
                        // For an EmptyException, setError shows the empty-data view rather than
                        // the network error view.
                        throw EmptyException()
                    } else {
                        // Incremented before setContent, so responseCallBack gets the next page's
                        // number: items of page 1 are reported with 2.
                        currentPage++
                        if (data.size < 5) {
                            // With retryCount 0, e.g. page 1 bringing 3 items, they are shown and
                            // page 2 is requested at once with retryCount 1; a second short page
                            // ends load-more.
                            if (retryCount >= 1) {
                                setContent(data, false)
                            } else {
                                setContent(data, true)
                                loadPageData()
                            }
                            retryCount++

                        } else {
                            setContent(data, true)
                            // A full page clears the retry budget, so the next short page may
                            // chain one more load again.
                            retryCount = 0
                        }
                    }
                })
        }
    }

    fun requestData(recommendEntity: RecommendTabEntity?) {
        adapter.data.clear()
        currentPage = 1
        requestData = recommendEntity
        loadPageData()
    }

    /** 设置商品列表的内容
     * 是否还有更多数据
     */
    fun setContent(dataList: List<RecommendProductCardInfoBean>, hasMore: Boolean) {

        //回调当前页数据
        responseCallBack?.invoke(currentPage, dataList)

        adapter.addData(dataList)

        if (hasMore) {
            adapter.loadMoreComplete()
        } else {
            adapter.loadMoreEnd()
        }
    }

    fun setError(t: Throwable) {
        // With more than one item on screen only load-more is ended; with 0 or 1 items the
        // full-page view is used, if the adapter wants one.
        if (adapter.getData().size > 1) {
            adapter.loadMoreEnd()
        } else if (adapter.needEmptyLoadView) {
            val loadingView = LoadingView2(context)
            loadingView.setBackgroundColor(Color.TRANSPARENT)
            if (t is EmptyException) {
                loadingView.showLoadingEmptyData {
                    // Without network the click is ignored and the view stays as it is; otherwise
                    // it shows progress and reloads the current page.
                    if (!ConnectivityManagerProxy.checkNetworkState(context)) {
                        return@showLoadingEmptyData
                    } else {
                        loadingView.showLoadingProcess()
                        loadPageData()
                    }
                }
            } else {
                loadingView.showLoadingFragmentNetworkError { v ->
                    if (!ConnectivityManagerProxy.checkNetworkState(context)) {
                        return@showLoadingFragmentNetworkError
                    } else {
                        loadingView.showLoadingProcess()
                        loadPageData()
                    }
                }
            }

            adapter.setEmptyView(loadingView)
        }
    }
}

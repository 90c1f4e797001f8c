/*
 * Keeps the screen state for the list of home groups: the sorted home list, the pending family
 * invitations, the loading flags and the tip to show, all exposed as LiveData. Data comes from the
 * repository through loadHomeGroupData and loadUnHandleMessage, which build wrapper lists ready
 * for display. Long-connection pushes for invitations and removals then change those lists, but
 * only after an invitation load has stored a positive mLastFamilyInviteUpdateTs. Accepting or
 * refusing an invitation goes through handleMessage and the repository.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.heytap.smarthome.basic.util.ListItemPositionUtil
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.feedback.PrintAndFeedBackLogUtil
import com.heytap.smarthome.longconnection.subscribe.SubscribeFactory
import com.heytap.smarthome.longconnection.subscribe.SubscribeListener
import com.heytap.smarthome.mainrouter.R
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity
import com.heytap.smarthome.network.application.bo.longconnect.FamilyInviteMessage
import com.heytap.smarthome.network.application.bo.longconnect.FamilyRemovedMessage
import com.heytap.smarthome.network.application.bo.request.group.UnHandleMessageRequest
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse
import com.heytap.smarthome.statis.StatisTool
import com.heytap.smarthome.ui.group.homegroupmanage.bo.IHomeGroupResponseWrapper
import com.heytap.smarthome.ui.group.homegroupmanage.repository.HomeGroupManageRepository
import com.heytap.smarthome.ui.group.homegroupmanage.repository.IHomeGroupManageRepository
import com.heytap.smarthome.ui.group.homegroupmanage.repository.IHomeSimpleResponse
import com.heytap.smarthome.ui.group.homegroupmanage.repository.IUnHandleMessage
import com.heytap.smarthome.util.HttpRequestUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository defaults to HomeGroupManageRepository, so tests can pass another
 * IHomeGroupManageRepository implementation.
 */
class HomeGroupViewModel(
    private val repository: IHomeGroupManageRepository = HomeGroupManageRepository()
) : ViewModel() {
    companion object {
        private const val TAG = "HomeDetailViewModel"
        /**
         * The upper limit on Item entries that hasAddNewHome checks.
         */
        private const val GROUP_HOME_MAX_AMOUNT = 10
    }

    // live data
    private val _failedTips = MutableLiveData<IHomeGroupManageTips?>()            // 提示信息
    private val _isLoading = MutableLiveData(false)        // loading 标记位
    internal val _hasShowLoading = MutableLiveData(false)  // 是否显示 顶部按钮的loading 标记位
    internal val _unHandleMessages = MutableLiveData<List<IHomeGroupResponseWrapper>?>()  // 未处理的 长链接的信息类表
    private val _homeSimples = MutableLiveData<List<IHomeGroupResponseWrapper>?>()        // 获取家庭列表

    /**
     * Counts only Item wrappers, so Divider and Title rows are not counted. A list that was never
     * loaded counts as 0. For example, 9 homes give true and 10 give false.
     */
    val hasAddNewHome: Boolean get() = _homeSimples.value?.count {
        it is IHomeGroupResponseWrapper.Item
    }.let {
        if (it == null) 0 else it
    } < GROUP_HOME_MAX_AMOUNT

    // long connect push. message's last update time stamp
    private var mLastFamilyInviteUpdateTs: Long = 0     // 上一条长链接 消息的推送时间，防止获取数据的时候，有推送过来
    /**
     * Created only on first use, which is the first push with a payload.
     */
    private val mGson: Gson by lazy(HomeGroupViewModelMGsonClosure2)

    /**
     * A new ViewModel starts loading at once: _isLoading starts as false, so the guard in
     * loadAllData lets this first call through.
     */
    init {
        loadAllData(inType = 0)
    }

    // shows the removed tip when there are home-removed messages
    internal fun getHomeRemovedMessage() {
        // The callback gets a count, and only a positive count raises the FamilyRemoved tip.
        repository.getHomeRemoveMessages {
            if (it > 0) {
                _failedTips.value =
                    IHomeGroupManageTips.FamilyRemoved
            }
        }

    }

    private fun handleLcFamilyInvite(data: FamilyInviteMessage?) {
        if (data == null) {
            return
        }
        // A missing timestamp becomes 0, which can never pass the "newer" check below.
        val ts: Long = data.ts?.toLong() ?: 0
        // A push is handled only if it is newer than the last one seen and a baseline has been
        // set. A zero baseline means no invitation list has loaded yet.
        if (ts > mLastFamilyInviteUpdateTs && mLastFamilyInviteUpdateTs != 0L) {
            mLastFamilyInviteUpdateTs = ts
            // found message in list
            val wrapper = _unHandleMessages.value?.firstOrNull { itItem ->
                var result = false
                if (itItem is IHomeGroupResponseWrapper.UnHandleMessage) {
                    val unHandleMessage = itItem.unHandleMessage
                    if (unHandleMessage.homeId == data.msg?.homeId) {
                        result = true
                    }
                }
                result
            }
            // add to ui
            viewModelScope.launch(
                Dispatchers.Main,
                block = HomeGroupViewModelHandleLcFamilyInviteClosure(wrapper, this, data)
            )
        }
    }

    private fun handleLcFamilyRemoved(data: FamilyRemovedMessage?) {
        if (data == null) {
            return
        }
        // Finds the home row whose homeId matches the removal push. If no row matches, wrapper is
        // null and the remove call below changes nothing.
        val wrapper =  _homeSimples.value?.firstOrNull {
            var result = false;
            if (it is IHomeGroupResponseWrapper.Item){
                val _simpleEntity = it.homeSimpleEntity
                if(_simpleEntity.homeId == data.msg.homeId) {
                    result = true
                }
            }
            result
        }
        val list = _homeSimples.value
        (list as? ArrayList<IHomeGroupResponseWrapper>)?.remove(wrapper)
        // Runs on the main thread because the push callback may come on another thread.
        viewModelScope.launch(Dispatchers.Main) {
            _failedTips.value =
                IHomeGroupManageTips.FamilyRemoved
        }
    }

    /**
     * load home list data
     */
    internal fun loadHomeGroupAndUnHandleMessage() {
        // The repository sends the home list to callFirst and the invitation list to callLast.
        // Each callback clears _isLoading on its own.
        repository.loadHomeAndUnHandleMessage(
            callFirst = { data ->
                LogUtil.d(TAG, "onCallFirst")
                loadHomeGroupData(data)
            },
            callLast = { data ->
                // get unhandle message
                LogUtil.d(TAG, "onCallLast")
                loadUnHandleMessage(data)
            })
    }

    private fun loadHomeGroupData(homeSimpleResponse: IHomeSimpleResponse) {

        LogUtil.d(TAG, "loadHomeGroupData")
        if (homeSimpleResponse is IHomeSimpleResponse.NoData) {

            LogUtil.i(TAG, "IHomeSimpleResponse.NoData")
            _homeSimples.value = emptyList()
        } else if (homeSimpleResponse is IHomeSimpleResponse.Result) {

            LogUtil.i(
                TAG,
                "IHomeSimpleResponse.Result ${homeSimpleResponse.response.code} = ${homeSimpleResponse.response.homeList.size}"
            )

            // Example of the layout after this block: 3 owned homes then 2 joined homes give
            // [Divider, Title, O, O, O, Divider, Title, M, M]. Owned homes keep indexes 2 to 4,
            // and joined homes take indexes 7 to 8.
            val data = homeSimpleResponse.response.homeList.sortedWith(
                HomeGroupViewModelLoadHomeGroupDataInlinedSortedByClosure()
            ).map<HomeSimpleEntity, IHomeGroupResponseWrapper> {
                IHomeGroupResponseWrapper.Item(it)
            }.toMutableList()

            // The Title is put at index 0 first and the Divider after it, so the Divider ends up
            // above the Title. Items therefore start at index 2.
            data.add(0, IHomeGroupResponseWrapper.Title(
                resId = R.string.home_group_manage_list_header_title
            ))
            // 分隔线
            data.add(0, IHomeGroupResponseWrapper.Divider)

            LogUtil.v("HomeDetailViewModel", "data.size ===> ${data.size},   data = $data")
            // Gives the index of the first home the user does not own. It is -1 if the user owns
            // them all, and at least 2 otherwise, because of the two header rows.
            val indexOfFirst =
                data.indexOfFirst { it is IHomeGroupResponseWrapper.Item && it.homeSimpleEntity.isOwner.not() }
            LogUtil.v("HomeDetailViewModel", "indexOfFirst = $indexOfFirst")
            // Both inserts use the same index, so the Divider lands above the Title and the first
            // joined home moves down by two.
            if (indexOfFirst > 0) {
                // 群成员分组
                data.add(
                    indexOfFirst,
                    IHomeGroupResponseWrapper.Title(
                        resId = R.string.home_group_manage_list_home_description_join
                    )
                )
                // 分隔线
                data.add(indexOfFirst, IHomeGroupResponseWrapper.Divider)
            }
            // 首个item的高亮位置
            if (indexOfFirst > 0) {
                // The owned range ends just before the inserted Divider. The joined range starts
                // after the inserted Divider and Title, hence the offset of two.
                ListItemPositionUtil.setItemsPositionInGroup(
                    data,
                    2,
                    indexOfFirst - 1
                ) // 群主归属的 item 高亮
                ListItemPositionUtil.setItemsPositionInGroup(
                    data,
                    indexOfFirst + 2,
                    data.size - 1
                ) // 群成员的 item 高亮
            } else {

                // With no joined homes, one range covers everything after the headers. For an
                // empty home list this gives the range 2 to 1.
                ListItemPositionUtil.setItemsPositionInGroup(
                    data,
                    2,
                    data.size - 1
                ) // 只有群主归属的 item 高亮
            }

            LogUtil.i(TAG, "IHomeSimpleResponse.Result data size = ${data.size}")

            _homeSimples.value = data

        } else if (homeSimpleResponse is IHomeSimpleResponse.Failed) {
            LogUtil.i(
                TAG,
                "${homeSimpleResponse.exception.code} = ${homeSimpleResponse.exception.msg}"
            )

            // The failure's error code is turned into page-state data for the view to show.
            val pageStateData =
                HttpRequestUtil.getPageErrorFromResponseCode(homeSimpleResponse.exception)
            _failedTips.value =
                IHomeGroupManageTips.FromHomeSimpleResponse(pageStateData)
        }
        // Runs in every branch, including a response type that matches none of them.
        _isLoading.value = false
    }

    private fun loadUnHandleMessage(unHandleMessage: IUnHandleMessage) {
        LogUtil.d(TAG, "loadUnHandleMessage")

        if (unHandleMessage is IUnHandleMessage.Result) {

            // Stores the baseline that turns on push handling in bindLongConnectPush and sets the
            // starting point for later invitation timestamps.
            this.mLastFamilyInviteUpdateTs = unHandleMessage.lastUpdateTs

            val data = unHandleMessage.response.messageList.map {
                IHomeGroupResponseWrapper.UnHandleMessage(it)
            }
            LogUtil.d(TAG, "unHandle message list = ${data.size}")

            _unHandleMessages.value = data

        } else if (unHandleMessage is IUnHandleMessage.Failed) {
            PrintAndFeedBackLogUtil.d(
                TAG,
                "UnHandleMessageListResponse onMainError:${unHandleMessage.exception}"
            )

            val pageStateData =
                HttpRequestUtil.getPageErrorFromResponseCode(unHandleMessage.exception)
            _failedTips.value =
                IHomeGroupManageTips.FromUnHandleMessageResponse(pageStateData)
        }
        // Either load callback can clear the flag, whichever one arrives last.
        _isLoading.value = false
    }

    /**
     * bind/unbind long connect push
     */
    fun bindLongConnectPush(lifecycle: LifecycleOwner) {
        LogUtil.v(TAG, "initLongConnectSubscribe")
        val topics = arrayListOf("lc_family_member_invite", "lc_family_member_remove")
        // The subscription is tied to the given lifecycle owner, and the same owner is used to
        // remove it in unbindLongConnectPush.
        SubscribeFactory.create().subscribe(lifecycle, topics, null, object : SubscribeListener {
            override fun onConnectChanged(connect: Boolean) {
                LogUtil.v(TAG, "bindLongConnectPush onConnectChanged connect = $connect")
            }

            override fun onEvent(topic: String?, deviceId: String?, data: String?) {
                LogUtil.v(TAG, "topic = $topic")
                if (topic == "lc_family_member_invite") {
                    LogUtil.v(TAG, "LC_FAMILY_MEMBER_INVITE = $data")
                    // Until an invitation list has loaded with a positive timestamp, pushes are
                    // dropped, even before their JSON is parsed.
                    if (mLastFamilyInviteUpdateTs > 0 && data != null) {
                        val mFamilyInvite = mGson.fromJson(data, FamilyInviteMessage::class.java)
                        handleLcFamilyInvite(mFamilyInvite)
                    }
                } else if (topic == "lc_family_member_remove") {
                    LogUtil.v(TAG, "LC_FAMILY_MEMBER_REMOVE = $data")
                    // Removal pushes use the same invitation timestamp as their gate, so they are
                    // also ignored before the first successful invitation load.
                    if (mLastFamilyInviteUpdateTs > 0 && data != null) {
                        val familyRemovedMessage =
                            mGson.fromJson(data, FamilyRemovedMessage::class.java)
                        handleLcFamilyRemoved(familyRemovedMessage)
                    }
                }
            }
        })
    }

    fun unbindLongConnectPush(lifecycleOwner: LifecycleOwner) {
        SubscribeFactory.create().unSubscribe(lifecycleOwner)
    }

    val allData: List<IHomeGroupResponseWrapper>
        get() {
            // Builds a new list each time: pending invitations come first, then the home rows.
            // Lists that were never loaded count as empty.
            return arrayListOf<IHomeGroupResponseWrapper>().apply {
                addAll(_unHandleMessages.value ?: listOf())
                addAll(_homeSimples.value ?: listOf())
            }
        }

    val hasShowLoading: LiveData<Boolean>
        get() = _hasShowLoading

    /**
     * @return list of [HomeSimpleEntity]
     */
    val homeList: List<HomeSimpleEntity>?
        get() {
            // Only the Item rows are kept and unwrapped to their entities. The result is null
            // while no home list has been set.
            return _homeSimples.value
                ?.filterIsInstance<IHomeGroupResponseWrapper.Item>()
                ?.map { it.homeSimpleEntity }
        }

    val homeSimples: LiveData<List<IHomeGroupResponseWrapper>?>
        get() = _homeSimples

    val unHandleMessage: LiveData<List<IHomeGroupResponseWrapper>?>
        get() = _unHandleMessages

    val viewFeedback: LiveData<IHomeGroupManageTips?>
        get() = _failedTips

    /**
     * 同意/拒绝 -> 加入家庭请求
     *
     * @param messageBo   message
     * @param isPositive  同意/拒绝
     * @param acceptCall  成功回调
     * @param onFailed    失败回调
     */
    fun handleMessage(
        messageBo: UnHandleMessageResponse,
        isPositive: Boolean,
        acceptCall: () -> Unit,
        onFailed: (Int) -> Unit
    ) {
        // Turns on the loading indicator for the top button before the request is sent. What
        // happens after the request is left to the closure given to the repository.
        _hasShowLoading.value = true

        if (isPositive) {
            // 同意加入家庭
            StatisTool.doClick("2060", null)
        } else {
            // 拒绝加入家庭
            StatisTool.doClick("2061", null)
        }
        // 网络请求
        val request = UnHandleMessageRequest(messageBo.ssoid, messageBo.homeId)
        // The closure is given isPositive, the callbacks and the original message, so the result
        // handling can tell accept from refuse and knows which invitation was acted on.
        repository.handleMessage(
            request,
            isPositive,
            HomeGroupViewModelHandleMessageClosure(isPositive, this, acceptCall, messageBo, onFailed)
        )
    }

    val isLoading: LiveData<Boolean>
        get() {
            return _isLoading
        }

    /**
     * 获取数据
     *
     * @param showLoading 是否需要显示 分页  loading
     */
    fun loadAllData(showLoading: Boolean = true, inType: Int) {
        LogUtil.i(TAG, "loadAllData inType $inType")
        // A load is skipped while one is running. It is also skipped if the flag is null, because
        // only an explicit false lets a load through. Calls with showLoading = false never set the
        // flag, so they do not block each other.
        if (_isLoading.value != false) {
            return
        }
        if (showLoading) {
            _isLoading.value = true
        }

        viewModelScope.launch {
            // The load closure runs on the IO dispatcher and gets this ViewModel as its target.
            withContext(Dispatchers.IO, HomeGroupViewModelLoadAllDataClosure1x1(this@HomeGroupViewModel))
        }
    }

    override fun onCleared() {
        LogUtil.d(TAG, "HomeDetailViewModel onCleared")
        super.onCleared()
    }

    /**
     * 移除 家庭列表中的 某个家庭邀请
     */
    fun removeUnHandleMessage(messageBo: UnHandleMessageResponse) {
        LogUtil.v(TAG, "removeUnHandleMessage")
        // Keeps only invitations whose homeId is different from the given message. Any other
        // wrapper type is dropped too, and a list that was never set stays null.
        _unHandleMessages.value = _unHandleMessages.value?.filter {
            if (it is IHomeGroupResponseWrapper.UnHandleMessage) {
                val unHandleMessage = it.unHandleMessage
                val itHomeId = unHandleMessage.homeId
                itHomeId != messageBo.homeId
            } else {
                false
            }
        }
    }
}

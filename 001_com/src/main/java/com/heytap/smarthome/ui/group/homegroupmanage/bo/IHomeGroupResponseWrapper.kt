/*
 * Gathers the row kinds of the home group list under one sealed type: a title by resource id, a
 * pending message, a home entry, or a divider.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.bo

import com.heytap.smarthome.basic.common.ListItemPositionBean
import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse

sealed class IHomeGroupResponseWrapper : ListItemPositionBean() {
    data class Title(val resId: Int) : IHomeGroupResponseWrapper()
    data class UnHandleMessage(val unHandleMessage: UnHandleMessageResponse) :
        IHomeGroupResponseWrapper()

    data class Item(val homeSimpleEntity: HomeSimpleEntity) :
        IHomeGroupResponseWrapper()

    /**
     * A divider carries no data, so one shared object serves every divider row.
     */
    object Divider : IHomeGroupResponseWrapper()
}

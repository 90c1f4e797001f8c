/*
 * Sealed set of home-group tips: family removed, or reasons taken from home-list and
 * unhandled-message responses.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.viewmodel

sealed interface IHomeGroupManageTips {

    /**
     * 家庭组被移除
     */
    object FamilyRemoved : IHomeGroupManageTips
    data class FromHomeSimpleResponse(val reason: String) : IHomeGroupManageTips
    data class FromUnHandleMessageResponse(val reason: String) : IHomeGroupManageTips
}

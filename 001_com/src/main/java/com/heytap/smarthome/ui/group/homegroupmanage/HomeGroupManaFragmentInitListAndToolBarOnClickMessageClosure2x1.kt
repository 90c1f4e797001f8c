/*
 * Runs when an unhandled home-group message is accepted. It logs the event, stores the message's
 * home id, name and ssoid as the current home, marks a family invite as accepted, posts an
 * EventMsg, and then opens the main activity.
 */
package com.heytap.smarthome.ui.group.homegroupmanage

import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.jump.MainJumpUtil
import com.heytap.smarthome.network.application.bo.response.group.UnHandleMessageResponse
import com.heytap.smarthome.scene.locationScene.model.EventMsg
import com.heytap.smarthome.util.HomeUtil
import org.greenrobot.eventbus.EventBus

internal class HomeGroupManaFragmentInitListAndToolBarOnClickMessageClosure2x1(
    private val fragment: HomeGroupManaFragment,
    private val messageBo: UnHandleMessageResponse
) : () -> Unit {
    override fun invoke() {
        LogUtil.d(
            "HomeGroupManaFragment",
            "viewModel.handleMessage accept jump"
        )
        HomeUtil.setHomeCurrentIdToSP(
            fragment.mContext,
            messageBo.homeId, false,
            messageBo.homeName, messageBo.ssoid
        )
        HomeUtil.setIsAcceptFamilyInvite(true)
        EventBus.getDefault().post(
            EventMsg(
                201
            )
        )
        // Navigation comes last, after the current home and the invite flag have been saved.
        MainJumpUtil.jumpMainActivity(fragment.mContext, true)
    }
}

/*
 * Card callback that counts every view in cardList but treats a position as a card only while its
 * view is VISIBLE, so hidden views count without being cards.
 */
package com.heytap.smarthome.me.devicenotifymanage.smartnofity

import android.view.View
import com.heytap.smarthome.util.NearCardUtils
import java.util.ArrayList

/**
 * DESC : com.heytap.smarthome.me.devicenotifymanage.smartnofity
 */
class SmartNotifyManagerFragmentUpdateContentCardBackgroundNearCardCallbackClosure internal constructor(private val cardList: ArrayList<View>) : NearCardUtils.NearCardCallback {

	override fun getListCount(): Int {
		return cardList.size
	}

	override fun isCard(position: Int) = cardList[position].visibility == View.VISIBLE
}

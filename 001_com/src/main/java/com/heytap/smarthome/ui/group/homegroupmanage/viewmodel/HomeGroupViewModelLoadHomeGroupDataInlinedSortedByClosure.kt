/*
 * Comparator that puts owned homes first: negated isOwner makes owners false, which sorts before
 * true.
 */
package com.heytap.smarthome.ui.group.homegroupmanage.viewmodel

import com.heytap.smarthome.network.application.bo.entity.group.HomeSimpleEntity
import java.util.Comparator
import kotlin.comparisons.compareValues

class HomeGroupViewModelLoadHomeGroupDataInlinedSortedByClosure : Comparator<HomeSimpleEntity> {
    override fun compare(first: HomeSimpleEntity, second: HomeSimpleEntity) =
        compareValues(!first.isOwner, !second.isOwner)
}

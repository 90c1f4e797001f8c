/*
 * Converts an Icons protobuf response into a list of IconsDetailsBean by delegating to
 * TransformUtils, for use in an Rx map step.
 */
package com.heytap.store.home.model

import com.heytap.store.db.entity.bean.IconsDetailsBean
import com.heytap.store.protobuf.Icons
import com.heytap.store.util.TransformUtils

import io.reactivex.functions.Function

internal class StoreHomeModelGetCartConfigDetailClosure : Function<Icons, List<IconsDetailsBean>> {

    override fun apply(it: Icons): List<IconsDetailsBean> {
        return TransformUtils.iconsPbToBean(it)
    }
}

/*
 * Function object returning the seckill card name string resource, resolved through the
 * ContextGetter context on every call.
 */
package com.heytap.store.common.adapter.childadapter

import com.heytap.store.config.ContextGetter
import com.heytap.store.sdk.R

internal object NewMultiBlockAdapterSeckillCardNameClosure2 : () -> String {
    override fun invoke(): String = ContextGetter.getContext().getString(R.string.seckill_card_name)
}

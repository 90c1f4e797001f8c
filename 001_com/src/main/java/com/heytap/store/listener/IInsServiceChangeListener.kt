/*
 * Declares a callback that fires after insurance is selected or deselected.
 */
package com.heytap.store.listener

interface IInsServiceChangeListener {

    /**
     *  已选中或已取消保险后 触发
    */
    fun onChange()
}

/*
 * One room row: its text, whether it is checked, and the group position inherited from
 * ListItemPositionBean.
 */
package com.heytap.smarthome.ui.group.addhome

import com.heytap.smarthome.basic.common.ListItemPositionBean

data class AddHomeItemWrapper(var text: String, var isChecked : Boolean) : ListItemPositionBean(){
    override fun toString(): String {
        return "AddHomeItemWrapper(text='$text', isChecked=$isChecked)"
    }
}

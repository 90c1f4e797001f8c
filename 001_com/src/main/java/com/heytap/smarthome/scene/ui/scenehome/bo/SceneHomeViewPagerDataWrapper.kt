/*
 * Holds a title, a byte type and a View for one ViewPager page; toString leaves out the type.
 */
package com.heytap.smarthome.scene.ui.scenehome.bo

import android.view.View

data class SceneHomeViewPagerDataWrapper(
    var title:String,
    var type:Byte,
    var view: View){
    override fun toString(): String {
        return "SceneHomeViewPagerDataWrapper(title='$title', data=$view)"
    }
}

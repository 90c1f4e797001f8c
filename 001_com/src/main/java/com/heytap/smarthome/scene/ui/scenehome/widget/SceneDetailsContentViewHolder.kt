/*
 * Holds the child views of one scene card and plays its drag feedback. The init block looks up
 * each child view once. playAnimator builds the select and drop AnimatorSets lazily, and it must
 * run before onItemSelected or onItemDrop, which use them through !!. Selecting scales the card up
 * to 1.1; dropping gives a weak vibration and scales it back to 1.
 */
package com.heytap.smarthome.scene.ui.scenehome.widget

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.widget.NearSwitch
import com.heytap.smarthome.basic.util.AppUtil
import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.util.VibrateUtil

class SceneDetailsContentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var mController: View? = null
    var mContent: View? = null
    var mName: TextView? = null
    var mDes: TextView? = null
    var mDesImgZone: LinearLayout? = null
    var mExcuteSceneButton: Button? = null
    var mSceneStatusSwitch: NearSwitch? = null
    var mDragScene: ImageView? = null
    var mStatusLayout: View? = null
    var mStatusDes: TextView? = null
    var mCheckLayouts: View? = null
    var mCheckTextView: AppCompatCheckBox? = null
    var mCheckDividertLine: View? = null

    /**
     * Peak lift elevation. At 0f both elevation animators start and end at 0, so only the scale
     * change shows.
     */
    val MAX_ELEVATION = 0f
    /**
     * Both sets stay null until playAnimator builds them.
     */
    var mSelectedAnimator: AnimatorSet? = null
    var mDropAnimator: AnimatorSet? = null

    /**
     * Reverses the lift by scaling from 1.1 back to 1. The set's 400 ms duration and its
     * interpolator apply to all three children.
     */
    private fun initDropAnimator() {
        mDropAnimator = AnimatorSet()
        val scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 1.1f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 1.1f, 1f)
        val elevationAnimator = ObjectAnimator.ofFloat(itemView, "elevation", MAX_ELEVATION, 0f)
        mDropAnimator!!.duration = 400
        mDropAnimator!!.interpolator = PathInterpolatorCompat.create(0.15f, 0f, 0f, 1f)
        mDropAnimator!!.play(scaleXAnimator).with(scaleYAnimator).with(elevationAnimator)
    }

    /**
     * Lift for drag start: scale goes from 1.0 to 1.1 and elevation from 0 to MAX_ELEVATION, each
     * over 300 ms. Elevation eases on a different curve from scale.
     */
    private fun initSelectAnimator() {
        mSelectedAnimator = AnimatorSet()
        val elevationAnimator = ObjectAnimator.ofFloat(itemView, "elevation", 0.0f, MAX_ELEVATION)
        elevationAnimator.duration = 300
        elevationAnimator.interpolator = PathInterpolatorCompat.create(0.4f, 0f, 0.2f, 1f)
        val scaleXAnimator = ObjectAnimator.ofFloat(itemView, "scaleX", 1.0f, 1.1f)
        scaleXAnimator.duration = 300
        scaleXAnimator.interpolator = PathInterpolatorCompat.create(0.15f, 0f, 0f, 1f)
        val scaleYAnimator = ObjectAnimator.ofFloat(itemView, "scaleY", 1.0f, 1.1f)
        scaleYAnimator.duration = 300
        scaleYAnimator.interpolator = PathInterpolatorCompat.create(0.15f, 0f, 0f, 1f)
        mSelectedAnimator!!.play(scaleXAnimator).with(scaleYAnimator).with(elevationAnimator)
    }

    fun onItemSelected() {
        // end() jumps a running drop to its end values (scale 1), which match the lift's start
        // values, so the two sets never drive scaleX and scaleY at once.
        if (mDropAnimator != null && mDropAnimator!!.isRunning) {
            mDropAnimator!!.end()
        }
        // Throws if playAnimator has not run on this holder.
        mSelectedAnimator!!.start()
    }

    fun onItemDrop() {
        // The haptic tick fires before the animation whatever state the animators are in.
        val sceneHomeVibrateUtil =
            VibrateUtil.getInstance(AppUtil.getAppContext())
        sceneHomeVibrateUtil.executeVibrateWeakest()

        // Ending the lift snaps the scale to 1.1, where the drop animation starts.
        if (mSelectedAnimator != null && mSelectedAnimator!!.isRunning) {
            mSelectedAnimator!!.end()
        }
        // Throws if playAnimator has not run on this holder.
        mDropAnimator!!.start()
    }

    /**
     * Builds only the sets that are still null, so repeated calls reuse the same animators.
     */
    fun playAnimator() {
        if (mSelectedAnimator == null) {
            initSelectAnimator()
        }
        if (mDropAnimator == null) {
            initDropAnimator()
        }
    }

    init {
        mController = itemView.findViewById(R.id.controller)
        mContent = itemView.findViewById(R.id.content)
        // These casts to non-null types throw if the id is missing. So name, des, des_img_zone,
        // scene_excute, scene_switch and drag_scene must exist in the item layout; the untyped
        // lookups just stay null.
        mName = itemView.findViewById<View>(R.id.name) as TextView
        mDes = itemView.findViewById<View>(R.id.des) as TextView
        mDesImgZone = itemView.findViewById<View>(R.id.des_img_zone) as LinearLayout
        mExcuteSceneButton = itemView.findViewById<View>(R.id.scene_excute) as Button
        mSceneStatusSwitch = itemView.findViewById<View>(R.id.scene_switch) as NearSwitch
        mDragScene = itemView.findViewById<View>(R.id.drag_scene) as ImageView
        mStatusLayout = itemView.findViewById(R.id.layout_device_status)
        mStatusDes = itemView.findViewById(R.id.textview_device_status_des)
        mCheckLayouts = itemView.findViewById(R.id.scene_details_check_layout)
        mCheckTextView = itemView.findViewById(R.id.scene_details_check_view)
        mCheckDividertLine = itemView.findViewById(R.id.vertical_divider_line)
    }
}

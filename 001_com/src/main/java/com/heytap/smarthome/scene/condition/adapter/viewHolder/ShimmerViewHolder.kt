/*
 * Shows a skeleton placeholder row. The inflated item view is a `ShimmerLayout` container; during
 * construction the skeleton layout is inflated into it and added as its child. `update` then
 * starts the shimmer animation.
 */
package com.heytap.smarthome.scene.condition.adapter.viewHolder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.heytap.smarthome.scenerouter.R
import com.heytap.smarthome.widget.skeleton.ShimmerLayout

class ShimmerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        private fun buildItemView(holder: ShimmerViewHolder): View {
            // Inflating against the container without attaching it gives the skeleton layout
            // params that the container generates.
            return LayoutInflater.from(holder.itemView.context)
                .inflate(
                    R.layout.scene_skeleton_layout,
                    holder.itemView as ViewGroup,
                    false
                )
        }

        fun crate(parent: ViewGroup?): ShimmerViewHolder {
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.layout_shimmer, parent, false)
            return ShimmerViewHolder(view)
        }
    }

    /**
     * This property must stay declared above the `init` block, because Kotlin runs initializers in
     * order and `init` reads `rootView`.
     */
    private val rootView: View = buildItemView(this)
    val contentView: View
        get() = rootView

    init {
        // The skeleton's params are copied onto the container, so the container takes the
        // skeleton's size and margins.
        val params = rootView.layoutParams
        if (params != null) {
            (itemView as ViewGroup).layoutParams = params
        }
        (itemView as ViewGroup).addView(rootView)
    }

    /**
     * Each bind sets a 1200ms animation duration and a 40 shimmer angle, then starts the animation
     * on the container.
     */
    fun update() {
        (itemView as ShimmerLayout).apply {
            setShimmerAnimationDuration(1200)
            setShimmerAngle(40)
            setShimmerColor(R.color.shimmer_color)
            startShimmerAnimation()
        }
    }
}

/*
 * Binds a floating advert layout to its inflated child views, then forwards a FloatingAdData model
 * and the icon and close-button click listeners into that binding.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import androidx.databinding.DataBindingUtil

import com.heytap.store.home.databinding.PfHomeFloatingAdLayoutBinding
import com.heytap.store.homemodule.data.FloatingAdData

class HomeFloatingAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {
    /**
     * The binding is set in onFinishInflate, so setData and both listener setters must run only
     * after XML inflation. Otherwise the lateinit access throws.
     */
    private lateinit var binding: PfHomeFloatingAdLayoutBinding
    var onClicked: OnClickListener? = null
        set(value) {
            binding.floatingIcon.setOnClickListener(value)
        }
    var onCloseClicked: OnClickListener? = null
        set(value) {
            binding.floatingCloseBtn.setOnClickListener(value)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DataBindingUtil.bind(this)!!
    }

    fun setData(data: FloatingAdData) {
        binding.model = data
        binding.executePendingBindings()
    }
}

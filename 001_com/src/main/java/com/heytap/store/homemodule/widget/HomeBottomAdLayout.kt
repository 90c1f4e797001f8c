/*
 * Bottom ad banner whose child views come from a data-binding layout, attached in onFinishInflate.
 * It must be inflated from XML, and that must finish before the listener properties or setData are
 * used, because binding is lateinit.
 */
package com.heytap.store.homemodule.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.home.databinding.PfHomeBottomAdLayoutBinding
import com.heytap.store.homemodule.data.FloatingAdData

class HomeBottomAdLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var binding: PfHomeBottomAdLayoutBinding

    /**
     * The property is write-only in effect, since the getter always returns null. Setting it
     * forwards the listener to the close button.
     */
    var onCloseClicked: OnClickListener?
        get() = null
        set(value) {
            binding.bottomAdCloseBtn.setOnClickListener(value)
        }

    var onClicked: OnClickListener?
        get() = null
        set(value) {
            binding.bottomAdBg.setOnClickListener(value)
        }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The non-null assertion throws if this view's layout is not a data-binding layout.
        binding = DataBindingUtil.bind(this)!!
    }

    fun setData(data: FloatingAdData) {
        binding.model = data
        // Applies the new model immediately instead of waiting for the next frame.
        binding.executePendingBindings()
    }

}

package com.heytap.store.product.productdetail.base

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.BR

/**
 * 居中/底部弹出的对话框：data binding 布局，窗口的位置、宽高、背景与遮罩由子类给出
 */
abstract class StoreBaseDialogFragment<VM : BaseViewModel, VB : ViewDataBinding> : ViewModelDialogFragment<VM>() {

    @LayoutRes
    protected abstract fun getLayoutId(): Int
    protected abstract fun afterInitView()
    protected lateinit var binding: VB

    open var gravity = Gravity.BOTTOM
    open val width = ViewGroup.LayoutParams.MATCH_PARENT
    open val height = ViewGroup.LayoutParams.WRAP_CONTENT
    open val dimAmount = 0.5f
    /**
     * Transparent by default, so only the layout's own background shows.
     */
    open var bgDrawable = GradientDrawable().apply { setColor(Color.TRANSPARENT) }
    open var style = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 0 keeps the dialog theme. setStyle runs here, before the dialog is built.
        if (style != 0) setStyle(STYLE_NO_TITLE, style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Lets LiveData used by the layout update views while this fragment is active.
        binding.lifecycleOwner = this
        binding.setVariable(BR.data, viewModel)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        afterInitView()
    }

    override fun onStart() {
        super.onStart()
        // Applied in onStart, once the dialog's window exists. Changed open values take effect on
        // the next start.
        dialog?.window?.let { window ->
            window.setGravity(gravity)
            window.setLayout(width, height)
            window.setDimAmount(dimAmount)
            window.setBackgroundDrawable(bgDrawable)
        }
    }

    override fun dismiss() {
        // Skipped when not added, where there is no fragment manager to dismiss through.
        if (isAdded) {
            super.dismiss()
        }
    }
}

/*
 * Order bar holding a main and a sub button, inflated through data binding once the view finishes
 * inflating. setData fills both buttons from an OrderButtonDataBean: text comes from each
 * ButtonBean, enabled state from its disabled flag, and the sub button hides when it has no text.
 * Backgrounds and text size come from XML attributes, and the main button switches background
 * depending on whether the sub button is shown. Clicks are throttled and reported through action
 * as MAIN_BUTTON_TYPE or SUB_BUTTON_TYPE.
 */
package com.heytap.store.product.productdetail.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.heytap.store.product.businessbase.data.newdata.ButtonBean
import com.heytap.store.product.databinding.PfProductOrderButtonLayoutBinding
import com.heytap.store.product.productdetail.data.OrderButtonDataBean
import com.heytap.store.product.productdetail.utils.NoFastClickListener
import com.heytap.store.product.productdetail.utils.setAllowedDark
import com.heytap.store.product.productdetail.utils.textSizePx
import com.heytap.store.sdk.R

@SuppressLint("CustomViewStyleable")
open class OrderButtonView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, def: Int = 0) : ConstraintLayout(context, attr, def) {
    /**
     * Set in onFinishInflate, so the update methods throw if called before the view has been
     * inflated.
     */
    lateinit var binding: PfProductOrderButtonLayoutBinding
    private var textScale = 0.84615386F
    /**
     * Receives MAIN_BUTTON_TYPE or SUB_BUTTON_TYPE on each accepted click.
     */
    open var action: ((Int) -> Unit)? = null
    /**
     * Background resources from XML; zero means the attribute was not given and the layout default
     * is kept.
     */
    private var btnMainBg = 0
    private var btnSubBg = 0
    private var btnMainSingleBg = 0

    //单独设置btn的TextSize
    private var textSizeLite = 0F

    /**
     * Attributes are read only when inflated from XML; views built in code keep all defaults at
     * zero.
     */
    init {
        if (attr != null) {
            val a: TypedArray = context.obtainStyledAttributes(attr, R.styleable.PfProductOrderButtonView)
            btnMainBg = a.getResourceId(R.styleable.PfProductOrderButtonView_pf_product_orderButtonView_btn_main_background, 0)
            btnSubBg = a.getResourceId(R.styleable.PfProductOrderButtonView_pf_product_orderButtonView_btn_sub_background, 0)
            btnMainSingleBg = a.getResourceId(R.styleable.PfProductOrderButtonView_pf_product_orderButtonView_btn_single_background, 0)
            textSizeLite = a.getDimension(R.styleable.PfProductOrderButtonView_pf_product_orderButtonView_btn_size, 0F)
            a.recycle()
        }
    }

    /**
     * 动态更换主按钮的背景：双按钮时使用btnMainBg，单按钮时使用btnMainSingleBg。
     */
    private fun checkMainBtnBg(isHaveSubBtn: Boolean) {
        // Swaps the main background only when both variants are given, so a single attribute never
        // leaves the main button half-configured.
        if (btnMainBg != 0 && btnMainSingleBg != 0) {
            if (isHaveSubBtn){
                binding.pfProductMainButton.setBackgroundResource(btnMainBg)
            }else{
                binding.pfProductMainButton.setBackgroundResource(btnMainSingleBg)
            }
        }
    }

    /**
     * A top text of "Pre-order" and text "Buy" give the two lines "Pre-order\nBuy"; with no top
     * text only the text is used.
     */
    private fun getButtonText(button: ButtonBean?): SpannedString {
        val topText = button?.topText
        val text = button?.text
        return SpannedString.valueOf(SpannableStringBuilder().apply {
            if (!topText.isNullOrEmpty()) {
                append("$topText\n")
            }
            append(text ?: "")
        })
    }

    /**
     * A missing sub button, or one with empty text, hides the sub button.
     */
    private fun getSubButtonVis(data: OrderButtonDataBean): Int {
        val subButton = data.subButton
        return if (subButton?.text.isNullOrEmpty()) {
            GONE
        } else {
            VISIBLE
        }
    }

    fun updateMainButton(data: OrderButtonDataBean) {
        binding.pfProductMainButton.apply {
            // A missing main button or disabled flag leaves the main button disabled.
            this.isEnabled = data.mainButton?.disabled?.not() ?: false
            this.text = getButtonText(data.mainButton)
        }
    }

    fun updateSubButton(data: OrderButtonDataBean) {
        binding.pfProductSubButton.apply {
            this.visibility = getSubButtonVis(data)
            this.text = getButtonText(data.subButton)
            // Unlike the main button, a missing sub button or flag leaves it enabled.
            this.isEnabled = data.subButton?.disabled?.not() ?: true
        }
        // Runs after the visibility update so the main background matches the single or double
        // layout.
        checkMainBtnBg(binding.pfProductSubButton.visibility == View.VISIBLE)
    }

    /**
     * Reuses the main button for the laser button and always enables it.
     */
    fun updateLdButton(data: OrderButtonDataBean) {
        binding.pfProductMainButton.apply {
            this.isEnabled = true
            this.text = getButtonText(data.laserButton)
        }
    }

    /**
     * Clicks under 1000 ms apart are throttled by NoFastClickListener; any view other than the
     * main button is reported as the sub button.
     */
    private val clickListener = object : NoFastClickListener(1000) {
        override fun onNoFastClick(v: View) {
            if(v.id == R.id.pf_product_main_button){
                action?.invoke(MAIN_BUTTON_TYPE)
            }else{
                action?.invoke(SUB_BUTTON_TYPE)
            }
        }
    }

    /**
     * Main first, then sub, since the sub update also settles the main button background.
     */
    fun setData(data: OrderButtonDataBean) {
        updateMainButton(data)
        updateSubButton(data)
    }

    fun enableButton(){
        binding.pfProductSubButton.isEnabled = true
        binding.pfProductMainButton.isEnabled = true
    }

    fun disableButton(){
        binding.pfProductSubButton.isEnabled = false
        binding.pfProductMainButton.isEnabled = false
    }

    /**
     * Inflates the layout and attaches it to this view, then wires listeners and styles.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_order_button_layout, this, true)
        initView()
    }

    private fun initView() {
        // Opts this bar out of forced dark rendering.
        setAllowedDark(this, false)
        binding.pfProductMainButton.setOnClickListener(clickListener)
        binding.pfProductSubButton.setOnClickListener(clickListener)
        if (btnMainBg != 0) {
            binding.pfProductMainButton.setBackgroundResource(btnMainBg)
        }
        if (btnSubBg != 0) {
            binding.pfProductSubButton.setBackgroundResource(btnSubBg)
        }

        // The XML size replaces the text size of both buttons.
        if (textSizeLite != 0F) {
            binding.pfProductMainButton.textSizePx = textSizeLite
            binding.pfProductSubButton.textSizePx = textSizeLite
        }
    }
}

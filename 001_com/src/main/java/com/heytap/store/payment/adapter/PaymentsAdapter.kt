package com.heytap.store.payment.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.payment.data.PaymentsListBean
import com.heytap.store.sdk.R

/**
 * The payments page's pay methods, one row each: its name, the instalment-limit button of methods that have one,
 * and the choice mark. The server's selected method (else the first) starts chosen; a method with instalment plans
 * pays with its first plan.
 */
class PaymentsAdapter : RecyclerView.Adapter<PaymentsAdapter.ViewHolder>() {

    interface OnItemClickLitener {
        fun onItemClick(
            payForm: PaymentsListBean.DetailsBean.PaymentListFormBean,
            fenQiParams: PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean?
        )

        fun getLimit(payForm: PaymentsListBean.DetailsBean.PaymentListFormBean)
    }

    private val forms = ArrayList<PaymentsListBean.DetailsBean.PaymentListFormBean>()
    private var listener: OnItemClickLitener? = null
    var selectForm: PaymentsListBean.DetailsBean.PaymentListFormBean? = null
        private set
    var selectHolder: ViewHolder? = null
        private set

    fun setData(bean: PaymentsListBean) {
        // Cleared first, so a bean with no details or forms leaves the list empty.
        forms.clear()
        bean.details?.firstOrNull()?.paymentListForm?.let { forms.addAll(it) }
        // The server's selected form wins; with none selected the first is used. An empty list
        // leaves selectForm null.
        selectForm = forms.firstOrNull { it.selected } ?: forms.firstOrNull()
        notifyDataSetChanged()
    }

    fun setOnItemClickLitener(listener: OnItemClickLitener) {
        this.listener = listener
    }

    /** The instalment plan [holder]'s method pays with (null: none). */
    fun getInnerItem(holder: ViewHolder?): PaymentsListBean.DetailsBean.PaymentListFormBean.FenQiParamsFormBean? {
        // A null or not yet bound holder falls back to the selected form.
        val form = holder?.form ?: selectForm ?: return null
        // fenQi plans come before sxh plans, and only the first plan of either is used.
        return form.fenQiParamsForm?.firstOrNull() ?: form.sxhParamsForm?.firstOrNull()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_pay_payments, parent, false))

    override fun getItemCount(): Int = forms.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val form = forms[position]
        holder.form = form
        holder.name.text = if (form.paymentDisplayName.isNullOrEmpty()) form.label else form.paymentDisplayName
        holder.limit.visibility = if (form.jumpUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.limit.setOnClickListener { listener?.getLimit(form) }
        // Identity, not equality: only the exact object picked in setData or by a click shows as
        // checked.
        val selected = form === selectForm
        holder.select.isChecked = selected
        if (selected) selectHolder = holder
        holder.itemView.setOnClickListener {
            // A disabled method ignores the click; selection and listener stay unchanged.
            if (!form.enable) return@setOnClickListener
            selectForm = form
            selectHolder = holder
            // The whole list is redrawn so the previous row's check mark clears.
            notifyDataSetChanged()
            listener?.onItemClick(form, getInnerItem(holder))
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.pay_name)
        val limit: TextView = view.findViewById(R.id.pay_limit)
        val select: CheckBox = view.findViewById(R.id.pay_select)
        var form: PaymentsListBean.DetailsBean.PaymentListFormBean? = null
    }
}

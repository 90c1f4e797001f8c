/*
 * Shows insurance service choices in a list that does not scroll and reports what the user has
 * picked. Setting mGoodsDetailForm or mPage passes the value on to the adapter that initView
 * creates. When the adapter reports a change, updateSelectedContent turns the adapter's current
 * selection map into display strings for mListener. getSelectedInsPriceJson reads the same map to
 * build a JSON array. setNewData clears the selection state before it loads a new list.
 */
package com.heytap.store.product.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.heytap.store.api.IUpdateSelectedContent
import com.heytap.store.listener.IInsServiceChangeListener
import com.heytap.store.product.adapter.InsuranceAdapter
import com.heytap.store.protobuf.productdetail.GoodsDetailForm
import com.heytap.store.protobuf.productdetail.InsuranceInfo
import com.heytap.store.protobuf.productdetail.InsuranceServiceForm
import com.heytap.store.sdk.R

class ProductInsuranceSelectView: LinearLayout {

    private var mAdapter: InsuranceAdapter? = null

    /**
     * The ?. call means that any set made before initView creates the adapter only stores the
     * value here.
     */
    var mGoodsDetailForm: GoodsDetailForm? = null
        set(value) {
            field = value
            mAdapter?.mGoodsDetailForm = value
        }

    var mListener: IUpdateSelectedContent? = null

    var mPage: String = ""
        set(value) {
            field = value
            mAdapter?.mPage = value
        }

    constructor(context: Context): super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        mAdapter = InsuranceAdapter().apply {
            mPage = this@ProductInsuranceSelectView.mPage
            mGoodsDetailForm = this@ProductInsuranceSelectView.mGoodsDetailForm
        }

        // Each selection change in the adapter rebuilds the summary list and pushes it to
        // mListener.
        mAdapter!!.setInsStateChangeListener(object : IInsServiceChangeListener{
            override fun onChange() {
                updateSelectedContent()
            }
        })

        LayoutInflater.from(context).inflate(R.layout.recycler_view_layout,this).run {
            val recyclerView = findViewById<RecyclerView>(R.id.recycler_view_wrap)
            // Vertical scrolling is turned off, so the list never scrolls on its own.
            recyclerView.layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically() = false  //禁止滑动
            }
            recyclerView.adapter = mAdapter
        }
    }

    /**
     * Builds one string per selected entry from its name and promotedFee, joined by a full-width
     * currency sign. For example, name A with fee 99 gives "A￥99". A missing or empty map still
     * calls mListener, with an empty list.
     */
    private fun updateSelectedContent() {
        val selectContents = ArrayList<String>()
        mAdapter?.mCurrentSelectInsMap?.forEach {
            proName ->
            val name = proName.key
            val price = proName.value
            selectContents.add("${price.name}\uffe5${price.promotedFee}")
        }
        mListener?.update(selectContents)
    }

    /**
     * Writes each selected entry's erpCode and promotedFee as an object with the keys id and
     * price. With no adapter or no selection, the result is "[]" rather than null.
     */
    fun getSelectedInsPriceJson() : String? {
        val map = mAdapter?.mCurrentSelectInsMap
        val json = JsonArray()
        map?.forEach {
            select->
            val insPriceObj = select.value
            val itemObj = JsonObject()
            itemObj.addProperty("id",insPriceObj.erpCode)
            itemObj.addProperty("price",insPriceObj.promotedFee)
            json.add(itemObj)
        }
        return json.toString()
    }



    /**
     * The selection state and the adapter's maps are cleared before the new list is handed over,
     * so picks from the previous list do not carry into it. A null list is passed to the adapter
     * as it is.
     */
    fun setNewData(services : List<InsuranceServiceForm>?) {
        mAdapter?.run {
            clearAllSelectState()
            mAllInsServiceMap?.clear()
            mCurrentSelectInsMap?.clear()
            mAllInsServiceMap?.clear()
            setNewData(services)
        }
    }

    /**
     * Has the same effect as assigning mListener directly.
     */
    fun setUpdateListener(listener: IUpdateSelectedContent?) {
        mListener = listener
    }
}

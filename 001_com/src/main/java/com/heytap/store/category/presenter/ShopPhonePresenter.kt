/*
 * Loads the phone category page: getPhoneData fetches the classify icons, and for each icon with a
 * non-empty link it asks ShopPhoneModel for that icon's products, tagged with the icon's index.
 * Each product callback lands in onResponseProductData, which fills two maps keyed by that index.
 * Once as many callbacks have arrived as requests were issued, it packs the non-empty results in
 * index order, passes them to getTabList and stores them in the database. A failed or non-200
 * classify response falls back to loadPhoneDB, which replays cached data through getTabList.
 */
package com.heytap.store.category.presenter

import android.text.TextUtils
import com.heytap.http.HttpResultSubscriber
import com.heytap.store.category.model.ShopPhoneModel
import com.heytap.store.category.model.bean.ClassifyDataEntity
import com.heytap.store.db.entity.bean.ProductDetailsBean
import com.heytap.store.db.entity.converter.ProductsListConverter
import com.heytap.store.mvp.presenter.BaseMvpPresenter
import com.heytap.store.protobuf.IconDetails
import com.heytap.store.protobuf.Icons
import com.heytap.store.protobuf.Products
import com.heytap.store.util.TransformUtils

class ShopPhonePresenter : BaseMvpPresenter<IShopPhoneContact.View>(), IShopPhoneContact.Presenter, IShopPhoneContact.ClassifyInterface {


    private var requestedIconCount = 0  //请求到电商的产品数量
    private var validIconCount = 0      //协议分类有效的数量，

    private var shopPhoneModel = ShopPhoneModel()
    /**
     * Both maps are keyed by the icon's index in the classify details list, so results that arrive
     * out of order can be put back in the original order.
     */
    private val iConDetailsMap = mutableMapOf<Int, IconDetails>()
    private val productDetailsMap = mutableMapOf<Int, List<ProductDetailsBean>>()


    /**
     * Registers this presenter as the model's callback interface, which is how
     * onResponseProductData, onResponseProduct and onError get reached.
     */
    init {
        //关联
        shopPhoneModel.setInterface(this)
    }

    /**
     * 协议分类数据处理
     */
    private fun getClassifyData(icons: Icons) {
        val details: List<IconDetails>? = icons.details
        // On null or empty details nothing is reset or requested, so the maps and counters keep
        // their earlier contents.
        if (!details.isNullOrEmpty() && details.size > 0) {
            iConDetailsMap.clear()
            productDetailsMap.clear()
            validIconCount = 0
            requestedIconCount = 0

            for (index in details.indices) {
                val link = details[index].link //电商的协议
                // Icons without a link are skipped and not counted, so validIconCount is the
                // number of callbacks to wait for; if every link is empty, no request is made and
                // nothing is packed.
                if (!TextUtils.isEmpty(link)) {
                    //去电商请求
                    validIconCount++
                    shopPhoneModel.getPhoneData(link, details[index], index)
                }
            }
        }
    }

    /**
     * 处理多图模块，归为二级目录的新类型8
     * @param list MutableList<ProductDetailsBean>
     */
    private fun handleMultiBlockType(list: MutableList<ProductDetailsBean>) {
        for (index in list.indices) {
            // Entries of type 8 are replaced in place by the result of
            // TransformUtils.handlerType8, and other entries stay as they are.
            if (list[index].type != null && list[index].type == 8) {
                list[index] = TransformUtils.handlerType8(list[index], true)
            }
        }
    }

    /**
     * 打包所有数据
     */
    private fun packAllData(iconDetailList: List<IconDetails>, productDetailsLists: List<List<ProductDetailsBean>>) {
        if (productDetailsLists.isNotEmpty()) {
            val entity = ClassifyDataEntity()
            entity.icons = TransformUtils.iconsPbToBean(iconDetailList, null, null)
            entity.productDetailsLists = productDetailsLists
            val converter = ProductsListConverter()
            // The lists are written to the converter's database string and read back, and
            // insertToDB receives the rebuilt list, while the entity passed to getTabList keeps
            // the original lists.
            val str = converter.convertToDatabaseValue(productDetailsLists)
            val list = converter.convertToEntityProperty(str)
            shopPhoneModel.getTabList(entity, true)
            //存数据库
            shopPhoneModel.insertToDB(TransformUtils.iconsPbToBean(iconDetailList, null, null), list)
        }
    }

    /**
     * 请求数据
     */
    override fun getPhoneData() {
        shopPhoneModel.getClassify(object : HttpResultSubscriber<Icons>() {
            override fun onFailure(e: Throwable) {
                super.onFailure(e)
                loadPhoneDB()
            }

            override fun onSuccess(icons: Icons) {
                // 判断code，等于200请求数据
                val code = icons.meta.code
                // A missing code, or any code other than 200, is handled like a failure and shows
                // cached data instead.
                if (code == null || code != 200) {
                    //把缓存中的数据重新更新
                    loadPhoneDB()
                } else {
                    getClassifyData(icons)
                }
            }
        })
    }

    /**
     * 先以DB数据为准
     */
    override fun loadPhoneDB() {
        shopPhoneModel.getCategoryDateFormDB(object : HttpResultSubscriber<ClassifyDataEntity?>() {
            override fun onSuccess(classifyDataEntity: ClassifyDataEntity?) {
                if (classifyDataEntity != null && classifyDataEntity.isNoNullData()) {
                    shopPhoneModel.getTabList(classifyDataEntity, false)
                }
            }
        })
    }

    override fun onError(e: Throwable?) {
        mvpView?.onError(e)
    }

    override fun onResponseProduct(classifyDataEntity: ClassifyDataEntity) {
        mvpView?.showPhoneProduct(classifyDataEntity)
    }

    /**
     * 协议分类数据打包
     */
    override fun onResponseProductData(products: Products?, iconDetails: IconDetails, index: Int) {
        //单包数据
        requestedIconCount++
        iConDetailsMap[index] = iconDetails
        val list = TransformUtils.productsPbToBean(products)
        handleMultiBlockType(list)
        productDetailsMap[index] = list
        // Example: four icons where index 1 has an empty link give validIconCount 3, so packing
        // runs on the third callback, whichever index it carries.
        if (requestedIconCount == validIconCount) {
            //最后一个，打包
            val iconDetailsList = ArrayList<IconDetails>()
            val productDetailsListList = ArrayList<List<ProductDetailsBean>>()
            // 按原始分类下标顺序遍历已返回的数据
            for (itemIndex in productDetailsMap.keys.sorted()) {

                val productsList: List<ProductDetailsBean>? = productDetailsMap[itemIndex]
                val pSize = productsList?.size ?: 0
                // Icons whose product list is empty are dropped along with their list, which keeps
                // the two output lists aligned by position; sorting the keys means callbacks
                // arriving as 3, 0, 2 still pack as 0, 2, 3.
                if (pSize > 0) {
                    iConDetailsMap[itemIndex]?.let { iconDetailsList.add(it) }
                    productDetailsMap[itemIndex]?.let { productDetailsListList.add(it) }
                }
            }
            packAllData(iconDetailsList, productDetailsListList)
        }

    }
}

/*
 * Config entry with numeric and text codes, an id, a title and a nullable list of details, where
 * @Keep stops shrinkers from renaming it.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

@Keep
class HomeConfigDateBean {

    var componentCode //  端：样式
            = 0
    var details //   详情数据
            : List<HomeConfigDetailBean>? = null
    var modelCode // 板块
            = 0

    var id: String = ""

    var title: String = ""

    var moduleCode = ""
}

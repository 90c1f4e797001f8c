/*
 * Holds a name, icon, amount and position, each with a default value.
 */
package com.heytap.store.product.productdetail.data

data class PackListDataForm(var name: String? = "", var icon: String? = "", var amount: Int? = 0,var realPosition: Int = 0)

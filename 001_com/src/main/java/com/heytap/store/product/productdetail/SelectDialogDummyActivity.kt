/*
 * An empty activity registered under the router path /productcomponent/ProductSKUActivity.
 */
package com.heytap.store.product.productdetail

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.platform.htrouter.facade.annotations.Route

@Route(path = "/productcomponent/ProductSKUActivity")
class SelectDialogDummyActivity : AppCompatActivity()

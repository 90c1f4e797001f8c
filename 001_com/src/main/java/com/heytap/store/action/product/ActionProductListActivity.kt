package com.heytap.store.action.product

import android.os.Bundle
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.store.app.BaseActivity
import com.heytap.store.sdk.R
import com.heytap.store.util.FragmentUtils

/** The activity goods list ("oppostore://www.heytap.com/app/store/goodslist?code=...&tab=..."): its fragment with the link's parameters. */
class ActionProductListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_store_activity)
        // A link without extras still gives the fragment an empty Bundle, never null.
        val fragment = ActionProductListFragment.newInstance(intent.extras ?: Bundle())
        FragmentUtils.replaceFragment(this, R.id.home_container, fragment, false)
    }

    override fun onInitToolBar(appBar: NearAppBarLayout, toolbar: NearToolbar) {
        // Runs from setContentView; a missing title extra leaves the title empty, and toolbarTitle
        // is null without an app bar.
        toolbarTitle?.text = intent.getStringExtra("title")
    }
}

package com.heytap.store.action.event

import android.os.Bundle
import com.heytap.nearx.uikit.widget.NearAppBarLayout
import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.store.app.BaseActivity
import com.heytap.store.sdk.R
import com.heytap.store.util.FragmentUtils

/** The activity page ("oppostore://www.heytap.com/app/store/bigevent?code=..."): the event fragment of the link's code. */
class ActionEventActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_store_activity)
        val fragment = ActionEventFragment()
        fragment.arguments = Bundle().apply {
            // The link's "code" becomes the fragment's OMS id, and its "title" becomes the tab
            // name.
            putString(ActionEventFragment.OMS_ID, intent.getStringExtra("code"))
            putString(ActionEventFragment.TAB_NAME, intent.getStringExtra("title"))
        }
        FragmentUtils.replaceFragment(this, R.id.home_container, fragment, false)
    }

    override fun onInitToolBar(appBar: NearAppBarLayout, toolbar: NearToolbar) {
        // A missing "title" extra gives a null title text.
        toolbarTitle?.text = intent.getStringExtra("title")
    }
}

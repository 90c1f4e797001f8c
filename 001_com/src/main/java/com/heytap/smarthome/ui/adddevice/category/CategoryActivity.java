package com.heytap.smarthome.ui.adddevice.category;

import androidx.fragment.app.Fragment;

import com.heytap.smarthome.base.BaseColorAppBarActivity;

/** The categories of one brand (MainJumpUtil.jumpCategoryActivity, page 4016); a category opens its series. */
public class CategoryActivity extends BaseColorAppBarActivity {
    /**
     * The content is a new CategoryFragment, which reads its keys from its own arguments.
     */
    @Override
    protected Fragment getFragment() {
        return new CategoryFragment();
    }
}

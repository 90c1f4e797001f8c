/*
 * Blank fragment with no behaviour of its own beyond BaseFragment.
 */
package com.heytap.smarthome.mall;

import com.heytap.smarthome.base.BaseFragment;

public class EmptyAndLoadingFragment extends BaseFragment {
    public EmptyAndLoadingFragment() {
    }
}

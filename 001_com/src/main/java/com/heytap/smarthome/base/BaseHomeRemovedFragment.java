/*
 * Shared result-code handling for fragments acting on a home object: three specific codes show a
 * "missing object" toast and count as handled, and every other code is left to the caller.
 */
package com.heytap.smarthome.base;

import com.heytap.smarthome.R;
import com.heytap.smarthome.basic.util.ToastUtil;

/**
 * <p>家庭移除</p>
 * <p>通用逻辑</p>
 */
public class BaseHomeRemovedFragment extends BaseFragment {

    public boolean handleMissingObject(int code) {
        if (code == 9998 ||
                code == 9997 ||
                code == 999801) {
            ToastUtil.getInstance().show(R.string.home_operation_object_missing);
            return true;
        }
        return false;
    }

    public String getMissingObjectMessage(int code) {
        return getActivity().getString(R.string.home_operation_object_missing);
    }
}

/*
 * Shows the store's home screen inside this fragment. Once the view exists, it asks MallAppManager
 * whether the store is initialised. If it is, the store-supplied home fragment is placed at once;
 * if not, a loading view is shown and the swap waits for the initialisation callback. The
 * swapped-in child gets this fragment's arguments, and the same loading view is hidden once the
 * child transaction is queued.
 */
package com.heytap.smarthome.mall

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.heytap.smarthome.base.LoadAndEmptyView
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.storerouter.R

@Deprecated(
    "商城crashHandler问题修复中间层版本，存在初始化中，商城白屏的情况，原因未知，暂不修复；改为直接使用商城fragment，减少fragment的层次。"
)
class MallHomeFragment : Fragment() {

    private var loadAndEmptyView: LoadAndEmptyView? = null

    private fun initMallView(view: View) {
        // This is set before either branch runs, so both the immediate path and the delayed path
        // can hide the same loading view later.
        loadAndEmptyView = view.findViewById(R.id.mall_load_view)
        MallAppManager.getInstance().apply {
            if (isFinishMallInit()) {
                //商城初始化完毕直接显示
                showOStoreHomeFragment()
            } else {
                LogUtil.v(TAG, "fragment initMall loading")
                loadAndEmptyView?.showLoading()
                // The callback can arrive after this fragment is detached or its view destroyed,
                // so the swap only happens while the fragment is still added and its view still
                // exists.
                initMall {
                    if (this@MallHomeFragment.isAdded && this@MallHomeFragment.view != null) {
                        showOStoreHomeFragment()
                    }
                }
            }
        }
    }

    private fun showOStoreHomeFragment() {
        // When this returns null, nothing is replaced and the loading view stays on screen.
        val oStoreHomeFragment = MallAppManager.getInstance().createStoreHomeFragment(requireActivity())
        LogUtil.v(TAG, "fragment initMall = $oStoreHomeFragment")
        oStoreHomeFragment?.let {
            if (arguments != null) {
                it.arguments = arguments
            }

            // commitAllowingStateLoss lets the replace go ahead even when the initialisation
            // callback lands after the activity has saved its state.
            childFragmentManager.beginTransaction()
                .replace(R.id.mall_home_view, it)
                .commitAllowingStateLoss()
            loadAndEmptyView?.hideLoading()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_mall_home, container, false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initMallView(view)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object {
        private const val TAG = "MallHomeFragment"
    }
}

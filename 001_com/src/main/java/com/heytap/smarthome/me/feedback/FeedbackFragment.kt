/*
 * Shows a feedback form with a problem description and an account field, and on upload hands both
 * to FeedbackViewModel.uploadLog. Views are looked up lazily from the inflated root, and the
 * toolbar becomes the activity's action bar. The view model's uploading state disables the button
 * while an upload runs. When uploadLog calls back, the fragment broadcasts the value it receives
 * as the upload reason.
 */
package com.heytap.smarthome.me.feedback

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.lifecycle.ViewModelProvider

import com.heytap.nearx.uikit.widget.NearToolbar
import com.heytap.nearx.uikit.widget.edittext.NearEditText
import com.heytap.smarthome.base.BaseActivity
import com.heytap.smarthome.base.BaseFragment
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.setOnNoDoubleClickListener
import com.heytap.smarthome.minerouter.R
import com.heytap.smarthome.util.WindowInsetsUtil

class FeedbackFragment : BaseFragment() {
    private lateinit var mRootView: View
    private val toolbar: NearToolbar by findView(R.id.toolbar)

    private val inputInformation: NearEditText by findView(R.id.input_information)

    private val inputAccount: NearEditText by findView(R.id.input_account)

    private val btUpload: View by findView(R.id.bt_upload)

    private val viewModel: FeedbackViewModel by lazy {
        ViewModelProvider(this@FeedbackFragment)[FeedbackViewModel::class.java]
    }

    /**
     * Each view property resolves on first access, so mRootView must be assigned before any of
     * them is read; onCreateView does this before calling initView.
     */
    private fun <T : View> findView(@IdRes resId: Int) = lazy { mRootView.findViewById<T>(resId) }

    private fun initView() {
        toolbar.title = getString(R.string.feedback_toolbar)
        toolbar.setIsTitleCenterStyle(false)
        // Top padding equal to the status bar height keeps the toolbar below the status bar.
        toolbar.setPadding(0, WindowInsetsUtil.getStatusBarHeight(mContext), 0, 0)
        (activity as BaseActivity).setSupportActionBar(toolbar)
        (activity as BaseActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)

        btUpload.setOnNoDoubleClickListener {
            LogUtil.d(TAG, "onClick uploadButton")
            // The description is checked before the account, so one tap shows at most one hint
            // toast. Nothing is uploaded unless both fields are non-empty.
            val information: String? = inputInformation.text?.toString()
            if (information.isNullOrEmpty()) {
                ToastUtil.getInstance()
                    .showToast(R.string.feedback_description_hint_input_question)
                return@setOnNoDoubleClickListener
            }
            val account: String? = inputAccount.text?.toString()
            if (account.isNullOrEmpty()) {
                ToastUtil.getInstance()
                    .showToast(R.string.feedback_description_hint_input_account)
                return@setOnNoDoubleClickListener
            }
            // The callback's value is broadcast to other processes under the reason extra.
            viewModel.uploadLog(account, information) {
                LogUtil.d(TAG, "sendBroadcastToOtherProcess")
                val intent = Intent("com.heytap.smarthome.hlog.upload")
                intent.putExtra("com.heytap.smarthome.hlog.upload.key.reason", it)
                activity?.sendBroadcast(intent)
            }
        }

        viewModel.uploading.observe(viewLifecycleOwner) {
            // The button stays disabled while uploading is true, which blocks repeat uploads.
            btUpload.isEnabled = !it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and stored as the root for the lazy view lookups before
        // initView runs.
        val view: View = inflater.inflate(R.layout.fragment_me_feed_back_smarthome, null)
        mRootView = view
        initView()
        return view
    }

    companion object {
        private const val TAG: String = "FeedbackFragment"
    }
}

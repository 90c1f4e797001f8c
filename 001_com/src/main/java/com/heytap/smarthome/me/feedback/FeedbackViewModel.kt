/*
 * Runs a feedback submission and exposes an in-progress flag through uploading. uploadLog sets the
 * flag and switches to the IO dispatcher. It then hands the joined phone and question to the
 * caller's callback and passes the same text to LogUpManager. The listener shows a toast and
 * clears the flag on either outcome.
 */
package com.heytap.smarthome.me.feedback

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.basic.util.ToastUtil
import com.heytap.smarthome.basic.util.logUp.LogUpListener
import com.heytap.smarthome.basic.util.logUp.LogUpManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FeedbackViewModel : ViewModel() {

    companion object {
        private const val TAG = "FeedbackFragment-FeedbackViewModel"
    }

    private val _uploading = MutableLiveData(false)
    val uploading: LiveData<Boolean> = _uploading

    fun uploadLog(phone: String, question: String, onMainViewCallback: suspend (path: String) -> Unit) {
        // Calls made while a submission is pending return with no effect, because only the
        // listener clears the flag.
        if (_uploading.value == true) {
            return
        }
        _uploading.value = true
        viewModelScope.launch(Dispatchers.IO) {
            // For phone 123 and question slow the text is 123::slow; the callback is suspending,
            // so the report starts only after it returns.
            onMainViewCallback("$phone::$question")
            LogUtil.d(TAG, "uploadLog success")
            LogUpManager.getInstance().reportUpload("${phone}::$question", object : LogUpListener {
                override fun onFailed(code: Int, msg: String?) {
                    Log.e(TAG, "用户反馈失败--错误信息：$msg")
                    ToastUtil.getInstance().showToast("反馈失败")
                    _uploading.value = false
                }

                override fun onSuccess() {
                    Log.d(TAG, "用户反馈成功")
                    ToastUtil.getInstance().showToast("反馈成功")
                    _uploading.value = false
                }
            })
        }
    }
}

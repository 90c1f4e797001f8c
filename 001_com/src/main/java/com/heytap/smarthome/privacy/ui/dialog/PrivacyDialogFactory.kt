/*
 * Builds and shows privacy dialogs selected by an Int type code. For the network type,
 * createPrivacyContentDialog returns FunctionNetDialog's dialog. For other types it wraps a
 * content view from createDialogContentView in a NearBottomSheetDialog that cannot be dragged,
 * cancelled by an outside touch or cancelled with the back key. The caller's
 * IPrivacyDialogContentCallback is wrapped so that result 1 also arms a dismiss-animation listener
 * that later reports 5, and result 2 clears that listener, before the original code is forwarded.
 * The show overloads create the dialog, then call show, and return null for unknown types or a
 * missing content view.
 */
package com.heytap.smarthome.privacy.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.app.AppCompatDialog

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog
import com.heytap.smarthome.basic.util.LogUtil
import com.heytap.smarthome.platform.R
import com.heytap.smarthome.privacy.ui.dialog.functionAddition.FunctionAdditionContentView
import com.heytap.smarthome.privacy.ui.dialog.functionall.FunctionAllContentView
import com.heytap.smarthome.privacy.ui.dialog.functionbasic.FunctionBasicContentView
import com.heytap.smarthome.privacy.ui.dialog.functionchild.FunctionChildContentView
import com.heytap.smarthome.privacy.ui.dialog.functionnet.FunctionNetDialog
import com.heytap.smarthome.privacy.ui.dialog.functionupgrade.FunctionUpgradeContentView
import com.heytap.smarthome.privacy.ui.dialog.withdrawprivacy.FunctionWithdrawPrivacyContentView

/**
 * 隐私弹窗内容
 */
object PrivacyDialogFactory {


    private const val TAG = "PrivacyDialogFactory.PrivacyManager"

    /**
     * 通用
     */
    const val PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_ALL: Int = 0x1

    /**
     * 基础隐私回调
     */
    const val PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_BASIC: Int = 0x2

    /**
     * 儿童隐私
     */
    const val PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_CHILD: Int = 0x3

    /**
     * 用户体验改善计划
     */
    const val PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_UPGRADE: Int = 0x4

    /**
     * 增量隐私
     */
    const val PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_ADDITION: Int = 0x5


    /**
     * 撤回隐私协议同意
     */
    const val PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_WITHDRAW_PRIVACY: Int = 0x6

    /**
     * 简单网络提示弹窗
     */
    const val PRIVACY_DIALOG_CONTENT_TYPE_SIMPLE_FUNCTION_NET: Int = 0x64



    /**
     * Builds the content class matching the type and returns its whole view. The child view is the
     * only one built without the text click listener. Any other type, including the network type
     * 0x64, logs an error and yields null.
     */
    fun createDialogContentView(
        context: Context,
        type: Int,
        contentCallback: IPrivacyDialogContentCallback,
        contentTextClickListener: IPrivacyDialogContentTextClickListener?
    ): View? {


        when (type) {
            PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_ALL -> {
                return FunctionAllContentView(context, contentCallback, contentTextClickListener).getWholeView()
            }
            PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_BASIC -> {
                return FunctionBasicContentView(context, contentCallback, contentTextClickListener).getWholeView()
            }
            PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_CHILD -> {
                return FunctionChildContentView(context, contentCallback).getWholeView()
            }
            PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_UPGRADE -> {
                return FunctionUpgradeContentView(context, contentCallback, contentTextClickListener).getWholeView()
            }
            PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_ADDITION -> {
                return FunctionAdditionContentView(context, contentCallback, contentTextClickListener).getWholeView()
            }
            PRIVACY_DIALOG_CONTENT_TYPE_FUNCTION_WITHDRAW_PRIVACY -> {
                return FunctionWithdrawPrivacyContentView(context, contentCallback, contentTextClickListener).getWholeView()
            }
            else -> {
                LogUtil.e(TAG, "createDialogContentView ERROR type$type is no classify")
                return null
            }
        }

    }

    /**
     * 创建弹窗
     */
    fun createPrivacyContentDialog(
        context: Context,
        type: Int,
        contentCallback: IPrivacyDialogContentCallback,
        contentTextClickListener: IPrivacyDialogContentTextClickListener?
    ): AppCompatDialog? {


        // The network type bypasses the bottom sheet entirely, so none of the wrapping, key
        // handling or cancel rules below apply to it.
        if(type == PRIVACY_DIALOG_CONTENT_TYPE_SIMPLE_FUNCTION_NET){
         return FunctionNetDialog(context,contentCallback).getDialog()
        }else {

            //通用底部弹窗
            val bottomSheetDialog = NearBottomSheetDialog(context, R.style.NXDefaultBottomSheetDialog)

            //构造内容区
            val contentView: View? = createDialogContentView(context, type,
                    object : IPrivacyDialogContentCallback {
                        // For type 1 this installs a listener that also sends 5 to the caller once
                        // the sheet's close animation ends; type 2 removes that listener so no 5
                        // follows. Other codes pass straight through. Example: a view reporting 1
                        // yields onContentResult(1) at once and onContentResult(5) after the
                        // dismiss animation, provided the dialog is dismissed.
                        override fun onContentResult(type: Int) {

                            LogUtil.d(TAG, "bottomSheetDialogContentCallbackWrapper onContentResult type:$type")

                            //处置完成再回调
                            when (type) {
                                2 -> {
                                    bottomSheetDialog.setOnDismissAnimationEndListener(null)
                                }
                                1 -> {
                                    //弹窗关闭动画结束后回调结果 5
                                    bottomSheetDialog.setOnDismissAnimationEndListener {
                                        contentCallback.onContentResult(5)
                                    }
                                }
                            }
                            //可能需要关闭弹窗
                            contentCallback.onContentResult(type)
                        }

                    },
                    contentTextClickListener)//文本跳转界面
            // Unknown types arrive here as null, and the bottom sheet already created is dropped
            // without being shown.
            if (contentView == null) {
                LogUtil.e(TAG, "createPrivacyContentDialog ERROR contentView is null")
                return null
            }

            //禁止点击外部 左右滑动 上下滑动
            bottomSheetDialog.setCanceledOnTouchOutside(false)

            // Dragging is turned off on the sheet behavior and the drag handle is hidden, so the
            // sheet cannot be swiped away. INVISIBLE keeps the handle's layout space.
            bottomSheetDialog.behavior.setDraggable(false)
            bottomSheetDialog.setContentView(contentView)
            bottomSheetDialog.dragableLinearLayout.dragView.visibility = View.INVISIBLE

            //透传物理键处理 只监听返回键
            bottomSheetDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, keyevent: KeyEvent?): Boolean {

                    // Only back-key ACTION_DOWN reports 2, and it goes to the original callback
                    // rather than the wrapper, so no dismiss listener is cleared here. Returning
                    // false leaves the event unconsumed, while setCancelable(false) below keeps
                    // back from closing the dialog.
                    if (keyCode == KeyEvent.KEYCODE_BACK && keyevent?.action == KeyEvent.ACTION_DOWN) {
                        contentCallback.onContentResult(2)
                    }
                    return false
                }
            })

            //禁止按返回键消除
            bottomSheetDialog.setCancelable(false)

            return bottomSheetDialog
        }



    }


    /**
     * 显示隐私内容弹窗
     */
    fun showPrivacyContentDialog(
        context: Context,
        type: Int,
        contentCallback: IPrivacyDialogContentCallback,
        contentTextClickListener: IPrivacyDialogContentTextClickListener?
    ): AppCompatDialog? {
        // Returns the dialog after show() so the caller can dismiss it later; a null from creation
        // means nothing was shown.
        var dialog = createPrivacyContentDialog(context, type, contentCallback, contentTextClickListener)
        dialog?.show()
        return dialog
    }

    /**
     * 显示隐私内容弹窗
     */
    fun showPrivacyContentDialog(context: Context, type: Int, contentCallback: IPrivacyDialogContentCallback): AppCompatDialog? {
        // Same as the overload above, but passes a null text click listener to the content view.
        var dialog = createPrivacyContentDialog(context, type, contentCallback, null)
        dialog?.show()
        return dialog
    }

    /**
     * 创建隐私内容弹窗
     */
    @Deprecated(message = "未使用")
    fun createPrivacyContentDialog(context: Context, type: Int, contentCallback: IPrivacyDialogContentCallback): AppCompatDialog? {

        // Delegates to the four-argument overload with a null text click listener.
        return createPrivacyContentDialog(context, type, contentCallback, null)
    }
}

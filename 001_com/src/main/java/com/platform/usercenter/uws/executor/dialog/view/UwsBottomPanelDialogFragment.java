/*
 * Shows a bottom sheet holding a full-page statement view, with a title, statement text, a bottom
 * button and an exit button, all filled from the DialogParam in the arguments. The statement's two
 * buttons report "btnPositive" and "btnNegative" through the base class after setting
 * mIsClickDismiss. The param flags control outside-touch cancelling, dragging, the drag handle and
 * the back key. Links in the statement text are made clickable through LinkMovementMethod.
 */
package com.platform.usercenter.uws.executor.dialog.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.nearx.uikit.widget.statement.NearFullPageStatement;
import com.platform.usercenter.uws.R;
import com.platform.usercenter.uws.executor.dialog.DialogParam;

/**
 * NearBottomSheetDialog
 */
public class UwsBottomPanelDialogFragment extends UwsBaseDialogFragment {

    public static DialogFragment newInstance(final Bundle args) {
        UwsBottomPanelDialogFragment fragment = new UwsBottomPanelDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments the fragment removes itself and returns the default dialog, so the
        // framework still gets a non-null Dialog.
        if (arguments == null) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
            return super.onCreateDialog(savedInstanceState);
        }

        NearBottomSheetDialog bottomSheetDialog = new NearBottomSheetDialog(requireActivity(), R.style.NXDefaultBottomSheetDialog);
        NearFullPageStatement statement = new NearFullPageStatement(requireActivity());
        // Without this movement method, link spans in the statement text would be drawn but would
        // not respond to taps.
        statement.getAppStatement().setMovementMethod(LinkMovementMethod.getInstance());

        DialogParam param = arguments.getParcelable("fragment_bundle_param_key");

        String title = param.getTitle();
        String content = param.getMessage();

        String bottomBtnText = param.getPositiveBtnText();
        String exitBtnText = param.getNegativeBtnText();

        // Title, content and both button texts are applied only when non-empty; otherwise the
        // statement view keeps whatever it shows by default.
        if (!TextUtils.isEmpty(title)) {
            statement.setTitleText(title);
        }

        if (!TextUtils.isEmpty(content)) {
            statement.setAppStatement(content);
        }

        setOnStatementActionListener(statement);

        if (!TextUtils.isEmpty(bottomBtnText)) {
            statement.setButtonText(bottomBtnText);
        }

        if (!TextUtils.isEmpty(exitBtnText)) {
            statement.setExitButtonText(exitBtnText);
        }

        bottomSheetDialog.setContentView(statement);
        bottomSheetDialog.setCanceledOnTouchOutside(param.isOutsideCancel());
        // When isDragCancel is false the sheet cannot be dragged, so swiping it away is not
        // possible.
        bottomSheetDialog.getBehavior().setDraggable(param.isDragCancel());
        // The drag handle is hidden unless the param asks for it; this is independent of whether
        // dragging is enabled.
        if (!param.isShowDragView()) {
            bottomSheetDialog.hideDragView();
        }

        // 设置 back key 取消监听
        if (!param.isBackCancel()) {
            // Returning true for the back key consumes it, on both key down and key up, so a back
            // press never reaches the dialog's cancel handling; other keys return false and
            // proceed as usual.
            bottomSheetDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        }
        // When isBackCancel is true, no key listener is installed and back cancels the sheet,
        // which ends in onDestroy reporting "btnCancel".
        bottomSheetDialog.setCancelable(param.isBackCancel());
        return bottomSheetDialog;
    }

    /**
     * 设置按钮事件监听
     *
     * @param statement statement实例
     */
    private void setOnStatementActionListener(NearFullPageStatement statement) {
        statement.setButtonListener(new NearFullPageStatement.OnButtonClickListener() {

            @Override
            public void onBottomButtonClick() {
                // Set before reporting so onDestroy treats this as a button close rather than a
                // cancel.
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_POSITIVE_VALUE);
            }

            @Override
            public void onExitButtonClick() {
                mIsClickDismiss = true;
                returnBtnClickEvent(JSON_BTN_NEGATIVE_VALUE);
            }
        });
    }
}

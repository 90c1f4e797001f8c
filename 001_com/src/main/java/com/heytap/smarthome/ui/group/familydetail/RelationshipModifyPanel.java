package com.heytap.smarthome.ui.group.familydetail;

import android.content.Context;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.mainrouter.R;

/**
 * The bottom panel that edits a member's relationship to the user: a title, one input (with its hint, limit
 * and error line), cancel and save; save hands the text to the listener, which closes it once the cloud took it.
 */
public class RelationshipModifyPanel {

    public interface OnPanelActionListener {
        void onCancel(NearBottomSheetDialog dialog);

        void onSave(NearBottomSheetDialog dialog, String content);
    }

    private final Context mContext;
    private final NearBottomSheetDialog mDialog;
    private final TextView mTitle;
    private final EditText mInput;
    private final TextView mError;
    private boolean mUseErrorView;
    /**
     * True by default: save closes the panel unless setAutoDismissDialog(false) was called.
     */
    private boolean mAutoDismiss = true;
    private OnPanelActionListener mListener;

    public RelationshipModifyPanel(Context context) {
        mContext = context;
        mDialog = new NearBottomSheetDialog(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        content.addView(mTitle);
        mInput = new EditText(context);
        mInput.setId(R.id.relationship_input);
        content.addView(mInput);
        mError = new TextView(context);
        mError.setVisibility(View.GONE);
        content.addView(mError);
        Button cancel = new Button(context);
        cancel.setText(R.string.cancel);
        // Cancel always closes the panel, whatever mAutoDismiss says, after the listener was told.
        cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel(mDialog);
            }
            mDialog.dismiss();
        });
        content.addView(cancel);
        Button save = new Button(context);
        save.setId(R.id.relationship_save);
        save.setText(R.string.save);
        save.setOnClickListener(v -> {
            // The error line from an earlier refused save is hidden before each new try.
            mError.setVisibility(View.GONE);
            if (mListener != null) {
                // The text is trimmed before it is handed on and may be empty.
                mListener.onSave(mDialog, mInput.getText().toString().trim());
            }
            // With auto dismiss off, the panel stays open until the listener closes it, so a
            // refusal can still reach setPolicyErrorText.
            if (mAutoDismiss) {
                mDialog.dismiss();
            }
        });
        content.addView(save);
        mDialog.setContentView(content);
    }

    public RelationshipModifyPanel setTitle(String title) {
        mTitle.setText(title);
        return this;
    }

    public RelationshipModifyPanel setContent(String content) {
        mInput.setText(content);
        // The cursor goes to the end of the prefilled text; null leaves the selection alone.
        if (content != null) {
            mInput.setSelection(content.length());
        }
        return this;
    }

    public RelationshipModifyPanel setHint(String hint) {
        mInput.setHint(hint);
        return this;
    }

    public RelationshipModifyPanel setmMaxLength(int maxLength) {
        // Replaces any filters the input had; the limit counts chars (UTF-16 units), not what the
        // user sees.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        return this;
    }

    public RelationshipModifyPanel isUseErroView(boolean useErrorView) {
        mUseErrorView = useErrorView;
        return this;
    }

    public RelationshipModifyPanel setAutoDismissDialog(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return this;
    }

    public RelationshipModifyPanel setOnPanelActionListener(OnPanelActionListener listener) {
        mListener = listener;
        return this;
    }

    /** The cloud refused the text (sensitive words): the error line says so. */
    public void setPolicyErrorText() {
        // Does nothing unless isUseErroView(true) was called.
        if (mUseErrorView) {
            mError.setText(mContext.getString(R.string.relationship_policy_error));
            mError.setVisibility(View.VISIBLE);
        }
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        // Does nothing when the panel is not showing.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}

// Stand-in for com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextDeleteUtil of the NearX UI kit SDK
// (the package is not in the source): the quick-delete button of a NearEditText. While the field holds text
// (and has focus, if the field asks for it) the delete icon shows at its end; a tap on it asks the listeners
// (a listener returning true keeps the text) and clears the text.
package com.heytap.nearx.uikit.internal.utils.edittext;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.heytap.nearx.uikit.widget.NearEditText;

public class NearEditTextDeleteUtil {
    private final NearEditText editText;
    private boolean fastDeletable;
    private boolean deletableByFocus = true;
    private boolean shown;
    private boolean pressedOnButton;
    private Drawable deleteDrawable;
    private Drawable left, top, right, bottom;
    private NearEditText.OnTextDeletedListener textDeletedListener;
    private NearEditText.OnPasswordDeletedListener passwordDeletedListener;

    public NearEditTextDeleteUtil(NearEditText editText, boolean quickDelete) {
        this.editText = editText;
        this.fastDeletable = quickDelete;
        this.deleteDrawable = editText.getQuickDeleteDrawable();
        if (deleteDrawable != null) {
            deleteDrawable.setBounds(0, 0, deleteDrawable.getIntrinsicWidth(), deleteDrawable.getIntrinsicHeight());
        }
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                update();
            }
        });
        update();
    }

    /** Shows or hides the icon by the text, the focus and whether quick delete is on. */
    private void update() {
        boolean show = fastDeletable && deletableByFocus && editText.isEnabled()
                && !TextUtils.isEmpty(editText.getText()) && deleteDrawable != null;
        shown = show;
        editText.setCompoundDrawablesRelative(left, top, show ? deleteDrawable : right, bottom);
    }

    public boolean isDeleteButtonShown() {
        return shown;
    }

    public void updateDeletableByFocus(boolean focused) {
        if (deletableByFocus != focused) {
            deletableByFocus = focused;
            update();
        }
    }

    public void setFastDeletable(boolean deletable) {
        fastDeletable = deletable;
        update();
    }

    public void setQuickDeleteDrawable(Drawable drawable) {
        deleteDrawable = drawable;
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        update();
    }

    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        update();
    }

    public void setOnTextDeletedListener(NearEditText.OnTextDeletedListener listener) {
        textDeletedListener = listener;
    }

    public void setTextDeletedListener(NearEditText.OnPasswordDeletedListener listener) {
        passwordDeletedListener = listener;
    }

    /** Whether a touch at x falls on the icon at the end of the field. */
    private boolean onButton(float x) {
        if (!shown) {
            return false;
        }
        int width = deleteDrawable.getBounds().width() + editText.getCompoundDrawablePadding();
        if (editText.getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL) {
            return x < editText.getPaddingLeft() + width;
        }
        return x > editText.getWidth() - editText.getPaddingRight() - width;
    }

    private void delete() {
        if (textDeletedListener != null && textDeletedListener.onTextDeleted()) {
            return;
        }
        if (passwordDeletedListener != null && passwordDeletedListener.onPasswordDeleted()) {
            return;
        }
        editText.setText("");
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pressedOnButton = onButton(event.getX());
                if (pressedOnButton) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedOnButton) {
                    pressedOnButton = false;
                    if (onButton(event.getX())) {
                        delete();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pressedOnButton = false;
                break;
            default:
                if (pressedOnButton) {
                    return true;
                }
        }
        return editText.superOnTouchEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return editText.superOnKeyDown(keyCode, event);
    }

    public boolean dispatchHoverEvent(MotionEvent event) {
        return editText.superDispatchHoverEvent(event);
    }
}

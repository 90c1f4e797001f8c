/*
 * Extends AppCompatEditText by routing its drawing, layout, touch, key, hover and drawable-state
 * hooks to helper objects. Every construction builds a hint and box helper. XML attributes then
 * select at most one of a word-limit helper, a quick-delete helper or an operate-button helper, in
 * that order of priority. A delegate obtained from Delegates is initialised after the helpers and
 * also receives enabled, hint and error-status changes. Later calls to setRightButton,
 * setQuickDeleteDrawable or setLimitWords can add helpers after construction, and the public
 * super* methods expose the base EditText behaviour that the overrides otherwise bypass.
 */
package com.heytap.nearx.uikit.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.heytap.nearx.uikit.R;
import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextDeleteUtil;
import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextLimitedWordsUtil;
import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextOperateUtil;
import com.heytap.nearx.uikit.internal.utils.edittext.NearEditTextUIAndHintUtil;
import com.heytap.nearx.uikit.internal.widget.Delegates;
import com.heytap.nearx.uikit.internal.widget.NearEditTextDelegate;
import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.utils.NearDrawableUtil;
import com.heytap.nearx.uikit.utils.NearThemeUtil;

public class NearEditText extends AppCompatEditText {

    /**
     * The right delete button
     */
    public static final int RIGHT_BUTTON_DELETE = 1;
    /**
     * The right operation button
     */
    public static final int RIGHT_BUTTON_OPERATE = 2;
    private NearEditTextDeleteUtil deleteUtil;

    private NearEditTextUIAndHintUtil uiAndHintUtil;

    /**
     * Set only from the nxQuickDelete attribute; it decides whether getQuickDeleteDrawable returns
     * anything.
     */
    private boolean quickDelete;

    private Drawable quickDeleteDrawable;

    private NearEditTextOperateUtil operateUtil;

    /**
     * 可配置限制字数个数
     */
    private NearEditTextLimitedWordsUtil limitedWordsUtil;

    /**
     * Decide whether to display the delete button according to whether the EditText has focus
     */
    private boolean deletableDependOnFocus = false;
    /**
     * Enable temporary removal of views from window
     */
    private boolean detachEnabled = false;
    /**
     * Field initialisers run only after the superclass constructor returns, so an override that
     * runs during that constructor would find this field null; setEnabled checks for that.
     */
    private NearEditTextDelegate delegate = (NearEditTextDelegate) Delegates.createEditTextDelegate();
    private boolean actionModeEnabled = true;

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        // Returning null starts no action mode, so selection and context actions stay hidden while
        // disabled; the overload below behaves the same way.
        return actionModeEnabled ? super.startActionMode(callback) : null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback, int type) {
        return actionModeEnabled ? super.startActionMode(callback, type) : null;
    }

    public NearEditText(Context context) {
        this(context, null);
    }

    public NearEditText(Context context, AttributeSet attrs) {
        // Uses NearEditTextLineStyle as the default style attribute for the base EditText.
        this(context, attrs, R.attr.NearEditTextLineStyle);
    }

    public NearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        // initAttributes runs after the superclass constructor, so every helper field is still
        // null during that constructor's own calls to overridden methods; the null checks in draw,
        // layout and state hooks cover that window.
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        NearDarkModeUtil.setForceDarkAllow(this, false);
        // Passes 0 as the default style attribute, so these values come only from the XML tag
        // (including its style attribute) and the theme, not from the NearEditTextLineStyle style.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NearEditText, 0, 0);
        boolean hintEnabled = typedArray.getBoolean(R.styleable.NearEditText_nxEnableTopHint, true);
        // -1 means no limit; only values above 0 create the word-limit helper.
        int limitedWords = typedArray.getInteger(R.styleable.NearEditText_nxLimitedWords, -1);
        int limitedWordsTextColor = typedArray.getColor(R.styleable.NearEditText_nxLimitedWordsTextColor, Color.parseColor("#4b000000"));
        String operateButtonText = typedArray.getString(R.styleable.NearEditText_nxOperateButtonText);
        int operateButtonTextColor = typedArray.getColor(R.styleable.NearEditText_nxOperateButtonTextColor, Color.WHITE);
        // Default of 14 sp converted to pixels with the display metrics, e.g. 28 px at a scaled
        // density of 2.0.
        int defaultOperateButtonTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        int operateButtonTextSize = typedArray.getDimensionPixelSize(R.styleable.NearEditText_nxOperateButtonTextSize, defaultOperateButtonTextSize);
        // Falls back to 0 when the theme lacks nxTintControlNormal.
        int defaultOperateButtonBackground = NearThemeUtil.getAttrColor(context, R.attr.nxTintControlNormal, 0);
        int operateButtonBackgroundColor = typedArray.getColor(R.styleable.NearEditText_nxOperateButtonBackground, defaultOperateButtonBackground);
        boolean operateButtonEnabled = typedArray.getBoolean(R.styleable.NearEditText_nxOperateButton, false);
        boolean operateButtonTextBold = typedArray.getBoolean(R.styleable.NearEditText_nxOperateButtonBold, false);
        quickDelete = typedArray.getBoolean(R.styleable.NearEditText_nxQuickDelete, false);
        quickDeleteDrawable = NearDrawableUtil.getDrawableFromTypedArray(context, typedArray, R.styleable.NearEditText_nxQuickDeleteDrawable);
        // All attribute values, including the quick-delete drawable, are read before the array is
        // recycled.
        typedArray.recycle();
        uiAndHintUtil = new NearEditTextUIAndHintUtil(this, attrs, defStyleAttr, hintEnabled,delegate.getUIAndHintConfig(getContext()));

        // Only one right-side helper is built, in priority order: limit, quick delete, operate
        // button. With nxLimitedWords 20 and nxQuickDelete true, only the word-limit helper
        // exists, yet quickDelete stays true, so getQuickDeleteDrawable still returns a drawable.
        if (limitedWords > 0) {
            limitedWordsUtil = new NearEditTextLimitedWordsUtil(this, attrs, limitedWords, limitedWordsTextColor);
        } else if (quickDelete) {
            deleteUtil = new NearEditTextDeleteUtil(this, quickDelete);
        } else if (operateButtonEnabled) {
            operateUtil = new NearEditTextOperateUtil(this, attrs, operateButtonEnabled);
            // Without the text attribute the helper keeps its own default label.
            if (operateButtonText != null) {
                operateUtil.setOperateButtonText(operateButtonText);
            }
            operateUtil.setOperateButtonTextColor(operateButtonTextColor);
            operateUtil.setOperateButtonTextBold(operateButtonTextBold);
            operateUtil.setOperateButtonTextSize(operateButtonTextSize);
            operateUtil.setOperateButtonBackgroundColor(operateButtonBackgroundColor);
        }

        // The delegate is initialised last, after every helper exists, and is passed 0 as its
        // style attribute.
        delegate.init(this, attrs, 0);
        delegate.onInitFinished();
    }


    public void addOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        // No null check here; relies on the hint helper built in the constructor.
        uiAndHintUtil.getErrorStateHelper().addOnErrorStateChangedListener(listener);
    }

    public boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean isOperateButtonShown() {
        return operateUtil != null && operateUtil.isOperateButtonShown();
    }

    /**
     * Description: Returns the state of the error interface
     *
     * @return true if the error state is shown
     */
    public boolean isErrorStateShown() {
        return uiAndHintUtil.getErrorStateHelper().isErrorState();
    }

    @Override
    public boolean dispatchHoverEvent(MotionEvent event) {
        // Hover events go to the delete helper whenever it exists, whether or not its button is
        // shown.
        if (deleteUtil != null) {
            return deleteUtil.dispatchHoverEvent(event);
        } else {
            return super.dispatchHoverEvent(event);
        }
    }

    /**
     * Also calls onStartTemporaryDetach when temporary detaching is enabled.
     */
    @Override
    public void dispatchStartTemporaryDetach() {
        super.dispatchStartTemporaryDetach();
        // After the super dispatch, onStartTemporaryDetach is also called directly, but only once
        // enableDetach has set the flag; nothing here clears it.
        if (detachEnabled) {
            onStartTemporaryDetach();
        }
    }


    @Override
    public void draw(Canvas canvas) {
        // Helpers draw after super.draw, so first the hint and box and then the word count paint
        // on top of the text and background.
        super.draw(canvas);
        if (uiAndHintUtil != null) {
            uiAndHintUtil.draw(canvas);
        }
        if (limitedWordsUtil != null) {
            limitedWordsUtil.draw(canvas);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (uiAndHintUtil != null) {
            uiAndHintUtil.onDrawableStateChanged();
        }
        // Focus decides the delete button's visibility only after setDeletableDependOnFocus(true);
        // isFocused checks this view alone.
        if (deleteUtil != null && deletableDependOnFocus) {
            deleteUtil.updateDeletableByFocus(isFocused());
        }
    }

    /**
     * Returns the state of the delete button
     */
    public boolean isDeleteButtonShown() {
        if (deleteUtil != null) {
            return deleteUtil.isDeleteButtonShown();
        }
        return false;
    }


    public boolean isTopHintEnabled() {
        return uiAndHintUtil != null?uiAndHintUtil.isTopHintEnabled():false;
    }

    public boolean isTopHintExpanded() {
        return uiAndHintUtil != null?uiAndHintUtil.isTopHintExpanded():false;
    }


    public Rect getBackgroundRect() {
        // Null when no hint helper exists; the neighbouring hint getters fall back to false or 0
        // in the same way.
        return uiAndHintUtil != null?uiAndHintUtil.getBackgroundRect():null;
    }

    public int getBoxStrokeColor() {
        return uiAndHintUtil != null? uiAndHintUtil.getBoxStrokeColor():0;
    }

    public int getLabelMarginTop() {
        return uiAndHintUtil != null? uiAndHintUtil.getLabelMarginTop():0;
    }

    public int getMaxWords() {
        // Integer.MAX_VALUE is returned when no limit helper exists.
        return limitedWordsUtil != null? limitedWordsUtil.getMaxWords():Integer.MAX_VALUE;
    }

    public Drawable getQuickDeleteDrawable() {
        // Checks only the XML quickDelete flag; setQuickDeleteDrawable and setRightButton never
        // change it, so after them this can still return null. Otherwise a custom drawable wins
        // over the built-in delete icon.
        if (quickDelete) {
            return quickDeleteDrawable != null?quickDeleteDrawable: NearDrawableUtil.getCompatDrawable(getContext(), R.drawable.nx_color_edit_text_delete_icon_normal);
        }
        return null;
    }

    public CharSequence getTopHint() {
        return uiAndHintUtil != null?uiAndHintUtil.getTopHint():null;
    }

    public NearEditTextUIAndHintUtil getUiAndHintUtil() {
        return uiAndHintUtil;
    }

    public boolean isTopHintLaidOut() {
        return uiAndHintUtil != null?uiAndHintUtil.isTopHintLaidOut():false;
    }

    public void updateDelegate(){
        delegate.refresh();
    }

    public void superDrawableStateChanged(){
        // Runs only the base drawable-state update, skipping the hint helper and the focus-based
        // delete update.
        super.drawableStateChanged();
    }

    public void updateDeleteButtonFocus(){
        if(deleteUtil != null){
            // Unlike drawableStateChanged, this updates the delete button from focus regardless of
            // deletableDependOnFocus.
            deleteUtil.updateDeletableByFocus(hasFocus());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Relies on the hint helper built in initAttributes.
        uiAndHintUtil.onDraw(canvas);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key goes to the delete helper whenever it exists; superOnKeyDown exposes the base
        // handling.
        if (deleteUtil != null) {
            return deleteUtil.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (uiAndHintUtil != null) {
            uiAndHintUtil.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A shown delete button takes touches before a shown operate button; with neither shown,
        // the base EditText handles them.
        if (deleteUtil != null && deleteUtil.isDeleteButtonShown()) {
            return deleteUtil.onTouchEvent(event);
        } else if (operateUtil != null && operateUtil.isOperateButtonShown()) {
            return operateUtil.onTouchEvent(event);
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void removeOnErrorStateChangedListener(OnErrorStateChangedListener listener) {
        // Like addOnErrorStateChangedListener, assumes the hint helper exists.
        uiAndHintUtil.getErrorStateHelper().removeOnErrorStateChangedListener(listener);
    }

    /**
     * Enables or disables the text selection action mode.
     *
     * @param enable
     */
    public void setActionModeEnable(Boolean enable) {
        // enable is unboxed into the primitive field, so null must not be passed.
        this.actionModeEnabled = enable;
    }

    public void setBoxBackgroundMode(int mode) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setBoxBackgroundMode(mode);
        }
    }

    public void setCollapsedHintColor(ColorStateList color) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setCollapsedHintColor(color);
        }
    }

    public void setCollapsedTextAppearance(int resId, ColorStateList color) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setCollapsedTextAppearance(resId, color);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        if (deleteUtil != null) {
            deleteUtil.setCompoundDrawables(left, top, right, bottom);
        } else {
            super.setCompoundDrawables(left, top, right, bottom);
        }
    }

    public void setDefaultStrokeColor(int strokeColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setDefaultStrokeColor(strokeColor);
        }
    }

    /**
     * 设置删除按钮的显示和焦点是否有关系
     *
     * @param deletableDependOnFocus boolean
     */
    public void setDeletableDependOnFocus(boolean deletableDependOnFocus) {
        this.deletableDependOnFocus = deletableDependOnFocus;
    }

    @Override
    public void setEnabled(boolean enable) {
        // The delegate null check covers calls that arrive before the field initialiser has run.
        super.setEnabled(enable);
        if (delegate != null){
            delegate.setEnabled(enable);
        }
    }

    public void setErrorState(boolean show) {
        // Error state goes to the hint helper's error-state helper; setErrorStatus below goes to
        // the delegate instead.
        uiAndHintUtil.getErrorStateHelper().setErrorState(show);
    }

    public void setErrorStatus() {
        delegate.setErrorStatus();
    }


    public void setExpandedHintColor(ColorStateList color) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setExpandedHintColor(color);
        }
    }


    public void setFastDeletable(boolean deletable) {
        if (deleteUtil != null) {
            deleteUtil.setFastDeletable(deletable);
        }
    }

    public void setFocusedStrokeColor(int focusedStrokeColor) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setFocusedStrokeColor(focusedStrokeColor);
        }
    }


    public void setHintEnabled(boolean enabled) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setHintEnabled(enabled);
        }
        // The delegate is told even when no hint helper exists.
        delegate.setHintEnabled(enabled);
    }

    public void setJumpStateChanged(boolean jumpToOverflow) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setJumpStateChanged(jumpToOverflow);
        }
    }

    public void setLimitWords(int limitWords, int resErrorColor) {
        if (limitWords <= 0) {
            return;
        }
        // A limit helper is created only when no delete or operate button is shown and none exists
        // yet, and an existing one is updated. If a button is shown and no limit helper exists,
        // the call does nothing; e.g. a quick-delete field showing its button ignores
        // setLimitWords(50, color). Limits of 0 or less return early.
        if (!isDeleteButtonShown() && !isOperateButtonShown() && limitedWordsUtil == null) {
            limitedWordsUtil = new NearEditTextLimitedWordsUtil(this, null, limitWords, resErrorColor);
        } else if (limitedWordsUtil != null) {
            limitedWordsUtil.setMaxWords(limitWords);
            limitedWordsUtil.setTextColor(resErrorColor);
        }
    }

    public void setOnTextDeletedListener(OnTextDeletedListener listener) {
        // The listener is dropped when no delete helper exists, so it only takes effect after
        // quick delete was set in XML, by setRightButton or by setQuickDeleteDrawable.
        if (deleteUtil != null) {
            deleteUtil.setOnTextDeletedListener(listener);
        }
    }

    public void setOperateButtonBackgroundColor(int resId) {
        if (operateUtil != null) {
            operateUtil.setOperateButtonBackgroundColor(resId);
        }
    }

    public void setOperateButtonClickListener(OnClickListener clickListener) {
        if (operateUtil != null) {
            operateUtil.setOnClickListener(clickListener);
        }
    }

    public void setOperateButtonText(String text) {
        if (operateUtil != null) {
            operateUtil.setOperateButtonText(text);
        }
    }

    public void setOperateButtonTextColor(int resId) {
        if (operateUtil != null) {
            operateUtil.setOperateButtonTextColor(resId);
        }
    }


    public void setOperateButtonTextSize(int sizeInPx) {
        if (operateUtil != null) {
            operateUtil.setOperateButtonTextSize(sizeInPx);
        }
    }

    public void setQuickDeleteDrawable(int resId) {
        // Resolves the resource through NearDrawableUtil and takes the same path as the Drawable
        // overload.
        setQuickDeleteDrawable(NearDrawableUtil.getCompatDrawable(getContext(), resId));
    }

    public void setQuickDeleteDrawable(Drawable drawable) {
        quickDeleteDrawable = drawable;
        // A first custom drawable creates a quick-delete helper and turns off any operate button.
        // An existing helper gets the drawable and has fast deletion switched back on, since
        // setRightButton(RIGHT_BUTTON_OPERATE) switches it off.
        if (deleteUtil == null) {
            deleteUtil = new NearEditTextDeleteUtil(this, true);
            deleteUtil.setQuickDeleteDrawable(drawable);
            if (operateUtil != null) {
                operateUtil.setOperateButtonEnabled(false);
            }
        } else {
            deleteUtil.setQuickDeleteDrawable(drawable);
            deleteUtil.setFastDeletable(true);
        }
    }

    public void setRightButton(int buttonType) {
        // Only creates a helper that is missing, and disables the other button at creation time; a
        // repeat call with the same type does nothing. Both helpers can exist at once, and
        // onTouchEvent then gives the delete button priority. Other type values are ignored.
        if (buttonType == RIGHT_BUTTON_DELETE && deleteUtil == null) {
            deleteUtil = new NearEditTextDeleteUtil(this, true);
            if (operateUtil != null) {
                operateUtil.setOperateButtonEnabled(false);
            }
        }
        if (buttonType == RIGHT_BUTTON_OPERATE && operateUtil == null) {
            operateUtil = new NearEditTextOperateUtil(this, null, true);
            if (deleteUtil != null) {
                deleteUtil.setFastDeletable(false);
            }
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Move the cursor to the end of the new text
        Selection.setSelection(getText(), length());
    }

    @Override
    public void setTextCursorDrawable(int drawableId) {
        super.setTextCursorDrawable(drawableId);
    }


    public void setTextDeletedListener(OnPasswordDeletedListener listener) {
        if (deleteUtil != null) {
            deleteUtil.setTextDeletedListener(listener);
        }
    }

    public void setTopHint(CharSequence text) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setTopHint(text);
        }
    }

    public void setmHintAnimationEnabled(boolean enable) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.setHintAnimationEnabled(enable);
        }
    }

    /**
     * Enable temporary removal of views from window,default is off
     */
    public void enableDetach() {
        // No method here sets the flag back to false.
        this.detachEnabled = true;
    }

    /**
     * Callback interface for text delete operation.
     */
    public interface OnTextDeletedListener {

        boolean onTextDeleted();
    }

    /**
     * Callback interface for password delete operation.
     */
    public interface OnPasswordDeletedListener {

        boolean onPasswordDeleted();
    }

    public boolean superOnKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean superDispatchHoverEvent(MotionEvent event) {
        return super.dispatchHoverEvent(event);
    }

    /**
     * Force an update of the hint text
     *
     * @param updatePlaceholder
     */
    public void updateHintState(boolean updatePlaceholder) {
        if (uiAndHintUtil != null) {
            uiAndHintUtil.updateLabelState(updatePlaceholder, false);
        }
    }

    /**
     * 输入框状态的监听接口
     *
     */
    public interface OnErrorStateChangedListener {
        void onErrorStateChanged(boolean isError);

        void onErrorStateAnimated(boolean startAnim);
    }

    /**
     * 提供给开发者查询是否支持删除功能
     *
     * @return boolean
     */
    public boolean isDeleteEnabled() {
        // Answered by the hint helper, not by deleteUtil, so it can differ from
        // isDeleteButtonShown.
        return uiAndHintUtil != null? uiAndHintUtil.isDeleteEnabled():false;
    }
}

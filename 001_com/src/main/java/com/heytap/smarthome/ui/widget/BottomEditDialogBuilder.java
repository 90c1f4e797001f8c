/*
 * Builds and shows a bottom-anchored text-input dialog with a centered toolbar title, an input
 * field and positive/negative buttons. Callers chain setters to store the title, hint, initial
 * text, length limit and listeners, then call show(). On its first call show() creates one
 * NearAlertDialogBuilder and content view, reuses them on later calls, and wires the button clicks
 * to the stored listeners. A text watcher enables the positive button only for non-empty text that
 * passes validation, and keeps mCurrentString in step with accepted input. show() also registers
 * an application-wide lifecycle callback tied to the host activity, and onConfigurationChanged
 * re-shows the dialog when its window gravity no longer matches.
 */
package com.heytap.smarthome.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.edittext.NearEditText;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.platform.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Holds one dialog at a time: mBottomSheetDialog is replaced on each show(), while the builder and
 * content view are kept across calls.
 */
public class BottomEditDialogBuilder {

  private static String TAG = "BottomEditDialogBuilder";
  /**
   * Inflated on the first show() and reused afterwards, so it must be detached from its previous
   * parent before being set on the builder again.
   */
  private View mContentView;
  /**
   * Set to null when the matching activity is destroyed, after which show() returns null without
   * building anything.
   */
  private Context mContext;
  private onInitListener onInitListener;
  private AlertDialog mBottomSheetDialog;
  private NearEditText mEditText;
  private NearInputView mInputView;
  private TextView mErrorText;
  private NearToolbar mToolbar;
  private NearAlertDialogBuilder mBottomNearAlertDialogBuilder;
  private DialogInterface.OnDismissListener onDismissListener;
  private onMenuItemClickListenerOS12 onNegativeMenuItemClickListenerOS12;
  private onMenuItemClickListenerOS12 onPositiveMenuItemClickListenerOS12;
  private String mTitle;
  private String mHint;
  /**
   * Seeded by setInitString and overwritten by the text watcher with each accepted non-empty text;
   * validation compares against it, so text equal to the last accepted value is not flagged.
   */
  private String mCurrentString;
  /**
   * Zero installs no length filter; any other value is turned into an InputFilter.LengthFilter in
   * initEditText.
   */
  private int mMaxLength;
  private boolean mIsUseErrorView;
  private String mPositiveButtonText;
  /**
   * When true, each button dismisses the dialog before calling its listener; when false, dismissal
   * is left to the listener.
   */
  private boolean isAutoDismissDialog = true;
  private boolean isAutoShowKeyboard = true;
  private boolean mSingleLine = true;

  public BottomEditDialogBuilder(Context context) {
    this.mContext = context;
  }

  private void checkMiUi() {
    DeviceUtil.isXiaoMiFullScreen();
  }

  // Dismisses the dialog and drops references once the host activity is destroyed.
  private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

      LogUtil.d(TAG, "onActivityDestroyed  activity == mContent \uff1a " + (activity == mContext));
      // Compares by identity, so only the exact activity passed as the context matches; any other
      // Context never triggers cleanup.
      if (activity == mContext) {
        // mBottomSheetDialog is non-null here because show() registers this callback only after
        // create() has assigned it.
        if (mBottomSheetDialog.isShowing()) {
          mBottomSheetDialog.dismiss();
        }
        ((Application) AppUtil.getAppContext()).unregisterActivityLifecycleCallbacks(this);
        mContext = null;
        mBottomSheetDialog = null;
        LogUtil.i(TAG, "onActivityDestroyed  unregisterActivityLifecycleCallbacks ");
      }
    }
  };

  /**
   * Runs from show() after the dialog is shown, because the watcher reads the positive button from
   * mBottomSheetDialog, which exists only after create().
   */
  @SuppressLint("ClickableViewAccessibility")
  private void initEditText() {
    mInputView = mContentView.findViewById(R.id.normal_bottom_sheet_edit_text);
    // Error display starts off; setErrorView turns it on only when validation fails.
    mInputView.setEnableError(false);
    mEditText = mInputView.getEditText();
    mEditText.setSingleLine(this.mSingleLine);

    mEditText.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        String string = mEditText.getText().toString();
        LogUtil.d(TAG, "afterTextChanged string:" + s.toString() + "  string:" + string);
        Button button = mBottomSheetDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Empty text can never be saved, so the button is disabled and any earlier error is
        // cleared.
        if (string.isEmpty()) {
          mEditText.setHint(mHint);
          button.setEnabled(false);
          setErrorView(null, false);
        } else {
          if (mIsUseErrorView) {
            // StringUtil.checkStrPara supplies the error message; e.g. an initial value that would
            // fail the check stays savable as long as it equals mCurrentString.
            if (!TextUtils.isEmpty(StringUtil.checkStrPara(mContext, string)) && !string.equals(mCurrentString)) {
              setErrorView(StringUtil.checkStrPara(mContext, string), true);
              button.setEnabled(false);
            } else {
              if (mMaxLength > 0 && string.length() > mMaxLength) {
                setErrorView(null, false);
                mCurrentString = string;
                button.setEnabled(true);
              } else {
                setErrorView(null, false);
                mCurrentString = string;
                button.setEnabled(true);
              }
            }
          } else {
            // Without the error view, any non-empty text is accepted as-is.
            mCurrentString = string;
            button.setEnabled(true);
          }
        }
      }
    });
    // Setting the initial text fires the watcher above, so a valid initial value re-enables the
    // positive button that show() disabled; with no initial text the button stays disabled and the
    // hint shows.
    if (StringUtil.isNotNullOrEmpty(mCurrentString)) {
      mEditText.setText(mCurrentString);
    } else {
      mEditText.setHint(mHint);
    }
    // setFilters replaces the field's filters; with mMaxLength 20, a typed 21st character is
    // dropped before the watcher sees it.
    if (mMaxLength != 0) {
      mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxLength)});
    }
    LogUtil.d(TAG, "initEditText isAutoShowKeyboard:" + isAutoShowKeyboard);
    // Only focus is requested; nothing here explicitly opens the soft keyboard.
    if (isAutoShowKeyboard) {
      mEditText.setFocusable(true);
      mEditText.requestFocus();
    }
  }

  private void initSheetToolbar() {
    mToolbar = mContentView.findViewById(R.id.normal_bottom_sheet_toolbar);
    // When NearManager.isTheme2() is true, both toolbar dividers are made transparent.
    if (NearManager.isTheme2()) {
      mToolbar.setDividerColor(Color.TRANSPARENT);
      mToolbar.setBottomDividerBackground(Color.TRANSPARENT);
    }
    mToolbar.setTitle(mTitle);
    mToolbar.setIsTitleCenterStyle(true);
  }

  /**
   * Does nothing before the first show() or after the activity-destroyed callback has cleared the
   * dialog.
   */
  public void dismiss() {
    if (null != mBottomSheetDialog && mBottomSheetDialog.isShowing()) {
      mBottomSheetDialog.dismiss();
    }
  }

  public NearEditText getEditText() {
    return mEditText;
  }

  /**
   * Checks mErrorText visibility only; mInputView's own error state is not consulted.
   */
  public boolean getErrorState() {
    return mIsUseErrorView && mErrorText != null && mErrorText.getVisibility() == View.VISIBLE;
  }

  public boolean isShowing() {
    if (mBottomSheetDialog != null) {
      return mBottomSheetDialog.isShowing();
    } else {
      return false;
    }
  }

  public BottomEditDialogBuilder isUseErrorView(boolean isUseErrorView) {
    this.mIsUseErrorView = isUseErrorView;
    return this;
  }

  /**
   * When the showing dialog's gravity differs from the current edit-dialog gravity, it is rebuilt
   * by show(), posted to the given window's decor view, reusing the builder and the content view
   * with its typed text.
   */
  public void onConfigurationChanged(Window window) {
    if (null != mBottomSheetDialog && null != mBottomNearAlertDialogBuilder) {
      if (mBottomSheetDialog.isShowing()
          && mBottomSheetDialog.getWindow().getAttributes().gravity
          != AdaptScreenDialogBuilderKt.getEditDialogGravity()) {
        // Zero disables the window animation, so the old dialog disappears without its exit
        // animation.
        mBottomSheetDialog.getWindow().setWindowAnimations(0);
        window.getDecorView().post(new Runnable() {
          @Override
          public void run() {
            // Rechecked inside the runnable because the host activity may be destroyed before it
            // runs, which nulls mBottomSheetDialog.
            if (null != mBottomSheetDialog && null != mBottomNearAlertDialogBuilder) {
              mBottomSheetDialog.dismiss();
              show();
            }
          }
        });
      }
    }
  }

  public BottomEditDialogBuilder setAutoDismissDialog(boolean autoDismissDialog) {
    isAutoDismissDialog = autoDismissDialog;
    return this;
  }

  public BottomEditDialogBuilder setAutoShowKeyboard(boolean autoShowKeyboard) {
    isAutoShowKeyboard = autoShowKeyboard;
    return this;
  }

  /**
   * Needs initEditText to have run, since mInputView is assigned there; a null or empty message
   * hides the error even when show is true.
   */
  public BottomEditDialogBuilder setErrorView(String errorMessage, boolean show) {
    if (!show || TextUtils.isEmpty(errorMessage)) {
      mInputView.setEnableError(false);
    } else {
      mInputView.showError(errorMessage);
      mInputView.setEnableError(true);
    }
    return this;
  }

  public BottomEditDialogBuilder setHint(String mHint) {
    this.mHint = mHint;
    return this;
  }

  public BottomEditDialogBuilder setInitString(String mCurrentString) {
    this.mCurrentString = mCurrentString;
    return this;
  }

  /**
   * Takes effect when initEditText runs during the next show().
   */
  public BottomEditDialogBuilder setMaxLength(int mMaxLength) {
    this.mMaxLength = mMaxLength;
    return this;
  }

  public BottomEditDialogBuilder setOnDismissListener(
      DialogInterface.OnDismissListener onDismissListener) {
    this.onDismissListener = onDismissListener;
    return this;
  }

  public BottomEditDialogBuilder setOnInitListener(
      com.heytap.smarthome.ui.widget.BottomEditDialogBuilder.onInitListener onInitListener) {
    this.onInitListener = onInitListener;
    return this;
  }

  public BottomEditDialogBuilder setOnNegativeMenuItemClickListenerOS12(
      com.heytap.smarthome.ui.widget.BottomEditDialogBuilder.onMenuItemClickListenerOS12 onNegativeMenuItemClickListenerOS12) {
    this.onNegativeMenuItemClickListenerOS12 = onNegativeMenuItemClickListenerOS12;
    return this;
  }

  public BottomEditDialogBuilder setOnPositiveMenuItemClickListenerOS12(
      com.heytap.smarthome.ui.widget.BottomEditDialogBuilder.onMenuItemClickListenerOS12 onPositiveMenuItemClickListenerOS12) {
    this.onPositiveMenuItemClickListenerOS12 = onPositiveMenuItemClickListenerOS12;
    return this;
  }

  public BottomEditDialogBuilder setPositiveButtonText(String mPositiveButtonText) {
    this.mPositiveButtonText = mPositiveButtonText;
    return this;
  }

  public BottomEditDialogBuilder setSingleLine(boolean singleLine) {
    mSingleLine = singleLine;
    return this;
  }

  public BottomEditDialogBuilder setTitle(String title) {
    this.mTitle = title;
    return this;
  }

  public AppCompatDialog show() {
    LogUtil.d(TAG,
        "show mContext:" + mContext + "  mBottomNearAlertDialogBuilder:" + mBottomNearAlertDialogBuilder);
    // A null context means the host activity was destroyed, so no dialog is built.
    if (mContext == null) {
      return null;
    }
    if (null != mBottomSheetDialog && mBottomSheetDialog.isShowing()) {
      mBottomSheetDialog.dismiss();
    }
    // On the first call the dialog shell is built and the content view inflated; later calls only
    // refresh gravity and animation, which can change after a configuration change.
    if (mBottomNearAlertDialogBuilder == null) {
      mBottomNearAlertDialogBuilder = new NearAlertDialogBuilder(mContext)
          .setWindowGravity(AdaptScreenDialogBuilderKt.getEditDialogGravity())
          .setWindowAnimStyle(AdaptScreenDialogBuilderKt.getEditDialogAnimStyle());
      mContentView = LayoutInflater.from(mContext)
          .inflate(R.layout.dialog_bottom_sheet_edit_text_layout, null);
      mBottomNearAlertDialogBuilder
          .setView(mContentView)
          .setPositiveButton(
              StringUtil.isNotNullOrEmpty(mPositiveButtonText) ? mPositiveButtonText : AppUtil
                  .getAppContext().getString(com.heytap.smarthome.platform.R.string.save), null)
          .setNegativeButton(com.heytap.smarthome.platform.R.string.cancel_x, null);
      // On Android 8.0 and later, for devices DeviceUtil.isOtherBrand() reports, the navigation
      // bar is asked to draw light-style icons.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DeviceUtil.isOtherBrand()) {
        mContentView.setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
      }

    } else {
      mBottomNearAlertDialogBuilder.setWindowGravity(AdaptScreenDialogBuilderKt.getEditDialogGravity())
          .setWindowAnimStyle(AdaptScreenDialogBuilderKt.getEditDialogAnimStyle());
      // A view can have only one parent, so it is removed from the previous dialog's hierarchy
      // before being handed to the builder again; adding it while attached would throw
      // IllegalStateException.
      if (mContentView.getParent() != null) {
        ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        mBottomNearAlertDialogBuilder.setView(mContentView);
      }
    }
    // A fresh dialog is created each time, so the dismiss listener and button handlers below are
    // attached again on every call.
    mBottomSheetDialog = mBottomNearAlertDialogBuilder.create();
    if (onDismissListener != null) {
      mBottomSheetDialog.setOnDismissListener(onDismissListener);
    }
    mBottomSheetDialog.show();
    // Buttons exist only after show(); replacing their click listener bypasses AlertDialog's
    // default dismiss-on-click, which is why isAutoDismissDialog decides dismissal here.
    mBottomSheetDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
      if (isAutoDismissDialog) {
        if (null != mBottomSheetDialog) {
          mBottomSheetDialog.dismiss();
        }
      }
      if (null != onNegativeMenuItemClickListenerOS12) {
        // The listener gets the dialog even if it was just dismissed, plus the edit field to read
        // the text from.
        onNegativeMenuItemClickListenerOS12.onMenuItemClick(mBottomSheetDialog, mEditText);
      }
      SensorsDataAutoTrackHelper.trackViewOnClick(v);
    });
    // The positive button starts disabled; the watcher added in initEditText enables it for
    // acceptable input.
    mBottomSheetDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        .setEnabled(false);
    mBottomSheetDialog.getButton(DialogInterface.BUTTON_POSITIVE)
        .setOnClickListener(v -> {
          if (isAutoDismissDialog) {
            if (null != mBottomSheetDialog) {
              mBottomSheetDialog.dismiss();
            }
          }
          if (null != onPositiveMenuItemClickListenerOS12) {
            onPositiveMenuItemClickListenerOS12.onMenuItemClick(mBottomSheetDialog, mEditText);
          }
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    // Both init methods look up views in the attached content view, and the watcher reads the
    // positive button, so they run after show().
    initSheetToolbar();
    initEditText();
    checkMiUi();
    ((Application) AppUtil.getAppContext()).unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    ((Application) AppUtil.getAppContext()).registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
    // Unregistering the lifecycle callback before registering it again keeps a single registration
    // across repeated show() calls; the returned dialog is replaced on the next show().
    return mBottomSheetDialog;
  }

  public interface onMenuItemClickListener {

    boolean onMenuItemClick(AppCompatDialog dialog, NearEditText editText,
        TextView errorView);
  }

  /**
   * show() calls this after any automatic dismissal and does not use the returned boolean.
   */
  public interface onMenuItemClickListenerOS12 {

    boolean onMenuItemClick(AppCompatDialog dialog, NearEditText editText);
  }

  public interface onInitListener {

    void onInit(NearEditText editText, NearToolbar toolbar, AlertDialog dialog);
  }
}

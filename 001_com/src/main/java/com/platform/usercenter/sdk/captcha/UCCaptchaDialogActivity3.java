/*
 * Shows the captcha in a dialog fragment over the activity, instead of the base class's
 * full-screen layout. The base onCreate calls initView, which builds CaptchaDialog from the HTML,
 * the type and the size from the intent. The fragment takes the host activity as its listener in
 * onAttach and turns the size into pixels in onCreate. In onCreateDialog it inflates a centred or
 * bottom layout and puts the captcha view inside it. Verify results come back through onVerifyFail
 * and onVerifySuccess. The close button, the back key and a cancel each send a cancel result, and
 * each of those sends ends the activity.
 */
package com.platform.usercenter.sdk.captcha;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.nearx.uikit.widget.dialog.AlertDialog;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

/**
 * 验证码弹窗
 */

public class UCCaptchaDialogActivity3 extends UCCaptchaVerifyActivity implements UCVerifyCaptcha.UCCaptchaVerifyLisenter {


    @Override
    protected void initView(String html, int type) {
        // The size extra may be absent; CaptchaDialog.onCreate then falls back to default pixel
        // sizes.
        DialogFragment dialogFragment = CaptchaDialog.getInstance(html, type, (CaptchaPageResponse.DialogSize) getIntent().getParcelableExtra("EXTRA_CAPTCHA_DIALOG_SIZE"));
        // The fragment is not shown on an activity that is already finishing, for example after
        // the base onCreate sent a parameter error.
        if (!isFinishing()) {
            dialogFragment.show(getSupportFragmentManager(), "captcha");
        }
    }

    @Override
    public void onVerifyFail() {
        // Reached through the listener given to getCaptchaView in onCreateDialog; the base method
        // reports the failure and finishes the activity.
        sendFailResult();

    }

    @Override
    public void onVerifySuccess(String message) {
        sendSuccessResult(message);
    }

    public static class CaptchaDialog extends DialogFragment {
        /**
         * Values of the "dialog_type" argument; any value other than BOTTOM gets the centred alert
         * dialog.
         */
        private static final int CENTER = 0;
        private static final int BOTTOM = 1;
        /**
         * Set in onAttach. It sends cancel results and is the context for the alert dialog
         * builder.
         */
        private UCCaptchaDialogActivity3 mListener;
        private String mHtml;
        private CaptchaPageResponse.DialogSize mDialogSize;

        /**
         * Values go into the arguments bundle, which onCreate and onCreateDialog read back with
         * requireArguments.
         */
        public static CaptchaDialog getInstance(String html, int type, CaptchaPageResponse.DialogSize dialogSize) {
            CaptchaDialog dialog = new CaptchaDialog();
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_CAPTCHA_HTML", html);
            bundle.putInt("dialog_type", type);
            bundle.putParcelable("EXTRA_CAPTCHA_DIALOG_SIZE", dialogSize);
            dialog.setArguments(bundle);
            return dialog;
        }

        @Override
        public void onAttach(@NotNull Context context) {
            super.onAttach(context);
            // The host must be a UCCaptchaDialogActivity3. The check is on the listener interface,
            // but the cast is to this concrete class.
            if (context instanceof UCVerifyCaptcha.UCCaptchaVerifyLisenter) {
                mListener = (UCCaptchaDialogActivity3) context;
            } else {
                throw new IllegalAccessError("activity must implements UCVerifyCaptcha.UCCaptchaVerifyListenter");
            }
        }

        @Override
        public void onCancel(@NotNull DialogInterface dialog) {
            super.onCancel(dialog);
            // Fires when the dialog is cancelled rather than dismissed through the close button or
            // back key paths below.
            if (mListener != null) {
                mListener.sendCancelResult();
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mHtml = requireArguments().getString("EXTRA_CAPTCHA_HTML");
            CaptchaPageResponse.DialogSize size = requireArguments().getParcelable("EXTRA_CAPTCHA_DIALOG_SIZE");
            // A fresh DialogSize is filled so that a missing extra still gives an object with zero
            // sizes, which the checks below replace.
            mDialogSize = new CaptchaPageResponse.DialogSize();
            if (size != null) {
                mDialogSize.dialogHeight = size.dialogHeight;
                mDialogSize.dialogWidth = size.dialogWidth;
            }
            // Positive sizes are taken as dp and scaled by density. For example, 300 at density
            // 3.0 gives 900 px. Zero or negative falls back to the default height resource, or to
            // the full screen width.
            if (mDialogSize.dialogHeight <= 0) {
                mDialogSize.dialogHeight = getResources().getDimensionPixelOffset(R.dimen.captcha_dialog_height_default);
            } else {
                mDialogSize.dialogHeight = (int) (mDialogSize.dialogHeight * getResources().getDisplayMetrics().density);
            }
            if (mDialogSize.dialogWidth <= 0) {
                mDialogSize.dialogWidth = getResources().getDisplayMetrics().widthPixels;
            } else {
                mDialogSize.dialogWidth = (int) (mDialogSize.dialogWidth * getResources().getDisplayMetrics().density);
            }
        }

        @NotNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Without arguments the type stays 0, so the centred layout and alert dialog are used.
            int dialogType = 0;
            if (getArguments() != null) {
                dialogType = requireArguments().getInt("dialog_type", 0);
            }
            int layoutId = R.layout.widget_captcha_dialog_layout;
            if (dialogType == BOTTOM) {
                layoutId = R.layout.widget_captcha_bottom_dialog_layout;
            }
            View rootView = requireActivity().getLayoutInflater().inflate(layoutId, null, false);
            RelativeLayout webContainer = rootView.findViewById(R.id.web_container);

            // The height passed here is already in pixels. The listener is the activity, so
            // results go to onVerifyFail and onVerifySuccess.
            View captchaView = UCVerifyCaptcha.getVerifyCaptcha().getCaptchaView(getActivity(), mHtml, mDialogSize.dialogHeight, mListener);
            webContainer.addView(captchaView);
            // The observer is tied to the activity's lifecycle, not the fragment's; the captcha
            // view leaves the container when the activity is destroyed.
            getActivity().getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull @NotNull LifecycleOwner source, @NonNull @NotNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        webContainer.removeAllViews();
                    }
                }
            });
            return create(dialogType, rootView);
        }

        private Dialog create(int dialogType, View rootView) {
            Dialog dialog;
            if (dialogType == BOTTOM) {
                NearBottomSheetDialog bottomSheetDialog = new NearBottomSheetDialog(requireContext(), R.style.NXDefaultBottomSheetDialog);
                dialog = bottomSheetDialog;
                bottomSheetDialog.setContentView(rootView);
                // Returning true marks touches outside the sheet as handled.
                bottomSheetDialog.setOutSideViewTouchListener((view, motionEvent) -> {
                    return true;
                });
                // The key listener holds the dialog only weakly.
                WeakReference<Dialog> dialogWeakReference = new WeakReference<>(dialog);
                dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                    // Back is handled on key release: dismissAfter installs the cancel-and-finish
                    // listener before the sheet is dismissed, and true stops further handling.
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        NearBottomSheetDialog dialog2 = (NearBottomSheetDialog) dialogWeakReference.get();
                        if (dialog2 != null) {
                            dismissAfter(dialog2);
                            dialog2.dismiss(false);
                        }
                        return true;
                    }
                    return false;
                });
                // Hides the first child of the content view's parent.
                ViewParent parent = bottomSheetDialog.getContentView().getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).getChildAt(0).setVisibility(View.GONE);
                }
                // With dragging off, the sheet cannot be dragged closed; only the close button or
                // back key dismisses it.
                bottomSheetDialog.getBehavior().setDraggable(false);
            } else {
                // Auto-dismiss is off and outside touches do not cancel, so only the close button
                // ends the centred dialog.
                NearAlertDialog.Builder builder = new NearAlertDialog.Builder(mListener);
                builder.setAutoDismissDialog(false);
                builder.setView(rootView);
                AlertDialog alertDialog = builder.create();
                dialog = alertDialog;
                alertDialog.setCanceledOnTouchOutside(false);
            }

            // 消费根布局的点击事件
            rootView.findViewById(R.id.captcha_root).setOnClickListener((view) -> {

            });
            // The close button installs the dismiss listener first, so the dismissal sends a
            // cancel result and finishes the activity.
            ImageView closeBt = rootView.findViewById(R.id.dialog_close);
            final WeakReference<Dialog> dialogRef = new WeakReference<>(dialog);
            closeBt.setOnClickListener(v -> {
                Dialog dialog1 = dialogRef.get();
                if (dialog1 != null) {
                    dismissAfter(dialog1);
                    dialog1.dismiss();
                }
            });
            return dialog;
        }

        /**
         * Only the close button and back key paths call this, so only their dismissals send a
         * cancel and finish. Since sendCancelResult already calls finish, the second finish only
         * runs while the fragment is still added.
         */
        private void dismissAfter(Dialog dialog1) {
            dialog1.setOnDismissListener((dialog) -> {
                if (mListener != null) {
                    mListener.sendCancelResult();
                }
                if (isAdded()) {
                    requireActivity().finish();
                }
            });
        }

        @Override
        public void onStart() {
            super.onStart();

            // By onStart the DialogFragment has created its dialog, but getDialog is still checked
            // for null.
            final Dialog dialog = getDialog();
            if (dialog != null) {
                final Window window = dialog.getWindow();
                if (window != null) {
                    final ViewGroup root = window.findViewById(android.R.id.content);
                    if (root != null) {
                        // 移除内容区域的点击监听
                        root.setOnClickListener(null);
                    }
                }
            }
        }
    }


}

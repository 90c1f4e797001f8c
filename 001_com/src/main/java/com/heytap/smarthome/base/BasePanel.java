/*
 * Builds a bottom-sheet dialog in the constructor, around a base layout with a toolbar and a
 * container that holds the subclass's view. showDialog fills the view with new data through
 * initOriginData and then shows the dialog, and the listener field lets a caller receive the
 * result. Once a subclass marks the view as changed, an outside tap or the back key first plays a
 * feedback animation instead of closing. Only a second one within 2 seconds closes the dialog.
 */
package com.heytap.smarthome.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;

import com.heytap.nearx.uikit.NearManager;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.panel.NearBottomSheetDialog;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.platform.R;
import com.heytap.smarthome.util.DensityUtil;
import com.oplus.zoomwindow.OplusZoomWindowManager;

public abstract class BasePanel<DATA, RESULT> {

    /**
     * Set through changedView or hasChangedView; while false, outside taps and the back key close
     * the dialog at once.
     */
    private boolean mHasChangedView;
    /**
     * Time of the last feedback animation from an outside tap; the back key keeps its own time in
     * the next field, so the two 2-second windows are separate.
     */
    private long mLastClickTime;
    private long mLastClickBackKeyTime;

    public interface OnPanelSelectedListener<RESULT> {
        void onSelected(int hint, NearBottomSheetDialog dialog, RESULT result);

        void onCancel();
    }

    /**
     * 对话框关闭
     */
    public final static int DIALOG_EVENT_CLOSE = 0;

    /**
     * 对话框点击保存
     */
    public final static int DIALOG_EVENT_SAVE = 1;


    protected View mWholeView;

    protected NearToolbar mToolbar;

    protected OnPanelSelectedListener<RESULT> mSelectedListener;

    protected Context mContext;

    protected NearBottomSheetDialog mNearBottomSheetDialog;

    public BasePanel(Context context) {
        this.mContext = context;
        // init calls the abstract createView and the onCreateDialog hook from this constructor, so
        // a subclass's own field initializers have not run yet when they execute.
        init();
    }

    protected abstract View createView();

    protected abstract void initOriginData(DATA data);

    private void init() {
        mNearBottomSheetDialog = new NearBottomSheetDialog(mContext, R.style.NXDefaultBottomSheetDialog);
        mWholeView = LayoutInflater.from(mContext).inflate(R.layout.panle_base, null);
        mToolbar = mWholeView.findViewById(R.id.toolbar);
        ViewGroup container = mWholeView.findViewById(R.id.panel_container);

        initToolbar(mToolbar);
        View childView = createView();
        if (null != childView) {
            container.addView(childView);
        }

        // onCreateDialog sees the listeners already set, and runs before the whole view becomes
        // the dialog content.
        createDialog(mWholeView);
        onCreateDialog(mNearBottomSheetDialog);
        mNearBottomSheetDialog.setContentView(mWholeView);

    }

    protected void hideDragView() {
        if (mNearBottomSheetDialog != null) {
            // INVISIBLE hides the drag handle but keeps its space in the layout.
            mNearBottomSheetDialog.getDragableLinearLayout().getDragView().setVisibility(View.INVISIBLE);

        }
    }

    protected void onCreateDialog(NearBottomSheetDialog dialog) {
    }

    protected void initToolbar(NearToolbar toolbar) {
        // On theme 2 both dividers are made transparent; otherwise only the bottom divider is set,
        // to white.
        if (NearManager.isTheme2()) {
            toolbar.setDividerColor(Color.TRANSPARENT);
            toolbar.setBottomDividerBackground(Color.TRANSPARENT);
        } else {
            toolbar.setBottomDividerBackground(Color.WHITE);
        }
    }

    protected View loadLayout(@LayoutRes int layoutId) {
        View v = LayoutInflater.from(mContext).inflate(layoutId, null);
        return v;
    }

    private void createDialog(View view) {

        mNearBottomSheetDialog.setOutSideViewTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != event && event.getAction() == KeyEvent.ACTION_UP) {
                    // mLastClickTime starts at 0, so the first tap after a change always animates.
                    // Taps at t and t+2.5 s both animate, while a tap at t+1.5 s closes the
                    // dialog.
                    if (mHasChangedView && System.currentTimeMillis() - mLastClickTime > 2000) {
                        mWholeView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (mNearBottomSheetDialog != null) {
                                    mNearBottomSheetDialog.doFeedbackAnimation();
                                }

                            }
                        });
                        mLastClickTime = System.currentTimeMillis();
                    } else {
                        if (mNearBottomSheetDialog != null) {
                            mNearBottomSheetDialog.dismiss();
                        }
                    }
                }

                // The touch is always reported as handled, whether it animated, closed or was not
                // an ACTION_UP.
                return true;
            }
        });

        mNearBottomSheetDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (null != event && event.getAction() == KeyEvent.ACTION_UP) {
                        if (mHasChangedView && System.currentTimeMillis() - mLastClickBackKeyTime > 2000) {
                            if (mNearBottomSheetDialog != null) {
                                // Making the dialog not cancelable stops this back press from
                                // closing it while the animation plays; a second press within 2 s
                                // sets it cancelable again, so the default back handling closes
                                // it.
                                mNearBottomSheetDialog.setCancelable(false);
                                mWholeView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mNearBottomSheetDialog.doFeedbackAnimation();
                                    }
                                });
                            }
                            mLastClickBackKeyTime = System.currentTimeMillis();
                        } else {
                            if (mNearBottomSheetDialog != null) {
                                mNearBottomSheetDialog.setCancelable(true);
                            }
                        }
                    }
                }
                // Returning false lets the dialog's own key handling run after this, which is
                // where the cancelable flag set above takes effect.
                return false;
            }
        });


        // Floating mode is set only on full wide screens, from whether a zoom window is shown when
        // the panel is built.
        if (DensityUtil.isFullWideScreen(mContext)) {
            boolean isInZoomMode = getCurrentZoomWindowState();
            mNearBottomSheetDialog.setIsInWindowFloatingMode(isInZoomMode);
        }

    }


    public void showDialog(DATA data) {
        if (mNearBottomSheetDialog == null) {
            return;
        }
        // initOriginData runs on every call, even when the dialog is already showing, so a second
        // call refreshes the data without reopening it.
        initOriginData(data);
        if (!mNearBottomSheetDialog.isShowing()) {
            mNearBottomSheetDialog.show();
        }
    }

    public void closeDialog() {
        if (null != mNearBottomSheetDialog) {
            mNearBottomSheetDialog.dismiss();
        }
    }

    protected void changedView(boolean mIsUnseat) {
        mHasChangedView = mIsUnseat;
    }

    public void setPanelSelectedListener(OnPanelSelectedListener<RESULT> listener) {
        this.mSelectedListener = listener;
    }

    protected void enableRightButton(Boolean isEnable) {
        if (null != mNearBottomSheetDialog) {
            View view = mNearBottomSheetDialog.getRightButton();
            if (null != view) {
                view.setEnabled(isEnable);
            }
        }
    }

    protected String getString(@StringRes int id) {
        return mContext.getString(id);
    }

    /**
     * 设置有没有改变view
     */
    protected void hasChangedView(boolean isChangeView) {
        changedView(isChangeView);
    }

    public NearBottomSheetDialog getDialog() {
        return mNearBottomSheetDialog;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 是否显示
     */
    public boolean isShowing() {
        if (mNearBottomSheetDialog != null) {
            return mNearBottomSheetDialog.isShowing();
        }
        return false;
    }

    /**
     * A no-op listener, so a caller can extend it and override only onSelected or onCancel.
     */
    public static class DefaultPanelListener<RESULT> implements OnPanelSelectedListener<RESULT> {

        @Override
        public void onSelected(int hint, NearBottomSheetDialog dialog, RESULT result) {

        }

        @Override
        public void onCancel() {

        }
    }


    public NearToolbar getToolbar() {
        return mToolbar;
    }

    private boolean getCurrentZoomWindowState() {
        // Both Exception and Error are caught and logged, so any failure of this call leaves the
        // panel out of floating mode.
        try {
            return OplusZoomWindowManager.getInstance().getCurrentZoomWindowState().windowShown;
        } catch (Exception e) {
            LogUtil.e("BasePanel", "getCurrentZoomWindowState Exception: " + e.getMessage());
        } catch (Error e) {
            LogUtil.e("BasePanel", "getCurrentZoomWindowState Error: " + e.getMessage());
        }
        return false;
    }
}

/*
 * Runs a bound Android service that owns a draggable floating call window and shows or hides it
 * for clients through the FloatWindowAidl binder. onCreate inflates and measures the layout,
 * converts the edge margins from dp to pixels and sets the start position inside the top-right
 * margins. showWindow hands lastX and lastY to FloatWindowManager. Touch handling moves the window
 * by raw-pixel deltas and snaps it to the nearer side edge on release. A near-stationary tap is
 * reported to the registered ClickFloatWindowListener instead. The ring state, set by
 * onStartCommand or showWindow, picks the dot colour and the label text.
 */
package com.heytap.smarthome.telephone.service;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.heytap.smarthome.ClickFloatWindowListener;
import com.heytap.smarthome.FloatWindowAidl;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.telephone.view.BreatheView;
import com.heytap.smarthome.telephone.window.FloatWindowManager;
import com.heytap.smarthome.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class FloatWindowService extends Service {
    private static final String TAG = "FloatWindowService";
    //是否从service 响铃接口进来
    public static final String IS_CLICK_RING = "phone.is.click.ring";
    public static final String FLOAT_SERVICE = "com.heytap.smarthome.telephone.float.service";
    private View mWindow;
    private int screenWidth;
    private int screenHeight;
    /**
     * Position passed to showFloatWindow on every show: lastX is set only to a snapped edge on
     * release, while lastY accumulates vertical drag deltas.
     */
    private volatile int lastX;
    private int lastY;
    int locationW[] = new int[2];
    int locationS[] = new int[2];
    private ClickFloatWindowListener mClickWindowListener;
    /**
     * Holds dp until onCreate replaces it with pixels, after which it is both the snap margin and
     * the width of the edge band in isNonTouchArea.
     */
    private int mWidthDistance = 24; //距离屏幕边缘的距离
    private int mHeightDistance = 42; //距离屏幕边缘的距离
    private BreatheView mPhoneWindowDot;
    private TextView mPhoneWindowText;
    //响铃状态，默认暂停响铃
    private boolean mIsClickRing = false;
    /**
     * Measured width, used only to place the first showing at the right edge.
     */
    private int mWindowWidth;

    /**
     * Attaches both listeners to mWindow; the click listener only feeds analytics, and real taps
     * are detected inside the touch listener.
     */
    private void createWindow() {
        mWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mWindow.setOnTouchListener(new View.OnTouchListener() {
            // startX/startY hold the last accepted pointer position and move with each drag step,
            // while tempX/tempY keep the down position for tap detection.
            float startX, moveX;
            float startY, moveY;
            float tempX, tempY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        LogUtil.d(TAG, "onTouch: ACTION_DOWN");
                        startX = tempX = event.getRawX();
                        startY = tempY = event.getRawY();
                        v.setLongClickable(false);
                        break;

                    case MotionEvent.ACTION_MOVE:
                        moveX = event.getRawX();
                        moveY = event.getRawY();
                        //如果处于不可触摸区，返回false
                        if (isNonTouchArea(moveX, moveY)) {
                            Log.d(TAG, "ACTION_MOVE isNonTouchArea(moveX, moveY) return false");
                            return false;
                        }
                        // Passes the delta since the previous accepted move, e.g. a pointer going
                        // from 500 to 530 gives dx 30, then startX becomes 530 so the next delta
                        // is relative to it.
                        FloatWindowManager.getInstance().updateWindowLayout(moveX - startX, moveY - startY);
                        lastY += (moveY - startY);
                        startX = moveX;
                        startY = moveY;
                        LogUtil.d(TAG, "onTouch: ACTION_MOVE moveX = " + moveX + "  moveY = " + moveY + " startX = " + startX + " startY = " + startY);
                        break;

                    case MotionEvent.ACTION_UP:
                        //已经被放入不可触摸区，停留在当前位置并返回false
                        if (isNonTouchArea(startX, startY)) {
                            Log.d(TAG, "ACTION_UP isNonTouchArea(startX, startY) return false");
                            return false;
                        }
                        // A tap means both axes stay within 2 px of the down point, e.g. down
                        // (300,800) and up (301,801); registerListener must have been called
                        // before such a tap.
                        if (Math.abs(event.getRawX() - tempX) < 2 && Math.abs(event.getRawY() - tempY) < 2) { //手指偏移量小于2,则视为点击事件
                            LogUtil.d(TAG, "onTouch: Math.abs(event.getRawX()-tempX)>5&&Math.abs(event.getRawY()-tempY)>5");
                            try {
                                mClickWindowListener.windowClick();
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            FloatWindowManager.getInstance().dismissFloatWindow();
                            return false;
                        }
                        LogUtil.d(TAG, "onTouch: ACTION_UP screenWidth = " + screenWidth + " startY = " + startY);

                        //在这里做判断,来回移动悬浮窗
                        moveX = event.getRawX();
                        moveY = event.getRawY();
                        //松手在屏幕左半边时贴靠左边缘，否则贴靠右边缘
                        if (moveX < screenWidth / 2) {
                            FloatWindowManager.getInstance().setWindowLayout(mWidthDistance, 0);
                            lastX = mWidthDistance;
                        } else {
                            FloatWindowManager.getInstance().setWindowLayout(screenWidth - mWidthDistance - mWindow.getWidth(), 0);
                            lastX = screenWidth - mWidthDistance - mWindow.getWidth();
                        }

                        LogUtil.d(TAG, "onTouch: end ACTION_UP");
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        stopSelf();
    }

    /**
     * Bounds are inclusive, e.g. with screenWidth 1080 and margin 72, both x 72 and x 1008 fall in
     * the band.
     */
    private boolean isNonTouchArea(float x, float y) {
        return x <= mWidthDistance || x >= screenWidth - mWidthDistance
                || y <= mHeightDistance || y >= screenHeight - mHeightDistance;
    }


    /**
     * The colour is set before starting, so the pulsing dot reflects the current mIsClickRing.
     */
    private void startViewAnimation() {
        mPhoneWindowDot.changeColor(mIsClickRing);
        mPhoneWindowDot.startAnim();
    }

    private void stopViewAnimation() {
        mPhoneWindowDot.changeColor(mIsClickRing);
        mPhoneWindowDot.stop();
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.d(TAG, "onCreate: ");
        mWindow = LayoutInflater.from(AppUtil.getAppContext()).inflate(R.layout.layout_floating_window, null);
        // Measuring with UNSPECIFIED gives a measured width before the view is attached, which
        // lastX below needs.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mWindow.measure(widthMeasureSpec, heightMeasureSpec);

        mPhoneWindowDot = mWindow.findViewById(R.id.phone_window_dot);
        mPhoneWindowText = mWindow.findViewById(R.id.phone_window_text);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // The margins must be in pixels before lastX and lastY are computed from them.
        mWidthDistance = DensityUtil.dip2px(mWindow.getContext(), mWidthDistance);
        mHeightDistance = DensityUtil.dip2px(mWindow.getContext(), mHeightDistance);
        LogUtil.d(TAG, "width = " + screenWidth + ",height = " + screenHeight);
        LogUtil.d(TAG, "mWidthDistance:" + mWidthDistance);
        LogUtil.d(TAG, "mHeightDistance:" + mHeightDistance);
        mWindowWidth = mWindow.getMeasuredWidth();
        LogUtil.d(TAG, "mWindow.getMeasuredWidth():" + mWindow.getMeasuredWidth());
        lastX = screenWidth - mWidthDistance - mWindowWidth;
        lastY = mHeightDistance;
        createWindow();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        LogUtil.d(TAG, "onRebind: ");
        // Reattaches the listeners to the same inflated view.
        createWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        try {
            // Any exception here, such as one from a null intent, is only logged, and the previous
            // mIsClickRing stays in effect.
            mIsClickRing = intent.getBooleanExtra(IS_CLICK_RING, false);
        } catch (Exception e) {
            LogUtil.e(TAG, "onStartCommand: getBooleanExtra Exception e = " + e.getMessage());
        }
        LogUtil.d(TAG, "onStartCommand: mIsClickRing = " + mIsClickRing);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the dot's alpha loop, then removes the window.
        stopViewAnimation();
        LogUtil.d(TAG, "onDestroy: ");
        FloatWindowManager.getInstance().dismissFloatWindow();
    }

    private Binder binder = new FloatWindowAidl.Stub() {
        @Override
        public void hideWindow() throws RemoteException {
            LogUtil.d(TAG, "hideWindow: ");
            FloatWindowManager.getInstance().dismissFloatWindow();
            // Stops the breathing loop after the window is removed; the view and lastX/lastY are
            // kept, so the next showWindow reuses them.
            stopViewAnimation();
        }

        @Override
        public void registerListener(ClickFloatWindowListener listener)
                throws RemoteException {
            mClickWindowListener = listener;
        }

        @Override
        public void showWindow(boolean isClickRing) throws RemoteException {
            //显示之前，先更新颜色以及内容，首次进入默认暂停响铃
            mIsClickRing = isClickRing;
            LogUtil.d(TAG, "showWindow: mIsClickRing = " + mIsClickRing);
            // The label is chosen from the new ring state before the window becomes visible.
            mPhoneWindowText.setText(mIsClickRing ? getResources().getString(R.string.tel_phone_window_camera_text_on) : getResources().getString(R.string.tel_phone_window_camera_text_off));
            // Uses the stored position, so the window reappears where it was last snapped or
            // dragged.
            FloatWindowManager.getInstance().showFloatWindow(getApplicationContext(), mWindow, lastX, lastY);
            startViewAnimation();
        }
    };
}

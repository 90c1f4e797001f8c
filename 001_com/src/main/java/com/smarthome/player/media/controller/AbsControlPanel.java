/*
 * Lays a touch panel over a video view and pans, zooms and re-centres that view's texture view by
 * calling layout() on it directly, within the panel's own measured size. setHtVideoView must run
 * first: it picks the target view, creates the scale and double-tap detectors, and registers a
 * layout listener that records the panel bounds and, after a 100 ms delay, fits the target to
 * them. A shared mode field links the steps: a touch-down sets drag mode and stores the start
 * point, a second pointer switches to zoom mode, and the move and scale handlers act only in their
 * own mode. Edge hits during a drag, and wide swipes when the target does not overflow, go to
 * overridable camera hooks, and single taps toggle the subclass's overlay.
 */
package com.smarthome.player.media.controller;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.heytap.smarthome.basic.util.LogUtil;
import com.smarthome.player.media.ui.HtVideoView;
import com.smarthome.player.utils.UiUtil;

/**
 * <br>Title: Description： 播放控制面板</br>
 */
public abstract class AbsControlPanel extends RelativeLayout {
    private static String TAG = "PhoneLog__#__AbsControlPanel";
    protected Context mContext;
    protected HtVideoView mHtVideoView;
    /**
     * Configuration.ORIENTATION_PORTRAIT is 1, which is the literal the layout listener compares
     * against to drop the full-screen vertical offset.
     */
    protected int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Equal to 16/9, so each zoom step moves the horizontal edges 16/9 as far as the vertical ones
     * and keeps a 16:9 shape.
     */
    private float mDenWH = (float) 1.7777777777777777;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    /**
     * Its listener only changes the target while mode is MODE_ZOOM.
     */
    ScaleGestureDetector mScaleGestureDetector = null;
    //当前触屏的模式
    private int mode = 0;

    private GestureDetector mDoubleTapGestureDetector;
    /**
     * Not read by any code in this class; double-tap zoom uses SCALE_MAX instead.
     */
    private float DOUBLETAP_SCALE = 0.3f;
    /**
     * 面板的四个坐标，用于定位显示目标
     */
    private int PANEL_TOP = -1;
    /**
     * All four bounds stay -1 until the first layout with a new size; the panel's origin is then
     * taken as 0,0, so PANEL_RIGHT equals PANEL_W and PANEL_BOTTOM equals PANEL_H.
     */
    private int PANEL_RIGHT = -1;
    private int PANEL_LEFT = -1;
    private int PANEL_BOTTOM = -1;

    private int PANEL_H;
    private int PANEL_W;
    /**
     * 放大缩小需要的各种参数
     */
    private static final float SCALE_MAX = 3.0f;
    /**
     * Raw screen coordinates of the last point a drag was applied from, not the first touch, so
     * each move is measured from the previous applied step.
     */
    private int current_x, current_y;

    private View mShowTarget;
    /**
     * 水平拖动距离
     */
    int distanceX = 0;

    /**
     * 垂直拖动距离
     */
    int distanceY = 0;

    /**
     * Static, so one value is shared by all panels; it stays 0 until a layout listener sets it,
     * and until then any drag length passes the check.
     */
    private static float touchSlop;

    /**
     * Set on touch-down: true when the target is taller (or, for the next flag, wider) than the
     * panel, which makes touchMove clamp and move it on that axis instead of only reporting a
     * swipe.
     */
    private boolean isControl_Vertical = false;
    private boolean isControl_Horizal = false;

    /**
     * Starts false, so the first toggling single tap hides the overlay.
     */
    private boolean isHide = false;

    /**
     * Only when a subclass sets this do single taps show or hide the overlay.
     */
    protected boolean mIsTouchHiePanel;


    /**
     * Half the height a 16:9 frame of the panel's width would exceed the panel's height by;
     * negative when the panel is taller than 16:9.
     */
    private int FULL_SCREEN_TOP_BOTTOM_DELTA_SIZE;
    /**
     * 在全屏模式下需要用到上下偏移来调整位置
     */
    private int mFullHeightDeltaSize;

    /**
     * The four empty camera hooks are called from touchMove when a clamped edge is reached, or
     * when an axis with no overflow is swiped more than 50 px.
     */
    protected void moveCameraLeft() {
    }

    protected void moveCameraTop() {

    }

    protected void moveCameraRight() {

    }

    protected void moveCameraBottom() {

    }

    protected void onTouchDown(MotionEvent ev) {

    }


    protected abstract void hidePanel();

    protected abstract void showPanel();

    /**
     * The listener stays attached through every size change and removes itself at the first layout
     * whose size matches the stored one.
     */
    protected void resetPanelParams() {
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                                       int oldBottom) {
                if (PANEL_H == getHeight() && PANEL_W == getWidth()) {
                    removeOnLayoutChangeListener(this);
                    return;
                }
                PANEL_H = getHeight();
                PANEL_W = getWidth();

                PANEL_TOP = 0;
                PANEL_BOTTOM = PANEL_TOP + PANEL_H;
                PANEL_LEFT = 0;
                PANEL_RIGHT = 0 + PANEL_W;

                // Integer maths: with W=1920, H=1000 this is (1080 - 1000) / 2 = 40, so the target
                // is laid out 40 px above and below the panel to reach a 1080 px 16:9 height.
                FULL_SCREEN_TOP_BOTTOM_DELTA_SIZE = (PANEL_W * 9 / 16 - PANEL_H ) / 2;
                LogUtil.d(TAG, "onLayoutChange   PANEL_TOP=" + PANEL_TOP + "   PANEL_BOTTOM=" + PANEL_BOTTOM + "  PANEL_LEFT=" + PANEL_LEFT + "  PANEL_RIGHT=" + PANEL_RIGHT
                        + "  PANEL_H=" + PANEL_H + "  PANEL_W=" + PANEL_W);
                LogUtil.d(TAG, "changeScreenType  FULL_SCREEN_TOP_BOTTOM_DELTA_SIZE =" +
                        FULL_SCREEN_TOP_BOTTOM_DELTA_SIZE + " orientation=" + mOrientation);
                if (mOrientation == 1) {
                    mFullHeightDeltaSize = 0;
                } else {
                    mFullHeightDeltaSize = FULL_SCREEN_TOP_BOTTOM_DELTA_SIZE;
                }
                // Delayed 100 ms, so the fit is applied after the current layout pass rather than
                // inside it.
                UiUtil.postTaskSafelyDelay(new Runnable() {
                    @Override
                    public void run() {
                        setShowTargetPosition(8, PANEL_LEFT, PANEL_TOP - mFullHeightDeltaSize,
                                PANEL_RIGHT, PANEL_BOTTOM + mFullHeightDeltaSize);
                    }
                }, 100);
                touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            }
        });
    }

    public abstract void initPlanel(int orientation);

    /**
     * Only stores the value; it affects the vertical offset only when the layout listener, if
     * still attached, runs again for a new size.
     */
    public void changeScreenType(int orientation) {
        mOrientation = orientation;
    }

    /**
     * Must be called before any gesture handling, because the drag, zoom and tap code all read
     * mShowTarget and the panel bounds set up from here.
     */
    public void setHtVideoView(HtVideoView htVideoView) {
        this.mHtVideoView = htVideoView;
        mShowTarget = htVideoView.getTextureView();
        resetPanelParams();
        setFocusable(true);
        setClickable(true);

        mScaleGestureDetector = new ScaleGestureDetector(getContext(), new ScaleGestueListener());
        mDoubleTapGestureDetector = new GestureDetector(getContext(), new DoubleTapGestureListener());

        // Returning false leaves every event to onTouchEvent.
        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                return false;
            }
        });

    }

    /**
     * Euclidean length of the drag vector, compared with the touch slop.
     */
    private float getDistance(float i,float j)
    {
        return (float)Math.sqrt(i*i + j*j);

    }

    private void onPointerDown(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            mode = MODE_ZOOM;
        }
    }

    private void touchDown(MotionEvent event) {
        LogUtil.d(TAG, "onTouchDown");
        mode = MODE_DRAG;
        current_x = (int) event.getRawX();
        current_y = (int) event.getRawY();
        int imageWidth = mShowTarget.getWidth();

        // Compared with the panel size, not the panel bounds, since the panel origin is taken as
        // 0.
        if (mShowTarget.getHeight() > PANEL_H) {
            isControl_Vertical = true;
        } else {
            isControl_Vertical = false;
        }


        if (imageWidth > PANEL_W) {
            isControl_Horizal = true;
        } else {
            isControl_Horizal = false;
        }

    }

    private void touchMove(MotionEvent ev) {
        LogUtil.d(TAG, "拖拽  mode = " + mode);
        if (mode == MODE_DRAG) {

            //移动图片的时候改变主页中间的方形框的坐标(向左移动相当于框向右移动，所以是相反的)
            distanceX = (int) (ev.getRawX() - current_x);
            distanceY = (int) (ev.getRawY() - current_y);
            // Moves shorter than the slop are not applied and do not reset current_x/current_y, so
            // small moves add up until they pass it.
            if(getDistance(distanceX, distanceY) >= touchSlop){

                int left = mShowTarget.getLeft() + distanceX;
                int right = mShowTarget.getRight() + distanceX;
                int bottom = mShowTarget.getBottom() + distanceY;
                int top = mShowTarget.getTop() + distanceY;
                // Example with PANEL_W=1000 and a 2000 px wide target at left=-100: a drag of +300
                // gives left=200, which is clamped to 0..2000 and calls moveCameraLeft.
                if (isControl_Horizal) {
                    if (left >= 0) {
                        right = mShowTarget.getWidth();
                        left = 0;
                        moveCameraLeft();
                    }

                    if (right <= PANEL_W) {
                        left = PANEL_W - mShowTarget.getWidth();
                        right = PANEL_W;
                        moveCameraRight();
                    }
                } else {
                    // With no horizontal overflow the target keeps its x position; dragging right
                    // more than 50 px reports moveCameraLeft, the opposite direction to the
                    // finger.
                    right = mShowTarget.getRight();
                    left = mShowTarget.getLeft();
                    if (Math.abs(distanceX) > 50){
                        if (distanceX > 0) {
                            moveCameraLeft();
                        } else {
                            moveCameraRight();
                        }
                    }
                }

                if (isControl_Vertical) {
                    // The top test is strict (> 0) while the left test allows 0, so an exactly
                    // aligned top edge does not call moveCameraTop.
                    if (top > 0) {
                        top = 0;
                        bottom = mShowTarget.getHeight();
                        moveCameraTop();
                    }

                    LogUtil.d(TAG, "PANEL_BOTTOM="+PANEL_BOTTOM+"   PANEL_H=" + PANEL_H+"  mShowTarget.getWidth() ="+ mShowTarget.getHeight());
                    if (bottom <= PANEL_BOTTOM) {
                        top = PANEL_H - mShowTarget.getHeight();
                        LogUtil.d(TAG,"top = "+top );
                        bottom = PANEL_BOTTOM;
                        moveCameraBottom();
                    }
                } else {
                    if (Math.abs(distanceY) > 50) {
                        if (distanceY > 0) {
                            moveCameraTop();
                        } else {
                            moveCameraBottom();
                        }
                    }
                    bottom = mShowTarget.getBottom() ;
                    top = mShowTarget.getTop() ;
                    LogUtil.d(TAG,"top = "+top +"  bottom="+bottom);
                }

                // The target is re-laid out only when it overflows on at least one axis; otherwise
                // the move only calls camera hooks.
                if (isControl_Horizal || isControl_Vertical) {
                    LogUtil.d(TAG, "left=" + left + "  top =" + top + "  bottom=" + bottom);

                    setShowTargetPosition(1, left, top, right, bottom);

                }

                current_x = (int) ev.getRawX();
                current_y = (int) ev.getRawY();

            }

        }
    }

    /**
     * 播放暂停状态改变的通知
     *
     * @param playerState
     */
    public abstract void onPlayerStateChanged(int playerState);

    public abstract void onPlayerPrepared();


    /**
     * 播放出错的通知
     */
    public abstract void onPlayerError(int eventCode, String msg);


    /**
     * The type code is only written to the log; every call applies the rectangle directly with
     * layout().
     */
    private void setShowTargetPosition(int type, int left, int top, int right, int bottom) {
        LogUtil.d(TAG, "setShowTargetPosition type =" + type + "  left = " + left + "  top = " + top + "  right=" + right + "  bottom" + bottom);
        mShowTarget.layout(left, top, right, bottom);
    }


    /**
     * Each constructor stores the context for subclasses in mContext.
     */
    public AbsControlPanel(Context context) {
        super(context);
        mContext = context;
    }

    public AbsControlPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public AbsControlPanel(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public HtVideoView getHtVideoView() {
        return mHtVideoView;
    }

    /**
     * 释放播放窗口资源的时候调用
     */
    protected abstract void onDestroy();

    protected void onTouchUp() {
    }

    protected void onTouchMove(MotionEvent ev) {
    }

    /**
     * onScale returns false, so ScaleGestureDetector keeps its previous span and each factor is
     * measured from the last handled event rather than the previous one, which makes steps grow as
     * the fingers keep spreading.
     */
    private class ScaleGestueListener implements android.view.ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mode == MODE_ZOOM) {
                float ScaleFactor = detector.getScaleFactor();
                LogUtil.d(TAG, "ScaleFactor =" + ScaleFactor);

                int left, right, top, bottom;
                left = mShowTarget.getLeft();
                top = mShowTarget.getTop();
                bottom = mShowTarget.getBottom();
                right = mShowTarget.getRight();

                if (ScaleFactor > 1) {
                    /**
                     * 拉大的时候实现逻辑（图片居中向四周扩散）
                     */
                    int scrolValue = (int) (PANEL_H * (ScaleFactor - 1) / 10);
                    LogUtil.d(TAG, "mDenWH1 = " + mDenWH + "   scrolValue = " + scrolValue);
                    left = (int) (left - scrolValue * mDenWH);
                    right = (int) (right + scrolValue * mDenWH);
                    bottom = bottom + scrolValue;
                    top = top - scrolValue;

                    // The limit is checked against the size before this step, so the last step can
                    // take the target slightly past three times the panel.
                    if (mShowTarget.getWidth() <= PANEL_W * SCALE_MAX && mShowTarget.getHeight() <= PANEL_H * SCALE_MAX) {
                        setShowTargetPosition(2, left, top, right, bottom);
                    }

                } else if (ScaleFactor < 1) {

                    // Shrinking uses a third of the change, a larger step than growing: factor 0.5
                    // with PANEL_H=1000 gives 166 px.
                    int scrolValue = (int) (PANEL_H * (1 - ScaleFactor) / 3);

                    LogUtil.d(TAG, "mDenWH2 = " + mDenWH + "   scrolValue = " + scrolValue);
                    left = (int) (left + scrolValue * mDenWH);
                    right = (int) (right - scrolValue * mDenWH);
                    bottom = bottom - scrolValue;
                    top = top + scrolValue;

                    /**
                     * 缩小的时候实现逻辑,分别四个坐标点向中心移动
                     */
                    if (left >= 0) {
                        right = (int) (right - scrolValue * mDenWH);
                    }
                    if (right <= PANEL_W) {
                        left = (int) (left + scrolValue * mDenWH);
                    }
                    if (top >= 0) {
                        bottom = bottom - scrolValue;
                    }
                    if (bottom <= PANEL_H) {
                        top = top + scrolValue;
                    }

                    if (left >= 0) {
                        left = 0;
                    }
                    if (right <= PANEL_W) {
                        right = PANEL_W;
                    }
                    if (top >= 0) {
                        top = 0;
                    }

                    if (bottom <= PANEL_H) {
                        bottom = PANEL_H;
                    }
                    LogUtil.d(TAG, "SW=" + mShowTarget.getWidth() + "  PW=" + PANEL_W
                            + "   SH=" + mShowTarget.getHeight() + "  PANEL_H=" + PANEL_H);
                    // Uses the size before this step; once the target no longer exceeds the panel
                    // on both axes it is reset to the full-panel fit instead.
                    if (mShowTarget.getWidth() > PANEL_W && mShowTarget.getHeight() > PANEL_H) {
                        setShowTargetPosition(3, left, top, right, bottom);
                    } else {
                        setShowTargetPosition(4, PANEL_LEFT, PANEL_TOP - mFullHeightDeltaSize,
                                PANEL_RIGHT, PANEL_BOTTOM + mFullHeightDeltaSize);
                    }
                }
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector arg0) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector arg0) {
        }

    }


    private class DoubleTapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtil.d(TAG, "onDoubleTap");
            // A target taller than the fitted height means it is zoomed, so a double tap resets
            // it; otherwise it is zoomed in.
            if (mShowTarget.getHeight() > PANEL_H+ mFullHeightDeltaSize * 2) {
                setShowTargetPosition(6, PANEL_LEFT, PANEL_TOP - mFullHeightDeltaSize,
                        PANEL_RIGHT,PANEL_BOTTOM + mFullHeightDeltaSize);
            } else {
                // Each side grows by half of three times the fitted size, so with PANEL_W=1000 the
                // target spans -1500 to 2500, four times the panel width, centred on the panel.
                int height = (int) ((PANEL_H + mFullHeightDeltaSize * 2) * SCALE_MAX);
                int wight = (int) (PANEL_W * SCALE_MAX);

                setShowTargetPosition(7, PANEL_LEFT - wight / 2, PANEL_TOP - mFullHeightDeltaSize - height / 2,
                         PANEL_RIGHT + wight / 2, PANEL_BOTTOM + mFullHeightDeltaSize + height / 2);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            LogUtil.d(TAG, "onSingleTapConfirmed mIsTouchHiePanel=" + mIsTouchHiePanel);
            // isHide is flipped only here, so overlay changes made elsewhere are not reflected in
            // it.
            if (mIsTouchHiePanel) {
                if (isHide) {
                    showPanel();
                } else {
                    hidePanel();
                }
                isHide = !isHide;

            }
            return super.onSingleTapConfirmed(e);
        }
    }


    /**
     * Because setHtVideoView makes the panel clickable, RelativeLayout's handling claims the touch
     * stream.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);

    }

}

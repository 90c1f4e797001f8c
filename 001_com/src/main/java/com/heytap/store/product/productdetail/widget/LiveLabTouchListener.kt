/*
 * Lets a floating view inside a CoordinatorLayout be dragged by touch by rewriting its right and
 * top margins, and turns a touch that barely moves into a click. ACTION_DOWN records the finger's
 * raw position and the view's current margins. ACTION_MOVE shifts those margins by the finger
 * offset and clamps them so the view stays inside its parent, keeping the recorded original
 * margins as a gap. ACTION_UP calls the view's click handler when the total movement stayed under
 * the threshold.
 */
package com.heytap.store.product.productdetail.widget

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.coordinatorlayout.widget.CoordinatorLayout

/*直播讲堂悬浮窗拖动，拖动范围限制在父布局内 */
class LiveLabTouchListener : View.OnTouchListener {

    /**
     * Raw-pixel offset in both axes below which a move is ignored and an up counts as a click.
     */
    private var minMoveDistance = 4 //最小的有效偏移量

    /**
     * Parent size, zero until the first real move reads it from v.parent; it is read once and not
     * refreshed afterwards.
     */
    var screenHeight = 0
    var screenWidth = 0

    var actionDownRawX = 0
    var actionDownRawY = 0
    /**
     * Gap kept between the view and the parent edges; set from the layout params while still zero.
     */
    var originalMarginRight = 0
    var originalMarginTop = 0
    var actionDownMarginRight = 0
    var actionDownMarginTop = 0

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event != null){
            v!!
            if (event.action == MotionEvent.ACTION_DOWN) {
                actionDownRawX = event.rawX.toInt()
                actionDownRawY = event.rawY.toInt()
                val lp = v.layoutParams as CoordinatorLayout.LayoutParams
                // Captured only while the stored value is zero, so later drags keep the first
                // non-zero margins as the limits.
                if (originalMarginRight == 0){ //初始化右边margin值
                    originalMarginRight = lp.rightMargin
                    originalMarginTop = lp.topMargin
                }
                actionDownMarginRight = lp.rightMargin
                actionDownMarginTop = lp.topMargin
            }else if (event.action == MotionEvent.ACTION_MOVE) {
                //计算手指移动了多少
                val offsetX = (event.rawX - actionDownRawX).toInt()
                val offsetY = (event.rawY - actionDownRawY).toInt()
                // Jitter smaller than the threshold leaves the view where it is.
                if (Math.abs(offsetX) < minMoveDistance && Math.abs(offsetY) < minMoveDistance) {
                    return true
                }
                val layoutParams = v.layoutParams as CoordinatorLayout.LayoutParams
                if (screenWidth == 0){//初始化屏幕宽高
                    val rootView = v.parent as? ViewGroup
                    screenWidth = rootView?.width?:0
                    screenHeight = rootView?.height?:0
                }
                //计算移动后的位置，如果超出父布局显示区域，则边界固定在父布局内
                var rightMargin = actionDownMarginRight - offsetX
                // Moving right shrinks the right margin, e.g. down margin 40, offsetX 30 gives 10,
                // then clamped up to an original 16.
                var topMargin = actionDownMarginTop + offsetY
                if (rightMargin < originalMarginRight) rightMargin = originalMarginRight
                // Keeps the left edge inside the parent, e.g. width 1080, view 200, original 16
                // caps rightMargin at 864.
                if (screenWidth - (rightMargin+v.width) < originalMarginRight) rightMargin = screenWidth - originalMarginRight- v.width
                if (topMargin < originalMarginTop) topMargin = originalMarginTop
                if (screenHeight - (topMargin + v.height) < originalMarginTop) topMargin = screenHeight - originalMarginTop - v.height
                layoutParams.rightMargin = rightMargin
                layoutParams.topMargin = topMargin
                // Reassigning the params makes the view lay itself out at the new margins.
                v.layoutParams = layoutParams
            }else if (event.action == MotionEvent.ACTION_UP) {
                val moveX = event.rawX.toInt() - actionDownRawX
                val moveY = event.rawY.toInt() - actionDownRawY
                // A tap that barely moved is forwarded as a click, since this listener consumes
                // every event.
                if (Math.abs(moveX) < minMoveDistance && Math.abs(moveY) < minMoveDistance) {
                    v.callOnClick()
                }
            }
        }
        // Returning true for every event keeps the whole gesture here, so the view's normal click
        // handling never runs.
        return true
    }
}

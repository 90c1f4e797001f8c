/*
 * Shows a fading overlay list of strings beside a trigger view and lets the user pick one, either
 * by tapping the trigger or by long-pressing it and sliding. The strings and the starting index
 * come from XML attributes. They go into a SlideSelectorAdapter that is handed to the
 * NearSelectListView on the first window focus change. calculateLocation sets this layout's top
 * padding so the list lines up with the trigger's position. onUpEvent is reached through the
 * list's OnFingerUpListener or from any ACTION_UP outside the list; it writes the chosen text into
 * the trigger, notifies onSelectChangeListener and fades the overlay out.
 */
package com.heytap.nearx.uikit.widget.slideselect

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.widget.slideselect.AnimationListenerAdapter
import com.heytap.nearx.uikit.internal.widget.slideselect.OnFingerUpListener
import com.heytap.nearx.uikit.internal.widget.slideselect.OnSelectChangeListener
import com.heytap.nearx.uikit.internal.widget.slideselect.SlideSelectorAdapter
import com.heytap.nearx.uikit.log.NearLog
import com.heytap.nearx.uikit.utils.NearDrawableUtil
import com.heytap.nearx.uikit.utils.NearThemeUtil

import java.util.Calendar

/**
 * Overlay layout that owns the list view and implements OnFingerUpListener, so the list can report
 * the item under a lifted finger.
 */
open class NearSlideSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    RelativeLayout(context, attrs, defStyle), OnFingerUpListener {

    /**
     * Kept separately from the list view's own adapter until fillListView passes it on;
     * calculateLocation reads its count.
     */
    private var adapter: ArrayAdapter<String>? = null

    private var clickViewHeight: Int = 0

    private var itemHeight: Int = 0

    private var padding: Int = 0

    /**
     * Wall-clock milliseconds of the last ACTION_DOWN on the trigger, used at ACTION_UP to tell a
     * short tap from a long press.
     */
    private var currentClickTime: Long = 0

    /**
     * Posted on longPressHandler at each ACTION_DOWN; if still pending at a short ACTION_UP it is
     * removed, otherwise it marks the press as long.
     */
    private var longPressedThread: LongPressedThread

    private val longPressHandler = Handler(Looper.getMainLooper())

    private var isLongClick = false

    /**
     * Set once fillListView has run, so later focus changes don't hand the adapter to the list
     * again.
     */
    private var pickerInitialized: Boolean = false

    /**
     * Becomes true once a long-press drag has opened the list, and is cleared in onUpEvent;
     * showListView returns early while it is set.
     */
    private var listViewIsShown: Boolean = false

    var onSelectChangeListener: OnSelectChangeListener? = null

    private var dataFromAttributes = emptyList<String>()

    /**
     * Index highlighted when the list opens; set from the attribute, setSelectIndex or the last
     * pick in onUpEvent.
     */
    private var selectedItemIndex: Int = 0

    private var clickView: View? = null

    /**
     * True only between the start and end of a show or hide fade; the list view gets the same
     * flag.
     */
    private var animationInProgress = false

    init {
        val attr = context.obtainStyledAttributes(attrs, R.styleable.NearSlideSelectView)

        // Only attributes actually present are visited, so a missing one leaves the field's
        // default (empty list, index 0).
        for (index in 0 until  attr.indexCount) {
            val attribute = attr.getIndex(index)
            when(attribute){
                R.styleable.NearSlideSelectView_nxDataArray -> {
                    val array  = resources.getStringArray(attr.getResourceId(attribute, 0))
                    dataFromAttributes = array.toList()
                }
                R.styleable.NearSlideSelectView_nxSelectedIndex -> {
                    selectedItemIndex = attr.getInt(attribute, 0)
                }
            }
        }
        attr.recycle()
        // Must run after the attributes are read, because init builds the adapter from
        // dataFromAttributes.
        init(context)
        longPressedThread = LongPressedThread()
    }

    private fun init(context: Context) {
        // All three values read the same dimension, so itemHeight, clickViewHeight and padding
        // start out equal.
        val minHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        val clickHeight = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)
        val PADDING = resources.getDimensionPixelSize(R.dimen.NXcolor_slide_selector_item_height)


        itemHeight = minHeight
        clickViewHeight = clickHeight
        padding = PADDING

        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.nx_secletor_slide_select_list_view, this, true)
        // Registers this view so the list's finger-up events arrive at onUpEvent.
        findViewById<NearSelectListView>(R.id.list_view).onFingerUpListener = this
        val adapter =
            SlideSelectorAdapter(context, R.layout.nx_list_item, dataFromAttributes, minHeight, 16)
        // Only stores the adapter; the list view gets it in fillListView.
        setAdapter(adapter)
    }

    /**
     * Sets the top padding so the list's middle row sits level with the trigger, clamped near the
     * bottom and the top of the window. tempHeight adds the status bar to this view's height, and
     * middleTop is where a row centred on that height would start.
     */
    private fun calculateLocation() {
        val location = IntArray(2)
        val statusHeight = getStatusBarHeight()
        val tempHeight = height + statusHeight

        if (clickView != null) {
            clickView!!.getLocationInWindow(location)
            clickViewHeight = clickView!!.height
        }

        // item height
        if (adapter is SlideSelectorAdapter) {
            (adapter as SlideSelectorAdapter).setItemHeight(itemHeight)
        }

        val loc = IntArray(2)
        this.getLocationInWindow(loc)
        val middleTop = tempHeight / 2 - itemHeight / 2
        val itemCount = adapter?.count ?: 0
        val middleItemCount = itemCount / 2
        val middleItemHeight = middleItemCount * itemHeight
        // With itemHeight 100 and 5 items (middleItemHeight 200), tempHeight 1900 (middleTop 900)
        // and a trigger at y 1000 of height 100: 950 > 900 takes the lower branch. listHeight is
        // 900, which is at least 200, so fillUpSpace(800) puts the list two rows above the trigger
        // and row 2 lines up with it.
        val y = location[1]
        // click
        if (y - clickViewHeight / 2 > middleTop) {
            // under the upsider line
            val listHeight = tempHeight - y
            // Too little room below the trigger for the lower half of the list, so it is shifted
            // up by the rows that would not fit.
            if (listHeight < middleItemHeight) {
                // fill the gap
                fillUpSpace(y - itemHeight - (itemCount - listHeight / itemHeight - 1) * itemHeight)
            } else {
                fillUpSpace(y - middleItemHeight)
            }
        } else {
            // above the upsider line
            val listTop = y - itemHeight
            // Too little room above the trigger, below the status bar; the top is rounded to a
            // whole number of rows. This divides by itemHeight, so itemHeight must be non-zero.
            if (listTop - statusHeight < middleItemHeight) {
                fillUpSpace(y - listTop / itemHeight * itemHeight)
            } else {
                fillUpSpace(y - middleItemHeight)
            }
        }
    }



    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // height and window locations only mean something once the view is attached, so the first
        // focus change (gained or lost) is used to position and fill the list.
        if (!pickerInitialized) {
            fillListView()
        }
    }

    /**
     * Does nothing while no adapter is set; otherwise positions the overlay and attaches the
     * adapter.
     */
    fun fillListView() {
        adapter?.let {
            calculateLocation()

            val listView = findViewById<NearSelectListView>(R.id.list_view)
            listView.setAdapter(it)
            pickerInitialized = true
        }
    }

    /*
    fill up the empty space of listView
     */

    private fun fillUpSpace(top: Int) {
        val space = Space(context)
        space.minimumHeight = top      //utilize the padding of the first view to fill up the empty space

        // Uses the requested top minus padding when top exceeds it, then adds 30. With top 800 and
        // padding 100, the top padding becomes 730.
        var correctTop = top
        if (top > padding) {
            correctTop -= padding
        }
        correctTop += 30
        setPadding(0, correctTop, 0, 0)
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns 0 if it can't be
     * found.
     */
    private fun getStatusBarHeight(): Int {
        var statusHeight = 0
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            statusHeight = context.resources.getDimensionPixelSize(resId)
        }
        return statusHeight
    }

    /**
     * Hit test in screen coordinates using the measured size, with inclusive edges; a null view
     * never matches.
     */
    private fun isTouchPointInView(view: View?, x: Int, y: Int): Boolean {
        if (view == null) {
            return false
        }
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val left = location[0]
        val top = location[1]
        val width = view.measuredWidth
        val height = view.measuredHeight
        val right = left + width
        val bottom = top + height

        return y in top..bottom && x in left..right

    }

    /**
     * Raw screen coordinates are used so the test matches isTouchPointInView, which uses
     * getLocationOnScreen.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX.toInt()
        val y = ev.rawY.toInt()

        if (isTouchPointInView(findViewById(R.id.list_view), x, y)) {
            return super.dispatchTouchEvent(ev)
        } else {
            if (ev.action == MotionEvent.ACTION_UP) {
                // -10 marks a release outside the list, so onUpEvent hides the overlay without
                // changing the selection.
                this.onUpEvent(-10)  //outside
            }
        }
        // Every event outside the list is consumed here and never reaches other children.
        return true
    }

    /**
     * Receives the picked position, or -10 for a release outside the list. The overlay is disabled
     * and made invisible first, so it hides even if the update below fails.
     */
    override fun onUpEvent(rawSelectItem: Int) {
        var selectItem = rawSelectItem
        val listView = findViewById<NearSelectListView>(R.id.list_view)
        listView.isEnabled = false
        this.listViewIsShown = false
        this.visibility = View.INVISIBLE

        try {
            val colorClickView = clickView
            // Without a trigger view, nothing is written and no listener is called.
            if (colorClickView != null && selectItem != -10) {
                val textView = colorClickView.findViewById<TextView>(R.id.color_statusText_select)
                textView?.text = adapter?.getItem(selectItem)

                selectedItemIndex = selectItem

                onSelectChangeListener?.onSelectChange(selectItem, adapter?.getItem(selectItem))
            }
        } catch (e: Exception) {
            // An exception raised while updating, such as from getItem with an index the adapter
            // doesn't hold, is only logged, so the fade-out below still runs.
            NearLog.e(e)
        }

        hideListViewAnimation()
    }

    /**
     * 200 ms fade-in that keeps animationInProgress and the list's flag true while it runs.
     */
    private fun showListViewAnimation() {
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = SHOW_ANIMATION_DURATION.toLong()
        animation.interpolator = AccelerateInterpolator()
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                animationInProgress = true
                findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                animationInProgress = false
                findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(false)
            }
        })
        startAnimation(animation)
    }

    /**
     * 200 ms fade-out, mirroring showListViewAnimation.
     */
    private fun hideListViewAnimation() {
        val animation = AlphaAnimation(1f, 0f)
        animation.duration = HIDE_ANIMATION_DURATION.toLong()
        animation.interpolator = DecelerateInterpolator()
        animation.setAnimationListener(object : AnimationListenerAdapter() {
            override fun onAnimationStart(animation: Animation) {
                animationInProgress = true
                findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(true)
            }

            override fun onAnimationEnd(animation: Animation) {
                animationInProgress = false
                findViewById<NearSelectListView>(R.id.list_view).setAnimationPregress(false)
            }
        })
        startAnimation(animation)
    }

    /**
     * The position is recomputed on every call, even when the list is already shown and the method
     * returns early.
     */
    private fun showListView() {
        calculateLocation()

        if (listViewIsShown) {
            return
        }

        findViewById<NearSelectListView>(R.id.list_view).isEnabled = true
        findViewById<NearSelectListView>(R.id.list_view).background = NearDrawableUtil.getCompatDrawable(context, R.color.NXcolor_slide_selector_color_listview_bg)
        this.visibility = View.VISIBLE

        // Rows are reached by adapter position minus firstVisiblePosition. A position with no
        // visible row gets null from getChildAt, fails the FrameLayout check and is skipped.
        if (findViewById<NearSelectListView>(R.id.list_view).adapter != null) {
            val count = findViewById<NearSelectListView>(R.id.list_view).adapter.count
            val firstPosition = findViewById<NearSelectListView>(R.id.list_view).firstVisiblePosition

            // Every row except the selected one is reset to the default text colour, so a colour
            // left from an earlier opening is cleared.
            for (i in 0 until count) {
                if (i != selectedItemIndex) {
                    if ((findViewById<NearSelectListView>(R.id.list_view) as ViewGroup).getChildAt(i - firstPosition) is FrameLayout) {
                        val childAt =
                            (findViewById<NearSelectListView>(R.id.list_view) as ViewGroup).getChildAt(i - firstPosition) as FrameLayout
                        if (childAt.getChildAt(0) is TextView) {
                            (childAt.getChildAt(0) as TextView).setTextColor(
                                resources.getColor(R.color.NXcolor_select_prefernce_default_tv_color)
                            )
                        }
                    }
                }
            }

            // The selected row gets a transparent background and the theme's primary colour on its
            // first TextView.
            findViewById<NearSelectListView>(R.id.list_view).getChildAt(selectedItemIndex - firstPosition)
                ?.setBackgroundResource(android.R.color.transparent)

            if ((findViewById<NearSelectListView>(R.id.list_view) as ViewGroup).getChildAt(selectedItemIndex - firstPosition) is FrameLayout
            ) {
                val childAt =
                    (findViewById<NearSelectListView>(R.id.list_view) as ViewGroup).getChildAt(selectedItemIndex - firstPosition) as FrameLayout
                if (childAt.getChildAt(0) is TextView) {
                    val mainTextColor = NearThemeUtil.getAttrColor(context, R.attr.nxColorPrimary)
                    (childAt.getChildAt(0) as TextView).setTextColor(mainTextColor)
                }
            }
            // The fade-in runs only when the list has an adapter.
            showListViewAnimation()
        }
    }

    fun setAdapter(mAdapter: ArrayAdapter<String>) {
        adapter = mAdapter
    }

    fun setSelectIndex(selectIndex: Int) {
        selectedItemIndex = selectIndex
    }

    /**
     * Wires the trigger to open the list. A tap opens it with triggerSource 1. A long press that
     * then moves opens it with triggerSource 0 and streams the touch events into the list so the
     * finger can slide to an item.
     */
    fun setClickView(colorClickView: View) {
        clickView = colorClickView
        clickView?.setOnClickListener {
            findViewById<NearSelectListView>(R.id.list_view).triggerSource = 1
            showListView()
        }

        clickView?.setOnTouchListener(object : OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // The runnable sets isLongClick after LONG_PRESS_TIME unless ACTION_UP
                        // removes it first.
                        longPressHandler.postDelayed(longPressedThread, LONG_PRESS_TIME)
                        currentClickTime = Calendar.getInstance().timeInMillis
                        findViewById<NearSelectListView>(R.id.list_view).isEnabled = true
                        // 设置listView在弹出后 按下也可选择并且触发滑动
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // Only after the long-press delay has passed does moving open the list;
                        // isFirstDown is set on the first such move while the list is still
                        // hidden.
                        if (isLongClick) {
                            if (!listViewIsShown) {
                                findViewById<NearSelectListView>(R.id.list_view).triggerSource = 0
                                findViewById<NearSelectListView>(R.id.list_view).isFirstDown = true
                            }
                            showListView()
                            listViewIsShown = true
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        val currentTime = Calendar.getInstance().timeInMillis
                        // A release within 500 ms of the press counts as a tap: the pending
                        // long-press flag is cancelled and the list opens in tap mode.
                        if (currentTime - currentClickTime <= LONG_PRESS_TIME) {
                            longPressHandler.removeCallbacks(longPressedThread)
                            // 论为短触发设置参数
                            findViewById<NearSelectListView>(R.id.list_view).triggerSource = 1
                            showListView()
                        }
                    }
                }

                // In drag mode, every trigger event, including this ACTION_UP, is forwarded to the
                // list so it can track the finger.
                if ((findViewById<NearSelectListView>(R.id.list_view).triggerSource == 0)) {
                    if (!listViewIsShown && event.action == MotionEvent.ACTION_MOVE) {
                        findViewById<NearSelectListView>(R.id.list_view).isFirstDown = true
                    }

                    findViewById<NearSelectListView>(R.id.list_view).onTouchEvent(event)
                }
                // Returning true consumes every event on the trigger here.
                return true
            }
        })
    }

    /**
     * Same as setClickView.
     */
    fun setColorSlideView(colorClickView: View) {
        setClickView(colorClickView)
    }

    /**
     * Not a thread: a Runnable run on the main looper that only raises isLongClick.
     */
    inner class LongPressedThread : Runnable {

        override fun run() {
            isLongClick = true
        }
    }

    companion object {

        /**
         * Milliseconds, used both as the long-press delay and as the longest press still counted
         * as a tap.
         */
        private const val LONG_PRESS_TIME: Long = 500
        const val SHOW_ANIMATION_DURATION = 200
        const val HIDE_ANIMATION_DURATION = 200
    }
}

/*
 * A vertical LinearLayout for an app bar that computes how far its children can scroll or scale,
 * caches those ranges, reports offsets and scale values to listeners, and optionally draws a blur
 * behind its content. Each range is computed lazily from the children's scroll flags and kept in a
 * field until measure, layout or a change in window insets resets it to INVALID_SCROLL_RANGE, so
 * the getters are meaningful only after measurement. setExpanded only records a bit-packed
 * pendingAction and requests a layout, and resetPendingAction clears it. The blur helper is
 * created on a background thread, and the blur calls and onDraw do nothing while it is still null.
 */
package com.heytap.nearx.uikit.widget

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.annotation.VisibleForTesting
import androidx.core.util.ObjectsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

import com.heytap.nearx.uikit.R
import com.heytap.nearx.uikit.internal.utils.ViewUtilsLollipop
import com.heytap.nearx.uikit.internal.utils.blur.NearBlurConfig
import com.heytap.nearx.uikit.internal.utils.blur.NearBlurUtil
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.nearx.uikit.utils.NearDeviceUtil
import com.heytap.nearx.uikit.utils.NearDrawableUtil

import java.lang.ref.SoftReference
import java.nio.charset.StandardCharsets

/**
 * Each child is expected to carry NearAppBarLayout.LayoutParams, because every range getter casts
 * child params to that type without checking.
 */
class NearAppBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

  /**
   * Cached result of getTotalScrollRange. The value INVALID_SCROLL_RANGE means it must be
   * recomputed, and the two down ranges below follow the same rule.
   */
  private var mTotalScrollRange = INVALID_SCROLL_RANGE

  private var mDownPreScrollRange = INVALID_SCROLL_RANGE

  private var mDownScrollRange = INVALID_SCROLL_RANGE

  /**
   * Recomputed in every onLayout: true when at least one child has a scroll interpolator. It is
   * read through hasChildWithInterpolator.
   */
  private var mHaveChildWithInterpolator: Boolean = false

  /**
   * Bit set of PENDING_ACTION_* values written by setExpanded. For example, collapsing with
   * animation and force gives 0x2 or 0x4 or 0x8 = 0xE.
   */
  private var pendingAction = PENDING_ACTION_NONE

  /**
   * Kept only while this view fits system windows and null otherwise, so topInset falls back to 0.
   */
  private var mLastInsets: WindowInsetsCompat? = null
  /**
   * Read only by onCreateDrawableState, where collapsed is reported as set only while mCollapsible
   * is also true.
   */
  private var mCollapsed: Boolean = false
  private var mCollapsible: Boolean = false
  /**
   * Volatile because InitColorBlurUtilInit assigns it on a background thread, while onDraw and the
   * blur methods read it on the UI thread.
   */
  @Volatile
  var colorBlurUtil: NearBlurUtil? = null
  /**
   * Height handed to the blur helper when drawing. It is reset to the view height on every size
   * change and can be overridden through setRegionHeight.
   */
  private var mSelfViewHeight: Int = 0
  private var mListeners = ArrayList<OnOffsetChangedListener>()
  /**
   * Reused two-slot buffer holding the collapsible and collapsed states that onCreateDrawableState
   * merges in.
   */
  private var mTmpStatesArray: IntArray? = IntArray(2)
  private var mScaleListeners = mutableListOf<OnScaleRangeChangedListener>()
  /**
   * Cached result of getTotalScaleRange, reset together with the scroll ranges.
   */
  private var mTotalScaleRange = INVALID_SCROLL_RANGE

  init {
    orientation = LinearLayout.VERTICAL
    ViewUtilsLollipop.setBoundsViewOutlineProvider(this)
    ViewUtilsLollipop.setStateListAnimatorFromAttrs(this, attrs, 0,
        R.style.NXWidget_Design_ColorAppBarLayout)
    val array = context.obtainStyledAttributes(attrs, R.styleable.NearAppBarLayout, 0,
        R.style.NXWidget_Design_ColorAppBarLayout)
    if (array.hasValue(R.styleable.NearAppBarLayout_android_background)) {
      ViewCompat.setBackground(this, NearDrawableUtil.getCompatDrawable(context, array,
          R.styleable.NearAppBarLayout_android_background))
    }
    // nxExpanded is applied without animation and without the force bit. Like any setExpanded
    // call, it only stores the pending action and requests a layout.
    if (array.hasValue(R.styleable.NearAppBarLayout_nxExpanded)) {
      setExpanded(array.getBoolean(R.styleable.NearAppBarLayout_nxExpanded, false), false, false)
    }
    if (array.hasValue(R.styleable.NearAppBarLayout_nxElevation)) {
      ViewUtilsLollipop.setDefaultAppBarLayoutStateListAnimator(this,
          array.getDimensionPixelSize(R.styleable.NearAppBarLayout_nxElevation, 0).toFloat())
    }
    array.recycle()
    // Insets go to onWindowInsetChanged, which stores them if needed and returns them unconsumed.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets -> onWindowInsetChanged(insets) }
  }

  private val CALCULATE_NUMBER = 10

  private var toBluredView: View? = null

  /**
   * Top system-window inset of the stored insets, or 0 when none are stored. Several range getters
   * subtract it.
   */
  @VisibleForTesting
  private val topInset: Int
    get() = mLastInsets?.systemWindowInsetTop ?: 0

  /**
   * Interface definition for a callback to be invoked when an [NearAppBarLayout]'s vertical
   * offset changes.
   */
  interface OnOffsetChangedListener {




    fun onOffsetChanged(nearAppBarLayout: NearAppBarLayout, verticalOffset: Int)
  }

  /**
   * Receives whatever float is passed to dispatchScaleRange. This class never computes that value
   * itself.
   */
  interface OnScaleRangeChangedListener {
    fun onScaleRangeChanged(nearAppBarLayout: NearAppBarLayout, range: Float)
  }

  /**
   * Holds the layout only through a SoftReference. init starts a thread that builds the blur
   * helper, but only while the layout is still reachable and has no helper yet.
   */
  class InitColorBlurUtil(nearAppBarLayout: NearAppBarLayout) {

    private val sf = SoftReference<NearAppBarLayout>(nearAppBarLayout)

    fun init() {
      val nearAppBarLayout = sf.get()
      if (nearAppBarLayout != null && nearAppBarLayout.colorBlurUtil == null) {
        Thread(InitColorBlurUtilInit(this, nearAppBarLayout)).start()
      }
    }
  }

  /**
   * Walks the children from the bottom up and sums only the run of quick-return children (scroll
   * plus enter-always). Children below that run are skipped, and once the sum is positive the
   * first other child stops the walk. Each quick-return child adds its margins plus one of: its
   * minimum height if it is enter-always-collapsed, its height minus its minimum height if it is
   * exit-until-collapsed, or otherwise its height minus the top inset. For example, one plain
   * quick-return child of height 200 with an inset of 50 gives 150.
   */
  internal val downNestedPreScrollRange: Int
    get() {
      if (mDownPreScrollRange != INVALID_SCROLL_RANGE) {
        return mDownPreScrollRange
      }

      var range = 0
      var i = childCount - 1
      while (i >= 0) {
        val child = getChildAt(i)
        val params = child.layoutParams as LayoutParams
        val childHeight = child.measuredHeight
        val flags = params.scrollFlags

        if (flags and LayoutParams.FLAG_QUICK_RETURN == LayoutParams.FLAG_QUICK_RETURN) {
          range += params.topMargin + params.bottomMargin
          if (flags and LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED != 0) {
            range += ViewCompat.getMinimumHeight(child)
          } else if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
            range += childHeight - ViewCompat.getMinimumHeight(child)
          } else {
            range += childHeight - topInset
          }
        } else if (range > 0) {
          break
        }
        i--
      }
      // Clamped at 0 and cached until the next invalidateScrollRanges.
      mDownPreScrollRange = Math.max(0, range)
      return mDownPreScrollRange
    }

  /**
   * Sums the height plus margins of the leading scrollable children and stops at the first child
   * without SCROLL_FLAG_SCROLL. An exit-until-collapsed child ends the sum after its minimum
   * height and the top inset are taken off. For example, children of 100 and 200
   * (exit-until-collapsed, minimum 60) with an inset of 24 give 300 - 84 = 216.
   */
  internal val downNestedScrollRange: Int
    get() {
      if (mDownScrollRange != INVALID_SCROLL_RANGE) {
        return mDownScrollRange
      }

      var range = 0
      var i = 0
      val count = childCount
      while (i < count) {
        val child = getChildAt(i)
        val params = child.layoutParams as LayoutParams
        var childHeight = child.measuredHeight
        childHeight += params.topMargin + params.bottomMargin

        val flags = params.scrollFlags
        if (flags.and(LayoutParams.SCROLL_FLAG_SCROLL) != 0) {
          range += childHeight

          if (flags.and(LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED) != 0) {
            range -= ViewCompat.getMinimumHeight(child) + topInset
            break
          }
        } else {
          // We've encountered the first non-scrollable child, bail on the range calculation
          break
        }
        i++
      }

      mDownScrollRange = Math.max(0, range)
      return mDownScrollRange
    }

  /**
   * First choice is twice this view's minimum height plus the top inset; if that minimum is 0,
   * twice the last child's minimum height plus the inset; otherwise a third of the current height.
   * For example, a minimum of 56 with an inset of 24 gives 136.
   */
  internal val minimumHeightForVisibleOverlappingContent: Int
    get() {
      val topInset = topInset
      val minHeight = ViewCompat.getMinimumHeight(this)
      if (minHeight != 0) {
        return minHeight * 2 + topInset
      }

      val childCount = childCount
      val lastChildMinHeight = if (childCount >= 1)
        ViewCompat.getMinimumHeight(getChildAt(childCount - 1))
      else
        0
      return if (lastChildMinHeight != 0) {
        lastChildMinHeight * 2 + topInset
      } else height / 3
    }

  /*
   The getter always returns 0; the setter installs a state list animator for the given elevation.
   */
  @get:Deprecated(
      """target elevation is now deprecated. AppBarLayout's elevation is now
      controlled via a {@link android.animation.StateListAnimator}. This method now
      always returns 0.""")
  @set:Deprecated(
      """target elevation is now deprecated. AppBarLayout's elevation is now
      controlled via a {@link android.animation.StateListAnimator}. If a target
      elevation is set, either by this method or the {@code app:elevation} attribute,
      a new state list animator is created which uses the given {@code elevation} value.""")
  var targetElevation: Float
    get() = 0f
    set(elevation) = ViewUtilsLollipop.setDefaultAppBarLayoutStateListAnimator(this, elevation)

  /**
   * Animates by default only once the view has been laid out, and public calls always set the
   * force bit.
   */
  @JvmOverloads
  fun setExpanded(expanded: Boolean, animate: Boolean = ViewCompat.isLaidOut(this)) {
    setExpanded(expanded, animate, true)
  }

  /**
   * Only records the request and asks for a layout, so no offset changes inside this method. For
   * example, expanded without animation but forced stores 0x1 or 0x8 = 0x9, replacing any earlier
   * pending value.
   */
  private fun setExpanded(expanded: Boolean, animate: Boolean, force: Boolean) {
    pendingAction = (if (expanded) PENDING_ACTION_EXPANDED else PENDING_ACTION_COLLAPSED) or
        (if (animate) PENDING_ACTION_ANIMATE_ENABLED else 0) or
        if (force) PENDING_ACTION_FORCE else 0
    requestLayout()
  }

  internal fun resetPendingAction() {
    pendingAction = PENDING_ACTION_NONE
  }

  override fun generateDefaultLayoutParams(): LayoutParams {
    return LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
    return LayoutParams(context, attrs)
  }

  /**
   * Smart casts pick the constructor that matches the checked type, so params with margins keep
   * their margins.
   */
  override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
    return if (p is LinearLayout.LayoutParams) {
      LayoutParams(p)
    } else if (p is ViewGroup.MarginLayoutParams) {
      LayoutParams(p)
    } else {
      LayoutParams(p)
    }
  }

  /**
   * Returning false for foreign params makes ViewGroup convert them through generateLayoutParams,
   * which keeps the casts in the range getters valid.
   */
  override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
    return p is LayoutParams
  }

  /**
   * Reserves two extra slots and fills them with the collapsible and collapsed attributes, storing
   * the negated attribute id when a state is off.
   */
  override fun onCreateDrawableState(extraSpace: Int): IntArray {
    if (mTmpStatesArray == null) {
      mTmpStatesArray = IntArray(2)
    }
    val states = super.onCreateDrawableState(extraSpace + mTmpStatesArray!!.size)

    val nxColorStateCollapsible = if (mCollapsible)
      R.attr.NXcolorStateCollapsible
    else
      -R.attr.NXcolorStateCollapsible
    mTmpStatesArray!![0] = nxColorStateCollapsible

    val nxColorStateCollapsed = if (mCollapsible && mCollapsed)
      R.attr.NXcolorStateCollapsed
    else
      -R.attr.NXcolorStateCollapsed
    mTmpStatesArray!![1] = nxColorStateCollapsed

    return View.mergeDrawableStates(states, mTmpStatesArray)
  }

  /**
   * Returns true only on a real change, and only then rebuilds the drawable state.
   */
  private fun setCollapsibleState(collapsible: Boolean): Boolean {
    if (mCollapsible != collapsible) {
      mCollapsible = collapsible
      refreshDrawableState()
      return true
    }
    return false
  }

  /**
   * Same contract as setCollapsibleState, but callable from elsewhere in the module to report the
   * collapsed position.
   */
  internal fun setCollapsedState(collapsed: Boolean): Boolean {
    if (mCollapsed != collapsed) {
      mCollapsed = collapsed
      refreshDrawableState()
      return true
    }
    return false
  }

  fun setBlurView(view: View) {
    this.toBluredView = view
  }

  fun enableViewBlurred(view: View) {
    colorBlurUtil?.enableViewBlurred(view)
  }

  fun setBlurViewConfig(config: NearBlurConfig) {
    colorBlurUtil?.setBlurConfig(config)
  }

  fun destroyBlurResource() {
    colorBlurUtil?.destroy()
  }

  fun refresh() {
    colorBlurUtil?.refresh()
  }

  /**
   * Enabling only starts the asynchronous creation of the blur helper, so the blur methods stay
   * no-ops until it is assigned. Disabling drops the helper and redraws without blur.
   */
  fun setGaussianBlurEffect(toGaussianBlur: Boolean) {
    if (toGaussianBlur) {
      val pm = context.packageManager
      val hasHans = pm.hasSystemFeature(
          String(byteArrayOf((CALCULATE_NUMBER xor 0x65).toByte(), 112, 112, 111),
              StandardCharsets.UTF_8) + ".common.performance.animator.support")
      // Blur only on OS version 11+ and API 26+, without the animator feature and outside night mode
      if (NearDeviceUtil.getOsVersionCode() >= 11 && Build.VERSION.SDK_INT >= 26 && !hasHans && !NearDarkModeUtil.isNightMode(
              context)) {
        InitColorBlurUtil(this).init()
      }
    } else {
      colorBlurUtil = null
      invalidate()
    }
  }

  fun setRegionHeight(height: Int) {
    mSelfViewHeight = height
  }

  /**
   * The blur is drawn first, so whatever super.onDraw paints lands on top of it.
   */
  override fun onDraw(canvas: Canvas) {
    colorBlurUtil?.drawBlurView(canvas, mSelfViewHeight)
    super.onDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    mSelfViewHeight = height
  }

  /**
   * After each layout, the child sizes and params may differ, so the caches are reset and the
   * interpolator flag and collapsible state are recomputed from the current children.
   */
  override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
    super.onLayout(changed, l, t, r, b)

    invalidateScrollRanges()
    mHaveChildWithInterpolator = false
    val count = childCount
    for (i in 0 until count) {
      val child = getChildAt(i)
      val childLp = child.layoutParams as LayoutParams
      val interpolator = childLp.scrollInterpolator

      if (interpolator != null) {
        mHaveChildWithInterpolator = true
        break
      }
    }

    updateCollapsible()
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    // Invalidate scroll ranges after we re-measure
    invalidateScrollRanges()
  }

  /**
   * Called after measure, after layout and on changed insets. Each cached getter then recomputes
   * on its next call.
   */
  private fun invalidateScrollRanges() {
    // Invalidate the scroll ranges
    mTotalScrollRange = INVALID_SCROLL_RANGE
    mDownPreScrollRange = INVALID_SCROLL_RANGE
    mDownScrollRange = INVALID_SCROLL_RANGE
    mTotalScaleRange = INVALID_SCROLL_RANGE
  }

  /**
   * Any orientation other than VERTICAL throws IllegalArgumentException through require.
   */
  override fun setOrientation(orientation: Int) {
    require(orientation == LinearLayout.VERTICAL) {
      "AppBarLayout is always vertical and does not support horizontal orientation"
    }
    super.setOrientation(orientation)
  }

  /**
   * Ignores null and duplicate listeners, so each listener is called once per dispatch.
   */
  fun addOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
    if (listener != null && !mListeners.contains(listener)) {
      mListeners.add(listener)
    }
  }

  fun addOnScaleRangeChangedListener(listener: OnScaleRangeChangedListener?) {
    if (listener != null && !mScaleListeners.contains(listener)) {
      mScaleListeners.add(listener)
    }
  }

  /**
   * Remove the previously added [OnOffsetChangedListener].
   *
   * @param listener the listener to remove
   */
  fun removeOnOffsetChangedListener(listener: OnOffsetChangedListener?) {
    if (listener != null) {
      mListeners.remove(listener)
    }
  }

  fun removeOnScaleRangeChangedListener(listener: OnScaleRangeChangedListener?) {
    if (listener != null) {
      mScaleListeners.remove(listener)
    }
  }

  /**
   * Calls every registered offset listener in registration order with the same offset.
   */
  internal fun dispatchOffsetUpdates(offset: Int) {
    for (i in 0 until mListeners.size) {
      mListeners[i].onOffsetChanged(this, offset)
    }
  }

  /**
   * Calls every registered scale listener in registration order with the same range value.
   */
  fun dispatchScaleRange(range: Float) {
    for (i in 0 until mScaleListeners.size) {
      mScaleListeners[i].onScaleRangeChanged(this, range)
    }
  }

  /**
   * Return the scroll range of all children.
   *
   * @return the scroll range in pixels
   */
  fun getTotalScrollRange(): Int {
    // Sums the height plus margins of the leading scrollable children. An exit-until-collapsed
    // child subtracts its minimum height and ends the sum, and the first non-scrollable child also
    // ends it. The top inset is subtracted once at the end: children of 120 and 200
    // (exit-until-collapsed, minimum 56) with an inset of 24 give 320 - 56 - 24 = 240.
    if (mTotalScrollRange != INVALID_SCROLL_RANGE) {
      return mTotalScrollRange
    }

    var range = 0
    var i = 0
    val count = childCount
    while (i < count) {
      val child = getChildAt(i)
      val params = child.layoutParams as LayoutParams
      val childHeight = child.measuredHeight
      val flags = params.scrollFlags

      if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
        range += childHeight + params.topMargin + params.bottomMargin

        // If we've encountered an exit-until-collapsed child, bail off
        if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
          range -= ViewCompat.getMinimumHeight(child)
          break
        }
      } else {
        // We've encountered the first non-scrollable child, bail off
        break
      }

      i++
    }
    mTotalScrollRange = Math.max(0, range - topInset)
    return mTotalScrollRange
  }

  /**
   * Scrolling up uses exactly the total scroll range, including its cache.
   */
  internal val upNestedPreScrollRange: Int
    get() = getTotalScrollRange()

  /**
   * Unlike getTotalScrollRange, this does not stop at non-scrollable or exit-until-collapsed
   * children. It adds every scrollable child, with each exit-until-collapsed child counted minus
   * its minimum height. For example, children of 100 (scroll), 40 (no scroll) and 200 (scroll,
   * exit-until-collapsed, minimum 50) with an inset of 0 give 250.
   */
  fun getTotalScaleRange(): Int {
    if (mTotalScaleRange != INVALID_SCROLL_RANGE) {
      return mTotalScaleRange
    }

    var range = 0
    var i = 0
    val count = childCount
    while (i < count) {
      val child = getChildAt(i)
      val params = child.layoutParams as LayoutParams
      val childHeight = child.measuredHeight
      val flags = params.scrollFlags

      if (flags and LayoutParams.SCROLL_FLAG_SCROLL != 0) {
        range += childHeight + params.topMargin + params.bottomMargin

        // Exit-until-collapsed children keep their minimum height
        if (flags and LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED != 0) {
          range -= ViewCompat.getMinimumHeight(child)
        }
      }

      i++
    }
    mTotalScaleRange = Math.max(0, range - topInset)
    return mTotalScaleRange
  }

  /**
   * False when the leading scrollable children are fully offset by minimum heights and the inset,
   * because the range is clamped to 0.
   */
  internal fun hasScrollableChildren(): Boolean {
    return getTotalScrollRange() != 0
  }

  fun hasScaleableChildren(): Boolean {
    return getTotalScaleRange() != 0
  }

  internal fun hasChildWithInterpolator(): Boolean {
    return mHaveChildWithInterpolator
  }

  /**
   * The layout counts as collapsible as soon as one child's params report isCollapsible.
   * setCollapsibleState refreshes the drawable state only when this result changes.
   */
  private fun updateCollapsible() {
    var hasCollapsibleChild = false
    val count = childCount
    for (i in 0 until count) {
      val childLp = getChildAt(i).layoutParams as LayoutParams
      if (childLp.isCollapsible) {
        hasCollapsibleChild = true
        break
      }
    }
    setCollapsibleState(hasCollapsibleChild)
  }

  /**
   * Insets are stored only when fitsSystemWindows is set; otherwise null is stored. A change
   * either way resets the caches, since most ranges subtract topInset. The incoming insets are
   * returned unchanged, so none are consumed here.
   */
  internal fun onWindowInsetChanged(insets: WindowInsetsCompat): WindowInsetsCompat {
    var newInsets: WindowInsetsCompat? = null

    if (ViewCompat.getFitsSystemWindows(this)) {
      // If we're set to fit system windows, keep the insets
      newInsets = insets
    }

    // If our insets have changed, keep them and invalidate the scroll ranges...
    if (!ObjectsCompat.equals(mLastInsets, newInsets)) {
      mLastInsets = newInsets
      invalidateScrollRanges()
    }

    return insets
  }

  /**
   * Per-child layout information for layouts that support scrolling specific child views.
   *
   *
   * See [NearAppBarLayout.LayoutParams.setScrollFlags]
   * See [NearAppBarLayout.LayoutParams.setScrollInterpolator]
   */
  class LayoutParams : LinearLayout.LayoutParams {

    /**
     * Scroll flags of this view, a combination of the SCROLL_FLAG_* values.
     */
    var scrollFlags = 0
    /**
     * Interpolator to use when scrolling the view associated with this [LayoutParams]
     * as it enters/exits the screen.
     */
    var scrollInterpolator: Interpolator? = null

    /**
     * Reads the scroll flags, where the default 0 means the child does not scroll. An interpolator
     * is loaded only when its attribute is present, so otherwise it stays null.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
      val array = context.obtainStyledAttributes(
          attrs, R.styleable.NXColorAppBarLayout_Layout)
      scrollFlags = array.getInt(
          R.styleable.NXColorAppBarLayout_Layout_nxColorLayoutScrollFlags, 0)
      if (array.hasValue(R.styleable.NXColorAppBarLayout_Layout_NXcolorLayoutScrollInterpolator)) {
        val resId = array.getResourceId(
            R.styleable.NXColorAppBarLayout_Layout_NXcolorLayoutScrollInterpolator, 0)
        scrollInterpolator = AnimationUtils.loadInterpolator(context, resId)
      }
      array.recycle()
    }


    constructor(width: Int, height: Int) : super(width, height)

    constructor(width: Int, height: Int, weight: Float) : super(width, height, weight)

    constructor(p: ViewGroup.LayoutParams) : super(p)

    constructor(source: MarginLayoutParams) : super(source)

    @RequiresApi(Build.VERSION_CODES.KITKAT)
    constructor(source: LinearLayout.LayoutParams) : super(source)

    /**
     * Copies the scroll flags and the interpolator in addition to the base linear-layout fields.
     */
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    constructor(source: LayoutParams) : super(source) {
      this.scrollFlags = source.scrollFlags
      this.scrollInterpolator = source.scrollInterpolator
    }

    /**
     * Needs SCROLL_FLAG_SCROLL plus exit-until-collapsed or enter-always-collapsed. For example,
     * 0x1 or 0x2 = 0x3 is collapsible, while 0x2 alone is not.
     */
    internal val isCollapsible: Boolean
      get() = scrollFlags and LayoutParams.SCROLL_FLAG_SCROLL == LayoutParams.SCROLL_FLAG_SCROLL &&
          scrollFlags and COLLAPSIBLE_FLAGS != 0

    companion object {
      /** The view will be scroll in direct relation to scroll events.  */
      const val SCROLL_FLAG_SCROLL = 0x1
      /** The view will scroll off screen until collapsed at which point it will remain. */
      const val SCROLL_FLAG_EXIT_UNTIL_COLLAPSED = 0x2
      /**
       * The view will immediately be visible when the user begins to scroll it on screen,
       * regardless of the current scroll position within the main content.
       */
      const val SCROLL_FLAG_ENTER_ALWAYS = 0x4
      /**
       * Same as [.SCROLL_FLAG_ENTER_ALWAYS] but the view only enters down to its collapsed height.
       */
      const val SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED = 0x8
      /**
       * Upon a scroll ending, if the group isn't fully scrolled on- or off-screen, it will
       * snap to the nearest edge.
       */
      const val SCROLL_FLAG_SNAP = 0x10
      internal val COLLAPSIBLE_FLAGS =
        LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED
      /**
       * Quick return needs both bits, 0x1 or 0x4 = 0x5, and downNestedPreScrollRange tests for
       * that whole mask rather than either bit.
       */
      internal val FLAG_QUICK_RETURN = SCROLL_FLAG_SCROLL or SCROLL_FLAG_ENTER_ALWAYS
      internal val FLAG_SNAP = SCROLL_FLAG_SCROLL or SCROLL_FLAG_SNAP
    }
  }

  companion object {

    /**
     * Marks an uncomputed cache. Computed ranges are clamped to at least 0, so they never equal
     * it.
     */
    private val INVALID_SCROLL_RANGE = -1

    internal val PENDING_ACTION_NONE = 0x0
    /**
     * Indicates a pending request to expand the layout.
     */
    internal val PENDING_ACTION_EXPANDED = 0x1
    /**
     * Indicates a pending request to collapse the layout.
     */
    internal val PENDING_ACTION_COLLAPSED = 0x2
    /**
     * Indicates that the [.setExpanded] call should be animated.
     */
    internal val PENDING_ACTION_ANIMATE_ENABLED = 0x4
    /**
     * Indicates that the pending expand/collapse should be forced.
     */
    internal val PENDING_ACTION_FORCE = 0x8
  }
}

/**
 * Runs on the thread started by InitColorBlurUtil.init and publishes the new blur helper through
 * the layout's volatile field.
 */
internal class InitColorBlurUtilInit(private val owner: NearAppBarLayout.InitColorBlurUtil,
    private val layout: NearAppBarLayout) : Runnable {
  override fun run() {
    layout.colorBlurUtil = NearBlurUtil(layout)
  }

}

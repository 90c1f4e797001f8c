package com.heytap.store.product.productdetail.utils

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

/**
 * Small drawing helpers of the product pages: a GradientDrawable DSL (shape, stroke, gradient, corners),
 * colour helpers (rgba, alpha, light/dark pick) and rounded outlines for views.
 */
enum class Shape(private val value: Int) {
    RECTANGLE(GradientDrawable.RECTANGLE),
    OVAL(GradientDrawable.OVAL),
    LINE(GradientDrawable.LINE),
    RING(GradientDrawable.RING);

    /**
     * The GradientDrawable shape constant for this entry.
     */
    fun toInt(): Int = value
}

/** Corner radii in px; [radius] sets all four, the single corners override it when set. */
class Corners {
    var radius: Float = 0f
    /**
     * -1 means unset. Any value of 0 or more, 0 included, overrides radius for that corner.
     */
    var leftTopRadius: Float = -1f
    var rightTopRadius: Float = -1f
    var rightBottomRadius: Float = -1f
    var leftBottomRadius: Float = -1f

    fun render(): FloatArray {
        fun pick(v: Float) = if (v >= 0f) v else radius
        val lt = pick(leftTopRadius)
        val rt = pick(rightTopRadius)
        val rb = pick(rightBottomRadius)
        val lb = pick(leftBottomRadius)
        // GradientDrawable takes an x and y radius per corner, clockwise from top left. For
        // example, radius 8 with leftTop 0 gives [0,0,8,8,8,8,8,8].
        return floatArrayOf(lt, lt, rt, rt, rb, rb, lb, lb)
    }
}

/**
 * Same as corners.render(), for callers outside the DSL.
 */
fun render(corners: Corners): FloatArray = corners.render()

class Stroke {
    // The width is in px; a dash width of 0 draws a solid line.
    var width: Int = 0
    var color: Int = Color.TRANSPARENT
    var dashWidth: Float = 0f
    var dashGap: Float = 0f
}

class Gradient {
    var startColor: Int = Color.TRANSPARENT
    var endColor: Int = Color.TRANSPARENT
    var orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.LEFT_RIGHT
}

fun shape(init: GradientDrawable.() -> Unit): GradientDrawable = GradientDrawable().apply(init)

fun GradientDrawable.setShapeEnum(shape: Shape) {
    this.shape = shape.toInt()
}

fun GradientDrawable.setShapeSolidColor(color: Int) {
    setColor(color)
}

fun GradientDrawable.shapeStroke(init: Stroke.() -> Unit) {
    val stroke = Stroke()
    init(stroke)
    // The stroke is applied once after init, so only the final values count.
    setStroke(stroke.width, stroke.color, stroke.dashWidth, stroke.dashGap)
}

fun GradientDrawable.shapeGradient(init: Gradient.() -> Unit) {
    val gradient = Gradient().apply(init)
    orientation = gradient.orientation
    // Setting gradient colours replaces any solid colour set earlier, and a later setColor
    // replaces the gradient.
    colors = intArrayOf(gradient.startColor, gradient.endColor)
}

/** Gives the view a solid rounded background of [color]. */
fun View.setShapeSolidColor(color: Int, radius: Float) {
    background = GradientDrawable().apply {
        setColor(color)
        // A single radius in px for all four corners.
        cornerRadius = radius
    }
}

/** Clips the view to a rectangle with rounded corners of [radius] px. */
fun View.setRectRadius(radius: Float) {
    outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // The size is read on every outline request, so the rounding follows later size
            // changes.
            outline.setRoundRect(0, 0, view.width, view.height, radius)
        }
    }
    // Without clipping, the outline would only shape the shadow, not the drawn content.
    clipToOutline = true
}

/**
 * The extension and this function would share one JVM signature; the same holds for the other
 * JvmName wrappers here.
 */
@JvmName("setRectRadiusOf")
fun setRectRadius(view: View, radius: Float) = view.setRectRadius(radius)

/** Whether the system may force-darken this view in night mode. */
fun View.setAllowedDark(allowed: Boolean) {
    // Force dark exists from API 29, so on earlier versions the call is skipped.
    if (android.os.Build.VERSION.SDK_INT >= 29) {
        isForceDarkAllowed = allowed
    }
}

@JvmName("setAllowedDarkOf")
fun setAllowedDark(view: View, allowed: Boolean) = view.setAllowedDark(allowed)

/**
 * a runs from 0 to 1; for example, 0.5 gives alpha 128, and values outside the range are clamped
 * to 0 or 255.
 */
fun rgba(r: Int, g: Int, b: Int, a: Double): Int = Color.argb((a * 255).roundToInt().coerceIn(0, 255), r, g, b)

/** The colour with its alpha set to [alpha] (0..1). */
fun Int.changeAlpha(alpha: Float): Int =
    Color.argb((alpha * 255).roundToInt().coerceIn(0, 255), Color.red(this), Color.green(this), Color.blue(this))

@JvmName("changeAlphaOf")
fun changeAlpha(color: Int, alpha: Float): Int = color.changeAlpha(alpha)

/** A colour string such as "#F34141"; transparent when it does not parse. */
fun String?.getColor(): Int = try {
    // Null or unparsable text gives transparent; for example, "F34141" without the hash does not
    // parse.
    Color.parseColor(this ?: "")
} catch (e: Exception) {
    Color.TRANSPARENT
}

@JvmName("getColorOf")
fun getColor(color: String?): Int = (color ?: "").getColor()

fun Context.isNightMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/** [darkColor] in night mode, else [normalColor]. */
fun Context.darkColor(darkColor: Int, normalColor: Int): Int = if (isNightMode()) darkColor else normalColor

@JvmName("darkColorOf")
fun darkColor(context: Context, darkColor: Int, normalColor: Int): Int = context.darkColor(darkColor, normalColor)

/**
 * The drawable is mutated first, so the tint does not reach other drawables sharing its constant
 * state.
 */
fun Drawable.tint(color: Int): Drawable = mutate().also { it.setTint(color) }

/** [darkColor] / [normalColor] given as colour strings ("#404040"). */
fun Context.darkColor(darkColor: String, normalColor: String): Int = darkColor(darkColor.getColor(), normalColor.getColor())

/**
 * Needs its own JVM name for the same reason as the wrappers above.
 */
@JvmName("darkColorOfStrings")
fun darkColor(context: Context, darkColor: String, normalColor: String): Int = context.darkColor(darkColor, normalColor)

/** The size in px of an oval shape. */
class OvalSize {
    var width: Int = 0
    var height: Int = 0
}

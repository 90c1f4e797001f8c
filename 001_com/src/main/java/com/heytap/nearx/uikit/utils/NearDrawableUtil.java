package com.heytap.nearx.uikit.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/** Drawable helpers of the NearX kit: loading (also from typed arrays) and tinting. */
public class NearDrawableUtil {

    public static Drawable getCompatDrawable(Context context, int resId) {
        // Resource id 0 gives null instead of a failed lookup.
        return resId == 0 ? null : AppCompatResources.getDrawable(context, resId);
    }

    public static Drawable getCompatDrawable(Context context, TypedArray array, int index) {
        int resId = array.getResourceId(index, 0);
        // A resource id goes through AppCompat so vectors load on old platforms; an inline value
        // such as a colour is read by the array itself.
        return resId != 0 ? getCompatDrawable(context, resId) : array.getDrawable(index);
    }

    /**
     * This and the following getters are aliases of the two loaders above.
     */
    public static Drawable getDrawable(Context context, int resId) {
        return getCompatDrawable(context, resId);
    }

    public static Drawable getDrawableCompat(Context context, int resId) {
        return getCompatDrawable(context, resId);
    }

    public static Drawable getDrawableFromAttr(Context context, TypedArray array, int index) {
        return getCompatDrawable(context, array, index);
    }

    public static Drawable getTypedArrayDrawable(Context context, TypedArray array, int index) {
        return getCompatDrawable(context, array, index);
    }

    public static Drawable getDrawableFromTypedArray(Context context, TypedArray array, int index) {
        return getCompatDrawable(context, array, index);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate keeps the tint off other drawables loaded from the same resource. Callers must
        // use the returned wrapper, not the argument.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    public static Drawable tintDrawable(Drawable drawable, ColorStateList tint) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }
}

/*
 * Serves Android resource lookups from a second Resources object while still being usable wherever
 * a Resources is expected. The constructor builds the base class from the second object's assets,
 * display metrics and configuration, then keeps that object as the delegate, along with a package
 * name. Nearly every getter simply forwards to the delegate. getIdentifier retries a failed lookup
 * under the stored package name, and the density lookups forward only on newer platform levels.
 * updateConfiguration keeps the base state and the delegate in step, so configuration and metrics
 * reads agree with what the delegate resolves.
 */
package com.heytap.dynamicload;

import android.annotation.TargetApi;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Movie;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The base-class state built in the constructor is not used for lookups in the methods shown here;
 * those reads go through mPluginResources.
 */
public class ResourcesWrapper extends Resources {

    /**
     * Package used as the fallback namespace in getIdentifier when the caller's package yields no
     * match.
     */
    protected String mPluginPackageName;

    /**
     * Delegate for every lookup. It stays null until the constructor body runs, which is why
     * updateConfiguration checks it.
     */
    private Resources mPluginResources;

    public ResourcesWrapper(String pluginPackageName, Resources pluginRes) {
        // Building the base class from the delegate's own assets, metrics and configuration keeps
        // the inherited state consistent with what the delegate returns.
        super(pluginRes.getAssets(), pluginRes.getDisplayMetrics(), pluginRes.getConfiguration());

        mPluginPackageName = pluginPackageName;
        mPluginResources = pluginRes;
    }

    public XmlResourceParser getAnimation(int id)
            throws NotFoundException {
        return mPluginResources.getAnimation(id);
    }

    public boolean getBoolean(int id) throws NotFoundException {
        return mPluginResources.getBoolean(id);
    }

    public int getColor(int id) throws NotFoundException {
        return mPluginResources.getColor(id);
    }

    public ColorStateList getColorStateList(int id)
            throws NotFoundException {
        return mPluginResources.getColorStateList(id);
    }

    /**
     * Returns the delegate's configuration, not the inherited one; updateConfiguration updates
     * both, so they stay equal after any later change.
     */
    public Configuration getConfiguration() {
        return mPluginResources.getConfiguration();
    }

    public float getDimension(int id) throws NotFoundException {
        return mPluginResources.getDimension(id);
    }

    public int getDimensionPixelOffset(int id)
            throws NotFoundException {
        return mPluginResources.getDimensionPixelOffset(id);
    }

    public int getDimensionPixelSize(int id)
            throws NotFoundException {
        return mPluginResources.getDimensionPixelSize(id);
    }

    public DisplayMetrics getDisplayMetrics() {
        return mPluginResources.getDisplayMetrics();
    }

    public Drawable getDrawable(int id) throws NotFoundException {
        return mPluginResources.getDrawable(id);
    }

    public Drawable getDrawableForDensity(int id, int density) throws NotFoundException {
        // Density-specific lookup is only delegated on API 15 and above
        if (Build.VERSION.SDK_INT >= 15) {
            return mPluginResources.getDrawableForDensity(id, density);
        }
        // On platforms below API 15, callers get null instead of a NotFoundException and must
        // handle that case.
        return null;
    }

    @TargetApi(26)
    public Typeface getFont(int id) throws NotFoundException {
        return mPluginResources.getFont(id);
    }

    public float getFraction(int id, int base, int pbase) {
        return mPluginResources.getFraction(id, base, pbase);
    }

    /**
     * A result below 1 means not found, since Android uses 0 for a missing identifier. For
     * example, name "icon", type "drawable" under a package with no such entry returns 0, so the
     * lookup is repeated under mPluginPackageName. If that also fails, the 0 is returned.
     */
    public int getIdentifier(String name, String defType, String defPackage) {
        int result = mPluginResources.getIdentifier(name, defType, defPackage);

        // Fall back to the plugin's own package when nothing was found
        if (result < 1) {
            return mPluginResources.getIdentifier(name, defType, mPluginPackageName);
        }
        // A positive match from the caller's package wins, even when the stored package also
        // defines the same name.
        return result;
    }

    public int[] getIntArray(int id) throws NotFoundException {
        return mPluginResources.getIntArray(id);
    }

    public int getInteger(int id) throws NotFoundException {
        return mPluginResources.getInteger(id);
    }

    /**
     * The returned parser reads from the delegate's assets, so layouts inflated from it resolve
     * against the delegate's resource table.
     */
    public XmlResourceParser getLayout(int id) throws NotFoundException {
        return mPluginResources.getLayout(id);
    }

    public Movie getMovie(int id) throws NotFoundException {
        return mPluginResources.getMovie(id);
    }

    public String getQuantityString(int id, int quantity, Object... formatArgs) throws NotFoundException {
        return mPluginResources.getQuantityString(id, quantity, formatArgs);
    }

    public CharSequence getQuantityText(int id, int quantity)
            throws NotFoundException {
        return mPluginResources.getQuantityText(id, quantity);
    }

    public String getResourceEntryName(int resid) throws NotFoundException {
        return mPluginResources.getResourceEntryName(resid);
    }

    public String getResourceName(int resid) throws NotFoundException {
        return mPluginResources.getResourceName(resid);
    }

    public String getResourcePackageName(int resid)
            throws NotFoundException {
        return mPluginResources.getResourcePackageName(resid);
    }

    public String getResourceTypeName(int resid) throws NotFoundException {
        return mPluginResources.getResourceTypeName(resid);
    }

    public String getString(int id) throws NotFoundException {
        return mPluginResources.getString(id);
    }

    public String[] getStringArray(int id) throws NotFoundException {
        return mPluginResources.getStringArray(id);
    }

    public CharSequence getText(int id) throws NotFoundException {
        return mPluginResources.getText(id);
    }

    public CharSequence[] getTextArray(int id)
            throws NotFoundException {
        return mPluginResources.getTextArray(id);
    }

    public void getValue(int id, TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        mPluginResources.getValue(id, outValue, resolveRefs);
    }

    /**
     * Below API 15 nothing is written, so outValue keeps whatever the caller put in it and no
     * exception is raised.
     */
    public void getValueForDensity(int id, int density,
                                   TypedValue outValue, boolean resolveRefs)
            throws NotFoundException {
        // Density-specific lookup is only delegated on API 15 and above
        if (Build.VERSION.SDK_INT >= 15) {
            mPluginResources.getValueForDensity(id, density, outValue, resolveRefs);
        }
    }

    public XmlResourceParser getXml(int id) throws NotFoundException {
        return mPluginResources.getXml(id);
    }

    /**
     * The caller owns the returned TypedArray and should recycle it. The same applies to
     * obtainTypedArray below.
     */
    public TypedArray obtainAttributes(AttributeSet set, int[] attrs) {
        return mPluginResources.obtainAttributes(set, attrs);
    }

    public TypedArray obtainTypedArray(int id) throws NotFoundException {
        return mPluginResources.obtainTypedArray(id);
    }

    /**
     * The caller owns the returned stream and must close it. openRawResourceFd likewise hands over
     * a descriptor the caller must close.
     */
    public InputStream openRawResource(int id) throws NotFoundException {
        return mPluginResources.openRawResource(id);
    }

    public AssetFileDescriptor openRawResourceFd(int id)
            throws NotFoundException {
        return mPluginResources.openRawResourceFd(id);
    }

    public void parseBundleExtra(String tagName, AttributeSet attrs,
                                 Bundle outBundle) throws XmlPullParserException {
        mPluginResources.parseBundleExtra(tagName, attrs, outBundle);
    }

    public void parseBundleExtras(XmlResourceParser parser, Bundle outBundle)
            throws XmlPullParserException, IOException {
        mPluginResources.parseBundleExtras(parser, outBundle);
    }

    /**
     * The base update runs first so the inherited metrics and configuration change. The delegate
     * is then updated so both sides report the same values.
     */
    public void updateConfiguration(Configuration config, DisplayMetrics metrics) {
        super.updateConfiguration(config, metrics);

        // The super constructor calls this before mPluginResources is assigned
        if (mPluginResources != null) {
            mPluginResources.updateConfiguration(config, metrics);
        }
    }


    /**
     * TargetApi only silences the lint check and adds no runtime guard, so callers must make sure
     * the platform is at least API 23 before calling this.
     */
    @TargetApi(23)
    public int getColor(int id, Theme theme) throws NotFoundException {
        return mPluginResources.getColor(id, theme);
    }

    @TargetApi(23)
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        return mPluginResources.getColorStateList(id, theme);
    }

    /**
     * This is the themed variant and needs API 21. The one-argument getDrawable above resolves
     * against the delegate without a theme.
     */
    @TargetApi(21)
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        return mPluginResources.getDrawable(id, theme);
    }

    public String getQuantityString(int id, int quantity) throws NotFoundException {
        return mPluginResources.getQuantityString(id, quantity);
    }

    public String getString(int id, Object... formatArgs) throws NotFoundException {
        return mPluginResources.getString(id, formatArgs);
    }

    /**
     * Unlike getText(int), this returns def instead of throwing when the id is not found.
     */
    public CharSequence getText(int id, CharSequence def) {
        return mPluginResources.getText(id, def);
    }

    /**
     * Looks the value up by resource name in the delegate, so names are resolved against the
     * delegate's table, not the base class's.
     */
    public void getValue(String name, TypedValue outValue, boolean resolveRefs) throws NotFoundException {
        mPluginResources.getValue(name, outValue, resolveRefs);
    }

    public InputStream openRawResource(int id, TypedValue value) throws NotFoundException {
        return mPluginResources.openRawResource(id, value);
    }

    /**
     * Unlike the two-argument getDrawableForDensity, this one has no SDK check; it relies on the
     * caller running on API 21 or higher.
     */
    @TargetApi(21)
    public Drawable getDrawableForDensity(int id, int density, Theme theme) {
        return mPluginResources.getDrawableForDensity(id, density, theme);
    }
}

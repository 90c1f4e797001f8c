package com.heytap.smarthome.core.pluginlib;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Resources of a plugin that fall back to the host's: a lookup the plugin's resources cannot answer is
 * asked of the host's.
 */
public class MixResource extends Resources {
    private final String mPkgName;
    private final Resources mHostResources;

    @SuppressWarnings("deprecation")
    public MixResource(String pkgName, Resources hostResources, Resources pluginResources) {
        // Built on the plugin's assets, so an id is looked up in the plugin first.
        super(pluginResources.getAssets(), pluginResources.getDisplayMetrics(), pluginResources.getConfiguration());
        mPkgName = pkgName;
        mHostResources = hostResources;
    }

    /**
     * The name given at construction; PluginApplication passes the host's package name.
     */
    public String getPackageName() {
        return mPkgName;
    }

    /**
     * Only these five lookups fall back to the host, and only on NotFoundException. Any other
     * lookup answers from the plugin's resources alone.
     */
    @Override
    public CharSequence getText(int id) throws NotFoundException {
        try {
            return super.getText(id);
        } catch (NotFoundException e) {
            return mHostResources.getText(id);
        }
    }

    @Override
    public String getString(int id) throws NotFoundException {
        try {
            return super.getString(id);
        } catch (NotFoundException e) {
            return mHostResources.getString(id);
        }
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        try {
            return super.getColor(id, theme);
        } catch (NotFoundException e) {
            return mHostResources.getColor(id, theme);
        }
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        try {
            return super.getDrawable(id, theme);
        } catch (NotFoundException e) {
            return mHostResources.getDrawable(id, theme);
        }
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        try {
            return super.getDimension(id);
        } catch (NotFoundException e) {
            return mHostResources.getDimension(id);
        }
    }
}

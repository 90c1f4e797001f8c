/*
 * Builds a Resources object that can resolve resources from a plugin APK together with those of
 * the host app and of each plugin the PluginManager lists. It gathers all these APK paths into one
 * AssetManager through reflective addAssetPath calls. It then picks a construction path that
 * matches the runtime class of the host's Resources, since some devices replace the platform class
 * with their own subclass. The result is stored on every PluginInfo, so the plugins share one
 * Resources instance. The method is synchronized so concurrent callers do not add paths to the
 * same AssetManager at once.
 */
package com.heytap.smarthome.heyplugin.hook;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;
import com.heytap.smarthome.heyplugin.util.ReflectHelp;

import java.util.List;

class ResourcesManager {


   public static synchronized Resources createPluginResources(Context context, String apkPath) {
      Resources resourceOld = context.getResources();
      try {
         AssetManager assets;
         // Below Lollipop a fresh AssetManager is created and the host APK is added to it first.
         // From Lollipop on, the host's own AssetManager is reused, so the plugin paths are added
         // to the live host instance.
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            assets = AssetManager.class.newInstance();
            ReflectHelp.invokeMethod(AssetManager.class, assets, "addAssetPath", new Object[]{context.getApplicationInfo().sourceDir});
         } else {
            assets = resourceOld.getAssets();
         }
         // The requested APK is added before the registered plugins; if it is also registered, its
         // path is passed to addAssetPath a second time in the loop.
         ReflectHelp.invokeMethod(AssetManager.class, assets, "addAssetPath", new Object[]{apkPath});
         List<PluginInfo> pluginInfos = PluginManager.getInstance().getPluginInfos();
         for (PluginInfo pluginInfo : pluginInfos) {
            ReflectHelp.invokeMethod(AssetManager.class, assets, "addAssetPath", new Object[]{pluginInfo.getApkPath()});
         }
         // Order matters here: the three exact class-name checks must come first, because
         // isAdaptationResources is true for any subclass, those three included. Only a plain
         // platform Resources reaches the final branch.
         Resources resources;
         // create resources
         if (isMiuiResources(resourceOld)) {
            resources = MiUiResourcesCompat.create(resourceOld, assets);
         } else if (isVivoResources(resourceOld)) {
            resources = VivoResourcesCompat.create(context, resourceOld, assets);
         } else if (isNubiaResources(resourceOld)) {
            resources = NubiaResourcesCompat.create(resourceOld, assets);
         } else if (isAdaptationResources(resourceOld)) {
            resources = AdaptationResourcesCompat.create(resourceOld, assets);
         } else {
            // Display metrics and configuration come from the host, so plugin resources resolve
            // against the same screen density and locale.
            resources = new Resources(assets, resourceOld.getDisplayMetrics(), resourceOld.getConfiguration());
         }
         for (PluginInfo pluginInfo : pluginInfos) {
            pluginInfo.setResources(resources);
         }
         return resources;
      } catch (Exception e) {
         // Any reflective or construction failure is printed and the method falls through to
         // return null, so callers must handle a null Resources.
         e.printStackTrace();
      }
      return null;
   }

   private static boolean isAdaptationResources(Resources resources) {
      // True for every class other than the platform one, so it also matches the vendor subclasses
      // that are checked separately before it.
      return !resources.getClass().getName().equals("android.content.res.Resources");
   }

   private static boolean isNubiaResources(Resources resources) {
      return resources.getClass().getName().equals("android.content.res.NubiaResources");
   }

   private static boolean isVivoResources(Resources resources) {
      return resources.getClass().getName().equals("android.content.res.VivoResources");
   }

   private static boolean isMiuiResources(Resources resources) {
      return resources.getClass().getName().equals("android.content.res.MiuiResources");
   }

   /**
    * Each vendor helper loads its subclass by name and calls its (AssetManager, DisplayMetrics,
    * Configuration) constructor. A missing class or constructor throws, and the exception
    * propagates up to createPluginResources.
    */
   private static final class MiUiResourcesCompat {
      private static Resources create(Resources rawResources, AssetManager assets) throws Exception {
         Class<?> miuiResource = Class.forName("android.content.res.MiuiResources");
         Object o = ReflectHelp.newInstance(miuiResource, new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}, new Object[]{assets, rawResources.getDisplayMetrics(), rawResources.getConfiguration()});
         return (Resources) o;
      }
   }

   private static final class VivoResourcesCompat {
      private static Resources create(Context context, Resources rawResources, AssetManager assets) throws Exception {
         Class<?> vivoResource = Class.forName("android.content.res.VivoResources");
         Object o = ReflectHelp.newInstance(vivoResource, new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}, new Object[]{assets, rawResources.getDisplayMetrics(), rawResources.getConfiguration()});
         // Besides the plain constructor, this subclass receives the host package name through its
         // init method. It also gets a copy of the host's mThemeValues field, so the new instance
         // carries the host's theme data.
         ReflectHelp.invokeTypedMethod(vivoResource, o, "init", new Class[]{String.class}, new Object[]{context.getPackageName()});
         Object vivoValues = ReflectHelp.getFieldValue(vivoResource, rawResources, "mThemeValues");
         ReflectHelp.setFieldValue(vivoResource, o, "mThemeValues", vivoValues);
         return (Resources) o;
      }
   }

   private static final class NubiaResourcesCompat {
      private static Resources create(Resources rawResources, AssetManager assets) throws Exception {
         Class<?> nubiaResource = Class.forName("android.content.res.NubiaResources");
         Object o = ReflectHelp.newInstance(nubiaResource, new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}, new Object[]{assets, rawResources.getDisplayMetrics(), rawResources.getConfiguration()});
         return (Resources) o;
      }
   }

   private static final class AdaptationResourcesCompat {
      private static Resources create(Resources rawResources, AssetManager assets) throws Exception {
         Resources resources;
         try {
            // Tries the same three-argument constructor on whatever subclass the host uses. If
            // that fails, it falls back to a plain platform Resources over the same assets.
            Object o = ReflectHelp.newInstance(rawResources.getClass(), new Class[]{AssetManager.class, DisplayMetrics.class, Configuration.class}, new Object[]{assets, rawResources.getDisplayMetrics(), rawResources.getConfiguration()});
            resources = (Resources) o;
         } catch (Exception e) {
            resources = new Resources(assets, rawResources.getDisplayMetrics(), rawResources.getConfiguration());
         }
         return resources;
      }
   }

}

package com.heytap.dynamicload.utils;

import android.content.Context;

import java.io.File;

public class ResourcePathUtil {

    /**
     * 获取插件文件根路径
     *
     * @param context application 上下文
     */
    public static String getPluginRootDir(Context context) {
        // Ends with a separator, so callers can append a name directly, e.g.
        // <filesDir>/direct_plugin/.
        return context.getFilesDir() + File.separator + PluginConst.PLUGINS_FILE_NAME + File.separator;
    }

    /**
     * 获取 webApk 根路径
     *
     * @param context application 上下文
     */
    public static String getIotwebRootDir(Context context) {
        return context.getFilesDir() + File.separator + PluginConst.PLUGINS_FILE_NAME + File.separator;
    }

    /**
     * 单个插件的资源根目录
     *
     * @param rootPath 文件根路径
     * @param name     插件全称
     */
    public static String getResourDir(String rootPath, String name) {
        // rootPath must end with a separator; 'foo.apk' gives rootPath + 'foo/'.
        return rootPath + getNameWithOutSuffix(name) + File.separator;
    }

    /**
     * 拿到插件dex的输出路径
     *
     * @param rootPath 文件根路径
     * @param name     插件名
     */
    public static String getPluginOutDex(String rootPath, String name) {
        return getResourDir(rootPath, name) + PluginConst.PLUGINS_DEX_FILE_NAME + File.separator;
    }

    /**
     * 插件& web apk的输出路径
     *
     * @param rootPath 文件根路径
     * @param filename 完整文件名
     */
    public static String getResourcePath(String rootPath, String filename) {
        // The file sits inside its own folder, e.g. rootPath + 'foo/foo.apk'.
        return getResourDir(rootPath, filename) + filename;
    }

    /**
     * 获取 so 文件解压路径
     *
     * @param rootPath 文件根路径
     * @param fileName 完整的文件名
     */
    public static String getPluginSo(String rootPath, String fileName) {
        return getResourDir(rootPath, fileName) + PluginConst.PLUGINS_SO_FILE_NAME + File.separator;
    }

    /**
     * 插件以及webapk 的备案文件路径
     *
     * @param rootPath 文件根路径
     * @param fileName 完整的文件名
     */
    public static String getVersionFilePath(String rootPath, String fileName, String versionFileName) {
        return getResourDir(rootPath, fileName) + versionFileName;
    }

    /**
     * 获取插件存入sp中的md5 key
     *
     * @param type web:1,插件:2
     * @param name 插件全称
     */
    public static String getSpMd5Key(String type, String name) {
        // Type '2' and 'foo.apk' give 'direct_plugin_foo_md5'; an unknown type gives a key
        // starting with 'null_'.
        return findTypeName(type) + "_" + getNameWithOutSuffix(name) + "_md5";
    }

    /**
     * 获取插件存入sp中的version key
     *
     * @param type web:1,插件:2
     * @param name 插件全称
     */
    public static String getSpVersionKey(String type, String name) {
        return findTypeName(type) + "_" + getNameWithOutSuffix(name) + "_version";
    }

    /**
     * 通过上传资源的参数提取出文件的本地父目录名称
     */
    public static String findTypeName(String type) {
        // Throws NumberFormatException when type is null or not an integer.
        switch (Integer.parseInt(type)) {
            case PluginConst.RESOURCE_TYPE_WEB:
                return PluginConst.WEB_FILE_NAME;
            case PluginConst.RESOURCE_TYPE_PLUGIN:
                return PluginConst.PLUGINS_FILE_NAME;
            default:
                return null;
        }
    }

    public static String getNameWithOutSuffix(String name) {
        // Cuts at the first dot, so 'a.b.apk' gives 'a'; with no dot or a leading dot the whole
        // name is kept.
        int index = name.indexOf(".");
        if (index <= 0) {
            index = name.length();
        }
        return name.substring(0, index);
    }
}

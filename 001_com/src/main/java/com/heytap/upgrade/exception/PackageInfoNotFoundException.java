/*
 * Upgrade exception naming a package whose package info could not be read; CheckRetryHandler
 * rethrows it at once instead of retrying.
 */
package com.heytap.upgrade.exception;

/**
 * 无法获取当前apk的PACKAGE INFO
 */
public class PackageInfoNotFoundException extends UpgradeException {

    private String packageName;

    public PackageInfoNotFoundException(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getMessage() {
        return "package info " + packageName + " not found !";
    }
}

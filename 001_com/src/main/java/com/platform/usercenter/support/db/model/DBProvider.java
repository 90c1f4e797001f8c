/*
 * Builds three values for each entity table served under one provider authority: a content URI, a
 * directory type string and an item type string. Each nested class takes its table name from the
 * entity's simple class name. It then derives the other three values from that name through the
 * private helpers, once, when that nested class is initialized.
 */
package com.platform.usercenter.support.db.model;

import android.net.Uri;

import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;

public class DBProvider {
    public static final String AUTHORITY = "com.usercenter.authorities.provider.open";

    /**
     * Joins the content scheme, the authority and the table name, so AccountTable gets a URI whose
     * path is /DBAccountEntity.
     */
    private static Uri createContentUri(String tableName) {
        return Uri.parse("content://" + AUTHORITY + "/" + tableName);
    }

    /**
     * Prefixes the table name with a string from UCHeyTapConstantProvider; createItemType differs
     * only in that prefix.
     */
    private static String createDirsType(String tableName) {
        return UCHeyTapConstantProvider.getStringCursorDir() + tableName;
    }

    private static String createItemType(String tableName) {
        return UCHeyTapConstantProvider.getStringCursoItem() + tableName;
    }

    @Keep
    public static class AccountTable {
        /**
         * Derived from the class name, so renaming DBAccountEntity renames its table and URI. It
         * must stay above the three finals that read it, or they would see null.
         */
        public static String TABLE_NAME = DBAccountEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }

    @Keep
    public static class LoginTable {
        public static String TABLE_NAME = DBLoginEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }

    @Keep
    public static class RemindTable {
        public static String TABLE_NAME = DBRemindEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }

    @Keep
    public static class AccountStatusTable {
        public static String TABLE_NAME = DBAccountStatusEntity.class.getSimpleName();
        public static final Uri CONTENT_URI = createContentUri(TABLE_NAME);
        public static final String TYPE_DIRS = createDirsType(TABLE_NAME);
        public static final String TYPE_ITEM = createItemType(TABLE_NAME);
    }
}

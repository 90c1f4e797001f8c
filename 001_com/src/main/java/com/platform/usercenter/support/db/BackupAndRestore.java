/*
 * Restores account and login-app rows from a backup by turning each record into a literal INSERT
 * statement and running all of them in one transaction. The projection arrays fix the column order
 * used by both format strings. The value overloads pass each field through Utilities.value before
 * it is formatted. BackUpEntity is the Gson container that holds the two lists, and login rows are
 * written only when at least one account row survives filtering.
 */
package com.platform.usercenter.support.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.platform.usercenter.annotation.Keep;
import com.platform.usercenter.common.lib.utils.Lists;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.support.db.model.DBAccountEntity;
import com.platform.usercenter.support.db.model.DBLoginEntity;

import java.util.List;
import java.util.Locale;

public class BackupAndRestore {

    /**
     * Column order for account inserts: index i names the column that the i-th value placeholder
     * in toInsertSqlAccount fills, so any reordering must be mirrored in both the format string
     * and its argument list.
     */
    public static final String[] DBACCOUNT_PROJECTION = {
            "ssoid",
            "accountName",
            "nearmeName",
            "keBi",
            "authToken",
            "autoTokenExpirationTime",
            "isDefault",
            "boundMobile",
            "boundEmail",
            "isNeed2Bind",
            "isNameModified",
            "showUserName"
    };

    /**
     * Column order for login inserts, matched to placeholders the same way by toInsertSqlLogin.
     */
    public static final String[] DBLOGIN_PROJECTION = {
            "accountName",
            "loginPackageName",
            "loginAppCode"
    };

    public void restoreRecord(SQLiteDatabase db, int version, BackupAndRestore.BackUpEntity backUpEntity) {
        // With no account entities nothing is restored, even when login entities are present.
        if (backUpEntity == null || Utilities.isNullOrEmpty(backUpEntity.accountEntities)) {
            return;
        }

        List<String> sqls = toInsertSqlAccount(backUpEntity.accountEntities);

        List<String> sqlsLogin = toInsertSqlLogin(backUpEntity.loginEntities);

        // If every account was skipped for a missing name or token, the method returns before any
        // transaction starts, so the login statements are discarded too.
        if (sqls.isEmpty()) {
            //不需要恢复
            return;
        }
        // All statements share one transaction: an SQLiteException skips setTransactionSuccessful,
        // and endTransaction then rolls back every insert, including accounts already written.
        db.beginTransaction();
        try {
            for (String sql : sqls) {
                db.execSQL(sql);
            }

            for (String sql : sqlsLogin) {
                db.execSQL(sql);
            }

            //事务成功
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 把list转化为sql列表
     */
    private List<String> toInsertSqlAccount(List<DBAccountEntity> models) {
        List<String> sqls = Lists.newArrayList();

        if (models == null || models.isEmpty()) {
            return sqls;
        }

        // Two-pass formatting: this pass fills in the table name (the simple class name
        // DBAccountEntity) and the column names, and turns each %%s, %%f or %%d into %s, %f or %d
        // for the per-row pass below.
        String fmt = String.format("INSERT INTO %s(%s,%s, %s,%s, %s, %s, %s, %s, %s, %s, %s, %s) " +
                        "VALUES(%%s,%%s, %%s,%%f,%%s,%%d, %%d,%%s,%%s,%%d,%%s,%%s)",
                DBAccountEntity.class.getSimpleName(), DBACCOUNT_PROJECTION[0],
                DBACCOUNT_PROJECTION[1], DBACCOUNT_PROJECTION[2], DBACCOUNT_PROJECTION[3],
                DBACCOUNT_PROJECTION[4], DBACCOUNT_PROJECTION[5], DBACCOUNT_PROJECTION[6],
                DBACCOUNT_PROJECTION[7], DBACCOUNT_PROJECTION[8], DBACCOUNT_PROJECTION[9],
                DBACCOUNT_PROJECTION[10], DBACCOUNT_PROJECTION[11]);
        for (DBAccountEntity m : models) {
            String accountName = m.accountName;
            String accountToken = m.authToken;
            //空需要跳过
            if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountToken)) {
                continue;
            }
            try {
                //模型转sql语句
                String sql = String.format(Locale.US, fmt, value(m.ssoid), value(m.accountName), value(m.nearmeName),
                        value(m.keBi), value(m.authToken), value(m.autoTokenExpirationTime),
                        value(m.isDefault), value(m.boundMobile),
                        value(m.boundEmail), value(m.isNeed2Bind), value(m.isNameModified), value(m.showUserName));
                if (!TextUtils.isEmpty(sql)) {
                    sqls.add(sql);
                }
            } catch (Exception e) {
                // A formatting failure, such as a value whose type does not match its conversion,
                // drops only that row.
                e.printStackTrace();
            }
        }
        return sqls;
    }

    /**
     * 把list转化为sql列表
     */
    private List<String> toInsertSqlLogin(List<DBLoginEntity> models) {
        List<String> sqls = Lists.newArrayList();

        if (models == null || models.isEmpty()) {
            return sqls;
        }

        // Same two-pass scheme as for accounts, with three string placeholders for the login
        // table.
        String fmt = String.format("INSERT INTO %s(%s, %s,%s) VALUES(%%s, %%s, %%s)",
                DBLoginEntity.class.getSimpleName(), DBLOGIN_PROJECTION[0], // ACCOUNT_NAME
                DBLOGIN_PROJECTION[1], DBLOGIN_PROJECTION[2]);
        for (DBLoginEntity m : models) {
            // The local holds accountName, so a row is kept only when its account name is
            // non-empty. Unlike in the account loop, a formatting exception here is not caught and
            // propagates out of restoreRecord before the transaction begins.
            String packageName = m.accountName;
            //空需要跳过
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }

            String sql = String.format(Locale.US, fmt, value(m.accountName),
                    value(m.loginPackageName), value(m.loginAppCode));
            if (!TextUtils.isEmpty(sql)) {
                sqls.add(sql);
            }
        }
        return sqls;
    }

    /**
     * Each overload forwards to the matching Utilities.value, and its return type decides which
     * conversion in the format string it must meet; for example, the boolean overload yields an
     * int for %d.
     */
    public static int value(boolean value) {
        return Utilities.value(value);
    }

    public static long value(long value) {
        return Utilities.value(value);
    }

    public static float value(float value) {
        return Utilities.value(value);
    }

    public static String value(String value) {
        return Utilities.value(value);
    }

    @Keep
    public static class BackUpEntity {
        /**
         * Gson fills these by reflection, and package access lets DBBackUpAndRestorHelper set them
         * directly.
         */
        List<DBAccountEntity> accountEntities;
        List<DBLoginEntity> loginEntities;

        public static BackUpEntity fromJson(String json) {
            try {
                // Malformed JSON is logged and yields null, which restoreFromFile treats as
                // nothing to restore.
                return new Gson().fromJson(json, BackUpEntity.class);
            } catch (JsonSyntaxException e) {
                UCLogUtil.e("err", "catch exception = " + e.getMessage());
            }
            return null;
        }
    }
}

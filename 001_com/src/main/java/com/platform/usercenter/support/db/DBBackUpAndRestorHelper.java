/*
 * Keeps an encrypted external-storage copy of the account and login tables, and restores accounts
 * either from that copy or from a usercenter.db file shared through DataSharedHelper. backup reads
 * both tables through NewDBHandlerHelper, serializes them to JSON, encrypts the text with the
 * device serial and writes it to the primary path, and also to a legacy path when running under
 * the old package name. restore picks a source on a work thread: the shared database in exp builds
 * or when storage read permission is missing, otherwise the backup file after checkToMoveFile has
 * migrated any legacy copies. A restore status kept in shared preferences limits the
 * shared-database copy to one successful run.
 */
package com.platform.usercenter.support.db;

import android.content.ContentResolver;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import com.heytap.browser.datamigration.sdk.DataSharedHelper;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.helper.ApkInfoHelper;
import com.platform.usercenter.common.lib.BaseApp;
import com.platform.usercenter.common.lib.utils.BackgroundExecutor;
import com.platform.usercenter.common.lib.utils.Closeables;
import com.platform.usercenter.common.lib.utils.Lists;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.lib.utils.Utilities;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.common.util.UCDeviceInfoUtil;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;
import com.platform.usercenter.support.BroadcastHelper;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.support.security.MyCoder;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.webview.MoveFileThread;
import com.platform.usercenter.utils.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class DBBackUpAndRestorHelper {

    private static final String TAG = "DBBackUpAndRestorHelper";
    /**
     * 原包名的 备份文件路径
     */
    private static final File OLD_BACKUP_PATH = new File(Environment.getExternalStorageDirectory() + "/" + UCHeyTapCommonProvider.getBrandGreenUppercase() +
            "UserCenter/.backup/", ".backup");
    private static final File COLOROS_BACKUP_PATH = new File(MoveFileThread.COLOROS_USERCENTER_FORMAT_PATH + "/.backup/", ".backup");
    private static final File HTOS_BACKUP_PATH = new File(MoveFileThread.HTOS_USERCENTER_FORMAT_PATH + "/.backup/", ".backup");
    private static final String BACKUP_FILE = ".backup";
    /**
     * Restore status values saved through UCSPHelper: 0 means not yet restored, 1 restored, and 2
     * a copy in progress; restoreFromOTA acts only at 0.
     */
    private static final int SP_UNRESTORE = 0;
    private static final int SP_ALREADY_RESTORE = 1;
    private static final int SP_RESOTRING = 2;
    private static final String OTA_BACKUP_FILE_NAME = "usercenter.db";
    private static DBBackUpAndRestorHelper instance;
    private static boolean sEnableDebug = false;

    /**
     * Holder defers creating the singleton until the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static DBBackUpAndRestorHelper instance = new DBBackUpAndRestorHelper();
    }

    public static DBBackUpAndRestorHelper getInstance() {
        return Holder.instance;
    }

    public boolean checkNewFileAvail() {
        return HTOS_BACKUP_PATH != null && HTOS_BACKUP_PATH.exists();
    }

    /**
     * Runs only when the primary backup is absent. The legacy directory is tried before the older
     * one, and the primary file is created before moving. run() is called directly, so the move
     * finishes on the calling thread before this method returns.
     */
    public void checkToMoveFile() {
        if (!checkNewFileAvail()) {
            if (COLOROS_BACKUP_PATH.exists()) {
                makeSureBackupFileExist();
                MoveFileThread moveFileThread = new MoveFileThread(BaseApp.mContext, new File(MoveFileThread.COLOROS_USERCENTER_FORMAT_PATH + "/.backup"));
                moveFileThread.run();
            } else if (OLD_BACKUP_PATH.exists()) {
                makeSureBackupFileExist();
                MoveFileThread moveFileThread = new MoveFileThread(BaseApp.mContext, new File(MoveFileThread.OLD_USERCENTER_FORMAT_PATH + "/.backup"));
                moveFileThread.run();
            }
        }
    }

    public void backup() {
        // Exp builds never write a backup; in that mode restore uses only the shared database.
        if (UCRuntimeEnvironment.sIsExp) {
            return;
        }
        Utilities.checkNotOnMainThread();
        makeSureBackupFileExist();
        try {
            BackupAndRestore.BackUpEntity backUpEntity = readDB();
            if (backUpEntity == null) {
                return;
            }
            String backUpStr = JsonUtils.toJson(backUpEntity);
            if (TextUtils.isEmpty(backUpStr)) {
                return;
            }
            // The device serial is the key here and in restoreFromFile, so a backup is decrypted
            // with the same serial value it was written with.
            String encryt1 = MyCoder.encryptPwd(UCDeviceInfoUtil.getSerialNum(), backUpStr);
            ByteArrayInputStream inputStream1 = new ByteArrayInputStream(encryt1.getBytes());
            FileUtils.saveToFile(HTOS_BACKUP_PATH, inputStream1);
            // 需要兼容原包名，需需要再存储到原包名的SD卡路径
            if (isOldPackage()) {
                makeSureOldBackupFileExist();
                ByteArrayInputStream inputStream2 = new ByteArrayInputStream(encryt1.getBytes());
                FileUtils.saveToFile(COLOROS_BACKUP_PATH, inputStream2);
            }
        } catch (Exception e) {
        }
    }

    private void makeSureBackupFileExist() {
        FileUtils.makeSureFileExist(HTOS_BACKUP_PATH);
    }

    private void makeSureOldBackupFileExist() {
        FileUtils.makeSureFileExist(COLOROS_BACKUP_PATH);
    }

    public void clearBackup() {
        // Deletion runs on a work thread, so callers may invoke this from the main thread. It
        // removes the legacy directory path and the primary backup file, and leaves the oldest
        // location untouched.
        BackgroundExecutor.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                Utilities.checkNotOnMainThread();
                //删除colorOs 文件
                FileUtils.makeSureFileDelete(MoveFileThread.COLOROS_USERCENTER_FORMAT_PATH);
                FileUtils.makeSureFileDelete(HTOS_BACKUP_PATH);
            }
        });
    }

    public void clearBackupInCurThread() {
        // Same deletion as clearBackup but synchronous, so the caller must already be off the main
        // thread.
        Utilities.checkNotOnMainThread();
        //删除colorOs 文件
        FileUtils.makeSureFileDelete(MoveFileThread.COLOROS_USERCENTER_FORMAT_PATH);
        FileUtils.makeSureFileDelete(HTOS_BACKUP_PATH);
    }

    /**
     * Snapshot of every account and login-app row, built fresh on each backup.
     */
    private BackupAndRestore.BackUpEntity readDB() {
        BackupAndRestore.BackUpEntity backUpEntity = new BackupAndRestore.BackUpEntity();
        backUpEntity.accountEntities = NewDBHandlerHelper.queryAllAccount();
        backUpEntity.loginEntities = NewDBHandlerHelper.queryAllLoginApp();
        return backUpEntity;
    }

    /**
     * The database handle is used later on a work thread, so the caller must keep it open until
     * that task has run.
     */
    public void restore(SQLiteDatabase db) {
        if (BaseApp.mContext == null) {
            UCLogUtil.w(TAG, " restore Context is null");
            return;
        }
        // Exp builds skip the file backup entirely and only try the shared database copy.
        if (UCRuntimeEnvironment.sIsExp) {
            BackgroundExecutor.runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    restoreFromOTA();
                }
            });
            return;
        }
        // Without read access to external storage the file cannot be read, so the shared-database
        // copy is tried instead, and logout broadcasts go to this package and to the old package
        // name.
        if (!PermissionsManager.getInstance().hasPermission(BaseApp.mContext, "android.permission.READ_EXTERNAL_STORAGE")) {
            UCLogUtil.d(".backup", "READ_EXTERNAL_STORAGE = ");
            BackgroundExecutor.runOnWorkThread(new Runnable() {
                @Override
                public void run() {
                    restoreFromOTA();
                }
            });
            BroadcastHelper.sendLogoutBroadcast(BaseApp.mContext);
            // 需要兼容原包名
            BroadcastHelper.SendOldLogoutActionToPkg(BaseApp.mContext);
            return;
        }

        BackgroundExecutor.runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Legacy copies are moved first so that the primary path below is found after a
                // change of storage location.
                checkToMoveFile();

                String path = HTOS_BACKUP_PATH.getAbsolutePath();
                File file = new File(path);
                if (file.exists()) {
                    restoreFromFile(db, path);
                } else {
                    // When there is no file backup at all, restore falls back to the shared
                    // database copy.
                    restoreFromOTA();
                }
            }
        });
    }

    /**
     * A primary file whose text still contains the plain field names accountEntities and authToken
     * is treated as old-format data and deleted; any other content, including an empty file, is
     * kept.
     */
    public void deleteOldData() {

        try {
            if (!HTOS_BACKUP_PATH.exists()) {
                return;
            }
            String backup = FileUtils.readStringFromFile(HTOS_BACKUP_PATH.getAbsolutePath());
            // The log records only whether content exists, never the content itself.
            UCLogUtil.d(".backup", "old = " + (TextUtils.isEmpty(backup) ? "empty" : "***"));
            if (!TextUtils.isEmpty(backup) && backup.contains("accountEntities") && backup.contains("authToken")) {
                FileUtils.makeSureFileDelete(HTOS_BACKUP_PATH);// 删除老版本的数据
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void restoreFromFile(SQLiteDatabase db, String path) {
        try {
            String encryt = FileUtils.readStringFromFile(path);
            UCLogUtil.d(".backup", "encryt = " + (TextUtils.isEmpty(encryt) ? "empty" : "***"));
            if (!TextUtils.isEmpty(encryt)) {
                // Decrypted with the same device serial that backup used; a null entity from
                // malformed JSON ends the restore quietly.
                final String restoreStr = MyCoder.decrypt(UCDeviceInfoUtil.getSerialNum(), encryt);
                UCLogUtil.d(".backup", "restoreStr = " + (TextUtils.isEmpty(restoreStr) ? "empty" : "***"));
                BackupAndRestore.BackUpEntity backUpEntity = BackupAndRestore.BackUpEntity.fromJson(restoreStr);
                if (backUpEntity != null) {
                    BackupAndRestore backupAndRestore = new BackupAndRestore();
                    backupAndRestore.restoreRecord(db, 0, backUpEntity);
                }
            }
        } catch (Exception e) {
            // Any failure in reading, decrypting or parsing is printed and otherwise ignored; SQL
            // errors are already handled inside restoreRecord.
            e.printStackTrace();
        }
    }

    /**
     * 执行sql
     *
     * @param sqliteDatabase 数据库db
     * @param fileName       sql文件名称
     */
    public void executeSqlFromResource(final SQLiteDatabase sqliteDatabase, final String fileName) {
        // Posted to the work handler. Each failing statement is logged and skipped, and the
        // transaction is still marked successful, so the remaining statements commit.
        BackgroundExecutor.runOnWorkHandler(new Runnable() {
            @Override
            public void run() {
                Utilities.checkNotOnMainThread();
                List<String> sqls = null;
                try {
                    // A read failure leaves sqls null, which the check below treats like an empty
                    // file.
                    sqls = loadSqlFromResource(fileName);
                } catch (IOException e) {
                    UCLogUtil.e("", "load sql from assert failed!");
                }
                if (Utilities.isNullOrEmpty(sqls)) {
                    return;
                }

                //批量执行
                sqliteDatabase.beginTransaction();
                try {
                    for (String sql : sqls) {
                        try {
                            sqliteDatabase.execSQL(sql);
                        } catch (Exception e) {
                            UCLogUtil.e("execSQL sql from assert failed!");
                        }
                    }
                    sqliteDatabase.setTransactionSuccessful();
                } finally {
                    sqliteDatabase.endTransaction();
                }
            }
        });
    }

    /**
     * 加载类资源中的sql文件
     *
     * @param fileName 资源文件名称
     * @return sql语句
     * @throws IOException system io exception
     */
    private List<String> loadSqlFromResource(String fileName) throws IOException {
        // Class.getResourceAsStream resolves a name without a leading slash relative to this
        // class's package, and a missing resource gives null.
        InputStream inputStream = DBBackUpAndRestorHelper.class.getResourceAsStream(fileName);

        //未找到sql文件
        if (inputStream == null) {
            return null;
        }

        //读取并按;分割
        String content;
        try {
            List<String> sqls = Lists.newArrayList();

            content = FileUtils.convertStreamToString(inputStream);
            // Every ';' ends a statement, so "CREATE TABLE a(x); INSERT INTO a VALUES(1);\n"
            // yields two statements and the trailing whitespace piece is dropped; a statement's
            // text must not itself contain ';'.
            String[] sqlArray = content.split(";");
            String one;
            for (String sql : sqlArray) {
                one = null;
                if (sql != null) {
                    one = sql.trim();
                }
                if (!TextUtils.isEmpty(one)) {
                    //把;补上
                    one = one + ";";
                    sqls.add(one);
                }
            }
            return sqls;
        } finally {
            // The stream is closed even when reading throws.
            Closeables.close(inputStream, true);
        }
    }

    private static void copyOTADataBase(Context context, InputStream inputStream, String toPath) {
        // Any existing usercenter.db in toPath is deleted first so that the shared copy replaces
        // it.
        final File file = new File(toPath, "usercenter.db");
        file.delete();
        FileUtils.makeSureFileExist(file.getPath());
        boolean result = FileUtils.writeToFile(inputStream, file.getPath());
        // Status becomes 1 only after a successful write; a failed write resets it to 0 so that a
        // later restoreFromOTA retries.
        UCSPHelper.setRestoreAccountStatus(context, result ? SP_ALREADY_RESTORE : SP_UNRESTORE);
        UCLogUtil.w(TAG, "database restore result " + (result ? "success" : "fail"));
    }

    private File getOTAServiceBackupFile() {
        // The app's own database file with that name; its parent is the directory the shared copy
        // is written into.
        return BaseApp.mContext.getDatabasePath(OTA_BACKUP_FILE_NAME);
    }

    public static boolean isFindPhoneOpen(Context context) {
        // Returns true only when that package is installed and the secure setting reads 1; a
        // missing setting gives false.
        if (!ApkInfoHelper.hasAPK(context, "com.coloros.findmyphone")) {
            return false;
        }
        String key = "findmyphone_switch";
        try {
            return Settings.Secure.getInt(context.getContentResolver(), key) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从OTA共享的数据库文件恢复账号数据库，仅在未恢复状态下执行
     */
    public void restoreFromOTA() {
        try {
            // Debug flags follow sEnableDebug, which is false, and are set before any other
            // DataSharedHelper call.
            DataSharedHelper.getInstance().setDebug(sEnableDebug);
            int status = UCSPHelper.getRestoreAccountStatus(BaseApp.mContext);
            // Only the not-yet-restored state goes on; states 1 and 2 return here, before destroy
            // is called.
            if (status != SP_UNRESTORE) {
                return;
            }
            UCLogUtil.w(TAG, "restore sp status = " + status);
            DataSharedHelper.getInstance().setRemoteDebug(BaseApp.mContext, sEnableDebug);
            if (!DataSharedHelper.getInstance().isFileExists(BaseApp.mContext, OTA_BACKUP_FILE_NAME)) {
                UCLogUtil.w(TAG, "database restore file can`t found " + "");
            } else {
                Uri filePath = DataSharedHelper.getInstance().getFilePath(BaseApp.mContext, OTA_BACKUP_FILE_NAME);
                ContentResolver client = BaseApp.mContext.getContentResolver();
                if (filePath == null || client == null) {
                    UCLogUtil.w(TAG, "read file, but uri is null");
                } else {
                    try {
                        // The status is read again just before it is claimed, so a run that
                        // another caller has already marked in progress stops here.
                        if (UCSPHelper.getRestoreAccountStatus(BaseApp.mContext) == SP_RESOTRING) {
                            return;
                        }
                        // Marked in progress before the stream is opened. FileNotFoundException
                        // and SecurityException reset it to 0. Any other exception leaves it at 2
                        // and is only printed by the outer catch, so later calls return early.
                        UCSPHelper.setRestoreAccountStatus(BaseApp.mContext, SP_RESOTRING);
                        InputStream inputStream = client.openInputStream(filePath);
                        boolean flag = FileUtils.makeSureDirectoryExists(getOTAServiceBackupFile().getParent());
                        UCLogUtil.w(TAG, "copy file create result = " + flag);
                        // The shared file is written into the databases directory as
                        // usercenter.db, replacing the app's own database file of that name.
                        copyOTADataBase(BaseApp.mContext, inputStream, getOTAServiceBackupFile().getParent());
                    } catch (FileNotFoundException e) {
                        UCSPHelper.setRestoreAccountStatus(BaseApp.mContext, SP_UNRESTORE);
                        e.printStackTrace();
                    } catch (SecurityException exception) {
                        UCSPHelper.setRestoreAccountStatus(BaseApp.mContext, SP_UNRESTORE);
                        UCLogUtil.e(TAG, exception);
                    }
                }
            }
            //调用结束后销毁
            DataSharedHelper.getInstance().destroy(BaseApp.mContext);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean isOldPackage() {
        // True only when the running package name equals the configured user-center package name.
        String packageName = BaseApp.mContext.getPackageName();
        return packageName.equals(UCHeyTapCommonProvider.getUCPackageName());
    }
}

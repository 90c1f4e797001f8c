/*
 * Background thread that copies a user-center data directory into the HTOS/.UserCenter folder on
 * external storage. run creates the destination folder, resolves the target through FileOperation
 * and copies the source directory into it. After a successful copy it deletes the source and the
 * ColorOS-named folder, unless DBBackUpAndRestorHelper reports an old package. Nothing happens
 * when the source is null or missing or no destination is resolved, and a failed copy returns
 * before any deletion.
 */
package com.platform.usercenter.support.webview;

import android.content.Context;
import android.os.Environment;

import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.common.util.FileUtils;
import com.platform.usercenter.heytap.UCHeyTapCommonProvider;
import com.platform.usercenter.support.db.DBBackUpAndRestorHelper;
import com.platform.usercenter.support.db.file.FileCopyUtils;
import com.platform.usercenter.support.db.file.FileOperation;

import java.io.File;
import java.io.IOException;

/**
 * 后台拷贝文件
 *
 */
public class MoveFileThread extends Thread {
    private static final String TAG = "MoveFileThread";
    private File mSourceFile;
    private File mDestFile;
    private Context mContext;
    /**
     * These paths are built once, at class load, from the external storage root;
     * JsDomainsWhitelistConfigProtocol builds its backup paths from HTOS_USERCENTER_FORMAT_PATH.
     */
    public static final String HTOS_USERCENTER_FORMAT_PATH = Environment.getExternalStorageDirectory() + "/" + "HTOS/" + ".UserCenter";
    public static final String OLD_USERCENTER_FORMAT_PATH = Environment.getExternalStorageDirectory() + "/" +
            UCHeyTapCommonProvider.getBrandGreenUppercase() + "UserCenter";
    public static final String COLOROS_USERCENTER_FORMAT_PATH = Environment.getExternalStorageDirectory() + "/" +
            UCHeyTapCommonProvider.getColorSysName() + "/.UserCenter";
    public MoveFileThread(Context mContext, File mSourceFile) {
        this.mSourceFile = mSourceFile;
        this.mContext = mContext;
    }

    @Override
    public void run() {
        FileOperation.mkdirsHTOs(mContext, HTOS_USERCENTER_FORMAT_PATH);
        mDestFile = FileOperation.getDestFile(mContext, HTOS_USERCENTER_FORMAT_PATH);
        // The destination is resolved only at run time, so mDestFile stays null until the thread
        // has started.
        if (mSourceFile != null && mSourceFile.exists() && mDestFile != null) {
            UCLogUtil.e(TAG, "mSourceFile = " + mSourceFile.getAbsolutePath());
            UCLogUtil.e(TAG, "mDestFile = " + mDestFile.getAbsolutePath());
            try {
                FileCopyUtils.copyDirectoryToDirectory(mSourceFile, mDestFile);
            } catch (IOException e) {
                e.printStackTrace();
                // Returning here skips the deletions below, so the source stays in place when the
                // copy fails.
                return;
            }
            //旧包不删除源文件
            if(!DBBackUpAndRestorHelper.getInstance().isOldPackage()) {
                FileOperation.deleteFile(mContext, mSourceFile);
                FileOperation.deleteFile(mContext, new File(COLOROS_USERCENTER_FORMAT_PATH));
                FileUtils.makeSureFileDelete(new File(COLOROS_USERCENTER_FORMAT_PATH));
            }
        }
    }
}

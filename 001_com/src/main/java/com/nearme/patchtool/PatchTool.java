/*
 * Applies a binary patch to an old file through the native bspatch library and reports the result
 * as one of the integer codes below. The static block loads the library, trying a second time if
 * the first load throws, and fills the set of codes that end the retry loop. patch builds the
 * argument array for the native call and repeats the call up to three times while the last code is
 * not in that set.
 */
package com.nearme.patchtool;

import com.heytap.upgrade.log.LogHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Bspatch
 */
public class PatchTool {

    public static final int SUCCESS = 0;  //成功
    public static final int ERROR_ARGC = 1;  //参数不合法
    public static final int ERROR_OPEN_FILE = 2;  //文件打开失败
    public static final int ERROR_CORRUPT_PATCH = 3; //patch包被损坏
    public static final int ERROR_CLOSE_FILE = 4;  //关闭文件句柄失败
    public static final int ERROR_SEEK_FILE = 5; //向文件中写数据失败
    public static final int ERROR_BZ_READ_OPEN = 6; //bz1打开失败
    public static final int ERROR_COPY_OLD_FILE = 7; //copy old file失败，这个方法采用了read{@param buf,@param size,@param return max size}，此处而是，读文件发生了错误
    public static final int ERROR_MALLOC = 8; //malooc失败，new空间失败
    public static final int ERROR_CREATE_NEW_FILE = 9; //新文件创建失败
    public static final int ERROR_WRITE_NEW_FILE = 10;  //写新文件失败
    public static final int ERROR_OPEN_PATCH_FILE = 11; //patch 文件打开失败，patch主要是 old2new.patch补丁文件
    public static final int ERROR_CLOSE_PATCH_FILE = 12; //patch 文件关闭失败
    public static final int ERROR_OBTAIN_OLD_SIZE = 13;//获得old文件长度错误
    public static final int ERROR_LSEEK = 14; //将偏移量置0失败
    public static final int ERROR_EOF = 15; //拷贝old文件时，已经是文件结尾了
    public static final int ERROR_BZ_MEM_NOT_ENOUGH = 16; //内存不足
    private static final int RETRY_TIMES = 3;
    /**
     * Codes that stop the retries: success, bad arguments, end of file and out of memory; any
     * other code, or the -1 left when the native call throws, leads to another attempt.
     */
    private static Set<Integer> errorDoNotNeedRetry = new HashSet<>();
    private static final String PATCH_SO_NAME = "libbspatch.so";

    static {
        try {
            System.loadLibrary("bspatch");
        } catch (Throwable e) {
            try {
                System.loadLibrary("bspatch");
            } catch (Throwable e1) {
                e1.printStackTrace();
            }
        }

        //其中的编码无需重试
        errorDoNotNeedRetry.add(SUCCESS);
        errorDoNotNeedRetry.add(ERROR_ARGC);
        errorDoNotNeedRetry.add(ERROR_EOF);
        errorDoNotNeedRetry.add(ERROR_BZ_MEM_NOT_ENOUGH);
    }

    private static native int patchNative(String[] args) ;

    /**
     * patch method
     * @param oldApkPath .apk路径
     * @param newApkPath 新apk路径，用于生成输出文件
     * @param patchPath .patch路径 old2new.patch
     * @param tempPath 忽略
     * @param newApkSize 新文件长度
     */
    public static int patch(String oldApkPath, String newApkPath, String patchPath, String tempPath, long newApkSize) {
        // -1 is not in the stop set, so the first attempt always runs. Example: codes 2, 2, 2 end
        // the loop after three tries and 2 is returned; code 0 on the first try ends it at once
        // and 0 is returned.
        int code = -1;
        for (int i = 0; i < RETRY_TIMES && !errorDoNotNeedRetry.contains(code); i++) {
            try {
                // tempPath is not passed on; newApkSize goes in as its decimal string, the fourth
                // argument.
                code = patchNative(new String[]{oldApkPath, newApkPath, patchPath, String.valueOf(newApkSize)});  //调用未免本地方法libbspatch.so
            } catch (Throwable e) {
                LogHelper.log(UpdatePatchTool.TAG, "patch exception : " + e);
                e.printStackTrace();
            }
        }
        return code;
    }


}

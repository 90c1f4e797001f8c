/*
 * Fetches a resource list from the server, picks the entry with the highest version, and makes
 * sure a verified local copy of it exists under the resource root. It downloads the entry when the
 * file is missing, when the server version is newer than the stored one, or when the stored MD5
 * does not match. Control runs from onTask to getResourceListFromNet, then checkLocalResource,
 * then fileExistsStep or fileNoExistsStep, and finally dowloadAndCheckResource. The stored version
 * and MD5 for each type and name live in the "plugin_sp" SharedPreferences. The outcome is
 * reported through notifySuccess with 1 or notifyFailed with -1, and destroy() sets a flag that
 * stops a running download.
 */
package com.heytap.smarthome.plugin.transaction;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.heytap.iot.smarthome.server.service.bo.resource.ResourceListRequest;
import com.heytap.iot.smarthome.server.service.bo.resource.ResourceListResponse;
import com.heytap.smarthome.api.transaction.BaseTransaction;
import com.heytap.smarthome.basic.pref.BasePrefUtil;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.FileUtil;
import com.heytap.smarthome.basic.util.HashUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.dynamicload.utils.ResourcePathUtil;
import com.heytap.smarthome.domain.net.NetHelper;
import com.heytap.smarthome.network.application.util.NetHeaderUtil;
import com.heytap.smarthome.network.application.util.UrlConfig;
import com.heytap.smarthome.network.application.util.HttpsManager;
import com.heytap.smarthome.plugin.utils.StoreUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ResourceCheckTransaction extends BaseTransaction {
    private static String TAG = "ResourceCheckTransaction";
    private final ResourceListRequest resourceListRequest;
    private boolean mIsDestroy = false;
    /**
     * Compared against elapsed System.currentTimeMillis() differences, so 1000 * 30 is a 30-second
     * limit for the whole download, measured from just before the request is sent.
     */
    private long DOWNLOAD_TIME_OUT_SEC = 1000 * 30;
    private String mResourceRootDir;

    /**
     * The type list becomes the request body's type filter, and the stored context is later used
     * for SharedPreferences, assets and the free-space check.
     */
    public ResourceCheckTransaction(Context context, List type, String resourceRootDir) {
        setContext(context);
        mResourceRootDir = resourceRootDir;
        resourceListRequest = new ResourceListRequest();
        resourceListRequest.setType(type);
    }

    /**
     * Every instance compares equal to any other object, so ordering gives no priority between
     * transactions.
     */
    @Override
    public int compareTo(Object object) {
        return 0;
    }

    /**
     * Always returns null; the result reaches callers only through the notifySuccess or
     * notifyFailed calls made further down.
     */
    @Override
    protected ResourceListResponse onTask() {
        getResourceListFromNet();
        return null;
    }

    /**
     * Sends the request as a JSON POST and hands a response with code 0 on to checkLocalResource.
     * Any other code, an unparsable body or any thrown error, including a null body, ends in the
     * same notifyFailed(-1) call.
     */
    private void getResourceListFromNet() {
        LogUtil.v(TAG, "getResourceListFromNet");
        try {

            MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
            Gson gson = new Gson();
            String jsonStr = gson.toJson(resourceListRequest);
            final OkHttpClient httpClient = HttpsManager.getInstance().getClient();
            Request.Builder requestBuilder = HttpsManager
                    .getInstance().getRequestBuilder(false);

            // Headers are built from the same JSON string that is sent as the body, so the body
            // must be serialized before this call.
            NetHeaderUtil.getHeaderMap(requestBuilder, null, jsonStr);
            requestBuilder.url(getUrl());
            requestBuilder.post(RequestBody.create(mediaType, jsonStr));
            Request request = requestBuilder.build();

            final Response response = httpClient.newCall(request).execute();
            if (response != null) {
                final String result = new String(response.body().bytes());

                     LogUtil.v("ResourceCheckTransactaion","body="+result);

                   ResourceListResponse resourceListResponse = gson.fromJson(result, ResourceListResponse.class);
                    if (resourceListResponse != null && resourceListResponse.getCode() == 0) {
                        checkLocalResource(resourceListResponse);
                        return;
                    }else if(resourceListResponse != null){
                        notifyFailed(-1, "request List failed");
                    }else{
                        notifyFailed(-1, "request List failed");
                    }

            }else{
                notifyFailed(-1, "request List failed");
            }

        } catch (Throwable throwable) {
            notifyFailed(-1, "request List failed");
        }

    }

    /**
     * Turns the list into one check result, which is 1 when the chosen resource is present and
     * verified and -1 otherwise. An empty or null list, no usable entry, or a path outside the
     * root all leave the result at -1 and lead to notifyFailed.
     */
    private void checkLocalResource(ResourceListResponse resourceListResponse) {

        List<ResourceListResponse.ResourceInfo> data = resourceListResponse.getFileList();
        int checkResult = -1;
        if (data != null && data.size() > 0) {

            //找到SmartHome 版本号最大的插件比较
            int max = -1;
            int maxPosition = -1;
            for (int i = 0; i < data.size(); i++) {
                ResourceListResponse.ResourceInfo resourceInfo = data.get(i);
                if (resourceInfo != null && !TextUtils.isEmpty(resourceInfo.getName())) {
                    // Ties keep the earlier entry, and because max starts at -1, entries with a
                    // negative version are never chosen.
                    if (resourceInfo.getVer() > max) {
                        max = resourceInfo.getVer();
                        maxPosition = i;
                    }
                } else {
                    // Scanning stops at the first null or unnamed entry, so later entries are
                    // ignored. For versions [3, 5, null, 9], index 1 (version 5) is chosen.
                    break;
                }
            }
            if (maxPosition != -1) {
                ResourceListResponse.ResourceInfo resourceInfo = data.get(maxPosition);

                String localPath = ResourcePathUtil.getResourcePath(mResourceRootDir, resourceInfo.getName());
                File localFile = new File(localPath);
                LogUtil.d(TAG, "开始检查插件 resourceName = " + resourceInfo.getName() + "  resourceVersion =" +
                        resourceInfo.getVer() + "  md5= " + resourceInfo.getMd5() + "  loacalPath = "
                        + localFile.getAbsolutePath());
                // Both the raw name joined to the root and the path from ResourcePathUtil must
                // resolve canonically inside the root; a name such as "../x" fails this test, and
                // no file work is done for it.
                if (!isInsideResourceRoot(new File(getRootDir(), resourceInfo.getName()))
                        || !isInsideResourceRoot(localFile)) {
                    LogUtil.d(TAG, "resource path outside root: " + resourceInfo.getName());
                } else if (!localFile.exists()) {
                    checkResult = fileNoExistsStep(resourceInfo);
                } else {
                    checkResult = fileExistsStep(resourceInfo);
                }
            }
            if (checkResult == -1) {
                notifyFailed(-1, "校验插件失败");
            } else {
                LogUtil.d(TAG, "校验插件成功");
                notifySuccess(resourceListResponse, checkResult);
            }
        } else {
            notifyFailed(-1, "request List failed");
        }
    }

    private File getRootDir() {
        return new File(mResourceRootDir == null ? "" : mResourceRootDir);
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved before the prefix test.
     * The trailing separator keeps a root of /data/res from matching /data/resX/a; the root
     * directory itself does not pass. An IOException counts as outside.
     */
    private boolean isInsideResourceRoot(File target) {
        try {
            String root = getRootDir().getCanonicalPath();
            if (!root.endsWith(File.separator)) {
                root = root + File.separator;
            }
            return target.getCanonicalPath().startsWith(root);
        } catch (IOException e) {
            LogUtil.d(TAG, e.getMessage());
            return false;
        }
    }

    /**
     * Version and MD5 are stored under keys built from both type and name, so the same name under
     * two types is tracked separately.
     */
    private void refreshSPInfo(String type, String resourceName, int assetsVersion, String md5) {
        LogUtil.d(TAG, "更新数据库信息 type =type " + " name = " + resourceName + "  assetsVersion =" + assetsVersion
                + "  md5=" + md5);
        putSPInteger(ResourcePathUtil.getSpVersionKey(type,resourceName), assetsVersion);
        putSPString(ResourcePathUtil.getSpMd5Key(type,resourceName), md5);
    }

    /**
     * Resets the stored version to 0 and the MD5 to "" before deleting the directory. A download
     * that fails afterwards therefore leaves no record that could later pass fileExistsStep.
     */
    private void clearPluginCache(String resourceName, String type) {
        LogUtil.d(TAG, "清除plugin信息");
        refreshSPInfo(type, resourceName, 0, "");
        FileUtil.deleteDir(ResourcePathUtil.getResourDir(mResourceRootDir, resourceName));

    }

    /**
     * The stored info is cleared before the space check, so even a -1 from lack of space wipes the
     * old copy. The new version and MD5 are recorded only after the download returns something
     * other than -1.
     */
    private int fileNoExistsStep(ResourceListResponse.ResourceInfo resourceInfo) {
        LogUtil.d(TAG, "本地没有插件");
        clearPluginCache(resourceInfo.getName(), resourceInfo.getType());
        if (!StoreUtils.hasEnoughSpace(getContext(), resourceInfo.getSize())) {
            return -1;
        } else {
            LogUtil.d(TAG, "开始下载插件");
            int  result = dowloadAndCheckResource(resourceInfo);
             if(result == -1){
                 LogUtil.d(TAG, "downLoadResult resource error");
                 return -1;
             }else{
                 refreshSPInfo(resourceInfo.getType(), resourceInfo.getName(), resourceInfo.getVer(), resourceInfo.getMd5());
                 return result;
             }
        }
    }

    /**
     * A missing version key reads as 0, so any server version above 0 forces a download. Otherwise
     * the file is hashed and compared with the stored MD5 rather than the server's. For example, a
     * server version of 4 against a stored 3 downloads again, while 3 against 3 only checks the
     * hash.
     */
    private int fileExistsStep(ResourceListResponse.ResourceInfo resourceInfo) {

        LogUtil.d(TAG, "本地有插件");
        int spVersion = getSpInt(ResourcePathUtil.getSpVersionKey(resourceInfo.getType(),resourceInfo.getName()));
        LogUtil.d(TAG, "fileExistsStep version  netVersion =" + resourceInfo.getVer() + "  localVersion = " + spVersion);
        if (resourceInfo.getVer() > spVersion) {
            LogUtil.d(TAG, "downloadResource form net");
            return fileNoExistsStep(resourceInfo);
        }

        String md5 = getSpString(ResourcePathUtil.getSpMd5Key(resourceInfo.getType(),resourceInfo.getName()));

        LogUtil.d(TAG, "checkResourceMd5");
        String resourcePath = ResourcePathUtil.getResourcePath(mResourceRootDir, resourceInfo.getName());
        boolean checkResult = checkMd5(resourcePath, md5);

        if (checkResult){
            return 1;
        }else{
            LogUtil.d(TAG, "校验失败");
            return fileNoExistsStep(resourceInfo);
        }
    }

    /**
     * In the account SDK test environment the hash check is skipped and the file always passes.
     * Otherwise the comparison ignores case, so upper- and lower-case hex digests match.
     */
    private boolean checkMd5(String filePath,String md5){
        if(BasePrefUtil.isAccountSdkTestEnv(AppUtil.getAppContext())){
            return true;
        }
        String curMd5 = HashUtil.generateMD5(filePath);
        if(md5.equalsIgnoreCase(curMd5)){
            return true;
        }
        return false;
    }

    /**
     * Copies the bundled asset at <typeName>/<name> to the target path. It returns false when the
     * type has no mapped folder name or when opening or copying throws.
     */
    private boolean copyAssetsToResource(String targetFilePath, ResourceListResponse.ResourceInfo resourceInfo) {
        LogUtil.d(TAG, "copyAssetsToResource");
        String typeName = ResourcePathUtil.findTypeName(resourceInfo.getType());
        if (TextUtils.isEmpty(typeName)) {
            return false;
        }
        try {
            InputStream inputStream = getContext().getAssets().open(typeName + File.separator + resourceInfo
                    .getName());
            FileUtil.copyFile(inputStream, targetFilePath);
        } catch (IOException e) {
            LogUtil.d(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Reads fall back to 0 and "" for missing keys, and fileExistsStep relies on these defaults.
     */
    private int getSpInt(String key) {

        return getContext().getSharedPreferences("plugin_sp", Context.MODE_PRIVATE).getInt(key, 0);
    }

    private String getSpString(String key) {

        return getContext().getSharedPreferences("plugin_sp", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * commit() writes synchronously, so the value is on disk before the download step that
     * follows.
     */
    private void putSPInteger(String key, int value) {

        getContext().getSharedPreferences("plugin_sp", Context.MODE_PRIVATE).edit()
                .putInt(key, value).commit();
    }

    private void putSPString(String key, String value) {
        getContext().getSharedPreferences("plugin_sp", Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    /**
     * Returns 1 when the target already exists, when a complete temp file passes preCheckTmpFile,
     * or when a downloaded file matches the server MD5; otherwise it returns -1. A partial ".tmp"
     * file is resumed rather than restarted.
     */
    private int dowloadAndCheckResource(ResourceListResponse.ResourceInfo resourceInfo) {

        String targetPath = ResourcePathUtil.getResourcePath(mResourceRootDir, resourceInfo.getName());
        long fileLength = resourceInfo.getSize();
        String md5 = resourceInfo.getMd5();
        String url = resourceInfo.getUrl();

        final File file = new File(targetPath);
        // An existing target is accepted without hashing.
        if (file.exists()) {
            LogUtil.d(TAG, "DownloadTransation-onDownloadSuccess-exist");
            return 1;
        }

        String tempPath = targetPath + ".tmp";
            if (preCheckTmpFile(tempPath, fileLength, md5, file)) {
                return 1;
            }

            Long length = Long.valueOf(0);
            Long totalLength = Long.valueOf(0);
            final File tempFile = new File(tempPath);
            if (tempFile.exists()) {
                length = tempFile.length();
                totalLength = length;
            } else {
                FileUtil.createDir(tempFile.getParentFile());
            }
            long curSec = System.currentTimeMillis();
            if (!Thread.currentThread().isInterrupted()) {
                Response response = null;
                RandomAccessFile in = null;
                InputStream is = null;
                try {
                    OkHttpClient httpClient = HttpsManager.getInstance().getClient();
                    Request.Builder builder = HttpsManager.getInstance().getRequestBuilder(true);
                    // Asks for the bytes after those already in the temp file. A 4096-byte temp
                    // sends "bytes=4096-", and a missing temp sends "bytes=0-".
                    builder.addHeader("RANGE", "bytes=" + length + "-");
                    builder.url(url);
                    Request request = builder.build();
                    response = httpClient.newCall(request).execute();
                    int responseCode = response.code();
                    if (responseCode != 200 && responseCode != 206) {
                        LogUtil.e(NetHelper.TAG, "DownloadTransation failed responseCode=" + responseCode);
                        return -1;
                    }
                    byte[] data = new byte[8192];
                    in = new RandomAccessFile(new File(tempPath), "rw");
                    // A 200 means the server sent the whole file, not the requested range. The
                    // temp is truncated and writing restarts at offset 0, while a 206 appends
                    // after the existing bytes.
                    if (responseCode == 200) {
                        totalLength = Long.valueOf(0);
                        in.setLength(0);
                    }
                    is = response.body().byteStream();
                    int read = 0;
                    while ((read = is.read(data)) != -1) {
                        // Breaking here still goes through the MD5 comparison below, so a partial
                        // temp file is judged like a complete one.
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        //判断如果超过30s没有下载成功走失败
                        if (System.currentTimeMillis() - curSec > DOWNLOAD_TIME_OUT_SEC) {
                            LogUtil.d(NetHelper.TAG,
                                    "DownloadTransation timeout");
                            // A timeout also sets the destroy flag, which is never reset, so any
                            // later download on this instance stops at its first chunk.
                            destroy();
                            return -1;
                        }
                        if (mIsDestroy) {
                            LogUtil.d(NetHelper.TAG,
                                    "DownloadTransation has destroy");
                            return -1;
                        }
                        // The seek keeps each write at the running total, which starts at the
                        // resumed length for 206 and at 0 for 200.
                        in.seek(totalLength);
                        in.write(data, 0, read);
                        totalLength += read;

                    }
                    String curMd5 = HashUtil.generateMD5(tempFile.getAbsolutePath());
                    // An empty expected MD5 never matches, so the temp file is deleted and the
                    // result is -1.
                    if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(curMd5)) {
                        // A rename is tried first. If it fails, the file is copied instead, and
                        // the temp file is deleted only when the copy reports success.
                        if (!tempFile.renameTo(file)) {
                            if (FileUtil.copyFileToDir(tempFile, file)) {
                                tempFile.delete();
                            }
                        }
                        LogUtil.d(NetHelper.TAG,
                                "DownloadTransation-onDownloadSuccess-over");
                        return 1;
                    } else {
                        // Deleting the mismatched temp file makes the next attempt start from byte
                        // 0 instead of resuming bad data.
                        tempFile.delete();
                        LogUtil.e(NetHelper.TAG, "DownloadTransation md5 fail"
                                + " md5=" + md5
                                + ",curMd5=" + curMd5 + ",url=" + url);
                        return -1;
                    }

                } catch (Throwable t) {
                    LogUtil.e(NetHelper.TAG, "DownloadTransation exception=" + t);
                    return -1;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            LogUtil.d(TAG, e.getMessage());
                        }
                    }

                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            LogUtil.d(TAG, e.getMessage());
                        }
                    }
                }
            }
            // Reached only when the thread was already interrupted before the request, so no data
            // is fetched on this path.
            return 1;

    }

    /**
     * Decides whether a leftover temp file can be used. A missing file returns false; a non-file
     * or one larger than expected is deleted. An exact size with a matching MD5 is moved into
     * place, and an exact size with a wrong MD5 is deleted. A smaller file is kept for resuming:
     * with an expected 10000 bytes, a 6000-byte temp returns false and the download continues with
     * "bytes=6000-".
     */
    private static boolean preCheckTmpFile(String tempPath, long fileLength,
                                           String md5, File file) {
        final File tempFile = new File(tempPath);
        //条件1 临时文件不存在直接返回
        if (!tempFile.exists()) {
            return false;
        }
        //条件2 tempFile不为文件直接删除返回
        if (!(tempFile.isFile()) || tempFile.length() > fileLength) {
            tempFile.delete();
            return false;
        }
        //条件3 tempFile的大小为目标大小
        if (tempFile.length() == fileLength) {
            //条件4 检验tempFile的MD5跟目标文件是否一样
            if (!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(HashUtil.generateMD5(tempFile.getAbsolutePath()))) {
                //copy文件到目标file
                boolean renameResult = tempFile.renameTo(file);
                if (!renameResult) {
                    try {
                        FileUtil.copyFileToDir(tempFile, file);
                    } catch (IOException e) {
                        LogUtil.d(TAG, e.getMessage());
                    }
                }
                // The temp path is removed whether the rename or the copy moved it, and the
                // target's existence then decides the result.
                FileUtil.deleteFile(tempPath);
                return file.exists();
            } else {
                tempFile.delete();
            }
        }
        return false;
    }

    private String getUrl() {
        // The address is the configured base plus the version segment plus "/resource/list".
        final String url = new StringBuilder(UrlConfig.URL_BASE).append(UrlConfig.URL_VERSION).append("/resource/list").toString();
        LogUtil.v(NetHelper.TAG, "ResourceCheckTransactaion url=" + url);
        return url;
    }

    /**
     * Sets the flag that the download loop checks after each read, which makes the current
     * download return -1 at its next chunk.
     */
    public void destroy() {
        LogUtil.d(NetHelper.TAG,
                "DownloadTransation destroy");
        mIsDestroy = true;
    }
}

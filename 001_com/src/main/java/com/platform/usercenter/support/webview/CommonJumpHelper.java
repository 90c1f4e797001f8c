/*
 * Builds and starts intents that move the user to other screens: boot guide, Wi-Fi and network
 * settings, a web support page, login and VIP screens, and the camera, crop and gallery steps for
 * a profile photo. The photo methods share the static imageUri and imageUriCrop. takePhoto and
 * cropPhoto set them from two fixed temp files, and the calling activity gets results under
 * request codes 3021 (capture), 3024 (crop) and 3025 (gallery pick). decodeUriAsBitmap turns a
 * returned Uri into a Bitmap. Several jumps try one target and fall back to another when starting
 * throws, and some also swallow the fallback's failure.
 */
package com.platform.usercenter.support.webview;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Messenger;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.platform.usercenter.tools.os.UCOSVersionUtil;
import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.common.lib.utils.CustomToast;
import com.platform.usercenter.common.lib.utils.UCLogUtil;
import com.platform.usercenter.data.R;
import com.platform.usercenter.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.support.Constants;
import com.platform.usercenter.support.permissions.PermissionsManager;
import com.platform.usercenter.support.permissions.PermissionsResultAction;
import com.platform.usercenter.ultro.PublicContext;
import com.platform.usercenter.utils.JsonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * @Description: 跳转逻辑处理类
 */
public class CommonJumpHelper {
    public static final String ACTIVITY_EXTRA_KEY_FLAG_CLEAN_DATA = "activity_extra_key_flag_clean_data";
    public static final String ACTIVITY_EXTRA_KEY_USERNAME = "activity_extra_key_username";
    /**
     * Set by both takePhoto and cropPhoto to the Uri of IMAGE_FILE_LOCATION; it is shared static
     * state, so it holds the Uri from the last flow started.
     */
    public static Uri imageUri;
    /**
     * Fixed camera output file; cropPhoto reads this same file, so a capture has to write here
     * before a crop is started.
     */
    private static final File IMAGE_FILE_LOCATION = new File(MoveFileThread.HTOS_USERCENTER_FORMAT_PATH + "/tmp/new.jpg");
    private static final File IMAGE_FILE_LOCATION_CROP = new File(MoveFileThread.HTOS_USERCENTER_FORMAT_PATH + "/tmp/temp_crop.jpg");
    /**
     * Set by cropPhoto to the Uri of the crop output file; read it after result 3024 to load the
     * cropped image.
     */
    public static Uri imageUriCrop = null;

    /**
     * 跳转到新手指引
     **/
    public static void JumpToGuideNextApp(Context context, String action, boolean from) {
        Intent intentNext = new Intent();
        intentNext.setAction(action);
        // activityfrom is 0 when from is true and 1 when it is false.
        intentNext.putExtra("activityfrom", from ? 0 : 1);
        intentNext.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Tries the boot guide package named here first; if starting throws, it retries with the
        // package from PackageNameProvider and ignores a second failure.
        try {
            intentNext.setPackage("com.coloros.bootreg");
            context.startActivity(intentNext);
        } catch (Exception e) {
            try {
                intentNext.setPackage(PackageNameProvider.HT_BOOT_GUIDE_PKGNAME);
                context.startActivity(intentNext);
            } catch (Exception ee) {
            }
        }
    }

    /**
     * 创建照片文件
     *
     * @param imageFileLocation 照片存放路径
     * @return 返回创建的文件
     */
    public static File createImageFile(String imageFileLocation) {
        File imageFile = new File(imageFileLocation);
        if (!imageFile.exists()) {
            // Only the parent directories are created, not the file itself, so it is left for the
            // camera or crop app to write.
            imageFile.getParentFile().mkdirs();
        }
        return imageFile;
    }

    /**
     * 调用系统拍照图片剪切程序
     *
     * @param activity activity
     * @throws ActivityNotFoundException
     */
    private static void cropPhoto(Activity activity) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // The crop input is the file that takePhoto wrote to, so this flow only makes sense after
        // a capture.
        imageUri = file2Uri(activity, IMAGE_FILE_LOCATION);
        intent.setDataAndType(imageUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", Constants.ICON_SIZE);
        intent.putExtra("outputY", Constants.ICON_SIZE);
        intent.putExtra("scale", true);
        imageUriCrop = file2Uri(activity, IMAGE_FILE_LOCATION_CROP);
        // With output set and return-data false, the cropped image is written to the crop file
        // instead of being returned in the result Intent.
        intent.putExtra("output", imageUriCrop);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // The FLAG_GRANT flags on the intent cover its data Uri, not the output extra, so each
        // package that can handle the crop intent is granted read and write on the crop Uri
        // explicitly.
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, imageUriCrop,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The result comes back in the activity's onActivityResult with request code 3024.
        activity.startActivityForResult(intent, 3024);
    }

    public static Bitmap decodeUriAsBitmap(Uri uri, Activity activity) {
        Bitmap bitmap = null;
        try {
            // Only FileNotFoundException from openInputStream is caught; decodeStream also returns
            // null for data it cannot decode, so callers must handle null either way.
            bitmap = BitmapFactory.decodeStream(activity.getContentResolver().openInputStream(uri));
        } catch (FileNotFoundException e) {
            UCLogUtil.e("err", "catch exception = " + e.getMessage());
            return null;
        }
        return bitmap;
    }

    /**
     * 将 File 转换为 Uri.
     * Android 7.0 以上使用FileProvider获取URI.
     *
     * @param context 上下文
     * @param tempFile tempFile
     * @return tempFile 的Uri
     */
    public static Uri file2Uri(Context context, File tempFile) {
        Uri imageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", tempFile);
        } else {
            imageUri = Uri.fromFile(tempFile);
        }
        return imageUri;
    }

    /**
     * 调用系统选择照片程序
     */
    private static Intent getPhotoPickIntent() {
        Intent intent;
        // ACTION_GET_CONTENT is used below API 21 and ACTION_PICK from API 21 on.
        if (Build.VERSION.SDK_INT < 21) {
            intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        } else {
            intent = new Intent(Intent.ACTION_PICK, null);
        }
        intent.setType("image/*");
        // Asks the picker for a square ICON_SIZE crop returned as a bitmap in the result data
        // (return-data true), unlike cropPhoto, which writes to a file.
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", Constants.ICON_SIZE);
        intent.putExtra("outputY", Constants.ICON_SIZE);
        intent.putExtra("return-data", true);
        return intent;
    }

    public static void jump2Kefu(Context activity, String url) {
        // Opens url in UcLoadingWebActivity; any exception is only printed.
        try {
            UcLoadingWebActivity.startCustomPage(activity, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用系统图片裁剪程序
     *
     * @param activity
     */
    public static void jumpToCropPhoto(Activity activity) {
        // Wraps cropPhoto so that a missing crop app (ActivityNotFoundException) or any other
        // failure is only printed, not thrown.
        try {
            cropPhoto(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void jumpToFuncNG(Context context, String from) {
        final Intent intentUserCenterFUCActivity = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intentUserCenterFUCActivity
                    .setAction(NewConstants.ACTION_USERCENTER_FUC_ACTIVITY);
        }
        intentUserCenterFUCActivity
                .setAction("com.usercenter.action.activity.functionnavigation");
        context.startActivity(intentUserCenterFUCActivity);
    }

    /**
     * 跳转到WIFI设置页，失败时打开WIFI选择页并等待结果
     *
     * @param context
     * @param requestCode
     */
    public static void jumpToGuideWifiSetting(Activity context, int requestCode) {
        try {
            // Opens the system Wi-Fi settings with oppoWizardRun set; if that throws, the Wi-Fi
            // picker is started for a result under requestCode, and a failure there is not caught
            // and reaches the caller.
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            intent.putExtra("oppoWizardRun", true);
            context.startActivity(intent);
        } catch (Exception e) {
            final Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
            intent.putExtra("only_access_points", true);
            intent.putExtra("extra_prefs_show_button_bar", true);
            intent.putExtra("wifi_enable_next_on_connect", true);
            context.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 无网络跳转网络设置
     *
     * @param context context
     */
    public static void jumpToNetworkSetting(Context context) {
        try {
            // Tries the general settings screen first, then wireless settings; if both fail,
            // nothing happens.
            final Intent intent = new Intent();
            intent.setAction(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
        } catch (Exception e) {
            try {
                final Intent intent = new Intent();
                intent.setAction(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(intent);
            } catch (Exception ee) {

            }
        }
    }

    /**
     * 从图片库挑选一张图片
     *
     * @param activity activity
     */
    public static void jumpToPickPhotoFromGallery(Activity activity) {
        try {
            Intent intent = getPhotoPickIntent();
            // When sIsExp is false, the gallery package comes from the package_media string; when
            // it is true, OS version code 5 or lower picks the older gallery package from
            // PackageNameProvider, and anything above picks com.coloros.gallery3d, e.g. version
            // code 6 gives com.coloros.gallery3d.
            if (!UCRuntimeEnvironment.sIsExp) {
                intent.setPackage(activity.getString(R.string.package_media));
            } else {
                if (UCOSVersionUtil.getOSVersionCode() <= 5) {
                    intent.setPackage(PackageNameProvider.HT_GALLERY3D_OLD_PKGNAME);
                } else {
                    intent.setPackage("com.coloros.gallery3d");
                }
            }
            // The result arrives under 3025; if the pinned package has no matching activity, a
            // fresh intent with no package is tried so any picker can answer, and a failure of
            // that retry is ignored.
            activity.startActivityForResult(intent, 3025);
        } catch (android.content.ActivityNotFoundException e) {
            try {
                activity.startActivityForResult(getPhotoPickIntent(), 3025);
            } catch (Exception ex) {

            }
        }
    }

    /**
     * 跳转到session过期
     *
     * @param context
     * @param from
     */
    public static void jumpToReSignin(Context context, String from) {
        // Delegates with no Handler, so no Messenger extra is added.
        jumpToReSignin(context, from, null);
    }

    /**
     * 跳转到登录
     *
     * @param context
     */
    public static void jumpToReqLogin(Context context) {
        final Intent intentOpenInterface = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intentOpenInterface.setAction(NewConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY);
        }
        intentOpenInterface.setAction("com.usercenter.action.activity.open.interface");
        // Both calls carry the user center app info as JSON; the request type 43690 here, against
        // 48059 in jumpToReSignin, is the only other difference between the two intents apart from
        // the optional Messenger.
        intentOpenInterface.putExtra("extra_action_appinfo_key",
                JsonUtils.toJson(PublicContext.USER_CENTER_APPINFO));
        intentOpenInterface.putExtra("extra_request_type_key",
                43690);
        context.startActivity(intentOpenInterface);
    }

    /**
     * 拍摄一张照片
     *
     * @param activity activity
     */
    public static void jumpToTakePhoto(final Activity activity) {
        // The capture file's directory is created before the CAMERA permission request, so the
        // camera app can write IMAGE_FILE_LOCATION once permission is granted.
        if (!IMAGE_FILE_LOCATION.exists()) {
            IMAGE_FILE_LOCATION.getParentFile().mkdirs();
        }
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[] {
                Manifest.permission.CAMERA
        }, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                try {
                    // A throw from takePhoto, such as when no app handles the capture intent, is
                    // logged and shown as a "no photo tool" toast instead of crashing.
                    takePhoto(activity);
                } catch (Exception e) {
                    UCLogUtil.e("", e);
                    CustomToast.showToast(activity, R.string.no_take_photo_tool);
                }
            }

            @Override
            public void onDenied(String permission) {
                CustomToast.showToast(activity, R.string.request_camera_failed);
            }
        });
    }

    /**
     * 跳转到会员登录界面
     *
     * @param context
     * @param from
     */
    public static void jumpToVipLogin(Context context, String from) {
        final Intent intentVipLogin = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intentVipLogin.setAction(NewConstants.ACTION_USERCENTER_VIP_LOGIN_ACTIVITY);
        }
        intentVipLogin.setAction("com.usercenter.action.activity.vip.login");
        // from travels to the login screen under extra_action_vip_login_next_key.
        intentVipLogin.putExtra("extra_action_vip_login_next_key", from);
        context.startActivity(intentVipLogin);
    }

    /**
     * 跳转到会员主界面
     *
     * @param context
     * @param from
     */
    public static void jumpToVipMain(Context context, String from) {
        final Intent intentVipMain = new Intent("com.usercenter.action.activity.vip.main");
        context.startActivity(intentVipMain);
    }

    /**
     * 照相
     *
     * @param activity
     */
    private static void takePhoto(Activity activity) {
        final Intent mImageCaptureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        imageUri = file2Uri(activity, IMAGE_FILE_LOCATION);
        // With EXTRA_OUTPUT set, the camera writes the full image to IMAGE_FILE_LOCATION; the
        // result comes back under 3021, and the file is then ready for cropPhoto.
        mImageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        mImageCaptureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(mImageCaptureIntent, 3021);
    }

    public static void jumpToReSignin(Context context, String from, Handler handle) {
        UCLogUtil.e("UserCenter", "jumpToReSignin:start!!!");
        final Intent intentOpenInterface = new Intent();
        if (UCHeyTapConstantProvider.isGreen()) {
            intentOpenInterface.setAction(NewConstants.ACTION_DIALOG_USERCENTER_OPEN_CONTAINER_ACTIVITY);
        }
        intentOpenInterface.setAction("com.usercenter.action.activity.open.interface");
        intentOpenInterface.putExtra("extra_action_appinfo_key",
                JsonUtils.toJson(PublicContext.USER_CENTER_APPINFO));
        intentOpenInterface.putExtra("extra_request_type_key",
                48059);

        // The Messenger wraps the given Handler so that the opened screen can send messages back
        // to it, even from another process; it is only added when a Handler is passed.
        if (null != handle) {
            intentOpenInterface.putExtra("extra_request_type_validate_messenger_key",
                    new Messenger(handle));
        }
        context.startActivity(intentOpenInterface);
    }
}

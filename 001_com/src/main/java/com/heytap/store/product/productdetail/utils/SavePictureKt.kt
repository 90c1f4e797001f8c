package com.heytap.store.product.productdetail.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.provider.MediaStore
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.heytap.store.platform.imagepicker.utils.UPGRADE_REQUEST_PERMISSION_CODE

/**
 * 长按大图保存到相册；[checkPermission] 时先看存储权限（Android 10 以下需要），
 * 没有则申请，结果回到 onRequestPermissionsResult 再保存
 */
fun savePicture(imageView: ImageView?, checkPermission: Boolean = false) {
    val view = imageView ?: return
    // The permission request and the content resolver need an Activity; any other context does
    // nothing.
    val activity = view.context as? Activity ?: return
    // From Android 10 (Q) on, no permission is asked for and the picture is saved at once.
    if (checkPermission && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
    ) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            UPGRADE_REQUEST_PERMISSION_CODE
        )
        // Nothing is saved here; the save runs again from the permission result.
        return
    }
    // Only a bitmap drawable can be saved; any other drawable is skipped.
    val bitmap = (view.drawable as? BitmapDrawable)?.bitmap ?: return
    MediaStore.Images.Media.insertImage(activity.contentResolver, bitmap, "", "")
}

package com.heytap.store.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

/**
 * Picks a picture for a file input of a store web page: from the gallery (selectImage) or the camera
 * (openSystemCamera), and hands it to the page's callback; a cancelled pick answers null.
 */
public class SelectImageActivityWrapper {

    public static final int REQUEST_SELECT_IMAGE = 0x5E1;
    public static final int REQUEST_CAMERA = 0x5E2;

    private final Activity activity;
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadFileCallback;

    public SelectImageActivityWrapper(Activity activity) {
        this.activity = activity;
    }

    public ValueCallback<Uri[]> getFilePathCallback() {
        return filePathCallback;
    }

    public void setFilePathCallback(ValueCallback<Uri[]> filePathCallback) {
        this.filePathCallback = filePathCallback;
    }

    public ValueCallback<Uri> getUploadFileCallback() {
        return uploadFileCallback;
    }

    public void setUploadFileCallback(ValueCallback<Uri> uploadFileCallback) {
        this.uploadFileCallback = uploadFileCallback;
    }

    public void selectImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        start(intent, REQUEST_SELECT_IMAGE);
    }

    public void openSystemCamera() {
        start(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            onCancelSelectImage();
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_IMAGE && requestCode != REQUEST_CAMERA) return;
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        deliver(uri);
    }

    public void onCancelSelectImage() {
        deliver(null);
    }

    private void deliver(Uri uri) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
        if (uploadFileCallback != null) {
            uploadFileCallback.onReceiveValue(uri);
            uploadFileCallback = null;
        }
    }
}

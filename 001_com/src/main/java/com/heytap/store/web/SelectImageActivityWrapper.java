package com.heytap.store.web;

import android.app.Activity;
import android.content.ContentValues;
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
    /**
     * The two callbacks may both be set. deliver answers each one once and then clears it, so a
     * page is never answered twice.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private ValueCallback<Uri> uploadFileCallback;
    /**
     * The MediaStore entry the camera writes into. It is kept until the result arrives, then
     * either handed to the page or deleted.
     */
    private Uri cameraUri;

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
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (activity != null && intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // Without storage permission the insert throws. The camera then starts with no
                // output target, and only data's Uri can answer the page.
                cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
            } catch (SecurityException e) {
                cameraUri = null;
            }
            if (cameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        start(intent, REQUEST_CAMERA);
    }

    private void start(Intent intent, int requestCode) {
        // With no activity, or no app for the intent, the page is answered with null at once, so
        // its file input is not left waiting.
        if (activity == null || intent.resolveActivity(activity.getPackageManager()) == null) {
            onCancelSelectImage();
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    public void handleOnActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to the activity. They are ignored here and the callbacks are
        // kept.
        if (requestCode != REQUEST_SELECT_IMAGE && requestCode != REQUEST_CAMERA) return;
        Uri uri = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        // A shot written into cameraUri answers with cameraUri, whatever data holds. On cancel the
        // empty entry inserted earlier is deleted. It is cleared either way, so a later result
        // can't reuse it.
        if (requestCode == REQUEST_CAMERA && cameraUri != null) {
            if (resultCode == Activity.RESULT_OK) {
                uri = cameraUri;
            } else {
                activity.getContentResolver().delete(cameraUri, null, null);
            }
            cameraUri = null;
        }
        deliver(uri);
    }

    public void onCancelSelectImage() {
        deliver(null);
    }

    private void deliver(Uri uri) {
        if (filePathCallback != null) {
            // A cancelled pick answers null, not an empty array.
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
        if (uploadFileCallback != null) {
            uploadFileCallback.onReceiveValue(uri);
            uploadFileCallback = null;
        }
    }
}

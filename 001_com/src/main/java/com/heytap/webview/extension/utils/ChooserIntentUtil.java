package com.heytap.webview.extension.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera intents a page's file chooser offers beside picking a file, and where a taken photo goes.
 */
public final class ChooserIntentUtil {
    private ChooserIntentUtil() {
    }

    public static final class ImageCaptureChooserIntentResult {
        public final Intent[] intents;
        public final Uri captureUri;

        ImageCaptureChooserIntentResult(Intent[] intents, Uri captureUri) {
            this.intents = intents;
            this.captureUri = captureUri;
        }
    }

    /** A photo intent when the page accepts images (or anything), writing to a new file of the app's cache. */
    public static ImageCaptureChooserIntentResult createCaptureIntent(Activity activity, String[] acceptTypes,
            boolean captureEnabled) {
        boolean images = acceptTypes == null || acceptTypes.length == 0;
        if (acceptTypes != null) {
            for (String type : acceptTypes) {
                if (type == null || type.isEmpty() || type.startsWith("image/") || type.equals("*/*")) {
                    images = true;
                }
            }
        }
        List<Intent> intents = new ArrayList<>();
        Uri captureUri = null;
        if (images) {
            // The timestamp in the name gives each capture its own file.
            File file = new File(activity.getCacheDir(), "webext_capture_" + System.currentTimeMillis() + ".jpg");
            try {
                captureUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            } catch (IllegalArgumentException e) {
                captureUri = Uri.fromFile(file);
            }
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intents.add(capture);
        }
        // When the camera is not offered, the result holds an empty intent array and a null
        // captureUri.
        return new ImageCaptureChooserIntentResult(intents.toArray(new Intent[0]), captureUri);
    }
}

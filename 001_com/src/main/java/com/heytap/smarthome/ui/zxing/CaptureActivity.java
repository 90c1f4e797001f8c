/*
 * Scans QR codes either live from the back camera through CameraX or from an image picked in the
 * gallery. It returns the text to the caller in a "result" extra with result code 1. Both paths
 * post their outcome to a static MessageHandler on the main thread. The handler passes codes
 * starting with "MT:" to the Matter setup page when Matter is supported, otherwise sets the
 * result, and then finishes. Camera setup is posted to the preview view, so it runs after onCreate
 * has created that handler.
 */
package com.heytap.smarthome.ui.zxing;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Size;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.LifecycleCameraController;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.analyze.QRImageAnalyzer;
import com.google.zxing.manager.BeepManager;
import com.google.zxing.manager.DecodeFormatManager;
import com.google.zxing.proxy.HeytapAndroidImageReaderProxy;
import com.google.zxing.util.CodeUtils;
import com.google.zxing.util.PermissionUtils;
import com.heytap.smarthome.autoscan.MainDiscoveryManager;
import com.heytap.smarthome.basic.module.BaseApplication;
import com.heytap.smarthome.basic.util.AppUtil;
import com.heytap.smarthome.basic.util.DeviceUtil;
import com.heytap.smarthome.basic.util.LogUtil;
import com.heytap.smarthome.basic.util.StatusBarUtil;
import com.heytap.smarthome.basic.util.StringUtil;
import com.heytap.smarthome.basic.util.SystemBarUtil;
import com.heytap.smarthome.basic.util.ToastUtil;
import com.heytap.smarthome.basic.util.UIUtil;
import com.heytap.smarthome.jump.MainJumpUtil;
import com.heytap.smarthome.mainrouter.R;
import com.heytap.smarthome.widget.NoDoubleClickListener;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CaptureActivity extends AppCompatActivity {
    /**
     * Matched as the literal 134 in onRequestPermissionsResult, which routes it to the camera
     * handler.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 134;
    private static final String TAG = "CaptureActivity";
    private BeepManager beepManager;
    private LifecycleCameraController cameraController;
    private ListenableFuture<ProcessCameraProvider> cameraProviderFuture;
    protected View lightButton;
    private ImageView lightImage;
    private TextView matterTipView;
    /**
     * Album picks and storage-permission results share request code 2 with REQUEST_SCAN_IMAGE.
     */
    public static final int REQUEST_PICK_IMAGE = 2;
    public static final int REQUEST_SCAN_IMAGE = 2;
    /**
     * The value MessageHandler passes to setResult for both decoded and failed scans.
     */
    public static final int RESULT_SCANNED = 1;
    public static final String EXTRA_SUPPORT_ONE_CODE = "support_one_code";
    private boolean supportOneCode = false;
    private ImageAnalysis imageAnalysis = null;
    private ExecutorService executor = null;
    private PreviewView previewView = null;
    /**
     * Dispatches by view id; initViews registers this listener on the torch view a second time.
     */
    private final NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        protected void noDoubleClick(View view) {
            if (view.getId() == R.id.ll_album) {
                CaptureActivity.this.openAlbum();
            } else if (view.getId() == R.id.ll_light) {
                CaptureActivity.this.toggleTorch();
            }
        }
    };
    /**
     * Menu debounce state: the last item id and the elapsed-realtime millis of its last accepted
     * selection.
     */
    private int lastItemId = 0;
    private long lastSelectTime = 0;
    /**
     * Posted 50 ms after onCreate and removed in onDestroy.
     */
    private Runnable statusBarRunnable = () -> StatusBarUtil.setTransparent(this);
    /**
     * Static so the image-decode thread and the analyzer can reach it; each onCreate replaces it
     * with one holding a weak reference to the new activity.
     */
    private static MessageHandler messageHandler = null;

    private static class MessageHandler extends Handler {
        private final WeakReference<CaptureActivity> activityRef;

        public MessageHandler(WeakReference<CaptureActivity> weakReference) {
            this.activityRef = weakReference;
        }

        @Override
        public void handleMessage(Message message) {
            // Messages are dropped once the activity is gone or finishing, so a second code queued
            // before finish takes effect is ignored.
            if (this.activityRef != null && this.activityRef.get() != null && !this.activityRef.get().isFinishing()) {
                if (message.what == R.id.return_scan_result) {
                    Intent intent = (Intent) message.obj;
                    // A Matter code handed to the Matter page skips setResult; any other code
                    // returns result code 1 with the intent, whose result may have been blanked by
                    // handleMatterCode.
                    if (!this.activityRef.get().handleMatterCode(intent)) {
                        this.activityRef.get().setResult(1, intent);
                    }
                } else if (message.what == R.id.decode_failed) {
                    // A failed decode still returns code 1, with an intent that has no result
                    // extra.
                    this.activityRef.get().setResult(1, new Intent());
                }
                // Every message that gets past the check finishes the activity, whatever its what
                // value.
                this.activityRef.get().finish();
            }
        }
    }

    private void openAlbum() {
        // On ColorOS the pick intent is started directly; elsewhere it is wrapped in a chooser
        // with a fixed title. Both return under request code 2.
        if (DeviceUtil.isColorOSRom()) {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
            return;
        }
        Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "选择二维码图片"), REQUEST_PICK_IMAGE);
    }

    private void adjustPreviewScale() {
        int h = UIUtil.getScreenWidth(this);
        int f = UIUtil.getScreenHeight(this);
        try {
            // A screen wider than tall fits the whole frame, otherwise the preview fills and
            // crops; a 2400 by 1080 screen gets FIT_CENTER.
            this.previewView.setScaleType(h > f ? PreviewView.ScaleType.FIT_CENTER : PreviewView.ScaleType.FILL_CENTER);
        } catch (Exception e) {
            LogUtil.e(TAG, "startCamera异常:" + e.getMessage());
        }
        // Multi-window mode is refused: a toast is shown and the activity closes.
        if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
            ToastUtil.getInstance().show(getString(R.string.not_support_screen_mode_tips));
            finish();
        }
    }

    private void initMatterTip() {
        AppUtil.setMatterSdkVersion();
        // Visibility follows current Matter support and is rechecked on every resume; a tap on the
        // tip opens Matter setup with an empty code.
        if (AppUtil.supportMatter()) {
            this.matterTipView.setVisibility(View.VISIBLE);
            this.matterTipView.setOnClickListener(view -> {
                MainDiscoveryManager.getInstance().changedFilterScanState(false);
                MainJumpUtil.jump2IotMatterH5Config(this, "");
            });
            return;
        }
        this.matterTipView.setVisibility(View.GONE);
    }

    /**
     * Page id for both the resume and the pause statistics calls.
     */
    public String getPageId() {
        return "1009";
    }

    /**
     * Returning 0 skips the torch button setup in initViews, leaving lightButton null so
     * toggleTorch does nothing.
     */
    public int getLightViewId() {
        return R.id.ll_light;
    }

    public void initCamera() {
        startCamera();
    }

    @SuppressLint({"RestrictedApi"})
    private void startCamera() {
        // Posted to the preview view so it runs later on the main thread, after onCreate has set
        // messageHandler and once the view can report its display.
        this.previewView.post(() -> {
            // Lens facing 1 selects the back camera.
            final CameraSelector cameraSelector = new CameraSelector.Builder().requireLensFacing(1).build();
            final int h = UIUtil.getScreenWidth(this);
            final int f = UIUtil.getScreenHeight(this);
            try {
                this.previewView.setScaleType(PreviewView.ScaleType.FILL_CENTER);
                // The controller binds the camera to the preview view and this lifecycle;
                // toggleTorch uses it to switch the torch.
                this.cameraController = new LifecycleCameraController(this);
                this.cameraController.setCameraSelector(cameraSelector);
                this.previewView.setController(this.cameraController);
                this.cameraController.bindToLifecycle(this);
                Display display = this.previewView.getDisplay();
                // Rotation defaults to 0 when the view has no display yet.
                final int rotation = display == null ? 0 : display.getRotation();
                this.cameraProviderFuture = ProcessCameraProvider.getInstance(this);
                // Runs on the main executor once the camera provider is ready.
                this.cameraProviderFuture.addListener(() -> {
                    try {
                        ProcessCameraProvider processCameraProvider = this.cameraProviderFuture.get();
                        // Screen width and height in pixels serve as the target size for both
                        // preview and analysis.
                        Preview preview = new Preview.Builder().setTargetResolution(new Size(h, f)).setTargetRotation(rotation).setCameraSelector(cameraSelector).build();
                        preview.setSurfaceProvider(this.previewView.getSurfaceProvider());
                        // KEEP_ONLY_LATEST drops frames while the analyzer is busy; the reader
                        // proxy factory ignores the usage flags it is given.
                        this.imageAnalysis = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).setTargetResolution(new Size(h, f)).setTargetRotation(rotation).setCameraSelector(cameraSelector).setImageReaderProxyProvider((width, height, format, queueDepth, usage) -> new HeytapAndroidImageReaderProxy(width, height, format, queueDepth)).build();
                        // Analysis runs on the single-thread executor; results are posted to
                        // messageHandler, so setResult and finish happen on the main thread.
                        this.imageAnalysis.setAnalyzer(this.executor, new QRImageAnalyzer(code -> {
                            // Null or empty results are ignored and scanning continues.
                            if (StringUtil.isNotNullOrEmpty(code)) {
                                this.beepManager.setPlayBeep(true).setVibrate(true).playBeepSoundAndVibrate();
                                final Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("result", code);
                                intent.putExtras(bundle);
                                Message obtainMessage = messageHandler.obtainMessage();
                                obtainMessage.what = R.id.return_scan_result;
                                obtainMessage.obj = intent;
                                messageHandler.sendMessage(obtainMessage);
                            }
                        }));
                        // Clears use cases from any earlier run, since onCameraPermissionResult
                        // can call startCamera again, before binding preview and analysis.
                        processCameraProvider.unbindAll();
                        processCameraProvider.bindToLifecycle(this, cameraSelector, preview, this.imageAnalysis);
                    } catch (Exception e) {
                        // Failures are only logged; the screen stays open without a preview.
                        LogUtil.e(TAG, "startCamera异常：" + e.getMessage());
                    }
                }, ContextCompat.getMainExecutor(this));
            } catch (Exception e) {
                LogUtil.e(TAG, "startCamera异常：" + e.getMessage());
            }
        });
    }

    private void reportPageView(String activityName) {
        ((BaseApplication) AppUtil.getAppContext()).getStatisticsHandler().doResumedStat(activityName);
    }

    /**
     * Order matters here: previewView is found before adjustPreviewScale uses it, and beepManager
     * and executor are created before initCamera, whose analyzer uses both.
     */
    public void initViews() {
        TextView textView = (TextView) findViewById(R.id.capture_content_dec_tv);
        findViewById(R.id.ll_album).setOnClickListener(this.clickListener);
        findViewById(R.id.ll_light).setOnClickListener(this.clickListener);
        this.matterTipView = (TextView) findViewById(R.id.capture_content_dec_tv_matter);
        initMatterTip();
        this.lightImage = (ImageView) findViewById(R.id.iv_light);
        findViewById(R.id.capture_back_rl).setOnClickListener(view -> finish());
        TextView titleView = (TextView) findViewById(R.id.capture_title_tv);
        this.previewView = (PreviewView) findViewById(R.id.previewView);
        Intent intent = getIntent();
        String title = null;
        int type = 0;
        if (intent != null) {
            title = intent.getStringExtra("title");
            type = intent.getIntExtra("type", 0);
            this.supportOneCode = intent.getBooleanExtra("support_one_code", false);
        }
        // A missing or empty title extra falls back to the default title string.
        if (TextUtils.isEmpty(title)) {
            title = getString(R.string.scan_capture_title_new);
        }
        // Type 1 hides the album button, leaving live scanning only.
        if (type == 1) {
            findViewById(R.id.ll_album).setVisibility(View.GONE);
        }
        titleView.setText(title);
        SystemBarUtil.setStatusBarTextWhite(this);
        SystemBarUtil.adjustNavigationBarColor(this);
        // In this class supportOneCode changes only this hint text; image decoding uses
        // QR_CODE_HINTS regardless.
        if (this.supportOneCode) {
            textView.setText(getString(R.string.qr_code_with_support_one));
        } else {
            textView.setText(getString(R.string.qr_code_new));
        }
        adjustPreviewScale();
        int lightViewId = getLightViewId();
        if (lightViewId != 0) {
            this.lightButton = findViewById(lightViewId);
            this.lightButton.setSelected(false);
            this.lightButton.setOnClickListener(this.clickListener);
        }
        this.beepManager = new BeepManager(this);
        // One worker thread for frame analysis, shut down in onDestroy.
        this.executor = Executors.newSingleThreadExecutor();
        initCamera();
    }

    public int getLayoutId() {
        return R.layout.zxl_capture;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        initViews();
        // Created after initViews; the camera start was posted and runs after this line, so the
        // analyzer is set up only once this handler exists.
        messageHandler = new MessageHandler(new WeakReference<>(this));
        // The status bar is made transparent 50 ms later, through the handler.
        messageHandler.postDelayed(this.statusBarRunnable, 50L);
    }

    protected void toggleTorch() {
        View view = this.lightButton;
        // Needs both the torch view and the camera controller, so it does nothing before
        // startCamera has run.
        if (view != null && this.cameraController != null) {
            // The flipped selected state drives both the icon and the torch.
            view.setSelected(!view.isSelected());
            setTorchImage(this.lightButton.isSelected());
            this.cameraController.enableTorch(this.lightButton.isSelected());
        }
    }

    public void setTorchImage(boolean on) {
        ((ImageView) findViewById(R.id.iv_light)).setImageResource(on ? R.drawable.code_btn_light_select : R.drawable.code_btn_light_normal);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick leaves the live scan running.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK) {
            decodeImageResult(intent, getContentResolver(), this.beepManager);
        }
    }

    /**
     * Decodes a QR code from the picked image on a background thread and posts the result to the handler.
     */
    private static void decodeImageResult(Intent intent, final ContentResolver contentResolver, final BeepManager beepManager) {
        try {
            // The bitmap is loaded on the calling thread; a missing data URI or a failed load is
            // caught and printed, and the screen stays open.
            final Bitmap bitmap = MediaStore.Images.Media.getBitmap(contentResolver, intent.getData());
            new Thread(() -> {
                // Beep and vibration play before decoding, whether or not a code is found.
                beepManager.setPlayBeep(true).setVibrate(true).playBeepSoundAndVibrate();
                String parseCode = CodeUtils.parseCode(bitmap, DecodeFormatManager.QR_CODE_HINTS);
                // Null means no QR code was found in the image.
                if (parseCode != null) {
                    Intent resultIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", parseCode);
                    resultIntent.putExtras(bundle);
                    Message obtainMessage = messageHandler.obtainMessage();
                    obtainMessage.what = R.id.return_scan_result;
                    obtainMessage.obj = resultIntent;
                    messageHandler.sendMessage(obtainMessage);
                } else {
                    Message obtainMessage2 = messageHandler.obtainMessage();
                    obtainMessage2.what = R.id.decode_failed;
                    // MessageHandler does not read this object for decode_failed.
                    obtainMessage2.obj = "Scan failed!";
                    messageHandler.sendMessage(obtainMessage2);
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 134 is REQUEST_CAMERA_PERMISSION; 2 is the album request code.
        if (requestCode == 134) {
            onCameraPermissionResult(permissions, grantResults);
        } else if (requestCode == 2) {
            onStoragePermissionResult(permissions, grantResults);
        }
    }

    public void onStoragePermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granted storage access reopens the album; denial closes the screen.
        if (PermissionUtils.requestPermissionsResult("android.permission.WRITE_EXTERNAL_STORAGE", permissions, grantResults)) {
            openAlbum();
        } else {
            finish();
        }
    }

    public void onCameraPermissionResult(@NonNull String[] permissions, @NonNull int[] grantResults) {
        // Granted camera access starts the camera again; denial closes the screen.
        if (PermissionUtils.requestPermissionsResult("android.permission.CAMERA", permissions, grantResults)) {
            startCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The analyzer is cleared before the executor shuts down so no new frames are handed to
        // it.
        if (this.imageAnalysis != null) {
            this.imageAnalysis.clearAnalyzer();
        }
        // get blocks until the provider is ready; any exception in this block, including a null
        // future when the camera never reached setup, is printed and the remaining teardown still
        // runs.
        try {
            this.executor.shutdown();
            this.cameraProviderFuture.get().unbindAll();
            this.cameraProviderFuture.get().shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BeepManager beepManager = this.beepManager;
        if (beepManager != null) {
            beepManager.close();
        }
        LifecycleCameraController lifecycleCameraController = this.cameraController;
        if (lifecycleCameraController != null) {
            lifecycleCameraController.unbind();
        }
        // Removes the pending status-bar runnable if it has not run yet.
        messageHandler.removeCallbacks(this.statusBarRunnable);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the torch icon to its off image, then records the page pause for statistics.
        this.lightImage.setImageResource(R.drawable.code_btn_light_normal);
        BaseApplication baseApplication = (BaseApplication) AppUtil.getAppContext();
        baseApplication.getStatisticsHandler().doPausedStat(getPageId());
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    protected void onResume() {
        // Screens at most 360 dp wide are locked to portrait (1); on a 1080 px screen at density
        // 3, 360 dp is 1080 px, so it locks.
        if (UIUtil.getScreenWidth(this) <= ViewUtils.dpToPx(this, 360) && getRequestedOrientation() != 1) {
            setRequestedOrientation(1);
        }
        super.onResume();
        // Matter support is rechecked on every resume.
        initMatterTip();
        reportPageView(getPageId());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Picks the preview scale type again for the new screen shape and closes the screen if it
        // is now in multi-window mode.
        adjustPreviewScale();
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode, Configuration newConfig) {
        super.onMultiWindowModeChanged(inMultiWindowMode, newConfig);
        adjustPreviewScale();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.zxing_scanner_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // A repeat of the same item within 500 ms goes to super without opening the album. For
        // example, scan_local at 1000 ms and again at 1300 ms gives 300, so the second tap is
        // ignored; a different item is always accepted.
        if (this.lastItemId != menuItem.getItemId() || elapsedRealtime - this.lastSelectTime > 500) {
            this.lastItemId = menuItem.getItemId();
            this.lastSelectTime = elapsedRealtime;
            if (menuItem.getItemId() == R.id.scan_local) {
                openAlbum();
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Hands Matter setup codes ("MT:" prefix) to the Matter app if installed; otherwise clears the result.
     */
    private boolean handleMatterCode(Intent intent) {
        // A null intent or an empty result counts as no code.
        String string = (intent == null || TextUtils.isEmpty(intent.getExtras().getString("result"))) ? null : intent.getExtras().getString("result");
        // Non-Matter codes return false so the caller sets the result as usual.
        if (string == null || !string.startsWith("MT:")) {
            return false;
        }
        if (AppUtil.supportMatter()) {
            MainDiscoveryManager.getInstance().changedFilterScanState(false);
            // Returning true makes the caller skip setResult; the activity still finishes.
            MainJumpUtil.jump2IotMatterH5Config(this, string);
            return true;
        }
        LogUtil.a(TAG, "没有安装matter app");
        // Without Matter support the code is blanked, so the caller receives an empty result
        // string with result code 1.
        intent.putExtra("result", "");
        return false;
    }
}

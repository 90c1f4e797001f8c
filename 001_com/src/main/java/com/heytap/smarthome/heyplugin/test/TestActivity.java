/*
 * A test screen that lists APK files found by TestDirUtil and can also load one APK bundled in the
 * app's assets as a plugin. onCreate wires up the layout, the adapter and the asset button, then
 * makes the status bar transparent with a text colour that matches night mode. Each onResume
 * rescans the folder. It shows the empty-state layout when nothing is found and otherwise hands
 * the files to TestApkAdapter, whose rows load plugins on their own. Tapping the asset button
 * copies Test.apk into internal storage, loads it through the PluginManager singleton and starts
 * it with this app's package name in the extras.
 */
package com.heytap.smarthome.heyplugin.test;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.heytap.smarthome.heyplugin.PluginManager;
import com.heytap.smarthome.heyplugin.R;
import com.heytap.smarthome.heyplugin.entity.PluginInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

public class TestActivity extends Activity implements View.OnClickListener {
    private static String TAG = "TestActivity";
    private LinearLayout mEmptyLayout;
    private TextView mDesc1;
    private ListView mListView;
    private TestApkAdapter mAdapter;
    private Button mButtonAsset;

    /**
     * 设置状态栏颜色
     *
     * @param activity
     */
    public static void adjustStatusBarColor(final Activity activity) {
        Window window = activity.getWindow();
        //1 新增 flag
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //2 设置状态栏颜色，透明
        window.setStatusBarColor(Color.TRANSPARENT);


        final View decorView = activity.getWindow().getDecorView();
        // The text-colour choice is posted to the decor view, so it runs later on the UI thread
        // instead of in the middle of the caller's setup.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                //1   判断夜间模式
                UiModeManager uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);
                // White text is used only on Android 10 (Q) or later when night mode is reported
                // as on; every other case, including a missing UiModeManager or automatic night
                // mode, gets dark text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uiModeManager != null && uiModeManager.getNightMode() == UiModeManager.MODE_NIGHT_YES) {
                    // 夜间模式，字体颜色设置为白色
                    setStatusBarTextWhite(activity);
                } else {
                    // 字体颜色设置为黑色
                    setStatusBarTextBlack(activity);
                }
            }
        });
    }

    /**
     * 设置状态栏字体为深色的flag
     *
     * @return
     */
    public static int getStatusBarTintOpFlag() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    /**
     * 字体变成黑色
     *
     * @param activity
     */
    public static void setStatusBarTextBlack(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar, and the
        // light-status-bar flag turns its icons dark; the call replaces all earlier visibility
        // flags instead of adding to them.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | getStatusBarTintOpFlag());
        decorView.requestLayout();
    }

    /**
     * 清除黑色
     *
     * @param activity
     */
    public static void setStatusBarTextWhite(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Because & binds tighter than |, this evaluates to FULLSCREEN | (STABLE & ~light flag),
        // which equals FULLSCREEN | STABLE; leaving out the light flag is what makes the
        // status-bar text white.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE & ~getStatusBarTintOpFlag());
        decorView.requestLayout();
    }

    /**
     * Copies the bundled asset to a real file first because loadPlugin takes a File; any failure
     * (missing asset, I/O, load or start error) is only printed.
     */
    private void loadPlugin(Context context) {
        final String state = Environment.getExternalStorageState();
        // An unmounted state only shows a toast and the method continues, since the copy below
        // writes to getFilesDir, which is internal storage.
        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            Toast.makeText(this, "sdcard was NOT MOUNTED!", Toast.LENGTH_SHORT).show();
        }

        PluginManager pluginManager = PluginManager.getInstance();
        try {
            File filesDir = getFilesDir();
            // Every tap writes to the same Test.apk, and FileOutputStream truncates the existing
            // file.
            File target = new File(filesDir, "Test.apk");
            InputStream is = getAssets().open("Test.apk", 2);
            FileOutputStream fos = new FileOutputStream(target);
            byte[] buffer = new byte[1024];
            int len = -1;
            // read returns -1 at end of stream, and each pass copies at most 1024 bytes, so a
            // 2,500-byte asset takes passes of 1024, 1024 and 452 bytes.
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }

            // Both streams are closed before loading so the whole APK has been written to the
            // file.
            fos.close();
            is.close();
            // Test.apk被复制到files目录下，通过loadPlugin加载这个apk，并获取描述它的PluginInfo
            PluginInfo pkg = pluginManager.loadPlugin(target);
            Log.i(TAG, "Loaded plugin from assets: " + target);
            Bundle extras = new Bundle();
            // The host package name is passed to the started plugin under the key "package".
            extras.putString("package", getPackageName());
            PluginManager.getInstance().startPlugin(context, extras, pkg);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the asset button loads a plugin, but every click is still reported to the analytics
        // helper below.
        if (v.getId() == R.id.tv_asset) {
            loadPlugin(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        mEmptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        mDesc1 = findViewById(R.id.tv_empty_desc1);

        // The empty-state text fills this app's package name into the string resource's
        // placeholder.
        mDesc1.setText(getString(R.string.test_empty_desc1, getApplicationInfo().packageName));

        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new TestApkAdapter(this);

        mListView.setAdapter(mAdapter);

        mButtonAsset = findViewById(R.id.tv_asset);
        mButtonAsset.setOnClickListener(this);
        // 调用防遮挡方案
        adjustStatusBarColor(this);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanning in onResume means APKs added to the folder while the screen was in the
        // background show up when the user returns.
        File[] apks = TestDirUtil.getApks(this);
        // A null result (folder missing or not listable) and an empty array are both treated as
        // having no APKs.
        if (apks == null || apks.length <= 0) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
            // setData copies the files into the adapter's own list and refreshes the ListView.
            mAdapter.setData(Arrays.asList(apks));
        }
    }
}

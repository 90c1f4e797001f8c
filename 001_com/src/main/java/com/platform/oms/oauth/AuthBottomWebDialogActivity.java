/*
 * Shows a web page in a bottom-sheet style activity and wires up the JavaScript bridge the page
 * calls into. On creation the activity pushes itself onto its own stack and registers bridge
 * classes while that stack holds a single entry. It then builds a BottomDialogWebFragment from
 * intent extras (page URL, back keyword, auth request and reply Messenger) and adds it by tag.
 * Finishing removes the activity from the stack and plays a slide-out exit animation, and
 * destruction empties the stack.
 */
package com.platform.oms.oauth;

import android.content.Intent;
import android.os.Bundle;
import android.os.Messenger;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.nearx.uikit.utils.NearThemeOverlay;
import com.platform.oms.bean.OMSOAuthRequest;
import com.platform.oms.ui.BottomDialogWebFragment;
import com.platform.oms.ui.js.JSCommondMethod;
import com.platform.usercenter.jsbridge.NativeMethodInjectHelper;
import com.platform.usercenter.jsbridge.RainbowBridge;
import com.platform.usercenter.tools.log.UCLogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Stack;

public class AuthBottomWebDialogActivity extends AppCompatActivity {

    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_BACK_TO_KEYWORD = "back_to_keyword";
    private static final String EXTRA_METHOD_CLASS_NAMES = "method_class_names";

    private static final String TAG = "OMSOAuthBottomDialogActivity";
    /**
     * Instance field, so each activity has its own stack: onCreate pushes this activity, finish
     * removes it and onDestroy clears it.
     */
    public final Stack<AuthBottomWebDialogActivity> mActivityStacks = new Stack<>();


    /**
     * 可自主设定inject的类，为保证基本功能不出问题，将JSCommondMethod标注为inject
     */
    private void initJsInterface(String classNames) {
        // onCreate adds this activity just before this runs, so on a first creation the size is
        // exactly 1 and injection proceeds.
        if (mActivityStacks.size() == 1) {
            if (TextUtils.isEmpty(classNames)) {
                // With no class list, only JSCommondMethod is registered and injected.
                RainbowBridge.getInstance().clazz(JSCommondMethod.class).inject();
            } else {
                // Names are '&'-separated, e.g. "a.B&c.D" gives [a.B, c.D]; the copy into an
                // ArrayList is needed because the list from Arrays.asList is fixed-size and the
                // add below would throw.
                List<String> oClassNames = new ArrayList<>(Arrays.asList(classNames.split("&")));
                String basicName = JSCommondMethod.class.getName();
                // Guarantees JSCommondMethod is always registered, without adding it twice when
                // the caller already listed it.
                if (!oClassNames.contains(basicName)) {
                    oClassNames.add(basicName);
                }
                for (String className : oClassNames) {
                    // A name that cannot be loaded is logged and skipped, so the remaining classes
                    // are still registered.
                    try {
                        Class callClass = Class.forName(className);
                        RainbowBridge.getInstance().clazz(callClass);
                    } catch (Exception e) {
                        UCLogUtil.e(TAG, e);
                    }
                }
                // Runs once after the loop instead of once per class.
                NativeMethodInjectHelper.getInstance().inject();
            }
        }
    }

    private void showWebViewFragment() {
        // Bridge classes are registered before the fragment is built and committed.
        initJsInterface(getIntent().getStringExtra(EXTRA_METHOD_CLASS_NAMES));
        try {
            Intent intent = getIntent();
            // The auth request and Messenger are read with literal keys; when an extra is absent
            // the fragment receives null for it.
            BottomDialogWebFragment webFragment = BottomDialogWebFragment.getInstance(
                    intent.getStringExtra(EXTRA_URL),
                    intent.getStringExtra(EXTRA_BACK_TO_KEYWORD),
                    (OMSOAuthRequest) intent.getParcelableExtra("EXTRA_AUTH_REQUET_ENTITY"),
                    (Messenger) intent.getParcelableExtra("EXYRA_THIRDPART_HANDLER"));
            // Added with a tag and no container id; any exception while building or adding it is
            // only logged, and the activity stays open without a fragment.
            getSupportFragmentManager().beginTransaction().add(webFragment, "BottomWebFragment").commit();
        } catch (Exception e) {
            UCLogUtil.e(TAG, e.toString());
        }
    }


    @Override
    public void finish() {
        super.finish();
        mActivityStacks.remove(this);
        // Called after super.finish so the slide-out animation is used for the exit.
        overridePendingTransition(-1, R.anim.design_bottom_sheet_slide_out);
    }

    @Override
    public void onBackPressed() {
        UCLogUtil.d(TAG, "onBackPressed");
        // Back only closes the activity; no result is sent from here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        UCLogUtil.d(TAG, "OMSOAuthBottomDialogActivity onCreate");
        super.onCreate(savedInstanceState);
        mActivityStacks.add(this);
        // Lets the content lay out behind the status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // The theme overlay is applied before setContentView so the inflated views pick it up.
        NearThemeOverlay.getInstance().applyThemeOverlays(this);
        setContentView(R.layout.auth_bottom_dialog_webview_activity);
        showWebViewFragment();
    }

    @Override
    public void onDestroy() {
        mActivityStacks.clear();
        super.onDestroy();
    }
}

/*
 * Shows an animated guide screen and, when the user leaves it by the go button or the back key,
 * notifies the caller's permission callback and saves through UCSPHelper that the rename guide was
 * seen. openActivity stores the callback in a static field before starting the screen, so the last
 * caller's callback is the one used. onCreate loads four animations with staggered start offsets,
 * and setView then attaches them and registers the click handlers.
 */
package com.platform.usercenter.support.guide;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.platform.usercenter.app.UCRuntimeEnvironment;
import com.platform.usercenter.data.R;
import com.platform.usercenter.support.permissions.PermissionsResultAction;
import com.platform.usercenter.support.sp.UCSPHelper;
import com.platform.usercenter.support.ui.BaseCommonActivity;
import com.platform.usercenter.utils.TranslucentBarUtil;

public class RenameFirstGuideActivity extends BaseCommonActivity implements View.OnClickListener {

    private Animation animationIcon;
    private Animation animationTitle;
    private Animation animationContent;
    private Animation animationGo;

    /**
     * Static so that the callback passed to openActivity reaches the new instance started by the
     * Intent; it is only replaced when openActivity is called again.
     */
    private static PermissionsResultAction sPermissionsResultAction;

    public static void openActivity(Activity activity, PermissionsResultAction permissionsResultAction) {
        sPermissionsResultAction = permissionsResultAction;
        Intent intent = new Intent();
        intent.setClass(activity, RenameFirstGuideActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Must run after onCreate has loaded the animations, because it starts them directly; the
     * more-info row and the go button share one Animation instance.
     */
    private void setView() {
        // When sIsExp is set, two icons are hidden before the icon layout starts animating.
        if(UCRuntimeEnvironment.sIsExp){
            findViewById(R.id.guide_iv_icon_01).setVisibility(View.GONE);
            findViewById(R.id.guide_iv_icon_05).setVisibility(View.GONE);
        }

        findViewById(R.id.guide_layout_about_more).setOnClickListener(this);
        findViewById(R.id.guide_iv_go).setOnClickListener(this);
        findViewById(R.id.guide_title).startAnimation(animationTitle);
        findViewById(R.id.guide_content).startAnimation(animationContent);
        findViewById(R.id.guide_layout_icon).startAnimation(animationIcon);
        findViewById(R.id.guide_layout_about_more).startAnimation(animationGo);
        findViewById(R.id.guide_iv_go).startAnimation(animationGo);
    }

    /**
     * Follows the same path as the go button: it notifies granted and saves the guide flag, but
     * leaves through super.onBackPressed instead of finish.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if(sPermissionsResultAction != null){
            sPermissionsResultAction.onGranted();
        }
        UCSPHelper.saveRenameGuide(this, true);
        // No enter animation and a push-left exit, matching the go button.
        overridePendingTransition(0, R.anim.push_left_out);
    }

    @Override
    public void onClick(View v) {
        // Opens a web page in whichever app handles ACTION_VIEW for that address.
        if (v.getId() == R.id.guide_layout_about_more) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse("https://www.brand.example");
            intent.setData(uri);
            startActivity(intent);
        } else if (v.getId() == R.id.guide_iv_go) {
            if (sPermissionsResultAction != null) {
                sPermissionsResultAction.onGranted();
            }
            UCSPHelper.saveRenameGuide(this, true);
            finish();
            overridePendingTransition(0, R.anim.push_left_out);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so that the value is already set while the base class's
        // onCreate runs.
        mIsNeedRedrawTranslucentBar = true;
        super.onCreate(savedInstanceState);
        TranslucentBarUtil.toStatusbarDark(getWindow());
        setContentView(R.layout.activity_rename_first_guide);
        // Title, content and icon use the same animation resource with offsets of 0, 100 and 160
        // ms, so they enter one after another; the go controls start at 1000 ms, after the others.
        animationTitle = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        animationTitle.setStartOffset(0);
        animationContent = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        animationContent.setStartOffset(100);
        animationIcon = AnimationUtils.loadAnimation(this, R.anim.guide_rename_content_out);
        animationIcon.setStartOffset(160);
        animationGo = AnimationUtils.loadAnimation(this, R.anim.guide_rename_next_out);
        animationGo.setStartOffset(1000);
        setView();
    }
}

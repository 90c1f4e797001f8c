/*
 * Shows a loading indicator that on S and later is an EffectiveAnimationView and on earlier
 * versions a NearLoadingView. onFinishInflate binds both, keeps one visible, loads the night or
 * day animation resource on S and later, and finally calls setVisibility(VISIBLE). On S and later
 * that override plays the animation on VISIBLE and cancels it on GONE. onPause, onResume and
 * onDestroy only touch the animation while it is visible, so on older versions they do nothing.
 */
package com.platform.oms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearLoadingView;
import com.oplus.anim.EffectiveAnimationView;
import com.platform.oms.oauth.R;
import com.platform.usercenter.tools.os.Version;

public class LoadingView extends FrameLayout {
    private EffectiveAnimationView mAnimAnim;

    public LoadingView(@NonNull Context context) {
        super(context);
        loadView();
        // Built in code, the view gets no inflater callback, so onFinishInflate is called here to
        // bind mAnimAnim and pick the indicator.
        onFinishInflate();
    }

    public LoadingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.progress_layout, this, true);
    }

    private void loadView() {
        initView();
    }

    public void onDestroy() {
        // Visibility gates the call, so on older versions, where the animation stays GONE, no
        // cancel is sent.
        if (mAnimAnim.getVisibility() == VISIBLE) {
            mAnimAnim.cancelAnimation();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAnimAnim = this.findViewById(R.id.progress);
        NearLoadingView loadingBar = this.findViewById(R.id.progress_loading);
        if (Version.hasS()) {
            mAnimAnim.setVisibility(VISIBLE);
            loadingBar.setVisibility(GONE);
            // The resource is chosen once per inflation, so a later change of night mode is not
            // picked up unless the view is inflated again.
            if (NearDarkModeUtil.isNightMode(getContext())) {
                mAnimAnim.setAnimation(R.raw.auth_loading_night);
            } else {
                mAnimAnim.setAnimation(R.raw.auth_loading);
            }
        } else {
            loadingBar.setVisibility(VISIBLE);
            mAnimAnim.setVisibility(GONE);

        }
        // Goes through the override, so on S and later the animation starts playing as soon as
        // inflation ends.
        setVisibility(VISIBLE);
    }

    public void onPause() {
        if (mAnimAnim.getVisibility() == VISIBLE) {
            mAnimAnim.pauseAnimation();
        }
    }



    public void onResume() {
        if (mAnimAnim.getVisibility() == VISIBLE) {
            mAnimAnim.resumeAnimation();
        }
    }


    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Before S the NearLoadingView is used, so only the container's visibility is set.
        if (!Version.hasS()) {
            return;
        }
        if (visibility == VISIBLE) {
            mAnimAnim.playAnimation();
        } else if (visibility == GONE) {
            onDestroy();
        }
    }
}

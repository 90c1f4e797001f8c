/*
 * Shows an error picture in one of two ways, chosen by Version.hasS(): on S and later an
 * EffectiveAnimationView is shown and played, and on earlier versions a static ImageView is shown
 * instead. onFinishInflate binds both children, hides the unused one and then calls
 * setVisibility(VISIBLE). The setVisibility override then starts the animation on VISIBLE and
 * cancels it on GONE. onPause, onResume and onDestroy pass through to the animation only while it
 * is visible.
 */
package com.platform.oms.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.anim.EffectiveAnimationView;
import com.platform.oms.oauth.R;
import com.platform.usercenter.tools.os.Version;

public class ErrView extends FrameLayout {
    private EffectiveAnimationView mErrAnim;

    public ErrView(@NonNull Context context) {
        super(context);
        loadView();
        // Views built in code get no framework onFinishInflate call, so it is called here to bind
        // mErrAnim; the XML constructor leaves that call to the inflater.
        onFinishInflate();
    }

    public ErrView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        loadView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.err_layout, this, true);
    }

    private void loadView() {
        initView();
    }

    public void onDestroy() {
        if (mErrAnim.getVisibility() == VISIBLE) {
            mErrAnim.cancelAnimation();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Every later method dereferences mErrAnim, so none may run before this lookup.
        mErrAnim = this.findViewById(R.id.error_img_anim);

        ImageView img = this.findViewById(R.id.error_img);

        if (Version.hasS()) {
            mErrAnim.setVisibility(VISIBLE);
            img.setVisibility(GONE);

        } else {
            img.setVisibility(VISIBLE);
            mErrAnim.setVisibility(GONE);
        }
        setVisibility(VISIBLE);
    }

    public void onPause() {
        if (mErrAnim.getVisibility() == VISIBLE) {
            mErrAnim.pauseAnimation();
        }
    }



    public void onResume() {
        if (mErrAnim.getVisibility() == VISIBLE) {
            mErrAnim.resumeAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Below S the animation view is GONE and never used, so only the container's visibility
        // changes.
        if (!Version.hasS()) {
            return;
        }
        if (visibility == VISIBLE) {
            mErrAnim.playAnimation();
        } else if (visibility == GONE) {
            // INVISIBLE matches neither branch and leaves the animation running.
            onDestroy();
        }
    }
}

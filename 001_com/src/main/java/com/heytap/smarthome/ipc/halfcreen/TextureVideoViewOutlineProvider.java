package com.heytap.smarthome.ipc.halfcreen;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounds the corners of the device-found sheet's web view. */
public class TextureVideoViewOutlineProvider extends ViewOutlineProvider {
    private final float mRadius;

    public TextureVideoViewOutlineProvider(float radius) {
        mRadius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Rect rect = new Rect();
        rect.set(0, 0, view.getWidth(), view.getHeight());
        // The outline is in the view's own coordinates, so it starts at 0,0 and spans the view's
        // size. It clips only when the view has clipToOutline set.
        outline.setRoundRect(new Rect(0, 0, rect.right - rect.left, rect.bottom - rect.top), mRadius);
    }
}

package com.smarthome.player.media.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.smarthome.player.media.player.IHtPlayer;

/**
 * The camera picture: a TextureView the player draws into, filling the view.
 */
public class HtVideoView extends FrameLayout {
    private IHtPlayer mHtMediaPlayer;
    private TextureView mTextureView;

    public HtVideoView(Context context) {
        super(context);
    }

    public HtVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(IHtPlayer player) {
        mHtMediaPlayer = player;
    }

    public IHtPlayer getHtMediaPlayer() {
        return mHtMediaPlayer;
    }

    /** Adds the texture view and hands it to the player. */
    public void initView() {
        // Made once. A repeated initView only hands the same view to the player again.
        if (mTextureView == null) {
            mTextureView = new TextureView(getContext());
            addView(mTextureView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Without a player the view is added but nothing is drawn into it. Set the player before
        // initView.
        if (mHtMediaPlayer != null) {
            mHtMediaPlayer.setVideoTextureView(mTextureView);
        }
    }

    /** A new texture view for a player that was made anew (after an error or a reconnect). */
    public void resetTextureView() {
        if (mTextureView != null) {
            // The old view is removed first, and detaching it releases its surface. The player
            // then gets a fresh one.
            removeView(mTextureView);
            mTextureView = null;
        }
        initView();
    }

    /**
     * Null before initView.
     */
    public TextureView getTextureView() {
        return mTextureView;
    }
}

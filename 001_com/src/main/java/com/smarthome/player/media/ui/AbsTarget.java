/*
 * Base class holding a public HtVideoView field, which getTarget returns.
 */
package com.smarthome.player.media.ui;

public abstract class AbsTarget {

    public HtVideoView mHtVideoView;

    public HtVideoView getTarget() {
        return mHtVideoView;
    }
}

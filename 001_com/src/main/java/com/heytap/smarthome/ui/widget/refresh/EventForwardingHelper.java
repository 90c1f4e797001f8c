package com.heytap.smarthome.ui.widget.refresh;

/** Decides whether a move from (startX, startY) to (curX, curY) may start a pull of the {@link BounceLayout}. */
public interface EventForwardingHelper {
    /**
     * This is asked on each move that could start a pull. False leaves the move to the children.
     */
    boolean shouldIntercept(float startX, float startY, float curX, float curY);
}

/*
 * Estimates the vertical speed at which a fling ended. Tracking starts when the list enters
 * SETTLING, and each onScrolled during tracking moves the newest timestamp and dy into the
 * previous slot, so only the last two callbacks are kept. On IDLE after tracking, the speed is
 * computed from those two samples and stays in velocityY until the next SETTLING or DRAGGING
 * resets it to 0. Every state other than SETTLING clears the samples.
 */
package com.heytap.widget.recyclerview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class FlingTrackScrollListener extends RecyclerView.OnScrollListener {

    private boolean tracking = false;
    private long preTrackedTime = 0;
    private int preTrackedDy = 0;
    private long currentTrackedTime = 0;
    private int currentTrackedDy = 0;
    private float velocityY = 0;

    public float getVelocityY(){
        return velocityY;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if(newState == RecyclerView.SCROLL_STATE_SETTLING){
            tracking = true;
            velocityY = 0;
        }else {
            if(newState == RecyclerView.SCROLL_STATE_IDLE&&tracking){
                // A result needs two recorded callbacks, both with a nonzero dy; with fewer
                // samples or a zero step the velocity is 0.
                if(preTrackedTime!=0&&currentTrackedTime != 0){
                    if(preTrackedDy!=0){
                        if (currentTrackedDy!=0){
                            int dis = currentTrackedDy;
                            dis = Math.abs(dis);
                            dis = Math.max(1,dis);
                            // The speed uses the time between the last two callbacks and the size
                            // of the last step. For example, callbacks 16 ms apart with dy 20 give
                            // 1000f/16*20 = 1250 pixels per second, which is negated if either
                            // sample was negative.
                            velocityY = 1000f/(currentTrackedTime-preTrackedTime)*dis;
                            if(currentTrackedDy < 0 || preTrackedDy<0){
                                velocityY = -velocityY;
                            }
                        }else {
                            velocityY = 0;
                        }
                    }else {
                        velocityY = 0;
                    }
                }else {
                    velocityY = 0;
                }
            }else if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                velocityY = 0;
            }
            tracking = false;
            currentTrackedTime = 0;
            preTrackedTime = 0;
            preTrackedDy = 0;
            currentTrackedDy = 0;
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(tracking){
            preTrackedTime = currentTrackedTime;
            currentTrackedTime = System.currentTimeMillis();

            preTrackedDy = currentTrackedDy;
            currentTrackedDy = dy;
        }
    }
}

/*
 * Slides views horizontally with ObjectAnimators inside a caller-supplied AnimatorSet, and shows
 * or hides views with vertical TranslateAnimations. Horizontal offsets come from width and are
 * negated when the first view's layout direction is right-to-left, so the motion mirrors in RTL
 * layouts. Each make* method adds animators and a visibility listener to the set and starts it at
 * once.
 */
package com.heytap.smarthome.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationTool {
    /**
     * Every animation here uses its own literal 200 ms rather than this constant, so changing the
     * constant alone changes only what getDuration reports.
     */
    private static final int DURATION = 200;

    public static int getDuration() {
        return DURATION;
    }

    /**
     * Moves the view down by its own height over 200 ms. The view is set GONE right after the
     * animation starts, not when it ends.
     */
    public static void hideViewDown(View view) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        animation.setRepeatMode(Animation.REVERSE);
        animation.setDuration(200L);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

    /**
     * Both views slide together from rest by width, right in LTR and left in RTL, and stay offset
     * afterwards. leftInAlpha becomes visible when the set starts.
     */
    public static void makeLeftInAnimation(final AnimatorSet set, final View leftOut,
                                           final View leftInAlpha, int width) {
        if (leftOut.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            set.play(moveToRight(leftOut, width)).
                    with(moveToRight(leftInAlpha, width));
        } else {
            set.play(moveToRight(leftOut, -width)).
                    with(moveToRight(leftInAlpha, -width));
        }
        // Listeners accumulate on the set, so a reused AnimatorSet would also run those added by
        // earlier calls; pass a fresh one each time.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                leftInAlpha.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Both views slide from an offset of width back to their rest position, and rightOut is made
     * INVISIBLE once the set ends.
     */
    public static void makeOutAnimation(final AnimatorSet set, View leftOutAlpha,
                                        final View rightOut, int width) {
        if (leftOutAlpha.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            set.play(moveToLeft(leftOutAlpha, width)).
                    with(moveToLeft(rightOut, width));
        } else {
            set.play(moveToLeft(leftOutAlpha, -width)).
                    with(moveToLeft(rightOut, -width));
        }
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rightOut.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.start();
    }

    /**
     * Animates translationX from width to 0. With width 300, the view starts 300 px right of its
     * place and slides left into it.
     */
    private static ObjectAnimator moveToLeft(View view, int width) {
        ObjectAnimator rightMovAnim = ObjectAnimator.ofFloat(view, "translationX", width, 0);
        rightMovAnim.setDuration(200);
        return rightMovAnim;
    }

    /**
     * Animates translationX from 0 to width. With width 300, the view slides to 300 px right of
     * its place and stays there.
     */
    private static ObjectAnimator moveToRight(View view, int width) {
        ObjectAnimator rightAlphaAnim = ObjectAnimator.ofFloat(view, "translationX", 0, width);
        rightAlphaAnim.setDuration(200);
        return rightAlphaAnim;
    }

    /**
     * Makes the view visible first, then slides it up into place from one own height below, over
     * 200 ms.
     */
    public static void showViewUp(View view) {
        view.setVisibility(View.VISIBLE);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(200L);
        view.startAnimation(animation);
    }

    /**
     * Only rightIn is animated, sliding from width back to rest; leftIn supplies only the layout
     * direction. When rightIn is null the set has nothing to play, yet rightOut is still used on
     * end, so rightOut must not be null.
     */
    public static void makeLeftInAnimation(final AnimatorSet set, View leftIn, final View leftOut,
                                           int visibility, final View rightOut, final View rightIn,
                                           int width) {
        if (leftIn.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            if (null != rightIn) {
                set.playTogether(moveToLeft(rightIn, width));
            }
        } else {
            if (null != rightIn) {
                set.playTogether(moveToLeft(rightIn, -width));
            }
        }
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The net effect is that rightOut ends INVISIBLE and rightIn VISIBLE when the set
                // starts.
                if (null != rightIn) {
                    rightOut.setVisibility(View.VISIBLE);
                    rightIn.setVisibility(View.VISIBLE);
                    rightOut.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rightOut.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }

    /**
     * Slides rightIn from width back to rest, and leftOut supplies only the layout direction.
     * rightIn must not be null; rightOutAlpha may be.
     */
    public static void makeOutAnimation(final AnimatorSet set, View leftOut, View rightOut,
                                        int rightOutAlphaVisibility, final View rightIn,
                                        final View rightOutAlpha, int width) {
        if (leftOut.getLayoutDirection() == View.LAYOUT_DIRECTION_LTR) {
            set.play(moveToLeft(rightIn, width));
        } else {
            set.play(moveToLeft(rightIn, -width));
        }
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (null != rightOutAlpha) {
                    rightOutAlpha.setVisibility(View.INVISIBLE);
                    // Clears any offset left by an earlier slide, so the hidden view sits at its
                    // rest position.
                    rightOutAlpha.setTranslationX(0f);
                }
                rightIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                rightIn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }
}

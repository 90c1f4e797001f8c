/*
 * Shows the added-credit text while the score animation runs, then hides it and writes the
 * activity's total credit into the score text once the animation ends.
 */
package com.privevik;

import android.view.View;
import android.view.animation.Animation;

import com.heytap.uccreditlib.internal.CreditSignMainActivity;

public class ScoreAnimationListener implements Animation.AnimationListener {
  public final CreditSignMainActivity activity;

  public ScoreAnimationListener(CreditSignMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(Animation animation) {
    activity.addCreditAnimText.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // INVISIBLE rather than GONE keeps the text's space in the layout, so nothing shifts when it
    // hides.
    activity.addCreditAnimText.setVisibility(View.INVISIBLE);
    activity.creditScoreText.setText(String.valueOf(activity.totalCredit));
  }

  @Override
  public void onAnimationRepeat(Animation animation) {

  }
}

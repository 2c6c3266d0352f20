/*
 * Layout that fills itself with a GradientView and can fade views in. The gradientReversed flag
 * lives here and is read by the child GradientView when it rebuilds its drawable, so changes go
 * through setGradientReversed to trigger that rebuild.
 */
package com.ads.sdk.view;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

public class GradientOverlay extends RelativeLayout {

  public GradientView gradient;

  boolean gradientReversed;
  
  public GradientOverlay(Context context) {
    super(context);
    gradient = new GradientView(this, context);
    gradient.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(gradient);
    setFocusable(false);
  }

  public void fadeInGradient() {
    fadeIn(gradient);
  }
  
  public void fadeIn(View view) {
    Animation anim = new AlphaAnimation(0, 1);
    // Fades from fully transparent to fully opaque over 510 ms and keeps the final opacity.
    anim.setDuration(510);
    anim.setFillAfter(true);
    view.startAnimation(anim);
  }
  
  public boolean getGradientReversed() {
    return gradientReversed;
  }
  
  public void setGradientReversed(boolean newValue) {
    gradientReversed = newValue;
    gradient.updateGradient();
  }
}

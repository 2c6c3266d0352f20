/*
 * Bridges the end of an Android animation to an AnimationCallback, passing along the configuration
 * captured at construction; start and repeat events are ignored, and a null callback makes the end
 * event a no-op.
 */
package com.ads.sdk.view;

import android.view.animation.Animation;

import com.ads.sdk.impl.AnimationConfig;

class AnimationEndListener implements Animation.AnimationListener {
  private final AnimationCallback callback;
  private final AnimationConfig config;

  AnimationEndListener(AnimationCallback callback, AnimationConfig config) {
      this.callback = callback;
      this.config = config;
  }
  @Override
  public void onAnimationEnd(Animation animation) {
      if (callback != null) {
        callback.onFinished(config);
      }
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {
  }
  
  @Override
  public void onAnimationStart(Animation animation) {
  }
}

/*
 * One-shot global layout listener that holds the animation arguments and starts the
 * AnimationHelper animation once the view has been laid out.
 */
package com.ads.sdk.view;

import android.view.View;
import android.view.ViewTreeObserver;

import com.ads.sdk.impl.AnimationConfig;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  private final View view;
  private final AnimationType type;
  private final AnimationConfig config;
  private final AnimationCallback callback;
  private final Boolean flip;

  LayoutListener(View view, AnimationType type, AnimationConfig config, AnimationCallback callback, Boolean flip) {
      this.view = view;
      this.type = type;
      this.config = config;
      this.callback = callback;
      this.flip = flip;
  }

  @Override
  public void onGlobalLayout() {
      // Removed first because global layout fires on every layout pass; left attached, it would
      // restart the animation each time.
      view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      AnimationHelper.runAnimation(type, config, callback, flip);
  }
}

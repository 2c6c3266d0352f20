/*
 * Callback fired when an AnimationHelper animation ends; it is given that animation's
 * configuration.
 */
package com.ads.sdk.view;

import com.ads.sdk.impl.AnimationConfig;

public interface AnimationCallback {
  public void onFinished(AnimationConfig config);
}

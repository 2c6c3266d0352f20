/*
 * Carries one BaseContainer, in viewHost, for animation setup.
 */
package com.ads.sdk.impl;

import com.ads.sdk.view.BaseContainer;

public class AnimationConfig {
  public BaseContainer viewHost;
}

/*
 * RelativeLayout base for ad views that passes each size change, after the framework handler runs,
 * to a two-argument onSizeChanged that subclasses implement; its animated view is itself unless
 * overridden.
 */
package com.ads.sdk.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class BaseContainer extends RelativeLayout {

  public BaseContainer(AdHost host, Context context) {
    super(context);
  }

  protected abstract void onSizeChanged(int w, int h);

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    onSizeChanged(w, h);
  }

  public View getAnimatedView() {
    return this;
  }
}

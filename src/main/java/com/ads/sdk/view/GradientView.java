/*
 * Draws a radial gradient background centred in the view, rebuilt whenever its size changes or the
 * parent's reversed flag is set.
 */
package com.ads.sdk.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

class GradientView extends View {

  final GradientOverlay parent;

  public GradientView(GradientOverlay parent, Context context) {
    super(context);
    this.parent = parent;
    setFocusable(false);
  }

  public void updateGradient() {
    int startColor, endColor;
    // The two colours swap places when gradientReversed is set; the first array entry below is
    // drawn at the centre.
    startColor = parent.gradientReversed ? 0x88000000 : 0xcc000000;
    endColor = !parent.gradientReversed ? 0x88000000 : 0xcc000000;

    GradientDrawable gradientBg = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[] { endColor, startColor });
    gradientBg.setGradientType(GradientDrawable.RADIAL_GRADIENT);
    // The radius is half the shorter side, so a 1080 by 1920 view gets 540 and the gradient just
    // reaches the nearer edges; at size 0 the radius is 0.
    gradientBg.setGradientRadius(Math.min(getWidth(), getHeight())/2.0f);
    gradientBg.setGradientCenter(0.5f, 0.5f);

    this.setBackgroundDrawable(gradientBg);
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);

    updateGradient();
  }
}

/*
 * Turns a view in 3D about its Y axis, or its X axis when aroundY is false, sweeping linearly with
 * interpolated time from one angle to another about a given pivot.
 */
package com.ads.sdk.view;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class Rotate3dAnimation extends Animation {
  private final float fromDegrees;
  private final float toDegrees;
  private final float centerX;
  private final float centerY;
  private final boolean aroundY;
  private Camera camera;

  public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, boolean aroundY) {
    this.fromDegrees = fromDegrees;
    this.toDegrees = toDegrees;
    this.centerX = centerX;
    this.centerY = centerY;
    this.aroundY = aroundY;
  }

  @Override
  public void initialize(int width, int height, int parentWidth, int parentHeight) {
    super.initialize(width, height, parentWidth, parentHeight);
    // A Camera made here exists before any applyTransformation call.
    camera = new Camera();
  }

  @Override
  protected void applyTransformation(float interpolatedTime, Transformation t) {
    // From 0 to 90 degrees at interpolated time 0.5, this gives 45.
    float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;
    Matrix matrix = t.getMatrix();
    // Save and restore keep each frame's rotation from adding onto the previous one.
    camera.save();
    if (aroundY) {
      camera.rotateY(degrees);
    } else {
      camera.rotateX(degrees);
    }
    camera.getMatrix(matrix);
    camera.restore();
    // Moving the pivot to the origin before the rotation and back after makes the view turn about
    // (centerX, centerY) instead of its top-left corner.
    matrix.preTranslate(-centerX, -centerY);
    matrix.postTranslate(centerX, centerY);
  }
}

/*
 * Holds one shared Android Context, set by initialize and read back through getInstance, for
 * example by DeviceSettings and ImageLoader, and turns the display rotation into an Orientation.
 * Any getInstance use before initialize finds null.
 */
package com.ads.sdk;

import android.content.Context;
import android.view.WindowManager;

import com.lantemex.core.Orientation;

public class SdkContext {
  static SdkContext instance;
  Context context;

  /**
   * Each call replaces the shared instance with a new one.
   */
  public static void initialize(Context context) {
    instance = new SdkContext();
    instance.context = context;
  }

  public static SdkContext getInstance() {
    return instance;
  }

  public Context getContext() {
    return context;
  }

  // Surface.ROTATION_0 to ROTATION_270 are 0 to 3, in the order of Orientation
  public Orientation getOrientation() {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    return Orientation.values()[wm.getDefaultDisplay().getRotation()];
  }
}

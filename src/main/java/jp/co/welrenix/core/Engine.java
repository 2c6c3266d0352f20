/*
 * Shared game state: the activity, the GL handle, viewport and scale numbers, the overlay layout
 * and a queue of alert runnables. The constructor makes the newest Engine the static instance, so
 * it must be built before code that reads Engine.instance. GameRenderer fills the GL and screen
 * fields and sets state to 1 once sized; AdLoader sets the active ad, and back presses go to it.
 */
package jp.co.welrenix.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.Random;
import java.util.Vector;

import javax.microedition.khronos.opengles.GL10;

public class Engine {
    public static Engine instance;
    public Context context;
    public Random random = new Random();
    public GL10 gl;
    public int viewportX;
    public int viewportY;
    public int viewportWidth;
    public int viewportHeight;
    public int screenWidth;
    public int screenHeight;
    public int scaleX;
    public int scaleY;
    public int offsetX;
    public int offsetY;
    public int baseWidth;
    public int baseHeight;
    public boolean enabled;
    public FrameLayout overlay;
    public Vector alerts = new Vector();
    public int state;
    Activity activity;
    Handler handler;
    FrameLayout container;
    AdBase activeAd;

    public Engine(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.context = activity;
        this.container = container;
        // container and overlay are one FrameLayout, so ad views added to the overlay sit over the
        // game view.
        this.overlay = container;
        // A main-looper handler lets the GL thread post UI work such as dialogs.
        this.handler = new Handler(Looper.getMainLooper());
        instance = this;
    }

    public static Engine getInstance() {
        return instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public Handler getHandler() {
        return handler;
    }

    public FrameLayout getContainer() {
        return container;
    }

    public int getState() {
        return state;
    }

    public void setActiveAd(AdBase ad) {
        activeAd = ad;
    }

    public boolean onBackPressed() {
        if (activeAd != null) {
            // A new BackKeyHandler serves each press; true means consumed, and with no active ad
            // false lets the activity do its default.
            return new BackKeyHandler(activeAd).handleBack();
        }
        return false;
    }
}

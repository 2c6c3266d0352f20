/*
 * Builds and starts the entry and exit animations of an ad view, choosing slide, bounce or
 * perspective effects from the AnimationType and the screen orientation reported by SdkContext.
 * show attaches a LayoutListener so the animation runs after the next layout pass, when the view's
 * width and height are known; showReversed runs at once with the current size. Both paths end in
 * runAnimation, which stacks child animations in one AnimationSet and reports completion through
 * AnimationEndListener. The flip flag selects direction: true moves the view from an offset into
 * its resting place, and false moves it from rest out to the offset.
 */
package com.ads.sdk.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.ads.sdk.SdkContext;
import com.lantemex.core.Orientation;
import com.ads.sdk.impl.AnimationConfig;

public class AnimationHelper {
  
  public static void show(AnimationType type, AnimationConfig config) {
    show(type, config, null);
  }
  
  public static void show(AnimationType type, AnimationConfig config, final AnimationCallback callback) {
    // Passes flip as true, the inbound direction.
    waitForLayout(type, config, callback, true);
  }
  
  public static void showReversed(AnimationType type, AnimationConfig config, final AnimationCallback callback) {
    // Runs with flip false and without waiting for layout, so it relies on the view already having
    // its size.
    runAnimation(type, config, callback, false);
  }
  
  /**
   * If the tree observer is no longer alive, no listener is added and neither the animation nor
   * the callback ever runs.
   */
  private static void waitForLayout(AnimationType type, AnimationConfig config, AnimationCallback callback, Boolean flip) {
    View view = config.viewHost.getAnimatedView();
    ViewTreeObserver observer = view.getViewTreeObserver();
    if (observer.isAlive()) {
      observer.addOnGlobalLayoutListener(new LayoutListener(view, type, config, callback, flip));
    }
  }

  static void runAnimation(AnimationType type, AnimationConfig config, final AnimationCallback callback, Boolean flip) {
    // The true argument makes every child share the set's interpolator; child transforms are
    // combined, so scales multiply and translations add.
    AnimationSet animationSet = new AnimationSet(true);
    
    
    // Keeps opacity at full for the whole run; it has no visible effect of its own.
    Animation alpha = new AlphaAnimation(1.0f, 1.0f);
    
    animationSet.addAnimation(alpha);
    
    View animatedView = config.viewHost.getAnimatedView();
    // Read in pixels at this point; before the view is laid out both are 0, which would turn every
    // offset below into 0.
    float width = animatedView.getWidth();
    float height = animatedView.getHeight();
    
    Orientation orientation = SdkContext.getInstance().getOrientation();

    // Perspective effects shrink the view to 40 percent, and translateScale is the share of a side
    // left on each side of a centred shrunken view: (1 - 0.4) / 2 = 0.3.
    float scale = 0.4f;
    float translateScale = (1.0f - scale)/2.0f;
        
    // Slide offsets are a full height or width along the axis chosen per orientation. With ANGLE_0
    // and a height of 800, flip true moves Y from 800 to 0 and flip false moves it from 0 to 800.
    if (type == AnimationType.CBAnimationTypeSlideFromBottom) {
      float toDeg;
      float fromDeg;
      float fromXDeg;
      float toXDeg;
      switch (orientation) {
        case ANGLE_0:
          fromXDeg = 0.0f;
          toXDeg = 0.0f;
          fromDeg = flip ? height : 0.0f;
          toDeg = flip ? 0.0f : height;
          break;
        case ANGLE_90:
          fromDeg = 0;
          toDeg = 0;
          fromXDeg = flip ? -width : 0.0f;
          toXDeg = flip ? 0.0f : -width;
          break;
        case ANGLE_270:
          fromDeg = 0;
          toDeg = 0;
          fromXDeg = flip ? width : 0.0f;
          toXDeg = flip ? 0.0f : width;
          break;
        case ANGLE_180:
          fromXDeg = 0.0f;
          toXDeg = 0.0f;
          fromDeg = flip ? -height : 0.0f;
          toDeg = flip ? 0.0f : -height; 
          break;
      // Orientations not listed get a zero translation, so the view stays in place for 600 ms.
      default:
        fromXDeg = 0.0f;
        toXDeg = 0.0f;
        fromDeg = 0.0f;
        toDeg = 0.0f;
      
      }
      Animation slideIn = new TranslateAnimation(fromXDeg, toXDeg, fromDeg, toDeg);
      slideIn.setDuration(600);
      slideIn.setFillAfter(true);
      animationSet.addAnimation(slideIn);
    } else if (type == AnimationType.CBAnimationTypeSlideFromTop) {
      float fromDeg;
      float toDeg;
      float fromXDeg;
      float toXDeg;
      switch (orientation) {
        case ANGLE_0:
          fromXDeg = 0.0f;
          toXDeg = 0.0f;
          fromDeg = flip ? -height : 0.0f;
          toDeg = flip ? 0.0f : -height;
          break;
        case ANGLE_90:
          fromDeg = 0;
          toDeg = 0;
          fromXDeg = flip ? width : 0.0f;
          toXDeg = flip ? 0.0f : width;
          break;
        case ANGLE_270:
          fromDeg = 0;
          toDeg = 0;
          fromXDeg = flip ? -width : 0.0f;
          toXDeg = flip ? 0.0f : -width;
          break;
        case ANGLE_180:
          fromXDeg = 0.0f;
          toXDeg = 0.0f;
          fromDeg = flip ? height : 0.0f;
          toDeg = flip ? 0.0f : height;
          break;
      default:
        fromXDeg = 0.0f;
        toXDeg = 0.0f;
        fromDeg = 0.0f;
        toDeg = 0.0f;
      }

      Animation slideIn = new TranslateAnimation(fromXDeg, toXDeg, fromDeg, toDeg);
      slideIn.setDuration(600);
      slideIn.setFillAfter(true);
      animationSet.addAnimation(slideIn);
    } else if (type == AnimationType.CBAnimationTypeBounce) {
      // The inbound bounce multiplies three scales about the centre. 0.6 grows to 1.1 over 360 ms;
      // from 360 ms a step from 1.0 to 0.81818175 runs for 120 ms, leaving about 1.1 x 0.818 =
      // 0.9; from 480 ms a step from 1.0 to 1.1111112 runs for 60 ms, leaving about 0.9 x 1.111 =
      // 1.0. The whole run lasts 540 ms.
      if (flip) {
        float firstScale = 0.6f;
        Animation scaleAnimation1 = new ScaleAnimation(firstScale, 1.1f, firstScale, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(Math.round((600.0f * firstScale)));
        scaleAnimation1.setStartOffset(0);
        scaleAnimation1.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation1);
        
        float secondScale = 1.0f;
        float thirdScale = 0.81818175f;
        float fourthScale = 1.1111112f; 
        float firstTime = firstScale * 600; 
        // Starting at 1.0 keeps this child neutral while it waits for its start offset, so it does
        // not disturb the first scale.
        Animation scaleAnimation2 = new ScaleAnimation(secondScale, thirdScale, secondScale, thirdScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation2.setDuration(Math.round(600.0f * 0.19999999f));
        scaleAnimation2.setStartOffset(Math.round(firstTime));
        scaleAnimation2.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation2);
        
        Animation scaleAnimation3 = new ScaleAnimation(secondScale, fourthScale, secondScale, fourthScale, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation3.setDuration(Math.round(600.0f * (0.1f)));
        scaleAnimation3.setStartOffset(Math.round(600.0f * (0.8f)));
        scaleAnimation3.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation3);

      } else {
        // The outbound bounce only shrinks the view to nothing about its centre over 600 ms.
        Animation scaleAnimation1 = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation1.setDuration(600);
        scaleAnimation1.setStartOffset(0);
        scaleAnimation1.setFillAfter(true);
        animationSet.addAnimation(scaleAnimation1);
      }
    } else if (type == AnimationType.CBAnimationTypePerspectiveZoom) {
    
      Animation rotateAnimation;
      float toDeg;
      float fromDeg;
      // The rotation sign and the final boolean argument change with orientation; width/2 and
      // height/2 are passed as the third and fourth arguments.
      switch (orientation) {
      case ANGLE_90:
        fromDeg = flip ? -60.0f : 0.0f;
        toDeg = flip ? 0.0f : 60.0f;
        rotateAnimation = new Rotate3dAnimation(fromDeg, toDeg, width/2.0f, height/2.0f, true);
        break;
      case ANGLE_270:
        fromDeg = flip ? 60.0f : 0.0f;
        toDeg = flip ? 0.0f : -60.0f;
        rotateAnimation = new Rotate3dAnimation(fromDeg, toDeg, width/2.0f, height/2.0f, true);
        break;
      case ANGLE_180:
        fromDeg = flip ? 60.0f : 0.0f;
        toDeg = flip ? 0.0f : -60.0f;
        rotateAnimation = new Rotate3dAnimation(fromDeg, toDeg, width/2.0f, height/2.0f, false);
        break;
      default:
        fromDeg = flip ? -60.0f : 0.0f;
        toDeg = flip ? 0.0f : 60.0f;
        rotateAnimation = new Rotate3dAnimation(fromDeg, toDeg, width/2.0f, height/2.0f, false);
        break;
      }
      
      
      rotateAnimation.setDuration(600);
      rotateAnimation.setFillAfter(true);
  
      animationSet.addAnimation(rotateAnimation);

    
      Animation scaleAnimation;
      if (flip) {
        // No pivot is given, so the view scales about its top-left corner; the translation below
        // recentres the shrunken view.
        scaleAnimation = new ScaleAnimation(scale, 1.0f,scale, 1.0f);
      } else {
        scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale);
      }
      
      scaleAnimation.setDuration(600);
      scaleAnimation.setFillAfter(true);
      animationSet.addAnimation(scaleAnimation);

      Animation translateAnimation;
      float fromXDeg;
      float toXDeg;
      float fromYDeg;
      float toYDeg;
      // On the axis not used for travel the shift is 0.3 of that side: with a width of 1000 the
      // view shrinks to 400 wide from the left edge, and moving it 300 puts it at 300 to 700,
      // centred. On the travel axis the outbound move runs a full side length away, and the
      // inbound one starts 40 percent of that length back on the opposite side.
      switch (orientation) {
      case ANGLE_90:
        fromXDeg = flip ? width : 0;
        toXDeg = flip ? 0 : -width*scale;
        fromYDeg = flip ? height*translateScale : 0;
        toYDeg = flip ? 0 : height*translateScale;
        break;
      case ANGLE_270:
        fromXDeg = flip ? -width*scale : 0;
        toXDeg = flip ? 0 : width;
        fromYDeg = flip ? height*translateScale : 0;
        toYDeg = flip ? 0 : height*translateScale;
        break;
      case ANGLE_180:
        fromXDeg = flip ? width*translateScale : 0;
        toXDeg = flip ? 0 : width*translateScale;
        fromYDeg = flip ? height : 0;
        toYDeg = flip ? 0 : -height*scale;
        break;
      default:
        fromXDeg = flip ? width*translateScale : 0;
        toXDeg = flip ? 0 : width*translateScale;
        fromYDeg = flip ? -height*scale : 0;
        toYDeg = flip ? 0 : height;
        break;
      }
      translateAnimation = new TranslateAnimation(fromXDeg, toXDeg, fromYDeg, toYDeg);
      translateAnimation.setDuration(600);
      translateAnimation.setFillAfter(true);
      animationSet.addAnimation(translateAnimation);
    } else if (type == AnimationType.CBAnimationTypePerspectiveRotate) {
     
      Animation rotateAnimation;
      
      // Follows the same rotation, scale and translation recipe as the zoom, with the rotation
      // signs and the boolean argument swapped and the travel axis changed per orientation; the
      // default case travels along X, for example from 0 to width outbound.
      switch (orientation) {
      case ANGLE_90:
        if (flip) {
          rotateAnimation = new Rotate3dAnimation(60.0f, 0.0f, width/2.0f, height/2.0f, false);
        } else {
          rotateAnimation = new Rotate3dAnimation(0.0f, -60.0f, width/2.0f, height/2.0f, false);
        }
        break;
      case ANGLE_270:
        if (flip) {
          rotateAnimation = new Rotate3dAnimation(-60.0f, 0.0f, width/2.0f, height/2.0f, false);
        } else {
          rotateAnimation = new Rotate3dAnimation(0.0f, 60.0f, width/2.0f, height/2.0f, false);
        }
        break;
      case ANGLE_180:
        if (flip) {
          rotateAnimation = new Rotate3dAnimation(60.0f, 0.0f, width/2.0f, height/2.0f, true);
        } else {
          rotateAnimation = new Rotate3dAnimation(0.0f, -60.0f, width/2.0f, height/2.0f, true);
        }
        break;
      default:
        if (flip) {
          rotateAnimation = new Rotate3dAnimation(-60.0f, 0.0f, width/2.0f, height/2.0f, true);
        } else {
          rotateAnimation = new Rotate3dAnimation(0.0f, 60.0f, width/2.0f, height/2.0f, true);
        }
        break;
      }
      
      rotateAnimation.setDuration(600);
      rotateAnimation.setFillAfter(true);
      animationSet.addAnimation(rotateAnimation);
    
      Animation scaleAnimation;
      if (flip) {
        scaleAnimation = new ScaleAnimation(scale, 1.0f,scale, 1.0f);
      } else {
        scaleAnimation = new ScaleAnimation(1.0f, scale, 1.0f, scale);
      }

      scaleAnimation.setDuration(600);
      scaleAnimation.setFillAfter(true);
      animationSet.addAnimation(scaleAnimation);
      
      Animation translateAnimation;
      float fromXDeg;
      float toXDeg;
      float fromYDeg;
      float toYDeg;
      switch (orientation) {
      case ANGLE_90:
        fromXDeg = flip ? width*translateScale : 0;
        toXDeg = flip ? 0 : width*translateScale;
        fromYDeg = flip ? -height*scale : 0;
        toYDeg = flip ? 0 : height;
        break;
      case ANGLE_270:
        fromXDeg = flip ? width*translateScale : 0;
        toXDeg = flip ? 0 : width*translateScale;
        fromYDeg = flip ? height : 0;
        toYDeg = flip ? 0 : -height*scale;
        break;
      case ANGLE_180:
        fromXDeg = flip ? width : 0;
        toXDeg = flip ? 0 : -width*scale;
        fromYDeg = flip ? height*translateScale : 0;
        toYDeg = flip ? 0 : height*translateScale;
        break;
      default:
        fromXDeg = flip ? -width*scale : 0;
        toXDeg = flip ? 0 : width;
        fromYDeg = flip ? height*translateScale : 0;
        toYDeg = flip ? 0 : height*translateScale;
        break;
      } 
      translateAnimation = new TranslateAnimation(fromXDeg, toXDeg, fromYDeg, toYDeg);
      translateAnimation.setDuration(600);
      translateAnimation.setFillAfter(true);
      animationSet.addAnimation(translateAnimation);
    }
    // Attached to the set rather than to a child, so the callback fires once, when the whole set
    // ends.
    animationSet.setAnimationListener(new AnimationEndListener(callback, config));
    
    animatedView.startAnimation(animationSet);
  }
  
  
}

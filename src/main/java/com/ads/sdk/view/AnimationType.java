/*
 * Animation styles that AnimationHelper can run; CBAnimationTypeNone adds no motion there.
 */
package com.ads.sdk.view;

public enum AnimationType {
  CBAnimationTypeNone, CBAnimationTypePerspectiveRotate, CBAnimationTypeBounce, CBAnimationTypePerspectiveZoom, CBAnimationTypeSlideFromBottom, CBAnimationTypeSlideFromTop
};

/*
 * One key of a Track: time, value, easing mode and exponent.
 */
package jp.co.welrenix.core;

class Keyframe {
    int time;
    int value;
    int easing;
    int easingExponent;

    Keyframe() {
    }
}

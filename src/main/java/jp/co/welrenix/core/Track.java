/*
 * Animates one property of one cell through its time-ordered keys.
 */
package jp.co.welrenix.core;

class Track {
    int target;
    int property;
    int loopCount;
    int keyCount;
    Keyframe[] keys;

    Track() {
    }
}

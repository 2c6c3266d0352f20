/*
 * Per-sound volume percent; 100 by default, meaning full volume.
 */
package jp.co.welrenix.core;

public class VolumeLevel {
    int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public VolumeLevel() {
        this.value = 100;
    }
}

package jp.co.welrenix.core;

public class VolumeLevel {
    int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int i) {
        this.value = i;
    }

    public VolumeLevel() {
        this.value = 100;
    }
}

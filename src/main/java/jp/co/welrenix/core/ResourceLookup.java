package jp.co.welrenix.core;

public abstract class ResourceLookup {
    static ResourceLookup instance;

    public abstract int findDrawableId(String str);

    public abstract int findRawId(String str);

    public abstract int findSoundId(String str);

    public static void setInstance(ResourceLookup resourceLookup) {
        instance = resourceLookup;
    }
}

/*
 * Abstract resource-id lookup by name, held as one static instance; SoundManager.initSounds uses
 * findRawId.
 */
package jp.co.welrenix.core;

public abstract class ResourceLookup {
    static ResourceLookup instance;

    public abstract int findDrawableId(String name);

    public abstract int findRawId(String name);

    public abstract int findSoundId(String name);

    public static void setInstance(ResourceLookup resourceLookup) {
        instance = resourceLookup;
    }
}

/*
 * Plays indexed sounds either through one MediaPlayer or through a SoundPool, chosen per index by
 * flag bits: 1 selects the MediaPlayer path, 2 the SoundPool path and 4 looping. The expected call
 * order is createInstance, initSounds, createSoundPool, then loadSound for each pool sound, then
 * play. Each volume is a percent pair, master times per-sound divided by 10000, so 100 and 100
 * give 1.0. Most methods swallow exceptions, so a failure leaves state as it stood at that point.
 */
package jp.co.welrenix.core;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class SoundManager {
    static SoundManager instance;
    boolean musicDisabled;
    MediaPlayer musicPlayer;
    int musicVolume;
    boolean seDisabled;
    SoundPool soundPool;
    int soundCount;
    int[] soundFlags;
    int[] soundResIds;
    /**
     * soundIds come from SoundPool.load; streamIds come from play, and 0 means nothing was
     * started.
     */
    int[] soundIds;
    int[] streamIds;
    boolean[] loopingFlags;
    boolean[] loadedFlags;
    int[] volumes;
    int seMasterVolume;
    int musicMasterVolume;

    SoundManager() {
        this.seMasterVolume = 100;
        this.musicMasterVolume = 100;
        this.musicVolume = 100;
    }

    public static void createInstance() {
        instance = new SoundManager();
    }

    public static SoundManager getInstance() {
        return instance;
    }

    /**
     * Loads a pool sound once; indices without bit 2, or already loaded, are skipped. Needs
     * createSoundPool first.
     */
    public void loadSound(int i) {
        try {
            if ((this.soundFlags[i] & 2) != 0 && !this.loadedFlags[i]) {
                this.soundIds[i] = this.soundPool.load(Engine.instance.context, this.soundResIds[i], 1);
                this.loadedFlags[i] = true;
            }
        } catch (Exception e) {
        }
    }

    public void play(int i, VolumeLevel volumeLevel) {
        playSound(i, volumeLevel, false);
    }

    /**
     * When resuming is true the stored volume is kept and volumeLevel is ignored; a null
     * volumeLevel means 100.
     */
    void playSound(int i, VolumeLevel volumeLevel, boolean resuming) {
        try {
            if ((this.soundFlags[i] & 1) != 0 && !this.musicDisabled) {
                // Only one MediaPlayer track exists, so any current one is stopped and released
                // first.
                stopSound(-1);
                if (!resuming) {
                    if (volumeLevel == null) {
                        this.musicVolume = 100;
                    } else {
                        this.musicVolume = volumeLevel.getValue();
                    }
                }
                this.musicPlayer = MediaPlayer.create(Engine.instance.context, this.soundResIds[i]);
                this.musicPlayer.setLooping((this.soundFlags[i] & 4) != 0);
                this.musicPlayer.setVolume((this.musicMasterVolume * this.musicVolume) / 10000.0f, (this.musicMasterVolume * this.musicVolume) / 10000.0f);
                // Starts only while AppAdState reports enabled; otherwise the player is created
                // but not started.
                if (AppAdState.getInstance().isEnabled()) {
                    this.musicPlayer.start();
                }
            } else if ((this.soundFlags[i] & 2) != 0 && !this.seDisabled) {
                // A pool sound that is not loaded is silently ignored.
                if (!this.loadedFlags[i]) {
                    return;
                }
                if (this.streamIds[i] != 0) {
                    this.soundPool.stop(this.streamIds[i]);
                }
                if (!resuming) {
                    if (volumeLevel == null) {
                        this.volumes[i] = 100;
                    } else {
                        this.volumes[i] = volumeLevel.getValue();
                    }
                }
                if (AppAdState.getInstance().isEnabled()) {
                    // The loop argument -1 repeats forever and 0 plays once; priority is 1 and
                    // rate 1.0.
                    this.streamIds[i] = this.soundPool.play(this.soundIds[i], (this.seMasterVolume * this.volumes[i]) / 10000.0f, (this.seMasterVolume * this.volumes[i]) / 10000.0f, 1, (this.soundFlags[i] & 4) == 0 ? 0 : -1, 1.0f);
                }
            }
            // Set even when playback was withheld, so resumeLooping can start the sound later.
            if ((this.soundFlags[i] & 4) != 0) {
                this.loopingFlags[i] = true;
            }
        } catch (Exception e) {
        }
    }

    public void initSounds(int[] flags, int count) {
        this.soundCount = count;
        this.soundFlags = flags;
        this.soundResIds = new int[count];
        this.soundIds = new int[count];
        this.streamIds = new int[count];
        this.loopingFlags = new boolean[count];
        this.loadedFlags = new boolean[count];
        this.volumes = new int[count];
        for (int i = 0; i < count; i++) {
            try {
                // Raw resource names are snd plus a three-digit index, so index 7 looks up snd007.
                // A failed lookup leaves the resource id and volume at 0.
                this.soundResIds[i] = ResourceLookup.instance.findRawId(String.format("snd%03d", i));
                this.volumes[i] = 100;
            } catch (Exception e) {
            }
        }
    }

    public void unloadSound(int i) {
        // Clears the loaded and stream state for any index, even one never loaded.
        if ((this.soundFlags[i] & 2) != 0 && this.loadedFlags[i]) {
            this.soundPool.unload(this.soundIds[i]);
        }
        this.loadedFlags[i] = false;
        this.streamIds[i] = 0;
    }

    public void createSoundPool() {
        // soundCount sets the maximum number of simultaneous streams, so initSounds must run
        // first.
        this.soundPool = new SoundPool(this.soundCount, AudioManager.STREAM_MUSIC, 0);
    }

    /**
     * Codes: -1 stops the MediaPlayer track, -2 all pool sounds, -4 both, and an index ≥ 0 that
     * one sound. An index with bit 1 stops whatever track is playing.
     */
    public void stopSound(int i) {
        try {
            if (i == -1 || i == -4 || (i >= 0 && (this.soundFlags[i] & 1) != 0)) {
                if (this.musicPlayer != null) {
                    this.musicPlayer.stop();
                    this.musicPlayer.release();
                    this.musicPlayer = null;
                }
                for (int i2 = 0; i2 < this.soundCount; i2++) {
                    if ((this.soundFlags[i2] & 1) != 0) {
                        this.loopingFlags[i2] = false;
                    }
                }
            }
            if (i == -2 || i == -4) {
                for (int i3 = 0; i3 < this.soundCount; i3++) {
                    if ((this.soundFlags[i3] & 2) != 0 && this.loadedFlags[i3]) {
                        if (this.streamIds[i3] != 0) {
                            this.soundPool.stop(this.streamIds[i3]);
                            this.loopingFlags[i3] = false;
                        }
                    }
                }
                return;
            }
            if (i >= 0) {
                if ((this.soundFlags[i] & 2) != 0) {
                    if (this.loadedFlags[i]) {
                        if (this.streamIds[i] != 0) {
                            this.soundPool.stop(this.streamIds[i]);
                            this.loopingFlags[i] = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Afterwards, createSoundPool and loadSound are needed again before pool sounds can play.
     */
    public void release() {
        if (this.musicPlayer != null) {
            this.musicPlayer.release();
            this.musicPlayer = null;
        }
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
    }

    public void setMusicVolume(int i) {
        try {
            this.musicVolume = i;
            // While nothing is playing, the value is only kept for a resumed play; a fresh play
            // overwrites it.
            if (this.musicPlayer != null && this.musicPlayer.isPlaying()) {
                this.musicPlayer.setVolume((this.musicMasterVolume * this.musicVolume) / 10000.0f, (this.musicMasterVolume * this.musicVolume) / 10000.0f);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stops playback without releasing anything or clearing looping flags, so resumeLooping can
     * restart loops.
     */
    public void stopAll() {
        try {
            if (this.musicPlayer != null) {
                this.musicPlayer.stop();
            }
            for (int i = 0; i < this.soundCount; i++) {
                if ((this.soundFlags[i] & 2) != 0 && this.loadedFlags[i]) {
                    if (this.streamIds[i] != 0) {
                        this.soundPool.stop(this.streamIds[i]);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Replays with stored volumes; a MediaPlayer track restarts from the beginning because a new
     * player is created.
     */
    public void resumeLooping() {
        for (int i = 0; i < this.soundCount; i++) {
            if (this.loopingFlags[i]) {
                playSound(i, null, true);
            }
        }
    }
}

/*
 * Tests SoundManager. Index 0 plays music through a looping MediaPlayer, and other indices play
 * effects through a SoundPool. Stops take an index or a negative code, and pause, resume and
 * destroy follow the activity lifecycle driven through app.controller. The media info provider is
 * set before StartedApp, so every source reports a 1000 ms duration and can play.
 */
package jp.co.welrenix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;

import jp.co.welrenix.mraahhlite.SoundIds;
import jp.co.welrenix.mraahhlite.StartedApp;

@RunWith(RobolectricTestRunner.class)
public class SoundManagerTest {
	StartedApp app;
	SoundManager sound;

	@Before
	public void start() {
		// Robolectric's MediaPlayer plays only what it is told of
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		app = new StartedApp(0, 0);
		sound = SoundManager.getInstance();
	}

	/**
	 * Values run out of 100: 50 plays at 0.5f and 40 at 0.4f.
	 */
	static VolumeLevel level(int value) {
		VolumeLevel level = new VolumeLevel();
		level.setValue(value);
		return level;
	}

	@Test
	public void musicLoopsAtItsVolumeUntilStopped() {
		sound.play(0, level(50));
		ShadowMediaPlayer music = shadowOf(sound.musicPlayer);
		assertTrue(sound.musicPlayer.isPlaying());
		assertTrue(sound.musicPlayer.isLooping());
		assertEquals(SoundIds.snd000, music.getSourceResId());
		assertEquals(0.5f, music.getLeftVolume(), 0);
		// Setting the music volume applies at once: 20 gives 0.2f on both channels.
		sound.setMusicVolume(20);
		assertEquals(0.2f, music.getRightVolume(), 0);
		sound.stopSound(0);
		assertNull(sound.musicPlayer);
		sound.play(0, null);
		// The code -1 also ends the music and releases the player.
		sound.stopSound(-1);
		assertNull(sound.musicPlayer);
	}

	@Test
	public void effectsPlayOnlyWhenLoaded() {
		ShadowSoundPool pool = shadowOf(sound.soundPool);
		sound.play(3, level(40));
		assertTrue(pool.wasResourcePlayed(SoundIds.snd003));
		assertEquals(0.4f, pool.getResourcePlaybacks(SoundIds.snd003).get(0).leftVolume, 0);
		// A playing effect keeps its stream id under its index.
		assertNotEquals(0, sound.streamIds[3]);
		sound.unloadSound(3);
		pool.clearPlayed();
		// Once unloaded, play is silently skipped.
		sound.play(3, null);
		assertFalse(pool.wasResourcePlayed(SoundIds.snd003));
	}

	@Test
	public void stopsNameWhatTheyStop() {
		// music, a looping effect and a plain one
		sound.initSounds(new int[] { 5, 6, 2 }, 3);
		// The pool must exist and each effect be loaded before play reaches it.
		sound.createSoundPool();
		sound.loadSound(1);
		sound.loadSound(2);
		sound.play(1, null);
		sound.stopSound(1);
		assertFalse(sound.loopingFlags[1]);
		sound.play(0, null);
		sound.play(1, null);
		// Code -2 ends looping effects and leaves the music playing, while -4 ends both and
		// releases the player.
		sound.stopSound(-2);
		assertFalse(sound.loopingFlags[1]);
		assertTrue(sound.musicPlayer.isPlaying());
		sound.play(1, null);
		sound.stopSound(-4);
		assertFalse(sound.loopingFlags[1]);
		assertNull(sound.musicPlayer);
	}

	@Test
	public void pauseSilencesAndResumeLoopsAgain() {
		sound.play(0, null);
		app.controller.pause();
		assertFalse(sound.musicPlayer.isPlaying());
		// While paused, play starts neither music nor effects; resume restarts the music, and
		// destroy releases the player and the pool.
		sound.play(0, null);
		sound.play(4, null);
		assertFalse(sound.musicPlayer.isPlaying());
		assertFalse(shadowOf(sound.soundPool).wasResourcePlayed(SoundIds.snd004));
		app.controller.resume();
		assertTrue(sound.musicPlayer.isPlaying());
		app.controller.pause().stop().destroy();
		assertNull(sound.musicPlayer);
		assertNull(sound.soundPool);
	}
}

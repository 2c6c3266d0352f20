/*
 * Holds integer ids for 25 sounds, snd000 to snd024. They run in order from 0x7f030000, so each id
 * is the first id plus the sound's number.
 */
package jp.co.welrenix.mraahhlite;

public final class SoundIds {
	public static final int snd000 = 0x7f030000;
	public static final int snd001 = 0x7f030001;
	public static final int snd002 = 0x7f030002;
	public static final int snd003 = 0x7f030003;
	public static final int snd004 = 0x7f030004;
	public static final int snd005 = 0x7f030005;
	public static final int snd006 = 0x7f030006;
	public static final int snd007 = 0x7f030007;
	public static final int snd008 = 0x7f030008;
	public static final int snd009 = 0x7f030009;
	/**
	 * The name suffix is decimal and the id is hex, so sound 10 is 0x0a past the first id, not
	 * 0x10.
	 */
	public static final int snd010 = 0x7f03000a;
	public static final int snd011 = 0x7f03000b;
	public static final int snd012 = 0x7f03000c;
	public static final int snd013 = 0x7f03000d;
	public static final int snd014 = 0x7f03000e;
	public static final int snd015 = 0x7f03000f;
	public static final int snd016 = 0x7f030010;
	public static final int snd017 = 0x7f030011;
	public static final int snd018 = 0x7f030012;
	public static final int snd019 = 0x7f030013;
	public static final int snd020 = 0x7f030014;
	public static final int snd021 = 0x7f030015;
	public static final int snd022 = 0x7f030016;
	public static final int snd023 = 0x7f030017;
	public static final int snd024 = 0x7f030018;
}

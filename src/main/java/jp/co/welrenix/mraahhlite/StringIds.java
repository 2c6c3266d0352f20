/*
 * Holds integer ids for 24 named strings. The ids cover 0x7f040000 to 0x7f040017 with no gaps. The
 * fields are listed alphabetically, with capitalized names first, so their order does not follow
 * the order of the ids.
 */
package jp.co.welrenix.mraahhlite;

public final class StringIds {
	public static final int Accelerometer = 0x7f04000f;
	public static final int Accelerometer_Help = 0x7f040010;
	public static final int Accessing = 0x7f04000c;
	public static final int Cancel = 0x7f04000b;
	public static final int Done = 0x7f040009;
	public static final int Error = 0x7f04000d;
	public static final int GameStart = 0x7f040002;
	public static final int MoreGames = 0x7f040005;
	public static final int Mute = 0x7f040014;
	public static final int OK = 0x7f04000a;
	public static final int Off = 0x7f040012;
	public static final int On = 0x7f040011;
	public static final int Option = 0x7f040004;
	public static final int Ranking = 0x7f040013;
	public static final int Record = 0x7f040003;
	public static final int Retry = 0x7f040008;
	public static final int Submit = 0x7f040006;
	public static final int Title = 0x7f040007;
	public static final int Voice = 0x7f04000e;
	/**
	 * The lowest id belongs to app_name, though it appears after every capitalized name.
	 */
	public static final int app_name = 0x7f040000;
	public static final int connecting = 0x7f040015;
	public static final int file_break = 0x7f040017;
	public static final int lang = 0x7f040001;
	public static final int network_unavailable = 0x7f040016;
}

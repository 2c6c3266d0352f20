/*
 * Holds integer ids for an icon and seven images, img000 to img006. Each id is one greater than
 * the one before.
 */
package jp.co.welrenix.mraahhlite;

public final class ImageIds {
	public static final int icon = 0x7f020000;
	public static final int img000 = 0x7f020001;
	public static final int img001 = 0x7f020002;
	public static final int img002 = 0x7f020003;
	public static final int img003 = 0x7f020004;
	public static final int img004 = 0x7f020005;
	public static final int img005 = 0x7f020006;
	public static final int img006 = 0x7f020007;
}

/*
 * Four quarter-turn rotations. getDegrees maps them to 0, 90, 180 or 270. isSideways holds for 90
 * and 270, and isReversed for 180 and 270.
 */
package com.lantemex.core;

public enum Orientation
{
	ANGLE_0(),
	ANGLE_90(),
	ANGLE_180(),
	ANGLE_270(); 

	public int getDegrees()
	{
		// ANGLE_0 matches no case and keeps 0.
		int degrees = 0;
		switch (this) {
		case ANGLE_90: {
			degrees = 90;
			break;
		}
		case ANGLE_180: {
			degrees = 180;
			break;
		}
		case ANGLE_270: {
			degrees = 270;
			break;
		}
		}
		return degrees;
	}

	public boolean isSideways() {
		return (this == ANGLE_90) || (this == ANGLE_270);
	}

	public boolean isReversed() {
		return (this == ANGLE_180) || (this == ANGLE_270);
	}
}

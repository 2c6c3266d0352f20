/*
 * Float wrappers around java.lang.Math, with sine and cosine that take degrees, plus a
 * non-negative random int from the engine's shared generator.
 */
package jp.co.welrenix.core;

/**
 * 数学系のユーティリティ関数集です。
 */
public class MathUtil {

	public static float sinDeg(float number) {
		// Degrees become radians through pi/180, so 90 gives pi/2 and a result of 1.
		return (float) Math.sin(Math.PI * number / 180);
	}

	public static float power(float number, float times) {
		return (float) Math.pow(number, times);
	}

	public static int randomInt() {
		return Math.abs(Engine.instance.random.nextInt());
	}

	public static int absInt(int input) {
		return Math.abs(input);
	}

	public static float cosDeg(float number) {
		return (float) Math.cos(Math.PI * number / 180);
	}

	public static float sqrt(float number) {
		return (float) Math.sqrt(number);
	}

}

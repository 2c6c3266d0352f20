/*
 * Byte helpers: Base64 text without line breaks, and a SHA-1 digest; both give null for null
 * input, the digest also when hashing fails.
 */
package com.lantemex.core;

import android.util.Base64;

import java.security.MessageDigest;

public class ByteUtils
{
	public static String encode(byte[] data)
	{
		return (data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP));
	}

	// SHA-1 of the bytes
	public static byte[] convert(byte[] data)
	{
		if (data == null)
			return null;
		try {
			return MessageDigest.getInstance("SHA-1").digest(data);
		} catch (Exception e) {
			return null;
		}
	}
}

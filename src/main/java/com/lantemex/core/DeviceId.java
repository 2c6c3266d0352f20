/*
 * Builds an encoded device identifier. The Android ID goes under uuid and an encoded form of the
 * Wi-Fi MAC address under macid in a JSON object. That object is turned into UTF-8 bytes and
 * passed through ByteUtils.encode. When DeviceSettings reports tracking disabled, both values are
 * null.
 */
package com.lantemex.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.ads.sdk.SdkContext;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceId
{
	public static String getDeviceId()
	{
		// encodes a payload holding both the uuid and the mac id
		return ByteUtils.encode(buildPayload());
	}
	
	private static String getMacId()
	{
		// The MAC address is read only when tracking is enabled, and its bytes go through
		// ByteUtils.convert before encoding.
		return (DeviceSettings.isTrackingDisabled() ? null : ByteUtils.encode(ByteUtils.convert(getMacAddressBytes())));
	}
	
	private static byte[] buildPayload()
	{
		String uuid = getAndroidId();
		String macId = getMacId();

		JSONObject params = new JSONObject();
		try {
			// an entry without a value is left out
			params.put("uuid", uuid);
			params.put("macid", macId);
		} catch (JSONException e) {
			// The checked JSONException is rethrown unchecked.
			throw new IllegalArgumentException(e);
		}
		return params.toString().getBytes(StandardCharsets.UTF_8);
	}
	
	private static String getAndroidId()
	{
		return (DeviceSettings.isTrackingDisabled() ? null : Settings.Secure.getString(SdkContext.getInstance().getContext().getContentResolver(), "android_id"));
	}
	
	private static byte[] getMacAddressBytes()
	{
		byte output[] = new byte[6];
		try {
			String macString = ((WifiManager) SdkContext.getInstance().getContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			// Each colon-separated hex pair becomes one byte, so "0a" gives 10. A null or empty
			// string gives null. So does any exception, such as a bad hex pair or more than six
			// parts overrunning the array. Fewer than six parts leave the remaining bytes zero.
			if (macString != null && !macString.equals("")){
				String[] mac = macString.split(":");
				for (int i = 0; i < mac.length; i++) {
					output[i] = Integer.valueOf(Integer.parseInt(mac[i], 16)).byteValue();
				}
			}
			else
				return null;
		} catch (Exception e) {
			output = null;
		}
		return output;
	}

}

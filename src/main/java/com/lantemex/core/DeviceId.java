package com.lantemex.core;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import codec.params.ParamEncoder;
import codec.params.ParamMap;
import com.ads.sdk.SdkContext;

public class DeviceId
{
	public static String getDeviceId()
	{
		// encodes a payload holding both the uuid and the mac id
		return ByteUtils.encode(buildPayload());
	}
	
	private static String getMacId()
	{
		return (DeviceSettings.isTrackingDisabled() ? null : ByteUtils.encode(ByteUtils.convert(getMacAddressBytes())));
	}
	
	private static byte[] buildPayload()
	{
		String uuid = getAndroidId();
		String macId = getMacId();

		ParamMap params = new ParamMap();
		params.put("uuid", uuid);
		params.put("macid", macId);
		return new ParamEncoder().encode(params);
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

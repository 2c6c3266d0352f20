/*
 * True only when the secure setting limit_ad_tracking is 1; a missing setting counts as 0. Needs
 * SdkContext initialized.
 */
package com.lantemex.core;

import android.provider.Settings;

import com.ads.sdk.SdkContext;

public class DeviceSettings
{
	public static boolean isTrackingDisabled()
	{
		return Settings.Secure.getInt(SdkContext.getInstance().getContext().getContentResolver(), "limit_ad_tracking", 0) == 1;
	}
}

/*
 * Callback that receives a loaded bitmap, which may be null, together with the caller's extras.
 */
package com.lantemex.core;

import android.graphics.Bitmap;
import android.os.Bundle;

public interface LoadListener
{
	void onBitmapLoaded(Bitmap bitmap, Bundle extras);
}

/*
 * Loads bitmaps for ad images through three tiers: an in-memory cache, a file in the app cache
 * directory named by the cache key, and a BitmapLoadTask that gets the URL. A bitmap found in
 * either cache goes straight to the ImageView and the listener, each only when non-null.
 * downloadBitmap and storeBitmap are package-level helpers for the network fetch and the disk
 * save.
 */
package com.lantemex.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.ads.sdk.SdkContext;

public class ImageLoader
{
	MemoryCache memoryCache = new MemoryCache();

	public void loadImage(String url, ImageView imageView, LoadListener listener, String cacheKey, Bundle extras)
	{
		Bitmap bitmap = memoryCache.getBitmap(cacheKey);
		if (bitmap == null)
		{
			// decodeFile gives null for an absent or unreadable file; a disk hit is copied into
			// memory so the next call with that key skips decoding.
			bitmap = BitmapFactory.decodeFile(getCacheFile(cacheKey).getPath());
			if (bitmap != null)
				memoryCache.putBitmap(cacheKey, bitmap);
		}
		if (bitmap == null)
		{
			// On a miss the task takes over delivery; nothing is set on the view or listener here.
			new BitmapLoadTask(this, imageView, listener, cacheKey, extras).execute(new String[] { url });
			return;
		}
		if (imageView != null)
			imageView.setImageBitmap(bitmap);
		if (listener != null)
			listener.onBitmapLoaded(bitmap, extras);
	}

	/**
	 * Finds the task tied to a view through a TaskDrawable set as its drawable; null for a null
	 * view or any other drawable.
	 */
	public static BitmapLoadTask getLoadTask(ImageView imageView)
	{
		if (imageView != null)
		{
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof TaskDrawable)
				return ((TaskDrawable)drawable).getTask();
		}
		return null;
	}

	Bitmap downloadBitmap(String url, String cacheKey)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection)new URL(url).openConnection();
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(new SkippingInputStream(is));
			is.close();
			return bitmap;
		}
		catch (Exception e)
		{
			// A network or stream failure gives null, and the finally block still disconnects.
			return null;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	void storeBitmap(String cacheKey, Bitmap bitmap) throws Exception
	{
		FileOutputStream out = new FileOutputStream(getCacheFile(cacheKey));
		// PNG is lossless, so the quality value of 100 has no effect; write errors reach the
		// caller.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}

	File getCacheFile(String cacheKey)
	{
		// The key is used unchanged as the file name, so it must be a valid one.
		return new File(SdkContext.getInstance().getContext().getCacheDir(), cacheKey);
	}
}

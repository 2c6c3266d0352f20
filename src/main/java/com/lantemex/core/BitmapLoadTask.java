/*
 * Loads one bitmap in the background and hands it back on the UI thread: doInBackground passes the
 * first string parameter as the URL to the owner's downloadBitmap, and onPostExecute passes the
 * result to deliverBitmap. Unless the task was cancelled, deliverBitmap stores a non-null bitmap
 * through the owner and its memory cache under cacheKey, shows it in the view and notifies the
 * listener. The view is held only weakly and gets a placeholder drawable that points back to this
 * task.
 */
package com.lantemex.core;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

class BitmapLoadTask extends AsyncTask
{
	final ImageLoader owner;
	private final WeakReference imageViewRef;
	private String cacheKey;
	private String url;
	private LoadListener listener;
	private Bundle extras;

	public BitmapLoadTask(ImageLoader imageLoader, ImageView imageView, LoadListener listener, String cacheKey, Bundle extras)
	{
		owner = imageLoader;
		imageViewRef = new WeakReference(imageView);
		// The placeholder links the view to this task, which is what the getLoadTask check in
		// deliverBitmap compares against.
		TaskDrawable drawable = new TaskDrawable(this);
		if (imageView != null) {
			imageView.setImageDrawable(drawable);
		}
		this.cacheKey = cacheKey;
		this.listener = listener;
		this.extras = extras;
	}

	protected Bitmap loadBitmap(String... urls)
	{
		url = urls[0];
		return owner.downloadBitmap(url, cacheKey);
	}
	
	protected void deliverBitmap(Bitmap bitmap)
	{
		if (!isCancelled())
		{
			if (bitmap != null)
			{
				try
				{
					// A caching failure is printed and ignored, so the view and the listener are
					// still served.
					owner.storeBitmap(cacheKey, bitmap);
					owner.memoryCache.putBitmap(cacheKey, bitmap);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			if (imageViewRef != null)
			{
				ImageView view = (ImageView)imageViewRef.get();
				// The bitmap is set only when getLoadTask returns this very task, so a view now
				// tied to another task is left alone.
				if (this == ImageLoader.getLoadTask(view))
					view.setImageBitmap(bitmap);
			}
			// The listener is called even when the bitmap is null.
			if (listener != null)
				listener.onBitmapLoaded(bitmap, extras);
		}
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		return loadBitmap((String[])params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		deliverBitmap((Bitmap)result);
	}
}

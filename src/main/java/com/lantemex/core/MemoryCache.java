/*
 * Holds bitmaps in memory under string keys in a synchronized, access-ordered map, so iteration
 * starts at the least recently used entry. putBitmap keeps a running byte total and trims from the
 * oldest end after each insert.
 */
package com.lantemex.core;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache
{
	private Map bitmaps;
	private long currentSize;
	private long maxSize;

	public MemoryCache()
	{
		// Access order true means each get moves its entry to the end, making the head the
		// eviction candidate.
		bitmaps = Collections.synchronizedMap(new LinkedHashMap<String, Object>(10, 1.5F, true));
		currentSize = 0L;
		maxSize = 1000000L;
		// The initial 1000000 is replaced at once. With a 256 MB maximum heap, the limit becomes
		// 64 MB.
		setMaxSize(Runtime.getRuntime().maxMemory() / 4L);
	}

	// Evicts least recently used entries until the cache fits its limit
	private void trimToSize()
	{
	    if (currentSize > this.maxSize)
	    {
	      Iterator iter = bitmaps.entrySet().iterator();
	      do
	      {
	        if (!iter.hasNext())
	          return;
	        Map.Entry entry = (Map.Entry)iter.next();
	        currentSize -= sizeOf((Bitmap)entry.getValue());
	        iter.remove();
	      }while (currentSize > maxSize);
	    }
	}
	
	/**
	 * Bytes are row bytes times height, so a null bitmap counts as zero.
	 */
	long sizeOf(Bitmap bitmap)
	{
		if (bitmap == null)
			return 0L;
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
	
	public Bitmap getBitmap(String url)
	{
		return (!bitmaps.containsKey(url) ? null : (Bitmap)bitmaps.get(url));
	}
	
	public void clear()
	{
		bitmaps.clear();
		currentSize = 0L;
	}
	
	public void setMaxSize(long maxSize)
	{
		this.maxSize = maxSize;
	}
	
	public void putBitmap(String url, Bitmap bitmap)
	{
		try
		{
			// The old entry's size is subtracted first, so replacing a key does not count it
			// twice.
			if (bitmaps.containsKey(url))
				currentSize -= sizeOf((Bitmap)bitmaps.get(url));
			bitmaps.put(url, bitmap);
			currentSize = currentSize + sizeOf(bitmap);
			trimToSize();
		}
		catch (Throwable e)
		{
			// Throwable is caught, so even an OutOfMemoryError is only printed.
			e.printStackTrace();
		}
	}
}

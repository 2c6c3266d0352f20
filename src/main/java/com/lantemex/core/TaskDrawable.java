/*
 * Placeholder drawable that holds its load task only weakly. getTask returns null once that task
 * has been collected.
 */
package com.lantemex.core;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

class TaskDrawable extends BitmapDrawable
{
	private final WeakReference taskRef;

	public TaskDrawable(BitmapLoadTask task)
	{
		taskRef = new WeakReference(task);
	}
	
	public BitmapLoadTask getTask()
	{
		return (BitmapLoadTask)taskRef.get();
	}
}

package jp.co.welrenix.core;

/**
 * Cancelling forwards to onCancel on the shared AdBase instance.
 */
public abstract class Task {
	public void cancel() {
		AdBase.instance.onCancel();
	}
}

package jp.co.welrenix.core;

import jp.co.welrenix.framework.ads.AdUtils;

public abstract class Task {
	public void cancel() {
		AdUtils.instance.onCancel();
	}
}

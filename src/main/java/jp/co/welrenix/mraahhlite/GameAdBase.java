/*
 * The game's AdBase: registers itself as instance when built and forms ad URLs as base/method,
 * adding ?query only for a non-null query.
 */
package jp.co.welrenix.mraahhlite;

import jp.co.welrenix.core.AdBase;
import jp.co.welrenix.core.Settings;

class GameAdBase extends AdBase {
	GameAdBase() {
		instance = this;
	}

	@Override
	protected String buildUrl(String method, String query) {
		String url = getBaseUrl() + "/" + method;
		return query != null ? url + "?" + query : url;
	}

	@Override
	public String getBaseUrl() {
		return Settings.getInstance().baseUrl;
	}
}

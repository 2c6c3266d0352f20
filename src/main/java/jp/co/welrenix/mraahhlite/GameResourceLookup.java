/*
 * Maps resource names to ids in the app's own package with getIdentifier, which gives 0 when
 * nothing matches. Drawable and sound lookups search one type each; raw lookups fall back to
 * strings.
 */
package jp.co.welrenix.mraahhlite;

import android.content.Context;

import jp.co.welrenix.core.ResourceLookup;

class GameResourceLookup extends ResourceLookup {
	final Context context;

	GameResourceLookup(Context context) {
		this.context = context;
	}

	int find(String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	@Override
	public int findDrawableId(String name) {
		return find(name, "drawable");
	}

	// raw names first, then string names (AdBase.getStringResource)
	@Override
	public int findRawId(String name) {
		int id = find(name, "raw");
		// A name found only as a string resource gives its string id.
		return id != 0 ? id : find(name, "string");
	}

	@Override
	public int findSoundId(String name) {
		return find(name, "raw");
	}
}

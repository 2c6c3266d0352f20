// Stand-in for the codec.params library, which can't be had: a map of named string parameters, kept in org.json.
package codec.params;

import org.json.JSONException;
import org.json.JSONObject;

public class ParamMap {
	final JSONObject json = new JSONObject();

	// an entry without a value is left out
	public void put(String name, String value) {
		try {
			json.put(name, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}
}

// Stand-in for the codec.params library, which can't be had: encodes a ParamMap as JSON in UTF-8 bytes.
package codec.params;

import java.nio.charset.StandardCharsets;

public class ParamEncoder {
	public byte[] encode(ParamMap params) {
		return params.json.toString().getBytes(StandardCharsets.UTF_8);
	}
}

// Stand-in for outside code: the JSON parsing bridge that another vendor's tool puts into apps.
package com.safedk.android.internal.partials;

import org.json.JSONException;
import org.json.JSONObject;

public class PangleVideoBridge {
	public static JSONObject jsonObjectInit(String json) throws JSONException {
		return new JSONObject(json);
	}
}

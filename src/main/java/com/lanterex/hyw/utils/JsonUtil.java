/*
 * Converts between a flat string map and a JSONObject. Map2JsonO drops entries whose value is null
 * or empty, so those keys are lost on a round trip. JsonO2Map reads every value as text, so
 * numbers and booleans come back as strings.
 */
package com.lanterex.hyw.utils;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	/**将Map转成JsonObject
	 * @param pMap Map对象
	 * @return Map对象转换成JsonObject
	 * @throws JSONException Map转换成JsonObject失败
	 */
	public static JSONObject Map2JsonO(Map<String, String> pMap) throws JSONException {
		JSONObject jsonObject = new JSONObject();
		for (String key : pMap.keySet()) {
			// Null or empty values are skipped, so the object holds only keys with text.
			if (!TextUtils.isEmpty(pMap.get(key))) {
				jsonObject.put(key, pMap.get(key));
			}
		}
		return jsonObject;
	}

	/**将JsonObject转成Map
	 * @param pJSONObject JsonObject对象
	 * @return Map对象
	 * @throws JSONException JsonObject转成Map对象失败
	 */
	public static Map<String, String> JsonO2Map(JSONObject pJSONObject) throws JSONException {
		Map<String, String> map = new HashMap<String, String>();
		// Key order follows the JSONObject's iterator, and a HashMap keeps no order anyway.
		Iterator<String> it = pJSONObject.keys();
		while (it.hasNext()) {
			String key = it.next();
			// getString turns non-string values into text, so a nested object becomes its JSON
			// text.
			map.put(key, pJSONObject.getString(key));
		}
		return map;
	}

}

/*
 * Gson helpers: getBean maps JSON straight onto a class, and lMaps turns a JSON array into nested
 * Lists and Maps by recursing through toList, toMap and toValue.
 */
package com.jalnefen.tool;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Gson 解析工具
 */
public class GsonTools {

	public static <T> T getBean(String jsonString, Class<T> cls) {
		return new Gson().fromJson(jsonString, cls);
	}

	/**
	 * JSON 数组转为 List<Map>，嵌套数组同样转换，值一律为 String
	 */
	@SuppressWarnings("unchecked")
	public static List<Map<String, Object>> lMaps(String jsonString) {
		// Throws if the text is not JSON or its top level is not an array.
		JsonArray array = JsonParser.parseString(jsonString).getAsJsonArray();
		return (List<Map<String, Object>>) (List<?>) toList(array);
	}

	private static List<Object> toList(JsonArray array) {
		List<Object> list = new ArrayList<Object>();
		for (JsonElement element : array) {
			list.add(toValue(element));
		}
		return list;
	}

	private static Map<String, Object> toMap(JsonObject object) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			map.put(entry.getKey(), toValue(entry.getValue()));
		}
		return map;
	}

	private static Object toValue(JsonElement element) {
		if (element.isJsonArray()) {
			return toList(element.getAsJsonArray());
		}
		if (element.isJsonObject()) {
			return toMap(element.getAsJsonObject());
		}
		if (element.isJsonNull()) {
			return null;
		}
		// Primitives become their text and JSON null becomes Java null, so
		// [{"a":1,"b":[true,null]}] yields [{a="1", b=["true", null]}].
		return element.getAsString();
	}
}

/*
 * A Volley POST request that sends the given map as form parameters and delivers the reply parsed
 * as a JSON array. The body bytes are decoded as GB2312 before parsing. A decoding or JSON failure
 * becomes a ParseError, which Volley passes to the error listener instead of the success listener.
 * Each request gets one retry, with the timeouts set in getRetryPolicy.
 */
package com.jalnefen.http;

import android.support.v4.util.LruCache;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

public class JsonArrayPostRequest extends Request<JSONArray> {

	private Map<String, String> mMap;
	private Response.Listener<JSONArray> mListener;
	private static final String CHARSET_GB2312 = "GB2312";
	private LruCache lrucache;

	public JsonArrayPostRequest(String url, Response.Listener<JSONArray> listener,
			Response.ErrorListener errorListener, Map map) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		mMap = map;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		Map<String, String> headers = new HashMap<String, String>();
		// This map is the entire header set, so the only header added here is "Charset: GB2312".
		headers.put("Charset", "GB2312");
		return headers;
	}

	// 配置超时
	@Override
	public RetryPolicy getRetryPolicy() {
		// Starts with a 5000 ms timeout and allows 1 retry; with multiplier 1.0, Volley raises the
		// retry timeout to 5000 + 5000 × 1.0 = 10000 ms.
		return new DefaultRetryPolicy(5000, 1, 1.0f);
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {

		// Volley form-encodes this map as the request body; a null or empty map means no body is
		// sent.
		return mMap;
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse networkResponse) {
		Response response;

		try {
			String jsonString = new String(networkResponse.data, CHARSET_GB2312);
			// Cache metadata for the response comes from its HTTP headers.
			response = Response.success(new JSONArray(jsonString),
					HttpHeaderParser.parseCacheHeaders(networkResponse));
		} catch (UnsupportedEncodingException e) {
			response = Response.error(new ParseError(e));
		} catch (JSONException je) {
			response = Response.error(new ParseError(je));
		}

		return response;
	}

	@Override
	protected void deliverResponse(JSONArray response) {

		// Volley calls this on the main thread after a successful parse.
		mListener.onResponse(response);
	}
}

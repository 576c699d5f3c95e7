/*
 * Builds a form-encoded query from name/value pairs, sends it by GET or POST over
 * HttpURLConnection, reads the whole response body as UTF-8 and parses it as one JSON object. The
 * connection is released in the finally block whether the call returns or throws.
 */
package com.ixlefen.pics.sticker.pstr;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Sends a request with form parameters and reads the answer as a JSON object.
 */
public class JSONParser
{
	/**
	 * "POST" sends params form-encoded in the body; "GET" puts them in the query string.
	 */
	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params)
			throws IOException, JSONException
	{
		// Pairs are joined as name=value with '&' between, each side URL-encoded: ("a b", "1&2")
		// gives a+b=1%262.
		StringBuilder query = new StringBuilder();
		for (NameValuePair pair : params) {
			if (query.length() > 0) {
				query.append('&');
			}
			query.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		boolean post = method.equals("POST");
		// Any method other than POST carries the query in the URL, after '?' or, when the URL
		// already has a query, after '&'.
		if (!post && query.length() > 0) {
			url += (url.contains("?") ? "&" : "?") + query;
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(method);
			if (post) {
				// Must be set before getOutputStream so the connection will send a body.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.toString().getBytes("UTF-8"));
				out.close();
			}
			// For GET this is where the request is actually made; an error status makes
			// HttpURLConnection throw IOException here.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			// A body that is not a JSON object throws JSONException to the caller.
			return new JSONObject(body.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}

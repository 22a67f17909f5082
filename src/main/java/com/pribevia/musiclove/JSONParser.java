/*
 * Encodes the pairs into a query string on the URL, sends the request, reads the whole body and
 * parses it; any exception, such as an error status or invalid JSON, is logged with the URL.
 */
package com.pribevia.musiclove;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/** Sends an HTTP request and parses the answer as a JSONObject, which is empty on any failure. */
public class JSONParser {

	public JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
		try {
			StringBuilder query = new StringBuilder();
			for (NameValuePair param : params) {
				// The first pair gets '?' and later ones '&', so the pairs a=1 and b="x y" give
				// ?a=1&b=x+y.
				query.append(query.length() == 0 ? '?' : '&')
						.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url + query).openConnection();
			conn.setRequestMethod(method);
			// The \\A delimiter makes next() return the whole stream; an empty body throws here
			// and ends in the catch.
			Scanner scanner = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A");
			String body = scanner.next();
			scanner.close();
			return new JSONObject(body);
		} catch (Exception e) {
			Log.e("JSONParser", url, e);
			return new JSONObject();
		}
	}
}

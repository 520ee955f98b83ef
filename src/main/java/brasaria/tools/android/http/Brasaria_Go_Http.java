/*
 * Wraps one blocking form POST over HttpURLConnection: it writes the UTF-8 body with the given
 * headers and returns the response body as one string, or null on a non-200 code or an I/O error.
 * RankTask and ScoreTask call it from doInBackground.
 */
package brasaria.tools.android.http;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import brasaria.tools.android.logs.Logs;

public class Brasaria_Go_Http {
	public Brasaria_Go_Http(Context context) {
	}

	/** form POST of params to url with the headers: the body of the answer, or null where the request fails */
	public String Get_HttpString(String url, String params, boolean arg2, boolean arg3, Map<String, String> header, int arg5) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten seconds each to connect and to read; a timeout is an IOException and gives null.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// Set after Content-Type, so a header of the same name replaces it.
			for (Map.Entry<String, String> entry : header.entrySet()) {
				conn.setRequestProperty(entry.getKey(), entry.getValue());
			}
			OutputStream out = conn.getOutputStream();
			out.write(params.getBytes("UTF-8"));
			out.close();
			// Any code but 200, even another 2xx, returns null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logs.i("info", "Get_HttpString code=" + conn.getResponseCode());
				return null;
			}
			BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			// readLine drops line breaks, so a multi-line body comes back joined; hex text is
			// unaffected.
			for (String line; (line = in.readLine()) != null;) {
				body.append(line);
			}
			in.close();
			return body.toString();
		} catch (IOException e) {
			Logs.i("info", "Get_HttpString " + e);
			return null;
		}
	}
}

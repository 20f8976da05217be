/*
 * Performs a blocking HTTP GET with 15-second connect and read timeouts and returns the response
 * body as a UTF-8 string, or an empty string on any failure. It must run off the main thread,
 * because Android rejects network calls there.
 */
package com.chinamobile.app.lib.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain GET requests to the access point's gateway.
 */
public class NetUtil {

	/**
	 * Tells the gateway (http://gwip/portal/auth?...) that the portal let the user in, so it opens
	 * the wifi for this device.
	 *
	 * @return the gateway's answer, or "" when it could not be reached
	 */
	public static String getApAuth(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			InputStream is = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			// Reads until read returns -1 at the end of the stream, copying only the n bytes
			// actually filled on each pass.
			for (int n; (n = is.read(buf)) > 0; ) {
				out.write(buf, 0, n);
			}
			is.close();
			// The body is always decoded as UTF-8, whatever charset the server declares.
			String answer = out.toString("UTF-8");
			L.i("NetUtil", "portal/auth: " + answer);
			return answer;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		} finally {
			// Runs on both paths, so the connection is released even after an exception.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}

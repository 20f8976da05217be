package com.talterex.pay.sdk.http;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * An {@link HttpStack} based on {@link HttpURLConnection}.
 */
public class JsonResponseParser implements HttpStack {

	/**
	 * Interface that can be implemented to rewrite outgoing URLs and/or abort
	 * requests based on their destination.
	 */
	public interface UrlRewriter {
		/**
		 * Returns a URL to use instead of the provided one, or null to indicate
		 * this URL should not be used at all.
		 */
		public String rewrite(String url);
	}

	/**
	 * URL rewriter to use when building URLs for performing requests.
	 */
	private final UrlRewriter urlRewriter;

	/**
	 * SSL factory used to configure HTTPS connections.
	 */
	private final SSLSocketFactory sslSocketFactory;

	public JsonResponseParser() {
		this(null);
	}

	/**
	 * Creates a new JsonResponseParser.
	 * 
	 * @param urlRewriter
	 *            URL rewriter instance to use when preprocessing request URLs.
	 */
	public JsonResponseParser(UrlRewriter urlRewriter) {
		this(urlRewriter, null);
	}

	/**
	 * Creates a new JsonResponseParser.
	 * 
	 * @param urlRewriter
	 *            URL rewriter instance to use when preprocessing request URLs.
	 * @param sslSocketFactory
	 *            SSL factory to configure HTTPS connections.
	 */
	public JsonResponseParser(UrlRewriter urlRewriter,
			SSLSocketFactory sslSocketFactory) {
		this.urlRewriter = urlRewriter;
		this.sslSocketFactory = sslSocketFactory;
	}

	@Override
	public NetworkResponse performRequest(Request<?> request) throws IOException {
		String url = request.getUrl();

		// Request params are copied into HTTP headers, not into the URL or the body.
		HashMap<String, String> map = new HashMap<String, String>();
		map.putAll(request.getParams());

		if (urlRewriter != null) {
			String rewritten = urlRewriter.rewrite(url);
			// A null rewrite aborts the request, and RequestExecutor turns this IOException into a
			// WrappedException.
			if (rewritten == null) {
				throw new IOException("URL blocked by rewriter: " + url);
			}
			url = rewritten;
		}
		URL parsedUrl = new URL(url);

		HttpURLConnection connection = createConnection(parsedUrl, request);
		for (Map.Entry<String, String> header : map.entrySet()) {
			connection.addRequestProperty(header.getKey(), header.getValue());
		}

		// Method and body must be set before getResponseCode, which sends the request.
		applyMethod(connection, request);

		// Initialize HttpResponse with data from the HttpURLConnection.
		int responseCode = connection.getResponseCode();
		if (responseCode == -1) {
			// -1 is returned by getResponseCode() if the response code could
			// not be retrieved.
			// Signal to the caller that something was wrong with the connection.
			throw new IOException(
					"Could not retrieve response code from HttpUrlConnection.");
		}

		// The body is read for every status code, including error responses.
		byte[] responseContents = readBody(connection);
		
        HashMap<String, String> responseHeaders = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields()
            .entrySet()) {
          // The status line comes under a null key and is skipped. Only the first value of a
          // repeated header is kept.
          if (entry.getKey() != null) {
            responseHeaders.put(entry.getKey(), entry.getValue().get(0));
          }
        }

		return new NetworkResponse(responseCode, responseContents,
				responseHeaders);
	}

	/**
	 * Opens an {@link HttpURLConnection} and applies the request's timeouts
	 * and the SSL settings.
	 */
	private HttpURLConnection createConnection(URL url, Request<?> request)
			throws IOException {
		// For https the cast to HttpsURLConnection holds. A caller-supplied factory takes
		// precedence over DefaultSslSocketFactory.
		HttpURLConnection connection = openConnection(url);

		// The fixed 20000 ms bounds both connecting and each read, and expiry surfaces as
		// SocketTimeoutException.
		int timeoutMs = request.getTimeoutMs();
		connection.setConnectTimeout(timeoutMs);
		connection.setReadTimeout(timeoutMs);
		connection.setUseCaches(false);
		connection.setDoInput(true);

		// use caller-provided custom SslSocketFactory, if any, for HTTPS
		if ("https".equals(url.getProtocol()) && sslSocketFactory != null) {
			((HttpsURLConnection) connection)
					.setSSLSocketFactory(sslSocketFactory);
		} else if ("https".equals(url.getProtocol())) {
			((HttpsURLConnection) connection)
					.setSSLSocketFactory(new DefaultSslSocketFactory());
		}

		return connection;
	}

	/**
	 * Opens an {@link HttpURLConnection} for the given URL.
	 */
	protected HttpURLConnection openConnection(URL url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) url.openConnection();
		return connection;
	}

	private static byte[] readBody(HttpURLConnection httpURLConnection)
			throws IOException {
		InputStream inputStream;
		try {
			inputStream = httpURLConnection.getInputStream();
		} catch (IOException ioe) {
			// For 4xx or 5xx statuses getInputStream throws, so the body is taken from the error
			// stream.
			inputStream = httpURLConnection.getErrorStream();
		}
		if (inputStream == null) {
			return new byte[0];
		}
		final ByteArrayOutputStream os = new ByteArrayOutputStream();
		int len;
		final byte[] buffer = new byte[1024];

		// Copies in 1024-byte chunks until end of stream, holding the whole body in memory.
		while ((len = inputStream.read(buffer)) != -1) {
			os.write(buffer, 0, len);
			os.flush();
		}

		final byte[] output = os.toByteArray();
		inputStream.close();
		os.close();

		return output;
	}

	private static void applyMethod(HttpURLConnection connection,
			Request<?> request) throws IOException {
		// Codes are 0 GET, 1 POST, 2 PUT and 3 DELETE. Only POST and PUT write a body, and any
		// other code throws IllegalStateException.
		int method = request.getMethod();
		switch (method) {
		case 0:
			connection.setRequestMethod("GET");
			break;
		case 1:
			connection.setRequestMethod("POST");
			writeBody(connection, request);
			break;
		case 2:
			connection.setRequestMethod("PUT");
			writeBody(connection, request);
			break;
		case 3:
			connection.setRequestMethod("DELETE");
			break;
		default:
			throw new IllegalStateException("Unknown method type.");
		}
	}

	private static void writeBody(HttpURLConnection connection, Request<?> request)
			throws IOException {
		byte[] body = request.getBody();
		// With a null body no output stream is opened and no Content-Type is added.
		if (body != null) {
			// Must precede getOutputStream, or the connection refuses to write.
			connection.setDoOutput(true);
			connection.addRequestProperty("Content-Type",
					request.getBodyContentType());
			DataOutputStream out = new DataOutputStream(
					connection.getOutputStream());
			out.write(body);
			out.close();
		}
	}
}

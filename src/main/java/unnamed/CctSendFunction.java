/*
 * Posts one gzip-compressed JSON request to the URL held in the given context and reports the
 * outcome as a ByteRange of status code, redirect URL and a long value. The request body is
 * written by a JsonStreamWriter built from the backend encoder's serializer registry, straight
 * into a gzip stream on the connection. Failures while connecting or writing do not throw but come
 * back as a 500 or 400 code. A 301, 302 or 307 returns the Location header as the new URL, other
 * non-200 codes return only the code, and 200 reads the response body.
 */
package unnamed;

import android.util.Log;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The Firebase log transport's CCT backend send: it posts one gzipped JSON batch to the backend URL
 * and returns the status, a redirect location or the next request wait. Its body stood in
 * CallbackAdapter2, where the compiler had merged it; nothing in the app calls it. The backend,
 * encoder and request classes are the library's own (obfuscated) internals, so this file stays out
 * of the build (README).
 */
public final class CctSendFunction {
	// The transport backend.
	public final int kind;
	public final Object delegate;

	public CctSendFunction(final int kind, final Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	public ByteRange executeRequest(final AppContext2 appContext) throws IOException {
		final mp backend = (mp) this.delegate;
		final URL url = (URL) appContext.target;
		final String c = o65.c("CctTransportBackend");
		if (Log.isLoggable(c, 4)) {
			Log.i(c, String.format("Making request to: %s", url));
		}
		final HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
		httpURLConnection.setConnectTimeout(30000);
		httpURLConnection.setReadTimeout(backend.readTimeout);
		httpURLConnection.setDoOutput(true);
		// Redirects are not followed here, so the caller sees the 3xx code and the Location
		// itself, e.g. a 302 comes back as (302, that URL, 0).
		httpURLConnection.setInstanceFollowRedirects(false);
		httpURLConnection.setRequestMethod("POST");
		httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
		httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
		httpURLConnection.setRequestProperty("Content-Type", "application/json");
		httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
		// The API key header is sent only when the context carries a key.
		if (((String) appContext.apiKey) != null) {
			httpURLConnection.setRequestProperty("X-Goog-Api-Key", (String) appContext.apiKey);
		}
		// The gzip stream is closed before getResponseCode is called, so its trailer is written
		// before the request is sent.
		try (final OutputStream outputStream = httpURLConnection.getOutputStream();
				final GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
			final Adapter2 encoder = backend.a;
			final qf requestBody = (qf) appContext.body;
			final BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
			final JsonStreamWriter jsonStreamWriter = new JsonStreamWriter(bufferedWriter, ((SerializerRegistry) encoder.h).g, ((SerializerRegistry) encoder.h).h, ((SerializerRegistry) encoder.h).i, ((SerializerRegistry) encoder.h).j);
			jsonStreamWriter.e(requestBody);
			jsonStreamWriter.g();
			jsonStreamWriter.b.flush();
		} catch (ConnectException | UnknownHostException e) {
			o65.b("CctTransportBackend", "Couldn't open connection, returning with 500", e);
			return new ByteRange(500, null, 0L);
		} catch (rm0 | IOException ex) {
			o65.b("CctTransportBackend", "Couldn't encode request, returning with 400", ex);
			return new ByteRange(400, null, 0L);
		}
		final int responseCode = httpURLConnection.getResponseCode();
		final Integer value = responseCode;
		final String c2 = o65.c("CctTransportBackend");
		if (Log.isLoggable(c2, 4)) {
			Log.i(c2, String.format("Status Code: %d", value));
		}
		o65.a(httpURLConnection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
		o65.a(httpURLConnection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
		if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
			// Any other code, e.g. 404, returns (404, null, 0) without reading the body.
			if (responseCode != 200) {
				return new ByteRange(responseCode, null, 0L);
			}
			try (final InputStream inputStream = httpURLConnection.getInputStream();
					final InputStream inputStream2 = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
							? new GZIPInputStream(inputStream) : inputStream) {
				// The long value comes from the parsed body, which is ungzipped only when the
				// response's Content-Encoding says gzip.
				return new ByteRange(responseCode, null, ag.a(new BufferedReader(new InputStreamReader(inputStream2))).a);
			}
		}
		final String headerField = httpURLConnection.getHeaderField("Location");
		return new ByteRange(responseCode, new URL(headerField), 0L);
	}
}

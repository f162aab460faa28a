/*
 * Builds, sends and parses one REST call for an API client, with an optional resumable media
 * upload. The constructor fixes the method, URI template, body and default headers.
 * buildRequestUrl expands the template against the client's root URL and service path, using this
 * object as the source of parameter values. executeParsed calls executeUnparsed and parses the
 * body into responseType, optionally below a wrapper key. Once initUploader has set an uploader,
 * executeUnparsed instead opens a resumable session and sends the media chunk by chunk, keeping
 * its progress in the uploader's fields.
 */
package unnamed;

import com.google.api.client.googleapis.GoogleUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;

/**
 * Base class for API requests with optional resumable media upload.
 */
public abstract class ApiRequest2<T> extends GenericDataType
{

	/**
	 * Client that executes this request.
	 */
	public final ApiUtils client;

	/**
	 * HTTP method.
	 */
	public final String requestMethod;

	/**
	 * URI template for the path relative to the root URL and service path.
	 */
	public final String uriTemplate;

	/**
	 * HTTP content or {@code null} for none.
	 */
	public final MediaSource content;

	/**
	 * Any headers specific to this particular request.
	 */
	public final CacheControlResponse requestHeaders = new CacheControlResponse();

	/**
	 * Class information of the response content.
	 */
	public final Class responseType;

	/**
	 * Media uploader for this request or {@code null} for none.
	 */
	public MediaUploader uploader;

	/**
	 * @param client          ApiUtils client
	 * @param requestMethod   HTTP Method (i.e. GET, POST, etc)
	 * @param uriTemplate     URI template for the path relative to the root URL and service path
	 * @param content         HTTP content or {@code null} for none
	 * @param responseClass   response class to parse into
	 */
	public ApiRequest2(ApiUtils client, String requestMethod,
					   String uriTemplate, RequestContent content, Class responseClass)
	{
		responseType = responseClass;
		// Dereferencing the client makes a null client fail here with a NullPointerException,
		// before the other fields are assigned.
		client.getClass();
		this.client = client;
		this.requestMethod = requestMethod;
		this.uriTemplate = uriTemplate;
		this.content = content;
		// With an application name the agent is that name, a space, then the library tag and
		// version; without one it is only the tag and version.
		String apiClientUserAgent = client.applicationName;
		if (apiClientUserAgent != null)
		{
			requestHeaders.setUserAgent(apiClientUserAgent + " Google-API-Java-Client/"
					+ GoogleUtils.VERSION);
		} else
		{
			requestHeaders.setUserAgent("Google-API-Java-Client/" + GoogleUtils.VERSION);
		}
		// Arguments go value first, then header name, the same order used by putParameter and by
		// the upload headers below.
		requestHeaders.put(ApiClientHeader.defaultValue, "X-Goog-Api-Client");
	}

	/**
	 * @return The URL built from the URI template.
	 */
	public HttpRequestUrl buildRequestUrl()
	{
		try
		{
			// Passing this lets the template read its values from this object. sneakyThrow
			// rethrows any failure, checked or not, unchanged and unwrapped.
			return new HttpRequestUrl(
					UriTemplate.expand(client.rootUrl + client.servicePath, uriTemplate, this));
		} catch (Throwable e)
		{
			throw sneakyThrow(e);
		}
	}

	/**
	 * @return Parsed response content, or {@code null} for a HEAD request or a 1xx, 204 or 304
	 * status code.
	 **/
	public final Object executeParsed() throws IOException
	{
		HttpResponse response = executeUnparsed();
		Object parsedResponse;
		int statusCode = response.statusCode;
		HttpRequestBuilder request = response.request;
		// statusCode / 100 == 1 matches every 1xx code, for example 101 / 100 is 1. For these
		// codes and for HEAD, the connection is released and null is returned without reading a
		// body.
		if (request.requestMethod.equals("HEAD") || statusCode / 100 == 1 || statusCode == 204
				|| statusCode == 304)
		{
			response.disconnect();
			parsedResponse = null;
		} else
		{
			Transport transport = request.transport;
			InputStream stream = response.getContent();
			Charset charset = response.getContentCharset();
			JsonParserFactory jsonFactory = (JsonParserFactory) transport.jsonFactory;
			ObjectJsonParser parser;
			// A response that names no charset is decoded as UTF-8.
			if (charset == null)
			{
				jsonFactory.getClass();
				InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8);
				parser = new ObjectJsonParser(jsonFactory, new JsonTokenReader(reader));
			} else
			{
				jsonFactory.getClass();
				InputStreamReader reader = new InputStreamReader(stream, charset);
				parser = new ObjectJsonParser(jsonFactory, new JsonTokenReader(reader));
			}
			// When the transport lists wrapper keys, the parser must stop on one of them with a
			// value that is not an end of object. Otherwise the check throws, with the keys in its
			// message, and the parser is closed first so the stream is not left open.
			HashSet wrapperKeys = (HashSet) transport.wrapperKeys;
			if (!wrapperKeys.isEmpty())
			{
				// move the parser to the content below the wrapper key
				try
				{
					Checks.checkArgument(parser.skipToKey(wrapperKeys) != null
							&& parser.currentToken != JsonTokenType.END_OBJECT,
							"wrapper key(s) not found: %s", wrapperKeys);
				} catch (Throwable e)
				{
					parser.close();
					throw e;
				}
			}
			parsedResponse = parser.parse(responseType, true);
		}
		return parsedResponse;
	}

	/**
	 * Sends the request without reading the body; the caller owns the returned response. Plain
	 * requests take one call, while upload requests go through the resumable flow below.
	 */
	public final HttpResponse executeUnparsed() throws IOException
	{
		HttpResponse response;
		// check if it is a media request and build the appropriate request. Otherwise just build a
		// regular request.
		if (uploader == null)
		{
			// this is NOT a media-upload request
			Preconditions3.checkState(uploader == null);
			HttpRequestBuilder httpRequest =
					getClient().options.createRequest(requestMethod, buildRequestUrl(), content);
			new RequestPreparer(12).prepare(httpRequest);
			httpRequest.transport = getClient().transport;
			// POST, PUT and PATCH always carry a body, so a missing one becomes EmptyContent.
			if (content == null && (requestMethod.equals("POST") || requestMethod.equals("PUT")
					|| requestMethod.equals("PATCH")))
			{
				httpRequest.content = new EmptyContent();
			}
			httpRequest.headers.putAll(requestHeaders);
			httpRequest.backoffPolicy = new ArrayPool(10);
			// The new interceptor is given the previous interceptor together with this object and
			// the HTTP request.
			DeviceInfo loggingInterceptor = httpRequest.interceptor;
			httpRequest.interceptor = new DeviceInfo(this, loggingInterceptor, httpRequest,
					1);
			response = httpRequest.build();
		} else
		{
			// this is a media upload request
			HttpRequestUrl httpRequestUrl = buildRequestUrl();
			// This request is built only to read the factory's default throwOnFailure. That flag
			// decides at the end whether a failed upload response becomes an exception; the upload
			// requests themselves turn throwing off.
			boolean throwOnFailure = getClient().options
					.createRequest(requestMethod, httpRequestUrl, content).throwOnFailure;

			MediaUploader mediaUploader = uploader;
			mediaUploader.requestHeaders = requestHeaders;
			// An uploader can start only from state 1. It moves to 2 here, to 3 after the
			// initiation response, to 4 after each partial acknowledgement and to 5 when the
			// upload completes.
			Preconditions3.checkState(mediaUploader.uploadState == 1);
			ClientOptions requestFactory = mediaUploader.requestFactory;
			UploadContent mediaContent = mediaUploader.mediaContent;
			mediaUploader.uploadState = 2;

			// start the resumable session
			httpRequestUrl.set("resumable", "uploadType");
			MediaSource metadata = mediaUploader.metadata;
			// The metadata, which initUploader takes from the request's own content, is the
			// initiation body; without it an empty body is sent.
			MediaSource initiationContent = metadata == null ? new EmptyContent() : metadata;
			HttpRequestBuilder initiationRequest = requestFactory.createRequest(
					mediaUploader.requestMethod, httpRequestUrl, initiationContent);
			// The media type and, when known, the length are announced in headers before any media
			// byte is sent.
			mediaUploader.requestHeaders.put(mediaContent.type, "X-Upload-Content-Type");
			if (mediaUploader.isMediaLengthKnown())
			{
				mediaUploader.requestHeaders.put(mediaUploader.getMediaContentLength(),
						"X-Upload-Content-Length");
			}
			initiationRequest.headers.putAll(mediaUploader.requestHeaders);
			// Retry backoff is attached only when there is a real body.
			if (!(initiationRequest.content instanceof EmptyContent))
			{
				initiationRequest.backoffPolicy = new ArrayPool(10);
			}
			new RequestPreparer(12).prepare(initiationRequest);
			// Failures are not thrown here: the status is tested below and again by the final
			// throwOnFailure check.
			initiationRequest.throwOnFailure = false;
			response = initiationRequest.build();
			try
			{
				mediaUploader.uploadState = 3;
			} catch (Throwable e)
			{
				response.ignore();
				throw e;
			}

			// A failed initiation skips the upload loop, and its response goes straight to the
			// final check.
			if (StatusCodes.isSuccess(response.statusCode))
			{
				HttpRequestUrl uploadUrl;
				try
				{
					// The session URL comes from the Location header, and the initiation response
					// is released whether or not that header parses.
					uploadUrl = new HttpRequestUrl(response.request.responseHeaders.getLocation());
				} finally
				{
					response.ignore();
				}
				mediaUploader.contentInputStream = mediaContent.getInputStream();
				// Known-length chunks are resent with mark and reset, so a stream without mark
				// support gets buffered. Unknown-length uploads keep their own byte buffer
				// instead.
				if (!mediaUploader.contentInputStream.markSupported()
						&& mediaUploader.isMediaLengthKnown())
				{
					mediaUploader.contentInputStream =
							new BufferedInputStream(mediaUploader.contentInputStream);
				}

				// upload the media content chunk by chunk
				while (true)
				{
					boolean lengthKnown = mediaUploader.isMediaLengthKnown();
					int chunkLength = mediaUploader.chunkSize;
					// Clamp the chunk to what remains: a length of 10000, a chunk size of 4096 and
					// 8192 bytes received give 1808.
					if (lengthKnown)
					{
						chunkLength = (int) Math.min(chunkLength,
								mediaUploader.getMediaContentLength()
										- mediaUploader.totalBytesServerReceived);
					}
					AbstractStreamContent chunkContent;
					// For an unknown length, one byte more than the chunk is read, so a full read
					// proves that more data follows. That extra byte is held in cachedByte and
					// becomes the first byte of the next chunk.
					if (!mediaUploader.isMediaLengthKnown())
					{
						byte[] buffer = mediaUploader.currentRequestBytes;
						int bytesAllowedToRead;
						int copyBytes;
						// A fresh buffer has chunkLength + 1 bytes. With no held byte, chunkLength
						// + 1 bytes are read at offset 0; with a held byte, it goes to index 0 and
						// chunkLength bytes are read at offset 1.
						if (buffer == null)
						{
							Byte cachedByte = mediaUploader.cachedByte;
							if (cachedByte == null)
							{
								bytesAllowedToRead = chunkLength + 1;
							} else
							{
								bytesAllowedToRead = chunkLength;
							}
							byte[] newBuffer = mediaUploader.currentRequestBytes =
									new byte[chunkLength + 1];
							if (cachedByte != null)
							{
								newBuffer[0] = cachedByte;
							}
							copyBytes = 0;
						} else
						{
							// keep the bytes the server has not received yet
							copyBytes = (int) (mediaUploader.totalBytesClientSent
									- mediaUploader.totalBytesServerReceived);
							System.arraycopy(buffer, mediaUploader.currentChunkLength - copyBytes,
									buffer, 0, copyBytes);
							Byte cachedByte = mediaUploader.cachedByte;
							if (cachedByte != null)
							{
								mediaUploader.currentRequestBytes[copyBytes] = cachedByte;
							}
							bytesAllowedToRead = chunkLength - copyBytes;
						}
						InputStream input = mediaUploader.contentInputStream;
						byte[] target = mediaUploader.currentRequestBytes;
						// The offset works out to 0, 1 or copyBytes + 1 for the three cases above.
						int offset = chunkLength + 1 - bytesAllowedToRead;
						input.getClass();
						target.getClass();
						// A negative count logs a failure and ends the call with null.
						if (bytesAllowedToRead < 0)
						{
							AppLog.failArgument("len is negative");
							return null;
						}
						int totalRead;
						int read;
						// One read may return fewer bytes than asked, so reading repeats until the
						// span is full or the stream ends.
						for (totalRead = 0; totalRead < bytesAllowedToRead; totalRead += read)
						{
							read = input.read(target, offset + totalRead,
									bytesAllowedToRead - totalRead);
							if (read == -1)
							{
								break;
							}
						}
						// A short read means the stream has ended. The chunk is then the bytes
						// read plus the kept bytes plus any held byte, and an unknown total
						// becomes final: 200 received plus a 37-byte last chunk gives 237.
						if (totalRead < bytesAllowedToRead)
						{
							// end of the media content reached
							chunkLength = Math.max(0, totalRead) + copyBytes;
							if (mediaUploader.cachedByte != null)
							{
								chunkLength++;
								mediaUploader.cachedByte = null;
							}
							if (mediaUploader.mediaContentLengthStr.equals("*"))
							{
								mediaUploader.mediaContentLengthStr = String.valueOf(
										mediaUploader.totalBytesServerReceived + chunkLength);
							}
						} else
						{
							// A full read leaves the extra byte at index chunkLength; it is held
							// for the next chunk and not sent now.
							mediaUploader.cachedByte =
									mediaUploader.currentRequestBytes[chunkLength];
						}
						chunkContent = new ByteArrayStreamContent(mediaContent.type,
								mediaUploader.currentRequestBytes, chunkLength);
						// Recording where this chunk ends lets a partial acknowledgement work out
						// how many bytes to keep.
						mediaUploader.totalBytesClientSent =
								mediaUploader.totalBytesServerReceived + chunkLength;
					} else
					{
						// The mark lets a partly accepted chunk be rewound, and the bounded stream
						// stops the body at chunkLength bytes.
						mediaUploader.contentInputStream.mark(chunkLength);
						InputStream input = mediaUploader.contentInputStream;
						long limit = chunkLength;
						BoundedInputStream limitedInput = new BoundedInputStream(input, limit);
						InputStreamBody streamContent =
								new InputStreamBody(mediaContent.type, limitedInput);
						chunkContent = streamContent;
						streamContent.retrySupported = true;
						streamContent.length = limit;
						// The shared stream has to stay open between chunks, so the chunk body
						// must not close it.
						chunkContent.closeInputStream = false;
						mediaUploader.mediaContentLengthStr =
								String.valueOf(mediaUploader.getMediaContentLength());
					}
					mediaUploader.currentChunkLength = chunkLength;
					String contentRange = chunkLength == 0
							? "bytes */" + mediaUploader.mediaContentLengthStr
							: "bytes " + mediaUploader.totalBytesServerReceived + "-"
							+ (mediaUploader.totalBytesServerReceived + chunkLength - 1L) + "/"
							+ mediaUploader.mediaContentLengthStr;
					HttpRequestBuilder chunkRequest = requestFactory.createRequest("PUT", uploadUrl,
							null);
					mediaUploader.currentRequest = chunkRequest;
					chunkRequest.content = chunkContent;
					chunkRequest.headers.setContentRange(contentRange);
					new UploadErrorHandler(mediaUploader, mediaUploader.currentRequest);
					boolean knownLength = mediaUploader.isMediaLengthKnown();
					HttpRequestBuilder currentRequest = mediaUploader.currentRequest;
					// Both branches send without throwing on failure; only unknown-length chunks
					// that have a body get retry backoff.
					if (knownLength)
					{
						new RequestPreparer(12).prepare(currentRequest);
						currentRequest.throwOnFailure = false;
						response = currentRequest.build();
					} else
					{
						if (!(currentRequest.content instanceof EmptyContent))
						{
							currentRequest.backoffPolicy = new ArrayPool(10);
						}
						new RequestPreparer(12).prepare(currentRequest);
						currentRequest.throwOnFailure = false;
						response = currentRequest.build();
					}
					try
					{
						CacheControlResponse responseHeaders = response.request.responseHeaders;
						int statusCode = response.statusCode;
						// Any success means the server holds everything, so the received count
						// jumps to the full length. The break skips the release below, so the
						// caller can still read this response.
						if (StatusCodes.isSuccess(statusCode))
						{
							mediaUploader.totalBytesServerReceived =
									mediaUploader.getMediaContentLength();
							if (mediaContent.closeInputStream)
							{
								mediaUploader.contentInputStream.close();
							}
							mediaUploader.uploadState = 5;
							break;
						}
						// anything but 308 (resume incomplete) ends the upload
						if (statusCode != 308)
						{
							if (mediaContent.closeInputStream)
							{
								mediaUploader.contentInputStream.close();
							}
							break;
						}
						String location = responseHeaders.getLocation();
						// A new Location from the server replaces the upload URL for later chunks.
						if (location != null)
						{
							uploadUrl = new HttpRequestUrl(location);
						}
						String range = responseHeaders.getRange();
						long nextByteIndex;
						// Range names the last byte stored, so "bytes=0-4095" gives a next index
						// of 4096. With no header nothing was stored, and the index is 0.
						if (range == null)
						{
							nextByteIndex = 0L;
						} else
						{
							nextByteIndex = Long.parseLong(range.substring(range.indexOf('-') + 1))
									+ 1L;
						}
						long bytesSent = nextByteIndex - mediaUploader.totalBytesServerReceived;
						// The acknowledged bytes must fall inside the chunk just sent, or the
						// check throws.
						Preconditions3.checkArgument(bytesSent >= 0L
								&& bytesSent <= mediaUploader.currentChunkLength);
						long bytesNotSent = mediaUploader.currentChunkLength - bytesSent;
						// With a known length, the stream rewinds to the mark and skips the
						// accepted bytes, so the next chunk starts at the first missing byte. With
						// an unknown length, a fully accepted chunk drops the buffer so the next
						// read starts fresh, while a partial one keeps it for the copy step.
						if (mediaUploader.isMediaLengthKnown())
						{
							if (bytesNotSent > 0L)
							{
								mediaUploader.contentInputStream.reset();
								Preconditions3.checkArgument(
										bytesSent == mediaUploader.contentInputStream.skip(bytesSent));
							}
						} else if (bytesNotSent == 0L)
						{
							mediaUploader.currentRequestBytes = null;
						}
						mediaUploader.totalBytesServerReceived = nextByteIndex;
						mediaUploader.uploadState = 4;
					} catch (Throwable e)
					{
						// On any failure the response is released before the error propagates;
						// after a 308 it is released and the loop goes on.
						response.ignore();
						throw e;
					}
					response.ignore();
				}
			}
			// The final response gets the client's transport, which executeParsed reads for its
			// JSON factory and wrapper keys.
			response.request.transport = getClient().transport;
			if (throwOnFailure && !StatusCodes.isSuccess(response.statusCode))
			{
				throw buildException(response);
			}
		}
		return response;
	}


	/**
	 * This has to run before executeUnparsed for the request to become an upload, and the method
	 * must be POST, PUT or PATCH or checkState fails. When an application name is set, the
	 * credentials provider is replaced by one built from that name and any existing provider.
	 */
	public final void initUploader(UploadContent mediaContent)
	{
		ApiUtils apiClient = this.client;
		ClientOptions options = apiClient.options;
		String applicationName = apiClient.applicationName;
		CredentialsProvider credentialsProvider = (CredentialsProvider) options.credentials;
		if (applicationName != null)
		{
			credentialsProvider = credentialsProvider == null ? new ErrorValue(applicationName, 0) :
					new Transport(1, credentialsProvider,
							applicationName);
		}
		MediaUploader mediaUploader = new MediaUploader(mediaContent,
				(HttpTransportBase) options.httpTransport, credentialsProvider);
		this.uploader = mediaUploader;
		String method = this.requestMethod;
		Preconditions3.checkState(method.equals("POST") || method.equals("PUT") || method.equals("PATCH"));
		mediaUploader.requestMethod = method;
		MediaSource abstractInputStreamContent = this.content;
		if (abstractInputStreamContent != null)
		{
			this.uploader.metadata = abstractInputStreamContent;
		}
	}

	/**
	 * executeUnparsed takes the request options and the transport from this method rather than
	 * from the client field.
	 */
	public abstract ApiUtils getClient();

	/**
	 * Build an exception based on the failed response.
	 */
	public abstract NamedValue buildException(
			HttpResponse httpResponse);

	/**
	 * Sets a query parameter on the request.
	 */
	public void putParameter(Object value, String name)
	{
		// Values stored here go into GenericDataType, the object that buildRequestUrl hands to the
		// template expansion.
		super.setValue(value, name);
	}

	/**
	 * The cast to E is erased at run time, so any Throwable is rethrown unchanged without being
	 * declared. The RuntimeException return type lets callers write throw sneakyThrow(e).
	 */
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E
	{
		throw (E) thrown;
	}
}

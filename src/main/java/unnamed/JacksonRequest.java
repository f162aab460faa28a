/*
 * Base for API requests whose body, when a DriveFile is given, is JSON content built from it.
 * Failures are turned into a NamedValue that carries a readable message. handleFailure reads the
 * response body: for a non-success JSON response it takes the "error" field, either as a plain
 * string or as a parsed ErrorResponse. Otherwise it reads the whole body as text in the response
 * charset. The extracted text is appended, after Strings.SEPARATOR, to the description built by
 * HttpResponseMessage.describe.
 */
package unnamed;


import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.regex.Pattern;

public abstract class JacksonRequest<T> extends ApiRequest2<T> {
    /**
     * Supplies the object parser whose JSON factory decodes error bodies.
     */
    public abstract ApiUtils getClientConfig();

    public JacksonRequest(ApiUtils apiUtils, String method, String pattern, DriveFile file, Class responseClass) {
        super(apiUtils, method, pattern, buildContent(apiUtils, file), responseClass);
    }

    /**
     * A null file means no request body. wrapperKey is set to "data" only when the parser has at
     * least one wrapper key configured.
     */
    private static JsonContent buildContent(ApiUtils apiUtils, DriveFile file) {
        JsonContent content;
        if (file == null) {
            content = null;
        } else {
            content = new JsonContent((JsonCreator) apiUtils.objectParser.jsonFactory, file);
            content.wrapperKey = !Collections.unmodifiableSet((HashSet) apiUtils.objectParser.wrapperKeys).isEmpty() ? "data" : null;
        }
        return content;
    }

    public JacksonRequest(ApiUtils apiUtils, String method, String pattern, JsonContent content, Class responseClass) {
        super(apiUtils, method, pattern, content, responseClass);
    }

    @Override
    public final NamedValue handleFailure(HttpResponse response) {
        JsonCreator factory = (JsonCreator) getClientConfig().objectParser.jsonFactory;
        int responseCode = response.statusCode;
        HttpHeaders headers = response.request.responseHeaders;
        // A negative status code, or null headers or factory, fails here before any body is read.
        Preconditions3.checkArgument(responseCode >= 0);
        Objects.requireNonNull(headers);
        Objects.requireNonNull(factory);
        String str = null;
        try {
            // a JSON error body is only parsed for failed responses with JSON content
            boolean isJsonError = false;
            // Only type and subtype are compared, ignoring case, so charset or other parameters in
            // the response's content type do not matter. A JSON body that has no content stream
            // falls back to the plain text path.
            if (!HttpStatusUtil.isSuccess(responseCode)) {
                String contentType = response.contentType;
                Pattern mediaTypePattern = MediaType.PATTERN;
                if (contentType != null) {
                    MediaType expectType = new MediaType("application/json; charset=UTF-8");
                    MediaType mimeType = new MediaType(contentType);
                    isJsonError = expectType.type.equalsIgnoreCase(mimeType.type)
                            && expectType.subType.equalsIgnoreCase(mimeType.subType)
                            && response.getContent() != null;
                }
            }
            if (!isJsonError) {
                InputStream inputStream = response.getContent();
                // No content gives an empty string, which adds nothing to the message.
                if (inputStream == null) {
                    str = "";
                } else {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    StreamUtil.copy(inputStream, byteArrayOutputStream, true);
                    str = byteArrayOutputStream.toString(response.getContentCharset().name());
                }
            } else {
                JsonParser parser = null;
                ErrorResponse error = null;
                try {
                    InputStreamReader reader = new InputStreamReader(response.getContent(), StandardCharsets.UTF_8);
                    parser = new JsonParser(factory, new JsonReader2(reader));
                    JsonToken token = parser.currentToken;
                    // Reads the first token if none has been read yet. An empty document leaves
                    // str null.
                    if ((token == null ? parser.nextToken() : token) != null) {
                        parser.skipToKey(Collections.singleton("error"));
                        // A string value is used directly. An object is parsed as an ErrorResponse
                        // and its getMessage is used. Any other token leaves str null.
                        if (parser.currentToken == JsonToken.VALUE_STRING) {
                            str = parser.currentText;
                        } else if (parser.currentToken == JsonToken.START_OBJECT) {
                            Object parsed;
                            try {
                                parsed = parser.parse(ErrorResponse.class, false);
                            } catch (Throwable t) {
                                // The parser is closed on both parse outcomes, and a parse failure
                                // is rethrown after closing.
                                parser.close();
                                throw t;
                            }
                            parser.close();
                            error = (ErrorResponse) parsed;
                            str = error.getMessage();
                        }
                    }
                } catch (IOException e10) {
                    // A read error is only printed, so the message falls back to the response
                    // description alone.
                    e10.printStackTrace();
                } finally {
                    // When no parser was created, the response is disconnected. When an
                    // ErrorResponse was parsed, the parser is already closed. In every other case
                    // it is closed here.
                    if (parser == null) {
                        response.disconnect();
                    } else if (error == null) {
                        parser.close();
                    }
                }
            }
        } catch (IOException e4) {
            e4.printStackTrace();
        }

        StringBuilder messageBuilder = HttpResponseMessage.describe(response);
        // A null or empty str leaves the description without a separator.
        if (str != null && !str.isEmpty()) {
            messageBuilder.append(Strings.SEPARATOR);
            messageBuilder.append(str);
        }
        String messageText = messageBuilder.toString();
        return new NamedValue(messageText, 4);
    }

    /**
     * Passes the value and userData straight to the superclass's putValue.
     */
    public final void deliverResult(Object obj, String userData) {
        super.putValue(obj, userData);
    }
}

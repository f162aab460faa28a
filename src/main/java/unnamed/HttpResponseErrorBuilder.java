package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Library code the compiler had merged into ErrorDetails, moved back to its own file and left out of the
 * build: google-http-client's HttpResponseException.Builder(HttpResponse) (status code, status message,
 * headers, the response body as content and the message of status line, request and body); it stood in
 * ErrorDetails as kind 1, called by nothing in the app, which uses the served google-http-client.
 */
public final class HttpResponseErrorBuilder {
    public int kind;
    public String detail;
    public String message;

    public HttpResponseErrorBuilder(HttpResponse httpresponse) {
        kind = 1;
        int i = httpresponse.statusCode;
        String s1 = httpresponse.statusMessage;
        CacheControlResponse nhttp = httpresponse.request.cacheControl;

        kind = 1;

        Preconditions3.checkArgument(i >= 0);

        // Throws NullPointerException when cacheControl is null.
        nhttp.getClass();

        // Body read failures are only logged. detail stays null, and message still gets the
        // response description.
        try
        {
            InputStream s = httpresponse.getContent();
            String s3;
            if (s == null)
            {
                s3 = "";
            } else
            {
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                StreamUtils.copyStream(s, bytearrayoutputstream, true);
                s3 = bytearrayoutputstream.toString(httpresponse.getContentCharset().name());
            }

            detail = s3;

            // An empty body counts as no detail, so no separator is appended below.
            if(detail.length() == 0)
                detail = null;
        }
        catch(IOException io)
        {
            io.printStackTrace();
        }
        catch(IllegalArgumentException ie)
        {
            ie.printStackTrace();
        }

        StringBuilder s = HttpResponseMessage.describe(httpresponse);

        if(detail != null)
        {
            s.append(Strings.SEPARATOR);
            s.append(detail);
        }

        message = s.toString();
    }
}

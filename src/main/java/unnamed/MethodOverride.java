package unnamed;

import java.util.Arrays;

/**
 * The Google API client's MethodOverride: a request interceptor that sends long GET requests and
 * methods the transport does not support as POST with an X-HTTP-Method-Override header. The
 * compiler had merged it into ProgressionDispatcher; nothing in the app makes one, and it needs
 * the client's request, url and content classes, so this file stays out of the build (README).
 */
public final class MethodOverride implements RequestHandler, ResultCallback5 {

   // Long GET requests and methods the transport does not support are sent as POST with a method override header
   @Override
   public void handle(Request request) {
      String method = request.requestMethod;
      boolean isPost = method.equals("POST");
      int override = 0;
      if (!isPost) {
         // Only GET is checked against the 2048-character URL limit.
         if (method.equals("GET") && request.url.build().length() > 2048) {
            override = 1;
         } else {
            // binarySearch requires SUPPORTED_METHODS to be sorted. Listed methods keep their verb
            // and the rest are overridden.
            if (Arrays.binarySearch(Credentials.SUPPORTED_METHODS, method) >= 0) {
               override = 1;
            }
            override ^= 1;
         }
      }

      if (override != 0) {
         String originalMethod = request.requestMethod;
         request.setRequestMethod("POST");
         request.headers.set("X-HTTP-Method-Override", originalMethod);
         if (originalMethod.equals("GET")) {
            // The query is copied before the URL is cleared, then sent as a form-encoded body.
            HttpUrl query = request.url.copy();
            String contentType = UrlEncodedFormParser.formContentType;
            UrlEncodedWriter writer = new UrlEncodedWriter(contentType);
            writer.content = query;
            request.content = writer;
            request.url.clear();
            return;
         }
         // An overridden POST always carries a body, empty if none was set.
         if (request.content == null) {
            request.content = new EmptyContent();
         }
      }
   }

   @Override
   public void onResult(Request request) {
      request.interceptor = this;
   }
}

/*
 * WebDAV client for a Nextcloud server, built on OkHttp. Callers set baseUrl, basePath, userId and
 * credentials first; buildRequest then joins a path onto baseUrl and adds Basic auth and a
 * User-Agent. getFileMetaData sends a Depth 0 PROPFIND and picks one entry from
 * parsePropfindResponse, which walks the multistatus XML with a pull parser and turns each
 * response element into a CloudMetaData with a cleaned, decoded path. downloadFile issues a GET
 * and hands back the body stream. Network and XML failures in those two methods are logged and
 * come back as null, with server error bodies parsed for their sabre message.
 */
package unnamed;

import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class NextcloudDavClient {
    /**
     * Set in the static block so that a media type that fails to parse leaves it null instead of
     * failing class initialization.
     */
    public static final MediaType MEDIA_TYPE_XML;
    /**
     * Server root that every request path is appended to; buildRequest refuses to build while it
     * is null.
     */
    public String baseUrl;
    /**
     * Compared as a prefix against each cleaned href in parsePropfindResponse.
     */
    public String basePath;
    /**
     * Completes the /remote.php/dav/files/ prefix that parsePropfindResponse strips from hrefs.
     */
    public String userId;
    /**
     * Sent verbatim after "Basic " in the Authorization header; no encoding is applied in this
     * class.
     */
    public String credentials;
    /**
     * Optional; when null, requests carry the fixed default User-Agent from buildRequest.
     */
    public String userAgent;
    /**
     * One client shared by every request this object makes.
     */
    public final OkHttpClient httpClient;

    static {
        MediaType mediaType = null;
        try {
            mediaType = MediaType.get("application/xml; charset=utf-8");
        } catch (IllegalArgumentException e) {
            // an unparsable media type leaves the constant null
        }
        MEDIA_TYPE_XML = mediaType;
    }

    public NextcloudDavClient() {
        // 30 second timeouts, in milliseconds
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(30000, TimeUnit.MILLISECONDS);
        builder.readTimeout(30000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(30000, TimeUnit.MILLISECONDS);
        httpClient = builder.build();
    }

    /**
     * Returns a builder with URL, method, body, Authorization and User-Agent already set; callers
     * may add headers such as Depth before building it.
     */
    public final Request.Builder buildRequest(String path, String method, RequestBody body) {
        if (baseUrl == null) {
            App.logger.error("Nextcloud (OkHttp): DAV base URL is not configured. Login first.");
            Check.throwIllegalArgument("Nextcloud DAV base URL is not configured. Login first.");
            return null;
        }

        // Adds a slash only when path lacks one, so "a" and "/a" give the same URL.
        String fullUrl = baseUrl + (path.startsWith("/") ? path : "/" + path);
        fullUrl = fullUrl.replaceAll("(?<!:)/{2,}", "/");

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(fullUrl);
        // OkHttp's method() throws if a GET carries a body, which is why downloadFile passes null.
        requestBuilder.method(method, body);

        // getFileMetaData and downloadFile both call isLoggedIn first, so credentials is non-blank
        // whenever they reach this.
        requestBuilder.header("Authorization", "Basic " + credentials);

        String effectiveUserAgent = "Nextcloud-OkHttp-Client/1.0";
        if (userAgent != null) {
            effectiveUserAgent = userAgent;
        }
        requestBuilder.header("User-Agent", effectiveUserAgent);

        return requestBuilder;
    }

    /**
     * Gives a path with a leading slash and no repeated slashes, and "/" for blank input; for
     * example "a//b" becomes "/a//b", then "/a/b". A trailing slash is handed to Utils.trimRange
     * before the collapsing step.
     */
    public static String normalizePath(String path) {
        if (StringUtils.isBlank(path) || path.equals("/")) {
            return "/";
        }
        String p = path;
        if (!p.startsWith("/"))
            p = "/" + p;
        if (p.endsWith("/") && p.length() > 1)
            p = Utils.trimRange(p, 1, 0);

        return p.replaceAll("//+", "/");
    }

    /**
     * Only checks that baseUrl and credentials are non-blank; no request is sent.
     */
    public final boolean isLoggedIn() {
        boolean loggedIn = StringUtils.isNotBlank(baseUrl) && StringUtils.isNotBlank(credentials);
        App.logger.debug("Nextcloud (OkHttp): isLoggedIn check: " + loggedIn);
        return loggedIn;
    }

    /**
     * Reads the whole error body and logs its sabre message when one parses out; otherwise it logs
     * the raw body text.
     */
    public static void logErrorResponse(Response r) {
        if (r.body() != null) {
            try {
                // string() consumes the body, so callers must not read it again after this method.
                String errorBody = r.body().string();
                ErrorDetails details = parseErrorResponse(errorBody);
                if (details != null && details.message != null) {
                    App.logger.warn("Nextcloud (OkHttp): Parsed error details from server: " + details);
                    App.logger.error("Nextcloud error: " + details.message);
                } else {
                    App.logger.error("Nextcloud error: " + errorBody);
                }
            } catch (IOException e) {
                App.logger.exception(e, "Nextcloud (OkHttp): IOException while reading error body.");
            }
        } else {
            App.logger.error("Nextcloud (OkHttp): Error response has no body. Code: " + r.code() + " Msg: " + r.message());
        }
    }

    /**
     * Keeps the text of sabre-namespace exception and message elements as detail and message, and
     * the last one wins if a tag repeats. Blank input or XML that fails to parse gives null;
     * otherwise the object is returned even if both fields stayed null.
     */
    public static ErrorDetails parseErrorResponse(String xmlErrorResponse) {
        if (StringUtils.isBlank(xmlErrorResponse)) {
            return null;
        }
        ErrorDetails details = new ErrorDetails();

        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing on, getNamespace() yields the namespace URI, which the
            // NS_DAV_SABRE comparison relies on.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xmlErrorResponse));

            int eventType = parser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG) {
                    String tagName = parser.getName();
                    String namespace = parser.getNamespace();

                    if (NS_DAV_SABRE.equals(namespace)) {
                        if ("exception".equals(tagName)) {
                            // We need the text *inside* the <sabre:exception> tag
                            details.detail = parser.nextText();
                        } else if ("message".equals(tagName)) {
                            // We need the text *inside* the <sabre:message> tag
                            details.message = parser.nextText();
                        }
                    }
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException | IOException e) {
            App.logger.exception(e, "Nextcloud (OkHttp): Failed to parse XML error response.");
            return null;
        }

        return details;
    }

    /**
     * Fetches one resource's properties. Returns null when not logged in, on any status other than
     * 207, on I/O or XML errors, or when no entry can be chosen.
     */
    public final CloudMetaData getFileMetaData(String path) {
        if (!isLoggedIn()) {
            App.logger.warn("getFileMetaData: not logged in");
            return null;
        }

        String normalizedPath = normalizePath(path);
        App.logger.debug("Nextcloud (OkHttp): Getting metadata (PROPFIND Depth 0) for: " + normalizedPath);

        String propfindBodyXml =
                "<?xml version=\"1.0\" encoding=\"utf-8\" ?>\n" +
                        "<D:propfind xmlns:D=\"DAV:\" xmlns:oc=\"http://owncloud.org/ns\" xmlns:nc=\"http://nextcloud.org/ns\">\n" +
                        "  <D:prop>\n" +
                        "    <D:getlastmodified />\n" +  // standard lastModified
                        "    <D:getcontentlength />\n" + // standard contentLength
                        "    <D:resourcetype />\n" +     // standard resourceType (collection/file)
                        "    <oc:fileid />\n" +           // Nextcloud specific file ID
                        "    <oc:size />\n" +       // File size
                        "  </D:prop>\n" +
                        "</D:propfind>";

        RequestBody okHttpRequestBody = RequestBody.create(propfindBodyXml, MEDIA_TYPE_XML);
        Request.Builder requestBuilder = buildRequest(normalizedPath, "PROPFIND", okHttpRequestBody);
        // Depth 0 asks only for the resource itself, not its children.
        requestBuilder.addHeader("Depth", "0");

        Request request = requestBuilder.build();

        try {
            okhttp3.Call call = httpClient.newCall(request);
            // try-with-resources closes the response on every exit, including the early returns
            // when a match is found.
            try (Response response = call.execute()) {
                // Only 207 Multi-Status counts as success; any other status, 200 included, goes to
                // the error branch.
                if (response.code() == 207) {
                    if (response.body() != null) {
                        String xmlResponse = response.body().string();

                        // keepSelf is true because a Depth 0 reply holds only the requested entry,
                        // which the listing rules would drop.
                        ArrayList<CloudMetaData> results = parsePropfindResponse(xmlResponse, normalizedPath, true);

                        // The choice is made in this order: an entry whose normalized path equals
                        // the request, then the root case, then a lone result. Several results
                        // with no match give null.
                        for (CloudMetaData metaData : results) {
                            if (normalizePath(metaData.path).equals(normalizedPath)) {
                                return metaData;
                            }
                        }
                        // The root entry is matched here by the first result.
                        if (normalizedPath.equals("/") && !results.isEmpty() && normalizePath(results.get(0).path).equals("/")) {
                            return results.get(0);
                        }
                        if (results.size() == 1) {
                            App.logger.debug("Nextcloud (OkHttp): getFileMetaData for " + normalizedPath + " returning the single result: " + results.get(0).path);
                            return results.get(0);
                        }

                    }
                } else {
                    App.logger.error("Nextcloud (OkHttp): Error getting metadata for " + normalizedPath + ". HTTP " + response.code() + ": " + response.message());
                    logErrorResponse(response);
                }
            }
        } catch (IOException | XmlPullParserException e) {
            App.logger.exception(e, "Nextcloud (OkHttp): Exception during getFileMetaData for " + normalizedPath);
        }

        return null;
    }

    private static final String NS_DAV = "DAV:";
    private static final String NS_DAV_SABRE = "http://sabredav.org/ns";

    /**
     * Listing form with keepSelf false: an entry whose path equals currentPath is skipped unless
     * that path is "/", and the first entry that passes that check is also left out.
     */
    public final ArrayList<CloudMetaData> parsePropfindResponse(String xmlResponse, String currentPath)
            throws IOException, XmlPullParserException {
        return parsePropfindResponse(xmlResponse, currentPath, false);
    }

    /**
     * As above, but with keepSelf set no entry is dropped for being first or the requested path.
     */
    private ArrayList<CloudMetaData> parsePropfindResponse(String xmlResponse, String currentPath, boolean keepSelf)
            throws IOException, XmlPullParserException {
        String fullRequestUrl = baseUrl + currentPath; // currentPath is already normalized
        ArrayList<CloudMetaData> results = new ArrayList<>();

        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new StringReader(xmlResponse));

        // Per-response accumulators, cleared at each DAV: response start tag and read at its end
        // tag.
        String currentHref = null;
        String currentLastModifiedStr = null;
        String currentSizeStr = null;
        String currentResourceType = null;
        String currentOcSizeStr = null; // For oc:size / nc:size

        int eventType = parser.getEventType();
        // Set false by the first completed entry, which is not added to the results unless
        // keepSelf is set.
        boolean isFirst = true;

        while (eventType != XmlPullParser.END_DOCUMENT) {
            String name = null;
            String namespace = null;

            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    namespace = parser.getNamespace();

                    if ("response".equals(name) && NS_DAV.equals(namespace)) {
                        // Reset for new response entry
                        currentHref = null;
                        currentLastModifiedStr = null;
                        currentSizeStr = null;
                        currentResourceType = null;
                        currentOcSizeStr = null;
                    } else if ("href".equals(name) && NS_DAV.equals(namespace)) {
                        currentHref = parser.nextText();
                    } else if ("getlastmodified".equals(name) && NS_DAV.equals(namespace)) {
                        currentLastModifiedStr = parser.nextText();
                    } else if ("getcontentlength".equals(name) && NS_DAV.equals(namespace)) {
                        currentSizeStr = parser.nextText();
                    } else if ("resourcetype".equals(name) && NS_DAV.equals(namespace)) {
                        // Check for <D:collection/> inside resourcetype
                        int innerEventType = parser.next();
                        while (innerEventType != XmlPullParser.END_TAG || !"resourcetype".equals(parser.getName())) {
                            if (innerEventType == XmlPullParser.START_TAG && "collection".equals(parser.getName())
                                    && NS_DAV.equals(parser.getNamespace())) {
                                currentResourceType = "collection";
                            }
                            innerEventType = parser.next();
                        }
                    } else if (("fileid".equals(name) || "id".equals(name))
                            && (NS_NEXTCLOUD.equals(namespace) || NS_OWNCLOUD.equals(namespace))) {
                        parser.nextText(); // the file id is skipped, not stored
                    } else if ("size".equals(name)
                            && (NS_NEXTCLOUD.equals(namespace) || NS_OWNCLOUD.equals(namespace))) {
                        // oc:size takes precedence over <D:getcontentlength>
                        currentOcSizeStr = parser.nextText();
                    }
                    break;

                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    namespace = parser.getNamespace();
                    if ("response".equals(name) && NS_DAV.equals(namespace)) {
                        // An entry with no href is dropped without consuming the isFirst skip.
                        if (currentHref == null) {
                            break;
                        }

                        // Nextcloud specific: hrefs are often /remote.php/dav/files/USERNAME/PATH
                        String davPrefix = "/remote.php/dav/files/" + userId;
                        String cleanedHref = currentHref;
                        int prefixIndex = cleanedHref.indexOf(davPrefix);
                        if (prefixIndex >= 0) {
                            cleanedHref = cleanedHref.substring(prefixIndex + davPrefix.length());
                        } else {
                            App.logger.warn(
                                    "parsePropfindResponse: No DAV prefix " + cleanedHref);
                        }

                        // Only hrefs that still begin with basePath are reparsed as URLs; a
                        // relative one throws MalformedURLException and is kept as it is.
                        if (cleanedHref.startsWith(this.basePath)) {
                            try {
                                // cleanedHref reassigned to be ENCODED!!!
                                java.net.URL url = new java.net.URL(cleanedHref);
                                cleanedHref = url.getPath();

                                if (cleanedHref.startsWith(davPrefix)) {
                                    cleanedHref = cleanedHref.substring(davPrefix.length());
                                }
                            } catch (MalformedURLException e) {
                                // Not a full URL, might be relative already. Assume it's good.
                                App.logger.warn("Malformed href URL in PROPFIND: " + cleanedHref);
                            }
                        }

                        // Ensure leading slash for consistency after stripping base
                        if (!cleanedHref.isEmpty() && !cleanedHref.startsWith("/"))
                            cleanedHref = "/" + cleanedHref;

                        // Repeated slashes are collapsed before decoding, so "//Docs///a" becomes
                        // "/Docs/a".
                        cleanedHref = cleanedHref.replaceAll("/+", "/");
                        cleanedHref = UrlUtils.decodeUrl(cleanedHref);

                        // Since fullRequestUrl is baseUrl + currentPath, this equals currentPath.
                        final String requestedPathRelative = fullRequestUrl.substring(baseUrl.length());

                        // The root path is exempt, so when listing "/" only the isFirst rule below
                        // removes an entry.
                        if (!keepSelf && cleanedHref.equals(requestedPathRelative) && !requestedPathRelative.equals("/")) {
                            App.logger.debug("Nextcloud (OkHttp): Skipping self-entry in PROPFIND: " + cleanedHref);
                            break;
                        }

                        CloudMetaData item = new CloudMetaData();
                        item.path = cleanedHref;
                        // Last path segment as java.io.File gives it, such as "a.txt" for
                        // "/Docs/a.txt"; for "/" it is empty.
                        item.name = new File(item.path).getName();
                        item.folder = "collection".equals(currentResourceType);

                        // oc:size or nc:size wins when present, even for folders; getcontentlength
                        // counts only for files; missing or unparsable text gives 0.
                        long sizeVal = 0;
                        try {
                            if (currentOcSizeStr != null) {
                                sizeVal = Long.parseLong(currentOcSizeStr);
                            } else if (currentSizeStr != null && !item.folder) {
                                sizeVal = Long.parseLong(currentSizeStr);
                            }
                        } catch (NumberFormatException e) { sizeVal = 0; }
                        // size is an int, so the cast keeps the low 32 bits: 3000000000 is stored
                        // as -1294967296.
                        item.size = (int) sizeVal;

                        // Tries the HTTP date form first, then ISO 8601. If both fail, a warning
                        // is logged and 0 is still stored as the time.
                        if (currentLastModifiedStr != null) {
                            SimpleDateFormat dateFormatHttp =
                                    new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
                            SimpleDateFormat dateFormatIso =
                                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                            // Only the ISO form needs a zone set, because its Z is matched as a
                            // literal; the HTTP form reads the zone from its zzz field.
                            dateFormatIso.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
                            long modTime = 0;
                            try {
                                modTime = dateFormatHttp.parse(currentLastModifiedStr).getTime();
                            } catch (ParseException e) {
                                try {
                                    modTime = dateFormatIso.parse(currentLastModifiedStr).getTime();
                                } catch (ParseException e2) {
                                    App.logger.warn(
                                            "Nextcloud (OkHttp): Could not parse date: " + currentLastModifiedStr);
                                }
                            }
                            item.modifiedAt = modTime;
                            // Both stay untouched when the response has no getlastmodified.
                            item.contentModifiedAt = item.modifiedAt;
                        }

                        // With keepSelf false, the first entry to reach this point is left out and
                        // the rest are added; with keepSelf true, every entry is added.
                        if (isFirst && !keepSelf) {
                            isFirst = false;
                        } else {
                            App.logger.debug("Nextcloud: Parsed item: " + (item.folder ? "[] " : "") + item.name + " (" + item.path + ")");
                            results.add(item);
                        }
                    }
                    break;
                case XmlPullParser.TEXT:
                    // Text directly within a tag is handled by parser.nextText() or attribute logic if needed.
                    // For example, if eventType == START_TAG && name == "href", then next is TEXT.
                    // However, using parser.nextText() right after START_TAG of the element is easier.
                    break;
            }
            // nextText() and the resourcetype loop leave the parser on their element's end tag, so
            // this next() steps past it and the END_TAG case never sees those tags.
            eventType = parser.next();
        }
        return results;
    }

    public static final String NS_NEXTCLOUD = "http://nextcloud.org/ns";
    public static final String NS_OWNCLOUD = "http://owncloud.org/ns";

    /**
     * On a 2xx reply, returns the open body stream, which the caller must close to release the
     * response; otherwise it logs and returns null.
     */
    public final InputStream downloadFile(String path) {
        if (!isLoggedIn()) {
            App.logger.warn("getChildren: not logged in");
            return null;
        }

        final String normalizedPath = normalizePath(path);
        App.logger.debug("Nextcloud (OkHttp): Attempting to download (GET) file: " + normalizedPath);

        Request.Builder requestBuilder = buildRequest(normalizedPath, "GET", null);

        Request request = requestBuilder.build();

        try {
            okhttp3.Call call = httpClient.newCall(request);
            // Not in try-with-resources, since on success the response has to stay open behind the
            // returned stream.
            Response response = call.execute();
            int m = response.code();
            App.logger.debug("Nextcloud (OkHttp): GET response code for " + normalizedPath + ": " + m);

            // Accepts any 2xx status, unlike the exact 207 check in getFileMetaData.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    App.logger.debug("Nextcloud (OkHttp): File download stream obtained for: " + normalizedPath);
                    return response.body().byteStream();
                } else {
                    App.logger.error("Nextcloud (OkHttp): GET response body was null for " + normalizedPath);
                    response.close();
                    return null;
                }
            } else {
                App.logger.error("Nextcloud (OkHttp): Failed to download file " + normalizedPath + ". HTTP " + m + ": " + response.message());
                // The error body is read here, before close() releases it.
                logErrorResponse(response);
                response.close();
                return null;
            }
        } catch (IOException e) {
            App.logger.exception(e, "Nextcloud (OkHttp): IOException during download (GET) for " + normalizedPath);
            return null;
        }
    }
}

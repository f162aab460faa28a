/*
 * Static helpers for URL text and HTTP: UTF-8 form encoding and decoding, reading query
 * parameters, host and path, sorting URLs into integer codes by fixed site lists, and downloading
 * pages. fetchPageWithRedirects follows redirects by hand, sends WebView cookies, unpacks gzip,
 * and takes the charset from extractCharset before passing the stream to readStream. Network
 * failures give an empty string rather than an exception, and encoding failures give back the
 * input.
 */
package unnamed;

import android.webkit.CookieManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public abstract class UrlUtils {

    /**
     * Form decoding turns "+" into a space. Only the unsupported-encoding case is caught, so the
     * IllegalArgumentException that URLDecoder throws for a bad escape reaches the caller.
     */
    public static String decodeUrl(final String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            AppLog.getInstance().error(e, Strings2.concat("Error decode url: ", s));
            return s;
        }
    }

    /**
     * Form encoding writes a space as "+", not "%20".
     */
    public static String encodeUrl(final String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (final UnsupportedEncodingException e) {
            AppLog.getInstance().error(e, Strings2.concat("Error encode URL: ", s));
            return s;
        }
    }

    /**
     * For "text/html; charset=ISO-8859-1" the second part is trimmed, 8 characters are cut off,
     * and the canonical name is returned. A quoted value such as charset="utf-8" fails
     * Charset.forName and is skipped. Null input, or no usable part, gives "UTF-8".
     */
    public static String extractCharset(final String contentType) {
        if (contentType != null) {
            final String[] parts = contentType.split(";");

            for (int i = 0; i < parts.length; ++i) {
                final String part = parts[i].trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    try {
                        return Charset.forName(part.substring(8).trim()).name();
                    } catch (final Exception e) {
                        // unknown or unsupported charset: try the next part
                    }
                }
            }
        }

        return StandardCharsets.UTF_8.name();
    }

    public static HashMap parseQueryParams(final String url) {
        final HashMap<String, String> result = new HashMap<>();
        final Map<String, List<String>> values = new HashMap<>();
        if (url != null && !url.isEmpty()) {
            String query = url;
            // Only input that starts with "http" is cut after its first '?'; without a '?' the
            // query is empty. Any other input is parsed whole as a query.
            if (StringUtils.startsWithIgnoreCase(query, "http")) {
                int questionMark = query.indexOf('?');
                if (questionMark > 0) {
                    query = query.substring(questionMark + 1);
                } else {
                    query = "";
                }
            }

            if (!StringUtils.isBlank(query)) {
                // Keys and values are decoded after splitting, so an encoded "%26" or "%3D" inside
                // a value stays part of that value.
                String[] params = query.split("&");

                for (int count = params.length, i = 0; i < count; ++i) {
                    String param = params[i];
                    int equalsIndex = param.indexOf("=");
                    String key;
                    if (equalsIndex > 0) {
                        key = decodeUrl(param.substring(0, equalsIndex));
                    } else {
                        key = decodeUrl(param);
                    }

                    String value;
                    // No value when '=' is missing, is the first character (as in "=x", which
                    // becomes the key "=x") or is the last character.
                    if (equalsIndex <= 0 || param.length() <= equalsIndex + 1) {
                        value = null;
                    } else {
                        value = decodeUrl(param.substring(equalsIndex + 1));
                    }

                    List<String> list = values.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        values.put(key, list);
                    }

                    if (value != null) {
                        list.add(value);
                    }
                }
            }
        }

        // Keys that were seen only without a value still appear, mapped to "".
        values.entrySet().forEach(entry -> {
            if (!entry.getValue().isEmpty() && entry.getValue().get(0) != null) {
                result.put(entry.getKey(), entry.getValue().get(0));
            } else {
                result.put(entry.getKey(), "");
            }

        });
        return result;
    }

    /**
     * Returns the host in lower case, or null when the string is not a valid URL.
     */
    public static String getHost2(final String urlString) {
        try {
            final URL url = new URL(urlString);
            final String host = url.getHost();
            return host == null ? null : host.toLowerCase();
        } catch (final MalformedURLException e) {
            return null;
        }
    }

    /**
     * Returns the path in lower case; a malformed URL gives "" rather than null, so callers can
     * compare it directly.
     */
    public static String getPath2(final String urlString) {
        try {
            final URL url = new URL(urlString);
            final String path = url.getPath();
            return path == null ? "" : path.toLowerCase();
        } catch (final MalformedURLException e) {
            return "";
        }
    }

    /**
     * Keys are matched raw and case-sensitively, and the first match wins; only the value is
     * decoded. "a=" gives "", a missing key gives null, and text after a '#' stays in the value.
     */
    public static String getQueryParam(String url, final String name) {
        int questionMark = url.indexOf('?');
        if (questionMark >= 0) {
            final String[] params = url.substring(questionMark + 1).split("&");

            for (int i = 0; i < params.length; ++i) {
                final String param = params[i];
                final int equalsIndex = param.indexOf('=');
                if (equalsIndex > 0 && param.substring(0, equalsIndex).equals(name)) {
                    return decodeUrl(param.substring(equalsIndex + 1));
                }
            }
        }

        return null;
    }

    public static int identifySearchEngine(final String url) {
        if (url.contains("www.google.")) {
            return 18;
        } else if (url.contains("duckduckgo.com")) {
            return 13;
        } else if (url.contains("chordie.com")) {
            return 8;
        } else if (url.contains("chordify.net")) {
            return 9;
        } else if (url.contains("ultimate-guitar.com")) {
            return 30;
        } else if (url.contains("acordesweb.com")) {
            return 2;
        } else if (url.contains("azchords.com")) {
            return 3;
        } else if (url.contains("bigbasstabs.com")) {
            return 5;
        } else if (url.contains("boiteachansons.net")) {
            return 7;
        } else if (url.contains("chords-and-tabs.net")) {
            return 10;
        } else if (url.contains("e-chords.com")) {
            return 14;
        } else if (url.contains("guitarians.com")) {
            return 19;
        } else if (url.contains("guitaretab.com")) {
            return 20;
        } else if (url.contains("guitartabsexplorer.com")) {
            return 21;
        } else if (url.contains("guitartabs.cc")) {
            return 22;
        } else if (url.contains("guitartuna.com")) {
            return 23;
        } else if (url.contains("kytario.com")) {
            return 24;
        } else if (url.contains("lacuerda.net")) {
            return 25;
        } else if (url.contains("tabs4acoustic.com")) {
            return 28;
        } else if (url.contains("cifraclub.com")) {
            return 11;
        } else if (url.contains("cifras.com")) {
            return 12;
        } else if (url.contains("amdm.ru")) {
            return 1;
        } else if (url.contains("ukutabs.com")) {
            return 29;
        } else if (url.contains("songselect.ccli.com")) {
            return 26;
        } else if (url.contains("songsterr.com")) {
            return 27;
        } else if (url.contains("yandex.ru")) {
            return 17;
        } else if (url.contains("bing.com")) {
            return 6;
        } else if (url.contains("baidu.com")) {
            return 4;
        } else if (url.contains("ecosia.org")) {
            return 15;
        } else {
            return url.contains("qwant.com") ? 16 : 31;
        }
    }

    /**
     * Converts the code with StringFormat2.toOrdinal and accepts five ordinals; isPageType accepts
     * these plus 14 and 15.
     */
    public static boolean isSupportedEngineType(final int type) {
        final int ordinal = StringFormat2.toOrdinal(type);
        return ordinal == 3 || ordinal == 5 || ordinal == 12 || ordinal == 16 || ordinal == 17;
    }

    /**
     * Makes at most six requests, the first plus five redirects; a sixth redirect response ends
     * the loop with "".
     */
    public static String fetchPageWithRedirects(final String url) {
        int maxRedirects = 5;
        String currentUrl = url;

        for (int i = 0; i <= maxRedirects; ++i) {
            HttpURLConnection conn = null;

            try {
                conn = (HttpURLConnection) (new URL(currentUrl)).openConnection();
                // Redirects are followed by hand so that each hop gets its own cookies and a
                // relative Location can be resolved.
                conn.setInstanceFollowRedirects(false);
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(20000);
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android 10; SM-G973F) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36");
                conn.setRequestProperty("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8");
                conn.setRequestProperty("Accept-Language", "en-US,en;q=0.9");
                // Only gzip is offered, so gzip is the only encoding that needs unpacking further
                // down.
                conn.setRequestProperty("Accept-Encoding", "gzip");
                String cookies = CookieManager.getInstance().getCookie(currentUrl);
                if (cookies != null) {
                    conn.setRequestProperty("Cookie", cookies);
                }

                int responseCode = conn.getResponseCode();
                String location;
                // Any status that is not a redirect reads a body; for 400 and above this is the
                // error body.
                if (responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307 && responseCode != 308) {
                    if (responseCode >= 400) {
                        AppLog.getInstance().warn("httpGETPage: HTTP " + responseCode + ": " + currentUrl);
                    }

                    InputStream stream;
                    if (responseCode >= 400) {
                        stream = conn.getErrorStream();
                    } else {
                        stream = conn.getInputStream();
                    }

                    // getErrorStream can return null when the server sent no body.
                    if (stream == null) {
                        return "";
                    }

                    // location is reused here for the Content-Encoding header.
                    location = conn.getContentEncoding();
                    if (location != null && location.toLowerCase().contains("gzip")) {
                        stream = new GZIPInputStream(stream);
                    }

                    String charset = extractCharset(conn.getContentType());
                    return readStream(stream, charset);
                }

                location = conn.getHeaderField("Location");
                // Cleared after disconnecting so that the finally block does not disconnect it
                // again.
                conn.disconnect();
                conn = null;
                if (location == null) {
                    return "";
                }

                currentUrl = (new URL(new URL(currentUrl), location)).toString();
            } catch (UnknownHostException e) {
                // Logs the starting URL, not the hop that failed.
                AppLog.getInstance().info("httpGETPage: host not reachable: " + url);
                return "";
            } catch (Exception e) {
                AppLog.getInstance().error(e, "Problems during httpGETPage");
                return "";
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }

            }
        }

        return "";
    }

    /**
     * Reads a single response as UTF-8 whatever the headers say. An error status makes
     * getInputStream throw, so it returns "".
     */
    public static String httpGetBody(final String urlString) {
        BufferedReader reader = null;
        HttpURLConnection conn = null;

        try {
            if (AppLog.getInstance().isDebugEnabled()) {
                AppLog.getInstance().debug(urlString);
            }

            conn = (HttpURLConnection) (new URL(urlString)).openConnection();
            conn.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(urlString));
            reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder();

            // The loop body is empty: readLine drops line breaks and the update clause appends
            // each line, so lines are joined with no separator.
            for (String line = null; (line = reader.readLine()) != null; builder.append(line)) {
                ;
            }

            String body = builder.toString();
            if (AppLog.getInstance().isDebugEnabled()) {
                AppLog.getInstance().debug("httpGET: " + body);
            }

            return body;
        } catch (UnknownHostException e) {
            AppLog.getInstance().info("httpGET: host not reachable: " + urlString);
            return "";
        } catch (Exception e) {
            AppLog.getInstance().error(e, "Problems during httpGET");
            return "";
        } finally {
            CloseUtil.closeQuietly(reader);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Treats null, whitespace-only and "about:blank" URLs, with anything after that prefix, as
     * blank.
     */
    public static boolean isBlankUrl(final String url) {
        return StringUtils.isBlank(url) || url.startsWith("about:blank");
    }

    public static boolean isPageType(final int type) {
        final int ordinal = StringFormat2.toOrdinal(type);
        return ordinal == 3 || ordinal == 5 || ordinal == 12 || ordinal == 14 || ordinal == 15 || ordinal == 16 || ordinal == 17;
    }

    /**
     * True only for a host containing "google." whose lower-cased path is exactly "/goto" or
     * "/url".
     */
    public static  boolean isGoogleRedirect(final String url) {
        final String host = getHost2(url);
        if (host != null && host.contains("google.")) {
            final String path = getPath2(url);
            return path.equals("/goto") || path.equals("/url");
        }
        return false;
    }

    public static  boolean isExternalUrl(final String url) {
        final String host = getHost2(url);
        return host != null
                && !host.contains("google.")
                && !host.contains("goo.gl")
                && !host.contains("gstatic.com")
                && !host.contains("googleusercontent.com")
                && !host.contains("googleapis.com")
                && !host.contains("googleadservices.com")
                && !host.contains("doubleclick.net")
                && !host.contains("bing.com")
                && !host.contains("microsoft.com")
                && !host.contains("msn.com")
                && !host.contains("duckduckgo.com")
                && !host.contains("ecosia.org")
                && !host.contains("qwant.com")
                && !host.contains("yandex.")
                && !host.contains("baidu.com")
                && !host.contains("bdstatic.com")
                && !host.contains("youtube.com")
                && !host.contains("youtu.be")
                && !host.contains("chordu.com")
                && !host.contains("facebook.com")
                && !host.contains("instagram.com")
                && !host.contains("twitter.com")
                && !host.contains("x.com")
                && !host.contains("spotify.com")
                && !host.contains("apple.com")
                && !host.contains("wikipedia.org")
                && !host.contains("play.google.com")
                && getPath2(url).length() > 1;
    }

    /**
     * Lower-cases the host and passes a path ending in '/' to Utils.trimRange(path, 1, 0); scheme,
     * user info, port, query and fragment are kept. It throws on malformed input rather than
     * returning a value.
     */
    public static String normalizeUrl(final String urlString) throws MalformedURLException, URISyntaxException {
        final URL url = new URL(urlString);
        final URI uri = url.toURI();
        String path = uri.getPath();

        if (path != null && path.endsWith("/")) {
            path = Utils.trimRange(path, 1, 0);
        }

        return new URI(uri.getScheme(), uri.getUserInfo(), uri.getHost().toLowerCase(), uri.getPort(), path, uri.getQuery(), uri.getFragment()).toString();
    }

    /**
     * Reads 8192-character chunks and keeps line breaks, unlike httpGetBody. The reader, and with
     * it the stream, is closed even when reading fails.
     */
    public static String readStream(final InputStream stream, final String charset) throws IOException {
        BufferedReader reader = null;

        String result;
        try {
            reader = new BufferedReader(new InputStreamReader(stream, charset));
            final StringBuilder builder = new StringBuilder();
            final char[] buffer = new char[8192];

            int read;
            while ((read = reader.read(buffer)) != -1) {
                builder.append(buffer, 0, read);
            }

            result = builder.toString();
        } finally {
            CloseUtil.closeQuietly(reader);
        }

        return result;
    }

    public static String stripProtocolAndWww(final String url) {
        if (StringUtils.startsWithIgnoreCase(url, "https://www.")) {
            return url.substring(12);
        } else if (StringUtils.startsWithIgnoreCase(url, "http://www.")) {
            return url.substring(11);
        } else if (StringUtils.startsWithIgnoreCase(url, "https://")) {
            return url.substring(8);
        } else {
            return StringUtils.startsWithIgnoreCase(url, "http://") ? url.substring(7) : url;
        }
    }
}

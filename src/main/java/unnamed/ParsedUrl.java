/*
 * Holds a URL as decoded parts: scheme, user info, host, port, path segments and fragment. Query
 * parameters are stored as entries of this object itself through the GenericDataType base. The URL
 * constructor decodes each part and parses the query into this object; buildString escapes them
 * back, and toString, equals and hashCode all go through that rebuilt string.
 */
package unnamed;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ParsedUrl extends GenericDataType {
    public static final PercentEscaper URI_CHAR_ESCAPER = new PercentEscaper("=&-_.!~*'()@:$,;/?:", false);
    public String fragment;
    public String host;
    public ArrayList pathSegments;
    /**
     * -1 means no explicit port, which is what URL.getPort returns when none is given; buildString
     * then omits the colon.
     */
    public int port;
    public String scheme;
    public String userInfo;

    public ParsedUrl() {
        this.port = -1;
    }

    public ParsedUrl(URL url) {
        String protocol = url.getProtocol();
        String host = url.getHost();
        int port = url.getPort();
        String path = url.getPath();
        String ref = url.getRef();
        String query = url.getQuery();
        String userInfo = url.getUserInfo();
        this.port = -1;
        // Locale.US keeps lowercasing independent of the device locale, which could otherwise
        // change letters such as 'I'.
        this.scheme = protocol.toLowerCase(Locale.US);
        this.host = host;
        this.port = port;
        ArrayList segments = null;
        // Splits on '/' and keeps empty segments, so "/a/b" becomes ["", "a", "b"] and "/a/"
        // becomes ["", "a", ""]; appendPath rejoins them with '/' to restore the slashes.
        if (path != null && path.length() != 0) {
            segments = new ArrayList<>();
            boolean hasMore = true;
            int start = 0;
            while (hasMore) {
                int slash = path.indexOf('/', start);
                hasMore = slash != -1;
                String segment = hasMore ? path.substring(start, slash) : path.substring(start);
                String decoded;
                try {
                    // URLDecoder turns '+' into a space, so a literal plus is first rewritten as
                    // %2B to survive decoding.
                    decoded = URLDecoder.decode(segment.replace("+", "%2B"), StandardCharsets.UTF_8.name());
                } catch (UnsupportedEncodingException e) {
                    ExceptionUtils.propagate(e);
                    segments = null;
                    break;
                }
                segments.add(decoded);
                start = slash + 1;
            }
        }
        this.pathSegments = segments;
        this.fragment = ref != null ? UrlEscapers.decodeUri(ref) : null;
        if (query != null) {
            try {
                // keeps the IOException handler valid for the parser call
                if (false) {
                    throw (IOException) null;
                }
                // Query pairs are parsed straight into this object's entries, which buildString
                // later writes out again through appendQuery.
                UrlEncodedParser.parse(new StringReader(query), this, true);
            } catch (IOException e) {
                ThrowableUtils.propagate(e);
                throw null;
            }
        }
        this.userInfo = userInfo != null ? UrlEscapers.decodeUri(userInfo) : null;
    }

    public ParsedUrl(String str) throws MalformedURLException {
        // toUrl rethrows a malformed string as IllegalArgumentException.
        this(toUrl(str));
    }

    private static URL toUrl(String str) throws MalformedURLException {
        try {
            return new URL(str);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Entries with null values are skipped, and a collection value repeats the key once per
     * element, e.g. tag=[a,b] gives ?tag=a&tag=b.
     */
    public static void appendQuery(Set set, StringBuilder sb) {
        boolean appended = true;
        for (Map.Entry entry : (Set<Map.Entry>) set) {
            Object value = entry.getValue();
            if (value != null) {
                String escapedKey = UrlEscapers.QUERY_ESCAPER.escape((String) entry.getKey());
                if (value instanceof Collection) {
                    for (Object obj : (Collection) value) {
                        appended = appendQueryParam(appended, sb, escapedKey, obj);
                    }
                } else {
                    appended = appendQueryParam(appended, sb, escapedKey, value);
                }
            }
        }
    }

    /**
     * z is true until the first parameter is written: that one gets '?' and later ones get '&',
     * and the updated flag is returned for the next call. A value that escapes to empty writes the
     * key alone, with no '='.
     */
    public static boolean appendQueryParam(boolean z, StringBuilder sb, String str, Object member) {
        if (z) {
            z = false;
            sb.append('?');
        } else {
            sb.append('&');
        }
        sb.append(str);
        String member2 = member.toString();
        String escapedValue = UrlEscapers.QUERY_ESCAPER.escape(member2);
        if (escapedValue.length() != 0) {
            sb.append('=');
            sb.append(escapedValue);
        }
        return z;
    }

    /**
     * Requires pathSegments to be non-null; buildString checks this before calling.
     */
    public final void appendPath(StringBuilder sb) {
        int size = this.pathSegments.size();
        for (int i = 0; i < size; i++) {
            String obj = (String) this.pathSegments.get(i);
            if (i != 0) {
                sb.append('/');
            }
            if (obj.length() != 0) {
                sb.append(UrlEscapers.PATH_ESCAPER.escape(obj));
            }
        }
    }

    public final String buildString() {
        StringBuilder buf = new StringBuilder();
        StringBuilder tmp = new StringBuilder();
        tmp.append(this.scheme);
        tmp.append("://");
        if (this.userInfo != null) {
            tmp.append(UrlEscapers.USERINFO_ESCAPER.escape(this.userInfo));
            tmp.append('@');
        }
        tmp.append(this.host);
        if (this.port != -1) {
            tmp.append(':');
            tmp.append(this.port);
        }
        buf.append(tmp.toString());
        StringBuilder pathAndQuery = new StringBuilder();
        if (this.pathSegments != null) {
            appendPath(pathAndQuery);
        }
        // The query comes from this object's own map entries, so parameters added after parsing
        // appear in the built string.
        appendQuery(new LinkedHashMapSetView(this), pathAndQuery);
        if (this.fragment != null) {
            pathAndQuery.append('#');
            pathAndQuery.append(URI_CHAR_ESCAPER.escape(this.fragment));
        }
        buf.append(pathAndQuery.toString());
        return buf.toString();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final ParsedUrl copy() {
        // The path list is copied so that changing segments on the copy leaves this instance
        // untouched; the other fields come from the base copy.
        ParsedUrl result = (ParsedUrl) super.copy();
        if (this.pathSegments != null) {
            result.pathSegments = new ArrayList<>(this.pathSegments);
        }
        return result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Equal only when the base comparison holds and both objects rebuild to the same string,
        // which keeps equals consistent with hashCode.
        return super.equals(obj) && (obj instanceof ParsedUrl) && buildString().equals(((ParsedUrl) obj).buildString());
    }

    @Override
    public final int hashCode() {
        return buildString().hashCode();
    }

    @Override
    public final String toString() {
        return buildString();
    }
}

/*
 * Downloads a JSON object of PEM certificates from a fixed endpoint and keeps their public keys,
 * together with an expiry time taken from the response's Cache-Control and Age headers.
 * refreshCertificates does the whole fetch while holding the lock, so concurrent refreshes run one
 * after another. When parsing finishes, it leaves publicKeys as a read-only list. parseMaxAge
 * turns the headers into the number of seconds the keys stay fresh, and refreshCertificates turns
 * that into an absolute deadline.
 */
package unnamed;

import java.util.Collections;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CertificateFetcher {
    /**
     * Matches one whole directive such as " max-age = 600 " and captures only the digits; the
     * allowed surrounding whitespace means directives split on commas need no trimming.
     */
    public static final Pattern MAX_AGE_PATTERN = Pattern.compile("\\s*max-age\\s*=\\s*(\\d+)\\s*");
    public final JsonFactory jsonFactory;
    public final Clock2 clock;
    public final String certsUrl;
    public final r12 httpTransport;
    /**
     * Replaced by a fresh list at the start of each refresh and wrapped read-only once every
     * certificate has been added.
     */
    public List publicKeys;
    /**
     * Wall-clock millis after which the keys are stale; it is set from the response headers before
     * the body is parsed.
     */
    public long expireTimeMillis;
    public final ReentrantLock lock;

    public CertificateFetcher(r12 transport){
        this.lock = new ReentrantLock();
        this.httpTransport = transport;
        this.jsonFactory = Defaults.JSON_FACTORY;
        this.clock = Clock2.SYSTEM;
        this.certsUrl = "https://www.googleapis.com/oauth2/v1/certs";
    }

    /**
     * Takes the first max-age directive, subtracts the Age header and clamps at zero. For example,
     * "public, max-age=3600" with Age 100 gives 3500, and with no max-age any Age gives 0.
     */
    public static long parseMaxAge(CacheControlResponse headers) {
        long maxAge = 0L;
        if(headers.getCacheControl() != null){
            for(String directive:headers.getCacheControl().split(",")){
                Matcher matcher = MAX_AGE_PATTERN.matcher(directive);
                if(matcher.matches()){
                    maxAge = Long.parseLong(matcher.group(1));
                    // Later max-age directives are ignored once one matches.
                    break;
                }
            }
        }
        if(headers.getAge()!=null){
            maxAge-=headers.getAge();
        }
        return Math.max(0L,maxAge);
    }

    public final void refreshCertificates() throws IOException, CertificateException {
        this.lock.lock();
        try{
            this.publicKeys = new ArrayList();
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            r12 transport = this.httpTransport;
            ParsedUrl url = new ParsedUrl(this.certsUrl);
            Request2 request = new Request2(transport);
            request.url = url;
            request.method("GET");
            HttpResponse response = request.build();

            long now = System.currentTimeMillis();
            // parseMaxAge yields seconds, hence the factor of 1000; a result of 0 makes the keys
            // expire at once.
            this.expireTimeMillis = now+1000L*parseMaxAge(response.headers.cacheControl);
            JsonFactory factory = this.jsonFactory;
            InputStream content = response.content();
            InputStreamReader reader = new InputStreamReader(content, StandardCharsets.UTF_8);
            JsonParser parser = new JsonParser(factory,new JsonReader2(reader));
            JsonToken token = parser.currentToken;
            // A new parser may not be positioned on a token yet, so it is advanced once; the body
            // must then open with an object, or checkArgument rejects it.
            if(token==null)token = parser.nextToken();
            Preconditions3.checkArgument(token==JsonToken.START_OBJECT);

            try{
                // Each entry is a key id followed by a PEM-encoded certificate
                while(parser.nextToken()!=JsonToken.END_OBJECT){
                    // The loop condition consumed the key id, so this step moves on to its
                    // certificate string and the key id itself is never kept.
                    parser.nextToken();
                    String text = parser.text;
                    byte[] certificateBytes;

                    certificateBytes = text==null? null:text.getBytes(StandardCharsets.UTF_8);
                    ByteArrayInputStream certificateStream = new ByteArrayInputStream(certificateBytes);
                    X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(certificateStream);
                    this.publicKeys.add(certificate.getPublicKey());
                }
                this.publicKeys = Collections.unmodifiableList(this.publicKeys);
            }finally {
                // Closed even when a certificate fails to parse, before the outer finally releases
                // the lock.
                parser.close();
            }
        }finally {
            this.lock.unlock();
        }
    }
}

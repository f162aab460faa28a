package unnamed;

import com.google.api.client.util.Clock;

import java.util.Collections;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Logger;

/**
 * Checks issuer, audience, issue and expiry times, then the signature against the fetched public
 * keys.
 */
public final class JwtVerifier {

    public final Clock policy;

    // Seconds of clock skew allowed on the expiration and issue times
    public final long leewaySeconds;

    // Unmodifiable collections, null when not checked
    public final Collection allowedAudiences;
    public final Collection allowedIssuers;
    public final CertificateFetcher fetcher;

    static {
        Logger.getLogger(JwtVerifier.class.getName());
        ImmutableHashSet.fromElements(2, "RS256", "ES256");
        new Credentials();
    }

    /**
     * clock and keyManager from the builder are cast to the policy and fetcher types; the issuer
     * and audience lists are wrapped as unmodifiable views.
     */
    public JwtVerifier(VerifierBuilder b) {

        policy = (Clock) b.clock;
        leewaySeconds = b.leewaySeconds;

        Collection issuers = (Collection) b.issuers;
        allowedIssuers = issuers == null ? null : Collections.unmodifiableCollection(issuers);
        List audiences = (List) b.audiences;
        allowedAudiences = audiences != null ? Collections.unmodifiableCollection(audiences) : null;

        AppUtils transportFactory = new AppUtils();
        ExpiringCacheBuilder clock = new ExpiringCacheBuilder(0);
        // Sets a write expiry of one hour, given in nanoseconds.
        clock.expireAfterWriteNanos = 1L * 60L * 60L * 1000000000L;
        SongStoreHelper loader = new SongStoreHelper(transportFactory);
        new KeyCache(clock, loader);

        fetcher = (CertificateFetcher) b.keyManager;
    }

    // Parses the token and returns it when issuer, audience, times and signature are valid, else null
    public final ObjectContainer verify(String token) {
        try {
            CertificateFetcher fetcher = this.fetcher;
            JsonFactory jsonFactory = fetcher.jsonFactory;
            // The token must have exactly two dots; any other count fails checkArgument, which is
            // thrown on through rethrow.
            int firstDot = token.indexOf('.');
            Preconditions3.checkArgument(firstDot != -1);
            byte[] headerBytes = Base64Codec.decode(token.substring(0, firstDot));
            int payloadStart = firstDot + 1;
            int secondDot = token.indexOf('.', payloadStart);
            Preconditions3.checkArgument(secondDot != -1);
            int signatureStart = secondDot + 1;
            Preconditions3.checkArgument(token.indexOf('.', signatureStart) == -1);
            byte[] payloadBytes = Base64Codec.decode(token.substring(payloadStart, secondDot));
            byte[] signatureBytes = Base64Codec.decode(token.substring(signatureStart));
            // The signature covers the header and payload text as written, up to the second dot.
            String signedContent = token.substring(0, secondDot);
            String lineSeparator = StringUtils.getLineSeparator();
            Charset charset = StandardCharsets.UTF_8;
            byte[] signedContentBytes = signedContent.getBytes(charset);

            JsonObjectParser headerParser = new JsonObjectParser(jsonFactory,
                    new JsonStreamReader(new InputStreamReader(new ByteArrayInputStream(headerBytes), charset)));
            Object headerObject;
            try {
                headerObject = headerParser.parse(TokenHeader.class, false);
            } finally {
                headerParser.close();
            }
            TokenHeader header = (TokenHeader) headerObject;
            Preconditions3.checkArgument(header.getAlgorithm() != null);

            JsonObjectParser payloadParser = new JsonObjectParser(jsonFactory,
                    new JsonStreamReader(new InputStreamReader(new ByteArrayInputStream(payloadBytes), charset)));
            Object payloadObject;
            try {
                payloadObject = payloadParser.parse(TokenPayload.class, false);
            } finally {
                payloadParser.close();
            }
            ObjectContainer parsedToken = new ObjectContainer(header, (TokenPayload) payloadObject,
                    Arrays.copyOf(signatureBytes, signatureBytes.length),
                    Arrays.copyOf(signedContentBytes, signedContentBytes.length));

            Collection issuers = this.allowedIssuers;
            if (issuers == null || issuers.contains(parsedToken.getPayload().getIssuer())) {
                Collection audiences = this.allowedAudiences;
                if (audiences != null) {
                    Collection audience = parsedToken.getPayload().getAudienceAsList();
                    // An empty audience list is refused when audiences are restricted, and every
                    // listed audience must be allowed.
                    if (audience.isEmpty() || !audiences.containsAll(audience)) {
                        return null;
                    }
                }
                long currentTimeMillis = System.currentTimeMillis();
                long expirationSeconds = parsedToken.getPayload().getExpirationTimeSeconds();
                long leeway = this.leewaySeconds;
                // Seconds are turned into milliseconds. Leeway widens the window on both sides, so
                // with 60s the token is accepted up to 60s after exp and from 60s before iat.
                if (currentTimeMillis <= (expirationSeconds + leeway) * 1000L
                        && currentTimeMillis >= (parsedToken.getPayload().getIssuedAtTimeSeconds() - leeway) * 1000L) {
                    // Only lock while the public keys are read or refreshed
                    ReentrantLock lock = fetcher.lock;
                    lock.lock();
                    List publicKeys;
                    try {
                        if (fetcher.publicKeys != null) {
                            // Keys are refreshed when missing or when they expire within the next
                            // five minutes (300000 ms).
                            if (System.currentTimeMillis() + 300000L > fetcher.expireTimeMillis) {
                                fetcher.refreshCertificates();
                            }
                        } else {
                            fetcher.refreshCertificates();
                        }
                        publicKeys = fetcher.publicKeys;
                    } finally {
                        lock.unlock();
                    }
                    // The first key that verifies returns the token; if none does, the method
                    // falls through to null.
                    for (PublicKey key : (List<PublicKey>) publicKeys) {
                        byte[] content = (byte[]) parsedToken.signedContentBytes;
                        byte[] signature = (byte[]) parsedToken.signatureBytes;
                        String signingAlgorithm = ((TokenHeader) parsedToken.header).getAlgorithm();
                        boolean verified;
                        if ("RS256".equals(signingAlgorithm)) {
                            Signature signer = Signature.getInstance("SHA256withRSA");
                            signer.initVerify(key);
                            signer.update(content);
                            try {
                                verified = signer.verify(signature);
                            } catch (SignatureException se) {
                                verified = false;
                            }
                        } else if ("ES256".equals(signingAlgorithm)) {
                            Signature signer = Signature.getInstance("SHA256withECDSA");
                            // ES256 signatures are raw 32-byte r and s values. BigInteger with
                            // sign 1 may add a leading zero byte, which keeps DER integers
                            // positive.
                            Preconditions3.checkState(signature.length == 64);
                            // Converts the raw r|s signature to the DER form the JDK expects
                            byte[] rArray = new BigInteger(1, Arrays.copyOfRange(signature, 0, 32)).toByteArray();
                            byte[] sArray = new BigInteger(1, Arrays.copyOfRange(signature, 32, 64)).toByteArray();
                            int finalLength = rArray.length + 6 + sArray.length;
                            byte[] finalBytes = new byte[finalLength];
                            finalBytes[0] = 48; // sequence type
                            // Single-byte DER lengths hold here because r and s are at most 33
                            // bytes, so the total stays below 128.
                            finalBytes[1] = (byte) (finalLength - 2);
                            finalBytes[2] = 2; // integer type
                            finalBytes[3] = (byte) rArray.length;
                            System.arraycopy(rArray, 0, finalBytes, 4, rArray.length);
                            int rLength = rArray.length;
                            finalBytes[rLength + 4] = 2; // integer type
                            finalBytes[rLength + 5] = (byte) sArray.length;
                            System.arraycopy(sArray, 0, finalBytes, rLength + 6, sArray.length);
                            signer.initVerify(key);
                            signer.update(content);
                            try {
                                verified = signer.verify(finalBytes);
                            } catch (SignatureException se) {
                                verified = false;
                            }
                        } else {
                            verified = false;
                        }
                        if (verified) {
                            return parsedToken;
                        }
                    }
                }
            }
            return null;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

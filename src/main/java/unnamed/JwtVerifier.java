package unnamed;

import com.google.api.client.googleapis.auth.oauth2.GooglePublicKeysManager;
import com.google.api.client.json.webtoken.JsonWebSignature;
import com.google.api.client.json.webtoken.JsonWebToken;
import com.google.api.client.util.Clock;

import java.security.PublicKey;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Checks a Google ID token: issuer, audience, issue and expiry times, then the signature against
 * Google's public keys. The token is parsed and its signature checked with google-http-client's
 * JsonWebSignature; the keys come from google-api-client's GooglePublicKeysManager, which fetches
 * and caches them (refreshed when they expire within five minutes).
 */
public final class JwtVerifier {

    public final Clock policy;

    // Seconds of clock skew allowed on the expiration and issue times
    public final long leewaySeconds;

    // Unmodifiable collections, null when not checked
    public final Collection allowedAudiences;
    public final Collection allowedIssuers;
    public final GooglePublicKeysManager fetcher;

    /**
     * The issuer and audience lists are wrapped as unmodifiable views.
     */
    public JwtVerifier(VerifierBuilder b) {
        policy = b.clock;
        leewaySeconds = b.acceptedSkewSeconds;

        Collection issuers = b.issuers;
        allowedIssuers = issuers == null ? null : Collections.unmodifiableCollection(issuers);
        List audiences = b.audience;
        allowedAudiences = audiences != null ? Collections.unmodifiableCollection(audiences) : null;

        fetcher = b.certificateFetcher;
    }

    // Parses the token and returns it when issuer, audience, times and signature are valid, else null
    public final JsonWebSignature verify(String token) {
        try {
            // A token without exactly two dots fails to parse and is thrown on through rethrow.
            JsonWebSignature parsedToken = JsonWebSignature.parse(fetcher.getJsonFactory(), token);
            JsonWebToken.Payload payload = parsedToken.getPayload();

            Collection issuers = this.allowedIssuers;
            if (issuers == null || issuers.contains(payload.getIssuer())) {
                Collection audiences = this.allowedAudiences;
                if (audiences != null) {
                    Collection audience = payload.getAudienceAsList();
                    // An empty audience list is refused when audiences are restricted, and every
                    // listed audience must be allowed.
                    if (audience.isEmpty() || !audiences.containsAll(audience)) {
                        return null;
                    }
                }
                long currentTimeMillis = policy.currentTimeMillis();
                long expirationSeconds = payload.getExpirationTimeSeconds();
                long leeway = this.leewaySeconds;
                // Seconds are turned into milliseconds. Leeway widens the window on both sides, so
                // with 60s the token is accepted up to 60s after exp and from 60s before iat.
                if (currentTimeMillis <= (expirationSeconds + leeway) * 1000L
                        && currentTimeMillis >= (payload.getIssuedAtTimeSeconds() - leeway) * 1000L) {
                    // The first key that verifies (RS256 or ES256) returns the token; if none does,
                    // the method falls through to null.
                    for (PublicKey key : fetcher.getPublicKeys()) {
                        if (parsedToken.verifySignature(key)) {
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

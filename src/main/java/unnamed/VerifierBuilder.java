package unnamed;

import com.google.api.client.googleapis.auth.oauth2.GooglePublicKeysManager;
import com.google.api.client.util.Clock;

import java.util.Collection;
import java.util.List;

/**
 * The settings of a JwtVerifier: the clock, the seconds of clock skew accepted on the token's
 * times, where the public keys come from, the accepted issuers and audiences (null: not checked).
 */
public final class VerifierBuilder {
    public Clock clock;
    public long acceptedSkewSeconds;
    public GooglePublicKeysManager certificateFetcher;
    public Collection issuers;
    public List audience;
}

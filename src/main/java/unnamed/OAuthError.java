package unnamed;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Contains values for any error codes returned from an OAuth provider.
 *
 */
public final class OAuthError {
    /**
     * Only these three codes are kept as given; every other code, null included, becomes
     * "unknown".
     */
    public static final HashSet VALID_ERRORS = new HashSet<String>(Arrays.asList("invalid_request", "invalid_grant", "unsupported_grant_type"));
    public static final OAuthErrorParser PARSER = new OAuthErrorParser();

    /** Initialized by the {@link OAuthError} constructor */
    public final String error;

    /**
     * Human readable description of the error.
     */
    public final String errorDescription;

    /**
     * Creates a new instance based on an OAuth error code.
     *
     * @param error one of invalid_request, invalid_grant or unsupported_grant_type;
     *              any other value is stored as "unknown".
     * @param errorDescription human readable description of the error
     */
    public OAuthError(String error, String errorDescription) {
        if (VALID_ERRORS.contains(error)) {
            this.error = error;
        } else {
            this.error = "unknown";
        }
        this.errorDescription = errorDescription;
    }
}

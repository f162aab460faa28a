package unnamed;

/**
 * Exception for a DOM error raised while creating a public key credential.
 */
public final class CreatePublicKeyCredentialDomException extends CredentialResult {
    public static final int defaultIndex = 0;
    public static final int defaultCode;

    static {
        defaultCode = 0;
    }

    /**
     * Constructs a new create public key credential DOM exception.
     *
     * @param typeHolder holds the error type
     * @param errorMessage the error message to help with debugging
     */
    public CreatePublicKeyCredentialDomException(
            TypeHolder typeHolder,
            String errorMessage) {
        // The full type is the fixed credential DOM exception prefix followed by the holder's
        // type, joined by a slash.
        this(errorMessage,
                "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(typeHolder.type));
    }

    private CreatePublicKeyCredentialDomException(String errorMessage, String type) {
        super(errorMessage, type);
        // The public constructor always prefixes the type, so this check can only fail when called
        // directly with an empty type; it reports the failure and then throws.
        if (type.length() <= 0) {
            IndexedFunction.fail("type must not be empty");
            throw null;
        }
    }
}

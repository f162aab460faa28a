package androidx.credentials;

/** Stand-in for androidx.credentials: the credential a sign-in returned. */
public final class GetCredentialResponse {
    private final Credential credential;

    public GetCredentialResponse(Credential credential) {
        this.credential = credential;
    }

    public Credential getCredential() {
        return credential;
    }
}

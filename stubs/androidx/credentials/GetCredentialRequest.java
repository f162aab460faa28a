/*
 * The request keeps its options with no getter, unlike the library.
 */
package androidx.credentials;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for androidx.credentials: the credential kinds a sign-in asks for. */
public final class GetCredentialRequest {
    private final List<CredentialOption> credentialOptions;

    public GetCredentialRequest(List<CredentialOption> credentialOptions) {
        if (credentialOptions == null || credentialOptions.isEmpty()) {
            throw new IllegalArgumentException("credentialOptions should not be empty");
        }
        this.credentialOptions = new ArrayList<>(credentialOptions);
    }
}

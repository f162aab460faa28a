package androidx.credentials;

import android.os.Bundle;

/** Stand-in for androidx.credentials: a credential of a provider's own type (a Google ID token). */
public class CustomCredential extends Credential {
    public CustomCredential(String type, Bundle data) {
        super(type, data);
    }
}

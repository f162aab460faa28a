package unnamed;

import android.net.Uri;

/**
 * A Google ID token credential as the sign-in result's bundle carries it (see
 * CredentialParser.createGoogleIdCredential): the account id and the ID token, which are always
 * there, and the profile fields, which may be null.
 */
public final class IdCredential {

    public final String id;
    public final String idToken;
    public final String displayName;
    public final String familyName;
    public final String givenName;
    public final Uri profilePictureUri;
    public final String phoneNumber;

    public IdCredential(String id, String idToken, String displayName, String familyName, String givenName,
            Uri profilePictureUri, String phoneNumber) {
        this.id = id;
        this.idToken = idToken;
        this.displayName = displayName;
        this.familyName = familyName;
        this.givenName = givenName;
        this.profilePictureUri = profilePictureUri;
        this.phoneNumber = phoneNumber;
    }
}

/*
 * Builds an IdCredential from the string and Uri extras of a Google ID sign-in bundle. The id and
 * token are required, while the names, profile picture and phone number may be null. Any exception
 * raised here, including a missing required value or a null bundle, is rethrown wrapped in
 * MidiException.
 */
package unnamed;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;


import java.util.Objects;

/**
 * Reads the Google ID token credential out of the sign-in result's bundle.
 */
public abstract class CredentialParser {
    public static IdCredential createGoogleIdCredential(Bundle bundle) {
        try {
            String id = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID");
            String idToken = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN");
            String displayName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME");
            String familyName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME");
            String givenName = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME");
            // Uses the typed getParcelable on API 33 and later and the untyped form, cast to Uri,
            // below that.
            Uri profilePictureUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                    Uri.class)
                    : (Uri) bundle.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI");
            String phoneNumber = bundle.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER");
            // requireNonNull throws NullPointerException for a missing id or token, which the
            // catch below wraps.
            return new IdCredential(Objects.requireNonNull(id), Objects.requireNonNull(idToken), displayName, familyName,
                    givenName, profilePictureUri, phoneNumber);
        } catch (Exception e) {
            throw new MidiException(e);
        }
    }

}

package unnamed;

import com.google.api.client.googleapis.GoogleUtils;

/**
 * Checks whether the version of the Google Client Library for Java that you're using is at least as recent as the
 * minimum version required for this version of the Google Drive API library.
 */
public final class DriveLibraryVersionCheck extends ApiUtils {

    static {
        // Accepts 1.31.1 and later within major version 1, and any major version from 2 on.
        boolean supported =
                (GoogleUtils.MAJOR_VERSION.intValue() == 1
                && ((GoogleUtils.MINOR_VERSION.intValue() >= 32
                || (GoogleUtils.MINOR_VERSION.intValue() == 31
                && GoogleUtils.BUGFIX_VERSION.intValue() >= 1)))) || GoogleUtils.MAJOR_VERSION.intValue() >= 2;
        Object[] args = {GoogleUtils.VERSION};
        if (!supported) {
            // Runs in the static initializer, so an older client library fails when this class is
            // first loaded.
            Check.throwIllegalArgument(TextFormat.format("You are currently running with version %s of google-api-client. "
                    + "You need at least version 1.31.1 of google-api-client to run version "
                    + "2.0.0 of the Google Drive API library.", args));
        }
    }

    public DriveLibraryVersionCheck(ApiClientSettings settings) {
        super(settings);
    }
}

package unnamed;

/**
 * The Dropbox SDK's readers of an app info's "key" and "secret" fields (DbxAppInfo's KeyReader and
 * SecretReader; both check the format of an app key). Only CredentialsDeserializer (the SDK's
 * DbxAppInfo reader), which nothing in the app uses, reads them; they stood in Credentials and
 * need the SDK's JSON reader classes, so this file stays out of the build (README).
 */
public final class AppInfoFieldReaders {

    /** Readers of the "key" and "secret" fields; both check the format of an app key. */
    public static final AppKeyAdapter keyField = new AppKeyAdapter();
    public static final AppKeyAdapter secretField = new AppKeyAdapter();

    private AppInfoFieldReaders() {
    }
}

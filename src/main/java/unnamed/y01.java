/*
 * Credential exception that pairs an error message with a fixed androidx.credentials type string.
 */
package unnamed;

public final class y01 extends x01 {

    public y01(CharSequence errorMessage) {
        super(errorMessage, "androidx.credentials.TYPE_GET_CREDENTIAL_PROVIDER_CONFIGURATION_EXCEPTION");
    }
}

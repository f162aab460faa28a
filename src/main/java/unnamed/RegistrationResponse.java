/*
 * Validates a registration response when it is built: the extras bundle must be non-null, and the
 * JSON string must be non-empty and parse as a JSONObject, otherwise Check.throwIllegalArgument is
 * called with one shared message.
 */
package unnamed;

import android.os.Bundle;

import org.json.JSONObject;

public final class RegistrationResponse extends RegistrationResponseBase {

    public RegistrationResponse(String registrationResponseJson, Bundle clientExtensionResults) {
        clientExtensionResults.getClass();
        if (registrationResponseJson.length() == 0) {
            Check.throwIllegalArgument("registrationResponseJson must not be empty, and must be a valid JSON");
            throw null;
        } else {
            try {
                // Parsed only to validate; the resulting object is discarded.
                new JSONObject(registrationResponseJson);
            } catch (Exception e) {
                Check.throwIllegalArgument("registrationResponseJson must not be empty, and must be a valid JSON");
                throw null;
            }
        }

    }

}

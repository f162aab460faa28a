/*
 * An ApiRequest that always uses HTTP GET with the single parameter alt=media and passes its
 * constructor arguments to ApiRequest.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class MediaGetRequest extends ApiRequest {
    @Override
    public final String getMethod() {
        return "GET";
    }

    @Override
    public final Map getParameters() {
        return Collections.singletonMap("alt", "media");
    }

    public MediaGetRequest(ActionArgs context, AnalyticsInit input) {
        super(context, input);
    }
}

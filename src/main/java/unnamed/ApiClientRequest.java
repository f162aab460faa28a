/*
 * Abstract base for typed requests over JacksonRequest that carries the shared query parameters as
 * @Key fields, which the google-api-client data mapping reads by key name. Constructors hand
 * everything to the parent, and both client getters return the inherited client.
 */
package unnamed;

import com.google.api.client.util.Key;

public abstract class ApiClientRequest<T> extends JacksonRequest<T> {

    @Key
    private String alt;
    @Key
    private String fields;
    @Key
    private String key;
    /**
     * The mapping uses the key string, not the field name.
     */
    @Key("oauth_token")
    private String oauthToken;
    @Key
    private Boolean prettyPrint;
    @Key
    private String quotaUser;
    @Key
    private String uploadType;
    @Key("$.xgafv")
    private String $Xgafv;
    @Key("access_token")
    private String accessToken;
    @Key("upload_protocol")
    private String uploadProtocol;
    @Key
    private String callback;

    @Override
    public final ApiUtils getClient() {
        // A client of any other type fails here with ClassCastException.
        return (DriveLibraryVersionCheck) client;
    }

    @Override
    public final ApiUtils getClientConfig() {
        return (DriveLibraryVersionCheck) client;
    }

    public final void setFields(String fields) {
        this.fields = fields;
    }

    public ApiClientRequest(ApiUtils client, String requestMethod, String uriTemplate, DriveFile content, Class classType) {
        super(client, requestMethod, uriTemplate, content, classType);
    }

    public ApiClientRequest(ApiUtils client, String requestMethod, String uriTemplate, RequestContent content, Class classType) {
        super(client, requestMethod, uriTemplate, content, classType);
    }
}

/*
 * Exchanges an authorization code for a token. It sends the code, locale, client id and the stored
 * PKCE code verifier as a form-encoded POST to the host's base URL. The response is parsed by a
 * ResponseParser built with code 1.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.HashMap;

/**
 * Exchanges an authorization code for a token, sending the PKCE code verifier.
 */
public final class OAuthTokenClient {

    public static final SecureRandom RANDOM = new SecureRandom();

    public String pendingState;
    /**
     * Must hold the verifier from the matching authorization request before requestToken is
     * called, since it is sent as-is.
     */
    public String codeVerifier;

    public TokenResponse requestToken(
                                      DrawableCache locale,
                                      String code,
                                      String clientId,
                                      Host host
    ) throws SslAwareIOException, TimedValue, AuthException, TextItem, ServiceException {
        HashMap<String, String> params = new HashMap<>();
        params.put("grant_type", "authorization_code");
        params.put("code", code);
        params.put("locale", (String) locale.locale);
        params.put("client_id", clientId);

        params.put("code_verifier", codeVerifier);
        String baseUrl = host.baseUrl;
        String body = TokenHttp.encodeForm(params);
        ResponseParser responseParser = new ResponseParser(1);
        // The DrawableCache argument supplies the locale and is also passed along to the HTTP
        // call.
        TokenResponse tokenResponse = (TokenResponse) TokenHttp.post(locale, baseUrl, body, null, responseParser);

        return tokenResponse;
    }
}

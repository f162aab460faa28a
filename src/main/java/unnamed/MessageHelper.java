/*
 * Client side of a relay session. It sends JSON over HTTP GET or POST with an optional leader
 * token header and wraps each reply as an OperationResult of status code and body. It also checks
 * a reply for a created session, makes random pairing codes and session IDs, and shows errors to
 * the user. A failed connection is logged and reported as code 0 with an empty body, which
 * showError treats as a network error.
 */
package unnamed;

import de.bravitro.droid.R;

import java.net.HttpURLConnection;
import java.security.SecureRandom;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Static helper methods for HTTP communication, session management, and UI error display.
 */
public abstract class MessageHelper
{
    /**
     * Created once and reused by both ID generators, rather than built on each call.
     */
    public static final SecureRandom RANDOM = new SecureRandom();
    
    /** Checks whether the JSON response indicates successful session creation. */
    public static boolean isSessionCreated(OperationResult result)
    {
        String body = result.body;
        // A failed result or a blank body is rejected before any parsing.
        if (!result.isSuccess() || StringUtils.isBlank(body)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(body);
            // optInt returns the default 0 when the key is absent or not numeric, so only a value
            // of exactly 1 counts as created.
            int session = json.optInt("", 0);
            return session == 1;
        }
        catch (Exception e) {
            // Malformed JSON is logged and falls through to false.
            AppLog.getInstance().error(e, "RelaySession.createdSession");
        }
        return false;
    }

    /** Performs an HTTP GET request and returns status code + body as a result object. */
    public static OperationResult httpGetJson(String urlStr, String token)
    {
        HashMap<String, String> headers = new HashMap<>();
        // The token header is added only when a token is given.
        if (token != null) {
            headers.put("X-Leader-Token", token);
        }
        HttpURLConnection conn = null;
        try {
            java.net.URL url = new java.net.URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // The connect timeout is 15 s and the read timeout 20 s; if either expires, an
            // exception is thrown and the call ends in the code-0 result.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("Accept", "application/json");
            for (java.util.Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            int code = conn.getResponseCode();
            // For status 400 and above the body is read from the error stream, which may be null,
            // in which case an empty body is used.
            java.io.InputStream stream = (code >= 400) ? conn.getErrorStream() : conn.getInputStream();
            String body = (stream == null) ? "" :
                UrlUtils.readStream(stream, java.nio.charset.StandardCharsets.UTF_8.name());
            if (code >= 400) {
                AppLog.getInstance().warn("httpGETJson: HTTP " + code + " for " + urlStr + " -> " + body);
            }
            // Any HTTP status, including error codes, is returned with its body; only exceptions
            // lead to code 0.
            return new OperationResult(code, body);
        }
        catch (java.net.UnknownHostException e) {
            AppLog.getInstance().warn("httpGETJson: host not reachable: " + urlStr);
        }
        catch (Exception e) {
            AppLog.getInstance().error(e, "Problems during httpGETJson");
        }
        finally {
            // The connection is disconnected on every path, including after the return.
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Reached only after an exception, such as an unknown host, a timeout or a malformed URL.
        return new OperationResult(0, "");
    }

    /** Performs an HTTP POST request with a JSON body and returns status code + body. */
    public static OperationResult httpPostJson(String urlStr, String token, String json)
    {
        HashMap<String, String> headers = new HashMap<>();
        if (token != null) {
            headers.put("X-Leader-Token", token);
        }
        HttpURLConnection conn = null;
        try {
            java.net.URL url = new java.net.URL(urlStr);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(20000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            conn.setRequestProperty("Accept", "application/json");
            for (java.util.Map.Entry<String, String> entry : headers.entrySet()) {
                conn.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // The body is encoded as UTF-8 and sent in fixed-length streaming mode with its byte
            // count, so the request carries a Content-Length and is not buffered whole; a null
            // json throws here and ends as code 0.
            byte[] data = json.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            conn.setFixedLengthStreamingMode(data.length);
            // The output stream is closed before getResponseCode is called, so the request body is
            // complete.
            try (java.io.OutputStream os = conn.getOutputStream()) {
                os.write(data);
            }
            int code = conn.getResponseCode();
            java.io.InputStream stream = (code >= 400) ? conn.getErrorStream() : conn.getInputStream();
            String body = (stream == null) ? "" :
                UrlUtils.readStream(stream, java.nio.charset.StandardCharsets.UTF_8.name());
            if (code >= 400) {
                AppLog.getInstance().warn("httpPOSTJson: HTTP " + code + " for " + urlStr + " -> " + body);
            }
            return new OperationResult(code, body);
        }
        catch (java.net.UnknownHostException e) {
            AppLog.getInstance().warn("httpPOSTJson: host not reachable: " + urlStr);
        }
        catch (Exception e) {
            AppLog.getInstance().error(e, "Problems during httpPOSTJson");
        }
        finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return new OperationResult(0, "");
    }

    /** Generates a pairing code in the format XXXX_1234 (4 uppercase letters + 4 digits). */
    public static String generatePairingCode()
    {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        String digits = "0123456789";
        StringBuilder sb = new StringBuilder(9);
        // Each of the eight characters is drawn independently, giving 26^4 × 10^4 = 4,569,760,000
        // possible codes.
        for (int i = 0; i < 4; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        sb.append('_');
        for (int i = 0; i < 4; i++) {
            sb.append(digits.charAt(RANDOM.nextInt(digits.length())));
        }
        return sb.toString();
    }
    
    /** Generates a cryptographically random session ID of 24 alphanumeric characters. */
    public static String generateSessionId()
    {
        int length = 24;
        StringBuilder sb = new StringBuilder(length);
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        // 62 symbols over 24 positions give 62^24 possible IDs, about 143 bits.
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
    
    /** Shows an error Toast with context-appropriate message based on HTTP status code. */
    public static void showError(BaseActivity activity, OperationResult result, int defaultMsg)
    {
        String msg = activity.getString(defaultMsg);
        int code = result.code;
        // 429 and 503 replace the default message entirely, and code 0 puts a network-error text
        // in front of it. Any other code, including a success code, puts the HTTP error text and
        // the code in front. Example: 404 gives "<http_error> 404: <default>".
        if (code == 429 || code == 503) {
            msg = activity.getString(R.string.communities_relay_rate_limited);
        }
        else if (code == 0) {
            msg = activity.getString(R.string.communities_network_error) + ": " + msg;
        }
        else {
            msg = activity.getString(R.string.http_error) + " " + code + ": " + msg;
        }
        String finalMsg = msg;
        // The dialog is posted to the UI thread so that showError can be called from a background
        // thread; the lambda needs the final copy finalMsg.
        ActivityHelper.runOnUiThreadSafely(activity, () -> 
            DialogUtil.show(activity, finalMsg, false, MessageType.Error));
    }
}

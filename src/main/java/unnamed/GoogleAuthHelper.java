/*
 * Signs a user in with Google through Credential Manager and, when the returned ID token passes
 * verification, builds a credential for the Drive file scope. login checks the decoded server
 * client id, asks for a Google ID token with a fresh nonce, and hands the asynchronous result to
 * LoginCallbackImpl. handleCredentialResponse verifies the token against Google's public keys, two
 * issuers and the client id as audience. It then stores a new SetListKeyMapper in credential and
 * reports 5 to the DriveStorage callback, or reports 1 on any failure. logout clears credential
 * and reports 1.
 */
package unnamed;

import com.google.api.client.googleapis.auth.oauth2.GooglePublicKeysManager;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.json.webtoken.JsonWebSignature;
import com.google.api.client.json.webtoken.JsonWebToken;
import com.google.api.client.util.Clock;

import android.accounts.Account;
import android.os.AsyncTask;

import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CustomCredential;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import android.accounts.AccountManager;
import android.util.Base64;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class GoogleAuthHelper {
    /**
     * Set once by the static initializer; empty when decoding fails, and login refuses to run with
     * an empty id.
     */
    public static final String serverClientId;
    /**
     * Null until a response verifies; logout sets it back to null.
     */
    public SetListKeyMapper credential;
    /**
     * Replaced by setCallback; login, logStatus and handleCredentialResponse read the current
     * value.
     */
    public BaseActivity context;
    public final DriveStorage loginCallback;
    /**
     * Created from the constructor's context and final, so it keeps that context even after
     * setCallback.
     */
    public final CredentialManager signInClient;

    public GoogleAuthHelper(BaseActivity context, DriveStorage loginCallback) {
        // Throws NullPointerException at once for a null context.
        context.getClass();
        this.context = context;
        this.loginCallback = loginCallback;
        this.signInClient = CredentialManager.create(context);
    }

    public static final void handleCredentialResponse(GoogleAuthHelper helper, GetCredentialResponse response) {
        DriveStorage callback = helper.loginCallback;
        Credential credentialData = response.getCredential();
        // Only a CustomCredential of the Google ID token type goes on; any other credential is
        // logged and reported as 1.
        if (credentialData instanceof CustomCredential) {
            if (ArrayUtil.areEqual(credentialData.getType(), "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
                try {
                    // Anything thrown from here to the success report is caught below, logged, and
                    // reported as 1.
                    String idTokenText = CredentialParser.createGoogleIdCredential(credentialData.getData()).idToken;
                    NetHttpTransport credentials = new NetHttpTransport();
                    // GooglePublicKeysManager fetches Google's public signing certificates over
                    // the given HTTP transport.
                    GooglePublicKeysManager fetcher = new GooglePublicKeysManager(credentials, GsonFactory.getDefaultInstance());
                    VerifierBuilder builder = new VerifierBuilder();
                    builder.clock = Clock.SYSTEM;
                    builder.acceptedSkewSeconds = 300L;
                    builder.certificateFetcher = fetcher;
                    Collection issuers = Arrays.asList("accounts.google.com", "https://accounts.google.com");
                    boolean issuersValid;
                    // The list is fixed with two entries, so this check passes; a null list would
                    // also count as valid.
                    if (issuers == null || !issuers.isEmpty()) {
                        issuersValid = true;
                    } else {
                        issuersValid = false;
                    }

                    Checks.checkArgument("Issuers must not be empty", issuersValid);
                    builder.issuers = issuers;
                    String clientId = GoogleAuthHelper.serverClientId;
                    // The expected audience is the same server client id the login request sent.
                    builder.audience = CollectionUtil.listOf(clientId);
                    JwtVerifier verifier = new JwtVerifier(builder);
                    JsonWebSignature idToken = verifier.verify(idTokenText);
                    // A null result is logged and falls through to the report of 1 after the try
                    // block.
                    if (idToken != null) {
                        BaseActivity activity = helper.context;
                        List scopes = Collections.singletonList("https://www.googleapis.com/auth/drive.file");
                        boolean hasScopes;
                        if (scopes != null && scopes.iterator().hasNext()) {
                            hasScopes = true;
                        } else {
                            hasScopes = false;
                        }

                        Checks.checkArgument(hasScopes);
                        char separator = ' ';
                        String separatorText = String.valueOf(separator);
                        String joinedScopes = StringUtils.joinList(separatorText, scopes);
                        // With the single Drive file scope there is nothing to join, so the text
                        // is "oauth2: " followed by that one scope.
                        String scopeText = "oauth2: ".concat(joinedScopes);
                        SetListKeyMapper accountCredential = new SetListKeyMapper(0);
                        // The fields here hold: midiMap the account source, keyCodeMap the
                        // activity, target the scope text, and below, fallbackHandler the Account
                        // and setListActionConfig its name.
                        ChordFilter accountSource = new ChordFilter(activity, 22);
                        accountCredential.midiMap = accountSource;
                        accountCredential.keyCodeMap = activity;
                        accountCredential.target = scopeText;
                        helper.credential = accountCredential;
                        JsonWebToken.Payload payload = idToken.getPayload();
                        String accountName = (String) payload.get("email");
                        ChordFilter accounts = (ChordFilter) accountCredential.midiMap;
                        Account selected = null;
                        // The token's email is matched exactly against the names of the device's
                        // "com.google" accounts, read through the AccountManager held in the
                        // account source's target.
                        if (accountName != null) {
                            AccountManager manager = (AccountManager) accounts.target;
                            Account[] available = manager.getAccountsByType("com.google");
                            for (Account candidate : available) {
                                if (accountName.equals(candidate.name)) {
                                    selected = candidate;
                                    break;
                                }
                            }
                        }

                        accountCredential.fallbackHandler = selected;
                        String selectedName;
                        // The name is recorded only when a device account matched.
                        if (selected == null) {
                            selectedName = null;
                        } else {
                            selectedName = accountName;
                        }

                        accountCredential.setListActionConfig = selectedName;
                        Account current = (Account) accountCredential.fallbackHandler;
                        // With no matching device account, an Account is built from the token's
                        // email so the credential still names one.
                        if (current == null) {
                            String name = (String) idToken.getPayload().get("email");
                            Account created = new Account(name, "com.google");
                            accountCredential.fallbackHandler = created;
                            accountCredential.setListActionConfig = created.name;
                        }

                        App.logger.info("GAuth googleAccountCredential created");
                        // 5 reports a ready credential; the return skips the report of 1 below.
                        callback.onValueChanged(5);
                        return;
                    } else {
                        LogSink logger = App.logger;
                        logger.warn("GAuth Invalid ID token");
                    }
                } catch (Exception e) {
                    LogSink logger = App.logger;
                    logger.error(e, "GAuth Error handling GoogleIdTokenCredential");
                }

                // Reached after an invalid token or a caught exception.
                callback.onValueChanged(1);
            } else {
                LogSink logger = App.logger;
                logger.warn("GAuth Unexpected type of credential: " + credentialData);
                callback.onValueChanged(1);
            }
        } else {
            LogSink logger = App.logger;
            logger.warn("GAuth unrecognized credential type: " + credentialData);
            callback.onValueChanged(1);
        }
    }

    /** The screen the sign-in runs on (its dialogs and results); the newest one. */
    public final void setCallback(BaseActivity activity) {
        // Later logins, status logs and credential responses use this activity; signInClient keeps
        // the constructor's one.
        this.context = activity;
    }

    /** The credential of the signed-in account; null while nobody is signed in. */
    public final SetListKeyMapper getCredential() {
        return credential;
    }

    /** Forgets the signed-in account's credential and reports that no credential is there (state 1). */
    public final void logout() {
        App.logger.info("GAuth logout");
        credential = null;
        loginCallback.onValueChanged(1);
    }

    public final void logStatus() {
        LogSink logger = App.logger;
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);
        StringBuilder builder = new StringBuilder();
        builder.append("GAuth Google Play Services available: ");
        boolean available = true;
        // Only status 0, ConnectionResult.SUCCESS, counts as available.
        if (status != 0) {
            available = false;
        }

        builder.append(available);
        String message = builder.toString();
        logger.info(message);
        // The account the sign-in library keeps as the last signed-in one.
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this.context);

        logger = App.logger;
        String accountPrefix = "GAuth Default account selected: ";
        // Logs "null" when no account has signed in before.
        message = accountPrefix + account;
        logger.info(message);
    }

    /**
     * autoSelect both limits the choice to accounts that have already authorized the app and lets
     * a single such account be picked without asking.
     */
    public final void login(boolean autoSelect) {
        LogSink logger = App.logger;
        logger.info("GAuth login autoSelect: " + autoSelect);
        AppNavigator navigator = App.dialogs;
        BaseActivity activity = this.context;
        navigator.getClass();
        AppNavigator.showToast(activity, MessageType.Info, 2131822281);
        String clientId = GoogleAuthHelper.serverClientId;
        // Throws NullPointerException if the static initializer left no id.
        clientId.getClass();
        byte base64Flags = 0;
        boolean hasClientId = false;
        if (clientId.length() > 0) {
            hasClientId = true;
        }

        if (hasClientId) {
            // 32 bytes encode to 44 Base64 characters. Flags 0 is Base64.DEFAULT, which ends the
            // output with a newline that trim then removes.
            byte[] nonceBytes = new byte[32];
            (new SecureRandom()).nextBytes(nonceBytes);
            String nonceText = Base64.encodeToString(nonceBytes, base64Flags);
            nonceText.getClass();
            String nonce = nonceText.trim();
            GetGoogleIdOption request = new GetGoogleIdOption.Builder().setServerClientId(clientId).setNonce(nonce)
                    .setFilterByAuthorizedAccounts(autoSelect).setAutoSelectEnabled(autoSelect).build();
            // Sign-in runs in the background, and LoginCallbackImpl handles the result.
            signInClient.getCredentialAsync(context, new GetCredentialRequest(Collections.singletonList(request)), null,
                    AsyncTask.THREAD_POOL_EXECUTOR, new LoginCallbackImpl(this, autoSelect));
        } else {
            // With an empty id no request is sent and the callback gets no report.
            Check.throwIllegalState("serverClientId should not be empty");
        }
    }

    static {
        String value;
        try {
            // Decoding failure leaves an empty id, which makes login stop before any request.
            value = MediaTypes.decode("vE3G5NcBIy0TxvUQEJ30XqkZ9v47FTsJzxwXyWKHRIuCSJk7fynV9NTbzgcdngATXIlegZg+WvZXwXjlU2fjwJFDgGdbjOQsLC4s/gAM2Vc=");
        } catch (Exception e) {
            e.printStackTrace();
            value = "";
        }

        serverClientId = value;
    }
}

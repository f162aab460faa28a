/*
 * Loads the App Check token saved in shared preferences into the client when run, then completes
 * the task it was given. The target must be the client and the argument a TaskCompletionSource.
 * The stored type name picks the parser for the stored token string. If parsing throws
 * IllegalArgumentException, both stored entries are removed.
 */
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Firebase App Check's restore of the stored token from shared preferences (kind 29). It stood in
 * ActionRunnable2, where the compiler had merged it; called only by the library's App Check
 * client. It needs the library's storage helper and token classes, so this file stays out of the
 * build (README).
 */
public final class AppCheckTokenRestore implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public AppCheckTokenRestore(int kind, Object a, Object b) {
        this.kind = kind;
        this.target = a;
        this.argument = b;
    }

    @Override
    public final void run() {
        Object values = this.target;
        // The switch has only a default branch, so every kind runs the restore.
        switch (this.kind) {
            default: {
                FirebaseAppCheckClient self2 = (FirebaseAppCheckClient) values;
                TaskCompletionSource onSuccessListener = (TaskCompletionSource) this.argument;
                LogHolder storageHelper = self2.tokenStorage;
                String tag = LogHolder.LOG.tag;
                LazyValue sharedPreferences = storageHelper.listener;
                String tokenType = ((SharedPreferences) sharedPreferences.get()).getString("com.google.firebase.appcheck.TOKEN_TYPE", null);
                String storedToken = ((SharedPreferences) sharedPreferences.get()).getString("com.google.firebase.appcheck.APP_CHECK_TOKEN", null);
                TokenListener token = null;
                // Both keys must be present; if either is missing, nothing is parsed and the
                // client keeps the token it already has.
                if (tokenType != null && storedToken != null) {
                    try {
                        // The type name maps to 1 for a default token and 2 for an unknown one.
                        // Any other name goes to throwIllegalArgument, so an exception from it
                        // lands in the catch below.
                        int tokenTypeValue = 0;
                        if (tokenType != null) {
                            if (tokenType.equals("DEFAULT_APP_CHECK_TOKEN")) {
                                tokenTypeValue = 1;
                            } else if (tokenType.equals("UNKNOWN_APP_CHECK_TOKEN")) {
                                tokenTypeValue = 2;
                            } else {
                                Check.throwIllegalArgument("No enum constant com.google.firebase.appcheck.internal.StorageHelper.TokenType."
                                        .concat(tokenType));
                            }
                        } else {
                            NpeHelper.throwNpe("Name is null");
                        }
                        switch (StringFormat2.ordinalOf(tokenTypeValue)) {
                            case 0:
                                token = TokenListener.parseDefault(storedToken);
                                break;
                            case 1:
                                token = TokenListener.parseUnknown(storedToken);
                                break;
                            default:
                                Log.e(tag, "Reached unreachable section in #retrieveAppCheckToken()", null);
                                break;
                        }
                    } catch (IllegalArgumentException e2) {
                        Log.e(tag, Strings2.concatBuilder("Failed to parse TokenType of stored token  with type [", tokenType, "] with exception: ").append(e2.getMessage()).toString(), null);
                        ((SharedPreferences) sharedPreferences.get()).edit().remove("com.google.firebase.appcheck.APP_CHECK_TOKEN").remove("com.google.firebase.appcheck.TOKEN_TYPE").apply();
                        token = null;
                    }
                }
                // Only a parsed token replaces tokenRefresher; a missing or failed parse leaves
                // the earlier token in place.
                if (token != null) {
                    self2.tokenRefresher = token;
                }
                // The result is set on every path, failures included, so anything waiting on the
                // task carries on whether or not a token was restored.
                onSuccessListener.setResult(null);
                return;
            }
        }
    }
}

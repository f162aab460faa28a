// Stand-in for the Dropbox SDK's AuthActivity (com.dropbox.core.android). The served SDK's activity
// reads login parameters of its own types, not the ones this app hands over, so it cannot be used
// as is. The real activity sends the user to the Dropbox app or web site and keeps the answer in
// `result`; this build has no Dropbox login, so the stand-in closes at once and leaves no result,
// and the app's "not linked" path runs. Written from this app's callers; only what they use.
package com.dropbox.core.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class AuthActivity extends Activity {

    /** Source of the random state that guards the login round trip (none here). */
    public static Object securityProvider;

    /** The answer of the last login, null while none came back. */
    public static Intent result;

    /** The login parameters the app sets before it starts this activity. */
    public static Object authParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        result = null;
        authParams = null;
        finish();
    }
}

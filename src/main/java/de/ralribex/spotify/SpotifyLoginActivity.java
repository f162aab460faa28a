package de.ralribex.spotify;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ActionArgs;
import unnamed.App;

/**
 * Logs in to Spotify or out of it, as the extra "actionLogin" says (true: log in), and closes.
 * The login runs through the app's Spotify helper ({@link App#getDialogHelper}).
 */
public class SpotifyLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean login = getIntent().getBooleanExtra("actionLogin", true);
        if (login) {
            App.getDialogHelper(this).login();
        } else {
            App.logger.info("Spotify: logout");
            ActionArgs.loggedIn = false;
        }
        finish();
    }
}

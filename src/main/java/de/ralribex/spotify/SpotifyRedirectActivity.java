package de.ralribex.spotify;

import android.app.Activity;
import android.os.Bundle;

import unnamed.ConfirmAction;

/**
 * Target of the Spotify login's redirect: once shown, it hands over to the login screen
 * ({@link SpotifyLoginActivity}) and closes itself (ConfirmAction kind 7).
 */
public class SpotifyRedirectActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().post(new ConfirmAction(7, this));
    }
}

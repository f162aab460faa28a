// Stand-in for the Spotify App Remote SDK's ReleaseSpotifyLocator
// (com.spotify.android.appremote.internal), which no Maven registry serves: finds the package of
// the installed Spotify app.
package com.spotify.android.appremote.internal;

import android.content.Context;
import android.content.pm.PackageManager;

public final class ReleaseSpotifyLocator {

    /** Package name of the Spotify app. */
    static final String SPOTIFY_PACKAGE = "com.spotify.music";

    private ReleaseSpotifyLocator() {
    }

    /** The installed Spotify app's package name, or null when it is not installed. */
    public static String locate(Context context) {
        try {
            context.getPackageManager().getPackageInfo(SPOTIFY_PACKAGE, 0);
            return SPOTIFY_PACKAGE;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Drives playback of a single track in the Spotify app through the app-remote protocol and keeps a
 * local playback clock. connect starts an asynchronous connection whose outcome reaches a
 * ViewActionHandler, and disconnect tears it down. The play controls send commands only while
 * appRemote and currentTrack are set. Position is never read back from the app: while playing it
 * is derived from startTime, and pause, seekTo and resume keep position and startTime consistent
 * so that getPosition needs no round trip.
 */
package unnamed;

import de.bravitro.droid.R;

import android.os.AsyncTask;

import com.spotify.android.appremote.internal.ReleaseSpotifyLocator;
import com.spotify.protocol.types.PlaybackPosition;
import com.spotify.protocol.types.PlaybackSpeed;
import com.spotify.protocol.types.Repeat;
import com.spotify.protocol.types.Uri;

public final class SpotifyController {
    public AudioBridge callback;
    public SpotifyRemote appRemote;
    public TrackInfo currentTrack;
    public boolean connecting;
    public boolean playing;
    public long startTime;
    public long position;
    public int status;
    public final BaseActivity context;
    public boolean repeat;

    public SpotifyController(BaseActivity baseActivity) {
        context = baseActivity;
    }

    /** The class of that name, or null when it is not there. */
    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    public final void connect() {
        BaseActivity baseActivity = this.context;
        App.getDialogHelper(baseActivity);
        // The first check warns the user and stops. The second branch ignores further calls while
        // a remote exists or a connection is in progress.
        if (!ActionArgs.isSpotifyAvailable()) {
            String message = baseActivity.getStringWithPlaceholder(R.string.spotifyNotInstalledOrOutdated, R.string.spotifyName);
            DialogUtil.show(baseActivity, message, false, MessageType.Warning);
        } else if (this.appRemote == null && !connecting) {
            // Set before the task starts, so a second connect during the attempt does nothing.
            connecting = true;
            App.logger.info("Spotify app: Start connecting with auth");
            SettingsCache settingsCache = new SettingsCache(2);
            ViewActionHandler actionHandler = new ViewActionHandler(13, this);

            if (!ActionArgs.isSpotifyAvailable()) {
                actionHandler.onConnectFailure(new FallbackSupport());
                return;
            }

            try {
                String packageName;

                // Either locator being present resolves the package through the release locator
                if (findClass("com.spotify.android.appremote.internal.DebugSpotifyLocator") != null) {
                    packageName = ReleaseSpotifyLocator.locate(baseActivity);
                } else {
                    if (findClass("com.spotify.android.appremote.internal.ReleaseSpotifyLocator") == null) {
                        throw new FallbackSupport();
                    }

                    packageName = ReleaseSpotifyLocator.locate(baseActivity);
                }

                java.util.Objects.requireNonNull(baseActivity);
                java.util.Objects.requireNonNull(packageName);
                ObjectContainer objectContainer = new ObjectContainer(baseActivity, settingsCache, packageName);
                // The task runs on the shared thread-pool executor, so connect returns at once.
                // Results arrive through the handler wrapped here.
                TaggedHolder connectorWrapper = new TaggedHolder(23, objectContainer, actionHandler);
                (new ConnectTask(objectContainer, settingsCache, connectorWrapper)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } catch (FallbackSupport exception) {
                // A missing locator class is reported through the same failure callback as an
                // unavailable app.
                actionHandler.onConnectFailure(exception);
            }

        }
    }

    public final void disconnect() {
        App.logger.info("Spotify app: disconnect");
        SpotifyRemote spotifyAppRemote = this.appRemote;
        if (spotifyAppRemote != null) {
            // The client and connector are released only when still connected, and the flag is
            // cleared first. The remote reference and the connecting flag are dropped in either
            // case, which lets a later connect start fresh.
            if (spotifyAppRemote.connected) {
                spotifyAppRemote.connected = false;
                spotifyAppRemote.client.disconnect();
                spotifyAppRemote.connector.release();
            }

            this.appRemote = null;
            connecting = false;
        }

    }

    public final int getPosition() {
        if (playing) {
            // The position is the wall-clock time elapsed since startTime: for example, startTime
            // = now - 5000 gives 5000, and a zero startTime gives 0. The result is narrowed to
            // int.
            position = startTime > 0L ? TimeUtils.currentTimeMillis() - startTime : 0L;
        }

        return (int) position;
    }

    public final void pause() {
        App.logger.info("Spotify app: paused");
        if (appRemote != null && currentTrack != null) {
            // Pausing sends playback speed 0. position keeps the value last stored, so resume
            // continues from it.
            appRemote.playerCommands.caller.call("com.spotify.set_playback_speed", new PlaybackSpeed(0));
        }

        playing = false;
    }

    public final void resume() {
        App.logger.info("Spotify app: resume");
        if (appRemote != null && currentTrack != null) {
            setRepeat(repeat);
            playing = true;
            // Back-dates startTime by the saved position so that getPosition counts on from it: a
            // position of 3000 gives startTime = now - 3000.
            startTime = TimeUtils.currentTimeMillis() - position;
            appRemote.playerCommands.caller.call("com.spotify.set_playback_speed", new PlaybackSpeed(1));
        }

    }

    public final void seekTo(long newPosition) {
        App.logger.debug(Utils.concatLong("Spotify app: seek to ", newPosition));
        // The position is stored even when not connected, so a later start or resume picks it up.
        position = newPosition;
        if (appRemote != null) {
            if (currentTrack != null) {
                if (playing) {
                    startTime = TimeUtils.currentTimeMillis() - position;
                }

                appRemote.playerCommands.caller.call("com.spotify.set_playback_position", new PlaybackPosition(newPosition));
            }
        }
    }

    public final void setRepeat(boolean repeat) {
        App.logger.debug("setRepeat Spotify app: " + repeat);
        if (appRemote != null) {
            appRemote.playerCommands.caller.call("com.spotify.set_repeat", new Repeat(repeat ? 1 : 0));
        }

    }

    public final void start() {
        App.logger.info("Spotify app: started");
        if (appRemote != null && currentTrack != null) {
            playing = true;
            long position = this.position;
            // A position up to one second counts as the beginning: the track is played afresh,
            // with spotify:track: prefixed when the id is bare, then seeked to 0. A later position
            // seeks and resumes instead, so 1500 continues at 1.5 seconds.
            if (position <= 1000L) {
                this.position = 0L;
                setRepeat(repeat);
                String trackUri = currentTrack.trackId;
                if (!StringMatcher.startsWith(trackUri, "spotify:track:", false)) {
                    trackUri = Strings2.concat("spotify:track:", trackUri);
                }
                appRemote.playerCommands.caller.call("com.spotify.play_spotify_uri", new Uri(trackUri == null ? "" : trackUri));
                seekTo(this.position);
            } else {
                seekTo(position);
                resume();
            }

        }
    }
}

package unnamed;

import de.ralribex.chords.song.model.PlayerType;

/**
 * A player that can be closed, refreshed, started and asked its type.
 */
public interface PlayerController extends ScreenLifecycleListener, Refreshable2, ItemChangedListener {
    PlayerType getPlayerType();

    void start();

    void pause();

    /** Stops playing; a player with nothing running leaves it as it is. */
    default void stop() {
    }

    /** Frees what the player holds; a player that holds nothing keeps this. */
    default void release() {
    }
}

package unnamed;

/**
 * Where the chord names come from whose scales the scale-name screen shows: the song on the song
 * screen.
 */
public enum ScaleSource {
    Song
}

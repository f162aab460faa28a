package unnamed;

/**
 * The play-along playback of the chord progression screen ({@link PlayBeatController}): the beat
 * grid and tempo the player plays, prepared whenever the grid is built or play-along starts.
 * While enabled, the count-in can start; the controller disables it when it is switched off.
 */
public final class PlaybackHelper {

    /** a grid is prepared; false again once the controller deactivates */
    public boolean enabled;
    /** the cells to play: a chord cell and a count cell each beat */
    public CellGrid grid;
    /** the tempo in beats a minute */
    public int tempo;

    /** Takes the grid and tempo to play and enables the playback; a null grid leaves it disabled. */
    public void prepare(CellGrid grid, int tempo) {
        this.grid = grid;
        this.tempo = tempo;
        this.enabled = grid != null;
    }
}

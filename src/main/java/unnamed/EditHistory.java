package unnamed;

/**
 * The drum-kit editor's sound track: it plays the tapped instruments on its channel and holds the
 * kit the editor started with; a different kit starts it over.
 */
public final class EditHistory extends TrackBase {

    public EditHistory(int channel) {
        super(channel);
    }
}

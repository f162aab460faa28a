package unnamed;

import de.bravitro.droid.R;
import de.bravitro.droid.song.SongActivity;

/**
 * The compact chord dialog of a song's chord link (songbook setting compactChordDialog): the
 * chord's name, with Play (plays the chord, as the chord bar does) and Fingering (chooses a grip for
 * the chord in the song) besides Close.
 */
public final class ChordDialog extends DialogFragmentBase {

    public final ChordVoicing chord;

    public final ChordActionHandler actions;

    public ChordDialog(SongActivity activity, ChordVoicing chord, ChordActionHandler actions) {
        super(activity, chord.chord != null ? chord.chord.getName() : "");
        this.chord = chord;
        this.actions = actions;
        this.text = chord.chord != null ? chord.chord.getName() : "";
        this.positiveTextId = R.string.chord_dialog_play;
        this.positiveAction = view -> actions.showSongDetails(chord);
        this.neutralTextId = R.string.fingering;
        this.neutralListener = view -> actions.onAccountChosen(chord);
        this.dismissOnNeutral1 = true;
        setNegativeButton(R.string.close);
    }
}

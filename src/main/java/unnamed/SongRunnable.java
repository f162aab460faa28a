package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;

import de.bravitro.droid.song.SongActivity;
import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.model.ChordPadItem;

/**
 * A step the song screen runs later (after a purchase check or once unsaved changes are settled);
 * kind picks it: 0 opens a chord pad with the song's chords, one pad button per distinct chord
 * name in alphabetical order, named after the song; 1 opens the set lists.
 */
public final class SongRunnable implements Runnable {

    public final SongActivity activity;

    public final int kind;

    public SongRunnable(SongActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            AppNavigator.openSetList(activity, false);
            return;
        }
        Song song = activity.song;
        if (song == null || NullSafeCollections.isNullOrEmpty(song.getChordInstances())) {
            App.logger.error("No chords to create ChordPad");
            return;
        }
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (ChordInstance instance : song.getChordInstances()) {
            names.add(instance.getName());
        }
        String[] sorted = names.toArray(new String[0]);
        Arrays.sort(sorted);
        ChordPad chordPad = new ChordPad();
        if (song.composeTitle() != null) {
            chordPad.setName(song.composeTitle());
        }
        for (String name : sorted) {
            chordPad.addItem(new ChordPadItem(name, chordPad.getMidiInstrument()));
        }
        AppNavigator.openChordPadFor(activity, chordPad);
    }
}

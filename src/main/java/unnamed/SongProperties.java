package unnamed;

import java.util.ArrayList;
import java.util.List;

import de.bravitro.droid.R;

/**
 * A song's properties as shown in its properties dialog: label (a string resource) and value, for
 * the song's name, key, tempo, time signature, transposition and tuning; a property the song
 * lacks is left out.
 */
public final class SongProperties {

    public final Song song;
    /** label resource ids and the values, in the same order */
    public final List<Integer> labels = new ArrayList<>();
    public final List<String> values = new ArrayList<>();

    public SongProperties(Song song) {
        this.song = song;
        if (song == null) {
            return;
        }
        add(R.string.song, song.getDisplayName());
        Integer keyIndex = song.getKeyIndex();
        if (keyIndex != null) {
            add(R.string.key, NoteNames.format(keyIndex));
        }
        if (song.hasTempo()) {
            add(R.string.bpm, String.valueOf(song.getTempo()));
        }
        add(R.string.title_time_signature, song.getTimeSignature());
        if (song.hasTranspose()) {
            add(R.string.transpose, String.valueOf(song.getTranspose()));
        }
        if (song.tuning != null) {
            add(R.string.choose_tuning, String.valueOf(song.tuning));
        }
    }

    private void add(int label, String value) {
        if (StringUtils.isNotBlank(value)) {
            labels.add(label);
            values.add(value);
        }
    }
}

package unnamed;

import android.view.View;
import android.widget.Gallery;

import java.util.ArrayList;
import java.util.List;

import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardGallery;
import de.bravitro.droid.song.SongActivity;
import de.ralribex.droid.widget.Handlebar;

/**
 * The song screen's header above the song: the song's chords, as piano chords (chordList) when
 * the songbook plays chords on the piano, else as fingerings in a fretboard gallery (chordBar).
 * It shows while the songbook's header mode is on and the song has fingerings; the handlebar
 * (chordView) below it resizes it.
 */
public final class SongHeader {

    public final SongActivity activity;

    /** The song's fingerings on its tuning, one of them selected */
    public final ChordCollection chordBar = new ChordCollection(AppContext.getInstrument().getTuning());

    /** The song's chords as piano chords, one of them selected */
    public final PianoChordAdapter chordList;

    public final Handlebar chordView;

    public final View container;

    public final FretboardGallery fretboardGallery;

    public final GripAdapter gripAdapter;

    public final Gallery chordGallery;

    /** The fingerings shown last, to rebuild the lists only when they change */
    public ArrayList<ChordInstance> lastItems;

    public SongHeader(SongActivity activity) {
        this.activity = activity;
        container = activity.findViewById(R.id.songHeader);
        fretboardGallery = (FretboardGallery) activity.findViewById(R.id.songHeaderFretboards);
        gripAdapter = new GripAdapter(activity, chordBar, true, true, 0);
        fretboardGallery.setAdapter(gripAdapter);
        chordList = new PianoChordAdapter(activity);
        chordGallery = (Gallery) activity.findViewById(R.id.songHeaderPianoChords);
        chordGallery.setAdapter(chordList);
        chordGallery.setOnItemClickListener((parent, view, position, id) -> chordList.setSelectedIndex(position));
        chordView = (Handlebar) activity.findViewById(R.id.songHeaderHandlebar);
        int height = App.settingsStore.getDimensionPixelSize(2131165363);
        chordView.prepareDragAnimation(container, "sngHdr", true, height, height / 3,
                App.sensorHelper.getScreenHeightPx() / 3);
    }

    /**
     * Shows the header for the current song: fills the lists again when the song's fingerings
     * changed, keeping the selection of the same chord where it is still there.
     */
    public void update() {
        Song song = activity.song;
        List<ChordInstance> instances = song != null ? song.getChordInstances() : null;
        boolean visible = AppModels.getSongbook().headerMode != 0 && CollectionUtil.isNotEmpty(instances);
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            if (!CollectionUtil.listsEqual(lastItems, instances)) {
                lastItems = new ArrayList<>(instances);
                Grip selected = chordBar.getSelectedGrip();
                Object selectedChord = CollectionUtil.get(chordList.selectedIndex, chordList.chords);
                chordBar.clear();
                chordBar.setTuning(song.tuning);
                ArrayList<ChordVoicing> chords = new ArrayList<>();
                for (ChordInstance instance : lastItems) {
                    chordBar.add(instance.grip);
                    chords.add(instance.chord);
                }
                chordBar.selectedIndex = selected != null ? chordBar.grips.indexOf(selected) : -1;
                chordList.chords.clear();
                chordList.chords.addAll(chords);
                chordList.selectedIndex = selectedChord != null ? chords.indexOf(selectedChord) : -1;
            }
            boolean piano = AppModels.getSongbook().playerPiano;
            chordGallery.setVisibility(piano ? View.VISIBLE : View.GONE);
            fretboardGallery.setVisibility(piano ? View.GONE : View.VISIBLE);
            chordList.notifyDataSetChanged();
            gripAdapter.notifyDataSetChanged();
        }
        chordView.updateVisibility();
    }
}

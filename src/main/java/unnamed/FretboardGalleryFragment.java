/*
 * Shows the current song's chords in one of two views, chosen by the song writer settings: a chord
 * carousel (chordGallery fed by carouselAdapter) or a grip gallery (fretboardGallery fed by
 * galleryAdapter over positionModel). onSetup hides everything first, then shows the empty view
 * and one gallery only when chords are enabled and the song has chord instances. Each path keeps a
 * copy of the song's chord instances (lastItems or lastCarouselItems) and rebuilds its list only
 * when the song's list no longer equals that copy. accepts opens a ChordChooser for the add-chord
 * menu items. updateSelectedChord turns the selection of whichever view is active into a
 * ChordInstance and plays it through listener.
 */
package unnamed;

import de.bravitro.droid.R;

import android.view.View;
import android.widget.Gallery;

import de.ralribex.chords.song.model.SongStyleElement;
import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.fret.FretboardGallery;

import java.util.ArrayList;
import java.util.Objects;

public final class FretboardGalleryFragment extends FragmentBase {
    /**
     * Copy of the song's chord instances that positionModel was last built from, compared against
     * the song on each update.
     */
    public ArrayList lastItems;
    private ArrayList lastCarouselItems;
    /**
     * Starts at -1 so it differs from any non-negative adapter count, which forces the first
     * carousel rebuild. After each rebuild it records the carousel's count.
     */
    private int lastCarouselCount = -1;
    public PianoChordAdapter carouselAdapter;
    public ChordCollection positionModel;
    public GripComparator sortComparator;
    public Song songModel;
    public FretboardGallery fretboardGallery;
    public GripAdapter galleryAdapter;
    public View emptyView;
    public Gallery chordGallery;
    public Handlebar handlebar;
    public ChordChooser dialog;
    public SongPanel listener;
    /**
     * Set by updateSelectedChord, and null when neither view yields a selection.
     */
    public ChordInstance selectedChord;

    public FretboardGalleryFragment(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Rebuilds positionModel only when the song's instances differ from lastItems. The collection
     * is cleared and retuned to the song's tuning. With sortGrips on, it gets every instance's
     * grip and is sorted with sortComparator. With sortGrips off, it gets the grips of the
     * non-null entries of getChordInstancesInOrder, in that order.
     */
    public final void updateSongChords() {
        final ChordCollection fretboardSelectable = positionModel;
        if (!CollectionUtil.listsEqual(lastItems, songModel.getChordInstances())) {
            lastItems = new ArrayList(songModel.getChordInstances());
            fretboardSelectable.clear();
            fretboardSelectable.setTuning(songModel.tuning);
            if (lastItems != null) {
                if (AppModels.getSongWriter().sortGrips) {
                    for (ChordInstance chordInstance : (ArrayList<ChordInstance>) lastItems) {
                        fretboardSelectable.add(chordInstance.grip);
                    }
                    final GripComparator sortComparator = this.sortComparator;
                    // sortComparator must be set before sortGrips is enabled; otherwise this
                    // throws NullPointerException with the message "comparator".
                    Objects.requireNonNull(sortComparator, "comparator");
                    fretboardSelectable.comparator = sortComparator;
                    fretboardSelectable.sort();
                } else {
                    for (final ChordInstance chordInstance2 : songModel.getChordInstancesInOrder()) {
                        if (chordInstance2 != null) {
                            fretboardSelectable.add(chordInstance2.grip);
                        }
                    }
                }
            }
            // The adapter is notified before setSelection, so the selected grip index applies to
            // the new list.
            galleryAdapter.notifyDataSetChanged();
            fretboardGallery.setSelection(galleryAdapter.getSelectedGrip());
        }
        // Runs whether or not the list was rebuilt, so a collection flagged as needing an update
        // is refreshed and redrawn on every call.
        if (fretboardSelectable.needsUpdate()) {
            fretboardSelectable.refresh();
            galleryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onSetup() {
        // All three views start hidden. If chords are off or the song has no instances, nothing is
        // shown and only the handlebar is updated.
        emptyView.setVisibility(View.GONE);
        fretboardGallery.setVisibility(View.GONE);
        chordGallery.setVisibility(View.GONE);
        if (AppModels.getSongWriter().showChords) {
            final Song songModel = this.songModel;
            if (songModel != null && CollectionUtil.isNotEmpty(songModel.getChordInstances())) {
                emptyView.setVisibility(View.VISIBLE);
                if (AppModels.getSongWriter().useChordGallery) {
                    // A rebuild happens when the song's instances changed or when the adapter's
                    // count no longer matches the count recorded after the last rebuild.
                    if (!CollectionUtil.listsEqual(lastCarouselItems, songModel.getChordInstances()) || lastCarouselCount != carouselAdapter.getCount()) {
                        final ArrayList arrayList = new ArrayList();
                        lastCarouselItems = new ArrayList(songModel.getChordInstances());
                        // With useChordList, every instance's chord is used in list order.
                        // Otherwise only chords of non-null entries of getChordInstancesInOrder
                        // are used.
                        if (AppModels.getSongbook().useChordList) {
                            for (final ChordInstance chordInstance : songModel.getChordInstances()) {
                                arrayList.add(chordInstance.chord);
                            }
                        } else {
                            for (final ChordInstance chordInstance2 : songModel.getChordInstancesInOrder()) {
                                if (chordInstance2 != null) {
                                    arrayList.add(chordInstance2.chord);
                                }
                            }
                        }
                        final PianoChordAdapter adapter = this.carouselAdapter;
                        final ArrayList items = adapter.chords;
                        items.clear();
                        items.addAll(arrayList);
                        // The selection is reset before notifying, so no old index points into the
                        // new list.
                        adapter.selectedIndex = -1;
                        adapter.notifyDataSetChanged();
                        lastCarouselCount = adapter.getCount();
                        // If positionModel has a current grip, the carousel selects the index of
                        // that grip's tuning in chords; indexOf gives -1 when it is absent. With
                        // no grip it selects the middle entry: 5 chords give floor(2.5) = 2, and 4
                        // chords give 2.
                        final Grip value = this.positionModel.getCurrentGrip();
                        if (value != null) {
                            final ChordVoicing voicing = value.tuning;
                            if (voicing != null) {
                                adapter.setSelectedIndex(adapter.chords.indexOf(voicing));
                            } else {
                                adapter.selectedIndex = -1;
                            }
                            final int selectedIndex = adapter.selectedIndex;
                        } else {
                            adapter.setSelectedIndex((int) Math.floor(arrayList.size() * 1.0F / 2.0F));
                        }
                    }
                    // Colors come from the app theme and are reapplied on every call, even when
                    // nothing was rebuilt.
                    carouselAdapter.notifyDataSetChanged();
                    carouselAdapter.titleColor = AppModels.getSongbook().getColor2(AppModels.getSongbook().getAppTheme(), SongStyleElement.Text);
                    chordGallery.setBackgroundColor(AppModels.getSongbook().getColor2(AppModels.getSongbook().getAppTheme(), SongStyleElement.Background));
                    // The Gallery takes the adapter's selection only after the adapter has been
                    // notified.
                    chordGallery.setSelection(carouselAdapter.selectedIndex);
                    chordGallery.setVisibility(View.VISIBLE);
                } else {
                    updateSongChords();
                    fretboardGallery.setVisibility(View.VISIBLE);
                }
            }
        }
        // The handlebar is updated on every path, including when everything stays hidden.
        handlebar.updateVisibility();
    }

    @Override
    public final boolean accepts(int itemId) {
        // Only the add chord item (the grip menu's Replace, 2131297958) is handled here; false lets
        // other handlers take the rest.
        if (itemId != R.id.addChord && itemId != 2131297958) {
            return false;
        }
        // In vertical layout, the chooser starts from the gallery's selected grip index and the
        // current grip of its collection. Otherwise it starts from 0 and null.
        final int n = galleryAdapter.isVerticalLayout() ? galleryAdapter.getSelectedGrip() : 0;
        final Grip currentFavorite = galleryAdapter.isVerticalLayout() ? ((ChordCollection) galleryAdapter.gripList).getCurrentGrip() : null;
        // The chooser is created on first use and reused afterwards, so its listener always refers
        // to this fragment.
        if (dialog == null) {
            dialog = new ChordChooser(host, new ChordChooserListener(this, 1));
        }
        dialog.startChooseForDef(songModel.tuning, false, n, currentFavorite);
        return true;
    }

    /**
     * In carousel mode, looks up the song's instance by the name of the chord at the selected
     * index, and only when that index is valid for chords. In grip mode, builds a new
     * ChordInstance from the current grip and the collection's tuning, but only when the
     * collection is non-empty and has a current grip.
     */
    public final void updateSelectedChord() {
        final ChordCollection fretboardSelectable = positionModel;
        selectedChord = null;
        if (AppModels.getSongWriter().useChordGallery) {
            final PianoChordAdapter carouselAdapter = this.carouselAdapter;
            final ArrayList itemList = carouselAdapter.chords;
            ChordVoicing selected = null;
            if (CollectionUtil.isValidIndex(carouselAdapter.selectedIndex, itemList)) {
                selected = (ChordVoicing) itemList.get(carouselAdapter.selectedIndex);
            }
            if (selected != null) {
                selectedChord = songModel.findChordInstance(selected.chord.getName());
            }
        } else if (fretboardSelectable != null && !fretboardSelectable.grips.isEmpty() && fretboardSelectable.getCurrentGrip() != null) {
            final Tuning tuning = fretboardSelectable.tuning;
            final Grip currentFavorite = fretboardSelectable.getCurrentGrip();
            selectedChord = new ChordInstance(currentFavorite, tuning);
        }
        // Playback happens only when a chord was found and a listener is set.
        if (selectedChord != null && listener != null) {
            listener.playChord(selectedChord, true);
            listener.playChord(selectedChord, false);
        }
    }
}

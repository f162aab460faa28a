package unnamed;

import android.view.View;
import android.widget.AdapterView;

import de.bravitro.droid.arpeggio.ArpeggioPatternOverviewActivity;
import de.bravitro.droid.chord.ChordDictionaryActivity;
import de.bravitro.droid.cloud.CloudAuthenticationActivity;
import de.bravitro.droid.cloud.CloudExplorerActivity;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScalePatternOverviewActivity;
import de.bravitro.droid.settings.InstrumentActivity;
import de.bravitro.droid.system.FileExplorerActivity;

/**
 * Item click listener of many lists and grids; the mode says which screen it serves (a target of
 * another type fails with ClassCastException). A click selects the item the screen lists.
 */
public final class ItemClickListener2 implements AdapterView.OnItemClickListener {
    public final int mode;
    public final Object target;

    public ItemClickListener2(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (mode) {
            case 1: {
                // Arpeggio pattern overview: the tapped pattern becomes the arpeggio's pattern.
                ArpeggioPatternOverviewActivity activity = (ArpeggioPatternOverviewActivity) target;
                activity.patternAdapter.setSelectedPosition(position);
                activity.updateUI();
                return;
            }
            case 3: {
                // Grip gallery or grid of a fretboard screen: the grip adapter selects the grip or
                // opens the grip explorer for the add cell.
                BaseFretboardActivity activity = (BaseFretboardActivity) target;
                ((GripAdapter) activity.getFretboardView().getAdapter()).onItemClick(adapterView, view, position, id);
                return;
            }
            case 5: {
                // Chord dictionary: the tapped name becomes the selected chord name.
                ChordDictionaryAdapter adapter = ((ChordDictionaryActivity) target).chordAdapter;
                adapter.selectPosition(position);
                adapter.notifyDataSetChanged();
                return;
            }
            case 6: {
                // Cloud list: rows are in StringFormat2.valuesOf(4) order; a new cloud is stored and
                // connected.
                CloudAuthenticationActivity activity = (CloudAuthenticationActivity) target;
                int cloudType = StringFormat2.valuesOf(4)[position];
                SyncSettings syncSettings = AppModels.getCloud();
                if (syncSettings.getSyncType() != cloudType) {
                    syncSettings.cloudType = cloudType;
                    syncSettings.saveSettings();
                    activity.cloudController = App.getHttpClient(activity);
                    activity.cloudController.connect();
                    // the cloud connected to (made once, with the screen open then) answers to this screen
                    activity.cloudController.currentCloud.setCallback(activity);
                }
                activity.updateUI();
                return;
            }
            case 7:
                ((CloudExplorerActivity) target).setSelectedItem((CloudMetaData) adapterView.getItemAtPosition(position));
                return;
            case 8:
                ((FileExplorerActivity) target).onSelectEntry((FileItem) adapterView.getItemAtPosition(position));
                return;
            case 9: {
                // Song writer gallery: selects in the active gallery, then plays the chord.
                FretboardGalleryFragment fragment = (FretboardGalleryFragment) target;
                if (AppModels.getSongWriter().useChordGallery) {
                    fragment.carouselAdapter.selectedIndex = position;
                    fragment.carouselAdapter.notifyDataSetChanged();
                } else {
                    fragment.galleryAdapter.setSelectedPosition(position);
                }
                fragment.updateSelectedChord();
                return;
            }
            case 10: {
                // Instrument grid: an instrument outside the allowed ones opens the shop.
                InstrumentActivity activity = (InstrumentActivity) target;
                String name = activity.instrumentNames[position];
                if (StringUtils.indexInArray(name, activity.selectedNames) < 0) {
                    AppNavigator.showShopDialog(activity, ProFeature.INSTRUMENT_ALL);
                    return;
                }
                AppModels.setInstrument(name);
                return;
            }
            case 13: {
                // Picking pattern list: the adapter marks the tapped pattern.
                PickingPatternAdapter adapter = (PickingPatternAdapter) ((SongListController) target).adapter;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                if (((SongListController) target).onSelectionListener != null) {
                    ((SongListController) target).onSelectionListener.onSelectionChanged();
                }
                return;
            }
            case 14: {
                // Scale pattern gallery: the tapped pattern becomes the shown one.
                ScaleActivity activity = (ScaleActivity) target;
                if (activity.fretboardModel != null && !activity.fretboardModel.items.isEmpty()) {
                    activity.galleryAdapter.setSelectedPosition(position);
                    activity.updateTabView();
                }
                return;
            }
            case 2: {
                // Bar list of the progression editor: the tapped bar becomes the selected one.
                BeatEditorFragment fragment = (BeatEditorFragment) target;
                fragment.beatAdapter.selectedIndex = position;
                fragment.beatAdapter.notifyDataSetChanged();
                fragment.onSetup();
                return;
            }
            case 4:
                // Chord grid of the progression: the grip adapter selects the grip or opens the
                // grip explorer for the add cell, as on the fretboard screens (3).
                ((ChordProgressionController) target).chordAdapter.onItemClick(adapterView, view, position, id);
                return;
            case 15: {
                // Scale pattern overview: the tapped pattern becomes the scale's pattern.
                ScalePatternOverviewActivity activity = (ScalePatternOverviewActivity) target;
                activity.adapter.setSelectedPosition(position);
                activity.updateUI();
                return;
            }
            default: {
                // Set list key assignment: the tapped entry is the one a key or command goes to.
                SetListKeyAssignDialog dialog = (SetListKeyAssignDialog) target;
                dialog.currentItem = dialog.items[position];
                dialog.listening = false;
                dialog.updateControls();
                return;
            }
        }
    }
}

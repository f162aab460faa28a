/*
 * Edits the bars of a chord progression shown in a list. It can insert and delete beats in the
 * selected bar, add bars, build a bar from the progression's chords and choose a bar's repeat
 * count. accepts maps clicked view ids to these actions, and onSetup shows and enables the
 * controls that fit the current state. setChordProgression hands the chart's own bars list to a
 * new BarAdapter, so bars added through the adapter land in the chart. The activity, list view,
 * gallery and fretboard adapter fields must be set before activate, which may use all four.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import de.bravitro.droid.chord.cp.ChordProgressionActivity;
import de.bravitro.droid.fret.FretboardGallery;

import java.util.ArrayList;
import java.util.List;

public final class BeatEditorFragment extends FragmentBase implements BarEditListener {
    public ChordProgressionActivity activity;
    public ListView listView;
    public FretboardGallery gallery;
    public int cursorIndex;
    public int selectedPosition;
    public ArrayList chords;
    public ChordChart chordProgression;
    public GripAdapter fretboardAdapter;
    public BarAdapter beatAdapter;

    public BeatEditorFragment(BaseActivity owner) {
        super(owner);
    }

    /**
     * Inserts a beat of the given type after the selected position in the selected bar, with an
     * empty chord slot, by copying into arrays one element longer. Example: with 4 beats and
     * selectedPosition 1, insertAt is 2. Targets 0 and 1 copy sources 0 and 1, target 2 gets the
     * new beat, targets 3 and 4 copy sources 2 and 3, and the bar is renamed "5".
     */
    public final void addBeat(int beatType) {
        Bar bar = this.beatAdapter.getSelectedBar();
        if (bar == null) {
            App.logger.error("handleAddBeat called without correct selection");
        } else {
            int position = this.selectedPosition;
            // An out-of-range position, such as -1, is clamped to the last beat and stored, so the
            // new beat is appended at the end.
            if (position < 0 || position >= bar.beatSlots.length) {
                this.selectedPosition = bar.beatSlots.length - 1;
            }

            int insertAt = this.selectedPosition + 1;
            // insertAt may equal the length, which appends at the end; any other value must be a
            // valid index into chordSlots.
            if (insertAt != bar.beatSlots.length && !ArrayUtil.isValidIndex(insertAt, bar.chordSlots)) {
                AppLog.get().error("pos is out of bounds: " + insertAt);
            } else {
                int newLength = bar.beatSlots.length + 1;
                BeatSlot[] beats = new BeatSlot[newLength];
                ChordSlot[] chordSlots = new ChordSlot[newLength];
                int source = 0;

                for (int target = 0; target < newLength; ++target) {
                    if (target == insertAt) {
                        beats[target] = new BeatSlot(beatType);
                        chordSlots[target] = null;
                    } else {
                        beats[target] = bar.beatSlots[source];
                        chordSlots[target] = bar.chordSlots[source];
                        ++source;
                    }
                }

                // Beats and chord slots are replaced together so both arrays keep the same length;
                // the bar's name tracks the beat count.
                bar.beatSlots = beats;
                bar.chordSlots = chordSlots;
                bar.name = Integer.toString(newLength);
            }

            // The adapter and activity are refreshed even when the insert was refused.
            this.beatAdapter.notifyDataSetChanged();
            this.activity.updateUI();
        }
    }

    /**
     * Offers the choices "0" to "19" and preselects the selected bar's repeats, or 0 when no bar
     * is selected.
     */
    public final void showBeatPicker() {
        String[] values = new String[20];

        for (int i = 0; i < 20; ++i) {
            values[i] = String.valueOf(i);
        }

        ItemPickerDialog picker = new ItemPickerDialog(this, this.activity, this.host.getString(2131821642), values, 0);
        picker.iconResId = 2131231242;
        Bar bar = this.beatAdapter.getSelectedBar();
        picker.selection = bar != null ? bar.repeats : 0;
        picker.show();
    }

    public final void setChordProgression(ChordChart chordProgression) {
        // Nothing is rebuilt when ObjectUtil.areEqual finds the chart unchanged, so setting the
        // same chart again keeps the existing adapter and its selection.
        if (!ObjectUtil.areEqual(this.chordProgression, chordProgression)) {
            this.chordProgression = chordProgression;
            this.chords = chordProgression.bars;
            ChordProgressionActivity activity = this.activity;
            ArrayList bars = this.chords;
            BarAdapter adapter = new BarAdapter();
            adapter.activity = activity;
            adapter.listener = this;
            // The adapter receives the chart's list itself, the same one stored in chords, so
            // addBar changes the chart.
            adapter.bars = bars;
            adapter.bitmapCache = activity.bitmapCache;
            adapter.showDetails = App.settingsStore.getBoolean(2131166340);
            adapter.refresh();
            this.beatAdapter = adapter;
            this.listView.setAdapter(adapter);
        }
    }

    @Override
    public final void onSetup() {
        // With no chord instances only the one message view is made visible, and the other
        // controls are left as they are.
        boolean empty = this.activity.getChordProgression().chordInstances.isEmpty();
        if (empty) {
            this.setViewVisibility(2131297572, View.VISIBLE);
            ((TextView) this.findView(2131297572)).setText(2131820641);
            return;
        }

        this.setViewVisibility(2131296355, View.VISIBLE);
        this.setViewVisibility(2131296955, View.VISIBLE);
        this.setViewVisibility(2131297424, View.VISIBLE);
        this.setViewVisibility(2131296577, View.VISIBLE);
        this.setViewVisibility(2131297222, View.VISIBLE);
        int selected = this.beatAdapter.selectedIndex;
        // These two controls need at least one bar and a selected bar, meaning selectedIndex is
        // not negative.
        this.setViewEnabled(2131297424, !this.chords.isEmpty() && selected >= 0);
        this.setViewEnabled(2131296955, !this.chords.isEmpty() && selected >= 0);
    }

    @Override
    public final boolean accepts(int viewId) {
        ChordProgressionActivity activity = this.activity;
        int index = 0;
        switch (viewId) {
            case 2131296355: {
                ItemPickerDialog picker = new ItemPickerDialog(this, activity, this.host.getString(2131820799), BarTypes.getBarNames(), 1);
                picker.iconResId = 2131231242;
                picker.selection = 0;
                picker.setOnDismissListener(new DismissListener(0, this));
                picker.show();
                return true;
            }
            case 2131296356:
                this.addBeat(1);
                return true;
            case 2131296451:
                this.addBeat(3);
                return true;
            case 2131296556: {
                ChordChart progression = this.chordProgression;
                // Builds one bar with one beat of type 2 per chord instance, in order, each
                // holding that instance's chord id. Example: three instances give a bar named "3"
                // with three beats. A null instance or a null id leaves that chord slot null and
                // is logged.
                if (progression != null && !NullSafeCollections.isEmpty(progression.chordInstances)) {
                    List instances = this.chordProgression.chordInstances;
                    int size = instances.size();
                    String name = Integer.toString(size);
                    BeatSlot[] beats = new BeatSlot[size];
                    ChordSlot[] chordSlots = new ChordSlot[size];

                    for (int i = 0; i < size; ++i) {
                        beats[i] = new BeatSlot(2);
                        ChordInstance instance = (ChordInstance) instances.get(i);
                        if (instance != null) {
                            Integer chordId = instance.chordId;
                            if (chordId != null) {
                                chordSlots[i] = new ChordSlot(chordId);
                            } else {
                                App.logger.error("chordInstance id is null");
                            }
                        } else {
                            App.logger.error("chordInstance is null");
                        }
                    }

                    this.addBar(new Bar(name, 0, beats, chordSlots));
                    activity.updateUI();
                    return true;
                }

                App.logger.error("Couldn't handle Automatic as chordProgression is null or empty");
                return true;
            }
            case 2131296955:
                // The confirmation is offered only when a bar is selected; without one, the click
                // is still reported as handled.
                if (this.beatAdapter.selectedIndex >= 0) {
                    AppNavigator dialogs = App.dialogs;
                    ActionClickListener4 listener = new ActionClickListener4(2, this);
                    dialogs.getClass();
                    AppNavigator.showConfirm(activity, 2131821166, listener);
                }
                break;
            case 2131296956: {
                BarAdapter adapter = this.beatAdapter;
                // A beat is deleted only when adapter.selectedIndex equals cursorIndex and a beat
                // position is set.
                if (adapter.selectedIndex == this.cursorIndex && this.selectedPosition >= 0) {
                    Bar bar = adapter.getSelectedBar();
                    if (bar != null) {
                        int position = this.selectedPosition;
                        BeatSlot[] oldBeats = bar.beatSlots;
                        // A bar must keep at least one beat, so single-beat bars are refused.
                        if (oldBeats.length < 2) {
                            AppLog.get().error("Can't delete beat in BarModel, as there is just one beat");
                        } else if (ArrayUtil.isValidIndex(position, oldBeats)) {
                            int newLength = bar.beatSlots.length - 1;
                            BeatSlot[] beats = new BeatSlot[newLength];
                            ChordSlot[] chordSlots = new ChordSlot[bar.chordSlots.length - 1];
                            int target = 0;

                            // Copies every slot except the one at position; index starts at 0 from
                            // the top of the method. Example: with 4 beats and position 1, slots
                            // 0, 2 and 3 are copied and the bar is renamed "3". The loop runs over
                            // chordSlots, so both arrays are taken to be the same length.
                            while (true) {
                                ChordSlot[] oldChords = bar.chordSlots;
                                if (index >= oldChords.length) {
                                    break;
                                }

                                if (index != position) {
                                    beats[target] = bar.beatSlots[index];
                                    chordSlots[target] = oldChords[index];
                                    ++target;
                                }

                                ++index;
                            }

                            bar.beatSlots = beats;
                            bar.chordSlots = chordSlots;
                            bar.name = Integer.toString(newLength);
                        } else {
                            AppLog.get().error("pos is out of bounds: " + position);
                        }

                        this.beatAdapter.notifyDataSetChanged();
                        return true;
                    }
                    // With no selected bar object, the click is reported as handled without a log
                    // entry.
                    break;
                }

                App.logger.error("handleDeleteBeat called without correct selection");
                return true;
            }
            case 2131297424:
                this.showBeatPicker();
                return true;
            default:
                return false;
        }

        return true;
    }

    @Override
    public final void activate() {
        this.active = true;
        ChordProgressionActivity activity = this.activity;
        this.setChordProgression(activity.getChordProgression());
        this.gallery.setSelection(activity.progressionController.chordModel.selectedIndex);
        this.fretboardAdapter.setSelectedPosition(activity.progressionController.chordModel.selectedIndex);
        this.fretboardAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the bar, refreshes the adapter, selects the new bar and scrolls the list to it.
     */
    public final void addBar(Bar bar) {
        BarAdapter adapter = this.beatAdapter;
        adapter.bars.add(bar);
        adapter.refresh();
        adapter.notifyDataSetInvalidated();
        // The bar was added at the end, so its index is size minus one; for example, a fourth bar
        // gets index 3.
        int last = this.beatAdapter.bars.size() - 1;
        adapter = this.beatAdapter;
        adapter.selectedIndex = last;
        adapter.notifyDataSetInvalidated();
        this.listView.setSelection(last);
        // Tab visibility is updated only when the list has just gone from empty to one bar.
        if (this.beatAdapter.bars.size() == 1) {
            this.activity.updateTabVisibility();
        }
    }
}

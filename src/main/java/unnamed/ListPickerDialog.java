/*
 * Choice dialog whose kind, fixed at construction, decides what a pick does with the untyped
 * target. notifySelection handles index picks: kind 1 sets the circle-of-fifths chord structure,
 * kind 4 adds a song block through a command, and any other kind falls back to the superclass.
 * onItemPicked handles string picks: kind 0 applies a numeric value to the chord chart's tuning, 8
 * transposes the current song, 2 passes the item to a TuningListener, and 3 re-sorts the tools by
 * name and saves their order as the tab order.
 */
package unnamed;

import android.widget.ArrayAdapter;

import de.ralribex.chords.model.ChordStructure;
import de.bravitro.droid.BraviTroDroid;
import de.bravitro.droid.song.SongActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public final class ListPickerDialog extends ChoiceListDialog {

    /**
     * Cast in each branch to the type that branch expects; a target of another type throws
     * ClassCastException at that point.
     */
    public final Object target;

    /* selects which switch case below handles the dialog callbacks; 2 -> tuningListener */
    public final int kind;

    /**
     * The caller's dialogId becomes kind, so it has to match one of the cases in the two callback
     * methods to have any effect there.
     */
    public ListPickerDialog(Object actionHandler, BaseActivity baseActivity, String title, String[] strings, int dialogId) {
        super(baseActivity, title, strings, true, false, false);
        this.kind = dialogId;
        this.target = actionHandler;
    }

    /**
     * Differs from the other constructor only in the last superclass flag and the fixed kind 2.
     */
    public ListPickerDialog(BaseActivity baseActivity, String title, String[] strings, TuningListener tuningListener) {
        super(baseActivity, title, strings, true, false, true);
        this.kind = 2;
        this.target = tuningListener;
    }

    @Override
    public void notifySelection(int selection) {
        switch (this.kind) {
            case 1:
                ChordStructure chordStructure =
                    EnumUtil.byOrdinal(
                        selection,
                        ChordStructure.class
                    );
                CircleOfFifthPanel circleOfFifthPanel =
                    (CircleOfFifthPanel) this.target;
                // Both the view and the shared circle-of-fifths model get the new structure, and
                // then the model's change notification is sent.
                circleOfFifthPanel.circleView.setChordStructure(
                    chordStructure
                );
                AppModels.getCircleOfFifths().chordStructure = chordStructure;
                AppModels.getCircleOfFifths().notifyChanged();
                return;
            case 4:
                SongWriterCommands songWriterCommands = (SongWriterCommands) this.
                    target;
                try {
                    ArrayAdapter<?> adapter = this.adapter;
                    // Takes the label from the adapter only when one exists and has an item at
                    // that index; otherwise the block is created with a null name.
                    String string = adapter != null &&
                    adapter.getCount() > selection
                        ? (
                        (String) this.adapter.getItem(selection)
                    )
                        : null;
                    SongPartType songPartType =
                        EnumUtil.byOrdinal(
                            selection,
                            SongPartType.class
                        );
                    SongBlock block = songWriterCommands.songEditor.createBlock(
                        songPartType,
                        string,
                        songWriterCommands.chordPicker.getNoteNamesText()
                    );
                    App.logger.info("Block added: " + block);
                    // The block is added by executing a SongBlockCommand built with the current
                    // selection, not by inserting it directly.
                    SongBlockCommand songBlockCommand = new SongBlockCommand(
                        EditType.AddBlock,
                        songWriterCommands.selection
                    );
                    songBlockCommand.songBlock = block;
                    songWriterCommands.execute(songBlockCommand);
                } catch (Exception e) {
                    App.logger.error(e, "Could not handle AddBlock");
                }
                return;
            default:
                super.notifySelection(selection);
                return;
        }
    }

    @Override
    public void onItemPicked(String item) {
        switch (this.kind) {
            case 0:
                // The item must be an integer string, or parseInt throws NumberFormatException,
                // which this case does not catch; a value of 0 changes nothing.
                int progress = Integer.parseInt(item);
                if (progress != 0) {
                    ChordProgressionController editor = (ChordProgressionController) this.target;
                    ChordChart chordChart = editor.chordProgression;
                    editor.applyTuning(
                        chordChart,
                        chordChart.tuning,
                        progress
                    );
                    return;
                }
                return;
            case 8:
                // the song screen's transpose (AppNavigator.showSyncDialog)
                ChordSyncCallback callback = (ChordSyncCallback) this.target;
                // The target's actions must hold a SongActivity in quaternary; its song is
                // transposed by the parsed amount before the callback runs.
                SongHtmlRenderer.transposeSong(((SongActivity) callback.actions.quaternary).song, false, false, Integer.parseInt(item));
                callback.run();
                return;
            case 2:
                try {
                    ((TuningListener) this.target).onResult(item);
                    return;
                } catch (Exception ex) {
                    App.logger.error(ex, "Could not addSongToSetList");
                    return;
                }
            case 3:
                BraviTroDroid braviTroDroid = (BraviTroDroid) this.
                    target;
                ToolDashboardHandler toolDashboardHandler = braviTroDroid.toolManager;
                // Picking the "A-Z" entry passes true to the comparator; any other item passes
                // false.
                boolean equals = "A-Z".equals(item);
                Objects.requireNonNull(toolDashboardHandler);
                ArrayList tabOrder = new ArrayList();
                ArrayList<HelpEntry> tools = toolDashboardHandler.
                    getSortedToolInfos();
                BaseActivity activity = toolDashboardHandler.activity;
                if (NullSafeCollections.isNotEmpty(tools)) {
                    // Only the first entry is checked; if it has no name, names are loaded for the
                    // whole list before sorting.
                    if (
                        tools.get(0).name == null
                    ) {
                        ToolCatalog.loadToolNames(
                            activity,
                            tools
                        );
                    }
                    ItemComparator itemComparator = new ItemComparator(
                        3
                    );
                    itemComparator.stringComparator =
                        new AlphanumericComparator(
                            equals
                        );
                    Collections.sort(
                        tools,
                        itemComparator
                    );
                }
                // Also runs for an empty list, in which case an empty tab order is saved.
                Iterator<HelpEntry> it = tools.iterator();
                while (it.hasNext()) {
                    tabOrder.add(it.next().toolId);
                }
                // The sorted tool ids replace the saved tab order, and the dashboard is redrawn
                // afterwards.
                EditorSettings settings = AppModels.appStore;
                settings.tabOrder = tabOrder;
                settings.save(null);
                braviTroDroid.refreshDashboard();
                return;
            default:
                return;
        }
    }
}

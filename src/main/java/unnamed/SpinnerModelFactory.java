/*
 * Serves one spinner in one of eleven kinds, 0 to 6 and 8 to 11, each bound to its own holder and
 * to a piece of app state. getItems builds the labels. getSelectedIndex reads the current choice
 * back from the holder or from AppModels and AppContext settings, and select writes a user's pick
 * to that same place and refreshes the holder; getSelectedText combines the first two. The
 * inherited selectedIndex field and listener are neither read nor set in this class. Each switch
 * throws IllegalStateException for any other kind, and a holder of the wrong class fails its cast.
 */
package unnamed;

import java.util.List;

import de.bravitro.droid.arpeggio.ArpeggioFretboardCC;
import de.bravitro.droid.cof.CircleOfFifthActivity;
import de.bravitro.droid.scale.ScaleFretboardCC;
import de.bravitro.droid.store.maintenance.MaintenanceActivity;
import de.bravitro.droid.timing.TimingCC;
import de.bravitro.droid.word.WordFinderCC;
import de.ralribex.chords.model.ChordStructure;
import de.ralribex.chords.practice.model.TimingModel;

/**
 * The choices of one spinner, picked by kind; holder is the view or dialog whose spinner it
 * feeds. The spinner shows getItems(), marks getSelectedIndex() and hands a user's pick to
 * select(int).
 */
public final class SpinnerModelFactory extends SpinnerModel {

    /** The finest steps a timing can count, as notes per whole note. */
    public static final int[] PRECISIONS = {1, 2, 4, 8, 16};

    /** Kind 1, the chord print dialog's scale: how many diagrams a printed row holds. */
    public static final int[] DIAGRAMS_PER_ROW = {3, 4, 5, 6, 7, 8};

    /**
     * Picks the switch branch in getItems, getSelectedIndex and select; it is final, so one
     * instance serves one spinner kind for its whole life.
     */
    public final int kind;

    /**
     * Cast in each branch to the class its kind expects, e.g. ArpeggioFretboardCC for kind 0 and
     * TimingCC for kind 10; kind 1 never reads it.
     */
    public final Object holder;

    public SpinnerModelFactory(int kind, Object holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public String[] getItems() {
        // Labels are rebuilt on every call, and their positions have to match the index
        // getSelectedIndex returns and select accepts for the same kind.
        switch (kind) {
            case 0:
                return positionLabels(((ArpeggioFretboardCC) holder).patternState);
            case 1: {
                String[] labels = new String[DIAGRAMS_PER_ROW.length];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = String.valueOf(DIAGRAMS_PER_ROW[i]);
                }
                return labels;
            }
            // Kinds 2 and 3 take their labels from a string array resource while their selection
            // is an enum ordinal, so the array's order has to follow the enum's.
            case 2:
                // the chord chooser's search page: the chord filters by name, as the chord filter setting names them
                return ((ChordChooseFragment) holder).host.getResources().getStringArray(2130903045);
            case 3:
                // the circle of fifths' chord structures, as its chord structure list names them
                return ((CircleOfFifthActivity) holder).getResources().getStringArray(2130903044);
            case 4: {
                CreateCustomInstrumentDialog dialog = (CreateCustomInstrumentDialog) holder;
                // Fills the dialog's instrument arrays on first use, so the items can be asked for
                // before the selection.
                loadInstruments(dialog);
                return dialog.instrumentNames;
            }
            case 5: {
                // the logbook's statistics display: table, chart by category, chart by name
                ScreenTheme[] modes = ScreenTheme.values();
                // The enum names come in declaration order, which is ordinal order, so an item's
                // position equals the ordinal getSelectedIndex returns and the index select looks
                // up in values().
                String[] names = new String[modes.length];
                for (int i = 0; i < modes.length; i++) {
                    names[i] = modes[i].name();
                }
                return names;
            }
            case 6: {
                MaintenanceActivity activity = (MaintenanceActivity) holder;
                List<ChordSheetItemType> types = activity.getContentTypes();
                // A null list gives an empty spinner; getSelectedIndex then answers -1 and select
                // ignores every index.
                if (types == null) {
                    return new String[0];
                }
                String[] labels = new String[types.size()];
                for (int i = 0; i < labels.length; i++) {
                    labels[i] = activity.getString(StoreTexts.getStringResId(types.get(i)));
                }
                return labels;
            }
            case 8:
                return positionLabels(((ScaleFretboardCC) holder).patternSelection);
            case 9: {
                String[] names = ((ColorVariationFragment) holder).colorNames;
                return names != null ? names : new String[0];
            }
            case 10: {
                // The precisions are shown as fractions: 1, 2, 4, 8 and 16 become "1/1" to "1/16".
                String[] labels = new String[PRECISIONS.length];
                for (int i = 0; i < PRECISIONS.length; i++) {
                    labels[i] = "1/" + PRECISIONS[i];
                }
                return labels;
            }
            case 11: {
                WordSearchType[] types = WordSearchType.values();
                String[] names = new String[types.length];
                for (int i = 0; i < types.length; i++) {
                    names[i] = types[i].name();
                }
                return names;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public int getSelectedIndex() {
        // The answer comes from the holder or a settings object rather than the inherited field,
        // so a change made elsewhere shows on the next call.
        switch (kind) {
            case 0: {
                ColorTable state = ((ArpeggioFretboardCC) holder).patternState;
                return state == null ? -1 : state.selectedIndex;
            }
            case 1: {
                // Looks the saved count up in the table: 5 per row gives index 2, a count the
                // table lacks gives -1.
                int perRow = AppModels.printSettings.diagramsPerRow;
                for (int i = 0; i < DIAGRAMS_PER_ROW.length; i++) {
                    if (DIAGRAMS_PER_ROW[i] == perRow) {
                        return i;
                    }
                }
                return -1;
            }
            case 2:
                return AppContext.getInstance().getDifficulty().ordinal();
            case 3:
                return ((CircleOfFifthActivity) holder).controller.getChordStructure().ordinal();
            case 4: {
                CreateCustomInstrumentDialog dialog = (CreateCustomInstrumentDialog) holder;
                loadInstruments(dialog);
                // Matches the active instrument's key against the base instruments; without a
                // match the first one shows as selected rather than -1.
                String current = Preferences.getActive().key;
                for (int i = 0; i < dialog.baseInstruments.length; i++) {
                    if (dialog.baseInstruments[i].equals(current)) {
                        return i;
                    }
                }
                return 0;
            }
            case 5: {
                ScreenTheme mode = AppModels.getScreenSettings().displayMode;
                // No saved mode counts as the first ScreenTheme, so the answer is 0.
                return (mode == null ? ScreenTheme.values()[0] : mode).ordinal();
            }
            case 6: {
                MaintenanceActivity activity = (MaintenanceActivity) holder;
                List<ChordSheetItemType> types = activity.getContentTypes();
                // indexOf also gives -1 when the current content type is not in the list.
                return types == null ? -1 : types.indexOf(activity.contentType);
            }
            case 8: {
                ColorTable selection = ((ScaleFretboardCC) holder).patternSelection;
                return selection == null ? -1 : selection.selectedIndex;
            }
            case 9: {
                // The first variant while none is chosen.
                ColorVariationFragment controller = (ColorVariationFragment) holder;
                String[] names = controller.colorNames;
                if (names == null || names.length == 0) {
                    return -1;
                }
                for (int i = 0; i < names.length; i++) {
                    if (names[i].equals(controller.colorVariation)) {
                        return i;
                    }
                }
                return 0;
            }
            case 10: {
                // Precision 8 gives index 3; a value outside PRECISIONS gives -1.
                int precision = AppModels.getTimingModel().getPrecision();
                for (int i = 0; i < PRECISIONS.length; i++) {
                    if (PRECISIONS[i] == precision) {
                        return i;
                    }
                }
                return -1;
            }
            case 11: {
                WordSearchType type = AppModels.getLyricsPad().lineWrap;
                // A null setting is shown as Rhymes.
                return (type == null ? WordSearchType.Rhymes : type).ordinal();
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    @Override
    public String getSelectedText() {
        // The index is asked for before the items; for kind 4 either call loads the instrument
        // arrays. An index of -1 or past the last item gives null.
        int index = getSelectedIndex();
        Object[] items = getItems();
        return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
    }

    /** The chosen item itself: the variant name of kind 9, the shown text of the others. */
    public String getSelectedKey() {
        return getSelectedText();
    }

    @Override
    public void select(int index) {
        // Each branch writes the pick to the state getSelectedIndex reads and then updates its
        // holder; the inherited selectedIndex is not set and its listener is not called.
        switch (kind) {
            case 0: {
                ArpeggioFretboardCC view = (ArpeggioFretboardCC) holder;
                // Pattern listeners hear of a new position only when it changed; the view is
                // refreshed either way.
                if (selectPosition(view.patternState, index)) {
                    view.notifyPatternListeners();
                }
                view.refresh();
                return;
            }
            case 1: {
                // An index outside the table leaves the setting untouched and unsaved.
                if (index >= 0 && index < DIAGRAMS_PER_ROW.length) {
                    PrintSettings settings = AppModels.printSettings;
                    settings.diagramsPerRow = DIAGRAMS_PER_ROW[index];
                    settings.save(null);
                }
                return;
            }
            case 2: {
                // The separator is no filter; another filter rebuilds the page's variation list.
                ChordListFilter filter = ChordListFilter.fromOrdinal(index);
                if (filter == ChordListFilter.SEPARATOR___1 || filter == AppContext.getInstance().getDifficulty()) {
                    return;
                }
                AppContext.getInstance().setDifficulty(filter);
                ChordChooseFragment page = (ChordChooseFragment) holder;
                // The held adapter is dropped before getChordAdapter supplies the grid's adapter,
                // and the hosting screen updates last.
                page.chordAdapter = null;
                page.gridView.setAdapter(page.getChordAdapter());
                page.host.updateUI();
                return;
            }
            case 3: {
                // as the chord structure list of the circle's panel sets it
                ChordStructure structure = EnumUtil.byOrdinal(index, ChordStructure.class);
                ((CircleOfFifthActivity) holder).controller.circleView.setChordStructure(structure);
                // The model field is set before notifyChanged, so anything told of the change
                // reads the new structure.
                AppModels.getCircleOfFifths().chordStructure = structure;
                AppModels.getCircleOfFifths().notifyChanged();
                return;
            }
            case 4: {
                // The name suggestion follows the chosen base instrument.
                CreateCustomInstrumentDialog dialog = (CreateCustomInstrumentDialog) holder;
                loadInstruments(dialog);
                // Nothing is stored here: the pick only refills the name field, and only when that
                // field exists and the index is in range.
                if (dialog.nameEdit != null && index >= 0 && index < dialog.baseInstruments.length) {
                    dialog.nameEdit.setText(App.instrumentManager.suggestCustomName(dialog.baseInstruments[index]));
                }
                return;
            }
            case 5: {
                if (index >= 0 && index < ScreenTheme.values().length) {
                    ScreenSettings settings = AppModels.getScreenSettings();
                    settings.displayMode = ScreenTheme.values()[index];
                    settings.persist(null);
                    ((SongListController) holder).updateList();
                }
                return;
            }
            case 6: {
                MaintenanceActivity activity = (MaintenanceActivity) holder;
                List<ChordSheetItemType> types = activity.getContentTypes();
                // Picking the type already shown returns early, so the adapter is not told of a
                // change and the screen is not updated.
                if (types == null || index < 0 || index >= types.size()
                        || types.get(index) == activity.contentType) {
                    return;
                }
                activity.contentType = types.get(index);
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                activity.updateUI();
                return;
            }
            case 8: {
                ScaleFretboardCC view = (ScaleFretboardCC) holder;
                if (selectPosition(view.patternSelection, index)) {
                    view.notifyListeners();
                }
                view.refresh();
                return;
            }
            case 9: {
                ColorVariationFragment controller = (ColorVariationFragment) holder;
                String[] names = controller.colorNames;
                // Picking the variant already set returns before onSetup runs.
                if (names == null || index < 0 || index >= names.length
                        || names[index].equals(controller.colorVariation)) {
                    return;
                }
                controller.colorVariation = names[index];
                controller.onSetup();
                return;
            }
            case 10: {
                if (index >= 0 && index < PRECISIONS.length) {
                    TimingModel model = AppModels.getTimingModel();
                    model.setPrecision(PRECISIONS[index]);
                }
                ((TimingCC) holder).refresh();
                return;
            }
            case 11: {
                LyricsPadSettings settings = AppModels.getLyricsPad();
                // Unlike most kinds, this one saves and updates the word finder for every pick,
                // including the one already set.
                settings.lineWrap = WordSearchType.fromOrdinal(index);
                settings.save(null);
                ((WordFinderCC) holder).updateUI();
                return;
            }
            default:
                throw new IllegalStateException("kind " + kind);
        }
    }

    /** One-based positions of the pattern list over its size, "1 / 3" to "3 / 3"; none before a list is loaded. */
    private static String[] positionLabels(ColorTable state) {
        if (state == null || state.items == null) {
            return new String[0];
        }
        // The list's size is both the number of labels and the total after the slash.
        String[] labels = new String[state.items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = (i + 1) + " / " + labels.length;
        }
        return labels;
    }

    /** Moves the selection to index; false when there is no such position or it is already set. */
    private static boolean selectPosition(ColorTable state, int index) {
        // Rejecting the current index makes true mean a real change, which is what decides whether
        // select notifies the pattern listeners.
        if (state == null || state.items == null || index < 0 || index >= state.items.size()
                || index == state.selectedIndex) {
            return false;
        }
        state.selectedIndex = index;
        return true;
    }

    /** The built-in instruments a custom one can start from, with their names, read once. */
    private static void loadInstruments(CreateCustomInstrumentDialog dialog) {
        // Loaded once per dialog: later calls find baseInstruments set and return at once.
        if (dialog.baseInstruments == null) {
            // clone gives the dialog its own array, so writes to it leave
            // AppContext.allInstrumentNames alone. Kind 4 shows instrumentNames but selects by
            // position in baseInstruments, so the two arrays have to line up position by position.
            dialog.baseInstruments = AppContext.allInstrumentNames.clone();
            dialog.instrumentNames = App.instrumentManager.getNames(dialog.baseInstruments);
        }
    }
}

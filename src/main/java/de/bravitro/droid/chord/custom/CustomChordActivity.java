/*
 * Builds a custom chord from a grip drawn on the fretboard. The grip's notes fill a one-row grid
 * where the root is chosen, a typed name is validated, and save stores the intervals above that
 * root as a new variation. initContent wires the views and a FretboardGripController, then
 * readIntent takes a tuning, a name, and either a grip or one derived from a stored variation and
 * base tone. onAfterResume registers the activity with the controller and applies that grip, and
 * onPause clears the controller's listeners again. process, the ThreeArrayProcessor callback,
 * refills the grid and runs validateName, whose result updateUI turns into the status line.
 */
package de.bravitro.droid.chord.custom;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import de.ralribex.chords.model.CustomChord;
import de.ralribex.chords.model.Variation;
import de.ralribex.chords.util.SerializationUtil;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;

import unnamed.ActionPlacement;
import unnamed.App;
import unnamed.AppContext;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter2;
import unnamed.Checks;
import unnamed.ChordDef;
import unnamed.ChordInstance;
import unnamed.ChordVariations;
import unnamed.ChordVoicing;
import unnamed.CustomChordStore;
import unnamed.ClickHandler;
import unnamed.ExplorerCallback;
import unnamed.FormatUtils;
import unnamed.FretboardGripController;
import unnamed.Grip;
import unnamed.ListItemClickListener;
import unnamed.ListAdapterBase;
import unnamed.MenuBuilder2;
import unnamed.MenuItemInfo;
import unnamed.MinMaxRangeBinding;
import unnamed.NoteNames;
import unnamed.NoteNotation;
import unnamed.ResourceConfig;
import unnamed.TimingStopwatch;
import unnamed.StringFormat2;
import unnamed.StringUtils;
import unnamed.TabJsonUtils;
import unnamed.SearchTextWatcher;
import unnamed.ThemeDrawables;
import unnamed.ThreeArrayProcessor;
import unnamed.Tuning;
import unnamed.VariationBuilder;

public class CustomChordActivity extends BaseActivity implements ThreeArrayProcessor {

    /**
     * Grid index selected after each refill in process, so the first note of the grip is the
     * default root.
     */
    public static final int initialIndex = 0;

    public FretboardView fretboardView;

    public GridView chordGrid;

    public TextView statusText;

    public EditText nameEdit;

    public MinMaxRangeControl rangeControl;

    /**
     * Holds one note name per entry of fretPositions, in the same order; its selected index picks
     * the root used by save and shown by updateUI.
     */
    public ListAdapterBase chordAdapter;

    public FretboardGripController fretboardPlug;

    public ExplorerCallback fretboardListener;

    public MinMaxRangeBinding tuningSource;

    public String initialName;

    /**
     * Frets of the grip applied in onAfterResume; null means the fretboard starts reset. Set by
     * readIntent, either from the grip extra or derived from a named variation.
     */
    public int[] initialGrip;

    /**
     * Notes of the current grip as returned by NoteNames.toNotes; null until process first runs,
     * which keeps the name field disabled and the status at the select-fretboard message.
     */
    public int[] fretPositions;

    /**
     * Last validation message; validateName resets it to null before checking.
     */
    public String errorText = "-";

    /**
     * Name accepted by the most recent successful validateName; save and the export dialog use it.
     */
    public String chordName;

    public boolean isVariation;

    /**
     * True only after validateName accepted the current name for a non-empty grip; save refuses to
     * run otherwise.
     */
    public boolean validName;

    /**
     * When there are no extras, initialName and initialGrip keep their values from an earlier
     * intent. Whenever extras exist, initialName is overwritten, possibly with null.
     */
    public final void readIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            // The tuning is applied first because the derived-grip search below reads
            // fretboardPlug.getTuning().
            if (bundle.getSerializable("tuning") != null) {
                fretboardPlug.setTuning((Tuning) bundle.getSerializable("tuning"));
            }

            // Name
            initialName = bundle.getString("name");

            // Grip
            if (bundle.getSerializable("grip") != null) {
                initialGrip = (int[]) bundle.getSerializable("grip");
            }

            // Find Grip
            else {
                // Cleared first so that a failed lookup leaves the fretboard to start reset
                // instead of reusing a grip from an earlier intent.
                initialGrip = null;
                if (initialName != null) {
                    TimingStopwatch stopwatch = new TimingStopwatch(null);
                    stopwatch.mark("buildVariations");
                    // The map is keyed by variation name, and the stopwatch brackets its
                    // construction for timing.
                    TreeMap variations = new VariationBuilder(2).buildVariationMap();
                    stopwatch.stop();
                    final Variation variation = (Variation) variations.get(initialName);
                    if (variation != null) {
                        // Root note of the chord, 0 when the extra is absent.
                        int baseNote = bundle.getInt("baseTone", 0);
                        ChordDef chordDef = new ChordDef(baseNote, variation, variation.getName());
                        ChordVoicing chordVoicing = new ChordVoicing(chordDef);
                        // Searches for a grip of this voicing on the current tuning using the
                        // app's grip settings; a null result leaves initialGrip null.
                        final ChordInstance chordInstance = Checks.findChordInstance(fretboardPlug.getTuning(), chordVoicing, AppContext.getGripSettings());
                        if (chordInstance != null) {
                            initialGrip = ArrayUtil.copy(chordInstance.grip.frets);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure: a name already used by a visible
     * variation, a name starting with a note name, one starting with an accidental, or one
     * containing a symbol character. A blank name or an empty grip leaves errorText null and
     * validName false, which updateUI shows as the enter-name or select-fretboard prompt. Every
     * path ends in updateUI.
     */
    public final void validateName() {
        errorText = null;
        validName = false;

        if (!ArrayUtil.isEmpty(fretPositions)) {
            // Prefix shared by every error message below.
            String text = getString(R.string.fullFretboard) + ": ";

            String name = nameEdit.getText().toString();
            if (!StringUtils.isBlank(name)) {

                // check if variation with that name already exists
                if (ArrayUtil.indexOf(ChordVariations.getVisibleVariationNames(), name) >= 0) {
                    // A name equal to a visible variation name is rejected, and the message quotes
                    // it.
                    errorText = StringFormat2.newBuilder(text).append(App.getStringWithPlaceholder(R.string.variationAlreadyExists, name)).toString();
                } else {

                    // check if the name starts with a note name
                    String noteNameUsedInName = null;
                    if (StringUtils.isNotBlank(name)) {
                        Iterator iterator = NoteNotation.validNoteNames.iterator();
                        while (iterator.hasNext()) {
                            String noteName = (String) iterator.next();
                            // The first matching note name wins, so the reported note depends on
                            // the iteration order of NoteNotation.noteNames.
                            if (name.startsWith(noteName)) {
                                noteNameUsedInName = noteName;
                                break;
                            }
                        }
                    }
                    if (noteNameUsedInName != null) {
                        errorText = StringFormat2.newBuilder(text).append(getString(R.string.noteNameUsedInCustomName)).append(": ")
                                .append(noteNameUsedInName).toString();
                    } else {
                        // Each accidental is made into a one-character string for startsWith. The
                        // first match sets the error and returns after updating the UI, skipping
                        // the symbol check.
                        for (char accidental : ChordVariations.accidentals) {
                            if (name.startsWith(accidental + "")) {
                                errorText = StringFormat2.newBuilder(text).append(getString(R.string.characterAtStartNotSupported)).append(": ")
                                        .append(accidental).toString();
                                updateUI();
                                return;
                            }
                        }
                        // build the symbol characters once
                        if (ChordVariations.symbolChars == null) {
                            // Built once and cached on ChordVariations, so later calls reuse it.
                            // It holds the separator characters, then this character list with
                            // '#', '+', '/', '<' and '>' taken out, then '{' and '}'.
                            String specialChars = StringUtils.removeChars(
                                    "\"\\\\~<>\\^.:|$?%*+!/=@\\[\\]\u00fe\u00a7\u20ac\u00a2\u00a3\u00a5\u00a4\u2421\u00af\u00ac",
                                    '#', '+', '/', '<', '>');
                            ChordVariations.symbolChars = ArrayUtil.append(SerializationUtil.getSeparatorChars(), specialChars.toCharArray());
                            ChordVariations.symbolChars = ArrayUtil.append(ChordVariations.symbolChars, '{', '}');
                        }
                        // check if special character contained
                        for (char character : ChordVariations.symbolChars) {
                            // A symbol anywhere in the name is rejected. The reported symbol is
                            // the first matching one in array order, not the first one that
                            // appears in the name.
                            if (name.contains(character + "")) {
                                errorText = StringFormat2.newBuilder(text).append(getString(R.string.symbol)).append(": ")
                                        .append(character).toString();
                                updateUI();
                                return;
                            }
                        }

                        // everything is fine
                        validName = true;
                        // Only this branch sets chordName, so it keeps the last valid name while a
                        // later invalid name is being typed.
                        chordName = name;
                    }
                }
            }
        }

        updateUI();
    }

    @Override
    public final void process(int[] frets, int[] fingers, int[] strings) {
        chordAdapter.clearItems();
        chordAdapter.setSelectedIndex(-1);
        fretPositions = NoteNames.toNotes(frets);
        if (ArrayUtil.isNotEmpty(fretPositions)) {
            // One column per note keeps all notes on a single row, for example six columns for a
            // six-note grip.
            chordGrid.setNumColumns(fretPositions.length);
            for (int a = 0; a < fretPositions.length; a++) {
                chordAdapter.addItem(NoteNotation.getNoteName(fretPositions[a]));
            }
            chordAdapter.setSelectedIndex(initialIndex);
        }
        validateName();
    }

    /**
     * Stores the grip as a custom chord under the validated name and closes the screen. Its tones
     * are the grip's notes as intervals above the selected root note, octaves folded, the root
     * itself left out. Does nothing while the name is not valid.
     */
    public final void save() {
        if (!validName || ArrayUtil.isEmpty(fretPositions)) {
            return;
        }
        // A selection of -1 falls back to the first note as the root.
        int root = fretPositions[Math.max(0, chordAdapter.getSelectedPosition())];
        TreeSet<Integer> intervals = new TreeSet<>();
        for (int note : fretPositions) {
            // Each note is treated as a semitone number and reduced to 0..11 above the root;
            // adding 12 before the second modulo turns negatives positive. With root 40, note 35
            // gives (-5 % 12 + 12) % 12 = 7, and note 56 gives 16 % 12 = 4.
            int interval = ((note - root) % 12 + 12) % 12;
            // The root and its octaves give 0 and are left out. The TreeSet sorts and drops
            // repeats, so root 40 with notes 40, 47, 52, 56 yields tones {4, 7}.
            if (interval != 0) {
                intervals.add(interval);
            }
        }
        int[] tones = new int[intervals.size()];
        int i = 0;
        for (int interval : intervals) {
            tones[i++] = interval;
        }
        CustomChordStore.saveCustomChord(new CustomChord(new Variation(chordName, tones)));
        finish();
    }

    @Override
    public final boolean accepts(int id) {
        if (id == R.id.saveAction) {
            save();
            return true;
        } else if (id == R.id.resetFretboard) {
            // Reset clears the grip and the name together and forces the fretboard view to redraw.
            fretboardPlug.resetGrip();
            fretboardView.invalidate();
            nameEdit.setText("");
            return true;
        } else if (id == R.id.exportToAppAction) {
            // The confirm text embeds chordName, the last name that passed validation, which can
            // differ from the text currently typed.
            String alertText = App.getStringWithPlaceholder(R.string.exportChordToApp, chordName);
            App.dialogs.showConfirmWithText(this, alertText, new ClickHandler(13, this));
            return true;
        }
        return super.accepts(id);
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.customchord);

        // Chord Grid
        chordAdapter = new ListAdapterBase(this, R.layout.tab, new ArrayList<String>());
        chordAdapter.gravity = Gravity.CENTER;
        chordGrid = (GridView) findViewById(R.id.grid);
        chordGrid.setAdapter(chordAdapter);
        chordGrid.setOnItemClickListener(new ListItemClickListener(2, this));

        // Name and Validation
        nameEdit = (EditText) findViewById(R.id.name);
        // Names are capped at 12 characters while typing.
        nameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
        nameEdit.addTextChangedListener(new SearchTextWatcher(4, this));
        // Stays disabled until updateUI sees a non-null fretPositions.
        nameEdit.setEnabled(false);
        statusText = (TextView) findViewById(R.id.status);

        // Fretboard
        fretboardView = (FretboardView) findViewById(R.id.layout);
        fretboardView.addChangeListener(fretboardListener = new ExplorerCallback(this, 1));
        rangeControl = (MinMaxRangeControl) findViewById(R.id.minMaxControl);

        // Fretboard Plugin
        fretboardPlug = new FretboardGripController(fretboardView);
        // The controller serves as both the view's plug and its touch listener. It must exist
        // before readIntent, which sets the tuning on it and reads it back.
        fretboardView.setFretboardViewPlug(fretboardPlug);

        // register plugin
        fretboardView.setOnTouchListener(fretboardPlug);

        // Read Intent and apply Settings
        readIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // readIntent only stores the grip and name; onAfterResume is where they are applied to the
        // fretboard and name field.
        readIntent(intent);
    }

    @Override
    public final int getHelpId() {
        return 59999;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.custom_chord;
    }

    public final int getNavigationItemId() {
        return R.id.custom_chord;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://docs.example/docs/chords/custom-chords/", 2131821124, 59999);
    }

    @Override
    public final int getIconResId() {
        return R.drawable.ic_customchord;
    }

    @Override
    public final int getTitleResId() {
        return R.string.customChords;
    }

    /**
     * Registers the activity with the grip controller and applies initialGrip, widening the
     * controller's fret limits so the whole grip fits. Without a grip, the fretboard is reset
     * instead. A non-null initialName is then put into the name field.
     */
    @Override
    public final void onAfterResume() {
        // register plugin
        if (initialGrip != null) {
            fretboardPlug.addListener(this);
            fretboardPlug.setGrip(initialGrip);

            // the min value should not be above the starting grip
            int lowestGripFret = Grip.lowestFret(initialGrip);
            int minRangeValue = rangeControl.getMinValue();
            if (minRangeValue > lowestGripFret) {
                fretboardPlug.minGripFret = lowestGripFret;
            }

            // the max value should not be below the starting grip
            int maxRangeValue = rangeControl.getMaxValue();
            // Starts at -1 and skips negative entries, so a grip of {-1, 3, 2, 0, 1, 0} gives 3.
            // With a range maximum of 2, maxFret then becomes 3.
            int highestGripFret = -1;
            if (ArrayUtil.isNotEmpty(initialGrip)) {
                for (int a = 0; a < initialGrip.length; a++) {
                    if (initialGrip[a] >= 0)
                        highestGripFret = Math.max(highestGripFret, initialGrip[a]);
                }
            }
            // Raises maxFret to the grip's highest fret whenever the range maximum is below it.
            if (maxRangeValue < highestGripFret) {
                fretboardPlug.maxFret = highestGripFret;
            }

        } else {
            fretboardPlug.resetGrip();
            fretboardPlug.addListener(this);
        }

        // name
        if (initialName != null) {
            nameEdit.setText(initialName);
        }

        fretboardView.requestFocus();
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // do not do anything. no instance state is restored
    }

    @Override
    public final void onPause() {
        // unregister listeners
        fretboardPlug.listeners.clear();
        super.onPause();
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        TabJsonUtils.addMenuItems(menu);

        menu.add(R.id.resetFretboard, null, R.drawable.ic_refresh, ActionPlacement.BOTTOM, true);

        menu.add(R.id.saveAction, R.string.save, null, ActionPlacement.BOTTOM, null);

        MenuItemInfo exportToApp = menu.add(R.id.exportToAppAction, R.string.exportToApp, null, ActionPlacement.BOTTOM, null);
        exportToApp.setOnClick(new CallbackAdapter2(14, this));

        super.populateActionMenu(menu);
    }

    @Override
    public final void updateUI() {
        super.updateUI();

        // The name can be edited only once a grip has produced notes.
        nameEdit.setEnabled(fretPositions != null);

        String text = nameEdit.getText().toString();

        String status = null;
        if (fretPositions == null) {
            status = getString(R.string.selectFretboard);
            statusText.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert));
        } else if (StringUtils.isBlank(text)) {
            status = getString(R.string.enterName);
            // The prompt appears both as the status and as the field's hint, and focus moves to
            // the name field.
            nameEdit.setHint(status);
            nameEdit.requestFocus();
            statusText.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert));
        } else if (validName) {
            // The selected grid note comes first as the root, so root "E" and name "abc" read as
            // "Eabc".
            StringBuilder statusBldr = StringFormat2.newBuilder((String) chordAdapter.getSelectedItem()).append(chordName);
            if (isVariation) {
                statusBldr = FormatUtils.builderOf(statusBldr.toString(), " (").append(getString(R.string.variation)).append(")");
            }
            status = statusBldr.toString();
            statusText.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.quizStateCC_updateFeedbackView));
        } else {
            status = StringUtils.isNotBlank(errorText) ? errorText : "-";
            statusText.setTextColor(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert));
        }

        statusText.setText(status);

        updateActionBar();
    }
}

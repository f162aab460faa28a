/*
 * Names the chord formed by the notes the user enters, either as a grip on a fretboard (full
 * layout) or as keys on a piano (compact layout, chosen once in onBeforeCreateContent). Input
 * arrives through process, which keeps the raw notes, offsets and positions, asks ChordFinder for
 * matching chords, fills the list adapter and turns the selected entry into chordInstance.
 * updateUI then redraws the fretboard or piano, the name, the hint text and the title from that
 * shared state. The naming flags, the saved input and the tuning live in ChordNameSettings, so
 * links, menu toggles and setting events change a flag and call process again with the stored
 * input. initContent must run before process or updateUI because it looks up every view;
 * onAfterResume registers the activity with the grip controller and onPause removes it.
 */
package de.bravitro.droid.chord.name;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import de.ralribex.chords.model.CustomChord;
import de.ralribex.chords.model.Variation;
import de.ralribex.chords.util.SerializationUtil;
import de.ralribex.droid.widget.Handlebar;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.R;
import de.bravitro.droid.arpeggio.ArpeggioActivity;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;
import de.bravitro.droid.tuning.TuningCC;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;
import org.sufficientlysecure.htmltextview.HtmlTextView;

import unnamed.ChordChart;
import unnamed.ChordNameUtils;
import unnamed.MidiPlayer;
import unnamed.AppNavigator;
import unnamed.ChordFilter;
import unnamed.ActionDispatcher2;
import unnamed.Adapter2;
import unnamed.MultiRoleHolder;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseActivity;
import unnamed.Checks;
import unnamed.ChordActivator;
import unnamed.ChordCollection;
import unnamed.ChordDef;
import unnamed.ChordFormatter;
import unnamed.ChordInstance;
import unnamed.ChordInstanceSet;
import unnamed.ChordListAdapter;
import unnamed.ChordLyricsAdapter;
import unnamed.ChordNameSettings;
import unnamed.ChordVariations;
import unnamed.ChordVoicing;
import unnamed.ClickHandler;
import unnamed.NullSafeCollections;
import unnamed.FormatUtils;
import unnamed.CustomChordStore;
import unnamed.DoubleTapItemClickListener;
import unnamed.ExplorerCallback;
import unnamed.FretboardPlug;
import unnamed.FretboardGripController;
import unnamed.Grip;
import unnamed.ResourceConfig;
import unnamed.HtmlEscape;
import unnamed.HtmlUtil;
import unnamed.LinkHandler;
import unnamed.LinkClickListener;
import unnamed.AppLog;
import unnamed.MenuBuilder2;
import unnamed.MenuHelper;
import unnamed.MenuItemInfo;
import unnamed.ActionPlacement;
import unnamed.MessageType;
import unnamed.DialogUtil;
import unnamed.NoteListFormatter;
import unnamed.NoteNames;
import unnamed.NoteNotation;
import unnamed.ChordFinder;
import unnamed.ObjectUtil;
import unnamed.PianoMode;
import unnamed.PianoSize;
import unnamed.PopupMenuBuilder;
import unnamed.ProFeature;
import unnamed.TaggedValue;
import unnamed.StringUtils;
import unnamed.Strings2;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TabJsonUtils;
import unnamed.ThemeDrawables;
import unnamed.ThreeArrayProcessor;
import unnamed.Tuning;
import unnamed.VariationItem;

/**
 * Identifies chord names from the notes played on the fretboard or piano.
 */
public class ChordNameActivity extends BaseActivity
        implements ThreeArrayProcessor, LinkClickListener, AdapterView.OnItemClickListener {
    /**
     * Index of the first list entry; it is the entry shown as the main name and the fallback
     * selection.
     */
    public static final int FIRST_INDEX = 0;

    /**
     * Selected chord with grip and tuning. process and readIntentExtras reset it to null, and it
     * is rebuilt from the selected list entry by process, onItemClick and setChordInstance.
     */
    public ChordInstance chordInstance;

    /**
     * These three views are hidden in the compact layout; tuningView is still read there for the
     * tuning by createChordInstance and sendChordRequest.
     */
    public TuningCC tuningView;
    public MinMaxRangeControl rangeControl;
    public FretboardView fretboardView;

    // only for piano
    public PianoView pianoView;
    /**
     * Stays null in the compact layout, so the null checks on it below separate the fretboard path
     * from the piano path.
     */
    public FretboardGripController fretboardTouchListener;
    /**
     * Sound output for the fretboard; onAfterResume attaches it only when playSound is set.
     */
    public FretboardPlug fretboardPlug;
    public ExplorerCallback exCallback;

    /**
     * Last non-empty input given to process. It is kept so that link clicks and setting changes
     * can run the search again on the same notes; setChordInstance clears all three.
     */
    public int[] notes;
    public int[] chordOffsets;
    public int[] chordPositions;
    /**
     * Copy of the tuning of the chord last applied through setChordInstance; onAfterResume
     * compares it with the stored tuning to notice a change made elsewhere.
     */
    public Tuning lastTuning;
    /**
     * Taken from the intent extras. When true the screen picks a chord for the caller: the choose
     * button is shown, the add button is hidden and incomplete chords are not offered.
     */
    public boolean chooseChord;
    /**
     * True when layoutMode is 1; then the piano is the input and the fretboard widgets are hidden.
     */
    public boolean compactLayout;
    public TextView titleView;
    public TextView nameView;
    public HtmlTextView descriptionView;
    public ChordListAdapter chordAdapter;
    public View addButtonView;
    public View chooseButtonView;
    public ViewGroup listContainer;
    public ImageView toggleImage;
    public ListView chordList;
    public View popupAnchor;
    /**
     * Null when the chosen layout has no handlebar view.
     */
    public Handlebar handlebar;
    public ChordFinder chordFinder;
    /**
     * Result of the last search, or emptyChords when the search gave null. It is null before the
     * first search and after a reset in the compact layout.
     */
    public ArrayList<VariationItem> displayedChords;
    /**
     * Holds one placeholder entry of type 1, shown when nothing matches.
     */
    public ArrayList<VariationItem> emptyChords;

    /**
     * True only when the adapter has at least one entry and the first one is not the type 1
     * placeholder; after a search with no match the adapter holds emptyChords, so the result is
     * false.
     */
    public static boolean hasChordItems(final ChordNameActivity chordNameActivity) {
        if (chordNameActivity.chordAdapter != null && chordNameActivity.chordAdapter.getCount() > 0) {
            final VariationItem chordItem = (VariationItem) chordNameActivity.chordAdapter.items.get(FIRST_INDEX);
            return chordItem.type != 1;
        }
        return false;
    }

    @Override
    public final void updateUI() {
        // Redraws every view from notes, chordInstance and displayedChords; it does nothing beyond
        // the base class while the adapter is still null.
        super.updateUI();
        if (chordAdapter == null) {
            App.logger.warn("updateUI: adapter must not be null");
        } else {

            int notesCount;

            if (fretboardTouchListener != null) {
                // remove listeners first
                fretboardTouchListener.listeners.remove(this);

                fretboardTouchListener.setChord(chordInstance);

                fretboardTouchListener.addListener(this);
                fretboardView.invalidate();
            }
            // The fretboard is hidden in the compact layout, so it is only refreshed in the full
            // one.
            if (!compactLayout) {
                fretboardView.refresh();
            }
            // In the full layout the piano may exist but is hidden, so this update also runs
            // there.
            if (pianoView != null) {
                int[] inputNotes = pianoView.getNotesActive();
                final ChordVoicing voicing = chordInstance != null ? chordInstance.chord : null;
                pianoView.setChordAndTones(voicing, inputNotes);
                pianoView.invalidate();
            }

            if (handlebar != null) {
                handlebar.updateVisibility();
            }

            // No matches: the name view is hidden and the description carries either a prompt or
            // the hint text.
            if (displayedChords == null || displayedChords.isEmpty()) {
                nameView.setVisibility(View.GONE);

                // The text size follows the current height of the description in pixels: below 30
                // small, 30 to 39 medium, 40 and above large. A height of 35 picks the medium
                // size; before the first layout the height is 0, so the small size is used.
                if (descriptionView.getHeight() < 30) {
                    descriptionView.setTextSize(App.settingsStore.dimenToSp(R.dimen.smallish_font_size));
                } else if (descriptionView.getHeight() < 40) {
                    descriptionView.setTextSize(App.settingsStore.dimenToSp(R.dimen.medium_font_size));
                } else {
                    descriptionView.setTextSize(App.settingsStore.dimenToSp(R.dimen.large_font_size));
                }
                // Fewer than two notes after NoteNames.normalizeNotes only get the prompt to play
                // more tones; no hint is shown.
                notesCount = ArrayUtil.isNotEmpty(notes) ? NoteNames.normalizeNotes(notes).length : 0;

                if (notesCount < 2) {
                    descriptionView.setText(R.string.msg_play_more_tone);
                } else {
                    String tabContent = "<h3>" + getString(R.string.hintsForChordNameDetection) + "</h3>";

                    // One link is added for each naming option that is off. Because
                    // isIncompleteAllowed already contains !chooseChord, the incomplete test
                    // reduces to !chooseChord and !allowIncomplete, so a picking screen offers no
                    // incomplete link.
                    if (!AppModels.getChordName().allowSlash || !AppModels.getChordName().allowInverse
                            || (!chooseChord && !isIncompleteAllowed()) || !AppModels.getChordName().allowRootless) {
                        tabContent = Strings2.newBuilder(tabContent).append(getString(R.string.different_naming_possible)).toString();

                        if (!AppModels.getChordName().allowSlash) {
                            // Each link uses the scact scheme; onLinkClicked turns the flag on and
                            // runs the search again.
                            tabContent = tabContent.concat(buildActionLink(R.string.slash_chords_, "allowSlash"));
                        }
                        if (!AppModels.getChordName().allowInverse) {
                            tabContent = tabContent.concat(buildActionLink(R.string.inverse_chords_, "allowInverse"));
                        }
                        if (!chooseChord && !isIncompleteAllowed()) {
                            tabContent = tabContent.concat(buildActionLink(R.string.incomplete_chords_, "allowIncomplete"));
                        }

                        if (!AppModels.getChordName().allowRootless) {
                            tabContent =
                                    tabContent.concat(buildActionLink(R.string.rootless_chords_, "allowRootless"));
                        }
                        tabContent += "<br><br>";
                    }

                    // The custom chord and chord request links are always appended and are also
                    // handled by onLinkClicked.
                    tabContent = FormatUtils.builderOf(tabContent, "<a href='scact:customChord'>").append(getString(R.string.addCustomChord)).append("</a>  -  ").toString();
                    tabContent = FormatUtils.builderOf(tabContent, "<a href='scact:chordRequest'>").append(getString(R.string.requestChord)).append("</a>").toString();

                    HtmlUtil.setHtml(descriptionView, tabContent);
                }
            } else {
                // With matches, the name comes from the first entry (not the selected one), and
                // the description shows that entry's type label in parentheses, or empty text when
                // the label is empty.
                nameView.setVisibility(View.VISIBLE);

                final VariationItem main = displayedChords.get(FIRST_INDEX);
                String label = StringUtils.getChordNameLabel(this, main.type);
                if (StringUtils.isNotEmpty(label)) {
                    label = Strings2.concatAll("(", label, ")");
                }

                descriptionView.setTextSize(App.settingsStore.dimenToSp(R.dimen.smallish_font_size));
                descriptionView.setText(label);


                final String simpleName = NoteNotation.toDisplayRoot(main.label);
                nameView.setText(simpleName);
            }

            this.updateListVisibility();

            // Title: "-" without notes; with a chord, its HTML names and degrees separated by
            // three non-breaking spaces; otherwise the plain list of normalized notes. In the
            // compact layout the tones come from the raw notes instead of computeTones.
            if (!ArrayUtil.isNotEmpty(notes)) {
                titleView.setText("-");
            } else {
                if (chordInstance != null) {
                    ChordDef chordDef = chordInstance.chord.chord;
                    int[] tones = compactLayout ? notes : chordInstance.computeTones();
                    String chordDefName = chordDef.getFormattedHtmlNames(tones) + "&nbsp;&nbsp;&nbsp;(" + chordDef.getHtmlDegrees(tones) + ")";

                    titleView.setText(Html.fromHtml(chordDefName));
                } else {
                    int[] normalizedNotes = NoteNames.normalizeNotes(notes);
                    titleView.setText(NoteListFormatter.format(normalizedNotes));
                }
            }
            // Exactly one of the choose and add buttons is visible, depending on chooseChord.
            if (chooseButtonView != null) {
                chooseButtonView.setVisibility(chooseChord ? View.VISIBLE : View.GONE);
            }
            if (addButtonView != null) {
                addButtonView.setVisibility(chooseChord ? View.GONE : View.VISIBLE);
            }

            updateActionBar();
        }
    }

    /**
     * Shows either the single-chord container or the full list. Single view is used when
     * showSingleChord is set or when the only entry is the placeholder. INVISIBLE keeps the space
     * of the hidden view in the layout, and the toggle image is hidden only for the placeholder
     * case.
     */
    public final void updateListVisibility() {
        boolean fretVisibility = AppModels.getChordName().showSingleChord;

        // the only item is the "no chord" placeholder
        ArrayList currentChordItems = new ArrayList<>(this.chordAdapter.items);
        boolean noChord = currentChordItems != null && currentChordItems.size() == 1
                && ((VariationItem) currentChordItems.get(0)).type == 1;
        if (noChord) {
            fretVisibility = true;
        }

        if (fretVisibility) {
            chordList.setVisibility(View.INVISIBLE);
            listContainer.setVisibility(View.VISIBLE);
            toggleImage.setImageResource(R.drawable.collapse_list_shadow);
        } else {
            chordList.setVisibility(View.VISIBLE);
            listContainer.setVisibility(View.INVISIBLE);
            toggleImage.setImageResource(R.drawable.expand_list_shadow);
        }
        if (noChord) {
            toggleImage.setVisibility(View.INVISIBLE);
        } else {
            toggleImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds one hint link. With name "allowSlash" and message text T the result is " <a
     * href='scact:allowSlash'>'T'</a>": the leading space separates links and the text is wrapped
     * in single quotes.
     */
    public final String buildActionLink(final int msgResId, final String name) {
        return Strings2.concatBuilder(" <a href='scact:", name, "'>'").append(getString(msgResId)).append("'</a>")
                .toString();
    }


    /**
     * Returns null when the list is null or empty. The adapter's selectedIndex is used, but index
     * 0 is taken when showSingleChord is set or nothing is selected. An index past the end throws
     * from ArrayList.get; that is logged and gives null.
     */
    public final VariationItem getSelectedChordItem() {
        if (NullSafeCollections.isEmpty(displayedChords)) {
            return null;
        }

        try {
            final boolean showSingleChord = AppModels.getChordName().showSingleChord;
            int index = chordAdapter.selectedIndex;
            if (showSingleChord || index < 0) {
                index = FIRST_INDEX;
            }
            return displayedChords.get(index);
        } catch (final Exception e) {
            App.logger.error(e);
            return null;
        }
    }

    @Override
    public final int getTitleResId() {
        return R.string.chordName;
    }

    @Override
    public final int getIconResId() {
        return R.drawable.icon;
    }

    @Override
    public final int getHelpId() {
        return 51100;
    }

    @Override
    public final int getCurrentMenuItemId() {
        return 2131296716;
    }

    public final int getAnchorViewId() {
        return R.id.name;
    }

    public final int getTitleViewId() {
        return R.id.name;
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        // Documentation address, title and help id for the base activity; the help id matches
        // getHelpId.
        return new ResourceConfig("https://docs.example/chords/chord-name/", R.string.chordName, 51100);
    }

    @Override
    public final void finishFromBack() {
        // Back returns RESULT_CANCELED without data, so a caller that asked for a chord receives
        // none.
        finishWithResult(null, Activity.RESULT_CANCELED);
    }

    @Override
    public final void onBeforeCreateContent() {
        // Must run before initContent, which picks the layout and every input path from
        // compactLayout.
        compactLayout = AppModels.getChordName().layoutMode == 1;
    }

    @Override
    public final void initContent() {
        // The tablet layout is used only for a screen of at least 500 dp that is not in compact
        // mode.
        setContentView(App.sensorHelper.getScreenWidthDp() >= 500 && !compactLayout ? R.layout.chord_name_tablet : R.layout.chord_name);
        keepRegistered = true;

        this.chordFinder = new ChordFinder(false);
        emptyChords = new ArrayList<>();
        // Placeholder entry: type 1 with every other argument null; hasChordItems and
        // updateListVisibility look for this type.
        final VariationItem noChord = new VariationItem(null, 1, 0, null, null, null);
        emptyChords.add(noChord);

        final ViewGroup contentLayout = (ViewGroup) findViewById(R.id.content);

        // Drag limits for the handlebar. For a screen 1080 px wide and 40 px of padding: minRight
        // = 1040 * 2 / 3 = 693 (integer division), maxRight = 1040 / 2 = 520, maxLeft = 240 dp in
        // pixels. The compact layout halves all three, e.g. 346 and 260.
        int minDistance = App.settingsStore.dimenToPx(R.dimen.fretboard_padding_x);
        int minRight = (App.sensorHelper.getScreenWidthPx() - minDistance) * 2 / 3;
        int maxLeft = App.settingsStore.dpToPx(240.0f);
        int maxRight = (App.sensorHelper.getScreenWidthPx() - minDistance) / 2;
        if (compactLayout) {
            minRight /= 2;
            maxLeft /= 2;
            maxRight /= 2;
        }
        handlebar = (Handlebar) findViewById(R.id.handlebar_parent);
        if (handlebar != null) {
            handlebar.prepareDragAnimation(contentLayout, "chdNm557",
                    false,
                    maxRight,
                    maxLeft, minRight);
        }

        tuningView = (TuningCC) findViewById(R.id.tuning);
        fretboardView = (FretboardView) findViewById(R.id.fretboard);
        rangeControl = (MinMaxRangeControl) findViewById(R.id.minmax_fret_range);

        // In the compact layout the grip controller, the explorer callback and the plug are not
        // created and remain null.
        if (compactLayout) {
            tuningView.setVisibility(View.GONE);
            fretboardView.setVisibility(View.GONE);
            rangeControl.setVisibility(View.GONE);
        } else {
            // On large screens only the tuning view is hidden; its tuning is still read.
            if (App.sensorHelper.isLargeScreen()) {
                tuningView.setVisibility(View.GONE);
            }

            // The controller serves as both the view's plug and its touch listener, so touches on
            // the fretboard go to it.
            fretboardTouchListener = new FretboardGripController(fretboardView);
            exCallback = new ExplorerCallback(this, 0);
            fretboardView.addChangeListener(exCallback);
            fretboardView.setFretboardViewPlug(fretboardTouchListener);
            fretboardView.setOnTouchListener(fretboardTouchListener);
            fretboardPlug = new FretboardPlug(fretboardView);
        }

        pianoView = (PianoView) findViewById(R.id.pianoview);
        if (compactLayout) {

            // When sound is on, the player gets a release delay of 200 ms and the instrument
            // stored in the piano settings.
            if (AppModels.getChordName().playSound) {
                MidiPlayer lifecycleHelper = getLifecycleHelper();
                lifecycleHelper.releaseDelayMs = 200;
                lifecycleHelper.setProgram(AppModels.getPiano().minInst);
            }

            pianoView.setPianoMode(PianoMode.InputTones);
            pianoView.setPrettyMode(false);
            pianoView.setColorBackground(App.settingsStore.context.getColor(R.color.piano_background));
            // Starts at two octaves; onAfterResume widens it to three for saved notes at 24 or
            // above.
            pianoView.setSize(PianoSize.octave2);
            pianoView.setPianoListener(new ChordLyricsAdapter(9, this));
        } else {
            if (pianoView != null) {
                pianoView.setVisibility(View.GONE);
            }
        }

        titleView = (TextView) findViewById(R.id.tabtitle);
        nameView = (TextView) findViewById(R.id.name);
        nameView.setClickable(true);
        descriptionView = (HtmlTextView) findViewById(R.id.description);
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        descriptionView.setLinkTextColor(App.settingsStore.getLinkColor());
        // Links in the description are passed to onLinkClicked of this activity.
        LinkHandler.attach(descriptionView).listener = this;

        listContainer = (ViewGroup) findViewById(R.id.chord_list_container);
        toggleImage = (ImageView) findViewById(R.id.toggleImage);
        toggleImage.setClickable(true);
        toggleImage.setOnClickListener(new ClickHandler(5, this));

        chordList = (ListView) findViewById(R.id.chordList);
        // The adapter starts with the placeholder list, so after initContent updateUI always finds
        // an adapter.
        ChordListAdapter adapter = new ChordListAdapter(this, null, emptyChords);
        adapter.highlightColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAccent);
        chordAdapter = adapter;

        chordList.setAdapter(chordAdapter);
        chordList.setOnItemClickListener(new DoubleTapItemClickListener(this, this, 2));

        chordList.setTextFilterEnabled(true);
        chordList.setItemsCanFocus(false);

        this.popupAnchor = findViewById(R.id.chordActions);
        findViewById(R.id.content_favorites);

        addButtonView = findViewById(R.id.menu_chord_name_allowIncomplete);
        chooseButtonView = findViewById(R.id.choose);

        // Read last, so chooseChord and chordInstance are set before the first redraw.
        this.readIntentExtras(this.getIntent());
    }

    /**
     * Is it allowed to show chord with incompletely played tones?
     */
    public final boolean isIncompleteAllowed() {
        // False while picking a chord, even when the setting allows incomplete chords.
        return !chooseChord && AppModels.getChordName().allowIncomplete;
    }

    /**
     * chordInstance is cleared first, so an intent without a chord drops the old one. chooseChord
     * only changes when the intent has extras; otherwise it keeps its previous value.
     */
    public final void readIntentExtras(final Intent intent) {
        this.chordInstance = null;

        if (intent != null && intent.getExtras() != null) {
            final Bundle extras = intent.getExtras();
            this.chooseChord = extras.getBoolean("chooseChord", false);
            this.chordInstance = (ChordInstance) extras.getSerializable("chordInstance");
        }
    }

    /**
     * Applies a chord given from outside; null is ignored. The raw input is cleared so the views
     * follow the chord. The fretboard path hands over the chord and tuning; the piano path shows a
     * sorted array obtained from ArrayUtil.copyArray, not the computed tones themselves.
     */
    public final void setChordInstance(final ChordInstance instance) {
        if (instance != null) {
            chordOffsets = null;
            notes = null;
            chordPositions = null;
            lastTuning = null;
            chordInstance = instance;
            if (fretboardTouchListener != null) {
                fretboardTouchListener.setChord(instance);
            } else {
                int[] tones = ArrayUtil.copyArray(instance.computeTones());
                NoteNames.sortNotes(tones);
                pianoView.setChordAndTones(instance.chord, tones);
            }
            Tuning tuning = instance.tuning;
            if (fretboardTouchListener != null) {
                fretboardTouchListener.setTuning(tuning);
                tuningView.setTuning(tuning);
            }
            // Remembered so that onAfterResume can detect a tuning change.
            lastTuning = new Tuning(tuning);
        }
    }

    /**
     * Recomputes the matching chords for the given notes.
     */
    @Override
    public final void process(final int[] notesIn, final int[] chordOffsetsIn, final int[] chordPositionsIn) {
        // Empty or null input changes nothing, so clearing the piano needs the extra steps in the
        // reset action.
        if (ArrayUtil.isNotEmpty(notesIn)) {
            chordInstance = null;
            notes = notesIn;
            chordOffsets = chordOffsetsIn;
            chordPositions = chordPositionsIn;

            if (chordAdapter == null) {
                App.logger.warn("updateChords: adapter must not be null");
            } else {
                if (notesIn != null) {
                    try {
                        // The four naming flags decide which kinds of names may appear. If
                        // findChords throws, the error is logged and displayedChords keeps its
                        // earlier value.
                        this.displayedChords = this.chordFinder.findChords(notesIn,
                                AppModels.getChordName().allowSlash,
                                AppModels.getChordName().allowInverse,
                                this.isIncompleteAllowed(),
                                AppModels.getChordName().allowRootless);
                    } catch (Exception e) {
                        App.logger.error(e);
                    }
                }
                if (displayedChords == null) {
                    displayedChords = emptyChords;
                }

                chordAdapter.setItems(displayedChords);

                // if chordinstance exists in list update index and instance
                int selectedIndex = 0;
                if (chordInstance != null && !chordAdapter.isEmpty()) {
                    int i = 0;
                    for (VariationItem item : displayedChords) {

                        if (ObjectUtil.equals(item.label, chordInstance.getName())) {
                            selectedIndex = i;
                            break;
                        }
                        i++;
                    }
                }
                this.chordAdapter.select(selectedIndex);
                // The selected entry becomes the new chordInstance: a plain instance in the
                // compact layout, otherwise a grip of that chord on the current offsets with the
                // current tuning.
                final VariationItem main = this.getSelectedChordItem();
                ChordInstance newInstance = null;
                if (main != null) {
                    ChordDef chordDef = main.toItem();
                    newInstance = compactLayout ? Checks.createInstance(chordDef) : createChordInstance(new Grip(new ChordVoicing(chordDef), chordOffsets));
                }
                chordInstance = newInstance;
                // A new result always starts at the top of the list.
                this.chordList.scrollTo(0, 0);
                this.updateUI();
            }

            // The input is saved so onAfterResume can restore it. Offsets are stored only together
            // with a tuning: when the controller has none, the saved offsets are set to null.
            ChordNameSettings cns = AppModels.getChordName();
            cns.savedNotes = notesIn;
            cns.save();
            if (fretboardTouchListener != null) {
                ChordNameSettings chordNameSettings = AppModels.getChordName();
                Tuning tuning = fretboardTouchListener.getTuning();
                chordNameSettings.savedOffsets = chordOffsetsIn;
                chordNameSettings.savedTuning = tuning;
                if (tuning == null) {
                    chordNameSettings.savedOffsets = null;
                }
            }

            this.updateUI();
        }
    }

    @Override
    public final void populateActionMenu(final MenuBuilder2 menuBuilder) {
        TabJsonUtils.addMenuItems(menuBuilder);

        if (AppModels.getChordName().layoutMode != 1) {
            MenuHelper.addDefaultItems(menuBuilder, null);
            MenuHelper.addSettingsItems(menuBuilder);
        }

        // Before Honeycomb the bottom items use BOTTOM2 and are added with the flag false.
        final boolean needsPopupMenu = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
        ActionPlacement firstRecentMenuPlacement = needsPopupMenu ? ActionPlacement.BOTTOM2 : ActionPlacement.BOTTOM;

        menuBuilder.addItemWithFlag(R.id.menu_middle, null, R.drawable.middle, firstRecentMenuPlacement, !needsPopupMenu);
        menuBuilder.addItemWithFlag(R.id.menu_reset_fretboard, null, R.drawable.reset, firstRecentMenuPlacement, !needsPopupMenu);

        menuBuilder.addItemWithHandler(R.id.menu_chord_name_allowSlash,
                R.string.slash_chords_, null, ActionPlacement.BOTTOM,
                new MultiRoleHolder(5, this));
        menuBuilder.addItemWithHandler(R.id.menu_chord_name_allowInverse,
                R.string.inverse_chords_, null, ActionPlacement.BOTTOM,
                new Adapter2(9, this));
        menuBuilder.addItemWithHandler(R.id.menu_chord_name_allowIncomplete,
                R.string.incomplete_chords_, null, ActionPlacement.BOTTOM,
                new ActionDispatcher2(6, this));
        menuBuilder.addItemWithHandler(R.id.menu_chord_name_allowRootless,
                R.string.rootless_chords_, null, ActionPlacement.BOTTOM,
                new ChordFilter(9, this));

        // One activator instance is shared by the star, heart and arpeggio items; the choose item
        // gets its own with code 1.
        final ChordActivator chordEnabler = new ChordActivator(this, 0);

        MenuItemInfo menuItem = new MenuItemInfo(R.id.chordActions, null, R.drawable.star_gold, firstRecentMenuPlacement);
        menuBuilder.add(menuItem);
        menuItem.setActivator(chordEnabler);

        menuItem = new MenuItemInfo(R.id.content_favorites, null, R.drawable.heart, firstRecentMenuPlacement);
        menuBuilder.add(menuItem);
        menuItem.setActivator(chordEnabler);

        // The arpeggio helper is offered only with the fretboard.
        if (!compactLayout) {
            menuItem = new MenuItemInfo(R.id.menu_arpeggio_helper, R.string.arpeggioHelper, R.drawable.piano, ActionPlacement.HIDDEN);
            menuBuilder.add(menuItem);
            menuItem.setActivator(chordEnabler);
        }

        menuBuilder.addItemWithFlag(R.id.menu_play,
                null, R.drawable.play, firstRecentMenuPlacement, !needsPopupMenu);

        menuBuilder.addItemWithFlag(R.id.choose, null, R.drawable.ok, firstRecentMenuPlacement, !needsPopupMenu).setActivator(new ChordActivator(this, 1));

        // The base items are added after this screen's own items.
        super.populateActionMenu(menuBuilder);
    }

    /**
     * Handles the action with the given id.
     *
     * @param actionId id of the selected action
     */
    @Override
    public final boolean accepts(final int actionId) {
        // Dispatches the menu and popup actions. Cases that end with break fall through to the
        // final return true.
        ChordInstance chordInstance = null;
        switch (actionId) {
            // Builds the popup: request and custom chord always, then alternative tunings, remove
            // (only if the virtual instrument's chord set already contains the chord built from
            // the selection) and add to instrument in the full layout, and favorites last.
            case R.id.chordActions: {
                final Integer addIcon = R.drawable.add;
                final ArrayList<MenuItemInfo> list = new ArrayList<>();
                final ActionPlacement placement = ActionPlacement.BOTTOM;
                list.add(new MenuItemInfo(R.id.menu_request_chord, R.string.requestChord,
                        R.drawable.chord_request, placement));
                list.add(new MenuItemInfo(R.id.menu_add_custom, R.string.addCustomChord,
                        R.drawable.custom_chord, placement));

                if (!compactLayout) {
                    list.add(new MenuItemInfo(R.id.menu_alt_tunings, R.string.alt_tunings,
                            R.drawable.staff_music, placement));

                    ChordInstanceSet chordSet = (ChordInstanceSet) AppModels.getVirtualInstrument().stringModel;
                    final VariationItem chordItem = this.getSelectedChordItem();
                    if (chordItem != null) {
                        ChordDef chordDef = chordItem.toItem();
                        if (compactLayout) {
                            chordInstance = Checks.createInstance(chordDef);
                        } else {
                            chordInstance = this.createChordInstance(new Grip(new ChordVoicing(chordDef), this.chordOffsets));
                        }
                    }

                    // contains compares by ChordInstance equality, so the remove entry appears
                    // only for an equal chord in the set.
                    if (chordSet.chordSet.chordInstances.contains(chordInstance)) {
                        list.add(new MenuItemInfo(R.id.menu_remove_instrument, R.string.removeFromMyInstrument, R.drawable.instrument_remove, placement));
                    }

                    list.add(new MenuItemInfo(R.id.menu_add_instrument, R.string.addToMyInstrument, addIcon, placement));
                }

                list.add(new MenuItemInfo(R.id.menu_add_favorite, R.string.addToFavorites, addIcon, placement));

                new PopupMenuBuilder(this, popupAnchor, list, false).show();
                return true;
            }
            // Returns the selected chord to the caller with RESULT_OK under the keys
            // "chordInstance" and "return", and also stores it in AppContext, where onAfterResume
            // reads it after a tuning change. Without a selection nothing happens.
            case R.id.choose: {
                final VariationItem chordItem = this.getSelectedChordItem();
                if (chordItem != null) {
                    ChordDef chordDef = chordItem.toItem();
                    ChordInstance selected;
                    if (compactLayout) {
                        selected = Checks.createInstance(chordDef);
                    } else {
                        selected = this.createChordInstance(new Grip(new ChordVoicing(chordDef), this.chordOffsets));
                    }
                    // While picking, entries of type 2 or 8 are also saved as custom chords before
                    // returning.
                    if (chooseChord) {
                        int type = chordItem.type;
                        // only custom and class chords are stored as own chords
                        if (type == 2 || type == 8) {
                            CustomChordStore.saveCustomChord(new CustomChord(selected.chord.chord.variation));
                            final String message = App.concatStrings(R.string.chordAddedToMyOwn, ": ", selected.getName());
                            DialogUtil.show(this, message, false, MessageType.Success);
                        }
                    }
                    AppContext.getInstance().chordInstanceResult = selected;

                    final Intent intent = new Intent();
                    intent.putExtra("chordInstance", selected);
                    intent.putExtra("return", selected);
                    finishWithResult(intent, Activity.RESULT_OK);
                }
                break;
            }
            // Compact layout: plays the tones of the chord definition with the piano instrument.
            // Full layout: plays the built instance on the current instrument. Without a selection
            // it returns through the final true.
            case R.id.menu_play: {
                if (compactLayout) {
                    VariationItem chordItem = this.getSelectedChordItem();
                    if (chordItem != null) {
                        App.metronome.playChordTones(chordItem.toItem(), 4, AppModels.getPiano().minInst,
                                AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
                        return true;
                    }
                    break;
                }
                final VariationItem chordItem = this.getSelectedChordItem();
                if (chordItem != null) {
                    ChordDef chordDef = chordItem.toItem();
                    if (compactLayout) {
                        chordInstance = Checks.createInstance(chordDef);
                    } else {
                        chordInstance = this.createChordInstance(new Grip(new ChordVoicing(chordDef), this.chordOffsets));
                    }
                }
                if (chordInstance != null) {
                    App.metronome.playChordAt(chordInstance, AppContext.getInstance().instrument,
                            AppModels.appModel.swipeDelay, AppModels.appModel.iconSize);
                    return true;
                }
                break;
            }
            case R.id.menu_request_chord:
                sendChordRequest();
                return true;
            case R.id.menu_reset_fretboard:
                // In compact mode, process ignores the empty piano notes, so the notes, the list
                // and the saved notes are cleared here.
                if (compactLayout) {
                    pianoView.clearTones();
                    process(pianoView.getNotesActive(), null, null);
                    notes = null;
                    chordInstance = null;
                    displayedChords = null;
                    chordAdapter.setItems(emptyChords);
                    AppModels.getChordName().savedNotes = null;
                    AppModels.getChordName().save();
                    updateUI();
                    return true;
                }
                // Full layout: only the grip is reset and the fretboard redrawn.
                fretboardTouchListener.resetGrip();
                fretboardView.invalidate();
                return true;
            // The remaining actions need the selected chord. Without one, the offsets are logged
            // and the id goes to the base class, as do ids not matched below.
            default: {
                final VariationItem chordItem = this.getSelectedChordItem();
                if (chordItem != null) {
                    ChordDef chordDef = chordItem.toItem();

                    Grip chordGrip;
                    // The grip is null in the compact layout, so the instrument and tuning actions
                    // do nothing there but still report the action as handled.
                    if (compactLayout) {
                        chordGrip = null;
                    } else {
                        chordGrip = new Grip(new ChordVoicing(chordDef), this.chordOffsets);
                    }

                    switch (actionId) {
                        // A known variation is added to favorites by its name. Otherwise the chord
                        // is saved as a custom chord and added, but only with the CUSTOM_CHORD pro
                        // feature; without it the shop dialog opens.
                        case R.id.menu_add_favorite: {
                            Variation variation = ChordVariations.findByName(chordDef.name);
                            if (variation != null) {
                                AppContext.getInstance().addFavorite(variation.getName());
                                String message = getString(R.string.addedToFavorites) + ": " + variation.getName();
                                DialogUtil.show(this, message, false, MessageType.Info);
                                return true;
                            }
                            if (App.playerService.hasFeature(ProFeature.CUSTOM_CHORD)) {
                                App.logger.debug("handleAddChordToFavorites: " + chordDef);
                                CustomChordStore.saveCustomChord(new CustomChord(chordDef));
                                AppContext.getInstance().addToFavorites(chordDef);
                                String message = getString(R.string.addedToFavorites) + ": " + ChordNameUtils.toDisplayName(chordDef);
                                DialogUtil.show(this, message, false, MessageType.Success);
                                return true;
                            }
                            AppNavigator.showShopDialog(this, ProFeature.CUSTOM_CHORD);
                            return true;
                        }
                        case R.id.menu_add_custom:
                            openChordEditor(chordDef);
                            return true;
                        case R.id.menu_add_instrument:
                            if (chordGrip != null) {
                                ChordInstance instance = this.createChordInstance(chordGrip);
                                TabJsonUtils.addGripToFavorites(instance.grip, instance.tuning);
                            }
                            return true;
                        case R.id.menu_alt_tunings:
                            if (chordGrip != null) {
                                ChordInstance instance = createChordInstance(chordGrip);
                                App.dialogs.addChordInstance(this, instance);
                            }
                            return true;
                        case R.id.menu_remove_instrument:
                            if (chordGrip != null) {
                                ChordInstance instance = createChordInstance(chordGrip);
                                // The index comes from indexOf, which uses the same equality as
                                // contains, so the removed entry is the one that matched.
                                if (((ChordInstanceSet) AppModels.getVirtualInstrument().stringModel).chordSet.chordInstances.contains(instance)) {
                                    ChordChart chart = ((ChordInstanceSet) AppModels.getVirtualInstrument().stringModel).chordSet;
                                    chart.removeChordInstance(chart.chordInstances.indexOf(instance));
                                    AppNavigator.openVirtualInstrument(this, null, null);
                                }
                            }
                            return true;
                        case R.id.menu_arpeggio_helper:
                            AppModels.getArpeggio().setChord(chordDef);
                            AppNavigator.startActivitySafely(this, ArpeggioActivity.class, null);
                            return true;
                        // Adds the chord to favorites and, in the full layout, the grip to the
                        // chord collection, then opens the chords screen.
                        case R.id.content_favorites:
                            AppContext.getInstance().addToFavorites(chordDef);
                            if (chordGrip != null) {
                                ((ChordCollection) AppContext.getInstance().getChordCollection()).addGrip(chordGrip);
                            }
                            AppNavigator.openChords(this);
                            return true;
                        default:
                            break;
                    }
                } else {
                    App.logger.info("No ChordDef available: ".concat(SerializationUtil.intArrayToString(chordOffsets)));
                }
                return super.accepts(actionId);
            }
        }
        return true;
    }

    /**
     * Opens an email with the played notes, the tuning and the offsets. Normalized notes are
     * joined with "-", so three notes give "n1-n2-n3", and no notes give an empty string. The text
     * template fills two placeholders itself; the third, "#PLACEHOLDER3#", is replaced here with
     * the offsets.
     */
    public final void sendChordRequest() {
        String recipient = getString(R.string.emailSupport);
        String subject = getString(R.string.chord) + " " + getString(R.string.request);
        int[] normalizedNotes = NoteNames.normalizeNotes(notes);
        String noteNames;
        if (ArrayUtil.isEmpty(normalizedNotes)) {
            noteNames = "";
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < normalizedNotes.length; i++) {
                builder.append(NoteNames.getNoteName(normalizedNotes[i]));
                if (i < normalizedNotes.length - 1) {
                    builder.append("-");
                }
            }
            noteNames = builder.toString();
        }
        String tuningName = ChordFormatter.describe(tuningView.getTuning());
        String offsets = SerializationUtil.intArrayToString(chordOffsets);
        App.dialogs.sendEmail(this, recipient, subject,
                App.getStringWithPlaceholders(R.string.chordRequestText, noteNames, tuningName).replace("#PLACEHOLDER3#", offsets));
    }

    /**
     * With a null argument the selected entry's definition is used; the name passed on may still
     * be null when nothing is selected.
     */
    public final void openChordEditor(final ChordDef chordDef) {
        ChordDef chordDefLocal = chordDef;
        if (chordDefLocal == null) {
            final VariationItem chordItem = this.getSelectedChordItem();
            if (chordItem != null) {
                chordDefLocal = chordItem.toItem();
            }
        }
        String name = chordDefLocal != null ? chordDefLocal.name : null;

        App.dialogs.openCustomChordWith(this, this.tuningView.getTuning(), this.chordOffsets, null, name);
    }

    @Override
    public final void onAfterResume() {
        chordFinder.reset();

        // Compact layout: saved notes are sorted and shown on the piano, which grows to three
        // octaves if any note is 24 or above. Saved notes [0, 7, 26] give three octaves; [0, 4, 7]
        // give two.
        if (compactLayout) {
            int[] inputNotesSaved = AppModels.getChordName().savedNotes;
            if (ArrayUtil.isNotEmpty(inputNotesSaved)) {
                int[] inputNotes = ArrayUtil.copyArray(inputNotesSaved);

                NoteNames.sortNotes(inputNotes);

                boolean hasHigh = false;
                for (int note : inputNotes) {
                    if (note >= 24) {
                        hasHigh = true;
                    }
                }
                PianoSize size = hasHigh ? PianoSize.octave3 : PianoSize.octave2;
                pianoView.setSize(size);

                final ChordVoicing voicing = chordInstance != null ? chordInstance.chord : null;
                pianoView.setChordAndTones(voicing, inputNotes);
            }
        } else {
            // Full layout, in order: reapply the current chord if its tuning equals the stored
            // one; otherwise, if the stored tuning differs from lastTuning, show the chord left in
            // AppContext; otherwise restore the saved grip when the stored tuning equals the
            // controller's.
            if (chordInstance != null && AppModels.getChordName().getTuning().equals(chordInstance.tuning)) {
                setChordInstance(chordInstance);
            } else if (lastTuning != null && !lastTuning.equals(AppModels.getChordName().getTuning())) {
                // tuning has changed from other activity, show last played chord instance
                chordInstance = AppContext.getInstance().chordInstanceResult;
                if (chordInstance != null) {
                    setChordInstance(chordInstance);
                }

            } else {
                if (!compactLayout && fretboardTouchListener != null) {
                    if (AppModels.getChordName().savedOffsets != null && AppModels.getChordName().getTuning() != null) {
                        if (AppModels.getChordName().getTuning().equals(fretboardTouchListener.getTuning())) {
                            fretboardTouchListener.setGrip(AppModels.getChordName().savedOffsets);
                        }
                    }
                }
            }
        }


        if (compactLayout) {
            // Recomputes the names from the keys now active on the piano.
            process(pianoView.getNotesActive(), null, null);
        }

        if (!compactLayout) {
            // With sound, the plug both listens and receives the chained touches, with a sustain
            // of 1000. Without sound, all listeners and the chain are cleared.
            if (AppModels.getChordName().playSound) {
                fretboardTouchListener.addListener(fretboardPlug);

                fretboardPlug.setInstrument(AppContext.getInstance().instrument);
                fretboardPlug.sustain = 1000;
                fretboardTouchListener.chainedTouchListener = fretboardPlug;
            } else {
                fretboardTouchListener.listeners.clear();
                fretboardTouchListener.chainedTouchListener = null;
            }
            // The activity is added again, since onPause cleared the listeners, and
            // notifyListeners pushes the current grip into process.
            fretboardTouchListener.addListener(this);
            fretboardTouchListener.notifyListeners();
        }
    }

    @Override
    public final void onSettingChanged(final int requestId) {
        super.onSettingChanged(requestId);
        if (requestId != 50218) {
            return;
        }
        process(notes, chordOffsets, chordPositions);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventSettingChanged(final TaggedValue event) {
        int settingId = event.tag;
        if (settingId == 50008 || settingId == 50381 || settingId == 51140) {
            restartActivity();
        }
        super.onEventSettingChanged(event);
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        chordAdapter.select(position);
        chordAdapter.notifyDataSetChanged();
        final VariationItem chordItem = getSelectedChordItem();
        ChordInstance newInstance;
        if (chordItem != null) {
            ChordDef chordDef = chordItem.toItem();
            newInstance = compactLayout ? Checks.createInstance(chordDef) : createChordInstance(new Grip(new ChordVoicing(chordDef), chordOffsets));
        } else {
            newInstance = null;
        }
        chordInstance = newInstance;
        updateUI();
    }

    @Override
    public final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Re-reading the extras clears chordInstance.
        readIntentExtras(intent);
    }

    @Override
    public final void onPause() {
        if (fretboardTouchListener != null) {
            fretboardTouchListener.listeners.clear();
        }
        super.onPause();
    }

    @Override
    public final void onRestoreInstanceState(final Bundle savedState) {
    }

    @Override
    public final boolean onLinkClicked(final TextView textView, final String urlIn) {
        if ("scact:".equals(HtmlEscape.getScheme(urlIn))) {
            String actionName = urlIn.substring(6);
            switch (actionName) {
                case "customChord":
                    openChordEditor(null);
                    break;
                case "chordRequest":
                    sendChordRequest();
                    return true;
                // Each allow case switches its flag on, applies the settings and reruns the search
                // on the stored input; with no stored notes, process leaves the screen as it is.
                case "allowSlash": {
                    ChordNameSettings settings = AppModels.getChordName();
                    settings.allowSlash = true;
                    settings.apply(null);
                    process(notes, chordOffsets, chordPositions);
                    return true;
                }
                case "allowIncomplete": {
                    ChordNameSettings settings = AppModels.getChordName();
                    settings.allowIncomplete = true;
                    settings.apply(null);
                    process(notes, chordOffsets, chordPositions);
                    return true;
                }
                case "allowInverse": {
                    ChordNameSettings settings = AppModels.getChordName();
                    settings.allowInverse = true;
                    settings.apply(null);
                    process(notes, chordOffsets, chordPositions);
                    return true;
                }
                case "allowRootless": {
                    ChordNameSettings settings = AppModels.getChordName();
                    settings.allowRootless = true;
                    settings.apply(null);
                    process(notes, chordOffsets, chordPositions);
                    return true;
                }
                default:
                    AppLog.getInstance().warn("action not defined for ".concat(urlIn));
                    return true;
            }
        }

        return true;
    }

    /**
     * The tuning view is preferred; the stored tuning is used only when that view is missing.
     */
    public final ChordInstance createChordInstance(Grip grip) {
        Tuning tuning = this.tuningView != null ? this.tuningView.getTuning() : AppModels.getChordName().getTuning();
        return new ChordInstance(grip, tuning);
    }
}

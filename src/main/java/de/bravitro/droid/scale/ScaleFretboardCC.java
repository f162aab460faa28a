/*
 * A RelativeLayout compound view that shows the current scale on a fretboard, headed by the tuning
 * and scale title and, in pattern mode, by a pattern counter with previous and next buttons.
 * onFinishInflate inflates the layout, binds the child views and wires the fretboard layer, touch
 * listener, zoom listener and range binding, so it must run before refresh or any click handling.
 * updateUI first reloads the pattern selection and instrument from the scale settings in
 * onSettingsChanged, then refresh pushes that state into the views. The previous and next handlers
 * in onClick move selectedIndex on the shared ColorTable and report the newly selected pattern to
 * every registered listener.
 */
package de.bravitro.droid.scale;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.ralribex.droid.widget.ManagedSpinner;
import de.ralribex.droid.widget.MinMaxRangeControl;
import de.bravitro.droid.R;
import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;

import unnamed.ActionClickListener2;
import unnamed.App;
import unnamed.AppContext;
import unnamed.AppModels;
import unnamed.BaseActivity;
import unnamed.ScreenLifecycleListener;
import unnamed.ColorTable;
import unnamed.FingeringTable;
import unnamed.FretboardChordLayer;
import unnamed.FretboardTouchListener;
import unnamed.FretboardZoomListener;
import unnamed.MinMaxRangeBinding;
import unnamed.PairConsumer;
import unnamed.PatternList;
import unnamed.PlayerSettings;
import unnamed.Refreshable;
import unnamed.Scale;
import unnamed.ScaleMenuBuilder;
import unnamed.SpinnerModelFactory;
import unnamed.StringUtils;
import unnamed.Tuning;
import unnamed.FretboardViewMode;

/**
 * The Fretboard UI for scales
 */
public class ScaleFretboardCC extends RelativeLayout implements Refreshable, ScreenLifecycleListener, View.OnClickListener {

    /**
     * Taken from the constructor's context, so inflating this view from any context that is not a
     * BaseActivity fails with a ClassCastException.
     */
    public final BaseActivity activity;

    /**
     * The fretboard
     */
    public FretboardView fretboardView;
    /**
     * Draws the current scale and selected pattern onto fretboardView; refresh pushes both into it
     * each time.
     */
    public FretboardChordLayer fretboardPlug;
    /**
     * Attached to or detached from fretboardView on each refresh, following touchEnabled;
     * onSettingsChanged gives it the instrument.
     */
    public FretboardTouchListener fretboardModel;

    /**
     * Range management for this fretboard
     */
    public MinMaxRangeControl rangeControl;

    /**
     * All pattern informations.
     */
    public ColorTable patternSelection;

    public TextView tuningScaleView;
    public TextView patternView;
    public ManagedSpinner patternSpinner;

    /**
     * Its id is also handled in onClick, so a tap on the container acts like a tap on the counter
     * text.
     */
    public View patternContainer;

    public ImageView prevButton;
    public ImageView nextButton;

    /**
     * Hide the fretboard view.
     */
    public boolean hideFretboard;

    /**
     * Indicates if the range should be shown or not.
     */
    public boolean showRange;

    /**
     * Notified on pattern changes.
     */
    public final ArrayList listeners;

    /**
     * Constructor for UI elements.
     */
    public ScaleFretboardCC(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Field stays fixed for the view's lifetime and is used to forward menu ids from clicks.
        activity = (BaseActivity) context;

        // Raw list: notifyListeners casts each element to PairConsumer, so any other object added
        // here fails at notification time.
        listeners = new ArrayList<>();
    }

    /**
     * Builds a 1-based counter; for selectedIndex 2 in a list of size 7 this gives "3 / 7", and in
     * Pattern view mode with 12 patterns "3 / 7 (12)". A negative index shows as "0", and with no
     * selection the result is null, which leaves the TextView empty.
     */
    private String getPatternText() {
        if (patternSelection == null)
            return null;
        StringBuilder sb = new StringBuilder();
        sb.append(patternSelection.selectedIndex >= 0 ? patternSelection.selectedIndex + 1 + "" : "0").append(" / ").append(((PatternList) patternSelection.items).size());

        if (AppModels.getScale().viewMode == FretboardViewMode.Pattern) {
            sb.append(" (").append(((PatternList) patternSelection.items).patterns.size()).append(")");
        }
        return sb.toString();
    }

    private String getTuningScaleText() {
        // Two lines: the resource label with the tuning's label, then the scale title from
        // ScaleMenuBuilder.
        return activity.getString(2131823379) + ": " + getTuning().label + StringUtils.getLineSeparator() + ScaleMenuBuilder.buildTitle();
    }

    /**
     * Reads every bound view, so it needs onFinishInflate to have run.
     */
    @Override
    public final void refresh() {
        PlayerSettings settings = AppModels.getScale();
        boolean patternsVisible = settings.isPatternMode();
        patternContainer.setVisibility(patternsVisible ? View.VISIBLE : View.GONE);
        prevButton.setVisibility(patternsVisible ? View.VISIBLE : View.GONE);
        if (patternsVisible) {
            // Previous is enabled unless there is no selection or the selection sits at index 0 of
            // a non-empty list.
            boolean enabled = patternSelection != null && (((PatternList) patternSelection.items).isEmpty() || patternSelection.selectedIndex != 0);
            prevButton.setEnabled(enabled);
        }
        nextButton.setVisibility(patternsVisible ? View.VISIBLE : View.GONE);
        if (patternsVisible) {
            // Next is disabled at the last pattern and whenever no selection has been loaded.
            boolean enabled = patternSelection != null && !patternSelection.isLast();
            nextButton.setEnabled(enabled);
        }

        // Tuning and scale name
        tuningScaleView.setText(getTuningScaleText());

        patternView.setText(getPatternText());
        // The spinner needs the stricter Pattern view mode, while the container and buttons above
        // show for any pattern mode.
        patternSpinner.setVisibility(settings.viewMode == FretboardViewMode.Pattern ? View.VISIBLE : View.GONE);

        fretboardPlug.setChord(getScale());
        // getPattern yields null outside pattern mode, so the layer drops any pattern drawn
        // earlier.
        fretboardPlug.setPattern(getPattern());

        // Re-evaluated on every refresh so toggling the touch setting takes effect without
        // rebuilding the view.
        if (settings.touchEnabled) {
            fretboardView.addTouchListener(fretboardModel);
        } else {
            fretboardView.removeTouchListener(fretboardModel);
        }

        if (hideFretboard) {
            rangeControl.setVisibility(GONE);
            fretboardView.setVisibility(GONE);
        } else {
            // The range control is hidden in pattern mode even when showRange is set.
            rangeControl.setVisibility(showRange && !AppModels.getScale().isPatternMode() ? VISIBLE : GONE);
            fretboardView.setVisibility(VISIBLE);
            // The fretboard is only redrawn while visible.
            fretboardView.refresh();
        }
    }

    /**
     * Each listener gets null as first argument and the selected pattern as second; with no
     * selection loaded nobody is notified.
     */
    public final void notifyListeners() {
        if (patternSelection == null) {
            return;
        }
        FingeringTable fp = patternSelection.getSelectedItem();
        for (Object listener : listeners) {
            PairConsumer pl = (PairConsumer) listener;
            pl.accept(null, fp);
        }
    }

    /**
     * Does nothing
     */
    @Override
    public final void onPause() {
    }

    @Override
    public final void onResume() {
    }

    /**
     * The screen brings its views up to date on each resume and setting change: the pattern and
     * instrument are taken from the settings, then shown.
     */
    @Override
    public final void updateUI() {
        onSettingsChanged();
        refresh();
    }

    /**
     * Outside pattern mode patternSelection keeps whatever was loaded earlier; getPattern still
     * returns null there because it checks the mode itself.
     */
    public final void onSettingsChanged() {
        if (AppModels.getScale().isPatternMode()) {
            patternSelection = AppModels.getScale().getPatternSelection();
            // the pattern list names the patterns of the selection just loaded
            patternSpinner.refreshItems();
        }
        // setting fretboard Instrument
        if (AppModels.getScale().touchEnabled) {
            // Only done when touch is enabled, matching refresh, which only attaches the touch
            // listener in that case.
            fretboardModel.setInstrument(AppContext.getInstance());
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.pattern_text_view:
            case R.id.pattern_buttons_layout:
                // In Pattern view mode a tap on the counter or its container hands
                // menu_pattern_list to the activity; in every other mode it steps back exactly
                // like the previous button.
                if (AppModels.getScale().viewMode == FretboardViewMode.Pattern) {
                    activity.accepts(R.id.menu_pattern_list);
                    return;
                }
                // falls through to the previous pattern handling
            case R.id.prev_pattern_button:
                if (AppModels.getScale().isPatternMode()) {
                    if (patternSelection != null) {
                        PatternList list = (PatternList) patternSelection.items;
                        if (!list.isEmpty()) {
                            if (list.isEmpty() || patternSelection.selectedIndex > 0) {
                                // Steps back one, e.g. from index 3 to 2; at index 0 of a
                                // non-empty list nothing changes and no listener fires.
                                patternSelection.selectedIndex = patternSelection.selectedIndex - 1;
                                notifyListeners();
                            }
                        }
                    }
                    // Runs even when the index did not move, so button states and counter always
                    // match the selection.
                    refresh();
                }
                break;
            case R.id.next_pattern_button:
                if (AppModels.getScale().isPatternMode()) {
                    if (patternSelection != null) {
                        PatternList list2 = (PatternList) patternSelection.items;
                        if (!list2.isEmpty()) {
                            if (!patternSelection.isLast()) {
                                // Steps forward one, e.g. from 2 to 3, unless isLast already
                                // holds.
                                patternSelection.selectedIndex = patternSelection.selectedIndex + 1;
                                notifyListeners();
                            }
                        }
                    }
                    refresh();
                }
                break;
            default:
                // Any other clicked id, including the tuning text's, is passed to the activity as
                // a menu command.
                activity.accepts(id);
                break;
        }
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        // The context must be an Activity to get its inflater; the layout is inflated straight
        // into this view.
        LayoutInflater mInflater = ((Activity) getContext()).getLayoutInflater();
        // XML
        mInflater.inflate(2131493160, this);

        // BIND VIEWS

        // Tuning and Scale
        tuningScaleView = (TextView) findViewById(R.id.tuning_scale_text_view);
        tuningScaleView.setOnClickListener(new ActionClickListener2(4, this));

        patternContainer = findViewById(R.id.pattern_buttons_layout);
        patternView = (TextView) findViewById(R.id.pattern_text_view);
        prevButton = (ImageView) findViewById(R.id.prev_pattern_button);
        nextButton = (ImageView) findViewById(R.id.next_pattern_button);

        // On large screens both header texts take their size from a dimension resource instead of
        // the layout's default.
        if (App.sensorHelper.isLargeScreen()) {
            tuningScaleView.setTextSize(App.settingsStore.dimenToSp(2131165360));
            patternView.setTextSize(App.settingsStore.dimenToSp(2131165360));
        }

        patternView.setClickable(true);
        patternView.setOnClickListener(this);
        prevButton.setClickable(true);
        prevButton.setOnClickListener(this);
        nextButton.setClickable(true);
        nextButton.setOnClickListener(this);

        patternSpinner = (ManagedSpinner) findViewById(R.id.pattern_spinner);
        // The spinner gets its items through this model; onSettingsChanged asks it to refresh them
        // after a new selection is loaded.
        patternSpinner.setSpinnerModel(new SpinnerModelFactory(8, this));

        // Fretboard
        fretboardView = (FretboardView) findViewById(R.id.fretboard);

        fretboardPlug = new FretboardChordLayer(fretboardView);
        // Notes are hidden and the layer is enabled before it is installed as the fretboard's
        // plug.
        fretboardPlug.showNotes = false;
        fretboardPlug.enabled = true;
        fretboardView.setFretboardViewPlug(fretboardPlug);

        // Created here but only attached in refresh, and only while touch is enabled.
        fretboardModel = new FretboardTouchListener(fretboardView);

        new FretboardZoomListener(activity, fretboardPlug, AppContext.getInstance().fretBegin, AppContext.getInstance().fretEnd);

        // Range
        rangeControl = (MinMaxRangeControl) findViewById(R.id.range_control);
        // Couples the range control to the layer within the instrument's first and last fret;
        // registering it on the layer's fretboard lets fretboard changes reach the binding.
        MinMaxRangeBinding rangeModel = new MinMaxRangeBinding(fretboardPlug, rangeControl, 1, AppContext.getInstance().fretBegin, AppContext.getInstance().fretEnd);
        fretboardPlug.fretboard.addChangeListener(rangeModel);
    }

    /**
     * Null outside pattern mode or before any selection has been loaded.
     */
    public FingeringTable getPattern() {
        return AppModels.getScale().isPatternMode() && patternSelection != null ? patternSelection.getSelectedItem() : null;
    }

    public String getPatternName() {
        if (patternSelection == null)
            return null;
        StringBuilder sb = new StringBuilder();
        // Compact form of the counter that always includes the pattern count, e.g. "3/7/12" for
        // index 2, list size 7 and 12 patterns.
        sb.append(patternSelection.selectedIndex >= 0 ? patternSelection.selectedIndex + 1 + "" : "0").append("/").append(((PatternList) patternSelection.items).size()).append("/").append(((PatternList) patternSelection.items).patterns.size());
        return sb.toString();
    }

    public int getRangeEnd() {
        return rangeControl.getValue2();
    }

    public int getRangeStart() {
        return rangeControl.getValue1();
    }

    public Scale getScale() {
        return AppModels.getScale().getCurrentScale();
    }

    public Tuning getTuning() {
        return AppContext.getInstance().getTuning();
    }

    /**
     * Only stored here; refresh is what applies it to the range control and fretboard visibility.
     */
    public void setHideFretboardView(boolean hide) {
        this.hideFretboard = hide;
        requestLayout();
    }

    public void setShowRange(boolean showRange) {
        // Takes effect on the next refresh, which is the only reader of this flag.
        this.showRange = showRange;
    }
}

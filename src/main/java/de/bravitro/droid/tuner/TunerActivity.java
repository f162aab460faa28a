/*
 * Runs a tuner screen that listens to the microphone, or works as a pitch pipe with no recording.
 * onAfterResume picks the mode, chooses the tuning from the intent's "tuning" extra or the
 * app-wide selection, and then either starts an AudioRecorder or hands the TunerInfo to the guitar
 * head. Each audio buffer arrives through setListener, which updates the shared TunerInfo and
 * posts a TunerTask to the main handler. The display methods then read that one TunerInfo to draw
 * the tuner, texts, visualizer and vibration. editMode swaps the screen for a sensitivity panel,
 * and onPause stops recording and resets the per-session state.
 */
package de.bravitro.droid.tuner;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Vibrator;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import de.ralribex.droid.widget.ManagedToggleButton;
import de.ralribex.droid.widget.SeekBarCC;
import de.bravitro.droid.R;
import de.bravitro.droid.chord.analyser.FrequencySpectrumView;
import de.bravitro.droid.tuning.TuningCC;

import java.text.NumberFormat;

import unnamed.ActionHandler;
import unnamed.ActionPlacement;
import unnamed.AppContext;
import unnamed.App;
import unnamed.AppModels;
import unnamed.AppNavigator;
import unnamed.MessageType;
import unnamed.AudioBuffer;
import unnamed.AudioRecorder;
import unnamed.BaseActivity;
import unnamed.CallbackHandler;
import unnamed.LanguageUtils;
import unnamed.MenuBuilder2;
import unnamed.MenuHelper;
import unnamed.OnTunerSelectedListener;
import unnamed.ProFeature;
import unnamed.QuizStoreHelper;
import unnamed.ResourceConfig;
import unnamed.SettingsItem;
import unnamed.StringUtils;
import unnamed.Strings2;
import unnamed.TunerInfo;
import unnamed.TunerMenuListener;
import unnamed.TunerTask;
import unnamed.TunerToggle;
import unnamed.Tracker;
import unnamed.Tuning;
import unnamed.Utils;
import unnamed.ViewActionHandler;

public class TunerActivity extends BaseActivity implements CallbackHandler, OnTunerSelectedListener {

    /**
     * Cent value shown when either the detected or the target frequency is missing.
     */
    public static final int NO_VALUE = 0;

    /**
     * Created on the first audio buffer and reused for every later post, so buffers do not
     * allocate a new task each time.
     */
    public TunerTask updateTask;

    /**
     * Non-null only from a non-pitch-pipe onAfterResume until onPause, which stops it and drops it
     * so the next resume builds a fresh recorder.
     */
    public AudioRecorder microphoneListener;

    /**
     * Single state object written by setListener and toggleTuningMode and read by every display
     * method and by the guitar head.
     */
    public TunerInfo tunerInfo;

    public TextView centTextView;

    public TextView hzTextView;

    public TextView targetFreqText;

    public TextView detectedFreqText;

    public TextView messageText;

    public TextView hintText;

    public ManagedToggleButton tuningButton;

    public View modeContainer;

    public View tuningInfoView;

    public TunerView tunerView;

    public TuningCC tuningView;

    public View tunerContainer;

    public GuitarHeadView guitarHead;

    public View editPanel;

    public AudioVisualizerView audioVisualizer;

    public AudioVolumeView volumeView;

    public FrequencySpectrumView spectrumView;

    public SeekBarCC seekBar;

    /**
     * Shared by formatHz; updateFrequencyTexts changes its fraction digits on every call, so
     * anything formatting with it must set the digits first.
     */
    public NumberFormat hzFormat;

    public NumberFormat preciseHzFormat;

    public Tracker screenTracker;

    /**
     * While true the sensitivity seek bar and edit panel replace the tuner, the frequency texts
     * stay visible, and the title reads "sensitivity".
     */
    public boolean editMode;

    public Tuning selectedTuning;

    /**
     * Doubled form of selectedTuning, built lazily and cached; it is reset to null whenever
     * onAfterResume loads a tuning that is not charango or cumbus.
     */
    public Tuning derivedTuning;

    public boolean useDerivedTuning;

    /**
     * Set by the tuning_reset action so that the next resume ignores the intent's "tuning" extra;
     * onAfterResume clears it after one use.
     */
    public boolean skipIntentTuning;

    /**
     * Wall-clock milliseconds of the last pulse; vibrateIfInTune allows at most one pulse every
     * 500 ms.
     */
    public long lastVibrationTime;

    /**
     * A null intent or missing extras yield false, and Bundle.getBoolean also returns false when
     * the key is absent.
     */
    public static boolean isPitchPipeMode(Intent _intent) {
        boolean ret = false;
        if (_intent != null && _intent.getExtras() != null) {
            ret = _intent.getExtras().getBoolean("mode_pitchpipe");
        }
        return ret;
    }

    @Override
    public final boolean accepts(int _actionId) {
        switch (_actionId) {
            case R.id.tuning:
                toggleTuningMode();
                return true;
            case R.id.sensitivity_seekbar:
                editMode = true;
                updateUI();
                return true;
            case R.id.tuner_reset:
                seekBar.setProgress(100);
                seekBar.updateUI();
                return true;
            case R.id.tuning_reset:
                skipIntentTuning = true;
                break;
            default:
                if (editMode) {
                    editMode = false;
                    applyTuningMode();
                    updateUI();
                    return true;
                }
                break;
        }
        return super.accepts(_actionId);
    }

    @Override
    public final boolean closeDrawerIfOpen() {
        if (editMode) {
            editMode = false;
            applyTuningMode();
            updateUI();
            return true;
        }
        return super.closeDrawerIfOpen();
    }

    /**
     * Uses whatever fraction digits hzFormat holds at that moment; with one digit in an English
     * locale 440 becomes "440.0 Hz".
     */
    public final String formatHz(double _value) {
        return Utils.concatStrings(hzFormat.format(_value), " Hz");
    }

    @Override
    public final ResourceConfig createActivityInfo() {
        return new ResourceConfig("https://manual.example/docs/tuner/tuner-overview/", R.string.tuner, 50900);
    }

    @Override
    public final int getCurrentMenuItemId() {
        return R.id.menu_tool_48;
    }

    public final int getNavigationItemId() {
        return R.id.menu_tool_48;
    }

    @Override
    public final int getIconResId() {
        if (isPitchPipeMode(getIntent())) {
            return R.drawable.cc_standard_tuning_hex;
        }
        return R.drawable.news_cc;
    }

    @Override
    public final int getHelpId() {
        return 50900;
    }

    /**
     * Returns true when the resulting mode is 4, which callers treat as pitch-pipe mode. A
     * pitch-pipe intent forces mode 4; otherwise the stored timeMode is copied, and it may itself
     * be 4.
     */
    public final boolean applyTuningMode() {
        boolean ret = isPitchPipeMode(getIntent());
        if (ret) {
            tunerInfo.setMode(4);
        } else {
            tunerInfo.setMode(AppModels.getTuner().timeMode);
            ret = AppModels.getTuner().timeMode == 4;
        }
        return ret;
    }

    @Override
    public final int getTitleResId() {
        return R.string.tuner;
    }

    /**
     * Falls back to selectedTuning when the doubled form is requested but the tuning has no
     * variant; the doubled tuning is created once and then reused.
     */
    public final Tuning getTuning() {
        if (useDerivedTuning && selectedTuning.hasVariant()) {
            if (derivedTuning == null) {
                derivedTuning = selectedTuning.createDoubled();
            }
            return derivedTuning;
        }
        return selectedTuning;
    }

    @Override
    public final void initContent() {
        setContentView(R.layout.tuner_activity);
        setGestureFlags(true, false, true, false);
        screenTracker = new Tracker(12, getClass().getSimpleName());
        hzFormat = NumberFormat.getInstance(LanguageUtils.getAppLocale());
        hzFormat.setMaximumFractionDigits(1);
        hzFormat.setMinimumFractionDigits(1);
        preciseHzFormat = NumberFormat.getInstance(LanguageUtils.getAppLocale());
        preciseHzFormat.setMaximumFractionDigits(2);
        preciseHzFormat.setMinimumFractionDigits(2);
        // The digital font is applied only to the four numeric readouts; messageText and hintText
        // keep the default typeface.
        Typeface font = Typeface.createFromAsset(getAssets(), "font/digital-7(mono).ttf");
        centTextView = (TextView) findViewById(R.id.cent_value);
        centTextView.setTypeface(font);
        hzTextView = (TextView) findViewById(R.id.hz_value);
        hzTextView.setTypeface(font);
        targetFreqText = (TextView) findViewById(R.id.targetFreq);
        targetFreqText.setTypeface(font);
        detectedFreqText = (TextView) findViewById(R.id.detectedFreq);
        detectedFreqText.setTypeface(font);
        messageText = (TextView) findViewById(R.id.message_text);
        // Makes links inside the HTML message clickable.
        messageText.setMovementMethod(LinkMovementMethod.getInstance());
        hintText = (TextView) findViewById(R.id.hint_text);
        tuningButton = (ManagedToggleButton) findViewById(R.id.tuning);
        // The 12-strings toggle at the top flips the doubled tuning as the bottom bar's Tuning item does.
        tuningButton.setToggleModel(new ViewActionHandler(19, this));
        modeContainer = findViewById(R.id.mode_container);
        tuningInfoView = findViewById(R.id.tuning_info);
        tunerView = (TunerView) findViewById(R.id.tuner_view);
        tuningView = (TuningCC) findViewById(R.id.tuningview);
        tunerContainer = findViewById(R.id.tuner_container);
        guitarHead = (GuitarHeadView) findViewById(R.id.guitar_head_view);
        guitarHead.setOnTunerSelectedListener(this);
        editPanel = findViewById(R.id.edit_panel_include);
        seekBar = (SeekBarCC) findViewById(R.id.sensitivity_seekbar);
        seekBar.setTitleResId(R.string.sensitivity);
        seekBar.setHintResId(null);
        QuizStoreHelper model = new QuizStoreHelper();
        seekBar.bind(model, new SettingsItem(19, this),
            new ActionHandler(21, this));
        spectrumView = (FrequencySpectrumView) findViewById(R.id.spectrum);
        audioVisualizer = (AudioVisualizerView) findViewById(R.id.audio_visualizer);
        volumeView = (AudioVolumeView) findViewById(R.id.volume_view);
        // Created before updateDisplay, which reads it at once; its tuning stays unset until
        // onAfterResume.
        tunerInfo = new TunerInfo();
        // The first draw uses an empty TunerInfo, so no sound is detected and the volume view is
        // shown.
        updateDisplay();
    }

    @Override
    public final void onAfterResume() {
        screenTracker.start(this);
        // Runs first because the returned flag decides below whether to record or to drive the
        // guitar head.
        boolean pitchPipeMode = applyTuningMode();
        // showTitles is a one-shot flag: it is cleared here and opens the sensitivity panel with
        // mode 1 just once.
        if (AppModels.getTuner().showTitles) {
            AppModels.getTuner().showTitles = false;
            editMode = true;
            tunerInfo.setMode(1);
        }
        // Only warns; in microphone mode the recorder below is still created and started.
        if (!pitchPipeMode && !App.sensorHelper.canRecordAudio()) {
            AppNavigator.showToast(this, MessageType.Info, R.string.microphone_permission_required);
        }
        Intent intent = getIntent();
        if (skipIntentTuning || intent == null || intent.getExtras() == null ||
            !intent.hasExtra("tuning")) {
            selectedTuning = AppContext.getInstance().getSelectedTuning();
        } else {
            String text = intent.getExtras().getString("tuning");
            selectedTuning = Tuning.parse(text);
        }
        skipIntentTuning = false;
        // Charango and cumbus always use the doubled tuning. Other tunings with a variant start
        // single until the tuning toggle is used.
        if (selectedTuning.isCharangoOrCumbus()) {
            useDerivedTuning = true;
            derivedTuning = selectedTuning.createDoubled();
            tunerInfo.tuning = derivedTuning;
        } else {
            useDerivedTuning = false;
            derivedTuning = null;
            tunerInfo.tuning = selectedTuning;
        }
        if (pitchPipeMode) {
            // No audio arrives in pitch-pipe mode, so the guitar head gets the tuner info here
            // instead of through updateDisplay.
            guitarHead.setTunerInfo(tunerInfo);
        } else {
            microphoneListener = new AudioRecorder(this);
            microphoneListener.startRecording(AppModels.getTuner().measureGap);
        }
        updateDisplay();
    }

    @Override
    public final void onPause() {
        if (microphoneListener != null) {
            microphoneListener.stopRecording();
            microphoneListener = null;
        }
        App.metronome.stopAll();
        guitarHead.selectedNote = 0;
        screenTracker.stop();
        tunerInfo.tuningState = 0;
        super.onPause();
    }

    @Override
    public final void onUpdate() {
        // Posts a new TunerTask with mode 1, distinct from the mode-0 task that setListener reuses
        // for audio buffers.
        runOnMainHandler(new TunerTask(this, 1));
    }

    @Override
    public final void populateActionMenu(MenuBuilder2 menu) {
        MenuHelper.addDefaultItems(menu, null).addChild(R.id.tuning_reset, R.string.tunerActivity_populateActionMenu,
            R.drawable.ic_menu_tuning);
        MenuHelper.addSettingsItems(menu);
        TunerMenuListener tunerMA = new TunerMenuListener(this, 0);
        TunerMenuListener genericTunerMA = new TunerMenuListener(this, 1);
        TunerMenuListener specificTunerMA = new TunerMenuListener(this, 2);
        menu.addItem(R.id.tuner_reset, R.string.tuner_reset, R.drawable.cc_reload,
            ActionPlacement.BOTTOM, null)
            .setOnClick(new TunerMenuListener(this, 3));
        menu.addItem(R.id.tuner_sound, R.string.sound,
            null, ActionPlacement.BOTTOM, null)
            .setOnClick(new TunerMenuListener(this, 4));
        menu.addItem(R.id.sensitivity, null, R.drawable.cc_cog,
            ActionPlacement.BOTTOM, Boolean.TRUE)
            .setOnClick(tunerMA);
        menu.addItem(R.id.tuning, R.string.tuning, null, ActionPlacement.BOTTOM,
            new ViewActionHandler(19, this)).setOnClick(
            specificTunerMA);
        menu.addItem(R.id.tuner_show_frequency, R.string.frequency, R.drawable.cc_hex_hz,
            ActionPlacement.BOTTOM, new TunerToggle(this, 0))
            .setOnClick(new TunerMenuListener(this, 5));
        menu.addItem(R.id.tuner_show_volume, R.string.volume, R.drawable.cc_square_bars,
            ActionPlacement.BOTTOM, new TunerToggle(this, 1))
            .setOnClick(genericTunerMA);
        if (App.sensorHelper.canRecordAudio()) {
            menu.addItem(R.id.tuner_show_visualizer, R.string.visualizer, R.drawable.cc_visualizer_cc,
                ActionPlacement.BOTTOM, new TunerToggle(this, 2))
                .setOnClick(genericTunerMA);
        }
        super.populateActionMenu(menu);
    }

    /**
     * Does not switch useDerivedTuning on; it only forces it off when the tuning has no variant,
     * or when a non-charango/cumbus variant lacks the 12-string feature, in which case the shop
     * dialog opens. Then getTuning() is pushed into tunerInfo and both display passes run.
     */
    public final void toggleTuningMode() {
        if (selectedTuning.hasVariant()) {
            if (!selectedTuning.isCharangoOrCumbus() &&
                !App.playerService.hasFeature(ProFeature.TUNER_12_STRING)) {
                AppNavigator.showShopDialog(this, ProFeature.TUNER_12_STRING);
                useDerivedTuning = false;
            }
        } else {
            useDerivedTuning = false;
        }
        tunerInfo.tuning = getTuning();
        updateDisplay();
        updateUI();
    }

    @Override
    public final void setListener(AudioBuffer _audioBuffer) {
        tunerInfo.update(_audioBuffer);
        if (updateTask == null) {
            updateTask = new TunerTask(this, 0);
        }
        runOnMainHandler(updateTask);
    }

    /**
     * Practice modes 3 and 4 show the tuner even when the visible setting is off; edit mode hides
     * it in every case.
     */
    public final boolean shouldShowTuner() {
        return (AppModels.getTuner().visible ||
            tunerInfo.practiceMode == 4 ||
            tunerInfo.practiceMode == 3) && !editMode;
    }

    @Override
    public final void updateUI() {
        super.updateUI();
        if (editMode) {
            setTitle(getString(R.string.sensitivity));
        } else if (isPitchPipeMode(getIntent())) {
            setTitle(R.string.pitch_pipe);
        } else {
            setTitle(getString(R.string.tuner) + " - " +
                getStringArrayItem(R.array.tunings, Strings2.ordinal(AppModels.getTuner().timeMode)));
        }
        // Labels the toggle with twice the string count, for example a 6-string tuning gives the
        // string resource for 12. Charango and cumbus are skipped because they are always doubled.
        if (selectedTuning.hasVariant() && !selectedTuning.isCharangoOrCumbus()) {
            tuningButton.setText(getString(StringUtils.getStringResIdForNumber(selectedTuning.strings.length * 2)));
        }
        updateTuningView();
        if (modeContainer != null) {
            if (tunerInfo.practiceMode == 4 && !editMode) {
                modeContainer.setVisibility(View.GONE);
            } else {
                modeContainer.setVisibility(View.VISIBLE);
            }
        }
        boolean showFrequencyValues = (AppModels.getTuner().showHeaders &&
            tunerInfo.practiceMode != 4) ||
            editMode;
        if (showFrequencyValues) {
            centTextView.setVisibility(View.VISIBLE);
            hzTextView.setVisibility(View.VISIBLE);
            detectedFreqText.setVisibility(View.VISIBLE);
            targetFreqText.setVisibility(View.VISIBLE);
        } else {
            centTextView.setVisibility(View.GONE);
            hzTextView.setVisibility(View.GONE);
            detectedFreqText.setVisibility(View.GONE);
            targetFreqText.setVisibility(View.GONE);
        }
        tunerContainer.setVisibility(shouldShowTuner() ? View.VISIBLE : View.GONE);
        if (editPanel != null) {
            editPanel.setVisibility(editMode ? View.VISIBLE : View.GONE);
            setUpEnabled(true);
        } else {
            setUpEnabled(false);
        }
        seekBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        hintText.setVisibility(tunerInfo.practiceMode == 3 && !editMode
            ? View.VISIBLE : View.GONE);
        boolean showVisualizer = AppModels.getTuner().showStrings &&
            tunerInfo.practiceMode != 4 && !editMode;
        audioVisualizer.setVisibility(showVisualizer ? View.VISIBLE : View.GONE);
        spectrumView.setVisibility(View.GONE);
    }

    public final void updateDisplay() {
        // Exceptions are logged and swallowed so that one bad frame does not stop later updates.
        try {
            int color = tunerInfo.getColor();
            updateTunerViews(color);
            updateFrequencyTexts(color);
            if (shouldShowTuner()) {
                guitarHead.setTunerInfo(tunerInfo);
                guitarHead.refresh();
            }
            boolean showVisualizer = AppModels.getTuner().showStrings &&
                tunerInfo.practiceMode != 4 &&
                !editMode;
            // Needs a buffer as well as the setting, because pitch-pipe mode and the first draw
            // have no audio.
            if (showVisualizer && tunerInfo.audioBuffer != null) {
                audioVisualizer.setAudioData(tunerInfo.audioBuffer.samples);
                audioVisualizer.postInvalidate();
            }
            vibrateIfInTune();
        } catch (Exception e) {
            App.logger.logException(e);
        }
    }

    public final void updateFrequencyTexts(int color) {
        boolean showFrequencyValues = (AppModels.getTuner().showHeaders &&
            tunerInfo.practiceMode != 4) ||
            editMode;
        if (showFrequencyValues) {
            // Resets to one digit because the previous call may have left two for a low target.
            hzFormat.setMaximumFractionDigits(1);
            hzFormat.setMinimumFractionDigits(1);
            // concertPitch is held in tenths of a hertz: 4400 becomes 440.0 and shows as "440.0
            // Hz".
            double referencePitch = AppModels.getTuner().concertPitch * 1.0 / 10;
            hzTextView.setText(formatHz(referencePitch));
            int centValue = NO_VALUE;
            double frequency = tunerInfo.frequency;
            double targetFreq = tunerInfo.targetFrequency;
            // The logarithm needs both values positive, otherwise 0 is shown. Example: 445 Hz
            // against 440 Hz gives 1200 × log2(1.01136) ≈ 19.56, rounded to 20.
            if (frequency > 0 && targetFreq > 0) {
                // deviation from the target frequency in cents
                centValue = (int) Math.round(Math.log(frequency / targetFreq) / Math.log(2.0) * 1200);
            }
            // Pads to width three, for example "  5 Cent" or "-20 Cent".
            centTextView.setText(String.format("%3d Cent", centValue));
            // Above 20 Hz counts as a detected sound, the same threshold updateTunerViews uses.
            if (tunerInfo.frequency > 20) {
                // Targets below 80 Hz get two decimals, for example a 41.2 Hz target shows as
                // "41.20 Hz" in an English locale.
                int frDigits = tunerInfo.targetFrequency < 80 ? 2 : 1;
                hzFormat.setMaximumFractionDigits(frDigits);
                hzFormat.setMinimumFractionDigits(frDigits);
                detectedFreqText.setTextColor(color);
                detectedFreqText.setText(formatHz(tunerInfo.frequency));
                targetFreqText.setTextColor(color);
                targetFreqText.setText(formatHz(tunerInfo.targetFrequency));
            } else {
                detectedFreqText.setText("");
                targetFreqText.setText("");
            }
        }
    }

    public final void updateTunerViews(int color) {
        // Swaps the message and the volume meter: a detected sound (above 20 Hz) shows the colored
        // HTML message, and silence shows the level meter instead.
        tunerView.setTunerInfo(tunerInfo);
        tunerView.postInvalidate();
        boolean isSoundDetected = tunerInfo.frequency > 20;
        if (isSoundDetected) {
            // INVISIBLE rather than GONE keeps the meter's space, so the layout does not shift
            // between sound and silence.
            volumeView.setVisibility(View.INVISIBLE);
            messageText.setTextColor(color);
            // App.chordEngine is passed as the Html.ImageGetter that resolves images in the
            // message HTML.
            messageText.setText(Html.fromHtml(tunerInfo.infoHtml, App.chordEngine, null));
        } else {
            messageText.setText("");
            volumeView.setVisibility(View.VISIBLE);
            if (tunerInfo.audioBuffer != null) {
                volumeView.setAudioData(tunerInfo.audioBuffer.samples);
            }
            volumeView.postInvalidate();
        }
    }

    public final void updateTuningView() {
        // The tuning details show in practice modes 1 and 2, in mode 3 only after tuningState
        // leaves 0, and always in edit mode.
        tuningView.setTuning(tunerInfo.tuning);
        tuningInfoView.setVisibility(tunerInfo.practiceMode == 2 ||
            tunerInfo.practiceMode == 1 ||
            (tunerInfo.practiceMode == 3 &&
                tunerInfo.tuningState != 0) || editMode ?
            View.VISIBLE : View.GONE);
    }

    public final void vibrateIfInTune() {
        // Gives one 50 ms pulse when the detected pitch equals a string's base pitch plus its fret
        // count (for example base 40 plus 5 frets matches 45), or else an open string's base
        // pitch. It requires the setting on, practice mode not 4, mode 1, a pitch of 0 or more,
        // and 500 ms since the last pulse.
        if (AppModels.getTuner().vibrateOnTune) {
            if (tunerInfo.practiceMode != 4) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastVibrationTime > 500) {
                    if (tunerInfo.mode == 1) {
                        Tuning currentTuning = tunerInfo.tuning;
                        int currentPitch = tunerInfo.pitch;
                        if (currentTuning.strings != null && currentTuning.stringBase != null &&
                            currentPitch >= 0) {
                            if (currentTuning.fretCounts != null) {
                                for (int i = 0; i < currentTuning.fretCounts.length; i++) {
                                    int fretPitch = currentTuning.stringBase[i] + currentTuning.fretCounts[i];
                                    if (fretPitch == currentPitch) {
                                        lastVibrationTime = System.currentTimeMillis();
                                        Vibrator vibrator = (Vibrator) App.vibrator.context.getSystemService(Context.VIBRATOR_SERVICE);
                                        vibrator.vibrate(50);
                                        // Returns after the first match so one detection never
                                        // vibrates twice.
                                        return;
                                    }
                                }
                            }
                            for (int i = 0; i < currentTuning.stringBase.length; i++) {
                                if (currentTuning.stringBase[i] == currentPitch) {
                                    lastVibrationTime = System.currentTimeMillis();
                                    Vibrator vibrator = (Vibrator) App.vibrator.context.getSystemService(Context.VIBRATOR_SERVICE);
                                    vibrator.vibrate(50);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** Shows or hides the action bar's up button, where the screen has an action bar. */
    private void setUpEnabled(boolean enabled) {
        androidx.appcompat.app.ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(enabled);
        }
    }
}

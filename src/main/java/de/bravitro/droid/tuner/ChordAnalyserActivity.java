package de.bravitro.droid.tuner;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import de.ralribex.audio.AudioException;
import de.ralribex.audio.SpectrumData;
import de.ralribex.core.NoteNames;
import de.ralribex.droid.AppUtil;
import unnamed.BaseActivity;
import unnamed.HelpInfo;
import de.ralribex.droid.util.Preferences;
import de.ralribex.droid.util.TextUtil;
import de.bravitro.droid.R;

import java.util.Map;
import java.util.TreeMap;

public class ChordAnalyserActivity extends BaseActivity implements SpectrumListener {

	// Audio visualiser
	private AudioVisualizerView audioVisualizer;

	// Frequency spectrum view
	private FrequencySpectrumView frequencySpectrumView;

	// The current spectrum data
	private SpectrumData spectrumData;

	// Analyser prefs
	private Preferences analyserPrefs;
	/**
	 * Created in onCreate on the UI thread, so posted runnables run on that thread.
	 */
	private Handler handler;

	// Runnable to update the panel
	private Runnable updateRunnable;
	/**
	 * Built once and reused, so repeated posts hand the same task to the handler.
	 */
	private Runnable getUpdateRunnable() {
		if (updateRunnable == null) {
			updateRunnable = new AnalyserUpdateTask(this);
		}
		return updateRunnable;
	}
	
	// The recognised chords
	private TextView chordsView;
	
	/*
	 * The timer is used to refresh the analyser data
	 */
	private AnalyserTimer refreshTimer;

	/**
	 * Update the views with the current spectrum data
	 */
	@Override
	public void updateView() {

		// Update analyser if data has arrived
		if (spectrumData != null) {

			// The recognised chords
			updateChordText();
			
			// The audio visualiser
			audioVisualizer.setAudioData(spectrumData.audioData);
			audioVisualizer.refresh();
			
			// The frequency spectrum view
			frequencySpectrumView.setFrequencyAnalyserDataFFT(spectrumData);
			frequencySpectrumView.refresh();
		}
	}

	/**
	 * An error happened
	 * 
	 * @param exc
	 *            The exception
	 */
	@Override
	public void onError(AudioException exc) {

	}

	/**
	 * Received new spectrum data
	 */
	@Override
	public void onSpectrumData(SpectrumData spectrumData) {
		// Called on the audio thread; the views are updated later through the handler, not here.
		this.spectrumData = spectrumData;

		// Update the GUI
		handler.post(getUpdateRunnable());
	}

	@Override
	protected HelpInfo getHelpInfo() {
		return new HelpInfo(R.string.chordAnalyser, R.string.chordAnalyserHelp);
	}

	@Override
	public int getCurrentMenuItemId() {
		return R.id.chordAnalyser;
	}

	/**
	 * Starts the refresh timer, the refresh of the GUI
	 */
	protected void startTimer() {
		// The arguments 0 and 1000 are passed as they stand to AnalyserTimer.
		refreshTimer = new AnalyserTimer(this, 0, 1000);
		refreshTimer.start();
	}

	@Override
	public int getTitleResId() {
		return R.string.chordAnalyser;
	}

	@Override
	public int getIconResId() {
		return R.drawable.im_tuner;
	}

	@Override
	public int getSortOrder() {
		return 59999;
	}

	/**
	 * Stop refresh timer, update of the GUI
	 */
	protected void stopTimer() {
		// Assumes onResume has already called startTimer; a null timer here throws.
		refreshTimer.stop();
		refreshTimer = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set layout
		setContentView(R.layout.chord_analyser);

		// Analyser prefs
		analyserPrefs = new Preferences("braviTroChordAnalyser");
		handler = new Handler();

		// Chords view
		chordsView = (TextView) findViewById(R.id.chords);
		
		// Frequency spectrum
		frequencySpectrumView = (FrequencySpectrumView) findViewById(R.id.frequencySpectrumView);
		
		// Audio visualizer
		audioVisualizer = (AudioVisualizerView) findViewById(R.id.audioVisualizer);
		
		// Update graphics
		updateView();
	}

	@Override
	public void onPause() {
		stopTimer();
		analyserPrefs.save();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Load preferences
		analyserPrefs.load(this);

		// Start timer
		startTimer();

		// Update graphics
		updateView();
	}

	/**
	 * Update the chords
	 */
	public void updateChordText() {
		// How much is each note heard?
		TreeMap<Double, Double> tm = new TreeMap<Double, Double>(spectrumData.peaks);
		// The map keys are used as weights and the values as frequencies; the TreeMap copy sorts
		// them by key.
		AppUtil.logger.trace();

		// Add the occurrences
		int[] noteOccurrences = new int[12];
		int max = 0;
		for (Map.Entry<Double, Double> entry : tm.entrySet()) {
			int index = NoteNames.getNoteIndex(entry.getValue());
			// The modulo folds every octave onto the same pitch class, 0 to 11.
			noteOccurrences[index % 12] += entry.getKey().intValue();

			// Max
			max = Math.max(max, noteOccurrences[index % 12]);
		}
		String text = "";
		// A note is listed only if its total is above a quarter of the largest, e.g. max 100 gives
		// threshold 25, so 26 is shown and 25 is not.
		int threshold = max / 4;
		for (int i = 0; i < noteOccurrences.length; i++) {
			if (noteOccurrences[i] > threshold) {
				text += NoteNames.getNoteName(i) + TextUtil.getSeparator();
			}
		}

		chordsView.setText(text);
	}
}

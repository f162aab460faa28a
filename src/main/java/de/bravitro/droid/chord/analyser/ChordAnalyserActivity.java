/*
 * Runs a live chord analysis. On resume it derives a frequency window from the current tuning,
 * builds an AudioAnalyser with three preallocated spectrum buffers, and starts one recording
 * thread and one analysis thread. On pause it interrupts both threads and drops the analyser.
 * updateUI reads spectrumData, once set, and turns its note peaks into the note list in chordText.
 * It hands the same data to the tone, frequency and waveform views and asks each to redraw.
 * initContent binds those views, so it has to run before updateUI can draw anything.
 */
package de.bravitro.droid.chord.analyser;

import android.widget.TextView;

import de.bravitro.droid.tuner.AudioVisualizerView;

import java.util.Map;
import java.util.TreeMap;

import unnamed.App;
import unnamed.AppContext;
import unnamed.AudioAnalyser;
import unnamed.AudioBuffer;
import unnamed.PcmRecorder;
import unnamed.BaseActivity;
import unnamed.CallbackHandler;
import unnamed.ComplexNumber;
import unnamed.GridState;
import unnamed.NoteNames;
import unnamed.NoteNotation;
import unnamed.PeakTracker;
import unnamed.ResourceConfig;
import unnamed.StringUtils;
import unnamed.Strings2;
import unnamed.TaskRunner4;
import unnamed.Tracker;
import unnamed.Tuning;

public class ChordAnalyserActivity extends BaseActivity implements CallbackHandler {

	public AudioAnalyser audioAnalyser;
	public TextView chordText;

	public Tracker analyserHelper;

	public TaskRunner4 analyserTask;

	public FrequencySpectrumView frequencyView;

	public ToneSpectrumView toneView;

	public AudioVisualizerView audioVisualizer;

	public GridState spectrumData;

	/** Shows the latest analysis on the UI thread; made on the first analysis. */
	public TaskRunner4 displayTask;

	@Override
	public final void onUpdate() {
		// nothing to do
	}

	@Override
	public final void updateUI() {
		super.updateUI();

		// Until spectrumData is set, the method returns here and the views keep whatever they last
		// drew.
		if (this.spectrumData == null) {
			return;
		}

		// notes on the spectrum: sum the weights per pitch class and show those above a quarter of the maximum
		TreeMap<Double, Double> map = new TreeMap(spectrumData.noteSet);
		App.logger.buffer.setLength(0);
		int[] counts = new int[12];
		int maxCount = 0;
		for(Map.Entry<Double, Double> entry : map.entrySet()) {
			// The note index is taken modulo 12 to get a pitch class from 0 to 11. This only holds
			// if toNoteIndex returns a non-negative index.
			final int index = NoteNames.toNoteIndex(entry.getValue()) % 12;
			// The weight is truncated before it is added. For example, 3.7 adds 3 to its pitch
			// class.
			counts[index] += Double.valueOf( entry.getKey() ).intValue();
			maxCount = Math.max(maxCount, counts[index]);
		}
		// Example: if the largest class sum is 40, the bar is 10, and a class needs at least 11 to
		// be listed because the test is strict. If every sum is 0, nothing is listed and chordText
		// is cleared.
		final int visibilityValue = maxCount / 4;

		String notes = "";
		for(int i=0; i<12; i++) {
			if(counts[ i ] > visibilityValue) {
				// Names are added in pitch-class order starting at index 0, one per line.
				notes = Strings2.newBuilder(notes).append(NoteNotation.getNoteName(i)).append(StringUtils.getLineSeparator()).toString();
			}
		}
		chordText.setText(notes);

		// All three views get the same GridState instance, not separate copies.
		toneView.setFrequencyAnalyserDataFFT( spectrumData );
		toneView.postInvalidate();

		frequencyView.setFrequencyAnalyserDataFFT( spectrumData );
		frequencyView.postInvalidate();

		audioVisualizer.setAudioData(spectrumData.samples);
		audioVisualizer.postInvalidate();
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131296701;
	}

	public final int getNavigationMenuItemId() {
		return 2131296701;
	}

	@Override
	public final void initContent() {
		setContentView( 2131492912 );

		analyserHelper = new Tracker(12,"braviTroChordAnalyser");

		chordText = (TextView) findViewById(2131296758);

		toneView = (ToneSpectrumView) findViewById(2131298613);
		frequencyView = (FrequencySpectrumView) findViewById(2131297215);

		audioVisualizer = (AudioVisualizerView) findViewById(2131296547);
	}

	@Override
	public final void onAfterResume() {
		// The Tracker started here is stopped in onPause, so every resume is paired with one stop.
		analyserHelper.start(this);

		final Tuning t1 = AppContext.getInstance().getTuning();
		int min = Integer.MAX_VALUE;
		for(int i=0; i<t1.stringBase.length; i++) {
			min = Math.min(min, t1.stringBase[i]);
		}
		// Halving puts the lower bound one octave below the lowest string. For example, a lowest
		// frequency of 82.4 Hz gives a bound of 41 after the int cast.
		int minFrequency = (int) (NoteNames.getFrequency(min)/2.0);

		final Tuning t2 = AppContext.getInstance().getTuning();
		int max = Integer.MIN_VALUE;
		for(int i=0; i<t2.stringBase.length; i++) {
			max = Math.max(max, t2.stringBase[i]);
		}
		// Doubling puts the upper bound one octave above the highest string. For example, 329.6 Hz
		// gives 659.
		int maxFrequency = (int) (NoteNames.getFrequency(max)*2.0);

		final AudioAnalyser analyser = new AudioAnalyser();
		analyser.listener = this;
		analyser.maxFrequency = maxFrequency;
		analyser.minFrequency = minFrequency;
		// three spectrum buffers used in turn by the analyser
		analyser.buffers = new AudioBuffer[3];
		for(int i=0; i<analyser.buffers.length; i++) {
			// Every slot of sampleArray gets a ComplexNumber here, so no entry is null when the
			// analyser writes into it.
			GridState data = new GridState(32768);
			data.sampleArray = new ComplexNumber[16384];
			for(int j=0; j<data.sampleArray.length; j++) {
				data.sampleArray[j] = new ComplexNumber();
			}
			data.levels = new double[65536];
			PeakTracker peakTracker = new PeakTracker();
			// These values are the starting settings of the peak tracker. It is stored as noteSet,
			// whose entries updateUI later sums per pitch class.
			peakTracker.threshold = Double.MAX_VALUE;
			peakTracker.maxCount = 20;
			data.noteSet = peakTracker;
			analyser.buffers[i] = data;
		}
		// Analysis begins on the first of the three buffers.
		analyser.bufferIndex = 0;
		analyser.currentBuffer = analyser.buffers[0];
		// The field is stored before the threads start, because onPause reaches both threads only
		// through this field.
		audioAnalyser = analyser;

		// record and analyse in separate threads
		analyser.recorder = new PcmRecorder(32768);
		analyser.recordingThread = new Thread(analyser.recorder);
		analyser.recordingThread.start();
		// The analysis thread is started after the recording thread and runs a TaskRunner4 built
		// with mode 4 around the analyser.
		analyser.analysisThread = new Thread(new TaskRunner4(4, analyser));
		analyser.analysisThread.start();
	}

	@Override
	public final void onPause() {
		// This assumes onAfterResume has run; otherwise audioAnalyser is null here.
		final AudioAnalyser analyser = audioAnalyser;
		analyser.analysisThread.interrupt();
		analyser.analysisThread = null;
		analyser.recordingThread.interrupt();
		analyser.recordingThread = null;
		// After the threads are interrupted, the analyser and recorder references are dropped, so
		// the next resume builds fresh ones.
		analyser.recorder = null;
		audioAnalyser = null;
		analyserHelper.stop();
		super.onPause();
	}

	@Override
	public final int getTitleResId() {
		return 2131820930;
	}
	
	@Override
	public final int getIconResId() {
		return 2131231361;
	}
	
	@Override
	public final int getHelpId() {
		return 59999;
	}

	@Override
	public final void setListener(AudioBuffer dataAbstract) {
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig(2131820930, 2131820931, 59999, null);
	}

}

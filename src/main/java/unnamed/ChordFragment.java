package unnamed;

import de.bravitro.droid.R;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import de.ralribex.droid.widget.Handlebar;
import de.bravitro.droid.chord.ChordOverviewActivity;
import de.bravitro.droid.fret.FretboardGallery;
import de.bravitro.droid.fret.FretboardView;
import de.bravitro.droid.piano.PianoView;

import java.util.List;
import java.util.TreeSet;

/**
 * Fragment that turns played notes into chord names and shows voicings for the selected chord on
 * fretboard or piano, depending on the input and output settings.
 */
public final class ChordFragment extends FragmentBase
	implements AdapterView.OnItemClickListener, 
			ThreeArrayProcessor {
	
	public View chordPanel;
	public View fretboardPanel;
	public Handlebar leftHandlebar;
	public Handlebar rightHandlebar;
	public FretboardView fretboardView;
	public FretboardGallery fretboardGallery;
	public GridView chordGrid;
	public TextView chordNameText;
	public PianoView pianoSmall;
	public PianoView pianoMain;
	public PianoView pianoChord;
	public FretboardGripController fretboardEditor;
	public ImportTask chordLoadTask;
	public GripAdapter chordAdapter;
	public GridItemAdapter chordListAdapter;
	public ChordFinder chordFinder;
	/**
	 * Pressed notes from the last process() call, used by onPause() to restore the fretboard grip
	 * before currentNotes.
	 */
	public int[] lastNotes;
	public int[] currentNotes;
	public ChordVoicing selectedChord;
	public Persistable gripList;
	/**
	 * Chord requested while a load task was still running; cleared whenever a new task starts.
	 */
	public ChordVoicing pendingChord;
	
	public ChordFragment(BaseActivity _host) { 
		super(_host);
	}

	/**
	 * hands the selected chord to the host's helper
	 */
	public final void showChordDetail() {
		// With no selected chord nothing is handed over; with neither piano output nor a vertical
		// layout nothing is handed over either.
		if (selectedChord != null) {
			// case piano
			if (AppModels.getInstTrans().outputPlayed) {
				ToneArray tones = new ToneArray(selectedChord.tones);
				host.getLifecycleHelper().selectProgram(AppModels.getPiano().minInst);
				host.getLifecycleHelper().playTimed(tones);
			}
			// case fretboard
			else if (chordAdapter.isVerticalLayout()) {
				// Uses the grip the adapter currently reports, with the output tuning, so the
				// detail matches the output instrument.
				Grip fingers = ((ChordCollection) chordAdapter.gripList).getGrip();
				ChordInstance chord = new ChordInstance(fingers, AppModels.getInstTrans().getOutputTuning());
				host.getLifecycleHelper().selectProgram(AppContext.createInstrument(AppModels.getInstTrans().getOutputName()).instrument);
				host.getLifecycleHelper().playTimed(chord);
			}
		}
	}

	/**
	 * handles click on a chord name
	 * 
	 * @param chordName
	 */
	public final void selectChord(String chordName) {
		// Null clears the selection and the output view; a name equal to the current chord returns
		// early so the voicing list is not rebuilt.
		App.logger.info("onChordSelected: " + chordName);
		// no chord found
		if (chordName == null) {
			App.logger.info("onChordSelected: No chord selected");
			selectedChord = null;
			pendingChord = null;
			// clear piano
			if (AppModels.getInstTrans().outputPlayed) {
				pianoChord.reset();
			}
			// clear chord voicings panel
			else {
				((ChordCollection) chordAdapter.gripList).clear();
				chordAdapter.notifyDataSetChanged();
			}
		}
		// chord selected
		else {
			// chord unchanged
			if (selectedChord != null && selectedChord.chord.getName().equals(chordName)) {
				// Returning here keeps a running load task and the current list for the same
				// chord.
				return;
			}
			// clear the listview
			((ChordCollection) chordAdapter.gripList).clear();
			chordAdapter.notifyDataSetChanged();
			// set new chord name
			selectedChord = new ChordVoicing(chordName);
			// mark the base tone
			if (AppModels.getInstTrans().inputPlayed) {
				pianoMain.setBaseTone(selectedChord.chord.baseTone);
			}
			// mark the chord
			else {
				Grip fingers = fretboardEditor.currentGrip;
				// The voicing is reassigned only when it differs from the new chord, then the
				// fretboard is redrawn.
				if (fingers != null && !ObjectUtil.isEqual(fingers.tuning, selectedChord)) {
					fretboardEditor.currentGrip.tuning = selectedChord;
					fretboardEditor.fretboard.invalidate();
				}
			}
			// redraw the piano with the new chord
			if (AppModels.getInstTrans().outputPlayed) {
				if (AppModels.getPiano().signInNoAll) {
					pianoChord.setShowNotes(NoteDisplayMode.All);
				}
				else if (AppModels.getPiano().signInNoAccount) {
					pianoChord.setShowNotes(NoteDisplayMode.Active);
				}
				else {
					pianoChord.setShowNotes(null);
				}
				pianoChord.setChord(selectedChord);
			}
			// start background task to find fingers for the chord
			else {
				Grip fingers = fretboardEditor.currentGrip;
				if (fingers != null && ObjectUtil.isEqual(fingers.tuning, selectedChord)) {
					fretboardEditor.currentGrip.tuning = selectedChord;
					fretboardEditor.fretboard.invalidate();
				}
				// Starts or queues the voicing search; a running task leaves this chord as
				// pending.
				startChordTask(selectedChord);
			}
		}
	}
	
	@Override
	public final void onSetup() {
		// Without the chord list adapter the views are not set up yet, so nothing is laid out.
		if (chordListAdapter == null) {
			return;
		}
		chordListAdapter.updateColumnsWhenReady(chordGrid, chordListAdapter.getAllItems());
		// case fretboard enabled
		if (!AppModels.getInstTrans().inputPlayed) {
			fretboardView.setVisibility(View.VISIBLE);
			fretboardView.refresh();
		}
		// fretboard disabled
		else {
			fretboardView.setVisibility(View.GONE);
		}
		// case fretboard-gallery enabled
		if (!AppModels.getInstTrans().outputPlayed) {
			fretboardGallery.setVisibility(View.VISIBLE);
			fretboardGallery.invalidate();
		}
		// case fretboard-gallery disabled
		else {
			fretboardGallery.setVisibility(View.GONE);
		}
		
		// set the chord name into bottom section
		int[] notes = currentNotes;
		// The label shows names and degrees when a chord is selected, plain note names otherwise,
		// and is cleared for null or empty notes.
		if (ArrayUtil.isNotEmpty(notes)) {
			// found chord voicings
			if (selectedChord != null) {
				// show chord name and degrees
				StringBuilder sb = new StringBuilder(selectedChord.chord.getFormattedHtmlNames(notes));
				sb.append("&nbsp;&nbsp;&nbsp;(");
				sb.append(selectedChord.chord.getHtmlDegrees(notes));
				sb.append(')');
				chordNameText.setText(Html.fromHtml(sb.toString()));
			}
			// no chord voicings found
			else {
				// show only chord notes
				int[] pitches = NoteNames.toPitchClasses(notes);
				chordNameText.setText(NoteListFormatter.format(pitches));
			}
		}
		// empty notes
		else {
			// clear all notes
			chordNameText.setText("");
		}

		// input via piano
		if (AppModels.getInstTrans().inputPlayed) {
			// small piano only on narrow screens
			boolean twoOctaves = App.sensorHelper.getScreenWidthDp() < 512;
			// Screens narrower than 512 dp show the extra small piano as well.
			if (twoOctaves) {
				pianoSmall.setVisibility(View.VISIBLE);
			}
			else {
				pianoSmall.setVisibility(View.GONE);
			}
			// always show main piano
			pianoMain.setVisibility(View.VISIBLE);
		}
		// fretboard enabled
		else {
			pianoSmall.setVisibility(View.GONE);
			pianoMain.setVisibility(View.GONE);
		}
		// output via piano
		if (AppModels.getInstTrans().outputPlayed) {
			pianoChord.setVisibility(View.VISIBLE);
		}
		else {
			pianoChord.setVisibility(View.GONE);
		}

		// mark handlebars
		leftHandlebar.updateVisibility();
		rightHandlebar.updateVisibility();

		// update action bar
		host.updateActionBar();
	}

	@Override
	public final boolean accepts(int id) {
		// Returns false for ids this fragment does not handle so the host can pass them on.
		boolean accept = true;
		switch(id) {
		// find selected chord
		case R.id.findChord:
			if (selectedChord != null) {
				pianoChord.setChord(selectedChord);
				AppModels.setInstrument(AppModels.getInstTrans().getOutputName());
				AppContext.getInstance().setChord(
					selectedChord.chord);
				App.dialogs.openChords(host);
			}
			break;
		// play all chords
		case R.id.playAllChords:
			if (chordAdapter != null && 
					!chordAdapter.isGripListEmpty()) {
				String chordName = 
					selectedChord != null ? 
						selectedChord.chord.getName() :
						null;
				Persistable grips = 
					chordAdapter.ensureGripList();
				Intent intent = new Intent();
				intent.setClass(host, ChordOverviewActivity.class);
				if (chordName != null) {
					intent.putExtra("title", chordName);
				}
				if (grips != null) {
					intent.putExtra("gripList", grips);
				}
				host.startActivity(intent);
			}
			break;
		// swap input and output
		case R.id.swapIO:
			// Swaps every input setting with its output counterpart; the input values are copied
			// first because the input fields are overwritten before the output fields are set.
			InTrainerSettings settings =
				AppModels.getInstTrans();
			// change settings
			boolean inputPlayed = 
				settings.inputPlayed;
			int inputFretBegin = 
				settings.inputFirstFret;
			int inputFretEnd = 
				settings.inputLastFret;
			String inputInstrumentName = 
				settings.getInputName();
			Tuning inputTuning = 
				settings.getInputTuning();
			// 
			settings.inputPlayed = 
				settings.outputPlayed;
			settings.inputFirstFret = 
				settings.outputFirstFret;
			settings.inputLastFret = 
				settings.outputLastFret;
			settings.inputName = 
				settings.getOutputName();
			settings.inputTuning = 
				settings.getOutputTuning();
			// 
			settings.outputPlayed = 
				inputPlayed;
			settings.outputFirstFret = 
				inputFretBegin;
			settings.outputLastFret = 
				inputFretEnd;
			settings.outputName = 
				inputInstrumentName;
			settings.outputTuning = 
				inputTuning;
			// 
			settings.save(null);
			host.onSettingChanged(
				54000);
			// 
			onSetup();
			break;
		// show chord detail of selected
		case R.id.showChordDetail:
			showChordDetail();
			break;
		// clear fretboard
		case R.id.clearFretboard:
			fretboardEditor.resetGrip();
			onSetup();
			pianoMain.reset();
			pianoChord.reset();
			break;
		default:
			accept = false;
			break;
		}
		return accept;
	}

	@Override
	public final void onResume() {
		// clear cache
		chordFinder.clearCache();
		
		// set values into the piano
		if (AppModels.getInstTrans().inputPlayed) {
			// Narrow screens get a one-octave main piano, wider ones two octaves, matching the
			// small-piano rule in onSetup().
			boolean twoOctaves = App.sensorHelper.getScreenWidthDp() < 512;
			if (twoOctaves) {
				pianoMain.setRangeSize(PianoSize.octave1);
			}
			else {
				pianoMain.setRangeSize(PianoSize.octave2);
			}
	        // Re-runs chord finding on the notes held by the piano.
	        process(pianoMain.getNotesActive(), null, null);
		}
		// case fretboard
		else {
			fretboardEditor.fixedMaxFret = 
				AppModels.getInstTrans().inputFirstFret;
			fretboardEditor.highestGripFret = 
				AppModels.getInstTrans().inputLastFret;
			fretboardEditor.setTuning(
				AppModels.getInstTrans().getInputTuning());
			// clear the fretboard if 
			// no lastNotes or currentNotes
			if (lastNotes == null &&
				currentNotes == null ) {
				fretboardEditor.resetGrip();
				// manual onSetup() call needed
				onSetup();
			}
			// set values lastNotes or currentNotes
			// onSetup call is done in process()
			else {
				FretboardGripController editor = fretboardEditor;
				if (lastNotes != null) {
					editor.setGrip(lastNotes);
				}
				else {
					int[] notes = currentNotes;
					if (ArrayUtil.isEmpty(notes)) {
						editor.resetGrip();
					}
					else {
						try {
							Tuning tuning = editor.getTuning();
							// Every string starts empty (-1) so each note can claim the first free
							// string.
							ArrayUtil.fill(editor.grip = new int[tuning.strings.length]);
							// Notes are deduplicated and taken lowest first.
							TreeSet<Integer> sortedNotes = new TreeSet<>();
							if (ArrayUtil.isNotEmpty(notes)) {
								for (int i = 0; i < notes.length; i++) {
									sortedNotes.add(notes[i]);
								}
							}
							// put each note on the first free string that reaches it
							for (Integer note : sortedNotes) {
								int string = 0;
								while (true) {
									int[] frets = editor.grip;
									if (string >= frets.length) {
										break;
									}
									int current = frets[string];
									int fret = -1;
									if (current == -1) {
										int pitch = note;
										FretboardView view = editor.fretboard;
										int firstFret = view.firstFret;
										int lastFret = view.lastFret;
										int[] stringPitches = tuning.strings;
										if (stringPitches != null && string >= 0 && string < stringPitches.length) {
											int basePitch = tuning.getPitch(string, 0);
											int startFret = tuning.getStartFret(string);
											if (NoteNames.isSameNote(basePitch, pitch)) {
												fret = startFret;
											}
											else {
												int lowFret = Math.max(firstFret, startFret);
												if (lowFret <= lastFret) {
													// Pitch range playable on this string between the
													// visible first fret and lastFret; e.g. base 40,
													// startFret 0, frets 0..12 gives pitches 40..52.
													int lowPitch = basePitch + lowFret - startFret;
													int highPitch = basePitch + lastFret - startFret;
													int octaves = Math.abs(highPitch - lowPitch) / 12;
													int lowClass = NoteNames.toPitchClass(lowPitch);
													// The high bound is kept as a pitch class plus whole
													// octaves, and is lifted by 12 when it wraps below
													// the low class.
													int highClass = octaves * 12 + NoteNames.toPitchClass(highPitch);
													if (highClass < lowClass) {
														highClass += 12;
													}
													// A note below the low class is tried one octave up
													// before the range check.
													if (pitch < lowClass) {
														pitch += 12;
													}
													if (pitch >= lowClass && pitch <= highClass) {
														fret = lowFret + pitch - lowClass;
													}
												}
											}
										}
										if (fret >= 0) {
											editor.grip[string] = fret;
											break;
										}
									}
									string++;
								}
							}
						}
						catch (Exception e) {
							// Any failure while placing notes leaves an empty grip instead of a
							// partial one.
							App.logger.error(e);
							editor.resetGrip();
						}
						editor.refresh();
					}
				}
		        // Restores the chord list; process() calls onSetup() itself.
		        int[] restoredNotes = currentNotes;
				// process() starts over at the first chord, so the last selected one is kept here
				ChordVoicing lastChord = 
					selectedChord;
		        currentNotes = null;
		        process(restoredNotes, lastNotes, null);
				// select last selected
				if (lastChord != null && chordListAdapter.getPosition(lastChord.chord.getName()) >= 0) {
					chordListAdapter.selectItem(
						lastChord.chord.getName());
					selectChord(lastChord.chord.getName());
					onSetup();
				}
				else {
					chordListAdapter.setSelectedPosition(0);
				}
			}
		}
		
		// do not execute the code if the piano shows the output
		if (AppModels.getInstTrans().outputPlayed == false) {
			// start task for the selected chord
			if (selectedChord != null && 
					ObjectUtil.isEqual(
						((ChordCollection) chordAdapter.ensureGripList()).tuning, 
						AppModels.getInstTrans().getInputTuning())) {
				startChordTask(selectedChord);
			}
			chordAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onStop() {
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// select a chord
		if (view instanceof TextView) {
			String chordName = 
				((TextView)view).getText().toString();
			selectChord(chordName);
			chordListAdapter.selectItem(chordName);
			chordListAdapter.notifyDataSetChanged();
			// update all
			onSetup();
		}
		// show a chord
		else if (view instanceof FretboardView) {
			view.setSelected(true);
			chordAdapter.setSelectedPosition(position);
			showChordDetail();
		}
	}
	
	@Override
	public final void process(int[] notes, int[] _pressedNotes, int[] _playedNotes) {
		// remember the pressed notes for restoring
		lastNotes = _pressedNotes;
		// unchanged notes
		if (ArrayUtil.areEqual(currentNotes, notes)) {
			return;
		}
		
		// changed notes
		currentNotes = notes;
		// A change of notes always drops the selection; the first chord found becomes the new one.
		selectedChord = null;
		if (chordListAdapter == null) {
			selectChord(null);
			return;
		}
		
		// reset chord list name
		chordListAdapter.clear();
		
		// find the chords for the notes
		List<VariationItem> items;
		if (notes != null) {
			try {
				items = chordFinder.findChords(
					notes, 
					AppModels.getInstTrans().autoSelect, 
					AppModels.getInstTrans().autoInvert, 
					AppModels.getInstTrans().autoIncrement,
					AppModels.getInstTrans().autoRepeat);
			}
			catch(Exception e) {
				App.logger.error(e);
				items = null;
			}
		}
		else {
			items = null;
		}
		if (items != null) {
			for (VariationItem i : items) {
				// Only the chord names of the found items are listed.
				chordListAdapter.add(i.toItem().getName());
			}
		}
		// 
		if (!chordListAdapter.isEmpty()) {
			// select current chord or the first one
			ChordVoicing lastChord = 
				selectedChord;
			if (lastChord != null) {
				chordListAdapter.selectItem(lastChord.chord.getName());
			}
			else {
				chordListAdapter.setSelectedPosition(0);
			}
			// Selects through selectChord so the voicing task or piano follows the list selection.
			selectChord((String)chordListAdapter.getSelectedItem());
		}
		else {
			// clear the selection
			selectChord(null);
		}
		// 
		chordGrid.scrollTo(0, 0);
		// update all
		onSetup();
	}

	/**
	 * Starts the task that finds fingers for the chord.
	 * While a task is running, the chord is kept as pending.
	 *
	 * @param _curChord
	 */
	public final void startChordTask(
		ChordVoicing _curChord) {
		// task still running
		if (chordLoadTask != null && chordLoadTask.running.get()) {
			pendingChord = _curChord;
			return;
		}

		// reset field
		pendingChord = null;
		// start new task
		chordLoadTask = new ImportTask(this, host, _curChord);
		chordLoadTask.start();
	}

}

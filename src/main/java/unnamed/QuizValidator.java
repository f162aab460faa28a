package unnamed;

import de.bravitro.droid.R;

import android.content.Context;

import de.ralribex.chords.quiz.model.FretboardQuiz;
import de.ralribex.chords.quiz.model.QuizInput;
import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks quiz settings before a quiz starts and adjusts them where it can. It also offers to put
 * songs into a set list. The activity is used for dialogs, toasts and string lookups.
 */
public final class QuizValidator
{
	public final BaseActivity activity;
	
	/**
	 * Appends one Song entry per name, in list order. Duplicate names are added again, and an
	 * empty list adds nothing, though the call is still logged.
	 */
	public static void addSongsToSetList(ArrayList<String> songNames, SetList setList)
	{
		App.logger.log("addSongsToSetList: " + songNames);
		for(String songName : songNames)
		{
			SetListEntry entry = new SetListEntry(SetListEntryType.Song, songName, null);
			setList.addEntry(entry);
		}
	}
	
	public QuizValidator(BaseActivity context)
	{
		this.activity = context;
	}
	
	/**
	 * Offers to put the given entries into a set list. Without entries in the action
	 * a name for a new set list is asked for.
	 * 
	 * @param chords the entries to add
	 */
	public void offerAddSongs(final ArrayList<String> chords)
	{
		// Nothing is offered when there are no entries.
		if(!NullSafeCollections.isNotEmpty(chords)) return;
		final ActionArgs action = new ActionArgs(17);
		 
		// Without a primary reference in the action, a name for a new set list is asked for.
		// Otherwise the entries go to the selection task.
		if(action.primaryRef.isEmpty())
		{																							
			// The same filter goes to the dialog and to its callback, so both check the entered
			// name with one set of rules.
			StoreInputFilters filter = new StoreInputFilters(this.activity, App.favoriteStore, StoreGroup.SET_LIST);
			// The proposed name is built from the set list group label and made usable as a file
			// name.
			String example = FileUtils.sanitizeFileNameWithExtension(StoreTexts.getGroupText(activity, StoreGroup.SET_LIST));
			App.dialogs.showInputDialog(activity, R.string.hint_save_set_list, R.string.description_enter_set_list_name, 
										example, filter.getInputFilters(),
										new ActionCallbacks(this, filter, chords, 12));
		}
		else
		{
			ChordSelectionTask task = new ChordSelectionTask(this.activity, action, chords, null);
			task.show();			
		}		
	}
	
	// returns null if the scope is acceptable, else a message why it is not
	public String getScopeWarning(final FretboardQuiz quizData)
	{
		// The quiz may be changed along the way: the capo reset, the scope reset, the fret range
		// moved and the strings cleared. A subject matching no branch passes with null.
		final Context context = this.activity;
		if(quizData.isSubjectNote())
		{
			// The capo is reset before the fret range is checked.
			resetTuningOffset(quizData);

			if(quizData.isCategoryFretboard())
			{
				// Fretboard note quizzes get their scope reset instead of checked, so they never
				// get the empty-scope warning.
				quizData.resetScope();
			}
			else if(quizData.isCategoryEar())
			{
				if(!quizData.hasScope())
					return context.getString(R.string.hint_activate_at_least_one_note_name);
			}

			// Adjustments that succeed only show a toast. Only a failure is returned as the
			// warning.
			String msg = adjustFretboardScope(quizData);
			if(msg != null) return msg;

		}
		else if(quizData.isSubjectInterval())
		{
			resetTuningOffset(quizData);
			
			if(!quizData.hasScope())
				return context.getString(R.string.hint_activate_at_least_one_note_name);

			String msg = adjustFretboardScope(quizData);
			if(msg != null) return msg;

		}
		else if(quizData.isSubjectScale() || quizData.isSubjectScaleDegree())
		{
			// Scale quizzes need only a non-empty scope. Capo and fret range stay untouched.
			if(!quizData.hasScope())
				return context.getString(R.string.hint_activate_at_least_one_note_name);
		}
		else if(quizData.isSubjectChord())
		{
        	if(!quizData.hasScope())
        		return context.getString(R.string.hint_activate_at_least_one_note_name);
        	
        	// verify the fret range
        	String msg = adjustFretboardScope(quizData);
        	if(msg != null) return msg;
        	
        	// Strings are cleared only after the fret range check has passed.
        	if(quizData.isCategoryFretboard())
        	{
        		quizData.setStrings( null );
        	}
		}
		
		return null; 
	}
	
	// may adjust some settings of the quiz
	// returns null if acceptable or a warning message
	public String adjustFretboardScope(FretboardQuiz quizData)
	{
		// Only one branch applies. Ear note quizzes with fretboard input win over the subject
		// checks below.
		final Context context = this.activity;

		if(quizData.isCategoryEar() && quizData.getInput() == QuizInput.Fretboard && 
				quizData.isSubjectNote() && quizData.isCorrectOctave()) 
		{
			int fretLow = quizData.getLowestToneFretboard();
			int octaveLow = NoteNames.getOctave(fretLow);
			// The start octave moves only when the fretboard cannot reach the quiz's lowest tone
			// and the octaves differ.
			if(fretLow > quizData.getLowestTone() && octaveLow != quizData.getOctaveBegin())
			{
				quizData.setOctaveBegin( octaveLow );
				DialogUtil.show(context, context.getString(R.string.info_octave_range_optimized), false,
						MessageType.Warning);
			}

			int fretHigh = quizData.getHighestToneFretboard();
			int octaveHigh = NoteNames.getOctave(fretHigh);
			if(fretHigh < quizData.getHighestTone() && octaveHigh != quizData.getOctaveEnd())
			{
				quizData.setOctaveEnd( octaveHigh );
				DialogUtil.show(context, context.getString(R.string.info_octave_range_optimized), false,
						MessageType.Warning);
				return null;
			} 

		}
		else if(quizData.isSubjectInterval())
		{
			// the fret range must cover the largest interval plus one octave
			int intervalMax = 24;
			if(quizData.hasScope())
			{
				int[] intervals = quizData.getIntervalsPossible();
				// The last element is taken as the largest interval. An empty array here throws
				// ArrayIndexOutOfBoundsException.
				intervalMax = intervals[intervals.length-1];
			}

			// Example: a largest interval of 7 needs 19 tones. The default of 24 needs 36.
			int nextOctave = 12 + intervalMax;

			// Both ends count. A fretboard spanning tones 40 to 59 gives 20.
			int fretCount = quizData.getHighestToneFretboard() - quizData.getLowestToneFretboard() + 1;
			// check first if too small
			if(fretCount < nextOctave)
			{
				// Only a range that is too small is handled. A larger range is left as it is.
				if(!quizData.extendFretboardRange(nextOctave) )
				{
					return context.getString( R.string.hint_no_fit_string_frets );
				}

				DialogUtil.show(context, context.getString(R.string.info_fret_range_optimized), false,
						MessageType.Warning);
				return null;
			}

		}
		else if(quizData.isSubjectChord())
		{
        	if(quizData.hasScope())
        	{
        		// check which chords fit into the fret range
        		String[] chords = quizData.getChordsPossible();
        		
        		// Local copies of the range. They may be narrowed or moved per chord and are
        		// written back only if every chord fits.
        		int fretStart = quizData.getFretStart();

        		int fretEnd = quizData.getFretEnd();

        		ArrayList<String> missingChords = null;
        		List<Grip> grips = null;

        		for(String chord : chords )
        		{
					ChordVoicing chordVoicing = new ChordVoicing(chord);

					// voicings within the fret range of the quiz
					ChordDisplayState data = new ChordDisplayState();
					data.copyFrom(AppContext.createInstrument(quizData.getInstrument())); 
					data.muted = false; 
					data.tuning = quizData.getTuning(); 
					// With no tuning, both arrays are empty. Otherwise, with 6 strings, maxFret is
					// six entries of 5.
					data.minFret = ArrayUtil.limit(data.tuning != null ? data.tuning.strings.length : 0, 0);
					data.maxFret = ArrayUtil.limit(data.tuning != null ? data.tuning.strings.length : 0,
							(data.tuning != null ? data.tuning.strings.length : 0) - 1);
					// The first search uses the local range, which earlier chords may have changed.
					data.barreFret = fretStart;
					data.startString = fretEnd;

					ChordBuilder voicer = new ChordBuilder(chordVoicing, data);

					ChordCollection grip = voicer.build();
					
					if(!grip.grips.isEmpty())
					{
							// With any fingering allowed, every grip found is kept. Otherwise only
							// one is kept.
							if(quizData.isAnyFingering()) {
								for (Grip g:grip.getGrips()) {
									if(grips==null) grips = new ArrayList<Grip>();
									grips.add(g);
								}
							} else {
								Grip g = grip.getGrip();
								if(grips==null) grips = new ArrayList<Grip>();
								grips.add(g);
							}
					} 
					else
					{
						// voicings over a wider fret range
						ChordDisplayState tempData = new ChordDisplayState();
						tempData.copyFrom(AppContext.createInstrument(quizData.getInstrument()));
						tempData.muted = false; 
						tempData.tuning = quizData.getTuning(); 
						tempData.minFret = ArrayUtil.limit(tempData.tuning != null ? tempData.tuning.strings.length : 0, 0);
						tempData.maxFret = ArrayUtil.limit(tempData.tuning != null ? tempData.tuning.strings.length : 0,
								(tempData.tuning != null ? tempData.tuning.strings.length : 0) - 1);
						// The fallback searches frets 1 to 12 with fixed technique settings.
						tempData.barreFret = 1;
						tempData.startString = 12;
						tempData.endString = 7;
						tempData.stringCount = 4;
						tempData.hammerOn = AppContext.createInstrument(quizData.getInstrument()).hammerOn;

						tempData.vibrato = tempData.bend  = true;
						tempData.palmMute = tempData.tapping = tempData.harmonic = false;

						ChordBuilder tempVoicer = new ChordBuilder(chordVoicing, tempData);
						grip = tempVoicer.build();

						if(!grip.grips.isEmpty())
						{
							// a grip lying fully within the fret range
							Grip inRange = null;
							for (Grip g : grip.getGrips()) {
								// The first grip lying wholly inside the current range is taken.
								if(g.baseFret>=fretStart && g.maxFret<=fretEnd) {
									inRange = g;
									break;
								}
							}
							if(inRange!=null) {
								if(grips==null) grips = new ArrayList<Grip>();
								grips.add(inRange);
								continue; // next chord
							}

							// else the grip starting within the range with the lowest end, which narrows the fret end
							Grip lowestEndGrip = null;
							// Example: range 3–5 with grips at 4–7 and 6–8 picks 4–7 and sets the
							// end to 7. No grip fitted, so the new end is always past the old one.
							int newEnd = Integer.MAX_VALUE;
							for(Grip gr : grip.getGrips()) {
								if(gr.baseFret >= fretStart) {
									int max = gr.maxFret;
									if(newEnd > max) {
										newEnd = max;
										lowestEndGrip = gr;
									}
								}
							}
							if(newEnd < Integer.MAX_VALUE) {
								if(grips==null) grips = new ArrayList<Grip>();
								grips.add(lowestEndGrip);
								fretEnd = newEnd;
								continue; // next chord
							}

							// else move the fret range to a grip outside of it
							Grip movedGrip = null;
							float minDistance = Float.MAX_VALUE;
							for(Grip gr : grip.getGrips()) {
								int min = gr.baseFret;
								int max = gr.maxFret;
								float distance = (min >= fretStart ? 0f : fretStart - min)
										+ (min > fretEnd ? min - fretEnd : 0f)
										+ (max <= fretEnd ? 0f : max - fretEnd)
										+ (max >= fretStart ? 0f : fretStart - max);
								// The grip with the smallest distance sets the range. On ties the
								// first one in the list wins.
								if(distance < minDistance) {
									minDistance = distance;
									movedGrip = gr;
									fretStart = min;
									fretEnd = max;
								}
							}
							if(grips==null) grips = new ArrayList<Grip>();
							grips.add(movedGrip);
							continue; // next chord
						}

						// chord does not fit
						if(missingChords==null) missingChords = new ArrayList<String>();
						missingChords.add(chord);
					}
        		}
        		
				// Any missing chord aborts with a list of them. Grips and range are then left
				// unchanged.
				if(missingChords != null) return (context.getString(R.string.hint_no_fit_string_frets)+": ").concat(
            	StringUtils.joinList(", ", missingChords));
        		
        		// This is null when the scope yields no chords.
        		quizData.setGrips(grips);
        		if(quizData.getFretStart() != fretStart || quizData.getFretEnd() != fretEnd)
        		{
        			quizData.setFretStart(fretStart);
        			quizData.setFretEnd(fretEnd);
        			DialogUtil.show(context, context.getString(R.string.info_fret_range_optimized), false,
        					MessageType.Warning); 

        		}
        		
        	}
        }
             
		return null;
	}

	/**
	 * getTuning() is dereferenced, so the quiz must have a tuning. The capo is set to 0 on all
	 * strings.
	 */
	public void resetTuningOffset(FretboardQuiz quizData)
	{
		// resets the capo if it lies beyond the fret range of the quiz and warns about it
		if(quizData.getTuning().hasCapo() && quizData.getTuning().getFretCount() > quizData.getFretEnd())
		{
			quizData.getTuning().setUniformCapo(0);
			DialogUtil.show(this.activity, this.activity.getString(R.string.info_offset_removed), false,
					MessageType.Warning); 

		}
		
	}

	
}

/*
 * Turns song writer menu choices into edits of the song around the current selection.
 * showContextMenu builds a popup for a line or block with this object as listener, so a chosen id
 * returns through accepts, which dispatches it to a handler. Most edits become a SongBlockCommand
 * given to execute. execute runs it through commandHistory, keeps the primary stack for undo and
 * the secondary stack for redo, and ends in postModification, which posts an event bus message and
 * refreshes the activity. Copy handlers store block, line and chord copies that the paste actions
 * and the menu read.
 */
package unnamed;

import de.bravitro.droid.R;

import android.text.InputFilter;
import android.view.View;

import de.ralribex.model.Message;
import org.greenrobot.eventbus.EventBus;
import de.bravitro.droid.song.writer.duration.BarDurationView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Stack;

public final class SongWriterCommands implements PositionFilter {
	
	public BaseActivity activity;
	
	/**
	 * Target of every command; while it is null, accepts handles only the all-chords id, and most
	 * handlers dereference it unchecked.
	 */
	public SongBlockTag selection;
	
	public SongLineEditor songEditor;
	
	/**
	 * Its primary and secondary fields are cast to Stack<SongBlockCommand> and serve as the undo
	 * and redo stacks.
	 */
	public ChordActionHandler commandHistory;

	public ModeSelector helper;
	
	/**
	 * Pasting copies this again, so one copied block can be pasted several times.
	 */
	public SongBlock copiedBlock;
	
	public SongBlockLine copiedLine;
	
	public SongBlockLineItem copiedChord;
	
	public ScaleViewFragment editor;
	
	/**
	 * Its note names text fills new lines and the add and replace chord commands.
	 */
	public SongTextBinding chordPicker;

	
	/**
	 * Splits the progression's chords into lines whose width matches the widest existing line,
	 * with at least 3 per line. It executes one AddLine command per line, so each line is undoable
	 * on its own. Nothing happens without a selection or when chords is null.
	 */
	public static void addChordProgression(SongWriterCommands _commands, ChordProgressionDesc _chordProgression) {
		SongLineEditor songEditor_f = _commands.songEditor;
		App.logger.debug("onAddChordProgression: " + _chordProgression);
		if (_commands.selection != null && _chordProgression != null) {
			String[] chords = _chordProgression.chords;
			if (chords != null) {
				// largest number of chords and rests in one line of the song
				Iterator<SongBlock> iterator = songEditor_f.blocks.iterator();
				int maxChords = 0;
				while (iterator.hasNext()) {
					for (SongBlockLine line : iterator.next().blockLines) {
						List<SongBlockLineItem> items = line.items;
						ScoreElementType[] types = {ScoreElementType.Chord, ScoreElementType.Rest};
						int count;
						if (NullSafeCollections.isNotEmpty(items)) {
							count = 0;
							for (SongBlockLineItem item : items) {
								if (ArrayUtil.contains(types, SongBlockLineItem.typeOf(item.name))) {
									count++;
								}
							}
						} else {
							count = 0;
						}
						maxChords = Math.max(maxChords, count);
					}
				}
				// For example, if the widest line has 5 chord or rest items, lines of 5 are built;
				// if it has 2, lines of 3 are built.
				int chordsPerLine = Math.max(3, maxChords);
				ArrayList<String> remaining = CollectionUtil.toList(chords);
				// take the chords from the end, one line at a time
				do {
					// The do-while runs at least once, so an empty chords array still executes one
					// AddLine built from an empty list.
					int last = remaining.size() - 1;
					// Worked example with 7 chords and width 3: at size 7, first is 4 and last is
					// 6, taking chords 5-7; at size 4 it takes chords 2-4; at size 1, first is 0
					// and it takes chord 1. The groups are therefore added last group first.
					int first = remaining.size() - Math.min(chordsPerLine, remaining.size());
					int count = Math.max(0, last - first + 1);
					ArrayList<String> lineChords = new ArrayList<>(count);
					// Removing at first repeatedly shifts the next chord into that index, so count
					// removals take first..last in order.
					if (NullSafeCollections.isValidIndex(first, remaining) && NullSafeCollections.isValidIndex(last, remaining)) {
						for (; count > 0; count--) {
							lineChords.add(remaining.remove(first));
						}
					}
					String lineText = StringUtils.join("   ", lineChords);
					SongBlockCommand command = new SongBlockCommand(EditType.AddLine, _commands.selection);
					SongLine songLine = songEditor_f.createSongLine(lineText);
					command.songBlockLine = songEditor_f.parseLine(_commands.selection.getBlock(), songLine);
					_commands.execute(command);
				} while (!remaining.isEmpty());
			}
		}
	}

	
	/**
	 * execute passes its requested command even when it failed, while undo and redo pass null when
	 * nothing ran; null skips the event bus message but still refreshes the UI.
	 */
	public void postModification(SongBlockCommand _command) {
		if (_command != null) {
			Message message = new Message("songBlockModification", _command.toString());
			EventBus.getDefault().post(message);
		}
        activity.updateUI();
	}
	
	/**
	 * Pops the newest undone command, runs it forward with the flag false and pushes it back onto
	 * the undo stack. An empty redo stack only refreshes the UI; a null result or an exception
	 * calls resetStacks and posts no command.
	 */
	public void redo() {
		SongBlockCommand executedCommand = null;
		if (!((Stack<SongBlockCommand>) commandHistory.secondary).isEmpty()) {
			try {
				SongBlockCommand command = ((Stack<SongBlockCommand>) commandHistory.secondary).pop();
				executedCommand = commandHistory.executeCommand(command, false);
				if (executedCommand != null) {
					((Stack<SongBlockCommand>) commandHistory.primary).push(command);
				} else {
					commandHistory.resetStacks("Error redo: command is not executed: " + command);
				}
			} catch (Exception e) {
				commandHistory.resetStacks("Error redo");
				AppLog.getInstance().error(e, "Error redo");
				executedCommand = null;
			}
		}
		postModification(executedCommand);
	}

	
	/**
	 * Menu callback set up by showContextMenu; true means the id was handled. Ids outside the
	 * switch, including all-chords once a selection exists, return false, and any handler
	 * exception is logged and also returns false.
	 */
	@Override
	public boolean accepts(int _id) {
		BaseActivity activity_f = activity;
		SongTextBinding chordPicker_f = chordPicker;
		
		try {
			SongBlockTag blockLineChord = selection;
			if (blockLineChord==null) {
				if (_id==R.id.song_writer_all_chords) {
					handleShowSongChords();
					return true;
				}
				return false;
			}
			
			switch (_id) {
			//
			// Line
			case R.id.song_writer_add_line:
				handleAddLine();
				return true;
				
			case R.id.song_writer_delete_line:
				handleDeleteLine();
				return true;
			
			case R.id.song_writer_paste_line:
				handlePasteLine();
				return true;
			
			case R.id.song_writer_copy_line:
				handleCopyLine();
				return true;
			
			case R.id.song_writer_line_chords:
				SongBlockLine line = blockLineChord.getLine();
                // True is returned even when the line has no chords and nothing is shown.
                if(line != null && line.hasChords()) {
                    String[] chordNames= StringUtils.toStringArray(line.getChordNames());
                    // The same TaskRunner3(29, ...) call, passed through runIfPurchased with
                    // ProFeature.SONG_WRITER, is used by the block and song chord handlers with
                    // their own chord sets.
                    App.dialogs.runIfPurchased(activity_f, ProFeature.SONG_WRITER, new TaskRunner3(29, this, chordNames));
                }
                return true;
	
			//
			// Line
			case R.id.song_writer_move_line_up:
				handleMoveLineUp();
				return true;
			
			case R.id.song_writer_move_line_down:
				handleMoveLineDown();
				return true;
			
			case R.id.song_writer_split_line:
    			handleSplitLine();
    			return true;
    	
    	    //
			// Block
			case R.id.song_writer_add_block:
				handleAddBlock();
				return true;
				
			case R.id.song_writer_delete_block:
				handleDeleteBlock();
				return true;
			
			case R.id.song_writer_paste_block:
				handlePasteBlock();
				return true;
				
			case R.id.song_writer_copy_block:
				handleCopyBlock();
				return true;
				
			case R.id.song_writer_block_chords:
				handleShowBlockChords();
				return true;
				
			case R.id.song_writer_move_block_up:
				handleMoveBlockUp();
				return true;
			
			case R.id.song_writer_move_block_down:
				handleMoveBlockDown();
				return true;
				
			case R.id.song_writer_undo:
				undo();
				return true;
			
			case R.id.song_writer_redo:
				redo();
				return true;
			
			case R.id.song_writer_bar_duration:
				handleBarDuration();
				return true;
			
			case R.id.song_writer_copy_chord:
				handleCopyChord();
				return true;
			
			case R.id.song_writer_add_chord:
				App.logger.info("handleAddChordChord");				
				executeAddReplaceChord(EditType.AddChord, chordPicker_f.getNoteNamesText());
				return true;
			
			case R.id.song_writer_add_chord_text:
				showChordInputDialog(true);
				return true;
		
			case R.id.song_writer_add_chord_paste:
				App.logger.info("handleAddChordPaste");				
				if(copiedChord != null) {
					// Only the copied item's name is used, not its duration.
					executeAddReplaceChord(EditType.AddChord, copiedChord.name);
				}
				else {
					App.logger.warn("No copy");					
				}
				return true;
		
			case R.id.song_writer_add_chord_rest:
				App.logger.info("handleAddChordRest");
				SongBlockCommand add = new SongBlockCommand(EditType.AddChord, selection);
				add.subheading = String.valueOf('\u2584');
        		execute(add);
				return true;
		
			case R.id.song_writer_delete_chord:
				App.logger.info("handleDeleteChord");
				execute(new SongBlockCommand(EditType.DeleteChord, selection));
				return true;
				
			case R.id.song_writer_split_chord:
				App.logger.info("handleSplitChord");
				execute(new SongBlockCommand(EditType.SplitChord, selection));
				return true;
			
			case R.id.song_writer_move_chord_left:
				App.logger.info("handleMoveChordLeft");
				execute(new SongBlockCommand(EditType.MoveChordLeft, selection));
				return true;
						
			case R.id.song_writer_move_chord_right:
				App.logger.info("handleMoveChordRight");
				execute(new SongBlockCommand(EditType.MoveChordRight, selection));
				return true;
			
			case R.id.song_writer_replace_chord:
				executeAddReplaceChord(EditType.ReplaceChord, chordPicker_f.getNoteNamesText());
				return true;
			
			case R.id.song_writer_replace_chord_paste:
				App.logger.info("handleReplaceChordByPaste");
				if(copiedChord != null) {
					executeAddReplaceChord(EditType.ReplaceChord, copiedChord.name);
				}
				else {
					App.logger.warn("No copy");					
				}
				return true;
			
			case R.id.song_writer_replace_chord_rest:
				App.logger.info("handleReplaceChordByRest");
				SongBlockCommand replace = new SongBlockCommand(EditType.ReplaceChord, selection);
				replace.subheading = String.valueOf('\u2584');
        		execute(replace);
				return true;
			
			case R.id.song_writer_text:									
				showChordInputDialog(false);
				return true;
			
			case R.id.song_writer_add_chord_progression_from_song:
				App.logger.info("handleAddChordProgressionFromSong");
				AppNavigator dialogs = App.dialogs;
				// ConfirmAction(2, this) is handed to runIfPurchased with ProFeature.SONG_WRITER;
				// no progression is built in this method.
				dialogs.runIfPurchased(activity_f, ProFeature.SONG_WRITER, new ConfirmAction(2, this));
				return true;
			}
		} catch (Exception e) {
			App.logger.error(e, "Error handleCommand");
		}
		return false;
	}

	
	/**
	 * Clearing the redo stack first means any new edit drops everything undone before it. Only a
	 * non-null, complete result is pushed for undo; an incomplete result or an exception calls
	 * resetStacks, and a null result is simply not recorded. postModification runs in every case.
	 */
	public void execute(SongBlockCommand _command) {
		ChordActionHandler commandHistory_f = commandHistory;
		
		((Stack<SongBlockCommand>) commandHistory_f.secondary).clear();
		try {
			SongBlockCommand executedCommand = commandHistory_f.executeCommand(_command, false);
			if (executedCommand != null) {
				if (executedCommand.isComplete()) {
					((Stack<SongBlockCommand>) commandHistory_f.primary).push(executedCommand);
				} else {
					commandHistory_f.resetStacks(
							"Error execute: executed command is not complete: " + executedCommand);
				}
			}
		} catch (Exception e) {
			commandHistory_f.resetStacks("Error execute");
			AppLog.getInstance().error(e, "Error execute");
		}
		postModification(_command);
	}

	
	/**
	 * The chord name travels in subheading; the shown callers pass the picker text or a copied
	 * chord's name.
	 */
	public void executeAddReplaceChord(EditType _type, String _chord) {
		App.logger.info("executeAddReplaceChord: %s %s", _type, _chord);		
		SongBlockCommand addReplaceChord = new SongBlockCommand(_type, selection);
		addReplaceChord.subheading = _chord;
		execute(addReplaceChord);
	}

	
	/**
	 * Only shows a ListPickerDialog of part names with this object as its owner; no command is
	 * executed here.
	 */
	public void handleAddBlock() {
		App.logger.info("handleAddBlock: " + selection);
		
		BaseActivity activity_f = activity;
		
		String[] items = StringUtils.DIGITS;
		// Sized one less than the number of SongPartType values; it needs at least five slots for
		// the fixed assignments below.
		items = new String[SongPartType.values().length-1];
		items[0] = activity_f.getString(R.string.partChorus);
		items[1] = activity_f.getString(R.string.partOutro);
		items[2] = activity_f.getString(R.string.partPreChorus);
		items[3] = activity_f.getString(R.string.partRefrain);
		items[4] = activity_f.getString(R.string.partSolo);
		ListPickerDialog songPartDialog = new ListPickerDialog(this, activity_f,
				activity_f.getString(R.string.addBlock), items, 4);
		songPartDialog.show();
	}

	
	/**
	 * The new line text is the picker's note names, parsed into the selected block before AddLine
	 * runs.
	 */
	public void handleAddLine() {
		App.logger.info("handleAddLine");
		SongBlockCommand command = new SongBlockCommand(EditType.AddLine, selection);
		
		SongLineEditor songEditor_f = songEditor;
		SongLine songLine = songEditor_f.createSongLine(chordPicker.getNoteNamesText());
		command.songBlockLine = songEditor_f.parseLine(selection.getBlock(), songLine);
		execute(command);
	}

	
	/**
	 * Finds the run of consecutive chord or rest items around the selected item and builds a
	 * BeatSplitter that divides the bar's units among them by duration. It shows the splitter in a
	 * dialog near the selection, and the dismiss listener receives the same splitter.
	 */
	public void handleBarDuration() {
		App.logger.debug("handleBarDuration: ");
		
		SongBlockTag selection_f = selection;
		ArrayList<SongBlockLineItem> barItems = new ArrayList<>();
		SongBlockLine line = selection_f.getLine();
		List<SongBlockLineItem> lineItems;
		// Needs a selected line: with none, lineItems stays null and the iteration below throws,
		// which accepts catches and logs.
		if (line != null) {
			lineItems = line.items;
		} else {
			lineItems = null;
		}
		// position of the selected chord in the line
		Iterator<SongBlockLineItem> iterator = lineItems.iterator();
		int index = 0;
		// If the selected item is not in the line, index ends at the item count and the run is
		// taken from the end of the line.
		while (iterator.hasNext() && iterator.next() != selection_f.lineItem) {
			index++;
		}
		// go back to the first item with a duration
		while (true) {
			int previous = index - 1;
			if (previous < 0 || !SongBlockLineItem.typeOf(lineItems.get(previous).name).isChordOrRest()) {
				break;
			}
			index--;
		}
		// Walks forward until the first item that is neither chord nor rest, so barItems holds the
		// whole contiguous run.
		for (; index < lineItems.size(); index++) {
			SongBlockLineItem item = lineItems.get(index);
			if (!SongBlockLineItem.typeOf(item.name).isChordOrRest()) {
				break;
			}
			barItems.add(item);
		}
		
		String timeSignature = songEditor.song.getTimeSignature();
		BeatSplitter barDuration = new BeatSplitter();
		int beats;
		// Beats are the integer before the first '/' (char 47), e.g. "3/4" gives 3. A missing
		// slash, a slash at index 0 or an unparsable prefix gives 4.
		if (timeSignature != null && timeSignature.indexOf(47) > 0) {
			String numerator = timeSignature.substring(0, timeSignature.indexOf(47));
			try {
				beats = Integer.parseInt(numerator);
			} catch (NumberFormatException | NullPointerException e) {
				beats = 4;
			}
		} else {
			beats = 4;
		}
		barDuration.beatCount = beats;
		int subdivision;
		// Doubles beats until the value reaches at least 21, then halves the units per beat. For 4
		// beats it goes 4, 8, 16, 32, giving 32/4/2 = 4 and length 16; for 6 beats it goes 6, 12,
		// 24, giving 2 and length 12. Eleven or more beats use 1.
		if (beats < 11) {
			int units;
			for (units = beats; units < 21; units *= 2) {}
			subdivision = units / beats / 2;
		} else {
			subdivision = 1;
		}
		barDuration.position = subdivision;
		barDuration.length = barDuration.beatCount * subdivision;
		barDuration.subdivisions = new ArrayList<>();
		barDuration.unit = 0;
		for (SongBlockLineItem item : barItems) {
			BackgroundHolder durationItem = new BackgroundHolder();
			durationItem.item = item;
			durationItem.label = TextFormatter.format(item.name);
			barDuration.subdivisions.add(durationItem);
			// unit ends as the sum of the items' durations, the denominator of each share.
			barDuration.unit += item.duration;
		}
		// spread the units of the bar in proportion to the durations
		int start = 0;
		for (BackgroundHolder durationItem : barDuration.subdivisions) {
			durationItem.start = start;
			// Each share is duration / unit * length, truncated, with a minimum of 1. For example,
			// length 16 and three items of duration 1 give 5 each and start 15, so the last share
			// is widened to 6. A surplus caused by the minimum of 1 is not trimmed.
			start += durationItem.size = Math.max(1, (int) (durationItem.item.duration * 1.0F / barDuration.unit * barDuration.length));
		}
		if (start < barDuration.length) {
			BackgroundHolder lastItem = CollectionUtil.getLast(barDuration.subdivisions);
			lastItem.size = lastItem.size + barDuration.length - start;
		}
		
		BaseActivity activity_f = activity;
		View anchorView = selection.view;
		WindowSizedDialog dialog = new WindowSizedDialog(activity_f);
		// The inflated view is stored in contentView, so BarDurationView is looked up there and
		// the layout listener attaches to it.
		dialog.setContentView(dialog.contentView = dialog.inflater.inflate(R.layout.dialog, null));
		((BarDurationView) dialog.contentView.findViewById(R.id.barDuration)).setController(barDuration);
		if (anchorView != null) {
			View contentView = dialog.contentView;
			if (contentView != null) {
				// positionAt places the dialog now, and LayoutListener gets the dialog and anchor
				// for later layout passes.
				contentView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(dialog, anchorView));
				dialog.positionAt(anchorView);
			}
		}
		dialog.show();
		dialog.setOnDismissListener(new BarDurationDismissListener(this, barDuration));
	}

	
	/**
	 * _addChord goes to ChordDialogListener together with this object. The input starts with the
	 * selection's text, is limited to 14 characters and offers chord suggestions.
	 */
	public void showChordInputDialog(boolean _addChord) {
		BaseActivity activity_f = activity;
		String text = selection.getText();
		ChordDialogListener listener = new ChordDialogListener(this, _addChord);
		InputDialog dialog = new InputDialog(activity_f, activity_f.getString(R.string.inputChord));
		dialog.filters = new InputFilter[]{new InputFilter.LengthFilter(14)};
		dialog.hintId = R.string.inputChordHint;
		dialog.suggestionsEnabled = true;
		dialog.suggestions = new ChordSuggestions(activity_f, 2);
		dialog.text = text;
		dialog.listener = listener;
		dialog.show();
	}
	
	
	/**
	 * Does nothing unless a selection with a block exists and one of its lines has chords. Names
	 * are deduplicated in a HashSet, so their order in the array is unspecified.
	 */
	public void handleShowBlockChords() {
		SongBlock block = selection!=null ? selection.getBlock() : null;
		boolean showChords = false;
		if (block!=null && block.blockLines!=null) {
			for (SongBlockLine blockLine : block.blockLines) {
				if (blockLine.hasChords()) {
					showChords = true;
					break;
				}
			}
		}
		if (showChords) {
			Set<String> chords = new HashSet<String>();
			if (NullSafeCollections.isNotEmpty(block.blockLines)) {
				for (SongBlockLine line : block.blockLines) {
					if (line.hasChords()) {
						chords.addAll(line.getChordNames());
					}
				}
			}
			String[] chordNames = StringUtils.toStringArray(chords);
			AppNavigator dialogs = App.dialogs;
			BaseActivity activity_f = activity;
			dialogs.runIfPurchased(activity_f, ProFeature.SONG_WRITER, new TaskRunner3(29, this, chordNames));
		}
	}

	
	/**
	 * Collects distinct chord names across all lines of the song, skipping no-chord entries;
	 * unlike the block version, it opens the view even when none are found.
	 */
	public void handleShowSongChords() {
		Song song = songEditor.song;
		HashSet<String> chords = new HashSet<String>();
		if (NullSafeCollections.isNotEmpty(song.songLineInfos)) {
			for (SongLine songLine : song.songLineInfos) {
				if (NullSafeCollections.isNotEmpty(songLine.chordPositions)) {
					for (ChordPosition lineChord : songLine.chordPositions) {
						if (!lineChord.chord.isNoChord()) {
							chords.add(lineChord.getChord().getName());
						}
					}
				}
			}
		}
		String[] chordNames = StringUtils.toStringArray(chords);
		AppNavigator dialogs = App.dialogs;
		BaseActivity activity_f = activity;
		dialogs.runIfPurchased(activity_f, ProFeature.SONG_WRITER, new TaskRunner3(29, this, chordNames));
	}
	
	
	/**
	 * Stores songEditor.copyBlock of the selected block; pasting calls copyBlock again on that
	 * stored value.
	 */
	private	void handleCopyBlock() {
		SongBlock block = selection.getBlock();
		copiedBlock = songEditor.copyBlock(block);
		
		App.logger.info("handleCopyBlock: " + copiedBlock);
	}
	
	
	public void handleDeleteLine() {
		App.logger.info("handleDeleteLine: " + selection.getLine());
		execute(new SongBlockCommand(EditType.DeleteLine, selection));
	}

	private	void handleMoveBlockDown() {
		App.logger.info("handleMoveBlockDown");
		
		execute(new SongBlockCommand(EditType.MoveBlockDown, selection));
	}
	
	
	/**
	 * Move handlers add no bounds checks; showContextMenu leaves out up and down for the first and
	 * last line or block.
	 */
	private	void handleMoveBlockUp() {
		App.logger.info("handleMoveBlockUp");
		
		execute(new SongBlockCommand(EditType.MoveBlockUp, selection));
	}



	private	void handleMoveLineDown() {
		App.logger.info("handleMoveLineDown");

		execute(new SongBlockCommand(EditType.MoveLineDown, selection));
	}

	private	void handleMoveLineUp() {
		App.logger.info("handleMoveLineUp");
		
		execute(new SongBlockCommand(EditType.MoveLineUp, selection));
	}

	/**
	 * Ignored until a block has been copied; the AddBlock command carries a new copyBlock result
	 * each time.
	 */
	public void handlePasteBlock() {
		if (copiedBlock!=null) {
			App.logger.info("handlePasteBlock" + copiedBlock);
			SongBlockCommand songBlockCommand = new SongBlockCommand(EditType.AddBlock, selection);
			songBlockCommand.songBlock = songEditor.copyBlock(copiedBlock);
			execute(songBlockCommand);
		}
	}
	
	public void handlePasteLine() {
		if (copiedLine!=null) {
			App.logger.info("handlePasteLine" + copiedLine);
			SongBlockCommand songBlockCommand = new SongBlockCommand(EditType.AddLine, selection);
			// Re-parses a SongLine.copy of the copied line into the currently selected block,
			// which may differ from the block it was copied from.
			songBlockCommand.songBlockLine = songEditor.parseLine(selection.getBlock(), SongLine.copy(copiedLine.songLine));
			execute(songBlockCommand);
		}
	}

	public void handleCopyLine() {
		SongBlockLine line = selection.getLine();
		// Parsed against the source line's block; handlePasteLine later re-parses it for the
		// target block.
		copiedLine = songEditor.parseLine(line.block, SongLine.copy(line.songLine));
		
		App.logger.info("handleCopyChord: " + copiedLine);
	}
	
	/**
	 * Mirror of redo: pops the newest executed command, runs it with the flag true and moves it
	 * onto the redo stack. Failures call resetStacks and post no command.
	 */
	public void undo() {
		SongBlockCommand executedCommand = null;
		if (!((Stack<SongBlockCommand>) commandHistory.primary).isEmpty()) {
			try {
				SongBlockCommand command = ((Stack<SongBlockCommand>) commandHistory.primary).pop();
				executedCommand = commandHistory.executeCommand(command, true);
				if (executedCommand != null) {
					((Stack<SongBlockCommand>) commandHistory.secondary).push(command);
				} else {
					commandHistory.resetStacks("Error redo: command is not executed: " + command);
				}
			} catch (Exception e) {
				commandHistory.resetStacks("Error undo");
				AppLog.getInstance().error(e, "Error undo");
				executedCommand = null;
			}
		}
		postModification(executedCommand);
	}

	public void handleCopyChord() {
		SongBlockLineItem chord = selection.lineItem;
		// New item with the selected item's line, name and duration; the paste actions read only
		// its name.
		copiedChord = new SongBlockLineItem(chord.line, chord.name, chord.duration);
		
		App.logger.info("handleCopyChord: copied: " + copiedChord);
	}
	
	public void handleDeleteBlock() {
		SongBlock block = selection.getBlock();
		App.logger.info("handleDeleteBlock: " + block);
		execute(new SongBlockCommand(EditType.DeleteBlock, selection));
	}

	private	void handleSplitLine() {
		App.logger.warn("handleSplitLine: Not supported yet");
	}
	
	/**
	 * Builds a line or block menu for _selection: move up and down appear only when it is not
	 * already first or last, chords only when any are present, and paste only after a copy.
	 * accepts then works on the selection field, which this method does not set.
	 */
	public void showContextMenu(View _anchorView, SongBlockTag _selection, boolean isLine) {
		ArrayList<MenuItemInfo> menuItemInfos = new ArrayList<MenuItemInfo>();
		if (isLine) {
			menuItemInfos.add(new MenuItemInfo(R.id.song_writer_delete_line, R.string.deleteLine, R.drawable.ic_clear, ActionPlacement.BOTTOM));
			// The long-click handler goes on the delete entry just added, which is last in the
			// list.
			menuItemInfos.get(menuItemInfos.size()-1).setOnLongClick(new MenuLongClick(_selection, 0));
			// getFirst and getLast results are compared with !=, so the check is by identity.
			if (CollectionUtil.getFirst(_selection.getBlock().blockLines)!=_selection.getLine())
				menuItemInfos.add(new MenuItemInfo(R.id.song_writer_move_line_up, R.string.moveUp, R.drawable.ic_keyboard_arrow_up));
			if (_selection.getLine().hasChords())
				menuItemInfos.add(new MenuItemInfo(R.id.song_writer_line_chords, R.string.chords, R.drawable.ic_library_music));
			if (CollectionUtil.getLast(_selection.getBlock().blockLines)!=_selection.getLine())
				menuItemInfos.add(new MenuItemInfo(R.id.song_writer_move_line_down, R.string.moveDown, R.drawable.ic_keyboard_arrow_down));
			menuItemInfos.add(new MenuItemInfo(R.id.song_writer_copy_line, R.string.copyLine, R.drawable.ic_content_copy, ActionPlacement.BOTTOM));
			if (copiedLine!=null)
				menuItemInfos.add(new MenuItemInfo(R.id.song_writer_paste_line, R.string.pasteLine, R.drawable.ic_content_paste, ActionPlacement.BOTTOM));
			menuItemInfos.add(new MenuItemInfo(R.id.song_writer_add_line, R.string.addLine, R.drawable.ic_playlist_add, ActionPlacement.BOTTOM));
			menuItemInfos.add(new MenuItemInfo(R.id.song_writer_add_chord_progression_from_song, R.string.addChordProgression, R.drawable.ic_add, ActionPlacement.BOTTOM));
		} else {
			menuItemInfos.add(new MenuItemInfo(R.id.song_writer_delete_block, R.string.deleteBlock, R.drawable.ic_clear, ActionPlacement.BOTTOM));
			List<SongBlock> blockList = songEditor.blocks;
			if (CollectionUtil.getFirst(new ArrayList<SongBlock>(blockList))!=_selection.getBlock())
				menuItemInfos.add(new MenuItemInfo(R.id.song_writer_move_block_up, R.string.moveUp, R.drawable.ic_keyboard_arrow_up));
			boolean chords = false;
			if (_selection.getBlock().blockLines!=null) {
				for (SongBlockLine blockLine: _selection.getBlock().blockLines) {
					if (blockLine.hasChords()) {
						chords = true;
						break;
					}
				}
			}
			if (chords) {
				menuItemInfos.add(new MenuItemInfo(R.id.song_writer_block_chords, R.string.chords, R.drawable.ic_library_music));
			}
			
			if (CollectionUtil.getLast(new ArrayList<SongBlock>(blockList))!=_selection.getBlock())
				menuItemInfos.add(new MenuItemInfo(R.id.song_writer_move_block_down, R.string.moveDown, R.drawable.ic_keyboard_arrow_down));
			menuItemInfos.add(new MenuItemInfo(R.id.song_writer_copy_block, R.string.copyBlock, R.drawable.ic_content_copy, ActionPlacement.BOTTOM));
			if (copiedBlock!=null)
				menuItemInfos.add(new MenuItemInfo(R.id.song_writer_paste_block, R.string.pasteBlock, R.drawable.ic_content_paste, ActionPlacement.BOTTOM));
			menuItemInfos.add(new MenuItemInfo(R.id.song_writer_add_block, R.string.addBlock, R.drawable.ic_add_block, ActionPlacement.BOTTOM));
		}
		
		PopupMenuBuilder popupMenuBuilder = new PopupMenuBuilder(activity, _anchorView, menuItemInfos, false);
		popupMenuBuilder.listener = this;
		popupMenuBuilder.show();
	}
}

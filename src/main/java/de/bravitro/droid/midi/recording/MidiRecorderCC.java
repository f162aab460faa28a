/*
 * Provides a horizontal transport bar for recording and playing back a MIDI take, with record,
 * rewind, play and stop buttons, a seek bar and two time labels. Recording goes through a lazily
 * built MidiSequenceBuilder and playback through a lazily built RecordingPlayer, both driven by
 * the MidiPlayer the hosting activity returns. The current take lives in the shared AppModels MIDI
 * recording store. Edit actions arrive through accepts and swap takes via setSong, keeping bounded
 * undo and redo stacks of whole snapshots. A main-thread Handler gets updateTask posted when
 * recording or playback starts and removed on pause or destroy, and most UI work waits until
 * isReady sees both a host and inflated views.
 */
package de.bravitro.droid.midi.recording;

import de.bravitro.droid.R;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import de.ralribex.droid.widget.ButtonCC;
import de.bravitro.droid.piano.PianoView;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import unnamed.ThemeUtil;
import unnamed.PianoKey;
import unnamed.PopupMenuBuilder;
import unnamed.FileUtils;
import unnamed.MidiNoteEvent;
import unnamed.PositionFilter;
import unnamed.Adapter2;
import unnamed.MidiSequenceBuilder;
import unnamed.AppModels;
import unnamed.MenuItemInfo;
import unnamed.MidiRecorderTask;
import unnamed.BaseActivity;
import unnamed.Refreshable;
import unnamed.MediaTrimmer;
import unnamed.RecorderMenuItem;
import unnamed.AttrIds2;
import unnamed.ActionPlacement;
import unnamed.MidiRecorderSeekListener;
import unnamed.Dismissable;
import unnamed.ObjectUtil;
import unnamed.PianoController;
import unnamed.MidiRecording;
import unnamed.SmfSongInfo;
import unnamed.DialogFragmentBase;
import unnamed.RecordBuffer;
import unnamed.ResourceIds;
import unnamed.StoreGroup;
import unnamed.RecordingPlayer;
import unnamed.MessageType;
import unnamed.MidiPlayer;
import unnamed.StringUtils;
import unnamed.ActionClickListener3;
import unnamed.TaskRunner4;
import unnamed.TrackType;
import unnamed.ClickHandler;
import unnamed.TempoEvent;
import unnamed.Charsets;
import unnamed.App;
import unnamed.ThemeDrawables;
import unnamed.MidiTrack;

public class MidiRecorderCC extends LinearLayout implements Refreshable, PositionFilter, Dismissable {
	public static final int NO_FLAGS;

	/**
	 * When true, updateColors skips the dark-theme palette and always uses the light arrangement.
	 */
	public boolean          black;
	public final BaseActivity activity;
	public ButtonCC rewindButton;
	public ButtonCC playButton;
	public ButtonCC stopButton;
	public SeekBar  seekBar;
	public String         songName;
	/**
	 * Negative means no instrument was set; startRecording only logs a warning in that case and
	 * records anyway.
	 */
	public int            midiInstrument = -1;
	/**
	 * Must be set before onResume, which logs a warning and loads nothing without it; isReady also
	 * requires it.
	 */
	public PianoController host;
	/**
	 * While true, updateProgress leaves the seek bar's progress alone so it does not fight the
	 * user's drag.
	 */
	public boolean        seeking;
	/**
	 * Read from styled attribute index 0 in the constructor; selects the theme-colour palette in
	 * updateColors.
	 */
	public boolean toolbarColor;
	public ButtonCC recordButton;
	public TextView positionLabel;
	public TextView durationLabel;
	public RecordingPlayer player;
	public MidiSequenceBuilder recorder;
	/**
	 * Its key suffixes the per-part "showBar_" preference, so refresh and the show/hide bar action
	 * need it set.
	 */
	public TrackType part;
	public final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Both stacks hold whole MidiRecording snapshots with the newest at the head; pushUndo caps
	 * the undo stack at 20.
	 */
	public final ArrayDeque<MidiRecording> undoStack = new ArrayDeque<>();
	public final ArrayDeque<MidiRecording> redoStack = new ArrayDeque<>();
	/**
	 * Compared with the store's changeCount in loadCurrentSong to detect that a different song was
	 * put in place.
	 */
	public int lastSongId = -1;
	public final TaskRunner4 updateTask = new TaskRunner4(20, this);

	static {
		NO_FLAGS = 0;
	}

	/**
	 * The context must be a BaseActivity, since it is cast directly; try-with-resources closes the
	 * TypedArray once the flag is read.
	 */
	public MidiRecorderCC(Context context, AttributeSet attr) throws Exception {
		super(context, attr);
		activity = (BaseActivity) context;

		if (attr != null) {
			try (TypedArray alphaArray = context.obtainStyledAttributes(attr, AttrIds2.ALPHA_ATTRS)) {
				toolbarColor = alphaArray.getBoolean(0, false);
			}
		}
	}

	/**
	 * Builds five menu items and keeps only the enabled ones; while recording is pending none are
	 * enabled. The undo and redo items depend on their stacks, the other three on the player
	 * having something to play. With nothing enabled a toast is shown instead of an empty popup,
	 * which is anchored to the record button.
	 */
	public static void showActionMenu(MidiRecorderCC view) {
		ArrayList<MenuItemInfo> items = new ArrayList<>();
		ActionPlacement placement = ActionPlacement.HIDDEN;
		items.add(new MenuItemInfo(2131297622, Integer.valueOf(2131823398), Integer.valueOf(2131231364), placement));
		items.add(new MenuItemInfo(2131297614, Integer.valueOf(2131822495), Integer.valueOf(2131231291), placement));
		Integer trimIcon = Integer.valueOf(2131231290);
		items.add(new MenuItemInfo(2131297615, Integer.valueOf(2131822488), trimIcon, placement));
		items.add(new MenuItemInfo(2131297621, Integer.valueOf(2131822491), trimIcon, placement));
		items.add(new MenuItemInfo(2131297620, Integer.valueOf(2131822490), trimIcon, placement));
		ArrayList<MenuItemInfo> enabledItems = new ArrayList<>();
		for (MenuItemInfo item : items) {
			boolean enabled = false;
			int id = item.layoutResId;
			if (!view.getRecorder().pendingUpdate) {
				if (id == 2131297614) {
					enabled = !view.redoStack.isEmpty();
				} else if (id == 2131297622) {
					enabled = !view.undoStack.isEmpty();
				} else {
					enabled = view.getPlayer().canPlay();
				}
			}
			if (enabled) {
				enabledItems.add(item);
			}
		}
		BaseActivity activity = view.activity;
		if (enabledItems.isEmpty()) {
			App.dialogs.showToast(activity, MessageType.Info, 2131822486);
			return;
		}
		new PopupMenuBuilder(activity, view.recordButton, enabledItems, false).show();
	}

	/**
	 * With createEntry a new store item wrapping a fresh recording is applied; otherwise the
	 * current item loses its name and gets a fresh recording in place. The player receives a
	 * separate new MidiRecording, both stacks are emptied, and onDone runs last, after the UI
	 * update.
	 */
	public static void newRecording(MidiRecorderCC view, boolean createEntry, MidiRecorderTask onDone) {
		if (createEntry) {
			AppModels.applyStoreItem(StoreGroup.MIDI_RECORDING, new SmfSongInfo(new MidiRecording()));
		} else {
			AppModels.getMidiRecording().itemName = null;
			AppModels.getMidiRecording().setCurrentRecording(new MidiRecording());
		}
		view.songName = AppModels.getMidiRecording().itemName;
		RecordingPlayer player = view.getPlayer();
		MidiRecording song = new MidiRecording();
		player.stop();
		player.recording = song;
		// timed is reset together with recording at every place in this class that swaps the
		// player's take.
		player.timed = null;
		view.undoStack.clear();
		view.redoStack.clear();
		view.activity.updateUI();
		onDone.run();
	}

	public static RecordingPlayer playerOf(MidiRecorderCC view) {
		return view.getPlayer();
	}

	public static MidiSequenceBuilder recorderOf(MidiRecorderCC view) {
		return view.getRecorder();
	}

	/**
	 * An empty take starts recording at once with no existing sequence; otherwise a dialog offers
	 * its positive and neutral actions and returns immediately, so the refresh below runs before
	 * the user answers.
	 */
	public static void confirmNewSong(MidiRecorderCC view) {
		if (view.getPlayer().playing) {
			view.getPlayer().stop();
		}
		MidiRecording current = AppModels.getMidiRecording().getCurrentRecording();
		if (current.hasNoNotes()) {
			view.startRecording(null);
			return;
		}
		BaseActivity activity = view.activity;
		DialogFragmentBase dialog = new DialogFragmentBase(activity, activity.getString(2131822484));
		dialog.message = view.activity.getString(2131822485);
		dialog.setNegativeText(2131820873);
		dialog.positiveText = 2131820720;
		dialog.positiveAction = new ActionClickListener3(12, view, current);
		dialog.neutralText = 2131822057;
		dialog.neutralAction = new ActionClickListener3(13, view, dialog);
		dialog.show();
		view.refresh();
	}

	/**
	 * A pending recording is committed first, so the freshly recorded take is what gets played.
	 */
	public static void startPlayback(MidiRecorderCC view) {
		if (view.getRecorder().pendingUpdate) {
			view.stopRecording();
		}
		if (!view.getPlayer().canPlay()) {
			App.dialogs.showToast(view.activity, MessageType.Info, 2131822486);
			return;
		}
		MidiPlayer driver = view.getMidiDriver();
		int instrument = view.midiInstrument;
		RecordingPlayer player = view.getPlayer();
		int[] usedChannels;
		// The channels the take uses come from the built timed data; with none, the list is empty
		// and no channel is moved.
		if (player.buildTimed() != null) {
			usedChannels = (int[]) player.buildTimed().target;
		} else {
			usedChannels = new int[0];
		}
		LinkedHashMap channelMap = driver.noteChannels;
		int channel = driver.channelFor(instrument);
		// Channel 9 is the General MIDI percussion channel and is never relocated.
		if (channel != 9) {
			for (int usedChannel : usedChannels) {
				// Example: if the instrument maps to channel 0 and the take uses channels 0 and 1,
				// the first candidate that is neither 0, 1 nor already mapped in noteChannels
				// becomes the instrument's channel, gets a program change, and inherits channel
				// 0's volume if one was stored.
				if (usedChannel == channel) {
					// the recording plays on the instrument's channel: move the instrument to a free one
					int[] candidates = MidiPlayer.CHANNEL_NUMBERS;
					// Only the first 15 entries of MidiPlayer.CHANNEL_NUMBERS are tried. If every
					// candidate is taken, the instrument keeps its channel.
					for (int index = 0; index < 15; index++) {
						int candidate = candidates[index];
						boolean used = false;
						for (int other : usedChannels) {
							if (other == candidate) {
								used = true;
								break;
							}
						}
						if (!used && !channelMap.containsValue(candidate)) {
							channelMap.put(instrument, candidate);
							driver.sendBytes(driver.buildProgramChange(instrument));
							Integer volume = driver.channelVolumes.get(channel);
							if (volume != null) {
								driver.changeVolume(instrument, volume);
							}
							break;
						}
					}
					break;
				}
			}
		}
		view.getPlayer().play();
		// Removing before posting keeps at most one pending updateTask in the queue.
		view.handler.removeCallbacks(view.updateTask);
		view.handler.post(view.updateTask);
	}

	/**
	 * Negative input clamps to zero and minutes are not folded into hours: 125300 ms gives "2:05",
	 * 3725000 ms gives "62:05". Locale.US keeps the digits ASCII.
	 */
	public static String formatTime(long millis) {
		long seconds = Math.max(0L, millis) / 1000L;
		return String.format(Locale.US, "%d:%02d", Long.valueOf(seconds / 60L), Long.valueOf(seconds % 60L));
	}

	/**
	 * Created once on first use; the "loop" flag is read from the store only at that moment.
	 */
	private RecordingPlayer getPlayer() {
		if (player == null) {
			player = new RecordingPlayer(getMidiDriver());
			player.recorder = this;
			player.loop = AppModels.getMidiRecording().getBoolean("loop", false);
		}
		return player;
	}

	private MidiPlayer getMidiDriver() {
		return activity.getLifecycleHelper();
	}

	private MidiSequenceBuilder getRecorder() {
		if (recorder == null) {
			recorder = new MidiSequenceBuilder(getMidiDriver());
		}
		return recorder;
	}

	private void setShowBar(boolean show) {
		AppModels.getMidiRecording().putBoolean("showBar_".concat(part.key), show);
	}

	/**
	 * Ignores out-of-range track indexes and percussion tracks, and redraws only when add or
	 * remove reports that the highlighted set changed. On release a key the user has selected
	 * keeps its pressed look.
	 */
	public final void highlightNote(int trackIndex, int pitch, boolean on) {
		MidiRecording seq = getPlayer().recording;
		if (seq == null || trackIndex >= seq.tracks.size()) {
			return;
		}
		MidiTrack track = (MidiTrack) seq.tracks.get(trackIndex);
		PianoView pianoView = (PianoView) host.pianoView;
		if (pianoView != null) {
			if (track.channel == 9) { // percussion - no key on the instrument piano
				return;
			}
			Integer note = pitch;
			if (on ? pianoView.highlightedTones.add(note) : pianoView.highlightedTones.remove(note)) {
				for (Object item : pianoView.allKeys) {
					PianoKey key = (PianoKey) item;
					if (key.position == pitch) {
						if (on) {
							key.setDrawableState(PianoView.STATE_PRESSED);
						} else if (!key.selected) {
							key.setDrawableState(PianoView.STATE_NOT_PRESSED);
						}
						pianoView.invalidate();
						break;
					}
				}
			}
		}
	}

	/**
	 * Converts the player position, in microseconds, to ticks by walking the tempo events,
	 * starting from 500000 µs per quarter note. Example with 480 pulses per quarter and no tempo
	 * events: 1000000 µs gives 1000000*480/500000 = 960 ticks. With a change to 250000 at tick 960
	 * and a position of 1500000 µs, the first segment costs 1000000 µs, leaving 500000*480/250000
	 * = 960 more ticks, so 1920.
	 */
	private long getPositionTick() {
		MidiRecording seq = getPlayer().recording;
		if (seq == null) {
			return 0;
		}
		long posUs = getPlayer().getPosition();
		long accUs = 0;
		long lastTick = 0;
		long currentTempo = 500_000;
		for (Object item : seq.getTempos()) {
			TempoEvent tempo = (TempoEvent) item;
			long tempoUs = (tempo.tick - lastTick) * currentTempo / seq.pulsesPerQuarter;
			if (accUs + tempoUs >= posUs) {
				break;
			}
			accUs += tempoUs;
			currentTempo = tempo.microsPerQuarter;
			lastTick = tempo.tick;
		}
		return lastTick + Math.round((double) (posUs - accUs) * seq.pulsesPerQuarter / currentTempo);
	}

	/**
	 * existing may be null, as confirmNewSong passes for an empty take. pendingUpdate is the flag
	 * the rest of the class reads as "recording in progress".
	 */
	public final void startRecording(MidiRecording existing) {
		if (this.midiInstrument < 0) {
			App.logger.warn("MidiRecorderCC: setMidiInstrument missing, nothing is recorded");
		}
		MidiSequenceBuilder recorder = getRecorder();
		TrackType part = this.part;
		int instrument = this.midiInstrument;
		recorder.sequence = existing;
		recorder.selectedTrack = recorder.host.channelFor(instrument);
		MidiPlayer driver = recorder.host;
		HashMap volumes = driver.channelVolumes;
		// channel -> {program, volume}
		HashMap<Integer, int[]> channelSettings = new HashMap<>();
		// noteChannels maps instrument to channel; entries are copied first so the loop works on a
		// snapshot. Percussion gets program 0, and volume defaults to 127 when the channel has no
		// stored volume.
		for (Object item : new ArrayList<Object>(driver.noteChannels.entrySet())) {
			Map.Entry entry = (Map.Entry) item;
			Integer channel = (Integer) entry.getValue();
			int program = channel.intValue() == 9 ? 0 : ResourceIds.normalizeId(((Integer) entry.getKey()).intValue());
			int volume = 127;
			Integer channelVolume = (Integer) volumes.get(channel);
			if (channelVolume != null) {
				volume = channelVolume;
			}
			channelSettings.put(channel, new int[]{program, volume});
		}
		int currentChannel = driver.channelFor(driver.currentProgram);
		// Makes sure the channel of the driver's current program is also described even if it has
		// no noteChannels entry.
		if (!channelSettings.containsKey(currentChannel)) {
			Integer channelVolume = (Integer) volumes.get(currentChannel);
			channelSettings.put(currentChannel, new int[]{currentChannel != 9 ? ResourceIds.normalizeId(driver.currentProgram) : 0, channelVolume != null ? channelVolume.intValue() : 127});
		}
		recorder.recording = new RecordBuffer(part, channelSettings);
		recorder.lastUpdateNanos = System.nanoTime();
		recorder.pendingUpdate = true;
		// Registers the builder with the driver so played notes reach it.
		recorder.host.recorder = recorder;
		handler.removeCallbacks(updateTask);
		handler.post(updateTask);
		refresh();
	}

	/**
	 * A new edit invalidates redo history; push adds at the head, so removeLast drops the oldest
	 * snapshots beyond 20.
	 */
	public final void pushUndo(MidiRecording snapshot) {
		undoStack.push(snapshot);
		while (undoStack.size() > 20) {
			undoStack.removeLast();
		}
		redoStack.clear();
	}

	/**
	 * With persist, only a take that has notes is handed to the host for storing.
	 */
	public final void setSong(MidiRecording song, boolean persist) {
		AppModels.getMidiRecording().setCurrentRecording(song);
		songName = AppModels.getMidiRecording().itemName;
		RecordingPlayer player = getPlayer();
		player.stop();
		player.recording = song;
		player.timed = null;
		if (persist && !song.hasNoNotes()) {
			host.storeRecording(song);
		}
		activity.updateUI();
	}

	public final void loadCurrentSong(boolean forceReload) {
		String path = AppModels.getMidiRecording().itemName;
		int id = AppModels.getMidiRecording().changeCount;
		boolean songChanged = id != lastSongId;
		// Reloads when forced, when the store's changeCount or item name differ from what was last
		// seen, or when the player has no take.
		if (forceReload || songChanged || !ObjectUtil.equalsNullSafe(path, songName) || getPlayer().recording == null) {
			// Undo and redo history is cleared only when the song itself changed, not on a plain
			// forced reload.
			boolean reset = songChanged || !ObjectUtil.equalsNullSafe(path, songName);
			songName = path;
			lastSongId = id;
			MidiRecording song = AppModels.getMidiRecording().getCurrentRecording();
			RecordingPlayer player = getPlayer();
			player.stop();
			player.recording = song;
			player.timed = null;
			if (reset) {
				undoStack.clear();
				redoStack.clear();
				if (!song.hasNoNotes()) {
					host.storeRecording(song);
				}
			}
		}
	}

	/**
	 * Commits a pending recording first. A stop is followed by silencing and a posted
	 * MidiRecorderTask only when stopThread returns true.
	 */
	public final void stopPlayback() {
		if (getRecorder().pendingUpdate) {
			stopRecording();
		}
		if (getPlayer().playing) {
			RecordingPlayer player = getPlayer();
			if (player.stopThread()) {
				player.silenceNotes();
				MidiRecorderCC view = player.recorder;
				if (view != null) {
					player.handler.post(new MidiRecorderTask(view, false));
				}
			}
		}
	}

	public final void stopRecording() {
		if (!getRecorder().pendingUpdate) {
			return;
		}
		RecordBuffer buffer = getRecorder().recording;
		boolean hasEvents = false;
		if (buffer != null) {
			// The buffer's lock is taken so keepAliveDurationNs is read consistently with whoever
			// writes it.
			synchronized (buffer) {
				hasEvents = buffer.keepAliveDurationNs >= 0L;
			}
		}
		// The pre-recording take is captured before building, so undo returns to it after the new
		// take replaces it.
		MidiRecording before = AppModels.getMidiRecording().getCurrentRecording();
		MidiRecording recorded = getRecorder().buildSequence();
		// A take with events is applied to the host, pushed onto undo history and stored;
		// otherwise only an info toast is shown.
		if (hasEvents && recorded != null) {
			host.applyRecording(recorded);
			pushUndo(before);
			setSong(recorded, true);
		} else {
			App.dialogs.showToast(activity, MessageType.Info, 2131822487);
		}
		refresh();
	}

	@Override
	public final boolean accepts(int actionId) {
		if (!isReady()) {
			return false;
		} else if (actionId == 2131297614) { // redo
			if (!redoStack.isEmpty()) {
				stopPlayback();
				undoStack.push(AppModels.getMidiRecording().getCurrentRecording());
				setSong(redoStack.pop(), false);
			}
			return true;

		} else if (actionId == 2131297615) { // trim silence
			stopPlayback();

			// The take is mutated in place by the trimmer, so a copy is kept for undo first.
			MidiRecording song = AppModels.getMidiRecording().getCurrentRecording();
			MidiRecording before = song.copy();
			long earliest = -1;
			// Finds the earliest note start over all tracks; with first notes at ticks 480 and
			// 240, earliest is 240 and everything before it is cut. An empty take leaves earliest
			// at -1 and skips the start trim.
			for (Object trackItem : song.tracks) {
				MidiTrack track = (MidiTrack) trackItem;
				long first = -1;
				for (MidiNoteEvent note : (ArrayList<MidiNoteEvent>) track.notes) {
					if (first < 0 || note.tick < first) {
						first = note.tick;
					}
				}
				if (first >= 0 && (earliest < 0 || first < earliest)) {
					earliest = first;
				}
			}
			boolean changed = false;
			if (earliest > 0) {
				changed |= MediaTrimmer.trimStart(song, earliest);
			}
			// The end is cut back to the last note end only when the take runs past it.
			long lastTick = song.getMaxNoteEnd();
			if (song.getLength() > lastTick) {
				changed |= MediaTrimmer.trimEnd(song, lastTick);
			}
			if (changed) {
				pushUndo(before);
				setSong(song, false);
			} else {
				App.dialogs.showToast(activity, MessageType.Info, 2131820623);
			}
			return true;

		} else if (actionId == 2131297617) { // share
			MidiRecording rec = AppModels.getMidiRecording().getCurrentRecording();
			if (rec.hasNoNotes()) {
				App.dialogs.showToast(activity, MessageType.Info, 2131822486);
				return true;
			}
			String name = AppModels.getMidiRecording().itemName;
			// A blank item name falls back to a string resource; the name is sanitised and written
			// as a .mid file in the cache, then shared as audio/midi, with a warning toast if
			// either step fails.
			if (StringUtils.isBlank(name)) {
				name = activity.getString(2131822484);
			}
			File cacheFile = FileUtils.getCacheFile(activity, FileUtils.sanitizeFileNameWithExtension(name + ".mid"));
			if (cacheFile != null && FileUtils.writeBytes(cacheFile, Charsets.encodeSequence(rec))) {
				App.dialogs.shareFile(activity, activity.getString(2131822705), name, null, cacheFile, "audio/midi", null);
			} else {
				App.dialogs.showToast(activity, MessageType.Warning, 2131820623);
			}
			return true;

		} else if (actionId == 2131297618) { // show/hide bar
			// Flips the preference, which defaults to true, and stops playback when the bar
			// becomes hidden.
			setShowBar(!AppModels.getMidiRecording().getBoolean("showBar_".concat(part.key), true));
			if (!AppModels.getMidiRecording().getBoolean("showBar_".concat(part.key), true)) {
				stopPlayback();
			}
			activity.updateUI();
			return true;

		} else if (actionId == 2131297620) { // crop end
			// The cut point is the playback position converted to ticks by getPositionTick, read
			// before playback is stopped.
			long trimUs = getPositionTick();
			stopPlayback();

			MidiRecording song = AppModels.getMidiRecording().getCurrentRecording();
			MidiRecording before = song.copy();
			if (MediaTrimmer.trimEnd(song, trimUs)) {
				pushUndo(before);
				setSong(song, false);
			} else {
				App.dialogs.showToast(activity, MessageType.Info, 2131820623);
			}
			return true;

		} else if (actionId == 2131297621) { // crop start
			long trimUs = getPositionTick();
			stopPlayback();

			MidiRecording song = AppModels.getMidiRecording().getCurrentRecording();
			MidiRecording before = song.copy();
			if (MediaTrimmer.trimStart(song, trimUs)) {
				pushUndo(before);
				setSong(song, false);
			} else {
				App.dialogs.showToast(activity, MessageType.Info, 2131820623);
			}
			return true;

		} else if (actionId == 2131297622) { // undo
			// Mirrors redo: the current take goes onto the redo stack and the popped snapshot is
			// shown without being stored.
			if (!undoStack.isEmpty()) {
				stopPlayback();
				redoStack.push(AppModels.getMidiRecording().getCurrentRecording());
				setSong(undoStack.pop(), false);
			}
			return true;
		}
		return false;
	}

	@Override
	public final void onResume() {
		if (host == null) {
			App.logger.warn("MidiRecorderCC: setHost missing");
			return;
		}
		loadCurrentSong(false);
	}

	@Override
	public final void refresh() {
		if (!isReady()) {
			return;
		}
		setVisibility(AppModels.getMidiRecording().getBoolean("showBar_".concat(part.key), true) ? VISIBLE : GONE);
		boolean isRecording = getRecorder().pendingUpdate;
		boolean isPlaying = getPlayer().playing;
		rewindButton.refresh();
		playButton.refresh();
		stopButton.refresh();
		rewindButton.setEnabled(!isRecording);
		playButton.setEnabled(!isPlaying);
		stopButton.setEnabled(!isRecording && getPlayer().canPlay());
		recordButton.setEnabled(!isRecording && !isPlaying);
		seekBar.setEnabled(!isRecording && getPlayer().canPlay());
		updateProgress();
	}

	public final void updateProgress() {
		if (getRecorder().pendingUpdate) {
			MidiSequenceBuilder recorder = getRecorder();
			// Elapsed time is wall-clock time since recording began, shown with a dot prefix; the
			// seek bar is held at zero.
			long elapsedMillis = recorder.pendingUpdate ? (System.nanoTime() - recorder.lastUpdateNanos) / 1000000L : 0L;
			positionLabel.setText("\u25cf ".concat(formatTime(elapsedMillis)));
			durationLabel.setText("");
			seekBar.setProgress(0);
		} else {
			long duration = getPlayer().getDuration();
			long position = getPlayer().getPosition();
			if (!seeking) {
				// Progress is per-mille of the duration to match the seek bar maximum of 1000: 30
				// s into a 120 s take gives 250. A zero duration gives 0 instead of dividing.
				seekBar.setProgress(duration > 0 ? (int) (position * 1000 / duration) : 0);
			}
			updateTimeLabels(position);
			if (!getPlayer().playing) {
				stopButton.refresh();
			}
		}
	}

	public final void updateTimeLabels(long position) {
		// Player times are divided by 1000 because formatTime expects milliseconds.
		positionLabel.setText(formatTime(position / 1000));
		durationLabel.setText(formatTime(getPlayer().getDuration() / 1000));
	}

	@Override
	public final void onPause() {
		if (!isReady()) {
			return;
		}
		if (getRecorder().pendingUpdate) {
			stopRecording();
		}
		if (getPlayer().playing) {
			RecordingPlayer player = getPlayer();
			if (player.stopThread()) {
				player.silenceNotes();
				MidiRecorderCC view = player.recorder;
				if (view != null) {
					player.handler.post(new MidiRecorderTask(view, false));
				}
			}
		}
		handler.removeCallbacks(updateTask);
	}

	@Override
	public final void onDestroy() {
		if (player != null) {
			player.stop();
		}
		handler.removeCallbacks(updateTask);
	}

	@Override
	public final void onFinishInflate() {
		super.onFinishInflate();
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		inflate(getContext(), 2131493076, this);

		recordButton = findViewById(2131297611);
		rewindButton = findViewById(2131297610);
		playButton = findViewById(2131297613);
		stopButton = findViewById(2131297612);
		seekBar = findViewById(2131297616);
		positionLabel = findViewById(2131297619);
		durationLabel = findViewById(2131297609);

		recordButton.setOnClickListener(new ClickHandler(25, this));
		rewindButton.setToggleModel(new Adapter2(28, this));
		playButton.setToggleModel(new RecorderMenuItem(this, 0));
		stopButton.setToggleModel(new RecorderMenuItem(this, 1));
		seekBar.setMax(1000);
		seekBar.setOnSeekBarChangeListener(new MidiRecorderSeekListener(this));
		updateColors();
	}

	/**
	 * The toolbar palette uses theme attributes and leaves icon colour unset; otherwise two fixed
	 * colours swap roles by theme, and black forces the light arrangement. Only rewind, play and
	 * stop are restyled.
	 */
	public final void updateColors() {
		Integer textColor = null;
		int bgColor, fgColor;
		if (toolbarColor) {
			bgColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appIconColor);
			fgColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText);
		} else {
			boolean isDark = !black && ThemeUtil.isDarkTheme();
			bgColor = App.settingsStore.context.getColor(isDark ? 2131101395 : 2131099694);
			fgColor = App.settingsStore.context.getColor(isDark ? 2131099694 : 2131101395);
			textColor = Integer.valueOf(fgColor);
		}
		setBackgroundColor(bgColor);
		positionLabel.setTextColor(fgColor);
		durationLabel.setTextColor(fgColor);
		seekBar.setProgressBackgroundTintList(ColorStateList.valueOf(fgColor));
		for (ButtonCC btn : new ButtonCC[] { rewindButton, playButton, stopButton }) {
			btn.setTransparent(!toolbarColor);
			btn.setIconColor(textColor);
		}
	}

	/**
	 * Colours are reapplied only once the views exist; before inflation onFinishInflate applies
	 * them.
	 */
	public void setBlack(boolean black) {
		this.black = black;
		if (this.recordButton != null) {
			updateColors();
		}
	}

	/**
	 * While recording, the builder is retargeted at once to the new instrument's channel.
	 */
	public void setMidiInstrument(int newMidiInstrument) {
		this.midiInstrument = newMidiInstrument;
		if (recorder != null && recorder.pendingUpdate) {
			recorder.selectedTrack = recorder.host.channelFor(newMidiInstrument);
		}
	}

	public void setToolbarColor(boolean toolbarColor) {
		this.toolbarColor = toolbarColor;
		if (this.recordButton != null) {
			updateColors();
		}
	}

	public final boolean isReady() {
		return host != null && recordButton != null;
	}
}

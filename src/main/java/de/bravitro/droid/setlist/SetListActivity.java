/*
 * Shows and edits one set list of song, break, note, image and PDF entries in a ListView through a
 * SetListAdapter; menu, toolbar and popup actions arrive by id in accepts, and picker and editor
 * answers arrive in onActivityResult. The activity keeps setList as the live list and pushes it
 * back into the adapter with setEntries after most changes, usually followed by updateRepeatFlags,
 * updateTotalDuration or updateUI. onPrepareWindow creates leaderController and linkController,
 * which initContent, populateActionMenu and updateUI use without null checks, so it must run
 * before them. onAfterResume takes over the app-wide set list when it is a different object: it
 * loads song metadata, checks that image and PDF files can be read, and schedules background
 * repair for those that cannot. startSetList hands the list to a lazily made SetListController,
 * which steps through the entries, and tells connected followers that the list has started.
 */
package de.bravitro.droid.setlist;

import de.bravitro.droid.R;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.mlkit.vision.documentscanner.GmsDocumentScannerOptions;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanning;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListAction;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.setlist.model.SetListEntryType;
import de.ralribex.model.Message;
import de.bravitro.droid.pdf.PDFActivity;
import de.bravitro.droid.wifi.control.WifiLeaderCC;

import java.io.File;
import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.regex.Matcher;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ActionArgs;
import unnamed.EditorItemActionHandler;
import unnamed.ActionPlacement;
import unnamed.ActivityActionHandler;
import unnamed.ActivityHelper;
import unnamed.AdapterObserver;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import unnamed.App;
import unnamed.DialogUtil;
import unnamed.StringFormat2;
import unnamed.AppNavigator;
import unnamed.AppModels;
import unnamed.AudioSourceModel;
import unnamed.BaseActivity;
import unnamed.WebViewDialog;
import unnamed.ClickListener;
import unnamed.ChoiceListDialog;
import unnamed.ChordProTag;
import unnamed.ChordSheetItemType;
import unnamed.PositionFilter;
import unnamed.CloseUtil;
import unnamed.CollectionUtil;
import unnamed.NullSafeCollections;
import unnamed.DispatchTask;
import unnamed.DoubleTapItemClickListener;
import unnamed.DragHandler;
import unnamed.EmptyAction;
import unnamed.EntryCallback;
import unnamed.TextMatchFilter;
import unnamed.SetListKeyMapper;
import unnamed.ExtraValuesMap;
import unnamed.FolderNameInputFilter;
import unnamed.FileUtils;
import unnamed.GestureHelper;
import unnamed.ItemActionHandler;
import unnamed.ItemLongClickHandler;
import unnamed.LeaderController;
import unnamed.LeaderManager;
import unnamed.LeaderSource;
import unnamed.LinkController;
import unnamed.Tracker;
import unnamed.ListActionHandler;
import unnamed.ListKeyListener;
import unnamed.ListViewUtils;
import unnamed.MediaStoreObject;
import unnamed.MenuBuilder2;
import unnamed.MenuItemAction;
import unnamed.MenuItemInfo;
import unnamed.MessageType;
import unnamed.ObjectUtil;
import unnamed.OverflowMenu;
import unnamed.PopupMenuBuilder;
import unnamed.PositionAction;
import unnamed.PreferenceKey;
import unnamed.Preferences;
import unnamed.SheetProperty;
import unnamed.PropertyEditor;
import unnamed.ReferenceResolver;
import unnamed.ResourceConfig;
import unnamed.ScanErrorCallback;
import unnamed.ScanResultCallback;
import unnamed.SearchTextWatcher;
import unnamed.SelectionGroup;
import unnamed.SetListActionHandler;
import unnamed.SetListActionListener;
import unnamed.SetListAdapter;
import unnamed.SetListController;
import unnamed.SetListFileUtils;
import unnamed.SetListSyncManager;
import unnamed.SetListTableHolder;
import unnamed.SetListTask;
import unnamed.SetListTableDialog;
import unnamed.ShareLinkContent;
import unnamed.Song;
import unnamed.SongHtmlRenderer;
import unnamed.SongItem;
import unnamed.StoreGroup;
import unnamed.StringUtils;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TaggedValue;
import unnamed.ThemeUtil;
import unnamed.TimeUtils;
import unnamed.UiThread;
import unnamed.UiUpdateTask;
import unnamed.ValueEditor;
import unnamed.ShowcaseAdapterHolder;
import unnamed.ViewDelegate2;
import unnamed.WifiP2pController;

/**
 * As a SetListActionListener it receives Next, Previous and Start commands through
 * onSetListAction.
 */
public class SetListActivity extends BaseActivity implements SetListActionListener, PositionFilter {
	public static final int DEFAULT_SELECTION = 0;

	/**
	 * Index the list should show as selected. selectPosition, addEntry and the song-selection
	 * result write it, the saved instance state keeps it across recreation, and refreshAdapter
	 * applies it only when it is within the adapter's range.
	 */
	public int lastSelection;

	/**
	 * Rebuilt by initAdapter over copies of the entries, so after setList changes the code calls
	 * setEntries to bring the adapter up to date.
	 */
	public SetListAdapter adapter;

	/**
	 * Created in initContent before initAdapter runs, so every rebuilt adapter gets it registered;
	 * null until then.
	 */
	public AdapterObserver dataSetObserver;

	public ListView listView;

	public View searchBarView;

	public EditText searchEditText;

	public View addAnchorView;

	public View editAnchorView;

	/**
	 * True while the search bar is shown; setSearchMode keeps this flag and the bar's visibility
	 * in step.
	 */
	public boolean searchMode;

	/**
	 * Text the search field held when search mode was last left; it is put back into the field
	 * when search mode is entered again.
	 */
	public Editable lastSearchText;

	/**
	 * Created lazily by getSetListPlayer and null until then, which is why onKeyUp, onAfterResume
	 * and onDestroy check it for null.
	 */
	public SetListController setListPlayer;

	/**
	 * Kept so toggleReorderMode can reattach it after reorder mode removed the item click
	 * listener.
	 */
	public DoubleTapItemClickListener itemClickListener;

	/**
	 * Drag handler for reorder mode, created the first time that mode is entered and reused
	 * afterwards.
	 */
	public DragHandler selectionMode;

	public boolean reorderMode;

	/**
	 * Set in onPrepareWindow; initContent, updateUI, onAfterResume and onDestroy dereference it
	 * without checking for null.
	 */
	public LeaderController leaderController;

	public LinkController linkController;

	/**
	 * Snapshot of the list as taken over; it starts as the same empty list as setList, and
	 * onAfterResume replaces it with a copy whenever a new list is taken over.
	 */
	public SetList originalSetList;

	/**
	 * Live list that every edit changes; onAfterResume replaces it when the app-wide set list is a
	 * different object.
	 */
	public SetList setList = new SetList();

	public OverflowMenu overflowMenu;
	/**
	 * Image or PDF entry whose file is being replaced through a picker opened by openEntry;
	 * onActivityResult updates it in place instead of adding a new entry, and clears it at the end
	 * unless that method returns early.
	 */
	public SetListEntry pendingEntry;

	/** Set once initContent has built the screen. */
	public boolean contentShown;

	{
		// Instance initializers run before any constructor body, so setList and originalSetList
		// start out as the same empty list.
		originalSetList = setList;
	}

	/**
	 * Copies data from the stored song with the entry's name into the entry: tempo, duration, key,
	 * time signature, capo, tuning and the text tags. An entry without a name is left untouched.
	 * The error flag ends up true when no song matches or the match is locked; a locked match
	 * still has its metadata copied.
	 */
	public static void loadSongMetadata(final SetListEntry setListEntry) {
		if (setListEntry.hasName()) {
			SongItem songItem = (SongItem) App.favoriteStore.storeHelper.findByName(setListEntry.getName(), 1500L);
			if (songItem != null) {
				Song song = songItem.getSong();
				// Called before any tag is read, so every value read below comes from the song
				// after this step.
				SongHtmlRenderer.parseIfNeeded(song);
				// set tempo
				if (song.tempoText == null) {
					// The tempo text is read from the tag only while unset and is then kept on the
					// song, so later calls reuse it.
					song.tempoText = song.getTagValue(ChordProTag.CHORD_PRO_TEMPO);
				}
				// BPM is filled from getTempo only when some tempo text exists; otherwise it is
				// cleared to null.
				setListEntry.setBpm(StringUtils.isNotBlank(song.tempoText) ? String.valueOf(song.getTempo()) : null);

				// set duration
				int duration = -1;
				// The duration stays -1 when the tag is missing, fails isValidTime or fails to
				// parse; updateTotalDuration skips values that are not positive.
				String durationTag = song.getTagValue(ChordProTag.CHORD_PRO_DURATION);
				if (durationTag != null && TimeUtils.isValidTime(durationTag)) {
					try {
						duration = TimeUtils.parseMinutesSeconds(durationTag);
					} catch (NumberFormatException e) {
						// ignore
					}
				}
				setListEntry.setDuration(duration);

				// set key (reset key if it is equal to song key)
				setListEntry.setKeySong(song.getTagValue(ChordProTag.CHORD_PRO_KEY));
				// The song's key is stored separately, and an entry key equal to it is cleared, so
				// the entry keeps only a key that differs: entry key G with song key G becomes
				// null, while entry key A stays.
				if (setListEntry.hasKey() && ObjectUtil.nullSafeEquals(setListEntry.getKey(), song.getTagValue(ChordProTag.CHORD_PRO_KEY))) {
					setListEntry.setKey(null);
				}

				// set time signature
				setListEntry.setTimeSignature(song.getTimeSignature());

				// album and arranger
				setListEntry.setAlbum(song.getTagValue(ChordProTag.CHORD_PRO_ALBUM));
				setListEntry.setArranger(song.getTagValue(ChordProTag.CHORD_PRO_ARRANGER));

				// capo
				String capo = song.getTagValue(ChordProTag.CHORD_PRO_CAPO);
				// Without a capo tag the tuning's highest capo is used when it is above zero, so 3
				// becomes "3"; with 0 the blank tag value is stored unchanged.
				if (StringUtils.isBlank(capo)) {
					int capoFret = song.tuning.getMaxCapo();
					if (capoFret > 0) {
						capo = String.valueOf(capoFret);
					}
				}
				setListEntry.setCapo(capo);

				// composer
				setListEntry.setComposer(song.getTagValue(ChordProTag.CHORD_PRO_COMPOSER));

				// copyright
				setListEntry.setCopyright(song.getTagValue(ChordProTag.CHORD_PRO_COPYRIGHT));

				// dance
				setListEntry.setDance(song.getTagValue(ChordProTag.CHORD_PRO_X_DANCE));

				// genre
				setListEntry.setGenre(song.getTagValue(ChordProTag.CHORD_PRO_X_GENRE));

				// lyricist
				setListEntry.setLyricist(song.getTagValue(ChordProTag.CHORD_PRO_LYRICIST));

				// tags
				setListEntry.setTags(song.getTagValue(ChordProTag.CHORD_PRO_X_TAGS));

				// set tuning
				setListEntry.setTuning(song.tuning.name);

				// year
				setListEntry.setYear(song.getTagValue(ChordProTag.CHORD_PRO_YEAR));
			}

			// set Error if song not found
			setListEntry.setError(songItem == null || songItem.locked);
		}
	}

	@Override
	public final int getHelpId() {
		return 51800;
	}

	/**
	 * Marks each entry whose name already appeared earlier in the list; the first occurrence stays
	 * unmarked, so names A, B, A give the flags false, false, true.
	 */
	public final void updateRepeatFlags() {
		HashSet<String> seen = new HashSet<>();
		for (SetListEntry entry : setList.getEntries()) {
			// The check runs before the name is added, so an entry is never counted as a repeat of
			// itself.
			entry.setRepeat(seen.contains(entry.getName()));
			seen.add(entry.getName());
		}
	}

	/**
	 * The first place searched for an entry's file: its own reference, taken from the set-list
	 * folder when it is a bare name, counts when it can be read.
	 */
	public final boolean tryResolveReference(SetListEntry entry) {
		// A null reference returns false without building the source model.
		return entry.getReference() != null && new AudioSourceModel(this, SetListFileUtils.getRootPath(), entry.getReference()).canRead();
	}

	/**
	 * Repairs name and reference of an entry whose name ends with a media store id.
	 *
	 * @return true if success, else false
	 */
	public final boolean repairMediaEntry(SetListEntry setListEntry) {
		int repairId = -1;

		String name = setListEntry.getName();
		if (StringUtils.isNotBlank(name)) {
			// The trailing number of the name is taken as a media store id: a name ending in 42
			// queries id 42, and a name without a number, or ending in 0, skips the query and
			// returns false.
			Matcher m = StringUtils.TRAILING_NUMBER_PATTERN.matcher(name);
			if (m.find()) {
				repairId = Integer.parseInt(m.group(1));
			}
		}

		if (repairId > 0) {
			// The query is limited to the single row with that id in the external files
			// collection.
			String[] projection = { MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
					MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE };

			String selection = MediaStore.Files.FileColumns._ID + "=?";
			String[] selectionArgs = { String.valueOf(repairId) };
			String sortOrder = MediaStore.Files.FileColumns.DISPLAY_NAME;
			Uri collectionUri = MediaStore.Files.getContentUri("external");
			MediaStoreObject msObject = null;
			ContentResolver contentResolver = getContentResolver();
			App.logger.debug("Querying files... URI: " + collectionUri.toString());
			Cursor c = contentResolver.query(collectionUri, projection, selection, selectionArgs, sortOrder);
			App.logger.info("Query finished. ".concat(c == null ? "Returned NULL." : "Returned a cursor."));

			if (c == null) {
				App.logger.error("Failed to getDocument: cursor is null");
			} else if (c.moveToFirst()) { // Retrieve data from cursor

				int idColumn = c.getColumnIndex(MediaStore.Files.FileColumns._ID);
				int pathColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DATA);
				int nameColumn = c.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
				long id = c.getLong(idColumn);

				Uri uri = ContentUris.withAppendedId(collectionUri, id);
				String displayName = c.getString(nameColumn);
				String path = c.getString(pathColumn);

				if (App.logger.isLoggable()) {
					String message = String.format("Name '%s' URI: %s", displayName, uri);
					App.logger.info(message);
				}

				// close the cursor
				CloseUtil.closeQuietly(c);
				// The cursor is closed in both branches before the result is used; only the first
				// row is read.
				msObject = new MediaStoreObject(displayName, uri, path, -1);
			} else {
				App.logger.warning("Failed to move cursor to first row (no query results).");
				CloseUtil.closeQuietly(c);
			}

			// set properties to entry
			if (msObject != null) {
				// The new name and reference are built from the entry's current reference URI; the
				// query result only decides whether this step runs. On success the error flag is
				// cleared.
				AudioSourceModel asm = new AudioSourceModel(this, null, setListEntry.getReference());
				Uri msUri = asm.getUri();
				String oldName = asm.getDisplayName();
				String documentName = FileUtils.getDocumentName(this, msUri);
				App.logger.debug("repair: change name from '%s' to '%s'", oldName, documentName);
				setListEntry.setName(documentName);
				String msUriString = AudioSourceModel.buildReference(msUri, documentName);
				setListEntry.setReference(msUriString);
				setListEntry.setError(false);
				return true;
			}
		}
		return false;
	}

	/**
	 * Builds a new adapter over copies of the entries and sets its icons, its column layout from
	 * the set-list display fields, and its click and selection handlers, then attaches it to
	 * listView. It runs from initContent and again on the display-setting event, so listView must
	 * already exist.
	 */
	public final void initAdapter() {
		// create new adapter (updates the listView before the song is parsed)
		List<SetListEntry> entries = setList.getEntries();

		// the adapter keeps its own copy, such that the original list order is preserved
		List<SetListEntry> tempEntryList = new ArrayList<>(entries);
		// The adapter gets its own copies, both for the visible items and for allEntries.
		// Filtering or reordering those copies never changes the set list. Only the filter points
		// at the live list.
		SetListAdapter setListAdapter = new SetListAdapter(this, 2131493172, tempEntryList);
		setListAdapter.activity = this;
		setListAdapter.entries = new ArrayList<>(entries);
		setListAdapter.selectedPosition = -1;
		setListAdapter.inflater = LayoutInflater.from(this);
		setListAdapter.errorIcon = App.settingsStore.getTintedDrawableFromAttr(2131231186, R.attr.colorAlert);
		setListAdapter.repeatIcon = App.settingsStore.getTintedDrawableFromAttr(2131231294, R.attr.quizStateCC_updateDurationView);
		setListAdapter.selectedNames = new HashSet<>();
		setListAdapter.filter = new TextMatchFilter(setListAdapter, entries);
		ChordSheetItemType[][] columns = AppModels.getSetList().getDisplayFields();
		SetListTableHolder setListTable = new SetListTableHolder();
		setListTable.label = "-";
		setListTable.activity = this;
		setListTable.cells = columns;
		// rows is the length of the first column array and columns the length of the outer array;
		// an empty field array gives 0 for both without touching columns[0].
		setListTable.rows = (setListTable.columns = columns.length) > 0 ? columns[0].length : 0;
		setListTable.selectedRow = App.settingsStore.getDimension(2131165378);
		setListAdapter.columnLayout = setListTable;
		setListTable.label = "-";
		(setListAdapter.cellValues = new ShowcaseAdapterHolder(3, false)).secondary = "-";
		adapter = setListAdapter;
		setListAdapter.clickListener = new SetListActionHandler(this, 7);
		// Null before initContent creates it; once it exists, each new adapter is registered so
		// data-change notices keep reaching the observer after a rebuild.
		if (dataSetObserver != null) {
			setListAdapter.registerDataSetObserver(dataSetObserver);
		}

		adapter.selectionListener = new UiUpdateTask(1, this);
		listView.setAdapter(adapter);
	}

	public final void removeEntry(int id) {
		// remove(int) removes by index because id is a primitive int; the value is a list
		// position.
		setList.getEntries().remove(id);
		adapter.setEntries(setList.getEntries());

		// The new selection is a neighbour index worked out against the shortened list, so
		// removing the last entry does not leave the selection past the end.
		id = NullSafeCollections.indexAfterRemove(id, setList.getEntries());
		adapter.setSelectedPosition(id);

		updateRepeatFlags();
		updateTotalDuration();
		updateUI();
	}

	@Override
	public final boolean shouldApplyWindowFlags() {
		return true;
	}

	@Override
	public final ResourceConfig createActivityInfo() {
		return new ResourceConfig("https://docs.example/docs/set-list/set-list-overview/", 2131822679, 51800);
	}

	public final int getDrawerItemId() {
		return 2131298117;
	}

	/**
	 * Creates the controller on first use and registers its selection group as a back-press
	 * callback bound to this activity's lifecycle.
	 */
	public final SetListController getSetListPlayer() {
		if (setListPlayer == null) {
			SetListController setListPlayer = new SetListController(this);
			setListPlayer.setListActivity = this;
			setListPlayer.inflater = LayoutInflater.from(this);
			setListPlayer.touchHandler = new ActivityActionHandler(setListPlayer, this, 3);
			SelectionGroup selectionGroup = setListPlayer.wakeLock = new SelectionGroup(3, setListPlayer);
			getOnBackPressedDispatcher().addCallback(this, selectionGroup);
			this.setListPlayer = setListPlayer;
		}

		// make sure the set list is correct
		setListPlayer.setList = setList;
		return setListPlayer;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return 2131298117;
	}

	@Override
	public final int getIconResId() {
		return 2131231310;
	}

	@Override
	public final int getTitleResId() {
		return 2131822679;
	}

	public final void editEntryName(final int resId, final SetListEntry entry, SetListTask action) {
		// Names longer than 56 characters cannot be typed into the dialog.
		InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(56) };

		AppNavigator.showInputDialog(this, resId, 2131821299, entry.getName(), filters, new EntryCallback(this, entry, action, 10));
	}

	public final void editEntryValue(final SetListEntry entry, final ChordSheetItemType property) {
		// Does nothing for a null property or one the entry does not allow to be edited.
		if (property != null && entry.isEditable(property)) {
			// collect properties
			final SheetProperty prefsLine = new SheetProperty(property, entry.getValue(property));
			PropertyEditor.prepare(this, prefsLine);

			// edit properties
			PropertyEditor.edit(this, prefsLine, new EntryCallback(this, entry, property, 9));
		}
	}

	public final void editSongField(final ChordSheetItemType tg) {
		final SetListEntry entry = adapter.getSelectedEntry();
		if (entry != null && entry.isEditable(tg)) {

			// Song entries, except for the two MIDI fields, first show a confirm dialog while the
			// CONFIRM_SONG_EDIT preference allows it, and the ValueEditor continues the edit from
			// there; all other cases go straight to the property editor.
			if (entry.isTypeSong() && tg != ChordSheetItemType.MIDI_OPEN && tg != ChordSheetItemType.MIDI_CLOSE
					&& WebViewDialog.shouldShow(PreferenceKey.CONFIRM_SONG_EDIT)) {
				AppNavigator.showDialogWithTwoButtons(this, 2131822432, getString(2131822441), new ValueEditor(this, entry, tg, 7),
						null);
			} else {
				editEntryValue(entry, tg);
			}
		}
	}

	@Override
	public final StoreGroup getStoreGroup() {
		return StoreGroup.SET_LIST;
	}

	public final void addNote() {
		// With nothing selected the editor opens empty. Its answer returns to onActivityResult
		// with request code 1200 and is stored on the selected entry.
		String note = "";
		if (isSelectionValid()) {
			note = adapter.getSelectedEntry().getNote();
		}

		App.dialogs.openEditor(this, 1200, getString(2131822119), note, "menu_notepad", null);
	}

	@Override
	public final ItemActionHandler getContentDelegate() {
		// Created once and cached in the inherited contentDelegate field, with export and share
		// turned on.
		if (contentDelegate == null) {
			ItemActionHandler handler = new EditorItemActionHandler(this, this, 9);
			contentDelegate = handler;
			handler.showExport = true;
			handler.showShare = true;
		}
		return contentDelegate;
	}

	/**
	 * Valid means an adapter exists and selectedPosition lies in 0 to count-1; the -1 used for no
	 * selection is invalid.
	 */
	public final boolean isSelectionValid() {
		return adapter != null && adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.getCount();
	}

	/**
	 * Scans the set list and updates the duration attribute of the set list
	 */
	public final void updateTotalDuration() {
		// Only positive durations are added, so unknown ones (-1) count as nothing: 180, -1 and
		// 240 give 420, which is formatted and stored as the list's DURATION property.
		int duration = 0;
		for (SetListEntry entry : setList.getEntries()) {
			if (entry.getDuration() > 0) {
				duration += entry.getDuration();
			}
		}
		setList.setProperty(new SheetProperty(ChordSheetItemType.DURATION, TimeUtils.formatMinutesSeconds(duration)));
	}

	/**
	 * Requests outside the list are clamped, so Next at the last entry and Previous at the first
	 * change nothing: with 5 entries a request for 5 becomes 4, and if 4 is already selected the
	 * method returns early.
	 */
	public final void selectPosition(int newPos) {
		// remember last selection index
		lastSelection = newPos;

		// lastSelection was stored before any check, so it keeps the raw request even when that
		// request is clamped or rejected.
		if (adapter == null || adapter.isEmpty()) {
			// no items...
			App.logger.debug(StringFormat2.prefix(newPos, "List is empty. No selection possible: "));
			return;
		}

		// newPos is corrected to MINIMUM value
		if (newPos < 0) {
			App.logger.info(StringFormat2.prefix(newPos, "Position corrected to 0: "));
			newPos = 0;
		}
		// newPos is corrected to MAXIMUM value
		else if (newPos >= adapter.getCount()) {
			App.logger.info(StringFormat2.prefix(newPos, "Position corrected to max: "));
			newPos = adapter.getCount() - 1;
		}

		// newSelectedIndex is NOT changed
		if (adapter.selectedPosition == newPos) {
			App.logger.info(StringFormat2.prefix(newPos, "Already selected: "));
			return;
		}

		listView.setSelection(newPos);
		adapter.setSelectedPosition(newPos);
		navigationController.refresh();
	}

	public final void startSetList() {
		App.logger.info("handleStart SetList");
		SetListController player = getSetListPlayer();
		// the key mapping is built again, so changed key settings apply to this run
		player.eventDispatcher.reload();
		// The player becomes the app-wide prefsHelper for this run.
		App.prefsHelper = player;
		int startPos;
		if (isSelectionValid()) {
			SetListEntry selectedEntry = adapter.getSelectedEntry();
			if (selectedEntry != null) {
				// The start index is found by looking the selected entry up in adapter.entries,
				// not by taking selectedPosition.
				startPos = CollectionUtil.indexOf(adapter.entries, selectedEntry);
			} else {
				startPos = -1;
			}
		} else {
			startPos = 0;
		}
		App.logger.info(StringFormat2.prefix(startPos, "startSetList pos="));
		ThemeUtil.register(player);
		player.reset();
		// The controller is left one before the start and handleNext is then called: with entry 3
		// selected the index is 2 when handleNext runs, and with no valid selection it is -1.
		startPos--;
		player.index = startPos;
		player.startTime = System.currentTimeMillis();
		player.handleNext();

		// notify followers
		SetListSyncManager syncManager = SetListSyncManager.getInstance();
		SetList playerSetList = player.setList;
		// Followers get a setListStart message carrying the list name, or an empty name when the
		// player has no list; nothing is sent while disconnected.
		if (syncManager.isConnected()) {
			Message message = new Message("setListStart", playerSetList != null ? playerSetList.getName() : "");
			App.logger.info("createStartMessage: " + message);
			syncManager.sendMessage(message);
		}

		if (AppModels.getSetListLink().link != null) {
			String statusText = linkController.getStatusText();
			// strip link tags
			String message = statusText != null ? statusText.replaceAll("<(?=\\/?a)[^>]+>", "") : "";
			DialogUtil.show(linkController.activity, message, false, MessageType.Info);
		}
	}

	/**
	 * Pushes the live entries into the adapter and restores lastSelection only when it fits; an
	 * out-of-range value, such as the -1 from an empty restore, leaves the selection alone here.
	 */
	public final void refreshAdapter() {
		if (adapter != null) {
			adapter.setEntries(setList.getEntries());
			int id = lastSelection;
			if (id >= 0 && id < adapter.getCount()) {
				adapter.setSelectedPosition(id);
				listView.setSelection(id);
			}
		}
	}

	/**
	 * Inflates the layout and wires the list listeners, search bar, anchor views, overflow menu
	 * and leader view, then builds the adapter last, because initAdapter needs listView and
	 * registers the dataSetObserver made here.
	 */
	@Override
	public final void initContent() {
		setContentView(2131493171);

		// Content ALWAYS successfully initialized for SetListActivity
		contentShown = true;

		listView = findViewById(2131297478);
		listView.setClickable(true);

		// item listeners
		ListActionHandler lh = new ListActionHandler(10, this);
		ItemLongClickHandler lc = new ItemLongClickHandler(2, this);
		itemClickListener = new DoubleTapItemClickListener(this, lh, 5);
		listView.setOnItemClickListener(itemClickListener);
		listView.setOnItemLongClickListener(lc);
		listView.setOnKeyListener(new ListKeyListener(this));

		// setup touch listener
		GestureHelper gestureHelper = new ActivityActionHandler(this, this, 2);
		gestureHelper.consumeTouch = true;
		listView.setOnTouchListener(gestureHelper);

		// init listener
		dataSetObserver = new AdapterObserver(5, this);

		// init search field
		searchBarView = findViewById(2131298055);
		setupButton(2131298051);
		setupButton(2131298052);
		searchEditText = findViewById(2131298063);
		searchEditText.addTextChangedListener(new SearchTextWatcher(12, this));
		// The search bar starts hidden; setSearchMode is what shows it.
		searchBarView.setVisibility(View.GONE);

		// find anchor views
		addAnchorView = findViewById(2131296353);
		editAnchorView = findViewById(2131297067);

		// init dropdown menu
		overflowMenu = new OverflowMenu(this);

		// init wifi leader view
		LeaderController leader = leaderController;
		// The leader's activity is this activity, set in onPrepareWindow; its leader source is
		// created once and reused on later calls.
		SetListActivity activity = leader.activity;
		WifiLeaderCC wifiLeaderView = leader.wifiLeaderView = (WifiLeaderCC) activity.findViewById(2131298802);
		if (leader.leaderSource == null) {
			leader.leaderSource = new LeaderSource(10, leader);
		}
		wifiLeaderView.setWifiLeaderSource(leader.leaderSource);
		activity.setupButton(2131298805);

		// init link status
		LinkController.updateStatus();

		// init adapter
		initAdapter();
	}

	/**
	 * Each call undoes one state: reorder mode first, then search mode. Only when neither is
	 * active does the inherited drawer handling run.
	 */
	@Override
	public final boolean closeDrawerIfOpen() {
		if (reorderMode) {
			toggleReorderMode();
			return true;
		}
		if (searchMode) {
			setSearchMode(false);
			return true;
		}
		return super.closeDrawerIfOpen();
	}

	/**
	 * Dispatches every action id from menus, toolbar buttons and popups. Cases that end with break
	 * also reach the final return true, so only unknown ids are passed to the base class.
	 */
	@Override
	public final boolean accepts(final int actionId) {
		switch (actionId) {
		case 2131296353: {
			// Builds the add popup anchored at the add button.
			ArrayList<MenuItemInfo> menuItems = new ArrayList<>();
			menuItems.add(new MenuItemInfo(2131296358, 2131820634, 2131231266, ActionPlacement.BOTTOM));
			menuItems.add(new MenuItemInfo(2131296398, 2131820646, 2131231218, ActionPlacement.BOTTOM));
			menuItems.add(new MenuItemInfo(2131296449, 2131820654, 2131231259, ActionPlacement.BOTTOM));
			menuItems.add(new MenuItemInfo(2131296452, 2131820656, 2131231267, ActionPlacement.BOTTOM));
			// The scan item is offered only when Google Play services report success (0), because
			// the document scanner client comes from them.
			if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE) == 0) {
				menuItems.add(new MenuItemInfo(2131296456, 2131822611, 2131231304, ActionPlacement.BOTTOM));
			}
			menuItems.add(new MenuItemInfo(2131296462, 2131820659, 2131231324, ActionPlacement.BOTTOM));
			new PopupMenuBuilder(this, addAnchorView, menuItems, false).show();
			return true;
		}

		case 2131296398:
			AppNavigator.pickImage(this);
			return true;

		case 2131296452: {
			// Opens the system document picker for a PDF; the answer returns to onActivityResult
			// with request code 1090, where the read permission is made persistable.
			Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(intent, 1090);
			return true;
		}

		case 2131296449: {
			// A note entry with a default name is inserted, and its name dialog opens at once with
			// the given SetListTask passed on to the dialog callback.
			SetListEntry entry = new SetListEntry(SetListEntryType.Note, getString(2131822116), null);
			addEntry(entry);
			editEntryName(2131822116, entry, new SetListTask(this, 1));
			return true;
		}
		case 2131296450:
			App.dialogs.openEditor(this, 1010, getString(2131822119), "", "menu_notepad", null);
			return true;

		case 2131296358:
			addEntry(new SetListEntry(SetListEntryType.Break, getString(2131820848), null));
			return true;

		case 2131296462:
			// The song store opens only when showPurchaseDialog returns false.
			if (!App.dialogs.showPurchaseDialog(this)) {
				AppNavigator.startStoreForSelection(this, StoreGroup.SONG, true, null);
			}
			break;

		case 2131298299:
			runOrDeferOnUnsaved(new SetListTask(this, 2));
			return true;

		case 2131296456: {
			// scan up to 20 pages into one PDF, with the scanner's filters and cleaning
			GmsDocumentScannerOptions scanOptions = new GmsDocumentScannerOptions.Builder()
					.setPageLimit(20)
					.setResultFormats(GmsDocumentScannerOptions.RESULT_FORMAT_PDF)
					.setGalleryImportAllowed(true)
					.setScannerMode(GmsDocumentScannerOptions.SCANNER_MODE_FULL)
					.build();
			// On success the scanner's start intent reaches ScanResultCallback on the main thread,
			// and failures go to ScanErrorCallback; onActivityResult handles request code 1240 as
			// the scan result.
			Task scanTask = GmsDocumentScanning.getClient(scanOptions).getStartScanIntent(this);
			ScanResultCallback successListener = new ScanResultCallback(7, this);
			scanTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener);
			scanTask.addOnFailureListener(new ScanErrorCallback(2, App.dialogs, this));
			return true;
		}

		case 2131297067: {
			// The edit popup depends on the selection, and with nothing selected it opens with no
			// items. Entries whose type is editable get the full field submenu, and entries that
			// allow only a duration get a submenu with just that field.
			Integer durationTitle = 2131821229;
			ArrayList<MenuItemInfo> menuItemList = new ArrayList<>();
			SetListEntry selectedEntry = adapter.getSelectedEntry();
			if (selectedEntry != null) {
				int selEntryId = SetListFileUtils.getDrawableResId(selectedEntry);
				if (selectedEntry.isEditableType() || selectedEntry.isEditableDuration()) {
					MenuItemInfo menuProps = new MenuItemInfo(2131297081, 2131821602, 2131231220, ActionPlacement.BOTTOM);
					if (selectedEntry.isEditableType()) {
						menuProps.addSubItem(new MenuItemInfo(2131297068, 2131820685, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297069, 2131820730, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297070, 2131820877, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297071, 2131821057, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297072, 2131821087, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297073, 2131821135, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297074, durationTitle, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297076, 2131821473, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297078, 2131821659, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297080, 2131821764, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297094, 2131823069, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297095, 2131823082, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297099, 2131823116, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297100, 2131823379, null, ActionPlacement.BOTTOM));
						menuProps.addSubItem(new MenuItemInfo(2131297101, 2131823479, null, ActionPlacement.BOTTOM));
					} else if (selectedEntry.isEditableDuration()) {
						menuProps.addSubItem(new MenuItemInfo(2131297074, durationTitle, 2131231350, ActionPlacement.BOTTOM));
					}
					menuItemList.add(menuProps);
				}
				MenuItemInfo menuMidiSubItem = new MenuItemInfo(2131297083, 2131821904, 2131231246, ActionPlacement.BOTTOM);
				menuMidiSubItem.addSubItem(new MenuItemInfo(2131297082, 2131821908, null, ActionPlacement.BOTTOM));
				menuMidiSubItem.addSubItem(new MenuItemInfo(2131297084, 2131821909, null, ActionPlacement.BOTTOM));
				menuItemList.add(menuMidiSubItem);
				menuItemList.add(new MenuItemInfo(2131297086, 2131822119, 2131231259, ActionPlacement.BOTTOM));
				int typeResId;
				// The info item's title names the entry's type; an unknown type is logged and gets
				// a fallback title.
				switch (selectedEntry.getSetListEntryType()) {
				case Break:
					typeResId = 2131820848;
					break;
				case Image:
					typeResId = 2131821581;
					break;
				case Note:
					typeResId = 2131822116;
					break;
				case PDF:
					typeResId = 2131822227;
					break;
				case Song:
					typeResId = 2131822898;
					break;
				case Summary:
					typeResId = 2131823027;
					break;
				default:
					App.logger.error("Unhandled SetListEntry in getStringResId: " + selectedEntry);
					typeResId = 2131822685;
					break;
				}
				menuItemList.add(new MenuItemInfo(2131297075, typeResId, selEntryId, ActionPlacement.BOTTOM));
				menuItemList.add(new MenuItemInfo(2131297077, 2131822679, 2131231310, ActionPlacement.BOTTOM));
			}
			new PopupMenuBuilder(this, editAnchorView, menuItemList, false).show();
			return true;
		}

		case 2131297068:
			editSongField(ChordSheetItemType.ALBUM);
			return true;
		case 2131297069:
			editSongField(ChordSheetItemType.ARRANGER);
			return true;
		case 2131297070:
			editSongField(ChordSheetItemType.CAPO);
			return true;
		case 2131297071:
			editSongField(ChordSheetItemType.COMPOSER);
			return true;
		case 2131297072:
			editSongField(ChordSheetItemType.COPYRIGHT);
			return true;
		case 2131297073:
			editSongField(ChordSheetItemType.DANCE);
			return true;
		case 2131297074:
			editSongField(ChordSheetItemType.DURATION);
			return true;
		case 2131297076:
			editSongField(ChordSheetItemType.GENRE);
			return true;
		case 2131297078:
			editSongField(ChordSheetItemType.KEY);
			return true;
		case 2131297080:
			editSongField(ChordSheetItemType.LYRICIST);
			return true;
		case 2131297094:
			editSongField(ChordSheetItemType.TAGS);
			return true;
		case 2131297095:
			editSongField(ChordSheetItemType.TEMPO);
			return true;
		case 2131297099:
			editSongField(ChordSheetItemType.TIME_SIGNATURE);
			return true;
		case 2131297100:
			editSongField(ChordSheetItemType.TUNING);
			return true;
		case 2131297101:
			editSongField(ChordSheetItemType.YEAR);
			return true;
		case 2131297075: {// info
			// Acts on the selected entry by type: breaks and notes open their name dialog, songs
			// are added to the songbook model and opened, images open in an external viewer, and
			// PDFs open in an installed viewer or in PDFActivity.
			SetListEntry selEntry = adapter.getSelectedEntry();
			if (selEntry != null) {
				if (selEntry.isTypeBreak()) {
					editEntryName(2131820848, selEntry, null);
				} else if (selEntry.isTypeNote()) {
					editEntryName(2131822116, selEntry, null);
				} else if (selEntry.isTypeSong()) {
					Song song = App.favoriteStore.getNoteTable().findSong(selEntry.getName());
					if (song != null) {
						AppModels.getSongbook().addSong(song);
						AppNavigator.openSong(this, true);
					} else {
						// A song name with no stored match shows an error naming it instead of
						// opening.
						DialogUtil.show(this, getStringWithArg(2131821201, selEntry.getName()), false, MessageType.Error);
					}
				} else if (selEntry.isTypeImage()) {
					AppNavigator.openFileWith(this, getString(2131821581), SetListFileUtils.resolvePath(this, selEntry.getReference()), "image/*");
				} else if (selEntry.isTypePdf()) {
					String path = SetListFileUtils.resolvePath(this, selEntry.getReference());
					// use an installed pdf viewer if there is one
					PackageManager packageManager = App.settingsStore.context.getPackageManager();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setType("application/pdf");
					// queryIntentActivities with MATCH_DEFAULT_ONLY lists the apps that can view a
					// PDF; when there are none, the built-in PDFActivity is used.
					if (packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0) {
						AppNavigator.openFileWith(this, App.dialogs.activity.getString(2131822227), path, "application/pdf");
					} else {
						AppNavigator.startScaledActivity(this, PDFActivity.class, path, null, null);
					}
				}
			}
			return true;
		}
		case 2131297086:
			addNote();
			return true;

		case 2131297077:
			overflowMenu.show();
			return true;

		case 2131297082:
			editSongField(ChordSheetItemType.MIDI_CLOSE);
			return true;
		case 2131297084:
			editSongField(ChordSheetItemType.MIDI_OPEN);
			return true;

		case 2131296809:
			// collapse all
			adapter.selectAll(false);
			return true;

		case 2131297138:
			// expand all
			adapter.selectAll(true);
			return true;

		case 2131296953:
			if (isSelectionValid()) {
				int entryId = adapter.selectedPosition;
				// The confirm action receives the index selected when the dialog opened.
				AppNavigator.showDialogWithTwoButtons(this, 2131822432, getString(2131821165), new PositionAction(entryId, 2, this),
						null);
				return true;
			}
			break;

		case 2131297000: {
			int selectedIndex = adapter.selectedPosition;
			// Moving down needs an entry that is not last, so with 5 entries only positions 0 to 3
			// move, and the selection follows the entry to its new index.
			if (selectedIndex >= 0 && selectedIndex < adapter.getCount() - 1) {
				setList.move(selectedIndex, 1);
				adapter.setEntries(setList.getEntries());
				int newIndex = selectedIndex + 1;
				adapter.setSelectedPosition(newIndex);
				adapter.notifyDataSetChanged();
				ListViewUtils.scrollToPosition(listView, newIndex, true);
				updateUI();
				return true;
			}
			break;
		}

		case 2131298356:
			startSetList();
			return true;

		case 2131298805:
			LeaderManager.showWifiSettings(this);
			return true;

		case 2131297881: {
			SetList currentSetList = setList;
			// The table dialog is sized to the list view's current width.
			int width = listView.getWidth();
			listView.getHeight();
			String title = App.getString(2131822303) + ": " + App.getString(2131822679);
			SetListTableDialog tableDialog = new SetListTableDialog(this, currentSetList, title);
			tableDialog.tableWidth = width;
			tableDialog.iconResId = 2131231284;
			tableDialog.setHeaderTitle(2131822303);
			tableDialog.show();
			return true;
		}

		case 2131297953:
			openEntry(adapter.getSelectedEntry());
			return true;

		case 2131298196: {
			// Songs are shared as a store item, and images and PDFs as their file; other types,
			// songs that are not found, and an empty selection fall through without sharing.
			SetListEntry setListItem = adapter.getSelectedEntry();
			if (setListItem != null) {
				switch (setListItem.getSetListEntryType()) {
				case Song:
					Song song = App.favoriteStore.getNoteTable().findSong(setListItem.getName());
					if (song != null) {
						SongItem storeItem = new SongItem(song);
						ShareLinkContent shareLinkContent = new ShareLinkContent(this, null, null, 1);
						shareLinkContent.shareStoreItem(storeItem);
						return true;
					}
					break;
				case Image:
					shareEntry(setListItem, "image/*");
					return true;
				case PDF:
					shareEntry(setListItem, "application/pdf");
					return true;
				default:
					break;
				}
			}
			break;
		}

		case 2131298302:
			if (adapter.getCount() > 0) {
				// The sort order dialog is offered only when the list has entries.
				String[] items = getResources().getStringArray(2130903060);
				ChoiceListDialog choiceDialog = new ChoiceListDialog(this, getString(2131822951), items, false, false, false);
				choiceDialog.iconResId = 2131231325;
				choiceDialog.listener = new SetListActionHandler(this, 8);
				choiceDialog.show();
				return true;
			}
			break;

		case 2131298510:
			AppNavigator.openStoreGroup(this, StoreGroup.SONG, 2131298295);
			return true;

		case 2131298052:
			if (searchMode) {
				// The entry is read before setSearchMode(false) runs and is handed to the
				// resolver, which is posted 200 ms later.
				SetListEntry selectedEntry = adapter.getSelectedEntry();
				setSearchMode(false);

				// scroll to previous selected item
				if (selectedEntry != null) {
					Runnable runnable = new ReferenceResolver(this, selectedEntry, 1);
					UiThread.postDelayed(200L, this, runnable);
					return true;
				}
			}
			return true;

		case 2131298051:
			// Clearing the text goes through the SearchTextWatcher like any other edit.
			searchEditText.setText("");
			return true;

		case 2131298684: {
			int selectedIndex = adapter.selectedPosition;
			// Moving up needs position 1 or higher; position 0 and no selection (-1) fall through
			// without any change.
			if (selectedIndex > 0 && selectedIndex < adapter.getCount()) {
				setList.move(selectedIndex, -1);
				adapter.setEntries(setList.getEntries());
				int newIndex = selectedIndex - 1;
				adapter.setSelectedPosition(newIndex);
				adapter.notifyDataSetChanged();
				ListViewUtils.scrollToPosition(listView, newIndex, true);
				updateUI();
				return true;
			}
			break;
		}

		case 2131297943:
			toggleReorderMode();
			return true;

		default:
			return super.accepts(actionId);
		}
		return true;
	}

	/**
	 * Registers the toolbar, navigation and two bottom-bar groups of items with their click
	 * handlers and checkable states, then lets the base class add its own.
	 */
	@Override
	public final void populateActionMenu(final MenuBuilder2 menu) {
		ViewDelegate2 setListFilter = new ViewDelegate2(1, new SetListActionHandler(this, 10));
		ViewDelegate2 searchAction = new ViewDelegate2(1, new SetListActionHandler(this, 10));
		SetListActionHandler moreAction = new SetListActionHandler(this, 9);
		SetListActionHandler leaderAction = new SetListActionHandler(this, 10);
		SetListActionHandler actionItemClick = new SetListActionHandler(this, 0);

		// Toolbar and Menu
		ActivityHelper.addToolbarButtons(this, menu);

		// Navigation
		menu.addItem(2131298299, 2131822934, 2131231324, ActionPlacement.NAVIGATION, null);

		// Action Bar
		menu.addItem(2131297077, 2131821264, 2131231310, ActionPlacement.HIDDEN, null).setToolbar();
		menu.addAction(2131296809, 2131821011, 2131231132, ActionPlacement.HIDDEN, searchAction).markAsToolbar();
		menu.addAction(2131297138, 2131821323, 2131231124, ActionPlacement.HIDDEN, searchAction).markAsToolbar();
		menu.addAction(2131297881, 2131822307, 2131231284, ActionPlacement.HIDDEN, setListFilter).markAsToolbar();

		// Navbar Menu
		menu.addItem(2131296953, null, 2131231167, ActionPlacement.BOTTOM, null).setOnClick(new SetListActionHandler(this, 1));
		MenuItemInfo menuItemInfo = new MenuItemInfo(2131298196, null, 2131231314, ActionPlacement.BOTTOM);
		menu.addItem(menuItemInfo);
		menuItemInfo.setOnClick(new SetListActionHandler(this, 2));
		menu.addItem(2131297942, null, 2131231178, ActionPlacement.BOTTOM, new MenuItemAction(this, 1))
				.setOnClick(new SetListActionHandler(this, 3));
		menu.addItem(2131296353, null, 2131231115, ActionPlacement.BOTTOM, null).setOnClick(moreAction);
		menu.addItem(2131297953, null, 2131231295, ActionPlacement.BOTTOM, null).setOnClick(new SetListActionHandler(this, 4));
		menuItemInfo = menu.addItem(2131297383, null, 2131231220, ActionPlacement.BOTTOM, null);
		menuItemInfo.checkable = new MenuItemAction(this, 2);
		menuItemInfo.setOnClick(moreAction);
		menu.addItem(2131297067, null, 2131231183, ActionPlacement.BOTTOM, null).setOnClick(actionItemClick);

		// Navbar Repeat
		menuItemInfo = new MenuItemInfo(2131298302, null, 2131231325, ActionPlacement.BOTTOM2);
		menu.addItem(menuItemInfo);
		menuItemInfo.setOnClick(leaderAction);
		menuItemInfo = menu.addItem(2131298044, null, 2131231307, ActionPlacement.BOTTOM2, null);
		menuItemInfo.checkable = new MenuItemAction(this, 0);
		menuItemInfo.setOnClick(new SetListActionHandler(this, 5));

		// Navbar Leader
		menuItemInfo = menu.addItem(2131298735, null, 2131231216, ActionPlacement.BOTTOM2, null);
		menuItemInfo.checkable = new ClickListener(8, linkController);
		menuItemInfo.setOnClick(leaderAction);
		// Building the menu also registers this activity with the sync manager and activates the
		// leader service.
		SetListSyncManager syncManager = SetListSyncManager.getInstance();
		SetListActivity activity = leaderController.activity;
		syncManager.setListActivity = activity;
		syncManager.attachContext(activity);
		syncManager.getLeaderService().activate(activity);
		menuItemInfo = menu.addItem(2131297474, null, 2131231230, ActionPlacement.BOTTOM2, null);
		menuItemInfo.checkable = new ClickListener(7, leaderController);
		menuItemInfo.setOnClick(moreAction);
		menuItemInfo = menu.addItem(2131298353, null, 2131231332, ActionPlacement.BOTTOM2, null);
		menuItemInfo.checkable = new EmptyAction();
		menuItemInfo.setOnClick(moreAction);
		menu.addItem(2131298356, null, 2131231274, ActionPlacement.BOTTOM2, null).setOnClick(leaderAction);

		super.populateActionMenu(menu);
	}

	/**
	 * Next and Previous step by one through selectPosition, which clamps at both ends; Start runs
	 * startSetList, and any other action returns false.
	 */
	@Override
	public final boolean onSetListAction(final SetListAction action) {
		App.logger.info("onSetListAction: " + action);
		switch (action) {
		case Next:
			selectPosition(adapter.selectedPosition + 1);
			return true;
		case Previous:
			selectPosition(adapter.selectedPosition - 1);
			return true;
		case Start:
			startSetList();
			return true;
		default:
			return false;
		}
	}

	/**
	 * Inserts after the selected entry, or at the end when nothing is selected: with selection 2
	 * the entry goes to 3, and with selection -1 newId is 0, so it goes to getCount().
	 */
	public final void addEntry(final SetListEntry entry) {
		final int newId = adapter.selectedPosition + 1;
		// append at the end if nothing is selected
		int position = newId <= 0 ? adapter.getCount() : newId;

		setList.getEntries().add(position, entry);
		updateRepeatFlags();
		adapter.setEntries(setList.getEntries());
		// The new entry becomes the selection and is scrolled into view.
		lastSelection = position;
		adapter.setSelectedPosition(position);
		ListViewUtils.scrollToPosition(listView, lastSelection, true);
		updateUI();
	}

	/**
	 * Only an existing file is added; the entry's name is the file's last path segment and its
	 * reference is the full path given.
	 */
	public final void addFile(final String name, final SetListEntryType type) {
		File file = new File(name);
		if (!file.exists()) {
			App.logger.debug(StringFormat2.concat("File to add does not exist: ", name));
			return;
		}
		App.logger.info("Add %s file: %s", type, name);

		// create new entry
		SetListEntry entry = new SetListEntry(type, file.getName(), name);
		addEntry(entry);
	}

	/**
	 * Closes the controllers of any existing player, then takes over the app-wide set list if it
	 * changed. Finally it reapplies the selection and search mode and attaches this activity to
	 * the sync manager.
	 */
	@Override
	public final void onAfterResume() {
		if (setListPlayer != null) {
			setListPlayer.closeControllers();
		}
		SetList appSetList = AppModels.getSetList().getSetList();
		// Identity comparison: the same list object coming back from another screen is not
		// processed again.
		if (setList != appSetList) {
			setList = appSetList;
			String dir = SetListFileUtils.getRootPath();

			// check if error exists
			boolean foundError = false;

			// first run (set Bpm, Duration and Error)
			for (SetListEntry entry : setList.getEntries()) {

				// set setListEntry name and Bpm from database
				if (entry.isTypeSong()) {
					loadSongMetadata(entry);
					continue;
				}

				// only image and pdf entries reference files
				if (!entry.isTypeImage() && !entry.isTypePdf()) {
					continue;
				}

				AudioSourceModel asm = new AudioSourceModel(this, dir, entry.getReference());
				if (asm.canRead()) {
					// A name containing ;doc= is replaced by the document's display name and its
					// reference is rebuilt; other readable entries go through repairMediaEntry,
					// which acts only when the name ends in a number.
					if (entry.getName().contains(";doc=")) {
						Uri uri = asm.getUri();
						String oldName = asm.getDisplayName();
						String documentFile = FileUtils.getDocumentName(this, uri);
						App.logger.debug("repair: change name from '%s' to '%s'", oldName, documentFile);
						entry.setName(documentFile);
						entry.setReference(AudioSourceModel.buildReference(uri, documentFile));
					} else {
						repairMediaEntry(entry);
					}
					// A readable entry is cleared of errors whatever the repair step returned.
					entry.setError(false);
					continue;
				}
				App.logger.info("initEntries: cannot read: " + asm);

				// set Error
				entry.setError(true);
				foundError = true;
			}

			// second run: schedule repair of unreadable image and pdf entries
			if (foundError) {
				// Only image and PDF entries flagged in the first pass get a resolver.
				for (SetListEntry entry : setList.getEntries()) {
					if (entry.isError() && (entry.isTypeImage() || entry.isTypePdf())) {
						// Each resolver receives the entry object itself and runs in the
						// background.
						ReferenceResolver runner = new ReferenceResolver(this, entry, 0);
						SetListKeyMapper.runInBackground(this, runner);
					}
				}
			}
			updateRepeatFlags();
			updateTotalDuration();
			// A copy made after the first pass becomes originalSetList, while setList keeps the
			// app-wide object itself.
			originalSetList = new SetList(appSetList);
		}

		// reselect old entry and fill list view
		refreshAdapter();

		// Reapplies the current mode, so the bar's visibility, keyboard and stored text match
		// again after a resume.
		setSearchMode(searchMode);

		// attach this activity to the leader
		SetListSyncManager.getInstance().attachContext(leaderController.activity);
		LinkController.updateStatus();
	}

	/**
	 * Creates the leader and link controllers before content and menus use them; the leader gets a
	 * handler on the main looper.
	 */
	@Override
	public final void onPrepareWindow() {
		LeaderController leader = new LeaderController();
		leader.activity = this;
		leader.handler = new Handler(Looper.getMainLooper());
		leader.linkServer = new Tracker(12, "braviTroSetListLink");
		leaderController = leader;
		linkController = new LinkController(this);
	}

	/**
	 * Handles the image, PDF and scan pickers first, then the song list, PDF file and note
	 * editors; every other request code goes to the base class.
	 */
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// add image result
		if (ActivityHelper.isResultOk(1080, requestCode, resultCode)) {
			// The picked image gets a persistable read permission so its URI stays readable later.
			// Only URIs that FileUtils.isDirectoryUri accepts are used; the others show an error
			// with the name.
			Uri imageUri = data.getData();
			if (imageUri != null) {
				App.logger.debug(StringFormat2.prefix(imageUri, "Add imageUri: "));
				getContentResolver().takePersistableUriPermission(imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				String imageName = FileUtils.getDocumentName(this, imageUri);
				if (FileUtils.isDirectoryUri(this, imageUri)) {
					App.logger.debug(StringFormat2.prefix(imageUri, "addImage: "));
					String imageReference = AudioSourceModel.buildReference(imageUri, imageName);
					// A pending image entry from openEntry is updated in place and cleared;
					// otherwise a new image entry is inserted after the selection.
					if (pendingEntry != null && pendingEntry.getSetListEntryType() == SetListEntryType.Image) {
						pendingEntry.setName(imageName);
						pendingEntry.setReference(imageReference);
						pendingEntry.setError(false);
						pendingEntry = null;
						updateRepeatFlags();
						adapter.notifyDataSetChanged();
						runOnMainHandlerDelayed(new SetListTask(this, 0), 50L);
					} else {
						// add new entry
						addEntry(new SetListEntry(SetListEntryType.Image, imageName, imageReference));
					}
				} else {
					String message = App.getStringWithPlaceholder(2131821099, imageName);
					DialogUtil.show(this, message, false, MessageType.Error);
				}
			} else {
				App.logger.error("Error addImage: Uri is null");
			}
		} else

		// add pdf result
		if (ActivityHelper.isResultOk(1090, requestCode, resultCode)) {
			Uri pdfUri = data.getData();
			if (pdfUri != null) {
				App.logger.debug(StringFormat2.prefix(pdfUri, "Add pdfUri: "));
				// As with images, the read permission is made persistable, and a pending PDF entry
				// is replaced in place instead of a new one being added.
				getContentResolver().takePersistableUriPermission(pdfUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
				String pdfName = FileUtils.getDocumentName(this, pdfUri);
				App.logger.info(StringFormat2.concat("add pdfName: ", pdfName));
				if (FileUtils.isDirectoryUri(this, pdfUri)) {
					String pdfReference = AudioSourceModel.buildReference(pdfUri, pdfName);
					App.logger.info(StringFormat2.concat("add reference: ", pdfReference));
					if (pendingEntry != null && pendingEntry.getSetListEntryType() == SetListEntryType.PDF) {
						// replace pdf of the pending entry
						App.logger.info("add replace: " + pendingEntry);
						pendingEntry.setName(pdfName);
						pendingEntry.setReference(pdfReference);
						pendingEntry.setError(false);
						pendingEntry = null;
						updateRepeatFlags();
						adapter.notifyDataSetChanged();
						runOnMainHandlerDelayed(new SetListTask(this, 0), 50L);
					} else {
						// add new entry
						SetListEntry entry = new SetListEntry(SetListEntryType.PDF, pdfName, pdfReference);
						App.logger.info("add entry: " + entry);
						addEntry(entry);
					}
				} else {
					String message = App.getStringWithPlaceholder(2131821099, pdfName);
					DialogUtil.show(this, message, false, MessageType.Error);
				}
			} else {
				App.logger.error("Error addPDF: Uri is null");
			}
			updateRepeatFlags();
		} else

		// scan result
		if (ActivityHelper.isResultOk(1240, requestCode, resultCode)) {

			// The scan's PDF URI is kept while a name dialog opens, prefilled with Scan_ plus the
			// current time in milliseconds, limited to 56 characters and filtered by
			// FolderNameInputFilter; DispatchTask gets the URI together with the answer.
			GmsDocumentScanningResult result = GmsDocumentScanningResult.fromActivityResultIntent(data);
			if (result != null && result.getPdf() != null) {
				// ask for the output file name
				Uri pdfUri = result.getPdf().getUri();
				InputFilter[] filters = new InputFilter[] { new InputFilter.LengthFilter(56), new FolderNameInputFilter() };

				final int resId = 2131822032;
				String fileInitial = "Scan_" + System.currentTimeMillis();
				DispatchTask action = new DispatchTask(15, this, pdfUri);

				AppNavigator.showInputDialogWithCallbacks(this, 2131822611, resId, fileInitial, filters, action, new SetListActionHandler(this, 6),
						null);
			} else {
				App.logger.error("Scan result without PDF");
			}

		} else

		if (!ActivityHelper.isValidResult(requestCode, requestCode, resultCode, data, null)) {
			// Results that fail the shared validity check end here, leaving pendingEntry as it
			// was.
			return;

			// select songs
		} else if (requestCode == 1110) {
			// Returned song names are inserted in order just after the selection, or at the end
			// when nothing is selected, each with metadata loaded from the store.
			if (adapter != null) {
				// songs are added after the selection or at the end
				int position = adapter.selectedPosition + 1;
				position = position <= 0 ? setList.getEntries().size() : position;

				String[] objects = data.getExtras().getStringArray("return");

				// Add all selected entries to the set list after the selection
				for (String object : objects) {
					String songname = object;

					SetListEntry setListEntry = new SetListEntry(SetListEntryType.Song, songname, null);
					loadSongMetadata(setListEntry);
					Collection<SetListEntry> entryArr = setList.getEntries();
					// The next slot follows the slot planned for this song: with selection 1 and
					// songs X and Y, X goes to 2 and Y to 3.
					int nextPosition = position + 1;
					// An empty list takes the first song at index 0.
					if (NullSafeCollections.isNullOrEmpty(entryArr)) {
						position = 0;
					} else {
						int size = entryArr.size();

						if (size > 0) {
							// out of range means at end
							if (position < 0 || position > size) {
								position = size;
							}
						} else {
							position = 0;
						}
					}

					setList.getEntries().add(position, setListEntry);
					position = nextPosition;
				}

				// update duration and enable repeat flags
				updateTotalDuration();
				updateRepeatFlags();

				// adjust listView
				int curSelection = position - 1;
				// position is one past the last insertion, so the last song added becomes the
				// selection; when no songs are returned, the selection stays where it was.
				lastSelection = curSelection;
				adapter.setSelectedPosition(curSelection);
				ListViewUtils.scrollToPosition(listView, lastSelection, true);
				updateUI();
			}

			// selected PDF
		} else if (requestCode == 1091) {
			// The returned value is a file path, added as a PDF entry by addFile only if the file
			// exists.
			String pdfName = data.getExtras().getString("return");
			addFile(pdfName, SetListEntryType.PDF);

		} else if (requestCode != 1010 && requestCode != 1200) {
			// Request codes 1010 and 1200 come from the two note editors opened here, and their
			// text is stored on the selected entry.
			super.onActivityResult(requestCode, resultCode, data);

		} else if (adapter.getSelectedEntry() != null) {
			String note = data.getExtras().getString("return");
			adapter.getSelectedEntry().setNote(note);
			adapter.notifyDataSetChanged();
		}
		// Every handled result clears pendingEntry, so a later picker cannot change an older
		// entry.
		pendingEntry = null;
	}

	/**
	 * When leading, the controller sends its list and stops, deactivates the session and stops the
	 * link server; afterwards a stop without a list is always sent and the session deactivated
	 * again. Any exception, including one from super.onDestroy, is logged and not rethrown.
	 */
	@Override
	public final void onDestroy() {
		try {
			SetListController player = setListPlayer;
			if (player != null) {
				player.closeControllers();
			}
			LeaderController leader = leaderController;
			if (leader.leading) {
				leader.leading = false;
				SetListSyncManager syncManager = SetListSyncManager.getInstance();
				SetList leaderSetList = leader.activity.setList;
				App.logger.debug("STOP setList leader");
				syncManager.sendSetListAndStop(leaderSetList);
				WifiP2pController session = syncManager.getLeaderService();
				if (session != null) {
					session.deactivate();
				}
				leader.linkServer.stop();
			}
			SetListSyncManager syncManager = SetListSyncManager.getInstance();
			App.logger.info("onDestroy Leader");
			syncManager.sendSetListAndStop(null);
			WifiP2pController session = syncManager.getLeaderService();
			if (session != null) {
				session.deactivate();
			}
			super.onDestroy();
		} catch (Exception e) {
			App.logger.exception(e, "onDestroy");
		}
	}

	/**
	 * 51817 rebuilds the adapter; 51811 reads tuning name, capo and pitch from the event's map and
	 * applies them to the set list; 51823 copies the link name into the leader session's device
	 * name. For 51811 the event must be an ExtraValuesMap, and a missing key passes null on.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	@Override
	public void onEventSettingChanged(TaggedValue event) {
		switch (event.tag) {
		case 51817:
			initAdapter();
			break;
		case 51811: {
			ExtraValuesMap valueMap = (ExtraValuesMap) event;
			HashMap<Integer, Serializable> values = valueMap.values;
			String tuningName = (String) values.get(51810);
			Float capo = (Float) values.get(51812);
			Integer pitch = (Integer) values.get(51813);
			setList.setScaleFactor(tuningName, capo, pitch);
			break;
		}
		case 51823: {
			SetListSyncManager syncManager = SetListSyncManager.getInstance();
			String link = AppModels.getSetListLink().link;
			WifiP2pController session = syncManager.getLeaderService();
			if (session != null) {
				session.state.deviceName = link;
			}
			updateUI();
			break;
		}

		default:
			super.onEventSettingChanged(event);
			break;
		}

	}

	/**
	 * The player's dispatcher sees the key first, and only when a player exists; keys it does not
	 * handle go to the base class.
	 */
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		// delegate to SetListController
		SetListController sc = setListPlayer;
		return sc != null && sc.eventDispatcher.handleKeyEvent(this, event) || super.onKeyUp(keyCode, event);
	}

	@Override
	public final void onPause() {
		// Leaving reorder mode here restores the item click listener and removes the drag handler
		// from the adapter.
		if (reorderMode) {
			toggleReorderMode();
		}
		// detach this activity from the leader
		SetListSyncManager.getInstance().setListActivity = null;

		super.onPause();
	}

	@Override
	public final void onRestoreInstanceState(Bundle savedInstanceState) {
		// -1 when nothing was saved, which refreshAdapter then ignores.
		lastSelection = savedInstanceState.getInt("lastSelection", -1);
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("lastSelection", lastSelection);
	}

	/**
	 * Entering search clears the selection, shows the bar, restores the previous text and focuses
	 * the field with the keyboard; leaving hides the bar, keeps the text and empties the field.
	 */
	public final void setSearchMode(boolean searchMode) {
		this.searchMode = searchMode;
		if (searchMode) {
			adapter.setSelectedPosition(-1);
			searchBarView.setVisibility(View.VISIBLE);
			// update text if it exists
			if (lastSearchText != null) {
				searchEditText.setText(lastSearchText);
			}
			searchEditText.requestFocus();
			AppNavigator.showKeyboard(this, searchEditText);
		} else {
			searchBarView.setVisibility(View.GONE);
			// The text is read before the field is cleared, so it can be stored as lastSearchText.
			Editable text = searchEditText.getText();
			searchEditText.setText("");
			lastSearchText = text;
			AppNavigator.hideKeyboard(this, searchEditText);
		}
		updateUI();
	}

	/**
	 * Resolves the reference against the set-list root. An existing file is sent through a chooser
	 * with ACTION_SEND as a stream, with the entry name as subject; otherwise an info message
	 * shows the URI.
	 */
	public final void shareEntry(final SetListEntry entry, String mimeType) {
		String dir = SetListFileUtils.getRootPath();
		AudioSourceModel asm = new AudioSourceModel(SetListActivity.this, dir, entry.getReference());
		if (asm.exists()) {
			String title = getString(2131822705);
			String name = entry.getName();
			Uri uri = AudioSourceModel.parseUri(asm.contentReference);
			Intent intent = new Intent("android.intent.action.SEND");
			intent.setType(mimeType);
			intent.putExtra("android.intent.extra.SUBJECT", name);
			intent.putExtra("android.intent.extra.STREAM", uri);
			startActivity(Intent.createChooser(intent, title));
		} else {
			String message = App.getStringWithPlaceholder(2131821201, AudioSourceModel.parseUri(asm.contentReference).toString());
			DialogUtil.show(this, message, false, MessageType.Info);
		}
	}

	/**
	 * Entering reorder mode gives the adapter the drag handler and removes the item click
	 * listener; leaving reverses both, and the navigation and action bar are refreshed either way.
	 */
	public final void toggleReorderMode() {
		reorderMode = !reorderMode;
		if (reorderMode) {
			if (selectionMode == null) {
				// The drag handler is bound to listView once, at creation.
				selectionMode = new DragHandler(this, new ViewDelegate2(12, this));
				selectionMode.listView = listView;
			}
			adapter.dragListener = selectionMode;
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(null);
			DialogUtil.show(this, getString(2131822299), false, MessageType.Info);
		} else {
			adapter.dragListener = null;
			adapter.notifyDataSetChanged();
			listView.setOnItemClickListener(itemClickListener);
		}

		navigationController.refresh();
		updateActionBar();
	}

	/**
	 * Needs initContent to have run, since it uses adapter, overflowMenu and leaderController
	 * without null checks.
	 */
	@Override
	public final void updateUI() {
		super.updateUI();

		navigationController.refresh();
		adapter.notifyDataSetChanged();

		overflowMenu.refresh();
		leaderController.updateView();
	}

	/**
	 * Selects the entry, then lets the user replace what it points to: songs through a song picker
	 * whose result goes to DispatchTask, and images and PDFs through the pickers. Other types are
	 * only selected.
	 */
	public final void openEntry(SetListEntry entry) {
		selectPosition(adapter.getPosition(entry));
		switch (entry.getSetListEntryType()) {
		case Song:
			new ActionArgs(this).pick(StoreGroup.SONG, true, entry.getName(), null, new DispatchTask(16, this, entry));
			break;
		case Image:
			// pendingEntry tells onActivityResult to update this entry instead of inserting a new
			// one.
			pendingEntry = entry;
			AppNavigator.pickImage(this);
			break;
		case PDF: {
			pendingEntry = entry;
			Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
			intent.addCategory("android.intent.category.OPENABLE");
			intent.setType("application/pdf");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivityForResult(intent, 1090);
			break;
		}
		default:
			break;
		}
	}

}

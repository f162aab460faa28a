/*
 * Shows song files handed over by an intent (one file, a zip, or a set-list zip) as a check list,
 * and imports the chosen ones as song store items. handleIntent fills the inherited list and sets
 * importing, which hides the search layout and stops file searches. importSong names each song
 * from the artist and title in its text, or falls back to the file name. It then checks the store
 * manager for that name before saving. readSongText reads with the given encoding and writes
 * failures and oversize files to the import log. The import action starts a SongImportTask.
 */
package de.bravitro.droid.song;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import core.app.base.config.FileTypes;
import core.app.base.song.Song;
import core.app.base.song.SongFolder;
import core.app.base.song.SongTextParser;
import core.app.base.store.SongStoreItem;
import unnamed.StoreGroup;
import core.app.base.util.CollectionUtil;
import core.app.base.util.FileNameUtil;
import core.app.base.util.ImportLog;
import core.app.base.util.StringUtil;
import core.app.base.util.XFile;
import core.app.base.util.XFileUtil;
import core.app.base.util.ZipUtil;

import de.ralribex.droid.Global;
import unnamed.MenuBuilder2;
import de.ralribex.droid.action.ItemPosition;
import de.ralribex.droid.helper.CheckListAdapter;
import de.ralribex.droid.helper.FileHelper;
import de.bravitro.droid.R;
import de.bravitro.droid.settings.gui.songbook.EncodingSettingsDialog;
import de.bravitro.droid.settings.gui.songbook.ImportLocalSettingsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SongImportActivity extends SongFileListActivity {

	private View searchLayout;
	/**
	 * True only while the list holds files taken from an intent, and handleIntent is the place
	 * that sets or clears it.
	 */
	private boolean importing;

	public SongImportActivity() {
		super(2);
	}

	/*
	 * Import
	 *****************************************/

	final Song importSong(SongFolder songFolder, ImportLog logger, String encoding,
			XFile file, boolean overwriteAllowed) {
		String fileName = file.getName();
		// The encoding argument is replaced for .sccrd files, whatever the caller passed.
		if (fileName.endsWith(".sccrd")) {
			// .sccrd files are always UTF-8
			encoding = "UTF-8";
		}

		String songName = null;
		String songText = null;
		// Only song-type extensions are read here for title and artist; other files are read later
		// and only if they are to be saved.
		if (isSongFile(FileNameUtil.getExtension(fileName))) {
			// extract title/artist
			songText = readSongText(logger, encoding, file);
			if (songText == null) {
				Global.logger.error("No songText to import");
				return null;
			}

			String title = SongTextParser.getTitle(songText);
			String artist = SongTextParser.getArtist(songText);
			// For artist "A" and title "B" the name is "A - B"; if only one of them is found, it
			// is used as it stands.
			if ((title != null) && (artist != null)) {
				songName = artist + " - " + title;
			} else if (artist != null) {
				songName = artist;
			} else if (title != null) {
				songName = title;
			} else {
				songName = null;
			}
		}
		if (songName == null) {
			// Non-song files and songs with neither title nor artist are named from the file
			// through SongFolder.getSongName.
			songName = SongFolder.getSongName(file);
		}

		// check if exists
		if ((Global.getStoreManager().find(StoreGroup.SONG.getId(), songName) == null)
				|| overwriteAllowed) {
			// read or get the songText
			songText = (songText == null) ? readSongText(logger,
					encoding, file) : songText;
			// The text is read at most once, reusing what the title step already read. A null here
			// was already logged by readSongText.
			if (songText == null) {
				return null;
			}
			// and save the item

			Song song = new Song(songFolder.getId());
			// The song is tied to the folder's id, and the same name goes on both the song and its
			// store item.
			song.setText(songText);
			song.setName(songName);
			SongStoreItem storeItem = new SongStoreItem(song);
			storeItem.setName(songName);
			Global.getStoreManager().save(storeItem);

			// Each saved or skipped file advances the import log by exactly one step.
			logger.next();
			logger.addMessage(getString(R.string.added) + ": " + songName);

			return song;
		} else {
			logger.next();
			logger.addMessage(getString(R.string.alreadyExists) + ": " + songName);
		}
		return null;
	}

	private String readSongText(ImportLog logger, String encoding, XFile file) {
		Global.logger.debug("open File " + file.getPath() + " with encoding " + encoding);
		String songText = readText(encoding, file);
		if (songText == null) {
			logger.next();
			logger.addMessage(getString(R.string.error) + ": Could not open: "
					+ file.getPath());
			return null;
		}
		// Texts longer than 100000 characters are rejected, so 100001 characters fails while
		// 100000 passes.
		if (songText.length() > 100000) {
			logger.next();
			logger.addMessage(getString(R.string.error) + ": Song too big: "
					+ file.getPath());
			return null;
		}
		return songText;
	}

	private void setAllChecked(boolean checked) {
		CheckListAdapter adapter = (CheckListAdapter) listView.getAdapter();
		// Unlike the share import there is no null check, so an adapter must already be set on the
		// list.
		int count = adapter.getCount();
		for (int position = 0; position < count; position++) {
			adapter.setChecked(position, checked);
			listView.setItemChecked(position, checked);
		}
		adapter.notifyDataSetChanged();
	}

	private boolean isSongFile(String extension) {
		// The extension is compared with the configured song extensions through
		// StringUtil.contains.
		return StringUtil.contains(FileTypes.SONG_EXTENSIONS, extension);
	}

	@Override
	protected void setupContent() {
		super.setupContent();

		searchLayout = findViewById(R.id.searchLayout);

		// The intent is read only after the inherited content and searchLayout are in place.
		handleIntent(getIntent());
	}

	@Override
	protected String getSearchText() {
		return "";
	}

	@Override
	protected void startSearch() {
		// no file search while importing files from an intent
		if (!importing) {
			super.startSearch();
		}
	}

	@Override
	public void updateUI() {
		// The bottom bar, which holds the import actions, is shown only when the list has files.
		if ((fileAdapter == null) || fileAdapter.isEmpty()) {
			bottomBar.hide();
		} else {
			bottomBar.show();
		}
		super.updateUI();

		// The search layout is hidden while importing so intent files aren't mixed with a file
		// search.
		searchLayout.setVisibility(importing ? View.GONE : View.VISIBLE);
	}

	 @Override
	public void populateActionMenu(MenuBuilder2 actionBar) {
		super.populateActionMenu(actionBar);

		// settings options
		actionBar.addItem(R.id.settingsSongbookImportLocal,
				null, R.drawable.im_settings, ItemPosition.BOTTOM, true);

		// management
		actionBar.addItem(R.id.selectAll,
				null, R.drawable.im_select_all, ItemPosition.BOTTOM, true);
		actionBar.addItem(R.id.deselectAll,
				null, R.drawable.im_deselect_all, ItemPosition.BOTTOM, true);

		actionBar.addAction(R.id.import_, R.string.import_,
				R.drawable.im_import, ItemPosition.BOTTOM);
	}

	@Override
	public boolean onComponentClick(int componentId) {
		switch (componentId) {

			case R.id.selectAll :
				setAllChecked(true);
				return true;

			case R.id.deselectAll :
				setAllChecked(false);
				return true;

			case R.id.import_ :
				startImport();
				return true;

			case R.id.settingsSongbookImportLocal :
				Global.dialogManager.show(this, new ImportLocalSettingsDialog(this));
				return true;

			case R.id.encoding :
				Global.dialogManager.show(this, new EncodingSettingsDialog(this));
				return true;
		}

		return super.onComponentClick(componentId);
	}

	protected void startImport() {
		try {
			new SongImportTask(this, this, null, R.string.importSongs).execute();
		} catch (Exception e) {
			Global.logger.logException(e);
		}
	}

	String fileEncoding;

	/*
	 * Handler *************************************
	 */
	protected void handleIntent(Intent intent) {

		try {
			List<File> fileList = null;
			// The encoding is cleared for each intent so one from an earlier intent isn't reused.
			// The three extra keys are tried in the order filePath, zipFilePath,
			// setListZipFilePath, and only the first non-empty one is used.
			fileEncoding = null;
			if ((intent != null) && (intent.getExtras() != null)) {

				if (StringUtil.isNotEmpty(intent.getExtras().getString(
						"filePath"))) {
					// import one file
					String filePath = intent.getExtras().getString(
							"filePath");
					fileEncoding = intent.getExtras().getString(
							"fileEncoding");
					Global.logger.info("import file: " + filePath + " encoded: "
							+ fileEncoding);
					fileList = new ArrayList<File>();
					fileList.add(new File(filePath));
				} else if (StringUtil.isNotEmpty(intent.getExtras().getString(
						"zipFilePath"))) {
					String filePath = intent.getExtras().getString(
							"zipFilePath");
					fileEncoding = intent.getExtras().getString(
							"fileEncoding");
					Global.logger.info("import zip: " + filePath + " encoded: "
							+ fileEncoding);
					// we have a Zip file
					File tmpDir = FileHelper.getTempDir(this);
					// A plain zip is unpacked with no handler, while the set-list branch below
					// passes a SetListUnzipHandler.
					fileList = ZipUtil.unzip(new File(
							filePath), tmpDir, null, true);
				} else if (StringUtil.isNotEmpty(intent.getExtras().getString(
						"setListZipFilePath"))) {
					// we have a SetList Zip file
					String filePath = intent.getExtras().getString(
							"setListZipFilePath");
					fileEncoding = intent.getExtras().getString(
							"fileEncoding");
					Global.logger.info("import set list zip: " + filePath + " encoded: "
							+ fileEncoding);
					// we have a Zip file
					File tmpDir = FileHelper.getTempDir(this);
					// process the set list file
					SetListUnzipHandler rawUnzipHandler = new SetListUnzipHandler(
							this);
					fileList = ZipUtil.unzip(
							new File(filePath), tmpDir, rawUnzipHandler, true);
				}
				// Only a non-empty file list switches to import mode; a null or empty list falls
				// through to the reset below.
				if (CollectionUtil.isNotEmpty(fileList)) {
					setFiles(XFileUtil.toXFiles(fileList), true);
					importing = true;
					return;
				}
			}
			// Reached when there are no extras or no files. If an exception is thrown, the list is
			// cleared and importing is reset.
			importing = false;
		} catch (Exception e) {
			Global.logger.error("Could not parse intent to share");
			importing = false;
			// After an exception the list is emptied, so no files from a half-read intent remain.
			setFiles(XFileUtil.toXFiles(new ArrayList<File>()), true);
		}
	}

	/*
	 * Identifiers
	 *************************************/

	@Override
	public int getActivityId() {
		return R.id.songSearchFile;
	}

	@Override
	public int getTitleId() {
		return R.string.songImport;
	}

	@Override
	public int getHelpId() {
		return 51702;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is handled before it is passed to the superclass.
		handleIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// A tap toggles the row's CheckedTextView and copies its state into fileAdapter. Rows
		// without such a view are ignored.
		if (view instanceof ViewGroup) {
			View textView = view.findViewById(R.id.text);
			if (textView instanceof CheckedTextView) {
				CheckedTextView checkedTextView = (CheckedTextView) textView;
				checkedTextView.toggle();
				fileAdapter.setChecked(position,
						checkedTextView.isChecked());
			}
		}
	}

}

/*
 * Imports song files chosen from a list into the songbook. The list comes from handleIntent, which
 * reads a single file path, a zip or a set-list zip from the intent extras and fills fileAdapter.
 * The user checks rows, and importSelected runs importFile for each checked position on a
 * ProgressTask, collecting status in a MessageList that is shown when the task ends. importFile
 * derives a title, skips songs that already exist unless overwriting is enabled, reads the text
 * through readSongText and adds a SongbookEntry through the songbook manager. hasImportedList
 * decides in updateActions whether the search layout is hidden.
 */
package de.bravitro.droid.song;

import android.content.Intent;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import de.ralribex.chords.core.ChordsRegistry;
import de.ralribex.chords.core.ImportFileTypes;
import de.ralribex.chords.song.Song;
import de.ralribex.chords.song.SongFactory;
import de.ralribex.chords.song.SongTextParser;
import de.ralribex.chords.store.SongbookEntry;
import unnamed.StoreGroup;
import de.ralribex.chords.util.CollectionUtils;
import de.ralribex.chords.util.MessageList;
import de.ralribex.chords.util.NameFilter;
import de.ralribex.chords.util.ZipUtils;
import de.ralribex.droid.ActivityDescriptor;
import de.ralribex.droid.AppContext;
import unnamed.MenuBuilder2;
import de.ralribex.droid.menu.MenuAlignment;
import de.ralribex.droid.util.FileListAdapter;
import de.ralribex.droid.util.FileUtils;
import de.ralribex.droid.util.ProgressTask;
import de.ralribex.droid.util.StringUtils;
import de.bravitro.droid.R;
import de.bravitro.droid.settings.gui.songbook.EncodingSettings;
import de.bravitro.droid.settings.gui.songbook.SongbookSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import unnamed.CollectionUtil;

public class SongImportLocalActivity extends SongListActivity {

	/**
	 * True only while the list shows files taken from the last handled intent; updateActions hides
	 * the search layout in that case.
	 */
	private boolean hasImportedList;

	/**
	 * Encoding named by the intent's fileEncoding extra; null makes importSelected fall back to
	 * the default encoding from settings.
	 */
	private String fileEncoding;

	private View searchLayout;

	public SongImportLocalActivity() {
		super(2);
	}

	/**
	 * Returns the added song, or null when the file can't be read, is too large, or its title
	 * already exists and overwrite is off. Each outcome clears messages first, so messages holds
	 * only the result for this file.
	 */
	private Song importFile(final SongFactory factory,
			final MessageList messages, String encoding, final File file,
			final boolean overwrite) {
		String fileName = file.getName();

		// if filename ends with sccrd file is encoded UTF-8
		if (fileName.endsWith(".sccrd"))
			encoding = "UTF-8";

		// open the file
		String title = null;
		String text = null;
		// Text is read up front only for importable extensions, so the title can be parsed from
		// it. For example, artist A and title B give "A - B"; when only one of them is present,
		// that one is used alone.
		if (isImportable(FileUtils.getExtension(fileName))) {
			text = readSongText(messages, encoding, file);
			if (text == null) {
				AppContext.log.warn("No songText to import");
				return null;
			}
			String title1 = SongTextParser.parseTitle(text);
			String artist = SongTextParser.parseArtist(text);
			if (title1 != null && artist != null)
				title = artist + " - " + title1;
			else if (artist != null)
				title = artist;
			else if (title1 != null)
				title = title1;
		}

		// get title from filename if not found
		if (title == null) {
			// Files with other extensions, and texts with neither a title nor an artist, take
			// their title from the file.
			title = SongFactory.getTitleFromFile(file);
		}

		// check existance
		if (AppContext.getSongbookManager().findSong(StoreGroup.SONG.getKey(),
				title) != null && !overwrite) {
			messages.clear();
			messages.add(getString(R.string.alreadyExists) + ": " + title);
			return null;
		}

		// Files not read above are read only after the existence check passes.
		if (text == null)
			text = readSongText(messages, encoding, file);
		if (text == null)
			return null;

		Song song = new Song(factory.getStore());
		song.setText(text);
		song.setTitle(title);

		SongbookEntry songbookEntry = new SongbookEntry(song);
		songbookEntry.setName(title);

		AppContext.getSongbookManager().addEntry(songbookEntry);
		messages.clear();
		messages.add(getString(R.string.added) + ": " + title);

		return song;
	}

	/**
	 * Returns the file content, or null after recording an error when the read yields null or the
	 * content is longer than 100000 characters.
	 */
	private String readSongText(final MessageList messages, String encoding,
			final File file) {

		AppContext.log.debug("open File " + file.getAbsolutePath() + " with encoding "
				+ encoding);

		String content = FileUtils.readPathText(file.getAbsolutePath(),
				encoding);

		if (content == null) {
			messages.clear();
			messages.add(getString(R.string.error) + ": Could not open: "
					+ file.getAbsolutePath());
		} else if (content.length() > 100000) {
			messages.clear();
			messages.add(getString(R.string.error) + ": Song too big: "
					+ file.getAbsolutePath());
		} else
			return content.toString();

		return null;
	}

	/**
	 * Keeps the adapter's own checked flags and the ListView's checked positions in step, then
	 * refreshes the rows once after the loop.
	 */
	private void setAllChecked(boolean checked) {
		FileListAdapter fileListAdapter = (FileListAdapter) listView
				.getAdapter();
		int max = fileListAdapter.getCount();
		for (int i = 0; i < max; i++) {
			fileListAdapter.setChecked(i, checked);
			listView.setItemChecked(i, checked);
		}
		fileListAdapter.notifyDataSetChanged();
	}

	private boolean isImportable(String extension) {
		return StringUtils
				.contains(ImportFileTypes.EXTENSIONS, extension);
	}

	@Override
	public int getTitleId() {
		return R.string.songImportLocal;
	}

	@Override
	public int getActivityId() {
		return 51702;
	}

	@Override
	protected void onCreateContent() {
		super.onCreateContent();
	}

	/**
	 * Runs the import off the UI thread; messages and song live in the task so that onPostExecute
	 * can show them.
	 */
	protected void importSelected() {
		try {
			new ProgressTask(this, null, R.string.songSearch) {

				MessageList messages = new MessageList();

				Song song = null;

				@Override
				protected void doInBackground() {
					SparseBooleanArray checks = listView.getCheckedItemPositions();
					// The array may hold positions whose value is false, hence the valueAt check
					// below; a size of zero reports that nothing is selected.
					int size = checks.size();
					if (size == 0) {
						messages.add(getString(R.string.nothingSelected));
						return;
					}
					SongFactory factory = new SongFactory(
							ChordsRegistry.getModel().getStore());

					String enc = fileEncoding;
					if (enc == null)
						enc = ChordsRegistry.getSettings()
								.getDefaultEncoding();

					// song is overwritten for every checked file, so it ends as the last file's
					// result, which is null if that one failed. An exception from one file is
					// caught here and the loop goes on with the next.
					for (int i = 0; i < size; i++) {
						if (checks.valueAt(i)) {
							int key = checks.keyAt(i);
							File file = fileAdapter.getFile(key);
							try {
								song = importFile(factory, messages, enc,
										file, ChordsRegistry.getSettings()
												.isOverwriteExisting());
							} catch (Exception e) {
								messages.clear();
								messages.add(getString(R.string.error)
										+ ": Problems to import file: "
										+ e.getMessage());
							}
						}
					}
				}

				@Override
				protected void onPostExecute() {
					// Closing the message dialog makes the imported song current, when there is
					// one, and finishes with a result.
					AppContext.dialogs.showMessage(SongImportLocalActivity.this,
							messages.getText(), new View.OnClickListener() {

								@Override
								public void onClick(View view) {
									if (song != null) {
										ChordsRegistry
												.getSettings()
												.setCurrentSong(song);
									}
									finishWithResult();
								}

							});
					super.onPostExecute();
				}

			}.execute();

		} catch (Exception e) {
			AppContext.log.error(e);

		}
	}

	@Override
	public void populateActionMenu(MenuBuilder2 actionMenu) {
		super.populateActionMenu(actionMenu);

		// settings
		actionMenu.add(R.id.settingsSongbookImportLocal, null,
				R.drawable.im_settings, MenuAlignment.BOTTOM, Boolean.TRUE);

		// files
		actionMenu.add(R.id.selectAll, null, R.drawable.im_select_all,
				MenuAlignment.BOTTOM, Boolean.TRUE);
		actionMenu.add(R.id.deselectAll, null, R.drawable.im_deselect_all,
				MenuAlignment.BOTTOM, Boolean.TRUE);
		actionMenu.add(R.id.import_, R.string.import_,
				R.drawable.im_import, MenuAlignment.BOTTOM);
	}

	@Override
	public boolean onActionItemSelected(int menuItemId) {
		switch (menuItemId) {
		case R.id.selectAll:
			setAllChecked(true);
			return true;
		case R.id.deselectAll:
			setAllChecked(false);
			return true;
		case R.id.encoding:
			AppContext.dialogs.showDialog(this, new EncodingSettings(this));
			return true;
		case R.id.settingsSongbookImportLocal:
			AppContext.dialogs.showDialog(this, new SongbookSettings(this));
			return true;
		case R.id.import_:
			importSelected();
			return true;
		}
		return super.onActionItemSelected(menuItemId);
	}

	/**
	 * Checks the extras filePath, zipFilePath and setListZipFilePath in that order and uses the
	 * first one with text. fileEncoding is reset first, so an intent without an encoding does not
	 * keep an earlier one.
	 */
	protected void handleIntent(Intent intent) {
		List<File> files = null;
		try {
			fileEncoding = null;
			if (intent != null && intent.getExtras() != null) {
				if (StringUtils
						.hasText(intent.getExtras().getString("filePath"))) {
					String filepath = intent.getExtras().getString("filePath");

					fileEncoding = intent.getExtras().getString("fileEncoding");
					AppContext.log.info("import file: " + filepath + " encoded: "
							+ fileEncoding);
					files = new ArrayList<File>();
					files.add(new File(filepath));
				} else if (StringUtils.hasText(intent.getExtras().getString(
						"zipFilePath"))) {
					String filepath = intent.getExtras()
							.getString("zipFilePath");

					fileEncoding = intent.getExtras().getString("fileEncoding");
					AppContext.log.info("import zip: " + filepath + " encoded: "
							+ fileEncoding);

					File tempDirectory = FileUtils.getTempDirectory(this);
					// Zip entries are unpacked into the temp directory with no name filter; the
					// set-list branch below keeps only .sccrd entries.
					files = ZipUtils.unzip(new File(filepath), tempDirectory,
							null, true);

				} else if (StringUtils.hasText(intent.getExtras().getString(
						"setListZipFilePath"))) {
					String filepath = intent.getExtras().getString(
							"setListZipFilePath");

					fileEncoding = intent.getExtras().getString("fileEncoding");
					AppContext.log.info("import set list zip: " + filepath + " encoded: "
							+ fileEncoding);

					File tempDirectory = FileUtils.getTempDirectory(this);
					NameFilter nameFilter = new NameFilter() {

						@Override
						public boolean accept(String name) {
							return name.endsWith(".sccrd");
						}
					};
					files = ZipUtils.unzip(new File(filepath), tempDirectory,
							nameFilter, true);
				}

				// A non-empty file list replaces the adapter. An empty result, missing extras or
				// any exception leave hasImportedList false and the current adapter in place.
				if (CollectionUtil.isNotEmpty(files)) {
					fileAdapter = new FileListAdapter(this, files, true);
					listView.setAdapter(fileAdapter);
					hasImportedList = true;
					return;
				}
			}
			hasImportedList = false;
		} catch (Exception e) {
			AppContext.log.warn("Could not parse intent to share");
			hasImportedList = false;
		}
	}

	@Override
	protected void onInit() {
		super.onInit();

		searchLayout = findViewById(R.id.searchLayout);

		handleIntent(getIntent());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only rows whose text view is a CheckedTextView are toggled, and the new state is copied
		// into the adapter.
		if (!(view instanceof ViewGroup))
			return;
		View childAt = view.findViewById(R.id.text);
		if (!(childAt instanceof CheckedTextView))
			return;
		CheckedTextView checkedTextView = (CheckedTextView) childAt;
		checkedTextView.toggle();
		fileAdapter.setChecked(position, checkedTextView.isChecked());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The new intent is handled before it is passed to the superclass.
		handleIntent(intent);
		super.onNewIntent(intent);
	}

	@Override
	public void updateActions() {
		super.updateActions();

		int visibility = hasImportedList ? View.GONE : View.VISIBLE;
		searchLayout.setVisibility(visibility);

		// The list is shown only when the adapter has at least one file; otherwise the empty
		// message is shown.
		if (fileAdapter != null && !fileAdapter.isEmpty())
			actionBar.showList();
		else {
			actionBar.showEmptyMessage();
		}
	}

	@Override
	protected ActivityDescriptor getDescriptor() {
		return new ActivityDescriptor(R.string.songImportLocal,
				R.string.songImportLocalHelp,
				getActivityId());
	}

	@Override
	public int getMenuId() {
		return R.id.songSearchLocal;
	}

}

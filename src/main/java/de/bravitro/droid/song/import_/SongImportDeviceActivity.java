/*
 * Lists song files from storage, the cloud or files handed over by an intent, and imports the
 * checked ones into the favorites store. importIntent turns the intent extras (pasted song texts,
 * one file, a zip or a set-list zip) into the adapter's file list, and sets hasSongs and
 * fileEncoding. createSongFiles splits pasted texts into temporary files. The static importSong
 * handles one file: it reads it through readSongFileContent, takes a title from ChordPro
 * directives or the file name, skips titles already stored unless overwrite is set, and otherwise
 * parses and stores the song. Row clicks and the select actions keep the adapter's checkedItems in
 * step with the list view.
 */
package de.bravitro.droid.song.import_;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import de.bravitro.droid.R;

import unnamed.SongHtmlRenderer;
import unnamed.FileWrapAdapter;
import unnamed.ZipUtil;
import unnamed.NullSafeCollections;
import unnamed.ImportActionListener;
import unnamed.ListScreen;
import unnamed.SongbookSettings;
import unnamed.FileUtils;
import unnamed.CollectionUtil;
import unnamed.ImportTask;
import unnamed.FileSortUtils;
import unnamed.MultiBuffer;
import unnamed.FileSearchBase;
import unnamed.Song;
import unnamed.SongLine;
import unnamed.ActionPlacement;
import unnamed.ActionSheet;
import unnamed.AppNavigator;
import unnamed.StoreFileHandler;
import unnamed.OptionVariant;
import unnamed.StoreGroup;
import unnamed.FileEntryWrapper;
import unnamed.StringUtils;
import unnamed.SongItem;
import unnamed.ArrayUtil;
import unnamed.Strings2;
import unnamed.MenuBuilder2;
import unnamed.ChordFile;
import unnamed.App;
import unnamed.SongStoreHelper;
import unnamed.StringFilter;
import unnamed.ImportSource;
import unnamed.FileEntry;
import unnamed.CloudMetaData;
import unnamed.FileItem;
import unnamed.SongImportListener;
import unnamed.ItemList;
import unnamed.AppModels;

/**
 * shows the device storage and allows to import song files.
 * 
 * 
 */
public class SongImportDeviceActivity extends FileSearchBase implements ImportSource {

	// song texts handed over for import
	public static String songTexts;
	/**
	 * True only after importIntent has built a non-empty list. It hides emptyView2 in updateUI and
	 * keeps onEmpty from resetting the adapter.
	 */
	public boolean hasSongs;
	/**
	 * Set by the last intent: UTF-8 for pasted texts, the "fileEncoding" extra for file and zip
	 * imports, and null otherwise.
	 */
	public String fileEncoding;
	public View emptyView2;

	public SongImportDeviceActivity() {
		super(2);
		hintResId = R.string.importHint;
	}

	@Override
	public final int getHelpId() {
		return 51706;
	}

	@Override
	public final String[] getFilterNames() {
		return AppModels.getSongbook().getSongbookFileTypes();
	}

	@Override
	public final String createDirectoryKey(boolean longClick) {
		// Because && binds tighter than ||, a long click uses the first item's directory when the
		// list holds FileEntryWrapper items, and a normal click does so when it holds FileEntry
		// items. An empty list or other item types fall back to the base key.
		if (adapter != null && !adapter.isEmpty()) {
			FileItem file = (FileItem) adapter.items.get(0);
			if (longClick && adapter.containsType(FileEntryWrapper.class) || !longClick
					&& adapter.containsType(FileEntry.class)) {
				return FileUtils.getDirectoryOfFile(file.getPath());
			}
		}
		return super.createDirectoryKey(longClick);
	}

	@Override
	public final int getSearchId() {
		return R.string.search_import;
	}

	@Override
	public final int getTitleResId() {
		return R.string.f_importTitle;
	}

	@Override
	public final int getCurrentMenuItemId() {
		return R.id.localDevice;
	}

	@Override
	public final void showInfoMessage() {
		ItemList items = new ItemList(this, 6);
		items.setCallback(new SongImportListener(this));

		new ListScreen(this, items).show();
	}

	@Override
	public final void saveState() {
		AppModels.getSongbook();
	}

	@Override
	public final void updateUI() {
		// The base class shows the list, or the empty view while there are no results.
		super.updateUI();

		// Depends only on hasSongs, so the second empty view stays visible for plain browsing even
		// when the base class shows results.
		emptyView2.setVisibility(hasSongs ? View.GONE : View.VISIBLE);
	}

	/**
	 * Returns the parsed Song only when it was added to the favorites store. A duplicate title
	 * without overwrite, or an unreadable or too-large file, gives null. Names ending in .sccrd
	 * are always read as UTF-8, and all others with defaultEncoding.
	 */
	public static Song importSong(SongImportDeviceActivity activity, SongHtmlRenderer renderer, MultiBuffer logBuffer,
			String defaultEncoding, FileItem file, boolean overwrite) {
		String filename = file.getName();
		String encoding = filename.endsWith(".sccrd") ? "UTF-8" : defaultEncoding;
		String songText = null;
		String title = null;
		// try to find title and artist in chord pro songs
		String extension = FileUtils.getExtension(filename);
		// Only files with ChordPro-type extensions are read at this point to find a title and
		// artist. Other files are read later, and only if they get imported.
		if (StringUtils.containsInArray(extension, SongbookSettings.chordExtensions)) {
			songText = activity.readSongFileContent(logBuffer, encoding, file);
			if (songText == null) {
				App.logger.warn("No songText to import");
				return null;
			}
			String titelOfSong = null;
			Matcher m = SongLine.TITLE_PATTERN.matcher(songText);
			if (m.find()) {
				titelOfSong = m.group(2);
			}
			String artist = null;
			m = SongLine.ARTIST_PATTERN.matcher(songText);
			if (m.find()) {
				artist = m.group(2);
			}

			// When both are found they are joined with " - ", artist first. When only one is
			// found, that one alone becomes the title.
			if (titelOfSong != null && artist != null) {
				title = Strings2.format(artist, " - ", titelOfSong);
			} else if (artist != null) {
				title = artist;
			} else if (titelOfSong != null) {
				title = titelOfSong;
			}
		}
		if (title == null) {
			Pattern namePattern = SongHtmlRenderer.boldPattern;
			title = FileUtils.stripKnownExtension(file.getName());
			// remove all extensions
			int pos = title.lastIndexOf('.');
			if (pos > 0) {
				title = title.substring(0, pos);
			}
		}

		// check if song is already imported
		StoreGroup group = StoreGroup.NO_STORE_GROUP;
		// An existing title without overwrite only writes the redundant-song line and returns
		// null. With overwrite set, the song is added again.
		if (App.favoriteStore.storeHelper.findByName(title, 1500L) != null && !overwrite) {
			logBuffer.appendBreak();
			logBuffer.appendLine(App.getStringWithPlaceholder(R.string.redundantSong, title));
		} else {
			// actually import song
			if (songText == null) {
				songText = activity.readSongFileContent(logBuffer, encoding, file);
				if (songText == null) {
					App.logger.warn("No songText to import");
					return null;
				}
			}
			Song song = renderer.parseSong(songText);
			// A parsed song keeps its own name when it has one, and only a blank name takes the
			// derived title. The store item always gets the title.
			if (!StringUtils.isNotBlank(song.name)) {
				song.setName(title, true);
			}
			SongItem songItem = new SongItem(song);
			songItem.setName(title);
			App.favoriteStore.addStoreItem(songItem);

			logBuffer.appendBreak();
			logBuffer.appendLine(activity.getString(R.string.songOnFile) + ": " + title);
			return song;
		}
		return null;
	}

	/**
	 * parse all song texts to temp files
	 * 
	 * @param texts
	 *            the songs separated by lines starting with "{new_song}" or "{ns}"
	 * @return a list of song files
	 */
	public final ArrayList<File> createSongFiles(String texts) {
		App.logger.debug("createSongFiles");
		// Blank input goes straight to the single empty-file fallback below.
		if (StringUtils.isNotBlank(texts)) {
			SongHtmlRenderer renderer = new SongHtmlRenderer();

			ArrayList<Song> songs = new ArrayList<Song>();

			String lineBreak = StringUtils.getLineBreak(texts);
			// The detected line break is passed to split as a regex.
			String[] lines = texts.split(lineBreak);
			if (ArrayUtil.isNotEmpty(lines)) {
				int from = 0;
				for (int i = 0; i < lines.length; i++) {
					String line = lines[i];
					// Each separator line closes the song before it. For example, lines [A, B,
					// {ns}, C] give ranges 0..1 and 3..3. The i > from check means a leading
					// separator, or two in a row, adds no empty song.
					if (line.startsWith("{new_song}") || line.startsWith("{ns}")) {
						// read a song
						if (i > from) {
							songs.add(renderer.createSongFromRange(from, i - 1, lineBreak, lines));
						}
						from = i + 1;
					}
				}
				// A trailing separator leaves from equal to lines.length, so no extra song is
				// added.
				if (from < lines.length) {
					// last song
					songs.add(renderer.createSongFromRange(from, lines.length - 1, lineBreak, lines));
				}
			}

			// save songs to temp dir
			ArrayList<File> result = new ArrayList<File>();
			if (NullSafeCollections.isNotEmpty(songs)) {
				File tempDir = getCacheDir();
				for (Song song : songs) {
					String name = song.getDisplayName();
					if (StringUtils.isBlank(name)) {
						// do not give files with identical names
						name = "No name ".concat(StoreFileHandler.randomString(10));
						song.setName(name, true);
					}
					File tempFile = new File(tempDir, name);
					// Canonical paths must stay under the cache dir, so a name such as "../x" gets
					// a generated name instead.
					if (!isInDirectory(tempDir, tempFile)) {
						// names that point outside the temp dir get a generated file name
						tempFile = new File(tempDir, "No name ".concat(StoreFileHandler.randomString(10)));
					}
					FileUtils.writeText(tempFile, song.chordProText);
					result.add(tempFile);
				}
			}
			if (NullSafeCollections.isNotEmpty(result)) {
				return result;
			}
		}
		// one empty file to prevent leaving of the screen
		File tempDir = getCacheDir();
		// A fixed name, so every fallback rewrites the same empty file.
		File tempFile = new File(tempDir, "empty");
		FileUtils.writeText(tempFile, "");
		return CollectionUtil.asList(new File[] { tempFile });
	}

	private static boolean isInDirectory(File dir, File file) {
		try {
			// The appended separator stops a sibling such as "cache2" from matching "cache". An
			// IOException while resolving counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public final void setAllChecked(boolean check) {
		// Updates both the adapter's checkedItems and the list view's checked state, then notifies
		// once. Without an adapter, nothing happens.
		FileWrapAdapter files = (FileWrapAdapter) listView.getAdapter();
		if (files != null) {
			int size = files.getCount();
			for (int position = 0; position < size; position++) {
				files.checkedItems.put(position, check);
				listView.setItemChecked(position, check);
			}
			files.notifyDataSetChanged();
		}
	}

	/**
	 * Local ChordFile items are read from their source URI through the content resolver, other
	 * local files by path, and non-local items as FileEntryWrapper from the current cloud. Only
	 * the content-resolver branch catches exceptions here; a failure there becomes null content.
	 */
	public final String readSongFileContent(MultiBuffer logBuffer, String encoding, FileItem file) {
		App.logger.info("open File " + file.getName() + " with encoding " + encoding);
		String content;
		if (file.isLocal()) {
			if (file instanceof ChordFile) {
				Uri uri = ((ChordFile) file).source.getUri();
				try (InputStream stream = getContentResolver().openInputStream(uri)) {
					content = FileUtils.readStreamText(stream, encoding);
				} catch (Exception e) {
					App.logger.error(e, "Error getFileContent");
					content = null;
				}
			} else {
				content = FileUtils.readPathText(file.getPath(), encoding);
			}
		} else {
			CloudMetaData metaData = ((FileEntryWrapper) file).metaData;
			content = FileUtils.readStreamText(getFileSource().currentCloud.openResource(metaData), encoding);
		}
		// Null content from any branch is logged as unopenable, and the entry is followed by a
		// blank line.
		if (content == null) {
			logBuffer.appendLine(getString(2131821307) + ": Could not open: " + file.getPath());
			logBuffer.appendLine("");
			return null;
		}
		// The limit is on characters: 100000 are accepted, and 100001 are logged as too big and
		// give null.
		if (content.length() > 100000) {
			logBuffer.appendLine(getString(2131821307) + ": Song too big: " + file.getPath());
			logBuffer.appendLine("");
			return null;
		}
		return content;
	}

	/**
	 * initialize the filelist adapter using the intent extras.
	 * 
	 */
	public final void importIntent(Intent intent) {
		try {
			ArrayList<File> files = null;
			fileEncoding = null;
			if (intent != null && intent.getExtras() != null) {
				// Only the first matching extra is used, in the order songTexts, filePath,
				// zipFilePath, setListZipFilePath. The songTexts extra is only a marker: the texts
				// come from the static songTexts field, which has to be set before this intent
				// arrives.
				if (intent.hasExtra("songTexts")) {
					App.logger.debug("import songTexts");
					fileEncoding = "UTF-8";
					files = createSongFiles(songTexts);
				} else if (StringUtils.isNotBlank(intent.getExtras().getString("filePath"))) {
					String path = intent.getExtras().getString("filePath");
					fileEncoding = intent.getExtras().getString("fileEncoding");
					App.logger.debug("import file: " + path + " encoded: " + fileEncoding);
					files = new ArrayList<File>();
					files.add(new File(path));
				} else if (StringUtils.isNotBlank(intent.getExtras().getString("zipFilePath"))) {
					String path = intent.getExtras().getString("zipFilePath");
					fileEncoding = intent.getExtras().getString("fileEncoding");
					App.logger.debug("import zip: " + path + " encoded: " + fileEncoding);
					// unzip to temp and show all files
					File destination = getCacheDir();
					// A null filter extracts every file from the zip into the cache dir.
					files = ZipUtil.unzipAllFiltered(new File(path), destination, null);
				} else if (StringUtils.isNotBlank(intent.getExtras().getString("setListZipFilePath"))) {
					String path = intent.getExtras().getString("setListZipFilePath");
					fileEncoding = intent.getExtras().getString("fileEncoding");
					App.logger.debug("import set list zip: " + path + " encoded: " + fileEncoding);
					// unzip to temp
					File destination = getCacheDir();
					StringFilter filter = new SongStoreHelper(18);
					files = ZipUtil.unzipAllFiltered(new File(path), destination, filter);
				}

				// createSongFiles always returns at least one file, so pasted texts always reach
				// this branch.
				if (NullSafeCollections.isNotEmpty(files)) {
					ArrayList<FileItem> items = FileSortUtils.toList(files);
					FileSortUtils.sort(items);
					adapter = new FileWrapAdapter(this, items, true);
					listView.setAdapter(adapter);

					// handed over song texts are all checked
					if (intent.hasExtra("songTexts")) {
						adapter.showSubtitle = false;
						adapter.notifyDataSetChanged();
						// Pasted songs are all pre-checked, because the user already chose them by
						// handing them over.
						setAllChecked(true);
					}

					// we have songs to import
					hasSongs = true;
					limitToDevice = true;
					// Returning here skips the reset below. Any run that completes without a list
					// sets hasSongs to false, while an exception is only logged and leaves
					// hasSongs as it was.
					return;
				}
			}
			hasSongs = false;
		} catch (Exception e) {
			App.logger.error(e, "Could not parse intent to share: " + intent);
		}
	}

	@Override
	public final int getIconResId() {
		return R.drawable.menu_import;
	}

	@Override
	public final boolean accepts(int actionResId) {
		switch (actionResId) {
		case R.id.deselectAllAction:
			setAllChecked(false);
			return true;
		case R.id.settingsButton:
			AppNavigator.showEditDialog(this, new OptionVariant(this, 18), null);
			return true;
		case R.id.importButton:
			// Import starts only when the song feature is available; otherwise the shop dialog for
			// that feature opens. A failure to start the task is logged, and the action still
			// counts as handled.
			if (App.playerService.isFeatureAvailable(StoreGroup.SONG)) {
				try {
					new ImportTask(this, this).execute();
				} catch (Exception e) {
					App.logger.error(e);
				}
			} else {
				AppNavigator.showShopDialog(this, App.playerService.toFeature(StoreGroup.SONG));
			}
			return true;
		case R.id.selectAllAction:
			setAllChecked(true);
			return true;
		case R.id.infoButton:
			AppNavigator.showInstanceDialog(this, new ActionSheet(this, 7));
			return true;
		default:
			return super.accepts(actionResId);
		}
	}

	@Override
	public final void initContent() {
		super.initContent();
		emptyView2 = findViewById(R.id.empty2);

		importIntent(getIntent());
	}

	@Override
	public final void populateActionMenu(MenuBuilder2 m) {
		super.populateActionMenu(m);

		ImportActionListener actionListener = new ImportActionListener(this, 0);
		ImportActionListener longClickListener = new ImportActionListener(this, 1);

		m.add(R.id.infoButton, null, R.drawable.app_info, ActionPlacement.BOTTOM, Boolean.TRUE);
		m.add(R.id.selectAllAction, null, R.drawable.menu_select_all, ActionPlacement.BOTTOM, Boolean.TRUE)
				.setOnClick(longClickListener);
		m.add(R.id.deselectAllAction, null, R.drawable.menu_deselect_all, ActionPlacement.BOTTOM, Boolean.TRUE)
				.setOnClick(longClickListener);
		m.add(2131298044, R.string.settings, R.drawable.themed_edit_copy, ActionPlacement.BOTTOM, null)
				.setOnLongClick(actionListener);
		m.add(R.id.importButton, R.string.importSongs, R.drawable.menu_play_green, ActionPlacement.BOTTOM, null)
				.setOnLongClick(longClickListener);
	}

	@Override
	public final void onItemClick(AdapterView<?> l, View v, int position, long id) {
		// Toggles the row's CheckedTextView and copies its new state into checkedItems at that
		// position. Rows without such a child are ignored, and the base click handling is not
		// called.
		if (v instanceof ViewGroup) {
			View child = v.findViewById(android.R.id.text1);
			if (child instanceof CheckedTextView) {
				CheckedTextView check = (CheckedTextView) child;
				check.toggle();
				adapter.checkedItems.put(position, check.isChecked());
			}
		}
	}

	@Override
	public final void onNewIntent(Intent newIntent) {
		// importIntent runs before the super call, so the new list is already in place when the
		// base class handles the intent.
		importIntent(newIntent);
		super.onNewIntent(newIntent);
	}

	/**
	 * resets the adapter if there are no songs to import
	 */
	@Override
	public final void onEmpty() {
		// While intent files are listed, an empty result keeps that list instead of resetting the
		// adapter.
		if (!hasSongs) {
			resetAdapter(true);
		}
	}
}

/*
 * Runnable that either searches for files to import or shows a message, depending on mode. Mode 0
 * builds a BestMatchFileFilter from the filter text and the owner's filter names. By search type,
 * it then queries the MediaStore for images, videos, music or PDFs, or walks a cloud folder, a
 * local directory or a document tree, and feeds each found path to the filter. The best matches
 * end up in the owning ImportTask's data. Any other mode shows the filter string as an info
 * dialog, and mode 0 itself posts such a task when the cloud is not ready.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class MediaFileScanTask implements Runnable
{
	public final int mode;
	public final ImportTask owner;
	public final String filter;

	public MediaFileScanTask(ImportTask owner, String filter, int mode)
	{
		this.mode = mode;
		this.owner = owner;
		this.filter = filter;
	}

	public final void run()
	{
		// The filter field serves two roles: it is the search text in mode 0 and the message text
		// in every other mode.
		int i = mode;
		ImportTask importTask = owner;
		String str = filter;
		switch(i)
		{
			case 0:
				// The import task's owner must be a FileSearchBase, or this cast throws.
				FileSearchBase fc = (FileSearchBase) importTask.owner;
				BestMatchFileFilter fileFilter = new BestMatchFileFilter(
						str, fc.getFilterNames());
				long startTime = System.currentTimeMillis();
				final String KEY_DISPLAY_NAME = "_display_name";
				// Ordinals map as 1 images, 3 videos, 0 music, 2 PDFs and 4 directory or cloud;
				// any other ordinal searches nothing but still stores fileFilter.bestFiles.
				switch (StringFormat2.ordinal(fc.searchType))
				{
				case 1:
					// images
					ContentResolver contentResolver = fc.getContentResolver();
					// On Q and later the external volume URI is built by volume name; older
					// versions use the legacy constant.
					Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q 
						? MediaStore.Images.Media.getContentUri("external") 
						: MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

					App.logger.debug(
						"Querying media...");
					String columnIndexPath = MediaStore.Images.Media.DATA;
					// Fetches only the display name and data path, sorted by display name; the
					// path column is what the filter receives.
					Cursor query = contentResolver.query(uri,
						new String[] { KEY_DISPLAY_NAME, columnIndexPath }, null,
						null, KEY_DISPLAY_NAME);

					App.logger.debug(
						"Query finished. " + (query == null ? "Returned NULL." : "Returned a cursor."));
					
					if (query == null)
					{
						App.logger.error(
							"Failed to retrieve Image: cursor is null :-(");
					}
					else if (query.moveToFirst())
					{
						int columnIndex = query.getColumnIndex(columnIndexPath);

						do
						{
							String path = query.getString(columnIndex);
							if (StringUtils.isNotEmpty(path))
							{
								fileFilter.accept(new File(
										path));
							}
						}
						// The loop stops as soon as fileFilter.isHidden() turns true; otherwise it
						// runs to the last row.
						while (fileFilter.isHidden()
								? false
								: query.moveToNext());

						// The cursor is closed on both the rows and no-rows branches; a null
						// cursor has nothing to close.
						CloseUtil.closeQuietly(query);
						App.logger.debug(
							"Done querying media. MediaStoreUtil is ready.");
					}
					else
					{
						CloseUtil.closeQuietly(query);
						App.logger.warn(
							"Failed to move cursor to first row (no query results).");
					}
					// If fileFilter.scannedCount is still zero after the query, the app's external
					// files dirs are scanned instead, always recursively and ignoring the
					// recursive-search setting.
					if (fileFilter.scannedCount == 0)
					{
						App.logger.info(
							"MediaStore didn't work, so we try to scan the storage");
						Iterator it = CollectionUtil.asList(
								fc.getExternalFilesDirs(
										null)).iterator();
						while (it.hasNext())
						{
							File externalDir = (File) it.next();
							FileUtils.listFilesRecursive(externalDir, fileFilter, 
									true);
						}
					}
					break;
				// Videos follow the same query, filter and fallback steps as images, with the
				// video content URI.
				case 3:
					// videos
					ContentResolver contentResolver2 = fc.getContentResolver();
					Uri uri2 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q 
						? MediaStore.Video.Media.getContentUri("external") 
						: MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

					App.logger.debug(
						"Querying media... URI: " + uri2.toString());
					String columnIndexPath3 = MediaStore.Video.Media.DATA;
					Cursor cursor = contentResolver2.query(
						uri2, new String[] { KEY_DISPLAY_NAME, columnIndexPath3 },
						null, null, KEY_DISPLAY_NAME);

					App.logger.debug(
						"Query finished. " + (cursor == null ? "Returned NULL." : "Returned a cursor."));
					if (cursor == null)
					{
						App.logger.error(
							"Failed to retrieve video: cursor is null :-(");
					}
					else if (cursor.moveToFirst())
					{
						int columnIndex = cursor.getColumnIndex(
							columnIndexPath3);

						do
						{
							String path = cursor.getString(columnIndex);
							if (StringUtils.isNotEmpty(path))
							{
								fileFilter.accept(new File(
										path));
							}
						}
						while (fileFilter.isHidden()
								? false
								: cursor.moveToNext());
						CloseUtil.closeQuietly(cursor);
						App.logger.debug(
							"Done querying media. MediaStoreUtil is ready.");
					}
					else
					{
						CloseUtil.closeQuietly(cursor);
						App.logger.warn(
							"Failed to move cursor to first row (no query results).");
					}
					if (fileFilter.scannedCount == 0)
					{
						App.logger.info(
							"MediaStore didn't work, so we try to scan the storage");
						Iterator it = CollectionUtil.asList(
								fc.getExternalFilesDirs(
										null)).iterator();
						while (it.hasNext())
						{
							File externalDir = (File) it.next();
							FileUtils.listFilesRecursive(externalDir, fileFilter, 
									true);
						}
						break;
					}
					else
					{
						break;
					}
				case 0:
					// music
					ContentResolver contentResolver3 = fc.getContentResolver();
					Uri uri3 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q 
						? MediaStore.Audio.Media.getContentUri("external") 
						: MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

					App.logger.debug(
						"Querying media... URI: " + uri3.toString());

					// Music fetches the path and IS_MUSIC columns, limits rows with the selection
					// from PdfLoader.audioSelection() and sorts by path rather than display name.
					String columnIndexIsMusic = MediaStore.Audio.Media.IS_MUSIC;
					String columnIndexPath2 = MediaStore.Audio.Media.DATA;
					Cursor phones2 = contentResolver3.query(uri3,
						new String[] { columnIndexPath2, columnIndexIsMusic },
						PdfLoader.audioSelection(), null, columnIndexPath2);

					
					App.logger.debug(
						"Query finished. " + (phones2 == null ? "Returned NULL." : "Returned a cursor."));
					
					if (phones2 == null)
					{
						App.logger.error(
							"Failed to retrieve music: cursor is null :-(");
					}
					else if (phones2.moveToFirst())
					{
						int columnIndex = phones2.getColumnIndex(
							columnIndexPath2);

						do
						{
							String path = phones2.getString(columnIndex);
							if (StringUtils.isNotEmpty(path))
							{
								fileFilter.accept(new File(
									path));
							}
						}
						while (fileFilter.isHidden()
							? false
							: phones2.moveToNext());

						CloseUtil.closeQuietly(phones2);
						App.logger.debug(
							"Done querying media. MediaStoreAudioUtil is ready.");
					}
					else
					{
						CloseUtil.closeQuietly(phones2);
						App.logger.warn(
								"Failed to move cursor to first row (no query results).");
					}
					if (fileFilter.scannedCount == 0)
					{
						App.logger.info(
							"MediaStore didn't work, so we try to scan the storage");
						Iterator it = CollectionUtil.asList(
								fc.getExternalFilesDirs(
										null)).iterator();
						while (it.hasNext())
						{
							File externalDir = (File) it.next();
							FileUtils.listFilesRecursive(externalDir, fileFilter, 
									true);
						}
					}
					break;
				case 2:
					// PDF files
					ContentResolver contentResolver4 = fc.getContentResolver();
					// PDFs come from the generic Files table, matched on the MIME type the
					// platform maps to the pdf extension, passed as a bound argument.
					Uri uri4 = MediaStore.Files.getContentUri("external");

					App.logger.debug(
						"Querying pdf...");
					String columnIndexPath4 = MediaStore.Files.FileColumns.DATA;
					Cursor quers4 = contentResolver4.query(uri4,
						new String[] { 
							MediaStore.Files.FileColumns._ID,
							columnIndexPath4,
							MediaStore.Files.FileColumns.DISPLAY_NAME,
							MediaStore.Files.FileColumns.MIME_TYPE },
						MediaStore.Files.FileColumns.MIME_TYPE + "=?",
						new String[] { MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf") }, 
						MediaStore.Files.FileColumns.DISPLAY_NAME);

					App.logger.debug(
						"Query finished. " + (quers4 == null ? "Returned NULL." : "Returned a cursor."));
					
					// For PDFs a null cursor is only logged as a warning, where the media types
					// log an error.
					if (quers4 == null)
					{
						App.logger.warn(
							"Failed to retrieve PDF: cursor is null");
					}
					else if (quers4.moveToFirst())
					{
						int columnIndex = quers4.getColumnIndex(
							columnIndexPath4);

						do
						{
							String path = quers4.getString(columnIndex);
							if (StringUtils.isNotEmpty(path))
							{
								fileFilter.accept(new File(
									path));
							}
						}
						while (fileFilter.isHidden()
							? false
							: quers4.moveToNext());
						CloseUtil.closeQuietly(quers4);
						App.logger.debug(
							"Done querying media. MediaStoreUtil is ready.");
					}
					else
					{
						CloseUtil.closeQuietly(quers4);
						App.logger.warn(
							"Failed to move cursor to first row (no query results).");
					}
					if (fileFilter.scannedCount == 0)
					{
						App.logger.info(
							"MediaStore didn't work, so we try to scan the storage");
						Iterator it = CollectionUtil.asList(
								fc.getExternalFilesDirs(
										null)).iterator();
						while (it.hasNext())
						{
							File externalDir = (File) it.next();
							FileUtils.listFilesRecursive(externalDir, fileFilter, 
									true);
						}
						break;
					}
					else
					{
						break;
					}
				case 4:
					// directory or cloud
					if (fc.isLimitToDeviceSearch())
					{
						if (fc.getFileSource().currentCloud.isReady())
						{
							CloudBrowser cloudBrowser = fc.getFileSource();
							// Each cloud entry is wrapped in a FileEntryWrapper so the filter can
							// judge it through accept2; a null listing yields no entries.
							List<CloudMetaData> files = cloudBrowser.currentCloud.listFiles2(
									cloudBrowser.folderPath);
							List<FileItem> wrapperList = new ArrayList<>();
							if (files != null)
							{
								Iterator it5 = files.iterator();
								while (it5.hasNext())
								{
									CloudMetaData file = (CloudMetaData) it5.next();
									FileEntryWrapper wrapper = new FileEntryWrapper();
									wrapper.metaData = file;
									wrapperList.add(wrapper);
								}
							}
							List<FileItem> filtered = new ArrayList<>();
							Iterator wrapperIt = wrapperList.iterator();
							while (wrapperIt.hasNext()) 
							{
								FileItem fileItem = (FileItem) wrapperIt.next();
								if (fileFilter.accept2(fileItem))
								{
									filtered.add(fileItem);
								}
							}
						}
						else
						{
							// not logged in
							String message = App.getString(R.string.i_dontHaveAccount)
								+ " " + fc.getFileSource().folderPath;
							// If the cloud is not ready, a mode 1 task carrying the no-account
							// text and folder path is posted to the UI thread, where it is shown
							// as a dialog.
							ActivityHelper.runOnUiThreadSafely(
									fc, 
									new MediaFileScanTask(importTask, message, 1));
						}
					}
					else
					{
						DirectoryPreference directoryPreference = fc.getDirectoryModel();
						// "/" or a real directory path is walked as plain files; any other string
						// is tried as a content URI.
						if ("/".equals(directoryPreference.directory) 
							|| FileUtils.isDirectoryPath(directoryPreference.directory))
						{
							// "/" stands for all external files dirs
							if ("/".equals(
								fc.getDirectoryModel().directory))
							{
								Iterator it = CollectionUtil.asList(
										fc.getExternalFilesDirs(
												null)).iterator();
								while (it.hasNext())
								{
									File externalDir = (File) it.next();
									FileUtils.listFilesRecursive(externalDir, fileFilter, 
										fc.isRecursiveSearch());
								}
							}
							else
							{
								File dir = new File(fc.getDirectoryModel().directory);
								FileUtils.listFilesRecursive(dir, fileFilter, 
										fc.isRecursiveSearch());
							}
						}
						else
						{
							DirectoryPreference directoryPreference2 = fc.getDirectoryModel();
							boolean isValidUri = false;
							// Only a content URI whose folder StorageCompat reports as accessible
							// is walked; other strings are skipped without a message.
							if (FileUtils.isContentUri(
									directoryPreference2.directory))
							{
								Uri uri5 = Uri.parse(
										directoryPreference2.directory);

								isValidUri = StorageCompat.isFolderAccessible(
										directoryPreference2.context,
										uri5);
							}
							boolean valid = isValidUri;
							if (valid)
							{
								DirectoryPreference directoryPreference3 = fc.getDirectoryModel();
								DocumentFile document = null;
								if (FileUtils.isContentUri(
										directoryPreference3.directory))
								{
									Uri uri6 = Uri.parse(
											directoryPreference3.directory);

									document = DocumentFile.fromTreeUri(
											directoryPreference3.context,
											uri6);
								}
								DocumentFile dir = document;
								// fromTreeUri may give null; the task then logs and returns before
								// the result is stored, so importTask.data keeps its previous
								// value.
								if (dir == null)
								{
									App.logger.info(
									"Dir does not exist: " + fc.getDirectoryModel().directory);
									return;
								}
								else
								{
									FileUtils.collectDocuments(
											fc,
											dir,
											fileFilter,
											fc.isRecursiveSearch());
								}
							}
						}
					}
					
					break;
				}
				// The best matches are handed to the import task by reference; the scanned count
				// and elapsed time are only logged.
				importTask.data = fileFilter.bestFiles;
				long duration = System.currentTimeMillis() - startTime;
				int checkedCount = fileFilter.scannedCount;
				App.logger.debug(
					checkedCount + " files checked in ms: " 
					+ duration);
				return;
			default:
				// Throws NullPointerException if App.dialogs is null; the dialog itself is shown
				// through DialogUtil on the owning FileSearchBase.
				App.dialogs.getClass();
				DialogUtil.show((FileSearchBase) importTask.owner, str, false, 
						MessageType.Info);
				return;
		}
	}
}

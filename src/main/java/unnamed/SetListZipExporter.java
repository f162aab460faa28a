/*
 * Writes a set list into a zip archive whose first entry is its JSON, optionally followed by
 * image, PDF and song files, and reads such archives back into the favorites store. Export runs
 * exportFile → getDirectory → exportToFile → writeZipArchive. The finished files then go through
 * exportFiles, either to a cloud upload or to the configured local folder, with a dialog reporting
 * the outcome. Import runs createFromFile → loadSetList → resolveEntryReferences, then updates or
 * adds a store item. Every path shares the activity for strings, dialogs and storage access. The
 * includeReferences flag decides whether referenced files are embedded and whether local export
 * copies or moves.
 */
package unnamed;

import de.bravitro.droid.R;

import android.content.Context;
import android.net.Uri;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.chords.util.JsonUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class SetListZipExporter implements StoreItemExporter, FileItemFactory {

   public final BaseActivity activity;

   /**
    * When true, writeZipArchive embeds referenced files and songs, and exportToFolder copies
    * instead of moving; createFromFile only logs it.
    */
   public boolean            includeReferences;

   public SetListZipExporter(final BaseActivity activity, final boolean includeReferences) {

      super();
      this.activity = activity;
      this.includeReferences = includeReferences;
   }

   /**
    * Unzips the entries that the SongStoreHelper(18) filter admits into the cache dir, then copies
    * each one into the local set-list folder. cb.obj must be a ProgressTask, or the cast throws
    * ClassCastException. A progress update is posted to the UI only while that task has a
    * listener.
    */
   public static void copyFilesToFolder(final SetListZipExporter exporter, final File zipFile, final boolean overwrite,
      final CallbackAdapter cb) {

      File zip = zipFile;
      boolean ow = overwrite;

      Context context = exporter.activity;
      List<File> unzipFiles = ZipUtil.unzipAllFiltered(zip, context.getCacheDir(), new SongStoreHelper(18));
      String exportFolder = SetListFileUtils.getLocalFolder();

      String fileName;
      File exportFile;
      for (File unzipFile : unzipFiles) {
         fileName = unzipFile.getName();
         ProgressTask progressTask = (ProgressTask) cb.obj;
         if (progressTask.progressListener != null) {
            WeakUiRunner.runOnUi((WeakReference) progressTask.activityRef,
               new ProgressUpdate(3, progressTask, fileName));
         }

         // For a content-URI folder the overwrite flag is not consulted; a failed copy is logged
         // and the loop moves on to the next file.
         if (FileUtils.isContentUri(exportFolder)) {
            try {
               StorageCompat.copyFileToFolder(context, exportFolder, unzipFile);
               App.logger.info("File copied: ", unzipFile.getName());
            } catch (IOException e) {
               App.logger.error(e, "Error copy into local folder: " + exportFolder);
            }
            continue;
         }

         exportFile = new File(exportFolder, unzipFile.getName());
         // On a plain path an existing target is kept unless overwrite is true.
         if (exportFile.exists() && !ow) {
            continue;
         }

         FileUtils.copyFile(unzipFile, exportFile);
         App.logger.info("Copied file " + exportFile);
      }
      App.logger.info("Copied files to " + exportFolder);
   }

   /**
    * Rewrites image and PDF references in place: a content URI becomes its part after the
    * separator, anything else becomes the entry name. writeZipArchive stores these files under the
    * entry name, so after import the reference matches the archived file's name. Other entry types
    * are left as they are.
    */
   public static void resolveEntryReferences(final SetList setList) {

      for (SetListEntry entry : setList.getEntries()) {
         if (entry.isTypeImage() || entry.isTypePdf()) {
            if (AudioSourceModel.isContentUri(entry.getReference())) {
               entry.setReference(AudioSourceModel.extractAfterSeparator(entry.getReference()));
            } else {
               entry.setReference(entry.getName());
            }
         }
      }
   }

   @Override
   public File exportToFile(final File folder, final StoreItem item) {

      File folder2 = folder;
      File zt = FileUtils.createFileWithExtension(folder2, item.getName(), ".scstl");
      writeZipArchive(zt, item);
      return zt;
   }

   public void chooseExportFolder(final List<File> files, final File moreFile2) {

      final BaseActivity act = this.activity;

      // Drops any handler left under request code 1062 before registering this one. The explorer
      // opens with the same code so its folder result reaches the new handler.
      act.activityResultHandlers.remove(Integer.valueOf(1062));
      act.registerActivityResultHandler(new FolderPickResultHandler(this, files, moreFile2), 1062);
      // Dereferences App.dialogs, so a null App.dialogs fails here with NullPointerException
      // before any navigation; the same holds at each repeat below.
      App.dialogs.getClass();
      AppNavigator.openCloudExplorerFor(act, ExplorerMode.SelectFolder, 1062);
   }

   public void exportToFolder(final List<File> files, final File moreFile) {

      // An empty list returns without any dialog.
      if (files.isEmpty()) {
         // nothing to export
         return;
      }

      String exportFolder = AppModels.appModel.exportFolder;
      if (StringUtils.isNotBlank(exportFolder)) {
         String folderName;
         try {
            // A name that cannot be resolved falls back to the "unknown" string, so the dialogs
            // below still have a folder name to show.
            folderName = StorageCompat.getFilePathFromUri(this.activity, Uri.parse(exportFolder));
         } catch (Exception e) {
            App.logger.error(e, "Error getDirectoryName: " + exportFolder);
            folderName = this.activity.getString(R.string.except_unknown);
         }

         boolean accessible;
         try {
            // A plain path counts as accessible only if it is an existing directory; a content URI
            // is checked through StorageCompat. Any exception counts as not accessible.
            if (!FileUtils.isContentUri(exportFolder)) {
               accessible = new File(exportFolder).isDirectory();
            } else if (StringUtils.isNotBlank(exportFolder)) {
               accessible = StorageCompat.isFolderAccessible(this.activity, Uri.parse(exportFolder));
            } else {
               accessible = false;
            }
         } catch (Exception e) {
            App.logger.warn(e, "Error isAccessible: " + exportFolder);
            accessible = false;
         }

         if (accessible) {
            ArrayList<String> multipleTargetNames = new ArrayList<>();
            try {
               for (File sourceFile : files) {
                  // Collects the target name returned for each file. The first exception stops the
                  // loop, and the failure dialog is shown instead of the success message.
                  String targetName = this.includeReferences
                     ? StorageCompat.copyFileToFolder(this.activity, exportFolder, sourceFile)
                     : StorageCompat.moveFile(this.activity, exportFolder, sourceFile);
                  multipleTargetNames.add(targetName);
               }
            } catch (IOException e) {
               App.logger.warn(e, "Error export into folder: " + exportFolder);
               showFailedExport(files, moreFile, folderName);
               return;
            } catch (Exception e) {
               App.logger.error(e, "Error export into folder: " + exportFolder);
               showFailedExport(files, moreFile, folderName);
               return;
            }
            // The platform file separator is passed so a single result joins folder and file name
            // with exactly one separator.
            showExportSuccess(multipleTargetNames, folderName, System.getProperty("file.separator"),
               R.string.moreFilesCreated);
         } else {
            App.logger.warn("Export folder not accessible: " + exportFolder);
            showFailedExport(files, moreFile, folderName);
         }
      } else {
         // With no export folder configured the files stay where they were written. One file is
         // shown with its full path; several are listed by name, followed by the path of moreFile
         // when there is one.
         HtmlBuilder sb = new HtmlBuilder(5, (byte) 0);
         if (files.size() == 1) {
            sb.appendLine(this.activity.getString(R.string.fileExported) + ": "
               + files.get(0).getAbsolutePath());
         } else {
            for (File file : files) {
               sb.appendLine(file.getName());
            }
            if (moreFile != null) {
               sb.appendBreak();
               sb.appendLine(this.activity.getString(R.string.moreFilesCreated) + ": " + moreFile.getAbsolutePath());
            }
         }
         showExportMessage(R.string.fileExported, sb, moreFile);
      }
   }

   public void exportFiles(final List<File> files, final File moreFile, final StorageMode storageMode) {

      // Cloud mode with no cloud folder configured opens the folder picker first; any other
      // storage mode exports locally.
      if (storageMode == StorageMode.Cloud) {
         if (files.isEmpty()) {
            // nothing to export
            return;
         }

         String exportFolder = AppModels.appModel.cloudExportFolder;
         if (StringUtils.isBlank(exportFolder)) {
            chooseExportFolder(files, moreFile);
         } else {
            showCloudExportDialog(files, moreFile, exportFolder);
         }
      } else {
         exportToFolder(files, moreFile);
      }
   }

   public SetList loadSetList(final File setListFile) {

      File zip = setListFile;
      SetList model = null;

      try {
         // Only the first archive entry is read, which is why writeZipArchive puts the JSON at
         // index 0. A missing entry or any exception yields null, and only the file name is
         // logged.
         File unzipped = ZipUtil.unzipFirstEntry(zip, this.activity.getCacheDir());
         if (unzipped != null) {
            if (unzipped.exists()) {
               String jsonData = FileUtils.readFileText(unzipped, "UTF-8");
               model = JsonUtil.parseSetList(jsonData);
            }
         }
      } catch (Exception ex) {
         App.logger.log("Cannot extractSetList file " + setListFile);
      }
      return model;
   }

   @Override
   public File exportFile(final StoreItem item) {

      // Writes into the "setlist" subfolder of the external files directory.
      File folder = getDirectory();
      return exportToFile(folder, item);
   }

   public void showFailedExport(final List<File> files, final File moreFile, final String folderName) {

      // Only source files that still exist are listed in the message and handed to the share
      // listener.
      ArrayList<File> files2 = new ArrayList<>();
      for (final File file : files) {
         if (file.exists()) {
            files2.add(file);
         }
      }

      final HtmlBuilder sb = new HtmlBuilder(5, (byte) 0);
      sb.appendLine(this.activity.getStringWithArg(R.string.errorAccessFolderFile, this.activity.getString(R.string.export)));
      sb.appendBreak();
      sb.appendLine(this.activity.getStringWithArg(R.string.errorFileNotFound, folderName));
      for (File file : files2) {
         sb.appendBreak();
         sb.appendLine(this.activity.getString(R.string.fileExported) + ": " + file.getAbsolutePath());
      }

      String message = ((StringBuilder) sb.data).toString();
      App.dialogs.getClass();
      AppNavigator.showDialogWithListener(this.activity, R.string.export, message,
         R.string.btnShare, new FailedExportListener(this, files2, moreFile, 1));
   }

   public void showExportSuccess(final ArrayList<String> multipleTargetNames, final String folderName,
      final String fileSeperator, final int titleResId) {

      // A single name gives a one-line info message; for example, folder "Download" and name
      // "a.scstl" give ".../Download/a.scstl", and "Download/" is not doubled. Zero or several
      // names take the list branch, which ends with the titleResId line.
      if (multipleTargetNames.size() == 1) {
         String message = this.activity.getString(R.string.fileExported) + ": " + folderName
            + (folderName.endsWith(fileSeperator) ? "" : fileSeperator) + multipleTargetNames.get(0);

         App.dialogs.getClass();
         DialogUtil.show(this.activity, message, true, MessageType.Info);

      } else {
         HtmlBuilder sb = new HtmlBuilder(5, (byte) 0);
         for (String targetName : multipleTargetNames) {
            sb.appendLine(targetName);
         }

         sb.appendBreak();
         sb.appendLine(this.activity.getString(titleResId) + ": " + folderName);

         String message = ((StringBuilder) sb.data).toString();
         App.dialogs.getClass();
         AppNavigator.showMessageWithListener(this.activity, R.string.fileExported, message, null);
      }
   }

   public void showExportMessage(final int msgResId, final HtmlBuilder sb, final File moreFile) {

      StringBuilder text = (StringBuilder) sb.data;
      // A non-null moreFile adds a button that acts on it; otherwise only a plain message is
      // shown.
      if (moreFile != null) {
         App.dialogs.getClass();
         AppNavigator.showDialogWithListener(this.activity, msgResId, text.toString(), R.string.btnMoreFiles,
            new ActionClickListener3(9, this, moreFile));
      } else {
         App.dialogs.getClass();
         AppNavigator.showMessageWithListener(this.activity, msgResId, text.toString(), null);
      }
   }

   public void showCloudExportDialog(final List<File> files, final File moreFile, final String cloudExportFolder) {

      // The dialog text is "files: " followed by the comma-joined names, for example "a.scstl,
      // b.scstl".
      List<String> names = new ArrayList<>();
      for (File file : files) {
         names.add(file.getName());
      }
      StringBuilder sb = new StringBuilder();
      sb.append(this.activity.getString(R.string.files)).append(": ");
      sb.append(StringUtils.joinList(", ", names));

      String msg = sb.toString();
      CloudUploadTask dlg = new CloudUploadTask(this.activity, files, cloudExportFolder,
         this.activity.getString(R.string.export), msg, TimeUtils.currentTimeMillis(), R.string.hintMoreFilesCreated);
      // The final message offers the further files, as the local export's message does.
      dlg.positiveListener = moreFile != null ? new ActionClickListener3(9, this, moreFile) : null;
      dlg.show();
   }

   @Override
   public void exportItem(final File exportFile, final StoreItem item) {

      writeZipArchive(exportFile, item);
   }

   public void writeZipArchive(final File exportFile, final StoreItem item) {

      File file = exportFile;
      List<ArchiveEntry> entries = new ArrayList<>();
      // item must be a SetListItem, or this cast throws ClassCastException.
      SetListItem setListItem = (SetListItem) item;
      SetList setList2;

      ArchiveEntry zipEntry;
      SetList setList1 = setListItem.getSetList();
      setList2 = new SetList(setList1);

      boolean withReferences = this.includeReferences;
      FileOutputStream fos1 = null;
      ZipOutputStream zos = null;

      // Image and PDF bytes are stored under the entry name; songs are stored as display name plus
      // ".sccrd" with their ChordPro text. Referenced files that cannot be found are collected and
      // reported in one warning dialog.
      if (withReferences) {
         if (NullSafeCollections.isNotEmpty(setList2.getEntries())) {
            HashSet<String> existingNames = new HashSet<>();
            List<String> notFoundItems = new ArrayList<>();
            for (SetListEntry entry : setList2.getEntries()) {
               byte[] data = null;
               byte[] content;
               String name = null;
               switch (entry.getSetListEntryType()) {
                  case Image:
                  case PDF:
                     name = entry.getName();
                     // Entries repeating an earlier name are skipped, so the first entry with a
                     // given name wins even when its file was not found.
                     if (!existingNames.contains(name)) {
                        String uri = SetListFileUtils.getDisplayName(this.activity, entry.getReference());
                        File importFile = null;
                        // A content URI is streamed into a temp file first; anything else is
                        // treated as a plain file path.
                        if (AudioSourceModel.isContentUri(uri)) {
                           InputStream inputStream = null;
                           try {
                              AudioSourceModel audioSource = new AudioSourceModel(this.activity, null, uri);
                              inputStream = audioSource.openInputStream();
                              importFile = FileUtils.createTempFileFromStream(this.activity, inputStream);

                           } catch (SecurityException | FileNotFoundException ex) {
                              App.logger.warn(ex, "Problem to add SetListEntry: " + uri);

                           } catch (Exception ex) {
                              App.logger.error(ex, "Problem to add SetListEntry: " + uri);

                           } finally {
                              CloseUtil.close(inputStream);
                           }
                        } else {
                           importFile = new File(uri);
                        }

                        if (importFile != null && importFile.exists()) {
                           data = FileUtils.readFileBytes(importFile);
                           content = data;
                           zipEntry = new ArchiveEntry(name);
                           zipEntry.content = content;
                           entries.add(zipEntry);
                        } else {
                           App.logger.warn("File does not exist: " + uri);
                           notFoundItems.add(name);
                        }
                     }
                     break;

                  case Song:
                     Song note = App.favoriteStore.getNoteTable().findByName(entry.getName());
                     // A song is archived only when it is found by name and hasNameAndText()
                     // returns false; otherwise it is only logged.
                     if (note != null && !note.hasNameAndText()) {
                        name = note.getDisplayName() + ".sccrd";
                        if (!existingNames.contains(name)) {
                           App.logger.debug("Add Song: " + name);
                           entries.add(new ArchiveEntry(name, note.chordProText));
                        }
                     } else {
                        App.logger.debug("Song is empty: " + entry.getName());
                     }
                     break;

                  default:
                     break;
               }
               // A name is recorded even when its file was missing, which keeps later duplicates
               // out of the archive and out of the not-found list.
               if (name != null) {
                  existingNames.add(name);
               }
            }
            // The warning does not stop the export; the archive is still written without the
            // missing files.
            if (!notFoundItems.isEmpty()) {
               String msg = this.activity.getStringWithArg(R.string.errorFileNotFound, StringUtils.joinList(", ", notFoundItems));
               App.dialogs.getClass();
               DialogUtil.show(this.activity, msg, true, MessageType.Warning);
            }
         }
      }

      // remove references from json
      for (SetListEntry setListEntry : setList2.getEntries()) {
         // Runs whether or not references are embedded. A content URI keeps the part after the
         // separator, and a path keeps only its file name, for example "/sdcard/x/pic.png" becomes
         // "pic.png".
         if (setListEntry.isTypeImage() || setListEntry.isTypePdf()) {
            if (AudioSourceModel.isContentUri(setListEntry.getReference())) {
               String ref = AudioSourceModel.extractAfterSeparator(setListEntry.getReference());
               setListEntry.setReference(ref);
            } else {
               String localPath = new File(setListEntry.getReference()).getName();
               setListEntry.setReference(localPath);
            }
         }
      }

      String json = JsonUtil.setListToJson(setList2);
      zipEntry = new ArchiveEntry(setList2.getName() + ".json", json);
      // Inserted at index 0 because loadSetList reads only the first entry of the archive.
      entries.add(0, zipEntry);

      try {
         fos1 = new FileOutputStream(file);
         zos = new ZipOutputStream(fos1);

         for (ArchiveEntry entry : entries) {

            if (entry != null) {
               byte[] data;
               // Type 0 content is written as raw bytes. Every other type is cast to String and
               // encoded with the platform default charset.
               switch (entry.type) {
                  case 0:
                     data = (byte[]) entry.content;
                     break;

                  case 1:
                  default:
                     data = ((String) entry.content).getBytes();
                     break;
               }

               String name = entry.name;
               // ZipOutputStream rejects a repeated entry name with a ZipException. That falls
               // into the IOException catch and ends writing, leaving the remaining entries out.
               zos.putNextEntry(new ZipEntry(name));
               zos.write(data, 0, data.length);
               zos.closeEntry();
            } else {
               AppLog.getInstance().debug("zipEntry is null");
            }
         }

      } catch (IOException e) {
         // The error is only logged, so callers still receive the file, which may be incomplete.
         AppLog.getInstance().error(e);
      } finally {
         // The zip stream is closed first so it can finish the archive before the file stream is
         // closed.
         CloseUtil.close(zos);
         CloseUtil.close(fos1);
      }
   }

   @Override
   public StoreItem createFromFile(final File file, final String item, final Date date) {

      File setListFile = file;
      String itemName = item;
      Date now = date;

      // An unreadable archive returns null and no store item is created.
      SetList setList = loadSetList(setListFile);
      if (setList == null) {
         App.logger.log("could not show setList: " + setListFile);
         return null;
      }
      if (itemName == null) {
         // Without a given name the file's base name is used, for example "Gig.scstl" gives "Gig".
         itemName = FileUtils.getBaseNameWithoutExtension(setListFile.getName());
      }

      // Referenced files inside the archive are not imported; only the entry references are
      // rewritten below.
      if (this.includeReferences) {
         App.logger.log("could not import with References");
      }

      resolveEntryReferences(setList);

      long id = 1401L;
      // find existing Item in StoreDatabase
      StoreDatabase noteStore = App.favoriteStore;
      StoreGroup noteGroup = StoreGroup.NO_STORE_GROUP;

      // 1401 is passed along with the name. A match is updated in place with the new date and set
      // list; otherwise a new item is added.
      SetListItem item2 = (SetListItem) noteStore.storeHelper.findByName(itemName, id);
      if (item2 != null) {
         item2.createdDate = now;
         item2.setList(setList);

         noteStore = App.favoriteStore;
         noteStore.updateStoreItem(item2);
      } else {
         String setListFolder = AppModels.getSetList().lastFolder;

         item2 = new SetListItem(setList);
         item2.setName(setList.getName());

         // set content to item
         String json = JsonUtil.setListToJson(setList);
         // The JSON is stored under the last set-list folder plus "sl_json".
         item2.putString(setListFolder + Constants.PATH_SEPARATOR + "sl_json", json);

         // This replaces the name set from the set list just above, so the item carries itemName.
         item2.setName(itemName);
         item2.createdDate = now;

         noteStore = App.favoriteStore;
         noteStore.addStoreItem(item2);
      }
      // The imported list also becomes the current set list in the app model.
      AppModels.getSetList().setSetList(setList);
      return item2;
   }

   @Override
   public File getDirectory() {

      File rootFolder = FileUtils.getExternalFilesDirectory();
      // The subfolder is created if it does not exist yet.
      return FileUtils.getOrCreateSubdirectory(rootFolder, "setlist");
   }

   /**
    * includeReferences keeps its default false with this constructor.
    */
   public SetListZipExporter(final BaseActivity activity) {

      this.activity = activity;
   }

}

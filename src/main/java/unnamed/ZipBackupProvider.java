/*
 * Keeps backups of the app's database file and its shared-preferences XML as zip archives in a
 * "backup" folder under the external files directory. writeBackup first writes three loose parts:
 * a .sc1 marker holding "0100", a .sc3 copy of the database and a .sc2 copy of the settings.
 * createZipFromBackupFiles then packs them into name.zip and deletes the loose parts.
 * restoreBackup unpacks a zip back into parts, snapshots the current state under a temporary name,
 * applies settings and then the database, and rolls back from the snapshot on failure. Automatic
 * backups are gated by lastAutoBackupTime and autoBackupInterval, and finished zips may also be
 * copied to a local folder URI or uploaded to a cloud folder.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.InputFilter;
import android.view.View;

import de.bravitro.droid.BraviTroDroid;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import lombok.SneakyThrows;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public final class ZipBackupProvider implements BackupProvider {
   /**
    * Source of strings, dialogs, toasts and share intents; every method that formats a message or
    * shows UI reads it, so it must be set before those calls.
    */
   public BaseActivity activity;
   public ViewActionHandler owner;
   public File backupDir;
   /**
    * Zip waiting for the cloud; checkDestinationUpdate uploads it once the cloud reports available
    * and then clears it.
    */
   public File pendingBackupFile;
   /**
    * Both values are in milliseconds; doAutomaticBackupIfNeeded does nothing while the current
    * time is below lastAutoBackupTime + autoBackupInterval.
    */
   public long lastAutoBackupTime;
   public long autoBackupInterval;

   /**
    * Resolves the folder on first use and caches it, so every part, zip and temporary snapshot
    * path below is built from the same directory.
    */
   public final File getBackupFolder() {
      if(this.backupDir == null) {
         this.backupDir = FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "backup");
      }

      return this.backupDir;
   }

   @Override
   public final void onStop() {
   }

   @Override
   public final void onDestroy() {
   }

   /**
    * Rolling backups go through owner.target, the provider held by the owner, while the undated
    * fallback at the end is written through this instance.
    */
   public final void rollingBackup() {
      ViewActionHandler owner = this.owner;
      ZipBackupProvider provider = (ZipBackupProvider)owner.target;
      boolean doBackup = false;

      try {
         // The file names are sorted as strings and the last one is parsed as the newest, so the
         // chronological order depends on FILE_DATE_FORMAT sorting like time.
         List e = owner.listFileNames();
         if(NullSafeCollections.isEmpty(e)) {
            doBackup = true;
         } else {
            Collections.sort(e);
            String lastName = (String)e.get(e.size() - 1);
            Date lastBackup;
            // A null last name leaves lastBackup null, so the time check below throws and the
            // catch forces a backup rather than skipping one.
            if(lastName == null) {
               lastBackup = null;
            } else {
               lastBackup = TimeUtils.FILE_DATE_FORMAT.parse(lastName);
            }
            // one rolling backup per day, at most seven kept
            if(lastBackup.getTime() + 86400000L <= TimeUtils.currentTimeMillis()) {
               if(e.size() >= 7) {
                  // The name that sorts first is taken as the oldest, and it is deleted with the
                  // automatic prefix in front; for example, with seven listed names and the newest
                  // one day old, that first name is removed before the new dated backup is
                  // written.
                  provider.deleteBackup("AUTOMATIC_BACKUP_BRAVITRO_" + (String)e.get(0));
               }
               doBackup = true;
            }
         }
      } catch (Exception ex) {
         // Any failure here, including a name that FILE_DATE_FORMAT cannot parse, counts as a
         // reason to back up now instead of aborting.
         App.logger.warn(ex, "Unable to prepare RollingBackup");
         doBackup = true;
      }

      if(doBackup) {
         Date date = new Date();
         provider.createBackup("AUTOMATIC_BACKUP_BRAVITRO_" + TimeUtils.FILE_DATE_FORMAT.format(date));
      }

      // When no dated backup was due, the undated automatic backup is rewritten so that it always
      // reflects the latest state.
      if(!doBackup) {
         this.createBackup("AUTOMATIC_BACKUP_BRAVITRO");
      }

   }

   /**
    * Settles leftover loose parts, such as those from an interrupted write or from an extracted
    * restore, after an optional automatic backup has run.
    */
   public final void cleanupBackups() {
      SettingsStore model = AppModels.appModel;
      if(model != null && model.autoBackup) {
         this.doAutomaticBackupIfNeeded();
      }

      // Each file the filter returns is treated as a .sc1 marker; stripping that suffix gives the
      // backup name shared by its .sc2 and .sc3 parts.
      File[] files = this.getBackupFolder().listFiles(new BackupFileFilter(0));
      if(!ArrayUtil.isEmpty(files)) {
         HashSet names = new HashSet();
         ArrayList backups = this.listBackups();
         if(NullSafeCollections.isNotEmpty(backups)) {
            for(Schedulable backup : (ArrayList<Schedulable>)backups) {
               names.add(backup.getName());
            }
         }

         for(File file : files) {
            String name = StringUtils.removeSuffix(file.getName(), ".sc1");
            // A name that already has a zip only has stale loose parts, which are deleted; a name
            // without a zip has its parts packed into one.
            if(names.contains(name)) {
               App.logger.info("Cleanup Backup: delete zipped backup files");
               this.deleteBackupParts(name);
            } else {
               this.createZipFromBackupFiles(name);
            }
         }
      }

   }

   public final void checkAutomaticBackup(BaseActivity activity) {
      SettingsStore model = AppModels.appModel;
      // The automatic backup is not triggered from BraviTroDroid activities here; every other
      // activity triggers it when the setting is on.
      if(model != null && model.autoBackup && !(activity instanceof BraviTroDroid)) {
         App.logger.debug("Do AutomaticBackup with permission");
         this.doAutomaticBackupIfNeeded();
      }

   }

   @Override
   public final ArrayList listBackups() {
      // One entry is created per file that the filter returns, named without ".zip", with both
      // dates set to the file's last-modified time, which createZipFromBackupFiles copies from the
      // .sc1 marker.
      File[] files = this.getBackupFolder().listFiles(new BackupFileFilter(1));
      ArrayList backups = new ArrayList();
      if(!ArrayUtil.isEmpty(files)) {
         for(File file : files) {
            String name = StringUtils.removeSuffix(file.getName(), ".zip");
            Date date = new Date(file.lastModified());
            backups.add(new BackupEntry(name, date, date));
         }
      }

      return backups;
   }

   /**
    * The name is the prefix followed by the formatted current time; the returned count covers
    * every zip in the folder, not only those with this prefix.
    */
   public final int createTimestampedBackup(String prefix) throws CodedException {
      StringBuilder builder = Strings2.newBuilder(prefix);
      Date date = new Date();
      this.createBackup(builder.append(TimeUtils.FILE_DATE_FORMAT.format(date)).toString());
      return this.listBackups().size();
   }

   @Override
   public final String getDefaultName() {
      Date date = new Date();
      return "braviTro_" + TimeUtils.DATE_FORMAT.format(date);
   }

   @Override
   public final void onViewCreated(View root) {
   }

   @Override
   public final void onResume() {
   }

   @Override
   public final String getHelpText() {
      return null;
   }

   @Override
   public final boolean isEnabled() {
      return true;
   }

   @Override
   public final boolean isPasswordProtected() {
      return false;
   }

   @Override
   public final boolean supportsRestore() {
      return true;
   }

   @Override
   public final boolean supportsNewItem() {
      return true;
   }

   @Override
   public final boolean isSearchable() {
      return false;
   }

   @Override
   public final boolean isVisible() {
      return true;
   }

   @Override
   public final boolean isFavoriteSupported() {
      return false;
   }

   @Override
   public final void setFavorite(String name, boolean favorite) {
      App.logger.error("Favorite is not supported");
   }

   @Override
   public final String getSubtitle() {
      return null;
   }

   @Override
   public final boolean isMergeable() {
      return true;
   }

   @Override
   public final boolean isMergeable2() {
      return false;
   }

   @Override
   public final boolean isImportable() {
      return false;
   }

   @Override
   public final boolean isRestorable() {
      return false;
   }

   @Override
   public final boolean isShareable() {
      return true;
   }

   @Override
   public final boolean isReadOnly() {
      return false;
   }

   @Override
   public final boolean isCloudSupported() {
      return false;
   }

   @Override
   public final boolean isDeletable() {
      return false;
   }

   @Override
   public final boolean isSyncEnabled() {
      return false;
   }

   @Override
   public final StoreGroup getStoreGroup() {
      return StoreGroup.NO_STORE_GROUP;
   }

   @Override
   public final String getMessage(String name) {
      // The backup name fills placeholder {0} of the string resource.
      return MessageFormat.format(this.activity.getString(2131822186), new Object[]{name});
   }

   @Override
   public final EntryComparator getBackupInfo() {
      // Packs the configured backup count and the save-enabled flag into the returned comparator.
      SettingsStore model = AppModels.appModel;
      int songSize = model.backupCount;
      boolean groupSize = AppModels.getSave().enabled;
      return new EntryComparator(songSize, groupSize);
   }

   @Override
   public final OptionVariant getMenuAction() {
      return new OptionVariant(this.activity, 50130, 2131822951, 2131822955, 3);
   }

   @Override
   public final int getIconResId() {
      return 2131822438;
   }

   @Override
   public final int getDescriptionResId() {
      return 2131822549;
   }

   @Override
   public final int getTitle() {
      return 2131820784;
   }

   @Override
   public final int getMenuResId() {
      return 2131822582;
   }

   @Override
   public final InputFilter[] getInputFilters() {
      // Typed names are capped at 30 characters and then passed through the file-name and
      // folder-name filters.
      return new InputFilter[]{new InputFilter.LengthFilter(30), new FileNameFilter(), new FolderNameInputFilter()};
   }

   @Override
   public final void handleIntent(Intent intent) {
   }

   @Override
   public final File getBackupDirectory() {
      return this.getBackupFolder();
   }

   @Override
   public final String shareBackups(ArrayList backups) {
      String stage;
      // A null or empty selection produces no share and returns "No selection"; otherwise every
      // named zip is bundled into one cache archive.
      if(NullSafeCollections.isNotEmpty(backups)) {
         stage = "braviTroBackups.zip";
         File subject = FileUtils.getCacheFile(this.activity, stage);
         ArrayList backupFiles = new ArrayList();

         for(String backup : (ArrayList<String>)backups) {
            // Names are resolved to zips in the backup folder without a check that they exist.
            backupFiles.add(this.getBackupZipFile(backup));
         }

         ZipUtil.zipFiles(subject, backupFiles);
         BaseActivity b = this.activity;
         AppNavigator.shareFile(b, b.getString(2131822705), stage, null, subject, "application/zip", null);
         stage = "Shared";
      } else {
         App.logger.error("No selection to share");
         stage = "No selection";
      }

      return stage;
   }

   @Override
   public final String exportBackup(String name) {
      String stage;
      // Returns an error text when the zip is missing; otherwise it starts the share and returns a
      // description of the file.
      File backupFile = this.getBackupZipFile(name);
      if(!backupFile.exists()) {
         stage = "ERROR: Could not create Backup file";
         App.logger.error(stage);
      } else {
         BaseActivity b = this.activity;
         AppNavigator.shareFile(b, b.getString(2131822705), name, null, backupFile, "application/zip", null);
         StringBuilder builder = new StringBuilder();
         stage = StringFormat2.appendFile(backupFile, builder.append("braviTro backup file: "));
      }

      return stage;
   }

   public final void exportAutomaticBackup() {
      this.exportBackup("AUTOMATIC_BACKUP_BRAVITRO");
   }

   @Override
   public final boolean exists(String name) {
      return this.findBackup(name) != null;
   }

   @Override
   public final boolean isUserBackupName(String name) {
      // A null name counts as a user name, while the undated automatic name and every dated
      // rolling name that extends it do not.
      return name == null || !name.startsWith("AUTOMATIC_BACKUP_BRAVITRO");
   }

   @Override
   public final Schedulable findBackup(String name) {
      File zipFile = this.getBackupZipFile(name);
      BackupEntry backupFile = null;
      // Only an existing regular file counts, so a missing zip or a directory with the same name
      // yields null.
      if(zipFile.isFile()) {
         backupFile = new BackupEntry(zipFile);
      }

      return backupFile;
   }

   @Override
   public final File getExportFile(String name, StorageMode storageMode) {
      File backupFile = this.getBackupZipFile(name);
      if(!backupFile.exists()) {
         App.logger.error("Error export: backup file does not exist: " + backupFile);
         backupFile = null;
      }

      return backupFile;
   }

   /**
    * Acts as a rename: the zip is copied to the new name and the old zip is deleted, and any
    * backup already under the new name is removed first.
    */
   @Override
   public final boolean copyBackup(String oldName, String newName) {
      if(this.exists(newName)) {
         this.deleteBackup(newName);
      }

      String oldFileName = this.getBackupFolder() + File.separator + oldName;
      String newFileName = this.getBackupFolder() + File.separator + newName;
      String oldZipFileName = oldFileName + ".zip";
      String newZipFileName = newFileName + ".zip";

      FileInputStream bufferSource;
      try {
         bufferSource = new FileInputStream(oldZipFileName);
      } catch (FileNotFoundException ex) {
         ErrorLog.log("FileNotFoundException occurred. ", ex);
         // Only a source zip that cannot be opened returns false; the target deleted above stays
         // deleted.
         return false;
      }

      File oldBackupFile = new File(newZipFileName);
      FileUtils.copyStreamToFile(oldBackupFile, bufferSource);
      this.deleteBackup(oldName);
      return true;
   }

   @Override
   public final Schedulable copyBackupTo(String oldName, String newName) throws CodedException {
      Object newBackupFile = null;
      // Automatic backups are copied file to file and keep their stored contents; the result is
      // null when the copy fails.
      if(oldName != null && oldName.startsWith("AUTOMATIC_BACKUP_BRAVITRO")) {
         if(!FileUtils.isValidFileName(newName)) {
            throw new CodedException(13200, newName);
         }

         if(!FileUtils.copyFile(this.getBackupZipFile(oldName), this.getBackupZipFile(newName))) {
            App.logger.error(Strings2.concat("Error copy backup: ", oldName, " -> ", newName));
         } else {
            newBackupFile = this.findBackup(newName);
         }
      } else {
         // For any other name the old backup is not read at all: a new backup of the current
         // database and settings is written under newName.
         newBackupFile = this.createBackup(newName);
      }

      return (Schedulable)newBackupFile;
   }

   /**
    * Moves the undated automatic backup aside as BEFORE_FRESH_START_BACKUP_ plus the current time,
    * so afterwards no undated automatic backup exists; without one it does nothing.
    */
   public final void backupBeforeFreshStart() {
      Schedulable backupFile = this.findBackup("AUTOMATIC_BACKUP_BRAVITRO");
      if(backupFile == null) {
         return;
      }

      Date date = new Date();
      String newName = "BEFORE_FRESH_START_BACKUP_" + TimeUtils.FILE_DATE_FORMAT.format(date);
      this.copyBackup("AUTOMATIC_BACKUP_BRAVITRO", newName);
      App.logger.info("automatic backup kept as: " + newName);
   }

   @Override
   public final void deleteBackup(String name) {
      // Removes only the zip, not any loose .sc1, .sc2 or .sc3 parts with the same name.
      FileUtils.deleteChildFile(this.getBackupFolder(), name + ".zip");
   }

   @Override
   @SneakyThrows
   public final Schedulable createBackup(final String backupName) {
      // Invalid names fail with code 13200 before anything is written. CodedException from
      // writing passes through unchanged, and any other failure is wrapped as code 10702 with the
      // folder path.
      if(!FileUtils.isValidFileName(backupName)) {
         throw new CodedException(13200, backupName);
      } else {
         try {
            return this.writeBackup(backupName);
         } catch (CodedException chordException) {
            throw chordException;
         } catch (Exception ex) {
            throw new CodedException(10702, Strings2.concatBuilder("Could not write backup \'", backupName, "\' to ").append(this.getBackupFolder().getAbsolutePath()).toString(), ex);
         }
      }
   }

   @Override
   public final boolean isLocal() {
      return false;
   }

   @Override
   public final String getName() {
      return this.activity.getString(2131820788);
   }

   @Override
   @SneakyThrows
   public final void restoreBackup(final String backupName) throws CodedException {
      FileInputStream fis = null;
      ZipInputStream zis = null;

      try {
         File e = this.getBackupZipFile(backupName);
         if(!e.exists()) {
            // Falls back to a file named exactly backupName, for example when the caller passes a
            // name that already includes its extension.
            e = new File(this.getBackupFolder(), backupName);
         }

         if(!e.exists()) {
            // A missing archive only logs a warning; the restore still continues, so opening the
            // missing .sc2 below fails and triggers the rollback.
            App.logger.warn("Backup zip file " + e.getName() + " does not exist");
         } else {
            fis = new FileInputStream(e);
            zis = new ZipInputStream(fis);
            byte[] buffer = new byte[2048];

            ZipEntry entry;
            while((entry = zis.getNextEntry()) != null) {
               String name = String.format("Entry: [%s] len %d added %TD", new Object[]{entry.getName(), Long.valueOf(entry.getSize()), new Date(entry.getTime())});
               App.logger.info(name);
               FileOutputStream zipFileName = null;

               try {
                  // Only the extension of each entry is kept, and its base name is replaced by
                  // backupName; restoring "mine" from a zip holding old.sc1, old.sc3 and old.sc2
                  // writes mine.sc1, mine.sc3 and mine.sc2.
                  String restoreFileName = FileUtils.getFileNameWithoutExtension(entry.getName());
                  name = FileUtils.getExtension(entry.getName());
                  String outputStream;
                  if(!backupName.equals(restoreFileName)) {
                     outputStream = "ZipFile was renamed to: " + backupName;
                     App.logger.info(outputStream);
                     restoreFileName = backupName;
                  }

                  outputStream = restoreFileName + "." + name;
                  File restoredFile = new File(this.getBackupFolder(), outputStream);
                  zipFileName = new FileOutputStream(restoredFile);

                  int read;
                  // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                  // copies exactly one entry per outer pass.
                  while((read = zis.read(buffer)) > 0) {
                     zipFileName.write(buffer, 0, read);
                  }
               } finally {
                  CloseUtil.closeQuietly(zipFileName);
               }
            }
         }
      } catch (IOException ex) {
         // A read error stops extraction after logging, and the restore goes on with whatever
         // parts were already written.
         App.logger.logException(ex);
      } finally {
         CloseUtil.closeQuietly(zis);
         CloseUtil.closeQuietly(fis);
      }

      File backupFile = new File(this.getBackupFolder(), Utils.concatStrings(backupName, ".sc1"));
      // current state is saved first so that a failed restore can be rolled back
      String tempBackupName = "temp_xit889mub_yzt_" + backupName;
      // Leftover parts of an earlier snapshot under the temporary name are cleared before the
      // current state is copied.
      this.deleteBackupParts(tempBackupName);
      File tempDBBackup = ZipUtil.getStoreGroupDbFile();
      File tempDBBackupFile = new File(this.getBackupFolder(), tempBackupName + ".sc3");
      FileUtils.copyFile(tempDBBackup, tempDBBackupFile);
      // Committing first makes the XML on disk match the settings held in memory before it is
      // copied.
      App.commitSettings();
      File tempSettingsBackup = new File(FileUtils.getOrCreateSubdirectory(Environment.getDataDirectory(), "data") + "/de.bravitro.droid/shared_prefs/", "BraviTroDroid.xml");
      File tempSettingsBackupFile = new File(this.getBackupFolder(), tempBackupName + ".sc2");
      FileUtils.copyFile(tempSettingsBackup, tempSettingsBackupFile);

      // Settings are restored before the database; the temporary snapshot is deleted and
      // upgradeSettings runs only when both succeed.
      try {
         File e1 = new File(this.getBackupFolder(), backupName + ".sc2");
         restoreSettings(e1);
         File dbFile = new File(this.getBackupFolder(), backupName + ".sc3");
         restoreDatabase(dbFile);
         this.deleteBackupParts(tempBackupName);
         ScreenHelper e2 = new ScreenHelper(this.activity);
         e2.upgradeSettings();
      } catch (Exception restoreError) {
         App.logger.logException(restoreError);

         try {
            App.logger.info("Rollback to tempSettingsBackup: " + tempSettingsBackupFile);
            restoreSettings(tempSettingsBackupFile);
            App.logger.info("Rollback to tempSettingsBackup: SUCCESS");
         } catch (Exception rollbackError) {
            App.logger.logError(rollbackError, "ERROR Rollback to tempSettingsBackup: " + tempSettingsBackupFile);
            // A failed settings rollback ends the restore here with code 10735, carrying the
            // restore error as the cause, and the database rollback is not attempted.
            throw new CodedException(10735, "ERROR Rollback to tempSettingsBackup: " + tempSettingsBackupFile, restoreError);
         }

         try {
            App.logger.info("Rollback to tempDBBackup: " + tempDBBackupFile);
            restoreDatabase(tempDBBackupFile);
            App.logger.info("Rollback to tempDBBackup: SUCCESS");
         } catch (Exception rollbackError) {
            App.logger.logError(rollbackError, "ERROR Rollback to tempDBBackup: " + tempDBBackupFile);
            throw new CodedException(10730, "ERROR Rollback to tempDBBackup: " + tempDBBackupFile, restoreError);
         }

         // When both rollbacks succeed the restore still fails with code 10700; the temporary
         // parts stay in the folder.
         throw new CodedException(10700, restoreError.getMessage(), restoreError);
      }

   }

   @Override
   public final String getAutomaticBackupName() {
      return "AUTOMATIC_BACKUP_BRAVITRO";
   }

   /**
    * For example, with an interval of 3,600,000 ms and a last run at 10:00, calls before 11:00
    * return at once.
    */
   public final void doAutomaticBackupIfNeeded() {
      long startTime = System.currentTimeMillis();
      if(startTime < this.lastAutoBackupTime + this.autoBackupInterval) {
         App.logger.debug("AutomaticBackup not now");
      } else {
         try {
            Schedulable e = this.findBackup("AUTOMATIC_BACKUP_BRAVITRO");
            if(e == null) {
               this.rollingBackup();
            } else {
               BackupEntry backupFile = (BackupEntry)e;
               Date lastBackup = backupFile.getTimestamp();
               // A backup is written only when the stored automatic backup is older than one
               // interval; a missing automatic backup always triggers rollingBackup.
               if(lastBackup.getTime() + this.autoBackupInterval < System.currentTimeMillis()) {
                  this.rollingBackup();
               }
            }

            App.logger.debug("doAutomaticBackupIfNeeded took: " + (System.currentTimeMillis() - startTime));
         } catch (Exception ex) {
            // Failures are logged and not rethrown, so callers such as checkAutomaticBackup never
            // see them.
            App.logger.warn(ex, "Problem to doAutomaticBackup");
         }

      }
   }

   @Override
   public final void checkDestinationUpdate() {
      if(this.pendingBackupFile != null && App.getHttpClient(this.activity).currentCloud.isAvailable()) {
         this.uploadToCloud(this.pendingBackupFile);
         this.pendingBackupFile = null;
      }

   }

   public final BackupEntry writeBackup(String backupFile) throws CodedException {
      // Only the old zip is deleted here; loose parts with the same name are overwritten by the
      // copies below.
      this.deleteBackup(backupFile);
      FileUtils.writeTextFile((new File(this.getBackupFolder().getAbsolutePath() + "/" + backupFile + ".sc1")).getAbsolutePath(), "0100");
      FileUtils.copyFile(ZipUtil.getStoreGroupDbFile(), new File(this.getBackupFolder(), Utils.concatStrings(backupFile, ".sc3")));
      // Commits pending settings so that the XML file copied below holds the current values.
      App.commitSettings();
      File settingsFile = new File(FileUtils.getOrCreateSubdirectory(Environment.getDataDirectory(), "data") + "/de.bravitro.droid/shared_prefs/", "BraviTroDroid.xml");
      // When the usual shared_prefs path is missing, the settings file is read from an alternate
      // fixed data path instead.
      if(!settingsFile.exists()) {
         settingsFile = new File("/dbdata/databases/de.bravitro.droid/shared_prefs/", "BraviTroDroid.xml");
      }

      File backupSettingsFile = new File(this.getBackupFolder(), Utils.concatStrings(backupFile, ".sc2"));
      FileUtils.copyFile(settingsFile, backupSettingsFile);
      // After this call the loose parts are gone and only the zip remains, which is the file used
      // for the local and cloud copies.
      this.createZipFromBackupFiles(backupFile);
      File backupZipFile = this.getBackupZipFile(backupFile);
      App.logger.info(StringFormat2.appendFile(backupZipFile, new StringBuilder("backup created: ")));
      String backupFolder = AppModels.appModel.backupFolderLocal;
      if(StringUtils.isNotBlank(backupFolder)) {
         try {
            Uri e = Uri.parse(backupFolder);
            // The optional local copy goes to a folder URI; an inaccessible folder or any
            // exception only shows a warning dialog, and the backup still counts as written.
            if(StorageCompat.isFolderAccessible(this.activity, e)) {
               StorageCompat.copyFileToFolder(this.activity, backupFolder, backupZipFile);
            } else {
               String message = this.activity.getStringWithPlaceholder(2131821347, 2131820784) + StringUtils.getLineSeparator() + StringUtils.getLineSeparator() + this.activity.getStringWithArg(2131821099, backupFolder);
               DialogUtil.show(this.activity, message, false, MessageType.Warning);
            }
         } catch (Exception ex) {
            String pathName = this.activity.getString(2131821723);
            String message1 = new StringBuilder(this.activity.getStringWithArg(2131821099, pathName)).append(". ").append(this.activity.getString(2131822274)).toString();
            DialogUtil.show(this.activity, message1, true, MessageType.Warning);
         }
      }

      String backupFileName = FileUtils.getFileNameWithoutExtension(backupZipFile.getName());
      SettingsStore model = AppModels.appModel;
      if(!StringUtils.isBlank(model.backupFolder)) {
         boolean isTimeForBackupToCloud = false;
         // The undated automatic backup is uploaded only when more than TimeUtils.toMillis(1, 1L,
         // 0L) ms have passed since the last recorded upload time.
         if("AUTOMATIC_BACKUP_BRAVITRO".equals(backupFileName)) {
            SettingsStore c = AppModels.appModel;
            if(c.backupFolder != null) {
               AppLog.getLogger().info("checkBackupToCloud: ");
               if(System.currentTimeMillis() - c.backupTime > TimeUtils.toMillis(1, 1L, 0L)) {
                  AppLog.getLogger().info("time for BackupToCloud");
                  isTimeForBackupToCloud = true;
               }
            } else {
               AppLog.getLogger().info("No backupCloudFolder");
            }
         }

         // Dated rolling names start with the automatic prefix without being equal to it, so they
         // never upload; every user-named backup tries to upload.
         if(isTimeForBackupToCloud || !backupFileName.startsWith("AUTOMATIC_BACKUP_BRAVITRO")) {
            if(App.sensorHelper.checkNetworkConnected(false)) {
               if(App.getHttpClient(this.activity).currentCloud.isAvailable()) {
                  this.uploadToCloud(backupZipFile);
               } else {
                  // When the cloud is unavailable the user is asked to confirm, and the listener
                  // receives the zip so it can act on it afterwards.
                  AppNavigator.showConfirm(this.activity, 2131821732, new ActionClickListener3(3, this, backupZipFile));
               }
            } else {
               AppNavigator.showLongToast(this.activity, MessageType.Warning, 2131820876);
            }
         }
      }

      return new BackupEntry(backupZipFile);
   }

   /**
    * Does nothing without a cloud folder; otherwise the upload time is saved before the task
    * starts, so the interval check in writeBackup counts from here even if the upload fails.
    */
   public final void uploadToCloud(File backupZipFile) {
      SettingsStore model = AppModels.appModel;
      String cloudFolder = model.backupFolder;
      if(StringUtils.isNotBlank(cloudFolder)) {
         SettingsStore save = AppModels.appModel;
         save.backupTime = System.currentTimeMillis();
         save.persist(null);
         App.logger.info("Upload backup \'%s\' in cloud folder: %s", new Object[]{backupZipFile.getName(), cloudFolder});
         BaseActivity b = this.activity;
         long now = TimeUtils.currentTimeMillis();
         List files = Collections.singletonList(backupZipFile);
         String stringWithPlaceholder = b.getString(2131820784);
         String message = App.getStringWithPlaceholder(2131821082, backupZipFile.getName());
         (new CloudUploadTask(b, files, cloudFolder, stringWithPlaceholder, message, now, 2131820876)).execute();
      }

   }

   /**
    * Every backup's archive is its name plus ".zip" in the backup folder; no other naming is used
    * for zips.
    */
   public final File getBackupZipFile(String name) {
      return new File(this.getBackupFolder(), Utils.concatStrings(name, ".zip"));
   }

   public final void createZipFromBackupFiles(String name) {
      App.logger.info("Cleanup Backup: create zip from backup files");
      ZipOutputStream zos = null;
      FileOutputStream fos = null;

      try {
         File e = this.getBackupZipFile(name);
         // Any existing zip is removed first, so parts are never appended to an old archive.
         if(e.exists()) {
            FileUtils.deleteRecursively(e.getAbsolutePath());
         }

         fos = new FileOutputStream(e);
         zos = new ZipOutputStream(fos);
         // Entries are written in .sc1, .sc3, .sc2 order under their plain file names, which
         // restoreBackup splits into base name and extension.
         this.addFileToZip(name + ".sc1", zos);
         this.addFileToZip(name + ".sc3", zos);
         this.addFileToZip(name + ".sc2", zos);
      } catch (IOException ex) {
         App.logger.logException(ex);
         App.logger.error("Cleanup Backup: could not create zip from backup file");
         // When zipping fails the loose parts are kept, so a later cleanupBackups can retry
         // packing them.
         return;
      } finally {
         CloseUtil.closeQuietly(zos);
         CloseUtil.closeQuietly(fos);
      }

      boolean isSuccess = false;

      // This runs after the finally block has closed the streams, so no later write can overwrite
      // the copied time; the zip takes the .sc1 marker's modification time as its listed backup
      // date.
      try {
         File e1 = new File(this.getBackupFolder(), name + ".sc1");
         long date = e1.lastModified();
         File zipFile = this.getBackupZipFile(name);
         zipFile.setLastModified(date);
         isSuccess = true;
      } catch (Exception ex) {
         App.logger.logException(ex);
      }

      if(isSuccess) {
         App.logger.info("Cleanup Backup: delete zipped backup files");
         // The loose parts are deleted only after the zip is complete and dated.
         this.deleteBackupParts(name);
      } else {
         App.logger.error("Cleanup Backup: could not create zip from backup file");
      }

   }

   public final void addFileToZip(String fileName, ZipOutputStream zos) throws IOException {
      ZipEntry ze = new ZipEntry(fileName);
      zos.putNextEntry(ze);
      // The whole part is read into memory and written as a single entry.
      byte[] data = FileUtils.readFileBytes(new File(this.getBackupFolder(), fileName));
      zos.write(data, 0, data.length);
      zos.closeEntry();
   }

   /**
    * Removes the three loose parts only and leaves the zip alone.
    */
   public final void deleteBackupParts(String name) {
      FileUtils.deleteChildFile(this.getBackupFolder(), name + ".sc1");
      FileUtils.deleteChildFile(this.getBackupFolder(), name + ".sc2");
      FileUtils.deleteChildFile(this.getBackupFolder(), name + ".sc3");
   }

   public static void restoreDatabase(File backupFile) {
      // The store's helper is closed before the live database file is overwritten, so no open
      // connection keeps using the replaced file.
      App.favoriteStore.storeHelper.close();
      File sc3File = ZipUtil.getStoreGroupDbFile();
      FileUtils.copyFile(backupFile, sc3File);
      DatabaseHelper db = App.favoriteStore.storeHelper.getDatabaseHelper();
      SQLiteDatabase sqldb = db.getWritableDatabase();
      int oldVersion = sqldb.getVersion();
      short newVersion = 8;
      // A backup from an older schema is upgraded; for example, version 5 runs onUpgrade(sqldb, 5,
      // 8) and is then marked 8, while 8 or higher is left unchanged.
      if(oldVersion >= newVersion) {
         App.logger.debug("No database upgrade needed. Version: " + oldVersion);
      } else {
         db.onUpgrade(sqldb, oldVersion, newVersion);
         sqldb.setVersion(newVersion);
      }

   }

   public static void restoreSettings(File backupSettingsFile) throws IOException, ParserConfigurationException, SAXException {
      SharedPreferences.Editor editor = (SharedPreferences.Editor)App.settingsPrefs.secondary;
      // Preferences are wiped and committed before parsing, so a parse failure leaves them empty,
      // which is why restoreBackup rolls back from its snapshot.
      editor.clear();
      editor.commit();
      DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
      // the settings file may come from an imported archive, so no doctype or entity expansion
      try {
         dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
      } catch (ParserConfigurationException ignored) {
         // feature not supported by this parser
      }
      dbf.setExpandEntityReferences(false);
      DocumentBuilder db = dbf.newDocumentBuilder();
      FileInputStream settingsIn = new FileInputStream(backupSettingsFile);
      org.w3c.dom.Document doc;
      try {
         doc = db.parse(settingsIn);
      } finally {
         CloseUtil.closeQuietly(settingsIn);
      }
      // Reads the SharedPreferences XML layout: each element child of the root is one key, named
      // by its "name" attribute.
      Node root = doc.getDocumentElement();
      for(Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
         // Node type 1 is ELEMENT_NODE, so whitespace text and comments between entries are
         // skipped.
         if(node.getNodeType() == 1) {
            Element element = (Element)node;
            String nodeName = element.getNodeName();
            String name = element.getAttribute("name");
            if(nodeName.equals("string")) {
               String dateTime = null;
               // A string element with no text child is stored as null.
               if(element.getFirstChild() != null) {
                  dateTime = element.getFirstChild().getNodeValue();
               }

               App.settingsPrefs.putString(name, dateTime);
            } else {
               // Non-string types keep their value in the "value" attribute; an unparsable number
               // throws here, after some keys may already have been set, and unknown tags are
               // ignored.
               String boolean_ = element.getAttribute("value");
               if(nodeName.equals("boolean")) {
                  Boolean int_ = Boolean.valueOf(boolean_);
                  App.settingsPrefs.putBoolean(name, int_);
               } else if(nodeName.equals("int")) {
                  Integer e = Integer.valueOf(boolean_);
                  App.settingsPrefs.putInt(e, name);
               } else if(nodeName.equals("long")) {
                  Long l = Long.valueOf(boolean_);
                  App.settingsPrefs.putLong(name, l);
               } else if(nodeName.equals("float")) {
                  Float f = Float.valueOf(boolean_);
                  App.settingsPrefs.putFloat(name, f);
               }
            }
         }
      }

      // Commits the restored values and rebuilds the app models from them so that in-memory
      // settings match the file.
      App.settingsPrefs.commit();
      AppModels.init(App.settingsPrefs);
   }
}

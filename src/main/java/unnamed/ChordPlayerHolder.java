/*
 * Holds the cloud sync state for one store group and runs single sync items. dispatch chooses
 * import, export or remote delete from the ordinal of the item's syncAction, and describe builds
 * the matching user-facing label. An export writes the store item to a cache file and uploads it.
 * An import downloads the cloud file into a temp file and hands that file to fileWriter. Cloud
 * file names are the item's name, or for imports its path when not blank, followed by suffix.
 */
package unnamed;

import de.bravitro.droid.sync.SyncFileActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public final class ChordPlayerHolder implements ScreenLifecycleListener {
   public SyncFileActivity activity;
   public CloudBrowser cloud;
   public StoreGroup storeGroup;
   public String path;
   public boolean allowCloudCreate;
   public boolean allowCreate;
   public boolean allowDelete;
   public boolean allowUpdateFile;
   public boolean allowUpdateItem;
   public long progress;
   /**
    * Appended to item names to form the cloud file names used for upload, download and delete.
    */
   public String suffix;
   public boolean exported;
   public boolean imported;
   /**
    * Turns a store item into a file in a given directory, and exportItem uploads that file.
    */
   public StoreItemExporter fileNamer;
   /**
    * Builds a local item from a downloaded file, its name and its date, and importItem uses it.
    */
   public FileItemFactory fileWriter;
   public ArrayList items;
   public boolean running;
   public long lastSyncTime;
   public boolean cancelled;
   public boolean failed;

   /**
    * Picks string resources by ordinal. Ordinal 0 keeps both defaults, 1 changes only the action
    * and 2 only the target, while 4 and 6 change both. Any other ordinal uses one resource for
    * both parts. The result reads as action, then the quoted label, then the lowercased target
    * text.
    */
   public static String describe(ChordPlayerHolder activity, SyncModelItem item) {
      int actionRes = 2131821305;
      int targetRes = 2131823411;
      switch (item.syncAction.ordinal()) {
         case 0:
            break;
         case 1:
            actionRes = 2131821362;
            break;
         case 2:
            targetRes = 2131821122;
            break;
         case 4:
            actionRes = 2131821362;
            targetRes = 2131821122;
            break;
         case 6:
            actionRes = 2131821362;
            targetRes = 2131821172;
            break;
         default:
            actionRes = 2131823399;
            targetRes = 2131823399;
      }

      String text = App.getString(actionRes) + " '";
      String path = item.path;
      String label = path;
      // The label is item.path unless it is blank, in which case item.name is used.
      if (!StringUtils.isNotBlank(path)) {
         label = item.name;
      }

      return text + label + "' " + App.getString(targetRes).toLowerCase();
   }

   /**
    * Ordinals 0 and 2 import, 1 and 4 export, and 6 deletes the remote file named item.name +
    * suffix. Any other ordinal is only logged and changes nothing.
    */
   public static void dispatch(ChordPlayerHolder activity, SyncModelItem item) throws FileNotFoundException {
      App.logger.info("Synchronize " + item);
      switch (item.syncAction.ordinal()) {
         case 0:
            activity.importItem(item);
            break;
         case 1:
            activity.exportItem(item);
            break;
         case 2:
            activity.importItem(item);
            break;
         case 4:
            activity.exportItem(item);
            break;
         case 6:
            CloudBrowser client = activity.cloud;
            String fileName = item.name + activity.suffix;
            client.currentCloud.deleteFile(client.folderPath, fileName);
            break;
      }

   }

   /**
    * contentModifiedAt is returned where known, else modifiedAt; null if neither is known.
    */
   public static Date getModifiedDate(CloudMetaData metaData) {
      // The message is formatted only when debug logging is on.
      if (App.logger.isDebugEnabled()) {
         String msg = String.format("modifiedAt: %s,  contentModifiedAt: %s", metaData.modifiedAt, metaData.contentModifiedAt);
         App.logger.debug(msg);
      }

      return getDateFile(metaData);
   }

   /**
    * Looks the store item up by name within this holder's store group, exports it to the activity
    * cache directory and uploads it as name + suffix.
    */
   public void exportItem(SyncModelItem item) throws FileNotFoundException {
      StoreItem favorite = App.favoriteStore.storeHelper.findByName(item.name, this.storeGroup.id);
      File outputFile = this.fileNamer.exportToFile(this.activity.getCacheDir(), favorite);
      // If no export file was produced, the item is logged and nothing is uploaded.
      if (outputFile.exists()) {
         FileInputStream fileInputStream = new FileInputStream(outputFile);
         CloudBrowser client = this.cloud;
         String fileName = item.name + this.suffix;
         long length = outputFile.length();
         Date itemDate = item.dateItem;
         // The upload is stamped with item.dateItem, or with the current time when that is null.
         Date date = itemDate;
         if (itemDate == null) {
            date = new Date();
         }

         try {
            client.currentCloud.writeStream(client.folderPath, fileName, fileInputStream, length, date.getTime());
         } finally {
            CloseUtil.closeQuietly(fileInputStream);
            // The exported temp file is removed once the upload call ends.
            outputFile.delete();
         }
      } else {
         App.logger.error("Could not create exportedFile for item: " + item);
      }

   }

   /**
    * The remote file name follows the path-or-name rule of describe. The local item is still
    * created under item.name with item.dateFile.
    */
   public void importItem(SyncModelItem item) {
      String name = item.name;
      CloudBrowser client = this.cloud;
      StringBuilder builder = new StringBuilder();
      String path = item.path;
      String label = path;
      if (!StringUtils.isNotBlank(path)) {
         label = name;
      }

      String fileName = builder.append(label).append(this.suffix).toString();
      InputStream inputStream = client.currentCloud.openInputStream(client.folderPath, fileName);
      // A null stream is logged and no local item is created.
      if (inputStream != null) {
         File tempFile = FileUtils.createTempFile(this.activity);
         FileUtils.copyStreamToFile(tempFile, inputStream);
         this.fileWriter.createFromFile(tempFile, name, item.dateFile);
      } else {
         App.logger.error("Error doCreateItem: Could not get inputStream for: " + item);
      }

   }

   /**
    * All three sync lifecycle callbacks have empty bodies.
    */
   public void onSyncCancel() {
   }

   public void onSyncFinish() {
   }

   public void onSyncStart() {
   }

   /**
    * The time the cloud file was last changed: its content change time where the service gives
    * one, else its modification time; null if neither is known.
    */
   public static java.util.Date getDateFile(CloudMetaData file) {
      // Example: contentModifiedAt null and modifiedAt 5000 gives new Date(5000), and both null
      // gives null.
      Long time = file.contentModifiedAt != null ? file.contentModifiedAt : file.modifiedAt;
      return time != null ? new java.util.Date(time) : null;
   }
}

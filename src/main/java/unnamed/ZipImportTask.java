/*
 * Progress task that imports a zip file. createRunnable hands the zip and keepBackup to a
 * ChooserTask, while runImport, after the superclass step, opens the set list when clearFirst is
 * set, passes the zip to importSongFromDevice under "setListZipFilePath" and finishes the owner's
 * activity.
 */
package unnamed;

import java.io.File;

/**
 * Imports all files from a zip.
 *
 */
public final class ZipImportTask extends ProgressTask
{
   public final File zipFile;
   public final SetListZipExporter owner;
   public final boolean clearFirst;
   public final boolean keepBackup;

   /**
    * @param activity not null
    * @param zipFile not null
    */
   public ZipImportTask(SetListZipExporter owner, BaseActivity activity, File zipFile, boolean keepBackup,
                        boolean clearFirst)
   {
      super(activity, 2131821590, 2131822281);
      this.owner = owner;
      this.zipFile = zipFile;
      this.keepBackup = keepBackup;
      this.clearFirst = clearFirst;
   }

   @Override
   public final Runnable createRunnable()
   {
      return new ChooserTask(7, this, zipFile, keepBackup);
   }

   @Override
   public final void runImport()
   {
      super.runImport();

      if (this.clearFirst)
      {
         App.dialogs.openSetList(this.owner.activity, true);
      }

      App.dialogs.importSongFromDevice(this.owner.activity, this.zipFile, "setListZipFilePath");

      // Runs last, after both dialog calls have received the owner's activity.
      this.owner.activity.finishSelf();
   }

}

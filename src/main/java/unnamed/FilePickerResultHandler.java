/*
 * Handles activity results for one of two pickers, chosen by constructor. The no-argument
 * constructor gives mode 0, which reads a picked file's text as UTF-8 and passes it to a
 * SongTextCallback. The two-argument constructor gives mode 1, which reports a picked folder to a
 * TuningListener. getRequestCode reports the request code this handler answers, and
 * onActivityResult dispatches on the same mode.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.InputStream;

public final class FilePickerResultHandler implements ActivityResultHandler {
   public FilePickerResultHandler(TuningListener callback, BaseActivity context) {
      this.mode = 1;
      this.callback = callback;
      this.context = context;
   }

   public FilePickerResultHandler() {
      this.mode = 0;
   }

   @Override
   public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
      switch(this.mode) {
         case 0:
            return this.readFileResult(requestCode, resultCode, data);
         default:
            try {
               // A result carrying a "folder" string extra is reported as that path directly.
               // Otherwise an OK result's data URI is treated as a document tree.
               if (ActivityHelper.isValidResult(1075, requestCode, resultCode, data, "folder")) {
                  String dir = data.getStringExtra("folder");
                  App.logger.info("onActivityResult: " + dir);
                  ((TuningListener)this.callback).onResult(dir);
                  return true;
               } else if (ActivityHelper.isResultOk(1075, requestCode, resultCode)) {
                  Uri folderUri = data.getData();
                  App.logger.debug("onActivityResult: folderUri: " + folderUri);
                  if (folderUri != null) {
                     // Only the read and write grant bits of the result intent are kept, since
                     // persistable permissions cover just those. Taking them keeps access to the
                     // tree after the app restarts.
                     int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                     this.context.getContentResolver().takePersistableUriPermission(folderUri, takeFlags);
                     DocumentFile pick = DocumentFile.fromTreeUri(this.context, folderUri);
                     // canWrite only affects logging; the URI string is reported whether or not
                     // the tree is writable.
                     if (pick.canWrite()) {
                        App.logger.info("onActivityResult: canWrite: " + pick);
                     }

                     ((TuningListener)this.callback).onResult(folderUri.toString());
                  }

                  // An OK result is consumed even when the data URI is null and no callback fires.
                  return true;
               }
            } catch (Exception e) {
               App.logger.error(e, "Error onActivityResult");
            }

            // Reached when the result is neither a folder extra nor OK, or after any exception.
            return false;
      }
   }

   @Override
   public int getRequestCode() {
      switch (this.mode) {
         case 0:
            return 1070;
         default:
            return 1075;
      }
   }

   /**
    * Returns true only when text was read and delivered. It uses context and callback, which the
    * no-argument constructor leaves unset, so they must be assigned before a result arrives.
    */
   private boolean readFileResult(int requestCode, int resultCode, Intent data) {
      boolean result = false;
      if (ActivityHelper.isValidResult(1070, requestCode, resultCode, data, (String)null)) {
         Uri fileUri = data.getData();
         // Stays null if the URI is missing or reading fails, so no callback fires and false is
         // returned.
         String text = null;
         if (fileUri != null) {
            App.logger.debug(Utils.concatUri(fileUri, "onActivityResult: fileUri: "));
            App.logger.debug(Utils.concatUri(fileUri, "getFileContent: "));
            InputStream in = null;
            try {
               in = this.context.getContentResolver().openInputStream(fileUri);
               text = FileUtils.readStreamText(in, "UTF-8");
            } catch (Exception e) {
               App.logger.error(e, "Problems to getFileContent for Uri: " + fileUri);
            } finally {
               CloseUtil.closeQuietly(in);
            }
         }

         SongTextCallback textCallback = (SongTextCallback)this.callback;
         if (text != null) {
            textCallback.onResult(text);
            result = true;
         }
      } else {
         App.logger.info("Canceled REQUEST_CODE: " + requestCode);
      }

      return result;
   }

   // 0: read a picked text file, 1: pick a folder
   public final int mode;

   public BaseActivity context;

   public Object callback;
}

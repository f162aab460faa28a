package unnamed;

import android.content.ContentProviderClient;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import java.util.concurrent.ExecutorService;

/**
 * androidx.core's font provider query over an unstable content provider client. It stood in
 * Adapter2 (type 22), where the compiler had merged it; nothing in the app calls it. It needs the
 * library's content query and executor helpers, so this file stays out of the build (README).
 */
public final class FontProviderQuery {
   public final int type;
   public Object target;

   public FontProviderQuery(Context context, Uri uri) {
      type = 22;
      // An unstable client can be null if no provider matches the uri; query and close then do
      // nothing.
      ContentProviderClient cpc = context.getContentResolver().acquireUnstableContentProviderClient(uri);
      target = cpc;
   }

   public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
      // A null client yields a null cursor rather than an exception.
      if (target == null) {
         return null;
      }
      try {
         return ((ContentProviderClient) target).query(
               uri,
               projection,
               "query = ?",
               selectionArgs,
               null,
               null);
      } catch (RemoteException e) {
         // A remote failure is logged and returned as null, so callers must handle a missing
         // cursor.
         Log.w("FontsProvider", "Unable to query the content provider", e);
         return null;
      }
   }

   public void close() {
      if (target == null) {
         return;
      }
      ContentProviderClient cpc = (ContentProviderClient)target;
      // Closing prefers AutoCloseable, then executor shutdown, and falls back to release.
      if (cpc instanceof AutoCloseable) {
         try {
            ((AutoCloseable) cpc).close();
         } catch (Exception e) {
            // Checked close exceptions are rethrown unchanged without being declared.
            throw sneakyThrow(e);
         }
      }
      else if (cpc instanceof ExecutorService) {
         ExecutorUtils.shutdown((ExecutorService) cpc);
      }
      else {
         cpc.release();
      }
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

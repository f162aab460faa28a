/*
 * Static helpers over Android storage and platform calls: copying or moving a file into a folder
 * given either as a content tree URI or as a plain directory path, resolving a document or tree
 * URI to a path, checking folder and shared storage access, and thin wrappers for window,
 * accessibility, input method, icon and MIDI calls. copyFileToFolder chooses the document-provider
 * route or java.io by the target's form and reports failures as IOExceptions; moveFile builds on
 * it. getFilePathFromUri tries several strategies in turn, each less precise than the one before.
 */
package unnamed;

import android.os.Environment;

import androidx.documentfile.provider.DocumentFile;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.DocumentsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowMetrics;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Method;

import android.media.midi.MidiDeviceInfo;
public abstract class StorageCompat
{
  /**
   * Returns the name of the written file. An existing file of the same name in a content folder is
   * reused and overwritten rather than a second one created; a plain directory gets a file named
   * like the source.
   */
  public static String copyFileToFolder(Context context, String targetPath, File source) throws IOException
  {
  try
  {
    if (Strings2.isBlank(targetPath))
    {
      SwitchDelegate.throwIoException("Error copy: no folder");
      return null;
    }

    if (source == null)
    {
      SwitchDelegate.throwIoException("Error copy: no source");
      return null;
    }

    if (FileUtils.isContentUri(targetPath))
    {
      Uri targetUri = Uri.parse(targetPath);

      if (! isFolderAccessible(context, targetUri))
      {
        SwitchDelegate.throwIoException("Error copy: folder not accessible: " + targetPath);
        return null;
      }

      String targetFileName = source.getName();
      String mimeType = FileUtils.getValidMimeType(targetFileName);
      DocumentFile parentFolder = DocumentFile.fromTreeUri(context, targetUri);
      DocumentFile target = parentFolder.findFile(targetFileName);

      if (target == null) {
        // Created only when no file of that name exists.
        target = parentFolder.createFile(mimeType, targetFileName);
        }

      if (target != null) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri targetFileUri = target.getUri();
            // Mode "wt" truncates, so an older, longer file leaves no trailing bytes behind.
            try (OutputStream outputStream = contentResolver.openOutputStream(targetFileUri, "wt"))
            {
              if (outputStream == null)
                throw new IOException("Error write: cannot open " + targetFileUri);

              // The whole source is read into memory before writing.
              outputStream.write(FileUtils.readFileBytes(source));
            }
          }
          catch (IOException exception)
          {
            throw exception;
            }
        catch (Exception e)
        {
            // Non-IO failures are wrapped as IOException naming the target URI, with the original
            // as cause.
            throw new IOException("Error write: " + target.getUri(), e);
        }

        String targetName = target.getName();
        App.logger.info("file copied: " + targetName);

        // The provider may report no name; the requested file name is returned then.
        if (targetName == null)
            targetName = targetFileName;

        return targetName;
      }
      else
        SwitchDelegate.throwIoException("Error copy: cannot create file " + targetFileName + " in folder " + targetPath);

    }
    else if (FileUtils.isDirectoryPath(targetPath))
    {
      File targetFile = new File(targetPath, source.getName());
      FileUtils.copyFile(source, targetFile);
      return targetFile.getName();
    }
    else
      SwitchDelegate.throwIoException("Error copy: neither content nor folder: " + targetPath);

    return null;
  }
  catch (Throwable throwable)
  {
    // Rethrows whatever was caught unchanged, checked IOException included; sneakyThrow never
    // returns normally, the throw only ends the statement.
    throw sneakyThrow(throwable);
  }
  }

  public static Icon iconFromUri(Uri uri)
  {
  return Icon.createWithAdaptiveBitmapContentUri(uri);
  }

  public static boolean isFolderAccessible(Context context, Uri folder)
  {
  // A null folder counts as inaccessible; otherwise readability of the single document or tree
  // root chosen by getDocumentFileOrRoot decides.
  if (folder == null)
    return false;

  return getDocumentFileOrRoot(context, folder).canRead();
  }

  /**
   * @return whether the shared storage (where the local songbook folders lie) is mounted readable
   */
  public static boolean isStorageAccessible(BaseActivity activity)
  {
  String state = Environment.getExternalStorageState();
  return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
  }

  /**
   * @return the name the MIDI device reports, null when it reports none
   */
  public static String getMidiDeviceName(MidiDeviceInfo device)
  {
  return device.getProperties().getString(MidiDeviceInfo.PROPERTY_NAME);
  }

  /**
   * @return the manufacturer the MIDI device reports, null when it reports none
   */
  public static String getMidiManufacturer(MidiDeviceInfo device)
  {
  return device.getProperties().getString(MidiDeviceInfo.PROPERTY_MANUFACTURER);
  }

  public static Rect getWindowBounds(WindowMetrics windowMetrics)
  {
  return windowMetrics.getBounds();
  }

  public static Rect getCurrentWindowBounds(WindowManager wm)
  {
  return wm.getCurrentWindowMetrics().getBounds();
  }

  public static String getFilePathFromUri(Context context, Uri uri) {
    DocumentFile fromUri = DocumentFile.fromSingleUri(context, uri);
    Uri documentUri = fromUri.getUri();
    // Directories get the directory type so the file-only shortcut below skips them.
    String mimeType = fromUri.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : fromUri.getType();
    // A file URI whose string contains "primary%3A" (an encoded "primary:") returns the decoded
    // text after its last "primary"; 7 is the length of "primary".
    if (!"vnd.android.document/directory".equals(mimeType) && !TextUtils.isEmpty(mimeType)) {
        String uriString = documentUri.toString();
        // Only a match after position 0 is used. Example: a URI string ending in
        // "primary%3AMusic%2Fsong.cho" yields normalizePath(":Music/song.cho").
        int primaryIndex = uriString != null ? uriString.lastIndexOf("primary%3A") : -1;
        if (primaryIndex > 0) {
            // the rest of the uri after the "primary" volume id is the path
            return PathUtils.normalizePath(Uri.decode(uriString.substring(primaryIndex + 7)));
        }
    }

    String documentPath = null;
    String path = null;
    if (uri != null) {
        try {
            // The part of the tree document id before the first colon is the volume id, matched
            // against "primary" for the primary volume and against each volume's UUID.
            String[] idParts = DocumentsContract.getTreeDocumentId(uri).split(":");
            String volumeId = idParts.length > 0 ? idParts[0] : null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                for (StorageVolume storageVolume : ((StorageManager) context.getSystemService("storage")).getStorageVolumes()) {
                    if (storageVolume.isPrimary() && "primary".equals(volumeId)) {
                        path = storageVolume.getDirectory().getPath();
                        break;
                    }
                    String volumeUuid = storageVolume.getUuid();
                    if (volumeUuid != null && volumeUuid.equals(volumeId)) {
                        path = storageVolume.getDirectory().getPath();
                        break;
                    }
                }
            } else {
                // older versions: StorageVolume methods are reached by reflection
                StorageManager storageManager = (StorageManager) context.getSystemService("storage");
                Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = storageManager.getClass().getMethod("getVolumeList", new Class[0]);
                Method getUuid = volumeClass.getMethod("getUuid", new Class[0]);
                Method getPath = volumeClass.getMethod("getPath", new Class[0]);
                Method isPrimary = volumeClass.getMethod("isPrimary", new Class[0]);
                Object volumes = getVolumeList.invoke(storageManager, new Object[0]);
                int length = Array.getLength(volumes);
                for (int index = 0; index < length; index++) {
                    Object volume = Array.get(volumes, index);
                    String volumeUuid = (String) getUuid.invoke(volume, new Object[0]);
                    Boolean primary = (Boolean) isPrimary.invoke(volume, new Object[0]);
                    if (primary != null && primary.booleanValue() && "primary".equals(volumeId)) {
                        path = (String) getPath.invoke(volume, new Object[0]);
                        break;
                    }
                    if (volumeUuid != null && volumeUuid.equals(volumeId)) {
                        path = (String) getPath.invoke(volume, new Object[0]);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a non-tree URI or a missing reflective method, falls through to
            // the name-based fallbacks.
            path = null;
        }
        // Joins the volume root with the id part after the colon, trimming trailing separators:
        // root "/vol" with id "primary:Music/" gives "/vol/Music", and id "primary:" alone gives
        // "/vol".
        if (path != null) {
            if (path.endsWith(File.separator)) {
                path = path.substring(0, path.length() - 1);
            }
            String lastPathSegment = null;
            String[] split = DocumentsContract.getTreeDocumentId(uri).split(":");
            if (split.length >= 2) {
                lastPathSegment = split[1];
            }
            if (lastPathSegment == null) {
                lastPathSegment = File.separator;
            }
            if (lastPathSegment.endsWith(File.separator)) {
                lastPathSegment = lastPathSegment.substring(0, lastPathSegment.length() - 1);
            }
            if (lastPathSegment.length() > 0) {
                if (lastPathSegment.startsWith(File.separator)) {
                    path = path + lastPathSegment;
                } else {
                    path = path + File.separator + lastPathSegment;
                }
            }
        }
    }
    // No volume matched: the tree's display name is used instead.
    if (path == null) {
        try {
            path = DocumentFile.fromTreeUri(context, uri).getName();
        } catch (IllegalArgumentException e) {
            // not a tree uri: no name
        }
    }
    // Last resort: the document id after the first colon, or the whole id when the colon is
    // missing or last; e.g. "1234-ABCD:Songs" gives "Songs". A URI that is not a tree leaves null.
    if (Strings2.isBlank(path)) {
        try {
            String treeDocumentId = DocumentsContract.getTreeDocumentId(uri);
            int indexOf = treeDocumentId.indexOf(':');
            if (indexOf >= 0 && indexOf < treeDocumentId.length() - 1) {
                documentPath = treeDocumentId.substring(indexOf + 1);
            } else {
                documentPath = treeDocumentId;
            }
        } catch (IllegalArgumentException e) {
            // not a tree uri: no path
        }
        path = documentPath;
    }
    return path;
  }

  public static DocumentFile getDocumentFileOrRoot(Context context, Uri uri) {
    DocumentFile fromUri = DocumentFile.fromSingleUri(context, uri);
    // A URI with no path, or whose path contains the tree marker, is opened as a tree; otherwise a
    // directory or a document with no MIME type is opened as a tree and anything else as a single
    // document.
    if (uri.getPath() == null || uri.getPath().contains(".documents/tree/")) {
      return DocumentFile.fromTreeUri(context, uri);
    }
    String mimeType = fromUri.isDirectory() ? DocumentsContract.Document.MIME_TYPE_DIR : fromUri.getType();
    return (DocumentsContract.Document.MIME_TYPE_DIR.equals(mimeType) || TextUtils.isEmpty(mimeType)) ? DocumentFile.fromTreeUri(context, uri) : fromUri;
  }

  public static void checkSdkExtension(int ExtensionVersion)
  {
  SdkExtensions.getExtensionVersion(ExtensionVersion);
  }

  public static CharSequence getStateDescription(AccessibilityNodeInfo nodeInfo)
  {
  return nodeInfo.getStateDescription();
  }

  public static String moveFile(Context context, String targetPath, File source) throws IOException
  {
  // The source is deleted only after the copy returned; a failed copy throws before deletion, and
  // a failed delete is only logged, leaving both files.
  String newPath = copyFileToFolder(context, targetPath, source);
  if (! FileUtils.deleteFile(source))
    App.logger.warn("move: file copied, but source could not be deleted: " + source);

  return newPath;
  }

  public static void setSystemUiLayoutStable(Window window, boolean fitsSystemWindows) {
    View decorView = window.getDecorView();
    int systemUiVisibility = decorView.getSystemUiVisibility();
    // LAYOUT_STABLE is cleared when the decor fits system windows and set when it does not; other
    // visibility flags are kept.
    decorView.setSystemUiVisibility(fitsSystemWindows ? systemUiVisibility & ~View.SYSTEM_UI_FLAG_LAYOUT_STABLE : systemUiVisibility | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    window.setDecorFitsSystemWindows(fitsSystemWindows);
  }

  public static void setFitsSystemWindows(Window window, boolean fitSystemWindows)
  {
  window.setDecorFitsSystemWindows(fitSystemWindows);
  }

  public static void setSurroundingText(EditorInfo inAttributes, CharSequence text)
  {
  // Start offset 0 declares that the text begins at the start of the editor's content.
  inAttributes.setInitialSurroundingSubText(text, 0);
  }

  public static void setStateDescription(AccessibilityNodeInfo info, CharSequence stateDescription)
  {
  info.setStateDescription(stateDescription);
  }

  // rethrows checked exceptions without declaring them
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
  {
  // T is inferred as RuntimeException at the call site, so the cast is unchecked and the original
  // throwable propagates as is.
  throw (T) throwable;
  }
}

/*
 * Multi-purpose helper whose get and set behavior depends on kind. It exports store items as
 * .sccrd files with unsafe name characters replaced, and filters song file paths. It also copies
 * byte ranges, creates message digests and computes a sawtooth wave value. It reads or writes an
 * enabled flag on either the song writer model or the circle-of-fifths model. Static helpers fetch
 * an item's text and apply a preference's name and change notification to a store item.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.security.MessageDigest;
import java.security.Provider;
import java.util.Arrays;

public final class SongStoreHelper implements ByteRangeCopier, DigestFactory, ValueProperty, WaveFunction, StoreItemExporter, StringFilter {
  public static final SongStoreHelper songInstance = new SongStoreHelper(1);
  public static final SongStoreHelper storeInstance = new SongStoreHelper(2);
  public static SongStoreHelper defaultInstance;
  public static SongStoreHelper stubInstance;

  public final int kind;

  /**
   * The AppUtils argument is ignored and kind is fixed at 10, so get and set take the
   * circle-of-fifths branch.
   */
  public SongStoreHelper(AppUtils tag) {
    this.kind = 10;
  }

  public static String getStoreItemText(StoreItem storeItem) {
    if (storeItem instanceof SongItem) {
      Song song = ((SongItem) storeItem).getSong();
      if (song != null) {
        return song.chordProText;
      }
      AppLog.instance.logError("song if StoreItemSong is null");
      // Items that are not song items, and song items without a song, give fixed error text
      // instead of failing, after the error is logged.
      return "Error 1230495";
    }
    AppLog.instance.logError("storeItem NOT instanceof StoreItemSong");
    return "Error 1230494";
  }

  public static StoreItem wrapStoreItem(PrefixedSettings preference, StoreItem storeItem) {
    if (storeItem == null) {
      // A null item is replaced by a new MetronomeItem, so this method never returns null.
      storeItem = new MetronomeItem();
    }
    if (preference != null && preference.isEnabled()) {
      storeItem.setName(preference.getName());
    }
    ActionHandler handler = new ActionHandler(storeItem);
    if (preference != null && preference.isEnabled()) {
      // Notify with the temporary callback, then restore the previous one.
      Document previousDocument = preference.document;
      preference.document = handler;
      preference.notifyChanged(null);
      preference.document = previousDocument;
    }
    return storeItem;
  }

  public SongStoreHelper(int kind) {
    this.kind = kind;
  }

  /**
   * Synchronized so that concurrent first calls create only one default instance.
   */
  public static synchronized void ensureInstance() {
    if (defaultInstance == null) {
      defaultInstance = new SongStoreHelper(0);
    }
  }

  @Override
  public double valueAt(double d) {
    // Sawtooth between -1 and 1: twice the distance from d to its nearest integer. For example,
    // 0.3 gives 0.6, and 0.7 gives (0.7 - 1) * 2 = -0.6.
    return (d - Math.floor(0.5 + d)) * 2.0;
  }

  @Override
  public File exportToFile(File folder, StoreItem storeItem) {
    String name = storeItem.getName();
    String storeItemText = getStoreItemText(storeItem);
    // A null text, such as a song whose chordProText is null, is written as a single space.
    String text = storeItemText == null ? " " : storeItemText;
    // Each listed character, including the dot, becomes an underscore, so a name like a.b becomes
    // a_b before the .sccrd extension is added; a null name is passed through as null.
    File song = FileUtils.createFileWithExtension(folder,
        name == null ? null
        : name.replaceAll("[\"\\\\~<>\\^.:|$?%*+!/=@\\[\\]\u00fe\u00a7\u20ac\u00a2\u00a3\u00a5\u00a4\u2421\u00af\u00ac]",
        "_"), ".sccrd");
    FileUtils.writeTextFile(song.getAbsolutePath(), text);
    return song;
  }

  /** Gson's constructor of a concurrent Map field's value (Settings3's object constructors). */
  public Object newMap() {
    return new ConcurrentHashMap();
  }

  @Override
  public boolean accept(String path) {
    if (path.endsWith(".pdf")) {
      return true;
    }
    // Checks only the first six entries of songExtensions, so that array needs at least six
    // elements.
    for (int i = 0; i < 6; i++) {
      if (path.endsWith(SongbookSettings.songExtensions[i])) {
        return true;
      }
    }
    return false;
  }

  @Override
  public byte[] copyRange(byte[] bytes, int offset, int length) {
    // Copies length bytes starting at offset; for example, offset 2 and length 3 copy indices 2 to
    // 4, and an end beyond the array is padded with zeros.
    return Arrays.copyOfRange(bytes, offset, length + offset);
  }

  @Override
  public Object createDigest(String algorithm, Provider provider) {
    try {
      // A null provider uses the default provider lookup.
      if (provider == null) {
        return MessageDigest.getInstance(algorithm);
      }
      return MessageDigest.getInstance(algorithm, provider);
    } catch (Throwable thrown) {
      // Any failure, including the checked NoSuchAlgorithmException, is rethrown unchanged through
      // sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  @Override
  public void set(Object value) {
    // Only kind 5 targets the song writer model; every other kind, including 10, writes to the
    // circle-of-fifths model.
    switch (kind) {
      case 5: {
        Boolean enabled = (Boolean) value;
        DisplaySettings model = AppModels.getSongWriter();
        model.enabled = enabled;
        // notifyChanged runs after the write so that listeners see the new value.
        model.notifyChanged(null);
        return;
      }
      default: {
        Boolean enabled = (Boolean) value;
        CircleOfFifthsSettings model = AppModels.getCircleOfFifths();
        model.enabled = enabled;
        model.notifyChanged(null);
        return;
      }
    }
  }

  @Override
  public File exportFile(StoreItem storeItem) {
    // Writes into the "song" subdirectory of the external files directory.
    return exportToFile(getDirectory(), storeItem);
  }

  @Override
  public Object get() {
    switch (kind) {
      case 5:
        return AppModels.getSongWriter().enabled;
      default:
        return AppModels.getCircleOfFifths().enabled;
    }
  }

  @Override
  public File getDirectory() {
    return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "song");
  }

  @Override
  public void exportItem(File file, StoreItem storeItem) {
    // Unlike exportToFile, the text is written exactly as returned, with no fallback for null.
    FileUtils.writeText(file, getStoreItemText(storeItem));
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast is unchecked and erased at runtime, so the original checked exception propagates
    // without being wrapped.
    throw (T) thrown;
  }
}

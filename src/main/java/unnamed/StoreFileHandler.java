/*
 * Serves several unrelated callback roles from one class, with the int kind choosing behaviour in
 * the methods that switch on it. For kind 17 it exports chord-pad store items as JSON into .scpad
 * files under a "chordpad" folder; any other kind exports song-writer items as .scsgw files under
 * "songwriter". createFromFile works the other way, reading ChordPro text into a Song and adding
 * or updating a favourite-store item. Static helpers build random digit strings from a per-thread
 * SecureRandom and turn store items into JSON text. The other overrides log events, copy byte
 * ranges, look up Signature instances and supply animation curves.
 */
package unnamed;

import android.view.View;

import de.ralribex.chords.model.ChordPad;
import de.ralribex.chords.song.model.SongWriter;
import de.ralribex.chords.util.JsonUtil;

import java.util.Objects;

import java.io.File;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;
import java.util.TreeMap;

public final class StoreFileHandler implements
        InstanceConstructor,

        ByteRangeCopier,

        AlgorithmInstanceFactory,

        WaveFunction,

        StoreItemExporter,

        FileItemFactory,

        VideoPlayerController,

        ViewFader,

        WordFinderTypeSource {

    /**
     * Shared instances of kind 1 and 2; neither is 17, so their exports take the song-writer path.
     */
    public static final StoreFileHandler PRIMARY = new StoreFileHandler(1);
    public static final StoreFileHandler SECONDARY  = new StoreFileHandler(2);

    /** the random source of randomString, one per thread */
    public static final ThreadLocal<Random> RANDOM_SOURCE = ThreadLocal.withInitial(SecureRandom::new);

    /**
     * Serializes a copy made by the ChordPad copy constructor. Any other item type is logged and
     * yields a fixed error text instead of an exception.
     */
    public static String chordPadText(StoreItem storeItem) {
        String text;
        if (storeItem instanceof ChordPadStoreItem)
        {
            final ChordPadStoreItem storeItemChordPad = (ChordPadStoreItem) storeItem;
            final ChordPad pad = storeItemChordPad.getChordPad();
            final ChordPad padCopy = new ChordPad(pad);
            text = JsonUtil.chordPadToJson(padCopy);
        }
        else
        {
            App.logger.error("storeItem NOT instanceof StoreItemChordPad");
            text = "Error 1644738";
        }
        return text;
    }
    /**
     * A wrong item type and a null song writer are logged separately, and each returns its own
     * fixed error text in place of JSON.
     */
    public static String songWriterText(StoreItem storeItem) {
        final String text;
        if (storeItem instanceof SongWriterItem)
        {
            SongWriterItem storeItemSongWriter = (SongWriterItem) storeItem;
            SongWriter songWriter = storeItemSongWriter.getSongWriter();
            if (songWriter != null)
            {
                text = JsonUtil.songWriterToJson(songWriter);
            }
            else
            {
                App.logger.error("songWriter if StoreItemSongWriter is null");
                text = "Error 1232895";
            }
        }
        else
        {
            App.logger.error("storeItem NOT instanceof StoreItemSongWriter");
            text = "Error 1232894";
        }
        return text;
    }

    // Random string of decimal digits, built from bits drawn from a byte buffer.
    public static String randomString(int count) {
        // Each thread gets its own SecureRandom, so concurrent callers do not share one source.
        final Random random = RANDOM_SOURCE.get();
        String result;
        if (count == 0) {
            result = "";
        } else {
            if (count >= 0) {
                // Candidate codes run from 48 up to, but not including, 58.
                int start = Math.max(48, 32);
                int end = Math.min(58, 123);
                StringBuilder builder = new StringBuilder(count);
                // end - start is 10, which needs 4 bits, so each draw gives 0 to 15, that is codes
                // 48 to 63; codes 58 to 63 are rejected and drawn again.
                int bitCount = 32 - Integer.numberOfLeadingZeros(end - start);
                // Buffer bytes are estimated from the bits needed plus slack. For count 5,
                // (5*4+3)/5+10 gives 14 bytes. The estimate is capped at 429496739 and the array
                // at 268435455.
                int cacheSize = (int) Math.min(((long) count * bitCount + 3L) / 5L + 10L, 429496739L);
                if (cacheSize > 0) {
                    byte[] randomBytes;
                    if (cacheSize <= 268435455) {
                        randomBytes = new byte[cacheSize];
                    } else {
                        randomBytes = new byte[268435455];
                    }
                    Objects.requireNonNull(random, "random");
                    random.nextBytes(randomBytes);
                    int bitIndex = 0;
                    while (true) {
                        // count is the number of characters still to produce; remaining is its
                        // value once one more is appended.
                        int remaining = count - 1;
                        if (count == 0) {
                            return builder.toString();
                        }
                        if (bitCount > 32 || bitCount <= 0) {
                            break;
                        }
                        int bitsRead = 0;
                        int value = 0;
                        while (bitsRead < bitCount) {
                            // When every bit in the buffer has been used, the whole buffer is
                            // refilled and reading restarts at bit 0.
                            if (bitIndex >> 3 >= randomBytes.length) {
                                random.nextBytes(randomBytes);
                                bitIndex = 0;
                            }
                            int bitOffset = bitIndex & 7;
                            int bitsToRead = Math.min(8 - bitOffset, bitCount - bitsRead);
                            // Takes the low bits of the current byte first; the mask strips sign
                            // extension from the signed byte. With 4 bits, one byte gives two
                            // draws: bits 0 to 3, then bits 4 to 7.
                            value = value << bitsToRead | randomBytes[bitIndex >> 3] >> bitOffset & (1 << bitsToRead) - 1;
                            bitsRead += bitsToRead;
                            bitIndex += bitsToRead;
                        }
                        int codePoint = value + start;
                        if (codePoint >= end) {
                            continue;
                        }
                        // Skips unassigned, private-use and surrogate code points (Character types
                        // 0, 18 and 19), then any non-digit. A code point needing two chars is
                        // also refused when only one slot remains.
                        int type = Character.getType(codePoint);
                        if (type != 0 && type != 18 && type != 19) {
                            int charCount = Character.charCount(codePoint);
                            if (remaining == 0 && charCount > 1 || !Character.isDigit(codePoint)) {
                                continue;
                            }
                            builder.appendCodePoint(codePoint);
                            // A supplementary code point fills two chars, so count drops by two.
                            if (charCount == 2) {
                                count -= 2;
                                continue;
                            }
                            count = remaining;
                        }
                    }
                    Check.throwIllegalArgument("number of bits must be between 1 and 32");
                } else {
                    Check.throwIllegalArgument("cacheSize must be positive");
                }
            } else {
                // Negative counts go to Check.throwIllegalArgument with the requested length in
                // the message.
                Check.throwIllegalArgument("Requested random string length " + count + " is less than 0.");
            }
            result = null;
        }

        return result;
    }

    public static final CharSequence toCharSequence(Object object) {
        //Nullcheck to receive a NullPointerException in case of error.
        Objects.requireNonNull(object);
        // A CharSequence argument comes back unchanged; anything else comes back as its
        // toString().
        return object instanceof CharSequence? ((CharSequence)object) : object.toString();
    }

    /**
     * Read by exportToFile, exportItem, exportFile, getDirectory and toString: 17 means chord
     * pads, 3 changes only toString, and any other value takes the song-writer or default path.
     */
    public final int kind;

    public StoreFileHandler(int kind) {
        this.kind=kind;
    }

    /**
     * The second argument is not stored.
     */
    public StoreFileHandler(int kind, Object ignored) {
        this.kind=kind;
    }

	@Override
    public File exportToFile(File dataDirectory, StoreItem storeItem)
    {
        // Passes the item's name and extension to createFileWithExtension, then writes the JSON to
        // the returned file; a null text is written as a single space.
        switch (kind) {
            case 17: {
                final String fileName = storeItem.getName();
                String text = chordPadText(storeItem);
                String content = text != null ? text : " ";
                final File chordPadFile = FileUtils.createFileWithExtension(dataDirectory, fileName, ".scpad");
                FileUtils.writeTextFile(chordPadFile.getAbsolutePath(), content);
                return chordPadFile;
            }
            default: {
                final String fileName = storeItem.getName();
                String text = songWriterText(storeItem);
                String content = text != null ? text : " ";
                final File songWriterFile = FileUtils.createFileWithExtension(dataDirectory, fileName, ".scsgw");
                FileUtils.writeTextFile(songWriterFile.getAbsolutePath(), content);
                return songWriterFile;
            }
        }
    }

    @Override
  public Object construct() {
      // Returns a new, empty TreeMap on every call.
      return new TreeMap();
  }

	@Override
    public String getSearchText()
    {
        App.logger.debug("getSearchText");
        // Logs the call and supplies no search text.
        return null;
    }

	@Override
    public void onLastSearchText(String lastSearchString)
    {
        App.logger.debug("onLastSearchText: ".concat(lastSearchString));
    }

	@Override
    public void onCompletion()
    {
        App.logger.debug("onCompletion");
    }

	@Override
    public byte[] copyRange(byte[] data, int offset, int length) {
        // Copies length bytes starting at offset. For offset 2 and length 3, it returns the
        // elements at indices 2, 3 and 4. Past the array's end Arrays.copyOfRange pads with zeros,
        // and a negative length throws IllegalArgumentException.
        return Arrays.copyOfRange(data, offset, length + offset);
    }

	@Override
    public Object getInstance(String algorithm, Provider provider) {
        // A null provider means the default provider lookup is used. Any failure, including
        // checked ones such as NoSuchAlgorithmException, leaves the method unchecked through
        // sneakyThrow.
        try {
            if (provider == null) {
                return Signature.getInstance(algorithm); // will never be null
            }
            return Signature.getInstance(algorithm, provider); // will never be null
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

	@Override
    public File exportFile(StoreItem storeItem)
    {
        switch (kind) {
            case 17: {
                // Both kinds pass getDirectory's folder to exportToFile, so kind picks the folder
                // and the extension together.
                return exportToFile(getDirectory(), storeItem);
            }
            default: {
                return exportToFile(getDirectory(), storeItem);
            }
        }
    }

	@Override
    public void exportItem(File file, StoreItem storeItem)
    {
        // Writes straight into the caller's file; unlike exportToFile, a null text is not replaced
        // by a space here.
        switch (kind) {
            case 17: {
                String text = chordPadText(storeItem);
                FileUtils.writeText(file, text);
                break;
            }
            default: {
                String text = songWriterText(storeItem);
                FileUtils.writeText(file, text);
                break;
            }
        }
    }

	@Override
	public void onVideoDuration(int videoDuration)
	{
        App.logger.debug(StringFormat2.prefix(videoDuration, "onVideoDuration: "));
	}


    @Override
    public double valueAt(double animationProgress) {
        // One full sine period over progress 0 to 1: 0 at 0, 1 at 0.25, 0 at 0.5 and -1 at 0.75.
        return Math.sin(2.0D * 3.141592653589793D * animationProgress);
    }

    @Override
    public void transform(View element, float animationProgress) {
        // Fades out in step with progress: opaque at 0, half transparent at 0.5 and fully
        // transparent at 1.
        element.setAlpha(1.0F - animationProgress);
    }

	@Override
	public void onVideoSourceSelected(String url)
	{
        App.logger.debug(Strings2.concat("onVideoSourceSelected: ", url));
	}

    @Override
    public String toString() {
        switch (kind) {
            // Kind 3 reports the calling thread's random source inside the string; other kinds use
            // Object.toString.
            case 3: {
                final String string = " [random=" + RANDOM_SOURCE.get() + "]";
                return "RandomStringUtils".concat(string);
            }
            default: {
                return super.toString();
            }
        }
    }

	@Override
    public StoreItem createFromFile(File file, String name, Date accessDate)
    {
        App.logger.debug(StringFormat2.appendFile(file, new StringBuilder().append("open File ")));
        String chordPro = FileUtils.readPathText(file.getAbsolutePath(), "UTF-8");
        // An unreadable file yields an empty song rather than a failure.
        if (chordPro == null) {
            chordPro = "";
        } else {
            final int MAX_SONG_TEXT_LENGTH = 100000;
            // A 100,001-character file keeps its first 100,000 characters, followed by the cut
            // marker.
            if (chordPro.length() > MAX_SONG_TEXT_LENGTH) {
                chordPro = chordPro.substring(0, MAX_SONG_TEXT_LENGTH) + "-\u2026 Song text cut";
            }
        }

        if (name == null) {
            // Without a given name, the file's base name without its extension becomes the song
            // name.
            name = FileUtils.getBaseNameWithoutExtension(file.getName());
        }

        Song song = new Song();
        song.setName(name, true);
        song.parseChordPro(chordPro);
        // An existing favourite with this name is reused, so importing the same name twice updates
        // one item instead of adding a second.
        SongItem result = (SongItem) App.favoriteStore.storeHelper.findByName(name, 1500L);
        if (result != null) {
            // A reused item gets the new song and date, and the store records the date; otherwise
            // a new SongItem is added with that date.
            result.createdDate = accessDate;
            result.setSong(song);
            App.favoriteStore.updateStoreItemDate(result, accessDate);
        } else {
            result = new SongItem(song);
            result.setName(name);
            result.createdDate = accessDate;
            App.favoriteStore.addStoreItem(result);
        }

        return result;
    }

    @Override
    public File getDirectory() {
        // Kind 17 uses the "chordpad" subfolder of the external files directory; every other kind
        // uses "songwriter".
        switch (kind) {
            case 17: {
                return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "chordpad");
            }
            default: {
                return FileUtils.getOrCreateSubdirectory(FileUtils.getExternalFilesDirectory(), "songwriter");
            }
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause. The
        // RuntimeException return type exists only so callers can write throw sneakyThrow(...).
        throw (T) thrown;
    }

}

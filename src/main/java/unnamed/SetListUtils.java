/*
 * Collects byte, hex and set-list helpers. These are a byte range comparison, an offset/count
 * bounds check, writing a message's Base64 payload to a file in the app's setlist directory,
 * building a stop message, and lowercase hex formatting.
 */
package unnamed;

import de.ralribex.chords.setlist.model.SetList;
import de.ralribex.chords.setlist.model.SetListEntry;
import de.ralribex.model.Message;

import java.io.File;

public abstract class SetListUtils {

    /**
     * Compares k bytes of abyte0 starting at i with abyte1 starting at j. Both arrays must be
     * non-null, and a k of zero or less returns true.
     */
    public static final boolean regionMatches(int i, int j, int k, byte[] abyte0, byte abyte1[]) {
        abyte0.getClass();
        abyte1.getClass();
        for (int l = 0; l < k; l++) if (abyte0[i + l] != abyte1[j + l]) return false;

        return true;
    }

    public static final void checkOffsetAndCount(long l, long l1, long l2) {
        // OR-ing offset and count is negative if either is negative. Otherwise it fails when the
        // offset passes the size or fewer than count bytes remain: size 10, offset 8, count 3
        // throws because 10 - 8 = 2 < 3.
        if ((l1 | l2) < 0L || l1 > l || l - l1 < l2) throw new ArrayIndexOutOfBoundsException("size=" + l + " offset=" + l1 + " byteCount=" + l2);
        else return;
    }

    /**
     * create a file and store it with data from Message content
     * @param activity the receiving activity
     * @param msg the received message
     * @param entry the setlist entry receiving data
     * @return the created file, null on errors
     */
    public static File createFileForEntry(BaseActivity activity, Message msg, SetListEntry entry) {
        // A blank payload means nothing is written.
        if (StringUtils.isBlank(msg.extra)) {
            App.logger.warn("createFileForEntry: no file content received for: " + entry.getName());
            return null;
        }
        try {
            File setlistDir = FileUtils.getOrCreateSubdirectory(activity.getFilesDir(), "setlist");
            File entryFile = new File(setlistDir, entry.getName());
            // Canonical paths resolve "..", and the trailing separator keeps a sibling such as
            // "setlist2" from passing the prefix test. A name that leaves the directory is
            // therefore rejected.
            String dirPath = setlistDir.getCanonicalPath() + File.separator;
            if (!entryFile.getCanonicalPath().startsWith(dirPath)) {
                App.logger.warn("createFileForEntry: invalid file name: " + entry.getName());
                return null;
            }
            // Malformed Base64 throws IllegalArgumentException, which the catch below turns into
            // null.
            byte[] content = android.util.Base64.decode(msg.extra, android.util.Base64.NO_WRAP);
            FileUtils.writeBytes(entryFile, content);
            return entryFile;
        } catch (Exception exception) {
            App.logger.error(exception, "Error createFileFromExtra");
            return null;
        }
    }

    /**
     * create a stop message for the setlist
     * @return the corresponding message
     */
    public static Message createStopMessage(SetList setList) {
        // A null set list gives an empty name.
        Message result = new Message("setListStop", setList != null ? setList.getName() : "");
        App.logger.debug("createStopMessage: " + result);
        return result;
    }

    public static final String byteToHex(byte b0) {
        // High nibble first, then the low nibble: (byte)0xA5 gives "a5". The mask removes sign
        // extension from the shift.
        return new String(new char[]{
            Character.forDigit((b0 >> 4) & 0xf, 16), Character.forDigit(b0 & 0xf, 16)
        });
    }

    public static final String intToHex(int i) {
        // Needed because with all eight digits '0' the loop below would return an empty string.
        if (i == 0) {
            return "0";
        }
        // Fills eight nibbles, most significant first, and the loop then skips leading zeros. For
        // example, 0xA3 gives "000000a3" and returns "a3", while -1 returns "ffffffff".
        char ac[] = new char[8];
        ac[0] = Character.forDigit(i >> 28 & 0xf, 16);
        ac[1] = Character.forDigit(i >> 24 & 0xf, 16);
        ac[2] = Character.forDigit(i >> 20 & 0xf, 16);
        ac[3] = Character.forDigit(i >> 16 & 0xf, 16);
        ac[4] = Character.forDigit(i >> 12 & 0xf, 16);
        ac[5] = Character.forDigit(i >> 8 & 0xf, 16);
        ac[6] = Character.forDigit(i >> 4 & 0xf, 16);
        ac[7] = Character.forDigit(i & 0xf, 16);
        int j = 0;
        do {
            int len = ac.length;
            char c;
            if (j >= len || (c = ac[j]) != '0') {
                if (j >= 0) {
                    if (j <= len) {
                        return new String(ac, j, len - j);
                    }
                    throw new IllegalArgumentException("startIndex: " + j + " > endIndex: 8");
                }
                throw new IndexOutOfBoundsException("startIndex: " + j + ", endIndex: 8, size: 8");
            }
            j++;
        } while (true);
    }
}

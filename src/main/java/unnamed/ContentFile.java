package unnamed;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A path of a file system (of this device, of a zip or of the app's resources), held as its
 * bytes; segments are separated by '/' or '\'.
 */
public class ContentFile {
    public static final String SEPARATOR = File.separator;

    public final OkioByteString bytes;

    public ContentFile(final OkioByteString bytes) {
        this.bytes = bytes;
    }

    private static ContentFile of(final String text) {
        final OkioByteString bytes = new OkioByteString(text.getBytes(StandardCharsets.UTF_8));
        bytes.utf8 = text;
        return new ContentFile(bytes);
    }

    private String separator() {
        final String text = bytes.utf8();
        if (text.indexOf('/') >= 0) {
            return "/";
        }
        return text.indexOf('\\') >= 0 ? "\\" : SEPARATOR;
    }

    /** the root part ("/", "C:\" or "\\server"), empty for a relative path */
    private String root() {
        final String text = bytes.utf8();
        if (text.startsWith("\\\\")) {
            final int end = text.indexOf('\\', 2);
            return end < 0 ? text : text.substring(0, end);
        }
        if (text.startsWith("/") || text.startsWith("\\")) {
            return text.substring(0, 1);
        }
        final Character letter = volumeLetter();
        return letter != null ? text.substring(0, text.length() > 2 && (text.charAt(2) == '\\' || text.charAt(2) == '/') ? 3 : 2) : "";
    }

    private List<String> segments() {
        final List<String> segments = new ArrayList<>();
        for (final String segment : bytes.utf8().substring(root().length()).split("[/\\\\]")) {
            if (!segment.isEmpty()) {
                segments.add(segment);
            }
        }
        return segments;
    }

    /** the drive letter of a path like "C:\dir"; null for other paths */
    public Character volumeLetter() {
        final String text = bytes.utf8();
        if (text.length() >= 2 && text.charAt(1) == ':' && Character.isLetter(text.charAt(0))) {
            return Character.valueOf(text.charAt(0));
        }
        return null;
    }

    /** the path of the child with that name (or relative path) below this one */
    public ContentFile child(final String child) {
        final String text = bytes.utf8();
        if (text.isEmpty()) {
            return of(child);
        }
        final String separator = separator();
        return of(text.endsWith(separator) ? text + child : text + separator + child);
    }

    /**
     * This path as seen from the other one, with ".." for each level up; both must have the same
     * root.
     */
    public ContentFile relativeTo(final ContentFile other) {
        if (!root().equals(other.root())) {
            throw new IllegalArgumentException("Paths of different roots: " + this + " and " + other);
        }
        final List<String> mine = segments();
        final List<String> theirs = other.segments();
        int common = 0;
        while (common < mine.size() && common < theirs.size() && mine.get(common).equals(theirs.get(common))) {
            common++;
        }
        final List<String> result = new ArrayList<>();
        for (int i = common; i < theirs.size(); i++) {
            result.add("..");
        }
        result.addAll(mine.subList(common, mine.size()));
        return of(result.isEmpty() ? "." : String.join(separator(), result));
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ContentFile && bytes.equals(((ContentFile) other).bytes);
    }

    @Override
    public int hashCode() {
        return bytes.hashCode();
    }

    @Override
    public String toString() {
        return bytes.utf8();
    }
}

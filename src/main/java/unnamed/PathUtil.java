/*
 * Parses and builds file paths held as byte strings, recognising both '/' and '\' as separators.
 * rootLength() measures a path's root. resolve() joins a parent and a child using a separator
 * taken from the parent, the child or the platform default. toPath() reads a raw buffer into a
 * ContentFile: it collapses leading separators, keeps drive and UNC prefixes, drops empty and '.'
 * parts and optionally folds '..' parts.
 */
package unnamed;

import java.util.ArrayList;

public abstract class PathUtil {
    public static final OkioByteString SLASH;
    public static final OkioByteString BACKSLASH;
    public static final OkioByteString SLASHES;
    public static final OkioByteString DOT;
    public static final OkioByteString DOT_DOT;

    static {
        OkioByteString empty = OkioByteString.EMPTY;
        SLASH = OkioByteStrings.fromText("/");
        BACKSLASH = OkioByteStrings.fromText("\\");
        SLASHES = OkioByteStrings.fromText("/\\");
        DOT = OkioByteStrings.fromText(".");
        DOT_DOT = OkioByteStrings.fromText("..");
    }

    /**
     * Returns -1 for an empty or relative path and 1 for a path starting with '/' (47) or a single
     * '\' (92). A drive root such as C:\ gives 3 (58 is ':'). A UNC path gives the index of the
     * backslash after the server name, e.g. 8 for \\server\share, or the whole length when there
     * is no such backslash.
     */
    public static final int rootLength(ContentFile path) {
        int i;
        OkioByteString bytes = path.bytes;
        if (bytes.size() == 0) {
            return -1;
        }
        if (bytes.getByte(0) != 47) {
            if (bytes.getByte(0) == 92) {
                if (bytes.size() > 2 && bytes.getByte(1) == 92) {
                    OkioByteString backslash = BACKSLASH;
                    i = bytes.indexOf(2, backslash.internalArray());
                    if (i == -1) {
                        return bytes.size();
                    }
                    return i;
                }
            } else {
                if (bytes.size() > 2 && bytes.getByte(1) == 58 && bytes.getByte(2) == 92) {
                    char letter = (char) bytes.getByte(0);
                    // The bounds '{' and '[' are the characters just after 'z' and 'Z', so only
                    // ASCII letters are accepted.
                    if (('a' <= letter && letter < '{') || ('A' <= letter && letter < '[')) {
                        return 3;
                    }
                }
                return -1;
            }
        }
        return 1;
    }

    public static final ContentFile resolve(ContentFile path, ContentFile child, boolean normalize) {
        // A child with its own root or volume letter replaces the parent entirely.
        if (rootLength(child) != -1 || child.volumeLetter() != null) {
            return child;
        }
        OkioByteString separator = findSeparator(path);
        if (separator == null) {
            separator = findSeparator(child);
            if (separator == null) {
                separator = parseSeparator(ContentFile.SEPARATOR);
            }
        }
        Buffer2 buffer = new Buffer2();
        buffer.write(path.bytes);
        // No separator is added after an empty parent, so resolving "a" against "" gives "a".
        if (buffer.size > 0L) {
            buffer.write(separator);
        }
        buffer.write(child.bytes);
        return toPath(buffer, normalize);
    }

    public static final OkioByteString findSeparator(ContentFile path) {
        OkioByteString bytes = path.bytes;
        OkioByteString slash = SLASH;
        // A slash wins when a path contains both kinds of separator.
        if (OkioByteString.find(bytes, slash) != -1) {
            return slash;
        }
        OkioByteString bytes2 = path.bytes;
        OkioByteString backslash = BACKSLASH;
        if (OkioByteString.find(bytes2, backslash) != -1) {
            return backslash;
        }
        return null;
    }

    public static final ContentFile toPath(Buffer2 buffer, boolean normalize) {
        Buffer2 result = new Buffer2();
        OkioByteString separator = null;
        int leadingSlashes = 0;
        while (true) {
            // Each pass of the outer loop consumes one leading separator. It counts that
            // separator, and the first one's kind becomes the separator for the whole result.
            if (!buffer.rangeEquals(0L, SLASH, SLASH.size())) {
                if (!buffer.rangeEquals(0L, BACKSLASH, BACKSLASH.size())) {
                    // Two or more leading backslashes mark a UNC path and both are kept. Any other
                    // run of leading separators collapses to one, so "///a" becomes "/a".
                    boolean windowsUnc = leadingSlashes >= 2 && ArrayUtil.areEqual(separator, BACKSLASH);
                    if (windowsUnc) {
                        result.write(separator);
                        result.write(separator);
                    } else if (leadingSlashes > 0) {
                        result.write(separator);
                    } else {
                        long limit = buffer.indexOfElement(SLASHES);
                        if (separator == null) {
                            if (limit == -1L) {
                                separator = parseSeparator(ContentFile.SEPARATOR);
                            } else {
                                separator = separatorOf(buffer.getByte(limit));
                            }
                        }
                        // keep a drive letter prefix like "C:" or "C:\"
                        if (ArrayUtil.areEqual(separator, BACKSLASH) && buffer.size >= 2L && buffer.getByte(1L) == 58) {
                            // With a backslash separator and an "X:" prefix, the code moves "X:"
                            // plus the separator when the first separator is at index 2, as in
                            // C:\a. Otherwise it moves only "X:", as in C:a.
                            char letter = (char) buffer.getByte(0L);
                            if (('a' <= letter && letter < '{') || ('A' <= letter && letter < '[')) {
                                if (limit == 2L) {
                                    result.writeFrom(3L, buffer);
                                } else {
                                    result.writeFrom(2L, buffer);
                                }
                            }
                        }
                    }
                    // Any root written above makes the path absolute, which changes how '..' is
                    // handled below.
                    boolean absolute = result.size > 0L;
                    ArrayList<OkioByteString> parts = new ArrayList<>();
                    while (!buffer.exhausted()) {
                        long limit = buffer.indexOfElement(SLASHES);
                        OkioByteString part;
                        if (limit == -1L) {
                            part = buffer.readByteString(buffer.size);
                        } else {
                            // Reads the part, then drops the separator byte that ended it.
                            part = buffer.readByteString(limit);
                            buffer.readByte();
                        }
                        if (ArrayUtil.areEqual(part, DOT_DOT)) {
                            // A '..' directly under a root is discarded, since nothing lies above
                            // the root.
                            if (absolute && parts.isEmpty()) {
                                continue;
                            }
                            // When normalizing, '..' removes the previous real part, except that
                            // under UNC the first part, the server, is never removed. Otherwise,
                            // or after a run of '..', the '..' is kept. Normalizing "a/./b/../c"
                            // gives "a/c", without normalizing it gives "a/b/../c", and "../../x"
                            // stays as it is.
                            if (normalize && (absolute || !parts.isEmpty() && !ArrayUtil.areEqual(CollectionUtil.last(parts), DOT_DOT))) {
                                if (windowsUnc && parts.size() == 1 || parts.isEmpty()) {
                                    continue;
                                }
                                parts.remove(parts.size() - 1);
                                continue;
                            }
                            parts.add(part);
                            continue;
                        }
                        // Empty parts from doubled separators and '.' parts are dropped, so
                        // "a//./b" becomes "a/b".
                        if (!ArrayUtil.areEqual(part, DOT) && !ArrayUtil.areEqual(part, OkioByteString.EMPTY)) {
                            parts.add(part);
                        }
                    }
                    int size = parts.size();
                    for (int i = 0; i < size; i++) {
                        if (i > 0) {
                            result.write(separator);
                        }
                        result.write(parts.get(i));
                    }
                    // A path that reduces to nothing becomes ".".
                    if (result.size == 0L) {
                        result.write(DOT);
                    }
                    return new ContentFile(result.readByteString(result.size));
                }
            }
            byte readByte = buffer.readByte();
            if (separator == null) {
                separator = separatorOf(readByte);
            }
            leadingSlashes++;
        }
    }

    public static final OkioByteString separatorOf(byte b) {
        if (b != 47) {
            if (b == 92) {
                return BACKSLASH;
            }
            Check.throwIllegalArgument("not a directory separator: " + b);
            return null;
        }
        return SLASH;
    }

    public static final OkioByteString parseSeparator(String str) {
        if (ArrayUtil.areEqual(str, "/")) {
            return SLASH;
        }
        if (ArrayUtil.areEqual(str, "\\")) {
            return BACKSLASH;
        }
        Check.throwIllegalArgument("not a directory separator: " + str);
        return null;
    }
}

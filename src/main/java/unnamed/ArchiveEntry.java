package unnamed;

/**
 * One file of a zip archive being written: its name in the archive and its content, either bytes
 * (type 0, content set after creation) or text (type 1).
 */
public final class ArchiveEntry {
    public final String name;
    public final int type;
    public Object content;

    /** An entry whose bytes are set afterwards. */
    public ArchiveEntry(String name) {
        this.name = name;
        this.type = 0;
    }

    /** An entry holding the given text. */
    public ArchiveEntry(String name, String text) {
        this.name = name;
        this.type = 1;
        this.content = text;
    }
}

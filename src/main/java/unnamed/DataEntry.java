package unnamed;

/**
 * A row of the maintenance screen's chooser: a song item and one of its tag properties.
 */
public final class DataEntry {

    public final SongItem file;
    public final SheetProperty property;

    public DataEntry(SongItem file, SheetProperty property) {
        this.file = file;
        this.property = property;
    }
}

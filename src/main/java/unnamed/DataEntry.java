package unnamed;

/**
 * A row of the maintenance screen's chooser: a song item and one of its tag properties.
 */
public final class DataEntry {

    public final SongItem file;
    public final Property2 property;

    public DataEntry(SongItem file, Property2 property) {
        this.file = file;
        this.property = property;
    }
}

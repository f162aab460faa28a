package unnamed;

/**
 * One row of the logbook's statistics table: a category and name with the summed practice time
 * of their entries and the last status given to them.
 */
public final class LogbookRow {

    public String category;

    public String name;

    /** the summed duration of the entries, in seconds */
    public int duration;

    /** the status of the last entry that had one, 0 for none */
    public int value;
}

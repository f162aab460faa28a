package unnamed;

/**
 * The stored state of one marketing campaign (rate, recommend, feedback prompt), kept in
 * {@link SettingsStore#marketingStates} by its id.
 */
public final class RateInfo {
    public final int id;
    /** How often the prompt was shown. */
    public int count;
    /** How often the user chose "later". */
    public int step;
    /** When the prompt was last shown (ms). */
    public long time;
    /** Whether the campaign is finished (answered or dismissed). */
    public boolean done;

    public RateInfo(int id) {
        this.id = id;
    }
}

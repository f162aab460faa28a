package unnamed;

/**
 * The leader side of the set-list link as data source of its control view.
 */
public final class LeaderSource implements DataSourceContract {

    public final int kind;
    public final LeaderController leader;

    public LeaderSource(int kind, LeaderController leader) {
        this.kind = kind;
        this.leader = leader;
    }
}

package unnamed;

/** How a ColumnLayoutAdapter lays out the columns of its rows. */
public interface ColumnConfig {
}

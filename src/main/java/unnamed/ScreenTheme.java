package unnamed;

/**
 * How the logbook shows its statistics: as a table, as a chart with one stack per category, or as
 * a chart with one stack per name.
 */
public enum ScreenTheme {
    TABLE,
    BY_CATEGORY,
    BY_NAME
}

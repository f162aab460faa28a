package unnamed;

/**
 * The data source of a Wi-Fi link control view.
 */
public interface WifiSource extends DataSourceContract {
}

package unnamed;

/**
 * ML Kit's shared logging-client registry (library code): one cache entry per logging options,
 * made on first lookup by the log transport's ServiceFactory2. Its field and lookup stood in
 * ConnectionListener, where the compiler had merged them; nothing in the app calls them, so this
 * file stays out of the build (README).
 */
public final class LoggingClientRegistry
{
	static public ServiceFactory2 registry;

	/**
	 * Synchronized so the shared registry is created at most once, lazily on first lookup.
	 */
	static public synchronized CacheEntry lookup( LoggingOptions options )
	{
		if( null == registry )
			registry = new ServiceFactory2( 0 );

		return (CacheEntry)registry.getOrCreate( options );
	}
}

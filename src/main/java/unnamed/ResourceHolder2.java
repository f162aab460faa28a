/*
 * Groups several providers, a timeout and a config. Closing it closes only the Database from
 * sinkProvider, which must be set first.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder2 implements Closeable {
    public DependencyProvider bufferSink;
    public SettingsItem timeout;
    public DependencyProvider settings;
    public ResourceConfig config;
    public DependencyProvider sinkProvider;
    public DependencyProvider sourceProvider;

    @Override
    public final void close() {
        ((Database) this.sinkProvider.get()).close();
    }
}

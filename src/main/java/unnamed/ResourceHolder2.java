package unnamed;

import java.io.Closeable;

public final class ResourceHolder2 implements Closeable {
    public ValueProvider4 bufferSink;
    public SettingsItem timeout;
    public ValueProvider4 settings;
    public ResourceConfig config;
    public ValueProvider4 sinkProvider;
    public ValueProvider4 sourceProvider;

    @Override
    public final void close() {
        ((Database) this.sinkProvider.get()).close();
    }
}

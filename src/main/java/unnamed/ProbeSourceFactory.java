/*
 * Result-handler base whose subclasses check given connection callbacks and create ModuleVersion
 * sources for them.
 */
package unnamed;

public abstract class ProbeSourceFactory extends RemoteResultHandler {
    public abstract boolean canHandle(ConnectionCallbacks connectionCallbacks);

    public abstract ModuleVersion[] createSources(ConnectionCallbacks connectionCallbacks);

    public ProbeSourceFactory(int type) {
        super(type);
    }
}

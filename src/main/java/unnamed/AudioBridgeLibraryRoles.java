package unnamed;

/**
 * An outside library's component factory that stood in AudioBridge, where the compiler had merged
 * it (its constructor taking the library's InstanceConfig gave type 14): on creation it reads the
 * library's SdkConfig from the component container, registers a CacheKey with the library's
 * ContentHelper and hands back a fresh instance. Nothing in the app builds AudioBridge in this
 * role; the library's types (InstanceConfig, ContentHelper, CacheKey) are not in the tree, so this
 * file stays out of the build (README).
 */
public final class AudioBridgeLibraryRoles implements ComponentFactory {

    public AudioBridgeLibraryRoles(final InstanceConfig config) {
    }

    @Override
    public Object convert(final ObjectContainer objectContainer) {

        final SdkConfig sdkConfig = (SdkConfig) objectContainer.get(SdkConfig.class);

        synchronized (ContentHelper.class) {
            ContentHelper.register(new CacheKey());
        }

        return new AudioBridge(0);
    }
}

package unnamed;

/**
 * A provider of the Firebase log transport's runtime component: it builds the component's
 * context from the provider it holds. Library code the compiler had merged into
 * ChordLyricsAdapter as kind 15 (made only by TransportRuntimeComponentBuilder); left out of the
 * build.
 */
public final class TransportContextProvider implements ValueSupplier {
    public final CollectionItemHolder target;

    public TransportContextProvider(final CollectionItemHolder target) {
        this.target = target;
    }

    @Override
    public Object get() {
        return new AppContext2(((CollectionItemHolder) this.target).info, new ContinuationInterceptorKey(21), new AudioBridge(20), 17);
    }
}

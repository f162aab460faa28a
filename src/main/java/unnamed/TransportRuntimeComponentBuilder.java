package unnamed;

import android.content.Context;

/**
 * The Firebase log transport's runtime component builder: it wires the transport's executor, event
 * store, scheduler, uploader and runtime providers from a context. Its build stood in
 * ChordLyricsAdapter as kind 16, where the compiler had merged it; only TransportRuntime, which
 * nothing in the app reaches, calls it. The providers are the library's internals, so this file
 * stays out of the build (README).
 */
public final class TransportRuntimeComponentBuilder {
    // The context, the builder's one required input.
    public Object target;

    public ComponentHolder build() {
        final Context context = (Context) this.target;
        if (context == null) {
            // A context is the only required input; everything else is built from it here.
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        final ComponentHolder holder = new ComponentHolder();
        // Each provider is memoized so that every consumer below shares a single instance instead
        // of creating its own.
        holder.executorProvider = Providers.memoize(StreamReaders.POOL);
        final CollectionItemHolder collectionItemHolder = new CollectionItemHolder(context);
        holder.contextHolder = collectionItemHolder;
        final TransportContextProvider adapter = new TransportContextProvider(collectionItemHolder);
        holder.registryProvider = Providers.memoize(new TaggedHolder(25, collectionItemHolder, adapter));
        final CollectionItemHolder contextHolder = holder.contextHolder;
        holder.settingsItem = new SettingsItem(5, contextHolder);
        final LazyProvider filterProvider = Providers.memoize(new PackageNameFactory(contextHolder));
        final SettingsItem settingsItem = holder.settingsItem;
        final LazyProvider storeProvider = Providers.memoize(new ShowcaseAdapterHolder(0, settingsItem, filterProvider));
        holder.storeProvider = storeProvider;
        final PoolConfig poolConfig = new PoolConfig(15);
        final CollectionItemHolder contextHolder2 = holder.contextHolder;
        final ActionArgs actionArgs = new ActionArgs(contextHolder2, storeProvider, poolConfig, 16);
        final LazyProvider executorProvider = holder.executorProvider;
        final LazyProvider registryProvider = holder.registryProvider;
        final TransportComponentProvider keyMapper = new TransportComponentProvider();
        keyMapper.target = executorProvider;
        keyMapper.setListActionConfig = registryProvider;
        keyMapper.keyCodeMap = actionArgs;
        keyMapper.midiMap = storeProvider;
        keyMapper.fallbackHandler = storeProvider;
        final UploadTask uploadTask = new UploadTask();
        uploadTask.contextHolder = contextHolder2;
        uploadTask.registry = registryProvider;
        uploadTask.store = storeProvider;
        uploadTask.scheduler = actionArgs;
        uploadTask.executor = executorProvider;
        uploadTask.guard = storeProvider;
        uploadTask.clock = storeProvider;
        final ChordActionHandler chordActionHandler = new ChordActionHandler(executorProvider, storeProvider, actionArgs, storeProvider);
        holder.runtimeProvider = Providers.memoize(new ActionArgs(keyMapper, uploadTask, chordActionHandler, 28));
        return holder;
    }
}

package unnamed;

import android.content.Context;

/**
 * Dagger-generated providers of the Firebase log transport's runtime component: the request
 * pipeline and a service instance built from the component's context. They stood in
 * ShowcaseAdapterHolder, where the compiler had merged them; called only by the transport's own
 * component set-up. They need the library's pipeline, factory and component classes, so this
 * file stays out of the build (README).
 */
public final class TransportProviders {
    public final int kind;
    public Object primary;
    public Object secondary;

    public TransportProviders(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    public Object get() {
        ChainFactory chain = new ChainFactory(21);
        MultiFactory iterator = new MultiFactory(20);
        RequestHandler requestHandler = (RequestHandler) ((LazyValue) this.primary).get();
        LazyValue loggerSupplier = (LazyValue) this.secondary;
        return new RequestPipeline(chain, iterator, Defaults.INSTANCE, requestHandler, loggerSupplier);
    }

    public Object provide() {
        Context context = ((ContextHolder) ((ComponentHolder) this.primary).contextHolder).context;
        Object dependency = ((LazyProvider) this.secondary).provide();
        return new ServiceInstance(context, (ServiceDependency) dependency);
    }
}

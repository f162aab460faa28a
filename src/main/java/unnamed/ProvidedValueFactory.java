/*
 * A provider that builds a chain of scoped providers from an executor and returns a non-null
 * service from it. The executor constructor wires one module into four scoped providers and wraps
 * the last in another ProvidedValueFactory. get fetches from the delegate and reports a
 * provisioning failure on null.
 */
package unnamed;

public final class ProvidedValueFactory implements ValueProvider {
    public final ValueProvider delegate;

    public ProvidedValueFactory(EmojiCompatExecutor executorService) {
        ExecutorModule module = new ExecutorModule(executorService);
        // provider1 and provider3 both come from a ServiceSupplier over the same module, told
        // apart by 1 and 0. provider2 and provider4 are built on top of them.
        ValueProvider provider1 = ScopedProvider.of(new ServiceSupplier(module, 1));
        ValueProvider provider2 = ScopedProvider.of(new ShowcaseAdapterHolder(23, module, provider1));
        ValueProvider provider3 = ScopedProvider.of(new ServiceSupplier(module, 0));
        ValueProvider provider4 = ScopedProvider.of(new ComposedFactory(provider2, provider3, module));
        delegate = ScopedProvider.of(new ProvidedValueFactory(provider4));
    }

    public ProvidedValueFactory(ValueProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        ProvidedService service = (ProvidedService) this.delegate.get();
        if (service != null) {
            return service;
        }
        ProvisionChecks.fail("Cannot return null from a non-@Nullable @Provides method");
        return null;
    }
}

package unnamed;

import android.content.Context;

/**
 * The Firebase log transport's package-name provider (a Dagger factory): the package name of the
 * context the held provider gives. Library code the compiler had merged into ChordFilter as the
 * default kind of get() (made as kind 19 only by TransportRuntimeComponentBuilder); left out of
 * the build.
 */
public final class PackageNameFactory implements ValueSupplier {
    public final Object target;

    public PackageNameFactory(final Object target) {
        this.target = target;
    }

    @Override
    public Object get() {
        Context context = (Context) ((DependencyProvider) this.target).get();
        String packageName = context.getPackageName();
        // A null package name goes to MiscHelper.throwNullPointer rather than being
        // returned.
        if (packageName == null) {
            MiscHelper.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
            packageName = null;
        }
        return packageName;
    }
}

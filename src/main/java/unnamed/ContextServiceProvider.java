/*
 * Each get returns PlatformUtils.getFileOverrides for the context given at construction.
 */
package unnamed;

import android.content.Context;

public final class ContextServiceProvider implements InstanceProvider {
    public final Context context;

    public ContextServiceProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object get() {
        Object registry = FlagRegistry.instance;
        return PlatformUtils.getFileOverrides(this.context);
    }
}

/*
 * Builds a new object from the owner's context on every get call. Kind 0 gives an
 * InstallStatusListener that filters the install-status broadcast action and logs under
 * AppUpdateListenerRegistry. Any other kind gives a ManagerSupplier. The owner's contextProvider
 * must be an EmojiCompatExecutor, or the cast in get throws.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;

public final class ServiceSupplier implements Supplier {
    public final int kind;

    public final ServiceHolder owner;

    public ServiceSupplier(ServiceHolder serviceHolder, int i) {
        this.kind = i;
        this.owner = serviceHolder;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        ServiceHolder serviceHolder = this.owner;
        switch (i) {
            case 0:
                Context context = ((EmojiCompatExecutor) serviceHolder.contextProvider).context;
                return new InstallStatusListener(new LogTag("AppUpdateListenerRegistry", 4), new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS"), context);
            default:
                Context context2 = ((EmojiCompatExecutor) serviceHolder.contextProvider).context;
                return new ManagerSupplier(context2);
        }
    }
}

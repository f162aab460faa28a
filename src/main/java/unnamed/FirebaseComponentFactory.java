package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

/**
 * A Firebase component factory that builds a library service from the component container's
 * context, user agent, providers and executor. Its body stood in CallbackAdapter2, where the
 * compiler had merged it; nothing in the app calls it. It needs the library's obfuscated
 * container and component classes, so this file stays out of the build (README).
 */
public final class FirebaseComponentFactory {
	public final int kind;
	public final Object delegate;

	public FirebaseComponentFactory(final int kind, final Object delegate) {
		this.kind = kind;
		this.delegate = delegate;
	}

	public Object i(final pg1 container) {
		final ue2 executorKey = (ue2) delegate;
		return new ib0((Context) container.a(Context.class), ((nt0) container.a(nt0.class)).c(), container.u0(z41.class),
				container.i(lc0.class), (Executor) container.l(executorKey));
	}
}

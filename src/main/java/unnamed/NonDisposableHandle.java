/*
 * A single shared handle that does nothing: cancel has no effect, no error counts as recoverable,
 * and its text is its class name.
 */
package unnamed;

public final class NonDisposableHandle implements Cancellable,
		RecoverableErrorPredicate {
	public static final NonDisposableHandle INSTANCE;

	static {
		INSTANCE = new NonDisposableHandle();
	}

	@Override
	public final void cancel() {

	}

	@Override
	public final boolean isRecoverable(final Throwable t) {
		return false;
	}

	@Override
	public final String toString() {
		return "NonDisposableHandle";
	}
}

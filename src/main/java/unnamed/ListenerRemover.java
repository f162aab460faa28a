/*
 * When a result arrives, removes key from a registry held in target, chosen by kind: 0 means a
 * Tracker's pendingTasks map, 1 a RegistrationHolder's listeners, and any other value a
 * CompletionRegistry's listeners. The result itself is never inspected.
 */
package unnamed;

import java.util.Map;

public final class ListenerRemover implements ResultCallback {

	public final int kind;
	public final Object target;
	public final Listener3 key;

	public ListenerRemover(Object target, Listener3 key, int kind) {
		this.kind = kind;
		this.target = target;
		this.key = key;
	}

	private void removeRegistration(Result result) {
		final RegistrationHolder registrationHolder = (RegistrationHolder) target;
		final Listener3 listenerRegistrationKey = key;
		synchronized (registrationHolder.lock) {
			registrationHolder.listeners.remove(listenerRegistrationKey);
		}
	}

	@Override
	public void onResult(Result result) {
		switch (kind) {
		case 0:
			((Map) ((Tracker) target).pendingTasks).remove(key);
			return;
		case 1:
			removeRegistration(result);
			return;
		default:
			final CompletionRegistry registry = (CompletionRegistry) target;
			final Listener3 listenerRegistrationKey = key;
			synchronized (registry.lock) {
				registry.listeners.remove(listenerRegistrationKey);
			}
		}
	}
}

/*
 * Holds what attaching saved-state handling to an owner needs: the registry, a provider pool and
 * map, and flags for whether it is active, attached and restored.
 */
package unnamed;

import android.os.Bundle;

import java.util.LinkedHashMap;

/**
 * Attaches the saved state handling to its owner during the owner's initialization.
 */
public final class SavedStateAttacher {
	public final ServiceFactory registry;
	public final ArrayPool providers;
	public final LinkedHashMap providerMap;
	public boolean active;
	public boolean attached;
	public Bundle restoredState;
	public boolean restored;
	public final StateOwner owner;

	public SavedStateAttacher(StateOwner owner, ServiceFactory registry) {
		this.owner = owner;
		this.registry = registry;
		this.providers = new ArrayPool(19);
		this.providerMap = new LinkedHashMap();
		this.active = true;
	}

	/**
	 * Allowed only while the owner's lifecycle is INITIALIZED and only once; it prepares the
	 * registry, then adds an observer to the owner's lifecycle, and only then marks itself
	 * attached, so a failure before that leaves attached false.
	 */
	public final void attach() {
		ObserverEvent ownerLifecycle = this.owner;
		if (ownerLifecycle.getLifecycle().state == LifecycleState.INITIALIZED) {
			if (this.attached) {
				Check.throwIllegalState("SavedStateRegistry was already attached.");
				return;
			}
			this.registry.prepare();
			ownerLifecycle.getLifecycle().addObserver(new OwnerObserver(2, this));
			attached = true;
		} else {
			Check.throwIllegalState("Restarter must be created only during owner's initialization stage");
		}
	}
}

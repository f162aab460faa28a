package unnamed;

import com.google.firebase.storage.StorageRegistrar;

/**
 * Firebase Storage's component factory (its registrar's lambda). It stood in CallbackAdapter,
 * where the compiler had merged it; nothing in the app calls it. It needs the Firebase Storage
 * library, which the build does not have, so this file stays out of the build (README).
 */
public final class StorageComponentFactory {
	public final int kind;
	public final Object obj;

	public StorageComponentFactory(int i, Object obj) {
		this.kind = i;
		this.obj = obj;
	}

    public Object onFetch(ObjectContainer container) {
    	
    	return StorageRegistrar.a((StorageRegistrar) this.obj, container);
    	
    }
}

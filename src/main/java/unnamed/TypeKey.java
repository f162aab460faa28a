/*
 * Bundles a type, a request key and a provider, yet equality and hashing use only the key, so
 * entries differing in type or provider still match.
 */
package unnamed;

public final class TypeKey {
	public final Class type;
	public final RequestId key;
	public final CallbackTask provider;

	public TypeKey(RequestId key, CallbackTask provider, Class cls) {
		this.type = cls;
		this.key = key;
		this.provider = provider;
	}

	@Override
	public final boolean equals(Object object) {
		if (!(object instanceof TypeKey)) {
			return false;
		}

		RequestId other = ((TypeKey)object).key;

		return this.key.equals(other);
	}

	@Override
	public final int hashCode() {
		return this.key.requestId;
	}
}

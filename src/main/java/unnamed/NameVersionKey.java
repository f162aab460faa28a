/*
 * Key equal to another when both name and version match. Version is mutable, so changing it alters
 * hashCode.
 */
package unnamed;

/**
 * A key which combines a name and a version
 */
public final class NameVersionKey {
	public final String name;
	
	public long version;

	public NameVersionKey(String name, long version) {
		super();
		this.version = version;
		this.name = name;
	}

	@Override
	public int hashCode() {
		// XORs the two halves of the 64-bit version into an int, multiplies by 31 and adds the
		// name's hash.
		return name.hashCode() + (int) (version ^ (version >>> 32)) * 31;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof NameVersionKey))
			return false;
		NameVersionKey other = (NameVersionKey) obj;
		return version == other.version && name.equals(other.name);
	}

}

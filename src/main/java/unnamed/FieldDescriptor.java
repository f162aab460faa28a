package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Describes a named field with a property map; two descriptors are equal when both name and map
 * are equal. withName gives a descriptor with an empty map.
 */
public final class FieldDescriptor
{

	public final String name;
	public final Map properties;

	public FieldDescriptor(String name, Map properties) {
		this.name = name;
		this.properties = properties;
	}

	public static FieldDescriptor withName(String name) {
			return new FieldDescriptor(name, Collections.emptyMap());
	}

	public static DrawableCache stringField(String fieldName) {
			return new DrawableCache(14, fieldName);
	}

	@Override
	public final boolean equals(Object object) {
			if (this == object) {
					return true;
			}
			if (!(object instanceof FieldDescriptor)) {
					return false;
			}
			FieldDescriptor fieldDescriptor = (FieldDescriptor)object;
			// A null name throws here and in hashCode, so name must be set.
			if (this.name.equals(fieldDescriptor.name) && this.properties.equals(fieldDescriptor.properties)) {
					return true;
			}
			return false;
	}

	@Override
	public final int hashCode() {
			// Combines the same two parts as equals, as 31*nameHash + propertiesHash, so equal
			// descriptors hash alike.
			return this.properties.hashCode() + (31 * this.name.hashCode());
	}

	@Override
	public final String toString() {
		// Only the map's values are printed, not its keys.
		Collection collection  = this.properties.values();
			return "FieldDescriptor{name=" + this.name + ", properties=" + collection + "}";
	}
	
}

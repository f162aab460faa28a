/*
 * Map.Entry view whose behaviour depends on kind, which is fixed by the constructor used. Kind 0
 * wraps a MapNode of an EntryMap: the key is the node's name, lowercased when the owner's options
 * ask for it. Its setValue also writes the new value into the node under the owner's ownerTag.
 * Kind 1 holds a plain key and value of a SimpleMap and writes changes through the map's put.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Locale;
import java.util.Map;

/**
 * A map entry backed either by a node of an {@link EntryMap} or by a key and value of a {@link SimpleMap}.
 */
public final class MapEntryView2 implements Map.Entry {

	public final int kind;
	public final AbstractMap owner;
	/**
	 * In kind 0, value is the entry's value and node is the MapNode. In kind 1, value holds the
	 * key and node holds the value.
	 */
	public Object value;
	public Object node;

	public MapEntryView2(EntryMap owner, MapNode ownerKey, Object value) {
		this.kind = 0;
		this.owner = owner;
		this.node = ownerKey;
		// getClass on null throws NullPointerException, so a kind 0 entry cannot be built with a
		// null value; setValue repeats this check.
		value.getClass();
		this.value = value;
	}

	public String getKeyName() {
		MapNode ownerTag = (MapNode) this.node;
		String name = ownerTag.name;
		boolean lowerCase = ((EntryMap) owner).options.lowerCase;
		if (lowerCase) {
			Locale locale = Locale.US;
			name = name.toLowerCase(locale);
		}
		return name;
	}

	@Override
	public boolean equals(Object obj) {
		switch (kind) {
		case 0:
			if (this == obj) {
				return true;
			}
			if (obj instanceof Map.Entry) {
				Map.Entry o = (Map.Entry) obj;
				Object keyName = getKeyName();
				Object oKey = o.getKey();
				if (keyName.equals(oKey)) {
					Object oValue = o.getValue();
					if (this.value.equals(oValue)) {
						return true;
					}
				}
			}
			return false;
		default:
			if (obj instanceof Map.Entry) {
				Map.Entry o = (Map.Entry) obj;
				Object key = value;
				Object oKey = o.getKey();
				boolean oKeyOwnerTag = key.equals(oKey);
				if (oKeyOwnerTag) {
					Object keyOwnerTag = node;
					Object oValue = o.getValue();
					boolean oValueOwnerTag = keyOwnerTag.equals(oValue);
					if (oValueOwnerTag) {
						return true;
					}
				}
			}
			return false;
		}
	}

	@Override
	public Object getKey() {
		switch (kind) {
		case 0:
			return getKeyName();
		default:
			return value;
		}
	}

	@Override
	public Object getValue() {
		switch (kind) {
		case 0:
			return value;
		default:
			return node;
		}
	}

	@Override
	public int hashCode() {
		int keyHash;
		int valueHash;
		switch (kind) {
		case 0:
			keyHash = getKeyName().hashCode();
			valueHash = value.hashCode();
			break;
		default:
			keyHash = value.hashCode();
			valueHash = node.hashCode();
			break;
		}
		// XOR of the key and value hashes, the combination the Map.Entry contract defines.
		return valueHash ^ keyHash;
	}

	@Override
	public Object setValue(Object valueQualifier) {
		switch (kind) {
		case 0:
			Object prevValue = value;
			valueQualifier.getClass();
			value = valueQualifier;
			Object ownerTag = ((EntryMap) owner).ownerTag;
			((MapNode) node).put(ownerTag, valueQualifier);
			return prevValue;
		default:
			// Returns whatever SimpleMap.put returns, then updates the local copy so getValue
			// shows the new value.
			Object result = ((SimpleMap) owner).put(value, valueQualifier);
			node = valueQualifier;
			return result;
		}
	}

	@Override
	public String toString() {
		switch (kind) {
		case 1:
			return value + "=" + node;
		default:
			return super.toString();
		}
	}

	public MapEntryView2(SimpleMap owner, Object key, Object value) {
		kind = 1;
		this.owner = owner;
		this.value = key;
		node = value;
	}
}

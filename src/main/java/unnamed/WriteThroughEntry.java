/*
 * Map entry copied from a linked node whose setValue first writes the value into the owner map,
 * then updates and returns the entry's previous value.
 */
package unnamed;

import java.util.AbstractMap;

/**
 * Write through map entry implementation.
 */
public final class WriteThroughEntry 
	extends AbstractMap.SimpleEntry<Object, Object> {
	
	
	public final WriteThroughMap owner;
	
	
	public WriteThroughEntry(
		WriteThroughMap owner, 
		LinkedNode node) {
		super(node.key, node.getValue());
		this.owner = owner;
	}
	
	@Override
	public final Object setValue(Object value) {
		Object key = getKey();
		owner.put(key, value, false);
		return super.setValue(value);
	}
	
}

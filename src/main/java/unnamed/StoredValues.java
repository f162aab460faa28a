/*
 * Returns the value stored under key, or the given default when the map holds no value or null for
 * it.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public abstract class StoredValues {
	
	  public static final Object getValueOrDefault(ValueStore bundle, ValueKey key, Serializable defaultValue) {
		  Object value = bundle.values.get(key);
		  // byte arrays are handed out as copies
		  if (value instanceof byte[]) {
			  byte[] bytes = (byte[]) value;
			  // Because of the copy, changes the caller makes do not reach the stored array.
			  value = Arrays.copyOf(bytes, bytes.length);
		  }
		  if (value == null) {
			  return defaultValue;
		  }
		  return value;
	  }
	  
}

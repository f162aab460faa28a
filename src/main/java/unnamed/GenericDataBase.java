/*
 * Generic data container that adds fluent field setting, copying and text output. toString and
 * toPrettyString render JSON when a factory is set and otherwise fall back to the superclass text.
 */
package unnamed;

import java.io.IOException;

public class GenericDataBase extends GenericDataType implements Cloneable { 
	public ContinuationInterceptorKey factory;

	public GenericDataType copyGeneric() {
		return copyBase();
	}
 
	public void put(Object value, String fieldName) {
		putAndReturn(value, fieldName);
	}

	@Override
	public Object clone() {
		return copyBase();
	}

	public GenericDataBase copyBase() {
		return (GenericDataBase)super.copyData();
	}

	public GenericDataBase putAndReturn(Object value, String fieldName) {
		super.setField(value, fieldName);
		return this;
	}

	public final String toPrettyString() throws IOException {
		return factory != null ? ContinuationInterceptorKey.toJson(this, true) : super.toString();
	}

	@Override
	public final String toString() {
		try {
			return factory != null ? ContinuationInterceptorKey.toJson(this, false) : super.toString();
		} catch (IOException e) {
			// IOException is rethrown unchecked because toString cannot declare it.
			throw ExceptionUtil.propagate(e);
		}
	}
}

/*
 * Narrows the copy and put operations of GenericDataBase so they return TypedEntry, and maps two
 * string fields to the JSON keys "cty" and "typ". Every override goes through copy or
 * putValueSelf; putValueSelf calls super.putValueFluent directly, so the overrides do not call
 * each other in a loop.
 */
package unnamed;

public class TypedEntry extends GenericDataBase {
	@JsonKey("cty")
	private String contentType;
	@JsonKey("typ")
	private String type;

	public TypedEntry copy() {
		return (TypedEntry) super.copyAsBase();
	}

	public TypedEntry putValueSelf(Object value, String key) {
		super.putValueFluent(value, key);
		return this;
	}

	@Override
	public Object clone() {
		return copy();
	}

	@Override
	public GenericDataBase copyAsBase() {
		return copy();
	}

	@Override
	public GenericDataType copyAsData() {
		return copy();
	}

	@Override
	public GenericDataBase putValueFluent(Object value, String key) {
		return putValueSelf(value, key);

	}

	@Override
	public void putValue(Object value, String key) {
		putValueSelf(value, key);
	}
}

package unnamed;

import java.io.Closeable;
import java.io.File;
import java.io.Flushable;
import java.io.IOException;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.Set;

/**
 * Wraps one of two delegates, chosen by the constructor. A File and size limit build a FlagHolder
 * cache, which remove operates on. A JsonOutput receives the recursive serialization done by
 * writeValue. close and flush dispatch on mode to the matching delegate.
 */
public final class ObjectWriter implements Closeable, Flushable {
	/**
	 * 0 means delegate is a FlagHolder and 1 a JsonOutput; remove and writeValue cast without
	 * checking mode, so calling one on the other mode's writer throws ClassCastException.
	 */
	public final int mode;
	public final Object delegate;

	/**
	 * Builds the cache mode: the FlagHolder gets the shared file system, the file opened as a
	 * path, the size limit l and the TaskRunner5 instance; the getClass calls only null-check
	 * them.
	 */
	public ObjectWriter(File file, long l) {
		this.mode = 0;
		FileAccess fileSystem = AbstractFileSystem.fileSystem;
		String separator = ContentFile.SEPARATOR;
		ContentFile path = OkioPathOpener.openFileObject(file);
		fileSystem.getClass();
		TaskRunner5 taskRunner5 = TaskRunner5.INSTANCE;
		taskRunner5.getClass();
		this.delegate = new FlagHolder(fileSystem, path, l, taskRunner5);
	}

	/**
	 * The cache key is the MD5 of the entry's primary WebAddress; the lookup and removal run under
	 * the cache's monitor, and an absent key changes nothing.
	 */
	public void remove(CacheEntry cacheEntry) throws NoSuchAlgorithmException {
		cacheEntry.getClass();
		FlagHolder cache = (FlagHolder)this.delegate;
		String key = HttpUtils.md5((WebAddress)cacheEntry.primary);
		synchronized (cache) {
			key.getClass();
			cache.initialize();
			cache.checkNotClosed();
			FlagHolder.validateKey(key);
			Entry entry = (Entry)cache.entries.get(key);
			if (entry != null) {
				cache.removeEntry(entry);
				// Once removal brings size back within maxSize, the trimFailed flag is cleared.
				if (cache.size <= cache.maxSize) {
					cache.trimFailed = false;
				}
				return;
			}
		}
	}

	/**
	 * Writes value into the JsonOutput by type, recursing into fields, map entries and elements. A
	 * null reference writes nothing at all, and asString makes numbers come out as JSON strings.
	 */
	public void writeValue(Object value, boolean asString) {
		try {
			JsonOutput writer = (JsonOutput)this.delegate;
			if (value == null) {
				return;
			}
			Class cl = value.getClass();
			// Values that Registry2.isNull accepts are written as an explicit JSON null, unlike a
			// null reference, which writes nothing.
			if (Registry2.isNull(value)) {
				writer.writeNull();
				return;
			}
			if (value instanceof String) {
				writer.writeString((String)value);
				return;
			}
			if (value instanceof Number) {
				if (asString) {
					writer.writeString(value.toString());
					return;
				}
				if (value instanceof BigDecimal) {
					writer.writeNumber((BigDecimal)value);
					return;
				}
				if (value instanceof BigInteger) {
					writer.writeNumber((BigInteger)value);
					return;
				}
				if (value instanceof Long) {
					writer.writeLong((Long)value);
					return;
				}
				// Floats are printed with Float.toString rather than widened, so 0.1f appears as
				// 0.1 instead of 0.10000000149011612; Require.argument rejects NaN and infinities
				// first.
				if (value instanceof Float) {
					float floatValue = ((Number)value).floatValue();
					Require.argument(!Float.isInfinite(floatValue) && !Float.isNaN(floatValue));
					writer.writeDeferredName();
					if (writer.numberMode != 1 && (Float.isNaN(floatValue) || Float.isInfinite(floatValue))) {
						throw new IllegalArgumentException("Numeric values must be finite, but was " + floatValue);
					}
					writer.beforeValue();
					writer.out.append(Float.toString(floatValue));
					return;
				}
				// Integer, Short and Byte are written as longs via intValue; any other Number,
				// such as Double, goes through writeDouble after a finiteness check.
				if (!(value instanceof Integer) && !(value instanceof Short) && !(value instanceof Byte)) {
					double doubleValue = ((Number)value).doubleValue();
					Require.argument(!Double.isInfinite(doubleValue) && !Double.isNaN(doubleValue));
					writer.writeDouble(doubleValue);
					return;
				}
				writer.writeLong(((Number)value).intValue());
				return;
			}
			if (value instanceof Boolean) {
				writer.writeBoolean((Boolean)value);
				return;
			}
			if (value instanceof DateTimeValue) {
				writer.writeString(((DateTimeValue)value).format());
				return;
			}
			// Maps and GenericDataType become objects even if they are Iterable; anything neither
			// Iterable nor an array becomes an enum name or an object.
			if (!(value instanceof Iterable) && !cl.isArray() || value instanceof Map || value instanceof GenericDataType) {
				if (cl.isEnum()) {
					String name = FieldData.of((Enum)value).name;
					// An enum constant whose FieldData has no name is written as null.
					if (name == null) {
						writer.writeNull();
						return;
					}
					writer.writeString(name);
					return;
				}
				writer.beginObject();
				// For a plain map each entry inherits asString; for other objects a field is
				// written as a string only if its field carries NumberField. Entries with null
				// values are skipped entirely.
				boolean isMap = value instanceof Map && !(value instanceof GenericDataType);
				ClassData classData = isMap ? null : ClassData.of(cl, false);
				for (Map.Entry entry : (Set<Map.Entry>) Registry2.toMap(value).entrySet()) {
					Object fieldValue = entry.getValue();
					if (fieldValue != null) {
						String key = (String)entry.getKey();
						boolean fieldAsString;
						if (isMap) {
							fieldAsString = asString;
						} else {
							FieldData fieldData = classData.getFieldData(key);
							Field field = fieldData == null ? null : fieldData.field;
							fieldAsString = field != null && field.getAnnotation(NumberField.class) != null;
						}
						writer.name(key);
						writeValue(fieldValue, fieldAsString);
					}
				}
				writer.endObject();
				return;
			}
			// Arrays and iterables become JSON arrays whose elements inherit asString.
			writer.beginArray();
			for (Object element : TypeUtil.iterableOf(value)) {
				writeValue(element, asString);
			}
			writer.endArray();
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final void close() throws IOException {
		switch (this.mode) {
			case 0:
				((FlagHolder)this.delegate).close();
				return;
			default:
				((JsonOutput)this.delegate).close();
				return;
		}
	}

	public synchronized void lock() {
	}

	@Override
	public final void flush() {
		// Mode 0 falls out of the switch and flushes the FlagHolder; any other mode flushes the
		// JsonOutput.
		switch (this.mode) {
			default: {
				((JsonOutput)this.delegate).flush();
				return;
			}
			case 0:
		}
		((FlagHolder)this.delegate).flush();
	}

	public ObjectWriter(JsonOutput jsonOutput) {
		this.mode = 1;
		this.delegate = jsonOutput;
		// With numberMode at 1, the non-finite check in writeValue's float branch never throws,
		// leaving Require.argument to reject such values.
		jsonOutput.numberMode = 1;
	}

	// rethrows checked exceptions of the writer without declaring them
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}

/*
 * Presents an object as a string-keyed map. A key that names a declared field, found through the
 * TypeDescriptor, reads and writes that field through its FieldAccessor; every other key goes to a
 * separate map of extra values. With IGNORE_CASE, extra keys are lower-cased using Locale.US
 * before each lookup, insert and removal. Iteration comes from LinkedHashMapSetView, and copying
 * clones the object, then fills the copy through Registry2.
 */
package unnamed;

import java.util.Objects;

import java.util.AbstractMap;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Dictionary mapping String field names to associated values.
 */
public abstract class GenericDataType extends AbstractMap implements Cloneable {

    /**
     * Holds values whose keys match no declared field. copyData gives the copy the map returned by
     * Registry2.cloneValue instead of this reference.
     */
    public Map fields = MapFactory.create();
    public final TypeDescriptor classInfo;


    public GenericDataType(EnumSet setOptions) {
        classInfo = TypeDescriptor.of(this.getClass(), setOptions.contains(MatchOption.IGNORE_CASE));
    }

    public GenericDataType() {
        this(EnumSet.noneOf(MatchOption.class));
    }

    /**
     * Removes the value of a key that is not a declared field; declared fields are handed to
     * {@link ThrowHelper#throwUnsupported()}.
     */
    @Override
    public final Object remove(Object o) {
        if (!(o instanceof String)) {
            return null;
        }
        String key = (String) o;
        TypeDescriptor info = classInfo;
        FieldAccessor info0 = info.lookupField(key);
        if (info0 == null) {
            String message;
            Map fields = this.fields;
            // Uses the same fixed-locale lower-casing as setField, so remove("Title") finds the
            // entry stored under "title".
            if (info.ignoreCase) {
                message = key.toLowerCase(Locale.US);
            } else {
                message = key;
            }
            return fields.remove(message);
        }
        ThrowHelper.throwUnsupported();
        return null;

    }

    @Override
    public final void putAll(Map m) {
        // Sends each entry through setField, so declared fields go to their accessors and other
        // keys to the extra map; a non-String key fails with ClassCastException.
        for (Map.Entry<String, ?> entry : ((Map<String, ?>) m).entrySet()) {
            setField(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Makes a copy of this object, its field values and its map of extra values.
     */
    public GenericDataType copyData() {
        try {
            // This is a shallow clone, so the copy shares the extra map until that map is replaced
            // two lines below.
            GenericDataType copy = (GenericDataType) super.clone();
            Registry2.deepCopy(this, copy);
            copy.fields = (Map) Registry2.cloneValue(fields);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Object clone() {
        return copyData();
    }

    @Override
    public final Set entrySet() {
        // A new view is made on each call; the size, hashCode and toString inherited from
        // AbstractMap, and the super.equals call, all iterate it.
        return new LinkedHashMapSetView(this);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o != null && o instanceof GenericDataType) {
            GenericDataType genericData = (GenericDataType) o;
            // Entry equality alone is not enough: the descriptors must be the same instance, or
            // the objects are unequal.
            return super.equals(genericData) && this.classInfo == genericData.classInfo;
        } else {
            return false;
        }
    }

    /**
     * Sets the given field value for the given field name.
     *
     * @param fieldValue field value
     * @param fieldName  field name
     */
    public void setField(Object fieldValue, String fieldName) {
        TypeDescriptor classInfo = this.classInfo;
        FieldAccessor accessor = classInfo.lookupField(fieldName);
        if (accessor != null) {
            accessor.setValue(this, fieldValue);
        } else {
            String message;
            Map fields = this.fields;
            if (classInfo.ignoreCase) {
                // Setting "Color" stores the value under "color", and a later get("COLOR")
                // lower-cases its key the same way and finds it.
                message = fieldName.toLowerCase(Locale.US);
            } else {
                message = fieldName;
            }
            fields.put(message, fieldValue);
        }

    }

    @Override
    public final Object get(Object o) {
        if (!(o instanceof String)) {
            return null;
        }
        String key = (String) o;
        TypeDescriptor info = classInfo;
        FieldAccessor info0 = info.lookupField(key);
        if (info0 != null) {
            return FieldAccessor.getValue(info0.field, this);
        } else {
            String key0;
            Map fields = this.fields;
            if (info.ignoreCase) {
                key0 = key.toLowerCase(Locale.US);
            } else {
                key0 = key;
            }
            return fields.get(key0);
        }

    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), classInfo);
    }

    @Override
    public final Object put(Object elem1, Object elem2) {
        // Map order (key, value) is swapped for putReturningPrevious, and a non-String key throws
        // ClassCastException.
        return putReturningPrevious(elem2, (String) elem1);
    }

    public final Object putReturningPrevious(Object value, String key) {
        TypeDescriptor info = classInfo;
        FieldAccessor info0 = info.lookupField(key);
        Object valuePre;
        if (info0 != null) {
            // Reads the old field value before writing so it can be returned, as Map.put returns
            // the previous value.
            valuePre = FieldAccessor.getValue(info0.field, this);
            info0.setValue(this, value);
        } else {
            String key0;
            Map fields = this.fields;
            if (info.ignoreCase) {
                key0 = key.toLowerCase(Locale.US);
            } else {
                key0 = key;
            }
            valuePre = fields.put(key0, value);
        }
        return valuePre;

    }

    @Override
    public String toString() {
        // Result reads GenericData{classInfo=<names>, followed by the AbstractMap entry listing
        // and a closing brace.
        StringBuilder stringBuilder = new StringBuilder()
                .append("GenericData{classInfo=").append(classInfo.names)
                .append(", ");
        return StringFormat2.appendAll(stringBuilder, super.toString(), "}");
    }

}

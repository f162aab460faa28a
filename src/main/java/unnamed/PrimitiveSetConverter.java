/*
 * Converts an ActionArgs into a PrimitiveHandle and reports PrimitiveHandle as both the input and
 * the primitive class. The conversion requires a primary entry. It then casts the primitive of
 * every entry in the entries map and returns a new handle.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.ConcurrentMap;

public final class PrimitiveSetConverter implements PrimitiveConverter {

    //region Supplier

    /**
     * The singleton instance.
     */
    public static final PrimitiveSetConverter INSTANCE = new PrimitiveSetConverter();

    //endregion

    //region Properties

    @Override
    public final Class getPrimitiveClass() {
        return PrimitiveHandle.class;
    }

    //endregion

    //region Actions

    @Override
    public final Object getPrimitive(ActionArgs primitiveKeysWithoutAnnotations) {
        PrimitiveEntry primary = (PrimitiveEntry) primitiveKeysWithoutAnnotations.primary;
        // A null primary goes to throwSecurity; the null return after it is reached only if that
        // call returns.
        if (primary != null) {
            ConcurrentMap<Object, List<PrimitiveEntry>> primitivesWithSomeAnnotation =
                  (ConcurrentMap) primitiveKeysWithoutAnnotations.entries;
            for (List<PrimitiveEntry> perhapsNoAnnotationPrimitives :
                  primitivesWithSomeAnnotation.values()) {
                for (PrimitiveEntry perhapsNoAnnotationPrimitive : perhapsNoAnnotationPrimitives) {
                    // Any entry whose primitive is not a PrimitiveHandle throws ClassCastException
                    // here, before a handle is returned.
                    PrimitiveHandle clazz = (PrimitiveHandle) perhapsNoAnnotationPrimitive.primitive;
                }
            }
            // The handle is new; nothing from the entries is copied into it.
            return new PrimitiveHandle();
        }
        ThrowHelper.throwSecurity("no primary in primitive set");
        return null;
    }


    //endregion

    //region Utilities

    @Override
    public final Class getInputClass() {
        return PrimitiveHandle.class;
    }

    //endregion

}

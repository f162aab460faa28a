package unnamed;

import java.util.HashMap;

/**
 * The Firebase encoders' JSON data-encoder builder: registerAdapter keeps an explicit encoder for a
 * type, with a fallback encoder. Its constructor (kind 6 of VariationBuilder(int)) and
 * registerAdapter stood in VariationBuilder, which no longer implements TypeRegistry3; nothing in the
 * app calls them (DefaultEncoderConfig, which fills such a registry, stays out too). The encoder
 * classes are the library's own, so this file stays out of the build (README).
 */
public final class JsonDataEncoderBuilder implements TypeRegistry3 {
    // The explicit encoders.
    public Object first;
    // The value encoders.
    public Object second;
    // The fallback encoder.
    public Object third;

    public JsonDataEncoderBuilder() {
        // Kind 6 keeps explicit adapters in first, with a fallback encoder in third.
        first = new HashMap<>();
        second = new HashMap<>();
        third = DefaultEncoders.FALLBACK;
    }

    @Override
    public TypeRegistry3 registerAdapter(
        Class aTypeToAdapt,
        BinaryVisitor aTypeAdapter) {
        
        ((HashMap)first).put(
            aTypeToAdapt, 
            aTypeAdapter);
        ((HashMap)second).remove(
            aTypeToAdapt);
        // The type is removed from the second map so that it is held only by the explicit adapter
        // just registered.
        return this;
    }
}

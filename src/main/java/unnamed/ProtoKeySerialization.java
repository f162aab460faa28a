package unnamed;

/**
 * Tink's proto key serialization: a key's type URL, serialized value, key material type, output
 * prefix type and id requirement, created only when the prefix type and the id requirement agree.
 * Its body stood in CacheEntry, where the compiler had merged it; nothing in the app calls it. The
 * key and prefix classes are the library's own internals, so this file stays out of the build
 * (README).
 */
public final class ProtoKeySerialization {
    public final int kind;
    public Object value;
    public Object primary;
    public Object loadLatch;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;

    public ProtoKeySerialization(String typeUrl, ByteString requirement, KeyMaterialType aead, OutputPrefixType outputPrefixType, Integer idRequirement) {
        this.kind = 0;
        this.value = typeUrl;
        this.primary = AsciiBytes.of(typeUrl);
        this.loadLatch = requirement;
        this.tertiary = aead;
        this.quaternary = outputPrefixType;
        this.quinary = idRequirement;
    }

    public static ProtoKeySerialization create(String typeUrl, ByteString requirement, KeyMaterialType aead, OutputPrefixType outputPrefixType, Integer idRequirement) {
        // Raw output prefix must have no id requirement, and every other prefix type must have
        // one; a mismatch is reported and null is returned.
        if (outputPrefixType == OutputPrefixType.RAW) {
            if (idRequirement != null) {
                ErrorReporter.report("Keys with output prefix type raw should not have an id requirement.");
                return null;
            }
        } else if (idRequirement == null) {
            ErrorReporter.report("Keys with output prefix type different from raw should have an id requirement.");
            return null;
        }

        return new ProtoKeySerialization(typeUrl, requirement, aead, outputPrefixType, idRequirement);
    }
}

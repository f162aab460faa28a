/*
 * A shared singleton ArgumentConsumer whose reject call always throws the exception built by
 * StringFormat2.unsupported for the first argument. Loading the class also installs a nested codec
 * chain for EncodedValue.
 */
package unnamed;

public final class UnsupportedCallRejecter implements ArgumentConsumer {
    public static final UnsupportedCallRejecter INSTANCE = new UnsupportedCallRejecter();

    static {
        Class<EncodedValue> firstType = EncodedValue.class;
        Class<EncodedValue> secondType = EncodedValue.class;
        Class<EncodedValue> thirdType = EncodedValue.class;
        Class<EncodedValue> fourthType = EncodedValue.class;
        // Wraps ValueEncoder(1) in four forType layers with indices 2 to 5, then one outer
        // forType.
        CodecChain.install(CodecChain.forType(EncodedValue.class,
                CodecChain.withIndex(CodecChain.forType(fourthType, CodecChain.withIndex(CodecChain.forType(thirdType, CodecChain.withIndex(CodecChain.forType(secondType, CodecChain.withIndex(CodecChain.forType(firstType, new ValueEncoder(1)), 2)), 3)), 4)), 5)));
    }

    @Override
    public final void reject(Object obj, Object obj2) {
        // The second argument is ignored.
        throw StringFormat2.unsupported(obj);
    }
}

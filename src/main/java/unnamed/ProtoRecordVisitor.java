/*
 * Shared stateless visitor for the protocol record. The static block builds a field chain over
 * tags 1 to 6 of ProtoRecord when the class loads. Accepting any object always throws the error
 * that StringFormat2 builds for it.
 */
package unnamed;

public final class ProtoRecordVisitor implements BinaryVisitor {

    public static final ProtoRecordVisitor INSTANCE = new ProtoRecordVisitor();

    static {
        // chains the tags 1 to 6 of the record
        FieldChain.finish(FieldChain.pair(ProtoRecord.class,
                FieldChain.tagged(FieldChain.pair(ProtoRecord.class,
                FieldChain.tagged(FieldChain.pair(ProtoRecord.class,
                FieldChain.tagged(FieldChain.pair(ProtoRecord.class,
                FieldChain.tagged(FieldChain.pair(ProtoRecord.class,
                FieldChain.tagged(FieldChain.pair(ProtoRecord.class, new IntTag(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void accept(Object obj, Object context) {
        // Always throws, so no visit completes normally.
        throw StringFormat2.errorFor(obj);
    }
}

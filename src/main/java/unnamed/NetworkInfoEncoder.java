/*
 * Writes a network connection info object as two named fields, network type and mobile subtype,
 * into an object encoder context. One shared instance and static field descriptors serve every
 * call, so the encoder holds no per-call state.
 */
package unnamed;

import java.io.IOException;

public final class NetworkInfoEncoder implements ObjectEncoder {
    public static final NetworkInfoEncoder INSTANCE = new NetworkInfoEncoder();
    public static final FieldDescriptor networkTypeField = FieldDescriptor.of("networkType");
    public static final FieldDescriptor mobileSubtypeField = FieldDescriptor.of("mobileSubtype");

    @Override
    public final void encode(Object value, Object dataEncoder) throws IOException {
        NetworkConnectionInfo networkInfo = (NetworkConnectionInfo) value;
        ObjectEncoderContext dataEncoder2 = (ObjectEncoderContext) dataEncoder;
        // A value that is not a NetworkConnectionInfo makes the cast above throw
        // ClassCastException.
        NetworkType networkType = networkInfo.networkType;
        // Fields are added in a fixed order, network type before mobile subtype.
        dataEncoder2.add(networkTypeField, networkType);
        MobileSubtype mobileSubtype = networkInfo.mobileSubtype;
        dataEncoder2.add(mobileSubtypeField, mobileSubtype);
    }
}

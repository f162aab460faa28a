/*
 * Encodes a client info model into an encoder context as two fields: a client type that is always
 * the same, and the Android client info read from the implementation class.
 */
package unnamed;

import java.io.IOException;

public final class ClientInfoEncoder implements ArgumentConsumer {
    public static final ClientInfoEncoder INSTANCE = new ClientInfoEncoder();
    public static final FieldDescriptor clientTypeKey = FieldDescriptor.of("clientType");
    public static final FieldDescriptor androidClientInfoKey = FieldDescriptor.of("androidClientInfo");

    @Override
    public final void encode(Object model, Object dataEncoder) throws IOException {
        ClientInfo clientInfo = (ClientInfo) model;
        EncoderContext encoderContext = (EncoderContext) dataEncoder;
        ((ClientInfoImpl) clientInfo).getClass();
        // The client type is fixed; the model is not consulted for it.
        encoderContext.add(clientTypeKey, ClientType.ANDROID_FIREBASE);
        encoderContext.add(androidClientInfoKey, ((ClientInfoImpl) clientInfo).androidClientInfo);
    }
}

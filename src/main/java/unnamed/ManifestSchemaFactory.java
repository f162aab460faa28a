package unnamed;

import java.nio.charset.Charset;

/**
 * Protobuf-lite's manifest schema factory: it looks the full descriptor factory up reflectively and
 * puts it behind the generated-message factory in a composite factory. Its default provider and its
 * constructor (the default kind of ChordFilter(int)) stood in ChordFilter, where the compiler had
 * merged them; nothing in the app calls them. The message-info factories are the library's own
 * internals, so this file stays out of the build (README).
 */
public final class ManifestSchemaFactory {
    public static final MessageInfoFactories DEFAULT_PROVIDER = new MessageInfoFactories(1);
    public Object target;

    public ManifestSchemaFactory() {
        MessageInfoProvider messageInfoProvider;
        try {
            // The full descriptor factory is looked up reflectively so that its absence is
            // not fatal. Any failure falls back to DEFAULT_PROVIDER.
            messageInfoProvider = (MessageInfoProvider) Class.forName("com.google.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance", null).invoke(null, null);
        } catch (Exception unused) {
            messageInfoProvider = DEFAULT_PROVIDER;
        }
        // MessageInfoFactories.INSTANCE is listed first in the composite factory.
        MessageInfoProvider[] messageInfoProviderArr = {MessageInfoFactories.INSTANCE, messageInfoProvider};
        this.target = new CompositeMessageInfoFactory(messageInfoProviderArr);
        Charset charset = ProtoConstants.UTF8;
    }
}

package unnamed;

import java.nio.charset.Charset;

/**
 * Tink's shaded protobuf message-info factory: the simple factory composed with the descriptor
 * factory when it can be loaded, with its default configuration. It stood in MultiRoleHolder's
 * constructor (its default kind) and static block, where the compiler had merged them; nothing in
 * the app calls it. It needs the library's schema and factory classes, so this file stays out of
 * the build (README).
 */
public final class SchemaInfoFactoryHolder {
    public static final StateConfig DEFAULT_CONFIG;
    public static final SimpleInfoFactory DEFAULT_FACTORY;

    public final int type;
    public Object target;

    public SchemaInfoFactoryHolder(int v) {
        this.type = v;
        switch(v) {
            default: {
                InfoFactory descriptorFactory;
                try {
                    descriptorFactory = (InfoFactory)Class.forName("com.google.crypto.tink.shaded.protobuf.DescriptorMessageInfoFactory").getDeclaredMethod("getInstance").invoke(null);
                }
                catch(Exception e) {
                    descriptorFactory = SchemaInfoFactoryHolder.DEFAULT_FACTORY;
                }
                InfoFactory[] factories = {SimpleInfoFactory.INSTANCE, descriptorFactory};
                CompositeInfoFactory compositeFactory = new CompositeInfoFactory();
                compositeFactory.factories = factories;
                Charset charset = TextEncoding.CHARSET;
                this.target = compositeFactory;
            }
        }
    }

    static {
        DEFAULT_CONFIG = new StateConfig(0, false, false, 0, 0);
        DEFAULT_FACTORY = new SimpleInfoFactory(1);
    }
}

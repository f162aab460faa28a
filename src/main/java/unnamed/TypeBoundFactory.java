/*
 * Builds a PrefixedDecryptor from its arguments and declares CipherPrimitive as both its input and
 * output type; one shared INSTANCE serves all callers.
 */
package unnamed;

import java.util.logging.Logger;

public final class TypeBoundFactory implements PrimitiveFactory {
    public static final Logger LOG = Logger.getLogger(TypeBoundFactory.class.getName());
    public static final TypeBoundFactory INSTANCE = new TypeBoundFactory();

    @Override
    public final Class getInputType() {
        return CipherPrimitive.class;
    }

    @Override
    public final Class getOutputType() {
        return CipherPrimitive.class;
    }

    @Override
    public final Object create(ActionArgs args) {
        return new PrefixedDecryptor(args);
    }
}

/*
 * Supplies the FieldLayout that describes a message class. Kind 0, the shared INSTANCE, supports
 * LiteMessage subclasses and takes the layout from the class's default instance via dispatch(3).
 * Every other kind reports nothing as supported and throws if asked for a layout.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoSource {

    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory(0);

    public final int kind;

    public MessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final FieldLayout messageInfoFor(Class messageType) {
        switch (this.kind) {
            case 0:
                boolean assignable = LiteMessage.class.isAssignableFrom(messageType);
                FieldLayout fieldLayoutH = null;
                if (assignable) {
                    try {
                        Class cast3 = messageType.asSubclass(LiteMessage.class);

                        fieldLayoutH = (FieldLayout) LiteMessage.defaultInstance(cast3).dispatch(3);
                    } catch (Exception e) {
                        // Any failure while fetching the layout is reported with the type's name,
                        // for example "Unable to get message info for Foo".
                        ErrorUtils.fail("Unable to get message info for ".concat(messageType.getName()), e);
                    }
                } else {
                    // Types that isSupported rejects for kind 0 end up here.
                    Check.throwIllegalArgument("Unsupported message type: ".concat(messageType.getName()));
                }
                return fieldLayoutH;
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class messageType) {
        switch (this.kind) {
            case 0:
                return LiteMessage.class.isAssignableFrom(messageType);
            default:
                return false;
        }
    }
}

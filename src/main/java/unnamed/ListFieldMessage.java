/*
 * Lite message type whose field layout names only the unknown-field set. parseFrom builds a fresh
 * instance from the registered default, lets the schema for its class merge the bytes and freeze
 * the result, and turns each kind of parsing error into ParseFailure. dynamicMethod answers the
 * runtime by code: 1 gives the byte 1, 3 the field layout, 4 a new message, 5 a new builder, 6 the
 * default instance, and any other code null.
 */
package unnamed;

import java.io.IOException;

public final class ListFieldMessage extends LiteMessageBase
{

    private static final ListFieldMessage defaultInstance;
    // looked up by name through the field layout below
    private UnknownFields zzd = ProtoLists.EMPTY;
    public static ListFieldMessage getDefaultInstance()
    {
        return defaultInstance;
    }

    public static ListFieldMessage parseFrom(byte[] data)
            throws ParseFailure
    {
        LiteMessageBase prototype = defaultInstance;
        int length = data.length;
        ParseExtensions registry = ParseExtensions.EMPTY;

        LiteMessageBase instance =  prototype.newInstance();

        try
        {
            SchemaRegistry schemaRegistry = SchemaRegistry.INSTANCE;
            UnaryFunction schema = schemaRegistry.schemaFor(instance.getClass());
            ByteRange options = new ByteRange();
            registry.getClass();
            schema.mergeFrom(instance, data, 0, length, options);
            schema.makeImmutable(instance);
        }
        catch (ParseFailure im)
        {
            throw im;
        }
        catch (UninitializedStateException iq)
        {
            throw new ParseFailure(iq.getMessage());
        }
        catch (IOException e)
        {
            // An IOException caused by a ParseFailure rethrows that cause unchanged; other
            // IOExceptions are wrapped with their message.
            if (e.getCause() instanceof ParseFailure)
            {
                throw (ParseFailure)e.getCause();
            }

            throw new ParseFailure(e.getMessage(), e);
        }
        catch (IndexOutOfBoundsException ex)
        {
            // A read past the end of data is reported as a truncated message.
            throw ParseFailure.truncatedMessage();
        }

        // Because dynamicMethod(1) in this class yields 1, a parsed ListFieldMessage is returned
        // here without the initialization check. Any other nonzero value runs the schema's
        // isInitialized test, and 0 or a failed test ends in ParseFailure.
        byte byteValue = (byte)((Byte)instance.dynamicMethod(1));
        if (byteValue != 1)
        {
            if (byteValue != 0)
            {
                boolean isInitialized = SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).isInitialized(instance);
                instance.dynamicMethod(2);
                if (isInitialized)
                {
                    return (ListFieldMessage)instance;
                }
            }

            Throwable e = new UninitializedStateException("Message was missing required fields.  (Lite runtime could not determine which fields were missing).");
            throw new ParseFailure(e.getMessage());
        }
        else
        {
            return (ListFieldMessage)instance;
        }
    }

    @Override
    public final Object dynamicMethod(int method)
    {
        switch (method - 1)
        {
            case 0:
                return (byte) 1;
            default:
                return null;
            case 5:
                return defaultInstance;
            case 3:
                return new ListFieldMessage();
            case 4:
                return new ProtoMessageBuilder();
            case 2:
            {
                // Names the single field the layout covers, the zzd field above.
                Object[] info = {"zzd"};
                ListFieldMessage defaultInstance = ListFieldMessage.defaultInstance;
                return new FieldLayout(defaultInstance, info);
            }
        }
    }

    public final UnknownFields getUnknownFields()
    {
        return this.zzd;
    }

    /**
     * Creates and registers the default instance when the class loads, before parseFrom or
     * getDefaultInstance can run.
     */
    static
    {
        ListFieldMessage message = new ListFieldMessage();
        defaultInstance = message;
        LiteMessageBase.register(message);
    }
}

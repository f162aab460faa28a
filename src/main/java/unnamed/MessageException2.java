/*
 * A MessageException subtype that only passes its message to the parent constructor.
 */
package unnamed;

public final class MessageException2
    extends MessageException
{
    public MessageException2(final String message)
    {
        super(message);
    }
}

/*
 * Throwable whose fillInStackTrace returns itself without recording frames, so it carries only its
 * message.
 */
package unnamed;

public final class NoStackTraceException extends Throwable
{
    @Override
    public final Throwable fillInStackTrace()
    {
        return this;
    }

    public NoStackTraceException(final String msg)
    {
        super(msg);
    }
}

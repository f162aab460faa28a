/*
 * Holds an error's detail and message text and formats them according to which constructor built
 * the object.
 */
package unnamed;

/**
 * kind picks the toString format: 2 and 3 have their own text, while 0 falls back to
 * Object.toString.
 */
public final class ErrorDetails
{
    public int kind;
    public String detail;
    public String message;

    @Override
    public String toString()
    {
        switch(kind)
        {
            default:
                return super.toString();

            case 2:
                StringBuilder s = (new StringBuilder()).append("Exception: ");
                // Only this format substitutes N/A for null; the no-arg constructor leaves both
                // fields null, giving Exception: N/A, Message: N/A.
                s.append(detail != null ? ((Object) (detail)) : "N/A");
                s.append(", Message: ");
                s.append(message != null ? ((Object) (message)) : "N/A");
                return s.toString();

            case 3:
                return (new StringBuilder()).append("<").append(detail).append(">: ").append(message).toString();
        }
    }

    public ErrorDetails()
    {
        kind = 2;
    }

    public ErrorDetails(String s, String s1)
    {
        kind = 0;
        Object aobj[] = new Object[2];
        aobj[0] = s;
        aobj[1] = Integer.valueOf(23);
        // Tags over 23 characters are rejected, so a 24-character tag throws; a null tag throws
        // NullPointerException at this call.
        if (s.length() > 23)
        {
            throw new IllegalArgumentException(String.format("tag \"%s\" is longer than the %d character maximum", aobj));
        }
        detail = s;
        // Null and empty messages are both stored as null.
        message = s1 == null || s1.length() <= 0 ? ((String) (null)) : s1;
    }

    public ErrorDetails(ErrorSource s, String s1)
    {
        kind = 3;
        detail = s.text();
        message = s1;
    }

    public ErrorDetails(ErrorSource s, String s1, Object aobj[])
    {
        kind = 3;
        detail = s.text();
        // The message is formatted once here, so each later toString reuses the same text.
        message = String.format(s1, aobj);
    }
}

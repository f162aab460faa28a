/*
 * A checked exception; only the one-argument constructor routes its message through
 * MidiStatusNames.checkNotEmpty before storing it.
 */
package unnamed;

public final class InvalidMessageException extends Exception
{
  public InvalidMessageException(String message)
  {
    super(MidiStatusNames.checkNotEmpty(message, "Provided message must not be empty."));
  }

  public InvalidMessageException(String message, Throwable cause)
  {
    super(message, cause);
  }
}

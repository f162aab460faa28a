/*
 * Abstract checked exception whose message is the given text as a String, or null.
 */
package unnamed;

public abstract class TextException extends Exception {

  public final static int DEFAULT_CODE = 0;

  public TextException(CharSequence message, String customDetails) {
    super(message == null ? null : message.toString());
  }
}

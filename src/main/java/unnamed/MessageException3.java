/*
 * Checked exception whose message is built from the second constructor argument; it also exposes a
 * static error code of zero.
 */
package unnamed;

public final class MessageException3
  extends Exception
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  public static final int ERROR_CODE;

  static
  {
    // ERROR_CODE is a blank final, so this block gives it its only value.
    ERROR_CODE = 0;
  }

  /***************************************************************************************************************************
   * INITIALIZATION                                                                                                          *
   ***************************************************************************************************************************/

  /**
   * Constructor; the second argument is the exception message.
   */
  public MessageException3(String theMessage, String theCause) 
  { 
    // A null second argument leaves the message null; otherwise the message is that string's text.
    super (theCause !=null ? theCause.toString(): null); 
  }
}

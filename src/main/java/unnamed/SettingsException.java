/*
 * Checked exception that carries only a message.
 */
package unnamed;

public final
class SettingsException
   extends Exception
{

   public SettingsException(String message)
   {
      super(message);
   }

}

/*
 * Runs RuntimeSetup.init() once, when the JVM first initializes this class.
 */
package unnamed;

public final class LibraryInitializer implements MessageParser
{

   static {
      RuntimeSetup.init();
   }

}

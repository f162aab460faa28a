package unnamed;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Tink's engine factory that tries the preferred security providers in turn. It stood in Adapter2,
 * where the compiler had merged it; nothing in the app calls it. It needs Tink's provider instance
 * factory, so this file stays out of the build (README).
 */
public final class SecurityProviderEngine {
   public final int type;
   public Object target;

   public SecurityProviderEngine(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   public Object createWithProvider(String algorithm) {
      // Providers are tried in this order; absent ones are skipped.
      String[] providerNames = new String[] {"GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt"};
      ArrayList<Provider> availableProviders = new ArrayList<>();

      for (int i = 0; i < providerNames.length; ++i) {
         Provider p = Security.getProvider(providerNames[i]);
         if (p != null) {
            availableProviders.add(p);
         }
      }

      Exception exception = null;
      Iterator<Provider> provider = availableProviders.iterator();

      while (provider.hasNext()) {
         Provider p = provider.next();

         try {
            return ((ProviderInstanceFactory) this.target).create(algorithm, p);
         } catch (Exception ex) {
            // Only the first failure is kept as the cause.
            if (exception == null) {
               exception = ex;
            }
         }
      }

      // Also thrown when none of the named providers is installed, with a null cause.
      throw sneakyThrow(new GeneralSecurityException("No good Provider found.", exception));
   }

   // Rethrows checked exceptions without declaring them
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

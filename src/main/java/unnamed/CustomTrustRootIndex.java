/*
 * Resolves a certificate's trusted issuer by calling a supplied lookup method on a supplied trust
 * manager through reflection, then unwrapping the returned TrustAnchor into its certificate.
 * Equality, hashing and the string form all use the trust manager and the method together, so two
 * instances match only when both do.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/** Looks up the trusted certificate that issued a certificate, using a method of a trust manager. */
public final class CustomTrustRootIndex implements dt3 {
   public final X509TrustManager trustManager;
   public final Method findByIssuerAndSignatureMethod;

   public CustomTrustRootIndex (X509TrustManager trustManager, Method findByIssuerAndSignatureMethod)
      {
      this.trustManager = trustManager;
      this.findByIssuerAndSignatureMethod = findByIssuerAndSignatureMethod;
      }

   // returns the trusted issuer of the certificate, or null when the lookup fails
   @Override
   public final X509Certificate a(X509Certificate cert) {
      try {
         // The method is invoked with the certificate as its single argument, and a non-null
         // result that is not a TrustAnchor makes this cast throw.
         TrustAnchor trustAnchor = (TrustAnchor) findByIssuerAndSignatureMethod.invoke(
            trustManager, cert);
         return trustAnchor != null ? trustAnchor.getTrustedCert() : null;
      } catch (IllegalAccessException e) {
         // An inaccessible method is raised as an error instead of being reported as a missing
         // issuer.
         throw new AssertionError("unable to get issues and signature", e);
      } catch (InvocationTargetException e) {
         // An exception thrown by the lookup itself ends up here and is reported as no issuer.
         return null;
      }
   }

   @Override
   public final boolean equals(Object obj) {
      if (obj == this) {
         return true;
      }
      return obj instanceof CustomTrustRootIndex
         && trustManager.equals(((CustomTrustRootIndex) obj).trustManager)
         && findByIssuerAndSignatureMethod.equals(
         ((CustomTrustRootIndex) obj).findByIssuerAndSignatureMethod);
   }

   @Override
   public final int hashCode() {
      int result = trustManager.hashCode();
      result = 31 * result + findByIssuerAndSignatureMethod.hashCode();
      return result;
   }

   @Override
   public final String toString() {
      return "CustomTrustRootIndex("
         + "trustManager=" + trustManager
         + ","
         + " findByIssuerAndSignatureMethod=" + findByIssuerAndSignatureMethod
         + ")";
   }
}

/*
 * Groups the given X.509 certificates by subject principal and finds a certificate's issuer. The
 * issuer is the first certificate, in array order, whose subject equals the certificate's issuer
 * and whose public key verifies its signature.
 */
package unnamed;

import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex implements CertSelector
{

  /**
   * Maps each subject principal to a LinkedHashSet of certificates; a set is created only when a
   * certificate is added, so no set is empty.
   */
  public final LinkedHashMap issuersByPrincipal;

  public CertificateIndex(X509Certificate ... certificateArray)
  {
    LinkedHashMap linkedhashmap = new LinkedHashMap();
    int i = 0;

    while (i < certificateArray.length) {
      X509Certificate x509certificate = certificateArray[i];
      X500Principal x500principal = x509certificate.getSubjectX500Principal();

      // Certificates with the same subject share one set, and duplicate certificates collapse into
      // one entry.
      Object obj = linkedhashmap.get(x500principal);
      if (obj == null) {
        Object newSet = new LinkedHashSet();
        linkedhashmap.put(x500principal, newSet);
        obj = newSet;
      }
      Set set = (Set)obj;
      set.add(x509certificate);
      i++;
    }

    issuersByPrincipal = linkedhashmap;
  }

  @Override
  public final X509Certificate findIssuer(X509Certificate x509certificate)
  {
    X500Principal x500principal = x509certificate.getIssuerX500Principal();
    Set set = (Set)issuersByPrincipal.get(x500principal);
    if (set == null) {
      return null;
    }
    Iterator iteratorIterator = set.iterator();
    Object obj;
    for (;;)
    {

      if (((Iterator)iteratorIterator).hasNext() == false) {
        return null;
      }
      obj = ((Iterator)iteratorIterator).next();
      X509Certificate candidate = (X509Certificate)obj;
      try {
        // verify throws on a signature mismatch or an unsuitable key; any exception skips to the
        // next candidate, and running out of candidates returns null.
        x509certificate.verify(candidate.getPublicKey());
      }catch (Exception exception){
        continue;
      }

      break;
    }
    return (X509Certificate)obj;
  }

  @Override
  public final boolean equals(Object obj)
  {
    // Two indexes are equal when ArrayUtil.equal accepts their maps.
    return obj == this || (obj instanceof CertificateIndex && ArrayUtil.equal(((CertificateIndex)obj).issuersByPrincipal, issuersByPrincipal)) ;
  }

  @Override
  public final int hashCode()
  {
    return issuersByPrincipal.hashCode();
  }
}

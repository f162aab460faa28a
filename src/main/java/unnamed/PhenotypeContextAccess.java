package unnamed;

/**
 * Play services' phenotype flag context lookup: it makes the shared holder's instance and fails
 * until the library's context has been set. Its body stood in ViewDelegate2, where the compiler had
 * merged it; nothing in the app calls it. The holder and context classes are the library's own
 * internals, so this file stays out of the build (README).
 */
public final class PhenotypeContextAccess {

   public Object requireContext() {
      if (PhenotypeContextHolder.instance == null) {
         PhenotypeContextHolder.instance = new PhenotypeContextImpl();
      }

      synchronized (PhenotypeContextHolder.LOCK) {}
      throw new IllegalStateException("Must call PhenotypeContext.setContext() first");
   }
}

/*
 * Immutable value holder for five fields: result, cancel handler, onCancellation callback,
 * idempotentResume and cancel cause. Equality, hashing and text form cover all five. A masked
 * constructor and copy build variants in which mask bits decide which fields are dropped or taken
 * from a source, and both end in the five-argument constructor.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class CompletedContinuation {
   public final Object result;
   public final CancellationHandler cancelHandler;
   public final TriFunction onCancellation;
   public final Object idempotentResume;
   public final Throwable cancelCause;

   // Bits 2, 4 and 16 of the mask clear cancelHandler, onCancellation and cancelCause
   public CompletedContinuation(Object result, CancellationHandler cancelHandler, TriFunction onCancellation, CancellationException cancelCause, int mask) {
      // Example: mask 6 (2|4) drops the handler and onCancellation but keeps the cause.
      // idempotentResume is always null on this path, whatever the mask.
      this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, null, (mask & 16) != 0 ? null : cancelCause);
   }

   // Bits 2 and 16 of the mask keep the source's cancelHandler and cancelCause
   public static CompletedContinuation copy(
           CompletedContinuation source, CancellationHandler cancelHandler, CancellationException cancelCause, int mask) {
      // copy always keeps the source's result, onCancellation and idempotentResume, and only the
      // handler and cause follow the mask. Example: mask 0 takes both from the arguments, while
      // mask 18 (2|16) takes both from the source.
      Object result = source.result;
      if ((mask & 2) != 0) {
         cancelHandler = source.cancelHandler;
      }

      TriFunction onCancellation = source.onCancellation;
      Object idempotentResume = source.idempotentResume;
      Throwable cause = cancelCause;
      if ((mask & 16) != 0) {
         cause = source.cancelCause;
      }

      return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cause);
   }

   public final boolean equals(Object other) {
      // The same reference returns true at once. Otherwise all five fields must match under
      // null-safe Objects.equals.
      if (this != other) {
         if (other instanceof CompletedContinuation) {
            CompletedContinuation that = (CompletedContinuation)other;
            if (java.util.Objects.equals(this.result, that.result) && java.util.Objects.equals(this.cancelHandler, that.cancelHandler) && java.util.Objects.equals(this.onCancellation, that.onCancellation) && java.util.Objects.equals(this.idempotentResume, that.idempotentResume) && java.util.Objects.equals(this.cancelCause, that.cancelCause)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public final int hashCode() {
      Object resultValue = this.result;
      // A 31-multiplier chain over the five fields in declaration order, with null fields
      // contributing 0, which keeps it consistent with equals. Example: all fields null hash to 0.
      int hash = (resultValue != null ? resultValue.hashCode() : 0) * 31;
      CancellationHandler handler = this.cancelHandler;
      int combined = (hash + (handler != null ? handler.hashCode() : 0)) * 31;
      TriFunction onCancel = this.onCancellation;
      hash = (combined + (onCancel != null ? onCancel.hashCode() : 0)) * 31;
      Object resume = this.idempotentResume;
      combined = (hash + (resume != null ? resume.hashCode() : 0)) * 31;
      Throwable cause = this.cancelCause;
      return combined + (cause != null ? cause.hashCode() : 0);
   }

   public final String toString() {
      return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
   }

   /**
    * Every other creation path ends here, and no field is checked for null.
    */
   public CompletedContinuation(Object result, CancellationHandler cancelHandler, TriFunction onCancellation, Object idempotentResume, Throwable cancelCause) {
      this.result = result;
      this.cancelHandler = cancelHandler;
      this.onCancellation = onCancellation;
      this.idempotentResume = idempotentResume;
      this.cancelCause = cancelCause;
   }
}

/*
 * Callback that cancels its stored CancellationSignal whenever it is invoked, whatever its kind,
 * and returns the shared dv3.a result.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancelOnErrorCallback implements ez0 {
   public final int kind;
   public final CancellationSignal signal;

   public CancelOnErrorCallback(CancellationSignal signal, int kind) {
	  this.kind = kind;
      this.signal = signal;
   }

   /**
    * The error argument is ignored; only the signal is cancelled.
    */
   @Override
   public final Object f(Object error) {
	   switch(kind) {
	   case 0:
	   default:
	      this.signal.cancel();
	      return dv3.a;
	   }
   }
}

/*
 * Continuation with two behaviours chosen by kind: kind 0 passes a preference snapshot to an
 * OnChangeListener, and kind 1 decides whether a snapshot still lacks some requested keys. invoke
 * builds a fresh copy through create, which stores the snapshot in value, and runs invokeSuspend
 * on that copy at once, so each call works on its own instance.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

public final class KeyFilterContinuation extends FunctionBase implements BinaryFunction {
   public final Object target;
   public final int kind;
   /**
    * Snapshot stored by create and read by invokeSuspend.
    */
   public Object value;

   public KeyFilterContinuation(Object target, SuspendCallback continuation, int kind) {
      super(2, continuation);
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final SuspendCallback create(SuspendCallback continuation, Object argument) {
      switch (this.kind) {
         case 0:
            KeyFilterContinuation listenerCopy = new KeyFilterContinuation((OnChangeListener) target, continuation, 0);
            listenerCopy.value = argument;
            return listenerCopy;
         default:
            KeyFilterContinuation filterCopy = new KeyFilterContinuation((Set) target, continuation, 1);
            filterCopy.value = argument;
            return filterCopy;

      }
   }

   @Override
   public final Object invokeSuspend(Object result) {

      switch (this.kind) {
         case 0:
            ExceptionUtil2.throwCause(result);
            ((OnChangeListener) target).onChange((PreferenceSnapshot) value);
            return Unit.INSTANCE;

         default:
            ExceptionUtil2.throwCause(result);
            Object preferences = this.value;
            Iterable keys = ((PreferenceSnapshot) preferences).asMap().keySet();
            // Collects the key names so that the requested names can be matched as strings.
            ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(keys));
            Iterator it = keys.iterator();
            while (it.hasNext()) {
               arrayList.add(((PreferenceKey) it.next()).name);
            }

            // True when all keys are requested or a requested key is not present yet
            Set requestedKeys = (Set) target;
            if (requestedKeys == StaticRegistry.registry) {
               return true;
            }
            // With requested {a, b} and only key a in the snapshot, this returns true at b; an
            // empty requested set returns false.
            for (Object key : requestedKeys) {
               if (!arrayList.contains((String) key)) {
                  return true;
               }
            }
            return false;

      }
   }

   @Override
   public final Object invoke(Object p1, Object p2) {

      switch (this.kind) {
         case 0:
            PreferenceSnapshot preferences = (PreferenceSnapshot) p1;
            SuspendCallback continuation = (SuspendCallback) p2;
            Unit unit = Unit.INSTANCE;
            ((KeyFilterContinuation) create(continuation, preferences)).invokeSuspend(unit);
            return unit;

         default:
            PreferenceSnapshot preferences2 = (PreferenceSnapshot) p1;
            SuspendCallback continuation2 = (SuspendCallback) p2;
            return ((KeyFilterContinuation) create(continuation2, preferences2)).invokeSuspend(Unit.INSTANCE);

      }
   }
}

/*
 * Immutable holder that carries a task's result, an extra value and a throwable together.
 */
package unnamed;

public final class TaskOutcome {
   public final Throwable error;
   public final Object result;
   public final Object extra;

   public TaskOutcome(Object result, Object extra, Throwable error) {
      this.error = error;
      this.result = result;
      this.extra = extra;
   }
}

/*
 * Base for Runnables that carry a time in milliseconds and a repeating flag, both of which can
 * change after construction.
 */
package unnamed;

public abstract class TimedRunnable implements Runnable {
   public long timeMillis;
   public boolean repeating;

   public TimedRunnable(long timeMillis, boolean repeating) {
      this.timeMillis = timeMillis;
      this.repeating = repeating;
   }
}

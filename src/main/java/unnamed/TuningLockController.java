/*
 * Editor wrapper that checks ensureMutable before each change, then forwards setLocked or toggle
 * to TuningLock's static helpers, passing the inherited instance cast to TuningLock.
 */
package unnamed;

public final class TuningLockController
  extends PreferenceBase
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  public TuningLockController (PreferenceMessage theEditor)
  {
    super(theEditor);
  }

  public final void setLocked (boolean theLocked)
  {
    // The check runs before the lock changes; the cast below throws ClassCastException if instance
    // is not a TuningLock.
    ensureMutable();
    TuningLock.setLocked((TuningLock) instance, theLocked);
  }

  public final void toggle ()
  {
    ensureMutable();
    TuningLock.toggle((TuningLock) instance);
  }
}

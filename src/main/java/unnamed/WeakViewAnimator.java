/*
 * Drives a view's property animator through a weak reference, so holding this object does not keep
 * the view alive. Each method reads the reference first and does nothing once the view has been
 * collected. Otherwise it forwards the call to the ViewPropertyAnimator that the view returns from
 * animate(), so a duration or listener set here applies to the alpha and translation animations
 * started on the same view.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Animates a view held in a weak reference.
 */
public final class WeakViewAnimator
{
  /***************************************************************************************************************************
   * PUBLIC                                                                                                                  *
   ***************************************************************************************************************************/

  /**
   * The enclosed view.
   */
  public final WeakReference <View> viewRef;

  /***************************************************************************************************************************
   * CONSTRUCTION                                                                                                            *
   ***************************************************************************************************************************/

  /**
   * Create an animator for a view.
   */
  public WeakViewAnimator (View view)
  {
    // Only the weak reference is stored; the view can be collected even while animations are
    // pending.
    this.viewRef = new WeakReference<View> (view);
  }

  public final void setAlpha (final float alpha)
  {
    View view = this.viewRef.get();
    if (view != null)
    {
      var animator = view.animate();
      animator.alpha (alpha);
    }
  }

  public final void cancel2 ()
  {
    View view = this.viewRef.get();
    if (view != null)
    {
      var animator = view.animate();
      animator.cancel();
    }
  }

  public final void setDuration2 (final long theTime)
  {
    final View view = this.viewRef.get();
    if (view != null)
    {
      var animator = view.animate();
      animator.setDuration (theTime);
    }
  }

  public final void setListener2 (final ResultListener theListener)
  {
    View view = this.viewRef.get();
    if (view != null)
    {
      // A non-null listener is wrapped in an AnimatorListenerBridge together with the view; null
      // clears any listener the animator still holds, because the view's animator is reused for
      // later animations.
      if (theListener != null)
      {
        var animator = view.animate();
        var listener = new AnimatorListenerBridge (theListener, view);
        animator.setListener (listener);
      }
      else
      {
        var animator = view.animate();
        animator.setListener (null);
      }
    }
  }

  public final void setTranslationY (final float theDistance)
  {
    View view = this.viewRef.get();
    if (view != null)
    {
      var animator = view.animate();
      animator.translationY (theDistance);
    }
  }
}

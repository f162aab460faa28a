/*
 * Fades a view through an animator while the view's parent has its layout suppressed. The
 * constructor records the parent and suppresses its layout at once. A reverse start sets alpha to
 * 0. An end sets alpha to the visibility value and then lifts suppression; the two-argument form
 * does this only for a forward end, and the alpha step is skipped after a cancel. Transition add
 * and select events detach this listener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

public final class ViewVisibilityAnimator extends AnimatorListenerAdapter implements ItemListener
{
  public final View view;

  public final boolean enabled;

  public final int visibility;

  public final ViewGroup parent;

  public boolean visible;

  /**
   * Set by onAnimationCancel and never cleared here; after a cancel, the end callbacks skip the
   * alpha change but still lift suppression.
   */
  public boolean cancelled = false;

  public ViewVisibilityAnimator(View view, int visibility)
  {
    this.view = view;
    this.visibility = visibility;
    this.parent = (ViewGroup) view.getParent();
    this.enabled = true;
    setSuppressed(true);
  }

  @Override
  public void onItemAdded(ViewTransition item)
  {
    item.removeListener(this);
  }

  @Override
  public void onItemChanged(ViewTransition item)
  {
    // empty
  }

  @Override
  public void onItemMoved(ViewTransition item)
  {
    // empty
  }

  @Override
  public void onRefresh()
  {
    setSuppressed(true);
    if (!cancelled)
      TransformCompat.setViewAlpha(this.view, 0);
  }

  @Override
  public void onClear()
  {
    setSuppressed(false);
    if (!cancelled)
      TransformCompat.setViewAlpha(this.view, visibility);
  }

  @Override
  public void onItemRemoved(ViewTransition item)
  {
    throw null;
  }

  @Override
  public void onItemSelected(ViewTransition item)
  {
    item.removeListener(this);
  }

  @Override
  public void onAnimationCancel(Animator animation)
  {
    cancelled = true;
  }

  @Override
  public void onAnimationEnd(Animator animation)
  {
    if (!cancelled)
    {
      TransformCompat.setViewAlpha(view, visibility);
      if (parent != null)
        parent.invalidate();
    }
    setSuppressed(false);
  }

  @Override
  public void onAnimationEnd(Animator animator, boolean isReverse)
  {
    // A reverse end leaves both alpha and suppression unchanged.
    if (!isReverse)
    {
      if (!cancelled)
      {
        TransformCompat.setViewAlpha(this.view, visibility);
        if (this.parent != null)
          this.parent.invalidate();
      }
      setSuppressed(false);
    }
  }

  @Override
  public void onAnimationRepeat(Animator animation)
  {
    // empty
  }

  @Override
  public void onAnimationStart(Animator animation)
  {
    // empty
  }

  @Override
  public void onAnimationStart(Animator animator, boolean isReverse)
  {
    if (isReverse)
    {
      TransformCompat.setViewAlpha(this.view, 0);
      if (this.parent != null)
        this.parent.invalidate();
    }
  }

  public void setSuppressed(boolean suppress)
  {
    // visible holds the last state passed to the parent, so calling setSuppressed(true) twice
    // reaches suppressLayout only once; without a parent nothing happens.
    if (enabled && this.visible != suppress && this.parent != null)
    {
      this.visible = suppress;
      ViewGroupUtils.suppressLayout(parent, this.visible);
    }
  }

}

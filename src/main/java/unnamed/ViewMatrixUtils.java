/*
 * Builds the transform from a descendant view's local coordinates into those of a
 * CoordinatorLayout ancestor. getDescendantMatrix recurses up to the ancestor first, then
 * pre-applies each parent's scroll, the child's position and the child's own matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewMatrixUtils
{
  public static final ThreadLocal matrixCache = new ThreadLocal<>();

  public static final ThreadLocal rectCache = new ThreadLocal<>();

  public static void getDescendantMatrix(CoordinatorLayout descendantParent, View descendantChild, Matrix descendantMatrix)
  {
  ViewParent tempParent = descendantChild.getParent();
  if ((tempParent instanceof View) && tempParent != descendantParent)
  {
    View parentView = (View) tempParent;
    getDescendantMatrix(descendantParent, parentView, descendantMatrix);
    descendantMatrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
  }

  // Pre-multiplies onto whatever descendantMatrix already holds, so an identity start gives the
  // plain child-to-ancestor transform.
  descendantMatrix.preTranslate(descendantChild.getLeft(), descendantChild.getTop());

  if (!descendantChild.getMatrix().isIdentity())
    descendantMatrix.preConcat(descendantChild.getMatrix());
  }
}

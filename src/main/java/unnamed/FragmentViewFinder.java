package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A {@link ViewFinder} that searches for an {@link View} in the view hierarchy of a
 * {@link Fragment}.
 */
public final class FragmentViewFinder
  extends
  ViewFinder
{
  /**
   * Creates a new {@link FragmentViewFinder} for the given {@code fragment}.
   * @param fragment the {@link Fragment} to search for the {@link View}.
   */
  public FragmentViewFinder(Fragment fragment)
  {
    this.fragment = fragment;
  }

  public final Fragment fragment;

  /**
   * With no view yet, the failure is reported through Check.fail and null is returned if that call
   * returns.
   */
  @Override
  public final View findView(int viewId)
  {
    Fragment f = this.fragment;
    View v = f.mView;

    if (v != null)
      return v.findViewById(viewId);

    String message = Texts.concatFragment("Fragment ", f, " does not have a view");
    Check.throwIllegalArgument(message);
    return null;
  }

  /**
   * True only while the fragment has a view; check it before findView to avoid the failure path.
   */
  @Override
  public final boolean hasView() { return (this.fragment.mView != null); }

}

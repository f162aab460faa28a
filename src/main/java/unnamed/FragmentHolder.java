package unnamed;

import androidx.fragment.app.Fragment;

/** Holder of a {@link Fragment} that implements {@link UpdateListener} */
public final class FragmentHolder implements UpdateListener {

  /**
   * Holds the fragment; an update does nothing more than a null check.
   */
  public final Fragment fragment;

  /** @param frag the fragment */
  public FragmentHolder(Fragment frag) {
    super();
    fragment = frag;
  }

  @Override
  public final void onUpdate() {
    // Throws if the fragment is null; nothing else happens on update.
    fragment.getClass();
  }
}

/*
 * Abstract fragment that keeps registered listeners in insertion order; adding the same listener
 * twice keeps a single entry.
 */
package unnamed;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashSet;

public abstract class ListenerFragment extends Fragment {
  public final LinkedHashSet listeners = new LinkedHashSet();

  public void addListener(StoreFileHandler listener) {
    listeners.add(listener);
  }
}

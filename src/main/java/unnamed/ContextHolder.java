/*
 * Declares attaching an Android Context to an object and reading one back.
 */
package unnamed;

import android.content.Context;

public interface ContextHolder
{
  void attachContext(final Context context);

  Context getContext();

}

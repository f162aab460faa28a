package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Type 0 picks out a continuation interceptor from a context element; any other type tells
 * whether the given resources are in night mode.
 */
public final class ResourceMapper implements Function2 {

  public final int type;

  public ResourceMapper(int type) {
    this.type = type;
  }

  @Override
  public final Object apply(Object p1) {
    switch(type) {
    case 0: {
      ContextElement p10=(ContextElement)p1;
      // Returns null, rather than throwing, when the element is not an interceptor.
      return p10 instanceof ContinuationInterceptor ? (ContinuationInterceptor) p10 : null;
      }
    default: {
      Resources res = (Resources)p1;

      // Masks the night bits so that other uiMode flags, such as the UI type, cannot affect the
      // result.
      return (res.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
      }
    }
  }
}

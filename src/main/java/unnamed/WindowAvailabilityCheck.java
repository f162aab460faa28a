package unnamed;

import android.os.Build;

/**
 * The availability check that AppComponentHolder (library code) loads lazily: no host bridge
 * gives NO_HOST, below API 31 PRE_API_31, else the platform's state. It stood in ServiceFactory as
 * kind 5, which nothing in the app uses.
 */
public final class WindowAvailabilityCheck implements NullaryFunction {
  public final Object payload;

  public WindowAvailabilityCheck(AppComponentHolder payload) {
    this.payload = payload;
  }

  @Override
  public final Object invoke() {
    AppComponentHolder self = (AppComponentHolder) payload;

    if (self.hostBridge != null) {
      // A missing host bridge gives NO_HOST at any API level. Below API 31 the platform is not
      // queried and PRE_API_31 is returned.
      return Build.VERSION.SDK_INT >= 31 ? NotificationApi31.getState(self.context) : AvailabilityStatus.PRE_API_31;
    } else {
      return AvailabilityStatus.NO_HOST;
    }
  }
}

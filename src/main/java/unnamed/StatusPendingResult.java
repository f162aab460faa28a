/*
 * A pending result whose failure outcome is the given Status itself, which serves directly as the
 * Result.
 */
package unnamed;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;

public final class StatusPendingResult extends BasePendingResult {
  public StatusPendingResult(ApiCallEnqueuer apiCallEnqueuer) {
    super(apiCallEnqueuer);
  }

  @Override
  public final Result createFailedResult(final Status status) {
    return status;
  }
}

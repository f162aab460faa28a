/*
 * Immutable holder pairing a plan with an optional follow-up plan and an optional error, with
 * equals, hashCode and toString built from all three fields.
 */
package unnamed;

public final class ConnectResult {
  public final Plan plan;
  public final Plan nextPlan;
  public final Throwable throwable;

  public ConnectResult(Plan plan, ConnectPlan nextPlan, Throwable throwable) {
    this.plan = plan;
    this.nextPlan = nextPlan;
    this.throwable = throwable;
  }

  public ConnectResult(Plan plan, Throwable throwable, int flags) {
    // Flag bit 4 drops the error, so (plan, err, 4) stores a null throwable; this constructor
    // always leaves the next plan null.
    this(plan, null, (flags & 4) != 0 ? null : throwable);
  }

  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (!(other instanceof ConnectResult)) {
      return false;
    }
    ConnectResult obj = (ConnectResult) other;
    if (!ArrayUtil.areEqual(plan, obj.plan)) {
      return false;
    }
    if (!ArrayUtil.areEqual(nextPlan, obj.nextPlan)) {
      return false;
    }
    if (!ArrayUtil.areEqual(throwable, obj.throwable)) {
      return false;
    }
    return true;
  }

  public final int hashCode() {
    // plan is dereferenced directly and must be non-null; a null next plan or throwable hashes as
    // 0, folded in with the multiplier 31.
    int result = this.plan.hashCode();
    Plan next = this.nextPlan;
    int result2 = ((result * 31) + (next == null ? 0 : next.hashCode())) * 31;
    Throwable th = this.throwable;
    return result2 + (th != null ? th.hashCode() : 0);
  }

  public final String toString() {
    return "ConnectResult(plan=" + this.plan + ", nextPlan=" + this.nextPlan + ", throwable=" + this.throwable + ")";
  }
}

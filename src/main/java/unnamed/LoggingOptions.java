/*
 * A value type with no fields: all instances are equal, share one constant hash and print the same
 * fixed logging settings.
 */
package unnamed;

public final class LoggingOptions {

  @Override
  public final boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Any instance matches, since there is no state to compare.
    if (obj instanceof LoggingOptions) {
      return true;
    }
    return false;
  }

  @Override
  public final int hashCode() {
    return -228219804;
  }

  @Override
  public final String toString() {
    return "MLKitLoggingOptions{"
        + "libraryName="
        + "common"
        + ", "
        + "enableFirelog="
        + true
        + ", "
        + "firelogEventType="
        + 1
        + "}";
  }

}

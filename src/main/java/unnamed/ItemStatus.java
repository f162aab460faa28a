/*
 * Status values with fixed numeric codes; getNumber refuses UNRECOGNIZED through
 * AppLog.failArgument and returns 0 only if that call returns.
 */
package unnamed;

public enum ItemStatus implements NumberedEnum {
    UNKNOWN_STATUS(0),
    ENABLED(1),
    DISABLED(2),
    DESTROYED(3),
    UNRECOGNIZED(-1),
    ;

    public final int number;

    ItemStatus(final int number) {
        this.number = number;
    }

    public final int getNumber() {
        if (this == UNRECOGNIZED) {
            AppLog.failArgument(
                    "Can't get the number of an unknown enum value.");
            return 0;
        }
        return number;
    }
}

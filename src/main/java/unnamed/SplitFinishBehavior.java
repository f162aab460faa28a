package unnamed;

/**
 * androidx.window's split-rule finish behaviour lookup (SplitRule.FinishBehavior by its value:
 * never, always, adjacent). Its static lookup stood in ThemeHelper, where the compiler had merged
 * it; nothing in the app calls it. It needs the library's FinishBehavior class, which no served
 * package here holds, so this file stays out of the build (README).
 */
public final class SplitFinishBehavior {

    private SplitFinishBehavior() {
    }

    /**
     * Maps 0, 1, 2 to stay, finish, finish all; anything else fails a check and returns null if
     * that check does not throw.
     */
    public static OperationResult finishBehaviorOf(final int n) {
        if (n == 0) {
            return OperationResult.STAY;
        }
        if (n == 1) {
            return OperationResult.FINISH;
        }
        if (n == 2) {
            return OperationResult.FINISH_ALL;
        }
        Check.throwIllegalArgument("Unknown finish behavior:" + n);
        return null;
    }
}

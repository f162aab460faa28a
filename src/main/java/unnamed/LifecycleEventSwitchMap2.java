/*
 * Lookup table from Lifecycle$Event2 ordinal to case number: ON_START 1, ON_STOP 2, ON_DESTROY 3,
 * other events 0. Each entry has its own try, so a constant missing at run time leaves only that
 * entry at 0.
 */
package unnamed;

public abstract class LifecycleEventSwitchMap2 {
    public static final int[] $SwitchMap$unnamed$Lifecycle$Event2;

    static {
        int[] iArr = new int[Lifecycle$Event2.values().length];
        try {
            iArr[Lifecycle$Event2.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[Lifecycle$Event2.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[Lifecycle$Event2.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$unnamed$Lifecycle$Event2 = iArr;
    }
}

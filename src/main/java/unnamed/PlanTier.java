/*
 * Three plan states; their declaration order fixes each ordinal.
 */
package unnamed;

public enum PlanTier {
    Installed,
    Purchased,
    Blocked;

    PlanTier() {
    }
}

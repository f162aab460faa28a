/*
 * Declares four constants, NONE, START, END and BOTH, with no fields or behaviour.
 */
package unnamed;

public enum RangeBound {
    NONE,
    START,
    END,
    BOTH
}

/*
 * Three priority levels whose ordinals follow declaration order: DEFAULT is 0, VERY_LOW is 1,
 * HIGHEST is 2.
 */
package unnamed;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}

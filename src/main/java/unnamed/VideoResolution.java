/*
 * Video resolution levels, listed from UNKNOWN through small, medium, large and HD sizes to
 * HIGH_RES and DEFAULT.
 */
package unnamed;

public enum VideoResolution {
    UNKNOWN,
    SMALL,
    MEDIUM,
    LARGE,
    HD720,
    HD1080,
    HIGH_RES,
    DEFAULT
}

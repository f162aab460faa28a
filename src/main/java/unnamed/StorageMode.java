/*
 * Enum of two storage modes, Local then Cloud.
 */
package unnamed;

public enum StorageMode {
    Local,

    Cloud;

}

/*
 * Lists three output kinds, HTML, Internal and TEXT, in that ordinal order.
 */
package unnamed;

public enum OutputType {
    HTML,
    Internal,
    TEXT
}

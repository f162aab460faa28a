/*
 * Seven constants ordered from tripleFlat through non to tripleSharp.
 */
package unnamed;

public enum Accidental {
    tripleFlat,
    doubleFlat,
    flat,
    non,
    sharp,
    doubleSharp,
    tripleSharp
}

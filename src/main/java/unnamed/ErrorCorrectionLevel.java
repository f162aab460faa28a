/*
 * Four error correction levels, each paired with the two-bit code kept in formatBits.
 */
package unnamed;

public enum ErrorCorrectionLevel {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    public final int formatBits;

    ErrorCorrectionLevel(int formatBits) {
        this.formatBits = formatBits;
    }
}

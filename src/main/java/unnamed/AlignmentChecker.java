/*
 * Tests two values against two anchors using a mask of allowed comparison outcomes, returning
 * false at the first comparison whose outcome the mask does not allow.
 */
package unnamed;

public final class AlignmentChecker {
    public int anchorX;
    public int anchorY;
    public int flags;
    public int valueX;
    public int valueY;

    // Each 4-bit group of flags lists the accepted results (1 greater, 2 equal, 4 less) of one comparison.
    public final boolean matches() {
        int n = 2;
        int n2 = this.flags;
        // A group whose three bits are all zero is skipped, so flags 0 matches anything; flags 3
        // accepts valueX greater than or equal to anchorX.
        if ((n2 & 7) != 0) {
            int n5 = this.valueX > this.anchorX ? 1 : (this.valueX == this.anchorX ? 2 : 4);
            if ((n5 & n2) == 0) {
                return false;
            }
        }
        if ((n2 & 112) != 0) {
            int n3 = this.valueX > this.anchorY ? 1 : (this.valueX == this.anchorY ? 2 : 4);
            if ((n3 << 4 & n2) == 0) {
                return false;
            }
        }
        if ((n2 & 1792) != 0) {
            int n3 = this.valueY > this.anchorX ? 1 : (this.valueY == this.anchorX ? 2 : 4);
            if ((n3 << 8 & n2) == 0) {
                return false;
            }
        }
        if ((n2 & 28672) != 0) {
            // Same 1/2/4 code built in place: n starts at 2 (equal) and changes only for greater
            // or less.
            int n6 = this.valueY;
            int n3 = this.anchorY;
            if (n6 > n3) {
                n = 1;
            } else if (n6 != n3) {
                n = 4;
            }
            if ((n << 12 & n2) == 0) {
                return false;
            }
        }
        return true;
    }
}

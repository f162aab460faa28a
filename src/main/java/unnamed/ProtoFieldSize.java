package unnamed;

/**
 * Library code the compiler had merged into FormatUtils, moved back to its own file and left out of the
 * build: protobuf's size sums of a field (its tag's size plus the sizes of its parts); they stood in
 * FormatUtils, called by nothing in the app. They need protobuf's CodedOutputStream size helpers (xx).
 */
public final class ProtoFieldSize {

    public static int totalSize(int tag, int first, int second) {
        return xx.h(tag) + first + second;
    }

    public static int totalSize(int tag, int first, int second, int third) {
        return xx.i(tag) + first + second + third;
    }
}

package unnamed;

/**
 * Holds a type url together with its paired value.
 */
public final class ResultPair {

    public ResultPair(TypeUrl first, ResultValue second) {
        this.second = second;
        this.first = first;
    }

    public final ResultValue second;

    public final TypeUrl first;
}

package unnamed;

public final class FoldPolicy {

    /**
     * Rule to expand the containers.
     */
    public static final FoldPolicy EXPAND_CONTAINERS = new FoldPolicy("expandContainers", 0.0f);

    /**
     * Rule to split by the ratio 0.5.
     */
    public static final FoldPolicy HALF = createRatioSize(0.5f);

    /**
     * Rule to split at the hinge.
     */
    public static final FoldPolicy HINGE = new FoldPolicy("hinge", -1.0f);

    public final float fraction;

    /**
     * The split type of a ratio, as androidx.window's SplitType.ratio (moved here from
     * ActivityHelper, where the compiler had merged it).
     */
    public static FoldPolicy createRatioSize(float ratio) {
        final ValueSource strictSource =
                new SimpleValueSource(ratio, ErrorMode.STRICT, StoreFileHandler.PRIMITIVE);
        final ValueSource source;
        // Only values strictly between 0 and 1 use the strict source.
        if (0 <= ratio && ratio <= 1 && !ArrayHelper.contains(new Float[]{0F, 1F}, ratio)) {
            source = strictSource;
        } else {
            source = new SimpleValueSource(ratio);
        }
        // The name is built from the value the source returns, not from the argument.
        ratio = ((Number) source.getValue()).floatValue();
        String name = "ratio:" + ratio;
        return new FoldPolicy(name, ratio);
    }

    public final String name;

    public FoldPolicy(String name, float fraction) {
        this.name = name;
        this.fraction = fraction;
    }

    @Override
    public final String toString() {
        return this.name;
    }

    @Override
    public final int hashCode() {
        // Hash and equality both use name and fraction, so two policies with the same name but
        // different fractions are distinct.
        return Float.floatToIntBits(this.fraction) * 31 + this.name.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        // Comparison uses float ==, so NaN fractions never match and 0.0f equals -0.0f, while
        // hashCode uses floatToIntBits, which tells those zeros apart.
        return other == this
                ? true
                : (
                other instanceof FoldPolicy
                        ? this.fraction == ((FoldPolicy) other).fraction && this.name.equals(((FoldPolicy) other).name)
                        : false
        );
    }

}

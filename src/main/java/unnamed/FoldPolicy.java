package unnamed;

public final class FoldPolicy {

    /**
     * Rule to expand the containers.
     */
    public static final FoldPolicy EXPAND_CONTAINERS = new FoldPolicy("expandContainers", 0.0f);

    /**
     * Rule to split by the ratio 0.5.
     */
    public static final FoldPolicy HALF = ActivityHelper.createRatioSize(0.5f);

    /**
     * Rule to split at the hinge.
     */
    public static final FoldPolicy HINGE = new FoldPolicy("hinge", -1.0f);

    public final float fraction;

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

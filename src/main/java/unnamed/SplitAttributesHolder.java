/*
 * Holds four split settings as an immutable value with value-based equality. equals, hashCode and
 * toString all cover the same four fields, so adding a field means updating all three.
 */
package unnamed;

import java.util.Objects;

public final class SplitAttributesHolder {
    public static final int DEFAULT_FLAG = 0;

    public final FoldPolicy splitType;
    public final TransitionAnimations animationParams;
    public final LayoutDirection layoutDirection;
    public final WidthColorSpec dividerAttributes;

    /**
     * The parameter order (split type, layout direction, animations, divider) differs from the
     * order in which the fields are declared.
     */
    public SplitAttributesHolder(
            FoldPolicy splitType,
            LayoutDirection layoutDirection,
            TransitionAnimations animationParams,
            WidthColorSpec dividerAttributes
    ) {
        this.splitType = splitType;
        this.layoutDirection = layoutDirection;
        this.animationParams = animationParams;
        this.dividerAttributes = dividerAttributes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SplitAttributesHolder)) {
            return false;
        }
        SplitAttributesHolder other = (SplitAttributesHolder) obj;

        // Objects.equals lets two holders with null in the same field compare equal.
        return Objects.equals(this.splitType, other.splitType)
                && Objects.equals(this.layoutDirection, other.layoutDirection)
                && Objects.equals(this.animationParams, other.animationParams)
                && Objects.equals(this.dividerAttributes, other.dividerAttributes);
    }

    @Override
    public int hashCode() {
        // Calls hashCode on each field directly, so hashing needs all four fields non-null. The
        // result is ((split*31 + direction)*31 + animations)*31 + divider, with int overflow
        // wrapping.
        int hash = this.splitType.hashCode();
        hash = hash * 31 + this.layoutDirection.hashCode();
        hash = hash * 31 + this.animationParams.hashCode();
        hash = hash * 31 + this.dividerAttributes.hashCode();

        return hash;
    }

    @Override
    public String toString() {
        // Produces text such as SplitAttributesHolder:{splitType=…, layoutDir=…,
        // animationParams=…, dividerAttributes=… }, using each field's own toString.
        String sb = SplitAttributesHolder.class.getSimpleName() +
                ":{" +
                "splitType=" + this.splitType + ", " +
                "layoutDir=" + this.layoutDirection + ", " +
                "animationParams=" + this.animationParams + ", " +
                "dividerAttributes=" + this.dividerAttributes +
                " }";
        return sb;
    }
}

/*
 * Value type that bundles an animation background with open, close and change styles in final
 * fields. equals and hashCode both use all four fields in the same order, and toString lists them
 * by name.
 */
package unnamed;

public final class TransitionAnimations {

    public final AnimationBackground animationBackground;

    public final AnimationStyle openAnimation;

    public final AnimationStyle closeAnimation;

    public final AnimationStyle changeAnimation;

    public TransitionAnimations(AnimationBackground animationBackground, AnimationStyle openAnimation,
                                AnimationStyle closeAnimation, AnimationStyle changeAnimation) {
        this.animationBackground = animationBackground;
        this.openAnimation = openAnimation;
        this.closeAnimation = closeAnimation;
        this.changeAnimation = changeAnimation;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean allEqual;
        if (this == obj) {
            return true;
        }
        // Fields are compared with equals directly, so a null field in this object throws
        // NullPointerException instead of comparing as unequal.
        if (obj instanceof TransitionAnimations) {
            TransitionAnimations transitionAnimations = (TransitionAnimations) obj;
            if (this.animationBackground.equals(transitionAnimations.animationBackground) && this.openAnimation.equals(transitionAnimations.openAnimation) && this.closeAnimation.equals(transitionAnimations.closeAnimation) && this.changeAnimation.equals(transitionAnimations.changeAnimation)) {
                allEqual = true;
            } else {
                allEqual = false;
            }
            if (allEqual) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the fields with multiplier 31 as ((bg*31 + open)*31 + close)*31 + change, with int
        // overflow wrapping. For example, hashes 1, 2, 3 and 4 give 31810.
        return this.changeAnimation.hashCode() + ((this.closeAnimation.hashCode() + ((this.openAnimation.hashCode() + (this.animationBackground.hashCode() * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(TransitionAnimations.class.getSimpleName());
        sb2.append(":{animationBackground=");
        sb2.append(this.animationBackground);
        sb2.append(", openAnimation=");
        sb2.append(this.openAnimation);
        sb2.append(", closeAnimation=");
        sb2.append(this.closeAnimation);
        sb2.append(", changeAnimation=");
        sb2.append(this.changeAnimation);
        // The closing brace follows a space, as in "...changeAnimation=x }".
        sb2.append(" }");
        return sb2.toString();
    }
}

/*
 * An error with code 14000 raised when a pro feature is denied; the feature stays readable
 * afterwards.
 */
package unnamed;

public final class PermissionDeniedException
extends CodedException {
    public final ProFeature feature;

    public PermissionDeniedException(ProFeature proFeature) {
        super(14000, "PermissionDenied for feature " + proFeature);
        this.feature = proFeature;
    }
}

/*
 * Forwards level-raised and level-lowered events for the owner view given at construction to
 * CompatTextView's static raiseLevel and lowerLevel.
 */
package unnamed;

public class OwnerLevelListener extends Adapter2 {

    public final CompatTextView owner;

    public OwnerLevelListener(CompatTextView owner) {
        super(4, owner);
        this.owner = owner;

    }

    @Override
    public final void onLevelRaised(int level) {
        CompatTextView.raiseLevel(owner, level);
    }

    @Override
    public final void onLevelLowered(int level) {
        CompatTextView.lowerLevel(owner, level);
    }

}

/*
 * Passes each float value set through this listener, with its id, to the owner given at
 * construction, via FloatOwner.applyFloat.
 */
package unnamed;

public final class FloatValueUpdater extends OwnerLevelListener {

    public final FloatOwner owner2;

    public FloatValueUpdater(FloatOwner floatValueOwner) {
        super(floatValueOwner);
        this.owner2 = floatValueOwner;
    }

    @Override
    public void setFloatValue(int id, float value) {
        FloatOwner.applyFloat(this.owner2, id, value);
    }
}

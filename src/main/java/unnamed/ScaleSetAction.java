package unnamed;

import de.bravitro.droid.scale.ScaleSetActivity;

/**
 * The scale set screen's menu actions, chosen by kind: 0 adds the scale type picked in the scale
 * menu to the set, on the current root; 1 enables deleting while an entry is selected; 2 enables
 * confirming once the set is loaded.
 */
public final class ScaleSetAction implements ValueListener, BooleanSupplier {

    public final ScaleSetActivity activity;
    public final int kind;

    public ScaleSetAction(ScaleSetActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** A scale type was picked: the type on the current scale's root is added to the set */
    @Override
    public void onValueChanged(String typeName, boolean value) {
        if (typeName == null) {
            return;
        }
        String scaleRepresentation = TextFormatter.prefix(AppModels.getScale().getCurrentScale().getRootName(), typeName);
        java.util.ArrayList<String> list = activity.representations != null
                ? new java.util.ArrayList<>(activity.representations) : new java.util.ArrayList<>();
        list.add(scaleRepresentation);
        activity.setScaleRepresentations(list.toArray(new String[0]));
    }

    @Override
    public boolean get() {
        switch (kind) {
            case 1:
                return activity.adapter != null && activity.adapter.hasSelection();
            default:
                return activity.representations != null;
        }
    }
}

package unnamed;

/**
 * Shows a practice screen menu item by the controller's direction mode: kind 1 (mode and
 * options) while the direction controls are on, kind 2 (play and its neighbour) while they are off.
 */
public final class ControllerClickListener implements BooleanSupplier {

    public final PracticeFragment controller;
    public final int kind;

    public ControllerClickListener(PracticeFragment controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public boolean get() {
        switch (kind) {
            case 1:
                return controller.directionEnabled;
            default:
                return !controller.directionEnabled;
        }
    }
}

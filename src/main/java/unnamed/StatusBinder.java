package unnamed;

/**
 * The checked state of the set-list link buttons; kind 7 leading the followers (target a
 * LeaderController), 8 following the set list's link automatically (target a LinkController).
 */
public final class StatusBinder implements Checkable2 {

    public final int kind;

    public final Object target;

    public StatusBinder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean isChecked() {
        switch (kind) {
            case 7:
                return ((LeaderController) target).leading;
            default:
                return AppModels.getSetListLink().autoLink;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        switch (kind) {
            case 7: {
                LeaderController controller = (LeaderController) target;
                if (checked) {
                    controller.start();
                } else {
                    controller.leading = false;
                    AppModels.getSetListLink().setServerMode(false);
                    if (controller.linkServer != null) {
                        controller.linkServer.release();
                    }
                    controller.updateView();
                }
                break;
            }
            default: {
                SetListLinkSettings settings = AppModels.getSetListLink();
                settings.autoLink = checked;
                settings.saveState();
                LinkController.updateStatus();
                break;
            }
        }
    }
}

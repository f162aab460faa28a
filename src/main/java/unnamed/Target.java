package unnamed;

/**
 * The logbook's filter targets: kind 2 takes the names ticked in the name filter, kind 1 the
 * categories ticked in the category filter; each is stored and the list rebuilt. Kind 0 marks the
 * entry list itself as the target of its clicks.
 */
public final class Target implements ArrayConsumer {

    public final SongListController controller;

    public final int kind;

    public Target(SongListController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void accept(Object[] items) {
        String[] selected = items == null ? null : StringUtils.toStringArray(java.util.Arrays.asList(items));
        ScreenSettings settings = AppModels.getScreenSettings();
        switch (kind) {
            case 1:
                settings.visibleTags = selected;
                settings.persist(null);
                controller.updateList();
                break;
            case 2:
                settings.hiddenTags = selected;
                settings.persist(null);
                controller.updateList();
                break;
            default:
                break;
        }
    }
}

package unnamed;

import de.bravitro.droid.R;

/**
 * Menu entries that the instrument tools share. Their commands are handled for every screen by
 * NavigationController: the instrument submenu (choose the instrument, its tuning, set or remove
 * the capo, tuning favourites) and the general entries (app settings, help search).
 */
public abstract class MenuHelper {

    /**
     * Adds the instrument submenu to the overflow. The activator, when given, decides whether the
     * submenu is enabled and shown.
     *
     * @return the submenu's entry
     */
    public static MenuItemInfo addDefaultItems(MenuBuilder2 menu, MenuActivator activator) {
        MenuItemInfo instrument = new MenuItemInfo(2131298154, R.string.chooseInstrument, 2131231207,
                ActionPlacement.HIDDEN);
        instrument.addChild(2131298157, R.string.chooseInstrument, 2131231207);
        instrument.addChild(2131298160, R.string.choose_tuning, R.drawable.ic_menu_tuning);
        instrument.addChild(2131298155, R.string.capo, R.drawable.ic_menu_tuning);
        instrument.addChild(2131298156, R.string.removeCapo, R.drawable.ic_menu_tuning);
        instrument.addChild(2131298158, R.string.tuning_favorites, R.drawable.menu_favorite);
        if (activator != null) {
            instrument.setActivator(activator);
        }
        menu.add(instrument);
        return instrument;
    }

    /**
     * Adds the app settings and the help search to the overflow.
     *
     * @return the settings entry
     */
    public static MenuItemInfo addSettingsItems(MenuBuilder2 menu) {
        MenuItemInfo settings = new MenuItemInfo(2131298152, R.string.settings, R.drawable.ic_action_settings,
                ActionPlacement.HIDDEN);
        menu.add(settings);
        menu.add(new MenuItemInfo(2131297306, R.string.helpSearch, R.drawable.ic_search, ActionPlacement.HIDDEN));
        return settings;
    }

    /**
     * Adds the chord list entries to the overflow: add chords from the chord catalog or from the
     * songs, and clear the list. The entry follows the screen's activator; the adding entries
     * also follow the chord list's own.
     *
     * @return the chord list entry
     */
    public static MenuItemInfo addGripMenuItems(MenuBuilder2 menu, MenuActivator activator,
            MenuActivator gripActivator) {
        MenuItemInfo chords = new MenuItemInfo(R.id.containerAddButton, R.string.add_to_chord_list,
                R.drawable.ic_menu_add, ActionPlacement.HIDDEN);
        chords.addChild(R.id.addChordCatalogButton, R.string.add_catalog, R.drawable.arrow_right)
                .setActivator(gripActivator);
        chords.addChild(R.id.addSongCatalogButton, R.string.add_songs, R.drawable.document)
                .setActivator(gripActivator);
        chords.addChild(R.id.clearButton, R.string.clear, R.drawable.ic_menu_delete);
        if (activator != null) {
            chords.setActivator(activator);
        }
        menu.add(chords);
        return chords;
    }
}

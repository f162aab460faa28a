/*
 * Builds the expandable settings group for one tool screen. The group's id and title come from two
 * static lookups on kind, and the switch then adds that tool's children. The lookups are static
 * because they run inside the super call, before the kind field is set. Any kind other than 0, 1
 * or 2 falls through to the default branches of all three switches, so an unknown kind builds the
 * scale-name group instead of failing.
 */
package unnamed;

import de.bravitro.droid.R;

/**
 * The settings group of one tool's screen, with the tool's display switches: kind 0 the triads
 * (screen 54200), 1 the tuner (50900), 2 the virtual instrument (51000), 3 the scale names
 * (50780). The header carries the tool's name, as each screen's own title.
 */
public final class ModeSettingItem extends ExpandableSettingsGroup {

    public final int kind;

    public ModeSettingItem(BaseActivity activity, int kind) {
        super(activity, idFor(kind), titleFor(kind), 2131820577, 2131231319);
        this.kind = kind;
        // Child ids follow on from the group id for kinds 0 to 2. For example, the kind 1 group is
        // 50901 and its children are 50902 to 50905.
        switch (kind) {
            case 0:
                addChild(new ToolToggleSetting(activity, 54202, R.string.triads_last_track_at_start, R.string.triads_last_track_at_start_summary, 20), false);
                addChild(new ToolToggleSetting(activity, 54203, R.string.triads_last_track_only, R.string.triads_last_track_only_summary, 21), false);
                break;
            case 1:
                addChild(new ToolToggleSetting(activity, 50902, R.string.tuner_show_strings, R.string.tuner_show_strings_summary, 22), false);
                addChild(new ToolToggleSetting(activity, 50903, R.string.tuner_fret_spacing, R.string.tuner_fret_spacing_summary, 23), false);
                addChild(new ToolToggleSetting(activity, 50904, R.string.tuner_show_headers, R.string.tuner_show_headers_summary, 24), false);
                addChild(new ToolToggleSetting(activity, 50905, R.string.tuner_visible, R.string.tuner_visible_summary, 25), false);
                break;
            case 2:
                addChild(new ToolToggleSetting(activity, 51002, R.string.virtual_show_positions, R.string.virtual_show_positions_summary, 26), false);
                addChild(new ToolToggleSetting(activity, 51003, R.string.virtual_show_single_notes, R.string.virtual_show_single_notes_summary, 27), false);
                addChild(new ToolToggleSetting(activity, 51004, R.string.virtual_show_tab, R.string.virtual_show_tab_summary, 28), false);
                // Frets per position is an OptionVariant, the only child here that is not a
                // ToolToggleSetting.
                addChild(new OptionVariant(activity, 51005, R.string.virtual_frets_per_position, R.string.virtual_frets_per_position_summary, 29), false);
                break;
            // Besides kind 3, this branch also catches every unknown kind.
            default:
                addChild(new BooleanSettingToggle(activity, 50781, R.string.scale_name_show_notes,
                        R.string.scale_name_show_notes_summary, 0), false);
                addChild(new BooleanSettingToggle(activity, 50782, R.string.scale_name_show_hints,
                        R.string.scale_name_show_hints_summary, 1), false);
                break;
        }
    }

    /** one id below the screen's own */
    private static int idFor(int kind) {
        switch (kind) {
            case 0:
                return 54201;
            case 1:
                return 50901;
            case 2:
                return 51001;
            // In this default case the group id 50783 lies above its children's ids (50781 and
            // 50782) rather than below them as in the other kinds.
            default:
                return 50783;
        }
    }

    /** the screen's title (as each screen's ResourceConfig names it) */
    private static int titleFor(int kind) {
        switch (kind) {
            case 0:
                return 2131823368;
            case 1:
                return R.string.tuner;
            case 2:
                return 2131822271;
            // Paired with the default cases above, so an unknown kind gets a consistent id, title
            // and children.
            default:
                return 2131822600;
        }
    }
}

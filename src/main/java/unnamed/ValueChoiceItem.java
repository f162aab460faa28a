package unnamed;

import de.bravitro.droid.R;

import java.util.ArrayList;

/**
 * A settings row where several entries of a list can be ticked; the kind names the stored
 * selection: 2 the scale groups offered (scale settings), 4 the scales offered (shown by display
 * name, stored by internal name), 5 the songbook's file types. Kind 6 (a song settings group) names
 * a selection the tree does not hold: its list stays empty.
 */
public final class ValueChoiceItem extends MultiChoiceDialog {

    public final int kind;

    public ValueChoiceItem(BaseActivity activity, int settingId, int titleId, int summaryId, int kind) {
        super(activity, settingId, titleId, summaryId);
        this.kind = kind;
    }

    /** A row that fills its own list (kinds 5 and 6 of the song settings groups). */
    public ValueChoiceItem(BaseActivity activity, int kind) {
        this(activity, kind == 5 ? 51772 : 51742, kind == 5 ? R.string.songbook_file_types : R.string.song_selection,
                R.string.songbook_file_types_descr, kind);
        if (kind == 5) {
            setItems(SongbookSettings.songExtensions, AppModels.getSongbook().getSongbookFileTypes());
        } else {
            App.logger.warn("ValueChoiceItem: the selection of kind " + kind + " is not known");
            setItems(new String[0], new String[0]);
        }
    }

    /** The action button opens the list, as a touch on the row does. */
    @Override
    public void onActionClick() {
        refresh2();
    }

    @Override
    public void applySelection(String[] selectedNames, Boolean[] selectedFlags) {
        switch (kind) {
            case 2: {
                PlayerSettings scale = AppModels.getScale();
                scale.selectedGroups = selectedNames;
                scale.save(null);
                break;
            }
            case 4: {
                ArrayList<String> internalNames = new ArrayList<>();
                for (String name : selectedNames) {
                    String internal = ItemInfo.internalNameFromDisplay(name);
                    internalNames.add(internal != null ? internal : name);
                }
                PlayerSettings scale = AppModels.getScale();
                scale.selectedScales = internalNames.toArray(new String[0]);
                scale.save(null);
                break;
            }
            case 5: {
                SongbookSettings songbook = AppModels.getSongbook();
                songbook.songbookFileTypes = selectedNames;
                songbook.save(null);
                break;
            }
            default:
                App.logger.warn("ValueChoiceItem: the selection of kind " + kind + " is not stored");
                break;
        }
        super.applySelection(selectedNames, selectedFlags);
    }
}

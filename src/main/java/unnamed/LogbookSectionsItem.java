package unnamed;

import de.bravitro.droid.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The logbook's row of the sections whose use is logged (LogbookSettings.sectionIds): one entry per
 * section, named after the first tool recorded in it; the ticked sections are stored.
 */
public final class LogbookSectionsItem extends MultiChoiceDialog {

    /** the section of each entry, by position as the entries */
    public final int[] sectionIdsByEntry;

    public LogbookSectionsItem(BaseActivity activity) {
        super(activity, 54305, R.string.logbook, R.string.customSelectionMessage);
        List tools = ToolCatalog.getAllTools();
        ToolCatalog.loadToolNames(activity, tools);
        ArrayList<Integer> ids = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();
        ArrayList<String> selected = new ArrayList<>();
        int[] logged = AppModels.getLogbook().sectionIds;
        for (HelpEntry tool : (List<HelpEntry>) tools) {
            if (tool.sectionId > 0 && !ids.contains(tool.sectionId)) {
                ids.add(tool.sectionId);
                names.add(tool.title);
                if (ArrayUtil.contains(logged, tool.sectionId)) {
                    selected.add(tool.title);
                }
            }
        }
        sectionIdsByEntry = new int[ids.size()];
        for (int i = 0; i < sectionIdsByEntry.length; i++) {
            sectionIdsByEntry[i] = ids.get(i);
        }
        setItems(names.toArray(new String[0]), selected.toArray(new String[0]));
    }

    /** The action button opens the list, as a touch on the row does. */
    @Override
    public void onActionClick() {
        refresh2();
    }

    @Override
    public void applySelection(String[] selectedNames, Boolean[] selectedFlags) {
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < sectionIdsByEntry.length; i++) {
            boolean ticked = selectedFlags != null ? i < selectedFlags.length && Boolean.TRUE.equals(selectedFlags[i])
                    : StringUtils.containsInArray(itemNames[i], selectedNames);
            if (ticked) {
                ids.add(sectionIdsByEntry[i]);
            }
        }
        LogbookSettings settings = AppModels.getLogbook();
        settings.sectionIds = new int[ids.size()];
        for (int i = 0; i < settings.sectionIds.length; i++) {
            settings.sectionIds[i] = ids.get(i);
        }
        settings.save(null);
        super.applySelection(selectedNames, selectedFlags);
    }
}

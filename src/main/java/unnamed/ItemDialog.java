package unnamed;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Lists the stored items of a store group by name (HTML editor's insert menu); mode 0: the chosen
 * item goes into the edited text as a link to it ({@code <a href='tag:name'>group: name</a>}, the
 * link form the song renderer writes for an item link).
 */
public final class ItemDialog extends ChoiceListDialog {

    public final int mode;
    public final EditMenu target;
    /** the store items, in the order of the names shown */
    public final ArrayList items2;
    public final StoreGroup storeGroup;

    public ItemDialog(EditMenu target, BaseActivity activity, String title, String[] names, ArrayList items,
            StoreGroup storeGroup, int mode) {
        super(activity, title, names, true, false, false);
        this.target = target;
        this.items2 = items;
        this.storeGroup = storeGroup;
        this.mode = mode;
    }

    @Override
    public void notifySelection(int position) {
        if (position < 0 || position >= items2.size()) {
            return;
        }
        try {
            String name = ((Schedulable) items2.get(position)).getName();
            String groupText = StoreTexts.getGroupText(target.activity, storeGroup);
            // The name is URL-encoded so that a colon or quote in it cannot break the link.
            target.insertText("<a href='" + storeGroup.getTag() + ":" + URLEncoder.encode(name, "UTF-8") + "'>"
                    + groupText + ": " + name + "</a>");
        } catch (Exception e) {
            App.logger.d(e, "Could not insert the store item link");
        }
    }
}

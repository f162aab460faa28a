package unnamed;

import de.bravitro.droid.R;
import de.bravitro.droid.setlist.SetListActivity;

/**
 * The set list's link status: whether the set list is linked, and the text that tells the user
 * (with the link as an anchor). The screen shown last keeps the current controller.
 */
public final class LinkController {

    public static LinkController current;

    public final SetListActivity activity;

    public String statusText;

    public LinkController(SetListActivity activity) {
        this.activity = activity;
        current = this;
    }

    /** Builds the status text of the current screen again and refreshes its bars. */
    public static void updateStatus() {
        LinkController controller = current;
        if (controller != null) {
            controller.statusText = controller.buildStatusText();
            if (controller.activity.navigationController != null) {
                controller.activity.navigationController.refresh();
            }
        }
    }

    public String getStatusText() {
        if (statusText == null) {
            statusText = buildStatusText();
        }
        return statusText;
    }

    private String buildStatusText() {
        SetListLinkSettings settings = AppModels.getSetListLink();
        String link = settings.link;
        if (link == null || link.trim().isEmpty()) {
            return activity.getString(R.string.linkController_notLinked);
        }
        String text = activity.getString(R.string.linkController_linked, "<a href=\"" + link + "\">" + link + "</a>");
        if (settings.readOnly) {
            text += " " + activity.getString(R.string.linkController_readOnly);
        }
        return text;
    }
}

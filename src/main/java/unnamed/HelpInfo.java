package unnamed;

/** The help a screen offers: its title, its help text and, where given, the id of the screen it belongs to. */
public class HelpInfo {

    public final int titleId;

    public final int textId;

    public final int activityId;

    public HelpInfo(int titleId, int textId) {
        this(titleId, textId, 0);
    }

    public HelpInfo(int titleId, int textId, int activityId) {
        this.titleId = titleId;
        this.textId = textId;
        this.activityId = activityId;
    }
}

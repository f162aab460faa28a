package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * What the toolbar editor (ToolbarActivity) is started with: the screen whose toolbar is arranged,
 * its title and the toolbar items the screen offers.
 */
public final class ToolbarConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    public int menuItemId;
    public String title;
    public List items;
}

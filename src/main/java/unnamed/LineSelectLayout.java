package unnamed;

import android.widget.LinearLayout;

/**
 * Horizontal layout whose background shows whether its line is selected.
 */
public class LineSelectLayout extends LinearLayout implements Refreshable
{
    /**
     * Writing this field directly does not change the background; call refresh() afterwards.
     */
    public boolean selected;

    public final BaseActivity context;

    /**
     * Creates a new LineSelectLayout within the given context
     *
     * @param context the activity context
     */
    public LineSelectLayout(BaseActivity context)
    {
        super(context);
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * Refreshes the background depending on whether the line is selected
     *
     * @see DrawableFactory#createGroupBackground
     */
    @Override
    public final void refresh()
    {
        if(selected) {
            setBackground(DrawableFactory.createGroupBackground(4));
            return;
        }
        // Unselected lines get a plain color. refresh() and setLineSelected must set the same two
        // backgrounds.
        setBackgroundColor(App.settingsStore.context.getColor(2131101375));
    }

    /**
     * Changes the selection state and updates the background
     * if the state changed
     *
     * @param selected the new state
     * @see DrawableFactory#createGroupBackground
     */
    public void setLineSelected(boolean selected)
    {
        // An unchanged state returns early, so repeated calls do not rebuild the drawable.
        if(this.selected==selected) return;
        this.selected = selected;
        if(selected) {
            setBackground(DrawableFactory.createGroupBackground(4));
            return;
        }
        setBackgroundColor(App.settingsStore.context.getColor(2131101375));
    }
}

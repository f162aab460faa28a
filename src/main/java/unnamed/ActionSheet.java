/*
 * Builds a settings group shown as a flat sheet. The action code picks its id, title, icon and
 * child settings, and the sheet always reports itself expanded while collapse requests do nothing.
 * refresh lets the base class update first. It then hides the group's own arrow, value and
 * background and shows only the enabled children, telling each child through onSelectionChanged
 * whenever its shown state flips.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

public final class ActionSheet extends ExpandableSettingsGroup {
    public ActionSheet( final BaseActivity context, final int action )
    {
        // Actions 8 and 10 each get their own id and title, and any other action gets a third
        // pair; the icon only separates 8 from the rest, and the text id is shared by all.
        super( context, action == 8 ? 51748 : ( action == 10 ? 51707 : 51706 ), action == 8 ? 2131821890 : ( action == 10 ? 2131822926 : 2131822906 ), 2131820577, action == 8 ? 2131231242 : 2131231324 );
        switch (action) {
        case 8:
            addChild( new ToolToggleSetting( context, 2 ), false );
            addChild( new ToolToggleSetting( context, 3 ), false );
            addChild( new ToolToggleSetting( context, 4 ), false );
            break;

        case 10:
            addChild( new SettingToggle( context, 0x19 ), false );
            addChild( new OptionVariant( context, 0x16 ), false );
            addChild( new OptionVariant( context, 0x10 ), false );
            addChild(new ValueChoiceItem( context, 5), false);
            addChild( new OptionVariant(context, 0x15 ), false );
            addChild( new ToolToggleSetting( context, 0xA ), false );
            break;
        default:
            addChild( new ValueChoiceItem( context, 6 ), false );
            addChild( new OptionVariant( context, 0x12 ), false );
            addChild( new ToolToggleSetting( context, 0 ), false );
            break;
        }
    }

    /**
     * Passes the ids through unchanged and adds no children, unlike the action-based constructor.
     */
    public ActionSheet( final BaseActivity context, final int id, final int titleId, final int textId, final int iconId )
    {
        super( context, id, titleId, textId, iconId );
    }

    /**
     * Update the visibility of settings
     */
    @Override
    public final void refresh()
    {
        super.refresh();

        // hide arrow
        final View arrow = this.viewGroup.findViewById( 2131298151 );
        if (arrow != null)
        {
            arrow.setVisibility( View.GONE );
        }

        // hide value
        this.valueView.setVisibility( View.GONE );

        // remove background
        this.viewGroup.setBackground( null );

        // loop all children
        for (int i = 0; i < this.children.size(); i++) {
            // SparseArray keeps its keys sorted, so children are visited in ascending key order,
            // not in the order they were added.
            final SparseArray array = this.children;
            final BaseSettingView child = (BaseSettingView) array.get(array.keyAt(i));
            final boolean enable = child.isEnabled();

            // hasChanged records the state last reported, so onSelectionChanged fires only on a
            // transition: an enabled child with hasChanged false is told true once, and later
            // refreshes skip it until it becomes disabled.
            final boolean changed = child.hasChanged;

            // set visibility
            if (enable) {
                if (!changed) {
                    child.hasChanged = true;
                    child.onSelectionChanged( true );
                }
                child.viewGroup.setVisibility( View.VISIBLE );
                // Only shown children are refreshed; hidden ones keep their previous content.
                child.refresh();
            } else {
                if (changed) {
                    child.hasChanged = false;
                    child.onSelectionChanged( false );
                }
                child.viewGroup.setVisibility( View.GONE );
            }
        }
    }

    /**
     * @return true if the group is expanded
     */
    @Override
    public final boolean isExpanded()
    {
        // the action sheet is always expanded
        return true;
    }

    /**
     * Collapse or expand the list
     */
    @Override
    public final void setExpanded( final boolean isExpanded )
    {
        // NOP for the action sheet
    }
}
